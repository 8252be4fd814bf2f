/*
 * Shows an upload overlay and runs queued file uploads one at a time, either through the plain
 * upload path or through OSS. uploadPhoto and uploadToOSS build one Um_AsyncFileUpload per path
 * and append it to the shared uploadQueue. If no batch is running, they post a message whose
 * handler calls nextQueue to pop and start the first task. Every result callback posts again, so
 * tasks advance one after another until nextQueue finds the queue empty, hides the overlay and
 * reports onAllFinish(false). Tapping the overlay cancels the current task, empties the queue and
 * reports onAllFinish(true).
 */
package com.base.library.block;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.alioss.OSSHelper;
import com.base.library.R;
import com.base.library.net.Um_AsyncFileUpload;

import java.util.ArrayList;

import net.AsyncFileUpload;

import view.CTextView;

public class Upload_Block {
    private View mVwRoot;
    /**
     * Used by nextQueue and the overlay click. The per-file callbacks call the listener captured
     * when their batch was queued, so a later batch changes only where onAllFinish goes.
     */
    private UploadListener uploadListener;
    private CTextView mTvUpload;
    private String mStrInfo;
    private Context context;
    private Um_AsyncFileUpload currentTask;
    /**
     * 1-based number of the file being uploaded, shown in the loading text; reset to 0 when a
     * batch ends or a file fails.
     */
    private int fileNumber = 0;
    /**
     * Minimum time in milliseconds the overlay stays visible after show; 0 hides it at once.
     */
    private long showTime = 0;
    private long startTime = 0;
    /**
     * True from the first queued batch until nextQueue finds the queue empty or the overlay is
     * tapped; decides whether a new batch must start the chain itself.
     */
    private boolean uploading = false;

