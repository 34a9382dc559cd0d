/*
 * Holds one drawer menu entry. The no-argument constructor makes a separator with icon -1, no type
 * and an empty title; the other makes an entry with an icon, a title and a type. mSeparator and
 * mIconResId are package-visible for the adapter.
 */
package it.dalrivel.app.ui.menu;

public class DrawerMenuItem {

	private Type mType;
	private String mTitle = "";
	final boolean mSeparator;
	final int mIconResId;

	public DrawerMenuItem() {
		mSeparator = true;
		mIconResId = -1;
	}

	public DrawerMenuItem(int iconResId, String title, Type type) {
		mSeparator = false;
		mIconResId = iconResId;
		mTitle = title;
		mType = type;
	}

	public enum Type {
		CHANNELS,
		CHARTS,
		EXIT,
		FAVORITES,
		HISTORY,
		HOME,
		LATEST,
		MY_PLAYLISTS,
		QUEUE,
		SETTINGS
	}

	public Type getType() {
		return mType;
	}

	@Override
	public String toString() {
		// ArrayAdapter shows this text as the entry label.
		return mTitle;
	}

}
