/*
 * Receives callbacks for a resource zip download. It toggles ResourceUpdater's downloading flag
 * around the transfer so that startDownload refuses a second one, and on completion it unzips the
 * file and records its version.
 */
package app.audio;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.hjq.http.listener.OnDownloadListener;

import android.util.Log;

import java.io.File;

    public final class ResourceDownloadListener implements OnDownloadListener {
        public ResourceDownloadListener(File downloadFile, int version) {
            this.downloadFile = downloadFile;
            this.version = version;
        }

        public final File downloadFile;
        public final int version;

        @Override
        public void onComplete(@NotNull File file) {
            // On success the version is saved as local_res_version so the next check asks about
            // it, and unzipping has already deleted the zip. On failure the file is removed so the
            // next attempt downloads afresh.
            if (ResourceUpdater.unzipResFile(ResourceUpdater.instance, downloadFile.getAbsolutePath())) {
                AppPreferences.Companion.getInstance().saveInt("local_res_version", version);
                ResourceUpdater.setUpdateState("1");//更新完成
            } else {
                Log.i("dqq1", "解壓失敗刪除文件");
                file.delete();
            }
        }

        @Override
        public void onProgress(@NotNull File file, int i) {
            // Nothing
        }

        @Override
        public void onStart(@Nullable File file) {
            ResourceUpdater.setDownloading(true);
        }

        @Override
        public void onError(@NotNull File file, @NotNull Exception e) {
            // Removes a partial download so that a later attempt does not take it for a complete
            // zip over 100 KB.
            file.delete();
        }

        @Override
        public void onEnd(@NotNull File file) {
            ResourceUpdater.setDownloading(false);
        }
    }
