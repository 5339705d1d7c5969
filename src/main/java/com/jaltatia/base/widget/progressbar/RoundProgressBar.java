/*
 * Loading indicator: a vertical, centered layout holding one 24dp image that a resource-defined
 * animation runs on while the view is visible. The animation is attached and started when a
 * visibility change reports VISIBLE. It is detached and cancelled for any other value, so hiding
 * the bar also stops it.
 */
package com.jaltatia.base.widget.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jaltatia.base.AnimationResources;
import com.jaltatia.base.AppResources;
import com.jaltatia.base.util.DisplayUtils;

import org.jetbrains.annotations.NotNull;

public class RoundProgressBar extends LinearLayout {

    private ImageView progressImage;
    private Animation rotateAnimation;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressImage = new ImageView(context);
        progressImage.setImageResource(AppResources.loading_grey);
        rotateAnimation = AnimationUtils.loadAnimation(context, AnimationResources.anim_round_loading);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator replaces any interpolator from the resource, so the animation's
        // progress is uniform over time.
        rotateAnimation.setInterpolator(lin);
        addView(progressImage, DisplayUtils.dpToPx(24.0F), DisplayUtils.dpToPx(24.0F));
    }

    @Override
    protected void onVisibilityChanged(@NotNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ignores any call that comes before the constructor has assigned the animation.
        if (rotateAnimation == null) {
            return;
        }
        // visibility belongs to changedView, which may be this bar or one of its ancestors.
        if (visibility == VISIBLE) {
            progressImage.setAnimation(rotateAnimation);
            rotateAnimation.start();
        } else {
            progressImage.setAnimation(null);
            rotateAnimation.cancel();
        }
    }
}
