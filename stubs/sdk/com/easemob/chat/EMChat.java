// Stand-in for the Easemob IM SDK's entry point: the in-process IM needs no app key, only a folder for kept files.
package com.easemob.chat;

import android.content.Context;

import java.io.File;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private File dir;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void setAppkey(String appkey) {
    }

    public void init(Context context) {
        dir = new File(context.getCacheDir(), "im");
    }

    /** Folder holding the files of file messages (app cache/im, or the temp folder before init). */
    File dir() {
        return dir != null ? dir : new File(System.getProperty("java.io.tmpdir"), "im");
    }
}
