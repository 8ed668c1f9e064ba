/*
 * Draws one text sticker and lets a finger move, turn, scale, tap or delete it. The centre, scale
 * and rotation fields hold the sticker's whole state. measureBox rebuilds the frame rectangle from
 * them before each draw and on each touch down. onDraw turns the canvas by the rotation around the
 * centre, so the box stays unturned in its own frame. onTouchEvent undoes that turn with unturn
 * before hit-testing, picks a mode on ACTION_DOWN and applies drags or turns on ACTION_MOVE.
 * Deletion and taps only go to the listener; the view never removes itself.
 */
package com.zalrinex.camera.main.puzzle.models.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

/**
 * One text sticker over the collage. It fills its parent and draws the text in a box that can be
 * dragged; while its controls are shown, the top-left knob deletes it and the bottom-right knob
 * turns and scales it. Touches outside the box fall through to the views below.
 */
public class TextStickerView2 extends View {
    private String text = "";
    private int textColor = Color.WHITE;
    private Typeface textTypeFace = Typeface.DEFAULT;
    private boolean showControls = true;
    /**
     * A negative centre means the sticker is not placed yet; measureBox moves it to the middle of
     * the view once the view has a width.
     */
    private float centerX = -1;
    private float centerY = -1;
    /**
     * Multiplies both the drawn text and the box; the turn knob never takes it below 0.3.
     */
    private float scale = 1;
    /**
     * In degrees, as Canvas.rotate takes it, applied around the centre.
     */
    private float rotation;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Knob radius of 10dp; it also pads the box on every side, and the knob hit area is twice this
     * radius.
     */
    private final float knobRadius;
    private final RectF box = new RectF();

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_TURN = 2;
    /**
     * Chosen on ACTION_DOWN and kept until ACTION_UP; ACTION_MOVE only acts in MOVE or TURN.
     */
    private int mode = MODE_NONE;
    /**
     * The previous event's point, stored after every handled event; move deltas are measured from
     * it.
     */
    private float lastX;
    private float lastY;
    /**
     * Set once any move step exceeds 2 px; ACTION_UP only reports a tap while it is still false.
     */
    private boolean moved;
    private OnStickerTouchListener listener;

    public TextStickerView2(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(28 * density);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        knobRadius = 10 * density;
    }

