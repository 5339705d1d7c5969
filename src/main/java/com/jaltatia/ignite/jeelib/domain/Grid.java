/*
 * Mutable page holder, generic in its row type: total and list start at 0 and null and are filled
 * through setters.
 */
package com.jaltatia.ignite.jeelib.domain;

import java.util.List;

/**
 * 分页结果：total 为总数，list 为当前页数据。GridSerializer 在 total >= 0 时只输出这两项。
 */
public class Grid<T> {
    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
