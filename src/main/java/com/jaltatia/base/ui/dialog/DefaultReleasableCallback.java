/*
 * No-op release for dialogs that have nothing to free on destroy.
 */
package com.jaltatia.base.ui.dialog;

public class DefaultReleasableCallback extends ReleasableCallback {

    @Override
    public void release() {

    }
}
