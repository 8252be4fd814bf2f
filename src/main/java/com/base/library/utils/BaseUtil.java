/*
 * Static helpers shared by the UI screens. They build pick-lists of ValueEntity options, join and
 * split delimited strings, format relative dates, amounts and distances, and load avatar images
 * with default placeholders. They also lay variable-width TextViews out into rows, colour tagged
 * text spans and fill in dialog blocks. Most methods read strings and resources through
 * BaseApplication's global context, so the application must be set up before they run. The only
 * shared state is two default head bitmaps, decoded on first use by setDefault and reused by both
 * loadHeadFromOss overloads.
 */
package com.base.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alioss.OSSHelper;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.base.library.R;
import com.base.library.application.BaseApplication;
import com.base.library.block.Confirm_Block;
import com.base.library.block.Edit_Block;
import com.base.library.block.Info_Block;
import com.base.library.config.BaseConfig;
import com.base.library.entities.OssEntity;
import com.base.library.view.OSSImageView;

import io.CFile;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obj.TextSpan;

import org.json.JSONException;
import org.json.JSONObject;

import uicontrols.linkagepicker.DefaultValueEntity;
import uicontrols.linkagepicker.ValueEntity;

import utils.DateUtil;
import utils.MathUtil;
import utils.StringUtil;
import utils.ToastUtil;

import view.CEditText;
import view.CFragment;
import view.CImageView;
import view.CLinearLayout;
import view.CTextView;

/**
 * 基础通用工具类
 */
public class BaseUtil {

    /**
     * 获取可选数字列表
     * @param minNum 最小数字
     * @param maxNum 最大数字
     * @param showEmpty 是否增加‘不限’选项
     * @return 可选数字列表
     */
    public static List<ValueEntity> getNumList(int minNum, int maxNum, boolean showEmpty) {
        // The optional "any" entry always comes first, with key "0". Then there is one entry per
        // integer, whose key and label are both its decimal text. For example, (1, 3, true) gives
        // "0", "1", "2", "3". When minNum is greater than maxNum, only the optional entry is
        // returned.
        List<ValueEntity> list = new ArrayList<>();
        if (showEmpty) {
            list.add(new DefaultValueEntity<>("0", BaseApplication.getGolbalContext().getString(R.string.um_common_any))); // 添加 不限选项

        }
        for (int i = minNum; i <= maxNum; i++) {
            list.add(new DefaultValueEntity<>("" + i, "" + i));
        }
        return list;
    }

    /**
     * 获取价格列表
     * @param minNum 最小数字
     * @param maxNum 最大数字
     * @param showEmpty 是否增加‘不限’选项
     * @return 可选数字列表
     */
    public static List<ValueEntity> getPriceList(int minNum, int maxNum, boolean showEmpty) {
        List<ValueEntity> list = new ArrayList<>();
        if (showEmpty) {
            list.add(new DefaultValueEntity<>("0", BaseApplication.getGolbalContext().getString(R.string.um_common_any))); // 添加 不限选项

        }
        // The loop steps by 100, so maxNum appears only if it can be reached from minNum in such
        // steps. For example, (0, 250) yields 0, 100 and 200, but not 250.
        for (int i = minNum; i <= maxNum; i += 100) {
            list.add(new DefaultValueEntity<>("" + i, "" + i));
        }
        return list;
    }

    /**
     * 根据规范字符串获取字符数组
     */
    public static String[] getStringFromStandard(String standstr) {
        // Empty or null input returns a one-element array holding null, not an empty array, so
        // reading index 0 gives null instead of throwing.
        if (TextUtils.isEmpty(standstr))
            return new String[1];
        // The pipe is escaped because split takes a regex. String.split also drops trailing empty
        // parts, so "a|b|" gives ["a", "b"].
        return standstr.split("\\|");
    }

    public static <T extends ValueEntity> String getStandardValueService(List<T> datas) {
        // The default separator is a single space.
        return getStandardValueService(datas, " ");
    }

    /**
     * 服务器用-获取规范字符串
     */
    public static <T extends ValueEntity> String getStandardValueService(List<T> datas, String split) {
        // A null or empty list gives "". Null elements leave null slots in keys, and the joiner
        // skips those.
        String value = "";
        if (datas != null && datas.size() > 0) {
            String[] keys = new String[datas.size()];
            for (int j = 0; j < keys.length; j++) {
                if (datas.get(j) != null) {
                    keys[j] = datas.get(j).getValue();
                }
            }
            value = getStandardStringService(split, keys);
        }
        return value;
    }

