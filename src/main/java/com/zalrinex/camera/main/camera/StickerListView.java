package com.zalrinex.camera.main.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.bean.NetStickerBean;
import com.zalrinex.camera.bean.StickersResource;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.image.StickerDownloader;
import com.zalrinex.camera.main.sticker.StickerAdapter;
import com.zalrinex.camera.sticker.StickerListener;
import com.zalrinex.camera.sticker.StickerService;

import java.util.List;

/**
 * Bottom panel of the sticker catalogue: one tab per section, and a grid of that section's
 * stickers. source is 1 for the camera, 2 for the editor and 3 for the collage; only the editor's
 * panel shows the apply button.
 */
public class StickerListView extends FrameLayout {

    private final int source;
    private StickerActionListener listener;
    private List<StickersResource> stickers;
    private TabLayout mTabSticker;
    private RecyclerView mRvSticker;

    public StickerListView(Context context, int source) {
        super(context);
        this.source = source;
        inflate(context, R.layout.view_sticker_list, this);
        mTabSticker = findViewById(R.id.tab_sticker);
        mRvSticker = findViewById(R.id.rv_sticker);
        mRvSticker.setLayoutManager(new GridLayoutManager(context, 5));
        mTabSticker.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showSection(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.fl_give_up).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        findViewById(R.id.fl_apply).setVisibility(source == 2 ? VISIBLE : GONE);
        findViewById(R.id.fl_apply).setOnClickListener(v -> {
            if (listener != null) {
                listener.onApply();
            }
        });
    }

    /**
     * The shown section is rebuilt, so its stickers report to the new listener.
     */
    public void setOnButtonClick(StickerActionListener listener) {
        this.listener = listener;
        showSection(mTabSticker.getSelectedTabPosition());
    }

    /**
     * Replaces the sections; the first one is shown.
     */
    public void setStickers(List<StickersResource> stickers) {
        this.stickers = stickers;
        mTabSticker.removeAllTabs();
        int size = (int) getResources().getDimension(R.dimen.camera_window_sticker_size) / 2;
        for (StickersResource section : stickers) {
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setLayoutParams(new ViewGroup.LayoutParams(size * 2, ViewGroup.LayoutParams.MATCH_PARENT));
            StickerDownloader.getInstance().loadSized(getContext(), icon, section.getImage_url(), size, size);
            mTabSticker.addTab(mTabSticker.newTab().setCustomView(icon));
        }
        showSection(mTabSticker.getSelectedTabPosition());
    }

    /**
     * Fetches the catalogue from the sticker service and shows it when it arrives; a failed fetch
     * leaves the panel as it is.
     */
    public void loadStickers() {
        final StickerService service = CameraModule.getInstance().getService(StickerService.class);
        service.addListener(new StickerListener() {
            @Override
            public void onStickersLoaded(boolean success, NetStickerBean bean) {
                service.removeListener(this);
                if (success && bean != null && bean.getData() != null && bean.getData().getSticker() != null) {
                    setStickers(bean.getData().getSticker());
                }
            }
        });
        service.loadStickers();
    }

    private void showSection(int position) {
        if (stickers == null || position < 0 || position >= stickers.size()) {
            return;
        }
        mRvSticker.setAdapter(new StickerAdapter(stickers.get(position).getResource(), source, listener));
    }

    public interface StickerActionListener {

        void onStickerChosen(Bitmap bitmap);

        void onCancel();

        /**
         * Only the editor's panel has the apply button.
         */
        default void onApply() {
        }
    }
}
