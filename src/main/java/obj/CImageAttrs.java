package obj;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.base.library.R;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Load settings of a view.CImageView (styleable CImageView): how setMapping values are loaded, the
 * width bitmaps are scaled down to, and where the loaded path is cached.
 */
public class CImageAttrs {
    public enum LoadType {
        Url, Disk, Oss
    }

    private LoadType loadType = LoadType.Url;
    private long autoUpdateSpace = -1;
    private int autoScalePx;
    private String loadPath = "";
    private final String cachePath;

    public CImageAttrs(Context context, AttributeSet attrs) {
        cachePath = new File(context.getCacheDir(), "cimage").getPath();
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CImageView);
        loadType = LoadType.values()[a.getInt(R.styleable.CImageView_loadType, 0)];
        autoUpdateSpace = a.getInt(R.styleable.CImageView_cautoUpdate, -1);
        autoScalePx = a.getInt(R.styleable.CImageView_cautoScale, 0);
        a.recycle();
    }

    public LoadType getLoadType() {
        return loadType;
    }

    /** Minutes after which a cached file is fetched again; -1 never. */
    public long getAutoUpdateSpace() {
        return autoUpdateSpace;
    }

    /** Decoded bitmaps wider than this are scaled down to it; 0 = the view (or screen) width. */
    public void setAutoScalePx(int autoScalePx) {
        this.autoScalePx = autoScalePx;
    }

    public int getAutoScalePx() {
        return autoScalePx;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath == null ? "" : loadPath;
    }

    public String getLoadPath() {
        return loadPath;
    }

    /** Memory-cache key of the loaded path at the current scale. */
    public String getCacheName() {
        return loadPath + "#" + autoScalePx;
    }

    /** Folder of the disk cache (downloaded files, named getFilenameMd5()). */
    public String getCachePath() {
        return cachePath;
    }

    public String getFilenameMd5() {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(loadPath.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return String.valueOf(loadPath.hashCode());
        }
    }
}
