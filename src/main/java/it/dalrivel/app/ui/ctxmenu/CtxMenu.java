/*
 * Builds a popup menu on an anchor view and offers a plain-text share chooser. Subclasses call
 * trigger with their own click listener, and may override onMenuReady to change items before the
 * menu is shown.
 */
package it.dalrivel.app.ui.ctxmenu;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsBaseActivity;

public class CtxMenu
{
	/**
	 * Serves as the popup's context and as the activity that starts the share chooser.
	 */
	protected final AbsBaseActivity mActivity;

	public CtxMenu(final AbsBaseActivity activity)
	{
		mActivity = activity;
	}

	protected void trigger(final View anchor, final int menuRes, final PopupMenu.OnMenuItemClickListener listener)
	{
		final PopupMenu menu = new PopupMenu(mActivity, anchor);
		menu.getMenuInflater().inflate(menuRes, menu.getMenu());
		menu.setOnMenuItemClickListener(listener);
		// Runs after inflation and before show, so an override can hide or edit the inflated
		// items.
		onMenuReady(menu.getMenu());
		menu.show();
	}

	protected void onMenuReady(final Menu menu)
	{
	}

	protected void share(final String url, final String title)
	{
		// The subject extra carries the title and the text extra carries the url, so targets that
		// ignore subjects still get the link.
		final Intent intent = new Intent(Intent.ACTION_SEND)
			.setType("text/plain")
			.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
			.putExtra(Intent.EXTRA_SUBJECT, title)
			.putExtra(Intent.EXTRA_TEXT, url);

		// The chooser heading is the chooser_share string formatted with the same title.
		mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.chooser_share, title)));
	}

}
