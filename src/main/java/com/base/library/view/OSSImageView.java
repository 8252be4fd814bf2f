/*
 * An image view that shows pictures cached at local file paths. It fetches them from an Alibaba
 * Cloud OSS bucket when the file is missing or older than the configured update interval.
 * loadFromOss decides whether to load the local file, start a download, or retry later because the
 * same path is already being fetched, and reports the outcome as a Result. A finished download is
 * scaled, written back to the file and handed to a main-thread handler, which shows it only if the
 * view still points at that path and then clears the path from the inherited queues. The bucket
 * comes from setBucket or from the oss_buckType layout attribute.
 */
package com.base.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alioss.OSSHelper;
import com.base.library.R;
import com.base.library.entities.OssEntity;

import io.CFile;

import java.util.Date;

import obj.CImageAttrs;
import obj.CustomAttrs;

import utils.ImageUtil;

import view.CImageView;

public class OSSImageView extends CImageView {

    private String bucket = "";

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public OSSImageView(Context context) {
        this(context, null);
    }

    public OSSImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute values 1 to 6 pick one of the configured buckets; any other value, or missing OSS
     * settings, leaves bucket empty.
     */
    public OSSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (OssEntity.getEntity() != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OSSImageView);
            int type = ta.getInteger(R.styleable.OSSImageView_oss_buckType, -1);
            switch (type) {
                case 1:
                    this.bucket = OssEntity.getEntity().getBucketImg();
                    break;
                case 2:
                    this.bucket = OssEntity.getEntity().getBucketIDCard();
                    break;
                case 3:
                    this.bucket = OssEntity.getEntity().getBucketSound();
                    break;
                case 4:
                    this.bucket = OssEntity.getEntity().getBucketHead();
                    break;
                case 5:
                    this.bucket = OssEntity.getEntity().getBucketBank();
                    break;
                case 6:
                    this.bucket = OssEntity.getEntity().getBucketBootpage();
                    break;
                default:
                    break;
            }
            ta.recycle();
        }
    }

    public Result loadFromOss(String path, final String bucket) {
        Result result;
        try {
            // A path that is already downloading is retried after 1000 ms through a new handler
            // instead of starting a second download; this repeats until the path leaves queues.
            if (queues.contains(path)) {
                Handler idleQueue = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        loadFromOss(path, bucket);
                    }
                };
                idleQueue.sendEmptyMessageDelayed(0, 1000);
                result = Result.Loading;
            } else {
                // Recorded before loading so the download handler can tell whether its result is
                // still wanted.
                localPath = path;
                CFile file = new CFile(path);
                if (file.exists()) {

                    //如果需要自动更新
                    if (this.getImageAttrs().getAutoUpdateSpace() > -1) {
                        // Both times are whole minutes since the epoch. Example: a file written 90
                        // minutes ago with an update interval of 60 gives 90 >= 60, so it is
                        // downloaded again and Loading is returned.
                        long cacheDate = file.lastModified() / (1000 * 60);
                        long currentDate = new Date().getTime() / (1000 * 60);
                        printLog("cacheDate:" + cacheDate);
                        printLog("currentDate:" + currentDate);
                        printLog("space minute:" + (currentDate - cacheDate));

                        if (currentDate - cacheDate >= this.getImageAttrs().getAutoUpdateSpace()) {
                            downloadOss(bucket, file);
                            printLog("load from update");
                            return Result.Loading;
                        }
                    }
                    loadLocalBitmap(localPath);
                    result = Result.Success;
                } else {
                    // Without an initialised OSS helper no download can start, so NetError is
                    // returned.
                    if (OSSHelper.isInited()) {
                        queues.add(localPath);
                        downloadOss(bucket, file);
                        result = Result.Loading;
                    } else {
                        result = Result.NetError;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = Result.UnknowError;
        }
        return result;
    }


    private String localPath;

    private void downloadOss(String bucket, CFile file) {
        // This creates an empty file first, which is why onFailure deletes it when it did not
        // exist before; otherwise the next load would treat it as a cached image.
        final String path = localPath;
        final boolean existed = file.exists();
        file.createNewFileAndDirectory();
        OSSHelper.build(bucket).download(file, new GetFileCallback() {

            @Override
            public void onSuccess(String key, String filePath) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // The file is decoded from disk, scaled to fit the screen size and rewritten
                    // in place; a failure here is logged, and the handler is still notified with
                    // the path.
                    bitmap = ImageUtil.scaleSmallByRatios(bitmap, CustomAttrs.getScreenWidth(), CustomAttrs.getScreenHeight());
                    ImageUtil.bitmapToFile(bitmap, new CFile(path));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                handler.sendMessage(handler.obtainMessage(0, path));
            }

            @Override
            public void onProgress(String key, int current, int total) {

            }

            @Override
            public void onFailure(String key, OSSException e) {
                e.printStackTrace();
                try {
                    CFile file = new CFile(path);
                    if (!existed && file.exists()) {
                        file.delete();
                    }
                    // No message is posted on failure, so nothing new is loaded into the view.
                    queues.remove(path);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String path = (String) msg.obj;
            try {
                // A download for a path the view has since moved away from is not shown; the path
                // is still removed from queues in the finally block.
                if (path != null && path.equals(localPath)) {
                    loadLocalBitmap(path);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                queues.remove(path);
            }
        }
    };

    public enum ReloadType {
        Memory, Disk
    }

    /**
     * Memory clears the cached copy named by the image attributes and deletes the matching file in
     * the cache directory. Disk also deletes the local file at path, so the load that follows has
     * to download it again. An empty path does nothing, and exceptions are swallowed.
     */
    public void loadFromOss(String path, final String bucket, ReloadType type) {
        try {
            if (!TextUtils.isEmpty(path)) {
                getImageAttrs().setLoadPath(path);
                //删除对应的Cache
                clearCache(getImageAttrs().getCacheName());
                CFile file = new CFile(getImageAttrs().getCachePath(), getImageAttrs().getFilenameMd5());
                if (file.exists()) {
                    file.delete();
                }

                //删除对应的Disk
                if (type == ReloadType.Disk) {
                    CFile localFile = new CFile(path);
                    if (localFile.exists()) {
                        localFile.delete();
                    }
                }

                //重新加载
                loadFromOss(path, bucket);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void setMappingValue(String v) {
        // Mapped values are treated as local paths for OSS loading only when the load type is Oss;
        // other types use the base behavior.
        if (getImageAttrs().getLoadType() == CImageAttrs.LoadType.Oss) {
            loadFromOss(v, bucket);
        } else {
            super.setMappingValue(v);
        }
    }


}
