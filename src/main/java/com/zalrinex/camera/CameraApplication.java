/*
 * Sets up process-wide state once at app start. CameraModule gets the application Context. The
 * executor locator gets a task runner, an HTTP client and a countdown timer. The service locator
 * gets the ad ConfigService. The out-component receiver and registry then start with the same
 * Context.
 */
package com.zalrinex.camera;

import android.app.Application;

import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.outcomp.OutComponentReceiver;

import ulric.li.ExecutorLocator;
import ulric.li.ServiceLocator;
import ulric.li.ad.core.ConfigService;
import ulric.li.core.api.AsyncTaskRunner;
import ulric.li.core.impl.AsyncTaskRunnerImpl;
import ulric.li.core.timer.CountdownTimer;
import ulric.li.net.http.HttpClient;
import ulric.li.xout.core.OutComponentRegistry;

/**
 * The start: gives CameraModule its Context and sets up the SDK services before any screen reads
 * them.
 */
public class CameraApplication extends Application {

    @Override
    public void onCreate() {
        // The framework's own setup runs before any of the app's.
        super.onCreate();
        CameraModule.setContext(this);
        ExecutorLocator executors = ExecutorLocator.getInstance();
        executors.registerService(AsyncTaskRunner.class, new AsyncTaskRunnerImpl());
        executors.registerService(HttpClient.class, new HttpClient());
        executors.registerService(CountdownTimer.class, new CountdownTimer());
        // This goes to ServiceLocator, not ExecutorLocator; BaseActivity.onCreate and
        // MainAdDialog.onStart look ConfigService up there.
        ServiceLocator.getInstance().registerService(ConfigService.class, new ConfigService());
        OutComponentReceiver.register(this);
        OutComponentRegistry.init(this);
    }
}
