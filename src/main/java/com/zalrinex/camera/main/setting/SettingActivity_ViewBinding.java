/*
 * Connects a SettingActivity to its layout. The title and cache-size text views go into its two
 * bound fields. Six clickable views get debouncing listeners that all call its onViewClicked,
 * which chooses the action by view id. unbind clears the fields and listeners and may run only
 * once.
 */
package com.zalrinex.camera.main.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class SettingActivity_ViewBinding implements Unbinder {
   /**
    * Null after unbind; unbind relies on that to reject a second call with IllegalStateException.
    */
   private SettingActivity target;
   private View viewSettingPreview;
   private View viewSettingShare;
   private View viewSettingFeedback;
   private View viewSettingAbout;
   private View viewSettingBack;
   private View viewSettingCleanCache;

   /**
    * A missing id or a wrong view class throws IllegalStateException at that lookup, with the
    * quoted field or method name in the message. SettingActivity's onCreate then fails at its bind
    * call, before it shows the cache size.
    */
   public SettingActivity_ViewBinding(final SettingActivity target, View source) {
      this.target = target;
      target.mSettingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'mSettingTitle'", TextView.class);
      target.mTvCacheLarge = Utils.findRequiredViewAsType(source, R.id.setting_clean_cache_large_tv, "field 'mTvCacheLarge'", TextView.class);
      // None of the six click views is stored on the activity, so these fields are the only way
      // unbind can reach them again. Each view must be saved before the view variable is
      // reassigned.
      View view = Utils.findRequiredView(source, R.id.setting_preview, "method 'onViewClicked'");
      this.viewSettingPreview = view;
      // The listener captures the final target parameter, not this.target, so it keeps calling the
      // activity until unbind removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.setting_share, "method 'onViewClicked'");
      this.viewSettingShare = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.setting_feedback, "method 'onViewClicked'");
      this.viewSettingFeedback = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.setting_about, "method 'onViewClicked'");
      this.viewSettingAbout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.setting_back, "method 'onViewClicked'");
      this.viewSettingBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.setting_clean_cache, "method 'onViewClicked'");
      this.viewSettingCleanCache = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   public void unbind() {
      SettingActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clears the target reference first, then the activity's fields, then each listener.
         // SettingActivity.onDestroy calls this once, and the clean-cache callback null-checks
         // mTvCacheLarge because this step clears it.
         this.target = null;
         target.mSettingTitle = null;
         target.mTvCacheLarge = null;
         this.viewSettingPreview.setOnClickListener(null);
         this.viewSettingPreview = null;
         this.viewSettingShare.setOnClickListener(null);
         this.viewSettingShare = null;
         this.viewSettingFeedback.setOnClickListener(null);
         this.viewSettingFeedback = null;
         this.viewSettingAbout.setOnClickListener(null);
         this.viewSettingAbout = null;
         this.viewSettingBack.setOnClickListener(null);
         this.viewSettingBack = null;
         this.viewSettingCleanCache.setOnClickListener(null);
         this.viewSettingCleanCache = null;
      }
   }
}
