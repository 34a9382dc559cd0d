/*
 * Supplies the URLs the app talks to. API, image upload and key server addresses come from a host
 * that a stored preference can override, but only while debug logging is enabled. Share and
 * dashboard links always use the fixed web host. The host is re-read on every call, so a changed
 * preference affects the next URL built.
 */
package it.dalrivel.app;

import android.app.Application;

import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.dalrivel.model.UserOrChannel;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.io.Uris;

import it.dalrivel.app.util.PrefsHelper;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DalrivelEndpoints {

	private static final Logger LOG = LoggerFactory.getLogger(DalrivelEndpoints.class);

	private final Application mApplication;

	public static final String HOST_PROD = "https://api.streamhub.example";
	public static final String HOST_WEB = "https://www.streamhub.example";
	public static final String HOST_TEST = "http://203.0.113.10";

	public DalrivelEndpoints(Application application) {
		mApplication = application;

		// Shows which host is active whenever debug logging is on; any host other than HOST_PROD
		// is labelled TEST.
		if (LOG.isDebugEnabled()) {
			String host = host();
			DalrivelApplication.toast("Using " + (HOST_PROD.equals(host) ? "PROD" : "TEST") + " (" + host + ")");
		}
	}
	private String host() {
		return LOG.isDebugEnabled() ? Util.notEmptyElse(PrefsHelper.getDebugHost(mApplication), HOST_PROD) : HOST_PROD;
	}

	public String apiPrefix() {
		return host();
	}
	public String apiPath() {
		return "/api";
	}
	public String imagesUploadPrefix() {
		// Joins the API prefix, /api and /image, giving the host followed by /api/image.
		return Uris.URIS.pathJoin(apiPrefix(), apiPath(), "/image");
	}
	public String keyServerUrl() {
		return Uris.URIS.pathJoin(host(), "/key");
	}
	public String shareUrl(PlaylistView playlistView) {
		// For a playlist with code 42 this gives the web host joined with /playlist/42; track
		// links nest the track code under its release code.
		return Uris.URIS.pathJoin(HOST_WEB, String.format(Locale.getDefault(), "/playlist/%d", playlistView.code()));
	}
	public String shareUrl(ReleaseView releaseView) {
		return Uris.URIS.pathJoin(HOST_WEB, String.format(Locale.getDefault(), "/release/%d", releaseView.code()));
	}
	public String shareUrl(TrackView trackView) {
		return Uris.URIS.pathJoin(HOST_WEB, String.format(Locale.getDefault(), "/release/%d/%d", trackView.release().code(), trackView.code()));
	}
	public String shareUrl(UserOrChannel userOrChannel) {
		return Uris.URIS.pathJoin(HOST_WEB, String.format(
			Locale.getDefault(),
			(userOrChannel instanceof Channel) ? "/channel/%s" : "/profile/%s",
			userOrChannel.code()
		));
	}
	public String dashboardUrl() {
		return Uris.URIS.pathJoin(HOST_WEB, "/dashboard-app");
	}
}
