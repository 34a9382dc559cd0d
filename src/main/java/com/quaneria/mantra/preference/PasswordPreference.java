/*
 * Provides a dialog preference that collects an old, a new and a confirmation password and passes
 * them to the change listener instead of storing them. The constructor reads an optional dialog
 * layout and title layout from styled attributes. onBindDialogView looks up the input fields and
 * onPrepareDialogBuilder installs the custom title. showDialog then takes over the OK button, so
 * the dialog closes only when the listener accepts the value. While the dialog stays open,
 * showError displays messages in that title.
 */
package com.quaneria.mantra.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quaneria.mantra.R;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

public class PasswordPreference extends DialogPreference implements IErrorPreference {

	private PreferenceTitle mTitle;
	private EditText mNewPwdET;
	@Nullable
	private EditText mOldPwdET;
	@Nullable
	private EditText mConfirmPwdET;

	public PasswordPreference(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.dialogPreferenceStyle);
	}

	public PasswordPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference, defStyle, 0);
		int layoutResId = a.getResourceId(R.styleable.Preference_layoutResId, -1);
		// A resource id of -1 means the attribute was not set, so the default password layout is
		// used.
		setDialogLayoutResource(layoutResId == -1 ? R.layout.mantra__preference_password : layoutResId);

		mTitle = new PreferenceTitle(context, a.getResourceId(R.styleable.Preference_titleResId, -1));

		setNegativeButtonText(android.R.string.cancel);
		setPositiveButtonText(android.R.string.ok);
		// With persistence off, the entered passwords reach only the change listener; this
		// preference writes nothing to shared preferences.
		setPersistent(false);
		// This is the last read from the TypedArray; it must not be used after it is recycled.
		a.recycle();
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// The old and confirm fields are checked for null on click, so a layout may leave them
		// out. The new field is dereferenced unconditionally and must exist.
		mOldPwdET = (EditText) ViewUtil.findById(view, R.id.password_old);
		mNewPwdET = (EditText) ViewUtil.findById(view, R.id.password_new);
		mConfirmPwdET = (EditText) ViewUtil.findById(view, R.id.password_confirm);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		builder.setCustomTitle(mTitle.onAttachView(getDialogTitle()));
	}

	@Override
	protected void showDialog(Bundle state) {
		super.showDialog(state);
		// getDialog can return null, so the button setup is guarded.
		final AlertDialog dialog = (AlertDialog) Util.cast(getDialog());
		if (dialog != null) {
			Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

			// This listener replaces the button's default click handling. As a result, the dialog
			// is no longer dismissed automatically and stays open when the listener rejects the
			// value, so showError can show why.
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final String oldPassword = mOldPwdET != null ? mOldPwdET.getText().toString() : null;
					final String newPassword = mNewPwdET.getText().toString();
					if (mConfirmPwdET != null) {
						final String confirmPassword = mConfirmPwdET.getText().toString();
						if (Check.equals(newPassword, confirmPassword)) {
							// The listener receives a Pair of old and new password; the old
							// password is null when the layout has no old field. A true result
							// means accepted and closes the dialog.
							if (callChangeListener(Pair.create(oldPassword, confirmPassword))) {
								dialog.dismiss();
							}
						} else {
							// mismatching confirmation is reported to the listener as null
							if (callChangeListener(null)) {
								dialog.dismiss();
							}
						}
					} else {
						// Without a confirm field, the new password goes through unchecked.
						if (callChangeListener(Pair.create(oldPassword, newPassword))) {
							dialog.dismiss();
						}
					}
				}
			});
		}
	}

	@Override
	public void showError(String text) {
		mTitle.showError(text);
	}

	@Override
	public void showError(int text, Object... params) {
		// Formats the resource string with params, then shows it through the title like a
		// plain-text error.
		showError(getContext().getString(text, params));
	}
}
