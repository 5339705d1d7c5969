/*
 * Builds an ARouter postcard for a path with the given extras, then starts navigation.
 */
package com.jaltatia.base.util.router;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens routes; the flags are only applied when not negative.
 */
public class Navigator {

    public static void navigate(String path, int flag, Bundle extras) {
        Postcard postcard = ARouter.getInstance()
                .build(path)
                .with(extras);
        // Zero counts as a flag and is passed on; URLSpanLink passes -1 for none.
        if (flag >= 0) {
            postcard.withFlags(flag);
        }
        postcard.navigation();
    }
}
