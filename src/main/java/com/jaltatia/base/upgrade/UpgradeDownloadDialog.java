/*
 * Shows the progress dialog for an app-upgrade download and sends its button presses to the shared
 * downloader that UpgradeManager holds. The downloader creates this dialog and calls
 * updateProgress on each progress callback. That call shows the dialog, then on the top activity's
 * UI thread redraws the bar, the size text and the pause button from the downloader's status code.
 * Pause, resume and cancel read the task id the downloader saved under "app_download_task_id",
 * while install rebuilds the APK path from the stored version info. A cancellable dialog offers
 * cancel and pause buttons; a non-cancellable one hides them and only lets a tap on the progress
 * bar resume a stopped download.
 */
package com.jaltatia.base.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jaltatia.base.ResColor;
import com.jaltatia.base.ResLayout;
import com.jaltatia.base.ResStyle;
import com.jaltatia.base.BaseResourceIds;
import com.jaltatia.base.ViewIds;
import com.jaltatia.base.entity.upgrade.AppVersionInfo;
import com.jaltatia.base.home.ActivityStack;
import com.jaltatia.base.home.BaseApplication;
import com.jaltatia.base.util.DialogUtils;
import com.jaltatia.base.util.LoadingDialogManager;
import com.jaltatia.base.util.database.PreferenceUtils;
import com.jaltatia.base.util.network.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

class UpgradeDownloadDialog extends AlertDialog {
    /**
     * Weak so the dialog does not hold the activity; setOnDismissListener sets it to null along
     * with the view fields.
     */
    private WeakReference<Activity> activityRef;
    /**
     * False only for a forced upgrade (see UpgradeDownloader.onStatusChanged); decides which
     * buttons show, whether back and outside touches close the dialog, and whether a progress-bar
     * tap can resume.
     */
    private boolean cancellable;
    private Button cancelButton;
    /**
     * The open cancel confirmation, or null; showCancelDownloadDialog opens a new one only while
     * this is null, and the dismiss callback resets it.
     */
    private AlertDialog cancelDialog;
    private Button pauseButton;
    private Button installButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView statusText;
    /**
     * Copied from the downloader's status on each updateProgress: 0 is drawn as paused, 1 as
     * downloading and 3 as finished, while 2 is what the downloader holds before a download starts
     * and after an error or cancel.
     */
    private int downloadState;

    UpgradeDownloadDialog(Activity activity, boolean cancellable) {
        super(activity, ResStyle.base_UpgradeDownloadDialog);
        this.activityRef = new WeakReference<>(activity);
        this.cancellable = cancellable;
    }

    /**
     * Bound to the cancel button: a running download (state 1) is paused first so it stops while
     * the user decides, then the confirmation opens.
     */
    private void onPauseClicked(View view) {
        UpgradeDownloader downloader = UpgradeManager.getInstance().getDownloader();
        if (this.downloadState == 1)
            downloader.pauseTask(downloader.getSavedLong("app_download_task_id"));
        showCancelDownloadDialog();
    }

    /**
     * Paused (0) resumes and downloading (1) pauses; other states do nothing. The button label
     * changes only when the service's callback later reaches updateProgress.
     */
    private void onPauseToggleClicked(View view) {
        UpgradeDownloader downloader = UpgradeManager.getInstance().getDownloader();
        if (this.downloadState == 0)
            downloader.resumeTask(downloader.getSavedLong("app_download_task_id"));
        else if (this.downloadState == 1)
            downloader.pauseTask(downloader.getSavedLong("app_download_task_id"));
    }

    /**
     * Acts only for the non-cancellable dialog, which has no pause button. With a network, a
     * download in state 2 is resumed and a toast says so; without one, a network-lost toast shows
     * whatever the state.
     */
    private void onProgressBarClicked(View view) {
        UpgradeDownloader downloader = UpgradeManager.getInstance().getDownloader();
        if ((!this.cancellable) && (this.activityRef.get() != null))
            if (NetworkUtils.isNetworkConnected(this.activityRef.get())) {
                if (this.downloadState == 2) {
                    downloader.resumeTask(downloader.getSavedLong("app_download_task_id"));
                    LoadingDialogManager.showToast(this.activityRef.get().getString(BaseResourceIds.base_continueDownload));
                }
            } else
                LoadingDialogManager.showToast(this.activityRef.get().getString(BaseResourceIds.base_networkLost));
    }

