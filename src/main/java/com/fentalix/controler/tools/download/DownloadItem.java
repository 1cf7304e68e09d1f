/*
 * Mutable public fields that callers fill in before enqueueing the item with DownloadManager.
 */
package com.fentalix.controler.tools.download;

/**
 * One download request.
 */
public class DownloadItem {
	/** identifies the request; must not be null */
	public Object tag;
	public String name;
	public String url;
	/** the file the body is saved to; null or blank hands the body to the listener instead */
	public String savePath;
	public boolean silent;
	public boolean resumable;
	public boolean simple;
	/** 0 starts at once, above the limit of active tasks */
	public int priority = 1;
	/**
	 * Counts all attempts, not extra retries: NormalDownloadTask gives up after the third failure.
	 */
	public int retryTimes = 3;
}
