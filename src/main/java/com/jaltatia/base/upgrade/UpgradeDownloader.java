/*
 * Client side of the upgrade download service: it starts and binds the service, registers
 * DownloadCallbackStub as the service's client, and forwards start, pause, resume and cancel
 * requests over the binder interface. The stub receives progress and state callbacks, records
 * progress and a status code here, and saves the task id to private preferences. It also drives
 * the shared UpgradeDownloadDialog and the notification. Requests need onServiceConnected to have
 * run, since that is where downloadService is set. UpgradeManager.start creates the instance and
 * sets the error listener, and release, called from UpgradeManager.stop, undoes the registration
 * and binding. installApk hands the finished APK to the system installer.
 */
package com.jaltatia.base.upgrade;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.content.FileProvider;

import com.jaltatia.base.IUpgradeDownloadClientInterface;
import com.jaltatia.base.IUpgradeDownloadServiceInterface;
import com.jaltatia.base.BaseResourceIds;
import com.jaltatia.base.entity.upgrade.AppVersionInfo;
import com.jaltatia.base.home.ActivityStack;
import com.jaltatia.base.util.LoadingDialogManager;
import com.jaltatia.base.util.database.PreferenceUtils;
import com.jaltatia.base.util.database.StorageUtils;
import com.jaltatia.base.util.network.NetworkUtils;

import java.io.File;

public class UpgradeDownloader {
    private Context context;
    private SharedPreferences prefs;
    private IUpgradeDownloadServiceInterface downloadService;
    private DownloadCallbackStub downloadListener = new DownloadCallbackStub();
    /**
     * Status code read by the dialog: 2 at construction and after an error or cancel, 1 while
     * progress reports arrive, 0 after pause or resume callbacks, and 3 once onCancel hands over
     * to install.
     */
    private int status;
    private int progress;
    /**
     * Created by the first onStatusChanged that finds none; cleared by dismissDialog or by callers
     * through setDialog(null).
     */
    private UpgradeDownloadDialog dialog;
    private UpgradeDownloader.ErrorListener errorListener;
    /**
     * Toast texts: the first is used when the APK file is missing or cannot be opened, the second
     * when stored version info is missing during updates, and the third when installApk lacks
     * version info or no activity can host the dialog.
     */
    private String installErrorText = "未找到安装包，请到ExampleCorp官网-下载中心或应用商店重新下载安装";
    private String versionErrorText = "获取APP版本信息失败";
    private String downloadErrorText = "APP更新失败，请重试";

