/*
 * Runs the app-upgrade flow: asks the server for version info, stores the reply as JSON under
 * "app_version_info", and opens the upgrade dialog. It also owns the single downloader and
 * notification helper used by the dialog classes. checkUpdate calls requestVersionInfo, whose
 * VersionCheckHandler saves the result (or an empty string on failure) and fires the callback at
 * most once. hasNewVersion then compares the stored versionCode with the installed one.
 * showUpgradeDialog calls start, which builds the downloader and notifier and starts the service,
 * before handing them to UpgradeDialogHelper. stop releases them, and the started flag means
 * repeated start or stop calls do nothing.
 */
package com.jaltatia.base.upgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.jaltatia.base.BaseResourceIds;
import com.jaltatia.base.entity.ResponseForMap;
import com.jaltatia.base.entity.TDCPRequest;
import com.jaltatia.base.entity.storage.AccountDataManager;
import com.jaltatia.base.entity.upgrade.AppInformation;
import com.jaltatia.base.entity.upgrade.AppVersionInfo;
import com.jaltatia.base.home.ActivityStack;
import com.jaltatia.base.home.BaseApplication;
import com.jaltatia.base.util.JacksonUtil;
import com.jaltatia.base.util.LoadingDialogManager;
import com.jaltatia.base.util.SystemInfoUtils;
import com.jaltatia.base.util.database.PreferenceUtils;
import com.jaltatia.base.util.database.StorageUtils;
import com.jaltatia.base.util.network.NetworkRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.Triple;

/**
 * Class for upgrade.
 */
public class UpgradeManager {
    private static final UpgradeManager instance = new UpgradeManager();
    /**
     * Latest callback; each VersionCheckHandler copies it when constructed, so a later request
     * does not redirect an earlier reply.
     */
    private static volatile UpdateCheckCallback callback;
    /**
     * Turns downloader error codes into a toast for the top activity: -1 no network, -2 connection
     * failure, -3 bad URL, -4 missing path; other codes leave the message empty.
     */
    private static UpgradeDownloader.ErrorListener errorListener = (taskId, errorCode)->{
            WeakReference activityRef = new WeakReference<>(getCurrentActivity());
            //判断Activity是否存在
            if (activityRef.get() == null)
                return;

            Activity activity = (Activity) activityRef.get();

            String message = "";
            switch(errorCode) {
                case -4:
                    message = activity.getString(BaseResourceIds.base_app_upgrade_error_code_path_not_exist);
                    break;
                case -3:
                    message = activity.getString(BaseResourceIds.base_app_upgrade_error_code_wrong_url);
                    break;
                case -2:
                    message = activity.getString(BaseResourceIds.base_app_upgrade_error_code_conn_fail);
                    break;
                case -1:
                    message = activity.getString(BaseResourceIds.base_app_upgrade_error_code_no_net);
            }

            LoadingDialogManager.showToast(message);
        };

    private UpgradeDownloader downloader;
    private NotificationHelper notifier;
    /**
     * Guards start and stop so the service is started and released once per cycle.
     */
    private Boolean started = false;

    private UpgradeManager() {
    }


    /**
     * Check APP version.
     *
     * @param level        Show upgrade feedback if it is True.
     * @param forceToCheck Prompt even for a version the user asked never to be reminded of; when
     *                     false the prompt offers "never remind" and honours it.
     */
    public static void checkUpdate(boolean level, boolean forceToCheck) {
        if (level) {
            LoadingDialogManager.getInstance().showLoading(getString(BaseResourceIds.base_check_update));
        }

        // Runs once, when the handler gets the reply, with true only when the server's error_code
        // was "0".
        requestVersionInfo(isUpgrade -> {
            if (level) {
                LoadingDialogManager.getInstance().dismissDialog();
            }
            if (isUpgrade) {
                if (hasNewVersion()) {
                    // forceToCheck is passed negated, so a forced check ignores a "never remind"
                    // choice.
                    showUpgradeDialog(!forceToCheck);
                } else if (level) {
                    LoadingDialogManager.showToast(getString(BaseResourceIds.base_isNewestVersion));
                }
            } else {
                if (level) {
                    LoadingDialogManager.showToast(getString(BaseResourceIds.base_getAppVersionFailed));
                }
            }
        });
    }

    /**
     * Request version info from cloud.
     *
     * @param updateCheckCallback Receives whether the version info was fetched.
     */
    public static void requestVersionInfo(UpdateCheckCallback updateCheckCallback) {
        // A null callback returns before any request is sent.
        if (updateCheckCallback == null) {
            return;
        }
        callback = updateCheckCallback;
        Activity activity = getCurrentActivity();
        if (activity == null) {
            // No activity means no request; the callback gets false at once.
            updateCheckCallback.onResult(false);
            return;
        }
        Map<String, Object> params = new HashMap();
        AppInformation appInformation = buildAppInformation();

        Triple<Boolean, String, String> loginRet = AccountDataManager.Companion.getInstance().getLoginResult().getValue();
        if (loginRet != null) {
            Boolean first = loginRet.getFirst();
        }

        params.put("appPackageName", appInformation.getPackageName());
        params.put("currentVersionCode", appInformation.getVersionCode());
        params.put("platform", appInformation.getPlatform());
        params.put("platformVersion", appInformation.getPlatformVersion());

        TDCPRequest request = new TDCPRequest(UpgradeManager.getString(BaseResourceIds.BASE_APP_UPDATE_METHOD), params);
        NetworkRequest nr = new NetworkRequest(activity, request);
        // The reply is expected as message 257 on the handler; any other message is treated as a
        // failure.
        nr.send(1, getString(BaseResourceIds.BASE_APP_UPDATE_URL), new VersionCheckHandler(activity), 257, null);
    }

