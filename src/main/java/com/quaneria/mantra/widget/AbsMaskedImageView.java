/*
 * Image view that draws its bitmap clipped to a shape that subclasses paint in mask. On each draw
 * it builds a transparent bitmap the size of the view and lets mask draw the shape into it. It
 * then draws the image over the mask with SRC_IN, so image pixels survive only where the mask has
 * alpha. The result is drawn at the view's origin.
 */
package com.quaneria.mantra.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public abstract class AbsMaskedImageView extends AppCompatImageView {
  
  public AbsMaskedImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    Drawable drawable = getDrawable();
    
    // Nothing is drawn at zero size, since a bitmap cannot be created with zero width or height.
    if (drawable != null && getWidth() > 0 && getHeight() > 0) {
      // The drawable must be a BitmapDrawable here.
      Bitmap maskedBitmap = renderMaskedBitmap(((BitmapDrawable) drawable).getBitmap(),
                                               getWidth(), getHeight());
      
      canvas.drawBitmap(maskedBitmap, 0.0f, 0.0f, null);
    }
  }
  
  protected abstract void mask(Canvas canvas, int w, int h, Paint paint);
  
  private Bitmap renderMaskedBitmap(Bitmap bitmap, int w, int h) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    paint.setDither(true);
    
    Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(maskBitmap);
    // Clears to full transparency, so the image is dropped wherever mask leaves the bitmap
    // untouched.
    canvas.drawARGB(0, 0, 0, 0);
    mask(canvas, w, h, paint);
    
    Rect rect = new Rect(0, 0, w, h);
    // SRC_IN keeps the source image only where the destination, the mask, has alpha, scaled by
    // that alpha.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    // The image is stretched to the view's size regardless of aspect ratio, with no filtering
    // during the scaling step.
    canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, w, h, false), rect, rect, paint);
    
    return maskBitmap;
  }
  
}
