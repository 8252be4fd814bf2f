// Stand-in for the Easemob IM SDK's callback of an asynchronous call (login, logout, file download).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
