// Stand-in for nominanuda zen's com.nominanuda.zen.io.Uris: only the members this project calls.
package com.nominanuda.zen.io;

public class Uris {
	public static final Uris URIS = new Uris();

	/**
	 * Joins the parts with exactly one "/" at each join: ("http://h/", "/api", "x") gives
	 * "http://h/api/x".
	 */
	public String pathJoin(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			if (sb.length() == 0) {
				sb.append(p);
			} else {
				while (sb.length() > 0 && sb.charAt(sb.length() - 1) == '/') {
					sb.setLength(sb.length() - 1);
				}
				sb.append('/').append(p.replaceFirst("^/+", ""));
			}
		}
		return sb.toString();
	}

	/**
	 * The text after the last "/" of the url's path (query and fragment left out).
	 */
	public String getLastPathSegment(String url) {
		String path = url.replaceFirst("[?#].*$", "");
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
