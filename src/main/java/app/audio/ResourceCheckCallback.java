/*
 * Handles the server's reply to a resource update check. It looks up the entry keyed by the local
 * resource version and either starts a download through ResourceUpdater or marks the update
 * finished.
 */
package app.audio;

import org.jetbrains.annotations.Nullable;

import com.hjq.http.listener.HttpCallback;

import android.text.TextUtils;
import android.util.Log;

import com.draveria.android.ui.activity.MainActivity;

import org.json.JSONObject;

/**
 * 询问服务器请求更新
 */
    public final class ResourceCheckCallback extends HttpCallback<JSONObject> {

        public ResourceCheckCallback(MainActivity activity) {
            super(null);
            this.activity = activity;
        }

        public final MainActivity activity;

        @Override
        public void onFail(final @Nullable Exception e) {
            super.onFail(e);
            Log.i("dqq1", "獲取更新失敗" + (e == null ? null : e.getMessage()));
        }

        @Override
        public void onSucceed(@Nullable JSONObject data) {
            if (data != null) {
                // The saved local_res_version wins, and ResourceUpdater.getLocalVersion() is only
                // the fallback when nothing is saved.
                int localVersion = AppPreferences.Companion.getInstance().getInt("local_res_version", ResourceUpdater.getLocalVersion());
                // Entries are keyed by version as a string, so local version 3 reads data["3"]. A
                // reply like {"3":{"currentVersion":"5","url":"..."}} then downloads version 5.
                JSONObject updateData = data.optJSONObject(String.valueOf(localVersion));
                String message;
                if (updateData != null) {
                    int currentVersion = 0;
                    try {
                        // A missing or non-numeric currentVersion leaves 0, so no download follows
                        // for any local version of 0 or more.
                        currentVersion = Integer.parseInt(updateData.optString("currentVersion"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String updateUrl = updateData.optString("url");
                    if (currentVersion > localVersion && !TextUtils.isEmpty(updateUrl)) {//需要更新
                        ResourceUpdater.downloadRes(ResourceUpdater.instance, activity, currentVersion, updateUrl);
                        return;
                    }
                    message = "currentVersion url 不符合更新條件";
                } else {
                    message = "没有当前版本配置 可能是最新版本 不更新";
                }
                // Every path with data that does not download ends here by setting state 1, while
                // a null reply changes nothing.
                Log.i("dqq1", message);
                //更新完成
                ResourceUpdater.setUpdateState("1");
            }
        }
    }
