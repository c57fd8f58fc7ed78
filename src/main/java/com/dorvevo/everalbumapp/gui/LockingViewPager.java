/*
 * A ViewPager whose swiping can be blocked in one or both horizontal directions, and which can
 * make a second pager follow its page selection. Every touch event passes through shouldLock
 * before the base pager sees it: with both locks on it is dropped, with one lock on its x is
 * clamped relative to where the gesture began. The listener set on the base class in init forwards
 * to whichever listener setOnPageChangeListener stored.
 */
package com.dorvevo.everalbumapp.gui;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class LockingViewPager extends ViewPager {
    private boolean mLockLeft;
    private boolean mLockRight;
    private float mStartX;
    /**
     * Paging touch slop scaled for the display; clamped events are moved to this distance from the
     * gesture's start.
     */
    private float mTouchSlop;
    private LockingViewPager mDecorations;
    private OnPageChangeListener mOnPageChangeListener;

    public LockingViewPager(Context context) {
        super(context);
        init();
    }

    public LockingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLockLeft = false;
        mLockRight = false;

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);

        // Registered on the base class directly, because the overridden setter only stores the
        // listener for forwarding.
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mDecorations != null) {
                    // Keeps the decorations pager on the same page index, jumping there instead of
                    // scrolling.
                    mDecorations.setCurrentItem(position, false);
                }
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void lock(boolean locked) {
        mLockLeft = locked;
        mLockRight = locked;
    }

    public void lockRight(boolean locked) {
        mLockRight = locked;
    }

    public void lockLeft(boolean locked) {
        mLockLeft = locked;
    }

    public void setDecorations(LockingViewPager decorations) {
        mDecorations = decorations;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener myOnPageChangeListener) {
        mOnPageChangeListener = myOnPageChangeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MotionEvent original = ev;
        ev = shouldLock(ev);
        // A null from shouldLock means both directions are locked, so the base pager never sees
        // the event and false is returned.
        if (ev==null) return false;
        boolean result = super.onInterceptTouchEvent(ev);
        // Only a copy made by shouldLock is recycled; the original event belongs to the caller.
        if (ev != original) ev.recycle();
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent original = ev;
        ev = shouldLock(ev);
        if (ev==null) return false;
        boolean result = super.onTouchEvent(ev);
        if (ev != original) ev.recycle();
        return result;
    }

    private MotionEvent shouldLock(MotionEvent event) {
        if (mLockLeft && mLockRight) {
            event = null;
        } else if (mLockLeft || mLockRight) {
            // A down event only records the start x and passes through unchanged.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mStartX = event.getX();
            } else {
                // Example with start 100 and slop 16: under a left lock any x above 84 is reported
                // as 84 while 84 or less passes; under a right lock any x below 116 is reported as
                // 116.
                boolean lockLeft  = mLockLeft  && (event.getX() + mTouchSlop > mStartX);
                boolean lockRight = mLockRight && (event.getX() - mTouchSlop < mStartX);
                float newX = mStartX + (lockLeft ? -1:1) * mTouchSlop;

                MotionEvent newEvent = MotionEvent.obtain(event);
                if (newEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (lockLeft || lockRight) newEvent.setLocation(newX, event.getY());
                } else {
                    if (lockLeft) newEvent.setLocation(newX, event.getY());
                    if (lockRight) newEvent.setLocation(newX, event.getY());
                }
                event = newEvent;
            }
        }

        return event;
    }
}
