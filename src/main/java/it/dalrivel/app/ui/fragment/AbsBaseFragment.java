/*
 * Base fragment that injects its dependencies at the start of onCreate and offers helpers to show
 * dialog fragments and toasts. Every show overload funnels into the three-argument form,
 * defaulting to no arguments and to showing as a floating dialog. Toasts are handed to the
 * application object.
 */
package it.dalrivel.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nominanuda.zen.common.Util;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.ui.AbsBaseActivity;

public abstract class AbsBaseFragment extends Fragment {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection happens before super.onCreate, so the injected fields are already set when the
    // rest of the creation path runs.
    DalrivelApplication.injectSubclasses(this);
    super.onCreate(savedInstanceState);
  }

  protected AbsBaseActivity getBaseActivity() {
    return (AbsBaseActivity) Util.cast(getActivity());
  }

  public void show(DialogFragment fragment, @Nullable Bundle args, boolean mayInflateOverContent) {
    final FragmentManager fm = getFragmentManager();
    // The dialog gets this fragment as its target with request code 0, so it can find the fragment
    // that opened it.
    fragment.setTargetFragment(this, 0);
    fragment.setArguments(args);
    // When true, the dialog is added like a plain fragment over the activity's content view and
    // put on the back stack, so Back removes it. Otherwise it is shown as a floating window tagged
    // "dialog".
    if (mayInflateOverContent) {
      fm.beginTransaction()
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .add(android.R.id.content, fragment)
        .addToBackStack(null)
        .commit();
    } else {
      fragment.show(getFragmentManager(), "dialog");
    }
  }

  public void show(DialogFragment dialog, boolean mayInflateOverContent) {
    show(dialog, null, mayInflateOverContent);
  }

  public void show(DialogFragment dialog, @Nullable Bundle args) {
    show(dialog, args, false);
  }

  public void show(DialogFragment dialog) {
    show(dialog, null);
  }

  protected void toast(int resId, Object... args) {
    DalrivelApplication.toast(resId, args);
  }

  protected void toast(Throwable e) {
    DalrivelApplication.toast(e);
  }

}
