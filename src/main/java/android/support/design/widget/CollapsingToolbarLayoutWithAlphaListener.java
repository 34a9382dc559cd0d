/*
 * Extends the collapsing toolbar layout so that a listener can replace each scrim alpha before it
 * is applied, and swaps the title's collapsed text colour as the scrim appears and disappears. The
 * constructor saves the styled collapsed colour and puts the expanded colour in its place.
 * setScrimAlpha restores the saved colour on the first positive alpha and puts the expanded colour
 * back whenever alpha drops to zero or below.
 */
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

/**
 * Lives in this package so it can override the package-private setScrimAlpha and reach
 * collapsingTextHelper.
 */
public class CollapsingToolbarLayoutWithAlphaListener extends CollapsingToolbarLayout {

    /**
     * The value returned replaces the alpha handed to the superclass; the colour switch still
     * follows the incoming alpha.
     */
    public interface IAlphaListener {
        /**
         * @param alpha alpha value between 0 and 255
         * @return overriding alpha value between 0 and 255
         */
        int onAlpha(int alpha);
    }

    private IAlphaListener mAlphaListener;
    /**
     * Starts true to match the constructor, which begins with the expanded colour in the collapsed
     * slot; it makes the saved colour be restored once per collapse rather than on every frame.
     */
    private boolean mExpanded = true;
    private final ColorStateList mCollapsedTextColor;

    public CollapsingToolbarLayoutWithAlphaListener(Context context) {
        this(context, null);
    }

    public CollapsingToolbarLayoutWithAlphaListener(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsingToolbarLayoutWithAlphaListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This line must run before the next one overwrites the colour, or the saved value would
        // already be the expanded colour.
        mCollapsedTextColor = collapsingTextHelper.getCollapsedTextColor();
        collapsingTextHelper.setCollapsedTextColor(collapsingTextHelper.getExpandedTextColor());
    }

    @Override
    void setScrimAlpha(int alpha) {
        super.setScrimAlpha(mAlphaListener != null
                ? mAlphaListener.onAlpha(alpha)
                : alpha);

        // The choice uses the incoming alpha, not the listener's value, so a listener returning 0
        // for an alpha of 120 still switches to the saved collapsed colour.
        if (alpha > 0) {
            if (mExpanded) {
                mExpanded = false;
                collapsingTextHelper.setCollapsedTextColor(mCollapsedTextColor);
            }
        } else {
            mExpanded = true;
            collapsingTextHelper.setCollapsedTextColor(collapsingTextHelper.getExpandedTextColor());
        }
    }

    /**
     * Passing null makes the raw alpha go straight to the superclass again.
     */
    public void setAlphaListener(IAlphaListener alphaListener) {
        mAlphaListener = alphaListener;
    }
}
