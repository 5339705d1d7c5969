/*
 * Runs the upgrade download in a bound service that wraps a DownloadManager behind the AIDL
 * interface IUpgradeDownloadServiceInterface. Clients bind and register an
 * IUpgradeDownloadClientInterface callback, then start, pause, resume, cancel and query tasks by
 * id through the binder. DownloadManager events are relayed to that callback, and a connectivity
 * receiver pauses every task when the network goes away. onCreate cancels the tasks that were
 * loaded from an earlier run, and on Android O and later onStartCommand puts the service in the
 * foreground.
 */
package com.jaltatia.base.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import app.download.DownloadManager;
import app.download.DownloadTask;

import com.jaltatia.base.IUpgradeDownloadClientInterface;
import com.jaltatia.base.IUpgradeDownloadServiceInterface;
import com.jaltatia.base.home.LogUtils;

public class UpgradeDownloadService extends Service {

	protected static final String TAG = UpgradeDownloadService.class.getSimpleName();

	/**
	 * Shared by the binder, the task listener and the network receiver. It is set in onCreate,
	 * before any of them can run.
	 */
	private DownloadManager downloader;

	/**
	 * Only the most recently registered client receives events, because registering replaces the
	 * previous one. Until a client registers, events are only logged.
	 */
	private IUpgradeDownloadClientInterface taskListener;

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind hands out a new stub, but all stubs work on the same downloader and client
		// field.
		return new UpgradeDownloadBinder();
	}

	@Override
	public void onCreate() {
		downloader = DownloadManager.getInstance(this);
		downloader.setDownloadListener(downloadTaskListener);
		downloader.loadTasks();
		// Each loaded task is cancelled, with exceptions caught per task so that one failing task
		// doesn't stop the cancellation of the rest.
		for (Long taskId : downloader.getTaskIds()) {
			try {
				downloader.cancelTask(taskId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The connectivity receiver is registered at runtime, and onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, intentFilter);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
		// Stops the shared DownloadManager instance, which is fetched again through getInstance.
		DownloadManager.getInstance(this).stop();
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int launchId) {
		// On Android O and later, a service started with startForegroundService must call
		// startForeground soon afterwards, and that needs a channel and a notification. Earlier
		// versions skip this step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel channel = new NotificationChannel("NOTIFICATION_ID_DOWNLOAD_SERVICE", "NOTIFICATION_NAME_DOWNLOAD_SERVICE", NotificationManager.IMPORTANCE_HIGH);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
			Notification notification = new Notification.Builder(getApplicationContext(), "NOTIFICATION_ID_DOWNLOAD_SERVICE").build();
			startForeground(32, notification);
		}
		super.onStartCommand(intent, flag, launchId);
		// START_NOT_STICKY means the system does not recreate the service after killing it until
		// something starts it again.
		return Service.START_NOT_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * Relays DownloadManager events to the registered client by task id. A RemoteException, raised
	 * when the client's process is gone, is printed and otherwise ignored.
	 */
	DownloadManager.DownloadTaskListener downloadTaskListener = new DownloadManager.DownloadTaskListener() {
		@Override
		public void onTaskStart(long id, int progress) {
			LogUtils.info(TAG, "---taskStart : " + progress);
			try {
				if (taskListener != null) {
					taskListener.onStatusChanged(id, progress);
				}
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTaskFinish(long id) {
			LogUtils.info(TAG, "---taskFinish");
			try {
				if (taskListener != null) {
					taskListener.onCancel(id);
				}
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTaskStopping(long id) {
			LogUtils.info(TAG, "---taskStopping");
			try {
				if (taskListener != null) {
					taskListener.onResume(id);
				}
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTaskPause(long id) {
			LogUtils.info(TAG, "---taskPause");
			try {
				if (taskListener != null) {
					taskListener.onPause(id);
				}
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTaskProgress(long id, int changed) {
			LogUtils.info(TAG, "----taskProgress: " + id + " " + changed);
			try {
				if (taskListener != null) {
					taskListener.setSpeedLimit(id, changed);
				}
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTaskError(long id, int changed) {
			LogUtils.info(TAG, "---taskError: " + id + " " + changed);
			try {
				if (taskListener != null) {
					taskListener.setRetryCount(id, changed);
				}
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTaskWait(long id) {
			// Waiting is only logged, and the client is not told about it.
			LogUtils.info(TAG, "---taskWait" + downloader.getTask(id).getState());
		}
	};

	BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When EXTRA_NO_CONNECTIVITY is true there is no network at all, so every task is
			// paused.
			if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
				LogUtils.info(TAG, "network has lost");
				downloader.pauseAll();
			}
			else {
				// Otherwise only a Wi-Fi network going down pauses tasks. A change on a mobile
				// network, or Wi-Fi connecting, leaves them as they are, and nothing here resumes
				// tasks.
				NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (networkInfo != null) {
					LogUtils.info(TAG, networkInfo.getType() + " isConnected = " + networkInfo.isConnected());
					if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						if (!networkInfo.isConnected()) {
							downloader.pauseAll();
						}
					}
				}
			}
		}
	};

	/**
	 * Binder calls arrive on binder threads rather than the main thread, and each one goes
	 * straight to the shared downloader.
	 */
	private class UpgradeDownloadBinder extends IUpgradeDownloadServiceInterface.Stub {

		@Override
		public void cancelTask(long id) throws RemoteException {
			downloader.cancelTask(id);
		}

		@Override
		public boolean isPaused(long id) {
			DownloadTask task = downloader.getTask(id);
			// An unknown id is never reported as paused, running or completed.
			return isTaskValid(task) && task.isWaitingOrCancelled();
		}

		@Override
		public void resumeTask(long id) throws RemoteException {
			downloader.resumeTask(id);
		}

		@Override
		public long startDownload(String appUrl, String fileSavePath) throws RemoteException {
			LogUtils.info(TAG, "---download: " + appUrl);
			return downloader.startDownload(appUrl, fileSavePath);
		}

		@Override
		public void pauseTask(long id) throws RemoteException {
			downloader.pauseTask(id);
		}

		@Override
		public int getStatus(long id) {
			DownloadTask task = downloader.getTask(id);
			// An unknown id reports status 0, and likewise progress 0 below.
			return isTaskValid(task) ? task.getState() : 0;
		}

		@Override
		public int getProgress(long id) {
			DownloadTask task = downloader.getTask(id);
			return isTaskValid(task) ? task.getProgress() : 0;
		}

		@Override
		public void registerClient(IUpgradeDownloadClientInterface cb) throws RemoteException {
			// Replaces any earlier client, so each later event goes to this callback alone.
			taskListener = cb;
		}

		@Override
		public boolean isRunning(long id) {
			DownloadTask task = downloader.getTask(id);
			return isTaskValid(task) && task.isDownloading();
		}

		@Override
		public boolean isCompleted(long id) {
			DownloadTask task = downloader.getTask(id);
			return isTaskValid(task) && task.isCompleted();
		}

	}

	/**
	 * The only validity test is a null check, meaning whether the manager knows the id.
	 */
	private boolean isTaskValid(DownloadTask task) {
		return task != null;
	}

}
