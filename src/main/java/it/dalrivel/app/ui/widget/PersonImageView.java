/*
 * Masks the person image to a circle centered in the view with radius half the shorter side; a
 * 120x80 view gives center (60,40) and radius 40.
 */
package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.quaneria.mantra.widget.AbsMaskedImageView;

/**
 * Masked {@link ImageView} for the person view.
 */
public class PersonImageView extends AbsMaskedImageView {

    public PersonImageView(Context context, AttributeSet attrs) {super(context, attrs);}

    @Override
    protected void mask(Canvas canvas, int w, int h, Paint paint) {
        int cW = w/2;
        int cH = h/2;
        canvas.drawCircle(cW, cH, Math.min(cW, cH), paint);
    }
}
