/*
 * Callback that fills a freshly inflated dialog layout with data and listeners.
 */
package com.jaltatia.base.ui.dialog;

public interface ViewBinder {

    void bind(ViewHolder holder, BaseCustomLayoutDialog builder);
}
