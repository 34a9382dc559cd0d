/*
 * Describes a single-table SQLite schema for listen events as static helpers that all share one
 * set of column names. onCreate creates the table, and Values.event builds the ContentValues for a
 * new row. Values.batch builds a change to the batch column, Filter supplies one-placeholder WHERE
 * clauses with their argument arrays, and Value reads typed fields back from a cursor. name() and
 * version() expose the database name and schema version.
 */
package it.dalrivel.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quaneria.mantra.util.DbUtil;

public class DalrivelDbV1 {
    private static final String NAME = "it.dalrivel.app.db";
    private static final int VERSION = 1;

    public static void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes this harmless on a database that already has the table.
        db.execSQL(ListenEvents.SQL_CREATE);
    }

    /**
     * The constructor is private, so the class serves only as a holder of static members.
     */
    private DalrivelDbV1() {
    }

    public static String name() {
        return NAME;
    }

    public static int version() {
        return VERSION;
    }

    public static class ListenEvents implements BaseColumns {
        private static final String COLUMN_TSTAMP = "tstamp",
                COLUMN_USER = "user",
                COLUMN_TRACK = "track",
                COLUMN_RELEASE = "release",
                COLUMN_ARTIST = "artist",
                COLUMN_DURATION = "duration",
                COLUMN_BITRATE = "bitrate",
                COLUMN_PREVIEW = "preview",
                COLUMN_BATCH = "batch";
        private static final String TABLE = "listen_events";
        /**
         * This string is built once, when ListenEvents is first initialized. _ID as INTEGER
         * PRIMARY KEY gets a row id from SQLite when it is omitted. The unique constraint rejects
         * a second row with the same tstamp, user and track. batch defaults to 0, and every other
         * column must be supplied.
         */
        private static final String SQL_CREATE = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY, ")
                .append(COLUMN_TSTAMP).append(" INTEGER NOT NULL, ")
                .append(COLUMN_USER).append(" INTEGER NOT NULL, ")
                .append(COLUMN_TRACK).append(" INTEGER NOT NULL, ")
                .append(COLUMN_RELEASE).append(" INTEGER NOT NULL, ")
                .append(COLUMN_ARTIST).append(" INTEGER NOT NULL, ")
                .append(COLUMN_DURATION).append(" INTEGER NOT NULL, ")
                .append(COLUMN_BITRATE).append(" INTEGER NOT NULL, ")
                .append(COLUMN_PREVIEW).append(" INTEGER NOT NULL, ")
                .append(COLUMN_BATCH).append(" INTEGER NOT NULL DEFAULT 0, ")
                .append("CONSTRAINT ").append("listen_unique UNIQUE (")
                .append(COLUMN_TSTAMP).append(", ")
                .append(COLUMN_USER).append(", ")
                .append(COLUMN_TRACK).append("))").toString();

        public static String table() {
            return TABLE;
        }
        /**
         * Each clause has one placeholder, so pair it with the one-element array from the matching
         * Args method; for example, byUser() with byUserArgs(42) selects rows where user = 42.
         */
        public static class Filter {
            public static String[] byUserArgs(int userCode) {
                return new String[]{String.valueOf(userCode)};
            }
            public static String[] byBatchArgs(long batch) {
                return new String[]{String.valueOf(batch)};
            }
            public static String byBatch() {
                return COLUMN_BATCH + " = ?";
            }
            public static String byUser() {
                return COLUMN_USER + " = ?";
            }
        }
        /**
         * Each reader passes its column name to DbUtil for the cursor's current row. isPreview
         * turns the 1 or 0 that Values.event stores back into a boolean.
         */
        public static class Value {
            public static long tstamp(Cursor crs) {
                return DbUtil.crsL(crs, COLUMN_TSTAMP);
            }

            public static int trackCode(Cursor cursor) {
                return DbUtil.crsI(cursor, COLUMN_TRACK);
            }

            public static int releaseCode(Cursor cursor) {
                return DbUtil.crsI(cursor, COLUMN_RELEASE);
            }

            public static int artistCode(Cursor cursor) {
                return DbUtil.crsI(cursor, COLUMN_ARTIST);
            }

            public static int duration(Cursor cursor) {
                return DbUtil.crsI(cursor, COLUMN_DURATION);
            }

            public static int bitrate(Cursor cursor) {
                return DbUtil.crsI(cursor, COLUMN_BITRATE);
            }

            public static boolean isPreview(Cursor cursor) {
                return DbUtil.crsB(cursor, COLUMN_PREVIEW);
            }

            public static long batchId(Cursor cursor) {
                return DbUtil.crsL(cursor, COLUMN_BATCH);
            }
        }

        public static class Columns {
            /**
             * The projection lists the eight event fields but neither _ID nor batch, so a cursor
             * built with it does not carry the value batchId reads.
             */
            public static String[] event() {
                return new String[]{
                        COLUMN_TSTAMP,
                        COLUMN_USER,
                        COLUMN_TRACK,
                        COLUMN_RELEASE,
                        COLUMN_ARTIST,
                        COLUMN_DURATION,
                        COLUMN_BITRATE,
                        COLUMN_PREVIEW
                };
            }
        }

        public static class Values {
            public static ContentValues event(long tstamp, int user, int track, int release,
                                              int artist, int duration, int bitrate,
                                              boolean isPreview) {
                // The capacity of 8 matches the eight fields put. batch is left out, so a newly
                // inserted row takes its default of 0.
                ContentValues values = new ContentValues(8);
                values.put(COLUMN_TSTAMP, tstamp);
                values.put(COLUMN_USER, user);
                values.put(COLUMN_TRACK, track);
                values.put(COLUMN_RELEASE, release);
                values.put(COLUMN_ARTIST, artist);
                values.put(COLUMN_DURATION, duration);
                values.put(COLUMN_BITRATE, bitrate);
                // The column is INTEGER, so the flag is stored as 1 or 0.
                values.put(COLUMN_PREVIEW, isPreview ? 1 : 0);
                return values;
            }

            public static ContentValues batch(long batch) {
                ContentValues values = new ContentValues(1);
                values.put(COLUMN_BATCH, batch);
                return values;
            }
        }
    }
}
