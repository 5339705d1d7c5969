/*
 * A single-method callback that receives a ViewHolder and a BaseCustomLayoutDialog.
 */
package com.jaltatia.foundation.dialog;

public interface ViewHolderCallback {
    void onHolderBound(ViewHolder holder, BaseCustomLayoutDialog dialog);
}
