/*
 * Keeps at most one loading dialog, a spinning image with optional text, behind a lazily created
 * singleton. showDialog resolves a context, drops a dialog whose owner activity is finishing or
 * destroyed, builds one through createDialog and bindAnimation when none is held, then shows it
 * and sizes its window. dismissDialog and the dialog's own dismiss callback both clear the held
 * dialog and animation, so the next show builds a fresh one. showToast is a separate static helper
 * for short toasts.
 */
package com.jaltatia.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.jaltatia.base.AnimationResources;
import com.jaltatia.base.ResLayout;
import com.jaltatia.base.ResStyle;
import com.jaltatia.base.ViewIds;
import com.jaltatia.base.home.ActivityStack;

import java.util.Objects;

/**
 * 进度加载弹窗
 */
public class LoadingDialogManager {

    /**
     * Created once by getInstance; the second null check inside the lock stops two threads from
     * both creating an instance.
     */
    private static LoadingDialogManager sInstance;
    private Dialog loadingDialog;
    private Animation loadingAnimation;

    public static LoadingDialogManager getInstance() {
        if (sInstance == null) {
            synchronized (LoadingDialogManager.class) {
                if (sInstance == null) {
                    sInstance = new LoadingDialogManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only a null text picks the layout without a text view; an empty string still uses the text
     * layout. The owner activity is recorded only for Activity contexts, and showDialog relies on
     * it to notice a dead activity.
     */
    private void createDialog(Context context, String text, boolean isOutsideCancel) {
        if (Objects.isNull(text)) {
            loadingDialog = new Dialog(context, ResStyle.BaseLoadingDialogStyle);
            View loadingView = LayoutInflater.from(context).inflate(ResLayout.base_loading_dialog_no_text, null, false);
            ImageView imageView = loadingView.findViewById(ViewIds.img_loading);
            bindAnimation(context, imageView);
            loadingDialog.setContentView(loadingView);
        } else {
            loadingDialog = new Dialog(context, ResStyle.BaseLoadingDialogStyle);
            View loadingView = LayoutInflater.from(context).inflate(ResLayout.base_loading_dialog_with_text, null, false);
            ImageView imageView = loadingView.findViewById(ViewIds.img_loading);
            TextView tvText = loadingView.findViewById(ViewIds.tv_loading);
            tvText.setText(text);
            bindAnimation(context, imageView);
            loadingDialog.setContentView(loadingView);
        }
        loadingDialog.setCanceledOnTouchOutside(isOutsideCancel);
        if (context instanceof Activity) {
            loadingDialog.setOwnerActivity((Activity) context);
        }
        loadingDialog.setOnDismissListener(this::onDialogDismissed);
    }

    private void bindAnimation(Context context, ImageView imageView) {
        // Replaces the held animation, so dismissDialog cancels the one bound most recently; the
        // linear interpolator keeps the spin at constant speed.
        loadingAnimation = AnimationUtils.loadAnimation(context, AnimationResources.anim_round_loading);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        imageView.setAnimation(loadingAnimation);
        loadingAnimation.start();
    }

    /**
     * Runs when the dialog is cancelled by touch or back as well as on dismiss, so state is
     * cleared either way; the identity check ignores callbacks from a dialog that is no longer the
     * held one.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        if (dialogInterface == loadingDialog) {
            dismissDialog();
        }
    }

    /**
     * 弹出带有文本的进度弹窗
     *
     * @param isCancelOutside 是否在外部点击取消
     */
    public void showDialog(Context context, String text, boolean isCancelOutside) {
        Context activityContext = context;
        // With no context given, the top activity from ActivityStack is used; if that is also null
        // nothing is shown.
        if (activityContext == null) {
            activityContext = ActivityStack.getInstance().getTopActivity();
        }
        if (activityContext == null) {
            return;
        }
        // A dialog whose activity has gone is dropped. Otherwise an existing dialog is reused as
        // it is, so the text and cancel flag from later calls are ignored until it is dismissed.
        Activity owner = Objects.nonNull(loadingDialog) ? loadingDialog.getOwnerActivity() : null;
        if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
            if (loadingAnimation != null) {
                loadingAnimation.cancel();
                loadingAnimation = null;
            }
            loadingDialog = null;
        }
        if (Objects.isNull(loadingDialog)) {
            createDialog(activityContext, text, isCancelOutside);
        }
        if (Objects.nonNull(loadingDialog) && !loadingDialog.isShowing()) {
            loadingDialog.show();

            // Window size is applied after show(): width 360 by default, or a third of the screen
            // width when DisplayUtils reports one (1080 gives 360), with height wrapping the
            // content.
            Window window = loadingDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = 360;
                int screenWidth = DisplayUtils.getScreenWidth();
                if (screenWidth != 0) {
                    params.width = screenWidth / 3;
                }
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                loadingDialog.getWindow().setAttributes(params);
            }
        }
    }

    public static void showToast(String msg) {
        // Sets the short duration on the shared toast before showing the message.
        ToastUtils.getToast().setDuration(Toast.LENGTH_SHORT);
        ToastUtils.show(msg);
    }

    /**
     * 关闭进度弹窗
     */
    public void dismissDialog() {
        // Can be called with no dialog held; it then only clears the fields.
        if (Objects.nonNull(loadingDialog) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
        loadingDialog = null;
    }

    /**
     * Shows over the top activity, with outside touches allowed to cancel.
     */
    public void showLoading(String hint) {
        showDialog(null, hint, true);
    }
}
