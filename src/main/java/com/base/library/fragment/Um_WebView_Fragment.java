/*
 * Shows a web page in a WebView with a progress bar, and uses the page's own title as the screen
 * title. The address comes from setUrl, or else from the arguments bundle. Links are loaded inside
 * the same WebView, which builds a history. Both the on-screen return button and the system back
 * key step back through that history before closing the screen.
 */
package com.base.library.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.base.library.R;
import com.base.library.activity.BaseActivity;

public class Um_WebView_Fragment extends BaseFragment {

    /**
     * This is the bundle key for reading the address from the arguments. It is a mutable static,
     * so every instance reads the same key.
     */
    public static String URL = "";
    private WebView mWv;
    private ProgressBar mProgressBar;
    /** 链接地址*/
    private String url = "";

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.um_webview_layout);
        super.onCreate(bundle);

        try {
            initView();
        }catch (Exception e){
            throwEx(e);
        }
    }

    private void initView(){
        // An address given through setUrl wins; the arguments are read only when url is still
        // empty, and then getArguments() must not be null.
        if(TextUtils.isEmpty(url) && getArguments().containsKey(URL)){
            url = getArguments().getString(URL);
        }

        mLyoReturn.setOnClickListener(mBtnReturnClickListener);

        mWv = (WebView) findViewById(R.id.um_common_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.id_progress);

        // Called after both views are looked up, since the client callbacks below write to
        // mProgressBar.
        initWebView(url, mWv);
        setBackPressedListener(new BaseActivity.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                back();
            }
        });
    }


    /** 初始化webView
     *
     * @param url 链接地址
     * @param webView
     * */
    private void initWebView(String url, WebView webView){
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // With wide viewport off, the page is laid out to the WebView's own width, and the
        // built-in zoom controls are hidden.
        webSettings.setUseWideViewPort(false);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded here and true is returned, so navigation never leaves this
                // view and each page adds to the history that back() walks.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // newProgress runs from 0 to 100 and drives the bar directly.
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                setTitle(title);
            }
        });

        webView.loadUrl(url);
    }

    private View.OnClickListener mBtnReturnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * After following two links, three presses call goBack twice and then finish.
     */
    private void back(){
        try {
            //back history
            if(mWv.canGoBack()) {
                mWv.goBack();
            }else{
                finish();
            }
        }catch (Exception e){
            throwEx(e);
        }
    }

    /** 设置url
     *
     * @param url
     * */
    public void setUrl(String url){
        this.url = url;
    }
}
