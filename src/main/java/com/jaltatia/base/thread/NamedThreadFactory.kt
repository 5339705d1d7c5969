/*
 * Creates threads named from the factory name plus a counter, falling back to a fixed prefix when
 * the name is null, and logs each name.
 */
package com.jaltatia.base.thread

import com.jaltatia.base.home.LogUtils
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(private val factoryName : String?) : ThreadFactory {
    private val counter = AtomicInteger(1)

    override fun newThread(r: Runnable?) : Thread{
        // The counter starts at 1, so a factory named "io" yields io-1, then io-2, and so on.
        val name = (factoryName ?: "ACME-NET") + '-' + counter.getAndIncrement()
        // 创建自定义线程并设置名字
        val thread = Thread(null, r, name,0)
        LogUtils.info("TPThreadFactory", "new Thread Name: " + thread.name);
        return thread
    }

}
