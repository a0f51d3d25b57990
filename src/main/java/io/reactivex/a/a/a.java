package io.reactivex.a.a;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * RxAndroid's RxAndroidPlugins under its shortened name: every call goes to the real class, so a
 * hook set here is the one the real AndroidSchedulers uses. Two replaceable hooks: one applied
 * when the main-thread scheduler is first created, one on every lookup.
 */
public final class a {

    public static void a(Function<Callable<Scheduler>, Scheduler> handler) {
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(handler);
    }

    /**
     * Without an init hook, the callable is invoked directly. Either way, a null result raises
     * NullPointerException.
     */
    public static Scheduler a(Callable<Scheduler> defaultScheduler) {
        return RxAndroidPlugins.initMainThreadScheduler(defaultScheduler);
    }

    public static void b(Function<Scheduler, Scheduler> handler) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(handler);
    }

    /**
     * Without a hook, the scheduler is returned unchanged.
     */
    public static Scheduler a(Scheduler scheduler) {
        return RxAndroidPlugins.onMainThreadScheduler(scheduler);
    }

    public static void a() {
        RxAndroidPlugins.reset();
    }

    private a() {
        throw new AssertionError("No instances.");
    }
}
