package pub.devrel.easypermissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for EasyPermissions' AppSettingsDialog: a dialog whose OK opens this app's system
 * settings screen for result (DEFAULT_SETTINGS_REQ_CODE) from the host fragment.
 */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Builder mBuilder;

    private AppSettingsDialog(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        final Fragment host = mBuilder.mHost;
        // An unset title or rationale goes to AlertDialog as resource id 0 in this stub, where
        // EasyPermissions uses its default strings; nor can the request code differ from
        // DEFAULT_SETTINGS_REQ_CODE, which the library's Builder lets callers change.
        new AlertDialog.Builder(host.getActivity(), mBuilder.mThemeResId)
                .setTitle(mBuilder.mTitleResId)
                .setMessage(mBuilder.mRationaleResId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getActivity().getPackageName(), null)),
                                DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {

        private final Fragment mHost;
        private int mThemeResId;
        private int mTitleResId;
        private int mRationaleResId;

        public Builder(Fragment host) {
            mHost = host;
        }

        public Builder setThemeResId(int themeResId) {
            mThemeResId = themeResId;
            return this;
        }

        public Builder setTitle(int titleResId) {
            mTitleResId = titleResId;
            return this;
        }

        public Builder setRationale(int rationaleResId) {
            mRationaleResId = rationaleResId;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
