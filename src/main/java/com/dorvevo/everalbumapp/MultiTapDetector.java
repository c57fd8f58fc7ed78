package com.dorvevo.everalbumapp;

public class MultiTapDetector {
    /* Basic settup: 7 taps within 3 seconds */
    private final static int DEFAULT_TAP_MAX = 7;
    private final static int THREE_SECONDS = 1000 * 3;

    // The max tap count.  Once X number of taps are reached before the timeout interval, the counter needs to be reset.
    private final int maxCount;
    // Current tap counts
    private int count;
    // The time the initial interval will end.
    private long windowEnd;

    public MultiTapDetector() {
        this(DEFAULT_TAP_MAX);
    }

    public MultiTapDetector(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Call this once per tap. It returns true on the maxCount-th tap within three seconds of the
     * window's first tap, then resets. A tap after the window ends starts a new window as tap one.
     */
    public boolean isThresholdReached() {
        boolean reachedMax = false;
        long now = System.currentTimeMillis();
        count++;

        if (windowEnd == 0) {
            windowEnd = now + THREE_SECONDS;
        }

        if (count >= maxCount && now <= windowEnd) {
            reachedMax = true;
            count = 0;
            windowEnd = 0;
        } else if (now > windowEnd) {
            count = 1;
            windowEnd = now + THREE_SECONDS;
        }

        return reachedMax;
    }
}
