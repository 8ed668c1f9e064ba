/*
 * A FrameLayout panel for picking a collage background, with two tabs over a ViewPager: page 0
 * lists solid colours from the colors array, page 1 lists images found under the assets
 * "background" folder. Picks and the clear and hide buttons go to the BackgroundActionListener set
 * by setOnButtonClick; until one is set, events are dropped. Construction inflates the layout,
 * binds views, reads the asset paths and then builds the pager and icon tabs. The selected tab's
 * icon gets the white2 background and the others white.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.zalrinex.camera.image.StickerDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ulric.li.utils.EventTracker;

/**
 * 拼图--底部工具栏--背景列表
 */

public class BackGroundListView extends FrameLayout {
    private String url = "file:///android_asset/";
    /**
     * Asset-relative paths from loadStickerPaths; empty when the folder cannot be listed.
     */
    private List<String> stickers;

    private BackgroundActionListener buttonClickListener;
    /**
     * Tab icons indexed by tab position: 0 for the colour tab, 1 for the image tab, one entry for
     * each of the pager's two pages.
     */
    private int[] resIds = new int[]{R.drawable.pic_color_btn_black_icon, R.drawable.puzzle_bg_flower};
    @BindView(R.id.tab_sticker)
    TabLayout mTabBg;
    @BindView(R.id.puzzle_bottom_layout_tv)
    TextView mBottomLayoutTv;
    @BindView(R.id.vp_sticker)
    ViewPager mVpBg;

    /**
     * Each entry is parsed by Color.parseColor both to paint a swatch and when reporting a pick,
     * so it must stay a "#rrggbb" string or parsing throws.
     */
    private String[] colors = new String[]{
            "#ffffff",
            "#000000",
            "#f69988",
            "#e51c23",
            "#b0120a",
            "#f48fb1",
            "#e91e63",
            "#880e4f",
            "#ffab91",
            "#ff5722",
            "#bf360c",
            "#ffcc80",
            "#ff9800",
            "#e65100",
            "#ffe082",
            "#ffc107",
            "#ff6f00",
            "#fff59d",
            "#ffeb3b",
            "#f57f17",
            "#e6ee9c",
            "#cddc39",
            "#827717",
            "#c5e1a5",
            "#8bc34a",
            "#33691e",
            "#72d572",
            "#259b24",
            "#0d5302",
            "#80cbc4",
            "#009688",
            "#004d40",
            "#80deea",
            "#00bcd4",
            "#006064",
            "#81d4fa",
            "#03a9f4",
            "#01579b",
            "#afbfff",
            "#5677fc",
            "#2a36b1",
            "#9fa8da",
            "#3f51b5",
            "#1a237e",
            "#b39ddb",
            "#673ab7",
            "#311b92",
            "#ce93d8",
            "#9c27b0",
            "#4a148c",
    };
    private Context context;

    public BackGroundListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind can find the ids, and
     * stickers must be loaded before the pager builds page 1's adapter.
     */
    private void initView() {
        inflate(context, R.layout.puzzle_bottom_text_sticker_layout, this);
        ButterKnife.bind(this);
        stickers = loadStickerPaths();
        if (stickers == null) {
            return;
        }
        mVpBg.setAdapter(new StickerPagerAdapter());
        // Creates one tab per pager page, so the loop below finds two tabs.
        mTabBg.setupWithViewPager(mVpBg, true);
        // Toggles the icon background so only the selected tab shows the white2 highlight.
        mTabBg.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((ImageView) tab.getCustomView()).setBackgroundColor(context.getResources().getColor(R.color.white2));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((ImageView) tab.getCustomView()).setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Replaces each tab's content with an icon 130 pixels wide and full height. Tab 0 is
        // highlighted by hand because it was already selected when the tabs were created, before
        // the listener could see it.
        for (int i = 0; i < mTabBg.getTabCount(); i++) {
            TabLayout.Tab tab = mTabBg.getTabAt(i);
            if (tab != null) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(130, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setImageResource(resIds[i]);
                if (i == 0) {
                    imageView.setBackgroundColor(context.getResources().getColor(R.color.white2));
                }
                tab.setCustomView(imageView);
            }
        }

    }

    /**
     * Null or empty text is ignored, keeping the label the layout already shows.
     */
    public void setBottomName(String str) {
        if (!TextUtils.isEmpty(str)) {
            mBottomLayoutTv.setText(str);
        }
    }

