/*
 * Shows a person's page, built either from an artist or from a user, passed in as a Luggage by one
 * of the static pack methods. reloadFromApis reads that Luggage, or the codes saved in its Bundle
 * if it was lost, and for artists also fetches the artist page to find the linked user.
 * retrieveProfile then loads the profile, keeps it in mUser, renders it and adds the posts and
 * playlists tabs. applyFollowStatus sets up the follow button for the current relationship, and
 * every follow or unfollow call feeds its result back into it. The edit-profile callbacks copy the
 * session user out and send changes back through ProfileApi.
 */
package it.dalrivel.app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ArtistApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.ArtistView;
import com.quaneria.dalrivel.model.FollowStatus;
import com.quaneria.dalrivel.model.Reference;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.launch.LaunchTransition;
import com.quaneria.mantra.launch.Launcher;
import com.quaneria.mantra.launch.SimpleLuggage;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.DelayedAsyncCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.dialog.EditProfileDialog;
import it.dalrivel.app.ui.fragment.AbsPersonFragment;
import it.dalrivel.app.ui.fragment.ArtistReleasesFragment;
import it.dalrivel.app.ui.fragment.PersonPlaylistsFragment;
import it.dalrivel.app.ui.fragment.PersonPostsFragment;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonActivity extends AbsSocialActivity
	implements AbsPersonFragment.IPersonFragmentHostActivity, EditProfileDialog.IEditingProvider {

	private static final Logger LOG = LoggerFactory.getLogger(PersonActivity.class);

	@Inject ArtistApi mArtistApi;
	@Inject ProfileApi mProfileApi;
	@Inject SessionManager mSessionManager;

	@BindView(R.id.image) ImageView mImageIV;
	@BindView(R.id.followers) View mFollowersV;
	@BindView(R.id.followers_count) TextView mFollowersCountTV;
	@BindView(R.id.followers_label) TextView mFollowersLabelTV;
	@BindView(R.id.followings) View mFollowingsV;
	@BindView(R.id.followings_count) TextView mFollowingsCountTV;
	@BindView(R.id.followings_label) TextView mFollowingsLabelTV;
	@BindView(R.id.title) ViewGroup mTitleVG;
	@BindView(R.id.title_text) TextView mTitleTV;
	@BindView(R.id.title_icon) ImageView mTitleIV;
	@BindView(R.id.description) TextView mDescriptionTV;

	/**
	 * Null until the first profile response arrives in retrieveProfile; getUser_2 fails before
	 * then.
	 */
	@Nullable private User mUser = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that the content view already exists when the
		// superclass's onCreate runs.
		setContentView(R.layout.activity_person);
		super.onCreate(savedInstanceState);
		enableBackNavigation();
	}

	@Override
	protected void reloadFromApis() {
		// Nothing is requested until apply gets an artist code. When the page has a linked user,
		// that profile is loaded with loadArtistTabs false, because the caller has already added
		// the artist tabs.
		final DelayedAsyncCall mCallArtist = new DelayedAsyncCall<>(this, mArtistApi,
			(api, artistCode) -> api.getPage(getApikey(), getSessionUserCode(), artistCode), page -> {
			final User user = page.user();
			if (user != null) {
				expandHeader(false, true);
				retrieveProfile(user.code(), false);
			}
		}, new AuthExceptionConsumer(this));
		clearTabs();
		try {
			// The bitmap callback shows an image handed over with the Luggage, and the second one
			// loads the image of the Luggage's user.
			final Luggage luggage = retrieveLuggage(null,
				(Bitmap bmp) -> ViewUtil.setBmp(mImageIV, bmp),
				(Luggage l) -> ViewUtil.setGlideBmp(mImageIV, l.content()));
			final User user = luggage.content();
			final ArtistView artistView = luggage.mArtist;
			// Artist Luggage is checked first; it carries a null user, so the user branch only
			// runs for user or reference Luggage.
			if (artistView != null) {
				collapseHeader(true, false);
				setAppbarTitle(artistView.title());
				addArtistTabs(artistView.code());
				mCallArtist.apply(artistView.code());
			} else if (user != null) {
				// A full User renders at once, before the profile arrives, and its artist tabs
				// come from the profile response.
				renderUser(user);
				retrieveProfile(user.code(), true);
			}
		} catch (Launcher.LuggageLostException e) {
			// The Bundle holds only the codes and the title that the Luggage constructors stored.
			// getInt gives 0 for a missing key, so the checks below choose the branch: artistCode
			// 0 and userCode 12 loads profile 12.
			final Bundle ser = e.bundle();
			final int userCode = ser.getInt(USER_CODE);
			final int artistCode = ser.getInt(ARTIST_CODE);
			if (artistCode > 0) {
				collapseHeader(true, false);
				setAppbarTitle(ser.getString(ARTIST_TITLE));
				addArtistTabs(artistCode);
				mCallArtist.apply(artistCode);
			} else if (userCode > 0) {
				retrieveProfile(userCode, true);
			}
		}
	}

	private void retrieveProfile(int userCode, boolean loadArtistTabs) {
		// These labels are set only when viewing the session user's own profile.
		if (isSessionUser(userCode)) {
			mFollowersLabelTV.setText(R.string.profile_followers);
			mFollowingsLabelTV.setText(R.string.profile_followings);
		}
		new AsyncCall<>(this, mProfileApi,
			(api) -> api.get(getApikey(), getSessionUserCode(), userCode), profile -> {
			// The tabs are added in a fixed order: artist releases (when the profile has an artist
			// code and loadArtistTabs is set), posts, then playlists. sealTabs comes last, after
			// every tab is in place.
			mUser = profile.user();
			renderUser(mUser);
			applyFollowStatus(mUser, profile.numFollowings());

			if (loadArtistTabs) {
				addArtistTabs(profile.artistCode());
			}
			addNumberedTab(new PersonPostsFragment(),
				new Util.BB("it.dalrivel.app.ui.fragment.PersonPostsFragment.ARG__USER_CODE", mUser.code()).go(),
				R.string.person_tab_posts, profile.numPosts());
			addNumberedTab(new PersonPlaylistsFragment(),
				new Util.BB("it.dalrivel.app.ui.fragment.PersonPlaylistsFragment.ARG__USER_CODE", mUser.code()).go(),
				R.string.person_tab_playlists, profile.numPlaylists());
			sealTabs();
		}, new AuthExceptionConsumer(this));
	}

	/**
	 * The title row is shown only for a non-blank title. For the session user it is always shown,
	 * so that the public or private icon stays visible.
	 */
	private void renderUser(User user) {
		setAppbarTitle(user.username());
		if (LaunchTransition.notTransitioning(mImageIV)) {
			ViewUtil.setGlideBmp(mImageIV, user);
		}
		final String title = user.title();
		ViewUtil.setVisibility(mTitleVG, Util.notBlank(title));
		ViewUtil.setText(ViewUtil.setVisibility(mTitleTV, false), title);
		ViewUtil.setText(mDescriptionTV, user.description());
		if (isSessionUser(user)) {
			ViewUtil.setVisibility(mTitleVG, true);
			ViewUtil.setBmp(mTitleIV, user.pub() ? R.drawable.ic_profile_public : R.drawable.ic_profile_private);
		}
		setHeaderSocialBackground(user.image(), user.cover());
	}

	private void applyFollowStatus(User user, int numUserFollowings) {
		final FollowStatus status = user.followStatus();
		mFollowersCountTV.setText(String.valueOf(user.numFollowers()));
		// When the viewed person follows the session user, the formatted string gets the count
		// minus one; for example, 10 followings shows as 9.
		mFollowingsCountTV.setText("true".equals(status.follower())
			? getString(R.string.person_followingsCountAndMe, numUserFollowings - 1)
			: String.valueOf(numUserFollowings));

		// Each case is a value of the following status. "same" is the session user's own profile,
		// "true" and "muted" allow unfollowing, "pending" allows cancelling the request, and
		// "false" allows following. Any other value leaves the button as it was, but sharing is
		// still enabled below.
		switch (status.following()) {
			case "same":
				enablePrivateUx(false);
				enableFollowLists(user, true);
				m3ActionBtn.setStateSecondary(R.string.profile_editBtn)
					.setOnClickListener(v -> show(new EditProfileDialog(), true));
				break;
			case "true":
			case "muted":
				enablePrivateUx(false);
				enableFollowLists(user, true);
				m3ActionBtn.setStateSecondary(R.string.person_unfollowBtn)
					.setOnClickListener(v -> {
						if (user.pub()) {
							unfollowUser(user, numUserFollowings, false);
						} else {
							// Unfollowing a private profile asks for confirmation first, and the
							// toast is shown only on this path.
							new AlertDialogBuilder(this)
								.setTitle(R.string.dialog_profile_privateFollowing_confirmRemove_title)
								.setView(R.layout.dialog_abs_personimage, (dialog, view) -> {
									ViewUtil.setGlideBmp(R.id.image, view, user);
									ViewUtil.setStarredBoldText(R.id.text, view,
										R.string.dialog_profile_privateFollowing_confirmRemove_message,
										user.username());
								})
								.setPositiveButton(R.string.dialog_profile_privateFollowing_confirmRemove_okBtn,
									(dialog, which) -> unfollowUser(user, numUserFollowings, true))
								.setNegativeButton(R.string.dialog_cancelBtn, null)
								.show();
						}
					});
				break;
			case "pending":
				// The private notice is shown only when the profile is not public, in both the
				// pending and the not-following cases.
				enablePrivateUx(!user.pub());
				enableFollowLists(user, false);
				m3ActionBtn.setStateWaiting(R.string.person_pendingBtn)
					.setOnClickListener(v -> {
						// The button stays disabled while the call runs; the last callback
						// re-enables it. The cancel goes through unfollow and keeps the follower
						// count as it is, since a pending request was never counted.
						m3ActionBtn.setEnabled(false);
						new AsyncCall<>(this, mProfileApi,
							(api) -> api.unfollow(getApikey(), getSessionUserCode(), user.code()),
							(updatedStatus) -> applyFollowStatus(user.followStatus(updatedStatus), numUserFollowings),
							new AuthExceptionConsumer(this),
							() -> m3ActionBtn.setEnabled(true));
					});
				break;
			case "false":
				enablePrivateUx(!user.pub());
				// The lists of a non-followed person can be opened only when the profile is
				// public.
				enableFollowLists(user, user.pub());
				m3ActionBtn.setStatePrimary(R.string.person_followBtn)
					.setOnClickListener(v -> {
						m3ActionBtn.setEnabled(false);
						new AsyncCall<>(this, mProfileApi,
							(api) -> api.follow(getApikey(), getSessionUserCode(), user.code()),
							(updatedStatus) -> {
								// The follower count is updated locally instead of refetching the
								// profile; a pending request is not counted. numUserFollowings is passed
								// on unchanged.
								user.numFollowers(user.numFollowers() + ("true".equals(updatedStatus.following()) ? 1 : 0));
								applyFollowStatus(user.followStatus(updatedStatus), numUserFollowings);
							},
							new AuthExceptionConsumer(this),
							() -> m3ActionBtn.setEnabled(true));
					});
				break;
		}
		enableSharing(user, getString(R.string.share_personTitle, user.username()));
	}

	private void enableFollowLists(User user, boolean enable) {
		mFollowersV.setEnabled(false);
		mFollowingsV.setEnabled(false);
		// Passing null removes any listener left from an earlier follow status.
		ViewUtil.setOnClickListener(mFollowersV, enable ? (v) -> launchPersonFollowers(user) : null);
		ViewUtil.setOnClickListener(mFollowingsV, enable ? (v) -> launchPersonFollowings(user) : null);
	}

	private void unfollowUser(User user, int numUserFollowings, boolean showToast) {
		m3ActionBtn.setEnabled(false);
		new AsyncCall<>(this, mProfileApi,
			(api) -> api.unfollow(getApikey(), getSessionUserCode(), user.code()),
			(updatedStatus) -> {
				// The count is lowered by one on every successful unfollow, with no check of the
				// returned status.
				user.numFollowers(user.numFollowers() - 1);
				applyFollowStatus(user.followStatus(updatedStatus), numUserFollowings);
				if (showToast) {
					toast(R.string.toast_profile_privateFollowing_removed, user.username());
				}
			},
			new AuthExceptionConsumer(this),
			() -> m3ActionBtn.setEnabled(true));
	}

	private void addArtistTabs(@Nullable Integer artistCode) {
		if (artistCode != null) {
			addTab(new ArtistReleasesFragment(),
				new Util.BB("it.dalrivel.app.ui.fragment.ArtistReleasesFragment.ARG__ARTIST_CODE", artistCode).go(),
				R.string.person_tab_releases);
		}
	}

	// -------------------- HOST ACTIVITY IMPL --------------------

	@Override
	public User getUser_2() {
		// Throws IllegalStateException until retrieveProfile has stored a user.
		return Check.illegalstate.assertNotNull(mUser, "user not yet initialized");
	}

	// ------------------------------ EDIT PROFILE -----------------------------------

	@Override
	public User getModifiableUser() {
		// Only the editable fields are copied into a new wrapped User, so the dialog's changes do
		// not touch the session user held by SessionManager.
		final User sessionUser = getSessionUser();
		return Wrap.WF.wrap(User.class)
			.username(sessionUser.username())
			.title(sessionUser.title())
			.description(sessionUser.description())
			.image(sessionUser.image())
			.cover(sessionUser.cover())
			.pub(sessionUser.pub());
	}

	@Override
	public void saveModifiedUser(User modifiedUser) {
		// The username is not part of the update. On success the stored session user, the drawer
		// header and this page are all refreshed from the returned profile.
		new AsyncCall<>(this, mProfileApi,
			(api) -> api.update(getApikey(), getSessionUserCode(), Wrap.WF.wrap(ProfileApi.ProfileUpdate.class)
				.title(modifiedUser.title())
				.description(modifiedUser.description())
				.image(modifiedUser.image())
				.cover(modifiedUser.cover())
				.pub(modifiedUser.pub())),
			(profile) -> {
				final User updatedUser = profile.user();
				mSessionManager.updateUser(updatedUser);
				refreshDrawerMenuProfile();
				renderUser(updatedUser);
				applyFollowStatus(updatedUser, profile.numFollowings());
				toast(R.string.toast_profile_updated);
			},
			new AuthExceptionConsumer(this));
	}

	// -------------------- LUGGAGE --------------------

	private static final String USER_CODE = "userCode", ARTIST_CODE = "artistCode", ARTIST_TITLE = "artistTitle";

	/**
	 * Artist Luggage carries no User; its code and title go into the Bundle so that they survive a
	 * lost Luggage.
	 */
	public static Luggage pack(ArtistView artistView) { return new Luggage(artistView); }

	public static Luggage pack(User user) { return new Luggage(user); }

	/**
	 * A Reference gives only a code, so nothing can be drawn until the profile is loaded.
	 */
	public static Luggage pack(Reference user) { return new Luggage(user); }

	static class Luggage extends SimpleLuggage<PersonActivity, User> {

		/**
		 * Set only by the artist constructor, and null for the other two. reloadFromApis uses it
		 * to choose the artist path.
		 */
		private final ArtistView mArtist;

		private Luggage(ArtistView artist) {
			super(null);
			put(ARTIST_CODE, (mArtist = artist).code());
			put(ARTIST_TITLE, artist.title());
		}

		private Luggage(User user) {
			super(user);
			mArtist = null;
			put(USER_CODE, user.code());
		}

		private Luggage(Reference user) {
			super(null);
			mArtist = null;
			put(USER_CODE, user.code());
		}
	}

	@Override
	protected int getSocialPrivateUxInfo() { return R.string.person_privateUx_info; }
	@Override
	protected int getSocialPrivateUxTitle() { return R.string.person_privateUx_title; }
}
