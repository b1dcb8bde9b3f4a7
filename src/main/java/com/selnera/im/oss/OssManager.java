/*
 * Uploads a local file to OSS for the chat SDK. A call first checks the file. It then asks
 * OssUtils for STS credentials with the chat user's token, builds an OSSClient on the endpoint
 * given to init, and starts a resumable upload whose part records sit in the cache directory.
 * Progress goes to Flutter under objectId, and the outcome reaches the ICallback as the object's
 * URL or an error code. getInstance returns null until init has run.
 */
package com.selnera.im.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.obdedex.sdk.im_sdk_plugin.FlutterChannelHelper;
import com.obdedex.sy.net.OssTokenResult;
import com.obdedex.sy.utils.OssUtils;
import com.selnera.im.sdk.ChatManager;
import com.selnera.im.sdk.callback.ICallback;

import java.io.File;

/**
 * The chat SDK's uploads to OSS at one endpoint, with the STS credentials and bucket of the app
 * server's /oss/token reply for the logged-in user.
 */
public class OssManager {

    /**
     * Code for a file that can't be read, and for upload failures that carry no service exception.
     */
    private static final int ERR_FILE = -1;

    /**
     * Volatile, so a thread calling getInstance sees the instance that init wrote.
     */
    private static volatile OssManager instance;

    private final String endpoint;

    private OssManager(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Each call replaces the instance, and holders of the earlier one keep its endpoint.
     */
    public static void init(String endpoint) {
        instance = new OssManager(endpoint);
    }

    public static OssManager getInstance() {
        return instance;
    }

    /**
     * Uploads file as fileName in parts that a later call can resume, sends its progress as
     * uploadProgress events for objectId, and answers with the object's URL.
     */
    public void resumableUpload(final String file, final String fileName, final String objectId, final ICallback callback) {
        // Fails before any token request; a null path stops here because of the short-circuit,
        // before new File could see it.
        if (file == null || !new File(file).canRead()) {
            callback.onFail(ERR_FILE, "file can't be read: " + file);
            return;
        }
        OssUtils.getOssResult(ChatManager.getInstance().getToken(), new OssUtils.OssTokenCallback() {
            @Override
            public void onSuccess(final OssTokenResult token) {
                Context context = ChatManager.getInstance().getContext();
                // A new client per upload, signed with this token's credentials.
                final OSS oss = new OSSClient(context, endpoint, new OSSStsTokenCredentialProvider(
                        token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken()));
                // The upload's part records are kept here; mkdirs also returns false when the
                // directory already exists.
                File recordDirectory = new File(context.getCacheDir(), "oss_record");
                recordDirectory.mkdirs();
                ResumableUploadRequest request = new ResumableUploadRequest(token.getBucketName(), fileName, file,
                        recordDirectory.getAbsolutePath());
                request.setProgressCallback((uploadRequest, currentSize, totalSize) ->
                        FlutterChannelHelper.getInstance().sendUploadProgress(objectId, currentSize, totalSize));
                oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                    @Override
                    public void onSuccess(ResumableUploadRequest uploadRequest, ResumableUploadResult result) {
                        callback.onSuccess(oss.presignPublicObjectURL(token.getBucketName(), fileName));
                    }

                    @Override
                    public void onFailure(ResumableUploadRequest uploadRequest, ClientException clientException, ServiceException serviceException) {
                        // An OSS service error passes on its HTTP status; otherwise the code is
                        // ERR_FILE with the client exception's message, or a fixed text when there
                        // is neither.
                        if (serviceException != null) {
                            callback.onFail(serviceException.getStatusCode(), serviceException.getRawMessage());
                        } else {
                            callback.onFail(ERR_FILE, clientException == null ? "upload failed" : clientException.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                callback.onFail(errorCode, msg);
            }
        });
    }
}
