/*
 * Reports storage sizes in bytes as block size times block count, read through StatFs for the
 * external storage directory and the data directory. Both external methods return 0 unless the
 * storage state is exactly MEDIA_MOUNTED.
 */
package com.fentalix.screensaver.view.content.system;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtils 
{
    /**
     * 获取外部存储的可用容量
     * 
     * @return 单位字节
     */
    public static long getExternalAvailableBytes()
    {
        boolean bSdcardExist = false;
        String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED_READ_ONLY and any unmounted or removed state count as absent, so these
        // cases return 0 rather than a size.
        if (Environment.MEDIA_MOUNTED.equals(state))
        {    
            bSdcardExist = true;
        }
        long lAvailable = 0;
        if (bSdcardExist)
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            // StatFs available blocks are those free for applications to use, which can be fewer
            // than all free blocks.
            long availableBlocks = stat.getAvailableBlocks();
            // Both factors are long, so large sizes do not overflow int: 4096-byte blocks times
            // 1,000,000 blocks gives 4,096,000,000.
            lAvailable = blockSize * availableBlocks;
        }
        return lAvailable;
        
    }

    /**
     * 获取外部存储的总容量
     * 
     * @return 单位字节
     */
    public static long getExternalTotalBytes()
    {
        boolean bSdcardExist = false;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            bSdcardExist = true;
        }
        long lTotal = 0;
        if (bSdcardExist)
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // The total counts every block of the file system, including used and reserved blocks.
            lTotal = blockSize * totalBlocks;
        }

        return lTotal;
    }
    
    /**
     * 返回data分区的可用容量
     * 
     * @return 单位字节
     */
    public static long getDataAvailableBytes()
    {
        // The data directory is read without any storage-state check, unlike the external methods.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }
}
