/*
 * Handles the broadcasts sent when the user taps or dismisses the upgrade-download notification. A
 * tap pauses or resumes the task saved under "app_download_task_id", depending on the downloader
 * status. A dismissal cancels the download and stops the upgrade run. Forced upgrades can be
 * neither paused nor cancelled this way, and each outcome is shown to the user as a toast.
 */
package com.jaltatia.base.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltatia.base.BaseResourceIds;
import com.jaltatia.base.entity.upgrade.AppVersionInfo;
import com.jaltatia.base.util.LoadingDialogManager;
import com.jaltatia.base.util.database.PreferenceUtils;
import com.jaltatia.base.util.network.NetworkUtils;

public class UpgradeDownloadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        UpgradeDownloader downloader = UpgradeManager.getInstance().getDownloader();
        // The upgrade may have stopped since the notification was posted.
        if (downloader == null) {
            return;
        }
        // The task id, status and version info are read once per broadcast, before either action
        // is handled.
        long taskId = downloader.getSavedLong("app_download_task_id");
        int status = downloader.getStatus();
        AppVersionInfo appVersionInfo = PreferenceUtils
                .getObject("app_version_info", AppVersionInfo.class);
        if ("notification_clicked".equals(action)) {
            // Without a network nothing changes, and the user is only told that the connection is
            // lost.
            if (NetworkUtils.isNetworkConnected(context)) {
                // Status 0 and status 2 both resume. Status 1 pauses unless the version info is
                // missing or the upgrade is forced. Any other status is ignored.
                if (status == 0) {
                    downloader.resumeTask(taskId);
                    LoadingDialogManager.showToast(context.getString(BaseResourceIds.base_continueDownload));
                } else if (status == 1) {
                    if (appVersionInfo != null && appVersionInfo.getUpgradeLevel() != UpgradeDialogHelper.FORCE_UPGRADE_LEVEL) {
                        downloader.pauseTask(taskId);
                        LoadingDialogManager.showToast(context.getString(BaseResourceIds.base_downloadPaused));
                    }
                } else if (status == 2) {
                    downloader.resumeTask(taskId);
                    LoadingDialogManager.showToast(context.getString(BaseResourceIds.base_continueDownload));
                }
            } else {
                LoadingDialogManager.showToast(context.getString(BaseResourceIds.base_networkLost));
            }
        }

        if ("notification_cancelled".equals(action)) {
            // Dismissing the notification of a forced upgrade does nothing, and neither does
            // dismissing one with no stored version info.
            if (appVersionInfo != null && appVersionInfo.getUpgradeLevel() != UpgradeDialogHelper.FORCE_UPGRADE_LEVEL) {
                long id = downloader.getSavedLong("app_download_task_id");
                downloader.cancelTask(id);
                // Progress is reset and the status set to 2, so a later showUpgradeDialog prompts
                // again and startDownload starts a new download instead of resuming.
                downloader.setProgress(0);
                downloader.setStatus(2);
                UpgradeManager.getInstance().getNotifier().cancelNotification();
                UpgradeManager.getInstance().stop();
                LoadingDialogManager.showToast(context.getString(BaseResourceIds.base_downloadCanceled));
            }
        }
    }
}
