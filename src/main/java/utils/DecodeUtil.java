package utils;

import java.security.MessageDigest;

public class DecodeUtil {
    /** 32 lowercase hex digits of the MD5 of the UTF-8 bytes. */
    public static String getMD5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
