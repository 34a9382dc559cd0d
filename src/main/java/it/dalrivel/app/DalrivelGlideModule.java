/*
 * Configures Glide for the app: a fixed-size disk cache in Glide's photo cache directory, an
 * in-memory LRU cache sized from the heap, and full-colour decoding. It also registers loaders
 * that let model objects be passed straight to Glide.
 */
package it.dalrivel.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.image.glide.MantraImageLoaderFactory;
import com.quaneria.mantra.image.glide.ObjWrapperLoaderFactory;

import it.dalrivel.app.glide.PlaylistViewLoaderFactory;

public class DalrivelGlideModule implements GlideModule {

	private static final int MAX_HEAP_SIZE = (int)Runtime.getRuntime().maxMemory();

	/**
	 * A quarter of the maximum heap, e.g. 64 MiB when the VM allows 256 MiB.
	 */
	private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
	private static final int MAX_DISK_CACHE_SIZE = 64 * 1024 * 1024;

	@Override
	public void applyOptions(final Context context, GlideBuilder builder) {
		builder.setDiskCache(new DiskCache.Factory() {
			@Override
			public DiskCache build() {return DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(context), MAX_DISK_CACHE_SIZE);}
		});

		builder.setMemoryCache(new LruResourceCache(MAX_MEMORY_CACHE_SIZE));

		// ARGB_8888 costs four bytes per pixel, so this choice fills the memory cache faster than
		// a 16-bit format would.
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		MantraImageLoaderFactory.register(glide, "png");
		ObjWrapperLoaderFactory.register(glide, User.class, "image", "png");
		ObjWrapperLoaderFactory.register(glide, Channel.class, "image", "png");
		ObjWrapperLoaderFactory.register(glide, TrackView.class, "image", "png");
		ObjWrapperLoaderFactory.register(glide, ReleaseView.class, "image", "png");
		// Playlists use their own factory, which takes the ph_playlist drawable instead of the
		// image and png arguments the other model types share.
		PlaylistViewLoaderFactory.register(glide, R.drawable.ph_playlist, "png");
	}
}
