/*
 * Caches the child views of one inflated root by id, so repeated lookups skip findViewById.
 */
package com.jaltatia.base.ui.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private final SparseArray<View> views;
    private final View rootView;


    public ViewHolder(View view) {
        rootView = view;
        views = new SparseArray<>();
    }

    public static ViewHolder of(View view) {
        return new ViewHolder(view);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
     * result is assigned. A null lookup is stored but reads back as a miss, so it is searched
     * again the next time.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The id must exist under the root view; otherwise the call on the null view throws.
     */
    public void setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
    }

    public void setText2(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
    }

}
