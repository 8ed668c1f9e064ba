/*
 * Runs the collage editor screen. onViewCreated binds the views, reads the chosen photos from the
 * Activity intent (up to nine, either as PhotoItem entries or as plain paths), and decodes them on
 * the AsyncTaskRunner before handing them to puzzleView as pieces. The bottom buttons open panels
 * for layout templates, frame width and corners, text stickers, image stickers, picture frames and
 * backgrounds. Most of these panels first leave adjust mode through updateAdjustmentButton. Saving
 * goes from Done, through a storage permission request, to startSave and then
 * presenter.savePuzzle. The presenter then reports back through showSaved, showSaveError and
 * onSaveComplete, and the saveFailed flag links those last two calls.
 */
package com.zalrinex.camera.main.puzzle.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.bean.StickersResource;
import com.zalrinex.camera.permission.PermissionRequest;
import com.zalrinex.camera.image.AdUtils;
import com.zalrinex.camera.image.StickerDownloader;
import com.zalrinex.camera.main.SaveImageResultActivity;
import com.zalrinex.camera.main.camera.StickerListView;
import com.zalrinex.camera.main.puzzle.contract.PuzzleContract;
import com.zalrinex.camera.main.puzzle.setting.PuzzleSettings;
import com.zalrinex.camera.main.puzzle.helper.PuzzleDialogHelper;
import com.zalrinex.camera.main.puzzle.utils.permission.PuzzlePermissionHelper;
import com.zalrinex.camera.main.puzzle.utils.system.AppSettings;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.models.sticker.PuzzleStickerController;
import com.zalrinex.camera.main.puzzle.models.sticker.view.TextStickerView2;
import com.zalrinex.camera.main.puzzle.models.puzzle.PuzzleLayoutFactory;
import com.zalrinex.camera.main.puzzle.models.puzzle.PuzzleView;
import com.zalrinex.camera.main.puzzle.models.puzzle.SquarePuzzleView;
import com.zalrinex.camera.main.puzzle.presenter.PuzzlePresenter;
import com.zalrinex.camera.main.puzzle.ui.adapter.PuzzleAdapter;
import com.zalrinex.camera.main.puzzle.ui.adapter.PuzzleTemplateSelector;
import com.zalrinex.camera.main.puzzle.ui.view.BackGroundListView;
import com.zalrinex.camera.main.puzzle.ui.view.PhotoFrameListView;
import com.zalrinex.camera.main.puzzle.ui.view.TextStickerListView;
import com.zalrinex.camera.view.RectStickerView;
import com.zalrinex.camera.view.StickerFrameView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ulric.li.ExecutorLocator;
import ulric.li.ServiceLocator;
import ulric.li.ad.core.AdPlacement;
import ulric.li.ad.core.ConfigService;
import ulric.li.utils.EventTracker;
import ulric.li.core.api.AsyncTaskCallback;
import ulric.li.core.api.AsyncTaskRunner;

/**
 * Implements the editor half of PuzzleContract; the presenter is injected through setPresenter and
 * must be set before any save path runs, since startSave and handleActivityResult call it without
 * a null check.
 */
public class PuzzleMView implements PuzzleContract.EditorView {

