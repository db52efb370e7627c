/*
 * Uploads one local file to an OSS bucket as a single object and reports progress and the outcome
 * to optional listeners. An instance comes either from the three-argument constructor or from
 * Builder. The three-argument constructor keeps the class defaults for bucket, keys and endpoint
 * and prefixes the key, while Builder sets every field. The caller then picks one upload method:
 * uploadWithStsToken builds a client from temporary STS credentials, and uploadWithAccessKey
 * builds one from the stored key pair. Both hand that client to upload, which starts an
 * asynchronous put and stores its task for cancel. Listeners are read when each callback fires,
 * not when the upload starts.
 */
package app.manager;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssUploader {

    /**
     * Null until the first upload. Each upload call replaces it, so cancel only reaches the latest
     * upload.
     */
    private OSSAsyncTask uploadTask;
    private final Context appContext;
    /**
     * Full object key inside the bucket. It already carries the prefix when the three-argument
     * constructor built the instance.
     */
    public final String objectKey;
    private final String filePath;
    /**
     * These four defaults survive only on the three-argument constructor path; the private
     * constructor assigns all four.
     */
    private String bucketName = "htpp-cn";
    private String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private String endpoint = "https://oss-cn-shanghai.aliyuncs.com";//根据自己的区域填写
    /**
     * Both listeners are optional; while one is null, its events are dropped.
     */
    private ProgressListener progressListener;
    private ResultListener resultListener; /// 接口回调

    /**
     * Collects settings for the private constructor. Every field left unset reaches the instance
     * as null, overwriting the class defaults, and the object key is used exactly as given,
     * without a prefix.
     */
    public static class Builder {
        private final Context appContext;
        private String bucketName;
        private String objectKey;
        private String accessKeyId;
        private String accessKeySecret;
        private String filePath;
        private String endpoint;

        public Builder(Context appContext) {
            this.appContext = appContext;
        }

        public Builder setBucketName(String bucketName) {
            this.bucketName = bucketName;
            return this;
        }

        public Builder setObjectKey(String objectKey) {
            this.objectKey = objectKey;
            return this;
        }

        public Builder setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        /**
         * Argument order must follow the private constructor: bucket, key id, key secret,
         * endpoint, object key, file path. All of these are Strings, so a swap would still
         * compile.
         */
        public OssUploader build() {
            return new OssUploader(appContext, bucketName,  // 确保传递 bucketName
                                    accessKeyId, accessKeySecret,
                                    endpoint, objectKey, filePath);
        }
    }
    
    /**
     * Only the key is adjusted here. An objectKey of "a.mp3" is stored as "resourcemedia/a.mp3".
     */
    public OssUploader(Context appContext, String objectKey, String path){
        this.appContext = appContext;
        this.objectKey = "resourcemedia/"+objectKey;
        this.filePath = path;
    }

    private OssUploader(Context appContext, String bucketName, String accessKeyId,
                        String accessKeySecret, String endpoint, String objectKey, String filePath) {
        this.appContext = appContext;
        this.bucketName = bucketName;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.endpoint = endpoint;
        this.objectKey = objectKey;
        this.filePath = filePath;
    }

    /**
     * 进度回调接口
     */
    public interface ProgressListener {
        /**
         * 上传进度更新
         *
         * @param request            请求
         * @param currentSize        当前大小
         * @param totalSize          总大小
         */
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);
    }

    /**
     * 结果回调接口
     */
    public interface ResultListener {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    private void notifyProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if (progressListener != null) {
            progressListener.onProgress(request, currentSize, totalSize);
        }
    }

    public void setResultListener(ResultListener listener){
        this.resultListener = listener;
    }

    /**
     * If any credential is null, the method returns without uploading and without calling the
     * result listener, so the caller gets no callback at all. A new client is built on every call.
     */
    public void uploadWithStsToken(String stsAccessKeyId, String stsAccessKeySecret, String securityToken) {
        if (stsAccessKeyId == null || stsAccessKeySecret == null || securityToken == null) {
            return;
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
            stsAccessKeyId, stsAccessKeySecret, securityToken);
        OSS stsOss = new OSSClient(appContext.getApplicationContext(), endpoint, credentialProvider);
        upload(stsOss);
    }

    /**
     * Unlike the STS path, there is no null check here; the stored key id and secret go to the
     * provider as they are.
     */
    public void uploadWithAccessKey(){
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        OSS oss = new OSSClient(appContext.getApplicationContext(), endpoint, credentialProvider);
        upload(oss);
    }

    /**
     * Does nothing before the first upload, or once the latest task is already canceled or
     * completed.
     */
    public void cancel() {
        if (uploadTask != null && !uploadTask.isCanceled() && !uploadTask.isCompleted()) {
            uploadTask.cancel();
        }
    }

    /**
     * Bucket, key and path are read at call time. The lambda forwards every progress event from
     * the SDK through notifyProgress.
     */
    private void upload(OSS oss) {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            notifyProgress(request, currentSize, totalSize);
        });

        // The returned task is kept for cancel. Both callbacks only forward to resultListener, if
        // one is set.
        uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if(resultListener != null)
                    resultListener.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if(resultListener != null)
                    resultListener.onFailure(request, clientException, serviceException);
            }
        });
    }
}
