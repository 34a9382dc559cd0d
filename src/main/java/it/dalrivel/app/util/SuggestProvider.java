/*
 * Answers the system search box's suggestion queries with a cursor of fixed columns. Each call
 * injects its dependencies on first use, then reads the session's key and user code. Without a key
 * it returns an empty cursor. Blank typed text lists up to ten past queries from the history API;
 * other text lists the search API's suggestions. Every row goes through one helper that picks the
 * icon by suggestion kind and puts the hint in the intent-data column.
 */
package it.dalrivel.app.util;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.quaneria.dalrivel.api.HistoryApi;
import com.quaneria.dalrivel.api.SearchApi;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Search suggestions for the searchable activities: the server's suggestions for the typed text,
 * the past queries when nothing is typed. Each row carries the query and the hint SearchActivity
 * reads as EXTRA_DATA_KEY.
 */
public class SuggestProvider extends ContentProvider {
	private static final Logger LOG = LoggerFactory.getLogger(SuggestProvider.class);

	/**
	 * Upper bound on the past queries listed when the typed text is blank.
	 */
	private static final int HISTORY_COUNT = 10;
	/**
	 * Column order matters: addRow fills each row positionally in exactly this order.
	 */
	private static final String[] COLUMNS = {
		BaseColumns._ID,
		SearchManager.SUGGEST_COLUMN_TEXT_1,
		SearchManager.SUGGEST_COLUMN_ICON_1,
		SearchManager.SUGGEST_COLUMN_QUERY,
		SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
	};

	@Inject SessionManager mSessionManager;
	@Inject HistoryApi mHistoryApi;
	@Inject SearchApi mSearchApi;

	/**
	 * Returning true without touching the injected fields keeps provider creation free of the
	 * component; query injects them instead.
	 */
	@Override
	public boolean onCreate() {
		// injected on the first query: the application is not created yet
		return true;
	}

	/**
	 * Called off the main thread, so the APIs are called synchronously.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Must run before any field is read; every query goes through it, and only the first one
		// actually injects.
		inject();
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		String apikey = mSessionManager.getApikey();
		// Signed out: the cursor has the columns but no rows, and no API is called.
		if (apikey == null) {
			return cursor;
		}
		String q = uri.getLastPathSegment();
		// With nothing typed, the last segment is the suggest path itself rather than text, so it
		// counts as blank.
		if (q == null || SearchManager.SUGGEST_URI_PATH_QUERY.equals(q)) {
			q = "";
		}
		// Blank after trimming selects history; for example "  jazz " becomes "jazz" and goes to
		// the server.
		q = q.trim();
		int issuer = mSessionManager.getUserCode();
		try {
			if (q.isEmpty()) {
				// Past queries carry no hint and are tagged with the history kind, which gives
				// them the history icon.
				for (String query : mHistoryApi.queryList(apikey, issuer, null, HISTORY_COUNT).results()) {
					addRow(cursor, query, null, SearchApi.QuerySuggestion.KIND__QUERY_HISTORY);
				}
			} else {
				for (SearchApi.QuerySuggestion suggestion : mSearchApi.suggest(apikey, issuer, q).results()) {
					addRow(cursor, suggestion.q(), suggestion.hint(), suggestion.kind());
				}
			}
		} catch (Exception e) {
			LOG.error("could not retrieve suggestions", e);
		}
		return cursor;
	}

	/**
	 * Synchronized so concurrent first queries inject once; a null session manager marks an
	 * uninjected instance.
	 */
	private synchronized void inject() {
		if (mSessionManager == null) {
			DalrivelApplication.getDalrivelComponent().inject(this);
		}
	}

	private static void addRow(MatrixCursor cursor, String q, String hint, String kind) {
		// Only the history kind gets the history icon; any other kind, including null, gets the
		// suggestion icon.
		int icon = SearchApi.QuerySuggestion.KIND__QUERY_HISTORY.equals(kind)
			? R.drawable.ic_search_history_dark
			: R.drawable.ic_search_suggest_dark;
		// The id is the current row count, so ids run 0, 1, 2...; the query fills both the text
		// and the query columns, and the icon is a resource id in string form.
		cursor.addRow(new Object[]{cursor.getCount(), q, String.valueOf(icon), q, hint});
	}

	@Override
	public String getType(Uri uri) {
		// Same MIME type for every URI, since the provider serves only suggestions.
		return SearchManager.SUGGEST_MIME_TYPE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The provider is read-only; all writes throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
