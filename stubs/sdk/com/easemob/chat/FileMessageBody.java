// Stand-in for the Easemob IM SDK's file message body: the sender's file, where the IM keeps it (remote URL)
// and where a receiver downloads it to (local URL).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileMessageBody implements Parcelable {
    String localUrl, remoteUrl, fileName, secret = "";

    public FileMessageBody(File file) {
        localUrl = file.getPath();
        fileName = file.getName();
    }

    private FileMessageBody(Parcel in) {
        localUrl = in.readString();
        remoteUrl = in.readString();
        fileName = in.readString();
        secret = in.readString();
    }

    public String getLocalUrl() { return localUrl; }

    public String getRemoteUrl() { return remoteUrl; }

    public String getSecret() { return secret; }

    public String getFileName() { return fileName; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(localUrl);
        out.writeString(remoteUrl);
        out.writeString(fileName);
        out.writeString(secret);
    }

    public static final Creator<FileMessageBody> CREATOR = new Creator<FileMessageBody>() {
        @Override
        public FileMessageBody createFromParcel(Parcel in) { return new FileMessageBody(in); }

        @Override
        public FileMessageBody[] newArray(int size) { return new FileMessageBody[size]; }
    };
}
