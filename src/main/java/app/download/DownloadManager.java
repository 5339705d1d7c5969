/*
 * Keeps one manager per process that holds a map of download tasks keyed by id, runs each task on
 * a cached thread pool, and writes every unfinished task to a private preferences file as url,
 * save path and total size joined by newlines. Every task reports to one inner listener. That
 * listener updates the map and preferences under the manager's lock and forwards each event to the
 * outside listener through a main-thread handler. Pause and resume work through the pausing and
 * resuming sets: a pause marks the id, and the task's waiting callback clears the mark and starts
 * any resume that came in meanwhile.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the resumable download tasks, each on a pool thread, and keeps unfinished ones in
 * preferences (url, save path, total size) until they finish or are cancelled. The listener hears
 * about the tasks on the main thread, since the upgrade screens update from its calls.
 */
public class DownloadManager {

    public interface DownloadTaskListener {
        void onTaskStart(long id, int progress);

        void onTaskFinish(long id);

        void onTaskStopping(long id);

        void onTaskPause(long id);

        void onTaskProgress(long id, int progress);

        void onTaskError(long id, int error);

        void onTaskWait(long id);
    }

    private static DownloadManager instance;

    private final SharedPreferences prefs;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * A LinkedHashMap keeps getTaskIds in the order tasks were loaded or started.
     */
    private final Map<Long, DownloadTask> tasks = new LinkedHashMap<>();
    /**
     * Ids asked to pause whose run has not yet reported waiting; onWaiting takes the id out to
     * choose between a pause event and a wait event.
     */
    private final Set<Long> pausing = new HashSet<>();
    /**
     * Ids whose resume arrived while the pause was still in progress; onWaiting starts them again
     * only after the old run has called back.
     */
    private final Set<Long> resuming = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadTaskListener listener;

