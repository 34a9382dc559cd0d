/*
 * Debug settings screen that picks the API host. The switch shows whether the stored host differs
 * from a fixed default host, and flipping it writes one of two fixed hosts into the host field. A
 * typed host is normalised before it is stored, and a pick from the hosts list sets both the
 * switch and the host field.
 */
package it.dalrivel.app.ui.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.SwitchPreference;

import com.quaneria.mantra.preference.SummarizedTextPreference;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.util.PrefsHelper;

public class SettingsDebugFragment extends SettingsFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_debug);
		SwitchPreference switchPref = (SwitchPreference) castPreference(
				R.string.key_settings_debug_env);
		final SummarizedTextPreference hostPref = (SummarizedTextPreference) castPreference(
				R.string.key_settings_debug_host);
		switchPref.setChecked(!"https://api.service.example".equals(
				PrefsHelper.getDebugHost(getActivity())));
		switchPref.setOnPreferenceChangeListener((pref, val) -> {
			hostPref.setText(Boolean.TRUE.equals(val)
					? "http://203.0.113.10"
					: "https://api.service.example");
			return true;
		});
		hostPref.setOnPreferenceChangeListener((pref, val) -> {
			String host = Check.ifNull((String) val, "").trim();
			if(Util.notEmpty(host)) {
				if(host.endsWith("/")) {
					host = host.substring(0, host.length() - 1);
				}
				if(!host.startsWith("http")) {
					host = "http://" + host;
				}
			}
			hostPref.setText(host);
			PrefsHelper.sharedPreferencePersisted(R.string.key_settings_debug_host);
			// The normalised host is stored above, so the typed value is not; OK still closes the dialog.
			hostPref.getDialog().dismiss();
			return false;
		});
		hostPref.setText(PrefsHelper.getDebugHost(getActivity()));
		Preference hostsPref = castPreference(R.string.key_settings_debug_hosts);
		hostsPref.setOnPreferenceChangeListener((pref, val) -> {
			String host = (String)val;
			switchPref.setChecked(!"https://api.service.example".equals(host));
			hostPref.setText(host);
			// Returning false leaves the list preference itself unsaved; only the switch and host
			// field change.
			return false;
		});
	}
}
