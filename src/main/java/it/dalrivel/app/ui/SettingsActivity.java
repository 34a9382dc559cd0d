/*
 * Shows the settings screen by putting a settings fragment in place of the activity's content
 * view, and picks the debug variant when debug logging is on.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import it.dalrivel.app.ui.fragment.SettingsDebugFragment;
import it.dalrivel.app.ui.fragment.SettingsFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsActivity extends AbsBaseActivity {

  private final Logger LOG = LoggerFactory.getLogger(SettingsActivity.class);

  @Override
  protected void onCreate(@Nullable Bundle savedState) {
    super.onCreate(savedState);

    // Display the fragment as the main content.
    enableBackNavigation();
    // replace() discards any fragment already in android.R.id.content. When the logger reports
    // debug as enabled, SettingsDebugFragment is shown; otherwise the plain SettingsFragment is
    // used.
    getFragmentManager().beginTransaction()
        .replace(android.R.id.content,
            LOG.isDebugEnabled()
                ?new SettingsDebugFragment()
                :new SettingsFragment())
        .commit();
  }
}
