/*
 * Keeps a quarter-turn angle and two mirror flags as the panel's state, and after each turn or
 * flip tap pushes them to the shared RotateImageView as a preview. Apply turns the editor's
 * current bitmap by a Matrix built from that state and stores it with history, and both apply and
 * give up then notify the editor's save. recycleBitmap frees the last picture made.
 */
package com.zalrinex.camera.main.image.rotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.editor.EditorContract;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.view.RotateImageView;

/**
 * Rotate panel: turns the picture by quarter turns and mirrors it, shown live on the
 * RotateImageView; apply writes the turned picture to the editor as a new step.
 */
public class RotateView extends FrameLayout implements View.OnClickListener {

    private EditorContract editor;
    private RotateImageView mRotateImageView;
    /**
     * Clockwise, applied after the mirroring.
     */
    private int mDegrees;
    private boolean mFlipHorizontal;
    private boolean mFlipVertical;
    /**
     * The last picture this panel made.
     */
    private Bitmap mBitmap;

    public RotateView(Context context, RotateImageView rotateImageView) {
        super(context);
        mRotateImageView = rotateImageView;
        inflate(context, R.layout.view_rotate, this);
        editor = CameraModule.getInstance().getService(EditorContract.class);
        ((TextView) findViewById(R.id.tv_name)).setText(R.string.rotate);
        int[] ids = {R.id.tv_rotate_left, R.id.tv_rotate_right, R.id.tv_flip_horizontal, R.id.tv_flip_vertical,
                R.id.fl_give_up, R.id.fl_apply};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Clears only the fields; the preview keeps its old rotation until the next tap pushes the
     * state.
     */
    public void reset() {
        mDegrees = 0;
        mFlipHorizontal = false;
        mFlipVertical = false;
    }

    public void recycleBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    @Override
    public void onClick(View view) {
        // A quarter turn swaps the picture's axes, so mirroring across the screen then mirrors the
        // other axis of the unturned picture.
        boolean turned = mDegrees % 180 != 0;
        switch (view.getId()) {
            case R.id.tv_rotate_left:
                // Adding 270 mod 360 is a quarter turn anticlockwise that keeps the angle in 0 to
                // 270: from 0 it gives 270, from 90 it gives 0.
                mDegrees = (mDegrees + 270) % 360;
                break;
            case R.id.tv_rotate_right:
                mDegrees = (mDegrees + 90) % 360;
                break;
            case R.id.tv_flip_horizontal:
                // Example: at 90 degrees a horizontal flip toggles mFlipVertical, since the
                // picture's vertical axis now lies across the screen.
                if (turned) {
                    mFlipVertical = !mFlipVertical;
                } else {
                    mFlipHorizontal = !mFlipHorizontal;
                }
                break;
            case R.id.tv_flip_vertical:
                if (turned) {
                    mFlipHorizontal = !mFlipHorizontal;
                } else {
                    mFlipVertical = !mFlipVertical;
                }
                break;
            case R.id.fl_apply:
                apply();
                editor.notifySave();
                // Apply and give up return here, skipping the preview update below.
                return;
            case R.id.fl_give_up:
                editor.notifySave();
                return;
        }
        mRotateImageView.setImageRotation(mDegrees, mFlipHorizontal, mFlipVertical);
    }

    private void apply() {
        Bitmap source = editor.getCurrentBitmap();
        // With no picture or an unchanged state no bitmap is made, so no history step is added.
        if (source == null || (mDegrees == 0 && !mFlipHorizontal && !mFlipVertical)) {
            return;
        }
        Matrix matrix = new Matrix();
        // Scaling by -1 mirrors around the origin; createBitmap maps the source through the matrix
        // and shifts the result into its own bounds, so no translation is needed.
        matrix.postScale(mFlipHorizontal ? -1 : 1, mFlipVertical ? -1 : 1);
        matrix.postRotate(mDegrees);
        mBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        editor.setBitmapWithHistory(mBitmap, true);
    }
}
