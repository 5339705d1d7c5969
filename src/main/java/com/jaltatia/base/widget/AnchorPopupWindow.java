/*
 * Builds a focusable popup around its content view, measures that content against the activity's
 * window, picks a screen position next to the point (x, y), and shows itself at once from the
 * constructor. Placement compares the measured size with fixed pixel gaps, edge margins and the
 * window's visible display frame. Short content goes above the point and taller content below.
 * Content goes to the right of the point unless it would run past the right margin.
 */
package com.jaltatia.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.jaltatia.base.AppResources;

public class AnchorPopupWindow extends PopupWindow {
    /*
     *间隔
     */
    private int leftGap = 0;
    /**
     * Together with leftGap, these are pixel offsets from the point: leftGap applies when the
     * popup sits left of x, rightGap right of x, topGap above y and bottomGap below y.
     */
    private int rightGap = 0;
    private int topGap = 60;
    private int bottomGap = 60;
    /*
     *边界值
     */
    private int edgeMarginRight = 100;
    /**
     * With edgeMarginRight, these are pixel limits: a popup that would end within edgeMarginRight
     * of the frame's right edge goes left, one starting above minTop moves below, and one ending
     * within edgeMarginBottom of the bottom moves above.
     */
    private int minTop = 0;
    private int edgeMarginBottom = 160;

    /**
     * Content whose measured height is up to this many dp, converted at the display density,
     * prefers the spot above the point.
     */
    private int heightThresholdDp = 80;
    private View contentView;

    public AnchorPopupWindow(Activity activity, View contentView, View anchorView, int x, int y) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setFocusable(true);

        this.contentView = getContentView();
        this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundDrawable(ContextCompat.getDrawable(activity, AppResources.menu_bg));
        // Measures with the wrap-content params just set, so both dimensions are AT_MOST the decor
        // view's current size; activityWidth and activityHeight hold the content's measured size,
        // not the activity's.
        int[] contentViewSize = measureSpecs(activity,this.contentView);
        this.contentView.measure(contentViewSize[0], contentViewSize[1]);
        int activityWidth = this.contentView.getMeasuredWidth();
        int activityHeight = this.contentView.getMeasuredHeight();
        //获取显示区域的高度和宽度
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Candidate corners: for example x=500, y=400 and 300x200 px content give upX=200,
        // downX=500, upY=140 and downY=460.
        int upX = x - leftGap - activityWidth;
        int downX = x + rightGap;
        int upY = y - topGap - activityHeight;
        int downY = y + bottomGap;

        int showX;
        int showY;
        if (activityHeight <= dpToPx(heightThresholdDp, activity)) {
            //弹窗高度不超过80dp时优先显示在上方
            showY = upY;
        } else {
            showY = downY;
        }

        // With a 1080 px wide frame, 500+300+100=900 fits, so the popup starts at x; otherwise its
        // right edge ends leftGap before x.
        if ((downX + activityWidth + edgeMarginRight) <= rect.width()) {
            showX = downX;
        } else {
            showX = upX;
        }
        // These checks run in order, so the bottom check wins: content pushed below for starting
        // too high still goes back above if it would then cross the bottom margin.
        if (showY < minTop)
            showY = downY;
        if (showY + activityHeight + edgeMarginBottom > rect.height())
            showY = upY;
        // Gravity 0 makes showX and showY offsets from the window's top-left; the anchor view
        // supplies the window to show in.
        showAtLocation(anchorView, 0, showX, showY);
    }

    /**
     * Converts a dp value to pixels with the context's display metrics and truncates the fraction;
     * for example, 80 at density 3.0 gives 240.
     */
    private int dpToPx(int pxInt, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxInt,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 测量windowManager的宽高
     */
    private int[] measureSpecs(Activity activity, View windowManager) {
        // Turns the view's layout params into width and height specs, treating missing params as
        // wrap-content: wrap or match becomes AT_MOST the decor view's width or height, and any
        // fixed size becomes EXACTLY that size.
        ViewGroup.LayoutParams layoutParams = windowManager.getLayoutParams();
        int[] specs = new int[2];
        int[] specModes = new int[2];

        int[] vg = layoutParams == null ?
                new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT} :
                new int[]{layoutParams.width, layoutParams.height};
        int[] activityVg = {activity.getWindow().getDecorView().getWidth(),
                activity.getWindow().getDecorView().getHeight()};
        for (int i = 0; i < vg.length; ++i) {
            switch (vg[i]) {
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    specModes[i] = View.MeasureSpec.AT_MOST;
                    specs[i] = activityVg[i];
                    break;
                default:
                    specModes[i] = View.MeasureSpec.EXACTLY;
                    specs[i] = vg[i];
                    break;
            }
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(specs[0], specModes[0]);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(specs[1], specModes[1]);
        return new int[]{widthSpec, heightSpec};
    }
}
