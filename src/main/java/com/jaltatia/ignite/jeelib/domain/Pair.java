/*
 * Immutable pair of strings: key and value are fixed by the constructor, which checks neither for
 * null.
 */
package com.jaltatia.ignite.jeelib.domain;

/**
 * 键值对，PairDeserialize 把 [{"k":"v"}] 读成 Pair 列表
 */
public class Pair {
    private final String key;
    private final String value;

    public Pair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
