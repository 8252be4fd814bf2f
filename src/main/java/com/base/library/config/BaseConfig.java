/*
 * Holds app-wide constants and builds local file paths and upload names from them. Static fields
 * initialize once, in textual order, when the class is first initialized. SD_PATH, the directories
 * after it and dateFormotShow read the global application context at that moment, so the context
 * must exist before any method or non-literal field here is used. Literal String and int constants
 * are inlined by the compiler and don't trigger that initialization. The path methods only join
 * strings and do no file I/O.
 */
package com.base.library.config;

import com.base.library.R;
import com.base.library.application.BaseApplication;

import java.util.Date;

import utils.DecodeUtil;

public class BaseConfig {
    /**
     * 中文正则
     */
    public static final String REGULAR_CHINESE = "^[\\u4E00-\\u9FA5]+$";
    /**
     * 英文正则
     */
    public static final String REGULAR_ENGLISH = "`1234567890-=\\~!@#$%^&*()_+|qwertyuiop[]QWERTYUIOP{}asdfghjkl;'ASDFGHJKL:\"zxcvbnm,./ZXCVBNM<>?";
    /**
     * 正整数
     */
    public static final String REGULAR_POSITIVE_INTEGER = "^\\d+$";
    /**
     * 浮点数
     */
    public static final String REGULAR_POSITIVE_FLOAT = "^\\d+\\.?\\d*$";
    /**
     * default trim
     */
    public static final String SEPARATOR_DEFAULT = "|";
    /**
     * server trim
     */
    public static final String SEPARATOR_SERVICE = " ";
    /**
     * date trim
     */
    public static final String SEPARATOR_DATE = "-";

    /**
     * default show tag start
     */
    public static final String TAG_START = "<c>";
    /**
     * default show tag end
     */
    public static final String TAG_END = "</c>";

    /**
     * 执行异步加载的线程数量
     */
    public static final int ImgLoad_Thread = 10;
    /**
     * 异步加载图片，单击时间阈值
     */
    public static final int ASYNC_LOAD_SPACE = 0;

    /**
     * 数据库名称
     */
    public static final String DBNAME = "umierdb";


    public static final String COUNTRY_CODE = "86";

    /**
     * key for release
     */
    public static final String HXAPPKEY_RELEASE = "YOUR_HX_APPKEY_RELEASE";
    /**
     * key for test
     */
    public static final String HXAPPKEY_TEST = "YOUR_HX_APPKEY_TEST";
    /**
     * key for outer test
     */
    public static final String HXAPPKEY_OUTTER_TEST = "YOUR_HX_APPKEY_OUTER_TEST";

    public static final int DEFAULT_TOAST_SHOWTIME = 0;

    /**
     * The four path getters all return the temp directory with the name appended and no separator
     * added, so any slash must already end the temp path resource. They can use SD_TALRANIX_TEMP
     * above its declaration because it is set during class initialization, before any call can
     * run.
     */
    public static String getDefaultPath(String fileName) {
        return SD_TALRANIX_TEMP + fileName;
    }

    public static String getHeadPath(String fileName) {
        return SD_TALRANIX_TEMP + fileName;
    }

    public static String getBankPath(String fileName) {
        return SD_TALRANIX_TEMP + fileName;
    }

    public static String getIDCardPath(String fileName) {
        return SD_TALRANIX_TEMP + fileName;
    }

    /**************************************************
     * DataFilePath
     **************************************************/
    public static String SD_PATH = BaseApplication.getGolbalContext()
            .getExternalCacheDir().getAbsolutePath();
    /**
     * Each directory is the external cache path joined directly to a string resource, so the
     * resource has to supply the separator.
     */
    public static String SD_TALRANIX_HEAD = SD_PATH + BaseApplication.getGolbalContext().getString(R.string.um_common_cachePath_header);
    public static String SD_TALRANIX_CACHE = SD_PATH + BaseApplication.getGolbalContext().getString(R
            .string.um_common_cachePath);
    public static String SD_TALRANIX_TEMP = SD_PATH + BaseApplication.getGolbalContext().getString(R
            .string.um_common_tempPath);

    public static String getCaCheHeadPath(String fileName) {
        // The raw file name is never used here; it goes through DecodeUtil.getMD5 and that result
        // is appended to the header cache directory.
        return SD_TALRANIX_HEAD + DecodeUtil.getMD5(fileName);
    }

    public static String SD_TALRANIX_CONFIG = SD_PATH + BaseApplication.getGolbalContext().getString(R
            .string.um_common_configPath);

    /**
     * Each upload prefix ends with '/', so a file name can follow it without adding a separator.
     */
    public final static String BUCKET_HEAD = "head/";
    public final static String BUCKET_ALBUM = "album/";
    public final static String BUCKET_CERT = "cert/";
    public final static String BUCKET_SKILLATTACH = "skillAttach/";
    public final static String BUCKET_BANK = "bank/";
    public final static String BUCKET_IDCARD = "idcard/";
    public final static String BUCKET_REQREFUNDEVIDENCE = "reqRefundEvidence/";
    public final static String BUCKET_APPEAL = "appeal/";

    /**
     * Read once from resources at class initialization; a later locale change won't update it
     * while the process lives.
     */
    public static final String dateFormotShow = BaseApplication.getGolbalContext().getString(R.string
            .um_common_date_show);


    /**
     * 上传OSS的文件名
     *
     * @param phone
     * @return
     */
    public static String generateOssFileName(String phone) {
        // Joins the phone, a hyphen and the current epoch milliseconds, e.g. phone "p" at
        // millisecond 5 gives "p-5". A null phone yields "null-5", and two calls for one phone in
        // the same millisecond give the same name.
        return phone + "-" + new Date().getTime();
    }

    /**
     * Gender codes are Strings, so compare them with equals, not ==.
     */
    public static final String ANY = "A";
    public static final String MALE = "1";
    public static final String FEMALE = "2";
}
