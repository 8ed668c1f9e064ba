/*
 * A bottom panel for choosing a photo frame from frames stored under the assets "frames" folder.
 * On construction it inflates its layout, binds views, scans that folder into groups, and then
 * builds a ViewPager with one horizontal frame list per group, linked to a TabLayout that shows
 * each group's icon. Tapping a frame sends its asset URI to the OnButtonClickListener and logs an
 * analytics event. The clear and hide buttons forward to the same listener. Taps that happen
 * before setOnButtonClick is called are not forwarded, though the analytics event is still logged
 * for them.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.zalrinex.camera.bean.StickerBean;
import com.zalrinex.camera.bean.StickerResource;
import com.zalrinex.camera.image.StickerDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ulric.li.utils.EventTracker;

public class PhotoFrameListView extends FrameLayout {

    @BindView(R.id.tab_sticker)
    TabLayout mTabFrame;
    @BindView(R.id.vp_sticker)
    ViewPager mVpFrame;
    @BindView(R.id.puzzle_bottom_layout_tv)
    TextView mBottomLayoutTv;

    private String assetPrefix = "file:///android_asset/";
    private Context context;
    /**
     * Holds one entry per subfolder of assets/frames, in the order AssetManager.list returns them.
     * The pager adapter and the tab setup both index into it, so tab i and page i show the same
     * group.
     */
    private List<StickerBean> stickers;
    /**
     * Stays null until setOnButtonClick is called, and every callback site checks it for null
     * first.
     */
    OnButtonClickListener listener;

    public PhotoFrameListView(Context context) {
        this(context, null);
    }

    public PhotoFrameListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoFrameListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.puzzle_bottom_frame_layout, this);
        ButterKnife.bind(this);

        loadFrames();
        if (stickers == null) {
            return;
        }

        mVpFrame.setAdapter(new StickerPagerAdapter());
        // setupWithViewPager rebuilds the tabs with one tab per adapter page, so the custom icon
        // views must be set after this call or they would be replaced.
        mTabFrame.setupWithViewPager(mVpFrame, true);
        // Only the custom icon view changes background: white2 marks the selected tab and white
        // the others. Tabs without a custom view are left as they are.
        mTabFrame.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ImageView imageView = (ImageView) tab.getCustomView();
                    imageView.setBackgroundColor(context.getResources().getColor(R.color.white2));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ImageView imageView = (ImageView) tab.getCustomView();
                    imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab count equals stickers.size() because the tabs come from the adapter, so
        // stickers.get(index) is the group for this tab. Each icon view is 140 px wide and is
        // loaded at 70x70.
        for (int index = 0; index < mTabFrame.getTabCount(); index++) {
            TabLayout.Tab tab = mTabFrame.getTabAt(index);
            if (tab != null) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(140, ViewGroup.LayoutParams.MATCH_PARENT));
                StickerDownloader.getInstance().loadSized(
                        context,
                        imageView,
                        assetPrefix + stickers.get(index).getGroupImagePath(),
                        70,
                        70);
                // The first tab starts out selected, so its highlight is set here instead of
                // waiting for a selection change.
                if (index == 0) {
                    imageView.setBackgroundColor(context.getResources().getColor(R.color.white2));
                }
                tab.setCustomView(imageView);
            }
        }
    }

    /**
     * A null or empty name leaves the text already set in the layout.
     */
    public void setBottomName(String bottomName) {
        if (!TextUtils.isEmpty(bottomName)) {
            mBottomLayoutTv.setText(bottomName);
        }
    }

    /**
     * Produces one page per frame group, and each page is a horizontal RecyclerView of that
     * group's frames.
     */
    class StickerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_camera_sticker_item, container, false);
            // This binds the adapter's single mRvSticker field to the new page, so the field is
            // used right away in this call, before another page can rebind it.
            ButterKnife.bind(this, child);
            container.addView(child);

            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvSticker.setLayoutManager(lm);
            mRvSticker.setAdapter(new StickerImageAdapter(stickers.get(position).getStickerImagePathList()));
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Works with isViewFromObject, which treats the page view itself as the key object
            // returned from instantiateItem.
            container.removeView((View) object);
        }

        @BindView(R.id.rv_sticker)
        RecyclerView mRvSticker;
    }

    /**
     * Lists the frames of one group. Its stickers field hides the outer group list inside this
     * class.
     */
    class StickerImageAdapter extends RecyclerView.Adapter {

        private List<StickerResource> stickers;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemView(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((StickerImageViewHolder) viewHolder, i);
        }

        StickerImageAdapter(List<StickerResource> stickers) {
            this.stickers = stickers;
        }

        public StickerImageViewHolder createItemView(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottom_view_photo_frame_layout, viewGroup, false);
            return new StickerImageViewHolder(v);
        }

        public void bindItem(StickerImageViewHolder viewHolder, int position) {
            // If the list is null or empty, or the entry is null, the holder is not bound, so it
            // keeps whatever image and click listener it had before.
            if (stickers == null || stickers.size() <= 0 || stickers.get(position) == null) {
                return;
            }
            // The dimension is cast to int before the integer math, for example 90 px gives 90*3/4
            // = 67.
            int size = (int) context.getResources().getDimension(R.dimen.camera_window_frame_sticker_size) * 3 / 4;
            StickerDownloader.getInstance().loadSized(
                    context,
                    viewHolder.ivSticker,
                    assetPrefix + stickers.get(position).getResource_url(),
                    size,
                    size);

            // The click sends the frame's asset URI and then logs a "picture_frame" event whose
            // size_number is the frame's position within its group. The event is logged even when
            // no listener is set.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFrameSelected(assetPrefix + stickers.get(position).getResource_url());
                    }
                    //统计点击
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("size_number", position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventTracker.logEvent("collage", "picture_frame", jsonObject);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }

    class StickerImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_sticker)
        ImageView ivSticker;

        public StickerImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each subfolder becomes a StickerBean. "icon.png" becomes the group's tab icon, and every
     * other non-empty name becomes a frame in the group. An IOException stops the scan but keeps
     * the groups added so far, so the list is never null afterwards.
     */
    private void loadFrames() {
        stickers = new ArrayList<>();
        try {
            String[] groups = context.getAssets().list("frames");
            for (String group : groups) {
                StickerBean sticker = new StickerBean();
                String rootPath = "frames" + File.separator + group;
                String[] subFiles = context.getAssets().list(rootPath);
                ArrayList<StickerResource> itemStickers = new ArrayList<>();
                for (String name : subFiles) {
                    if (!TextUtils.isEmpty(name)) {
                        if ("icon.png".equals(name)) {
                            sticker.setGroupImagePath(rootPath + File.separator + name);
                        } else {
                            StickerResource frame = new StickerResource();
                            frame.setResource_url(rootPath + File.separator + name);
                            itemStickers.add(frame);
                        }
                    }
                }
                sticker.setStickerImagePathList(itemStickers);
                stickers.add(sticker);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setOnButtonClick(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both buttons share this handler and are told apart by view id. Without a listener the clicks
     * do nothing.
     */
    @OnClick({R.id.tab_sticker_clear_state_iv, R.id.puzzle_hidde_bottom_layout_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_sticker_clear_state_iv:
                if (listener != null) {
                    listener.onClearClick();
                }
                break;
            case R.id.puzzle_hidde_bottom_layout_iv:
                if (listener != null) {
                    listener.onHideClick();
                }
                break;
            default:
                break;
        }
    }

    public interface OnButtonClickListener {

        void onFrameSelected(String frame);

        void onClearClick();

        void onHideClick();
    }
}
