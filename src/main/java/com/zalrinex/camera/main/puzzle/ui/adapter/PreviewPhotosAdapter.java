/*
 * Shows the chosen photos in a RecyclerView, each row with a delete icon, inflated from
 * item_puzzle_selector_preview_easy_photos. Images load through PuzzleSettings.imageLoader, with a
 * GIF label shown only when GIF support is on and the item looks like a GIF. Tapping the delete
 * icon passes the row position to the OnDeleteClickListener. The adapter never removes the item
 * itself; the photo has no click handler.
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

public class PreviewPhotosAdapter extends RecyclerView.Adapter {
    /**
     * Held as passed in; null makes getItemCount return 0.
     */
    private ArrayList<PhotoItem> photos;
    private OnDeleteClickListener listener;
    private LayoutInflater inflater;

    public PreviewPhotosAdapter(Context context, ArrayList<PhotoItem> photos, OnDeleteClickListener listener) {
        this.photos = photos;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewPhotoViewHolder(inflater.inflate(R.layout.item_puzzle_selector_preview_easy_photos,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoItem item = photos.get(position);
        String imagePath = item.path;
        String thumbnailPath = item.thumbnailPath;
        // Every branch sets the label, so a recycled row never keeps a stale "GIF" tag. The ".gif"
        // test is case-sensitive, and thumbnailPath is read only when path does not end in ".gif".
        if (PuzzleSettings.gifEnabled) {
            if (imagePath.endsWith(".gif") || thumbnailPath.endsWith(".gif")) {
                PuzzleSettings.imageLoader.displayThumbnail(((PreviewPhotoViewHolder) holder).photoView.getContext(), imagePath, ((PreviewPhotoViewHolder) holder).photoView);
                ((PreviewPhotoViewHolder) holder).gifLabel.setVisibility(View.VISIBLE);
            } else {
                PuzzleSettings.imageLoader.display(((PreviewPhotoViewHolder) holder).photoView.getContext(), imagePath, ((PreviewPhotoViewHolder) holder).photoView);
                ((PreviewPhotoViewHolder) holder).gifLabel.setVisibility(View.GONE);
            }
        } else {
            PuzzleSettings.imageLoader.display(((PreviewPhotoViewHolder) holder).photoView.getContext(), imagePath, ((PreviewPhotoViewHolder) holder).photoView);
            ((PreviewPhotoViewHolder) holder).gifLabel.setVisibility(View.GONE);
        }

        ((PreviewPhotoViewHolder) holder).deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    /**
     * Caches the photo, delete and GIF views found once when the row is inflated.
     */
    public class PreviewPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageView deleteView;
        TextView gifLabel;

        public PreviewPhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            deleteView = itemView.findViewById(R.id.iv_delete);
            gifLabel = itemView.findViewById(R.id.tv_gif);
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
}
