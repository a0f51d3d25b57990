package io.reactivex.a.a;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * Two replaceable hooks: one applied when a scheduler is first created, one on every lookup. Each
 * volatile field is read once into a local, so a concurrent change cannot differ between the null
 * check and the call.
 */
public final class a {
    private static volatile Function<Callable<Scheduler>, Scheduler> a;
    private static volatile Function<Scheduler, Scheduler> b_3;

    public static void a(Function<Callable<Scheduler>, Scheduler> handler) {
        a = handler;
    }

    /**
     * Without an init hook, the callable is invoked directly. Either way, a null result raises
     * NullPointerException.
     */
    public static Scheduler a(Callable<Scheduler> defaultScheduler) {
        if (defaultScheduler != null) {
            Function<Callable<Scheduler>, Scheduler> f = a;
            if (f == null) {
                return b(defaultScheduler);
            }
            return a(f, defaultScheduler);
        }
        throw new NullPointerException("scheduler == null");
    }

    public static void b(Function<Scheduler, Scheduler> handler) {
        b_3 = handler;
    }

    /**
     * Without a hook, the scheduler is returned unchanged.
     */
    public static Scheduler a(Scheduler scheduler) {
        if (scheduler != null) {
            Function<Scheduler, Scheduler> f = b_3;
            return f == null ? scheduler : (Scheduler) a(f, scheduler);
        } else {
            throw new NullPointerException("scheduler == null");
        }
    }

    public static void a() {
        a((Function<Callable<Scheduler>, Scheduler>) null);
        b((Function<Scheduler, Scheduler>) null);
    }

    static Scheduler b(Callable<Scheduler> c) {
        try {
            Scheduler call = c.call();
            if (call != null) {
                return call;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable t) {
            // Exceptions.propagate wraps checked exceptions in an unchecked one, so callers need
            // no throws clause.
            throw Exceptions.propagate(t);
        }
    }

    static Scheduler a(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> c) {
        // The casts select the generic overload below rather than this method.
        Scheduler result = (Scheduler) a((Function) f, (Object) c);
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    static <T, R> R a(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    private a() {
        throw new AssertionError("No instances.");
    }
}
