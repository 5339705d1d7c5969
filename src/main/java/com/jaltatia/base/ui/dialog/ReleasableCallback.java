package com.jaltatia.base.ui.dialog;

/**
 * @ClassName ReleasableCallback
 * @Description dialog关闭时执行release方法
 */
public abstract class ReleasableCallback {
    public abstract void release();
}
