/*
 * Runs tasks on one shared cached pool, which reuses idle threads and creates new ones when all of
 * them are busy.
 */
package com.example.demo_new_xiangmu.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPoolUtils {

	// 全局共用的线程池，请求可以同时进行
	private static final ExecutorService threadPool = Executors
			.newCachedThreadPool(new ThreadFactory() {

				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "ThreadPoolUtils");
					// Daemon threads do not keep the JVM from exiting.
					thread.setDaemon(true);
					return thread;
				}
			});

	public static void execute(Runnable runnable) {
		threadPool.execute(runnable);
	}

}
