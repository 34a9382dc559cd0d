/*
 * Supplies the mask shape for the channel image: a circle centered in the view with radius half
 * the shorter side, joined with the top-right quarter rectangle, so that corner comes out square.
 */
package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.quaneria.mantra.widget.AbsMaskedImageView;

/**
 * Masked {@link ImageView} for the channel view.
 */
public class ChannelImageView extends AbsMaskedImageView {

    public ChannelImageView(Context context, AttributeSet attrs) {super(context, attrs);}

    @Override
    protected void mask(Canvas canvas, int w, int h, Paint paint) {
        int cW = w/2;
        int cH = h/2;
        canvas.drawCircle(cW, cH, Math.min(cW, cH), paint);
        // Spans from the center to the right edge and from the top to the center; a 100x80 view
        // gives the rect (50,0) to (100,40).
        canvas.drawRect(cW, 0, w, cH, paint);
    }
}
