/*
 * Static helpers for Android SQLite: rebuilding a one-column index, building "table.column" names,
 * wrapping varargs into an array, and reading typed values from a Cursor by column name. Each crs
 * reader looks up the column index and reads the value; when the lookup fails it hands the name to
 * checkColumn, which either rethrows or returns the trimmed name so the reader tries again.
 */
package com.quaneria.mantra.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbUtil {

    private static final Logger LOG = LoggerFactory.getLogger(DbUtil.class);

    public static void dbIndex(SQLiteDatabase db, String table, String column) {
        // Dropping first means the index is rebuilt on every call; its name is table_column, e.g.
        // table users and column email give index users_email.
        db.execSQL("DROP INDEX IF EXISTS " + table + "_" + column);
        db.execSQL("CREATE INDEX IF NOT EXISTS " + table + "_" + column + " ON " + table + "(" + column + ")");
    }

    public static String tf(String table, String column) {
        return table + "." + column;
    }

    /**
     * Varargs arrive as an array, so s("a", "b") yields {"a", "b"}, handy where a String[] of
     * columns is expected.
     */
    public static String[] s(String... strings) {
        return strings;
    }


    public static boolean crsB(Cursor c, String columnName) {
        try {
            int columnIndex = c.getColumnIndexOrThrow(columnName);
            // Any nonzero integer reads as true and 0 as false.
            return c.getInt(columnIndex) != 0;
        } catch (IllegalArgumentException e) {
            columnName = checkColumn(columnName, e);
            // The retry uses a name that is already trimmed, so a second failure makes checkColumn
            // rethrow and recursion stops after one retry.
            return crsB(c, columnName);
        }
    }

    public static double crsD(Cursor c, String columnName) {
        try {
            int columnIndex = c.getColumnIndexOrThrow(columnName);
            return c.getDouble(columnIndex);
        } catch (IllegalArgumentException e) {
            columnName = checkColumn(columnName, e);
            return crsD(c, columnName);
        }
    }

    public static float crsF(Cursor c, String columnName) {
        try {
            int columnIndex = c.getColumnIndexOrThrow(columnName);
            return c.getFloat(columnIndex);
        } catch (IllegalArgumentException e) {
            columnName = checkColumn(columnName, e);
            return crsF(c, columnName);
        }
    }

    public static int crsI(Cursor c, String columnName) {
        try {
            int columnIndex = c.getColumnIndexOrThrow(columnName);
            return c.getInt(columnIndex);
        } catch (IllegalArgumentException e) {
            columnName = checkColumn(columnName, e);
            return crsI(c, columnName);
        }
    }

    public static long crsL(Cursor c, String columnName) {
        try {
            int columnIndex = c.getColumnIndexOrThrow(columnName);
            return c.getLong(columnIndex);
        } catch (IllegalArgumentException e) {
            columnName = checkColumn(columnName, e);
            return crsL(c, columnName);
        }
    }

    public static String crsS(Cursor c, String columnName) {
        try {
            int columnIndex = c.getColumnIndexOrThrow(columnName);
            return c.getString(columnIndex);
        } catch (IllegalArgumentException e) {
            columnName = checkColumn(columnName, e);
            return crsS(c, columnName);
        }
    }

    /*
     *  Cursor methods do NOT like spaces around the column names.
     *  Here we check if this has happened and "fix" it.
     */
    private static String checkColumn(String columnName, IllegalArgumentException e) {
        String tc = columnName.trim();
        // Trimming changes nothing here, so a retry could not help and the lookup's own exception
        // propagates.
        if (tc.equals(columnName)) throw e;
        LOG.error("column name '{}' has leading/trailing spaces!", columnName);
        // For example " name " comes back as "name", logged as an error before the caller retries.
        return tc;
    }
}
