/*
 * Lists the signed-in user's own channels, with a header whose new button opens channel creation.
 * The adapter pages through ProfileApi.getOwnChannels, and each row's action depends on the member
 * status: an invitation opens an accept or reject dialog backed by join and unjoin, a pending
 * request is withdrawn with unjoin, and other channels are muted or unmuted. Each result either
 * stores the returned status on the Channel and rebinds the row, or removes the row.
 */
package it.dalrivel.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsLoggedInActivity;
import it.dalrivel.app.ui.AbsTabsActivity;
import it.dalrivel.app.ui.binding.ChannelBinding;
import it.dalrivel.app.ui.binding.listener.ChannelOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.LineItemDecoration;

import javax.inject.Inject;

public class ProfileChannelsFragment extends AbsTabsActivity.AbsTabFragment
{

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @Inject
  ChannelApi mChannelApi;

  @Inject
  ProfileApi mProfileApi;
  private DalrivelBindingAdapter<Channel> mAdapter;
  /**
   * Inflated in onCreateView but wired and handed to the adapter only in onActivityCreated.
   */
  private View mHeaderV;
  private Loading mLoading;

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_abs_recyclerview_white, container, false);
    ButterKnife.bind(this, view);
    this.mLoading = new Loading(view).show();
    this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    this.mRecyclerView.addItemDecoration(new LineItemDecoration(getActivity()));
    monitorScrollableTab(this.mRecyclerView);
    // attachToRoot is false, so the header is not added to the container; the adapter places it
    // above the rows via setHeader.
    this.mHeaderV = inflater.inflate(R.layout.fragment_profile_channels__header, container, false);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // The new button is looked up inside the header view, not the fragment layout.
    ViewUtil.setOnClickListener(R.id.newBtn, this.mHeaderV, clickedView -> getBaseActivity().launchChannelCreate());
    this.mAdapter = new DalrivelBindingAdapter<Channel>(this, this.mRecyclerView, R.string.noResults_channels, new AbsBinding[] { new ChannelBinding(new ChannelOnClickListener(getBaseActivity())
    {
      @Override
      protected void onAction(final Channel channel, final int position)
      {
        // The status strings are compared with constant.equals, so a null member status matches
        // nothing and ends up in the mute branch.
        String memberStatus = channel.channelStatus().member();
        final boolean isMuted = "muted".equals(memberStatus);
        final boolean isPending = "pending".equals(memberStatus);
        if ("invited".equals(memberStatus))
        {
          // an invitation is accepted or rejected through a dialog
          new AlertDialogBuilder(ProfileChannelsFragment.this.getActivity()).setTitle(R.string.dialog_invitedChannel_acceptReject_title).setView(R.layout.dialog_abs_channelimage, (dialog, dialogView) -> {
            ViewUtil.setGlideBmp(R.id.image, dialogView, channel);
            ViewUtil.setStarredBoldText(R.id.text, dialogView, R.string.dialog_invitedChannel_acceptReject_message, new Object[] { channel.title() });
          }).setPositiveButton(R.string.dialog_invitedChannel_acceptReject_okBtn, (dialogInterface, which) -> new AsyncCall<>(ProfileChannelsFragment.this, ProfileChannelsFragment.this.mChannelApi,
            api -> api.join(ProfileChannelsFragment.this.getApikey(), ProfileChannelsFragment.this.getSessionUserCode(), channel.code()),
            status -> {
              // On accept, the returned status replaces the channel's status so the row shows the
              // joined state.
              channel.channelStatus(status);
              ProfileChannelsFragment.this.toast(R.string.toast_invitedChannel_accepted, channel.title());
            },
            new AbsLoggedInActivity.AuthExceptionConsumer(ProfileChannelsFragment.this),
            () -> {
              // The final callback rebinds the row after the accept request, so the row is redrawn
              // with whatever status the channel holds.
              ProfileChannelsFragment.this.mAdapter.rebindItem(position);
            })).setNegativeButton(R.string.dialog_invitedChannel_acceptReject_koBtn, (dialogInterface, which) -> new AsyncCall<>(ProfileChannelsFragment.this, ProfileChannelsFragment.this.mChannelApi,
            api -> api.unjoin(ProfileChannelsFragment.this.getApikey(), ProfileChannelsFragment.this.getSessionUserCode(), channel.code()),
            status -> {
              // A rejected invitation drops the row, since the channel no longer belongs in the
              // user's list.
              ProfileChannelsFragment.this.mAdapter.removeItem(position);
              ProfileChannelsFragment.this.toast(R.string.toast_invitedChannel_rejected, channel.title());
            },
            new AbsLoggedInActivity.AuthExceptionConsumer(ProfileChannelsFragment.this, ProfileChannelsFragment.this.mAdapter, position))).show();
          // Returning here keeps the dialog path from also firing the mute or unmute request
          // below.
          return;
        }
        // pending requests are withdrawn, otherwise the mute state is toggled
        new AsyncCall<>(ProfileChannelsFragment.this, ProfileChannelsFragment.this.mChannelApi,
          api -> isPending
            ? api.unjoin(ProfileChannelsFragment.this.getApikey(), ProfileChannelsFragment.this.getSessionUserCode(), channel.code().intValue())
            : isMuted
            ? api.unmute(ProfileChannelsFragment.this.getApikey(), ProfileChannelsFragment.this.getSessionUserCode(), channel.code().intValue())
            : api.mute(ProfileChannelsFragment.this.getApikey(), ProfileChannelsFragment.this.getSessionUserCode(), channel.code().intValue()),
          status -> {
            // A withdrawn request removes the row and returns before the status is written, so the
            // removed row is never rebound.
            if (isPending)
            {
              ProfileChannelsFragment.this.mAdapter.removeItem(position);
              ProfileChannelsFragment.this.toast(R.string.toast_pendingChannel_unjoined, channel.title());
              return;
            }
            // For mute and unmute the returned status is stored and the row rebound, e.g. a muted
            // channel calls unmute and then shows the new status.
            channel.channelStatus(status);
            ProfileChannelsFragment.this.mAdapter.rebindItem(position);
          },
          new AbsLoggedInActivity.AuthExceptionConsumer(ProfileChannelsFragment.this, ProfileChannelsFragment.this.mAdapter, position));
      }
    }).showActions(ChannelBinding.Actions.PROFILE__CHANNELS__PENDING_INVITED_MUTE_UNMUTE) })
    {
      @Override
      protected boolean onOverScroll(String query, int page)
      {
        // Each page of own channels is fetched with the current query and page number and
        // appended; auth failures go to AuthExceptionConsumer and the last callback hides the
        // loading view.
        new AsyncCall<>(ProfileChannelsFragment.this, ProfileChannelsFragment.this.mProfileApi,
          api -> api.getOwnChannels(ProfileChannelsFragment.this.getApikey(), ProfileChannelsFragment.this.getSessionUserCode(), query, page),
          results -> {
            addAfter(results.results());
            unlockAndUpdate(results);
          },
          new AbsLoggedInActivity.AuthExceptionConsumer(ProfileChannelsFragment.this),
          () -> ProfileChannelsFragment.this.mLoading.hide());
        return true;
      }
    };
    // The header is set before trigger so it is in place when the adapter starts.
    this.mAdapter.setHeader(this.mHeaderV).trigger();
  }
}
