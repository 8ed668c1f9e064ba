/*
 * Result screen for a saved image. It reads the image path and page type from the Intent, logs a
 * show event with that source, and displays the file. If the file cannot be decoded, it falls back
 * to the editor's current bitmap. It also requests a native ad into mFlAd. Buttons go back, go
 * home, or share the file to a given app package or through the system chooser.
 */
package com.zalrinex.camera.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.base.BaseActivity;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.editor.EditorContract;
import com.zalrinex.camera.main.puzzle.utils.ToastHelper;
import com.zalrinex.camera.image.StickerDownloader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import ulric.li.ad.core.AdPlacement;
import ulric.li.utils.AppUtils;
import ulric.li.utils.EventTracker;

public class SaveImageResultActivity extends BaseActivity {

    /**
     * Page-type values passed to start and logged as the "source" of the show event.
     */
    public static String EXTRA_PAGE_TYPE = "page_type";
    public static String PAGE_TYPE_CAMERA = "camera";
    public static String PAGE_TYPE_EDIT = "edit";
    public static String PAGE_TYPE_COLLAGE = "collage";

    @BindView(R.id.save_edit_image_back_iv)
    ImageView mBackIv;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.save_edit_image_result_iv)
    ImageView mResultIv;
    @BindView(R.id.save_edit_image_result_go_home_iv)
    ImageView mGoHomeIv;

    Unbinder unbinder;

    /**
     * Both come from the starting Intent and are null if the extras were not set.
     */
    private String imagePath;
    private String pageType;

    public static void start(Context context, String imagePath, String pageType) {
        Intent starter = new Intent();
        starter.setClass(context, SaveImageResultActivity.class);
        // The "img_path" key must match the getStringExtra call in onCreate.
        starter.putExtra("img_path", imagePath);
        starter.putExtra(EXTRA_PAGE_TYPE, pageType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image_result);
        unbinder = ButterKnife.bind(this);
        imagePath = getIntent().getStringExtra("img_path");
        pageType = getIntent().getStringExtra(EXTRA_PAGE_TYPE);

        JSONObject params = new JSONObject();
        try {
            params.put("source", pageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.logEvent("result", "show", params);

        EditorContract editor = CameraModule.getInstance().getService(EditorContract.class);
        // When decoding gives no bitmap, the editor service's in-memory bitmap is shown instead.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            StickerDownloader.getInstance().loadBitmap(this.getApplicationContext(), mResultIv, bitmap);
        } else {
            StickerDownloader.getInstance().loadBitmap(this.getApplicationContext(), mResultIv, editor.getCurrentBitmap());
        }

        showNativeAd(false);
    }

    @Override
    public AdPlacement getNativePlacement() {
        return placementProvider.getAdConfig("android_camera_out4_native_result");
    }

    @Override
    public ViewGroup getAdContainer() {
        return mFlAd;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public String getCreatePage() {
        return "save_result";
    }

    @OnClick({R.id.save_edit_image_back_iv, R.id.save_edit_image_result_go_home_iv, R.id.share_facebook, R.id.share_instegram, R.id.share_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_edit_image_back_iv:
                EventTracker.logEvent("result", "back", null);
                this.finish();
                break;
            case R.id.save_edit_image_result_go_home_iv:
                // Going home starts MainActivity without finishing this screen.
                MainActivity.start(this);
                break;

            case R.id.share_facebook:

                EventTracker.logEvent("result", "facebook", null);
                // Sharing to a given app needs that package installed; otherwise only a toast is
                // shown, and the click is logged either way.
                if (AppUtils.isAppInstalled(this, "com.facebook.katana")) {
                    shareToApp("com.facebook.katana");
                } else {
                    ToastHelper.show(getString(R.string.result_page_share_no_fb));
                }
                break;
            case R.id.share_instegram:
                EventTracker.logEvent("result", "instagram", null);
                if (AppUtils.isAppInstalled(this, "com.instagram.android")) {
                    shareToApp("com.instagram.android");
                } else {
                    ToastHelper.show(getString(R.string.result_page_share_no_in));
                }
                break;
            case R.id.share_more:
                shareMore();
                EventTracker.logEvent("result", "share_other", null);
                break;
        }
    }

    /**
     * Inserts the image into MediaStore to get a content URI string, then sends ACTION_SEND
     * limited to the given package. Any exception from inserting, parsing or starting is caught
     * and only printed, so the share then does nothing visible.
     */
    private void shareToApp(String packageStr) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(packageStr);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(
                    this.getContentResolver(), imagePath, null, null)));
            if (!Activity.class.isAssignableFrom(getClass())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareMore() {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Intent intent = new Intent();
        File file = new File(imagePath);
        Uri shareUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = AppUtils.getFileProviderAuthority(CameraModule.getContext());
            shareUri = FileProvider.getUriForFile(this, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareUri = Uri.fromFile(file);
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    @Override
    public void onBackPressed() {
        // The back event is logged after super.onBackPressed, which finishes the activity by
        // default.
        super.onBackPressed();
        EventTracker.logEvent("result", "back", null);
    }
}
