package com.elnoren.jbbf.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, where toasts and windows have to be made.
 */
public class ThreadRunner {
    /**
     * Bound to the main looper, so posts from any thread run on the main thread in posting order.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when already on the main thread, else posts.
     */
    public static void execute(Runnable runnable) {
        // On the main thread the work is done before execute returns; from other threads it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
