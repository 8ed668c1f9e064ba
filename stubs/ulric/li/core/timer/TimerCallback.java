// Stand-in for the maker's SDK ulric.li.core.timer.TimerCallback: what a CountdownTimer reports, on the main thread.
package ulric.li.core.timer;

public interface TimerCallback {

    /**
     * Once a second while the countdown runs.
     */
    default void onTick() {
    }

    /**
     * The time has elapsed.
     */
    void onFinish();

    /**
     * The countdown was cancelled before it elapsed.
     */
    default void onCancel() {
    }
}
