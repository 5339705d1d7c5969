/*
 * Stand-in for the thread-pool library's task class (not served by any registry here), under the name the
 * app calls: a Runnable whose b() runs it on a shared pool.
 */
package com.luoxudong.app.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class b_2 implements Runnable {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public void b() {
        POOL.execute(this);
    }
}
