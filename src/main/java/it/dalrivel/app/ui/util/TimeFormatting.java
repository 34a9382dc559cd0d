/*
 * Static formatters that turn nullable epoch-millisecond timestamps and second counts into display
 * strings through Android's DateUtils, returning "-" for null.
 */
package it.dalrivel.app.ui.util;

import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import it.dalrivel.app.DalrivelApplication;

@SuppressWarnings("WeakerAccess")
public class TimeFormatting {

    /**
     * Relative span against the current time with days as the smallest unit, lowercased. When
     * DateUtils falls back to an absolute date, FORMAT_SHOW_YEAR adds the year.
     */
    public static String latestReleasesUpdated(@Nullable Long upstreamT) {
        return (upstreamT != null ? DateUtils.getRelativeTimeSpanString(upstreamT,
                System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_YEAR).toString().toLowerCase() : "-");
    }

    /**
     * Same as latestReleasesUpdated but down to seconds, for example "5 minutes ago", lowercased.
     */
    public static String postCreated(@Nullable Long upstreamT) {
        return (upstreamT != null ? DateUtils.getRelativeTimeSpanString(upstreamT,
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_YEAR).toString().toLowerCase() : "-");
    }

    public static String commentCreated(@Nullable Long upstreamT) {
        return (upstreamT != null ? DateUtils.getRelativeTimeSpanString(upstreamT,
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_YEAR).toString().toLowerCase() : "-");
    }

    public static String notificationTime(@Nullable Long upstreamT) {
        return (upstreamT != null ? DateUtils.getRelativeTimeSpanString(upstreamT,
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_YEAR).toString().toLowerCase() : "-");
    }

    public static String recordingDuration(int elapsed, int total) {
        // Shows the remaining time with a leading minus. Elapsed 30 and total 95 give 65 seconds,
        // which formatElapsedTime renders as "01:05", so the result is "-01:05".
        return '-' + musicDuration(total - elapsed);
    }

    public static String musicDuration(@Nullable Integer durationInSeconds) {
        return (durationInSeconds != null ? DateUtils.formatElapsedTime(durationInSeconds) : "-");
    }

    public static String musicPublished(@Nullable Long upstreamT) {
        // Numeric date with the month day dropped and the year shown, formatted with the
        // application context.
        return (upstreamT != null ? DateUtils.formatDateTime(DalrivelApplication.getAppCtx(), upstreamT,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR) : "-");
    }

    public static String historyListensGroup(@Nullable Long upstreamT) {
        // Uses weeks as the smallest unit and passes no flags. Unlike the other relative
        // formatters, it keeps DateUtils' letter case.
        return (upstreamT != null ? DateUtils.getRelativeTimeSpanString(upstreamT,
                System.currentTimeMillis(), DateUtils.WEEK_IN_MILLIS).toString() : "-");
    }
}
