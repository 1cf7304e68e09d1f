/*
 * Keeps one shared list of download tasks and limits how many run at once. enqueue builds a task
 * type from the item's flags and skips it when a task with the same tag and name is already
 * listed. Otherwise it starts the task at once while few are active, or leaves it waiting in the
 * list. Each finishing task calls taskFinished, which removes it and starts one waiting task.
 * execute instead runs a task on the caller's thread without listing it.
 */
package com.fentalix.controler.tools.download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 下载任务管理器
 */
public final class DownloadManager implements TaskObserver {

    /**
     * Holds running and waiting tasks alike; the synchronized wrapper guards single calls such as
     * add, get and remove.
     */
    private List tasks;
    private volatile int activeCount = 0;
    private Object lock = new Object();

    private static DownloadManager dm = null;

    private DownloadManager() {
        tasks = Collections.synchronizedList(new ArrayList());
    }

    public static DownloadManager getInstance() {
        if(dm == null) {
            dm = new DownloadManager();
        }

        return dm;
    }

    @Override
    public final void taskFinished(DownloadThread task) {
        synchronized (lock) {
            tasks.remove(task);
            activeCount -- ;

            // After a task ends, at most one waiting task starts: the first listed that is neither
            // alive nor finished. Example: at 7 active, one ending leaves 6, which is above 5, so
            // nothing starts; at 6 active, one ending leaves 5 and the next waiting task starts.
            if(activeCount > 5)
                return;

            for (int i = 0; i < tasks.size(); i++) {
                DownloadThread t = (DownloadThread) tasks.get(i);

                if(!t.isAlive() && !t.isFinished()) {
                    try {
                        t.start();
                        activeCount ++;
                        return;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Calls run() rather than start(), so this method blocks until the download ends, and the task
     * is never added to tasks.
     */
    public final void execute(DownloadItem item, DownloadListener dl) {
        if (item == null || dl == null) {
            return;
        }

        DownloadThread t = null;
        TaskObserver tm = new ObserverProxy(this);

        if (item.resumable) {
			t = new ResumableDownloadTask(item, dl, tm);
		} else if (item.simple) {
            t = new DownloadTask(item, dl, tm);
        } else {
            t = new NormalDownloadTask(item, dl, tm);
        }

        t.run();
    }

    public final void cancelByTag(Object tag) {
        if(tag == null) {
            return;
        }
        // Only the first task whose item tag equals the given tag is interrupted; later tasks with
        // the same tag keep going.
        Iterator i = tasks.iterator();
        DownloadThread t = null;
        while (i.hasNext()) {
            t = (DownloadThread) i.next();
            if(tag.equals(t.getItem().tag))
            {
                t.interrupt();
                return;
            }
        }
    }

    public final void cancelAll() {
        // Interrupted tasks remove themselves from tasks, so the walk goes over a copy.
        Iterator i = new ArrayList(tasks).iterator();
        while (i.hasNext()) {
            DownloadThread t = (DownloadThread) i.next();
            t.interrupt();
        }
    }

    public final void enqueue(DownloadItem item, DownloadListener dl) {
        // Scans for a listed task with an equal tag and matching name. Reaching the end sets i to
        // -1, meaning no duplicate was found, and only then is a task created.
        int i = 0;
        while (true) {
            if (i >= tasks.size()) {
                i = -1;
                break;
            }
            DownloadItem old = ((DownloadThread) tasks.get(i)).getItem();
            if (item.tag.equals(old.tag)) {
                if((old.name != null && item.name.equals(old.name))
                    ||(item.name != null && old.name != null && item.name.equals(old.name))
                    || (item.name == null && item.name == null)){

                    break;
                }
            }
            i++;
        }

        if (-1 == i) {

            DownloadThread t = null;

            // resumable takes precedence over simple; an item with neither flag gets a
            // NormalDownloadTask.
            if (item.resumable) {
    			t = new ResumableDownloadTask(item, dl, this);
    		} else if (item.simple) {
                t = new DownloadTask(item, dl, this);
            } else {
                t = new NormalDownloadTask(item, dl, this);
            }

            tasks.add(t);

            // Priority 0 starts regardless of load. Other items start only while 5 or fewer are
            // active, so at 6 active a priority-1 item stays listed until taskFinished starts it.
            if(activeCount <= 5 || item.priority == 0) {
                try {
                    t.start();
                    // Counted under the lock of taskFinished, whose decrements run on the tasks' threads.
                    synchronized (lock) { activeCount ++; }
                }catch (Exception e){
                	try{
                		e.printStackTrace();
                	}catch (Exception ee){
                        ee.printStackTrace();
                        tasks.remove(t);
                        t.release();
                    }
                }
            }
        }
    }
}
