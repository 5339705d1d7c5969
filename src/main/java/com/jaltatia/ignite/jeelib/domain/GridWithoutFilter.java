/*
 * Page holder with a count and a list of any element type; both fields start at 0 and null until
 * the setters fill them.
 */
package com.jaltatia.ignite.jeelib.domain;

import java.util.List;

/**
 * GridSerializer 输出的 {total, list}
 */
public class GridWithoutFilter {
    private int total;
    private List<?> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<?> getList() {
        return list;
    }

    public void setList(List<?> list) {
        this.list = list;
    }
}
