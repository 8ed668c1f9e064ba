/*
 * Draws a light grey full circle as a track and a blue arc over it, both stroked 3dp wide. The
 * arc's sweep is the share of progress out of MAX_PROGRESS and it starts at startAngle. Each
 * setter stores its value and calls invalidate so that onDraw repaints with it.
 */
package com.zalrinex.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download progress ring. StickerDownloader feeds percent times 4.5, so a full ring is 450.
 */
public class CircleSeekbar extends View {

    private static final float MAX_PROGRESS = 450f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float startAngle;

    public CircleSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setProgress(float progress) {
        // Clamps to 0..450, which keeps the sweep between 0 and 360 degrees; for example, 225
        // draws half a ring.
        this.progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by one stroke width so that the stroke, which is centred on the oval's
        // edge, is not cut off at the view's borders.
        float inset = trackPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        canvas.drawArc(bounds, startAngle, 360f * progress / MAX_PROGRESS, false, progressPaint);
    }
}
