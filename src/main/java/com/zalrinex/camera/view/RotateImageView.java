/*
 * Draws the bitmap through one matrix that onDraw rebuilds each time from the current degrees and
 * flip flags, centred on the centre of mImageRect. setImage and setImageRotation only store their
 * values and invalidate.
 */
package com.zalrinex.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the picture turned and mirrored as the rotate panel sets it, centred where the image
 * view showed it and fitted to the view.
 */
public class RotateImageView extends View {

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    private Bitmap mBitmap;
    private int mDegrees;
    private boolean mFlipHorizontal;
    private boolean mFlipVertical;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The picture and where it is shown on screen.
     */
    public void setImage(Bitmap bitmap, RectF imageRect) {
        mBitmap = bitmap;
        if (imageRect != null) {
            mImageRect.set(imageRect);
        }
        invalidate();
    }

    /**
     * Degrees clockwise, applied after the mirroring.
     */
    public void setImageRotation(int degrees, boolean flipHorizontal, boolean flipVertical) {
        mDegrees = degrees;
        mFlipHorizontal = flipHorizontal;
        mFlipVertical = flipVertical;
        invalidate();
    }

    public void resetRotation() {
        setImageRotation(0, false, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        float width = mBitmap.getWidth();
        float height = mBitmap.getHeight();
        // For a quarter turn the picture's width and height swap on screen, so the fit uses them
        // swapped; for example, a 400x200 bitmap turned 90 degrees in a 300x300 view gets scale
        // min(300/200, 300/400) = 0.75.
        boolean turned = mDegrees % 180 != 0;
        float scale = Math.min(getWidth() / (turned ? height : width), getHeight() / (turned ? width : height));
        mDrawMatrix.reset();
        // Moving the bitmap's centre to the origin first makes the mirroring (a negative scale)
        // and the rotation happen about that centre, before the final move to the shown position.
        mDrawMatrix.postTranslate(-width / 2f, -height / 2f);
        mDrawMatrix.postScale(mFlipHorizontal ? -scale : scale, mFlipVertical ? -scale : scale);
        mDrawMatrix.postRotate(mDegrees);
        mDrawMatrix.postTranslate(mImageRect.centerX(), mImageRect.centerY());
        canvas.drawBitmap(mBitmap, mDrawMatrix, mPaint);
    }
}
