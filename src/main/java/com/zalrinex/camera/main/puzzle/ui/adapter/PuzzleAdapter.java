/*
 * Shows collage templates as small previews and tracks which one is chosen. Each row is a
 * PuzzleView built in code, a 56dp square with margins. selectedPosition decides which preview
 * draws its lines. A tap stores the new position, rebinds every row so only that preview is
 * outlined, and passes the layout's type and theme to the listener.
 */
package com.zalrinex.camera.main.puzzle.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.camera.main.puzzle.models.puzzle.PuzzleLayout;
import com.zalrinex.camera.main.puzzle.models.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The template list of the collage page: one empty preview per layout. A tap reports the layout's
 * type and theme to the listener.
 */
public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.TemplateViewHolder> {
    private List<PuzzleLayout> layouts = new ArrayList<>();
    private Listener listener;
    /**
     * -1 means nothing is chosen, so no preview is outlined at first.
     */
    private int selectedPosition = -1;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLayouts(List<PuzzleLayout> layouts) {
        // The list is kept by reference, not copied; later changes to it need another notify.
        this.layouts = layouts;
        notifyDataSetChanged();
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PuzzleView preview = new PuzzleView(parent.getContext());
        // 56dp, e.g. 168 px at density 3, with a margin of 21 px on each side.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        preview.setLayoutParams(params);
        preview.setPiecePadding(60);
        preview.setBackgroundColor(Color.WHITE);
        return new TemplateViewHolder(preview);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        final PuzzleLayout layout = layouts.get(position);
        PuzzleView preview = (PuzzleView) holder.itemView;
        preview.setPuzzleLayout(layout);
        // The chosen template is outlined.
        preview.setNeedDrawLine(position == selectedPosition);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, because the position bound earlier may be stale. A pending
                // layout can give -1, which outlines nothing.
                selectedPosition = holder.getAdapterPosition();
                // A full rebind clears the old outline and draws the new one.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTemplateSelected(layout.type, layout.theme);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // setLayouts(null) leaves an empty list rather than a crash.
        return layouts == null ? 0 : layouts.size();
    }

    static class TemplateViewHolder extends RecyclerView.ViewHolder {
        TemplateViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface Listener {
        /**
         * A template was tapped: its layout type and theme.
         */
        void onTemplateSelected(int type, int theme);
    }
}
