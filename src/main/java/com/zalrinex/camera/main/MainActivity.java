/*
 * Home screen. On create it binds views, registers for remote config and notice callbacks, starts
 * both fetches, and shows the native ad slot if showNativeAd reports success. Buttons go through
 * permission requests to the camera, to a one-photo picker whose result opens the editor, or to a
 * picker of up to nine photos whose result starts a collage. Picker results come back through
 * onActivityResult by request code. Back shows an exit dialog instead of closing at once, and
 * onDestroy removes both listeners and clears the cache directory.
 */
package com.zalrinex.camera.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.base.BaseActivity;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.config.api.CloudConfig;
import com.zalrinex.camera.config.api.ConfigContract;
import com.zalrinex.camera.config.api.ConfigListener;
import com.zalrinex.camera.notice.api.Notice;
import com.zalrinex.camera.notice.api.NoticeListener;
import com.zalrinex.camera.notice.api.NoticeService;
import com.zalrinex.camera.main.camera.CameraActivity;
import com.zalrinex.camera.main.dialog.MainAdDialog;
import com.zalrinex.camera.main.dialog.NoticeDialog;
import com.zalrinex.camera.main.image.EditImageActivity;
import com.zalrinex.camera.main.puzzle.PuzzleApi;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.setting.SettingActivity;
import com.zalrinex.camera.permission.PermissionRequest;
import com.zalrinex.camera.image.AdUtils;
import com.zalrinex.camera.image.FileUtils;
import com.zalrinex.camera.image.DefaultImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ulric.li.ad.core.AdPlacement;
import ulric.li.utils.AppUtils;
import ulric.li.utils.EventTracker;

public class MainActivity extends BaseActivity {

    /**
     * Ad container; it stays hidden until the first showNativeAd call, onAdLoaded for the main
     * native placement, or the config callback makes it visible.
     */
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    Unbinder unbinder;

    private ConfigContract configManager;
    private NoticeService noticeManager;
    private CloudConfig cloudConfig;
    private SharedPreferences preferences;
    private MainAdDialog mainAdDialog;

    /**
     * Holds the collage input between the picker result and startPuzzle; it is cleared and
     * refilled on each result.
     */
    private ArrayList<PhotoItem> puzzleResults = new ArrayList<>();

    /**
     * The notice is shown only when the fetch succeeded and the fetched notice says it should
     * show; a failed fetch is ignored.
     */
    NoticeListener noticeListener = new NoticeListener() {
        @Override
        public void onFetched(boolean ok) {
            Notice notice = noticeManager.getConfig();
            if (ok && notice != null && notice.shouldShow()) {
                showNoticeDialog(notice);
            }
        }
    };
    ConfigListener adListener = new ConfigListener() {
        @Override
        public void onConfigFetched(boolean ok) {
            // When config arrives and the slot is still hidden, ads are set up again; refreshAds
            // runs whether or not the fetch succeeded.
            if (ok) {
                if (mFlAd.getVisibility() != View.VISIBLE) {
                    initAd();
                    AdPlacement placement = placementProvider.getAdConfig("android_camera_out4_native_main_exit");
                    AdUtils.isAdReady(placement, "main_create");
                }
            }

            refreshAds();
        }

        @Override
        public void onConfigApplied() {

        }
    };

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        // The listener is added before fetchRemoteConfig, so a result from this fetch reaches
        // adListener.
        configManager = CameraModule.getInstance().getService(ConfigContract.class);
        configManager.addListener(adListener);
        configManager.fetchRemoteConfig();

