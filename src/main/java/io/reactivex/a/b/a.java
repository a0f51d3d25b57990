package io.reactivex.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public final class a {
    /**
     * The init hook runs once, when this class loads. The lookup hook in a() runs on every call.
     */
    private static final Scheduler a_4 = io.reactivex.a.a.a.a(new Callable<Scheduler>() {
        public Scheduler call() throws Exception {
            return a_2.a;
        }
    });

    public static Scheduler a() {
        return io.reactivex.a.a.a.a(a_4);
    }

    public static Scheduler a(Looper looper) {
        // A null looper is rejected before any Handler is built.
        if (looper != null) {
            return new b(new Handler(looper));
        }
        throw new NullPointerException("looper == null");
    }

    // Holds the main-looper scheduler so it is created on first access.
    private static final class a_2 {
        static final Scheduler a = new b(new Handler(Looper.getMainLooper()));
    }

    private a() {
        throw new AssertionError("No instances.");
    }
}
