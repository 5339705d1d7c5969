/*
 * Supplies a holder for a view; create only calls the public constructor.
 */
package com.jaltatia.foundation.dialog;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    public static ViewHolder create(View v) {
        return new ViewHolder(v);
    }

    public ViewHolder(View v) {
        new SparseArray<>();
    }
}
