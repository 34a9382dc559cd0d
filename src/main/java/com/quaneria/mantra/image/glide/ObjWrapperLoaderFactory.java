/*
 * Lets Glide load images for JSON-backed wrapper models: the loader reads a string property from
 * the wrapped JSONObject, rewrites it as a sized URL when MantraImage can parse it, and otherwise
 * hands the raw string to Glide. Resizing and format forcing follow the shared base class, as in
 * MantraImageLoaderFactory. The register overloads create one factory per wrapper class and
 * property and register it with Glide for that class.
 */
package com.quaneria.mantra.image.glide;

import android.content.Context;
import android.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.quaneria.mantra.image.MantraImage;
import com.quaneria.mantra.image.resizer.IResizer;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.io.InputStream;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class ObjWrapperLoaderFactory<WRAPPER extends ObjWrapper> extends AbsMantraLoaderFactory
		implements ModelLoaderFactory<WRAPPER, InputStream> {
	/**
	 * mImageProperty names the JSON key holding the image URL; a null mImageFormat keeps the URL's
	 * own format.
	 */
	private final String mImageProperty, mImageFormat;

	public ObjWrapperLoaderFactory(String property, @Nullable String imageFormat,
			@Nullable IResizer resizer) {
		super(resizer);
		mImageProperty = property;
		mImageFormat = imageFormat;
	}

	@Override
	public void teardown() {
	}

	@Override
	public ModelLoader<WRAPPER, InputStream> build(Context context, GenericLoaderFactory factories) {
		return new BaseGlideUrlLoader<WRAPPER>(context) {
			@Override
			protected String getUrl(WRAPPER model, int width, int height) {
				// A null model, or a property that is missing or JSON null, yields a null URL.
				if (model != null) {
					JSONObject json = model.unwrap();
					if (!json.isNull(mImageProperty)) {
						// optString turns a non-string value into its string form, so such a value
						// still reaches the parser.
						String mantraUrl = json.optString(mImageProperty);
						try {
							Pair<Integer, Integer> size = resize(width, height);
							return new MantraImage(mantraUrl).toUrl(size.first, size.second,
									mImageFormat);
						} catch (IllegalArgumentException e) {
							// not a mantra url: fall back to the raw value
						}
						// Reached only when the MantraImage constructor rejects the value, for
						// example one without "http" or without a slash.
						return mantraUrl;
					}
				}
				return null;
			}
		};
	}

	public static <WRAPPER extends ObjWrapper> AbsMantraLoaderFactory register(Glide glide,
			Class<WRAPPER> wrapperClass, String property, String format, IResizer resizer) {
		final Class<InputStream> dataClass = InputStream.class;
		final ModelLoaderFactory<WRAPPER, InputStream> factory = new ObjWrapperLoaderFactory<WRAPPER>(
				property, format, resizer);
		glide.register(wrapperClass, dataClass, factory);
		return (AbsMantraLoaderFactory) factory;
	}

	public static <WRAPPER extends ObjWrapper> AbsMantraLoaderFactory register(Glide glide,
			Class<WRAPPER> wrapperClass, String property, IResizer resizer) {
		return register(glide, wrapperClass, property, null, resizer);
	}

	public static <WRAPPER extends ObjWrapper> AbsMantraLoaderFactory register(Glide glide,
			Class<WRAPPER> wrapperClass, String property, String format) {
		return register(glide, wrapperClass, property, format, null);
	}

	public static <WRAPPER extends ObjWrapper> AbsMantraLoaderFactory register(Glide glide,
			Class<WRAPPER> wrapperClass, String property) {
		return register(glide, wrapperClass, property, null, null);
	}

}
