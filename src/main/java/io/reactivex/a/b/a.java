package io.reactivex.a.b;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * RxAndroid's AndroidSchedulers under its shortened name: every call goes to the real class.
 */
public final class a {

    /**
     * The main-looper scheduler, passed through the lookup hook of io.reactivex.a.a.a on every
     * call.
     */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler a(Looper looper) {
        // A null looper is rejected before any Handler is built.
        return AndroidSchedulers.from(looper);
    }

    private a() {
        throw new AssertionError("No instances.");
    }
}
