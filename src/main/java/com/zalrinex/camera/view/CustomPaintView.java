/*
 * Draws red, round-capped strokes 5dp wide into an offscreen ARGB bitmap the size of the view, and
 * onDraw copies that bitmap onto the screen. onSizeChanged creates the bitmap and its canvas.
 * onTouchEvent draws a segment from the previous touch point on every move. clearPaint makes the
 * bitmap transparent again.
 */
package com.zalrinex.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Free-hand painting over the picture. The strokes are kept in a view-sized bitmap, which the
 * editor merges into the picture.
 */
public class CustomPaintView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mPaintBit;
    private Canvas mPaintCanvas;
    private float mLastX;
    private float mLastY;

    public CustomPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
    }

    /**
     * The strokes in view coordinates; null until the view has a size.
     */
    public Bitmap getPaintBit() {
        return mPaintBit;
    }

    public void clearPaint() {
        if (mPaintBit != null) {
            mPaintBit.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap is made only when the size really changes; it starts empty, so strokes
        // drawn at the old size are not carried over.
        if (w > 0 && h > 0 && (mPaintBit == null || mPaintBit.getWidth() != w || mPaintBit.getHeight() != h)) {
            mPaintBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mPaintCanvas = new Canvas(mPaintBit);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaintBit != null) {
            canvas.drawBitmap(mPaintBit, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPaintCanvas == null) {
            // Before the view has a size there is nothing to draw on, so the gesture is declined.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mPaintCanvas.drawLine(mLastX, mLastY, x, y, mPaint);
            invalidate();
        }
        // Recorded on the down event too, so the first segment starts where the finger touched and
        // not where the previous gesture ended.
        mLastX = x;
        mLastY = y;
        return true;
    }
}
