// Stand-in for the Easemob IM SDK's chat manager: a small IM inside the app's process. getInstance() is the app's
// client; another party (a test acting as a provider) is one more new EMChatManager(). The accounts and sent
// messages are kept for all clients, as an IM server would. An account logs in (its first password sticks) and
// out; every message to a client's logged-in account is handed once to each of its listeners on the main thread
// (messages that came while none listened are handed when one registers). File messages keep a copy of the file;
// downloadFile copies that kept file.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    public interface MessageListener {
        void onMessage(EMMessage message);
    }

    public static final int ERROR_INVALID_PASSWORD = 202, ERROR_FILE_NOT_FOUND = 404;
    private static final Map<String, String> passwords = new HashMap<>();
    private static final List<EMMessage> messages = new ArrayList<>();
    private static final List<EMChatManager> clients = new ArrayList<>();
    private static long lastId;
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final List<MessageListener> listeners = new ArrayList<>();
    private String user;

    public EMChatManager() {
        synchronized (EMChatManager.class) {
            clients.add(this);
        }
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(final String name, final String password, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (EMChatManager.class) {
                    String known = passwords.get(name);
                    if (TextUtils.isEmpty(name) || password == null || known != null && !known.equals(password)) {
                        callback.onError(ERROR_INVALID_PASSWORD, "invalid user or password");
                        return;
                    }
                    passwords.put(name, password);
                    user = name;
                }
                callback.onSuccess();
                deliver();
            }
        });
    }

    public void logout(final EMCallBack callback) {
        synchronized (EMChatManager.class) {
            user = null;
        }
        if (callback != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Sends from the logged-in account; false when nobody is logged in, there is no receiver or the file can't be kept. */
    public boolean sendMessage(EMMessage message) {
        synchronized (EMChatManager.class) {
            if (user == null || TextUtils.isEmpty(message.getTo())) return false;
            message.from = user;
            message.msgId = String.valueOf(++lastId);
            message.msgTime = System.currentTimeMillis();
            FileMessageBody body = message.getBody();
            if (body != null) {
                File kept = new File(EMChat.getInstance().dir(), message.msgId + "_" + body.fileName);
                if (!copy(new File(body.localUrl), kept, null)) return false;
                body.remoteUrl = kept.getPath();
                body.localUrl = new File(EMChat.getInstance().dir(), "download/" + kept.getName()).getPath();
            }
            messages.add(message);
            for (EMChatManager c : clients) c.deliverLater();
            return true;
        }
    }

    /** The messages between the logged-in account and peer, oldest first. */
    public List<EMMessage> getConversation(String peer) {
        List<EMMessage> list = new ArrayList<>();
        synchronized (EMChatManager.class) {
            for (EMMessage m : messages)
                if (user != null && (user.equals(m.from) && m.getTo().equals(peer) || m.getTo().equals(user) && m.from.equals(peer)))
                    list.add(m);
        }
        return list;
    }

    public void markAllMessagesAsRead(String peer) {
        for (EMMessage m : getConversation(peer)) if (m.from.equals(peer)) m.unread = false;
    }

    public void addMessageListener(MessageListener listener) {
        synchronized (EMChatManager.class) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
        deliverLater();
    }

    public void removeMessageListener(MessageListener listener) {
        synchronized (EMChatManager.class) {
            listeners.remove(listener);
        }
    }

    private void deliverLater() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    /** Hands each message to the logged-in account to each listener that has not had it yet (main thread). */
    private void deliver() {
        List<MessageListener> ls;
        List<EMMessage> ms;
        synchronized (EMChatManager.class) {
            ls = new ArrayList<>(listeners);
            ms = new ArrayList<>(messages);
        }
        for (EMMessage m : ms)
            for (MessageListener l : ls) {
                boolean hand;
                synchronized (EMChatManager.class) {
                    hand = m.getTo().equals(user) && listeners.contains(l) && m.handed.add(l);
                }
                if (hand) l.onMessage(m);
            }
    }

    public void downloadFile(final String remoteUrl, final String localPath, Map<String, String> headers, final EMCallBack callback) {
        new Thread() {
            @Override
            public void run() {
                if (remoteUrl != null && copy(new File(remoteUrl), new File(localPath), callback)) callback.onSuccess();
                else callback.onError(ERROR_FILE_NOT_FOUND, "file not found: " + remoteUrl);
            }
        }.start();
    }

    private static boolean copy(File from, File to, EMCallBack progress) {
        if (!from.isFile()) return false;
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            long done = 0, total = Math.max(1, from.length());
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                if (progress != null) progress.onProgress((int) (done * 100 / total), "");
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
