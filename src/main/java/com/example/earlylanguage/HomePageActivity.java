/*
 * Builds the landscape home screen: a two-button learning submenu that slides in by tap or
 * horizontal swipe, header shortcuts for history, messages, code scanning and a settings popup,
 * and links into the terms, phrase, essay, sentence and gouyin screens. onCreate wires the views,
 * asks for storage permission, starts an update check and the ActionService, and requests the
 * first page of homework. Network replies and a delayed self-sent message arrive in
 * handlerMessage, which turns unread homework records and unread rows of a local database into red
 * badges. The submenu state lives in isLlShow and flag together, and the buttons and the swipe
 * listener must update both.
 */
package com.example.earlylanguage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.animatorutils.AnimatorUtils;
import com.example.earlylanguage.camerascan.MipcaActivityCapture;
import com.example.earlylanguage.camerascan.ScanResultActivity;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.essays.ELearnShowListActivity;
import com.example.earlylanguage.headhomepae.MessageShowActivity;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.permiss.RequestPermiss;
import com.example.earlylanguage.phrase.PhraseListShowActivity;
import com.example.earlylanguage.sentence.SentenceMainActivity;
import com.example.earlylanguage.service.ActionService;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.terms.TermsMainActivity;
import com.example.earlylanguage.update.Httprequest;
import com.example.earlylanguage.update.UpdateManager;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.PopupWindowFactory;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.TimeUtils;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;
import com.example.earlylanguage.utils.WebviewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
    /**
     * Session token read in initView; it is concatenated into the homework request and the
     * settings page URL, so initView must run before either is built, or the literal text "null"
     * would be sent.
     */
    private String token = null;
    private Context context;
    private SlidingMenu menu;
    private VolleyHttpclient volley;
    private PopupWindowFactory pop;
    private ImageView gouyinBtn, earlyBtn;
    private TextView historyred, messagered, usernameTxt;
    private RelativeLayout msgNotifiRel, hisNotifiRel;
    private AnimatorUtils anmonitorUtils;
    private LinearLayout gouyinLayout, earlyLayout, first_ll, second_ll;
    /**
     * True while neither submenu panel is open; every branch that changes flag also sets this,
     * false for flag 2 or 3 and true for flag 1.
     */
    private boolean isLlShow = true;
    /**
     * Submenu state read by the swipe listener: 1 means closed, 2 means the gouyin panel is open
     * after translationX on first_ll and second_ll, 3 means the early panel is open after
     * translationX2 on the swapped pair.
     */
    private int flag = 1;
    private ImageView historyImg, messageImg;
    /**
     * X positions of the last finger-down and finger-up on the bottom frame; their difference
     * decides the swipe direction.
     */
    private float startX;
    private float endX;
    /**
     * Handler built around this activity as its message listener; it posts the delayed 10086
     * message that triggers the local history check.
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        setContentView(R.layout.mainhomepage_activity);

        // initPingban may run first, but usernameTxt must be found before initView, which writes
        // the user name into it.
        initPingban();
        usernameTxt = (TextView) findViewById(R.id.username);
        anmonitorUtils = new AnimatorUtils(context);
        initView();
        RequestPermiss.verifyStorgePermissions(HomePageActivity.this);
        //初始化网络请求类
        volley = new VolleyHttpclient(this);
        // The handler is set before the request at the end of onCreate so the homework reply can
        // be delivered to handlerMessage.
        volley.handler = new HandlerUtils.HandlerHolder(this);
        UpdateEdition();
        //启动应用监控服务
        StartActionService();
        // Asks for page 1 of homework with page size PGSIZE; the token read in initView is spliced
        // into the query string.
        volley.getStringVolleyHead(StaticConst.HSADONWNWORKURL1 + token + "&pn=1&ps="+StaticConst.PGSIZE);
        // Posting instead of calling moves the database check out of onCreate; it runs about 100
        // ms later in handlerMessage case 10086.
        mHandler.sendEmptyMessageDelayed(10086,100);
    }

    /*
* 处理学习二级菜单
* */
    private void initPingban() {
        gouyinLayout = (LinearLayout) findViewById(R.id.gouyinll);
        earlyLayout = (LinearLayout) findViewById(R.id.earlyll);
        gouyinBtn = (ImageView) findViewById(R.id.gouyin_btn);
        earlyBtn = (ImageView) findViewById(R.id.early_btn);
        first_ll = (LinearLayout) findViewById(R.id.first_ll);
        second_ll = (LinearLayout) findViewById(R.id.second_ll);
        FrameLayout bottomFrame = (FrameLayout) findViewById(R.id.bottom_frame);
        gouyinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earlyLayout.setVisibility(View.INVISIBLE);
                if (isLlShow) {
                    gouyinLayout.setVisibility(View.VISIBLE);
                    //启动移动动画
                    anmonitorUtils.translationX(first_ll, second_ll);
                    isLlShow = false;
                    flag = 2;
                } else {
                    //启动移动动画
                    anmonitorUtils.translationX2(first_ll, second_ll);
                    isLlShow = true;
                    flag = 1;
                }
            }
        });
        earlyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gouyinLayout.setVisibility(View.INVISIBLE);
                if (isLlShow) {
                    earlyLayout.setVisibility(View.VISIBLE);
                    //启动移动动画
                    anmonitorUtils.translationX2(second_ll, first_ll);
                    isLlShow = false;
                    flag = 3;
                } else {

                    anmonitorUtils.translationX(second_ll, first_ll);
                    isLlShow = true;
                    flag = 1;
                }
            }
        });

        bottomFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        float move = endX - startX;
                        switch (flag) {
                            case 1:
                                // In the closed state a swipe must pass 30 pixels either way;
                                // right opens gouyin, left opens early, and shorter moves change
                                // nothing.
                                if (move > 30) {
                                    earlyLayout.setVisibility(View.INVISIBLE);
                                    gouyinLayout.setVisibility(View.VISIBLE);
                                    //启动移动动画
                                    anmonitorUtils.translationX(first_ll, second_ll);
                                    isLlShow = false;
                                    flag = 2;
                                } else if (move < -30) {
                                    gouyinLayout.setVisibility(View.INVISIBLE);
                                    earlyLayout.setVisibility(View.VISIBLE);
                                    //启动移动动画
                                    anmonitorUtils.translationX2(second_ll, first_ll);
                                    isLlShow = false;
                                    flag = 3;
                                }
                                break;
                            case 2:
                                // With gouyin open, any rightward move is left unconsumed, a
                                // leftward move past 30 closes the panel, and a move between -30
                                // and 0 is consumed with no change.
                                if (move > 0) {
                                    return false;
                                } else if (move < -30) {
                                    //启动移动动画
                                    anmonitorUtils.translationX2(first_ll, second_ll);
                                    isLlShow = true;
                                    flag = 1;
                                }
                                break;
                            case 3:
                                // With early open, any rightward move closes it, even a single
                                // pixel, while a leftward move past 30 is left unconsumed.
                                if (move > 0) {
                                    //启动移动动画
                                    anmonitorUtils.translationX(second_ll, first_ll);
                                    isLlShow = true;
                                    flag = 1;
                                } else if (move < -30) {
                                    return false;
                                }
                                break;
                        }
                        break;
                }
                // Other actions, including ACTION_MOVE, are consumed without effect.
                return true;

            }
        });
    }

    /**
     * Adds a square TextView of side viewWidth with the round background to the given
     * RelativeLayout, overlapping the right edge of targetview; getRight only holds a real value
     * once the target has been laid out.
     */
    private void notification(RelativeLayout frameLayout, View targetview, String text, int textsize, int viewWidth) {
        //获取view相对父容器的右边位置
        int right = targetview.getRight();
        TextView view = new TextView(context);
        view.setTextSize(textsize);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
        // The left margin starts a third of the badge width inside the target's right edge; with
        // right=200 and viewWidth=30 the badge spans x=190 to 220, 10 pixels from the top.
        pa.setMargins(right - viewWidth / 3, 10, 5, 0);
        view.setLayoutParams(pa);
        view.setBackgroundResource(R.drawable.roundbg);
        frameLayout.addView(view);
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    private void initView() {
        msgNotifiRel = (RelativeLayout) findViewById(R.id.messnotifi);
        hisNotifiRel = (RelativeLayout) findViewById(R.id.historytifi);
        messagered = (TextView) findViewById(R.id.messagered);
        historyred = (TextView) findViewById(R.id.historyred);
        SimpleDraweeView loginHeadImg = findViewById(R.id.login_img);
        ImageView scanImg = (ImageView) findViewById(R.id.scanimg);
        historyImg = (ImageView) findViewById(R.id.history);
        messageImg = (ImageView) findViewById(R.id.message);
        // The stored image path is appended to the portal host; with no stored path the header
        // image keeps its layout default.
        String userImgUrl = SharePreUtils.readUserImgUrl(context);
        token = SharePreUtils.readToken2(HomePageActivity.this);
        if (userImgUrl != null) {
            loginHeadImg.setImageURI("http://www.rehab-portal.example" + userImgUrl);
        }
        String temp = getResources().getString(R.string.homework);
        // The homework string resource is a format pattern that receives the stored user name.
        usernameTxt.setText(String.format(temp, SharePreUtils.readUserPTName(context)));
        historyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看历史记录
                Intent it = new Intent(context, MessageShowActivity.class);
                // Both header buttons open MessageShowActivity and differ only in the "Date"
                // extra; this screen finishes, which also stops ActionService through onDestroy.
                it.putExtra("Date", "History");
                startActivity(it);
                HomePageActivity.this.finish();
            }
        });
        messageImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看消息
                Intent it = new Intent(context, MessageShowActivity.class);
                it.putExtra("Date", "meaasge");
                startActivity(it);
                HomePageActivity.this.finish();
            }
        });
        scanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫描报告
                IntentIntegrator intentIntegrator = new IntentIntegrator(HomePageActivity.this).setCaptureActivity(MipcaActivityCapture.class).setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                        .setPrompt("请对准二维码").setOrientationLocked(false).setCameraId(0).setBeepEnabled(true).setBarcodeImageEnabled(false);
                intentIntegrator.initiateScan();
            }
        });
        loginHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored on the root frame and placed below the title layout, whose
                // height is read at click time, after layout.
                FrameLayout popview = (FrameLayout) findViewById(R.id.parent_layout);
                RelativeLayout tittlelayout = (RelativeLayout) findViewById(R.id.head_tittle_layout);
                imgsetting(popview, tittlelayout);
            }
        });

        //跳转到咕音英语页面
        ImageView gouyinImg = (ImageView) findViewById(R.id.gouyin_img);
        gouyinImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePageActivity.this, GouyinMainActivity.class);
                intent.putExtra("flag", 4);
                startActivity(intent);
            }
        });

        ImageView termsBtn = (ImageView) findViewById(R.id.studyTerms);
        termsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TermsMainActivity.class);
                startActivity(intent);
            }
        });

        ImageView phraseBtn = (ImageView) findViewById(R.id.studyPhrase);
        phraseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhraseListShowActivity.class);
                startActivity(intent);
            }
        });

        ImageView essaysBtn = (ImageView) findViewById(R.id.studyEssays);
        essaysBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ELearnShowListActivity.class);
                startActivity(intent);
            }
        });

        ImageView sentenceBtn = (ImageView) findViewById(R.id.studySentence);
        sentenceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SentenceMainActivity.class);
                startActivity(intent);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes other than the scanner's, so other
        // results fall through to the permission check; null contents means the scan was
        // cancelled.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            if (intentResult.getContents() != null) {
                Intent intent = new Intent(context, ScanResultActivity.class);
                Bundle banble = new Bundle();
                banble.putString("result", intentResult.getContents());
                // The scanned text goes into a Bundle under "result", and the Bundle is sent as
                // the "Date" extra, so the receiver must read a Bundle.
                intent.putExtra("Date", banble);
                startActivity(intent);
            }
        }
        // Request code 0 is the overlay-permission screen opened by StartActionService; the
        // permission is re-checked directly instead of trusting resultCode, and the service starts
        // only once it is granted.
        if (requestCode == 0) {
            // 根据上面发送过去的请求吗来区别
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                //注意这里，用户点击授权按钮后，我们在这里启动服务
                startService(new Intent(this, ActionService.class));
            }
        }
        // super runs last, after both checks.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void imgsetting(FrameLayout frame, RelativeLayout rel) {
        View view;
        // paidOrMobile picks one of two popup layouts; each must contain user_ask, user_setting
        // and user_change, since the lookups below are not null-checked.
        if (paidOrMobile) {
            view = LayoutInflater.from(context).inflate(R.layout.settting_pop, null);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.mbsettting_pop, null);
        }
        //添加自定义布局

        TextView userAsk = (TextView) view.findViewById(R.id.user_ask);
        userAsk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pop is assigned at the end of imgsetting, before any click can happen, so the
                // listeners can dismiss it; each call builds a new popup and replaces the field.
                pop.dismiss();
                // Opens the chat deep link only when one of two client packages is installed and
                // some activity resolves the intent; otherwise startActivity could throw
                // ActivityNotFoundException.
                if (isQQClientAvailable(context)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    if (isValidIntent(context, intent)) {
                        startActivity(intent);
                    }
                } else {
                    showToast("请先安装QQ！");
                }
            }
        });

        TextView userSettingTxt = (TextView) view.findViewById(R.id.user_setting);
        userSettingTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                //用户设置
                Intent it = new Intent(HomePageActivity.this, WebviewActivity.class);
                // The settings page loads in WebviewActivity with the current token in its query
                // string.
                it.putExtra("url", "http://www.rehab-portal.example/client/index?token=" + token + "&url=http://www.rehab-portal.example/usercenter#default");
                startActivity(it);
            }
        });

        TextView userChangeTxt = (TextView) view.findViewById(R.id.user_change);
        userChangeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // Switching user goes to login with the "from homepage" marker and finishes this
                // screen, which stops ActionService.
                Intent it = new Intent(HomePageActivity.this, LoginActivity.class);
                it.putExtra("date", "from homepage");
                startActivity(it);
                HomePageActivity.this.finish();
            }
        });
        pop = new PopupWindowFactory(context, view);
        // Top-start gravity with x=40 and y = title height + 20; a title 80 pixels tall puts the
        // popup at y=100.
        pop.showAtLocation(frame, Gravity.TOP | Gravity.START, 40, rel.getHeight() + 20);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /*
    *
    * 停止服务
    * */
    @Override
    protected void onDestroy() {
        // Stopping here ties ActionService to this screen's lifetime, so each path shown that
        // finishes the home screen (history, messages, switching user, invalid signature) also
        // stops it.
        StopActionService();
        super.onDestroy();
    }

    /*
    *
    * 动态申请权限
    * */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void StartActionService() {
        //开启服务
        Intent it = new Intent(context, ActionService.class);
        // From API 23 the service needs the draw-over-apps permission; without it the settings
        // screen for this package opens with request code 0 and the start is deferred to
        // onActivityResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
            } else {
                startService(it);
            }
        } else {
            startService(it);
        }

    }

    /*
    *
    * 关闭服务
    * */
    private void StopActionService() {
        Intent it = new Intent(context, ActionService.class);
        //停止服务
        stopService(it);
    }

    private boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Walks every installed package and matches either of two package names
        // case-insensitively; a null list gives false.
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

    private boolean isValidIntent(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // True when at least one activity can handle the intent, so startActivity will not fail
        // for lack of a target.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        if (list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /*
    * 自动更新版本设置
    * */
    private void UpdateEdition() {
        // A separate Httprequest, with its own handler built on this activity, asks UPDATEURL for
        // version data so the reply can reach handlerMessage.
        Httprequest volley = new Httprequest();
        volley.handler = new HandlerUtils.HandlerHolder(this);
        volley.sendRequestWithHttpClient(StaticConst.UPDATEURL);
    }


    @Override
    public void handlerMessage(Message msg) {
        /**
         * 本页面接收服务器端返回的数据
         * */
        switch (msg.what) {

            case 3001://网络连接报错
                // Error text containing the invalid-signature phrase means the token is no longer
                // accepted, so confirming the dialog sends the user to login and finishes this
                // screen; any other error shows a network toast. msg.obj must be non-null.
                if (msg.obj.toString().contains("签名无效")) {
                    showDialog(new DialogListener() {

                        @Override
                        public void sure() {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("date", "from homepage");
                            startActivity(intent);
                            HomePageActivity.this.finish();

                        }

                    });

                } else {
                    ToastHelper.show(context, "请检查网络是否连接！");
                }
                break;
            case 4001:
                //作业回调数据
                JSONObject object = JSONObject.parseObject(msg.obj.toString());
                JSONArray jsonArray = (JSONArray) object.getJSONObject("Data").get("Result");
                //用于统计未读消息的list
                List<String> list = new ArrayList<>();
                if (jsonArray.size() != 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        try {
                            JSONObject jsonobj = jsonArray.getJSONObject(i);
                            String strTime = jsonobj.getString("RecordTime");
                            String time1 = strTime.replace("T", " ");
                            // RecordTime has "T" replaced by a space and everything from the first
                            // "." dropped, so a stamp with fractional seconds becomes a plain
                            // date-time string before TimeUtils.comerTime checks it.
                            String str = (String) SplitStringUtil.splitString(time1, ".").get(0);
                            String hasread = jsonobj.getString("HasRead");
                            // Only records with HasRead "n" that also pass comerTime are counted;
                            // a JSONException on one record skips just that record.
                            if (hasread.equals("n")) {
                                if (TimeUtils.comerTime(str)) {
                                    list.add("hasred" + i);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // One qualifying record is enough to show the message badge; nothing here
                    // hides it again, and an empty Result array leaves it unchanged.
                    if (list.size() != 0) {
                        if (paidOrMobile) {
                            messagered.setVisibility(View.VISIBLE);
                        }else{
                            messagered.setVisibility(View.VISIBLE);
                        }
                    }

                }

                break;

            case 9001://升级应用信息
                L.d("TAG", msg.obj.toString());
                break;
            //                    点击更新应用
            case 10010:
                // The update reply is handed as a String to UpdateManager together with the
                // fragment manager.
                String ainStream = (String) msg.obj;
                UpdateManager manager = new UpdateManager(HomePageActivity.this, getFragmentManager());
                manager.checkUpdate(ainStream);
                break;
            case 10086:
                // Opens version 2 of ComitResultdb.db through MyDatabaseHelper and reads every row
                // of comitresult.
                MyDatabaseHelper mDbHelper = new MyDatabaseHelper(context, "ComitResultdb.db", null, 2);
                String querySql = "select * from comitresult";
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                Cursor cursor = db.rawQuery(querySql, null);
                if (cursor != null && cursor.getCount()!=0) {
                    List<String> listdbStr = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        // A row whose hasread column is "n" counts as unread and one such row
                        // shows the history badge; the column must be non-null for the equals
                        // call.
                        @SuppressLint("Range") String hasread = cursor.getString(cursor.getColumnIndex("hasread"));
                        if(hasread.equals("n")){
                            listdbStr.add("yidu");
                        }
                    }
                    cursor.close();
                    if(listdbStr.size()!=0){
                        if(paidOrMobile){
                            historyred.setVisibility(View.VISIBLE);
                        }else{
                            historyred.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The cursor, database and helper are closed on every path through this case,
                // including an empty table.
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
                mDbHelper.close();
                break;

            default:
                break;
        }
    }


}
