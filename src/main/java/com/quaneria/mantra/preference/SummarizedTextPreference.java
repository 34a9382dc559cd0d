/*
 * Provides an edit-text preference whose summary always mirrors its text and whose dialog uses a
 * PreferenceTitle to show errors. showDialog takes over the OK button, so the text is saved and
 * the dialog closed only after the change listener accepts it. Otherwise the dialog stays open,
 * where showError can display a message in the title.
 */
package com.quaneria.mantra.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.quaneria.mantra.R;
import com.nominanuda.zen.common.Util;

public class SummarizedTextPreference extends EditTextPreference implements IErrorPreference {

	private PreferenceTitle mTitle;

	public SummarizedTextPreference(Context context) {
		this(context, null);
	}

	public SummarizedTextPreference(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextPreferenceStyle);
	}

	public SummarizedTextPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference, defStyle, 0);
		mTitle = new PreferenceTitle(context, a.getResourceId(R.styleable.Preference_titleResId, -1));
		a.recycle();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Every dialog build puts the shared title view back with errors hidden.
		builder.setCustomTitle(mTitle.onAttachView(getDialogTitle()));
	}

	@Override
	protected void showDialog(Bundle state) {
		super.showDialog(state);
		final AlertDialog dialog = (AlertDialog) Util.cast(getDialog());
		if (dialog != null) {
			Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			// Replacing the listener stops the default dismiss-and-save, so rejected text is
			// neither stored nor closes the dialog.
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final String text = getEditText().getText().toString();
					if (callChangeListener(text)) {
						dialog.dismiss();
						// setText runs after dismissal and routes through the override below, so
						// the summary updates together with the stored text.
						setText(text);
					}
				}
			});
		}
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		// Any call to setText also sets the summary to the raw text.
		setSummary(text);
	}

	@Override
	public void showError(String text) {
		mTitle.showError(text);
	}

	@Override
	public void showError(int text, Object... params) {
		showError(getContext().getString(text, params));
	}
}
