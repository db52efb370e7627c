/*
 * Measures and clears the app's internal cache directory, and also the external one when external
 * storage is mounted. getTotalCacheSize walks both trees recursively to sum file lengths and turns
 * the byte count into a short label through getFormatSize. clearAllCache walks the same
 * directories with deleteDir. The class holds no state and is reached through INSTANCE.
 */
package app.manager;


import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public final class CacheDataManager {
    @org.jetbrains.annotations.NotNull()
    public static final app.manager.CacheDataManager INSTANCE = new CacheDataManager();
    
    private CacheDataManager() {
        super();
    }
    
    /**
     * Adds the length of every regular file below file and descends into subdirectories; when
     * listFiles returns null the result is 0, and an exception keeps the sum gathered so far.
     */
    private final long getFolderSize(java.io.File file) {
        long size = 0L;
        try {
            File[] files = file.listFiles();
            if (files == null) {
                return 0L;
            }
            for (File child : files) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    
    // Deletes files recursively; directories themselves are left in place.
    private final boolean deleteDir(java.io.File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.isDirectory()) {
            return dir.delete();
        }
        // list() returns null on an I/O error or if the path is gone, and then nothing below it is
        // deleted.
        String[] children = dir.list();
        if (children == null) {
            return false;
        }
        for (String child : children) {
            deleteDir(new File(dir, child));
        }
        return false;
    }
    
    /**
     * 清除所有缓存
     */
    public final void clearAllCache(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        deleteDir(context.getCacheDir());
        // The external cache is touched only when storage is mounted; getExternalCacheDir may
        // still return null, and deleteDir returns early for that.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }
    
    /**
     * 获取格式化大小
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getFormatSize(double size) {
        // Units step by 1024, so any value under 1024 bytes reports "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1.0) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        String value;
        String unit;
        if (megaByte < 1.0) {
            // Rounds half-up to two decimals; for example 1536 bytes is 1.5 kilobytes and returns
            // "1.50K".
            value = new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            unit = "K";
        } else {
            double gigaByte = megaByte / 1024;
            if (gigaByte < 1.0) {
                // Example: 3,145,728 bytes is 3072 K, which is 3 M, so the result is "3.00M".
                value = new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                unit = "M";
            } else {
                double teraBytes = gigaByte / 1024;
                if (teraBytes < 1.0) {
                    value = new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    unit = "GB";
                } else {
                    // Anything from 1024 GB upward stays in TB, because no larger unit follows.
                    value = new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    unit = "TB";
                }
            }
        }
        return value + unit;
    }
    
    /**
     * 获取全部缓存
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getTotalCacheSize(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        File cacheDir = context.getCacheDir();
        long size = getFolderSize(cacheDir);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                size += getFolderSize(externalCacheDir);
            }
        }
        // The long sum widens to double for formatting.
        return getFormatSize(size);
    }
}
