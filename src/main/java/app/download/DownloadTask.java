/*
 * Downloads one URL into a temp file beside the save path, resuming from the bytes already
 * written, then copies the result to the save path. run() rebuilds the temp and size file state,
 * sends a ranged GET, appends the body while recording the byte count in a size file, and ends
 * through moveToSavePath or fail. A volatile state field is shared with callers on other threads,
 * who change it through the protected setters. The copy loop polls that field between chunks and
 * hands off to suspend when the task becomes waiting, cancelled or stopped. Start, progress,
 * waiting, error and completion are reported through an optional DownloadListener.
 */
package app.download;

import android.util.Log;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class DownloadTask implements Runnable {

    /**
     * Every callback is made from code that run() reaches, and each call is guarded by a null
     * check, so a task with no listener still runs. onTaskUpdate receives false when a total size
     * is adopted from a response and true after the file reaches the save path.
     */
    public interface DownloadListener {
        public void onError(long id, int reason);

        public void onStart(long id);

        public void onProgress(long id, int progress);

        public void onComplete(long id);

        public void onWaiting(long id);

        public void onTaskUpdate(DownloadTask task, boolean finished);
    }

    private long taskId;
    private String url;
    private String savePath;
    /**
     * Named download-<id>-temp and download-<id>-size in the save path's parent directory. They
     * stay null until prepareFiles gets that far, which is why deleteTempFiles checks them.
     */
    private File tempFile;
    private File sizeFile;
    private long totalSize;
    /**
     * Bytes already in the temp file; it is both the offset of the next write and the start of the
     * Range header.
     */
    private long currentSize;
    /**
     * Volatile because other threads set it while run() reads it between chunks.
     */
    private volatile int state;
    private DownloadListener listener;

    protected static final int STATE_IDLE = 1;
    protected static final int STATE_DOWNLOADING = 2;
    protected static final int STATE_STOP = 3;
    protected static final int STATE_WAITING = 4;
    protected static final int STATE_FAILED = 5;
    protected static final int STATE_COMPLETED = 6;
    protected static final int STATE_CANCELLED = 7;

    /**
     * The constructor leaves the task waiting, and run() suspends instead of downloading while the
     * state is waiting, cancelled or stopped, so a caller must move it to another state, such as
     * idle, before running it. An IOException from prepareFiles is only printed here; run() calls
     * prepareFiles again and reports the failure then.
     */
    protected DownloadTask(String url, String path, long id, long size) {
        super();
        taskId = id;
        totalSize = size;
        this.url = url;
        savePath = path;
        setStateWaiting();

        try {
            prepareFiles();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private void notifyProgress(int progress) {
        if (listener != null) {
            listener.onProgress(taskId, progress);
        }
    }
    
    /**
     * Any file already at savePath is deleted on each call. The temp file is kept only when its
     * length equals the count stored in the size file: 4096 bytes on disk against a stored 4096
     * resumes at 4096, while 4000 against 4096 deletes the temp file and starts at 0. A null path,
     * or a path with no parent, throws before any file is touched.
     */
    private void prepareFiles() throws IOException {
        if (savePath == null) {
            IOException e = new IOException();
            throw e;
        }

        File f = new File(savePath);
        if (f.getParentFile() == null) {
            IOException e = new IOException();
            throw e;
        }

        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }

        if (f.exists()) {
            f.delete();
        }

        tempFile = new File(f.getParentFile(), String.format("download-%1$s-temp", String.valueOf(taskId)));
        sizeFile = new File(f.getParentFile(), String.format("download-%1$s-size", String.valueOf(taskId)));

        if (tempFile.exists()) {
            currentSize = tempFile.length();
            if (currentSize != readStoredSize()) {
                currentSize = 0;
                tempFile.delete();
            }

        } else {
            currentSize = 0;
        }
    }
    
    /**
     * The state is set to failed before the listener is told, so a listener that reads getState
     * sees STATE_FAILED. The code passed depends on where the failure arose: -4 from file
     * preparation or copying, -2 from HTTP status, a missing body or I/O, and -3 from a malformed
     * URL.
     */
    private void fail(int error) {
        setStateFailed();
        if (listener != null) {
            listener.onError(taskId, error);
        }
    }
    
    /**
     * Copies the temp file to savePath rather than renaming it, then removes both the temp and
     * size files so a later prepareFiles finds nothing to resume. onComplete is called before
     * onTaskUpdate(this, true). An I/O error leaves the temp files in place and fails with -4.
     */
    private void moveToSavePath() {
        FileInputStream tempInput = null;
        FileOutputStream output = null;
        try {
            tempInput = new FileInputStream(tempFile);
            output = new FileOutputStream(savePath);
            byte[] buffer = new byte[1024];
            int offset = 0;
            while ((offset = tempInput.read(buffer)) != -1) {
                output.write(buffer, 0, offset);
            }
            tempInput.close();
            output.close();
            tempFile.delete();
            sizeFile.delete();
            setStateCompleted();
            if (listener != null) {
                listener.onComplete(taskId);
            }
            if (listener != null) {
                listener.onTaskUpdate(this, true);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fail(-4);
        } catch (IOException e) {
            e.printStackTrace();
            fail(-4);

        } finally {
            if (tempInput != null) {
                try {
                    tempInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Cancelled tasks lose their partial data here. Waiting or stopped tasks keep the temp and
     * size files and end in the waiting state, so a stopped task is also reported through
     * onWaiting.
     */
    private void suspend() {
        if (isCancelled()) {
            deleteTempFiles();
        } else {
            setStateWaiting();
            if (listener != null) {
                listener.onWaiting(taskId);
            }
        }
    } 
    
    private void notifyStart() {
        setStateDownloading();
        if (listener != null) {
            listener.onStart(taskId);
        }
    }
    
    /**
     * The size file holds one 8-byte long written by writeLong(); a missing or incomplete file
     * counts as 0.
     */
    private long readStoredSize() throws IOException {
        long size = 0;
        if (sizeFile.exists()) {
            RandomAccessFile firstLineReader = new RandomAccessFile(sizeFile, "r");
            try {
                size = firstLineReader.readLong();
            } catch (EOFException e) {
                size = 0;
            } finally {
                firstLineReader.close();
            }
            Log.i("DownloadTask", "size = " + size);
        }
        return size;
    }

    protected void setStateStopped() {
        state = STATE_STOP;
    }

    protected void setStateIdle() {
        state = STATE_IDLE;
    }

    /**
     * Only the save path is taken. The temp and size file fields still point at the old directory
     * until prepareFiles runs again at the start of run().
     */
    protected void copyPathFrom(DownloadTask task) {
        savePath = task.getSavePath();
    }

    public void deleteTempFiles() {
        if (tempFile != null)
            tempFile.delete();
        if (sizeFile != null)
            sizeFile.delete();
    }

    public int getState() {
        return state;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * Integer percentage truncated toward zero: 250 of 1000 bytes gives 25, and 999 of 1000 gives
     * 99. 100 is returned only once currentSize meets or passes totalSize. A total of 0 reports 0.
     */
    public int getProgress() {
        if (totalSize == 0) {
            return 0;
        }
        if (currentSize >= totalSize) {
            return 100;
        }
        double percent = (double) currentSize / totalSize;
        return (int) (percent * 100);
    }

    public long getTaskId() {
        return taskId;
    }

    /**
     * Equality and hashCode depend only on the URL, so two tasks with different ids but the same
     * URL are equal and collide in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (DownloadTask.class != o.getClass())
            return false;
        DownloadTask other = (DownloadTask) o;
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return (url == null) ? 0 : url.hashCode();
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDownloading() {
        return (state == STATE_DOWNLOADING);
    }

    public boolean isFailed() {
        return (state == STATE_FAILED);
    }

    public boolean isCompleted() {
        return (state == STATE_COMPLETED);
    }

    public boolean isWaitingOrCancelled() {
        return (state == STATE_WAITING || state == STATE_CANCELLED);
    }

    public boolean isCancelled() {
        return (state == STATE_CANCELLED);
    }

    public boolean isStopped() {
        return (state == STATE_STOP);
    }

    public boolean isIdle() {
        return (state == STATE_IDLE);
    }

    public void run() {

    	// Checked first so that a task still waiting, or one cancelled or stopped before its
    	// thread started, never touches the network.
    	if(isWaitingOrCancelled() || isStopped()) {
    		suspend();
    		return;
    	}

        try {
            // currentSize is rebuilt from disk on every run, so a resumed task starts from
            // whatever the temp file and size file agree on.
            prepareFiles();
        } catch (IOException e) {
            e.printStackTrace();
            fail(-4);
            return;
        }

        notifyStart();

        InputStream input = null;
        RandomAccessFile tempReader = null;
        RandomAccessFile sizeReader = null;
        try {
            
        	Log.i("DownloadTask", "----mCurrentSize = " + currentSize);
        	Log.i("DownloadTask", "----mTotalSize = " + totalSize);

        	//已经下载完整，删除临时文件，移动到指定目录
            if(currentSize == totalSize && totalSize>0){
            	moveToSavePath();
            	return;
            }
        	
        	
            HttpClient httpClient = new DefaultHttpClient();  
            HttpGet httpGet = new HttpGet(url);  
              
            BasicHttpParams params = new BasicHttpParams(); 
            // Connect and read timeouts of 30000 ms each; a timeout surfaces as an IOException and
            // fails with -2.
            HttpConnectionParams.setConnectionTimeout(params, 30000); 
            HttpConnectionParams.setSoTimeout(params, 30000);
            
            httpGet.setParams(params);
           
            httpGet.addHeader("Connection", "Close");  
            httpGet.addHeader("Content-type", "application/json");  
            httpGet.addHeader("charset","UTF-8");  
            // Asks the server to start at the first missing byte, for example "bytes=500-" after
            // 500 bytes are on disk; with 0 it requests the whole file.
            httpGet.addHeader("RANGE", "bytes=" + currentSize + "-");
            
            HttpResponse response = httpClient.execute(httpGet);
            int resCode = response.getStatusLine().getStatusCode();
            long contentSize = response.getEntity().getContentLength();
            long newTotal = 0;
            boolean isPartial = false;
            
    		Log.i("DownloadTask", "----response = "+resCode+" "+contentSize);
            
            // 206 means the body continues the temp file, so the total is the stored bytes plus
            // the body length (500 + 1500 = 2000). 200 means the whole file is sent again, so the
            // temp file is dropped and the total is the body length. Any other status fails with
            // -2.
            if (resCode == 206 || resCode == 200) {
                if (resCode == 206) {
                    isPartial = true;
                    newTotal = currentSize + contentSize;
                } else {
                    isPartial = false;
                    currentSize = 0;
                    tempFile.delete();
                    newTotal = contentSize;
                }
                
                // A total that differs from the known one is adopted; a partial body continues
                // from the stored bytes, otherwise local progress is discarded. The listener
                // hears about it with finished set to false.
                if (totalSize != newTotal) {
                    totalSize = newTotal;
                    if (!isPartial) {
                        currentSize = 0;
                        tempFile.delete();
                    }
                    if (listener != null) {
                        listener.onTaskUpdate(this, false);
                    }
                }
                
            	Log.i("DownloadTask", "----isPartial = "+isPartial);
            	Log.i("DownloadTask", "----mCurrentSize = " + currentSize);
            	Log.i("DownloadTask", "----contentSize = " + contentSize);
            	Log.i("DownloadTask", "----mTotalSize = " + totalSize);
            	
                if(contentSize == 0){//断点续传，下载完成
                	moveToSavePath();
                	return;
                }
                
            	input = response.getEntity().getContent(); 

            } else {
                fail(-2);
                return;
            }

            byte[] buffer = new byte[1024];
            

            if (input == null) {
                fail(-2);
                return;
            }
            
            // The state may have changed while the request was in flight; checking again here
            // stops the temp and size files from being opened for a task that was paused or
            // cancelled meanwhile.
            if (isWaitingOrCancelled() || isStopped()) {
                suspend();
                return;
            }
            
            tempReader = new RandomAccessFile(tempFile, "rw");
            sizeReader = new RandomAccessFile(sizeFile, "rw");

            int offset = 0;
            int percent = 0;
            int progress = 0;
            
            // Writing resumes at currentSize so earlier bytes are kept. After a 200 response the
            // temp file was deleted and currentSize is 0.
            tempReader.seek(currentSize);
            while ((offset = input.read(buffer)) != -1) {
                
                // The check runs before the chunk just read is written, so that chunk is dropped
                // and the size file still matches the temp file length.
                if (isWaitingOrCancelled() || isStopped()) {
                    suspend();
                    return;
                }
                
                tempReader.write(buffer, 0, offset);
                currentSize += offset;
                
                // The count is overwritten at offset 0 after every write, keeping it equal to the
                // temp file length so that prepareFiles accepts the temp file on the next run.
                sizeReader.seek(0);
                sizeReader.writeLong(currentSize);
                // onProgress fires only when the integer percentage rises, so it is called at most
                // 100 times per run rather than once per chunk.
                percent = getProgress();
                if (percent > progress) {
                	progress = percent;
                	notifyProgress(progress);
                }                

            }
            
            moveToSavePath();
            return;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            fail(-3);
        } catch (IOException e) {
            e.printStackTrace();
            fail(-2);
        } finally {
            // Closes the stream and both files on every exit, including the early returns after
            // suspend and moveToSavePath.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (tempReader != null) {
                try {
                    tempReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (sizeReader != null) {
                try {
                    sizeReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String toString() {
        return "DownloadTask [mTaskId=" + taskId + "\nmUrl=" + url + "\nmSavePath=" + savePath + "\n mTempFile=" + tempFile + "\n mSizeFile="
                + sizeFile + "\n mTotalSize=" + totalSize + "\n mCurrentSize=" + currentSize + "\n state=" + state + "]";
    }
    
    protected void setStateDownloading() {
        state = STATE_DOWNLOADING;
    }

    protected void setStateFailed() {
        state = STATE_FAILED;
    }

    protected void setStateCompleted() {
        state = STATE_COMPLETED;
    }

    protected void setListener(DownloadListener downladListener) {
        listener = downladListener;
    }

    protected void setStateWaiting() {
        state = STATE_WAITING;
    }

    /**
     * Temp files are deleted at once only when the task is waiting or already cancelled. Otherwise
     * they stay, and a task inside the copy loop deletes them through suspend at its next chunk.
     */
    protected void setStateCancelled() {
        if (isWaitingOrCancelled()) {
            deleteTempFiles();
        }
        state = STATE_CANCELLED;
    }
}