    private ArrayList<Um_AsyncFileUpload> uploadQueue = new ArrayList<>();
    /**
     * These handlers use the no-argument Handler constructor, so their messages run on the looper
     * of the thread that created the block.
     */
    private Handler notifyProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mStrInfo takes the file number, the percent and a literal percent sign: file 2 at 42
            // passes 2, 42, "%".
            setLoadingText(String.format(mStrInfo, fileNumber, msg.what, "%"));
        }
    };
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler that advances the queue decides whether execute or uploadOss runs for
            // the next task, whichever method queued it.
            if (nextQueue())
                currentTask.execute();
        }
    };

    private Handler uploadOssHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (nextQueue())
                currentTask.uploadOss();
        }
    };

    public Upload_Block(Context context, View root) {
        this.context = context;
        mVwRoot = root;
        mStrInfo = context.getString(R.string.common_uploading);

        mVwRoot.setVisibility(View.GONE);

        mTvUpload = (CTextView) mVwRoot.findViewById(R.id.tv_block_message);

        mVwRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the gesture; returning false lets the click
                // listener below still fire.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        mVwRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTask != null)
                    currentTask.cancel(true);
                fileNumber = 0;
                uploadQueue.clear();
                uploading = false;
                uploadListener.onAllFinish(true);
                hide();
            }
        });
    }

    public void show() {
        this.mVwRoot.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
    }

    /**
     * Keeps the overlay up for at least showTime: with showTime 1000 and hide called 300 ms after
     * show, diff is 300 and the view is hidden after another 700 ms.
     */
    public void hide() {
        long diff = System.currentTimeMillis() - startTime;
        if (showTime > 0 && diff <= showTime) {
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    mVwRoot.setVisibility(View.GONE);
                }
            };
            handler.sendEmptyMessageDelayed(0, showTime - diff);
        } else {
            mVwRoot.setVisibility(View.GONE);
        }
    }


    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setLoadingText(String message) {
        mTvUpload.setText(message);
    }

    public void uploadPhoto(String url, final ArrayList<String> filePath, final UploadListener uploadListener) {
        // A null listener throws before anything is queued; an empty path list neither shows the
        // overlay nor calls the listener.
        if (uploadListener == null) {
            throw new NullPointerException();
        }
        if (filePath.size() != 0) {
            this.uploadListener = uploadListener;
            for (String path : filePath) {
                Um_AsyncFileUpload fileUpload = new Um_AsyncFileUpload(url, path, new AsyncFileUpload.ResultCallback() {

                    @Override
                    public void onProgress(float percent) {
                    }

                    @Override
                    public void onNetError() {
                        // Resets the counter and cancels the task, then moves on to the next
                        // queued file. With three files and a failure on the second, the third is
                        // shown as file 1.
                        fileNumber = 0;
                        currentTask.cancel(true);
                        uploadHandler.sendEmptyMessage(0);
                        uploadListener.onNetError();
                    }

                    @Override
                    public void onServerError(String msg) {
                        fileNumber = 0;
                        uploadHandler.sendEmptyMessage(0);
                        uploadListener.onServerError(msg);
                    }

                    @Override
                    public void onSuccess(final String url, String filePath) {
                        uploadListener.onSingleFinish(url, filePath);
                        uploadHandler.sendEmptyMessage(0);
                    }
                });
                uploadQueue.add(fileUpload);
            }
            boolean start = !uploading;
            uploading = true;
            show();
            // When no batch is running, the first task is started through the handler, so it
            // begins after this call returns.
            if (start)
                uploadHandler.sendEmptyMessage(0);
        }
    }

    public void uploadToOSS(String uploadOss, final ArrayList<String> filePath, final UploadListener uploadListener) {
        uploadToOSS(uploadOss, "", filePath, uploadListener);
    }

    public void uploadToOSS(String bucket, String key, final ArrayList<String> filePath, final UploadListener uploadListener) {
        if (uploadListener == null) {
            throw new NullPointerException();
        }
        if (filePath.size() != 0) {
            this.uploadListener = uploadListener;
            for (String path : filePath) {
                OSSHelper helper = OSSHelper.build(bucket, key);
                Um_AsyncFileUpload fileUpload = new Um_AsyncFileUpload(helper, path, new AsyncFileUpload.ResultCallback() {

                    @Override
                    public void onProgress(float percent) {
                        Message message = notifyProgressHandler.obtainMessage();
                        // Converts the 0 to 1 fraction to a whole percent capped at 100: 0.42
                        // gives 42 and 1.3 gives 100.
                        message.what = percent > 1 ? 100 : (int) (percent * 100);
                        notifyProgressHandler.sendMessage(message);

                        uploadListener.onProgress(percent);
                    }

                    @Override
                    public void onNetError() {
                        fileNumber = 0;
                        uploadOssHandler.sendEmptyMessage(0);
                        uploadListener.onNetError();
                    }

                    @Override
                    public void onServerError(String msg) {
                        fileNumber = 0;
                        uploadOssHandler.sendEmptyMessage(0);
                        uploadListener.onServerError(msg);
                    }

                    @Override
                    public void onSuccess(final String url, String filePath) {
                        uploadListener.onSingleFinish(url, filePath);
                        uploadOssHandler.sendEmptyMessage(0);
                    }
                });
                uploadQueue.add(fileUpload);
            }
            boolean start = !uploading;
            uploading = true;
            show();
            if (start)
                uploadOssHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Pops the head of the queue into currentTask and shows its number at 0 percent. On an empty
     * queue it ends the batch and returns false, so the caller starts nothing.
     */
    private boolean nextQueue() {
        if (uploadQueue.size() == 0) {
            hide();
            uploadListener.onAllFinish(false);
            fileNumber = 0;
            uploading = false;
            return false;
        } else {
            currentTask = uploadQueue.get(0);
            uploadQueue.remove(currentTask);
            setLoadingText(String.format(mStrInfo, ++fileNumber, 0, "%"));
            return true;
        }
    }

    public interface UploadListener {
        void onAllFinish(boolean cancel);

        void onSingleFinish(String url, String filePath);

        void onProgress(float percent);

        void onServerError(String msg);

        void onNetError();
    }
}
