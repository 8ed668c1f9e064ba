/*
 * Lazily creates one process-wide object factory and fills its implMap, which maps each service
 * interface to the class that implements it. Each entry holds one implementation class and a null
 * creator. A static Context is kept alongside for components to read. CameraPreviewPresenter calls
 * getContext().getText/getResources when showing error toasts, so setContext must run before any
 * such error path or that call throws NullPointerException.
 */
package com.zalrinex.camera.engine;

import android.content.Context;

import com.zalrinex.camera.config.api.CloudConfig;
import com.zalrinex.camera.config.api.ConfigContract;
import com.zalrinex.camera.config.impl.CloudConfigImpl;
import com.zalrinex.camera.config.impl.ConfigManager;
import com.zalrinex.camera.editor.EditorContract;
import com.zalrinex.camera.editor.EditorPresenter;
import com.zalrinex.camera.editor.FilterContract;
import com.zalrinex.camera.editor.FilterLoader;
import com.zalrinex.camera.notice.api.Notice;
import com.zalrinex.camera.notice.api.NoticeService;
import com.zalrinex.camera.notice.impl.NoticeConfig;
import com.zalrinex.camera.notice.impl.NoticeManager;
import com.zalrinex.camera.preview.CameraPreviewPresenter;
import com.zalrinex.camera.preview.PreviewContract;
import com.zalrinex.camera.sticker.StickerPresenter;
import com.zalrinex.camera.sticker.StickerService;

import java.util.HashMap;

import ulric.li.core.impl.ObjectFactory;
import ulric.li.core.intf.IObjectCreator;
import ulric.li.core.intf.IObjectFactory;

public class CameraModule extends ObjectFactory {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed factory
     * to other threads.
     */
    private static volatile IObjectFactory instance;

    private static Context context;

    /**
     * Double-checked locking: the unlocked null test skips the monitor once the instance exists,
     * and the second test inside the lock stops two racing threads from each constructing one.
     */
    public static IObjectFactory getInstance() {
        if (instance == null) {
            synchronized (CameraModule.class) {
                if (instance == null) {
                    instance = new CameraModule();
                }
            }
        }
        return instance;
    }

    /**
     * Each ImplInfo pairs a one-element class array with a one-element creator array holding null.
     * The two arrays are index-aligned, so an added implementation needs a matching creator slot.
     */
    public CameraModule() {
        // Maps each service interface to its implementation class
        implMap = new HashMap<>();
        implMap.put(PreviewContract.class,
                new ObjectFactory.ImplInfo(new Class[] {CameraPreviewPresenter.class}, new IObjectCreator[] {null}));
        implMap.put(EditorContract.class,
                new ObjectFactory.ImplInfo(new Class[] {EditorPresenter.class}, new IObjectCreator[] {null}));
        implMap.put(ConfigContract.class,
                new ObjectFactory.ImplInfo(new Class[] { ConfigManager.class}, new IObjectCreator[] {null}));

        implMap.put(CloudConfig.class,
                new ObjectFactory.ImplInfo(new Class[] { CloudConfigImpl.class}, new IObjectCreator[] {null}));
        implMap.put(NoticeService.class,
                new ObjectFactory.ImplInfo(new Class[] { NoticeManager.class}, new IObjectCreator[] {null}));
        implMap.put(Notice.class,
                new ObjectFactory.ImplInfo(new Class[] { NoticeConfig.class}, new IObjectCreator[] {null}));
        implMap.put(StickerService.class,
                new ObjectFactory.ImplInfo(new Class[] { StickerPresenter.class}, new IObjectCreator[] {null}));
        implMap.put(FilterContract.class,
                new ObjectFactory.ImplInfo(new Class[] { FilterLoader.class}, new IObjectCreator[] {null}));
    }

    /**
     * One static Context is shared by every component of the process, and a later call replaces
     * it.
     */
    public static void setContext(Context context) {
        CameraModule.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
