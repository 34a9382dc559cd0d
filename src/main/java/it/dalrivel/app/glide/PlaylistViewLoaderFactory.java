/*
 * Supplies Glide with an InputStream image for each PlaylistView model. When the playlist has its
 * own image URL, a sized URL is built with MantraImage and the stock GlideUrl loader fetches it.
 * Otherwise a custom fetcher draws up to three cover images over a scaled background resource and
 * encodes the result, or streams the raw background when there are no covers. Each built loader
 * reads the background's full dimensions once with a bounds-only decode. Cover bitmaps are fetched
 * synchronously through Glide FutureTargets, which the fetcher keeps so that cancel and cleanup
 * can clear them.
 */
package it.dalrivel.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.request.FutureTarget;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.mantra.image.MantraImage;
import com.quaneria.mantra.image.glide.AbsMantraLoaderFactory;
import com.quaneria.mantra.image.resizer.IResizer;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Str;
import com.nominanuda.zen.common.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaylistViewLoaderFactory extends AbsMantraLoaderFactory
        implements ModelLoaderFactory<PlaylistView, InputStream> {
    
    private static final Logger LOG = LoggerFactory.getLogger(PlaylistViewLoaderFactory.class);
    
    /**
     * Drawable resource that serves as the backdrop bitmap, and also as the whole answer, streamed
     * unchanged, when a playlist has no covers.
     */
    private final int mBackgroundResId;
    /**
     * May be null; it is passed to MantraImage.toUrl for every requested URL and also picks the
     * encoder in bitmap2ostream.
     */
    private final String mImageFormat;

    public PlaylistViewLoaderFactory(
            int backgroundResId,
            @Nullable String imageFormat,
            @Nullable IResizer resizer) {
        super(resizer);
        mBackgroundResId = backgroundResId;
        mImageFormat = imageFormat;
    }

    @Override
    public ModelLoader<PlaylistView, InputStream> build(Context context, GenericLoaderFactory factory) {
        // A new loader is built on each build call and captures the given context for resource
        // access and Glide requests.
        return new StreamModelLoader<PlaylistView>() {

            private final ModelLoader<GlideUrl, InputStream> mSimpleLoader;
            private final int mBackgroundW;
            private final int mBackgroundH;

            {
                // Used only when the playlist has an image URL, so that case goes through Glide's
                // normal URL fetching.
                mSimpleLoader = Glide.buildModelLoader(GlideUrl.class, InputStream.class, context);
                // With inJustDecodeBounds set, decodeResource reads only the size and allocates no
                // pixels, so mBackgroundW and mBackgroundH hold the resource's full dimensions.
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), mBackgroundResId, o);
                mBackgroundW = o.outWidth;
                mBackgroundH = o.outHeight;
            }

            // Example: a 1000x800 background requested at 200x150 goes 2 (500x400), then 4
            // (250x200), then 8, where 125 is not above 200, so the loop stops and decodes at 8,
            // about 125x100. Because the count starts at 2, the decode is at least halved even
            // when the background is already small.
            private Bitmap loadBackgroundAsBitmap(int width, int height) {
                // double the sample size while the subsampled background still exceeds the requested size
                int inSampleSize = 2;
                while (true) {
                    if (mBackgroundW / inSampleSize > width && mBackgroundH / inSampleSize > height) {
                        inSampleSize *= 2;
                    } else {
                        break;
                    }
                }
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = inSampleSize;
                // A Canvas can draw only on a mutable bitmap, and createScaledBitmap may hand back
                // the source itself when no scaling is needed, so the decode asks for a mutable
                // one.
                o.inMutable = true;
                return BitmapFactory.decodeResource(context.getResources(), mBackgroundResId, o);
            }

            // Returns the resource's bytes as they are, with no decode or re-encode, for the case
            // with nothing to draw on top.
            private InputStream loadBackgroundAsStream() {
                return context.getResources().openRawResource(mBackgroundResId);
            }

            @Override
            public DataFetcher<InputStream> getResourceFetcher(PlaylistView model, int width, int height) {
                final String imgUrl = model.image();
                // The size put into the server URLs comes from the inherited resize, while Glide's
                // own width and height still go to the delegate fetcher.
                final Pair<Integer, Integer> size = resize(width, height);
                // A null or empty image falls through to the composite built from the covers.
                if (Util.notEmpty(imgUrl)) {
                    String mantraUrl = new MantraImage(imgUrl)
                            .toUrl(size.first, size.second, mImageFormat);
                    return mSimpleLoader.getResourceFetcher(new GlideUrl(mantraUrl), width, height);
                } else {
                    return new DataFetcher<InputStream>() {
                        private final List<String> mMantraUrls = new ArrayList<>();
                        private FutureTarget<Bitmap> mCurrentTarget;
                        private final List<FutureTarget<Bitmap>> mDoneTargets = new ArrayList<>();

                        {
                            // A null covers list leaves mMantraUrls empty, so loadData streams the
                            // plain background. Each cover URL is requested square at size.second,
                            // because every cover is drawn as a square tile.
                            Check.ifNotNullAccept(model.covers(), mantraUrls -> {
                                for (String s : mantraUrls) {
                                    mMantraUrls.add(
                                            new MantraImage(s)
                                                    .toUrl(size.second, size.second, mImageFormat));
                                }
                            });
                        }

                        @Override
                        public InputStream loadData(Priority priority) throws Exception {
                            // Shadows the outer size pair; here it is the number of cover URLs.
                            int size = mMantraUrls.size();
                            if (size > 0) {
                                Bitmap src = loadBackgroundAsBitmap(width, height);
                                //resize background to expected wxh
                                Bitmap result = Bitmap.createScaledBitmap(src, width, height, false);
                                Canvas canvas = new Canvas(result);
                                // Tiles are drawn third, second, first, so each later one overlaps
                                // the earlier and the first cover ends on top at the left edge.
                                // Example at 400x100: the third goes at x=300, the second at
                                // (400-100)/2=150 and the first at 0. Covers past the third are
                                // fetched into URLs but never drawn.
                                if (size > 2) {
                                    canvas.drawBitmap(load(mMantraUrls.get(2), height, priority), width - height, 0, null);
                                }
                                if (size > 1) {
                                    canvas.drawBitmap(load(mMantraUrls.get(1), height, priority), (width - height) / 2, 0, null);
                                }
                                canvas.drawBitmap(load(mMantraUrls.get(0), height, priority), 0, 0, null);
                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                // A null format is written as png. Formats other than png, jpeg
                                // and jpg produce no stream, and loadData then returns null.
                                if (bitmap2ostream(result, os)) {
                                    return new ByteArrayInputStream(os.toByteArray());
                                }
                                return null;
                            } else {
                                return loadBackgroundAsStream();
                            }
                        }

                        // Blocks the fetching thread until Glide delivers a size-by-size bitmap or
                        // get throws.
                        private Bitmap load(String mantraUrl, int size, Priority priority) throws Exception {
                            try {
                                // The target is stored before the blocking get so that cancel,
                                // called while get waits, can clear the request in flight.
                                mCurrentTarget = Glide.with(context)
                                        .load(mantraUrl).asBitmap()
                                        .priority(priority)
                                        .into(size, size);
                                return mCurrentTarget.get();
                            } finally {
                                // Reset even when get throws; the finished target is kept so that
                                // cleanup can release it.
                                if (mCurrentTarget != null) {
                                    mDoneTargets.add(mCurrentTarget);
                                }
                                mCurrentTarget = null;
                            }
                        }

                        // PNG is lossless, so its quality value of 0 is ignored by compress; JPEG
                        // is written at quality 80.
                        private boolean bitmap2ostream(Bitmap result, OutputStream os) {
                            switch (mImageFormat == null ? "png" : mImageFormat) {
                                case "png": {
                                    result.compress(Bitmap.CompressFormat.PNG, 0, os);
                                    return true;
                                }
                                case "jpeg":
                                case "jpg": {
                                    result.compress(Bitmap.CompressFormat.JPEG, 80, os);
                                    return true;
                                }
                                default: {
                                    return false;
                                }
                            }
                        }

                        @Override
                        public void cleanup() {
                            // Clears the target in flight, if any, and every finished one;
                            // emptying the list means a second cleanup clears nothing twice.
                            Check.ifNotNullAccept(mCurrentTarget, FutureTarget::clear);
                            for (FutureTarget<Bitmap> t : mDoneTargets) {
                                t.clear();
                            }
                            mDoneTargets.clear();
                        }

                        @Override
                        public String getId() {
                            // Glide uses this id to key the fetched data, so two playlists with
                            // the same covers in the same order share one composite.
                            return Str.STR.join(";", mMantraUrls);
                        }

                        @Override
                        public void cancel() {
                            // Only the request in flight is cleared here; finished targets wait
                            // for cleanup.
                            Check.ifNotNullAccept(mCurrentTarget, FutureTarget::clear);
                        }
                    };
                }
            }
        };
    }

    /**
     * The factory holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void teardown() {
    }

    /**
     * Builds a factory and registers it with Glide as the loader from PlaylistView to InputStream;
     * the factory is returned to the caller.
     */
    public static PlaylistViewLoaderFactory register(Glide glide, int backgroundResId,
                                          @Nullable String imageFormat,
                                          @Nullable IResizer resizer) {
        PlaylistViewLoaderFactory factory = new PlaylistViewLoaderFactory(backgroundResId, imageFormat, resizer);
        glide.register(PlaylistView.class, InputStream.class, factory);
        return factory;
    }

    /**
     * Same as the full form with no resizer.
     */
    public static PlaylistViewLoaderFactory register(Glide glide,
                                                     int backgroundResId,
                                                     String imageFormat) {
        return register(glide, backgroundResId, imageFormat, null);
    }

    /**
     * Same as the full form with no image format and no resizer, so composites are encoded as PNG.
     */
    public static PlaylistViewLoaderFactory register(Glide glide, int backgroundResId) {
        return register(glide, backgroundResId, null, null);
    }
}
