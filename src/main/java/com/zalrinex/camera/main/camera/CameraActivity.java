/*
 * Runs the camera screen: it opens the preview camera through a shared PreviewContract, draws
 * frames on a GLSurfaceView through GPUImage with the chosen filter, and sends each shot (or one
 * album photo) to EditImageActivity. PreviewContract calls back through cameraCallback;
 * onCameraOpened rebuilds the surface and GPUImage for the current ratio and enables the shutter.
 * The activity lifecycle drives the camera: onStart opens it, and onStop releases it and drops the
 * surface and GPUImage, so each return to the screen builds them again. Filter and sticker panels
 * slide into mFlWindow while the shutter button shrinks toward the bottom band.
 */
package com.zalrinex.camera.main.camera;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.base.BaseActivity;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.engine.FilterFactory;
import com.zalrinex.camera.editor.EditorContract;
import com.zalrinex.camera.preview.PreviewContract;
import com.zalrinex.camera.preview.PreviewListener;
import com.zalrinex.camera.sticker.StickerListener;
import com.zalrinex.camera.sticker.StickerService;
import com.zalrinex.camera.image.FileUtils;
import com.zalrinex.camera.image.DefaultImageLoader;
import com.zalrinex.camera.bean.NetStickerBean;
import com.zalrinex.camera.main.image.EditImageActivity;
import com.zalrinex.camera.main.puzzle.PuzzleApi;
import com.zalrinex.camera.main.puzzle.utils.ToastHelper;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.permission.PermissionRequest;
import com.zalrinex.camera.view.StickerView;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.json.JSONException;
import org.json.JSONObject;

import ulric.li.utils.EventTracker;
import ulric.li.util.JsonUtils;

/**
 * 拍摄界面
 */
public class CameraActivity extends BaseActivity implements StickerListener {

