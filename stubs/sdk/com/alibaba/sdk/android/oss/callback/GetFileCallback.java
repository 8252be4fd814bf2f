// Stand-in for the Aliyun OSS SDK's download-to-file callback.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface GetFileCallback {
    void onSuccess(String objectKey, String filePath);

    void onProgress(String objectKey, int current, int total);

    void onFailure(String objectKey, OSSException exception);
}
