package com.zalrinex.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Layer of picture stickers over a photo or the camera preview. A touch selects the sticker under
 * the finger and drags it; the selected one shows a frame with a delete handle at its top-left
 * corner and a scale and rotate handle at its bottom-right corner.
 */
public class StickerView extends View {

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE = 2;

    /**
     * Keyed by the order stickers were added, so the shot draws them in the same order as here.
     */
    private final LinkedHashMap<Integer, OverlayItem> bank = new LinkedHashMap<>();
    private int lastId;
    protected OverlayItem selected;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    /**
     * A new sticker is centred, a third of the layer's width wide, and becomes the selected one.
     */
    public void addSticker(Bitmap bitmap) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : width;
        float scale = width / 3f / bitmap.getWidth();
        OverlayItem item = new OverlayItem();
        item.bitmap = bitmap;
        item.matrix = new Matrix();
        item.matrix.postScale(scale, scale);
        item.matrix.postTranslate((width - bitmap.getWidth() * scale) / 2,
                (height - bitmap.getHeight() * scale) / 2);
        bank.put(++lastId, item);
        selected = item;
        invalidate();
    }

    /**
     * The stickers with their matrices in this view's coordinates, in the order they were added.
     */
    public LinkedHashMap<Integer, OverlayItem> getBank() {
        return bank;
    }

    /**
     * Drops every sticker and the selection, once the layer has been merged into the picture.
     */
    public void removeAllStickers() {
        bank.clear();
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (OverlayItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, bitmapPaint);
        }
        if (selected != null) {
            float[] corners = corners(selected);
            Path frame = new Path();
            frame.moveTo(corners[0], corners[1]);
            for (int i = 2; i < corners.length; i += 2) {
                frame.lineTo(corners[i], corners[i + 1]);
            }
            frame.close();
            canvas.drawPath(frame, framePaint);
            canvas.drawCircle(corners[0], corners[1], handleRadius, deletePaint);
            canvas.drawCircle(corners[4], corners[5], handleRadius, scalePaint);
        }
    }

    /**
     * A touch that starts on no sticker and no handle is not taken, so it reaches the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (selected != null && isNear(corners(selected), 0, x, y)) {
                    bank.values().remove(selected);
                    selected = null;
                    mode = MODE_NONE;
                    invalidate();
                    return true;
                }
                if (selected != null && isNear(corners(selected), 4, x, y)) {
                    mode = MODE_SCALE;
                } else {
                    selected = findSticker(x, y);
                    mode = selected == null ? MODE_NONE : MODE_MOVE;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return selected != null;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    selected.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_SCALE) {
                    // Scales and rotates about the sticker's centre, following the handle.
                    float[] centre = {selected.bitmap.getWidth() / 2f, selected.bitmap.getHeight() / 2f};
                    selected.matrix.mapPoints(centre);
                    float before = (float) Math.hypot(lastX - centre[0], lastY - centre[1]);
                    float after = (float) Math.hypot(x - centre[0], y - centre[1]);
                    if (before > 0 && after > 0) {
                        selected.matrix.postScale(after / before, after / before, centre[0], centre[1]);
                    }
                    float angle = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    selected.matrix.postRotate(angle, centre[0], centre[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                mode = MODE_NONE;
                return true;
        }
    }

    /**
     * The topmost sticker whose picture contains the point, or null.
     */
    private OverlayItem findSticker(float x, float y) {
        List<OverlayItem> items = new ArrayList<>(bank.values());
        Matrix inverse = new Matrix();
        for (int i = items.size() - 1; i >= 0; i--) {
            OverlayItem item = items.get(i);
            float[] point = {x, y};
            if (item.matrix.invert(inverse)) {
                inverse.mapPoints(point);
                if (point[0] >= 0 && point[1] >= 0
                        && point[0] <= item.bitmap.getWidth() && point[1] <= item.bitmap.getHeight()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Top-left, top-right, bottom-right and bottom-left corners on screen, as x, y pairs.
     */
    private float[] corners(OverlayItem item) {
        float w = item.bitmap.getWidth();
        float h = item.bitmap.getHeight();
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        item.matrix.mapPoints(corners);
        return corners;
    }

    private boolean isNear(float[] corners, int index, float x, float y) {
        return Math.hypot(x - corners[index], y - corners[index + 1]) <= handleRadius * 1.5f;
    }
}
