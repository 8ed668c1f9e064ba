/*
 * Shows the filter previews that the FilterContract service reports in a horizontal list,
 * highlights the tapped one and passes the FilterActionListener the filter type that
 * FilterFactory's list gives for that name. The view registers with the service on each attach and
 * unregisters on the first delivery, so each attach refreshes the list once. Names shown, compared
 * and looked up are the preview file names. Cancel and apply call the listener first, then the
 * editor's notifySave when the source is 2.
 */
package com.zalrinex.camera.main.camera;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.editor.EditorContract;
import com.zalrinex.camera.editor.FilterContract;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.engine.FilterFactory;
import com.zalrinex.camera.image.StickerDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel of the filter previews that FilterLoader wrote, each file named after its filter.
 * source is 1 for the camera and 2 for the editor; only the editor's panel shows the apply button,
 * and after cancel or apply it hands the editor back its tab bar, as the editor's other panels do.
 */
public class FilterListView extends FrameLayout implements FilterContract.FilterListener {

    private FilterActionListener listener;
    private final FilterFactory.FilterList filterList = FilterFactory.createFilterList();
    /**
     * Replaced as a whole on each delivery; the adapter reads it by position, so its size is the
     * item count.
     */
    private final List<String> filterPaths = new ArrayList<>();
    /**
     * Starts at the list's first name, so the preview file with that name is highlighted until the
     * first tap.
     */
    private String curFilterName = filterList.names.get(0);
    private RecyclerView mRvFilter;

    public FilterListView(Context context, int source) {
        super(context);
        inflate(context, R.layout.view_filter_list, this);
        mRvFilter = findViewById(R.id.rv_filter);
        mRvFilter.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvFilter.setAdapter(new FilterAdapter());
        // The listener runs before the editor is told, so the editor sees the filter already
        // cancelled.
        findViewById(R.id.fl_give_up).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            notifyEditor(source);
        });
        // Any source other than 2 hides the apply button, so onApply can only come from the
        // editor's panel.
        findViewById(R.id.fl_apply).setVisibility(source == 2 ? VISIBLE : GONE);
        findViewById(R.id.fl_apply).setOnClickListener(v -> {
            if (listener != null) {
                listener.onApply();
            }
            notifyEditor(source);
        });
    }

    /**
     * Does nothing for the camera's source, whose screen has no tab bar to restore.
     */
    private static void notifyEditor(int source) {
        if (source == 2) {
            CameraModule.getInstance().getService(EditorContract.class).notifySave();
        }
    }

    public void setOnButtonClick(FilterActionListener listener) {
        this.listener = listener;
    }

    /**
     * The name of the filter tapped last, "None" before any.
     */
    public String getCurFilterName() {
        return curFilterName;
    }

    /**
     * Each time the panel is shown it reads the previews again, since they may still have been
     * loading the time before.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraModule.getInstance().getService(FilterContract.class).registerListener(this);
    }

    @Override
    public void onFilterPathsLoaded(List<String> paths) {
        // It unregisters before updating, so a later load does not change this list until the view
        // is attached again.
        CameraModule.getInstance().getService(FilterContract.class).removeListener(this);
        filterPaths.clear();
        filterPaths.addAll(paths);
        // Rebinds every item, because the new paths may differ in count and order.
        mRvFilter.getAdapter().notifyDataSetChanged();
    }

    class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            // Only the last path segment is used; for example, ".../filters/Sepia" shows and
            // selects "Sepia".
            final String name = new File(filterPaths.get(position)).getName();
            // getDimension gives pixels as a float, cut to an int here so the preview is decoded
            // at that square size.
            int size = (int) getResources().getDimension(R.dimen.camera_window_sticker_size);
            StickerDownloader.getInstance().loadSized(getContext(), holder.ivPreview, filterPaths.get(position), size, size);
            holder.tvName.setText(name);
            // A colour of 0 is fully transparent, which clears a highlight left on a recycled
            // holder.
            holder.itemView.setBackgroundColor(name.equals(curFilterName) ? getResources().getColor(R.color.white2) : 0);
            holder.itemView.setOnClickListener(v -> {
                curFilterName = name;
                // Rebinding all items moves the highlight from the old item to the new one.
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener gets a type, not a name, so the camera and editor never parse
                    // file names.
                    listener.onFilterSelected(filterList.getType(name));
                }
            });
        }

        @Override
        public int getItemCount() {
            return filterPaths.size();
        }
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPreview;
        TextView tvName;

        FilterViewHolder(View itemView) {
            super(itemView);
            ivPreview = itemView.findViewById(R.id.iv_filter_preview);
            tvName = itemView.findViewById(R.id.tv_filter_name);
        }
    }

    /**
     * Implemented by the camera and editor screens that host this panel.
     */
    public interface FilterActionListener {

        void onFilterSelected(FilterFactory.FilterType type);

        void onCancel();

        /**
         * Only the editor's panel has the apply button.
         */
        default void onApply() {
        }
    }
}
