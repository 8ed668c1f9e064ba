/*
 * Connects a PuzzleMView to the views inside a given root view and routes their clicks back to it.
 * The constructor looks up 24 views by resource id and stores them in the target's fields. It also
 * attaches a debouncing click listener to 13 views, and each listener forwards to the target's
 * single onViewClicked method. Two of those clickable views are also stored in target fields; the
 * rest are kept only in this object so their listeners can be removed later. unbind reverses all
 * of this once, and a second call throws.
 */
package com.zalrinex.camera.main.puzzle.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.main.puzzle.models.puzzle.PuzzleView;
import com.zalrinex.camera.main.puzzle.models.puzzle.SquarePuzzleView;
import com.zalrinex.camera.view.RectStickerView;
import com.zalrinex.camera.view.StickerFrameView;

/**
 * Keeps the target and one reference per clickable view. The view fields exist so unbind can
 * detach every listener, since 11 of the 13 clickable views are never stored on the target.
 */
public class PuzzleMView_ViewBinding implements Unbinder {
   /**
    * Set by the constructor and cleared by unbind. A null value marks the bindings as already
    * released, and unbind uses that to reject a second call.
    */
   private PuzzleMView target;
   private View viewPuzzlePicAdjustment;
   private View viewTvDone;
   private View viewTvTemplate;
   private View viewTvTextSticker;
   private View viewTvTextBackground;
   private View viewPuzzleBottomLayoutMenuFrame;
   private View viewTvTextImgSticker;
   private View viewTvTextPicBg;
   private View viewPuzzleHiddeBottomFrameIv;
   private View viewPuzzleHiddeBgSelectLayoutIv;
   private View viewBottomView;
   private View viewPuzzleHiddeBottomLayoutIv;
   private View viewTvBack;

