/*
 * Inflates a title view holding a title text and an error area, for use as a dialog's custom
 * title. onAttachView sets the title, hides any earlier error and returns the view through
 * ViewUtil.detach. showError passes a message to the error area.
 */
package com.quaneria.mantra.preference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quaneria.mantra.R;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.VanishingText;

public class PreferenceTitle {

	private TextView mTitleTextView;
	private VanishingText mTitleErrorView;
	private View mTitleView;

	public PreferenceTitle(Context context, int layoutId) {
		// The view is inflated once per instance without a parent and handed out again each time a
		// dialog is built.
		mTitleView = LayoutInflater.from(context).inflate(
				layoutId == -1 ? R.layout.mantra__preference__title : layoutId, null);
		mTitleTextView = (TextView) ViewUtil.findById(mTitleView, R.id.title);
		mTitleErrorView = (VanishingText) ViewUtil.findById(mTitleView, R.id.error);
	}

	public View onAttachView(CharSequence title) {
		mTitleTextView.setText(title);
		mTitleErrorView.hide();
		return ViewUtil.detach(mTitleView);
	}

	public void showError(String text) {
		mTitleErrorView.trigger(text);
	}
}
