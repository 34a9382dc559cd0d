package com.quaneria.mantra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quaneria.mantra.R;

/**
 * An implementation of a {@link TextView} to provide additional text related transformations on
 * the associated data text. It just exposes a custom attribute 'toLowercase' which if set to
 * true, applies <code>String.toLowerCase()</code> transformation first and then sets them as texts.
 * The default setting is to call <code>String.toUpperCase()</code> and set the transformed string.
 *
 * @see TextView
 */
public class TextTransformView extends AppCompatTextView {
    /**
     * False unless the 'toLowercase' attribute is set, so text is uppercased by default.
     */
    private boolean mToLowerCase;

    // ----------------------------------------------------------------------
    // Constructors.
    // ----------------------------------------------------------------------
    public TextTransformView(final Context context) {
        this(context, null);
    }

    public TextTransformView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextTransformView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // The style is resolved through the defStyle attribute, with no fallback style resource.
        final TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.TextTransformView, defStyle, 0);
        mToLowerCase = attrsArray.getBoolean(R.styleable.TextTransformView_toLowercase, false);
        // The TypedArray must be recycled once read, and must not be used after this.
        attrsArray.recycle();
        // The super constructor set the initial text before the flag was read, so apply it again.
        setText(getText());
    }

    // ----------------------------------------------------------------------
    // Overriding methods.
    // ----------------------------------------------------------------------
    /**
     * Performs transformations to the input texts before assigning them to the parent class.
     *
     * @param text              The text to be set.
     * @param bufferType        The buffer type to indicate how the underlying text is initially managed.
     */
    @Override
    public void setText(final CharSequence text, final BufferType bufferType) {
        // A null text is passed through unchanged. toString() drops any spans, so styled text is
        // flattened. Case mapping uses the default locale.
        super.setText(text == null ? null : mToLowerCase ? text.toString().toLowerCase() : text.toString().toUpperCase(), bufferType);
    }
}
