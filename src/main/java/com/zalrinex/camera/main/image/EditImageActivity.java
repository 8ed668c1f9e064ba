/*
 * Runs a single-image editor: it loads an image into an editor session obtained from a module
 * registry, shows it in a zoomable view, and swaps bottom panels for filter, crop, rotate,
 * sticker, text, adjust and beauty, keyed by an integer mode. Tabs built from the session's menu
 * items call showPanel, which puts the matching panel in the menu frame and lets switchMode show
 * the overlay views for that mode. Panels commit results back to the session through
 * setBitmapWithHistory or setBitmapLayer. mEditCallback reacts to session events by redrawing,
 * refreshing the undo, redo and save buttons, or baking overlays into a bitmap copy. Saving writes
 * the image on a background task and opens the result screen only after both that write and a
 * two-second timer have finished.
 */
package com.zalrinex.camera.main.image;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.base.BaseActivity;
import com.zalrinex.camera.bean.ImageMenuItem;
import com.zalrinex.camera.bean.NetStickerBean;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.engine.FilterFactory;
import com.zalrinex.camera.engine.FilterFactory.FilterType;
import com.zalrinex.camera.editor.EditCallbackAdapter;
import com.zalrinex.camera.editor.EditorContract;
import com.zalrinex.camera.sticker.StickerListener;
import com.zalrinex.camera.sticker.StickerService;
import com.zalrinex.camera.permission.PermissionRequest;
import com.zalrinex.camera.image.AdUtils;
import com.zalrinex.camera.image.BitmapUtils;
import com.zalrinex.camera.image.FileUtils;
import com.zalrinex.camera.image.Matrix3;
import com.zalrinex.camera.main.SaveImageResultActivity;
import com.zalrinex.camera.main.camera.FilterListView;
import com.zalrinex.camera.main.camera.StickerListView;
import com.zalrinex.camera.main.image.adjust.AdjustView;
import com.zalrinex.camera.main.image.beauty.BeautyView;
import com.zalrinex.camera.main.image.crop.CutView;
import com.zalrinex.camera.main.image.rotate.RotateView;
import com.zalrinex.camera.main.puzzle.helper.PuzzleDialogHelper;
import com.zalrinex.camera.main.puzzle.utils.bitmap.BitmapRecycler;
import com.zalrinex.camera.main.puzzle.ui.view.TextStickerListView;
import com.zalrinex.camera.view.CropImageView;
import com.zalrinex.camera.view.CustomPaintView;
import com.zalrinex.camera.view.OverlayItem;
import com.zalrinex.camera.view.RotateImageView;
import com.zalrinex.camera.view.StickerView;
import com.zalrinex.camera.view.TextStickerView;
import com.zalrinex.camera.view.imagezoom.ImageDisplayType;
import com.zalrinex.camera.view.imagezoom.ImageViewTouch;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import ulric.li.ExecutorLocator;
import ulric.li.utils.EventTracker;
import ulric.li.core.api.AsyncTaskCallback;
import ulric.li.core.api.AsyncTaskRunner;
import ulric.li.core.timer.CountdownTimer;
import ulric.li.core.timer.TimerCallback;

/**
 * Implements StickerListener so the sticker service can hand loaded sticker sets to
 * onStickersLoaded.
 */
public class EditImageActivity extends BaseActivity implements StickerListener {

