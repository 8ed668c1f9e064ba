package com.zalrinex.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture stickers over the collage. The active sticker is outlined by a rectangle with a delete
 * knob at its top-left and a turn-and-scale knob at its bottom-right; a drag on a sticker moves
 * it. Touches beside the stickers go on to the views below.
 */
public class RectStickerView extends View {
    private final List<OverlayItem> stickers = new ArrayList<>();
    private OverlayItem active;
    private boolean turning;
    private float lastX;
    private float lastY;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float knobRadius;

    public RectStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        knobRadius = 10 * getResources().getDisplayMetrics().density;
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(knobRadius / 5);
        rectPaint.setColor(Color.WHITE);
    }

    /**
     * The sticker is placed in the middle at up to a third of the width, and becomes active.
     */
    public void addSticker(Bitmap bitmap) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : width;
        float scale = Math.min(1f, width / 3f / bitmap.getWidth());
        OverlayItem item = new OverlayItem();
        item.bitmap = bitmap;
        item.matrix = new Matrix();
        item.matrix.postScale(scale, scale);
        item.matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        stickers.add(item);
        active = item;
        invalidate();
    }

    /**
     * Clears the active sticker's rectangle and knobs; the stickers stay in the collage.
     */
    public void clearStickers() {
        active = null;
        invalidate();
    }

    public List<OverlayItem> getStickers() {
        return stickers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (OverlayItem item : stickers) {
            canvas.drawBitmap(item.bitmap, item.matrix, bitmapPaint);
        }
        if (active != null) {
            canvas.save();
            canvas.concat(active.matrix);
            float scale = active.matrix.mapRadius(1);
            rectPaint.setStrokeWidth(knobRadius / 5 / scale);
            canvas.drawRect(0, 0, active.bitmap.getWidth(), active.bitmap.getHeight(), rectPaint);
            canvas.restore();
            float[] knobs = knobs(active);
            rectPaint.setStrokeWidth(knobRadius / 5);
            canvas.drawCircle(knobs[0], knobs[1], knobRadius, rectPaint);
            canvas.drawCircle(knobs[2], knobs[3], knobRadius, rectPaint);
        }
    }

    /**
     * The top-left and bottom-right corners of a sticker on screen.
     */
    private float[] knobs(OverlayItem item) {
        float[] points = {0, 0, item.bitmap.getWidth(), item.bitmap.getHeight()};
        item.matrix.mapPoints(points);
        return points;
    }

    private OverlayItem stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            OverlayItem item = stickers.get(i);
            float[] point = {x, y};
            if (item.matrix.invert(inverse)) {
                inverse.mapPoints(point);
                if (new RectF(0, 0, item.bitmap.getWidth(), item.bitmap.getHeight()).contains(point[0], point[1])) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] knobs = active == null ? null : knobs(active);
                if (knobs != null && Math.hypot(x - knobs[0], y - knobs[1]) <= knobRadius * 2) {
                    stickers.remove(active);
                    active = null;
                    invalidate();
                    return true;
                }
                turning = knobs != null && Math.hypot(x - knobs[2], y - knobs[3]) <= knobRadius * 2;
                if (!turning) {
                    active = stickerAt(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (active == null) {
                    break;
                }
                if (turning) {
                    // Turns and scales about the sticker's centre so the knob follows the finger.
                    float[] centre = {active.bitmap.getWidth() / 2f, active.bitmap.getHeight() / 2f};
                    active.matrix.mapPoints(centre);
                    double before = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    double after = Math.hypot(x - centre[0], y - centre[1]);
                    if (before > 0 && after > 0) {
                        active.matrix.postScale((float) (after / before), (float) (after / before), centre[0], centre[1]);
                    }
                    active.matrix.postRotate((float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0])), centre[0], centre[1]);
                } else {
                    active.matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return active != null;
    }
}
