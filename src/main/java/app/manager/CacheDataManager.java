package app.manager;

import kotlin.Metadata;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

@Metadata(d1 = {"\0:\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0006\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006J\u0012\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0002J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\nH\u0002J\u000e\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011J\u000e\u0010\u0012\u001a\u00020\u000f2\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0013"}, d2 = {"Lcom/draveria/android/manager/CacheDataManager;", "", "()V", "clearAllCache", "", "context", "Landroid/content/Context;", "deleteDir", "", "dir", "Ljava/io/File;", "getFolderSize", "", "file", "getFormatSize", "", "size", "", "getTotalCacheSize", "app_CNProRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class CacheDataManager {
    @org.jetbrains.annotations.NotNull()
    public static final app.manager.CacheDataManager INSTANCE = new CacheDataManager();
    
    private CacheDataManager() {
        super();
    }
    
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
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }
    
    /**
     * 获取格式化大小
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1.0) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        String value;
        String unit;
        if (megaByte < 1.0) {
            value = new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            unit = "K";
        } else {
            double gigaByte = megaByte / 1024;
            if (gigaByte < 1.0) {
                value = new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                unit = "M";
            } else {
                double teraBytes = gigaByte / 1024;
                if (teraBytes < 1.0) {
                    value = new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    unit = "GB";
                } else {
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
        return getFormatSize(size);
    }
}