    @BindView(R.id.m_bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.puzzle_view)
    PuzzleView puzzleView;
    @BindView(R.id.rv_puzzle_template)
    RecyclerView rvPuzzleTemplet;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.puzzle_pic_adjustment)
    TextView puzzlePicAdjustment;
    @BindView(R.id.puzzle_bottom_frame_tv)
    TextView puzzleBottomFrameTv;
    @BindView(R.id.puzzle_water_mark_iv)
    ImageView mIvWaterMark;
    @BindView(R.id.puzzle_water_mark_iv_bg)
    SquarePuzzleView mIvWaterMarkBg;
    @BindView(R.id.progress_frame)
    FrameLayout mProgressFrame;
    @BindView(R.id.m_root_view)
    RelativeLayout mRootView;
    @BindView(R.id.puzzle_bottom_text_stick_fl)
    FrameLayout mBottomTextStickFl;
    @BindView(R.id.puzzle_page_text_sticker_rl)
    FrameLayout mTextStickerFl;
    @BindView(R.id.puzzle_bottom_stick_fl)
    FrameLayout mBottomStickFl;
    @BindView(R.id.puzzle_bottom_frame_fl)
    FrameLayout mBottomFrameFl;
    @BindView(R.id.puzzle_bottom_bg_fl)
    FrameLayout mBottomBgFl;
    @BindView(R.id.puzzle_board_width)
    SeekBar mBoardWidthSeekBar;
    @BindView(R.id.puzzle_round_corner)
    SeekBar mRoundCornerSeekBar;
    @BindView(R.id.rv_puzzle_bord_ll)
    LinearLayout mLlBordMenu;
    @BindView(R.id.puzzle_color_bg_select_ll)
    LinearLayout mColorBgSelectLl;
    @BindView(R.id.puzzle_sticker_view)
    RectStickerView mStickerView;
    @BindView(R.id.puzzle_frame_sticker_view)
    StickerFrameView mFrameStickerView;
    @BindView(R.id.rv_puzzle_template_ll)
    LinearLayout mLlSecondMenu;
    @BindView(R.id.puzzle_bottom_layout_tv)
    TextView mTvBottomTitle;
    @BindView(R.id.tv_done)
    TextView mTvDone;
    /**
     * Photo list given to the constructor; it is read only when isPhotoMode is true.
     */
    private List<PhotoItem> photoItems;
    /**
     * Chosen from the intent extra "keyOfPuzzleFilesTypeIsPhoto"; it decides both the source list
     * in loadPhotos and the result extra read in handleActivityResult.
     */
    private boolean isPhotoMode;
    /**
     * Paths from the intent extra "keyOfPuzzleFiles"; this stays null in photo mode.
     */
    private ArrayList<String> filePaths = null;
    /**
     * Decoded pieces in input order; a failed decode adds null, so index i still matches input i.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * One entry per loaded photo, every one added as 0; resetSelection and handleActivityResult
     * write 0 back in place without changing the size.
     */
    private ArrayList<Integer> flags = new ArrayList<>();
    /**
     * Number of photos used, capped at 9; for example, 12 selected photos give 9, and the rest are
     * ignored.
     */
    private int photoCount = 0;
    /**
     * -1 means no piece is selected; handleActivityResult touches flags only when this is 0 or
     * more.
     */
    private int selectedIndex = -1;
    /**
     * Set by showSaveError, so the onSaveComplete that follows keeps the page open.
     */
    private boolean saveFailed;
    /**
     * Filled in loadPhotos from the display metrics; half of each dimension is the target size for
     * every decode.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private Context context;
    private PuzzlePresenter presenter;
    private StickerListView stickerListView;
    private Unbinder unbinder;
    private PuzzleStickerController stickerController;
    private AsyncTaskRunner asyncTaskRunner;
    private ConfigService configService;
    /**
     * The text input dialog; it is reused while open, and dismissTextInput nulls it so the next
     * showTextInput builds a fresh one.
     */
    private Dialog dialog;
    /**
     * Last sticker list pushed by showStickers, kept so a StickerListView created later by the
     * sticker button can be filled right away.
     */
    private List<StickersResource> stickers;

    /**
     * The list is only stored here; views and context do not exist until onViewCreated.
     */
    public PuzzleMView(ArrayList<PhotoItem> photoItems) {
        this.photoItems = photoItems;
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Binding must come first, because initViews and loadPhotos read the bound puzzleView and
        // seek bars.
        unbinder = ButterKnife.bind(this, rootView);
        // This context is cast to Activity in several places, so the root view must belong to an
        // Activity.
        context = rootView.getContext();
        configService = ServiceLocator.getInstance().getService(ConfigService.class);
        // Fetched before loadPhotos, which submits its decode work to this runner.
        asyncTaskRunner = ExecutorLocator.getInstance().getService(AsyncTaskRunner.class);
        // loadPhotos sets photoCount synchronously, and setupPuzzleLayout in initViews needs that
        // count; the bitmaps themselves arrive later through refreshBitmaps.
        loadPhotos();
        initViews();

        // While the soft keyboard is up, stickers cannot be edited; when it hides, the text dialog
        // closes and editing is turned back on.
        PuzzleDialogHelper.setListener((Activity) context, new PuzzleDialogHelper.PuzzleDialogListener() {
            @Override
            public void onShow(int keyboardHeight) {
                if (stickerController != null) {
                    stickerController.setEditable(false);

                }
            }

            @Override
            public void onHide(int keyboardHeight) {
                dismissTextInput();
                if (stickerController != null) {
                    stickerController.setEditable(true);
                }
            }
        });
    }

    private void initViews() {
        setupSeekBars();
        setupPuzzleLayout();
    }

    /**
     * Both bars run 0 to 100 and share seekBarListener, which tells them apart by view id.
     */
    private void setupSeekBars() {
        // Round corner.
        mRoundCornerSeekBar.setMax(100);
        mRoundCornerSeekBar.setProgress((int) puzzleView.getPieceRadian());
        mRoundCornerSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Board width.
        mBoardWidthSeekBar.setMax(100);
        mBoardWidthSeekBar.setProgress((int) puzzleView.getPieceRadian());
        mBoardWidthSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    // 设置Puzzle排版.
    private void setupPuzzleLayout() {
        // Layout type 0 serves up to three photos and type 1 serves four to nine; for example, 5
        // photos give createLayout(1, 5, 0), with style 0 as in applyTemplate.
        int layoutType = 0;
        if (photoCount > 3) {
            layoutType = 1;
        }
        puzzleView.setPuzzleLayout(PuzzleLayoutFactory.createLayout(layoutType, photoCount, 0));
        // Red is the line color drawn when adjust mode turns line drawing on.
        puzzleView.setLineColor(Color.RED);
    }


    /**
     * Called from the async onComplete and from applyTemplate; puzzleView is null once onDetach
     * has unbound, because ButterKnife's unbinder clears bound fields.
     */
    private void refreshBitmaps() {
        if (puzzleView != null) {
            puzzleView.addPieces(bitmaps);
        }
    }

    private void loadPhotos() {
        // The controller is created here, before initViews, so the keyboard listener and the text
        // sticker panel always find one.
        stickerController = new PuzzleStickerController();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        Intent intent = ((Activity) context).getIntent();
        isPhotoMode = intent.getBooleanExtra("keyOfPuzzleFilesTypeIsPhoto", false);
        // Both branches do the same work and differ only in where each path comes from.
        if (isPhotoMode) {
            photoCount = photoItems.size() <= 9 ?
                    photoItems.size() : 9;
            asyncTaskRunner.execute(new AsyncTaskCallback() {
                @Override
                public void doInBackground() {
                    // Runs off the UI thread and appends in order; refreshBitmaps waits for
                    // onComplete, so puzzleView gets the whole list at once.
                    for (int i = 0; i < photoCount; i++) {
                        String path = photoItems.get(i).path;
                        Bitmap bitmap = loadBitmap(path);
                        bitmaps.add(bitmap);
                        flags.add(0);
                    }
                }

                @Override
                public void onMessage(Message msg) {

                }

                @Override
                public void onComplete() {
                    refreshBitmaps();
                }
            });
        } else {
            // In this mode the list comes straight from the intent; a missing extra gives null
            // here, and size() then throws.
            filePaths = intent.getStringArrayListExtra("keyOfPuzzleFiles");
            photoCount = filePaths.size() <= 9 ?
                    filePaths.size() : 9;
            asyncTaskRunner.execute(new AsyncTaskCallback() {
                @Override
                public void doInBackground() {
                    for (int i = 0; i < photoCount; i++) {
                        Bitmap bitmap = loadBitmap(filePaths.get(i));
                        bitmaps.add(bitmap);
                        flags.add(0);
                    }
                }

                @Override
                public void onMessage(Message msg) {

                }

                @Override
                public void onComplete() {
                    refreshBitmaps();
                }
            });
        }
    }

    /**
     * Returns null for a null or empty path. It first asks PuzzleSettings.imageLoader for a bitmap
     * sized to half the screen. If that throws, it decodes the full file and scales it to exactly
     * half width by half height. That forced size does not keep the aspect ratio; on a 1080x1920
     * screen it gives 540x960.
     */
    private Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                bitmap = PuzzleSettings.imageLoader.loadBitmap(context,
                        path, screenWidth / 2, screenHeight / 2);
            } catch (Exception ex) {
                try {
                    // decodeFile returns null for an unreadable file, and createScaledBitmap then
                    // throws, which the inner catch turns into a null result.
                    bitmap = BitmapFactory.decodeFile(path);
                    bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth / 2,
                            screenHeight / 2, true);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                }
            }
        }
        return bitmap;
    }

    /**
     * Cancel only closes the dialog; Exit finishes the Activity without saving.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getResources().getString(R.string.exit_content));
        dialog.setNeutralButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton(context.getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finish();
            }
        }).create().show();
    }

    // 切换整理按钮的样式
    private void updateAdjustmentButton(int drawableRes, int textColor, boolean isDrawRedLine) {
        // One flag drives both line drawing and adjust mode, so they switch together, and
        // isAdjustMode can then serve as the toggle state in onViewClicked.
        puzzleView.setNeedDrawLine(isDrawRedLine);
        puzzleView.setAdjustMode(isDrawRedLine);
        // 切换高亮
        Drawable drawable = context.getDrawable(drawableRes);
        // setCompoundDrawables uses the drawable's own bounds, unlike the WithIntrinsicBounds
        // variant, so without these bounds the icon would draw at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        puzzlePicAdjustment.setCompoundDrawables(null, drawable, null, null);
        puzzlePicAdjustment.setTextColor(context.getResources().getColor(textColor));
    }

    @Override
    public void hideProgress() {
        // Undoes the visibility changes of startSave. The null checks matter because this can run
        // after onDetach has cleared the bound views.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (mProgressFrame != null) {
            mProgressFrame.setVisibility(View.GONE);
        }

        if (mTvDone != null) {
            mTvDone.setVisibility(View.VISIBLE);
        }

        if (mBottomLayout != null) {
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each call inflates a new input layout, but keeps the existing dialog if one is still open.
     * Every text change is pushed to stickerController, so the current sticker updates as the user
     * types.
     */
    private void showTextInput(String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.PuzzleInputEditextDialog);
        if (dialog == null) {
            dialog = builder.create();
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.puzzle_input_dialog_layout, null);
        final EditText editText = layout.findViewById(R.id.puzzle_dialog_input_et);
        ImageView imageView = layout.findViewById(R.id.puzzle_dialog_done_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTextInput();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    stickerController.setText(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setText fires onTextChanged, so the sticker also receives the starting string.
        editText.setText(string);
        // Puts the cursor after the last character, so typing appends.
        editText.setSelection(editText.length());

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        assert dialogWindow != null;
        // AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard away
        // from the EditText. Clearing it and asking for ALWAYS_VISIBLE opens the keyboard, and
        // ADJUST_PAN pans the window rather than resizing it.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    /**
     * With dialog already null, this does nothing, so both the done icon and the keyboard-hide
     * listener can call it.
     */
    private void dismissTextInput() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Hides the controls and shows progress, turns off the guide lines, and removes image stickers
     * from mStickerView before handing the sticker controller, puzzleView and root view to the
     * presenter.
     */
    private void startSave() {
        mBottomLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mTvDone.setVisibility(View.INVISIBLE);
        mProgressFrame.setVisibility(View.VISIBLE);
        puzzleView.setNeedDrawLine(false);
        mStickerView.clearStickers();//清除贴图
        // The return value of isAdReady is not used here; the call is made only for the result
        // placement named "save_result".
        AdPlacement nativeName = configService.getAdConfig("android_camera_out4_native_result");
        AdUtils.isAdReady(nativeName,
                "save_result");
        presenter.savePuzzle(stickerController, puzzleView, mRootView);
    }


    @Override
    public void setPresenter(PuzzleContract.PresenterLifecycle presenter) {
        // The cast throws ClassCastException for any PresenterLifecycle that is not a
        // PuzzlePresenter.
        this.presenter = (PuzzlePresenter) presenter;
    }

    /**
     * Writing 0 back at the same index keeps the list size; for example, [0, 1, 0] becomes [0, 0,
     * 0].
     */
    private void resetSelection() {
        selectedIndex = -1;
        for (int i = 0; i < flags.size(); i++) {
            flags.remove(i);
            flags.add(i, 0);
        }
    }

    @Override
    public void showSaved(File file) {
        SaveImageResultActivity.start(context, file.getAbsolutePath(),
                SaveImageResultActivity.PAGE_TYPE_COLLAGE);
    }

    /**
     * A failed save says so and gives the controls back; the page stays with its collage, so Done
     * can be tapped again.
     */
    @Override
    public void showSaveError(IOException e) {
        // Set before hideProgress, so the onSaveComplete that follows the error takes the early
        // return.
        saveFailed = true;
        hideProgress();
        Toast.makeText(context, R.string.collage_save_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveComplete() {
        if (saveFailed) {
            saveFailed = false;
            return;
        }
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }

    @Override
    public void setAdapter(PuzzleAdapter adapter) {
        rvPuzzleTemplet.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rvPuzzleTemplet.setLayoutParams(params);
        rvPuzzleTemplet.setAdapter(adapter);

        adapter.setLayouts(PuzzleLayoutFactory.getLayouts(photoCount));
        PuzzleTemplateSelector templateSelector = new PuzzleTemplateSelector();
        // Code 0 applies a color background, code 1 a drawable, and any other code changes
        // nothing.
        templateSelector.setListener(new PuzzleTemplateSelector.OnTemplateSelectListener() {
            @Override
            public void onSelected(int code) {
                switch (code) {
                    case 0:
                        puzzleView.setBackgroundColor(context.getResources().getColor(R.color.album_item_count_easy_photos));
                        break;
                    case 1:
                        puzzleView.setBackgroundResource(R.drawable.ic_controller_easy_photos);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void applyTemplate(int puzzleTypeCode, int styleCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("size_number", styleCode + 1);
            object.put("volume", photoCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.logEvent("collage", "layout", object);
        puzzleView.setPuzzleLayout(PuzzleLayoutFactory.createLayout(puzzleTypeCode, photoCount, styleCode));
        refreshBitmaps();
        resetSelection();
    }

    @Override
    public void onPermissionsGranted() {
        mBottomLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mTvDone.setVisibility(View.INVISIBLE);
        mProgressFrame.setVisibility(View.VISIBLE);
        puzzleView.setNeedDrawLine(false);
        mStickerView.clearStickers();//清除贴图
        AdPlacement nativeName = configService.getAdConfig("android_camera_out4_native_result");
        AdUtils.isAdReady(nativeName,
                "save_result");
        presenter.savePuzzle(stickerController, puzzleView, mRootView);
    }

    /**
     * Built at construction, before binding; mBoardWidthSeekBar is read only inside the callback,
     * after onViewCreated has bound it. Progress 0 to 100 goes straight through as padding or
     * corner radius.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == mBoardWidthSeekBar.getId()) {
                puzzleView.setPiecePadding(progress);
            } else {
                puzzleView.setPieceRadian(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public void showStickers(List<StickersResource> stickers) {
        if (stickers == null || context == null) {
            return;
        }
        this.stickers = stickers;
        if (stickerListView != null) {
            stickerListView.setStickers(stickers);
        }
        Log.i("NetSticker::", "size===" + stickers.size());
    }

    @Override
    public void confirmExit() {
        showExitDialog();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AppSettings.REQUEST_APP_DETAILS) {
            if (PuzzlePermissionHelper.hasPermissions((Activity) context, presenter.requiredPermissions())) {
                startSave();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // With no piece selected here (-1) there is no flag to reset; replacePiece goes by
            // puzzleView's own selection.
            if (selectedIndex >= 0) {
                flags.remove(selectedIndex);
                flags.add(selectedIndex, 0);
            }
            final String path;
            if (isPhotoMode) {
                // The result extra differs by mode, matching how the photos were supplied in
                // loadPhotos.
                ArrayList<PhotoItem> photoItems = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                path = photoItems.get(0).path;
            } else {
                ArrayList<String> paths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                path = paths.get(0);
            }
            // The bitmap is decoded in the background, and replacePiece runs in onComplete,
            // possibly with null if decoding failed.
            asyncTaskRunner.execute(new AsyncTaskCallback() {
                // Carries the decoded bitmap from the background step to onComplete. It is null
                // if loading failed.
                Bitmap loadedBitmap;

                @Override
                public void doInBackground() {
                    loadedBitmap = loadBitmap(path);
                }

                @Override
                public void onMessage(Message msg) {

                }

                @Override
                public void onComplete() {
                    puzzleView.replacePiece(loadedBitmap);
                }
            });
        }
    }


    /**
     * Builds the text sticker panel and adds a new empty sticker with white text in edit mode.
     * Each tap on the text button calls this again, adding another panel view and another sticker.
     */
    private TextStickerListView createTextStickerView() {
        TextStickerListView view = new TextStickerListView(context);
        view.setCopyBtn(true);
        view.setBottomName(context.getString(R.string.text));
        view.setOnButtonClick(new TextStickerListView.StickerListener() {
            @Override
            public void onHideClick() {
                mBottomTextStickFl.setVisibility(View.GONE);
                stickerController.setEditable(false);
            }

            @Override
            public void onColorPicked(int color) {
                stickerController.setTextColor(color);
            }

            @Override
            public void onFontPicked(Typeface typeface) {
                stickerController.setTypeface(typeface);
            }

            @Override
            public void onClearClick() {
                stickerController.reset();
            }

            @Override
            public void onShowClick() {

            }

            @Override
            public void onCopyClick() {
                // Color and font are read from the source before addTextSticker and applied after
                // it. The source's handles are switched off first and currentSticker's handles are
                // switched on at the end.
                stickerController.currentSticker.setDeleteAndRotateState(false);
                int color = stickerController.currentSticker.getTextColor();
                Typeface typeface = stickerController.currentSticker.getTextTypeFace();
                stickerController.addTextSticker(context, String.valueOf(stickerController.currentSticker.getText()), mTextStickerFl);
                stickerController.setTypeface(typeface);
                stickerController.setTextColor(color);
                stickerController.currentSticker.setDeleteAndRotateState(true);
            }

            @Override
            public void onImeClick() {
                // Opens the input dialog filled with the current sticker's text.
                showTextInput(stickerController.currentSticker.getText());
            }

        });
        mStickerView.clearStickers();
        stickerController.addTextSticker(context, "", mTextStickerFl);
        stickerController.setTextColor(Color.WHITE);
        stickerController.setEditable(true);
        stickerController.setCallback(new PuzzleStickerController.StickerCallback() {

            @Override
            public void onHideMenu() {
                if (mBottomTextStickFl!=null) {
                    mBottomTextStickFl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStickerClick(TextStickerView2 stickerView2) {
                // Tapping a sticker that already has text while the panel is open opens the text
                // input; any other tap just shows the panel.
                stickerView2.setDeleteAndRotateState(true);
                if (!TextUtils.isEmpty(stickerView2.getText()) && mBottomTextStickFl.getVisibility() == View.VISIBLE) {
                    showTextInput(stickerView2.getText());
                }else {
                    mBottomTextStickFl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClearImageStickers() {
               // Clears image stickers and closes their panel when the controller asks for it.
               mStickerView.clearStickers();
               mBottomStickFl.setVisibility(View.GONE);
            }

            @Override
            public void onStickerSelected(TextStickerView2 stickerView2) {
                stickerController.setEditable(true);
                mBottomTextStickFl.setVisibility(View.VISIBLE);

            }

            @Override
            public void onStickerDeleted() {

            }
        });
        return view;
    }


    @Override
    public void onDetach() {
        if (unbinder !=null) {
            unbinder.unbind();
        }
        if (stickerController!=null) {
            stickerController.release();
        }
    }

    @OnClick({R.id.tv_template, R.id.puzzle_bottom_layout_tv, R.id.puzzle_bottom_layout_menu_frame,
            R.id.puzzle_hidde_bottom_layout_iv, R.id.puzzle_pic_adjustment,
            R.id.puzzle_hidde_bottom_frame_iv, R.id.tv_back, R.id.tv_done, R.id.tv_text_pic_bg, R.id.tv_text_img_sticker,
            R.id.tv_text_background,R.id.tv_text_sticker,
            R.id.puzzle_hidde_bg_select_layout_iv})
    public void onViewClicked(View view) {
        // Most panel buttons first call updateAdjustmentButton with false, leaving adjust mode so
        // taps on the collage are not treated as piece adjustment.
        switch (view.getId()) {
            case R.id.tv_template:
                mTvBottomTitle.setText(context.getString(R.string.layout));
                updateAdjustmentButton(R.drawable.puzzle_adjustment_no, R.color.black1, false);
                mLlSecondMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.puzzle_bottom_layout_menu_frame:
                EventTracker.logEvent("collage", "frame", null);

                updateAdjustmentButton(R.drawable.puzzle_adjustment_no, R.color.black1, false);
                // 设置标题.
                puzzleBottomFrameTv.setText(context.getString(R.string.frame));
                mLlBordMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.puzzle_bottom_layout_tv:
                // The title bar and the hide icon both close the template panel.
                mLlSecondMenu.setVisibility(View.GONE);
                break;
            case R.id.puzzle_hidde_bg_select_layout_iv:
                mColorBgSelectLl.setVisibility(View.GONE);
                break;
            case R.id.puzzle_hidde_bottom_layout_iv:
                mLlSecondMenu.setVisibility(View.GONE);
                break;
            case R.id.puzzle_pic_adjustment://整理图片
                EventTracker.logEvent("collage", "adjustment", null);
                // Toggles using the view's current adjust state, switching both the highlight and
                // the red guide lines.
                if (puzzleView.isAdjustMode()) {
                    updateAdjustmentButton(R.drawable.puzzle_adjustment_no, R.color.black1, false);
                } else {
                    updateAdjustmentButton(R.drawable.puzzle_adjustment_checked, R.color.blue6, true);
                }
                break;
            case R.id.puzzle_hidde_bottom_frame_iv:
                mLlBordMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                showExitDialog();
                break;
            case R.id.tv_done:
                EventTracker.logEvent("collage", "save", null);
                // The save starts only from the accept callback, once storage access is granted.
                PermissionRequest.requestStorage(context, new PermissionRequest.PermissionResultCallback() {
                    @Override
                    public void accept(List<String> permissionList) {
                        startSave();
                    }
                });

                break;
            case R.id.tv_text_sticker:
                EventTracker.logEvent("collage", "text", null);
                updateAdjustmentButton(R.drawable.puzzle_adjustment_no, R.color.black1, false);
                mBottomTextStickFl.addView(createTextStickerView());
                mBottomTextStickFl.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_text_img_sticker:
                mTvBottomTitle.setText(context.getString(R.string.sticker));
                updateAdjustmentButton(R.drawable.puzzle_adjustment_no, R.color.black1, false);
                // Each tap creates a new list and adds it to the container; any cached network
                // stickers are applied right away, and later ones arrive through showStickers.
                stickerListView = new StickerListView(context, 3);
                stickerListView.loadStickers();
                stickerListView.setOnButtonClick(new StickerListView.StickerActionListener() {

                    @Override
                    public void onCancel() {
                        mBottomStickFl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStickerChosen(Bitmap bitmap) {
                        mStickerView.addSticker(bitmap);
                    }

                });
                if (stickers != null) {
                    stickerListView.setStickers(stickers);
                }
                mBottomStickFl.addView(stickerListView);
                mBottomStickFl.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_text_background:
                updateAdjustmentButton(R.drawable.puzzle_adjustment_no, R.color.black1, false);
                mBottomFrameFl.setVisibility(View.VISIBLE);
                PhotoFrameListView photoFrameListView = new PhotoFrameListView(context);
                photoFrameListView.setBottomName(context.getString(R.string.picture_frame));
                photoFrameListView.setOnButtonClick(new PhotoFrameListView.OnButtonClickListener() {
                    @Override
                    public void onHideClick() {
                        mBottomFrameFl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFrameSelected(String url) {
                        // The previous frame is cleared before the new one is loaded from the
                        // given url into mFrameStickerView.
                        mFrameStickerView.clear();
                        StickerDownloader.getInstance().loadBackground(context, mFrameStickerView, url);
                    }

                    @Override
                    public void onClearClick() {
                        mFrameStickerView.setBackground(null);
                    }

                });
                mBottomFrameFl.addView(photoFrameListView);
                break;
            case R.id.tv_text_pic_bg:
                updateAdjustmentButton(R.drawable.puzzle_adjustment_no, R.color.black1, false);
                mBottomBgFl.setVisibility(View.VISIBLE);
                // Colors and images are applied to puzzleView itself, and clearing resets the
                // background to white.
                BackGroundListView backGroundListView = new BackGroundListView(context);
                backGroundListView.setBottomName(context.getString(R.string.background));
                backGroundListView.setOnButtonClick(new BackGroundListView.BackgroundActionListener() {
                    @Override
                    public void onHideClicked() {
                        mBottomBgFl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onColorSelected(int color) {
                        puzzleView.setBackgroundColor(color);
                    }

                    @Override
                    public void onImageSelected(String path) {
                        StickerDownloader.getInstance().loadBackground(context, puzzleView, path);
                    }

                    @Override
                    public void onClearClicked() {
                        puzzleView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                });
                mBottomBgFl.addView(backGroundListView);
                break;

        }
    }


}