    /**
     * Declining the cancel resumes the task only if the pause requested in onPauseClicked has
     * already come back as state 0 through updateProgress.
     */
    private void onCancelDialogNegative(DialogInterface dialogInterface, int which) {
        if (this.downloadState == 0) {
            UpgradeDownloader downloader = UpgradeManager.getInstance().getDownloader();
            downloader.resumeTask(downloader.getSavedLong("app_download_task_id"));
        }
    }

    private void onCancelDialogDismissed(DialogInterface dialogInterface) {
        this.cancelDialog = null;
    }

    private void showCancelDownloadDialog() {
        Context context = (Context) this.activityRef.get();
        if ((context != null) && (this.cancelDialog == null))
            this.cancelDialog = DialogUtils.showTwoButtonDialog(context, null, context.getString(BaseResourceIds.base_cancelDownloadAsk),true,null, null,-1,-1,
                    (dialogInterface, i)-> {
                UpgradeDownloader downloader = UpgradeManager.getInstance().getDownloader();
                dialogInterface.dismiss();
                downloader.cancelTask(downloader.getSavedLong("app_download_task_id"));
                downloader.setProgress(0);
                downloader.setStatus(2);
                UpgradeManager.getInstance().getNotifier().cancelNotification();
                // stop() releases the downloader and drops the manager's reference to it; the
                // local variable keeps it usable for the lines below.
                UpgradeManager.getInstance().stop();
                if ((downloader.getDialog() != null) && (downloader.getDialog().isDialogShowing())) {
                    downloader.getDialog().dismiss();
                    downloader.setDialog(null);
                }
            }, (dialogInterface, i)->{
                onCancelDialogNegative(dialogInterface, i);
            }, (dialogInterface)->{
                onCancelDialogDismissed(dialogInterface);
            });
    }

    boolean isDialogShowing() {
        return super.isShowing();
    }

    /**
     * Back closes only a cancellable dialog; for a forced upgrade it is ignored.
     */
    @Override
    public void onBackPressed() {
        if (this.cancellable)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.base_dialog_upgrade_download);
        this.cancelButton = (Button)findViewById(ViewIds.btn_download_cancel);
        this.pauseButton = (Button)findViewById(ViewIds.btn_download_pause);
        this.installButton = (Button)findViewById(ViewIds.btn_install);
        this.progressBar = (ProgressBar)findViewById(ViewIds.pb_app_download);
        this.progressText = (TextView)findViewById(ViewIds.tv_download_progress);
        this.statusText = (TextView)findViewById(ViewIds.tv_download_status);
        // Must follow the findViewById calls, because it dereferences every button and the bar.
        bindClickListeners();
        if (!this.cancellable) {
            this.cancelButton.setVisibility(View.GONE);
            this.pauseButton.setVisibility(View.GONE);
            this.setCanceledOnTouchOutside(false);
        } else {
            this.cancelButton.setVisibility(View.VISIBLE);
            this.pauseButton.setVisibility(View.VISIBLE);
            this.setCanceledOnTouchOutside(true);
        }

