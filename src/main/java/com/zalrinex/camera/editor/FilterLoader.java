package com.zalrinex.camera.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.engine.FilterFactory;
import com.zalrinex.camera.image.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import ulric.li.ExecutorLocator;
import ulric.li.core.api.AsyncTaskCallback;
import ulric.li.core.api.AsyncTaskRunner;
import ulric.li.core.impl.AsyncTaskRunnerImpl;
import ulric.li.core.impl.BaseObservable;

/**
 * Renders one preview per filter from the source bitmap, caches each as a file under "dir_filter"
 * in the external cache, and reports the paths to listeners.
 */
public class FilterLoader
        extends BaseObservable<FilterContract.FilterListener>
        implements FilterContract {

    /**
     * Volatile because it is written on the background thread and read in registerListener. Null
     * means no load has started. It becomes a new empty list at the start of each load.
     */
    private volatile List<String> filterPaths = null;

    /**
     * Set on the main thread from the start of a load until its completion, so a listener
     * registered mid-load waits for the whole list and starts no second load.
     */
    private boolean loading = false;

    private Bitmap sourceBitmap = null;

    private final AsyncTaskRunnerImpl taskRunner = (AsyncTaskRunnerImpl) ExecutorLocator.getInstance().getService(AsyncTaskRunner.class);

    private final Context appContext = CameraModule.getContext();

    @Override
    public void loadFilters(final Context context) {
        final GPUImage gpuImage = new GPUImage(context.getApplicationContext());
        loading = true;
        taskRunner.execute(new AsyncTaskCallback() {
            @Override
            public void doInBackground() {
                filterPaths = new ArrayList<String>();
                File dirFilter = new File(context.getApplicationContext().getExternalCacheDir(), "dir_filter");
                if (!dirFilter.exists()) {
                    boolean ret = dirFilter.mkdirs();
                    if (!ret) {
                        // If the directory cannot be created, listeners get an empty list.
                        return;
                    }
                }
                // A null listing, for example on an I/O error, is treated as no cached files.
                List<String> originalCachedFilterPaths =
                        dirFilter.list() == null ? new ArrayList<String>() : Arrays.asList(dirFilter.list());
                FilterFactory.FilterList list = FilterFactory.createFilterList();
                List<String> filterNames = list.names;
                // Render a preview for every filter not yet cached, skipping those once the source bitmap is gone
                for (int i = 0; i < list.names.size(); i++) {
                    String path = null;
                    String cachedFilterPath = filterNames.get(i);
                    // Cached previews are matched by file name and reused without re-rendering.
                    if(!originalCachedFilterPaths.contains(cachedFilterPath)) {
                        // Only this filter is left out; later cached ones are still listed.
                        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                            continue;
                        }
                        FilterFactory.FilterType type = list.types.get(i);
                        gpuImage.setFilter(FilterFactory.createFilter(type));
                        Bitmap filterBitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                        path = FileUtils.saveBitmap(dirFilter.getAbsolutePath(),
                                cachedFilterPath,
                                filterBitmap);
                        // Only the saved file path is kept, so the rendered bitmap can be freed at
                        // once.
                        if (filterBitmap != null) {
                            filterBitmap.recycle();
                        }
                    } else {
                        path = dirFilter.getAbsolutePath() + File.separator + cachedFilterPath;
                    }
                    // Failed saves are dropped, so list positions can stop matching filter
                    // positions.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    filterPaths.add(path);
                }
                // The source is recycled after use, so callers must not touch it after
                // setSourceBitmap. A later load needs a new source to render uncached filters.
                if (sourceBitmap != null) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
            }

            @Override
            public void onComplete() {
                loading = false;
                for (FilterListener listener : getListeners()) {
                    listener.onFilterPathsLoaded(filterPaths);
                }
            }

            @Override
            public void onMessage(Message message) {

            }
        });
    }

    @Override
    public void registerListener(FilterListener listener) {
        // When already loaded, the listener is called on the caller's thread and is not added.
        if (filterPaths != null && !loading) {
            listener.onFilterPathsLoaded(filterPaths);
        } else {
            addListener(listener);
            if (!loading) {
                loadFilters(appContext);
            }
        }
    }

    @Override
    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }


}
