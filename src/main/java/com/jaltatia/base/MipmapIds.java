/*
 * Holds one image id, assigned once when the class initializes.
 */
package com.jaltatia.base;

/**
 * 图片id统一管理
 */
public final class MipmapIds {

    public static final int ic_launcher;

    static {
        ic_launcher = 2131558400;
    }
}
