/*
 * Keeps the sticker's state as text, a centre, a scale and a rotation. updateBounds turns the text
 * into textBounds and updateMatrix turns the rest into textMatrix, so every text or typeface
 * change goes through both and every move or turn goes through updateMatrix. onDraw and the public
 * draw method render through that matrix. On the down event onTouchEvent picks delete,
 * rotate-and-scale or move. It reports a delete or an edit to the listener only when the finger
 * lifts without having travelled past the touch slop.
 */
package com.zalrinex.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One text sticker over the picture. While editable it shows a frame with a delete handle at the
 * top left and a rotate-and-scale handle at the bottom right; it is moved by dragging and a tap
 * on it asks for its text to be edited.
 */
public class TextStickerView extends View {

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_ROTATE = 2;
    /**
     * A down on the delete handle changes nothing while moving; it matters only if the finger
     * lifts without moving.
     */
    private static final int TOUCH_DELETE = 3;

    /**
     * The text's box around its own centre, before textMatrix.
     */
    public final RectF textBounds = new RectF();
    /**
     * Maps the text's box to view coordinates: scale, rotation, then position.
     */
    public final Matrix textMatrix = new Matrix();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Typeface textStyle;

    private String mText = "";
    /**
     * NaN means not yet placed; updateMatrix then centres the text in the view, which it can only
     * do once the view has a width.
     */
    private float mCenterX = Float.NaN;
    private float mCenterY;
    private float mScale = 1f;
    private float mRotation;
    private boolean mEditable = true;
    private OnStickerClickListener mListener;

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mPadding;
    private final float mHandleRadius;
    /**
     * Distance the finger may travel and still count as a tap.
     */
    private final int mTouchSlop;
    private int mTouchMode = TOUCH_NONE;
    private boolean mMoved;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    /**
     * Scale, rotation, finger distance from the centre and finger angle at the moment the rotate
     * handle is grabbed; moves are worked out against these, not step by step.
     */
    private float mStartScale;
    private float mStartRotation;
    private float mStartDistance;
    private float mStartAngle;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPadding = 8 * density;
        mHandleRadius = 12 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(density);
        resetStyle();
    }

    public interface OnStickerClickListener {
        void onStickerRemoved();

        void onStickerEdit(String currentText);
    }

    public void setOnStickerClick(OnStickerClickListener listener) {
        mListener = listener;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        // Null becomes an empty string, so splitting and measuring never see null; an empty text
        // draws nothing and takes no touches.
        mText = text == null ? "" : text;
        updateBounds();
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public Typeface getTextStickerStyle() {
        return textStyle;
    }

    /**
     * Null stands for the default typeface.
     */
    public void setTextStyle(Typeface typeface) {
        textStyle = typeface;
        textPaint.setTypeface(typeface);
        updateBounds();
    }

    /**
     * Removes the text; the next one starts again in the middle, unturned.
     */
    public void clearSticker() {
        mText = "";
        mCenterX = Float.NaN;
        mScale = 1f;
        mRotation = 0;
        updateBounds();
    }

    /**
     * Back to opaque white in the default typeface.
     */
    public void resetStyle() {
        textPaint.setColor(Color.WHITE);
        // 28sp converted to pixels with the current display metrics.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
        // Centre alignment makes drawText's x the middle of each line, which is why draw passes
        // bounds.centerX().
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextStyle(null);
    }

    /**
     * Draws the text alone, without frame or handles, in the coordinates the matrix maps to.
     */
    public void draw(Canvas canvas, RectF bounds, Matrix matrix, Paint paint, Typeface style) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        // The typeface is set on the paint passed in, which need not be textPaint.
        paint.setTypeface(style);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Each line advances by descent minus ascent, the same step updateBounds uses to size the
        // box.
        float lineHeight = metrics.descent - metrics.ascent;
        String[] lines = mText.split("\n");
        canvas.save();
        canvas.concat(matrix);
        for (int i = 0; i < lines.length; i++) {
            // Baseline of line i: the box top plus padding plus i line heights, minus ascent,
            // which is negative. For example, top -50, padding 8 and ascent -30 put the first
            // baseline at -12.
            canvas.drawText(lines[i], bounds.centerX(), bounds.top + mPadding + i * lineHeight - metrics.ascent, paint);
        }
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first real size lets updateMatrix place a still unplaced text in the view's middle.
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        draw(canvas, textBounds, textMatrix, textPaint, textStyle);
        if (mEditable) {
            float[] corners = getCorners();
            // Joins each corner to the next; the modulo wraps from the bottom-left back to the
            // top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], mFramePaint);
            }
            mHandlePaint.setColor(Color.RED);
            canvas.drawCircle(corners[0], corners[1], mHandleRadius, mHandlePaint);
            mHandlePaint.setColor(Color.BLUE);
            canvas.drawCircle(corners[4], corners[5], mHandleRadius, mHandlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A locked or empty sticker declines every touch, so touches pass to the views below.
        if (!mEditable || TextUtils.isEmpty(mText)) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = getCorners();
                mMoved = false;
                mDownX = x;
                mDownY = y;
                // Handles take twice their drawn radius as hit area; delete is checked first, so
                // it wins where the two areas overlap.
                if (Math.hypot(x - corners[0], y - corners[1]) < mHandleRadius * 2) {
                    mTouchMode = TOUCH_DELETE;
                } else if (Math.hypot(x - corners[4], y - corners[5]) < mHandleRadius * 2) {
                    mTouchMode = TOUCH_ROTATE;
                    mStartScale = mScale;
                    mStartRotation = mRotation;
                    // Distance and angle of the finger from the centre at grab time, the reference
                    // for later moves.
                    mStartDistance = (float) Math.hypot(x - mCenterX, y - mCenterY);
                    mStartAngle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
                } else if (contains(x, y)) {
                    mTouchMode = TOUCH_MOVE;
                } else {
                    // Declining the down event hands the rest of the gesture elsewhere.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the slop the gesture is no longer a tap, even if the
                // finger comes back.
                mMoved |= Math.hypot(x - mDownX, y - mDownY) > mTouchSlop;
                if (mTouchMode == TOUCH_MOVE) {
                    mCenterX += x - mLastX;
                    mCenterY += y - mLastY;
                } else if (mTouchMode == TOUCH_ROTATE && mStartDistance > 0) {
                    // Scale follows the finger's distance from the centre: grabbed 100 px away at
                    // scale 1 and dragged to 150 px away gives scale 1.5. The change in angle adds
                    // to the starting rotation.
                    mScale = mStartScale * (float) Math.hypot(x - mCenterX, y - mCenterY) / mStartDistance;
                    mRotation = mStartRotation + (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX)) - mStartAngle;
                }
                updateMatrix();
                break;
            case MotionEvent.ACTION_UP:
                // Only a lift without movement counts: a tap on the delete handle asks the
                // listener to remove the sticker, and a tap on the body asks it to edit the text.
                // A tap on the rotate handle reports nothing.
                if (!mMoved && mListener != null) {
                    if (mTouchMode == TOUCH_DELETE) {
                        mListener.onStickerRemoved();
                    } else if (mTouchMode == TOUCH_MOVE) {
                        mListener.onStickerEdit(mText);
                    }
                }
                mTouchMode = TOUCH_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = TOUCH_NONE;
                break;
        }
        // Kept for every event so that move steps are measured from the previous event.
        mLastX = x;
        mLastY = y;
        return true;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into the text's own unturned, unscaled coordinates, where a plain
        // rectangle test is enough.
        textMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return textBounds.contains(point[0], point[1]);
    }

    /**
     * The frame's corners in view coordinates, clockwise from the top left.
     */
    private float[] getCorners() {
        float[] corners = {textBounds.left, textBounds.top, textBounds.right, textBounds.top,
                textBounds.right, textBounds.bottom, textBounds.left, textBounds.bottom};
        textMatrix.mapPoints(corners);
        return corners;
    }

    private void updateBounds() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        String[] lines = mText.split("\n");
        float width = 0;
        for (String line : lines) {
            // The box is as wide as the widest line.
            width = Math.max(width, textPaint.measureText(line));
        }
        float height = lines.length * (metrics.descent - metrics.ascent);
        // Padding on every side keeps the frame and handles off the glyphs, and centring on the
        // origin makes scale and rotation act about the text's middle.
        textBounds.set(-width / 2f - mPadding, -height / 2f - mPadding, width / 2f + mPadding, height / 2f + mPadding);
        updateMatrix();
    }

    private void updateMatrix() {
        // Places an unplaced text in the view's middle as soon as the view has a width.
        if (Float.isNaN(mCenterX) && getWidth() > 0) {
            mCenterX = getWidth() / 2f;
            mCenterY = getHeight() / 2f;
        }
        // Rebuilt from scratch on each call, so it reflects only the current centre, scale and
        // rotation.
        textMatrix.reset();
        textMatrix.postScale(mScale, mScale);
        textMatrix.postRotate(mRotation);
        // Until the text is placed, no translation is applied.
        if (!Float.isNaN(mCenterX)) {
            textMatrix.postTranslate(mCenterX, mCenterY);
        }
        invalidate();
    }
}
