/*
 * Builds a bottom panel for styling text stickers in the puzzle screen. A two-page ViewPager tied
 * to a TabLayout offers a sideways grid of the fonts found in the assets' fonts folder and a
 * sideways row of fixed hex colors. Setup inflates the layout, binds the views, lists the font
 * assets, then wires the pager, the tabs and the tab icons, in that order. Font and color rows and
 * the panel's five buttons report through one StickerListener set by setOnButtonClick, and each
 * dispatch skips quietly while none is set. Tab icons switch between two background colors to mark
 * the selected page.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.magic.camera.selfie.beauty.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextStickerListView extends FrameLayout {

    /**
     * Kept from the constructor and used by the inner adapters for assets, strings and layout
     * managers.
     */
    private Context context;
    private List<String> fontPaths;

    @BindView(R.id.tab_sticker)
    TabLayout mTabSticker;
    @BindView(R.id.puzzle_bottom_layout_tv)
    TextView mBottomLayoutTv;
    @BindView(R.id.tab_sticker_copy_iv)
    ImageView mTvCopy;
    @BindView(R.id.puzzle_show_bottom_layout_iv)
    ImageView mBottomSaveIv;
    @BindView(R.id.tab_sticker_ime_iv)
    ImageView mBottomImeIv;
    @BindView(R.id.vp_sticker)
    ViewPager mVpSticker;

    /**
     * Fifty #rrggbb strings in display order for the color page; Color.parseColor turns each into
     * an opaque ARGB int, e.g. #ffffff gives 0xFFFFFFFF.
     */
    private String[] colors = {"#ffffff", "#000000", "#f69988", "#e51c23", "#b0120a", "#f48fb1", "#e91e63", "#880e4f",
            "#ffab91", "#ff5722", "#bf360c", "#ffcc80", "#ff9800", "#e65100", "#ffe082", "#ffc107", "#ff6f00",
            "#fff59d", "#ffeb3b", "#f57f17", "#e6ee9c", "#cddc39", "#827717", "#c5e1a5", "#8bc34a", "#33691e",
            "#72d572", "#259b24", "#0d5302", "#80cbc4", "#009688", "#004d40", "#80deea", "#00bcd4", "#006064",
            "#81d4fa", "#03a9f4", "#01579b", "#afbfff", "#5677fc", "#2a36b1", "#9fa8da", "#3f51b5", "#1a237e",
            "#b39ddb", "#673ab7", "#311b92", "#ce93d8", "#9c27b0", "#4a148c"};


    /**
     * One icon per tab, indexed by tab position: 0 for the font page, 1 for the color page, so its
     * length must match the pager's page count of 2.
     */
    private int[] tabIcons = {
            R.drawable.text_stytle_btn_black_icon,
            R.drawable.pic_color_btn_black_icon
    };

    public TextStickerListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflation must come before binding, because the binding looks up required views in this
        // layout and throws if one is missing.
        inflate(context, R.layout.puzzle_bottom_text_sticker_layout, this);
        ButterKnife.bind(this);

        mBottomImeIv.setVisibility(VISIBLE);

        loadFontFiles();

        if (fontPaths == null) {
            return;
        }

        mVpSticker.setAdapter(new StickerPagerAdapter());

        // Creates one tab per pager page and keeps tab and page selection in step; the custom icon
        // views are attached only further below.
        mTabSticker.setupWithViewPager(mVpSticker, true);

        // TabLayout中的图片选中时切换背景颜色,取消选中时恢复
        mTabSticker.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Custom views are attached after setupWithViewPager, so selection events fired
                // before that find null here and are skipped.
                if (tab.getCustomView() != null)
                    ((ImageView) tab.getCustomView()).setBackgroundColor(context.getResources().getColor(R.color.white2));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null)
                    ((ImageView) tab.getCustomView()).setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A zh language opens the panel on the color page, index 1; any other stays on the font
        // page, index 0.
        String language = Locale.getDefault().getLanguage();

        if (language.equals("zh"))
            mVpSticker.setCurrentItem(1);

        // 给ImageView添加背景颜色
        for (int i = 0; i < mTabSticker.getTabCount(); i++) {
            TabLayout.Tab tab = mTabSticker.getTabAt(i);
            if (tab != null) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setLayoutParams(new ViewGroup.LayoutParams(130, ViewGroup.LayoutParams.MATCH_PARENT));
                if (!language.equals("zh") && i == 0)
                    iv.setBackgroundColor(context.getResources().getColor(R.color.white2));
                else if (language.equals("zh") && i == 1)
                    iv.setBackgroundColor(context.getResources().getColor(R.color.white2));
                iv.setImageResource(tabIcons[i]);
                tab.setCustomView(iv);
            }
        }

    }

    /**
     * A null or empty title leaves the current text unchanged.
     */
    public void setBottomName(String title) {
        if (!TextUtils.isEmpty(title)) {
            mBottomLayoutTv.setText(title);
        }
    }

    /**
     * true shows the copy button; false hides it with GONE so it takes no space.
     */
    public void setCopyBtn(boolean isShow){
        if(mTvCopy!=null)
            mTvCopy.setVisibility(isShow?VISIBLE:GONE);
    }

    /**
     * state goes straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
     */
    public void setSaveBtnState(int state){
        mBottomSaveIv.setVisibility(state);
    }

    /**
     * Turns each name AssetManager.list returns for fonts into a path, e.g. a.ttf becomes
     * fonts/a.ttf with Android's / separator; an IOException is printed and leaves the list empty.
     */
    private void loadFontFiles() {
        fontPaths = new ArrayList<>();

        try {
            String[] fontFiles = context.getAssets().list("fonts");

            for (String fontFile : fontFiles) {
                String fontPath = "fonts" + File.separator + fontFile;
                fontPaths.add(fontPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the two pages, which share one item layout and differ only in the list set on its
     * RecyclerView. mRvSticker is rebound per page, so it refers only to the page just built.
     */
    class StickerPagerAdapter extends PagerAdapter {

        @BindView(R.id.rv_sticker)
        RecyclerView mRvSticker;

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_camera_sticker_item, container, false);
            // Binding must come before the setup below, since only this call points mRvSticker at
            // the new page's list.
            ButterKnife.bind(this, view);
            container.addView(view);

            if (position == 0) {
                // 字体
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
                mRvSticker.setLayoutManager(gridLayoutManager);
                mRvSticker.setAdapter(new StickerFontAdapter(fontPaths));
            } else if (position == 1) {
                // 颜色
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRvSticker.setLayoutManager(linearLayoutManager);
                mRvSticker.setAdapter(new StickerColorAdapter(colors));
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the root view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }
    }

    /**
     * Lists font rows. Row count comes from the list passed to the constructor, while bindText
     * reads the outer fontPaths, which is that same list when built by the pager.
     */
    class StickerFontAdapter extends RecyclerView.Adapter {

        private List<String> fontPaths;

        @Override
        public int getItemCount() {
            if (fontPaths == null) {
                return 0;
            }
            return fontPaths.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTextHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from createTextHolder, so it is always a StickerTextViewHolder.
            bindText((StickerTextViewHolder) holder, position);
        }

        StickerFontAdapter(List<String> fontPaths) {
            this.fontPaths = fontPaths;
        }

        public StickerTextViewHolder createTextHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.puzzle_bottom_text_sticker_stytle_layout, parent, false);
            return new StickerTextViewHolder(view);
        }

        /**
         * Loads the Typeface for the row's asset path on every bind, shows the abc string in it,
         * and on click hands that same Typeface to the listener. A font that fails to load is
         * printed, and this call then sets no text, typeface or click handler.
         */
        public void bindText(StickerTextViewHolder holder, int position) {
            List<String> outerFontPaths = TextStickerListView.this.fontPaths;
            if (outerFontPaths != null && outerFontPaths.size() > 0 && outerFontPaths.get(position) != null) {
                try {
                    final Typeface typeface = Typeface.createFromAsset(context.getAssets(), outerFontPaths.get(position));
                    if (typeface != null) {
                        holder.tvSticker.setText(context.getString(R.string.abc));
                        holder.tvSticker.setTypeface(typeface);
                        holder.itemView.setOnClickListener(v -> {
                            if (listener != null) {
                                listener.onFontPicked(typeface);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the sample-text label of one font row, bound in the constructor.
     */
    class StickerTextViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_sticker)
        TextView tvSticker;

        public StickerTextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows one swatch for each entry of the array passed to its constructor.
     */
    class StickerColorAdapter extends RecyclerView.Adapter {

        private String[] colors;

        @Override
        public int getItemCount() {
            if (colors == null) {
                return 0;
            }
            return colors.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createColorHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            bindColor((StickerColorViewHolder) holder, position);
        }

        StickerColorAdapter(String[] colors) {
            this.colors = colors;
        }

        public StickerColorViewHolder createColorHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.puzzle_bottom_select_color, parent, false);
            return new StickerColorViewHolder(view);
        }

        /**
         * Paints the swatch with the parsed color and parses the same string again on click to
         * report it, e.g. position 3, #e51c23, reports 0xFFE51C23.
         */
        public void bindColor(StickerColorViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (colors != null && colors.length > 0 && colors[position] != null) {
                holder.ivSticker.setBackgroundColor(Color.parseColor(colors[position]));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            listener.onColorPicked(Color.parseColor(colors[position]));
                        }

                    }
                });
            }
        }
    }

    /**
     * Holds the swatch ImageView of one color row.
     */
    class StickerColorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.puzzle_bg_select_color)
        ImageView ivSticker;

        StickerColorViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives every pick and button event; null until setOnButtonClick is called, so each
     * dispatch checks it first.
     */
    StickerListener listener;

    public void setOnButtonClick(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Two pick events come from the font and color lists; the other five come from onViewClicked.
     */
    public interface StickerListener {

        void onHideClick();

        void onColorPicked(int colorCode);

        void onFontPicked(Typeface font);

        void onClearClick();

        void onShowClick();

        void onCopyClick();

        void onImeClick();
    }

    /**
     * Routes the five bound views by id to their callbacks; puzzle_show_bottom_layout_iv is the
     * view held as mBottomSaveIv and triggers onShowClick.
     */
    @OnClick({R.id.tab_sticker_copy_iv, R.id.puzzle_show_bottom_layout_iv, R.id.tab_sticker_ime_iv, R.id.tab_sticker_clear_state_iv, R.id.puzzle_hidde_bottom_layout_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_sticker_copy_iv:
                if (listener != null) {
                    listener.onCopyClick();
                }
                break;
            case R.id.puzzle_show_bottom_layout_iv://显示底部
                if (listener != null) {
                    listener.onShowClick();
                }
                break;
            case R.id.tab_sticker_ime_iv:
                if (listener != null) {
                    listener.onImeClick();
                }
                break;
            case R.id.tab_sticker_clear_state_iv://清除
                if (listener != null) {
                    listener.onClearClick();
                }
                break;
            case R.id.puzzle_hidde_bottom_layout_iv://隐藏底部
                if (listener != null) {
                    listener.onHideClick();
                }
                break;
        }
    }
}
