/*
 * Lets optional hooks wrap scheduler creation and scheduling. initScheduler either calls the
 * default Callable directly or passes it to initHook and uses the Scheduler the hook returns.
 * onSchedule hands each scheduler to scheduleHook when one is set. The hooks are volatile statics,
 * read once per call.
 */
package plugins;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

/** Utility class to handle hooks related to schedulers. */
public abstract class SchedulerHooks {

    public static volatile Function initHook;

    public static Object applyHook(Function onInit, Object t) {
        try {
            return onInit.apply(t);
        } catch (Throwable e) {
            // Exceptions.propagate rethrows runtime exceptions and errors unchanged and wraps
            // checked exceptions in a RuntimeException.
            throw Exceptions.propagate(e);
        }
    }

    public static Scheduler callWithHook(Function onInit, Callable callable) {
        // The hook receives the Callable itself rather than its result, and it must return a
        // non-null Scheduler.
        Scheduler scheduler = (Scheduler) applyHook(onInit, callable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    public static Scheduler callDefault(Callable callable) {
        try {
            Scheduler scheduler = (Scheduler) callable.call();
            // This NullPointerException is caught below and rethrown unchanged by propagate.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    public static Scheduler initScheduler(Callable defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        // Reading the volatile field once into a local means the null check and the call use the
        // same hook, even if the field changes in between.
        Function onInit = SchedulerHooks.initHook;
        if (onInit == null) {
            return callDefault(defaultScheduler);
        }

        return callWithHook(onInit, defaultScheduler);
    }

    public static volatile Function scheduleHook;

    public static Scheduler onSchedule(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        Function onSchedule = SchedulerHooks.scheduleHook;
        if (onSchedule == null) {
            return scheduler;
        }

        return (Scheduler) applyHook(onSchedule, scheduler);
    }

}
