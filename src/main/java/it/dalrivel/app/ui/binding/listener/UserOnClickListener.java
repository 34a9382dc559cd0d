/*
 * Routes clicks on a user row. The root opens the user with the row image. The action button that
 * UserBinding sets up is disabled before the empty onAction hook runs, and nothing here enables it
 * again.
 */
package it.dalrivel.app.ui.binding.listener;

import android.view.View;

import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.binding.UserBinding;

public class UserOnClickListener implements AbsBinding.OnClickListener<User> {
	protected final AbsBaseActivity mActivity;


	public UserOnClickListener(AbsBaseActivity activity) {
		mActivity = activity;
	}


	@Override
	public void onClick(View listView, View listItem, User item, int pos, int id) {
		switch (listItem.getId()) {
			case R.id.user_root:
				mActivity.launchUser(item, UserBinding.image(listItem));
				break;
			case R.id.user_actionBtn:
				UserBinding.actionBtn(listItem).setEnabled(false);
				onAction(item, pos);
				break;
		}
	}

	protected void onAction(User item, int pos) {}

}