    @BindView(R.id.iv_last)
    ImageView mIvLast;
    @BindView(R.id.iv_next)
    ImageView mIvNext;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.view_crop)
    CropImageView mViewCrop;
    @BindView(R.id.view_sticker_text)
    TextStickerView mViewStickerText;
    @BindView(R.id.view_sticker_image)
    StickerView mViewStickerImage;
    @BindView(R.id.view_paint)
    CustomPaintView mViewPaint;
    @BindView(R.id.view_image)
    ImageViewTouch mViewImage;
    @BindView(R.id.tab_menu)
    TabLayout mTabMenu;
    @BindView(R.id.fl_menu)
    FrameLayout mFlMenu;
    @BindView(R.id.fl_image_space)
    FrameLayout mFlImageSpace;
    @BindView(R.id.view_rotate)
    RotateImageView mViewRotate;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.edit_image_saved_fl)
    FrameLayout mSavedFl;

    /**
     * Panel views keyed by the same integer mode that showPanel and switchMode take. initMenu
     * fills 1 filter, 3 sticker, 4 cut, 5 beauty, 6 text, 7 rotate and 8 adjust.
     */
    private SparseArray<View> mMenuViews;
    private StickerListView mStickerListView;
    private RotateView mRotateView;
    private AdjustView mAdjustView;
    /**
     * Runs the file write in saveImage off the main thread.
     */
    private AsyncTaskRunner mSaveTask;
    /**
     * Created lazily on the first text edit and reused afterwards. It is dismissed by its done
     * button, by the PuzzleDialogHelper onHide callback and in onDestroy.
     */
    private Dialog mInputDialog;

    /**
     * Filled by readIntentExtras only when the session has no bitmap yet. The activity finishes if
     * either this or mSavePath is empty.
     */
    private String mSourcePath;
    private String mSavePath;

    /**
     * Shared with the filter listener, which swaps its filter on every selection.
     */
    private GPUImage mGpuImage;
    private CountdownTimer mTimer;
    /**
     * Holds the current bitmap, the undo history, and the text, color and typeface values for the
     * text sticker. The activity reads state from it and reacts to it only through mEditCallback.
     */
    private EditorContract mEditSession;
    private StickerService mStickerManager;
    /**
     * When true, saving is allowed even with nothing to undo, and the result page is told the
     * image came from the camera.
     */
    private boolean mFromCamera = false;

    /**
     * Does nothing for an empty source path. An empty save path is not checked here, but
     * readIntentExtras later finishes the activity for it.
     */
    public static void launchWithPaths(Context context, String sourcePath, String savePath) {
        if (TextUtils.isEmpty(sourcePath)) return;
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra("image_source_path", sourcePath);
        intent.putExtra("image_save_path", savePath);
        context.startActivity(intent);
    }

    /**
     * Passes no paths, so onCreate can show an image only if the session already holds a bitmap.
     * Otherwise readIntentExtras finds no source and finishes.
     */
    public static void launchFromCamera(Context context, boolean fromCamera) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra("is_from_camera", fromCamera);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        ButterKnife.bind(this);

        mFromCamera = getIntent().getBooleanExtra("is_from_camera", false);

        // The listener is added before any loading starts, so callbacks raised by loadImage reach
        // mEditCallback.
        mEditSession = CameraModule.getInstance().getService(EditorContract.class);
        mEditSession.addListener(mEditCallback);
        mSaveTask = ExecutorLocator.getInstance().getService(AsyncTaskRunner.class);
        mTimer = ExecutorLocator.getInstance().getService(CountdownTimer.class);

        EventTracker.logEvent("edit", "show", null);

        // A bitmap already in the session is shown directly. Otherwise the source path is read
        // from the intent and loaded through the session.
        if (mEditSession.getCurrentBitmap() != null) {
            showBitmap(mEditSession.getCurrentBitmap());
        } else {
            readIntentExtras(getIntent());
            loadImage(mSourcePath);
        }
        // Needs mEditSession set, because the tabs come from its menu items.
        initMenu();

        // onHide closes the input dialog and makes the text sticker editable again, reversing
        // setEditable(false) from onImeClick and onStickerEdit.
        PuzzleDialogHelper.setListener(this, new PuzzleDialogHelper.PuzzleDialogListener() {
            @Override
            public void onHide(int index) {
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                }
                if (mViewStickerText != null) {
                    mViewStickerText.setEditable(true);
                }
            }

            @Override
            public void onShow(int index) {

            }
        });

        // Undo and redo start disabled and dimmed to 0.4 alpha. updateBottomButtons later sets
        // them from the session's history.
        mIvLast.setAlpha(0.4f);
        mIvNext.setAlpha(0.4f);
        mIvLast.setEnabled(false);
        mIvNext.setEnabled(false);
        // Matches the rule in updateBottomButtons: with no edits yet, save is enabled only for a
        // camera launch.
        if (!mFromCamera) {
            mTvSave.setAlpha(0.4f);
            mTvSave.setEnabled(false);
        } else {
            mTvSave.setAlpha(1.0f);
            mTvSave.setEnabled(true);
        }

        // The activity registers as a listener before loadStickers, so the result reaches
        // onStickersLoaded. mStickerListView already exists at that point because initMenu ran
        // first.
        mStickerManager = CameraModule.getInstance().getService(StickerService.class);
        mStickerManager.addListener(this);
        mStickerManager.loadStickers();
    }

    /**
     * Builds one tab per session menu item, then creates the panel views and wires each panel's
     * callbacks to the session.
     */
    private void initMenu() {
        for (ImageMenuItem item : mEditSession.getMenuItems()) {
            TabLayout.Tab tab = mTabMenu.newTab();
            MenuItemView itemView = new MenuItemView(this);
            itemView.setIcon(item.getNormalIcon());
            itemView.setName(getText(item.getMenuName()).toString());
            tab.setCustomView(itemView);
            tab.setTag(item);
            // The menu type of the tapped item is the key showPanel looks up in mMenuViews.
            itemView.setOnClickListener(v -> showPanel(item.getMenuType()));
            mTabMenu.addTab(tab);
        }

        mGpuImage = new GPUImage(this);
        mMenuViews = new SparseArray<>();
        mRotateView = new RotateView(this, mViewRotate);
        FilterListView filterListView = new FilterListView(this, 2);
        mMenuViews.put(4, new CutView(this));
        mMenuViews.put(7, mRotateView);
        mMenuViews.put(1, filterListView);

        filterListView.setOnButtonClick(new FilterListView.FilterActionListener() {

            // Both fields persist across selections for the lifetime of the listener.
            // previewBitmap is the last filtered result, and is recycled when replaced unless it
            // has become the session bitmap.
            private GPUImageFilter mFilter;
            Bitmap previewBitmap;

            @Override
            public void onFilterSelected(FilterType type) {
                // The previous GPUImage filter is released before a new one is installed.
                if (mFilter != null) {
                    mFilter.destroy();
                }
                mFilter = FilterFactory.createFilter(type);
                mGpuImage.setFilter(mFilter);
                Bitmap bitmap = mEditSession.getCurrentBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {

                    // After onApply the preview is the session bitmap itself, so it must not be
                    // recycled when the next filter is chosen.
                    if (bitmap != previewBitmap) {
                        BitmapRecycler.recycle(previewBitmap);
                    }

                    // The width is kept so the out-of-memory path can tell whether the reload
                    // really shrank the image.
                    int width = bitmap.getWidth();
                    try {
                        previewBitmap = mGpuImage.getBitmapWithFilterApplied(bitmap);
                    } catch (OutOfMemoryError oom) {
                        // The path is read before undo, and the image is reloaded smaller from
                        // that path. The same filter is then retried, and the retry recurses again
                        // if memory still runs out, while each reload gives a narrower image.
                        String path = mEditSession.getCurrentPath();
                        mEditSession.undo();
                        mEditSession.loadSmallerImage(path);
                        Bitmap smaller = mEditSession.getCurrentBitmap();
                        // Example: a 4000-pixel-wide image runs out of memory and is reloaded 2000
                        // wide, so the filter is retried. If the reload comes back 4000 wide
                        // again, recursion stops and no preview is shown.
                        if (smaller != null && smaller.getWidth() < width) {
                            onFilterSelected(type);
                        }
                        return;
                    }

                    // Only the view changes; the session keeps the unfiltered bitmap, so onCancel
                    // can return to it.
                    if (previewBitmap != null) {
                        showBitmap(previewBitmap);
                    }
                }
            }

            @Override
            public void onCancel() {
                // Discards the preview and goes back to the session's unfiltered bitmap. After
                // onApply the preview is the session's bitmap, so it is kept.
                if (previewBitmap != mEditSession.getCurrentBitmap()) {
                    BitmapRecycler.recycle(previewBitmap);
                }
                showBitmap(mEditSession.getCurrentBitmap());
            }

            @Override
            public void onApply() {
                // The preview becomes the session bitmap with a history entry. Later onCancel
                // calls and new selections therefore keep it rather than recycling it.
                if (previewBitmap != null && !previewBitmap.isRecycled()) {
                    mEditSession.setBitmapWithHistory(previewBitmap, true);
                }
            }
        });

        mAdjustView = new AdjustView(this);
        mMenuViews.put(8, mAdjustView);
        mStickerListView = new StickerListView(this, 2);
        mStickerListView.setOnButtonClick(new StickerListView.StickerActionListener() {
            @Override
            public void onStickerChosen(Bitmap bitmap) {
                // The sticker lives only in the overlay view until onApply draws it into the
                // bitmap.
                if (bitmap != null && !bitmap.isRecycled()) {
                    mViewStickerImage.addSticker(bitmap);
                }
            }

            @Override
            public void onCancel() {
                showToolbar();
            }

            @Override
            public void onApply() {
                // Stickers are drawn in place into the session bitmap. The view matrix maps bitmap
                // pixels to the screen, and its inverse maps sticker positions back. Example: at
                // scale 0.5 with offset (0,100), screen point (50,150) becomes bitmap pixel
                // (100,100).
                Bitmap bitmap = mEditSession.getCurrentBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {

                    Matrix anchorMatrix = mViewImage.getImageViewMatrix();
                    Canvas canvas = new Canvas(bitmap);
                    // Clears no flags and sets anti-aliasing and bitmap filtering, so scaled
                    // stickers are smoothed as they are drawn.
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    float[] values = new float[9];
                    anchorMatrix.getValues(values);
                    Matrix3 matrix3 = new Matrix3(values).inverse();
                    Matrix matrix = new Matrix();
                    matrix.setValues(matrix3.getValues());

                    LinkedHashMap<Integer, OverlayItem> bank = mViewStickerImage.getBank();

                    Set<Integer> keys = bank.keySet();
                    for (Integer id : keys) {
                        OverlayItem item = bank.get(id);
                        // Each sticker's own matrix is changed to screen-then-inverse. This is
                        // harmless because all stickers are removed right after drawing.
                        item.matrix.postConcat(matrix);
                        canvas.drawBitmap(item.bitmap, item.matrix, null);
                    }
                }
                // Records the drawn-on bitmap in history, then clears the overlay and returns to
                // the tab menu.
                mEditSession.setBitmapWithHistory(bitmap, true);
                mViewStickerImage.removeAllStickers();
                showToolbar();
            }
        });
        mMenuViews.put(3, mStickerListView);
        TextStickerListView listView = new TextStickerListView(this);
        ImageView deleteIv = listView.findViewById(R.id.puzzle_hidde_bottom_layout_iv);
        deleteIv.setImageResource(R.drawable.puzzle_delete);
        listView.setCopyBtn(false);
        listView.setBottomName(getString(R.string.text));
        listView.setSaveBtnState(View.VISIBLE);
        listView.setOnButtonClick(new TextStickerListView.StickerListener() {
            @Override
            public void onHideClick() {
                // Leaves without committing the text and restores the defaults, white and no
                // typeface, exactly as onClearClick does.
                mEditSession.setIntValue(Color.WHITE);
                mEditSession.setTypeface(null);
                showToolbar();
            }

            @Override
            public void onColorPicked(int color) {
                mEditSession.setIntValue(color);
            }

            @Override
            public void onFontPicked(Typeface typeface) {
                mEditSession.setTypeface(typeface);
            }

            @Override
            public void onClearClick() {
                mEditSession.setIntValue(Color.WHITE);
                mEditSession.setTypeface(null);
            }

            // Layer type 6 matches the text branch of onBitmapLayerChanged, which draws the
            // sticker text into a copy of the bitmap.
            @Override
            public void onShowClick() {
                // 6: text layer
                mEditSession.setBitmapLayer(mEditSession.getCurrentBitmap(), 6);
                showToolbar();
            }

            @Override
            public void onCopyClick() {
                // Re-sends the current text through the session and reapplies the sticker's own
                // style and color.
                mEditSession.setText(mViewStickerText.getText());
                mViewStickerText.setTextStyle(mViewStickerText.getTextStickerStyle());
                mViewStickerText.setTextColor(mViewStickerText.getTextColor());
            }

            @Override
            public void onImeClick() {
                // Editing stays off while the dialog is open; the PuzzleDialogHelper onHide
                // callback turns it back on.
                mViewStickerText.setEditable(false);
                showTextInputDialog(mViewStickerText.getText());
            }
        });
        mMenuViews.put(6, listView);

        BeautyView beautyView = new BeautyView(this);
        mMenuViews.put(5, beautyView);
    }

    /**
     * Undoes the saving state set by saveImage (save button hidden, progress and overlay shown),
     * so returning from the result screen leaves the editor usable.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTvSave != null){
            mTvSave.setVisibility(View.VISIBLE);
        }
        if (mProgress != null){
            mProgress.setVisibility(View.GONE);
        }
        if (mSavedFl != null){
            mSavedFl.setVisibility(View.GONE);
        }
    }

    /**
     * The tab menu is removed from the frame here and put back by showToolbar. Only one of the two
     * is shown at a time.
     */
    private void showPanel(int mode) {
        mRlToolbar.setVisibility(View.GONE);
        mFlMenu.removeAllViews();
        mFlMenu.addView(mMenuViews.get(mode));
        switchMode(mode);
    }

    /**
     * Mode 0 matches no case in switchMode, so only the base image view stays visible, with
     * zooming on.
     */
    private void showToolbar() {
        mRlToolbar.setVisibility(View.VISIBLE);
        mFlMenu.removeAllViews();
        mFlMenu.addView(mTabMenu);
        switchMode(0);
    }

    /**
     * Everything is reset to disabled first, then enabled from the session. Save is enabled if
     * there is something to undo or the image came from the camera. Example: a gallery image with
     * no edits keeps save disabled; one applied filter enables it.
     */
    private void updateBottomButtons() {
        mIvLast.setAlpha(0.4f);
        mIvNext.setAlpha(0.4f);
        mIvLast.setEnabled(false);
        mIvNext.setEnabled(false);
        if (mEditSession.canStepBackward()) {
            mIvLast.setAlpha(1.0f);
            mIvLast.setEnabled(true);
        }
        if (mEditSession.canStepForward()) {
            mIvNext.setAlpha(1.0f);
            mIvNext.setEnabled(true);
        }

        mTvSave.setAlpha(1.0f);
        mTvSave.setEnabled(true);
        if (!mEditSession.canUndo() && !mFromCamera) {
            mTvSave.setAlpha(0.4f);
            mTvSave.setEnabled(false);
        }
    }

    /**
     * The dialog object is built once, but each call inflates a fresh content view and watcher.
     * Keystrokes go to the session, not to the sticker view; mEditCallback.onTextChanged is what
     * sets the sticker text.
     */
    private void showTextInputDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PuzzleInputEditextDialog);
        if (mInputDialog == null)
            mInputDialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.puzzle_input_dialog_layout, null);
        EditText editText = view.findViewById(R.id.puzzle_dialog_input_et);
        view.findViewById(R.id.puzzle_dialog_done_iv).setOnClickListener(view1 -> mInputDialog.dismiss());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    mEditSession.setText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Set after the watcher is attached, so the starting text is also pushed to the session.
        editText.setText(text);

        // Puts the cursor after the existing text so typing appends.
        editText.setSelection(editText.length());

        mInputDialog.setCancelable(true);
        mInputDialog.setCanceledOnTouchOutside(true);
        mInputDialog.show();

        // The content view is set after show, because AlertDialog installs its own layout when it
        // is first created during show, which would replace an earlier view.
        mInputDialog.setContentView(view);
        Window window = mInputDialog.getWindow();
        assert window != null;
        // AlertDialog sets this flag when it is built without an input view, which keeps the soft
        // keyboard from opening for the EditText. Clearing it and forcing ALWAYS_VISIBLE brings
        // the keyboard up.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Every overlay is first hidden and zooming re-enabled, then only the views the mode needs are
     * turned on. A switch therefore never leaves the previous mode's overlay showing.
     */
    private void switchMode(int mode) {
        mViewStickerImage.setVisibility(View.GONE);
        mViewStickerText.setVisibility(View.GONE);
        mViewCrop.setVisibility(View.GONE);
        mViewPaint.setVisibility(View.GONE);
        mViewRotate.setVisibility(View.GONE);
        mViewImage.setScaleEnabled(true);
        mViewImage.setVisibility(View.VISIBLE);
        switch (mode) {
            case 1: // filter
                mViewImage.setScaleEnabled(false);
                break;
            case 2: // paint
                mViewPaint.setVisibility(View.VISIBLE);
                break;
            case 3: // sticker
                mViewStickerImage.setVisibility(View.VISIBLE);
                break;
            case 4: // cut
                // Zoom is reset so the bitmap rect matches the fitted image. The crop rect is set
                // in a posted runnable so it reads the rect after the view has applied that zoom.
                mViewImage.zoomTo(1.0f, 1.0f);
                mViewCrop.setVisibility(View.VISIBLE);
                mViewImage.setScaleEnabled(false);
                mViewImage.post(() -> mViewCrop.setCropRect(mViewImage.getBitmapRect()));
                break;
            case 5: // beauty
                mViewImage.setScaleEnabled(false);
                break;
            case 6: // text
                EventTracker.logEvent("edit", "text", null);
                mViewStickerText.setVisibility(View.VISIBLE);
                // Each entry into text mode seeds the sticker with the app name in white.
                mEditSession.setText(getString(R.string.app_name));
                mEditSession.setIntValue(Color.WHITE);
                mViewStickerText.setOnStickerClick(new TextStickerView.OnStickerClickListener() {
                    @Override
                    public void onStickerRemoved() {
                        //恢复到本来的状态
                        mViewStickerText.clearSticker();
                        mEditSession.setIntValue(Color.WHITE);
                        mEditSession.setTypeface(null);
                        showToolbar();
                    }

                    @Override
                    public void onStickerEdit(String currentText) {
                        mViewStickerText.setEditable(false);
                        showTextInputDialog(currentText);
                    }
                });
                break;
            case 7: // rotate
                mViewImage.zoomTo(1.0f, 50f);
                mEditSession.setBitmap(mEditSession.getCurrentBitmap());
                mRotateView.reset();

                // INVISIBLE rather than GONE keeps the base view laid out, so getBitmapRect still
                // gives the rect the rotate view is placed in.
                mViewImage.setVisibility(View.INVISIBLE);
                mViewRotate.setImage(mEditSession.getCurrentBitmap(), mViewImage.getBitmapRect());
                mViewRotate.resetRotation();
                mViewRotate.setVisibility(View.VISIBLE);
                break;
            case 8: // adjust
                // The adjust panel is reset every time it opens.
                mAdjustView.reset();
                break;
        }
    }

    /**
     * 获取上一级页面的传递的值
     */
    protected void readIntentExtras(Intent intent) {
        // A null intent leaves both paths null. Finishing does not stop onCreate, but loadImage
        // then returns early for the empty source.
        if (intent == null) return;
        mSourcePath = intent.getStringExtra("image_source_path");
        mSavePath = intent.getStringExtra("image_save_path");
        if (TextUtils.isEmpty(mSourcePath) || TextUtils.isEmpty(mSavePath)) {
            showToast(getString(R.string.error_image_path));
            finish();
        }
    }

    private void loadImage(String path) {
        if (TextUtils.isEmpty(path)) return;
        mEditSession.loadImage(path, true);
    }

    /**
     * Null or recycled bitmaps are ignored, so a recycled preview is never put on the view.
     * Fit-to-screen is reapplied on every change.
     */
    private void showBitmap(Bitmap bitmap) {

        if (bitmap != null && !bitmap.isRecycled()) {
            mViewImage.setImageBitmap(bitmap);
            mViewImage.setDisplayType(ImageDisplayType.FitMode.FIT_TO_SCREEN);
        }
    }

    /**
     * The session comes from a module singleton and outlives the activity. Its history is cleared
     * and the listener removed so it stops calling back into this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEditSession != null) {
            mEditSession.clearHistory();
            mEditSession.removeListener(mEditCallback);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mInputDialog != null) {
            mInputDialog.dismiss();
        }
        if (mStickerManager != null) {
            mStickerManager.removeListener(this);
        }
        // mRotateView is created in initMenu, which onCreate always runs.
        mRotateView.recycleBitmap();
    }

    EditCallbackAdapter mEditCallback = new EditCallbackAdapter() {
        @Override
        public void onBitmapChanged(Bitmap bitmap) {
            showBitmap(bitmap);
            updateBottomButtons();
        }

        @Override
        public void onBitmapLayerChanged(Bitmap bitmap, int layerType) {
            // The layer is drawn onto a mutable ARGB_8888 copy, so the original bitmap stays
            // unchanged in the history.
            if (bitmap != null && !bitmap.isRecycled()) {

                Matrix anchorMatrix = mViewImage.getImageViewMatrix();
                Bitmap resultBm = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(resultBm);

                float[] values = new float[9];
                anchorMatrix.getValues(values);
                Matrix3 matrix3 = new Matrix3(values).inverse();
                Matrix matrix = new Matrix();
                matrix.setValues(matrix3.getValues());

                // The paint and text branches use only the inverse matrix's scale (entries 0 and
                // 4) and translation (entries 2 and 5), truncated to int. Example: view scale 0.5
                // with offset (0,100) gives translate (0,-200) and scale 2, so screen pixel
                // (50,150) lands on bitmap pixel (100,100).
                switch (layerType) {
                    case 2: // paint layer
                        float[] mtxValues = new float[9];
                        matrix.getValues(mtxValues);
                        int offsetX = (int) mtxValues[2];
                        int offsetY = (int) mtxValues[5];
                        float scaleX = mtxValues[0];
                        float scaleY = mtxValues[4];

                        canvas.save();
                        canvas.translate(offsetX, offsetY);
                        canvas.scale(scaleX, scaleY);
                        if (mViewPaint.getPaintBit() != null) {
                            canvas.drawBitmap(mViewPaint.getPaintBit(), 0, 0, null);
                        }
                        canvas.restore();
                        // The strokes are cleared once baked so they are not drawn twice.
                        mViewPaint.clearPaint();
                        break;
                    case 3: // sticker layer

                        LinkedHashMap<Integer, OverlayItem> bank = mViewStickerImage.getBank();

                        Set<Integer> keys = bank.keySet();
                        for (Integer id : keys) {
                            OverlayItem item = bank.get(id);
                            // Same screen-to-bitmap remapping as the sticker panel's onApply.
                            item.matrix.postConcat(matrix);
                            canvas.drawBitmap(item.bitmap, item.matrix, null);
                        }
                        break;
                    case 6: // text layer
                        float[] mtxTextValues = new float[9];
                        matrix.getValues(mtxTextValues);
                        int offsetTextX = (int) mtxTextValues[2];
                        int offsetTextY = (int) mtxTextValues[5];
                        float xTextScale = mtxTextValues[0];
                        float yTextScale = mtxTextValues[4];
                        canvas.save();
                        canvas.translate(offsetTextX, offsetTextY);
                        canvas.scale(xTextScale, yTextScale);
                        mViewStickerText.draw(canvas, mViewStickerText.textBounds, mViewStickerText.textMatrix, mViewStickerText.textPaint, mViewStickerText.textStyle);
                        canvas.restore();
                        // The text sticker and its style are reset after baking so the next text
                        // edit starts fresh.
                        mViewStickerText.clearSticker();
                        mViewStickerText.resetStyle();
                        break;
                }

                // The baked copy becomes the current bitmap with a history entry, which makes it
                // undoable.
                mEditSession.setBitmapWithHistory(resultBm, true);
            }

        }

        @Override
        public void onIntValueChanged(int color) {
            //设置字体颜色
            mViewStickerText.setTextColor(color);
        }

        @Override
        public void onTextChanged(String text) {
            //设置text
            mViewStickerText.setText(text);
        }

        @Override
        public void onTypefaceChanged(Typeface typeface) {
            mViewStickerText.setTextStyle(typeface);
        }

        @Override
        public void onFloatValueChanged(float ratio) {
            // The aspect ratio is applied within the on-screen bitmap rect, so the crop box stays
            // over the image.
            mViewCrop.setAspectRatio(mViewImage.getBitmapRect(), ratio);
        }

        // Performs the crop. The on-screen crop rect is mapped through the inverse view matrix to
        // bitmap pixels and cut out. Example: scale 0.5 with offset (0,100) turns screen rect
        // (100,200)-(300,400) into bitmap rect (200,200)-(600,600), a 400 by 400 crop.
        @Override
        public void onReset() {
            try {
                RectF rect = mViewCrop.getCropRect();
                Matrix anchorMatrix = mViewImage.getImageViewMatrix();

                float[] values = new float[9];
                anchorMatrix.getValues(values);
                Matrix3 matrix3 = new Matrix3(values).inverse();
                Matrix matrix = new Matrix();
                matrix.setValues(matrix3.getValues());
                matrix.mapRect(rect);
                Bitmap bitmap = Bitmap.createBitmap(mEditSession.getCurrentBitmap(), (int) rect.left, (int)
                        rect.top, (int) rect.width(), (int) rect.height());
                mEditSession.setBitmapWithHistory(bitmap, true);
                mViewCrop.setCropRect(mViewImage.getBitmapRect());
                showToolbar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSaved() {
            // Returns to the tab menu when the session reports it saved.
            showToolbar();
        }
    };

    /**
     * Does not call super, so back only leaves through the confirm dialog; the neutral button just
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.exit_content));
        builder.setNeutralButton(getResources().getString(R.string.cancel), (dialog, which) -> {
            /**
             * 取消对话框
             * */
        }).setPositiveButton(getResources().getString(R.string.exit), (dialog, which) -> finish()).create().show();

    }

    @OnClick({R.id.iv_back, R.id.iv_last, R.id.iv_next, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Shows the same exit confirmation as the back key.
            case R.id.iv_back:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.exit_content));
                builder.setNeutralButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                    /**
                     * 取消对话框
                     * */
                }).setPositiveButton(getResources().getString(R.string.exit), (dialog, which) -> finish()).create().show();
                break;
            case R.id.iv_last:
                // Button states are not changed here; they are refreshed when onBitmapChanged
                // runs.
                mEditSession.stepBackward();
                break;
            case R.id.iv_next:
                mEditSession.stepForward();
                break;
            case R.id.tv_save:
                EventTracker.logEvent("edit", "save", null);
                // Saving starts only from the storage permission callback.
                PermissionRequest.requestStorage(this, permissions -> saveImage());
                break;
        }
    }

    /**
     * The progress overlay stays for at least two seconds. The result screen opens from whichever
     * finishes second, the write or the timer. Example: a 500 ms write lets the timer open it at
     * 2000 ms; a 3000 ms write finds the timer done and opens it itself.
     */
    private void saveImage() {
        mTvSave.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mSavedFl.setVisibility(View.VISIBLE);

        // One-element arrays let the anonymous callbacks share and change these flags.
        final boolean[] isSaveSuccess = {false};
        // set to 2000 once the timer has finished
        final long[] SAVE_DELAY = new long[1];
        File out = FileUtils.getOutputFile();

        String from = mFromCamera ? SaveImageResultActivity.PAGE_TYPE_CAMERA : SaveImageResultActivity.PAGE_TYPE_EDIT;
        mSaveTask.execute(new AsyncTaskCallback() {
            @Override
            public void doInBackground() {
                String source = mEditSession.getCurrentPath();
                // With no current path the image exists only in memory and is encoded to the
                // output file. On failure it returns without marking success, so onComplete shows
                // a toast and the timer opens nothing.
                if (TextUtils.isEmpty(source)) {//需要先保存一下
                    if (!BitmapUtils.saveBitmapToFile(mEditSession.getCurrentBitmap(), out)) {
                        return;
                    }
                } else {
                    // With a current path, that file's bytes are copied unchanged to the output
                    // file.
                    FileUtils.copyFile(new File(source), out);
                }

                // The check and the success flag share one lock with the timer's onFinish. After a
                // successful write the result screen is opened by one of the two, never both.
                synchronized (SAVE_DELAY) {
                    if (SAVE_DELAY[0] == 2000L && out != null) {
                        SaveImageResultActivity.start(EditImageActivity.this, out.getAbsolutePath(), from);
                    }
                    isSaveSuccess[0] = true;
                }
            }

            @Override
            public void onComplete() {
                // Runs after the background work and reports only the failed case.
                if (!isSaveSuccess[0]) {
                    Toast.makeText(EditImageActivity.this, R.string.error_image_path, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessage(Message message) {
            }
        });

        //计时器操作
        mTimer.start(2000L, new TimerCallback() {
            @Override
            public void onTick() {

            }

            @Override
            public void onFinish() {
                // Marks the delay as over under the lock; if the write already succeeded, the
                // result screen opens here.
                synchronized (SAVE_DELAY) {
                    SAVE_DELAY[0] = 2000;
                    if (isSaveSuccess[0] && out != null) {
                        SaveImageResultActivity.start(EditImageActivity.this, out.getAbsolutePath(), from);
                    }
                }
            }
        });

        AdUtils.isAdReady(placementProvider.getAdConfig("android_camera_out4_native_result"), "save_result");
    }

    @Override
    public void onStickersLoaded(boolean success, NetStickerBean stickerBean) {
        // Failures and missing nested data are ignored, so the sticker panel keeps whatever it
        // had.
        if (success) {
            if (stickerBean != null && stickerBean.getData() != null && stickerBean.getData().getSticker() != null)
                mStickerListView.setStickers(stickerBean.getData().getSticker());
        }
    }
}
