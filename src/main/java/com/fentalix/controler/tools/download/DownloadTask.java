package com.fentalix.controler.tools.download;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 简单下载任务
 */
final class DownloadTask extends DownloadThread {
	/**
	 * 重试的次数
	 */
    private int retryCount = 0;

    /**
     * 初始化下载线程
     */
    public DownloadTask(DownloadItem item, DownloadListener dl, TaskObserver tm) {
		super(item, dl, tm);
	}

    /**
     * Each attempt reuses this loop. Every pass, including a retry, runs the finally block, so the
     * listener gets onDownloadOver once per attempt.
     */
    @Override
    public final void run() {

        int stateCode = 0;
        File out = null;
        while (true) {
            InputStream is = null;
            // Each attempt starts as a success, so one after a retry is not reported as 11.
            stateCode = 0;
            try {

            	// A blank or null savePath leaves out null, so no file is created or deleted.
            	if (item.savePath != null && !"".equals(item.savePath.trim())) {
            		// File creation is serialized across all tasks through the DownloadFiles class
            		// lock.
            		synchronized (DownloadFiles.class) {
    					out = DownloadFiles.createFile(item.savePath);
    				}
            	}

                HttpURLConnection conn = openConnection();
                // The early returns notify the observer here and skip resetting running below. The
                // finally block still reports their state (12 or 13) and deletes the file.
                if (conn == null) {
                    stateCode = 13;
                    observer.taskFinished(this);
                    return;
                }

                int code = conn.getResponseCode();
                // 4xx (404, Page not found) gives 13 and 5xx gives 12; neither will retry!
                if (code >= 400 && code < 500) {
                    stateCode = 13;
                    observer.taskFinished(this);
                    return;
                } else if (code < 400) {
                    InputStream input = conn.getInputStream();

                    // 下载开始
                    listener.onDownloadStart(item);

                    is = saveStream(input, out, true, false);
                } else {
                    stateCode = 12;
                    observer.taskFinished(this);
                    return;
                }

            } catch (InterruptedException ie) {
                stateCode = 13;
                ie.printStackTrace();
                break;
            } catch (Exception e) {
                // A retry is allowed while retryCount, counted from this failure, stays below
                // item.retryTimes. For example, retryTimes 3 gives at most three attempts.
                if (++retryCount < item.retryTimes) {
                    stateCode = 11;

                    // The finally block has already reported state 11 and deleted the partial file
                    // before this pause.
                    SystemClock.sleep(500);
                    continue;
                }
                stateCode = 13;
                e.printStackTrace();
                break;
            }
            finally {
                // 下载结束
                listener.onDownloadOver(stateCode, item, is);
              //下载失败
                if (stateCode != 0 && out != null)
                    out.delete();

                if(stateCode != 0){
        			Log.d("simpleDownload","下载失败");
        		}
            }
            break;
        }

        running = false;
        observer.taskFinished(this);
    }

}
