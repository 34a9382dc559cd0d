/*
 * Opens the image picker only when first created, so a recreated activity waits for the pending
 * pick instead of opening a second picker, then crops the picked image in onActivityResult and
 * finishes with OK, cancel or the error code.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Android-Image-Cropper's CropImageActivity, without a cropping view: it lets the
 * user pick an image (ACTION_GET_CONTENT of image/*) and returns it cropped to the centred square
 * when the aspect ratio is fixed, masked to a circle for the oval shape, as a file Uri under
 * cacheDir (PNG for the oval, JPEG otherwise). Cancelling the pick cancels; failures come back
 * with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
 */
public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;
    // Larger images are decoded subsampled down to about this side.
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(CropImage.EXTRA_TITLE));
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE), PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, crop(data.getData())));
            } catch (Exception e) {
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                        new Intent().putExtra(CropImage.EXTRA_ERROR, e));
            }
        }
        finish();
    }

    private Uri crop(Uri source) throws IOException {
        // In the library the oval shape changes only the on-screen crop window and the saved image
        // stays rectangular, while this stub masks the saved image itself to a circle.
        final boolean oval = CropImageView.CropShape.OVAL.name().equals(getIntent().getStringExtra(CropImage.EXTRA_SHAPE));
        final boolean square = oval || getIntent().getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false);
        final Bitmap image = decode(source);
        final int side = Math.min(image.getWidth(), image.getHeight());
        final int width = square ? side : image.getWidth();
        final int height = square ? side : image.getHeight();
        final Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(cropped);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (oval) {
            canvas.drawOval(new RectF(0, 0, width, height), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(image, (width - image.getWidth()) / 2f, (height - image.getHeight()) / 2f, paint);
        final File file = File.createTempFile("cropped", oval ? ".png" : ".jpg", getCacheDir());
        final OutputStream out = new FileOutputStream(file);
        try {
            cropped.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }

    private Bitmap decode(Uri source) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(source, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        final Bitmap image = decodeStream(source, options);
        if (image == null) {
            throw new IOException("not an image: " + source);
        }
        return image;
    }

    private Bitmap decodeStream(Uri source, BitmapFactory.Options options) throws IOException {
        final InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
