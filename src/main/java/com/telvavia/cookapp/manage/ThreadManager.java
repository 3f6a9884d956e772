/*
 * Lazily creates a single shared pool that screens use for network requests.
 */
package com.telvavia.cookapp.manage;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理：耗时的网络请求都放进同一个长任务线程池
 */
public class ThreadManager {
	private static ThreadManager instance = new ThreadManager();
	private ThreadPoolExecutor longPool;

	public static ThreadManager getInstance() {
		return instance;
	}

	/**
	 * synchronized ensures two first callers cannot each create their own pool.
	 */
	public synchronized ThreadPoolExecutor createLongPool() {
		if (longPool == null) {
			// Core and maximum are both 5 with an unbounded queue, so at most five tasks run at
			// once and the rest wait in order.
			longPool = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		}
		return longPool;
	}
}