   /**
    * Runs every lookup in order, so a missing id or a view of the wrong class throws
    * IllegalStateException at that step, with the quoted field or method text in the message.
    * Fields assigned before that step stay set. The target parameter is final because each
    * anonymous listener captures it directly instead of reading this.target.
    */
   public PuzzleMView_ViewBinding(final PuzzleMView target, View source) {
      this.target = target;
      // findRequiredViewAsType both finds the view by id under source and casts it, so the layout
      // must hold a SquarePuzzleView at this id, not just any view.
      target.mIvWaterMarkBg = Utils.findRequiredViewAsType(source, R.id.puzzle_water_mark_iv_bg, "field 'mIvWaterMarkBg'", SquarePuzzleView.class);
      target.puzzleView = Utils.findRequiredViewAsType(source, R.id.puzzle_view, "field 'puzzleView'", PuzzleView.class);
      target.mStickerView = Utils.findRequiredViewAsType(source, R.id.puzzle_sticker_view, "field 'mStickerView'", RectStickerView.class);
      target.mIvWaterMark = Utils.findRequiredViewAsType(source, R.id.puzzle_water_mark_iv, "field 'mIvWaterMark'", ImageView.class);
      target.mRoundCornerSeekBar = Utils.findRequiredViewAsType(source, R.id.puzzle_round_corner, "field 'mRoundCornerSeekBar'", SeekBar.class);
      target.mBoardWidthSeekBar = Utils.findRequiredViewAsType(source, R.id.puzzle_board_width, "field 'mBoardWidthSeekBar'", SeekBar.class);
      target.puzzleBottomFrameTv = Utils.findRequiredViewAsType(source, R.id.puzzle_bottom_frame_tv, "field 'puzzleBottomFrameTv'", TextView.class);
      target.mLlBordMenu = Utils.findRequiredViewAsType(source, R.id.rv_puzzle_bord_ll, "field 'mLlBordMenu'", LinearLayout.class);
      target.rvPuzzleTemplet = Utils.findRequiredViewAsType(source, R.id.rv_puzzle_template, "field 'rvPuzzleTemplet'", RecyclerView.class);
      target.mTvBottomTitle = Utils.findRequiredViewAsType(source, R.id.puzzle_bottom_layout_tv, "field 'mTvBottomTitle'", TextView.class);
      target.mLlSecondMenu = Utils.findRequiredViewAsType(source, R.id.rv_puzzle_template_ll, "field 'mLlSecondMenu'", LinearLayout.class);
      // For a view that is both a field and a click source, the view is fetched once as a plain
      // View and then cast for the field. That way the listener and the field refer to the same
      // instance.
      View view = Utils.findRequiredView(source, R.id.puzzle_pic_adjustment, "field 'puzzlePicAdjustment' and method 'onViewClicked'");
      target.puzzlePicAdjustment = Utils.castView(view, R.id.puzzle_pic_adjustment, "field 'puzzlePicAdjustment'", TextView.class);
      // Kept so unbind can remove this listener even after the target's field has been cleared.
      this.viewPuzzlePicAdjustment = view;
      // DebouncingOnClickListener drops further clicks until the main thread has run its posted
      // reset, so a fast double tap reaches onViewClicked once. The target has to tell the 13
      // sources apart by v.getId().
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.m_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
      target.mRootView = Utils.findRequiredViewAsType(source, R.id.m_root_view, "field 'mRootView'", RelativeLayout.class);
      // The local view variable is reused for each clickable lookup. Each result is copied to its
      // own field before the variable is overwritten; otherwise unbind could not reach the earlier
      // view.
      view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onViewClicked'");
      target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", TextView.class);
      this.viewTvDone = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
      target.mProgressFrame = Utils.findRequiredViewAsType(source, R.id.progress_frame, "field 'mProgressFrame'", FrameLayout.class);
      target.mColorBgSelectLl = Utils.findRequiredViewAsType(source, R.id.puzzle_color_bg_select_ll, "field 'mColorBgSelectLl'", LinearLayout.class);
      target.mBottomStickFl = Utils.findRequiredViewAsType(source, R.id.puzzle_bottom_stick_fl, "field 'mBottomStickFl'", FrameLayout.class);
      target.mBottomTextStickFl = Utils.findRequiredViewAsType(source, R.id.puzzle_bottom_text_stick_fl, "field 'mBottomTextStickFl'", FrameLayout.class);
      target.mBottomFrameFl = Utils.findRequiredViewAsType(source, R.id.puzzle_bottom_frame_fl, "field 'mBottomFrameFl'", FrameLayout.class);
      target.mFrameStickerView = Utils.findRequiredViewAsType(source, R.id.puzzle_frame_sticker_view, "field 'mFrameStickerView'", StickerFrameView.class);
      target.mBottomBgFl = Utils.findRequiredViewAsType(source, R.id.puzzle_bottom_bg_fl, "field 'mBottomBgFl'", FrameLayout.class);
      target.mTextStickerFl = Utils.findRequiredViewAsType(source, R.id.puzzle_page_text_sticker_rl, "field 'mTextStickerFl'", FrameLayout.class);
      // From here on, the clickable views are looked up only for their listeners. The description
      // text names just the method because no target field receives these views.
      view = Utils.findRequiredView(source, R.id.tv_template, "method 'onViewClicked'");
      this.viewTvTemplate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_text_sticker, "method 'onViewClicked'");
      this.viewTvTextSticker = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_text_background, "method 'onViewClicked'");
      this.viewTvTextBackground = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.puzzle_bottom_layout_menu_frame, "method 'onViewClicked'");
      this.viewPuzzleBottomLayoutMenuFrame = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_text_img_sticker, "method 'onViewClicked'");
      this.viewTvTextImgSticker = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_text_pic_bg, "method 'onViewClicked'");
      this.viewTvTextPicBg = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.puzzle_hidde_bottom_frame_iv, "method 'onViewClicked'");
      this.viewPuzzleHiddeBottomFrameIv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.puzzle_hidde_bg_select_layout_iv, "method 'onViewClicked'");
      this.viewPuzzleHiddeBgSelectLayoutIv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.bottom_view, "method 'onViewClicked'");
      this.viewBottomView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.puzzle_hidde_bottom_layout_iv, "method 'onViewClicked'");
      this.viewPuzzleHiddeBottomLayoutIv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
      this.viewTvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   /**
    * Must be called at most once per binding. The first call nulls this.target before anything
    * else, so a second call finds null and throws IllegalStateException instead of touching the
    * views again.
    */
   @Override
   public void unbind() {
      PuzzleMView target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing the reference first marks the binding as released even if a later step throws.
         this.target = null;
         // After these assignments, any PuzzleMView code that reads these fields sees null rather
         // than the old views.
         target.mIvWaterMarkBg = null;
         target.puzzleView = null;
         target.mStickerView = null;
         target.mIvWaterMark = null;
         target.mRoundCornerSeekBar = null;
         target.mBoardWidthSeekBar = null;
         target.puzzleBottomFrameTv = null;
         target.mLlBordMenu = null;
         target.rvPuzzleTemplet = null;
         target.mTvBottomTitle = null;
         target.mLlSecondMenu = null;
         target.puzzlePicAdjustment = null;
         target.mBottomLayout = null;
         target.mRootView = null;
         target.mTvDone = null;
         target.progressBar = null;
         target.mProgressFrame = null;
         target.mColorBgSelectLl = null;
         target.mBottomStickFl = null;
         target.mBottomTextStickFl = null;
         target.mBottomFrameFl = null;
         target.mFrameStickerView = null;
         target.mBottomBgFl = null;
         target.mTextStickerFl = null;
         // Each anonymous listener holds the target. Leaving the listeners on the views would keep
         // the target reachable and let later clicks call onViewClicked after unbind.
         this.viewPuzzlePicAdjustment.setOnClickListener(null);
         this.viewPuzzlePicAdjustment = null;
         this.viewTvDone.setOnClickListener(null);
         this.viewTvDone = null;
         this.viewTvTemplate.setOnClickListener(null);
         this.viewTvTemplate = null;
         this.viewTvTextSticker.setOnClickListener(null);
         this.viewTvTextSticker = null;
         this.viewTvTextBackground.setOnClickListener(null);
         this.viewTvTextBackground = null;
         this.viewPuzzleBottomLayoutMenuFrame.setOnClickListener(null);
         this.viewPuzzleBottomLayoutMenuFrame = null;
         this.viewTvTextImgSticker.setOnClickListener(null);
         this.viewTvTextImgSticker = null;
         this.viewTvTextPicBg.setOnClickListener(null);
         this.viewTvTextPicBg = null;
         this.viewPuzzleHiddeBottomFrameIv.setOnClickListener(null);
         this.viewPuzzleHiddeBottomFrameIv = null;
         this.viewPuzzleHiddeBgSelectLayoutIv.setOnClickListener(null);
         this.viewPuzzleHiddeBgSelectLayoutIv = null;
         this.viewBottomView.setOnClickListener(null);
         this.viewBottomView = null;
         this.viewPuzzleHiddeBottomLayoutIv.setOnClickListener(null);
         this.viewPuzzleHiddeBottomLayoutIv = null;
         this.viewTvBack.setOnClickListener(null);
         this.viewTvBack = null;
      }
   }
}