    /**
     * Synchronized on the class, the same lock stop takes to clear the instance; the application
     * context is held so the singleton keeps no activity alive.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadManager(Context context) {
        prefs = context.getSharedPreferences("download_tasks", Context.MODE_PRIVATE);
    }

    public void setDownloadListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    /**
     * A value that does not split into exactly three lines is skipped, while a key or size that is
     * not a number throws NumberFormatException. Ids already in the map are left alone, so a
     * second call does not replace live tasks.
     */
    public synchronized void loadTasks() {
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] parts = String.valueOf(entry.getValue()).split("\n");
            if (parts.length != 3) {
                continue;
            }
            long id = Long.parseLong(entry.getKey());
            if (!tasks.containsKey(id)) {
                DownloadTask task = new DownloadTask(parts[0], parts[1], id, Long.parseLong(parts[2]));
                task.setListener(taskListener);
                tasks.put(id, task);
            }
        }
    }

    public synchronized Collection<Long> getTaskIds() {
        return new ArrayList<>(tasks.keySet());
    }

    public synchronized DownloadTask getTask(long id) {
        return tasks.get(id);
    }

    /**
     * The id is the current time in milliseconds, raised by one until unused, so two starts in the
     * same millisecond get, for example, 1000 and 1001. The entry is saved before the task is
     * queued, so loadTasks can find it even if the run never reports.
     */
    public synchronized long startDownload(String url, String savePath) {
        long id = System.currentTimeMillis();
        while (tasks.containsKey(id)) {
            id++;
        }
        DownloadTask task = new DownloadTask(url, savePath, id, 0);
        task.setListener(taskListener);
        tasks.put(id, task);
        save(task);
        task.setStateIdle();
        executor.execute(task);
        return id;
    }

    /** Stops the transfer after the current chunk; the temp file stays for a resume. */
    public synchronized void pauseTask(long id) {
        DownloadTask task = tasks.get(id);
        // Only a running or idle (queued) task can be paused; marking the id makes its later
        // waiting callback report a pause instead of a wait.
        if (task != null && (task.isDownloading() || task.isIdle())) {
            pausing.add(id);
            task.setStateStopped();
            if (listener != null) {
                listener.onTaskStopping(id);
            }
        }
    }

    /**
     * Starts a paused, waiting or failed task again from the bytes it has. A task still stopping
     * starts once its run has ended, so that two runs never write the same files.
     */
    public synchronized void resumeTask(long id) {
        DownloadTask task = tasks.get(id);
        // While the earlier run is still stopping, the resume is only recorded; onWaiting calls
        // this again once that run has called back.
        if (task != null && pausing.contains(id)) {
            resuming.add(id);
        } else if (task != null && !task.isDownloading() && !task.isCompleted() && !task.isCancelled()) {
            task.setStateIdle();
            executor.execute(task);
        }
    }

    public synchronized void cancelTask(long id) {
        DownloadTask task = tasks.remove(id);
        // The preferences entry is removed even when no task has this id.
        prefs.edit().remove(String.valueOf(id)).apply();
        if (task != null) {
            // Read before the state changes: a task that is not downloading has its temp files
            // deleted here, and a running one is only marked cancelled.
            boolean running = task.isDownloading();
            task.setStateCancelled();
            if (!running) {
                task.deleteTempFiles();
            }
        }
    }

    public synchronized void pauseAll() {
        for (Long id : new ArrayList<>(tasks.keySet())) {
            pauseTask(id);
        }
    }

    /** Pauses every task; the next getInstance makes a new manager. */
    public void stop() {
        // Pausing first marks queued and running tasks stopped; after shutdown the pool takes no
        // new work, so execute on this manager throws RejectedExecutionException.
        pauseAll();
        executor.shutdown();
        // Clears the singleton only while it is still this object, under the class lock that
        // getInstance uses.
        synchronized (DownloadManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void post(Runnable call) {
        mainHandler.post(() -> {
            // The listener is checked when the main thread runs the call, not when it is posted,
            // so events still queued after the listener is set to null are dropped.
            if (listener != null) {
                call.run();
            }
        });
    }

    private void save(DownloadTask task) {
        // The value must match the format loadTasks splits: exactly three newline-joined parts, so
        // neither the url nor the path may contain a newline.
        prefs.edit().putString(String.valueOf(task.getTaskId()),
                task.getUrl() + "\n" + task.getSavePath() + "\n" + task.getTotalSize()).apply();
    }

    private final DownloadTask.DownloadListener taskListener = new DownloadTask.DownloadListener() {
        @Override
        public void onError(long id, int reason) {
            synchronized (DownloadManager.this) {
                // Clearing both marks makes a failed task report an error rather than a pause, and
                // drops any queued resume; resumeTask can still start it again as a failed task.
                pausing.remove(id);
                resuming.remove(id);
            }
            post(() -> listener.onTaskError(id, reason));
        }

        @Override
        public void onStart(long id) {
            DownloadTask task = getTask(id);
            // getTask takes the manager lock; the progress is read now on the task's thread, not
            // later when the main thread runs the call.
            int progress = task == null ? 0 : task.getProgress();
            post(() -> listener.onTaskStart(id, progress));
        }

        @Override
        public void onProgress(long id, int progress) {
            post(() -> listener.onTaskProgress(id, progress));
        }

        @Override
        public void onComplete(long id) {
            post(() -> listener.onTaskFinish(id));
        }

        @Override
        public void onWaiting(long id) {
            boolean paused;
            synchronized (DownloadManager.this) {
                // remove returns true only if a pause was asked for, which picks onTaskPause over
                // onTaskWait.
                paused = pausing.remove(id);
                // Posted before a resumed run can post its start, so the listener hears them in order.
                post(() -> {
                    if (paused) {
                        listener.onTaskPause(id);
                    } else {
                        listener.onTaskWait(id);
                    }
                });
                if (resuming.remove(id)) {
                    // Java locks are reentrant, so resumeTask can take the manager lock again
                    // while it is already held here.
                    resumeTask(id);
                }
            }
        }

        @Override
        public void onTaskUpdate(DownloadTask task, boolean finished) {
            synchronized (DownloadManager.this) {
                // A finished task leaves both the map and preferences. An unfinished one is saved
                // again only while it is still in the map, so an entry that cancelTask removed is
                // not written back.
                if (finished) {
                    tasks.remove(task.getTaskId());
                    prefs.edit().remove(String.valueOf(task.getTaskId())).apply();
                } else if (tasks.containsKey(task.getTaskId())) {
                    save(task);
                }
            }
        }
    };
}
