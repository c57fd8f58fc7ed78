package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.animation.AnimationBuilder;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.everalbumapp.R;

/**
 * Face thumbnail with overlays for the tagged and skipped states and an optional tag caption.
 */
public class TaggableFaceView extends FrameLayout {
    @BindView(R.id.image_view) ImageView imageView;
    @BindView(R.id.tagged) View tagged;
    @BindView(R.id.skipped) View skipped;
    @BindView(R.id.tag_text) TextView tagText;

    /**
     * Simple constructor to use when creating a taggable image view object
     * from code.
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     */
    public TaggableFaceView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Constructor that is called when inflating a taggable image view object
     * from XML. This is called when a view is being constructed from an
     * XML file, supplying attributes specified in the XML file. This
     * version uses a default style of 0, so the only attribute values applied
     * are those in the Context's Theme and the given AttributeSet.
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public TaggableFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of TaggableFaceView allows subclasses to use their
     * own base style when they are inflating.
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     * will be applied (beyond what is included in the theme). This may either
     * be an attribute resource, whose value will be retrieved from the current
     * theme, or an explicit style resource.
     */
    public TaggableFaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * All constructors come here. The layout must contain image_view, tagged, skipped and
     * tag_text, or binding throws.
     */
    private void initialize(Context context) {
        // Inflate the layout.
        inflate(context, R.layout.layout_taggable_face_image_view, this);

        ButterKnife.bind(this);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Returns a builder for the caller to run. If the overlay is already visible, the builder has
     * no preset fade, so a repeat call does not fade it in again. Otherwise it fades alpha from 0
     * to 1 over 300 ms.
     */
    public AnimationBuilder animateTagged() {
        AnimationBuilder builder;
        if (tagged.getVisibility() == View.VISIBLE) {
            builder = ViewAnimator.animate(tagged);
        } else {
            builder = ViewAnimator.animate(tagged)
                    .alpha(0.0f, 1.0f)
                    .withEndAction(new Runnable() {
                        @Override public void run() {
                            // Visibility flips only once the fade has finished.
                            tagged.setVisibility(VISIBLE);
                        }
                    })
                    .duration(300);
        }
        return builder;
    }

    /**
     * Same rules as animateTagged, applied to the skipped overlay.
     */
    public AnimationBuilder animateSkipped() {
        AnimationBuilder builder;
        if (skipped.getVisibility() == View.VISIBLE) {
            builder = ViewAnimator.animate(skipped);
        } else {
            builder = ViewAnimator.animate(skipped)
                    .alpha(0.0f, 1.0f)
                    .withEndAction(new Runnable() {
                        @Override public void run() {
                            skipped.setVisibility(VISIBLE);
                        }
                    })
                    .duration(300);
        }
        return builder;
    }

    /**
     * Overloads View.setTag(Object): a CharSequence argument lands here and sets the caption, not
     * the view tag. A null or empty tag hides the caption and leaves its old text in place.
     */
    public void setTag(final CharSequence tag) {
        if (TextUtils.isEmpty(tag)) {
            tagText.setVisibility(View.GONE);
        } else {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(tag);
        }
    }
}
