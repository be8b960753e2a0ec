/*
 * Caps how many tasks run at once on a wrapped rq dispatcher. Submissions through h0 or l0 go into
 * one shared ly0 queue. While the running-worker count is below parallelism, tryAcquireWorker
 * raises that count under the lock, and a Worker is handed to the wrapped dispatcher through the
 * same method. Each Worker drains the queue through takeNextTask, which lowers the count when the
 * queue looks empty and raises it again if a task arrived, so the counter follows the live
 * workers. Delayed resumes go to the wrapped dispatcher when it implements DelayScheduler, and
 * otherwise to the object that nv.a() returns.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// Runs tasks on the wrapped dispatcher with at most `parallelism` workers at a time.
public final class LimitedDispatcher extends rq implements DelayScheduler {
    /**
     * Field updater over runningWorkers$volatile, so the count can be read without the lock and
     * still be changed atomically.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    public final rq dispatcher;
    public final DelayScheduler delayer;
    public final Object lock;
    public final int parallelism;
    public final ly0 queue;
    private volatile int runningWorkers$volatile;

    public LimitedDispatcher(final rq dispatcher, final int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        DelayScheduler delayScheduler;
        if (dispatcher instanceof DelayScheduler) {
            delayScheduler = (DelayScheduler)dispatcher;
        }
        else {
            delayScheduler = null;
        }
        this.delayer = (delayScheduler == null) ? nv.a() : delayScheduler;
        this.queue = new ly0(false);
        this.lock = new Object();
    }

    @Override
    public void h0(final oq context, final Runnable runnable) {
        this.queue.a(runnable);
        // The check without the lock spares taking it when every slot is busy. tryAcquireWorker
        // checks again under the lock, so two callers cannot both take the last slot. The runnable
        // is queued first, so if no slot is free a running worker still picks it up later.
        if (LimitedDispatcher.runningWorkersUpdater.get(this) < this.parallelism && this.tryAcquireWorker()) {
            // The new worker starts with the head of the queue, which need not be the runnable
            // just added. A null result means another worker already took it, and takeNextTask has
            // then given this slot back.
            final Runnable nextTask = this.takeNextTask();
            if (nextTask != null) {
                final rq target = this.dispatcher;
                final Worker worker = new Worker(nextTask);
                target.h0(this, worker);
            }
        }
    }

    @Override
    public void l0(final oq context, final Runnable runnable) {
        this.queue.a(runnable);
        // Same path as h0, except that the worker is handed over through the wrapped dispatcher's
        // l0.
        if (LimitedDispatcher.runningWorkersUpdater.get(this) < this.parallelism && this.tryAcquireWorker()) {
            final Runnable nextTask = this.takeNextTask();
            if (nextTask != null) {
                final rq target = this.dispatcher;
                final Worker worker = new Worker(nextTask);
                target.l0(this, worker);
            }
        }
    }

    @Override
    public void scheduleResume(final long n, final qh qh) {
        this.delayer.scheduleResume(n, qh);
    }

    public final Runnable takeNextTask() {
        while (true) {
            Runnable runnable;
            if ((runnable = (Runnable)this.queue.e()) != null) {
                return runnable;
            }
            // The decrement and the emptiness check happen under the same lock that
            // tryAcquireWorker uses. A task can be queued after the failed poll by a submitter
            // that saw every slot taken. In that case the count is raised again and the loop
            // retries, so that task still gets a worker.
            synchronized (this.lock) {
                LimitedDispatcher.runningWorkersUpdater.decrementAndGet(this);
                if (this.queue.c() == 0) {
                    // Returning null means the caller has given up its worker slot.
                    return null;
                }
                LimitedDispatcher.runningWorkersUpdater.incrementAndGet(this);
            }
        }
    }

    public final boolean tryAcquireWorker() {
        synchronized (this.lock) {
            if (LimitedDispatcher.runningWorkersUpdater.get(this) >= this.parallelism) {
                return false;
            }
            LimitedDispatcher.runningWorkersUpdater.incrementAndGet(this);
            return true;
        }
    }

    /**
     * Runs queued tasks on one thread of the wrapped dispatcher, holding one worker slot until
     * takeNextTask returns null.
     */
    public final class Worker implements Runnable
    {
        public Runnable task;

        public Worker(final Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            int n = 0;
            do {
                try {
                    this.task.run();
                }
                catch (Throwable t) {
                    vq.a(p20.b, t);
                }
                final Runnable nextTask = LimitedDispatcher.this.takeNextTask();
                if (nextTask == null) {
                    return;
                }
                this.task = nextTask;
                // after 16 tasks the thread is handed back when the wrapped dispatcher needs it
            } while (++n < 16 || !LimitedDispatcher.this.dispatcher.o0(LimitedDispatcher.this));
            // The loop ends here only after at least 16 tasks have run in this dispatch and o0 has
            // returned true. The task fetched last is already stored in task, so dispatching this
            // same Worker again keeps its slot and runs that task first.
            LimitedDispatcher.this.dispatcher.h0(LimitedDispatcher.this, this);
        }
    }
}
