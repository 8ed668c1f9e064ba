// Stand-in for the maker's SDK ulric.li.core.timer.CountdownTimer: counts down on the main looper.
package ulric.li.core.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each start runs its own countdown; cancel stops every countdown still running.
 */
public class CountdownTimer {

    private static final long TICK_INTERVAL = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Countdown> running = new CopyOnWriteArrayList<>();

    /**
     * Returns whether the countdown was scheduled.
     */
    public boolean start(long millis, TimerCallback callback) {
        Countdown countdown = new Countdown(SystemClock.uptimeMillis() + millis, callback);
        running.add(countdown);
        if (handler.postDelayed(countdown, Math.min(millis, TICK_INTERVAL))) {
            return true;
        }
        running.remove(countdown);
        return false;
    }

    public void cancel() {
        for (Countdown countdown : running) {
            handler.removeCallbacks(countdown);
            running.remove(countdown);
            countdown.callback.onCancel();
        }
    }

    private class Countdown implements Runnable {

        private final long endTime;

        private final TimerCallback callback;

        Countdown(long endTime, TimerCallback callback) {
            this.endTime = endTime;
            this.callback = callback;
        }

        @Override
        public void run() {
            long remaining = endTime - SystemClock.uptimeMillis();
            if (remaining <= 0) {
                running.remove(this);
                callback.onFinish();
                return;
            }
            callback.onTick();
            handler.postDelayed(this, Math.min(remaining, TICK_INTERVAL));
        }
    }
}
