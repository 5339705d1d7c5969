/*
 * Decides whether to prompt for an app upgrade or go straight to downloading it, and drives the
 * download once the user agrees. showUpgradeDialog looks at the downloader status and at whether
 * this version's APK is already on disk. It then either calls startDownload directly or builds an
 * AlertDialog with a never-remind toggle, whose buttons setupDialogButtons wires up after showing
 * it. startDownload attaches a new UpgradeDownloadDialog, syncs it and the notification with the
 * current progress, then installs, resumes or starts the download. Version details are read back
 * from the "app_version_info" preference, and never-remind choices are stored per version code.
 */
package com.jaltatia.base.upgrade;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.jaltatia.base.BaseResourceIds;
import com.jaltatia.base.ResLayout;
import com.jaltatia.base.ViewIds;
import com.jaltatia.base.entity.upgrade.AppVersionInfo;
import com.jaltatia.base.util.DialogUtils;
import com.jaltatia.base.util.LoadingDialogManager;
import com.jaltatia.base.util.database.PreferenceUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeDialogHelper {

    /**
     * At this upgrade level the upgrade is forced: no decline handler is attached, and the
     * notification can neither pause nor cancel the download.
     */
    static int FORCE_UPGRADE_LEVEL = 2000;

    private static boolean hasDownloadedApk(final Context context, AppVersionInfo appVersionInfo) {
        // This path must match the one built in startDownload: download directory + app name + "-"
        // + version name + ".apk". For example, version 2.1.0 gives "<app name>-2.1.0.apk" in that
        // directory.
        String fileSavePath = UpgradeManager.getDownloadDirectory() +
                context.getString(BaseResourceIds.base_app_name) + "-" +
                appVersionInfo.getVersionName() + ".apk";
        File apkFile = new File(fileSavePath);
        return apkFile.exists();
    }


    private static void setupDialogButtons(Activity activity, UpgradeDownloader downloader, AlertDialog dialog, boolean isCheckNeverRemind) {
        // Reads the stored version info rather than a parameter, and if none is stored the dialog
        // is never shown.
        AppVersionInfo appVersionInfo = PreferenceUtils
                .getObject("app_version_info", AppVersionInfo.class);
        if (appVersionInfo != null) {
            // show comes first because an AlertDialog creates its buttons only once it is shown,
            // and getButton returns null before that.
            dialog.show();
            Button btn_ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btn_ok.setTextColor(Color.parseColor("#1994FF"));
            Button btn_cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btn_cancel.setTextColor(Color.parseColor("#FF000000"));

            // Replacing the button's listener removes the dialog's own dismiss-on-click, so each
            // handler dismisses explicitly.
            btn_ok.setOnClickListener(v -> {
                dialog.dismiss();
                startDownload(new WeakReference<>(activity), downloader);
            });

            // Forced upgrades get no decline handler here.
            if (appVersionInfo.getUpgradeLevel() != FORCE_UPGRADE_LEVEL) {
                btn_cancel.setOnClickListener(v -> {
                    dialog.dismiss();
                    boolean hasChecked = PreferenceUtils
                            .getBoolean("has_checked_never_remind_upgrade");
                    // The never-remind choice is saved per version code, so a newer version
                    // prompts again even if an older one was silenced. The upgrade run is then
                    // stopped.
                    PreferenceUtils.putBoolean("app_upgrade_never_remind_key_" + appVersionInfo.getVersionCode(), hasChecked);
                    UpgradeManager.getInstance().stop();
                });
            }

        }
    }

    /**
     * Returns without doing anything if the activity has already been collected.
     */
    private static void startDownload(WeakReference<Activity> weakReference, UpgradeDownloader downloader) {
        Activity activity = weakReference.get();
        if (activity == null) {
            return;
        }
        AppVersionInfo appVersionInfo = PreferenceUtils
                .getObject("app_version_info", AppVersionInfo.class);
        if (appVersionInfo != null) {
            String fileSavePath = UpgradeManager.getDownloadDirectory() +
                    activity.getString(BaseResourceIds.base_app_name) + "-" +
                    appVersionInfo.getVersionName() + ".apk";
            File apkFile = new File(fileSavePath);
            // Any existing download dialog is dropped and a new one bound to this activity is set.
            // Its second argument is true unless the upgrade is forced.
            if (downloader.getDialog() != null) {
                downloader.setDialog(null);
            }
            downloader.setDialog(new UpgradeDownloadDialog(activity,
                    appVersionInfo.getUpgradeLevel() != FORCE_UPGRADE_LEVEL));
            // The new dialog and the notification start from the downloader's current progress
            // rather than from zero.
            downloader.getDialog().updateProgress(downloader.getProgress(), appVersionInfo.getSize());
            UpgradeManager.getInstance().getNotifier().updateProgress(downloader.getProgress());
            // An APK already on disk is installed without downloading it again.
            if (apkFile.exists()) {
                downloader.installApk(fileSavePath);
            } else {
                // Status 0 resumes the saved task and status 1 is left running. Any other status
                // starts a download under the saved task id, for this URL and path.
                if (downloader.getStatus() == 0) {
                    long id = downloader.getSavedLong("app_download_task_id");
                    downloader.resumeTask(id);
                } else if (downloader.getStatus() != 1) {
                    long id = downloader.getSavedLong("app_download_task_id");
                    String appUrl = appVersionInfo.getAppUrl();
                    downloader.startDownload(id, appUrl, fileSavePath);
                }
            }
        } else {
            // With no stored version info, the user only sees a failure toast.
            LoadingDialogManager.showToast(activity.getString(BaseResourceIds.base_getAppVersionFailed));
        }
    }


    public static void showUpgradeDialog(final Activity activity,
                                         UpgradeDownloader downloader,
                                         AppVersionInfo appVersionInfo,
                                         boolean isCheckNeverRemind) {
        // && binds tighter than ||, so this reads as status 0, or status 1, or (APK on disk and
        // status 3), and each of these skips the prompt. Status 3 with no APK on disk shows the
        // dialog.
        int status = downloader.getStatus();
        if (status == 0
                || status == 1
                || hasDownloadedApk(activity, appVersionInfo)
                && status == 3) {
            startDownload(new WeakReference<>(activity), downloader);
        } else {
            // The toggle starts unticked on each prompt.
            PreferenceUtils.putBoolean("has_checked_never_remind_upgrade", false);
            AlertDialog upgradeDialog =
                    DialogUtils.createAlertDialog(activity,
                            BaseResourceIds.base_appNewVersion,
                            ResLayout.base_never_remind_layout,
                            ViewIds.never_remind_tv,
                            appVersionInfo.getVersionLog(),
                            appVersionInfo.getUpgradeLevel() == FORCE_UPGRADE_LEVEL,
                            isCheckNeverRemind,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The toggle's selected state is mirrored into
                                    // has_checked_never_remind_upgrade, which the decline button
                                    // reads.
                                    v.setSelected(!v.isSelected());
                                    PreferenceUtils.putBoolean("has_checked_never_remind_upgrade",
                                            v.isSelected());
                                }
                            });
            WeakReference<Activity> weakReference = new WeakReference<>(activity);
            Activity mActivity = weakReference.get();
            if (mActivity != null) {
                // A forced upgrade is always shown, whatever never-remind choice is saved.
                if (appVersionInfo.getUpgradeLevel() == FORCE_UPGRADE_LEVEL) {
                    setupDialogButtons(mActivity, downloader, upgradeDialog, true);
                } else {
                    // A saved never-remind flag for this version code suppresses the prompt only
                    // when the caller passes isCheckNeverRemind.
                    if (isCheckNeverRemind
                            && PreferenceUtils.getBoolean("app_upgrade_never_remind_key_" + appVersionInfo.getVersionCode())) {
                        return;
                    } else {
                        setupDialogButtons(mActivity, downloader, upgradeDialog, false);
                    }
                }
            }
        }
    }
}
