/*
 * Shows stickers in a RecyclerView and turns a tap into a chosen bitmap for the listener. Each tap
 * is logged with its 1-based position under the page named by source; a sticker whose URL contains
 * "http" is downloaded into the sticker folder with a progress view and decoded when the download
 * ends, while any other URL is loaded at once through BitmapUtils.
 */
package com.zalrinex.camera.main.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.bean.StickerResource;
import com.zalrinex.camera.image.BitmapUtils;
import com.zalrinex.camera.image.FileUtils;
import com.zalrinex.camera.image.StickerDownloader;
import com.zalrinex.camera.main.StoragePaths;
import com.zalrinex.camera.main.camera.StickerListView;
import com.zalrinex.camera.main.viewholder.StickerImageViewHolder;

import java.util.List;

import org.json.JSONObject;

import ulric.li.utils.EventTracker;
import ulric.li.util.JsonUtils;

public class StickerAdapter extends RecyclerView.Adapter<StickerImageViewHolder> {
  private List<StickerResource> stickers;
  private StickerListView.StickerActionListener listener;
  // 1是拍照页面的贴纸，2是编辑页面，3是collage
  private int source = 2;

  public StickerAdapter(List<StickerResource> stickers, int source, StickerListView.StickerActionListener listener) {
    this.stickers = stickers;
    this.source = source;
    this.listener = listener;
  }

  @NonNull
  @Override
  public StickerImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_sticker_image, parent, false);
    return new StickerImageViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull StickerImageViewHolder holder, int i) {
    // A null or empty list, or a null item, leaves the holder without new data or a new click
    // listener.
    if (stickers != null && stickers.size() > 0 && stickers.get(i) != null) {
      holder.bind(stickers.get(i));
      holder.itemView.setOnClickListener(v -> {

        logStickerClick(i);
        // A one-element array lets the download callback lambda write the bitmap, since captured
        // locals must be effectively final.
        final Bitmap[] bitmap = new Bitmap[1];
        // Any URL containing "http", https ones included, takes the download branch.
        if (stickers.get(i).getResource_url().contains("http")) {
          //临时文件已存在时直接返回
          if (FileUtils.exists(StoragePaths.ROOT_PATH + "MagicCamera/sticker/" + stickers.get(i).getProduct_id() + "sticker.temp")) {
            return;
          }
          //不存在需要展示下载进度条
            holder.ivStickerDownload.setVisibility(View.GONE);
            holder.csbStickerDownload.setStartAngle(-90.0F);

            // The download is named product id plus "sticker", and the decode below reads that
            // name with a ".p" suffix from the same folder.
            StickerDownloader.getInstance().downloadSticker(stickers.get(i).getResource_url(), holder.csbStickerDownload,
                    stickers.get(i).getProduct_id() + "sticker", () -> {
              holder.csbStickerDownload.setVisibility(View.GONE);
              bitmap[0] =  BitmapFactory.decodeFile(StoragePaths.ROOT_PATH + "MagicCamera/sticker/" + stickers.get(i).getProduct_id() + "sticker.p");
              // The sticker is chosen once its file is decoded, at once when it was downloaded
              // before, else when the download ends.
              if (listener != null && bitmap[0] != null) {
                listener.onStickerChosen(bitmap[0]);
              }
            });
            return;
        } else {
          // Non-http resources are loaded in place using the progress view's context.
          bitmap[0] = BitmapUtils.loadBitmap(holder.csbStickerDownload.getContext(),
                  stickers.get(i).getResource_url());
        }//地址不包括http

        // The listener is told only when a bitmap was actually decoded; a downloaded sticker is
        // told from the download callback.
        if (listener != null && bitmap[0] != null) {
          holder.csbStickerDownload.setVisibility(View.GONE);
          listener.onStickerChosen(bitmap[0]);
        }
      });
    }
  }

  private void logStickerClick(int i) {
    JSONObject jsonObject = new JSONObject();
    // Positions are stored 1-based: the first sticker logs stickers_number 1.
    JsonUtils.putValue(jsonObject, "stickers_number", i + 1);

    // Source values other than 1, 2 or 3 log nothing.
    if (this.source == 1) {
      EventTracker.logEvent("camera", "stickers", jsonObject);
    } else if (this.source == 3) {
      EventTracker.logEvent("collage", "stickers", jsonObject);
    } else if (this.source == 2){
      EventTracker.logEvent("edit", "stickers", jsonObject);
    }
  }

  @Override
  public int getItemCount() {
    // A null list shows no items.
    if (stickers == null) {
      return 0;
    }

    return stickers.size();
  }
}
