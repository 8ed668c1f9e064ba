// Stand-in for the maker's SDK ulric.li.core.api.AsyncTaskCallback: the steps of a task given to AsyncTaskRunner.
package ulric.li.core.api;

import android.os.Message;

public interface AsyncTaskCallback {

    /**
     * Runs on a worker thread.
     */
    void doInBackground();

    /**
     * Runs on the main thread once doInBackground has returned.
     */
    void onComplete();

    void onMessage(Message message);
}
