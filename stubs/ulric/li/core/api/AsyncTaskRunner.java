// Stand-in for the maker's SDK ulric.li.core.api.AsyncTaskRunner: runs a task off the main thread.
package ulric.li.core.api;

public interface AsyncTaskRunner {

    /**
     * Runs callback.doInBackground on a worker thread, then callback.onComplete on the main thread.
     */
    void execute(AsyncTaskCallback callback);
}
