/*
 * Builds and updates the notification that shows an app-upgrade download. buildNotification
 * creates it, with a channel on Android O and later, and fills in a custom RemoteViews layout with
 * the app icon plus click and delete broadcasts handled by UpgradeDownloadBroadcastReceiver.
 * updateProgress must come after that call: it posts to the top activity's UI thread, reads the
 * downloader status from UpgradeManager, rewrites the layout's text and progress bar, and reposts
 * under one fixed id. cancelNotification removes the notification. The Notification and the
 * NotificationManager are kept in fields and reused across calls.
 */
package com.jaltatia.base.upgrade;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.jaltatia.base.BaseResourceIds;
import com.jaltatia.base.MipmapIds;
import com.jaltatia.base.ResLayout;
import com.jaltatia.base.ViewIds;
import com.jaltatia.base.entity.upgrade.AppVersionInfo;
import com.jaltatia.base.home.ActivityStack;
import com.jaltatia.base.util.database.PreferenceUtils;
import com.jaltatia.base.util.network.NetworkUtils;

public class NotificationHelper {

    private Context context;
    private NotificationManager notificationManager;
    private Notification notification;
    private static int NOTIFICATION_ID = 16;
    /**
     * Holds the downloader status last read by updateProgress, not a percentage.
     */
    private int progress;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {
        // Creating a channel with an id that already exists keeps the existing channel, so
        // buildNotification may run more than once.
        NotificationChannel channel = new NotificationChannel("NOTIFICATION_ID_UPDATE_APP",
                "NOTIFICATION_NAME_UPDATE_APP",
                NotificationManager.IMPORTANCE_HIGH);
        // Vibration is switched off on the channel as well as on the notification, because on O
        // and later the channel settings govern alerts.
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        getNotificationManager().createNotificationChannel(channel);
    }

    private Bitmap loadAppIcon() {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            Drawable icon = pm.getApplicationIcon(applicationInfo);
            if (icon instanceof BitmapDrawable) {
                return ((BitmapDrawable) icon).getBitmap();
            }
            // Other drawables, such as adaptive icons, are drawn onto a new bitmap. Intrinsic
            // sizes can be -1, so each side is clamped to at least 1 pixel, which createBitmap
            // requires.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                    Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // The manager is looked up once and reused by every later call.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private void setupNotification(Notification notification) {
        // Fields are set directly on the Notification. On devices before O this is the only
        // configuration the notification gets.
        notification.icon = MipmapIds.ic_launcher;
        notification.tickerText = context.getString(BaseResourceIds.base_download);
        notification.contentView = new RemoteViews(context.getPackageName(), ResLayout.base_notification_upgrade_download);
        notification.contentView.setImageViewBitmap(ViewIds.content_view_image, loadAppIcon());
        notification.vibrate = new long[]{0};
        // A tap pauses or continues the download, a dismissal cancels it.
        notification.contentIntent = broadcast("notification_clicked");
        notification.deleteIntent = broadcast("notification_cancelled");
    }

    private PendingIntent broadcast(String action) {
        Intent intent = new Intent(action).setClass(context, UpgradeDownloadBroadcastReceiver.class);
        // Each action's hash is used as the request code, so the click and delete intents stay
        // separate PendingIntents and neither replaces the other. FLAG_IMMUTABLE exists only from
        // Android M, and FLAG_UPDATE_CURRENT refreshes an existing intent that has the same code.
        return PendingIntent.getBroadcast(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    void cancelNotification() {
        getNotificationManager().cancel(NOTIFICATION_ID);
    }

    /**
     * The suppression covers the deprecated Notification constructor and the public fields used
     * for older versions.
     */
    @SuppressWarnings("deprecation")
    public void buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
            // setOnlyAlertOnce keeps the frequent progress reposts from sounding or popping up
            // again.
            notification = new Notification.Builder(context.getApplicationContext(), "NOTIFICATION_ID_UPDATE_APP")
                    .setOnlyAlertOnce(true)
                    .setContentTitle(context.getString(BaseResourceIds.base_app_name) + context.getString(BaseResourceIds.base_upgrade_notification_title))
                    .build();
        } else {
            notification = new Notification();
        }

        setupNotification(notification);
    }

    void updateProgress(int progress) {
        // If buildNotification has not run there is nothing to update, so the call is ignored.
        if (notification == null || notification.contentView == null) return;
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // The RemoteViews updates and notify run on the UI thread of whichever activity is on top.
        topActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field takes the downloader's status, while the parameter progress is the
                // percentage drawn on the bar.
                NotificationHelper.this.progress = UpgradeManager.getInstance().getDownloader().getStatus();
                // A finished percentage of 100 is treated as status 3, which removes the
                // notification instead of drawing it.
                if (progress == 100) {
                    NotificationHelper.this.progress = 3;
                }
                // Status 0 shows the paused text. Status 1 shows the percentage, so 37 becomes
                // "37%". Status 2 shows the paused text only when the network is down; otherwise
                // it returns without reposting.
                if (NotificationHelper.this.progress == 0) {
                    notification.contentView.setTextViewText(ViewIds.content_view_text1, context.getString(BaseResourceIds.base_paused));
                } else if (NotificationHelper.this.progress == 1) {
                    notification.contentView.setTextViewText(ViewIds.content_view_text1, progress + "%");
                    AppVersionInfo appVersionInfo = PreferenceUtils
                            .getObject("app_version_info", AppVersionInfo.class);
                } else if (NotificationHelper.this.progress == 3) {
                    cancelNotification();
                    return;
                } else if (NotificationHelper.this.progress == 2) {
                    boolean isNetworkConnected = NetworkUtils.isNetworkConnected(context);
                    if (!isNetworkConnected) {
                        notification.contentView.setTextViewText(ViewIds.content_view_text1,
                                context.getString(BaseResourceIds.base_paused));
                    } else {
                        return;
                    }
                }
                // Any status not returned from above, including values outside 0 to 3, still
                // reaches the bar update.
                notification.contentView.setProgressBar(ViewIds.download_progress, 100, progress, false);
                // While the status is 1, only multiples of 5 are reposted: 37 updates the
                // RemoteViews but posts nothing, while 40 posts. Every other status always posts.
                if (!(NotificationHelper.this.progress == 1 && progress % 5 != 0)) {
                    getNotificationManager().notify(NOTIFICATION_ID, notification);
                }
            }
        });
    }

}