        this.installButton.setVisibility(View.GONE);
        // Assumes a running download when first shown; the first updateProgress replaces this with
        // the downloader's status.
        this.downloadState = 1;
    }

    /**
     * Besides registering the listener, drops the activity and view references and closes any open
     * confirmation; after this the runnable posted by updateProgress returns early because
     * progressBar is null.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        this.activityRef = null;
        this.cancelButton = null;
        this.pauseButton = null;
        this.installButton = null;
        this.progressText = null;
        this.statusText = null;
        this.progressBar = null;
        if ((this.cancelDialog != null) && (this.cancelDialog.isShowing()))
            this.cancelDialog.dismiss();
        this.cancelDialog = null;
    }

    public void bindClickListeners() {
        this.cancelButton.setOnClickListener(view -> onPauseClicked(view));
        this.pauseButton.setOnClickListener(view -> onPauseToggleClicked(view));
        this.installButton.setOnClickListener(view -> {
            UpgradeDownloader downloader = UpgradeManager.getInstance().getDownloader();
            // Path is download directory + app name + "-" + versionName + ".apk", the same form
            // UpgradeDownloader.onCancel installs from; with no stored version info nothing
            // happens.
            AppVersionInfo versionInfo = PreferenceUtils.getObject("app_version_info", AppVersionInfo.class);
            if (versionInfo != null)
                downloader.installApk(UpgradeManager.getDownloadDirectory() + BaseApplication.getAppContext().getString(BaseResourceIds.base_app_name) +
                        "-" + versionInfo.getVersionName() + ".apk");
        });
        this.progressBar.setOnClickListener(view -> onProgressBarClicked(view));
    }

    /**
     * Calls show() only while the activity is alive and not finishing, then posts all view changes
     * to the top activity's UI thread.
     */
    void updateProgress(final int progress, final long size) {
        if ((this.activityRef.get() != null) && (!((Activity) this.activityRef.get()).isFinishing()))
            show();
        ActivityStack.getInstance().getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UpgradeDownloadDialog.this.progressBar == null)
                    return;
                UpgradeDownloadDialog.this.progressBar.setProgress(progress);
                // Bytes done and total in MiB to one decimal, e.g. progress 50 and size 20971520
                // give 0.5 × 20971520 / 1048576 = 10.0, so "10.0M / 20.0M".
                String text = String.format(Locale.ENGLISH, "%.1f", progress / 100.0F * size / (1024.0F * 1024.0F)) + "M" + " / " +
                        String.format(Locale.ENGLISH, "%.1f", size / (1024.0F * 1024.0F)) + "M";
                UpgradeDownloadDialog.this.progressText.setText(text);
                UpgradeDownloadDialog.this.downloadState = UpgradeManager.getInstance().getDownloader().getStatus();
                // A full bar counts as finished whatever status the downloader reports.
                if (progress == 100)
                    UpgradeDownloadDialog.this.downloadState = 3;
                if (UpgradeDownloadDialog.this.downloadState == 0) {
                    UpgradeDownloadDialog.this.pauseButton.setText(BaseResourceIds.base_goon);
                    UpgradeDownloadDialog.this.pauseButton.setTextColor(BaseApplication.getAppContext().getResources()
                            .getColorStateList(ResColor.base_upgrade_color_blue));
                    UpgradeDownloadDialog.this.statusText.setText(BaseResourceIds.base_paused);
                } else if (UpgradeDownloadDialog.this.downloadState == 1) {
                    // Any update while downloading closes an open cancel confirmation, such as one
                    // left after the task was resumed.
                    if (UpgradeDownloadDialog.this.cancelDialog != null)
                        UpgradeDownloadDialog.this.cancelDialog.dismiss();
                    UpgradeDownloadDialog.this.statusText.setText(BaseResourceIds.base_downloading);
                    UpgradeDownloadDialog.this.pauseButton.setText(BaseResourceIds.base_pause);
                    UpgradeDownloadDialog.this.pauseButton
                            .setTextColor(BaseApplication.getAppContext().getResources()
                                    .getColorStateList(ResColor.base_upgrade_color_black_100));
                } else if (UpgradeDownloadDialog.this.downloadState == 3) {
                    UpgradeDownloadDialog.this.statusText.setText(BaseResourceIds.base_downloaded);
                    // A finished cancellable download closes the dialog; a forced one stays open
                    // so its install button remains reachable.
                    if (UpgradeDownloadDialog.this.cancellable) {
                        UpgradeDownloader downloader = UpgradeManager.getInstance().getDownloader();
                        if ((downloader.getDialog() != null) && (downloader.getDialog().isDialogShowing())) {
                            downloader.getDialog().dismiss();
                            downloader.setDialog(null);
                        }
                    }
                } else if (UpgradeDownloadDialog.this.downloadState == 2);
            }
        });
    }

    /**
     * Called from installApk: for a forced upgrade swaps cancel and pause for the install button,
     * otherwise the reverse, then draws a full bar at the stored size, which also sets state 3.
     */
    void refreshForVersionInfo() {
        AppVersionInfo versionInfo = (AppVersionInfo)PreferenceUtils.getObject("app_version_info", AppVersionInfo.class);
        if (versionInfo != null) {
            if (versionInfo.getUpgradeLevel() == UpgradeDialogHelper.FORCE_UPGRADE_LEVEL) {
                this.installButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.pauseButton.setVisibility(View.GONE);
            } else {
                this.installButton.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.pauseButton.setVisibility(View.VISIBLE);
            }
            updateProgress(100, versionInfo.getSize());
        }
    }
}
