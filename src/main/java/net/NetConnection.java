package net;

import android.os.Handler;
import android.os.Looper;

import interfaces.NetConnectionInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One HTTP request, started by the constructor on a worker thread. kvs are form fields
 * (key, value, key, value...; a null value is sent empty): a Post sends them as an
 * application/x-www-form-urlencoded body, a Get as the query string. timeOut (ms) bounds both
 * connecting and reading. The listener hears, on the main thread: onStart (iConnectListener2
 * only), then onSuccess(body) for HTTP 2xx or onFail(text) otherwise, then onFinish
 * (iConnectListener2 only).
 */
public class NetConnection {
    public NetConnection(final boolean doEncode, final String charset, final String url, final HttpMethod method,
                         final NetConnectionInterface.iSetHeader header, final NetConnectionInterface.iConnectListener listener,
                         final int timeOut, final String... kvs) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof NetConnectionInterface.iConnectListener2)
                    ((NetConnectionInterface.iConnectListener2) listener).onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                String text;
                try {
                    StringBuilder form = new StringBuilder();
                    for (int i = 0; kvs != null && i + 1 < kvs.length; i += 2) {
                        String value = kvs[i + 1] == null ? "" : kvs[i + 1];
                        if (form.length() > 0) form.append('&');
                        form.append(doEncode ? URLEncoder.encode(kvs[i], charset) : kvs[i]).append('=')
                                .append(doEncode ? URLEncoder.encode(value, charset) : value);
                    }
                    boolean isPost = method == HttpMethod.Post;
                    String address = isPost || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
                    HttpURLConnection con = (HttpURLConnection) new URL(address).openConnection();
                    con.setConnectTimeout(timeOut);
                    con.setReadTimeout(timeOut);
                    con.setRequestMethod(isPost ? "POST" : "GET");
                    if (header != null) header.setHeader(con);
                    if (isPost) {
                        byte[] body = form.toString().getBytes(charset);
                        con.setDoOutput(true);
                        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                        con.setFixedLengthStreamingMode(body.length);
                        try (OutputStream out = con.getOutputStream()) {
                            out.write(body);
                        }
                    }
                    int code = con.getResponseCode();
                    ok = code >= 200 && code < 300;
                    text = read(ok ? con.getInputStream() : con.getErrorStream(), charset);
                    if (!ok) text = "HTTP " + code + " " + text;
                    con.disconnect();
                } catch (Exception e) {
                    text = e.toString();
                }
                final boolean success = ok;
                final String result = text;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        try {
                            if (success) listener.onSuccess(result);
                            else listener.onFail(result);
                        } finally {
                            if (listener instanceof NetConnectionInterface.iConnectListener2)
                                ((NetConnectionInterface.iConnectListener2) listener).onFinish();
                        }
                    }
                });
            }
        }).start();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static String read(InputStream in, String charset) throws java.io.IOException {
        if (in == null) return "";
        try (InputStream is = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = is.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toString(charset);
        }
    }
}
