/*
 * Base for numbered tab fragments that read channel data from their host activity. The host must
 * implement the nested interface. onAttach checks the host and keeps it, and the protected getters
 * forward to it, so they work only after attachment.
 */
package it.dalrivel.app.ui.fragment;

import android.app.Activity;

import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.ChannelStatus;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.ui.AbsTabsActivity;

public abstract class AbsChannelFragment extends AbsTabsActivity.AbsNumberedTabFragment {

  public interface IChannelFragmentHostActivity {
    Channel getChannel();
    boolean hasPrivateUx();
    boolean isOwnerOrFullMember(ChannelStatus status);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A host that does not implement IChannelFragmentHostActivity is rejected here, at attach
    // time, rather than failing later on first use of a getter.
    mChannelFragmentHostActivity = Check.illegalargument.assertInstanceOf(activity, IChannelFragmentHostActivity.class);
  }

  private IChannelFragmentHostActivity mChannelFragmentHostActivity;

  protected final Channel getChannelActivityChannel() {
    return mChannelFragmentHostActivity.getChannel();
  }

  protected final boolean hasChannelActivityPrivateUx() {
    return mChannelFragmentHostActivity.hasPrivateUx();
  }

  protected final boolean isChannelActivityOwnerOrFullMember(ChannelStatus status) {
    return mChannelFragmentHostActivity.isOwnerOrFullMember(status);
  }

}
