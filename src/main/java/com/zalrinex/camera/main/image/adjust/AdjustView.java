/*
 * A panel of three sliders that change the saturation, brightness or contrast of the editor's
 * current bitmap, showing each move through the editor service as a preview. A slider change
 * reaches onProgressChanged, which picks a setter by the selected mode. That setter draws
 * sourceBitmap through a colour-matrix filter into resultBitmap and hands the result to the
 * editor. When a change has been made, switching modes in updateMenuState makes the result the new
 * source, so adjustments stack. Apply commits resultBitmap with history, while give up and restore
 * call reset to bring back neutral sliders and the editor's current bitmap.
 */
package com.zalrinex.camera.main.image.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.editor.EditorContract;
import com.zalrinex.camera.main.image.CommonItemView;

import org.json.JSONException;
import org.json.JSONObject;

import ulric.li.utils.EventTracker;

/**
 * @describe : 调整
 */

public class AdjustView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;
    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.sb_contrast)
    SeekBar mSbContrast;
    @BindView(R.id.view_restore)
    CommonItemView mViewRestore;
    @BindView(R.id.view_saturation)
    CommonItemView mViewSaturation;
    @BindView(R.id.view_brightness)
    CommonItemView mViewBrightness;
    @BindView(R.id.view_contrast)
    CommonItemView mViewContrast;
    @BindView(R.id.tv_name)
    TextView mTvName;


    private Context context;

    /**
     * Service from CameraModule that supplies the current bitmap, shows previews and commits
     * results.
     */
    private EditorContract editor;
    /**
     * One matrix shared by all three modes; each setter overwrites it before building a new filter
     * from it.
     */
    private ColorMatrix colorMatrix;
    /**
     * Image the filters read from: the editor's current bitmap, or the previous mode's result once
     * a change has been made.
     */
    private Bitmap sourceBitmap;
    /**
     * Preview target, reused while the same mode keeps changing and reallocated at the source's
     * size when the mode changes or it is missing or recycled.
     */
    private Bitmap resultBitmap;
    private Paint paint;

    //饱和度
    private final int modeSaturation = 1;
    //亮度
    private final int modeBrightness = 2;
    //对比度
    private final int modeContrast = 3;
    /**
     * Decides which slider is visible and which setter onProgressChanged calls, whichever seek bar
     * actually fired.
     */
    private int selectedMode = modeSaturation;
    /**
     * Mode that resultBitmap was last drawn for; 0 matches no mode, so the next setter is forced
     * to allocate a fresh result.
     */
    private int filterMode;
    /**
     * Set by any slider change and cleared by reset or when the panel becomes visible; apply
     * commits nothing while it is false.
     */
    private boolean modified = false;
    /**
     * Name of the last chosen mode, logged on apply. It is empty when no mode has been picked
     * since the last give up or restore, and then no event is sent.
     */
    private String adjustType = "";

    public AdjustView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_adjust, this);
        ButterKnife.bind(this);
        mTvName.setText(getResources().getText(R.string.adjust));
        editor = CameraModule.getInstance().getService(EditorContract.class);
        // Runs while modified is still false, so it only sets the highlight and the visible slider
        // without touching the source.
        updateMenuState();
        colorMatrix = new ColorMatrix();
        paint = new Paint();
        sourceBitmap = editor.getCurrentBitmap();
        mSbBrightness.setOnSeekBarChangeListener(this);
        mSbSaturation.setOnSeekBarChangeListener(this);
        mSbContrast.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // On becoming visible the panel starts over from what the editor holds now, dropping any
        // stale preview from an earlier showing.
        if (visibility == View.VISIBLE) {
            resultBitmap = null;
            modified = false;
            sourceBitmap = editor.getCurrentBitmap();
        }
    }

    /**
     * 调整饱和度
     */
    public void setSaturation(int progress) {
        // With no usable source there is nothing to draw, and the editor's bitmap is left
        // unchanged.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        // Moves within one mode redraw into the same result. A mode change needs a new bitmap,
        // because after updateMenuState the old result may now be the source.
        if (filterMode != modeSaturation || resultBitmap == null || resultBitmap.isRecycled()) {
            resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            filterMode = modeSaturation;
        }
        // Slider value 90 is neutral. Below 90 the factor is linear: 45 gives 0.5 and 0 gives
        // grey. Above 90 the step past 1.0 is doubled: 135 gives 2.0 and 180 gives 3.0.
        float saturation = progress * 1.0f / 90;
        if (saturation > 1f) {
            saturation = 1 + (saturation - 1) * 2;
        }
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        editor.setBitmap(resultBitmap);
    }

    /**
     * 调整亮度
     */
    public void setBrightness(int progress) {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        if (filterMode != modeBrightness || resultBitmap == null || resultBitmap.isRecycled()) {
            resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            filterMode = modeBrightness;
        }

        // Adds the same offset to red, green and blue on the matrix's 0 to 255 scale: progress 120
        // gives +30, 60 gives -30, and 90 leaves the image unchanged.
        int offset = progress - 90;

        // 亮度矩阵
        colorMatrix.set(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});

        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        editor.setBitmap(resultBitmap);
    }

    /**
     * 调整对比度
     */
    public void setContrast(int progress) {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        if (filterMode != modeContrast || resultBitmap == null || resultBitmap.isRecycled()) {
            resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            filterMode = modeContrast;
        }
        // Multiplies every colour channel by the scale with no offset. Progress 45 gives 0.5 and
        // halves each channel toward black, 90 leaves it unchanged and 180 doubles it.
        float scale = progress * 1.0f / 90;
        // 对比度矩阵
        colorMatrix.set(new float[]{
                scale, 0, 0, 0, 0,
                0, scale, 0, 0, 0,
                0, 0, scale, 0, 0,
                0, 0, 0, 1, 0});

        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        editor.setBitmap(resultBitmap);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_give_up:
                // Give up shows the editor's current bitmap again, calls notifySave and resets the
                // panel, so nothing from resultBitmap is committed.
                editor.setBitmap(editor.getCurrentBitmap());
                editor.notifySave();
                reset();
                adjustType = "";
                break;
            case R.id.fl_apply:
                // Only a changed, existing result is committed to history; applying without any
                // move just calls notifySave.
                if (modified && resultBitmap != null) {
                    editor.setBitmapWithHistory(resultBitmap, true);
                }
                editor.notifySave();
                // No event is sent when no mode was picked; otherwise the mode name goes under the
                // "size" key.
                if (TextUtils.isEmpty(adjustType)) {
                    break;
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("size", adjustType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventTracker.logEvent("edit", "adjust", params);
                break;
            // Choosing a mode only switches the highlight and the slider; the image changes on the
            // next slider move.
            case R.id.view_saturation:
                selectedMode = modeSaturation;
                updateMenuState();
                adjustType = "saturation";
                break;
            case R.id.view_brightness:
                selectedMode = modeBrightness;
                updateMenuState();
                adjustType = "brightness";
                break;
            case R.id.view_contrast:
                selectedMode = modeContrast;
                updateMenuState();
                adjustType = "contrast";
                break;
            case R.id.view_restore:
                // Reset comes first because its slider calls may redraw a preview; setting the
                // current bitmap afterwards makes it the last image the editor receives.
                reset();
                editor.setBitmap(editor.getCurrentBitmap());
                adjustType = "";
                break;
        }
    }


    /**
     * Clears all three highlights and hides all sliders, then marks only the selected mode, so
     * exactly one slider stays visible.
     */
    private void updateMenuState() {
        mViewSaturation.setIcon(R.drawable.icon_saturation);
        mViewBrightness.setIcon(R.drawable.icon_brightness);
        mViewContrast.setIcon(R.drawable.icon_contrast);
        mViewSaturation.setTextColor(R.color.black1);
        mViewBrightness.setTextColor(R.color.black1);
        mViewContrast.setTextColor(R.color.black1);
        mSbContrast.setVisibility(GONE);
        mSbSaturation.setVisibility(GONE);
        mSbBrightness.setVisibility(GONE);
        // Once an adjustment exists, it becomes the source for the next mode. Switching from
        // saturation to brightness therefore builds on the saturated image instead of discarding
        // it. The next move then draws into a fresh result, not onto its own source.
        if (modified) {
            sourceBitmap = resultBitmap;
            filterMode = 0;
        }
        switch (selectedMode) {
            case modeSaturation:
                mViewSaturation.setIcon(R.drawable.icon_saturation_selected);
                mViewSaturation.setTextColor(R.color.blue6);
                mSbSaturation.setVisibility(VISIBLE);
                break;
            case modeBrightness:
                mViewBrightness.setIcon(R.drawable.icon_brightness_selected);
                mViewBrightness.setTextColor(R.color.blue6);
                mSbBrightness.setVisibility(VISIBLE);
                break;
            case modeContrast:
                mViewContrast.setIcon(R.drawable.icon_contrast_selected);
                mViewContrast.setTextColor(R.color.blue6);
                mSbContrast.setVisibility(VISIBLE);
                break;
        }
    }

    public void reset() {
        // Saturation is chosen first, so each setProgress below routes to setSaturation at the
        // neutral 90, whichever slider it moves.
        selectedMode = modeSaturation;
        // The source comes first, since the setProgress calls below can redraw from it.
        sourceBitmap = editor.getCurrentBitmap();
        mSbSaturation.setProgress(90);
        mSbBrightness.setProgress(90);
        mSbContrast.setProgress(90);
        filterMode = 0;
        // Cleared after the setProgress calls, because their change callbacks set it back to true.
        modified = false;
        updateMenuState();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The moved seek bar is not checked: the selected mode alone picks the filter, and only
        // that mode's slider is visible.
        modified = true;

        switch (selectedMode) {
            case modeSaturation:
                setSaturation(progress);
                break;
            case modeBrightness:
                setBrightness(progress);
                break;
            case modeContrast:
                setContrast(progress);
                break;
        }
    }

    /**
     * Nothing is needed when a drag starts or stops; every value change is handled in
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
