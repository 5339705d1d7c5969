package com.jaltatia.base.home;

/**
 * Holds one lazily created instance; clear() releases it so that the next getInstance() makes a
 * new one.
 */
public abstract class SingletonHolder<T> {

    private volatile T instance;

    protected abstract T createInstance();

    protected void releaseInstance(T instance) {
    }

    public T getInstance() {
        T current = instance;
        if (current == null) {
            synchronized (this) {
                current = instance;
                if (current == null) {
                    current = instance = createInstance();
                }
            }
        }
        return current;
    }

    public void clear() {
        synchronized (this) {
            if (instance != null) {
                releaseInstance(instance);
                instance = null;
            }
        }
    }
}