    /**
     * Lists the assets "background" folder one level deep and prefixes each name, so "a.jpg"
     * becomes "background/a.jpg". On IOException it returns the entries gathered so far, usually
     * none.
     */
    private List<String> loadStickerPaths() {
        List<String> filePaths = new ArrayList<>();
        try {
            AssetManager assetManager = context.getAssets();
            // 获取 background 目录下所有的文件
            String[] files = assetManager.list("background");
            for (String filename : files) {
                String filePath = "background" + File.separator + filename;
                filePaths.add(filePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePaths;
    }

    /**
     * Every call site checks this listener for null, so it may be left unset or replaced later.
     */
    public void setOnButtonClick(BackgroundActionListener backgroundActionListener) {
        this.buttonClickListener = backgroundActionListener;
    }

    /**
     * One handler for both buttons, chosen by view id; the click wiring in the binding passes each
     * tap through a debouncing listener.
     */
    @OnClick({R.id.tab_sticker_clear_state_iv, R.id.puzzle_hidde_bottom_layout_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_sticker_clear_state_iv:
                if (buttonClickListener != null) {
                    buttonClickListener.onClearClicked();
                }
                break;
            case R.id.puzzle_hidde_bottom_layout_iv:
                if (buttonClickListener != null) {
                    buttonClickListener.onHideClicked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Row holder for a background image; ButterKnife fills ivSticker when the holder is built.
     */
    class StickerImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_sticker)
        ImageView ivSticker;

        public StickerImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for a colour swatch, filled by ButterKnife from puzzle_bg_select_color.
     */
    class StickerColorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.puzzle_bg_select_color)
        ImageView ivSticker;

        StickerColorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Builds the two pages, each a horizontal RecyclerView. mRvSticker is rebound for each page
     * built, so it is used only inside instantiateItem.
     */
    class StickerPagerAdapter extends PagerAdapter {

        @BindView(R.id.rv_sticker)
        RecyclerView mRvSticker;


        StickerPagerAdapter() {
            super();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added by hand because the pager expects
            // instantiateItem to add the page; the returned view doubles as the page key checked
            // by isViewFromObject.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_camera_sticker_item, container, false);
            ButterKnife.bind(this, view);
            container.addView(view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Position 1 gets the image list and position 0 the colours; getCount of 2 keeps other
            // positions from arriving.
            if (position == 1) {
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平排列
                mRvSticker.setLayoutManager(layoutManager);
                mRvSticker.setAdapter(new StickerImageAdapter(stickers));
            } else if (position ==0){
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平排列
                mRvSticker.setLayoutManager(layoutManager);
                mRvSticker.setAdapter(new StickerColorAdapter(colors));
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view instantiateItem returned, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shows the asset images; its own stickers field holds the list passed in, which initView
     * takes from the enclosing view's stickers.
     */
    class StickerImageAdapter extends RecyclerView.Adapter {
        private List<String> stickers;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImageViewHolder((StickerImageViewHolder) holder, position);
        }


        StickerImageAdapter(List<String> stickers) {
            this.stickers = stickers;
        }


        public StickerImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_sticker_image, parent, false);
            return new StickerImageViewHolder(view);
        }

        public void bindImageViewHolder(StickerImageViewHolder holder, final int position) {
            // Skips binding when the enclosing view's list is empty or the entry is null.
            if (BackGroundListView.this.stickers == null || BackGroundListView.this.stickers.size() <= 0
                    || BackGroundListView.this.stickers.get(position) == null) {
                return;
            }
            // Casts the dimension to int before the integer arithmetic, so 90.6 px becomes 90 * 3
            // / 4 = 67 px.
            int size = (int) context.getResources().
                    getDimension(R.dimen.camera_window_sticker_size) * 3 / 4;
            StickerDownloader.getInstance().
                    loadSized(context, holder.ivSticker,
                            url + stickers.get(position), size, size);
            // A tap sends the full asset URL to the listener and logs a "collage"/"background"
            // event whose size_number is 1-based, so the third image logs 3.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onImageSelected(url + stickers.get(position));
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("size_number", position + 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventTracker.logEvent("collage", "background", jsonObject);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (stickers == null) {
                return 0;
            } else {
                return stickers.size();
            }
        }

    }

    /**
     * Shows one tappable swatch per entry in the colors array.
     */
    class StickerColorAdapter extends RecyclerView.Adapter {
        private String[] colors;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createColorViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindColorViewHolder((StickerColorViewHolder) holder, position);
        }

        StickerColorAdapter(String[] colors) {
            this.colors = colors;
        }


        public StickerColorViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.puzzle_bottom_select_color, parent, false);
            return new StickerColorViewHolder(view);
        }

        public void bindColorViewHolder(StickerColorViewHolder holder, final int position) {
            // Skips binding for an empty array or a null entry.
            if (colors == null || colors.length <= 0 || colors[position] == null) {
                return;
            }
            // Color.parseColor gives a six-digit hex full alpha, so "#000000" becomes 0xFF000000;
            // the same int goes to onColorSelected.
            holder.ivSticker.setBackgroundColor(Color.parseColor(colors[position]));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onColorSelected(Color.parseColor(colors[position]));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (colors == null) {
                return 0;
            } else {
                return colors.length;
            }
        }

    }


    public interface BackgroundActionListener {
        void onImageSelected(String url);

        void onColorSelected(int color);

        void onClearClicked();

        void onHideClicked();
    }
}
