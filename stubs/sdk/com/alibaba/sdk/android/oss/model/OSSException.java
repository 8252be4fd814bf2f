// Stand-in for the Aliyun OSS SDK's request failure.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public OSSException(String message) {
        super(message);
    }
}
