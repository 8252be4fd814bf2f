/*
 * Wires the confirm block's two buttons to an update flow whose state is set through the setters:
 * the activity closed by cancel, the address fetched by sure and the handler told of a failed
 * download. Set these before the prompt is shown, since the button listeners read them only when
 * tapped. Sure starts a worker thread for the network and file work, and each change to a view is
 * posted back to the main looper through one shared handler. Both buttons stay disabled until the
 * download fails; on success the installer is opened and the buttons stay disabled.
 */
package com.base.library.block;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Update prompt on the block_confirm layout. Sure downloads the new version from the down url,
 * showing the percent in the message, then opens the package installer; a failed download calls
 * DownListener.onFail. Cancel without a caller's handler is a forced update: it closes the activity.
 */
public class AppUpdate_Block extends Confirm_Block {
    /**
     * Closed by cancel; when it is null, cancel only hides the block.
     */
    private Activity activity;
    /**
     * Read on the worker thread when sure is tapped, so it must be set before then.
     */
    private String downUrl;
    private DownListener downListener;
    /**
     * Bound to the main looper so that progress, install and fail run on the UI thread, where
     * views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface DownListener {
        void onFail();
    }

    public AppUpdate_Block(View root) {
        super(root.getContext(), root);
        // Replaces the default hide listener from Confirm_Block, so sure no longer hides the
        // prompt; it stays up to show the percent.
        getBtnSure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished after the block is hidden.
                hide();
                if (activity != null) activity.finish();
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setDownListener(DownListener downListener) {
        this.downListener = downListener;
    }

    private void download() {
        // Both buttons are disabled first so a second tap cannot start a second download.
        getBtnSure().setEnabled(false);
        getBtnCancel().setEnabled(false);
        // Falls back to the internal cache directory when external storage is not available.
        final File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Always the same name, so each download overwrites the previous package.
                final File apk = new File(dir, "update.apk");
                HttpURLConnection con = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    con = (HttpURLConnection) new URL(downUrl).openConnection();
                    // Any status other than 200 is turned into an exception, so it takes the same
                    // fail path as a network error.
                    if (con.getResponseCode() != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + con.getResponseCode());
                    // getContentLength is -1 when the server sends no length; then total is not
                    // above zero and no percent is shown.
                    long total = con.getContentLength(), done = 0;
                    in = con.getInputStream();
                    out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // Percent as done * 100 / total in long arithmetic, e.g. 4096 bytes of
                        // 16384 gives 25.
                        if (total > 0) progress((int) (done * 100 / total));
                    }
                    // Closed here, before install is posted, so the whole file is written before
                    // the installer reads it; the close in finally runs again but does nothing
                    // more.
                    out.close();
                    in.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                } catch (Exception ex) {
                    // Any failure, including a bad address or a write error, ends in fail on the
                    // UI thread.
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            fail();
                        }
                    });
                } finally {
                    try { if (out != null) out.close(); } catch (Exception ignored) { }
                    try { if (in != null) in.close(); } catch (Exception ignored) { }
                    if (con != null) con.disconnect();
                }
            }
        }).start();
    }

    private void fail() {
        getBtnSure().setEnabled(true);
        getBtnCancel().setEnabled(true);
        // Re-enables the buttons so the user may retry or cancel, then tells the caller's handler
        // if one is set.
        if (downListener != null) downListener.onFail();
    }

    private void progress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getTvMessage().setText(percent + "%");
            }
        });
    }

    private void install(File apk) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // From Android 7 the installer takes the package through the app's file provider.
            Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
            // An installer that cannot be started counts as a failed download.
            fail();
        }
    }
}
