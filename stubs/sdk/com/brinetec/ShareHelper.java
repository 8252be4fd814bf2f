// Stand-in for the maker's share wrapper (Sina Weibo, QQ, SMS, WeChat, WeChat Moments): every target hands
// the title, text, link and image (when there is one) to the system share chooser (ACTION_SEND).
package com.brinetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class ShareHelper {
    public static void shareToSina(Activity activity, String title, String text, String imageUrl, String imagePath) {
        share(activity, title, text, null, imagePath);
    }

    public static void shareToQQ(Activity activity, String title, String titleUrl, String text, String imageUrl, String imagePath,
                                 String comment, String siteName, String siteUrl) {
        share(activity, title, text, TextUtils.isEmpty(titleUrl) ? siteUrl : titleUrl, imagePath);
    }

    public static void shareToShortMessage(Activity activity, String title, String text, String imageUrl, String imagePath) {
        share(activity, title, text, null, null);
    }

    public static void shareToWechatMoments(Activity activity, String title, String text, String imagePath, String url) {
        share(activity, title, text, url, imagePath);
    }

    public static void shareToWechat(Context context, String title, String text, String imagePath, String url) {
        share(context, title, text, url, imagePath);
    }

    private static void share(Context context, String title, String text, String url, String imagePath) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + " " + url);
        if (imagePath != null && new File(imagePath).isFile()) {
            try {
                start(context, new Intent(send).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath))), title);
                return;
            } catch (Exception e) {
                // a file link may be refused: share the text alone
            }
        }
        start(context, send, title);
    }

    private static void start(Context context, Intent send, String title) {
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