    @BindView(R.id.ll_surface)
    LinearLayout mLlSurface;
    @BindView(R.id.rl_tittle_bar)
    RelativeLayout mRlTittleBar;
    @BindView(R.id.iv_camera_ratio)
    ImageView mIvCameraRatio;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.iv_filter)
    ImageView mIvFilter;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mLlBottomBar;
    @BindView(R.id.rl_shutter_layout)
    RelativeLayout mRlShutterLayout;
    /**
     * Overlay that holds the stickers the user places; applyRatio sizes it to the preview area,
     * and its getBank() result is passed to takePicture.
     */
    @BindView(R.id.view_sticker_image)
    StickerView mStickerView;
    /**
     * Container for whichever panel is open, filters or stickers; it holds at most one child at a
     * time.
     */
    @BindView(R.id.fl_window)
    FrameLayout mFlWindow;

    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.iv_flashlight)
    ImageView mIvFlashlight;
    @BindView(R.id.iv_sticker)
    ImageView mIvSticker;
    @BindView(R.id.iv_shutter)
    ImageView mIvShutter;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;

    /**
     * Receives the captured bitmap before the editor screen is launched.
     */
    private EditorContract editor;
    private GPUImage gpuImage;
    private GLSurfaceView glSurfaceView;
    /**
     * Obtained from CameraModule in initWidgets; opens, switches and releases the camera and
     * reports back through cameraCallback.
     */
    private PreviewContract cameraManager;

    /**
     * Shared by animateShutterDown and animateShutterUp, so both moves take the same time.
     */
    private final int animationDuration = 400; // ms

    private StickerListView stickerListView;
    private FilterListView filterListView;
    /**
     * True from showWindow until hideWindow; onBackPressed reads it to close the panel instead of
     * leaving the screen.
     */
    private boolean isWindowShown = false;

    /**
     * Filled once in initWidgets; applyRatio and animateShutterDown size views from its pixel
     * width and height.
     */
    private DisplayMetrics displayMetrics;

    /**
     * The filter type last picked in the panel; null until a filter is chosen.
     */
    private FilterFactory.FilterType currentFilterBean;
    /**
     * Filter instance attached to the live preview; onStart, onCameraOpened and a ratio switch put
     * it back on a new GPUImage.
     */
    private GPUImageFilter currentFilter;
    /**
     * Holds the replaced filter only until it has been destroyed in onFilterSelected.
     */
    private GPUImageFilter previousFilter;
    private StickerService stickerService;
    /**
     * Ensures the sticker list is filled from the first successful load only.
     */
    private boolean stickerLoaded;

    /**
     * When false, the next onStart skips openCamera once and sets the flag back to true;
     * onActivityResult clears it after an album pick.
     */
    private boolean shouldRestartCamera = true;


    /**
     * Does nothing for a null context. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * this screen.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CameraActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);

        // Widgets must be set up before the sticker load starts, because onStickersLoaded writes
        // into stickerListView.
        initWidgets();
        EventTracker.logEvent("main", "camera", null);
        // The listener is added before loadStickers, so a result that arrives at once still
        // reaches onStickersLoaded.
        stickerService = CameraModule.getInstance().getService(StickerService.class);
        stickerService.addListener(this);
        stickerService.loadStickers();
    }

    /**
     * reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0; a device
     * reporting 0x30000 (3.0) also passes.
     */
    public boolean isGlEs2Supported() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /**
     * Opens the camera with its last id, so a front camera stays in use across a trip to another
     * screen. Any failure in this block shows an error toast instead of crashing.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            if (shouldRestartCamera) {
                cameraManager.openCamera(cameraManager.getCameraId());
            } else {
                shouldRestartCamera = true;
            }
            // gpuImage is usually still null here because onStop cleared it; the filter is
            // normally applied again in onCameraOpened.
            if (gpuImage != null && currentFilter != null) {
                gpuImage.setFilter(currentFilter);
            }

            // The two toggleFlash calls run only while flash is reported on. If each call flips
            // the state, the flash ends as it started and the setting is sent again to the newly
            // opened camera.
            if (cameraManager.isFlashOn()) {
                cameraManager.toggleFlash();
                cameraManager.toggleFlash();
            }
            mIvShutter.setClickable(true);
        } catch (Exception e) {
            ToastHelper.show(getString(R.string.camera_open_error));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
    }

    /**
     * Disables the shutter first so no capture can start while the camera and GL resources are
     * being torn down.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mIvShutter.setClickable(false);
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
            glSurfaceView.destroyDrawingCache();
            // Cleared so that the next onCameraOpened builds a new surface through applyRatio.
            glSurfaceView = null;
        }
        if (gpuImage != null) {
            gpuImage.deleteImage();
        }
        gpuImage = null;
        if (cameraManager != null) {
            cameraManager.releaseCamera();
        }
    }

    /**
     * Releases the camera and clears the flash flag, then removes both listeners so the services
     * stop calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gpuImage != null) {
            gpuImage.deleteImage();
        }
        if (cameraManager != null) {
            cameraManager.releaseCamera();
            if (cameraManager.isFlashOn()) {
                cameraManager.setFlashOn(false);
            }
            cameraManager.removeListener(cameraCallback);
        }
        if (stickerService != null) {
            stickerService.removeListener(this);
        }
    }

    /**
     * The shutter stays unclickable until onCameraOpened enables it. The PreviewContract listener
     * and display metrics are set up before anything opens the camera.
     */
    private void initWidgets() {
        mIvShutter.setClickable(false);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        cameraManager = CameraModule.getInstance().getService(PreviewContract.class);
        cameraManager.addListener(cameraCallback);
        cameraManager.setDisplayMetrics(displayMetrics);

        editor = CameraModule.getInstance().getService(EditorContract.class);

        // Both panel views are built once here and reused by showWindow on every open.
        stickerListView = new StickerListView(this, 1);
        stickerListView.setOnButtonClick(new StickerListView.StickerActionListener() {
            @Override
            public void onCancel() {
                hideWindow();
            }

            @Override
            public void onStickerChosen(final Bitmap bitmap) {
                // Chosen stickers go onto the overlay and the panel stays open, so several can be
                // added in a row.
                mStickerView.addSticker(bitmap);
            }
        });
        filterListView = new FilterListView(this, 1);
        filterListView.setOnButtonClick(new FilterListView.FilterActionListener() {
            @Override
            public void onCancel() {
                hideWindow();
            }

            // currentFilterBean is kept so applyFilter can build a separate filter instance for
            // the captured picture. The previous filter gets destroy() only after the new one is
            // installed on gpuImage.
            @Override
            public void onFilterSelected(final FilterFactory.FilterType filterBean) {
                currentFilterBean = filterBean;
                previousFilter = currentFilter;
                currentFilter = FilterFactory.createFilter(filterBean);
                if (gpuImage != null && currentFilter != null) {
                    gpuImage.setFilter(currentFilter);
                }

                if (previousFilter != null) {
                    previousFilter.destroy();
                    previousFilter = null;
                }
            }
        });

        // The switch-camera button is hidden when canSwitchCamera reports false.
        if (!cameraManager.canSwitchCamera()) {
            mIvSwitch.setVisibility(View.GONE);
        }

    }

    /**
     * Called by PreviewContract. onCameraOpened builds a new GPUImage for each camera the service
     * opens, bound to the surface that applyRatio has just rebuilt.
     */
    PreviewListener cameraCallback = new PreviewListener() {
        @Override
        public void onCameraOpened(Camera camera, int displayOrientation, boolean isFrontCamera,
                                   String ratio) {
            applyRatio(ratio);
            // Without GL ES 2 applyRatio builds no surface and finishes the screen.
            if (glSurfaceView == null) {
                return;
            }
            gpuImage = new GPUImage(CameraActivity.this);
            gpuImage.setGLSurfaceView(glSurfaceView);
            gpuImage.setUpCamera(camera, displayOrientation, isFrontCamera, false);
            if (currentFilter != null && gpuImage != null) {
                gpuImage.setFilter(currentFilter);
            }
            // Enabling the shutter here, after setUpCamera, means a capture can only start once
            // preview frames are wired up.
            mIvShutter.setClickable(true);
        }

        // Updates the flash icon and blocks the shutter until the next onCameraOpened.
        @Override
        public void onCameraReleased() {
            mIvFlashlight.setImageResource(getFlashlightIcon());
            mIvShutter.setClickable(false);
        }

        @Override
        public void onFlashChanged(boolean flashOn) {
            if (flashOn) {
                cameraManager.toggleFlash();
                cameraManager.toggleFlash();
            }
        }

        // Called with the captured frame. Null or recycled bitmaps are ignored, so the shutter
        // stays disabled until the camera opens again.
        @Override
        public void onPictureTaken(final Bitmap bitmap, boolean isFrontCamera) {

            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }

            // The preview filter is bound to the preview GL surface, so a filtered still comes
            // from applyFilter with its own GPUImage and a new filter instance.
            Bitmap finalBitmap = (currentFilter != null) ? applyFilter(bitmap) : bitmap;
            editor.setBitmapWithHistory(finalBitmap, true);
            EditImageActivity.launchFromCamera(CameraActivity.this, true);
        }
    };

    /**
     * Builds a throwaway GPUImage on the application context and renders the bitmap once through a
     * filter made from currentFilterBean.
     */
    private Bitmap applyFilter(Bitmap bitmap) {
        GPUImage gpuImage = new GPUImage(getApplicationContext());
        gpuImage.setFilter(FilterFactory.createFilter(currentFilterBean));
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Lays out the preview and bars for a ratio string. The 3:4 setup (surface height width × 4 /
     * 3, white bars) is applied first and then overridden per case. An unknown string keeps that
     * setup and leaves the bottom bar height unchanged.
     */
    private void applyRatio(String ratioFlag) {
        if (isGlEs2Supported()) {
            glSurfaceView = new GLSurfaceView(this);
        } else {
            ToastHelper.show(getString(R.string.camera_page_no_support_es_2));
            this.finish();
            return;
        }

        // addView must come before getLayoutParams. The LinearLayout supplies the params, which
        // makes the cast valid.
        mLlSurface.removeAllViews();
        mLlSurface.addView(glSurfaceView);
        LinearLayout.LayoutParams surfaceLP = (LinearLayout.LayoutParams) glSurfaceView.getLayoutParams();
        surfaceLP.width = ViewGroup.LayoutParams.MATCH_PARENT;

        surfaceLP.setMargins(0, 0, 0, 0);
        // For a 1080 px wide screen the surface is 1080 × 4 / 3 = 1440 px tall.
        surfaceLP.height = (int) (displayMetrics.widthPixels * 4 / 3.0f);

        mRlTittleBar.setBackgroundColor(getResources().getColor(R.color.white1));
        mLlBottomBar.setBackgroundColor(getResources().getColor(R.color.white1));

        // One LayoutParams object is given to both the bottom bar and the shutter layout below, so
        // the two share a height.
        ViewGroup.LayoutParams bottomBarLP = mLlBottomBar.getLayoutParams();
        FrameLayout.LayoutParams stickerViewLP =
                (FrameLayout.LayoutParams) mStickerView.getLayoutParams();
        int toolbarHeight = (int) getResources().getDimension(R.dimen.camera_toolbar_height);
        // The sticker overlay matches the surface height and, below, its top margin, so placed
        // stickers cover the same area as the preview.
        stickerViewLP.height = surfaceLP.height;

        mIvHome.setImageResource(R.drawable.icon_home_white);
        mIvSwitch.setImageResource(R.drawable.icon_switch_camera_white);
        mIvFlashlight.setImageResource(getFlashlightIcon());
        mIvSticker.setImageResource(R.drawable.icon_sticker_black);
        mIvAlbum.setImageResource(R.drawable.icon_album_black);
        mIvFilter.setImageResource(R.drawable.icon_filter_black);

        JSONObject props;
        switch (ratioFlag) {
            case "ratio_1_1":
                props = new JSONObject();
                try {
                    props.put("size", 11);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventTracker.logEvent("camera", "size", props);

                // The square preview sits under the title bar. With a 1920 × 1080 screen and a
                // toolbar of, for example, 144 px, the bottom bar gets 1920 − 144 − 1080 = 696 px.
                surfaceLP.topMargin = toolbarHeight;
                bottomBarLP.height =
                        displayMetrics.heightPixels - toolbarHeight - displayMetrics.widthPixels;
                mIvCameraRatio.setImageResource(R.drawable.icon_camera_1_1);
                stickerViewLP.height = displayMetrics.widthPixels;

                mIvHome.setImageResource(R.drawable.icon_home_black);
                mIvSwitch.setImageResource(R.drawable.icon_switch_camera_black);
                break;
            case "ratio_3_4":

                props = new JSONObject();
                try {
                    props.put("size", 34);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventTracker.logEvent("camera", "size", props);

                // On a 1920 × 1080 screen: 1920 − 1440 = 480 px for the bottom bar, with no top
                // margin on the preview.
                bottomBarLP.height = displayMetrics.heightPixels - surfaceLP.height;

                mRlTittleBar.setBackgroundColor(getResources().getColor(R.color.black2));
                mIvCameraRatio.setImageResource(R.drawable.icon_camera_3_4);
                break;
            case "ratio_9_16":
                props = new JSONObject();
                try {
                    props.put("size", 916);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventTracker.logEvent("camera", "size", props);

                // Full-screen preview; the bars sit on top of it with dark backgrounds and white
                // icons.
                surfaceLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
                stickerViewLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomBarLP.height = (int) getResources().getDimension(R.dimen.camera_bottom_height);
                mRlTittleBar.setBackgroundColor(getResources().getColor(R.color.black2));
                mLlBottomBar.setBackgroundColor(getResources().getColor(R.color.black2));
                mIvCameraRatio.setImageResource(R.drawable.icon_camera_9_16);

                mIvSticker.setImageResource(R.drawable.icon_sticker_white);
                mIvAlbum.setImageResource(R.drawable.icon_album_white);
                mIvFilter.setImageResource(R.drawable.icon_filter_white);
                break;
            default:
                break;
        }
        stickerViewLP.topMargin = surfaceLP.topMargin;
        mStickerView.setLayoutParams(stickerViewLP);
        mLlBottomBar.setLayoutParams(bottomBarLP);
        mRlShutterLayout.setLayoutParams(bottomBarLP);
        glSurfaceView.setLayoutParams(surfaceLP);
    }

    /**
     * Picks the dark or light flash icon to match the ratio's bar colours. Any ratio other than
     * the three known strings returns 0.
     */
    private int getFlashlightIcon() {
        String ratioFlag = cameraManager.getRatio();
        int resId = 0;

        switch (ratioFlag) {
            case "ratio_1_1":
            case "ratio_3_4":
                resId = cameraManager.isFlashOn() ? R.drawable.icon_light_on_black : R.drawable.icon_light_black;
                break;
            case "ratio_9_16":
                resId = cameraManager.isFlashOn() ? R.drawable.icon_light_on_white : R.drawable.icon_light_white;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * A view can have only one parent, so the panel is detached from any earlier container before
     * it is added to mFlWindow.
     */
    private void showWindow(final View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The ratio button is hidden while a panel is open and shown again by hideWindow.
        mIvCameraRatio.setVisibility(View.GONE);
        mFlWindow.removeAllViews();
        mFlWindow.addView(view);
        Animation showWindowAnim =
                AnimationUtils.loadAnimation(CameraActivity.this, R.anim.anim_dialog_enter);
        mFlWindow.startAnimation(showWindowAnim);
        isWindowShown = true;

        // The listener is set after startAnimation is called; the shutter starts moving down from
        // onAnimationStart.
        showWindowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                animateShutterDown();
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });
    }

    /**
     * The panel is removed only in onAnimationEnd, so it stays visible while the exit animation
     * plays. isWindowShown is cleared at once, though.
     */
    private void hideWindow() {
        mIvCameraRatio.setVisibility(View.VISIBLE);
        Animation hideWindowAnim =
                AnimationUtils.loadAnimation(CameraActivity.this, R.anim.anim_dialog_exit);
        hideWindowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                animateShutterUp();
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                mFlWindow.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });

        mFlWindow.startAnimation(hideWindowAnim);
        isWindowShown = false;
    }

    private void animateShutterDown() {
        int[] loc = new int[2];
        mIvShutter.getLocationOnScreen(loc);
        // Moves the shutter centre to the middle of the window's bottom band. Example: screen
        // 1920, band 200, shutter top 1600, height 120 gives 1920 − 100 − 1600 − 60 = 160 px.
        float targetY = displayMetrics.heightPixels -
                getResources().getDimension(R.dimen.camera_window_bottom_height) / 2.0f - loc[1] -
                mIvShutter.getHeight() / 2;

        // The absolute scaleX/scaleY and translationY calls decide the end state: 60% size,
        // shifted by targetY.
        mIvShutter.animate().scaleXBy(1.0f).scaleX(0.6f).scaleYBy(1.0f)
                .scaleY(0.6f).translationYBy(0).translationY(targetY)
                .setDuration(animationDuration).start();
    }

    /**
     * Returns the shutter to full size and zero translation; the absolute targets decide where it
     * ends.
     */
    private void animateShutterUp() {
        float startY = mIvShutter.getWidth();

        mIvShutter.animate().scaleXBy(0.6f).scaleX(1.0f).scaleYBy(0.6f)
                .scaleY(1.0f).translationYBy(startY).translationY(0)
                .setDuration(animationDuration).start();
    }

    @Override
    public void onBackPressed() {
        if (isWindowShown) {
            hideWindow();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * All eight buttons are routed here by their view ids.
     */
    @OnClick({R.id.iv_camera_ratio, R.id.iv_switch, R.id.iv_filter, R.id.iv_flashlight,
            R.id.iv_sticker, R.id.iv_shutter, R.id.iv_album, R.id.iv_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 切换画幅
            case R.id.iv_camera_ratio:
                cameraManager.switchRatio();
                // Puts the current filter back after the ratio change, when a GPUImage exists at
                // that moment.
                if (gpuImage != null && currentFilter != null) {
                    gpuImage.setFilter(currentFilter);
                }
                break;
            // 前后摄像头切换
            case R.id.iv_switch:
                cameraManager.switchCamera();
                JSONObject props = new JSONObject();
                // Id 0 is logged as "back" and any other id as "front". The id is read after
                // switchCamera has run.
                String whichCamera = cameraManager.getCameraId() == 0 ? "back" : "front";
                try {
                    props.put("change_camera", whichCamera);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventTracker.logEvent("camera", "change", props);
                break;
            // 打开滤镜
            case R.id.iv_filter:
                showWindow(filterListView);
                break;
            // 开关闪光灯
            case R.id.iv_flashlight:
                cameraManager.toggleFlash();
                // The icon is refreshed after toggleFlash, so it shows the new flash state.
                mIvFlashlight.setImageResource(getFlashlightIcon());

                props = new JSONObject();
                try {
                    props.put("flash", cameraManager.isFlashOn());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventTracker.logEvent("camera", "flash", props);
                break;
            // 打开贴纸列表
            case R.id.iv_sticker:
                showWindow(stickerListView);
                break;
            // 拍照
            case R.id.iv_shutter:
                // Capture runs inside the storage permission callback. The shutter is disabled
                // before takePicture so a second tap cannot start another capture; it is enabled
                // again when the camera reopens.
                PermissionRequest.requestStorage(this, permissions -> {
                    if (filterListView != null) {
                        JSONObject filterProps = new JSONObject();
                        JsonUtils.putValue(filterProps, "name", filterListView.getCurFilterName());
                        EventTracker.logEvent("camera", "checked_filter", filterProps);
                    }
                    EventTracker.logEvent("camera", "shot", null);
                    mIvShutter.setClickable(false);
                    cameraManager.takePicture(mStickerView.getBank());
                });
                break;
            // 打开相册
            case R.id.iv_album:
                // Opens the photo picker for a single image; request code 111 is matched in
                // onActivityResult.
                PermissionRequest.requestStorage(this, permissions -> {
                    PuzzleApi.open(CameraActivity.this, false, DefaultImageLoader.getInstance())
                            .setCount(1)
                            .setEnabled(false)
                            .launch(111);
                });
                break;
            case R.id.iv_home:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 111 && data != null) {

            // The picked photo goes straight to the editor, so the next onStart does not reopen
            // the camera.
            shouldRestartCamera = false;
            ArrayList<PhotoItem> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos != null && !resultPhotos.isEmpty()) {
                PhotoItem photoItem = resultPhotos.get(0);
                if (photoItem != null) {
                    String sourceFilePath = photoItem.path;
                    // Only the first picked item is used. The editor opens only when the source
                    // path and the output file path are both non-empty.
                    File savedFile = FileUtils.getOutputFile();
                    String desFilePath = null;
                    if (savedFile != null) {
                        desFilePath = savedFile.getAbsolutePath();
                    }
                    if (!TextUtils.isEmpty(sourceFilePath) && !TextUtils.isEmpty(desFilePath)) {
                        EditImageActivity.launchWithPaths(CameraActivity.this, sourceFilePath, desFilePath);
                    }
                }
            }
        }
    }

    /**
     * Ignores failed loads and any result missing data or its sticker list. Only the first good
     * result fills the panel; later loads change nothing.
     */
    @Override
    public void onStickersLoaded(boolean success, NetStickerBean bean) {
        if (!success || bean == null || bean.getData() == null
                || bean.getData().getSticker() == null) {

            return;
        }
        if (!stickerLoaded) {
            stickerLoaded = true;
            stickerListView.setStickers(bean.getData().getSticker());
        }
    }
}
