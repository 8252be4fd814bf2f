/*
 * Reads and writes app settings as strings and booleans in one private preferences file. Login
 * name, guide flags and the city-file timestamp are stored as given. The password is encrypted
 * with AES-GCM under a key derived from encryptPass, so setEncryptPass must run before caching or
 * reading it.
 */
package com.talranix.demand.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Settings kept between launches (SharedPreferences "um_config"). The cached password is stored
 * encrypted with a key made from the device id handed to setEncryptPass.
 */
public class Config {
    private static final String FILE = "um_config";
    private static final String LOGIN_NAME = "loginName", PASSWORD = "password", SHOW_GUIDE = "showGuide",
            NEXT_VERSION = "nextVersion", NEXT_VERSION_GUIDE = "nextVersionShowGuide", CONFIG_CITY = "configCity";
    /** Used when the device has no id. */
    private static final String DEFAULT_PASS = "talranix-demand";
    /**
     * Changing this after a password was cached makes the stored text undecryptable, so
     * getCachePassword then returns "".
     */
    private static String encryptPass = DEFAULT_PASS;

    public static void setEncryptPass(String key) {
        // A null or empty id falls back to the default pass.
        encryptPass = TextUtils.isEmpty(key) ? DEFAULT_PASS : key;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    private static void put(Context context, String key, String value) {
        // apply writes in the background, so the call returns before the value reaches disk.
        prefs(context).edit().putString(key, value).apply();
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        // The SHA-256 digest is 32 bytes; only its first 16 are used below, which gives an AES-128
        // key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(encryptPass.getBytes("UTF-8"));
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the GCM authentication tag length in bits, so decryption fails if the stored text
        // or the key differs.
        c.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }

    /** Stores the password encrypted (12-byte IV + AES-GCM text, Base64); "" clears it. */
    public static void cachePassword(Context context, String password) {
        String value = "";
        if (!TextUtils.isEmpty(password)) {
            try {
                byte[] iv = new byte[12];
                // A fresh random IV on every call means the same password is stored as different
                // text each time.
                new SecureRandom().nextBytes(iv);
                byte[] enc = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(password.getBytes("UTF-8"));
                byte[] all = new byte[iv.length + enc.length];
                System.arraycopy(iv, 0, all, 0, iv.length);
                System.arraycopy(enc, 0, all, iv.length, enc.length);
                value = Base64.encodeToString(all, Base64.NO_WRAP);
            } catch (Exception e) {
                // On failure, value stays "", so the previously stored password is cleared.
                e.printStackTrace();
            }
        }
        put(context, PASSWORD, value);
    }

    /** The cached password in plain text; "" when none is kept or it cannot be decrypted with this device's key. */
    public static String getCachePassword(Context context) {
        String value = get(context, PASSWORD, "");
        if (TextUtils.isEmpty(value)) return "";
        try {
            byte[] all = Base64.decode(value, Base64.NO_WRAP);
            byte[] iv = new byte[12];
            // The first 12 bytes are the IV and the rest is the ciphertext with its tag. Text
            // shorter than 12 bytes throws and yields "".
            System.arraycopy(all, 0, iv, 0, 12);
            return new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(all, 12, all.length - 12), "UTF-8");
        } catch (Exception e) {
            // Bad Base64, a wrong key and a failed tag check all end here as "".
            return "";
        }
    }

    public static void cacheLoginName(Context context, String loginName) {
        put(context, LOGIN_NAME, loginName);
    }

    public static String getCacheLoginName(Context context) {
        return get(context, LOGIN_NAME, "");
    }

    /** The guide shows until a login or registration turns it off. */
    public static void cacheShowGuide(Context context, boolean show) {
        prefs(context).edit().putBoolean(SHOW_GUIDE, show).apply();
    }

    public static boolean isShowGuide(Context context) {
        // Defaults to true, so the guide shows until cacheShowGuide(false) is called.
        return prefs(context).getBoolean(SHOW_GUIDE, true);
    }

    public static String getCacheNextVersion(Context context) {
        return get(context, NEXT_VERSION, "");
    }

    public static boolean isNextVersionShowGuide(Context context) {
        // Also defaults to true when the flag was never written.
        return prefs(context).getBoolean(NEXT_VERSION_GUIDE, true);
    }

    /** lastUpdate of the cached area file; "0" when none was downloaded. */
    public static String getConfigCity(Context context) {
        return get(context, CONFIG_CITY, "0");
    }

    public static void cacheConfigCity(Context context, String lastUpdate) {
        put(context, CONFIG_CITY, lastUpdate);
    }
}
