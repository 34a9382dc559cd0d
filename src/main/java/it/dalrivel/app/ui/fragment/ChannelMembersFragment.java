/*
 * Shows a channel's members in a paged list and lets the viewer act on each row according to its
 * membership state. onAttach takes the host activity as an IJoinProvider. onCreateView builds the
 * list and a detached header view. onActivityCreated wires an adapter with three bindings:
 * members, invited users, and a "more invited" header. Each page is fetched in onOverScroll, which
 * places each member's invited users right after it. The full-member count gathered there goes to
 * the tab when loading completes, and member actions change a row only after their API call
 * succeeds.
 */
package it.dalrivel.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.ChannelStatus;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.MarkNextBindingAdapter;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import it.dalrivel.app.R;
import it.dalrivel.app.domain.Header;
import it.dalrivel.app.ui.AbsLoggedInActivity;
import it.dalrivel.app.ui.binding.ChannelMemberBinding;
import it.dalrivel.app.ui.binding.HeaderBinding;
import it.dalrivel.app.ui.binding.UserBinding;
import it.dalrivel.app.ui.binding.listener.UserOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.LineItemDecoration;
import it.dalrivel.app.ui.widget.ThreeStateButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChannelMembersFragment extends AbsChannelFragment {

  /**
   * Contract for the host activity: the fragment registers a listener with setListener and then
   * calls requestUpdate, and each Action it receives decides whether the invite/join header is
   * shown.
   */
  public interface IJoinProvider {
    enum Action { INVITE, JOIN, NONE }
    void setListener(Util.Consumer<Action> consumer);
    void requestUpdate(int channelCode);
    void triggerChannelInvite(int channelCode);
    void triggerChannelJoin(int channelCode);
  }

  // ====================================================================================
  // EXTRAS
  // ====================================================================================

  public static final String ARG__CHANNEL_CODE = "it.dalrivel.app.ui.fragment.ChannelMembersFragment.ARG__CHANNEL_CODE";

  /**
   * Filled in by the members injector; every channel request in this fragment goes through it.
   */
  @Inject ChannelApi             mChannelApi;

  // ====================================================================================
  // HEADER ATT
  // ====================================================================================

  private View                   mHeaderV;
  /**
   * Lives inside mHeaderV; its click target and label are replaced on each INVITE or JOIN action.
   */
  private Button                 mHeaderActionBtn;
  private Loading                mLoading;
  @BindView(R.id.recyclerView)  RecyclerView              mRecyclerView;
  private DalrivelBindingAdapter<ObjWrapper> mAdapter;
  private IJoinProvider          mChannelJoinProvider;

  // ====================================================================================
  // LIFECYCLE METHODS
  // ====================================================================================

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // onActivityCreated calls this provider without a null check, so the cast through Check has to
    // succeed here.
    mChannelJoinProvider = Check.illegalstate.assertInstanceOf(activity, IJoinProvider.class, "missing IJoinProvider activity");
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_abs_recyclerview_white, container, false);
    ButterKnife.bind(this, view);

    // Stays visible until the first page request finishes; it is hidden in the final callback of
    // the onOverScroll call.
    mLoading = new Loading(view).show();

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.addItemDecoration(new LineItemDecoration(getActivity()));

    monitorScrollableTab(mRecyclerView);

    // Header for join mode
    mHeaderV = inflater.inflate(R.layout.fragment_channel_members__header, container, false);
    // The header is inflated without attaching it to the container, so the adapter can add or drop
    // it later through setHeader.
    mHeaderActionBtn = ViewUtil.findById(mHeaderV, R.id.actionBtn);

    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Bundle.getInt returns 0 when the argument is missing.
    int channelCode = getArguments().getInt(ARG__CHANNEL_CODE);

    mAdapter = new DalrivelBindingAdapter<ObjWrapper>(this, mRecyclerView,
        new ChannelMemberBinding(getBaseActivity(), (adapter, v, payload, position, extra) -> {
          if (v.getId() == R.id.user_actionBtn){
            ThreeStateButton actionBtn =UserBinding.actionBtn(v);
            // Disabled at once so a second tap cannot open another dialog; the dialog's cancel and
            // negative paths rebind the row, and the default case re-enables it directly.
            actionBtn.setEnabled(false);
            Channel channel = getChannelActivityChannel();
            ChannelStatus channelStatus = payload.channelStatus();
            User user = payload.user();
            // A null status is mapped to the empty string because switching on a null String
            // throws NullPointerException; the empty string then falls to default.
            switch (channelStatus == null ? "" : channelStatus.member()) {
              // Both "true" and "muted" are current members, so both get the blacklist dialog.
              case "true":
              case "muted":
                memberAlertDialogBuilder(user, position,
                    R.string.dialog_channel_member_confirmBlacklist_title,
                    (channel.joinable() ? R.string.dialog_joinableChannel_member_confirmBlacklist_message
                        : R.string.dialog_unjoinableChannel_member_confirmBlacklist_message),
                    R.string.dialog_channel_member_confirmBlacklist_okBtn,
                    chApi -> chApi.blacklist(getApikey(), getSessionUserCode(), channelCode, user.code()),
                    ()-> {
                      // The shared status object is changed in place before the rebind so the row
                      // redraws as blacklisted, and the tab count drops by one.
                      channelStatus.member("blacklisted");
                      mAdapter.rebindItem(position); // rebind as blocked item
                      decrementTabItemsCount();
                      toast(R.string.toast_channel_member_blacklisted, user.username());
                    }
                ).show();
                break;
              case "blacklisted":
                memberAlertDialogBuilder(user, position,
                    R.string.dialog_channel_blacklistedMember_confirmUnblacklist_title,
                    (channel.joinable() ? R.string.dialog_joinableChannel_blacklistedMember_confirmUnblacklist_message
                        : R.string.dialog_unjoinableChannel_blacklistedMember_confirmUnblacklist_message),
                    R.string.dialog_channel_blacklistedMember_confirmUnblacklist_okBtn,
                    chApi -> chApi.unblacklist(getApikey(), getSessionUserCode(), channelCode, user.code()),
                    ()-> {
                      // An unblacklisted user's row is removed rather than redrawn.
                      mAdapter.removeItem(position);
                      toast(R.string.toast_channel_blacklistedMember_unblacklisted, user.username());
                    }
                ).show();
                break;
              // Pending requests get two outcomes: the positive button accepts through acceptJoin,
              // and the negative button rejects through removeMember.
              case "pending":
                memberAlertDialogBuilder(user, position,
                    R.string.dialog_channel_pendingMember_acceptReject_title,
                    R.string.dialog_channel_pendingMember_acceptReject_message,
                    R.string.dialog_channel_pendingMember_acceptReject_okBtn,
                    chApi -> chApi.acceptJoin(getApikey(), getSessionUserCode(), channelCode, user.code()),
                    ()-> {
                      channelStatus.member("true");
                      mAdapter.rebindItem(position); // rebind as member
                      incrementTabItemsCount();
                      toast(R.string.toast_channel_pendingMember_accepted, user.username());
                    }
                ).setNegativeButton(R.string.dialog_channel_pendingMember_acceptReject_koBtn, (dialog, which) -> {
                  // The reject call is made here because the builder only wires apiConsumer to the
                  // positive button; on success the row is removed.
                  new AsyncVoidCall<>(this, mChannelApi,
                      chApi -> chApi.removeMember(getApikey(), getSessionUserCode(), channelCode, user.code()),
                      r -> {
                        mAdapter.removeItem(position);
                        toast(R.string.toast_channel_pendingMember_rejected, user.username());
                      },
                      new AbsLoggedInActivity.AuthExceptionConsumer(this, mAdapter, position));
                }).show();
                break;
              default:
                // no dialog applies, so the button is enabled again
                actionBtn.setEnabled(true);
                break;
            }
          }
        }),
        new UserBinding(R.layout.list_user_invited, new UserOnClickListener(getBaseActivity()){
          // Uninviting removes the invited user's row on success and leaves the tab count
          // unchanged.
          @Override protected void onAction(User user, int position) {
            new AsyncVoidCall<>(ChannelMembersFragment.this, mChannelApi,
                chApi -> chApi.removeMember(getApikey(), getSessionUserCode(), channelCode, user.code()),
                r -> {
                  mAdapter.removeItem(position);
                  toast(R.string.toast_channel_invitedUser_uninvited, user.username());
                },
                new AbsLoggedInActivity.AuthExceptionConsumer(ChannelMembersFragment.this, mAdapter, position));
          }
        }).showActions(UserBinding.Actions.CHANNEL__INVITED_USERS__UNINVITE).setStateSecondary(),
        new HeaderBinding(R.layout.list_header_channel_invited_more, (extra, view, payload, position, binding) ->
          getBaseActivity().launchChannelInvited((User) payload.object(), channelCode)
        )
    ){

      // Members counted toward the tab, summed across every page; clear resets it so a reload does
      // not add onto the old total.
      private int mFullMembersCount = 0;

      @Override public MarkNextBindingAdapter<ObjWrapper> clear() {
        mFullMembersCount = 0;
        return super.clear();
      }

      // Requests the next page from the given cursor; the return value of true is sent right away,
      // before any results arrive.
      @Override protected boolean onOverScroll(String cursor, int limit) {
        new AsyncCall<>(ChannelMembersFragment.this, mChannelApi,
            chApi -> chApi.getMembers(getApikey(), getSessionUserCode(), channelCode, cursor, limit),
            resultSet -> {
              // Each member is followed by its invited users, then by a Header holding the
              // member's user if more invited exist. Example: member A with invited B and C and
              // hasMoreInvited gives rows A, B, C, Header(A), and a tap on that header opens A's
              // full invited list.
              List<ObjWrapper> data = new ArrayList<>();
              for (ChannelApi.ChannelMember m : resultSet.results()){
                data.add(m);
                ChannelStatus channelStatus = m.channelStatus();
                // A member with no status is counted as a full member.
                if (channelStatus == null || isChannelActivityOwnerOrFullMember(channelStatus)) {
                  mFullMembersCount++;
                }
                Check.ifNotNullAccept(m.invited(), data::addAll);
                if (m.hasMoreInvited()){
                  data.add(new Header().object(m.user()));
                }
              }
              addAfter(data);

              unlockAndUpdate(resultSet);
            },
            new AbsLoggedInActivity.AuthExceptionConsumer(ChannelMembersFragment.this),
            ()-> mLoading.hide()
        );
        return true;
      }

      @Override protected void onComplete() {
        // Sends the total built up across all pages to the tab.
        updateTabItemsCount(mFullMembersCount);
      }
    };

    mAdapter.trigger();

    // INVITE and JOIN both rewire the same header button and show the header; NONE passes null to
    // setHeader, which hides it.
    mChannelJoinProvider.setListener(action -> {
      // Set to false only in the default branch, so the header shows just for INVITE and JOIN.
      boolean isFooter = true;
      switch (action) {
        case INVITE:
          ViewUtil.setOnClickListener(mHeaderActionBtn, v -> mChannelJoinProvider.triggerChannelInvite(channelCode))
              .setText(R.string.channel_inviteBtn);
          break;
        case JOIN:
          ViewUtil.setOnClickListener(mHeaderActionBtn, v -> mChannelJoinProvider.triggerChannelJoin(channelCode))
              .setText(R.string.channel_joinBtn);
          break;
        default:
          isFooter = false;
      }
      mAdapter.setHeader(isFooter ? mHeaderV : null);
    });
    // Runs after setListener so the provider's answer reaches the listener.
    mChannelJoinProvider.requestUpdate(channelCode);
  }

  /**
   * Returns the builder without showing it, so callers can replace buttons and must call show
   * themselves. The positive button runs apiConsumer asynchronously and calls successRunnable only
   * on success. Cancel and back-dismiss rebind the row, which restores the action button disabled
   * on click.
   */
  private AlertDialog.Builder memberAlertDialogBuilder(User user, int adapterPosition,
      int titleRes, int messageRes, int okButtonMessageRes, Util.Consumer<ChannelApi> apiConsumer, Runnable successRunnable) {

    return new AlertDialogBuilder(getActivity())
        .setTitle(titleRes)
        .setView(R.layout.dialog_abs_personimage, (dialog, view) -> {
          ViewUtil.setGlideBmp(R.id.image, view, user);
          ViewUtil.setStarredBoldText(R.id.text, view, messageRes, user.username());
        })
        .setPositiveButton(okButtonMessageRes, (dialog, which) ->
            new AsyncVoidCall<>(this, mChannelApi, apiConsumer,
                r -> successRunnable.run(),
                new AbsLoggedInActivity.AuthExceptionConsumer(this, mAdapter, adapterPosition))
        )
        .setNegativeButton(R.string.dialog_cancelBtn, (dialog, which) -> mAdapter.rebindItem(adapterPosition))
        .setOnCancelListener(dialog -> mAdapter.rebindItem(adapterPosition));
  }
}
