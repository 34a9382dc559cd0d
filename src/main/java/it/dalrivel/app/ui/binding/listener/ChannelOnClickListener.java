/*
 * Routes clicks on a channel row. The root opens the channel with the row image, and the action
 * button is disabled and passed to onAction, which is empty here for subclasses to override.
 */
package it.dalrivel.app.ui.binding.listener;

import android.view.View;

import com.quaneria.dalrivel.model.Channel;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.binding.ChannelBinding;

public class ChannelOnClickListener implements AbsBinding.OnClickListener<Channel> {
	protected final AbsBaseActivity mActivity;


	public ChannelOnClickListener(AbsBaseActivity activity) {
		mActivity = activity;
	}


	@Override
	public void onClick(View listView, View listItem, Channel item, int pos, int id) {
		switch (listItem.getId()) {
			case R.id.channel_root:
				mActivity.launchChannel(item, ChannelBinding.image(listItem));
				break;
			case R.id.channel_actionBtn:
				// Disabling first blocks repeated taps while the action runs; nothing in this
				// class enables the button again.
				ChannelBinding.actionBtn(listItem).setEnabled(false);
				onAction(item, pos);
				break;
		}
	}

	protected void onAction(Channel item, int pos) {}

}
