/*
 * Glide request listener for PictureDrawable loads into an ImageView: it switches the view to a
 * software layer when a picture is ready and back to no layer when loading fails.
 */
package com.jaltatia.base.util;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PictureDrawableListener<T> implements RequestListener<T, PictureDrawable> {

    /**
     * Returning false lets Glide go on with its normal error handling for the target.
     */
    @Override
    public boolean onException(Exception exception, T model, Target<PictureDrawable> target, boolean isFirstResource) {
        // The target must be a ViewTarget whose view is an ImageView, or the cast throws
        // ClassCastException.
        ImageView view = (ImageView) (((ViewTarget<?, ?>) target).getView());
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        return false;
    }

    /**
     * Same cast rule as onException; returning false lets Glide set the drawable on the target
     * itself.
     */
    @Override
    public boolean onResourceReady(PictureDrawable resource, T model, Target<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        ImageView view = (ImageView) (((ViewTarget<?, ?>) target).getView());
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return false;
    }
}