    public static String getStandardStringService(String... keys) {
        return getStandardStringService(" ", keys);
    }

    /**
     * The separator goes only between non-empty keys, and null or empty keys are skipped. So (",",
     * "a", null, "b") gives "a,b" with no doubled separator. A null or empty keys array gives "".
     */
    public static String getStandardStringService(String spit, String... keys) {
        String value = "";
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    if (!TextUtils.isEmpty(value)) value += spit;
                    value += key;
                }
            }
        }
        return value;
    }

    /**
     * 获取规范字符串
     * @return 规范字符串
     */
    public static String getStandardString(String... keys) {
        // This is the same join with a fixed "|" separator. It reverses getStringFromStandard for
        // keys that contain no "|".
        String value = "";
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    if (!TextUtils.isEmpty(value)) value += "|";
                    value += key;
                }
            }
        }
        return value;
    }

    /**
     * 获取规范字符串
     */
    public static String getStandardString(List<String> keys) {
        // This is the List version of the "|" join. TextUtils.isEmpty on the buffer checks its
        // current length, so the separator is added only after the first key.
        StringBuffer value = new StringBuffer();
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    if (!TextUtils.isEmpty(value)) value.append("|");
                    value.append(key);
                }
            }
        }
        return value.toString();
    }

    /**
     * 获取规范字符串
     */
    public static <T extends ValueEntity> String getStandardValue(T[] datas) {
        // The entities' getValue results are joined with "|". Null entities are skipped through
        // the null slots they leave.
        String value = "";
        if (datas != null && datas.length > 0) {
            String[] keys = new String[datas.length];
            for (int j = 0; j < keys.length; j++) {
                if (datas[j] != null) {
                    keys[j] = datas[j].getValue();
                }
            }
            value = getStandardString(keys);
        }
        return value;
    }

    /**
     * 获取规范字符串
     */
    public static <T extends ValueEntity> String getStandardKey(T[] datas) {
        // This works like getStandardValue but joins each entity's getKey.
        String value = "";
        if (datas != null && datas.length > 0) {
            String[] keys = new String[datas.length];
            for (int j = 0; j < keys.length; j++) {
                if (datas[j] != null) {
                    keys[j] = datas[j].getKey();
                }
            }
            value = getStandardString(keys);
        }
        return value;
    }

    /**
     * 获取规范字符串
     */
    public static <T extends ValueEntity> String getStandardKey(List<T> datas) {
        // This is the List form of getStandardKey. Null elements are skipped the same way.
        String value = "";
        if (datas != null && datas.size() > 0) {
            String[] keys = new String[datas.size()];
            for (int j = 0; j < keys.length; j++) {
                if (datas.get(j) != null) {
                    keys[j] = datas.get(j).getKey();
                }
            }
            value = getStandardString(keys);
        }
        return value;
    }

    /**
     * 显示网络错误提示
     */
    public static void makeNetErrorToast(String errorInfo, int nomalInfo) {
        // success records whether a server message was shown, so the fallback toast appears only
        // when none was.
        boolean success = false;

        try {
            JSONObject object = new JSONObject(errorInfo);
            // Only a JSON body whose "show" field equals 1 shows its "info" text. A parse error,
            // or a missing "info" field making getString throw, falls through to the fallback.
            if (object.optInt("show") == 1) {
                errorInfo = object.getString("info");
                ToastUtil.MakeToast(BaseApplication.getGolbalContext(), errorInfo, Toast.LENGTH_SHORT);
                success = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!success) {
            // The fallback resource id is used only when it is positive, so passing 0 suppresses
            // every toast.
            if (nomalInfo > 0)
                ToastUtil.MakeToast(BaseApplication.getGolbalContext(), nomalInfo, Toast.LENGTH_SHORT);
        }
    }

    /** 判断code为1 */
    public static boolean isTrue(String code) {
        // Putting the literal first makes a null code return false instead of throwing.
        return "1".equals(code);
    }

    public static boolean hasValue(String key) {
        // This is true only when StringUtil.stringToInteger yields a value greater than zero. For
        // example, "0" gives false.
        return StringUtil.stringToInteger(key) > 0;
    }

    public static void loadHeadFromOss(OSSImageView head, String pic, boolean isBoy) {
        // The default head is set first, so the view shows a placeholder while loading. The
        // placeholder stays if the picture is empty, OSSHelper is not set up, or there is no
        // OssEntity.
        BaseUtil.setDefault(head, isBoy);
        if (!TextUtils.isEmpty(pic)) {
            if (OSSHelper.isInited()) {
                if (OssEntity.getEntity() != null) {
                    head.loadFromOss(pic, OssEntity.getEntity().getBucketHead());
                }
            }
        }
    }

    /**
     * This is the same as the overload above, but forwards reloadType to loadFromOss.
     */
    public static void loadHeadFromOss(OSSImageView head, String pic, boolean isBoy, OSSImageView.ReloadType reloadType) {
        BaseUtil.setDefault(head, isBoy);
        if (!TextUtils.isEmpty(pic)) {
            if (OSSHelper.isInited()) {
                if (OssEntity.getEntity() != null) {
                    head.loadFromOss(pic, OssEntity.getEntity().getBucketHead(), reloadType);
                }
            }
        }
    }

    public static void loadDefaultHead(final CImageView headBg, final CImageView head, boolean isBoy) {
        // The selected state of the background carries isBoy. Head is made INVISIBLE, not GONE, so
        // it keeps its layout space until a successful load swaps the two views. This only
        // installs the callback; the caller still has to start the load on head.
        headBg.setSelected(isBoy);
        headBg.setVisibility(View.VISIBLE);
        head.setVisibility(View.INVISIBLE);
        head.setLoadImageCallback(new CImageView.LoadImageCallback() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                headBg.setVisibility(View.INVISIBLE);
                head.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail() {

            }
        });
    }

    public static void loadImageUrlClearBackGround(final CImageView imageView, String url) {
        // The callback is installed before loadFromUrl so a success is not missed. On success, the
        // background colour becomes transparent so the placeholder colour disappears; a failure
        // leaves it as it was.
        imageView.setLoadImageCallback(new CImageView.LoadImageCallback() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setBackgroundColor(BaseApplication.getGolbalContext().getResources().getColor(R.color.um_color_transparent));
            }

            @Override
            public void onFail() {

            }
        });
        imageView.loadFromUrl(url);
    }

    /**
     * These cached default bitmaps are shared by every OSSImageView passed to setDefault. Each is
     * decoded once, on its first request, and then kept in the static field.
     */
    private static Bitmap male = null;
    private static Bitmap female = null;

    /**
     * A null view is ignored. Otherwise the male or female placeholder is chosen by isBoy.
     */
    public static void setDefault(OSSImageView o, boolean isBoy) {
        if (o != null) {
            if (isBoy) {
                if (male == null) {
                    male = BitmapFactory.decodeResource(BaseApplication.getGolbalContext().getResources(), R.drawable.um_head_male);
                }
                o.setImageBitmap(male);
            } else {
                if (female == null) {
                    female = BitmapFactory.decodeResource(BaseApplication.getGolbalContext().getResources(), R.drawable.um_head_female);
                }
                o.setImageBitmap(female);
            }
        }
    }

    public static String getDate(String oldDate, int dateNum, boolean intact) {
        try {
            String str1 = DateUtil.getCurrentDateString();
            // l is the number of days between today and oldDate, as reported by
            // DateUtil.getDistanceDays.
            long l = DateUtil.getDistanceDays(str1, oldDate);

            // Every branch also requires l < dateNum, so dateNum caps how old a date may be and
            // still get a relative label. With dateNum 0, every date falls through to the final
            // branch.
            if (l == 0 && l < dateNum) {
                oldDate = BaseApplication.getGolbalContext().getString(R.string.um_common_today);
            } else if (l == 1 && l < dateNum) {
                oldDate = BaseApplication.getGolbalContext().getString(R.string.um_common_yesterday);
            } else if (l == 2 && l < dateNum) {
                oldDate = BaseApplication.getGolbalContext().getString(R.string.um_common_threedayago);
            } else if (l <= 30 && l < dateNum) {
                oldDate = String.format(BaseApplication.getGolbalContext().getString(R.string.um_common_dayago), l);
            } else if (l > 30 && l <= 365 && l < dateNum) {
                int m = (int) (l / 30);
                oldDate = String.format(BaseApplication.getGolbalContext().getString(R.string.um_common_monthago), m);
            } else if (l > 365 && l < dateNum) {
                int y = (int) (l / 365);
                oldDate = String.format(BaseApplication.getGolbalContext().getString(R.string.um_common_yearago), y);
            } else {
                // When intact is true, only the text before the first space is kept. When it is
                // false, the input string is returned unchanged.
                if (intact) {
                    String[] date = oldDate.split(" ");
                    oldDate = date[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unparsable date, yields an empty string.
            oldDate = "";
        }
        return oldDate;
    }

    public static String getDate(Date oldDate, int dateNum, boolean intact) {
        // The Date's toString() text is passed to the String overload, which hands it to
        // DateUtil.getDistanceDays.
        String fDate = oldDate.toString();
        String tDate = getDate(fDate, dateNum, intact);
        return tDate;
    }

    public static String getDate(long mDate, int dateNum, boolean intact) {
        // A millisecond timestamp is turned into date text by DateUtil.convertToDate before being
        // formatted.
        String fDate = DateUtil.convertToDate(mDate);
        return getDate(fDate, dateNum, intact);
    }

    public static String getDateWithoutMillisecond(long mDate, int dateNum, boolean intact) {
        // Seconds are converted to milliseconds. mDate is a long, so the product is computed in
        // long arithmetic.
        mDate = 1000 * mDate;
        return getDate(mDate, dateNum, intact);
    }

    public static String getAmount(Context context, String amount) {
        // Float.parseFloat throws on null or non-numeric text, and the exception reaches the
        // caller.
        float famount = Float.parseFloat(amount);
        // Values of 10^8 or more are divided by 10^8 and shown with the unit5 resource. Values of
        // 10^4 or more use 10^4 and unit6. Values between 1 and 100 units keep two decimals; for
        // example, 250000 gives 25.00 with unit6.
        if (famount >= 100000000) {
            float commonAmount = famount / 100000000;
            if (commonAmount > 1 && commonAmount < 100) {
                return String.format(context.getString(R.string.um_common_unit5), MathUtil.scale(commonAmount, 2));
            } else if (commonAmount < 1000) {
                return String.format(context.getString(R.string.um_common_unit5), MathUtil.scale(commonAmount, 1));
            } else {
                return String.format(context.getString(R.string.um_common_unit5), amount.substring(0, 4));
            }
        } else if (famount >= 10000) {
            float commonAmount = famount / 10000;
            if (commonAmount > 1 && commonAmount < 100) {
                return String.format(context.getString(R.string.um_common_unit6), MathUtil.scale(commonAmount, 2));
            } else if (commonAmount < 1000) {
                return String.format(context.getString(R.string.um_common_unit6), MathUtil.scale(commonAmount, 1));
            } else {
                return String.format(context.getString(R.string.um_common_unit6), amount.substring(0, 4));
            }
        } else {
            // Amounts below 10000 keep only the integer part of the text, so "9999.5" gives
            // "9999".
            return amount.split("\\.")[0];
        }
    }

    public static String getDistance(String currentMiles) {
        // The string is converted with StringUtil.stringToFloat and formatted by the float
        // overload.
        float result = StringUtil.stringToFloat(currentMiles);
        return getDistance(result);
    }

    public static String getDistance(double miles) {
        return getDistance((float) miles);
    }

    public static String getDistance(float miles) {
        String result = "";
        try {
            // 1000 or more is shown in km with two decimals, so 1534 gives "1.53km". Smaller
            // values are cut down to whole metres, so 999.9 gives "999m".
            if (miles >= 1000) {
                result = String.format("%.2f", (float) miles / 1000) + "km";
            } else {
                result = (int) miles + "m";
            }
        } catch (Exception e) {

        }
        return result;

    }

    /**
     * The keys "A", "1" and "2" match the cases that getSexName translates back into labels.
     */
    public static List<ValueEntity> getSexList() {
        List<ValueEntity> list = new ArrayList<>();
        // 全部
        list.add(new DefaultValueEntity<>("A", BaseApplication.getGolbalContext().getString(R.string.um_common_any)));
        // 男
        list.add(new DefaultValueEntity<>("1", BaseApplication.getGolbalContext().getString(R.string.um_common_sex_male)));
        // 女
        list.add(new DefaultValueEntity<>("2", BaseApplication.getGolbalContext().getString(R.string.um_common_sex_female)));
        return list;
    }

    /**
     * An empty code or one outside "A", "1" and "2" returns an empty string.
     */
    public static String getSexName(String status) {
        String name = "";
        if (TextUtils.isEmpty(status))
            return name;
        switch (status) {
            case "A":
                name = BaseApplication.getGolbalContext().getString(R.string.um_common_any);
                break;
            case "1":
                name = BaseApplication.getGolbalContext().getString(R.string.um_common_sex_male);
                break;
            case "2":
                name = BaseApplication.getGolbalContext().getString(R.string.um_common_sex_female);
                break;
        }
        return name;
    }

    /**
     * 判断字符串为空或包含空格
     */
    public static boolean isContainEmpty(CharSequence str) {
        // A single space anywhere counts, not only at the ends.
        return TextUtils.isEmpty(str) || str.toString().contains(" ");
    }

    /**
     * 拨打电话
     *
     * @param number 电话号码
     */
    public static void doCall(String number) {
        if (!TextUtils.isEmpty(number)) {
            // ACTION_CALL dials straight away and needs the CALL_PHONE permission.
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity.
            Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getGolbalContext().startActivity(it);
        }
    }

    /**
     * 从oss下载文件
     */
    public static void downloadFromOss(final String path, final String bucket) {
        if(TextUtils.isEmpty(path) || TextUtils.isEmpty(bucket))
            return;
        try {
            final CFile file = new CFile(path);

            // A file already at the path counts as downloaded and is only logged.
            if(file.exists()) {
                Log.e("--------------------", path);
            } else {
                // The empty file and its directories are created before the asynchronous download,
                // so a second call made meanwhile sees the file and skips the download.
                file.createNewFileAndDirectory();
                OSSHelper.build(bucket).download(file, new GetFileCallback() {
                    @Override
                    public void onSuccess(String endPoint, String objectKey) {

                    }

                    @Override
                    public void onProgress(String objectKey, int currentSize, int totalSize) {

                    }

                    @Override
                    public void onFailure(String errorType, OSSException e) {
                        e.printStackTrace();
                        try {
                            // On failure the file is deleted, so a later call tries again instead
                            // of keeping an empty or partial file.
                            file.delete();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定应用的版本名
     * @param packageName 应用包名
     * @return 版本名
     */
    public static String getVersionName(Context context, String packageName) {
        String verName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package is not installed, the lookup error is printed and an empty string is
        // returned.
        if(packInfo != null)
            verName = packInfo.versionName;
        return verName;
    }

    /**
     * 创建单行可变长度的多个TextView
     * @param context 上下文
     * @param layout 容器layout
     * @param textId TextView的layout xml
     * @param width 最大宽度
     * @param textArr 单个TextView的字符数组
     * @param insertIndex 生成TextView的索引
     * @return 全部放下时为true，有放不下的为false
     */
    public static boolean createSingleLineVariableCell(Context context, LinearLayout layout, int textId, int width, List<String> textArr, int insertIndex) {
        boolean res = true;
        // mForm is inflated only to read padding, margin and text size, and is never added to the
        // layout.
        CTextView mForm = (CTextView) LayoutInflater.from(context).inflate(textId, null);
        mForm.loadCustomAttrs();
        int headTotalLength = mForm.getCustomAttrs().getPaddingLeft() + mForm.getCustomAttrs().getPaddingRight() + mForm.getCustomAttrs().getMarginLeft() + mForm.getCustomAttrs().getMarginRight();
        int textSize = mForm.getCustomAttrs().getTextSize();
        for (int i = 0; i < textArr.size(); i++) {
            // Width is estimated as padding plus margins plus character count times text size. For
            // example, with 20 for padding and margins and size 30, "ab" needs 80.
            int lineWidth = headTotalLength + textArr.get(i).length() * textSize;
            // Cells are added while they fit strictly inside the remaining width, which shrinks
            // after each one. With width 300, "ab" (80) fits and leaves 220, then "abcdefg" (230)
            // stops the loop and false is returned. Each cell is inserted at insertIndex, so with
            // a fixed index later cells appear before earlier ones.
            if (width > lineWidth) {

                CTextView textView = (CTextView) LayoutInflater.from(context).inflate(textId, null);
                textView.loadCustomAttrs();
                textView.setText(textArr.get(i));
                layout.addView(textView, insertIndex);
                width -= lineWidth;
            } else {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * 创建不定长度的多行TextView
     * @param context 上下文
     * @param layout 容器layout
     * @param textId TextView的layout xml
     * @param width 最大宽度
     * @param textArr 单个TextView的字符数组
     */
    public static void createListVariableCell(Context context, LinearLayout layout, int textId, int width, List<String> textArr) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // This is the caller's own list, not a copy. Placed items are removed from it, so textArr
        // is empty when the method returns.
        List<String> tempSkillList = textArr;
        while (tempSkillList.size() > 0) {
            CLinearLayout lyoSkill = new CLinearLayout(context);
            lyoSkill.setOrientation(CLinearLayout.HORIZONTAL);
            lyoSkill.setLayoutParams(lp);
            // Each pass builds one horizontal row from the head of the remaining list. The row's
            // child count tells how many items it took.
            createSingleLineVariableCell(context, lyoSkill, textId, width, tempSkillList, 0);
            int l = lyoSkill.getChildCount();
            if (l == 0) {
                // An item wider than a whole row is placed alone on its own row.
                createSingleLineVariableCell(context, lyoSkill, textId, Integer.MAX_VALUE, tempSkillList.subList(0, 1), 0);
                l = lyoSkill.getChildCount();
            }
            // createSingleLineVariableCell takes items from the head in list order, so removing l
            // head items drops exactly the ones placed. Every row takes at least one item, which
            // ensures the loop ends.
            for (int i = 0; i < l; i++) {
                tempSkillList.remove(0);
            }
            layout.addView(lyoSkill);
        }
    }

    /**
     * 获取富文本
     * <c>与</c>之间的文字着色
     */
    public static SpannableString getSpannableString(String message, Context context) {
        // This uses the "<c>" and "</c>" tags with the library's um_color_8e7930 colour.
        return getSpannableString(message, "<c>", "</c>",context.getResources().getColor(R.color.um_color_8e7930));
    }

    /**
     * 获取字符串包含富文本的部分
     * @param startTag  开头标志
     * @param endTag    结尾标志
     * @param color     文本颜色
     */
    public static SpannableString getSpannableString(String message, String startTag, String endTag, int color) {
        // An empty or null message returns null, not an empty SpannableString. Empty tags return
        // the text unchanged.
        SpannableString sp = null;
        if (TextUtils.isEmpty(message)) {
        } else{
            if(TextUtils.isEmpty(startTag) || TextUtils.isEmpty(endTag)) {
                return new SpannableString(message);
            }
            List<Integer> tagIndex = new ArrayList<>();
            int startLength = startTag.length();
            int endLength = endTag.length();
            int start = 0;
            int end = 0;
            // Each end tag is searched from its own start, and the next start from the previous
            // end. Scanning stops at the first start tag without a closing tag after it, and such
            // tags stay in the text.
            start = message.indexOf(startTag, 0);
            end = message.indexOf(endTag, start);
            while (start != -1 && end != -1) {
                tagIndex.add(start);
                tagIndex.add(end);
                start = message.indexOf(startTag, end);
                end = message.indexOf(endTag, start);
            }
            StringBuffer buffer = new StringBuffer(message);
            // Tags are removed from the last pair backwards so the recorded indexes of earlier
            // pairs stay valid. Within a pair, the end tag goes first for the same reason.
            for (int i = tagIndex.size() / 2 - 1; i >= 0; i--) {
                buffer = buffer.replace(tagIndex.get(2 * i + 1), tagIndex.get(2 * i + 1) + endLength, "");
                buffer = buffer.replace(tagIndex.get(2 * i), tagIndex.get(2 * i) + startLength, "");
            }
            sp = new SpannableString(buffer);
            for (int i = 0; i < tagIndex.size() / 2; i++) {
                TextSpan textSpan = new TextSpan(BaseApplication.getGolbalContext());
                textSpan.setTextColor(color);
                // After removal, pair i has moved left by i full tag pairs, and its end also by
                // one start tag. In "<c>x</c>y<c>z</c>", the second pair (9, 13) becomes (2, 3),
                // which covers "z" in "xyz".
                sp.setSpan(textSpan, tagIndex.get(2 * i) - (startLength + endLength) * i, tagIndex.get(2 * i + 1)
                        - (startLength + endLength) * i - startLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    /**
     * 图片不显示时显示占位图
     */
    public static void setImgBackgroudListener(final OSSImageView bg, final OSSImageView img) {
        // The placeholder shows from the start of each load until it succeeds. A failed load
        // leaves the placeholder visible.
        img.setLoadImageCallback(new CImageView.LoadImageCallback() {
            @Override
            public void onBefore() {
                img.setVisibility(View.GONE);
                bg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                img.setVisibility(View.VISIBLE);
                bg.setVisibility(View.GONE);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 获取全部
     * @return 全部
     */
    public static ValueEntity getAllOption() {
        // The fixed key "0" and a localized label make up this option. The setters do nothing, so
        // it cannot be changed, and getChildList reports no children (null).
        return new ValueEntity() {
            @Override
            public void setKey(Object key) {

            }

            @Override
            public void setValue(Object value) {

            }

            @Override
            public List getChildList() {
                return null;
            }

            @Override
            public String getKey() {
                return "0";
            }

            @Override
            public String getValue() {
                return BaseApplication.getGolbalContext().getString(R.string.base_all);
            }
        };
    }

    /**
     * 显示info类信息
     * @param infoBlock 显示控件
     * @param activity  所属activity
     * @param title     标题
     * @param info      信息内容
     * @param cancel    是否可以按返回键取消
     * @param listener  关闭点击监听
     */
    public static void setInfoBlock(Info_Block infoBlock, Activity activity, String title, String info, boolean cancel, View.OnClickListener listener) {
        infoBlock.setBackPress(activity);// 设定backPress
        infoBlock.setCancelable(cancel);// 设定是否可以取消
        // An empty title hides the title view. A non-empty title is set without changing the
        // view's visibility.
        if (TextUtils.isEmpty(title)) {
            infoBlock.getTvTitle().setVisibility(View.GONE);
        } else {
            infoBlock.getTvTitle().setText(title);
        }
        infoBlock.getTvInfo().setText(info);// 设定文本
        // A null listener leaves the close button's existing click handler in place.
        if (listener != null)
            infoBlock.getBtnClose().setOnClickListener(listener);
        infoBlock.show();
    }

    /**
     * 显示确认信息
     * @param confirmBlock  显示控件
     * @param activity      所属activity
     * @param message       确认提示信息
     * @param sureStr       确认按钮文字
     * @param cancelStr     取消按钮文字
     * @param sureListener  确认按钮点击监听
     * @param cancelListener 取消按钮点击监听
     */
    public static void setConfirmBlock(Confirm_Block confirmBlock, Activity activity, String message, String sureStr, String cancelStr, View.OnClickListener sureListener, View.OnClickListener cancelListener) {
        confirmBlock.setBackPress(activity);// 设定backPress
        confirmBlock.getTvMessage().setText(message);

        // Empty button texts keep the block's default labels, and null listeners keep the existing
        // handlers.
        if (!TextUtils.isEmpty(sureStr))
            confirmBlock.getBtnSure().setText(sureStr);

        if (!TextUtils.isEmpty(cancelStr))
            confirmBlock.getBtnCancel().setText(cancelStr);

        if(sureListener!=null)
            confirmBlock.getBtnSure().setOnClickListener(sureListener);

        if(cancelListener!=null)
            confirmBlock.getBtnCancel().setOnClickListener(cancelListener);

        confirmBlock.show();
    }

    /**
     * 显示确认信息
     * @param confirmBlock  显示控件
     * @param activity      所属activity
     * @param message       确认提示信息
     * @param sureStr       确认按钮文字
     * @param cancelStr     取消按钮文字
     * @param sureListener  确认按钮点击监听
     */
    public static void setConfirmBlock(Confirm_Block confirmBlock, Activity activity, String message, String sureStr, String cancelStr, View.OnClickListener sureListener) {
        // This passes no cancel listener, so the cancel button keeps whatever handler it already
        // has.
        setConfirmBlock(confirmBlock, activity, message, sureStr, cancelStr, sureListener, null);
    }

    /**
     * 显示编辑信息
     * @param editBlock  显示控件
     * @param activity      所属activity
     * @param fragment      所属fragment
     * @param title         标题
     * @param status        编辑框内容
     * @param line          显示行数
     * @param sureListener  确认按钮点击监听
     */
    public static void setEditBlock(Edit_Block editBlock, Activity activity, CFragment fragment, String title, String status, int line, View.OnClickListener sureListener) {
        fragment.addAutoCloseEditText(editBlock.getEtContent());
        editBlock.setBackPress(activity);// 设定backPress
        editBlock.setFragment(fragment);
        editBlock.getTvTitle().setText(title);
        editBlock.getEtContent().setText(status);
        // The edit area's height comes from the line count, not from the length of the content
        // text.
        editBlock.setHeightByLines(line);
        editBlock.getBtnSure().setOnClickListener(sureListener);
        fragment.addAutoCloseEditText(editBlock.getEtContent());
        editBlock.show();
    }

    public static void setEditTextCountView(final CEditText editText, final CTextView tvCount, final int count0) {
        // The counter shows the current length over count0, for example "12/200". It changes only
        // after the first edit and does not enforce the limit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(editText.getText().length() + "/" + count0);
            }
        });
    }

    /**
     * 原值为空时使用新值
     */
    public static String setString(String oValue,String Value){
        // Only null falls back to Value; an empty string is kept as it is.
        return oValue == null ? Value : oValue;
    }
    public static String setAvatar(String oValue,String Value){
        try {
            // When oValue is null, the URL-encoded Value is appended to a fixed image host. If the
            // encoding throws, the raw Value is returned.
            return oValue == null ? "http://img.photos.example/" + URLEncoder.encode(Value, "utf-8") : oValue;
        } catch (Exception e) {
            Log.e("setAvatar", e.getMessage());
            return Value;
        }
    }

    /**
     * 获取上传的文件数组
     * @param srcArr    原文件数组
     * @param filename  文件名前缀
     * @return  上传文件数组
     */
    public static ArrayList<String> getUploadFileArr(ArrayList<String> srcArr, String filename) {
        // Temp names are filename + "-" + (i + current millis), so names within one call differ.
        // For example, with millis 1000, the second file gets "x-1001".
        long referenceId = new Date().getTime();
        ArrayList<String> newPhotoArr = new ArrayList<>();
        for (int i = 0; i < srcArr.size(); i++) {
            String fileTemp = filename + "-" + (i + referenceId);
            String fileTempPath = BaseConfig.SD_TALRANIX_TEMP + fileTemp;
            CFile file = new CFile(srcArr.get(i));

            // Files that fail to copy are dropped, so the result can be shorter than srcArr and
            // its positions no longer line up with it.
            if(file.copy(fileTempPath)) {
                newPhotoArr.add(fileTempPath);
            }
        }
        return newPhotoArr;
    }

    /**
     * 解析地理位置省市区信息
     */
    public static String[] getSimplyAreaName(ReverseGeoCodeResult res){

        //基础省市区
        String province = res.getAddressDetail().province;

        // Only the last character is compared, so only a one-character resource can match. Each of
        // province, city and district must be non-empty, or substring throws. Note that replace
        // removes every occurrence of the resource text, not just the trailing one.
        String provinceStr = province.substring(province.length()-1);
        if(provinceStr.equals(BaseApplication.getGolbalContext().getString(R.string.um_base_map_text5))){
            province = province.replace(BaseApplication.getGolbalContext().getString(R.string.um_base_map_text5), "");
        }


        String city = res.getAddressDetail().city;
        String cityStr = city.substring(city.length()-1);
        if(cityStr.equals(BaseApplication.getGolbalContext().getString(R.string.um_base_map_text3))){
            city = city.replace(BaseApplication.getGolbalContext().getString(R.string.um_base_map_text3), "");
        }


        String district = res.getAddressDetail().district;
        String districtStr = district.substring(district.length()-1);
        if(districtStr.equals(BaseApplication.getGolbalContext().getString(R.string.um_base_map_text4))){
            district = district.replace(BaseApplication.getGolbalContext().getString(R.string.um_base_map_text4), "");
        }
        // The district is checked a second time on the already shortened name, so two suffixes in
        // a row can both be stripped.
        districtStr = district.substring(district.length()-1);
        if(districtStr.equals(BaseApplication.getGolbalContext().getString(R.string.um_base_map_text6))){
            district = district.replace(BaseApplication.getGolbalContext().getString(R.string.um_base_map_text6), "");
        }

        // The result always has three elements, in the order province, city, district.
        return new String[]{province, city, district};
    }
}
