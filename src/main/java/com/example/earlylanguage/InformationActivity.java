/*
 * Shows a web page whose address comes from the "url" intent extra. Navigation is routed through
 * the inner WebViewClient: the portal root address jumps to another activity, any other address is
 * reloaded in the same view, and reaching the login page posts message 1 so the starting address
 * is reloaded once. The back key sends a completeness request through the Volley client, which is
 * given this activity's mHandler, and handlerMessage acts on the reply. Both exits pick
 * HomePageActivity1 or TestActivity by the paidOrMobile flag and then finish this activity.
 */
package com.example.earlylanguage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

/**
 * 加载网页信息界面（自定义webview,无进度）
 */
public class InformationActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
    @Bind(R.id.webview)
    WebView mWebView;
    /**
     * Never reset, so only the first login-page load in this activity's life triggers a reload.
     */
    private int remindTime = 0;//登录页加载次数
    private VolleyHttpclient volley;
    private HandlerUtils.HandlerHolder mHandler = new HandlerUtils.HandlerHolder(this);
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);//注入到activity
        volley = new VolleyHttpclient(this);
        volley.handler = mHandler;
        // Kept in a field so that message 1 can reload the same starting address later.
        url = getIntent().getStringExtra("url");
        initWebview(url);

    }

    @SuppressWarnings("deprecation")
    private void initWebview(String tagUrl) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持js
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        settings.setSupportZoom(false); // 不支持缩放
        settings.setBuiltInZoomControls(true); // 显示放大缩小
        settings.setTextZoom(100);//设置文本缩放0-100
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);    //设置 缓存模式
        mWebView.loadUrl(tagUrl);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String arg0) {
            // Exact string match: only the portal root with its trailing slash leaves this screen,
            // and other portal addresses stay in the view.
            if (arg0.equals("http://www.portal.example/")) {
                if (paidOrMobile) {
                    Intent intent = new Intent(InformationActivity.this, HomePageActivity1.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(InformationActivity.this, TestActivity.class);
                    startActivity(intent);
                }
                finish();
            } else {
                Log.e("Tag", "shouldOverrideUrlLoading :" + arg0);
                view.loadUrl(arg0);
            }
            // Returning true tells the WebView the app handled the URL, which is why the else
            // branch has to call loadUrl itself.
            return true;

        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("Tag", "onPageFinished :" + url);
            // Example: the first login load makes remindTime 1 and message 1 reloads url; if that
            // lands on the login page again, remindTime becomes 2 and nothing is reloaded, so it
            // cannot loop.
            if (url.contains("http://www.portal.example/account/login?")) {
                remindTime++;
                mHandler.sendEmptyMessage(1);
            }
            super.onPageFinished(view, url);

        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                String result = msg.obj.toString();
                JSONObject jsonObjectAll = JSONObject.parseObject(result);
                // Boolean.TRUE.equals treats a missing or null Data field as false, which shows
                // the toast instead of leaving.
                boolean isComplete = Boolean.TRUE.equals(jsonObjectAll.getBoolean("Data"));
                if (isComplete) {
                    if (paidOrMobile) {
                        Intent intent = new Intent(this, HomePageActivity1.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, TestActivity.class);
                        startActivity(intent);
                    }
                    this.finish();
                } else {
                    ToastHelper.show(InformationActivity.this, "请完善个人资料");
                }
                break;
            case 1:
                if (remindTime == 1) {
                    mWebView.loadUrl(url);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The stored token is appended to the completeness URL, and back never closes the page
            // itself; leaving happens only in case 1000 when Data is true.
            volley.getStringVolley(StaticConst.ISCOMPLETE + SharePreUtils.readToken2(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
