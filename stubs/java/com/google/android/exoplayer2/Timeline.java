package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.x's Timeline: windows and periods with the fields the app and the
 * stand-in player read.
 */
public abstract class Timeline {

    public static final class Window {

        public int firstPeriodIndex;
        public int lastPeriodIndex;
        public long durationUs;
    }

    public static final class Period {

        public int windowIndex;
        public Object uid;
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window, boolean setIds,
            long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);
}
