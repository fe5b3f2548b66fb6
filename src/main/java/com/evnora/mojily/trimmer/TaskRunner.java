/*
 * Schedules Task objects on one shared, single-threaded scheduled executor. A Task brings its own
 * delay and its execute body, and its run() only forwards to execute.
 */
package com.evnora.mojily.trimmer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks off the UI thread. There is one background thread, so tasks run one at a time in the
 * order their delays end.
 */
public final class TaskRunner {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Queues the task to run once its delay, in milliseconds, has passed.
     */
    public static void run(Task task) {
        // ScheduledExecutorService treats a zero or negative delay as no delay, so such a task
        // runs as soon as the thread is free.
        executor.schedule(task, task.delay, TimeUnit.MILLISECONDS);
    }

    /**
     * A unit of background work. The id and serial only label the task; the single thread already
     * runs every task serially.
     */
    public abstract static class Task implements Runnable {
        public final long delay;

        public Task(String id, long delay, String serial) {
            this.delay = delay;
        }

        public abstract void execute();

        @Override
        public void run() {
            execute();
        }
    }
}
