package com.zalrinex.camera.main.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.bean.StickerResource;
import com.zalrinex.camera.image.FileUtils;
import com.zalrinex.camera.image.StickerDownloader;
import com.zalrinex.camera.main.StoragePaths;
import com.zalrinex.camera.view.CircleSeekbar;

/**
 * One sticker of the sticker panel: its thumbnail, a download mark while the sticker file is not
 * on the device yet, and the download progress ring.
 */
public class StickerImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivSticker;
    public View ivStickerDownload;
    public CircleSeekbar csbStickerDownload;

    public StickerImageViewHolder(View itemView) {
        super(itemView);
        ivSticker = itemView.findViewById(R.id.iv_sticker);
        ivStickerDownload = itemView.findViewById(R.id.iv_sticker_download);
        csbStickerDownload = itemView.findViewById(R.id.csb_sticker_download);
    }

    /**
     * Files are named as StickerAdapter names them: ROOT_PATH + "MagicCamera/sticker/" + product
     * id + "sticker.p" once downloaded, ".temp" while downloading.
     */
    public void bind(StickerResource sticker) {
        int size = (int) itemView.getResources().getDimension(R.dimen.camera_window_sticker_size);
        StickerDownloader.getInstance().loadSized(itemView.getContext(), ivSticker, sticker.getThumb_url(), size, size);
        String file = StoragePaths.ROOT_PATH + "MagicCamera/sticker/" + sticker.getProduct_id() + "sticker";
        boolean remote = sticker.getResource_url() != null && sticker.getResource_url().contains("http");
        ivStickerDownload.setVisibility(remote && !FileUtils.exists(file + ".p") ? View.VISIBLE : View.GONE);
        csbStickerDownload.setVisibility(FileUtils.exists(file + ".temp") ? View.VISIBLE : View.GONE);
    }
}
