/*
 * Uploads a file, either through the base AsyncFileUpload or to Alibaba OSS through OSSHelper.
 * Results go to the ResultCallback as onSuccess with the object key and path, onProgress as a
 * fraction, or onServerError with a short message. Only the second constructor sets helper and
 * filePath, so uploadOss needs an instance built that way.
 */
package com.base.library.net;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alioss.OSSHelper;

import io.CFile;

import net.AsyncFileUpload;

public class Um_AsyncFileUpload extends AsyncFileUpload {

    private OSSHelper helper;
    private String filePath;
    private ResultCallback resultCallback;

    public Um_AsyncFileUpload(String urlAction, String encKey, ResultCallback resultCallback) {
        super(urlAction, encKey, resultCallback);

        this.resultCallback = resultCallback;
    }

    /**
     * This constructor uses the parent's no-argument constructor, so the fields set by the
     * parent's other constructor stay unset.
     */
    public Um_AsyncFileUpload(OSSHelper helper, String filePath, ResultCallback resultCallback) {
        this.helper = helper;
        this.filePath = filePath;
        this.resultCallback = resultCallback;
    }

    /** ali 上传文件*/
    public void uploadOss(){
        try {
            // If OSS is not initialised, or the file does not exist, an error is reported.
            if(OSSHelper.isInited()){
                //upload
                CFile cFile = new CFile(filePath);
                if(cFile.exists()){
                    // The callback is null-checked in each branch, so a null callback lets the
                    // upload run silently.
                    helper.upload(cFile, new SaveCallback() {
                        @Override
                        public void onSuccess(String objectKey) {
                            //ok
                            if(resultCallback != null){
                                resultCallback.onSuccess(objectKey, filePath);
                            }
                        }

                        @Override
                        public void onProgress(String objectKey, int byteCount, int totalSize) {
                            if(resultCallback != null){
                                // Progress is a fraction, e.g. 512 of 2048 bytes gives 0.25. A
                                // totalSize of 0 gives Infinity, or NaN when byteCount is also 0.
                                resultCallback.onProgress(byteCount * 1f / totalSize * 1f);
                            }
                        }

                        @Override
                        public void onFailure(String objectKey, OSSException ossException) {
                            if(resultCallback != null){
                                // The object key is passed as the error text, and the OSSException
                                // is not forwarded.
                                resultCallback.onServerError(objectKey);
                            }
                        }
                    });
                }else if(resultCallback != null){
                    resultCallback.onServerError("file not exists");
                }
            }else if(resultCallback != null){
                resultCallback.onServerError("not inited");
            }
        }catch (Exception e){
            e.printStackTrace();

            if(resultCallback != null){
                // Any exception thrown while starting the upload is reduced to the fixed text
                // "exception" after its stack trace is printed.
                resultCallback.onServerError("exception");
            }
        }
    }

}
