/*
 * Runs background jobs on three fixed executors chosen by JobType. A Runnable goes straight to the
 * pool, and a BaseSubscriber is wrapped so its call() runs on a pool thread. All entry points end
 * in submit, and a null type falls back to NORMAL.
 */
package cn.zenrevik.base.thread;

import cn.zenrevik.base.messagemgr.MessageManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's worker threads, one pool per kind of job. */
public final class KwThreadPool {

    /** IMMEDIATELY: short work that must not wait; NET: network requests; NORMAL: the rest. */
    public enum JobType {
        IMMEDIATELY, NET, NORMAL
    }

    /**
     * Filled in the static block and not changed afterwards, so the threads that submit jobs only
     * read it.
     */
    private static final Map<JobType, ExecutorService> POOLS = new EnumMap<>(JobType.class);

    static {
        // Cached pool: an idle thread is reused, otherwise a new one is made, with no upper bound.
        POOLS.put(JobType.IMMEDIATELY, Executors.newCachedThreadPool(factory("kw_immediately")));
        // At most 4 network threads; further jobs wait in the queue.
        POOLS.put(JobType.NET, Executors.newFixedThreadPool(4, factory("kw_net")));
        POOLS.put(JobType.NORMAL, Executors.newFixedThreadPool(2, factory("kw_normal")));
    }

    private KwThreadPool() {
    }

    private static ThreadFactory factory(final String name) {
        // One counter per factory, so threads are named kw_net_1, kw_net_2 and so on.
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "_" + count.incrementAndGet());
            // Daemon threads do not keep the process alive.
            t.setDaemon(true);
            return t;
        };
    }

    private static Runnable asRunnable(final MessageManager.BaseSubscriber job) {
        // call() runs on the pool thread; the subscriber's looperType is not used here.
        return job::call;
    }

    public static Future<?> submit(JobType type, Runnable job) {
        // A job's exception is kept in the returned Future; the methods that drop the Future never
        // see it.
        return POOLS.get(type == null ? JobType.NORMAL : type).submit(job);
    }

    public static Future<?> submit(JobType type, MessageManager.BaseSubscriber job) {
        return submit(type, asRunnable(job));
    }

    public static void runThread(JobType type, Runnable job) {
        submit(type, job);
    }

    public static void runThread(JobType type, MessageManager.BaseSubscriber job) {
        submit(type, job);
    }

    public static void runThread(Runnable job) {
        submit(JobType.NORMAL, job);
    }

    public static void runJob(JobType type, Runnable job) {
        submit(type, job);
    }

    public static void runJob(JobType type, MessageManager.BaseSubscriber job) {
        submit(type, job);
    }

    public static void execute(JobType type, Runnable job) {
        submit(type, job);
    }

    public static void execute(JobType type, MessageManager.BaseSubscriber job) {
        submit(type, job);
    }

    public static void execute(Runnable job) {
        submit(JobType.NORMAL, job);
    }

    public static void runBackground(Runnable job) {
        submit(JobType.NORMAL, job);
    }
}
