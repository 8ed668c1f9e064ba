/*
 * Shows the splash screen while local config loading and a 2.5-second timer run, then opens the
 * main screen and finishes. pendingCount holds how many of the two were started; the
 * config-applied callback and the timer's finish each call goToMainIfReady, which launches only
 * when the count is no longer above zero. Filter data is also prepared from a sample image during
 * startup.
 */
package com.zalrinex.camera.main;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.config.api.ConfigContract;
import com.zalrinex.camera.config.api.ConfigListener;
import com.zalrinex.camera.editor.FilterContract;
import com.zalrinex.camera.image.AdUtils;

import ulric.li.ExecutorLocator;
import ulric.li.ServiceLocator;
import ulric.li.ad.core.ConfigService;
import ulric.li.utils.EventTracker;
import ulric.li.core.timer.CountdownTimer;
import ulric.li.core.timer.TimerCallback;

public class SplashActivity extends AppCompatActivity {
  private ConfigContract configManager = null;
  private ConfigListener configListener = null;

  private ConfigService remoteConfig = null;
  private CountdownTimer timer = null;

  /**
   * Started waits not yet ended; raised only in onCreate and lowered once per callback.
   */
  private int pendingCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_splash);
    EventTracker.logPage("splash", null);

    Window window = getWindow();
    // This flag is needed for setStatusBarColor to take effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.BLACK);

    configManager = CameraModule.getInstance().getService(ConfigContract.class);
    configListener = new ConfigListener() {
      @Override
      public void onConfigFetched(boolean success) {
      }

      @Override
      public void onConfigApplied() {
        // Ad readiness is checked before the navigation check, so it runs even while the timer is
        // still pending.
        logSplashAds();
        goToMainIfReady();
      }
    };
    configManager.addListener(configListener);
    // Counted only when loadLocalConfig returns true.
    if (configManager.loadLocalConfig())
      pendingCount += 1;

    remoteConfig = ServiceLocator.getInstance().getService(ConfigService.class);
    timer = ExecutorLocator.getInstance().getService(CountdownTimer.class);
    // The timer counts only if start returns true; after 2500 ms its onFinish is the other caller
    // of goToMainIfReady.
    if (timer.start(2500L, new TimerCallback() {
      @Override
      public void onFinish() {
        goToMainIfReady();
      }

      @Override
      public void onCancel() {
      }
    })) {
      pendingCount += 1;
    }

    initFilter();
  }

  /**
   * 初始化滤镜
   */
  private void initFilter() {
    FilterContract filterContract = CameraModule.getInstance().getService(FilterContract.class);
    filterContract.setSourceBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_filter_sample));
    filterContract.loadFilters(CameraModule.getContext());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Detach so the manager and the timer do not call back into a finished splash.
    if (configManager != null)
      configManager.removeListener(configListener);
    if (timer != null)
      timer.cancel();
  }

  @Override
  public void onBackPressed() {
    // do nothing
  }

  private void logSplashAds() {
    // The returned values are unused; each call checks one placement's ad config with the tag
    // "splash".
    AdUtils.isAdReady(remoteConfig.getAdConfig("android_camera_out4_native_main"), "splash");

    AdUtils.isAdReady(remoteConfig.getAdConfig("android_camera_out4_interstitial_back_to_main"), "splash");

    AdUtils.isAdReady(remoteConfig.getAdConfig("android_camera_out4_native_main_exit"), "splash");
  }

  private void goToMainIfReady() {
    // Example: with both waits started the count is 2; the first callback leaves 1 and returns,
    // the second reaches 0 and opens MainActivity.
    pendingCount -= 1;
    if (pendingCount > 0) {
      return;
    }

    MainActivity.start(this);
    finish();
  }
}