        cloudConfig = CameraModule.getInstance().getService(CloudConfig.class);
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The slot is made visible here only if showNativeAd returns true; otherwise onAdLoaded or
        // the config callback can show it later.
        if (showNativeAd(false)) {
            mFlAd.setVisibility(View.VISIBLE);
        }
        initNotice();
    }

    @Override
    protected void onAdLoaded(AdPlacement placement) {
        super.onAdLoaded(placement);

        // Only the main native placement shows the slot; other placements loaded on this screen
        // leave its visibility unchanged.
        if (placement.equals(getNativePlacement())) {
            mFlAd.setVisibility(View.VISIBLE);
        }
    }

    private void initNotice() {
        noticeManager = CameraModule.getInstance().getService(NoticeService.class);
        noticeManager.addListener(noticeListener);
        // The notice fetch is keyed by the app's version code, passed as a string.
        noticeManager.fetchNotice(String.valueOf(AppUtils.getVersionCode(mContext)));
    }

    private void showNoticeDialog(final Notice notice) {
        // A notice with neither title nor content is dropped, and no dialog is opened once the
        // activity is finishing.
        if (notice == null
                || (TextUtils.isEmpty(notice.getTitle()) && TextUtils.isEmpty(notice.getContent()))) {
            return;
        }
        if (isFinishing()) return;
        // The same JSON holding the notice version is used for the show, confirm and cancel
        // events, so all three carry it.
        final JSONObject jo = new JSONObject();
        try {
            jo.put("version", notice.getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.logEvent("main", "notice", jo);
        NoticeDialog dialog = new NoticeDialog(this, notice);
        dialog.setListener(new NoticeDialog.NoticeDialogListener() {
            @Override
            public void onConfirm() {
                EventTracker.logEvent("main", "notice_ok", jo);
                // A notice flagged as finish closes the home screen when the user confirms it.
                if (notice.isFinish()) {
                    MainActivity.this.finish();
                }
            }

            @Override
            public void onCancel() {
                EventTracker.logEvent("main", "notice_cancel", jo);
            }
        });
        dialog.show(true, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public AdPlacement getInterstitialBackPlacement() {
        return placementProvider.getAdConfig("android_camera_out4_interstitial_back_to_main");
    }

    @Override
    public ViewGroup getAdContainer() {
        return mFlAd;
    }

    @Override
    public AdPlacement getNativePlacement() {
        return placementProvider.getAdConfig("android_camera_out4_native_main");
    }

    @Override
    protected boolean isAdAllowed() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent returns early, so a picker that returns no data does nothing.
        if (data == null) {
            return;
        }
        File file;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 7 comes from the one-photo picker on button_image; the first chosen photo's
                // path and a new image file's path go to the editor.
                case 7:
                    ArrayList<PhotoItem> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

                    file = FileUtils.newImageFile();
                    EditImageActivity.launchWithPaths(this, photos.get(0).path, file.getAbsolutePath());

                    break;
                // Code 102 comes from the collage picker; a single pick is added twice so the
                // collage gets two entries, and 103 is the request code handed to startPuzzle.
                case 102:
                    ArrayList<PhotoItem> photoList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (photoList.size() == 1) {
                        photoList.add(photoList.get(0));
                    }
                    puzzleResults.clear();
                    puzzleResults.addAll(photoList);

                    PuzzleApi.startPuzzle(this, puzzleResults, StoragePaths.ROOT_PATH + "MagicCamera",
                            "collage", 103, false, DefaultImageLoader.getInstance());

                    break;
                case 9:

                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.button_settting, R.id.button_camera, R.id.button_image, R.id.button_puzzal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_settting:

                SettingActivity.start(this);
                EventTracker.logEvent("home", "settings", null);
                break;
            case R.id.button_camera:
                // Each screen opens only from the permission callback's accept, so nothing
                // launches before the camera or storage request is accepted.
                PermissionRequest.requestCamera(this, new PermissionRequest.PermissionResultCallback() {
                    @Override
                    public void accept(List<String> summary) {
                        CameraActivity.launch(MainActivity.this);
                    }
                });
                break;
            case R.id.button_image:
                PermissionRequest.requestStorage(this, new PermissionRequest.PermissionResultCallback() {
                    @Override
                    public void accept(List<String> summary) {
                        PuzzleApi.open(MainActivity.this, false, DefaultImageLoader.getInstance())
                                .setName("")
                                .setCount(1)
                                .launch(7);
                    }
                });

                break;

            case R.id.button_puzzal:
                PermissionRequest.requestStorage(this, new PermissionRequest.PermissionResultCallback() {
                    @Override
                    public void accept(List<String> summary) {
                        PuzzleApi.open(MainActivity.this, false, DefaultImageLoader.getInstance())
                                .setName("")
                                .setCount(9)
                                .launch(102);
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog is built once and reused on later back presses; its confirm finishes the
        // activity.
        if (mainAdDialog == null && !isFinishing()) {
            mainAdDialog = new MainAdDialog(this);
            mainAdDialog.setListener(new MainAdDialog.MainAdDialogListener() {
                @Override
                public void onConfirm() {
                    MainActivity.this.finish();
                }
            });
        }

        if (!isFinishing()) {
            mainAdDialog.show(true, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed so the config and notice services stop calling into this
        // destroyed activity; the cache directory is then deleted, and any failure is only
        // printed.
        super.onDestroy();
        destroyAds();
        if (unbinder != null)
            unbinder.unbind();
        if (configManager != null) {
            configManager.removeListener(adListener);
        }
        if (noticeManager != null) {
            noticeManager.removeListener(noticeListener);
        }

        try {
            FileUtils.deleteRecursively(FileUtils.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These strings name the page for lifecycle and ad actions; "main_create" is the same action
     * passed to the readiness check in the config callback.
     */
    @Override
    public String getCreatePage() {
        return "main_create";
    }

    @Override
    public String getDestroyPage() {
        return "main_destroy";
    }

    @Override
    public String getPageId() {
        return "main";
    }

}
