/*
 * Base for numbered tab fragments that show a user taken from their host activity, which must
 * implement the nested interface. onAttach checks the host and keeps it, and the two getters
 * forward to it, so they are usable only after attachment.
 */
package it.dalrivel.app.ui.fragment;

import android.app.Activity;

import com.quaneria.dalrivel.model.User;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.ui.AbsTabsActivity;

public abstract class AbsPersonFragment extends AbsTabsActivity.AbsNumberedTabFragment {

  public interface IPersonFragmentHostActivity {
    User getUser_2();
    boolean hasPrivateUx();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A host without IPersonFragmentHostActivity is rejected at attach time.
    mPersonFragmentHostActivity = Check.illegalargument.assertInstanceOf(activity, IPersonFragmentHostActivity.class);
  }

  private IPersonFragmentHostActivity mPersonFragmentHostActivity;

  protected final User getPersonActivityUser() {
    return mPersonFragmentHostActivity.getUser_2();
  }

  protected final boolean hasPersonActivityPrivateUx() {
    return mPersonFragmentHostActivity.hasPrivateUx();
  }

}
