/*
 * Shows a list of PhotoItem images in a RecyclerView, one row per item, inflated from
 * item_puzzle_selector_easy_photos. Binding loads the image through the shared
 * PuzzleSettings.imageLoader and shows a GIF label only when GIF support is on and the item looks
 * like a GIF. A tap on the photo reports the row's position to the OnItemClickListener given at
 * construction. The list is stored as passed in, not copied.
 */
package com.zalrinex.camera.main.puzzle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.setting.PuzzleSettings;

import java.util.ArrayList;

public class EasyPhotosAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never asked for a row.
     */
    private ArrayList<PhotoItem> photos;
    private EasyPhotosAdapter.OnItemClickListener listener;
    private LayoutInflater inflater;

    public EasyPhotosAdapter(Context context, ArrayList<PhotoItem> photos, EasyPhotosAdapter.OnItemClickListener listener) {
        this.photos = photos;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EasyPhotoViewHolder(inflater.inflate(R.layout.item_puzzle_selector_easy_photos,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoItem item = photos.get(position);
        String imagePath = item.path;
        String thumbnailPath = item.thumbnailPath;
        // The label visibility is set on every path because holders are recycled: a row that
        // showed "GIF" would keep it when rebound to a still image. The endsWith test is
        // case-sensitive, so "a.GIF" counts as a still image. thumbnailPath must be non-null
        // whenever path does not end in ".gif", or endsWith throws.
        if (PuzzleSettings.gifEnabled) {
            if (imagePath.endsWith(".gif") || thumbnailPath.endsWith(".gif")) {
                PuzzleSettings.imageLoader.displayThumbnail(((EasyPhotoViewHolder) holder).photoView.getContext(), imagePath, ((EasyPhotoViewHolder) holder).photoView);
                ((EasyPhotoViewHolder) holder).gifLabel.setVisibility(View.VISIBLE);
            } else {
                PuzzleSettings.imageLoader.display(((EasyPhotoViewHolder) holder).photoView.getContext(), imagePath, ((EasyPhotoViewHolder) holder).photoView);
                ((EasyPhotoViewHolder) holder).gifLabel.setVisibility(View.GONE);
            }
        } else {
            PuzzleSettings.imageLoader.display(((EasyPhotoViewHolder) holder).photoView.getContext(), imagePath, ((EasyPhotoViewHolder) holder).photoView);
            ((EasyPhotoViewHolder) holder).gifLabel.setVisibility(View.GONE);
        }

        ((EasyPhotoViewHolder) holder).photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    /**
     * Looks up the photo view and GIF label once per inflated row, so each bind skips the
     * findViewById calls.
     */
    public class EasyPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        TextView gifLabel;

        public EasyPhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            gifLabel = itemView.findViewById(R.id.tv_gif);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
