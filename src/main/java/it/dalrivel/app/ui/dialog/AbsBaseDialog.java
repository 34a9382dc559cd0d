/*
 * Base dialog fragment that injects its dependencies during onCreate, gives subclasses the hosting
 * activity as the app's base activity, and passes toast requests to the application.
 */
package it.dalrivel.app.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;

import com.nominanuda.zen.common.Util;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.ui.AbsBaseActivity;

/**
 * Base for all dialogs.
 */
public class AbsBaseDialog extends AppCompatDialogFragment {

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		// Injection runs before super.onCreate, so subclasses calling super first find their
		// injected fields set.
		DalrivelApplication.injectSubclasses(this);
		super.onCreate(savedInstanceState);
	}

	protected AbsBaseActivity getBaseActivity() {
		// The hosting activity, cast to the app's base activity type.
		return Util.cast(getActivity());
	}

   public void toast(int message, Object... args) {
      DalrivelApplication.toast(message, args);
   }

   public void toast(Throwable e) {
      DalrivelApplication.toast(e);
   }

}
