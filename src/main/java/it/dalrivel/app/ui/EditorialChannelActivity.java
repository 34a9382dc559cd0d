/*
 * Shows an editorial channel: a header with the channel's description and images, a follow button,
 * a posts tab, a playlists tab and a horizontal pager of the editorial's sibling channels.
 * reloadFromApis starts in one of two ways: a one-item placeholder pager fed by the launch
 * luggage, or a plain load by channel code. Both paths end in mChannelPageConsumer, which stores
 * the page and rebuilds the pager and the tabs. Swiping to another channel loads its page through
 * loadChannelPage into the same consumer, so the screen is rebuilt in place.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.ChannelPage;
import com.quaneria.dalrivel.model.ChannelStatus;
import com.quaneria.mantra.launch.Launcher;
import com.quaneria.mantra.launch.SimpleLuggage;
import com.quaneria.mantra.util.AsyncOp;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.fragment.AbsChannelFragment;
import it.dalrivel.app.ui.fragment.ChannelMusicFragment;
import it.dalrivel.app.ui.fragment.ChannelPostsFragment;
import it.dalrivel.app.ui.view.EditorialChannelsPager;

import java.util.List;

import javax.inject.Inject;

public class EditorialChannelActivity extends AbsSocialActivity
	implements AbsChannelFragment.IChannelFragmentHostActivity, ChannelMusicFragment.IEditorialProvider {
	/**
	 * Filled by EditorialChannelActivity_MembersInjector; every page fetch, follow and unfollow
	 * request goes through it.
	 */
	@Inject	ChannelApi mChannelApi;
	/**
	 * Bound by EditorialChannelActivity_ViewBinding and cleared on unbind; its adapter is swapped
	 * between the placeholder and the real channel list.
	 */
	@BindView	(R.id.channels_viewPager) EditorialChannelsPager mChannelsPager;
	@BindView	(R.id.description)	TextView 	mDescriptionTV;

	/**
	 * Last page given to mChannelPageConsumer; getChannel and getEditorial read it, so they have a
	 * page to return only after one has arrived.
	 */
	private ChannelPage mCurrentPage;

	/**
	 * Null until the user swipes to a channel other than the loaded one; reloadFromApis then
	 * prefers it over the code in the launch bundle.
	 */
	@Nullable private Integer mCurrentChannelCode;

	//==============================================================================================
	final private Util.Consumer<ChannelPage> mChannelPageConsumer = channelPage -> {
		// Runs for every delivered page, whichever path fetched it, and keeps it for the fragments
		// that call back through getChannel and getEditorial.
		mCurrentPage = channelPage;

		final Channel channel = channelPage.channel();

		setAppbarTitle(channel.title());
		renderChannelTitleAndBackground(channel);
		applyChannelStatus(channel, channel.channelStatus());

		final ChannelPage.Editorial editorial = channelPage.editorial();

		// Without an editorial the pager is left as it was, for example still showing the
		// placeholder item.
		if(editorial != null) {
			final ChannelsPagerAdapter adapter = new ChannelsPagerAdapter(editorial.channels());
			// Codes [10, 20, 30] with loaded channel 20 give position 1; a code absent from the
			// list gives 0.
			final int startPosition = adapter.channel2position(channel);

			// Each load adds a new listener bound to this page's adapter and channel, so older
			// listeners go first; a stale one would compare against the previous channel and start
			// a second load.
			mChannelsPager.clearOnPageChangeListeners();
			mChannelsPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				// Starts at the loaded position, so scroll events before any real swipe don't
				// re-render the header.
				int mCurrentPosition = startPosition;
				//------------------------------------------------------------------------------------------
				@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					// Rounding switches the header halfway through a swipe: position 2 with offset
					// 0.6 gives 3, and with offset 0.4 it gives 2.
					int targetPosition = Math.round(position + positionOffset);
					if(targetPosition != mCurrentPosition) {
						renderChannelTitleAndBackground(adapter.position2channel(mCurrentPosition = targetPosition));
					}
				}
				//------------------------------------------------------------------------------------------
				@Override public void onPageSelected(int position) {
					Channel targetChannel = adapter.position2channel(position);
					int targetChannelCode = targetChannel.code();
					// Compared with the channel of this load, not with mCurrentChannelCode, so
					// settling back on the loaded channel starts no request.
					if(targetChannelCode != channel.code()) {
						// Swiping stays off while the next page loads; the consumer turns it back
						// on when that page arrives.
						mChannelsPager.setEnabled(false);
						loadChannelPage(targetChannelCode);
						// Kept so that a later reloadFromApis without luggage reloads the
						// swiped-to channel.
						mCurrentChannelCode = targetChannelCode;
					}
				}
				//------------------------------------------------------------------------------------------
			});
			mChannelsPager.setEnabled(true);
			mChannelsPager.setAdapter(adapter);
			// The start position maps back to the loaded channel whenever it is in the list, so a
			// selection event here finds an equal code and loads nothing.
			mChannelsPager.setCurrentItem(startPosition);
		}

		// The tabs are cleared and rebuilt on each page, so their counts and channel code match
		// the page just loaded.
		clearTabsAndAddNumbered(
				new ChannelPostsFragment(),
				new Util.BB("it.dalrivel.app.ui.fragment.ChannelPostsFragment.ARG__CHANNEL_CODE", channel.code()).go(),
				R.string.channel_tab_posts, channelPage.numPosts()
		);

		addNumberedTab(
			new ChannelMusicFragment(),
			new Util.BB("it.dalrivel.app.ui.fragment.ChannelMusicFragment.ARG__CHANNEL_CODE", channel.code()).go(),
			R.string.channel_tab_playlists, channelPage.numPlaylists()
		);

		sealTabs();
	};


	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_editorial_channel);
		super.onCreate(savedInstanceState);
		enableBackNavigation();
	}

	//==============================================================================================
	@Override protected void reloadFromApis() {
		// With a Channel in the luggage, a one-item placeholder pager is shown and the page is
		// fetched. The result goes to the consumer once the transition, if any, ends. Without luggage,
		// the NullPointerException path loads by code instead: the last swiped-to code, else the
		// code stored in the bundle.
		final Launcher.Launch<Luggage> launch = retrieveLaunch(null);
		final Channel channelFromBundle;
		try {
			// The catch takes any NullPointerException raised in this block, not only the one for
			// missing luggage.
			Check.notNull(launch.luggage);
			channelFromBundle = launch.luggage.content();
			final AsyncOp<ChannelPage> asyncOp = new AsyncOp<>();
			// The placeholder gives a transition a view to land on; asyncOp links the fetch below,
			// which passes the page to obj, with instantiateItem, which passes
			// mChannelPageConsumer to op.
			mChannelsPager.setAdapter(new ChannelsPagerAdapter(launch, asyncOp));
			new AsyncCall<>(this,
				mChannelApi,
				$ -> $.getPage(
					getApikey(),
					getSessionUserCode(),
					channelFromBundle.code()
				),
				channelPage -> asyncOp.obj(channelPage),
				new AbsLoggedInActivity.AuthExceptionConsumer(this)
			);
			// The header is drawn from the luggage channel at once, before the page arrives.
			renderChannelTitleAndBackground(channelFromBundle);
		}
		catch(NullPointerException npe) {
			int code = Check.ifNull(mCurrentChannelCode, launch.bundle.getInt(Luggage.CHANNEL_CODE));
			loadChannelPage(code);
		}
	}

	//==============================================================================================
	private void loadChannelPage(int channelCode) {
		// The result goes straight to mChannelPageConsumer, with no placeholder or transition to
		// wait for; auth failures go to AuthExceptionConsumer.
		new AsyncCall<>(this,
			mChannelApi,
			$ -> $.getPage(
				getApikey(),
				getSessionUserCode(),
				channelCode
			),
			mChannelPageConsumer,
			new AbsLoggedInActivity.AuthExceptionConsumer(this)
		);
	}

	//==============================================================================================
	private void renderChannelTitleAndBackground(Channel channel) {
		// Called on page load and also mid-swipe, so the header follows the channel the pager is
		// approaching before that channel's page is fetched.
		ViewUtil.setText(mDescriptionTV ,channel.description());
		setHeaderSocialBackground(channel.image(), channel.cover());
	}

	/**
	 * Fixed answers for the base class: no private view, and never owner or full member, whatever
	 * the status.
	 */
	protected int getSocialPrivateUxInfo() { return 0; }
	protected int getSocialPrivateUxTitle() { return 0; }
	@Override public boolean hasPrivateUx() { return false; }
	@Override public boolean isOwnerOrFullMember(ChannelStatus _channelStatus) { return false; }


	//==============================================================================================
	private void applyChannelStatus(Channel channel, ChannelStatus cs) {
		// For a channel that can't be followed, m3ActionBtn is left unchanged.
		if(channel.followable()) {
			// following is a string: "muted" and "true" both count as followed and offer unfollow;
			// any other value, such as "false", offers follow.
			switch(cs.following()) {
				case "muted":
				case "true":
					m3ActionBtn
						.setStateSecondary(R.string.channel_unfollowBtn)
						.setOnClickListener($ -> {
							// Disabled while the request runs so repeat taps send nothing; the
							// last callback passed to AsyncCall enables it again.
							m3ActionBtn.setEnabled(false);
							// The returned status goes back through this method, which flips the
							// button state and replaces this listener.
							new AsyncCall<>(this,
								mChannelApi,
								$$ -> $$.unfollow(
									getApikey(),
									getSessionUserCode(),
									channel.code()
								),
								channelStatus -> applyChannelStatus(channel, channelStatus),
								new AbsLoggedInActivity.AuthExceptionConsumer(this),
								() -> m3ActionBtn.setEnabled(true)
							);
						})
					;
					break;

				default:
					m3ActionBtn
						.setStatePrimary(R.string.channel_followBtn)
						.setOnClickListener($ -> {
							m3ActionBtn.setEnabled(false);
							new AsyncCall<>(this,
								mChannelApi,
								$$ -> $$.follow(
									getApikey(),
									getSessionUserCode(),
									channel.code()
								),
								channelStatus -> applyChannelStatus(channel, channelStatus),
								new AbsLoggedInActivity.AuthExceptionConsumer(this),
								() -> m3ActionBtn.setEnabled(true)
							);
						})
					;
					break;
			}
		}
	}


	//==============================================================================================
	@Override public Channel getChannel() {
		// Reads the last page delivered to mChannelPageConsumer, which changes after each
		// swipe-driven load.
		return mCurrentPage.channel();
	}


	//==============================================================================================
	@Override public ChannelPage.Editorial getEditorial() {
		return mCurrentPage.editorial();
	}


	//==============================================================================================
	static class Luggage extends SimpleLuggage<EditorialChannelActivity, Channel> {
		/**
		 * Key of the channel code in the launch bundle; reloadFromApis reads it back when there is
		 * no luggage content.
		 */
		private static final String CHANNEL_CODE = "channelCode";
		//------------------------------------------------------------------------------------------
		private Luggage(Channel channel) { super(channel);
			// The code is stored next to the channel object, so a launch that comes back without
			// the object can still load by code.
			put(CHANNEL_CODE, channel.code());
			// Only channels of type "editorial" are accepted; any other type fails this check,
			// after the code has already been put.
			Check.illegalargument.assertTrue("editorial".equals(channel.channelType()));
		}
	}

	//==============================================================================================
	public static Luggage pack(Channel channel) {
		// Builds the luggage that callers pass when launching this screen.
		return new Luggage(channel);
	}

	//==============================================================================================
	// a workaround to use a fake adapter at load time
	private class ChannelsPagerAdapter extends PagerAdapter {
		private final List<Channel> 	mChannels; 		 // non null in page change scenario
		private final Launcher.Launch<Luggage> 	mLaunch;		 // non null in view2view transition scenario
		private final AsyncOp<ChannelPage> 	// non null in view2view transition scenario
						mAfterTransitionOnChannelPageLoadedAsyncOp;
		/**
		 * True for the placeholder built from the launch; getCount, position2channel and
		 * instantiateItem branch on it.
		 */
		private final boolean mIsTransitionTarget;
		//------------------------------------------------------------------------------------------
		private ChannelsPagerAdapter(List<Channel> channels) { // use a real channels list after load in page change scenario
			mChannels = channels;
			mLaunch	  = null;
			mAfterTransitionOnChannelPageLoadedAsyncOp = null;
			mIsTransitionTarget = false;
		}
		//------------------------------------------------------------------------------------------
		private ChannelsPagerAdapter(    										// use a single fake item during load in view2view transition scenario
				Launcher.Launch<Luggage> launch, AsyncOp<ChannelPage> afterTrnsitionChannelPageLoadedAsyncOp) {
			mChannels = null;
			mLaunch   = launch;
			mAfterTransitionOnChannelPageLoadedAsyncOp = afterTrnsitionChannelPageLoadedAsyncOp;
			mIsTransitionTarget = true;
		}
		//------------------------------------------------------------------------------------------
		@Override public Object instantiateItem(ViewGroup container, final int position) {
			Channel channel = position2channel(position);
			View view = inflateOnly(R.layout.activity_editorial_channel__channel, container);
			ImageView iv = ViewUtil.setGlideBmp(R.id.image, view, channel);
			ViewUtil.setText(R.id.title, view, channel.title());

			container.addView(view);
			// The consumer can replace this adapter, so it is handed to asyncOp only once the
			// placeholder view exists.
			if(mIsTransitionTarget && mLaunch.transition == null) {
				// Launched without a shared image: the real page is rendered when it arrives.
				mAfterTransitionOnChannelPageLoadedAsyncOp.op(mChannelPageConsumer);
			} else if(mIsTransitionTarget) {
				// With a transition, the consumer is attached only after the animation on iv ends,
				// because a new adapter would remove this view mid-animation.
				mLaunch.transition.transition(iv, () -> {
					// after transition
					mAfterTransitionOnChannelPageLoadedAsyncOp.op(mChannelPageConsumer);
				});
			} else {
				// set click listener
				ViewUtil.setOnClickListener(R.id.root, view, $ -> {
					// Tapping a visible neighbour selects it, which fires onPageSelected and loads
					// that channel.
					mChannelsPager.setCurrentItem(position);
				});
				// set the pivot once the view has been measured
				ViewUtil.observe(view, $ -> {
					// Integer halves: a 400-pixel view with a 200-pixel image gets a pivot of
					// (200, 100).
					view.setPivotX(view.getWidth() /2);
					view.setPivotY(iv.getWidth()  /2);
				});
			}
			return view;
		}
		//------------------------------------------------------------------------------------------
		@Override public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		//------------------------------------------------------------------------------------------
		@Override public int getCount() {
			// The placeholder always has exactly one item.
			return mIsTransitionTarget ? 1 : mChannels.size();
		}
		//------------------------------------------------------------------------------------------
		private Channel position2channel(int position) {
			// In placeholder mode, every position maps to the luggage channel.
			return mIsTransitionTarget ? mLaunch.luggage.content() : mChannels.get(position);
		}
		//------------------------------------------------------------------------------------------
		private int channel2position(Channel channel) {
			if(mChannels != null) {
				int code = channel.code();
				// Linear scan; if two entries share a code, the first one wins.
				for(int i = 0, ixum = mChannels.size(); i < ixum; i++) {
					if(code == mChannels.get(i).code()) {
						return i;
					}
				}
			}
			// Also the placeholder's answer, which matches its single item.
			return 0;
		}
		//------------------------------------------------------------------------------------------
		@Override public boolean isViewFromObject(View view, Object object) {
			// Each item's key object is its own view, as returned by instantiateItem.
			return view == object;
		}

	}
}
