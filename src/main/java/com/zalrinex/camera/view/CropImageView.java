/*
 * Keeps two rectangles in view coordinates: mImageRect, the area the frame may occupy, and
 * mCropRect, the frame itself. setCropRect or setAspectRatio must fill them before touches do
 * anything useful. onDraw darkens everything outside the frame and outlines it. On the down event
 * onTouchEvent decides whether a corner is resized or the whole frame is moved. Each later move
 * then either shifts the frame inside mImageRect or passes to moveCorner, which resizes the frame
 * from the opposite, fixed corner.
 */
package com.zalrinex.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop frame drawn over the picture, in view coordinates. The user moves it by dragging inside
 * and resizes it by a corner; it stays within the picture's bounds and keeps the aspect ratio
 * once one is set.
 */
public class CropImageView extends View {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_CORNER = 2;

    private final RectF mCropRect = new RectF();
    private final RectF mImageRect = new RectF();
    /**
     * Width to height; 0 or less leaves the frame free.
     */
    private float mAspectRatio = -1f;
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A down event within this distance of a corner, 24dp, grabs that corner.
     */
    private final float mTouchRadius;
    /**
     * Smallest frame side during a corner drag, 48dp, unless the room left to the picture's edge
     * is smaller.
     */
    private final float mMinSize;
    private int mDragMode = DRAG_NONE;
    /**
     * Chosen on the down event: right or bottom when the finger is nearer that edge than the
     * opposite one.
     */
    private boolean mDragRight;
    private boolean mDragBottom;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 48 * density;
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
    }

    /**
     * Sets the picture's bounds and a free frame covering all of them.
     */
    public void setCropRect(RectF rect) {
        if (rect == null) {
            return;
        }
        mImageRect.set(rect);
        mCropRect.set(rect);
        // A new picture drops any earlier ratio, so corner drags are free again.
        mAspectRatio = -1f;
        invalidate();
    }

    /**
     * A copy of the frame, in view coordinates.
     */
    public RectF getCropRect() {
        return new RectF(mCropRect);
    }

    /**
     * The largest frame of the ratio (width to height) centred in the picture; 0 or less frees it
     * and covers the whole picture.
     */
    public void setAspectRatio(RectF bitmapRect, float ratio) {
        if (bitmapRect == null) {
            return;
        }
        mImageRect.set(bitmapRect);
        mAspectRatio = ratio;
        if (ratio <= 0) {
            mCropRect.set(bitmapRect);
        } else {
            float width = bitmapRect.width();
            // Tries the full width first and falls back to the full height when the frame would be
            // too tall; for example, a 400x300 picture with ratio 1 gives height 400 > 300, so the
            // frame becomes 300x300, centred.
            float height = width / ratio;
            if (height > bitmapRect.height()) {
                height = bitmapRect.height();
                width = height * ratio;
            }
            mCropRect.set(bitmapRect.centerX() - width / 2f, bitmapRect.centerY() - height / 2f,
                    bitmapRect.centerX() + width / 2f, bitmapRect.centerY() + height / 2f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropRect.isEmpty()) {
            return;
        }
        // Four bands, above, below, left and right of the frame, so the mask never covers the
        // frame and no band overlaps another.
        canvas.drawRect(0, 0, getWidth(), mCropRect.top, mMaskPaint);
        canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mMaskPaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mMaskPaint);
        canvas.drawRect(mCropRect, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the nearest corner by comparing the distances to opposite edges; on a tie
                // the left or top side is taken.
                mDragRight = Math.abs(x - mCropRect.right) < Math.abs(x - mCropRect.left);
                mDragBottom = Math.abs(y - mCropRect.bottom) < Math.abs(y - mCropRect.top);
                float cornerX = mDragRight ? mCropRect.right : mCropRect.left;
                float cornerY = mDragBottom ? mCropRect.bottom : mCropRect.top;
                if (Math.hypot(x - cornerX, y - cornerY) < mTouchRadius) {
                    mDragMode = DRAG_CORNER;
                } else if (mCropRect.contains(x, y)) {
                    mDragMode = DRAG_MOVE;
                } else {
                    // Declining the down event means this view gets no further events of that
                    // gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == DRAG_MOVE) {
                    // Clamps the step so the frame cannot leave mImageRect; for example, with the
                    // frame 10 px from the image's right edge, a 30 px drag right moves it only 10
                    // px.
                    float dx = Math.max(mImageRect.left - mCropRect.left, Math.min(x - mLastX, mImageRect.right - mCropRect.right));
                    float dy = Math.max(mImageRect.top - mCropRect.top, Math.min(y - mLastY, mImageRect.bottom - mCropRect.bottom));
                    mCropRect.offset(dx, dy);
                } else if (mDragMode == DRAG_CORNER) {
                    moveCorner(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragMode = DRAG_NONE;
                break;
        }
        // Stored for every event, the down included, so the first move is measured from where the
        // finger landed.
        mLastX = x;
        mLastY = y;
        return true;
    }

    /**
     * The dragged corner follows the finger while the opposite one stays put.
     */
    private void moveCorner(float x, float y) {
        // The corner opposite the dragged one stays fixed while the other edges are recomputed
        // from it.
        float anchorX = mDragRight ? mCropRect.left : mCropRect.right;
        float anchorY = mDragBottom ? mCropRect.top : mCropRect.bottom;
        // Room from the anchor to the picture's edge on the dragged side.
        float maxWidth = mDragRight ? mImageRect.right - anchorX : anchorX - mImageRect.left;
        float maxHeight = mDragBottom ? mImageRect.bottom - anchorY : anchorY - mImageRect.top;
        float width = Math.max(mMinSize, Math.min(Math.abs(x - anchorX), maxWidth));
        float height = Math.max(mMinSize, Math.min(Math.abs(y - anchorY), maxHeight));
        // With a ratio, width sets height; if that is too tall, height is capped and width
        // follows. For example, ratio 2 and width 200 give height 100; with only 80 px of room the
        // frame becomes 80 high and 160 wide.
        if (mAspectRatio > 0) {
            height = width / mAspectRatio;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * mAspectRatio;
            }
        }
        // A last clamp to the room available, which also wins over mMinSize when the room is
        // smaller than it.
        width = Math.min(width, maxWidth);
        height = Math.min(height, maxHeight);
        mCropRect.left = mDragRight ? anchorX : anchorX - width;
        mCropRect.right = mDragRight ? anchorX + width : anchorX;
        mCropRect.top = mDragBottom ? anchorY : anchorY - height;
        mCropRect.bottom = mDragBottom ? anchorY + height : anchorY;
    }
}
