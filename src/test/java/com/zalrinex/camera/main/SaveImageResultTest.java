/*
 * Drives the save-result page end to end under Robolectric. The test writes a 40 x 30 PNG under
 * StoragePaths.ROOT_PATH and starts the page on that path in edit mode. It then checks the loaded
 * preview, each of the three share buttons, the home button and the back button. Only one sharing
 * app's package is registered with the shadow package manager. So one share button must report its
 * app missing, while the other aims its intent at that package.
 */
package com.zalrinex.camera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.TestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageResultTest {

    @Test
    public void showsTheSavedImageAndSharesIt() throws Exception {
        TestSupport.startApp();
        File saved = new File(StoragePaths.ROOT_PATH + "MagicCamera/result.png");
        // The folder may not exist in a fresh sandbox, so mkdirs creates it before the stream
        // opens the file inside it.
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registering this package makes the page see that app as installed. The other share
        // target stays absent, which the toast assertion below depends on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SaveImageResultActivity.class)
                .putExtra("img_path", saved.getPath()).putExtra(SaveImageResultActivity.EXTRA_PAGE_TYPE, "edit");
        SaveImageResultActivity result = Robolectric.buildActivity(SaveImageResultActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(result);
        ImageView image = result.findViewById(R.id.save_edit_image_result_iv);
        // The image loads asynchronously, so the test polls until a drawable appears. Its
        // intrinsic width of 40 ties it to the bitmap written above.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        assertEquals(40, image.getDrawable().getIntrinsicWidth());

        click(result.findViewById(R.id.share_facebook));
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        click(result.findViewById(R.id.share_instegram));
        Intent instagramShare = shadow.getNextStartedActivity();
        assertEquals("com.instagram.android", instagramShare.getPackage());
        assertNotNull(instagramShare.getParcelableExtra(Intent.EXTRA_STREAM));
        click(result.findViewById(R.id.share_more));
        // The more button starts a chooser whose wrapped EXTRA_INTENT carries the stream. Opening
        // that URI through the content resolver proves the file provider can serve the saved file.
        Intent more = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = more.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.magic.camera.selfie.beauty.fileprovider", shared.getAuthority());
        result.getContentResolver().openInputStream(shared).close();

        click(result.findViewById(R.id.save_edit_image_result_go_home_iv));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(result.findViewById(R.id.save_edit_image_back_iv));
        assertTrue(result.isFinishing());
    }

    /**
     * Idling the main looper after the click runs whatever the handler posted, such as toasts and
     * started activities, before the asserts read them.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
