/*
 * Pair carried over EventBus, set once in the constructor: the string key tells subscribers which
 * business event arrived, and the typed value carries its payload.
 */
package com.jaltatia.base.event;

/**
 * @ClassName KeyValue
 * @Description EventBus传输实体对象，key为业务标识，value是业务对象
 */
public class KeyValue<T> {
    private T value;
    private String key;

    public KeyValue(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

}
