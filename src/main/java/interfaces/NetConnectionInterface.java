package interfaces;

import java.net.URLConnection;

/**
 * Callbacks of the network layer; every listener method runs on the main thread.
 */
public interface NetConnectionInterface {
    interface iConnectListener {
        void onSuccess(String result);

        void onFail(String result);
    }

    /** Also told before the request starts and after its result was delivered. */
    interface iConnectListener2 extends iConnectListener {
        void onStart();

        void onFinish();
    }

    /** Adds request headers; called before the connection is made. */
    interface iSetHeader {
        void setHeader(URLConnection con);
    }

    interface iUpdateConnectListener {
        void onSuccess(String result);

        void onFail(String result);

        void onNoChange(String result);
    }
}