    /**
     * Name of the private SharedPreferences file that holds the task id.
     */
    public static final String TAG = "p";

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = IUpgradeDownloadServiceInterface.Stub.asInterface(service);
            try {
                // Registering the stub is what routes the service's callbacks to this object; a
                // binder failure is only logged.
                downloadService.registerClient(downloadListener);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Does nothing when no dialog is showing; with one showing, missing stored version info gives
     * a toast instead of an update.
     */
    private void updateDialogProgress(int progress) {
        if ((this.dialog != null) && (this.dialog.isDialogShowing())) {
            AppVersionInfo versionInfo = PreferenceUtils.getObject("app_version_info", AppVersionInfo.class);
            if (versionInfo != null)
                this.dialog.updateProgress(progress, versionInfo.getSize());
            else
                LoadingDialogManager.showToast(this.versionErrorText);
        }
    }

    private void showNotificationProgress(int progress) {
        NotificationHelper notificationHelper = UpgradeManager.getInstance().getNotifier();
        if (notificationHelper != null)
            notificationHelper.updateProgress(progress);
    }

    private void dismissDialog() {
        if ((this.dialog != null) && (this.dialog.isDialogShowing()))
            this.dialog.dismiss();
        this.dialog = null;
    }

    public void setErrorListener(UpgradeDownloader.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDialog(UpgradeDownloadDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Leaves status unchanged; it becomes 0 when the service reports back through onPause.
     */
    public void pauseTask(long taskId) {
        try {
            this.downloadService.pauseTask(taskId);
            return;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Obtains the preferences each time and writes asynchronously with apply; getSavedLong reads
     * the same file.
     */
    public void saveTaskId(String key, long value) {
        this.prefs = this.context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Clears the service's client first, then in finally, even if that call throws, drops the
     * stub, unbinds the connection and stops the service.
     */
    public void release() {
        try {
            if (this.downloadService != null)
                this.downloadService.registerClient(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            this.downloadListener = null;
            this.context.unbindService(this.serviceConnection);
            this.context.stopService(new Intent(this.context, UpgradeDownloadService.class));
        }
    }

    /**
     * Without a network the error listener gets code -1 instead of a request being sent; taskId is
     * used only for that report.
     */
    public void startDownload(long taskId, String url, String savePath) {
        try {
            // 如果进来时无网络，回调网络错误
            if (NetworkUtils.isNetworkConnected(this.context)) {
                this.downloadService.startDownload(url, savePath);
            } else {
                this.errorListener.onError(taskId, -1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getStatus() {
        return this.status;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Returns -1 when nothing has been saved under the key, e.g. before the first onStatusChanged.
     */
    public long getSavedLong(String key) {
        this.prefs = this.context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return this.prefs.getLong(key, -1L);
    }

    public UpgradeDownloadDialog getDialog() {
        return this.dialog;
    }

    /**
     * From Android O on, a background app must use startForegroundService; binding with
     * BIND_AUTO_CREATE then delivers the binder to serviceConnection.
     */
    public void startDownloadService() {
        Intent intent = new Intent(this.context, UpgradeDownloadService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.context.startForegroundService(intent);
        else
            this.context.startService(intent);
        this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void installApk(String apkPath) {
        // Refreshes the dialog first, so a forced upgrade shows its install button even when the
        // file is missing or the launch fails.
        if (this.dialog != null)
            this.dialog.refreshForVersionInfo();
        if (!StorageUtils.isFileExists(apkPath)) {
            LoadingDialogManager.showToast(installErrorText);
            return;
        }

        AppVersionInfo versionInfo = (AppVersionInfo)PreferenceUtils.getObject("app_version_info", AppVersionInfo.class);
        if (versionInfo == null) {
            LoadingDialogManager.showToast(this.downloadErrorText);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this.context, "com.jaltatia.vpn.fileprovider", new File(apkPath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else
                intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            this.context.startActivity(intent);
        } catch (Exception e) {
            LoadingDialogManager.showToast(installErrorText);
        } finally {
            // Whatever the outcome, a non-forced upgrade stops the manager and releases the
            // service; a forced one keeps it so install can be pressed again.
            if (versionInfo.getUpgradeLevel() != UpgradeDialogHelper.FORCE_UPGRADE_LEVEL)
                UpgradeManager.getInstance().stop();
        }
    }

    public void cancelTask(long taskId) {
        try {
            this.downloadService.cancelTask(taskId);
            this.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same network gate as startDownload: offline, the listener gets -1 and the service is not
     * called.
     */
    public void resumeTask(long taskId) {
        try {
            if (NetworkUtils.isNetworkConnected(this.context))
                this.downloadService.resumeTask(taskId);
            else
                this.errorListener.onError(taskId, -1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public UpgradeDownloader(Context context) {
        this.context = context;
        this.status = 2;
    }

    /**
     * Callbacks from the service; progress values are the 0–100 percentages that the dialog and
     * notification draw.
     */
    public class DownloadCallbackStub extends IUpgradeDownloadClientInterface.UpgradeClientStub {
        @Override
        public void onStatusChanged(long taskId, int progress) {
            UpgradeDownloader.this.progress = progress;
            // Saved on every report, so the dialog's buttons always act on the task that is
            // currently reporting.
            UpgradeDownloader.this.saveTaskId("app_download_task_id", taskId);
            UpgradeDownloader.this.status = 1;
            AppVersionInfo versionInfo = PreferenceUtils.getObject("app_version_info", AppVersionInfo.class);
            // A check that failed after the download began leaves no version info, open dialog or not.
            if (versionInfo == null) {
                LoadingDialogManager.showToast(UpgradeDownloader.this.versionErrorText);
                return;
            }
            if (UpgradeDownloader.this.dialog == null) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity == null) {
                    LoadingDialogManager.showToast(UpgradeDownloader.this.downloadErrorText);
                    return;
                }

                // Cancellable unless the stored version is a forced upgrade.
                UpgradeDownloader.this.dialog = new UpgradeDownloadDialog(activity, versionInfo.getUpgradeLevel() != UpgradeDialogHelper.FORCE_UPGRADE_LEVEL);
            }

            UpgradeDownloader.this.dialog.updateProgress(UpgradeDownloader.this.progress, versionInfo.getSize());
            NotificationHelper notifier = UpgradeManager.getInstance().getNotifier();
            if (notifier == null)
                notifier = new NotificationHelper(ActivityStack.getInstance().getTopActivity());
            notifier.updateProgress(progress);
        }

        @Override
        public void onCancel(long taskId) {
            // Treated as completion: status becomes 3 and the APK at the standard path is passed
            // to installApk.
            UpgradeDownloader.this.status = 3;
            AppVersionInfo versionInfo = PreferenceUtils.getObject("app_version_info", AppVersionInfo.class);
            if (versionInfo != null)
                UpgradeDownloader.this.installApk(UpgradeManager.getDownloadDirectory() + UpgradeDownloader.this.context.getString(BaseResourceIds.base_app_name) +
                        "-" + versionInfo.getVersionName() + ".apk");
        }

        @Override
        public void onPause(long taskId) {
            UpgradeDownloader.this.status = 0;
            UpgradeDownloader.this.showNotificationProgress(UpgradeDownloader.this.progress);
            UpgradeDownloader.this.updateDialogProgress(UpgradeDownloader.this.progress);
        }

        @Override
        public void onResume(long taskId) {
            UpgradeDownloader.this.status = 0;
            // Redraws the dialog only if one exists; the notification is updated either way.
            if (UpgradeDownloader.this.dialog != null) {
                AppVersionInfo versionInfo = PreferenceUtils.getObject("app_version_info", AppVersionInfo.class);
                if (versionInfo != null)
                    UpgradeDownloader.this.dialog.updateProgress(UpgradeDownloader.this.progress, versionInfo.getSize());
                else
                    LoadingDialogManager.showToast(UpgradeDownloader.this.versionErrorText);
            }
            UpgradeDownloader.this.showNotificationProgress(UpgradeDownloader.this.progress);
        }

        @Override
        public void setSpeedLimit(long taskId, int progress) {
            // Carries a progress value: it is stored and pushed to the notification and dialog
            // without changing status.
            UpgradeDownloader.this.progress = progress;
            UpgradeDownloader.this.showNotificationProgress(progress);
            UpgradeDownloader.this.updateDialogProgress(progress);
        }

        @Override
        public void setRetryCount(long taskId, int errorCode) {
            // Carries an error code: status returns to 2 and the listener shows a toast. With
            // version info stored, the dialog, notification and manager are also torn down, and a
            // forced upgrade finishes the top activity.
            UpgradeDownloader.this.status = 2;
            UpgradeDownloader.this.errorListener.onError(taskId, errorCode);
            AppVersionInfo versionInfo = PreferenceUtils.getObject("app_version_info", AppVersionInfo.class);
            if (versionInfo != null) {
                UpgradeDownloader.this.dismissDialog();
                NotificationHelper notifier = UpgradeManager.getInstance().getNotifier();
                if (notifier != null)
                    notifier.cancelNotification();
                UpgradeManager.getInstance().stop();
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (versionInfo.getUpgradeLevel() == UpgradeDialogHelper.FORCE_UPGRADE_LEVEL && topActivity != null)
                    topActivity.finish();
            }
        }
    }

    /**
     * UpgradeManager's listener turns codes -1 to -4 into messages; startDownload and resumeTask
     * report -1 themselves when offline.
     */
    public interface ErrorListener {
        void onError(long taskId, int errorCode);
    }
}
