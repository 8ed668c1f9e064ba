/*
 * Builds the crop panel from the view_cut layout plus one equally weighted text item per ratio,
 * each tagged with its width-to-height value. Tapping a ratio colours it and passes the value to
 * the editor service fetched from CameraModule, while the apply and give-up buttons only notify
 * the editor. Attaching to the window moves the highlight back to the free item.
 */
package com.zalrinex.camera.main.image.crop;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.editor.EditorContract;
import com.zalrinex.camera.engine.CameraModule;

/**
 * Crop panel: a ratio choice sets the crop frame's ratio through the editor, apply crops the
 * picture (the editor's reset) and give up leaves it as it was (the editor's save).
 */
public class CutView extends FrameLayout implements View.OnClickListener {

    /**
     * Labels for RATIOS from its second entry on: RATIO_NAMES[i - 1] names RATIOS[i], because
     * entry 0 is labelled with the crop_free string.
     */
    private static final String[] RATIO_NAMES = {"1:1", "3:4", "4:3", "9:16", "16:9"};
    /**
     * Width to height; the first, free, is -1.
     */
    private static final float[] RATIOS = {-1f, 1f, 3f / 4f, 4f / 3f, 9f / 16f, 16f / 9f};

    private EditorContract editor;
    private LinearLayout mLlRatio;

    public CutView(Context context) {
        super(context);
        inflate(context, R.layout.view_cut, this);
        editor = CameraModule.getInstance().getService(EditorContract.class);
        ((TextView) findViewById(R.id.tv_name)).setText(R.string.crop);
        mLlRatio = findViewById(R.id.ll_ratio);
        for (int i = 0; i < RATIOS.length; i++) {
            TextView item = new TextView(context);
            // For i = 2 the label is RATIO_NAMES[1], "3:4", and the tag set below is 0.75.
            item.setText(i == 0 ? context.getString(R.string.crop_free) : RATIO_NAMES[i - 1]);
            item.setGravity(Gravity.CENTER);
            item.setTag(RATIOS[i]);
            item.setOnClickListener(this);
            mLlRatio.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        findViewById(R.id.fl_give_up).setOnClickListener(this);
        findViewById(R.id.fl_apply).setOnClickListener(this);
    }

    /**
     * Each time the panel is shown the frame starts free.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        select(mLlRatio.getChildAt(0));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_give_up:
                editor.notifySave();
                break;
            case R.id.fl_apply:
                editor.notifyReset();
                break;
            default:
                select(view);
                // The tag was autoboxed to a Float when it was set, so this cast holds for every
                // ratio item; the free item sends -1.
                editor.setFloatValue((Float) view.getTag());
                break;
        }
    }

    private void select(View selected) {
        for (int i = 0; i < mLlRatio.getChildCount(); i++) {
            TextView item = (TextView) mLlRatio.getChildAt(i);
            // Only the selected child turns blue6 and all others turn black1, so one tap also
            // clears the previous highlight.
            item.setTextColor(ContextCompat.getColor(getContext(), item == selected ? R.color.blue6 : R.color.black1));
        }
    }
}