    private static AppInformation buildAppInformation() {
        Context context = getContext();
        return new AppInformation(
                context.getPackageName(),
                SystemInfoUtils.getAppVersionCode(context),
                SystemInfoUtils.getAppVersionName(context),
                getString(BaseResourceIds.base_platform),
                Build.VERSION.RELEASE);
    }

    /**
     * 获取下载存储文件路径
     */
    public static String getDownloadDirectory() {
        // E.g. storage directory + "/" + app name + "/"; callers append the APK file name.
        return StorageUtils.getDirectory(getContext()) + File.separator +
                getString(BaseResourceIds.base_app_name) + File.separator;
    }

    private static Context getContext() {
        return BaseApplication.getAppContext();
    }

    /**
     * @return Return the instance.
     */
    public static UpgradeManager getInstance() {
        return instance;
    }

    private static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    private static Activity getCurrentActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    private static void saveVersionInfo(String versionInfo) {
        PreferenceUtils.putString("app_version_info", versionInfo);
    }


    /**
     * True only for stored info newer than the installed build, e.g. stored versionCode 12 against
     * installed 11; an empty string after a failed check gives false.
     */
    public static boolean hasNewVersion() {
        String string = PreferenceUtils.getString("app_version_info");
        if (string != null && !string.isEmpty()) {
            AppVersionInfo info = JacksonUtil.fromJson(string, AppVersionInfo.class);
            if (info == null) {
                return false;
            } else {
                return info.getVersionCode() > SystemInfoUtils.getAppVersionCode(getContext());
            }
        } else {
            return false;
        }
    }

    /**
     * Show upgrade dialog.
     *
     * @param checkNeverRemind Offer "never remind" and skip a version the user chose it for.
     */
    public static void showUpgradeDialog(boolean checkNeverRemind) {
        final String versionString = PreferenceUtils.getString("app_version_info");
        if ((versionString != null) && (!versionString.isEmpty())) {
            AppVersionInfo info = (AppVersionInfo)JacksonUtil.fromJson(versionString, AppVersionInfo.class);
            if (info == null)
                return;
            // Needs a current activity; start and the helper both run on its UI thread.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpgradeManager.getInstance().start();
                    UpgradeDialogHelper.showUpgradeDialog(getCurrentActivity(), UpgradeManager.getInstance().downloader,
                            info, checkNeverRemind);
                }
            });
        }
    }

    UpgradeDownloader getDownloader() {
        return this.downloader;
    }

    NotificationHelper getNotifier() {
        return this.notifier;
    }

    /**
     * Synchronized with stop; the downloader takes the current activity as the context for binding
     * the service and for its preferences.
     */
    synchronized void start() {
        if (!started) {
            downloader = new UpgradeDownloader(this.getCurrentActivity());
            notifier = new NotificationHelper(this.getCurrentActivity());
            downloader.startDownloadService();
            notifier.buildNotification();
            downloader.setErrorListener(errorListener);
            started = true;
        }
    }

    synchronized void stop() {
        if (started) {
            // release unbinds and stops the service before the references are dropped.
            downloader.release();
            downloader = null;
            notifier = null;
            started = false;
        }
    }

    private static class VersionCheckHandler extends Handler {
        private WeakReference<Activity> ref;
        private UpdateCheckCallback checkCallback;

        VersionCheckHandler(Activity activity) {
            this.ref = new WeakReference(activity);
            this.checkCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // A reply counts only while the activity is alive and the message is 257; anything
            // else is a failure.
            if (((Activity) this.ref.get() != null) && (msg.what == 257)) {
                ResponseForMap acsResponse = (ResponseForMap) msg.obj;
                String errorCode = acsResponse.getError_code();
                switch (errorCode) {
                    case "0":
                        if (checkCallback != null) {
                            // Success stores the result map as JSON for hasNewVersion and
                            // showUpgradeDialog to read.
                            saveVersionInfo(JacksonUtil.toJson(acsResponse.getResult()));
                            checkCallback.onResult(true);
                            // Cleared after one call so a repeated message cannot fire the
                            // callback again.
                            checkCallback = null;
                        }
                        return;
                    default:
                        if (checkCallback != null) {
                            // Failure stores an empty string, which hasNewVersion and
                            // showUpgradeDialog treat as having no version info.
                            saveVersionInfo("");
                            checkCallback.onResult(false);
                            checkCallback = null;
                        }
                        return;
                }
            } else {
                if (checkCallback != null) {
                    saveVersionInfo("");
                    checkCallback.onResult(false);
                    checkCallback = null;
                }
            }
        }
    }

    /**
     * Interface as callback for app version check
     */
    public interface UpdateCheckCallback {
        /**
         * Notify check state
         *
         * @param success True if the version info was fetched.
         */
        void onResult(boolean success);
    }
}
