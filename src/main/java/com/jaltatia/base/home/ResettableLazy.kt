/*
 * Creates a value on first getValue with double-checked locking and caches it. reset passes the
 * cached value to onRelease and then clears it, so the next getValue calls createValue again.
 */
package com.jaltatia.base.home

abstract class ResettableLazy<T> {
    @Volatile
    private var value: T? = null

    fun reset() {
        // A reset with no cached value skips both the lock and onRelease.
        if (value != null) {
            synchronized(this) {
                value?.let {
                    onRelease(it)
                }
                value = null
            }
        }
    }

    fun getValue(): T {
        return value ?: synchronized(this) {
            value ?: createValue().also {
                value = it
            }
        }
    }

    protected open fun onRelease(value: T) {
        // Do nothing by default
    }

    protected abstract fun createValue(): T
}
