package com.zalrinex.camera.editor;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import ulric.li.core.api.BaseComponent;
import ulric.li.core.api.Observable;

public interface FilterContract
        extends BaseComponent,
        Observable<FilterContract.FilterListener> {

    void loadFilters(Context context);

    void setSourceBitmap(Bitmap sourceBitmap);

    /**
     * In FilterLoader, paths that are already loaded are delivered at once; otherwise the listener
     * is added and a load starts, unless one is running.
     */
    void registerListener(FilterListener listener);

    interface FilterListener {

        void onFilterPathsLoaded(List<String> filterPaths);

    }

}
