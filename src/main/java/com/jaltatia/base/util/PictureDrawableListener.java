package com.jaltatia.base.util;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.c;
import com.bumptech.glide.request.g.e;
import com.bumptech.glide.request.g.j;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PictureDrawableListener<T> implements c<T, PictureDrawable> {

    @Override
    public boolean b(Exception exception, T model, j<PictureDrawable> target, boolean isFirstResource) {
        // The target must be an e whose view is an ImageView, or the cast throws
        // ClassCastException.
        ImageView view = (ImageView) (((e) target).getView());
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        return false;
    }

    @Override
    public boolean a(PictureDrawable resource, T model, j<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        ImageView view = (ImageView) (((e) target).getView());
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return false;
    }
}
