package com.example.earlylanguage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.camerascan.MipcaActivityCapture;
import com.example.earlylanguage.camerascan.ScanResultActivity;
import com.example.earlylanguage.essays.ELearnShowListActivity;
import com.example.earlylanguage.gouyin.KoubuActivity;
import com.example.earlylanguage.headhomepae.MessageShowActivity;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.permiss.RequestPermiss;
import com.example.earlylanguage.phrase.PhraseListShowActivity;
import com.example.earlylanguage.sentence.know.SKonwMainActivity;
import com.example.earlylanguage.sentence.learn.SStudyActivity;
import com.example.earlylanguage.service.ActionService;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.terms.know.TermsKnowActivity;
import com.example.earlylanguage.terms.learn.TermsLearnActivity;
import com.example.earlylanguage.update.Httprequest;
import com.example.earlylanguage.update.UpdateManager;
import com.example.earlylanguage.utils.APKVersionCodeUtils;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.TimeUtils;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;
import com.example.earlylanguage.utils.WebviewActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen. It has a main WebView and a settings WebView in the sliding menu, and both expose
 * AndroidtoJs to pages under the name "tiger".
 */
public class TestActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
    private WebView mWebView;
    private String url = "http://app.portal.example/ios/index1.html";
    private String setTingUrl = "http://app.portal.example/ios/zhanghu2.html";
    private Context context;
    private VolleyHttpclient volley;
    /**
     * volley.handler is a separate HandlerHolder for the same listener, so network replies and
     * these delayed messages all end up in handlerMessage.
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);
    //侧边栏
    private SlidingMenu menu;
    //消息历史按钮及提示
    private TextView messagered, historyred;
    private RelativeLayout msgNotifiRel, hisNotifiRel;
    private UpdateManager manager;
    //页码
    int index = 1;
    private ImageView historyImg, messageImg;

    /**
     * Requires API 23 because StartActionService uses Settings.canDrawOverlays.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atest);
        context = this;
        volley = new VolleyHttpclient(context);
        volley.handler = new HandlerUtils.HandlerHolder(this);
        // slidingMenu must run before the click listener below, which calls menu.showMenu.
        // slidingMenu also reassigns mWebView to the settings WebView, so after onCreate the field
        // refers to that one.
        scanning();
        initWebview(url);
        //消息和历史
        messageAndHistory();
        //打开服务
        StartActionService();
        //申请获取文件权限
        RequestPermiss.verifyStorgePermissions(this);
        //检测版本更新
        UpdateEdition();
        //侧边栏
        slidingMenu();
        ImageView loginHeadImg=findViewById(R.id.login_img);
        loginHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.showMenu();
            }
        });

    }

    //版本更新
    private void UpdateEdition() {
        Httprequest volley = new Httprequest();
        volley.handler = new HandlerUtils.HandlerHolder(this);
        volley.sendRequestWithHttpClient(StaticConst.UPDATEURL);
    }

    //获取消息和历史记录
    private void messageAndHistory() {
        //通过token访问消息页面数据
        volley.getStringVolleyHead(StaticConst.HSADONWNWORKURL1 + SharePreUtils.readToken2(this) + "&pn=" + index + "&ps=" + StaticConst.PGSIZE);
        // Message 10086 reads unread history from the local database. The views below are looked
        // up synchronously, so historyred is set before the delayed message runs.
        mHandler.sendEmptyMessageDelayed(10086, 100);
        msgNotifiRel = findViewById(R.id.messnotifi);
        hisNotifiRel = findViewById(R.id.historytifi);
        historyImg = findViewById(R.id.history);
        messageImg = findViewById(R.id.message);
        messagered = findViewById(R.id.messagered);
        historyred = findViewById(R.id.historyred);
        //进入消息历史页面
        historyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, MessageShowActivity.class);
                // The "Date" extra tells MessageShowActivity which list to open. Both clicks
                // finish this screen.
                intent.putExtra("Date", "History");
                startActivity(intent);
                TestActivity.this.finish();
            }
        });
        //进入消息页面
        messageImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, MessageShowActivity.class);
                intent.putExtra("Date", "meaasge");
                startActivity(intent);
                TestActivity.this.finish();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initWebview(String tagUrl) {
        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持js
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        settings.setSupportZoom(false); // 不支持缩放
        settings.setBuiltInZoomControls(true); // 显示放大缩小
        settings.setTextZoom(100);//设置文本缩放0-100
        // Pages call the AndroidtoJs methods as tiger.method(). These calls arrive on a WebView
        // background thread, not the main thread.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "tiger");
        mWebView.loadUrl(tagUrl);
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    @SuppressWarnings("deprecation")
    private void initWebview2(String tagUrl) {
        // settingWebview only exists after setMenu has inflated mbsettting_pop and
        // attachToActivity has added it to this window. For that reason, slidingMenu calls this
        // last.
        mWebView = findViewById(R.id.settingWebview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持js
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        settings.setSupportZoom(false); // 不支持缩放
        settings.setBuiltInZoomControls(true); // 显示放大缩小
        settings.setTextZoom(100);//设置文本缩放0-100
        mWebView.addJavascriptInterface(new AndroidtoJs(), "tiger");
        mWebView.loadUrl(tagUrl);
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links to the portal stay in the WebView. Anything else goes to an external app, but
            // only if some activity can handle it; otherwise the tap does nothing. Returning true
            // always keeps the WebView from loading the URL itself.
            if (isPortalUrl(url)) {
                view.loadUrl(url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (isValidIntent(context, intent)) {
                    startActivity(intent);
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            L.d("TAG", "网页请求出错" + "WebResourceRequest=" + request.toString() + "WebResourceError=" + error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


        }
    }

    //扫描
    private void scanning() {
        ImageView scanImg = (ImageView) findViewById(R.id.scanimg);
        scanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Scans every barcode type with camera 0. The result comes back through
                // onActivityResult.
                new IntentIntegrator(TestActivity.this).setCaptureActivity(MipcaActivityCapture.class).setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES).setPrompt("请对准二维码").setOrientationLocked(false).setCameraId(0).setBeepEnabled(true).setBarcodeImageEnabled(false).initiateScan();
            }
        });
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // 3001 is the network-failure reply.
            case 3001:
                ToastHelper.show(context, "请检查网络是否连接！");
                break;
            case 4001:


                // 4001 is the message page. Data.Result holds entries with RecordTime and HasRead.
                // If the array is empty, the red mark is left unchanged.
                JSONObject jsonObject = JSONObject.parseObject(msg.obj.toString());
                JSONObject jsonObject18 = (JSONObject) jsonObject.get("Data");
                JSONArray jsonArray = (JSONArray) jsonObject18.get("Result");
                List<String> list = new ArrayList<>();
                if (jsonArray.size() != 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        try {
                            JSONObject jsonDateObject = jsonArray.getJSONObject(i);

                            String time = jsonDateObject.getString("RecordTime");
                            // A value like "yyyy-MM-ddTHH:mm:ss.fff" becomes "yyyy-MM-dd HH:mm:ss"
                            // before it goes to TimeUtils.comerTime.
                            time = time.replace("T", " ");
                            String time1 = (String) SplitStringUtil.splitString(time, ".").get(0);
                            String str2 = jsonDateObject.getString("HasRead");


                            if (str2.equals("n") && TimeUtils.comerTime(time1)) {
                                list.add("hasred" + i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // One qualifying entry is enough to show the message mark.
                    if (list.size() != 0) {
                        if (paidOrMobile) {
                            messagered.setVisibility(View.VISIBLE);
                        } else {
                            messagered.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

            case 10010:
                String ainStream = (String) msg.obj;
                // manager is kept because onActivityResult with request 10086 installs through it.
                // It stays null until this reply arrives.
                manager = new UpdateManager(this, getFragmentManager());
                manager.checkUpdate(ainStream);
                break;
            case 10086:
                // Version 2 of ComitResultdb.db. Every comitresult row is read, and any row whose
                // hasread is "n" turns on the history mark.
                MyDatabaseHelper mDbHelper = new MyDatabaseHelper(context, "ComitResultdb.db", null, 2);
                String sql = "select * from comitresult";

                Cursor c2 = mDbHelper.getWritableDatabase().rawQuery(sql, null);
                if (c2 == null || c2.getCount() == 0) {

                } else {

                    List<String> listdbStr = new ArrayList<>();
                    while (c2.moveToNext()) {
                        String hasread = c2.getString(c2.getColumnIndex("hasread"));
                        if (hasread.equals("n")) {
                            listdbStr.add("yidu");
                        }
                    }
                    c2.close();
                    if (listdbStr.size() != 0) {
                        if (paidOrMobile) {

                            historyred.setVisibility(View.VISIBLE);
                        } else {

                            historyred.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (c2 != null) {
                    c2.close();
                }
                mDbHelper.close();
                break;
            default:
                break;
        }
    }

    //侧边栏
    private void slidingMenu() {
       menu = new SlidingMenu(context);
        menu.setMode(SlidingMenu.LEFT);//圖片在左邊
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 设置触摸屏幕的模式
        menu.setShadowWidthRes(R.dimen.shadow_width);// 设置滑动菜单阴影的宽度
        menu.setShadowDrawable(R.color.homepagefirst);// 设置滑动菜单阴影的drawable设置阴影的颜色
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);//展开后离右边的尺寸
        menu.setFadeDegree(0.7f);// 设置滑动菜单滑动时的渐变程度  SlidingMenu滑动时的渐变程度
        menu.setOffsetFadeDegree(0.5f);// 设置菜单划出时主页面的渐变程度
        //附加到活动上
        menu.attachToActivity(TestActivity.this, SlidingMenu.SLIDING_CONTENT);
        // The menu layout must be set before initWebview2 can find settingWebview.
        menu.setMenu(R.layout.mbsettting_pop);
        initWebview2(setTingUrl);
    }






    //红色notifi
    private void notification(RelativeLayout f1, View view, String text, int textsize, final int setWidth) {
        // Places a round white-text badge of setWidth by setWidth pixels. Its left margin overlaps
        // the anchor's right edge by a third: right 300 with width 30 gives a margin of 290, and
        // the top margin is 20.
        int r = (int) (view.getRight());
        final TextView mStarImage = new TextView(context);
        mStarImage.setTextSize(textsize);
        mStarImage.setGravity(Gravity.CENTER);
        mStarImage.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(setWidth, setWidth);
        Params.setMargins(r - setWidth / 3, 20, 0, 0);
        mStarImage.setLayoutParams(Params);
        mStarImage.setBackgroundResource(R.drawable.roundbg);
        f1.addView(mStarImage);
    }


    /**
     * Either the lite or the full QQ package counts as installed.
     */
    private boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // URLs without a scheme or host, such as mailto links, are not portal pages.
        if (scheme == null || host == null) {
            return false;
        }
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return false;
        }
        // Hosts compare case-insensitively. Requiring a dot before the suffix keeps a host like
        // "notportal.example" from matching.
        host = host.toLowerCase();
        return host.equals("portal.example") || host.endsWith(".portal.example");
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing resolves the intent, so callers
     * check this first.
     */
    private boolean isValidIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }

    //接收扫描结果
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent data) {
        // parseActivityResult returns null for request codes that are not the scanner's.
        // getContents is null when the scan was cancelled.
        IntentResult scanResult = com.google.zxing.integration.android.IntentIntegrator
                .parseActivityResult(requestCode, resultcode, data);
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                Intent intent = new Intent(this, ScanResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("result", scanResult.getContents());
                intent.putExtra("Date", bundle);
                startActivity(intent);
            }
        }
        // Request 0 is the overlay-permission screen. Its result code is ignored and the
        // permission is read again.
        if (requestCode == 0) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                startService(new Intent(this, ActionService.class));
            }
        }
        // Installs the update only when the install screen returned OK.
        if (requestCode == UpdateManager.INSTALL_PERMISSION && resultcode == Activity.RESULT_OK) {
            manager.installApk();
        }
        super.onActivityResult(requestCode, resultcode, data);
    }

    @Override
    protected void onDestroy() {
        // The service runs only while this screen exists. Every path that finishes this screen
        // also stops it.
        StopActionService();
        super.onDestroy();
    }

    //api23以上需要访问系统界面权限
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void StartActionService() {
        Intent intent1 = new Intent(context, ActionService.class);
        // Below API 23 the overlay permission is granted at install, so the service starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
                // Request code 0 is matched in onActivityResult, which starts the service once
                // permission is granted.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
            } else {
                startService(intent1);
            }
        } else {
            startService(intent1);
        }
    }


    //关闭服务
    private void StopActionService() {
        Intent intent1 = new Intent(context, ActionService.class);
        stopService(intent1);
    }

    public class AndroidtoJs {
        @JavascriptInterface
        public void intentEssays() {
            Intent intent = new Intent(context, ELearnShowListActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void intentPhrase() {
            Intent intent = new Intent(context, PhraseListShowActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void intentSentenceLearn() {
            Intent intent = new Intent(context, SStudyActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void intentSentenceKnow() {
            Intent intent = new Intent(context, SKonwMainActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void intentTremLearn() {
            Intent intent = new Intent(context, TermsLearnActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void intentTremKnow() {
            Intent intent = new Intent(context, TermsKnowActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void intentGouyin(int type) {
            // The page's type arrives as the "flag" extra.
            Intent intent = new Intent(context, GouyinMainActivity.class);
            intent.putExtra("flag", type);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getUserName() {
            return SharePreUtils.readUserPTName(context);
        }

        @JavascriptInterface
        public String getUserImg() {
            // The stored image path is relative, so the portal origin is prepended.
            return "http://www.portal.example" + SharePreUtils.readUserImgUrl(context);
        }

        @JavascriptInterface
        public String gecardPoints() {
            L.d("TAG", "" + SharePreUtils.readcardPoints(context));
            return "" + SharePreUtils.readcardPoints(context);
        }

        @JavascriptInterface
        public void intenChangeUser() {
            Intent intent = new Intent(context, LoginActivity.class);
            // The "date" extra tells LoginActivity the request came from the home page. This
            // screen finishes so the new user starts fresh.
            intent.putExtra("date", "from homepage");
            startActivity(intent);
            TestActivity.this.finish();
        }

        ;

        @JavascriptInterface
        public void intenAskQQ() {
            if (isQQClientAvailable(context)) {
                // Opens a QQ chat through the app's own URL scheme. It is checked with
                // isValidIntent because the scheme may not resolve even when QQ is installed.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000000";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (isValidIntent(context, intent)) {
                    startActivity(intent);
                }
            } else {
                showToast("请先安装QQ！");
            }
        }

        @JavascriptInterface
        public void intenPersonalCenter() {
            Intent intent = new Intent(TestActivity.this, WebviewActivity.class);
            // The login token goes in the query string so the portal page can identify the user.
            intent.putExtra("url", "http://www.portal.example/client/index?token=" + SharePreUtils.readToken2(context) + "&url=http://www.portal.example/usercenter#default");
            startActivity(intent);
        }

        @JavascriptInterface
        public String getVersion() {
            return "版本号:" + APKVersionCodeUtils.getVerName(TestActivity.this);
        }

        @JavascriptInterface
        public void intentkoubu() {
            Intent intent = new Intent(context, KoubuActivity.class);
            // KoubuActivity is opened with "type" 0, 1 or 2 by intentkoubu, intentyundong and
            // intentyiya.
            intent.putExtra("type", 0);
            startActivity(intent);
        }

        @JavascriptInterface
        public void intentyundong() {
            Intent intent = new Intent(context, KoubuActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }

        @JavascriptInterface
        public void intentyiya() {
            Intent intent = new Intent(context, KoubuActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }
}
