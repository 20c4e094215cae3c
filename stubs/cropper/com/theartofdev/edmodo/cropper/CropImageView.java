/*
 * Unlike the library, setImageUriAsync decodes the image on the calling thread, and
 * getCroppedImageAsync cuts the bitmap there too; only the listener call is posted to the main
 * looper.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for ArthurHub Android-Image-Cropper: an ImageView showing the image with a crop frame,
 * at first the whole image; dragging moves the frame edge nearest the finger. The cropped bitmap
 * is handed to the listener on the main thread.
 */
public class CropImageView extends ImageView {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Uri originalUri;

        CropResult(Bitmap bitmap, Uri originalUri) {
            this.bitmap = bitmap;
            this.originalUri = originalUri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }
    }

    private final Paint framePaint = new Paint();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCropImageCompleteListener listener;
    private Bitmap bitmap;
    private Uri uri;
    /** In bitmap pixels. */
    private final RectF crop = new RectF();
    private int edge;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void setImageUriAsync(Uri uri) {
        this.uri = uri;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap != null) crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        setImageBitmap(bitmap);
    }

    /** Does nothing while no image is loaded. */
    public void getCroppedImageAsync() {
        if (bitmap == null) return;
        final Bitmap cropped = Bitmap.createBitmap(bitmap, Math.round(crop.left), Math.round(crop.top),
                Math.max(1, Math.round(crop.width())), Math.max(1, Math.round(crop.height())));
        handler.post(() -> {
            if (listener != null) listener.onCropImageComplete(this, new CropResult(cropped, uri));
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF r = new RectF();
        getImageMatrix().mapRect(r, crop);
        r.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(r, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (bitmap == null) return false;
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {ev.getX() - getPaddingLeft(), ev.getY() - getPaddingTop()};
        inverse.mapPoints(p);
        float x = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float[] d = {Math.abs(x - crop.left), Math.abs(y - crop.top), Math.abs(x - crop.right), Math.abs(y - crop.bottom)};
            edge = 0;
            for (int i = 1; i < 4; i++) if (d[i] < d[edge]) edge = i;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only the nearest edge moves here; the frame cannot be dragged as a whole, as it can
            // in the library.
            if (edge == 0) crop.left = Math.min(x, crop.right - 1);
            else if (edge == 1) crop.top = Math.min(y, crop.bottom - 1);
            else if (edge == 2) crop.right = Math.max(x, crop.left + 1);
            else crop.bottom = Math.max(y, crop.top + 1);
            invalidate();
        }
        return true;
    }
}
