/*
 * Plugs MantraImage models into Glide: the loader it builds turns each model and Glide's target
 * size into a URL, passing the size through the resizer and forcing the configured format when one
 * is set. The register overloads create a factory, register it with Glide for MantraImage to
 * InputStream, and return it as its base type; the shorter overloads pass null for the format, the
 * resizer or both.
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

import java.io.InputStream;

import javax.annotation.Nullable;

public class MantraImageLoaderFactory extends AbsMantraLoaderFactory implements
		ModelLoaderFactory<MantraImage, InputStream> {
	/**
	 * Null keeps the format each image already carries.
	 */
	private final String mImageFormat;

	public MantraImageLoaderFactory(@Nullable String imageFormat, @Nullable IResizer resizer) {
		super(resizer);
		mImageFormat = imageFormat;
	}

	@Override
	public void teardown() {
	}

	@Override
	public ModelLoader<MantraImage, InputStream> build(Context context,
			GenericLoaderFactory factories) {
		return new BaseGlideUrlLoader<MantraImage>(context) {
			@Override
			protected String getUrl(MantraImage model, int width, int height) {
				// The resized pair, not Glide's raw size, becomes the URL size, and a non-positive
				// value drops that dimension from the URL.
				Pair<Integer, Integer> size = resize(width, height);
				return model.toUrl(size.first, size.second, mImageFormat);
			}
		};
	}

	public static AbsMantraLoaderFactory register(Glide glide, String mFormat, IResizer resizer) {
		final Class<MantraImage> modelClass = MantraImage.class;
		final Class<InputStream> dataClass = InputStream.class;
		final ModelLoaderFactory<MantraImage, InputStream> factory = new MantraImageLoaderFactory(
				mFormat, resizer);
		glide.register(modelClass, dataClass, factory);
		return (AbsMantraLoaderFactory) factory;
	}

	public static AbsMantraLoaderFactory register(Glide glide, IResizer resizer) {
		return register(glide, null, resizer);
	}

	public static AbsMantraLoaderFactory register(Glide glide, String mFormat) {
		return register(glide, mFormat, null);
	}

	public static AbsMantraLoaderFactory register(Glide glide) {
		return register(glide, null, null);
	}

}
