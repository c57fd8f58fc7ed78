/*
 * A vertical fast-scroll strip beside a RecyclerView. Dragging the handle moves the handle and a
 * label bubble to the same proportion of the height and scrolls the list to the matching item;
 * scrolling the list moves them the other way. The bubble shows the SectionedCursorAdapter's
 * header text for the current position and hides one second after a drag ends. A spring driven by
 * Handler messages slides the handle sideways by handleXTranslation: it appears when the user
 * drags a list that doesn't fit on screen and hides two seconds after scrolling goes idle.
 * setRecyclerView and a first layout (for viewHeight) are needed first.
 */
package com.dorvevo.everalbumapp.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.AppResources;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.SectionIndex;
import com.dorvevo.everalbumapp.adapters.cursor.SectionedCursorAdapter;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public class FastScroller extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in init; like screenMetrics from injection, these stay unset in
     * edit mode because init returns early.
     */
    @BindView(R.id.fastscroller_handle) Button handle;
    @BindView(R.id.fastscroller_bubble) TextView bubble;
    @BindDimen(R.dimen.fast_scroller_handle_x_translation) float handleXTranslation;
    DisplayHelper screenMetrics;

    /**
     * Height in pixels recorded by onSizeChanged; zero before the first layout, and all proportion
     * math divides by it.
     */
    private int viewHeight;
    /**
     * True from a touch down on the handle until up or cancel. While set, list scroll callbacks
     * stop repositioning the handle and handle hides are not scheduled.
     */
    private boolean dragging;
    /**
     * Reused on every touch so hit testing does not allocate.
     */
    private Rect handleBounds = new Rect();
    private HideRunnable hideRunnable;
    private ScrollListener scrollListener;
    private RecyclerView recyclerView;
    private SectionedCursorAdapter dataSource;
    /**
     * Non-null only while the bubble hide animation runs. A drag move cancels it, and the cancel
     * listener still sets the bubble GONE.
     */
    private AnimatorSet bubbleAnimator;

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor, return before injection and inflation, leaving the view empty.
        if (isInEditMode()) {
            return;
        }
        ViewsComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.END);
        setClipChildren(false);
        inflate(context, R.layout.fast_scroller_layout, this);
        ButterKnife.bind(this);
        // Attributes are read by index. The colour read uses 2 as a sentinel default, so when the
        // attribute is absent the bubble drawable keeps its own colour.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.FastScroller, 0, 0);
        try {
            int color = a.getColor(3, 2);
            if (color != 2) {
                setBubbleColor(color);
            }
            // A missing text colour falls back to white.
            ColorStateList textColors = a.getColorStateList(1);
            bubble.setTextColor(textColors == null ? ColorStateList.valueOf(Color.WHITE) : textColors);

            // The default size of 15sp is converted to pixels and then applied as a pixel size.
            int font = a.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
            bubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, font);

            CharSequence bubbleText = a.getText(2);
            bubble.setText(bubbleText);

            // Minimum width is a tenth of the screen width, for example 108 px on a screen 1080 px
            // wide.
            setMinimumWidth(screenMetrics.getScreenSize().x / 10);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
        hideRunnable = new HideRunnable();
        // Created after ButterKnife has bound handle and handleXTranslation, because the listener
        // captures both.
        scrollListener = new ScrollListener(handle, handleXTranslation);
    }

    /**
     * Requires the bubble background to be a GradientDrawable; any other drawable type throws
     * ClassCastException here.
     */
    public void setBubbleColor(int color) {
        GradientDrawable drawable = (GradientDrawable) bubble.getBackground();
        drawable.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Starts from the superclass result; a down only forces handled to true when it lands on
        // the handle.
        boolean handled = super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchingView(handle, event)) {
                    dragging = true;
                    handled = true;
                }
                break;
            // While dragging: move handle and bubble, stop a running bubble hide and a pending
            // HideRunnable, scroll the list, and cancel the handle's scheduled hide. Moves are
            // reported as handled even when not dragging.
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setPosition(event.getY());
                    if (bubbleAnimator != null) {
                        bubbleAnimator.cancel();
                    }
                    getHandler().removeCallbacks(hideRunnable);
                    setRecyclerViewPosition(event.getY());
                    scrollListener.cancelScheduledHide();
                }
                handled = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // After release the bubble hides after one second through HideRunnable, which
                    // then schedules the handle hide.
                    getHandler().postDelayed(hideRunnable, 1000);
                }
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Compares the touch point with the handle's hit rectangle, which is in its parent's
     * coordinates.
     */
    private boolean isTouchingView(View view, MotionEvent event) {
        if (view != null) {
            view.getHitRect(handleBounds);
            return handleBounds.contains((int) event.getX(), (int) event.getY());
        }
        return false;
    }

    /**
     * Needed before drags or scroll tracking do anything; registers scrollListener so list scrolls
     * reposition the handle.
     */
    public void setRecyclerView(RecyclerView recyclerView, SectionedCursorAdapter dataSource) {
        this.recyclerView = recyclerView;
        this.dataSource = dataSource;
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Maps the touch y to an adapter position. The bubble at the very top forces the first item,
     * and the bubble within 5 px of the bottom forces the last, so both ends stay reachable. For
     * example, viewHeight 1000, y 250 and 200 items give proportion 0.25 and position 50.
     */
    private void setRecyclerViewPosition(float y) {
        if (recyclerView != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            float proportion;
            if (bubble.getY() == 0) {
                proportion = 0f;
            } else if (bubble.getY() + bubble.getHeight() >= viewHeight - 5) {
                proportion = 1f;
            } else {
                proportion = y / (float) viewHeight;
            }
            int targetPos = clamp(0, itemCount - 1, (int) (proportion * (float) itemCount));
            recyclerView.scrollToPosition(targetPos);
            // Null text means no header applies, so the bubble is hidden if it is showing;
            // otherwise it is shown first if needed and then updated.
            String bubbleText = getBubbleText(targetPos);
            if (bubbleText != null) {
                if (bubble.getVisibility() != VISIBLE) {
                    showBubble();
                }
                bubble.setText(bubbleText);
            } else if (bubble.getVisibility() == VISIBLE) {
                hideBubble();
            }
        }
    }

    /**
     * Math.min is applied last; for example, clamp(0, 99, 120) gives 99 and clamp(0, 99, -3) gives
     * 0.
     */
    private int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    /**
     * Places the bubble and the handle at the same proportion of their own travel, which is
     * viewHeight minus their height. For example, viewHeight 1000, a 100 px bubble and y 500 give
     * proportion 0.5 and bubble y 450.
     */
    private void setPosition(float y) {
        float proportion = y / (float) viewHeight;
        int handleHeight = bubble.getHeight();
        int position = clamp(0, viewHeight - handleHeight, (int) (proportion * (float) (viewHeight - handleHeight)));
        bubble.setY(position);
        int scrollHandleHeight = handle.getHeight();
        position = clamp(0, viewHeight - scrollHandleHeight, (int) (proportion * (float) (viewHeight - scrollHandleHeight)));
        handle.setY(position);
    }

    /**
     * Grows and fades the bubble in from its bottom-right corner over 100 ms. This animator is not
     * stored in bubbleAnimator, so a drag move does not cancel it.
     */
    private void showBubble() {
        AnimatorSet animatorSet = new AnimatorSet();
        bubble.setPivotX(bubble.getWidth());
        bubble.setPivotY(bubble.getHeight());
        bubble.setVisibility(VISIBLE);

        animatorSet.playTogether(ObjectAnimator.ofFloat(bubble, "scaleX", 0, 1).setDuration(100),
                ObjectAnimator.ofFloat(bubble, "scaleY", 0, 1).setDuration(100),
                ObjectAnimator.ofFloat(bubble, "alpha", 0, 1).setDuration(100));

        animatorSet.start();
    }

    /**
     * Shrinks and fades the bubble toward the same corner over 100 ms, then sets it GONE. It is
     * stored in bubbleAnimator so a new drag move can cancel it.
     */
    private void hideBubble() {
        bubbleAnimator = new AnimatorSet();
        bubble.setPivotX(bubble.getWidth());
        bubble.setPivotY(bubble.getHeight());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubble, "scaleX", 1f, 0f);
        scaleX.setDuration(100);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubble, "scaleY", 1f, 0f);
        scaleY.setDuration(100);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f);
        alpha.setDuration(100);
        bubbleAnimator.playTogether(scaleX, scaleY, alpha);
        bubbleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bubble.setVisibility(GONE);
                bubbleAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Ensures that bubble is actually hidden.
                bubble.setVisibility(GONE);
                bubbleAnimator = null;
            }
        });
        bubbleAnimator.start();
    }

    /**
     * Looks up the header directly when pos is a header row, and the enclosing header otherwise.
     * Returns null when there is no section index, no header or empty text, which callers treat as
     * no bubble. dataSource must already be set through setRecyclerView.
     */
    protected String getBubbleText(int pos) {
        SectionIndex sectionIndex = dataSource.getSectionIndex();
        if (sectionIndex != null) {
            SectionIndex.SectionHeader header;
            if (sectionIndex.isHeader(pos)) {
                header = sectionIndex.getHeader(pos);
            } else {
                header = sectionIndex.getHeaderForItem(pos);
            }
            if (header != null && header.getText() != null && !header.getText().isEmpty()) {
                return header.getText();
            }
            return null;
        }
        return null;
    }

    /**
     * Handler that turns message 0 into showing the handle and message 1 into hiding it. One
     * spring with tension 200 and friction 9 animates both, where spring value 0 means no
     * translation and 1 means the full maxTranslation.
     */
    private static class SpringHandler extends Handler {
        private Spring spring;
        private TranslationListener translationListener;

        public SpringHandler(Button handle, float maxTranslation) {
            this.spring = SpringSystem.create().createSpring();
            this.spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 9));
            this.translationListener = new TranslationListener(handle, maxTranslation);
            this.spring.addListener(translationListener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Requests that would not change visibility are ignored, so repeated show
                    // messages do not restart the spring.
                    if (!translationListener.isHandleVisible()) {
                        showHandle();
                    }
                    break;
                case 1:
                    if (translationListener.isHandleVisible()) {
                        hideHandle();
                    }
                    break;
            }
        }

        /**
         * Jumps the spring to fully translated and lets it settle at 0, so the handle springs back
         * into place.
         */
        private void showHandle() {
            spring.setCurrentValue(1);
            spring.setEndValue(0);
        }

        /**
         * Starts untranslated and settles at 1, moving the handle out by maxTranslation.
         */
        private void hideHandle() {
            spring.setCurrentValue(0);
            spring.setEndValue(1);
        }

        private class TranslationListener extends SimpleSpringListener {
            private final Button handle;
            private final float maxTranslation;

            private TranslationListener(Button handle, float maxTranslation) {
                this.handle = handle;
                this.maxTranslation = maxTranslation;
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                // Linear map from 0..1 to 0..maxTranslation; for example, 0.5 with maxTranslation
                // 40 gives 20 px.
                float value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, maxTranslation);
                handle.setTranslationX(value);
            }

            public boolean isHandleVisible() {
                // Visible means exactly untranslated, so a handle caught mid-animation counts as
                // hidden and a show request is honoured.
                return handle.getTranslationX() == 0;
            }
        }
    }

    /**
     * Keeps the handle and bubble in step with list scrolling and times when the handle hides.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        private final SpringHandler handler;

        private ScrollListener(Button handle, float maxTranslation) {
            handler = new SpringHandler(handle, maxTranslation);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Idle schedules a hide after 2 s. A user drag of the list removes any pending hide
            // and shows the handle, unless every item already fits on screen. Settling does
            // nothing.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    scheduleHide(2000);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (!isFullyVisible(recyclerView)) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(0);
                    }
                    break;
            }
        }

        /**
         * Only grid layouts are checked; any other layout manager counts as not fully visible, so
         * the handle shows for it.
         */
        private boolean isFullyVisible(RecyclerView recyclerView) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                int first = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                int last = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                return first == 0 && last == recyclerView.getAdapter().getItemCount() - 1;
            }

            return false;
        }

        /**
         * Skipped during a handle drag so the handle stays while the user holds it.
         */
        public void scheduleHide(long delay) {
            if (!dragging) {
                handler.sendEmptyMessageDelayed(1, delay);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Jumps to the ends when the first or last item is on screen, so the handle reaches
            // the top or bottom exactly. For example, 200 items with the first visible at 50 and
            // the last at 70 put the handle at proportion 0.25, y 250 in a 1000 px view. The
            // bubble text follows the first visible item.
            if (!dragging) {
                View firstChild = FastScroller.this.recyclerView.getChildAt(0);
                int firstPosition = FastScroller.this.recyclerView.getChildAdapterPosition(firstChild);
                int lastPosition = firstPosition + FastScroller.this.recyclerView.getChildCount() - 1;
                int itemCount = FastScroller.this.recyclerView.getAdapter().getItemCount();

                int positionToJump = (firstPosition == 0) ? 0 : (lastPosition == itemCount - 1) ? itemCount - 1 : firstPosition;
                float proportion = (float) positionToJump / (float) itemCount;
                setPosition(proportion * viewHeight);

                String bubbleText = getBubbleText(firstPosition);
                if (bubbleText != null) {
                    bubble.setText(bubbleText);
                }
            }
        }

        public void cancelScheduledHide() {
            handler.removeMessages(1);
        }
    }

    /**
     * Runs one second after a drag ends: hides the bubble, then schedules the handle hide one
     * second later.
     */
    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            hideBubble();
            scrollListener.scheduleHide(1000);
        }
    }
}
