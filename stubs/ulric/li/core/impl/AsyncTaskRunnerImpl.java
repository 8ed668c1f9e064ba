// Stand-in for the maker's SDK ulric.li.core.impl.AsyncTaskRunnerImpl: the task runner the SDK registers.
package ulric.li.core.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ulric.li.core.api.AsyncTaskCallback;
import ulric.li.core.api.AsyncTaskRunner;

/**
 * Background steps run on a pool of daemon worker threads; each completion is posted to the main
 * looper. A background step that throws gets no completion.
 */
public class AsyncTaskRunnerImpl implements AsyncTaskRunner {

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AsyncTaskRunner");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(final AsyncTaskCallback callback) {
        executor.execute(() -> {
            callback.doInBackground();
            mainHandler.post(callback::onComplete);
        });
    }
}
