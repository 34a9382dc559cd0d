/*
 * Holds an image URL split into a base resource, an optional size and an optional format, and
 * rebuilds URLs from those parts with another size or format. The URL constructor parses with
 * URL_RE, and toUrl appends the size and format back as ".WxH.format".
 */
package com.quaneria.mantra.image;

import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MantraImage {
	private static final Logger LOG = LoggerFactory.getLogger(MantraImage.class);
	private static final Pattern URL_RE = Pattern.compile("(http.+\\/[^\\.]+)(\\.((\\d*)x(\\d*)\\.)?([a-z]+))?");

	public final String mResource;

	public final Integer mWidth, mHeight;
	public final String mFormat;

	public MantraImage(String resource, @Nullable Integer width, @Nullable Integer height,
			@Nullable String format) {
		// The resource must be non-null, since trim() is called on it.
		mResource = resource.trim();
		mWidth = width;
		mHeight = height;
		mFormat = format;
	}

	public MantraImage(String url, @Nullable String format) throws IllegalArgumentException {
		Check.illegalargument.assertNotNull(url);
		Matcher matcher = URL_RE.matcher(url.trim());
		if (matcher.matches() && Util.notEmpty(mResource = matcher.group(1))) {
			String widthMatch = matcher.group(4), heightMatch = matcher.group(5);
			// An empty or absent size group, as in "abc.x.png" or "abc.png", becomes 0.
			mWidth = Util.notEmpty(widthMatch) ? Integer.parseInt(widthMatch) : 0;
			mHeight = Util.notEmpty(heightMatch) ? Integer.parseInt(heightMatch) : 0;
			mFormat = Util.notEmptyElse(format, matcher.group(6));
		} else {
			throw new IllegalArgumentException();
		}
	}

	public MantraImage(String url) throws IllegalArgumentException {
		this(url, null);
	}

	public String toUrl(@Nullable Integer width, @Nullable Integer height,
			@Nullable String format) {
		String reqFormat = format == null ? mFormat : format;
		// With no format from either the argument or the field, the bare resource comes back and
		// any size is dropped.
		if (reqFormat == null) {
			return mResource;
		}
		StringBuilder sb = new StringBuilder(mResource).append(".");
		Integer reqWidth = Check.ifNull(Check.ifNull(width, mWidth), 0),
				reqHeight = Check.ifNull(Check.ifNull(height, mHeight), 0);
		// Zero or negative sizes are left out, so width 120 with height 0 gives "abc.120x.jpg".
		if (reqWidth > 0 || reqHeight > 0) {
			if (reqWidth > 0) {
				sb.append(reqWidth);
			}
			sb.append("x");
			if (reqHeight > 0) {
				sb.append(reqHeight);
			}
			sb.append(".");
		}
		String url = sb.append(reqFormat).toString();
		LOG.debug("mantra url {}", url);
		return url;
	}

	public String toUrl(@Nullable Integer width, @Nullable Integer height) {
		return toUrl(width, height, null);
	}

	public String toUrl() {
		return toUrl(null, null);

	}

}
