/*
 * Downloads resource zips and extracts them into the app's files directory, keeping the download
 * flag and update state as static fields. Its single instance is reached through static bridges
 * that ResourceCheckCallback and ResourceDownloadListener call. downloadRes starts startDownload,
 * which reuses a cached zip if it is large enough and otherwise hands a GET download to
 * ResourceDownloadListener, which later calls unzipResFile.
 */
package app.audio;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.HttpMethod;

import android.os.Environment;
import android.util.Log;

import com.draveria.android.app.AppApplication;
import com.draveria.android.ui.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ResourceUpdater {

    public void release() {

    }

    public static final ResourceUpdater instance = new ResourceUpdater();

    private ResourceUpdater() {
        
    }

    private static int localVersion;
    private static boolean downloading;
    /**
     * Starts at -1 and is set to 1 once a check or an update finishes.
     */
    private static String updateState = "-1";

    public static void setDownloading(boolean isDownloading) {
        downloading = isDownloading;
    }

    public static void downloadRes(ResourceUpdater updater, MainActivity activity, int version, String updateUrl) {
        updater.startDownload(activity, version, updateUrl);
    }

    public static int getLocalVersion() {
        return localVersion;
    }

    public static void setUpdateState(String state) {
        updateState = state;
    }

    public static boolean unzipResFile(ResourceUpdater updater, String zipPath) {
        return updater.unzipFile(zipPath);
    }

    /* ***************************资源更新与下载************************** */
    private void startDownload(MainActivity activity, int version, String updateUrl) {
        // While a download is running, between the listener's onStart and onEnd, this call does
        // nothing.
        if (downloading) {
            Log.i("dqq1", "下載中");
            return;
        }
        //创建存放下载的zip包的文件
        File resFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "res_v_" + version);
        //资源存在 解压
        if (resFile.exists() && resFile.length() > 100 * 1024) {
            //直接解压
            Log.i("dqq1", "本地存在文件，直接解壓");
            // Reached only when res_v_<version> exists and is over 102400 bytes, which is taken as
            // a complete earlier download. A failed extraction deletes it and falls through to a
            // fresh download.
            if (unzipFile(resFile.getAbsolutePath())) {
                AppPreferences.Companion.getInstance().saveInt("local_res_version", version);
                updateState = "1";//更新完成
                return;
            } else {
                Log.i("dqq1", "解壓失敗刪除文件");
                resFile.delete();
            }
        }
        //下载
        EasyHttp.download(activity).method(HttpMethod.GET)
                .file(resFile)
                .url(updateUrl)
                .listener(new ResourceDownloadListener(resFile, version)).start();
    }

    /**
     * Returns false on any exception, including a missing zip. In that case the zip stays in place
     * and files already written are kept, while on success the zip is deleted.
     */
    private boolean unzipFile(String zipPath) {
        boolean success = true;
        String outputDirectory;
        try {
            //覆盖解压，新版本可以覆盖老版本
            File resDirectory = new File(AppApplication.Companion.getApp().getFilesDir(), "local_res");
            outputDirectory = resDirectory.getAbsolutePath();
            if (!resDirectory.exists()) {
                resDirectory.mkdirs();
            }
            FileInputStream inputStream = new FileInputStream(zipPath);
            try (ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {

                ZipEntry zipEntry = zipInputStream.getNextEntry();


                // One 2 MB buffer is reused for every entry.
                byte[] buffer = new byte[2 * 1024 * 1024];

                while (zipEntry != null) {
                    if (!zipEntry.isDirectory()) {
                        String name = zipEntry.getName();
                        // Strips everything up to the first slash, so res/img/a.png becomes
                        // img/a.png. A name with no slash stays whole because indexOf gives -1.
                        name = name.substring(name.indexOf("/") + 1);

                        String unzipAbsPath = outputDirectory + File.separator + name;
                        File file = new File(unzipAbsPath);
                        // The canonical path must stay inside local_res, and any entry resolving
                        // outside it aborts the whole extraction as a failure.
                        if (!file.getCanonicalPath().startsWith(resDirectory.getCanonicalPath() + File.separator)) {
                            throw new IOException("Entry outside local_res: " + zipEntry.getName());
                        }
                        file.getParentFile().mkdirs();
                        // Deleting first lets a newer version overwrite a file left by an older
                        // one.
                        file.delete();
                        file.createNewFile();
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            int count;
                            while ((count = zipInputStream.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, count);
                            }
                        }
                    }
                    zipEntry = zipInputStream.getNextEntry();
                }
            }
            new File(zipPath).delete();
            Log.e("dqq1", "解压成功");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("dqq1", "解压失敗：" + e.getMessage());
            success = false;
        }
        return success;
    }
}
