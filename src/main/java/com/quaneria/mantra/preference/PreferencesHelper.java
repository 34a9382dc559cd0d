/*
 * Provides a static read-through cache over the default SharedPreferences, keyed by string
 * resource ids whose strings are the stored keys. Setters update the cache and commit at once.
 * Getters fill the cache on first read, defaulting to false, 0 and null. initKey reads with a
 * caller default and writes the result back. The three per-type maps are shared process-wide.
 * sharedPreferencePersisted drops a key from all of them so the next get rereads storage, which is
 * needed when other code writes the value.
 */
package com.quaneria.mantra.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nominanuda.zen.common.Util;

import java.util.Map;

public class PreferencesHelper {

	/**
	 * Keyed by resource id rather than key string; the maps are static, so every caller sees the
	 * same cached values.
	 */
	private static Map<Integer, Long> mLongPreferences = Util.map();
	private static Map<Integer, String> mStringPreferences = Util.map();
	private static Map<Integer, Boolean> mBooleanPreferences = Util.map();

	public static void clearKeys(Context context, int... keys) {
		SharedPreferences.Editor editor = sharedPreferencesEditor(context);
		// Each key is cleared from all three maps because any type could be cached under it; all
		// removals go out in one commit.
		for (int key : keys) {
			mLongPreferences.remove(key);
			mStringPreferences.remove(key);
			mBooleanPreferences.remove(key);
			editor.remove(context.getString(key));
		}
		editor.commit();
	}

	public static void setKey(Context context, int key, boolean value) {
		mBooleanPreferences.put(key, value);
		sharedPreferencesEditor(context).putBoolean(context.getString(key), value).commit();
	}

	public static void setKey(Context context, int key, long value) {
		mLongPreferences.put(key, value);
		sharedPreferencesEditor(context).putLong(context.getString(key), value).commit();
	}

	public static void setKey(Context context, int key, String value) {
		mStringPreferences.put(key, value);
		sharedPreferencesEditor(context).putString(context.getString(key), value).commit();
	}

	public static boolean initKey(Context context, int key, boolean defValue) {
		boolean value = sharedPreferences(context).getBoolean(context.getString(key), defValue);
		// cache the value
		setKey(context, key, value);
		return value;
	}

	public static long initKey(Context context, int key, long defValue) {
		long value = sharedPreferences(context).getLong(context.getString(key), defValue);
		// cache the value
		setKey(context, key, value);
		return value;
	}

	public static String initKey(Context context, int key, String defValue) {
		String value = sharedPreferences(context).getString(context.getString(key), defValue);
		// cache the value
		setKey(context, key, value);
		return value;
	}

	public static boolean getBoolean(Context context, int key) {
		Boolean booleanValue = mBooleanPreferences.get(key);
		// Null means not cached yet; once a value is read it is returned without touching storage.
		if (booleanValue == null) {
			booleanValue = sharedPreferences(context).getBoolean(context.getString(key), false);
			// cache the value
			mBooleanPreferences.put(key, booleanValue);
		}
		return booleanValue;
	}

	public static long getLong(Context context, int key) {
		Long longValue = mLongPreferences.get(key);
		if (longValue == null) {
			longValue = sharedPreferences(context).getLong(context.getString(key), 0L);
			// cache the value
			mLongPreferences.put(key, longValue);
		}
		return longValue.longValue();
	}

	public static String getString(Context context, int key) {
		String stringValue = mStringPreferences.get(key);
		// Because a cached null looks like "not cached", a missing string is reread from storage
		// on every call.
		if (stringValue == null) {
			stringValue = sharedPreferences(context).getString(context.getString(key), null);
			// cache the value
			mStringPreferences.put(key, stringValue);
		}
		return stringValue;
	}

	public static void sharedPreferencePersisted(int key) {
		mBooleanPreferences.remove(key);
		mLongPreferences.remove(key);
		mStringPreferences.remove(key);
	}

	private static SharedPreferences sharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static SharedPreferences.Editor sharedPreferencesEditor(Context context) {
		return sharedPreferences(context).edit();
	}
}
