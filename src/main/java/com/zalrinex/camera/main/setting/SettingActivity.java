/*
 * Shows the settings screen. On creation it binds its views and prints the size of the sticker
 * cache folder. Taps on six views go to onViewClicked, which opens the about screen, a reused
 * cache-clean dialog, a mail intent, the app's store page or a share chooser, or closes the
 * screen. Intent failures are caught and printed. onDestroy unbinds the views and detaches the
 * dialog's listener.
 */
package com.zalrinex.camera.main.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.base.BaseActivity;
import com.zalrinex.camera.main.StoragePaths;
import com.zalrinex.camera.main.dialog.CleanCacheDialog;

import java.math.BigDecimal;

import ulric.li.utils.AppUtils;
import ulric.li.utils.EventTracker;
import ulric.li.utils.FileHelper;

public class SettingActivity extends BaseActivity {
   @BindView(R.id.setting_title)
   TextView mSettingTitle;
   @BindView(R.id.setting_clean_cache_large_tv)
   TextView mTvCacheLarge;
   Unbinder unbinder;
   private CleanCacheDialog cleanCacheDialog;

   public static void start(Context context) {
      Intent intent = new Intent();
      intent.setClass(context, SettingActivity.class);
      context.startActivity(intent);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_setting_actiivty);
      // Binding must come before the size display below, since mTvCacheLarge stays null until the
      // view binding fills it.
      this.unbinder = ButterKnife.bind(this);
      // Sticker cache size in megabytes, rounded half up to two decimals
      double cacheSize = (new BigDecimal(Double.valueOf(FileHelper.getFolderSize(StoragePaths.ROOT_PATH + "MagicCamera/sticker/")).doubleValue() / 1024.0D / 1024.0D)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
      // Sizes below 0.005 MB round to zero and show as "0 M". Otherwise the double is appended as
      // is, so 5,767,168 bytes gives 5.5 and shows "5.5 M", with no trailing zero.
      if(cacheSize == 0.0D) {
         this.mTvCacheLarge.setText("0 M");
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(cacheSize);
         builder.append(" M");
         this.mTvCacheLarge.setText(builder.toString());
      }

      this.mSettingTitle.setText(this.getString(R.string.setting));
   }

   /**
    * These ids match the listeners attached in SettingActivity_ViewBinding, so each tap arrives
    * debounced. The switch picks the action by id and ignores any other id.
    */
   @OnClick({R.id.setting_preview, R.id.setting_share, R.id.setting_feedback, R.id.setting_about, R.id.setting_back, R.id.setting_clean_cache})
   public void onViewClicked(View view) {
      switch(view.getId()) {
      case R.id.setting_about:
         AboutActivity.start(this);
         EventTracker.logEvent("settings", "about", null);
         return;
      case R.id.setting_clean_cache:
         // The dialog and its listener are created on the first tap only and then reused. The
         // listener checks mTvCacheLarge for null because unbind clears that field.
         if(this.cleanCacheDialog == null) {
            this.cleanCacheDialog = new CleanCacheDialog(this);
            this.cleanCacheDialog.setListener(new CleanCacheDialog.CleanCacheListener() {
               @Override
               public void onCleaned() {
                  if(SettingActivity.this.mTvCacheLarge != null) {
                     SettingActivity.this.mTvCacheLarge.setText("0 M");
                  }

               }
            });
         }

         this.cleanCacheDialog.show(false, true);
         return;
      case R.id.setting_feedback:
         this.sendFeedback();
         EventTracker.logEvent("settings", "feedback", null);
         return;
      case R.id.setting_preview:
         // Opens this app's own listing in the Play Store app. Unlike the other branches, this one
         // logs no event.
         this.openMarket(AppUtils.getPackageName(this), "com.android.vending");
         return;
      case R.id.setting_share:
         this.share();
         EventTracker.logEvent("settings", "share", null);
         return;
      case R.id.setting_back:
         this.finish();
         return;
      default:
      }
   }

   private void share() {
      try {
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         StringBuilder builder = new StringBuilder();
         builder.append("https://play.google.com/store/apps/details?id=");
         builder.append(AppUtils.getPackageName(this));
         intent.putExtra("android.intent.extra.TEXT", builder.toString());
         this.startActivity(Intent.createChooser(intent, "Share to"));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void sendFeedback() {
      try {
         Intent intent = new Intent("android.intent.action.SENDTO");
         intent.setData(Uri.parse("mailto:"));
         this.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void openMarket(String packageName, String marketPackage) {
      try {
         if(TextUtils.isEmpty(packageName)) {
            return;
         }

         // setPackage limits the view intent to the given store app. If that app is absent,
         // startActivity throws and the catch only prints, with no fallback to another app.
         Uri uri = Uri.parse("market://details?id=" + packageName);
         Intent intent = new Intent("android.intent.action.VIEW", uri);
         if(!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
         }

         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         this.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The null check covers a destroy after onCreate failed before binding. unbind is called
      // only here, since a second call would throw.
      if(this.unbinder != null) {
         this.unbinder.unbind();
      }

      if(this.cleanCacheDialog != null) {
         // Clearing the listener means the reused dialog no longer holds the activity through the
         // anonymous callback.
         this.cleanCacheDialog.setListener(null);
      }

   }
}
