/*
 * Preference fragment base whose helpers look up a preference by key, or by string resource id,
 * and return it as the type the caller expects.
 */
package com.quaneria.mantra.preference;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.nominanuda.zen.common.Util;

public class PreferencesFragment extends PreferenceFragment {

	protected <K extends Preference> K castPreference(CharSequence key) {
		// The cast is unchecked; a mismatched expected type fails with ClassCastException where
		// the result is assigned.
		return (K) Util.cast(super.findPreference(key));
	}

	protected <K extends Preference> K castPreference(int id) {
		return castPreference(getString(id));
	}
}
