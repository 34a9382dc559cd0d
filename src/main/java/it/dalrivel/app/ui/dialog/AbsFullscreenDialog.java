package it.dalrivel.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import com.quaneria.mantra.util.ViewUtil;

/**
 * Show a dialog as root fragment.
 */
public abstract class AbsFullscreenDialog extends AbsBaseDialog {

	@Override
	@NonNull public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Removes the title area. The feature must be requested before content is set, which is
		// why this happens in onCreateDialog.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override public void dismiss() {
		// The dialog must still be attached to an activity here.
		ViewUtil.hideKeyboard(getActivity().getWindow());
		// Popup top-most fragment form stack.
		if (!getFragmentManager().popBackStackImmediate()) {
			// If there is no more fragments backstack, dismiss dialog.
			super.dismiss();
		}
	}

}
