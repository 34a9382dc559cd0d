/*
 * Paints a bitmap background scaled to cover the whole bar, optionally darkened with a shadow
 * color, under an app bar that can be locked so it neither drags nor reacts to nested scrolls.
 * setBackground and setBackgroundShading only store state and invalidate, and onDraw does the
 * scaling and painting. A child CollapsingToolbarLayoutWithAlphaListener feeds its alpha in, and
 * the background paints take 255 minus that value. setExpandedAndLock expands or collapses at once
 * but writes the lock into the default LockedBehavior only from a ViewUtil.observe callback.
 */
package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayoutWithAlphaListener;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quaneria.mantra.util.ViewUtil;

import it.dalrivel.app.R;

/**
 * An app bar with a background and a lock onto collapsing behavior.
 * A hardware layer is applied automatically.
 */
@CoordinatorLayout.DefaultBehavior(DalrivelAppBarLayout.LockedBehavior.class)
public class DalrivelAppBarLayout extends AppBarLayout {

    private final Matrix mBgScaleMatrix = new Matrix();
    private final Paint mBgDarkenPaint = new Paint();
    private final Paint mBgNullPaint = new Paint();
    /**
     * This is the shadow color's alpha as loaded. It caps the darken paint's alpha when the alpha
     * listener lowers it, so shading never exceeds the color's own strength.
     */
    private final int mBgDarkenPaintAlpha;

    private boolean mWithBgShading;
    private Bitmap mBgBitmap;

    public DalrivelAppBarLayout(Context context) {
        super(context);
        mBgDarkenPaint.setColor(ContextCompat.getColor(getContext(), R.color.socialHeaderShadow));
        mBgDarkenPaintAlpha = mBgDarkenPaint.getAlpha();
        setLayerType(LAYER_TYPE_HARDWARE, null);
        mWithBgShading = false;
        mBgBitmap = null;
    }

    public DalrivelAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgDarkenPaint.setColor(ContextCompat.getColor(getContext(), R.color.socialHeaderShadow));
        mBgDarkenPaintAlpha = mBgDarkenPaint.getAlpha();
        setLayerType(LAYER_TYPE_HARDWARE, null);
        mWithBgShading = false;
        mBgBitmap = null;
    }

    /**
     * Replaces the image and the shading flag together. A null bitmap leaves only the plain shade,
     * and only when shading is true.
     */
    public void setBackground(@Nullable Bitmap bitmap, boolean shading) {
        mWithBgShading = shading;
        mBgBitmap = bitmap;
        invalidate();
    }

    public void setBackgroundShading(boolean shading) {
        mWithBgShading = shading;
        invalidate();
    }

    /**
     * The cast inside the callback expects the behavior in the layout params to be a
     * LockedBehavior, which the DefaultBehavior annotation provides unless another behavior is
     * set.
     */
    public void setExpandedAndLock(boolean expanded, boolean locked, boolean immediate) {
        setExpanded(expanded, immediate);
        ViewUtil.observe(DalrivelAppBarLayout.this, v -> {
            // the AppBarLayout behavior is ready, we configure its lock
            ((LockedBehavior) ((CoordinatorLayout.LayoutParams) getLayoutParams()).getBehavior()).mIsLocked = locked;
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mBgBitmap != null) {
            final int W = getWidth();
            final int H = getHeight();
            final int bW = mBgBitmap.getWidth();
            final int bH = mBgBitmap.getHeight();

            float scale, dx, dy;
            // This compares aspect ratios by cross-multiplying, then scales to cover and centers
            // the overflow. For a 1080x300 view and a 1000x1000 bitmap, 300000 is not greater than
            // 1080000, so scale is 1.08 and dy is (300-1080)*0.5 = -390: full width, cropped top
            // and bottom.
            if(bW * H > W * bH) {
                scale = (float) H / (float) bH;
                dx = (W - (bW * scale)) * 0.5f;
                dy = 0;
            } else {
                scale = (float) W / (float) bW;
                dx = 0;
                dy = (H - (bH * scale)) * 0.5f;
            }
            mBgScaleMatrix.setScale(scale, scale);
            // The offset is rounded to whole pixels after scaling, so the image lands on pixel
            // boundaries.
            mBgScaleMatrix.postTranslate(Math.round(dx), Math.round(dy));
            // The two paints differ here in alpha, which the alpha listener sets. The darken one
            // is additionally capped at the shadow color's alpha.
            canvas.drawBitmap(mBgBitmap, mBgScaleMatrix, mWithBgShading ? mBgDarkenPaint : mBgNullPaint);
        } else if(mWithBgShading) {
            // Without an image, shading fills the whole canvas with the shadow color.
            canvas.drawPaint(mBgDarkenPaint);
        }
        // The background is painted before super.onDraw, so the layout's own drawing and its
        // children land on top of it.
        super.onDraw(canvas);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only this child type drives the background fade. Other children are added without a
        // listener.
        if(child instanceof CollapsingToolbarLayoutWithAlphaListener) {
            ((CollapsingToolbarLayoutWithAlphaListener) child).setAlphaListener(alpha -> {
                // For example, alpha 200 gives 55. The null paint becomes 55, the darken paint
                // min(original alpha, 55), and the received alpha is returned unchanged.
                int bgMaskAlpha = 255 - alpha;
                mBgNullPaint.setAlpha(bgMaskAlpha);
                mBgDarkenPaint.setAlpha(Math.min(mBgDarkenPaintAlpha, bgMaskAlpha));
                ViewCompat.postInvalidateOnAnimation(DalrivelAppBarLayout.this);
                return alpha;
            });
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Clearing the listener stops a removed child from still changing this bar's paints.
        if(child instanceof CollapsingToolbarLayoutWithAlphaListener) {
            ((CollapsingToolbarLayoutWithAlphaListener) child).setAlphaListener(null);
        }
    }

    /**
     * Both constructors install the same drag callback, so locking blocks dragging and
     * nested-scroll collapsing whichever way the behavior is created.
     */
    public static class LockedBehavior extends Behavior {

        /**
         * This is false until setExpandedAndLock writes it.
         */
        private boolean mIsLocked = false;

        public LockedBehavior () {
            super();
            setDragCallback(new Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return !mIsLocked;
                }
            });
        }

        public LockedBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
            setDragCallback(new Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return !mIsLocked;
                }
            });
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            // Refusing to start the nested scroll while locked keeps scrolling content from moving
            // the bar.
            return !mIsLocked && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        }
    }
}
