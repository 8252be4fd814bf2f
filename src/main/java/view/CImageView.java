/*
 * Shows a bitmap from a URL or a local file. load first records the path, then answers at once
 * from the shared memory cache if it can. Otherwise it queues a task that downloads into the disk
 * cache when the source is remote, decodes the image scaled to a width limit and posts the result
 * back to the main thread. There the bitmap is cached, and it is shown only if the view's load
 * path still matches. The cache, its size counter and the pool are static, so every instance
 * shares them and the static clear methods affect all views.
 */
package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import interfaces.IView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import obj.CImageAttrs;
import obj.CustomAttrs;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * ImageView that loads remote images (HttpURLConnection) and local files off the main thread, with a
 * memory cache shared by all views (evicted by clearRatio once it holds more than maxCache KB) and a
 * disk cache of downloaded files. Results come back on the main thread through LoadImageCallback.
 */
public class CImageView extends ImageView implements IView.ICustomAttrs {
    /**
     * load returns Success on a memory hit, Loading once work is queued and UnknowError for an
     * empty path; the final outcome of a queued load arrives only through LoadImageCallback.
     */
    public enum Result {
        Loading, Success, NetError, UnknowError
    }

    /**
     * onBefore runs on the calling thread at the start of each load. onSuccess or onFail follow on
     * that thread for immediate answers, or later on the main thread; a load replaced by a newer
     * one gets neither.
     */
    public interface LoadImageCallback {
        void onBefore();

        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    /** Paths a subclass is fetching right now, shared by all views. */
    protected static final Set<String> queues = Collections.synchronizedSet(new HashSet<String>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Ten threads with an unbounded queue, so at most ten loads run at once and the rest wait;
     * allowCoreThreadTimeOut below lets idle threads end after 30 seconds.
     */
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(10, 10, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * The true flag orders iteration from least to most recently accessed, which put relies on for
     * eviction; get also reorders entries, so every access holds the CACHE lock.
     */
    private static final LinkedHashMap<String, Bitmap> CACHE = new LinkedHashMap<>(64, 0.75f, true);
    private static int cacheKb;
    /**
     * One eighth of the maximum heap in KB; a 256 MB heap gives 262144 / 8 = 32768 KB.
     */
    private static int maxCache = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    private static float clearRatio = 0.3f;
    private static File diskDir;

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    private CustomAttrs customAttrs;
    private CImageAttrs imageAttrs;
    private LoadImageCallback loadImageCallback;
    private PhotoViewAttacher photoViewAttacher;

    public CImageView(Context context) {
        this(context, null);
    }

    public CImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        customAttrs = new CustomAttrs(this, attrs);
        imageAttrs = new CImageAttrs(context, attrs);
        if (diskDir == null) diskDir = new File(imageAttrs.getCachePath());
    }

    @Override
    public CustomAttrs getCustomAttrs() {
        return customAttrs;
    }

    @Override
    public void loadCustomAttrs() {
        customAttrs.apply(true);
    }

    /** Url and Oss values go through loadFromUrl, Disk through loadLocalBitmap; empty clears the image. */
    @Override
    public void setMappingValue(String v) {
        if (TextUtils.isEmpty(v)) setImageDrawable(null);
        else if (imageAttrs.getLoadType() == CImageAttrs.LoadType.Disk) loadLocalBitmap(v);
        else loadFromUrl(v);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        customAttrs.apply(false);
    }

    public CImageAttrs getImageAttrs() {
        return imageAttrs;
    }

    public void setLoadImageCallback(LoadImageCallback loadImageCallback) {
        this.loadImageCallback = loadImageCallback;
    }

    public Result loadFromUrl(String url) {
        return load(url, true);
    }

    public Result loadLocalBitmap(String path) {
        return load(path, false);
    }

    private Result load(final String path, final boolean remote) {
        // The path is recorded before any early return, so a newer call on this view makes older
        // queued results skip the display step.
        imageAttrs.setLoadPath(path);
        if (loadImageCallback != null) loadImageCallback.onBefore();
        if (TextUtils.isEmpty(path)) {
            if (loadImageCallback != null) loadImageCallback.onFail();
            return Result.UnknowError;
        }
        final String key = imageAttrs.getCacheName();
        Bitmap cached;
        synchronized (CACHE) {
            cached = CACHE.get(key);
        }
        if (cached != null) {
            show(cached);
            return Result.Success;
        }
        final File file = remote ? new File(imageAttrs.getCachePath(), imageAttrs.getFilenameMd5()) : new File(path);
        final long updateSpace = imageAttrs.getAutoUpdateSpace();
        // Width limit: autoScalePx when positive, else the view's width once laid out, else the
        // screen width. It is read here on the calling thread and captured for the worker.
        final int maxWidth = imageAttrs.getAutoScalePx() > 0 ? imageAttrs.getAutoScalePx()
                : getWidth() > 0 ? getWidth() : CustomAttrs.getScreenWidth();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (remote) download(path, file, updateSpace);
                    bitmap = decode(file, maxWidth);
                } catch (Exception e) {
                    // Any exception, including an HTTP error status, leaves bitmap null and ends
                    // in onFail unless the load has been replaced.
                    printLog("load " + path + " failed: " + e);
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cached even when replaced, so a later load of the same key is answered
                        // from memory.
                        if (result != null) put(key, result);
                        // A later load on this view replaced this one.
                        if (!path.equals(imageAttrs.getLoadPath())) return;
                        if (result != null) show(result);
                        else if (loadImageCallback != null) loadImageCallback.onFail();
                    }
                });
            }
        });
        return Result.Loading;
    }

    private void show(Bitmap bitmap) {
        setImageBitmap(bitmap);
        if (loadImageCallback != null) loadImageCallback.onSuccess(bitmap);
    }

    private static void download(String url, File file, long updateSpace) throws Exception {
        // Reuses the file when it exists, is non-empty and either updateSpace is negative (never
        // refresh) or its age in whole minutes is below updateSpace. With updateSpace 60, a file
        // written 90 minutes ago is fetched again; updateSpace 0 always re-fetches.
        if (file.exists() && file.length() > 0 && (updateSpace < 0
                || (System.currentTimeMillis() - file.lastModified()) / 60000 < updateSpace)) return;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() / 100 != 2) throw new Exception("HTTP " + conn.getResponseCode());
            file.getParentFile().mkdirs();
            // Writing to a per-thread temp file and then renaming it means a partly written
            // download never carries the final name, and two threads fetching the same URL do not
            // share a temp file.
            File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            if (!tmp.renameTo(file)) throw new Exception("cannot write " + file);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Reads only the bounds first, then doubles inSampleSize while the halved width still reaches
     * maxWidth. For example, outWidth 4000 with maxWidth 1080 stops at 2, because 4000 / 4 = 1000
     * is below 1080; that gives about 2000 px, which the scaling step below brings to 1080.
     */
    private static Bitmap decode(File file, int maxWidth) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= maxWidth) o.inSampleSize *= 2;
        Bitmap b = BitmapFactory.decodeFile(file.getPath(), o);
        // Height keeps the aspect ratio and is at least 1 px, so a very wide image cannot produce
        // a zero height.
        if (b != null && b.getWidth() > maxWidth)
            b = Bitmap.createScaledBitmap(b, maxWidth, Math.max(1, b.getHeight() * maxWidth / b.getWidth()), true);
        return b;
    }

    /**
     * Adds the bitmap, adjusting cacheKb for any replaced entry. Past maxCache it evicts from the
     * least recently used end until the total is at most maxCache * (1 - clearRatio); 32768 KB and
     * 0.3 give 22937 KB. The new entry comes last in order, so it is removed only if evicting
     * everything older was not enough.
     */
    private static void put(String key, Bitmap bitmap) {
        synchronized (CACHE) {
            Bitmap old = CACHE.put(key, bitmap);
            if (old != null) cacheKb -= old.getByteCount() / 1024;
            cacheKb += bitmap.getByteCount() / 1024;
            if (cacheKb <= maxCache) return;
            int target = (int) (maxCache * (1 - clearRatio));
            Iterator<Bitmap> it = CACHE.values().iterator();
            while (cacheKb > target && it.hasNext()) {
                cacheKb -= it.next().getByteCount() / 1024;
                it.remove();
            }
        }
    }

    /** Drops one memory-cache entry (a CImageAttrs.getCacheName()). */
    public static void clearCache(String cacheName) {
        synchronized (CACHE) {
            Bitmap old = CACHE.remove(cacheName);
            if (old != null) cacheKb -= old.getByteCount() / 1024;
        }
    }

    /** Empties the memory cache and deletes the downloaded files. */
    public static void clearAllCache() {
        synchronized (CACHE) {
            CACHE.clear();
            cacheKb = 0;
        }
        // diskDir is null until a view has been constructed, and in that case only memory is
        // cleared.
        File[] files = diskDir == null ? null : diskDir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    /** Drops the loads that have not started yet (their views get no callback). */
    public static void clearThread() {
        // Only waiting tasks are removed; loads already running still finish and post their
        // result.
        POOL.getQueue().clear();
    }

    public static void clearThreadQueues() {
        POOL.getQueue().clear();
    }

    /** Memory-cache budget in KB. */
    public static int getMaxCache() {
        return maxCache;
    }

    /**
     * A new budget is checked on the next put; nothing is evicted right away.
     */
    public static void setMaxCache(int maxCache) {
        CImageView.maxCache = maxCache;
    }

    /** Share of the budget evicted when it is exceeded. */
    public static float getClearRatio() {
        return clearRatio;
    }

    public static void setClearRatio(float clearRatio) {
        CImageView.clearRatio = clearRatio;
    }

    public PhotoViewAttacher getPhotoViewAttacher() {
        if (photoViewAttacher == null) photoViewAttacher = new PhotoViewAttacher(this);
        return photoViewAttacher;
    }

    /** Lets go of the attacher (and its tap listener). */
    public void clearPhotoViewAttacher() {
        if (photoViewAttacher != null) photoViewAttacher.cleanup();
        photoViewAttacher = null;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        getPhotoViewAttacher().setOnViewTapListener(listener);
    }

    protected void printLog(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }
}
