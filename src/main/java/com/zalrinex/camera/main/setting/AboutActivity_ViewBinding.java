/*
 * Connects an AboutActivity to its layout. Three text views and the back image are stored in its
 * fields. The back image and the privacy and protocol views get debouncing listeners that all call
 * the activity's onViewClicked. unbind clears those fields and listeners once and throws if called
 * again.
 */
package com.zalrinex.camera.main.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class AboutActivity_ViewBinding implements Unbinder {
   private AboutActivity target;
   private View viewSettingBack;
   private View viewAboutPagePrivacyTv;
   private View viewAboutPageProtocolTv;

   /**
    * Each lookup throws IllegalStateException if its id is missing or the view has the wrong
    * class. The back view is fetched once and then cast, so the stored field and the listener
    * share one instance.
    */
   public AboutActivity_ViewBinding(final AboutActivity target, View source) {
      this.target = target;
      target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.about_app_name, "field 'mTvAppName'", TextView.class);
      target.mTvSettingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'mTvSettingTitle'", TextView.class);
      target.mTvAboutAPPVersion = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'mTvAboutAPPVersion'", TextView.class);
      View view = Utils.findRequiredView(source, R.id.setting_back, "field 'mIvBack' and method 'onViewClicked'");
      target.mIvBack = Utils.castView(view, R.id.setting_back, "field 'mIvBack'", ImageView.class);
      this.viewSettingBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // The privacy and protocol views are not stored on the activity, so only the fields here
      // keep them for unbind. onViewClicked must tell them apart by id.
      View privacyView = Utils.findRequiredView(source, R.id.about_page_privacy_tv, "method 'onViewClicked'");
      this.viewAboutPagePrivacyTv = privacyView;
      privacyView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      View protocolView = Utils.findRequiredView(source, R.id.about_page_protocol_tv, "method 'onViewClicked'");
      this.viewAboutPageProtocolTv = protocolView;
      protocolView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   public void unbind() {
      AboutActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling the target first makes any later call hit the check above. Removing the
         // listeners below drops the anonymous classes that capture the activity.
         this.target = null;
         target.mTvAppName = null;
         target.mTvSettingTitle = null;
         target.mTvAboutAPPVersion = null;
         target.mIvBack = null;
         this.viewSettingBack.setOnClickListener(null);
         this.viewSettingBack = null;
         this.viewAboutPagePrivacyTv.setOnClickListener(null);
         this.viewAboutPagePrivacyTv = null;
         this.viewAboutPageProtocolTv.setOnClickListener(null);
         this.viewAboutPageProtocolTv = null;
      }
   }
}
