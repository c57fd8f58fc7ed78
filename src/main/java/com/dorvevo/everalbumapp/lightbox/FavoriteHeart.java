/*
 * A heart button that shows an empty or filled heart, an optional count, and a burst animation
 * when favorited. An animated favorite drives a chain of four Rebound springs. When the empty
 * heart's spring starts, it plays a click and schedules the filled heart and dot springs, and the
 * filled heart's spring then starts the floating heart spring. Each spring listener maps its value
 * onto view scale, translation or alpha. An animated unfavorite on API 24 and up plays the filled
 * heart's vector drawable, then scales the empty heart back in. The click MediaPlayer exists only
 * while the view is attached.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.everalbumapp.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import java.io.IOException;
import java.util.Locale;

public class FavoriteHeart extends FrameLayout {
	@BindView(R.id.favorite_count) TextView favoritesCount;
	@BindView(R.id.favorite_button_empty) ImageView favoriteButtonEmpty;
	@BindView(R.id.favorite_button_filled) ImageView favoriteButtonFilled;
	@BindView(R.id.floating_heart) ImageView floatingHeart;

	@BindView(R.id.dot_container) View dotContainer;
	@BindView(R.id.dot_cyan) View dotCyan;
	/**
	 * Pixel offset each dot reaches at translation factor 1; updateDots multiplies these by the
	 * spring value.
	 */
	@BindDimen(R.dimen.favorite_heart_dot_cyan_to_translation_x) int dotCyanToTranslationX;
	@BindDimen(R.dimen.favorite_heart_dot_cyan_to_translation_y) int dotCyanToTranslationY;
	@BindView(R.id.dot_red) View dotRed;
	@BindDimen(R.dimen.favorite_heart_dot_red_to_translation_x) int dotRedToTranslationX;
	@BindDimen(R.dimen.favorite_heart_dot_red_to_translation_y) int dotRedToTranslationY;
	@BindView(R.id.dot_orange) View dotOrange;
	@BindDimen(R.dimen.favorite_heart_dot_orange_to_translation_x) int dotOrangeToTranslationX;
	@BindDimen(R.dimen.favorite_heart_dot_orange_to_translation_y) int dotOrangeToTranslationY;
	@BindView(R.id.dot_blue) View dotBlue;
	@BindDimen(R.dimen.favorite_heart_dot_blue_to_translation_x) int dotBlueToTranslationX;
	@BindDimen(R.dimen.favorite_heart_dot_blue_to_translation_y) int dotBlueToTranslationY;
	@BindView(R.id.dot_white) View dotWhite;
	@BindDimen(R.dimen.favorite_heart_dot_white_to_translation_x) int dotWhiteToTranslationX;
	@BindDimen(R.dimen.favorite_heart_dot_white_to_translation_y) int dotWhiteToTranslationY;

	/**
	 * Vertical pixel distance the floating heart moves by spring value 1.
	 */
	@BindDimen(R.dimen.favorite_heart_floating_heart_to_translation_y) int floatingHeartTranslationY;

	/**
	 * Each spring drives one part of the burst through the listener attached in initSprings.
	 */
	private Spring emptyScaleSpring;
	private Spring filledScaleSpring;
	private Spring dotsSpring;
	private Spring floatingHeartSpring;
	/**
	 * Last status passed to setFavoriteStatus; only 1 counts as favorited in isFavorited.
	 */
	private int favoriteState;

	/**
	 * Created on attach and released on detach; null while detached, in edit mode, or if
	 * MediaPlayer.create returned null.
	 */
	private MediaPlayer clickPlayer;

	public FavoriteHeart(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public FavoriteHeart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public FavoriteHeart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs, 0);
	}

	@TargetApi(21)
	public FavoriteHeart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs, defStyleAttr);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Skipped in the layout editor, where initView also returns before inflating.
		if (!isInEditMode()) {
			createClickPlayer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (clickPlayer != null) {
			// The player is stopped, then released. The field is cleared, so later sound calls
			// skip it until the next attach.
			clickPlayer.stop();
			clickPlayer.release();
			clickPlayer = null;
		}
	}

	/**
	 * Inflates the child layout, binds the annotated fields, builds the springs and shows the
	 * unfavorited state without animation. attrs and defStyle are not read. In edit mode it
	 * returns first, so views and springs stay null.
	 */
	private void initView(Context context, AttributeSet attrs, int defStyle) {
		if (isInEditMode()) {
			return;
		}

		inflate(context, R.layout.layout_favorite_heart, this);
		ButterKnife.bind(this);

		// Springs must exist before any status change, because an animated favorite uses
		// emptyScaleSpring.
		initSprings();
		setFavoriteStatus(0, false);
	}

	/**
	 * Status 0 is unfavorited and any other value favorited. Without animate the images swap at
	 * once. An animated favorite moves emptyScaleSpring from 1 to 0, and its listener starts the
	 * burst. An animated unfavorite on API 24+ plays the filled heart's vector, then scales the
	 * empty heart in; older APIs swap at once. favoriteState is set before any animation ends.
	 */
	public void setFavoriteStatus(int favoriteStatus, boolean animate) {
		if (animate) {
			if (favoriteStatus == 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					favoriteButtonEmpty.setVisibility(GONE);
					favoriteButtonFilled.setVisibility(VISIBLE);
					// The cast requires the filled heart's drawable to be an
					// AnimatedVectorDrawable on these APIs.
					AnimatedVectorDrawable unfavoriteDrawable = ((AnimatedVectorDrawable) favoriteButtonFilled.getDrawable());
					unfavoriteDrawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
						@Override
						public void onAnimationEnd(Drawable drawable) {
							super.onAnimationEnd(drawable);
							((AnimatedVectorDrawable) favoriteButtonFilled.getDrawable()).unregisterAnimationCallback(this);
							// The empty heart is shown when its 300 ms scale-in starts. When it
							// stops, both vectors are rewound and the filled heart hidden, leaving
							// the plain unfavorited state.
							ViewAnimator.animate(favoriteButtonEmpty).scale(0f, 1f).duration(300L).onStart(new Runnable() {
								@Override
								public void run() {
									favoriteButtonEmpty.setScaleX(1f);
									favoriteButtonEmpty.setScaleY(1f);
									favoriteButtonEmpty.setVisibility(View.VISIBLE);
								}
							}).onStop(new Runnable() {
								@Override
								public void run() {
									resetVectorAnimations();
									favoriteButtonFilled.setVisibility(GONE);
								}
							}).start();
						}
					});
					unfavoriteDrawable.start();
				} else {
					updateFavoriteButtons(favoriteStatus);
				}
			} else {
				// Setting the current value to 1 before ending at 0 moves the spring even if it
				// already rests at 0, so onSpringActivate fires and the chain starts.
				emptyScaleSpring.setCurrentValue(1);
				emptyScaleSpring.setEndValue(0);
			}
		} else {
			updateFavoriteButtons(favoriteStatus);
		}

		favoriteState = favoriteStatus;
	}

	/**
	 * Hides the label for zero or negative counts; otherwise it shows the number formatted for the
	 * default locale.
	 */
	public void setFavoritesCount(int favoritesCount) {
		if (favoritesCount > 0) {
			this.favoritesCount.setVisibility(VISIBLE);
			this.favoritesCount.setText(String.format(Locale.getDefault(), "%d", favoritesCount));
		} else {
			this.favoritesCount.setVisibility(GONE);
		}
	}

	/**
	 * Swaps the images without animation, first resetting the shown heart's scale to 1 in case a
	 * spring or animator left it shrunk.
	 */
	private void updateFavoriteButtons(int favoriteStatus) {
		if (favoriteStatus == 0) {
			favoriteButtonEmpty.setScaleX(1f);
			favoriteButtonEmpty.setScaleY(1f);
			favoriteButtonEmpty.setVisibility(VISIBLE);
			favoriteButtonFilled.setVisibility(GONE);
		} else {
			favoriteButtonFilled.setScaleX(1f);
			favoriteButtonFilled.setScaleY(1f);
			favoriteButtonEmpty.setVisibility(GONE);
			favoriteButtonFilled.setVisibility(VISIBLE);
		}
	}

	/**
	 * The tension and friction pairs set each spring's feel. The filled heart's low friction of 8
	 * lets it overshoot 1 and bounce, while the dots and floating heart are heavily damped. Every
	 * spring is driven between 0 and 1, which the mapping helpers below assume.
	 */
	private void initSprings() {
		SpringSystem springSystem = SpringSystem.create();
		emptyScaleSpring = springSystem.createSpring();
		filledScaleSpring = springSystem.createSpring();
		dotsSpring = springSystem.createSpring();
		floatingHeartSpring = springSystem.createSpring();

		emptyScaleSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(700, 35));
		filledScaleSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(500, 8));
		dotsSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(500, 80));
		floatingHeartSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(400, 150));

		SimpleSpringListener emptySpringListener = new SimpleSpringListener() {
			@Override
			public void onSpringActivate(Spring spring) {
				favoriteButtonEmpty.setVisibility(VISIBLE);
				favoriteButtonFilled.setVisibility(GONE);

				// The vector animation and the click start together as the empty heart begins to
				// shrink.
				playEmptyAnimation();
				playClickSound();
				// Staggers the sequence: the filled heart starts 100 ms after activation and the
				// dots 60 ms after that. View.postDelayed queues the work even while the view is
				// not attached to a window.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						filledScaleSpring.setCurrentValue(0);
						filledScaleSpring.setEndValue(1);
					}
				}, 100);
				postDelayed(new Runnable() {
					@Override
					public void run() {
						dotsSpring.setCurrentValue(0);
						dotsSpring.setEndValue(1);
					}
				}, 160);
			}

			@Override
			public void onSpringUpdate(Spring spring) {
				double value = spring.getCurrentValue();
				// The empty heart shrinks as this spring runs from 1 to 0.
				scaleButton(favoriteButtonEmpty, value);
			}
		};

		SimpleSpringListener filledSpringListener = new SimpleSpringListener() {
			@Override
			public void onSpringActivate(Spring spring) {
				// Rewinds both vectors so the filled heart appears at its first frame.
				resetVectorAnimations();
				favoriteButtonFilled.setVisibility(VISIBLE);

				floatingHeartSpring.setCurrentValue(0);
				floatingHeartSpring.setEndValue(1);
			}

			@Override
			public void onSpringUpdate(Spring spring) {
				double value = spring.getCurrentValue();
				scaleButton(favoriteButtonFilled, value);
				// The filled spring also writes the dot properties, as dotsSpring does, so its
				// bounce moves the dots too.
				updateDots(value);
			}

			// Both this spring and dotsSpring hide the dot container when they come to rest.
			@Override
			public void onSpringAtRest(Spring spring) {
				dotContainer.setVisibility(GONE);
			}
		};

		SimpleSpringListener dotSpringListener = new SimpleSpringListener() {
			@Override
			public void onSpringActivate(Spring spring) {
				dotContainer.setVisibility(VISIBLE);
			}

			@Override
			public void onSpringUpdate(Spring spring) {
				double value = spring.getCurrentValue();
				updateDots(value);
			}

			@Override
			public void onSpringAtRest(Spring spring) {
				dotContainer.setVisibility(GONE);
			}
		};

		SimpleSpringListener floatingHeartSpringListener = new SimpleSpringListener() {
			@Override
			public void onSpringActivate(Spring spring) {
				floatingHeart.setVisibility(VISIBLE);
			}

			@Override
			public void onSpringUpdate(Spring spring) {
				double value = spring.getCurrentValue();
				updateFloatingHeart(value);
			}

			@Override
			public void onSpringAtRest(Spring spring) {
				floatingHeart.setVisibility(GONE);
			}
		};

		emptyScaleSpring.addListener(emptySpringListener);
		filledScaleSpring.addListener(filledSpringListener);
		dotsSpring.addListener(dotSpringListener);
		floatingHeartSpring.addListener(floatingHeartSpringListener);
	}

	/**
	 * The vector animation runs only on API 24+; older devices see the spring scaling alone.
	 */
	private void playEmptyAnimation() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			((AnimatedVectorDrawable) favoriteButtonEmpty.getDrawable()).start();
		}
	}

	private void resetVectorAnimations() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			((AnimatedVectorDrawable) favoriteButtonEmpty.getDrawable()).reset();
			((AnimatedVectorDrawable) favoriteButtonFilled.getDrawable()).reset();
		}
	}

	private void createClickPlayer() {
		clickPlayer = MediaPlayer.create(getContext(), R.raw.favorite_click);
	}

	/**
	 * Mapping 0..1 onto 0..1 passes the value through, so scale equals the spring value; an
	 * overshoot of 1.1 draws the heart at 110%.
	 */
	private void scaleButton(ImageView imageView, double value) {
		float scale = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, 1);
		imageView.setScaleX(scale);
		imageView.setScaleY(scale);
	}

	/**
	 * Dots shrink while moving outward. At value 0 they are full size with no offset. At 0.5 each
	 * is half size and halfway out, so a 40 px offset gives 20 px. At 1 they reach scale 0 at the
	 * full offset.
	 */
	private void updateDots(double value) {
		float scale = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 1, 0);
		float translation = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, 1);

		dotCyan.setScaleX(scale);
		dotRed.setScaleX(scale);
		dotOrange.setScaleX(scale);
		dotBlue.setScaleX(scale);
		dotWhite.setScaleX(scale);

		dotCyan.setScaleY(scale);
		dotRed.setScaleY(scale);
		dotOrange.setScaleY(scale);
		dotBlue.setScaleY(scale);
		dotWhite.setScaleY(scale);

		dotCyan.setTranslationX(dotCyanToTranslationX * translation);
		dotRed.setTranslationX(dotRedToTranslationX * translation);
		dotOrange.setTranslationX(dotOrangeToTranslationX * translation);
		dotBlue.setTranslationX(dotBlueToTranslationX * translation);
		dotWhite.setTranslationX(dotWhiteToTranslationX * translation);

		dotCyan.setTranslationY(dotCyanToTranslationY * translation);
		dotRed.setTranslationY(dotRedToTranslationY * translation);
		dotOrange.setTranslationY(dotOrangeToTranslationY * translation);
		dotBlue.setTranslationY(dotBlueToTranslationY * translation);
		dotWhite.setTranslationY(dotWhiteToTranslationY * translation);
	}

	/**
	 * At value 0 the heart has scale 1 and alpha 0.8. At 1 it is four times larger, fully
	 * transparent and moved by floatingHeartTranslationY. At 0.5 it has scale 2.5, alpha 0.4 and
	 * half the travel.
	 */
	private void updateFloatingHeart(double value) {
		float scale = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 1, 4);
		float alpha = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, .8, 0);

		floatingHeart.setScaleX(scale);
		floatingHeart.setScaleY(scale);
		floatingHeart.setTranslationY((float) (floatingHeartTranslationY * value));
		floatingHeart.setAlpha(alpha);
	}

	/**
	 * Rewinds the click only if it is playing; otherwise nothing happens.
	 */
	public void restartSound() {
		rewindSound();
	}

	/**
	 * Rewinding first makes a tap during a playing click start the sound again from the beginning.
	 */
	private void playClickSound() {
		rewindSound();
		if (clickPlayer != null) {
			clickPlayer.start();
		}
	}

	/**
	 * After stop() a MediaPlayer must be prepared again before start(), and the stream type, here
	 * the ring stream, is set before prepare. A player that is not playing is left untouched. An
	 * IOException from prepare is printed and not rethrown.
	 */
	private void rewindSound() {
		if (clickPlayer != null && clickPlayer.isPlaying()) {
			clickPlayer.stop();
			try {
				clickPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				clickPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only status 1 reads as favorited here.
	 */
	public boolean isFavorited() {
		return favoriteState == 1;
	}
}
