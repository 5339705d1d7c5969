/*
 * Clips its drawable to a rounded rectangle. onLayout records the current size, and onDraw traces
 * a closed path of four straight edges and four quarter arcs, clips the canvas to it, then lets
 * the image view draw inside. The radius comes from the riv_radius attribute, or else from a
 * dimension resource.
 */
package com.jaltatia.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jaltatia.base.ResDimen;
import com.jaltatia.base.ResStyleable;

/**
 * Image view clipped to a round rect
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * rect and path are reused on every draw instead of being allocated each frame.
     */
    RectF rect;
    Path path;
    float viewWidth;
    float viewHeight;
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rect = new RectF();
        path = new Path();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResStyleable.RoundImageView);
        float defaultRadius = context.getResources().getDimensionPixelSize(ResDimen.devicelist_cover_corner_radius);
        radius = defaultRadius;
        if (typedArray != null) {
            radius = typedArray.getDimension(ResStyleable.RoundImageView_riv_radius, defaultRadius);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first layout both sizes are 0, so nothing is clipped; the same holds whenever
        // a side is not larger than the radius.
        if (viewWidth > radius && viewHeight > radius) {
            path.reset();
            // Example with width 100, height 60, radius 8: the top edge runs from (8,0) to (92,0),
            // then the arc in (84,0,100,16) sweeps 90 degrees from 270 to end at (100,8), and so
            // on clockwise round each corner.
            path.moveTo(radius, 0);
            path.lineTo(viewWidth - radius, 0);
            rect.set(viewWidth - 2 * radius, 0, viewWidth, 2 * radius);
            path.arcTo(rect, 270, 90);

            path.lineTo(viewWidth, viewHeight - radius);
            rect.set(viewWidth - 2 * radius, viewHeight - 2 * radius, viewWidth, viewHeight);
            path.arcTo(rect, 0, 90);

            path.lineTo(radius, viewHeight);
            rect.set(0, viewHeight - 2 * radius, 2 * radius, viewHeight);
            path.arcTo(rect, 90, 90);

            path.lineTo(0, radius);
            rect.set(0, 0, 2 * radius, 2 * radius);
            path.arcTo(rect, 180, 90);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