    public void setOnStickerTouchListener(OnStickerTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Hidden controls are neither drawn nor hit-tested, but a drag inside the box still moves the
     * sticker.
     */
    public void setDeleteAndRotateState(boolean show) {
        showControls = show;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes an empty string, so measuring and drawing always get a string.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public Typeface getTextTypeFace() {
        return textTypeFace;
    }

    public void setTextTypeFace(Typeface typeface) {
        this.textTypeFace = typeface;
        invalidate();
    }

    /**
     * The text box around the centre, before turning; an empty text keeps a box the size of two
     * letters so it can still be tapped.
     */
    private void measureBox() {
        // Before layout getWidth is 0, so the centre stays unset until a later call; e.g. a 1080
        // by 1920 view puts it at 540, 960.
        if (centerX < 0 && getWidth() > 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        // The typeface is set before measuring so the bounds match the text onDraw will draw.
        textPaint.setTypeface(textTypeFace);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // E.g. text size 84 px, text 300 px wide, scale 1, knob 30 px: max(300, 168) / 2 + 30 =
        // 180. An empty text gives 168 / 2 + 30 = 114; the half height is 42 + 30 = 72.
        float halfWidth = Math.max(bounds.width(), textPaint.getTextSize() * 2) / 2 * scale + knobRadius;
        float halfHeight = textPaint.getTextSize() / 2 * scale + knobRadius;
        box.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureBox();
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        canvas.scale(scale, scale, centerX, centerY);
        textPaint.setColor(textColor);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // measureText centres the text horizontally; ascent is negative, so with ascent -78 and
        // descent 20 the baseline sits 29 px below the centre, which centres the glyphs
        // vertically.
        canvas.drawText(text, centerX - textPaint.measureText(text) / 2,
                centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
        canvas.restore();
        if (showControls) {
            canvas.save();
            // Only rotation is applied here, since measureBox already scaled the box; scaling
            // again would enlarge the frame twice.
            canvas.rotate(rotation, centerX, centerY);
            canvas.drawRect(box, framePaint);
            // Delete knob with a cross, turn knob with a dot.
            canvas.drawCircle(box.left, box.top, knobRadius, framePaint);
            canvas.drawLine(box.left - knobRadius / 2, box.top - knobRadius / 2, box.left + knobRadius / 2, box.top + knobRadius / 2, framePaint);
            canvas.drawLine(box.left - knobRadius / 2, box.top + knobRadius / 2, box.left + knobRadius / 2, box.top - knobRadius / 2, framePaint);
            canvas.drawCircle(box.right, box.bottom, knobRadius, framePaint);
            canvas.drawCircle(box.right, box.bottom, knobRadius / 3, framePaint);
            canvas.restore();
        }
    }

    /**
     * The touch point in the box's unturned frame.
     */
    private float[] unturn(float x, float y) {
        // Turns the point back by -rotation about the centre. E.g. with rotation 90, a point 10 px
        // below the centre maps to 10 px right of it, which is where it lies in the box's own
        // frame.
        double angle = Math.toRadians(-rotation);
        float dx = x - centerX;
        float dy = y - centerY;
        return new float[]{(float) (centerX + dx * Math.cos(angle) - dy * Math.sin(angle)),
                (float) (centerY + dx * Math.sin(angle) + dy * Math.cos(angle))};
    }

    private boolean nearKnob(float[] point, float knobX, float knobY) {
        return Math.hypot(point[0] - knobX, point[1] - knobY) <= knobRadius * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The box is rebuilt first because text, centre or scale may have changed since
                // the last draw. The delete knob is tested before the turn knob, and both before
                // the body.
                measureBox();
                float[] point = unturn(x, y);
                moved = false;
                if (showControls && nearKnob(point, box.left, box.top)) {
                    if (listener != null) {
                        listener.onDelete(this);
                    }
                    // The press is consumed and the gesture ends; removing the sticker is left to
                    // the listener.
                    return true;
                } else if (showControls && nearKnob(point, box.right, box.bottom)) {
                    mode = MODE_TURN;
                } else if (box.contains(point[0], point[1])) {
                    mode = MODE_MOVE;
                } else {
                    mode = MODE_NONE;
                    // Returning false on ACTION_DOWN hands the rest of the gesture to the views
                    // below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // Deltas are in screen coordinates, the same coordinates the centre uses, so
                    // no unturning is needed.
                    centerX += x - lastX;
                    centerY += y - lastY;
                } else if (mode == MODE_TURN) {
                    // The knob follows the finger: the angle and distance to the centre give the
                    // turn and the size.
                    double before = Math.hypot(lastX - centerX, lastY - centerY);
                    double after = Math.hypot(x - centerX, y - centerY);
                    if (before > 0) {
                        // The scale follows the finger's distance ratio to the centre, e.g. from
                        // 100 px to 150 px multiplies it by 1.5. The check before it avoids
                        // dividing by zero.
                        scale = (float) Math.max(0.3, scale * after / before);
                    }
                    // The difference of the two angles around the centre, e.g. from directly right
                    // (0) to directly below (π/2) adds 90 degrees. Crossing the left side gives a
                    // step near ±360, which draws the same.
                    rotation += (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)
                            - Math.atan2(lastY - centerY, lastX - centerX));
                }
                moved |= Math.hypot(x - lastX, y - lastY) > 2;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only a press on the body that never moved counts as a tap; turns never report
                // one.
                if (mode == MODE_MOVE && !moved && listener != null) {
                    listener.onTap(this);
                }
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * onTap is reported for an unmoved press on the box body, and onDelete for a press on the
     * delete knob.
     */
    public interface OnStickerTouchListener {
        void onTap(TextStickerView2 sticker);

        void onDelete(TextStickerView2 sticker);
    }
}
