/*
 * Shows the about page. start opens it from any Context. onCreate binds the views with ButterKnife
 * and fills in the title, app name and version. onViewClicked routes the back, privacy and terms
 * views by id, and onDestroy releases the binding.
 */
package com.zalrinex.camera.main.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.base.BaseActivity;

/**
 * About page: the app's name and version, and links to the privacy policy and the terms.
 */
public class AboutActivity extends BaseActivity {
   TextView mTvAppName;
   TextView mTvSettingTitle;
   TextView mTvAboutAPPVersion;
   ImageView mIvBack;
   /**
    * Set by ButterKnife.bind and released in onDestroy.
    */
   Unbinder unbinder;

   public static void start(Context context) {
      Intent intent = new Intent();
      intent.setClass(context, AboutActivity.class);
      context.startActivity(intent);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_about);
      this.unbinder = ButterKnife.bind(this);
      this.mTvSettingTitle.setText(this.getString(R.string.about));
      this.mTvAppName.setText(this.getString(R.string.app_name));
      try {
         // The version name comes from the PackageManager; any failure is caught, so the page
         // still opens without it.
         this.mTvAboutAPPVersion.setText("V" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Ids not listed do nothing.
    */
   public void onViewClicked(View view) {
      switch(view.getId()) {
      case R.id.setting_back:
         this.finish();
         return;
      case R.id.about_page_privacy_tv:
         this.openUrl(this.getString(R.string.privacy_policy_url));
         return;
      case R.id.about_page_protocol_tv:
         this.openUrl(this.getString(R.string.terms_of_service_url));
         return;
      default:
      }
   }

   private void openUrl(String url) {
      try {
         // Caught if no app can open the link, so a missing browser does not crash the page.
         this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Guards the case where binding never ran.
      if(this.unbinder != null) {
         this.unbinder.unbind();
      }
   }
}
