/*
 * Serves as the home screen of the training app. It picks one of two layouts by screen width, runs
 * an endlessly cycling image banner, and fills the single list view with whichever category the
 * user taps in the side menu. Network replies from VolleyHttpclient and Httprequest come back as
 * Messages to handlerMessage, which switches on the message code, parses the JSON into listInitial
 * or studylist, and binds the matching adapter. A local SQLite table, comitresult, backs both the
 * history view and the unread badge. The fields token, index, isintent, isclick and isHasRecord
 * tie together the click handler, the paging of the notice list and the item-click routing set up
 * in getnewsdata.
 */
package com.example.earlylanguage;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.adapter.CiyugoutongAdapter;
import com.example.earlylanguage.adapter.CiyurenshiAdapter;
import com.example.earlylanguage.adapter.CiyurenzhiAdapter;
import com.example.earlylanguage.adapter.CiyutansuoAdapter;
import com.example.earlylanguage.adapter.CizurenshiAdapter;
import com.example.earlylanguage.adapter.DuanwenAdapter;
import com.example.earlylanguage.adapter.JuzirenshiAdapter;
import com.example.earlylanguage.adapter.JuzirenzhiAdapter;
import com.example.earlylanguage.adapter.NewsAdapter;
import com.example.earlylanguage.adapter.RecordAdapter;
import com.example.earlylanguage.adapter.WorkAdapter;
import com.example.earlylanguage.adapter.YiyaxueyuAdapter;
import com.example.earlylanguage.adapter.YundongAdapter;
import com.example.earlylanguage.animatorutils.AnimatorUtils;
import com.example.earlylanguage.camerascan.MipcaActivityCapture;
import com.example.earlylanguage.camerascan.ScanResultActivity;
import com.example.earlylanguage.defineview.LoadMoreListView;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.headhomepae.MessageShowActivity;
import com.example.earlylanguage.jdbc.DBManager;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.permiss.RequestPermiss;
import com.example.earlylanguage.service.ActionService;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.sharepreferences.SharedPrefsStrListUtil;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.update.Httprequest;
import com.example.earlylanguage.update.UpdateManager;
import com.example.earlylanguage.utils.APKVersionCodeUtils;
import com.example.earlylanguage.utils.Backcolor_Visiableutil;
import com.example.earlylanguage.utils.ContrastType;
import com.example.earlylanguage.utils.Doubleclickutil;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.JosnArrayToInitials;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.TimeUtils;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;
import com.example.earlylanguage.utils.WebviewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomePageActivity1 extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, ViewPager.OnPageChangeListener {
    /**
     * Row total taken from Data.TotalRows on each reply handled by the 4001 case.
     */
    int TotalRows;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.bannerhome)
    LinearLayout bannerhome;
    @Bind(R.id.circleimage)
    SimpleDraweeView circleimage;
    @Bind(R.id.ciyugoutong)
    RelativeLayout ciyugoutong;

    CiyugoutongAdapter ciyugoutongAdapter;
    @Bind(R.id.ciyuknow)
    RelativeLayout ciyuknow;
    @Bind(R.id.ciyulearn)
    RelativeLayout ciyulearn;

    CiyurenshiAdapter ciyurenshiAdapter;
    CiyurenzhiAdapter ciyurenzhiAdapter;
    @Bind(R.id.ciyutansuo)
    RelativeLayout ciyutansuo;

    CiyutansuoAdapter ciyutansuoAdapter;
    @Bind(R.id.cizuknow)
    RelativeLayout cizuknow;

    CizurenshiAdapter cizurenshiAdapter;
    DuanwenAdapter duanwenAdapter;
    @Bind(R.id.duanwenknow)
    RelativeLayout duanwenknow;
    @Bind(R.id.duibi)
    RelativeLayout duibi;
    @Bind(R.id.function)
    LinearLayout function;
    @Bind(R.id.gouyin)
    RelativeLayout gouyin;

    /**
     * Separate from mHandler. It only handles code 99999, which getnewsdata posts to refresh an
     * existing newsAdapter and end the list's loading state.
     */
    Handler handler;
    @Bind(R.id.headimg)
    ImageView headimg;
    @Bind(R.id.home)
    RelativeLayout home;
    @Bind(R.id.homepage)
    TextView homepage;
    @Bind(R.id.howlong)
    TextView howlong;
    /**
     * Banner drawables. Their count sets how many ImageViews and indicator dots initData creates.
     */
    private int[] imageResIds;
    /**
     * One ImageView per banner image. MyAdapter hands out these same instances for every virtual
     * page, picking one by position modulo the list size.
     */
    private ArrayList<ImageView> imageViewList;
    /**
     * Holds the array element currently being read by the 4001 loop in handlerMessage.
     */
    JSONObject jsonDateObject;
    @Bind(R.id.juziknow)
    RelativeLayout juziknow;
    @Bind(R.id.juzilearn)
    RelativeLayout juzilearn;

    JuzirenshiAdapter juzirenshiAdapter;
    JuzirenzhiAdapter juzirenzhiAdapter;
    @Bind(R.id.koubu)
    RelativeLayout koubu;

    @Bind(R.id.list_item)
    LoadMoreListView list_item;
    @Bind(R.id.ll_point_container)
    LinearLayout ll_point_container;
    @Bind(R.id.lunbo)
    RelativeLayout lunbo;

    private MyDatabaseHelper mDbHelper;

    private DBManager mDbManager;
    private UpdateManager manager;

    @Bind(R.id.messagered)
    TextView messagered;
    @Bind(R.id.messagered1)
    TextView messagered1;
    /**
     * RecordAdapter for the history list. It is created once and then reused with
     * notifyDataSetChanged, because it keeps the same listInitial reference.
     */
    RecordAdapter msgada;

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.news)
    RelativeLayout news;
    NewsAdapter newsAdapter;
    @Bind(R.id.nodates)
    LinearLayout nodate;
    private String nowTime;
    @Bind(R.id.qiehuan)
    RelativeLayout qiehuan;
    @Bind(R.id.question)
    RelativeLayout question;
    @Bind(R.id.realname)
    TextView realname;
    @Bind(R.id.record)
    RelativeLayout record;
    /**
     * Newest record time stored in preferences under the user name. The first item of page 1 in a
     * 4001 reply is compared against it.
     */
    private String recordTime;
    @Bind(R.id.rest)
    TextView rest;
    @Bind(R.id.scan)
    RelativeLayout scan;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.settle)
    RelativeLayout set;
    @Bind(R.id.setting)
    LinearLayout setting;
    @Bind(R.id.settings)
    RelativeLayout settings;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.text)
    TextView text;
    /**
     * Set to 1 for the wide layout and 2 for the narrow one. It is passed to every list adapter so
     * each can match the layout in use.
     */
    int type;
    /**
     * The three prescription URLs below are built in Gouyin once token is known. They cover types
     * 1, 2 and 15.
     */
    String urlAcquisition;
    String urlContrast;
    String urlGuide;
    @Bind(R.id.user)
    RelativeLayout user;
    private String userName;
    private String userurl;
    @Bind(R.id.v1)
    View v1;
    @Bind(R.id.v11)
    View v11;
    @Bind(R.id.v12)
    View v12;
    @Bind(R.id.v13)
    View v13;
    @Bind(R.id.v14)
    View v14;
    @Bind(R.id.v15)
    View v15;
    @Bind(R.id.v2)
    View v2;
    @Bind(R.id.v3)
    View v3;
    @Bind(R.id.v4)
    View v4;
    @Bind(R.id.v5)
    View v5;
    @Bind(R.id.v6)
    View v6;
    @Bind(R.id.v7)
    View v7;
    @Bind(R.id.v8)
    View v8;
    @Bind(R.id.v9)
    View v9;
    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    private VolleyHttpclient volley;
    WorkAdapter workAdapter;
    @Bind(R.id.xide)
    RelativeLayout xide;
    @Bind(R.id.yiya)
    RelativeLayout yiya;

    YiyaxueyuAdapter yiyaxueyuAdapter;
    @Bind(R.id.youdao)
    RelativeLayout youdao;
    @Bind(R.id.yunbi)
    TextView yunbi;
    YundongAdapter yundongAdapter;
    @Bind(R.id.ziliao)
    RelativeLayout ziliao;
    /**
     * Tracks whether the side panel has slid in. Each tap on ziliao flips it and picks the
     * matching AnimatorUtils call.
     */
    boolean isvisible = false;
    private ArrayList<Integer> imgs = new ArrayList<>();
    /**
     * True only while the notice list is on screen. The item-click listener set in getnewsdata
     * routes a tap to intentActivityTag only when this is true.
     */
    boolean isintent = false;
    boolean isvisiable = false;
    /**
     * Receives the delayed 10086 message posted from onResume, which recounts unread rows in the
     * local database.
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);
    /**
     * Read from preferences in initView. Every server URL in this class embeds it, so it must be
     * set before those URLs are built.
     */
    private String token = null;
    /**
     * Shared by the notice list, the history list and the categories handled in cases 5000, 5009
     * and 5010. Each of these clears or replaces it before filling it again.
     */
    private List<Initials> listInitial = new ArrayList<>();
    /**
     * Shared by the adapters for cases 5001 to 5008. Clearing it also empties whichever of those
     * adapters still holds it.
     */
    private List<StudyWord> studylist = new ArrayList<>();
    /**
     * Index of the indicator dot that is currently enabled, so onPageSelected can disable it
     * before enabling the new one.
     */
    private int previousSelectedPosition = 0;
    /**
     * Loop flag for the banner thread. onDestroy clears it, and the loop then ends after its
     * current sleep.
     */
    boolean isRunning = false;
    /**
     * One-based page number for the notice list. A tap on news resets it to 1, and loadMore
     * increments it.
     */
    private int index = 1;
    List<String> listdbStr = new ArrayList<String>();
    /**
     * Each of these seven flags is true while its group of menu rows is hidden. The matching
     * header click flips the flag.
     */
    boolean iskoubu = false;
    boolean isyundong = false;
    boolean isshengmu = false;
    boolean isciyuxuexi = false;
    boolean iscizuxuexi = false;
    boolean isjuzixuexi = false;
    boolean isduanwen = false;
    /**
     * Set once the user opens notices. From then on, 4001 replies render the list through
     * getnewsdata, and the red badge is not raised for the first record.
     */
    boolean isclick = false;
    /**
     * Whether a record time was found in preferences on the last onResume. When false, there is no
     * baseline to compare new records against.
     */
    private boolean isHasRecord = false;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screen width in pixels decides the layout: above 1330 the wide layout and type 1,
        // otherwise the narrow layout and type 2.
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Log.d("分辨率", screenWidth + "///" + screenHeight);
        if (screenWidth > 1330) {
            type = 1;
            setContentView(R.layout.activity_home_page1);// 设置主题布局
        } else {
            type = 2;
            setContentView(R.layout.activity_dphome_page);// 设置主题布局
        }
        // Binding must follow setContentView, because the bound IDs only exist in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        viewPager.setOnPageChangeListener(this);
        // initData must run before initAdapter, since initAdapter enables the first dot child and
        // divides by imageViewList.size().
        initData();
        initAdapter();
        //设置自动播放
        new Thread() {
            @Override
            public void run() {
                isRunning = true;
                while (isRunning) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // setCurrentItem touches views, so each advance is posted to the UI thread
                    // instead of running on the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("设置当前位置: " + viewPager.getCurrentItem());
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }.start();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        RequestPermiss.verifyStorgePermissions(this);
        // Giving volley a HandlerHolder for this activity routes its replies to handlerMessage on
        // the main thread.
        volley = new VolleyHttpclient(this);
        volley.handler = new HandlerUtils.HandlerHolder(this);
        UpdateEdition();
        StartActionService();
        // initView reads token, so it has to run before the notice request below and before Gouyin
        // build their URLs.
        initView();
        // Requests the first page of notices with page size PGSIZE. isclick is still false here,
        // so the 4001 branch only evaluates the unread badge and does not call getnewsdata.
        volley.getStringVolleyHead(StaticConst.HSADONWNWORKURL1 + token + "&pn=" + index + "&ps=" + StaticConst.PGSIZE);
        Gouyin();
        // Scrolling to the list end calls loadMore, which bumps index and requests the next page
        // with the same URL pattern.
        list_item.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                HomePageActivity1.this.loadMore();
            }
        });
        // Code 99999 comes from getnewsdata when newsAdapter already exists. It redraws the rows
        // and clears the list's loading state.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 99999) {
                    if (HomePageActivity1.this.newsAdapter != null) {
                        HomePageActivity1.this.newsAdapter.notifyDataSetChanged();
                    }
                    list_item.setLoadCompleted();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        userName = SharePreUtils.readUserName(this);
        // A null result means no time was ever stored for this user. Taps on news and 4001 replies
        // use isHasRecord to decide whether to compare times.
        recordTime = SharePreUtils.getString(this, userName, null);
        if (recordTime == null) {
            isHasRecord = false;
        } else {
            isHasRecord = true;
        }
        // The 100 ms delay posts the database check as a later message, so the unread badge is
        // recomputed on every return to this screen.
        mHandler.sendEmptyMessageDelayed(10086, 100);
        Log.e("Tag", "OnResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the background service started in StartActionService or onActivityResult. The
        // banner loop is stopped by clearing isRunning.
        StopActionService();
        super.onDestroy();
        isRunning = false;
    }

    @OnClick({R.id.news, R.id.back, R.id.record, R.id.scan, R.id.duibi, R.id.ciyuknow, R.id.ciyulearn,
            R.id.settle, R.id.settings, R.id.qiehuan, R.id.user, R.id.youdao, R.id.xide, R.id.question, R.id.cizuknow,
            R.id.juziknow, R.id.juzilearn, R.id.duanwenknow, R.id.ciyutansuo, R.id.ciyugoutong, R.id.koubu, R.id.gouyin,
            R.id.gouyinyundong, R.id.gouyinkoubu, R.id.ciyuxuexi, R.id.cizuxuexi, R.id.juzixuexi, R.id.yuyinshengmu,
            R.id.ziliao, R.id.yiya, R.id.duanwenxuexi})
    public void onViewClicked(View view) {
        // Category rows follow one pattern: clear isintent so list taps stop routing through
        // intentActivityTag, set list_item.mIsLoading, then call the category method that requests
        // and highlights.
        switch (view.getId()) {
            // Returns to the banner view. It resets every row background and marker using the same
            // string arguments the news and record branches use, then reverses the list animation.
            case R.id.back:
                back.setVisibility(View.GONE);
                lunbo.setVisibility(View.VISIBLE);
                this.homepage.setText("首页");
                this.nodate.setVisibility(View.GONE);
                // 颜色控件和控制图标显示的工具类
                Backcolor_Visiableutil.setLefl_itembgcolor(this.youdao, this.xide, this.duibi, this.ciyuknow,
                        this.ciyulearn, this.cizuknow, this.juziknow, this.juzilearn,
                        this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, "usd");
                Backcolor_Visiableutil.setvisible(this.v1, this.v2, this.v3, this.v4, this.v5, this.v6, this.v7,
                        this.v8, this.v9, this.v11, this.v12, this.v13, this.v14, this.v15, "ss");
                // 动画的工具类
                AnimatorUtils.scalexandtranslationx1(this.bannerhome, list_item);
                break;
            case R.id.ciyugoutong:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                ciyugoutong();
                break;
            case R.id.ciyuknow:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                ciyurenshi();
                break;
            case R.id.ciyulearn:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                ciyurenzhi();
                break;
            case R.id.ciyutansuo:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                ciyutansuo();
                break;
            // Header rows such as this one only collapse or expand their group of category rows,
            // flipping the matching flag. They make no network request.
            case R.id.ciyuxuexi:
                if (isciyuxuexi) {
                    ciyuknow.setVisibility(View.VISIBLE);
                    ciyulearn.setVisibility(View.VISIBLE);
                    ciyutansuo.setVisibility(View.VISIBLE);
                    ciyugoutong.setVisibility(View.VISIBLE);
                    isciyuxuexi = false;
                } else {
                    ciyuknow.setVisibility(View.GONE);
                    ciyulearn.setVisibility(View.GONE);
                    ciyutansuo.setVisibility(View.GONE);
                    ciyugoutong.setVisibility(View.GONE);
                    isciyuxuexi = true;
                }
                break;
            case R.id.cizuknow:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                cizurenshi();
                break;
            case R.id.cizuxuexi:
                if (iscizuxuexi) {
                    cizuknow.setVisibility(View.VISIBLE);
                    iscizuxuexi = false;
                } else {
                    cizuknow.setVisibility(View.GONE);
                    iscizuxuexi = true;
                }
                break;
            case R.id.duanwenknow:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                duanwenrenshi();
                break;
            case R.id.duanwenxuexi:
                if (isduanwen) {
                    duanwenknow.setVisibility(View.VISIBLE);
                    isduanwen = false;
                } else {
                    duanwenknow.setVisibility(View.GONE);
                    isduanwen = true;
                }
                break;
            case R.id.duibi:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                yinweiduibi();
                break;
            case R.id.gouyin:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                gouyinyundong();
                break;
            case R.id.gouyinkoubu:
                if (iskoubu) {
                    koubu.setVisibility(View.VISIBLE);
                    iskoubu = false;
                } else {
                    koubu.setVisibility(View.GONE);
                    iskoubu = true;
                }
                break;
            case R.id.gouyinyundong:
                if (isyundong) {
                    gouyin.setVisibility(View.VISIBLE);
                    isyundong = false;
                } else {
                    gouyin.setVisibility(View.GONE);
                    isyundong = true;
                }
                break;

            case R.id.juziknow:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                juzirenshi();
                break;
            case R.id.juzilearn:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                juzirenzhi();
                break;
            case R.id.juzixuexi:
                if (isjuzixuexi) {
                    juziknow.setVisibility(View.VISIBLE);
                    juzilearn.setVisibility(View.VISIBLE);
                    isjuzixuexi = false;
                } else {
                    juzilearn.setVisibility(View.GONE);
                    juziknow.setVisibility(View.GONE);
                    isjuzixuexi = true;
                }
                break;
            case R.id.koubu:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                koubuyundong();
                break;
            case R.id.news:
                // Doubleclickutil.isFastClick gates this branch, so rapid repeated taps do not
                // send duplicate page-1 requests.
                if (Doubleclickutil.isFastClick()) {
                    recordTime = SharePreUtils.getString(HomePageActivity1.this,
                            userName, null);
                    // With no stored time, the current click time is saved under the user name.
                    // This gives later 4001 replies a baseline to compare the newest record
                    // against.
                    if (!isHasRecord) {
                        SharePreUtils.putString(HomePageActivity1.this,
                                userName, TimeUtils.getCurrentClickTime());
                    }
                    // Resets paging and the notice adapter so the page-1 reply builds a fresh
                    // NewsAdapter. isclick makes that reply call getnewsdata, and isintent enables
                    // routing on item taps.
                    listInitial.clear();
                    newsAdapter = null;
                    index = 1;
                    isclick = true;
                    this.isintent = true;
                    // Cleared so the load-more listener can request further pages of notices,
                    // unlike category lists, which set it to true.
                    list_item.mIsLoading = false;
                    messagered1.setVisibility(View.GONE);
                    volley.getStringVolleyHead(StaticConst.HSADONWNWORKURL1 + token + "&pn=" + index + "&ps=" + StaticConst.PGSIZE);
                    Backcolor_Visiableutil.setLefl_itembgcolor(this.youdao, this.xide, this.duibi, this.ciyuknow,
                            this.ciyulearn, this.cizuknow, this.juziknow, this.juzilearn,
                            this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, "usd");
                    Backcolor_Visiableutil.setvisible(this.v1, this.v2, this.v3, this.v4, this.v5, this.v6, this.v7,
                            this.v8, this.v9, this.v11, this.v12, this.v13, this.v14, this.v15, "ss");
                    this.back.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.qiehuan:
                startActivity(new Intent(this, AppshowActivity.class));
                break;
            case R.id.question:
                // Starts the chat intent only when isQQClientAvailable finds a matching installed
                // package and isValidIntent finds an activity that resolves it. Otherwise it shows
                // a toast.
                if (this.isQQClientAvailable(this)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                    Intent intent11 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    if (this.isValidIntent(this, intent11)) {
                        this.startActivity(intent11);
                    }
                } else {
                    showToast("请先安装QQ！");
                }
                break;
            case R.id.record:
                // Clears the shared list first, so history rows do not mix with notices or
                // category items left from an earlier view.
                listInitial.clear();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                // paidOrMobile, inherited from BaseActivity, picks between showing history inline
                // from the local database and opening MessageShowActivity with the extra
                // "History".
                if (this.paidOrMobile) {
                    this.homepage.setText("历史记录");
                    this.mDbManager = DBManager.getInstance(this);
                    this.mDbHelper = new MyDatabaseHelper(this, "ComitResultdb.db", null, 2);
                    String sql = "select * from comitresult";
                    SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
                    Cursor cursor = db.rawQuery(sql, null);

                    // Each comitresult row becomes an Initials with time, read flag and state
                    // copied from its columns, and type fixed to "1".
                    if (cursor != null && cursor.getCount() != 0) {
                        this.nodate.setVisibility(View.GONE);
                        while (cursor.moveToNext()) {
                            ContentValues values = new ContentValues();
                            Initials initial = new Initials();
                            String type = cursor.getString(cursor.getColumnIndex("type"));
                            String comittime = cursor.getString(cursor.getColumnIndex("comittime"));
                            String hasread = cursor.getString(cursor.getColumnIndex("hasread"));
                            initial.setTime(comittime);
                            initial.setContent(hasread);
                            initial.setState(type);
                            initial.setType("1");
                            this.listInitial.add(initial);
                            // Initials must be Comparable for this. Sorting after each add leaves
                            // the list ordered once the loop ends.
                            Collections.sort(this.listInitial);
                        }
                        // RecordAdapter holds the listInitial reference, so an existing adapter
                        // only needs notifying. Setting it again reattaches it after other
                        // adapters have used the list view.
                        if (this.msgada == null) {
                            this.msgada = new RecordAdapter(this.listInitial, this, this.type);
                            this.list_item.setAdapter(this.msgada);
                        } else {
                            this.msgada.notifyDataSetChanged();
                            this.list_item.setAdapter(this.msgada);
                        }

                        cursor.close();
                        this.messagered.setVisibility(View.GONE);
                        // Once history has been shown, every row with hasread "n" is switched to
                        // "y". This is why the 10086 check will not raise messagered for these
                        // rows again.
                        db = this.mDbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("hasread", "y");
                        db.update("comitresult", values, "hasread=?", new String[]{"n"});
                        db.close();
                        this.lunbo.setVisibility(View.GONE);
                        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
                    } else {
                        if (this.msgada == null) {
                            this.msgada = new RecordAdapter(this.listInitial, this, this.type);
                            this.list_item.setAdapter(this.msgada);
                        } else {
                            this.msgada.notifyDataSetChanged();
                            this.list_item.setAdapter(this.msgada);
                        }
                        this.nodate.setVisibility(View.VISIBLE);
                        this.text.setText("还没有上传作业哦！");
                        if (cursor != null) {
                            cursor.close();
                        }
                        db.close();
                        this.rest.setVisibility(View.GONE);
                        this.lunbo.setVisibility(View.GONE);
                        AnimatorUtils.scalexandtranslationx(this.bannerhome, nodate);
                    }
                } else {
                    Intent intent = new Intent(this, MessageShowActivity.class);
                    intent.putExtra("Date", "History");
                    startActivity(intent);
                    // finish removes the home screen from the stack, so returning from
                    // MessageShowActivity does not land back here.
                    finish();
                }
                // 颜色控件和控制图标显示的工具类
                Backcolor_Visiableutil.setLefl_itembgcolor(this.youdao, this.xide, this.duibi, this.ciyuknow, this.ciyulearn,
                        this.cizuknow, this.juziknow, this.juzilearn,
                        this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, "usd");
                Backcolor_Visiableutil.setvisible(this.v1, this.v2, this.v3, this.v4, this.v5, this.v6, this.v7, this.v8,
                        this.v9, this.v11, this.v12, this.v13, this.v14, this.v15, "ss");
                back.setVisibility(View.VISIBLE);
                break;
            case R.id.scan:
                // Scans every barcode format with the front-facing-agnostic camera 0, beep on, no
                // saved image. The decoded text comes back through onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                intentIntegrator.setCaptureActivity(MipcaActivityCapture.class);
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                intentIntegrator.setPrompt("请对准二维码");
                intentIntegrator.setOrientationLocked(false);
                intentIntegrator.setCameraId(0);
                intentIntegrator.setBeepEnabled(true);
                intentIntegrator.setBarcodeImageEnabled(false);
                intentIntegrator.initiateScan();

                break;
            case R.id.settings:
                Intent intent = new Intent(this, InformationActivity.class);
                // The user-center page is opened inside InformationActivity with the session token
                // in the query, so the web page can identify the user.
                String url1 = "http://www.speech-portal.example/client/index?token=" + token + "&url=http://www.speech-portal.example/usercenter#default";
                intent.putExtra("url", url1);
                startActivity(intent);
                break;
            case R.id.settle:
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.user:
                // Logs out: clears the saved user, opens LoginActivity marked as coming from the
                // home page, removes all WebView cookies, then finishes this screen.
                Intent intent22 = new Intent(this, LoginActivity.class);
                intent22.putExtra("date", "from homepage");
                SharePreUtils.saveUser((String) null, (String) null, this);
                startActivity(intent22);
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                this.finish();
                break;
            case R.id.xide:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                yinweixide();
                break;
            case R.id.yiya:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                yiyaxueyu();
                break;
            case R.id.youdao:
                this.isintent = false;
                this.list_item.mIsLoading = true;
                yinweiyoudao();
                break;
            case R.id.yuyinshengmu:
                if (isshengmu) {
                    youdao.setVisibility(View.VISIBLE);
                    xide.setVisibility(View.VISIBLE);
                    duibi.setVisibility(View.VISIBLE);
                    isshengmu = false;
                } else {
                    youdao.setVisibility(View.GONE);
                    xide.setVisibility(View.GONE);
                    duibi.setVisibility(View.GONE);
                    isshengmu = true;
                }
                break;
            case R.id.ziliao:
                // isvisible records which way the panel last moved. The next tap always plays the
                // opposite animation.
                if (this.isvisible) {
                    // 侧滑的工具类
                    AnimatorUtils.translationX4(this.scrollView, this.setting);
                    this.isvisible = false;
                } else {
                    AnimatorUtils.translationX3(this.scrollView, this.setting);
                    this.isvisible = true;
                }
                break;
        }

    }

    /**
     * Looks up a static int field by name through reflection, for example a drawable name on an R
     * inner class. For a static field, the object passed to getInt is ignored. Any failure, such
     * as a missing or non-int field, returns -1.
     */
    public static int getResId(String variableName, Class<?> c) {

        Field idField;
        int resId;
        try {
            idField = c.getDeclaredField(variableName);
            resId = idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();

            resId = -1;

        }
        return resId;
    }

    private void UpdateEdition() {
        // Uses its own Httprequest instance with a handler for this activity. The 10010 case of
        // handlerMessage hands the reply string to UpdateManager.checkUpdate.
        Httprequest volley = new Httprequest();
        volley.handler = new HandlerUtils.HandlerHolder(this);
        volley.sendRequestWithHttpClient(StaticConst.UPDATEURL);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void StartActionService() {
        Intent intent = new Intent(HomePageActivity1.this, ActionService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 当前无权限，申请授权
            if (!Settings.canDrawOverlays(HomePageActivity1.this)) {
                Toast.makeText(HomePageActivity1.this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
                try {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);

                } catch (ActivityNotFoundException  e1) {
                    startService(intent);
                }
            } else {
                startService(intent);
            }
        } else {
            // Below Android 6.0, overlay permission is granted at install, so the service starts
            // directly.
            startService(intent);
        }
    }

    private void StopActionService() {
        Intent intent = new Intent(HomePageActivity1.this, ActionService.class);
        stopService(intent);
    }

    private void initView() {
        // The token must be read here before any request. userurl's reply is parsed in case 1000
        // for sex and join date.
        token = SharePreUtils.readToken2(this);
        userurl = StaticConst.USERINFOURL1 + token;
        volley.getStringVolley(userurl);
        String avatarPath = SharePreUtils.readUserImgUrl(HomePageActivity1.this);
        if (avatarPath != null) {
            // The stored avatar value is a path, so the site host is prefixed before Fresco loads
            // it.
            circleimage.setImageURI("http://www.speech-portal.example" + avatarPath);
        }
        name.setText("" + SharePreUtils.readUserPTName(HomePageActivity1.this));
        version.setText("版本号：" + APKVersionCodeUtils.getVerName(HomePageActivity1.this));
        yunbi.setText("云         币：    " + SharePreUtils.readcardPoints(HomePageActivity1.this));

    }


    @Override
    public void handlerMessage(Message msg) {
        // Dispatches on message codes from the volley clients. The 5000 to 5010 cases line up with
        // the second argument the category methods pass to jsonObjectVolley: for example,
        // ciyurenshi passes 1 and case 5001 binds CiyurenshiAdapter.
        switch (msg.what) {
            case 200:
                // Posted by case 5000 once listInitial holds data. It binds WorkAdapter for the
                // three categories that pass 0 to jsonObjectVolley.
                if (workAdapter == null) {
                    workAdapter = new WorkAdapter(listInitial, this, token, type);
                    list_item.setAdapter(workAdapter);
                } else {
                    workAdapter.notifyDataSetChanged();
                    list_item.setAdapter(workAdapter);
                }
                break;
            case 3001:
                showToast("服务器未响应");
                break;
            case 1000:
                // Reads Data.Sex and Data.CreateTime from the user-info reply. A missing Data
                // object would make obj null.
                String result = msg.obj.toString();
                JSONObject obj1 = JSONObject.parseObject(result);
                JSONObject obj = obj1.getJSONObject("Data");
                String sex1 = obj.getString("Sex");
                String time1 = obj.getString("CreateTime");
                this.realname.setText("姓         名：    " + SharePreUtils.readUserPTName(HomePageActivity1.this));
                // Only "m" and "f" set a value. Any other non-null sex string leaves the text as
                // it was, and null shows the unset label.
                if (sex1 != null) {
                    if (sex1.equals("m")) {
                        this.sex.setText("性         别：    男");
                    } else if (sex1.equals("f")) {
                        this.sex.setText("性         别：    女");
                    }
                } else {
                    this.sex.setText("性         别：    未设置");
                }
                Date date2 = null;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    if (time1 != null) {
                        date2 = format.parse(time1);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date2 != null) {
                    // Whole days since joining, truncated by integer division of milliseconds by
                    // 86,400,000. For example, 280,000,000 ms gives 3 days.
                    int days = (int) ((new Date().getTime() - date2.getTime()) / (1000 * 60 * 60 * 24));
                    this.howlong.setText("您已加入示例平台" + days + "天！");
                }
                break;
            case 4001:
                // Parses one page of notices: Data.Result is the array and Data.TotalRows the
                // total count.
                JSONObject jsonObject = JSONObject.parseObject(msg.obj.toString());
                JSONObject jsonObject18 = (JSONObject) jsonObject.get("Data");
                JSONArray jsonArray = (JSONArray) jsonObject18.get("Result");
                TotalRows = jsonObject18.getInteger("TotalRows");
                List<String> list = new ArrayList<>();
                boolean isHasNewRecord = false;
                if (jsonArray.size() != 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        try {
                            jsonDateObject = jsonArray.getJSONObject(i);
                            String time = jsonDateObject.getString("RecordTime");
                            // RecordTime arrives with a T between date and time and a fractional
                            // part. Replacing the T and keeping the text before the first dot
                            // yields the "yyyy-MM-dd HH:mm:ss" form that recordTime is stored in.
                            time = time.replace("T", " ");
                            List<String> timestrs = SplitStringUtil.splitString(time, ".");
                            String time2 = timestrs.get(0);
                            // Only the first item of page 1 decides whether the badge may light.
                            // With a baseline, string comparison of this fixed-width format orders
                            // by time: for example, "… 10:05:00" is greater than "… 09:59:59". A
                            // newer time is saved as the new baseline.
                            if ((index == 1) && (i == 0)) {
                                if (isHasRecord) {
                                    if (time2.compareTo(recordTime) > 0) {
                                        isHasNewRecord = true;
                                        SharePreUtils.putString(HomePageActivity1.this,
                                                userName, time2);
                                    } else {
                                        isHasNewRecord = false;
                                    }
                                    // After the user has opened notices, the newest record never
                                    // counts as new, so the badge stays off for the rest of the
                                    // session.
                                    if (isclick) {
                                        isHasNewRecord = false;
                                    }
                                } else {
                                    // With no baseline, the first record counts as new unless
                                    // notices were already opened.
                                    if (!isclick) {
                                        isHasNewRecord = true;
                                    }
                                }
                            }

                            // Counts items that are unread ("n"), accepted by TimeUtils.comerTime
                            // and of a client record type. Only whether the list is empty matters
                            // below.
                            String str2 = jsonDateObject.getString("HasRead");
                            int type = jsonDateObject.getJSONObject("Data").getIntValue("Type");
                            if (str2.equals("n") && TimeUtils.comerTime(time2)) {
                                if (ContrastType.isClientRecord(type)) {
                                    list.add("hasred" + i);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The badge needs both an unread qualifying item on this page and a new first
                    // record. On later pages isHasNewRecord stays false, so each later page hides
                    // the badge.
                    if (list.size() != 0 && isHasNewRecord) {
                        messagered1.setVisibility(View.VISIBLE);
                    } else {
                        messagered1.setVisibility(View.GONE);
                    }
                    // The page's items go into the current listInitial through the utility, and
                    // its return value replaces the field, so later pages build on earlier ones.
                    listInitial = JosnArrayToInitials.josnArrayToInitials(jsonArray, listInitial);
                    if (isclick) {
                        getnewsdata();
                    }
                } else {
                    this.list_item.setLoadCompleted();
                    showToast("没有更多数据了");
                }

                break;
            case 5000:
                // Cases 5000, 5009 and 5010 rebuild listInitial with jsonObjectToIs. Cases 5001 to
                // 5008 rebuild studylist with jsonObjectToIs1, 2 or 3, depending on the category.
                this.listInitial.clear();
                org.json.JSONObject jsonObject2 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs(jsonObject2, this.listInitial);
                if (this.listInitial.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    // Does not bind directly: it posts code 200, so WorkAdapter is bound when that
                    // message is handled.
                    volley.handler.sendEmptyMessage(200);
                }
                break;
            case 5001:
                // Clears studylist before parsing, so an adapter created earlier for another
                // category sees the new content when notified.
                this.studylist.clear();
                org.json.JSONObject jsonObject3 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs1(jsonObject3, this.studylist);
                if (this.studylist.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    if (this.ciyurenshiAdapter == null) {
                        this.ciyurenshiAdapter = new CiyurenshiAdapter(this.studylist, this, this.type);
                        this.list_item.setAdapter(this.ciyurenshiAdapter);
                    } else {
                        this.ciyurenshiAdapter.notifyDataSetChanged();
                        this.list_item.setAdapter(this.ciyurenshiAdapter);
                    }
                }
                break;
            case 5002:
                this.studylist.clear();
                org.json.JSONObject JSONObject1 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs2(JSONObject1, this.studylist);
                if (this.studylist.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    if (this.ciyurenzhiAdapter == null) {
                        this.ciyurenzhiAdapter = new CiyurenzhiAdapter(this.studylist, this, this.type);
                        this.list_item.setAdapter(this.ciyurenzhiAdapter);
                    } else {
                        this.ciyurenzhiAdapter.notifyDataSetChanged();
                        this.list_item.setAdapter(this.ciyurenzhiAdapter);
                    }
                }
                break;
            case 5003:
                this.studylist.clear();
                org.json.JSONObject JSONObject5 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs3(JSONObject5, this.studylist);
                if (this.studylist.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    if (this.juzirenzhiAdapter == null) {
                        this.juzirenzhiAdapter = new JuzirenzhiAdapter(this.studylist, this, this.type);
                        this.list_item.setAdapter(this.juzirenzhiAdapter);
                    } else {
                        this.juzirenzhiAdapter.notifyDataSetChanged();
                        this.list_item.setAdapter(this.juzirenzhiAdapter);
                    }
                }
                break;
            case 5004:
                this.studylist.clear();
                org.json.JSONObject JSONObject6 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs2(JSONObject6, this.studylist);
                if (this.studylist.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    if (this.juzirenshiAdapter == null) {
                        this.juzirenshiAdapter = new JuzirenshiAdapter(this.studylist, this, this.type);
                        this.list_item.setAdapter(this.juzirenshiAdapter);
                    } else {
                        this.juzirenshiAdapter.notifyDataSetChanged();
                        this.list_item.setAdapter(this.juzirenshiAdapter);
                    }
                }
                break;
            case 5005:
                this.studylist.clear();
                org.json.JSONObject JSONObject7 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs1(JSONObject7, this.studylist);
                if (this.studylist.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    if (this.cizurenshiAdapter == null) {
                        this.cizurenshiAdapter = new CizurenshiAdapter(this.studylist, this, this.type);
                        this.list_item.setAdapter(this.cizurenshiAdapter);
                    } else {
                        this.cizurenshiAdapter.notifyDataSetChanged();
                        this.list_item.setAdapter(this.cizurenshiAdapter);
                    }
                }
                break;
            case 5006:
                this.studylist.clear();
                org.json.JSONObject jsonObject8 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs1(jsonObject8, this.studylist);
                if (this.studylist.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    if (this.duanwenAdapter == null) {
                        this.duanwenAdapter = new DuanwenAdapter(this.studylist, this, this.type);
                        this.list_item.setAdapter(this.duanwenAdapter);
                    } else {
                        this.duanwenAdapter.notifyDataSetChanged();
                        this.list_item.setAdapter(this.duanwenAdapter);
                    }
                }
                break;
            case 5007:
                this.studylist.clear();
                org.json.JSONObject JSONObject9 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs2(JSONObject9, this.studylist);
                if (this.studylist.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    if (this.ciyutansuoAdapter == null) {
                        this.ciyutansuoAdapter = new CiyutansuoAdapter(this.studylist, this, this.type);
                        this.list_item.setAdapter(this.ciyutansuoAdapter);
                    } else {
                        this.ciyutansuoAdapter.notifyDataSetChanged();
                        this.list_item.setAdapter(this.ciyutansuoAdapter);
                    }
                }
                break;
            case 5008:
                this.studylist.clear();
                org.json.JSONObject JSONObject10 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs2(JSONObject10, this.studylist);
                if (this.studylist.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    if (this.ciyugoutongAdapter == null) {
                        this.ciyugoutongAdapter = new CiyugoutongAdapter(this.studylist, this, this.type);
                        this.list_item.setAdapter(this.ciyugoutongAdapter);
                    } else {
                        this.ciyugoutongAdapter.notifyDataSetChanged();
                        this.list_item.setAdapter(this.ciyugoutongAdapter);
                    }
                }
                break;
            case 5009:
                this.listInitial.clear();
                org.json.JSONObject jsonObject11 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs(jsonObject11, this.listInitial);
                if (this.listInitial.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    if (this.yundongAdapter == null) {
                        // Both koubuyundong and gouyinyundong pass 9 to jsonObjectVolley, so this
                        // one YundongAdapter serves both categories.
                        this.yundongAdapter = new YundongAdapter(this, this.listInitial, this.type);
                        this.list_item.setAdapter(this.yundongAdapter);
                    } else {
                        this.yundongAdapter.notifyDataSetChanged();
                        this.list_item.setAdapter(this.yundongAdapter);
                    }
                }
                break;
            case 5010:
                this.listInitial.clear();
                org.json.JSONObject jsonObject12 = (org.json.JSONObject) msg.obj;
                JosnArrayToInitials.jsonObjectToIs(jsonObject12, this.listInitial);
                if (this.listInitial.size() == 0) {
                    this.nodate.setVisibility(View.VISIBLE);
                    this.rest.setVisibility(View.VISIBLE);
                    this.text.setText("没有收到新的作业");
                } else {
                    this.nodate.setVisibility(View.GONE);
                    if (this.yiyaxueyuAdapter == null) {
                        this.yiyaxueyuAdapter = new YiyaxueyuAdapter(this, this.listInitial, this.type);
                        this.list_item.setAdapter(this.yiyaxueyuAdapter);
                    } else {
                        this.yiyaxueyuAdapter.notifyDataSetChanged();
                        this.list_item.setAdapter(this.yiyaxueyuAdapter);
                    }
                }
                break;
            case 10010:
                String ainStream = (String) msg.obj;
                // manager is kept in a field because onActivityResult calls installApk on it after
                // the install-permission screen returns.
                manager = new UpdateManager(HomePageActivity1.this, getFragmentManager());
                manager.checkUpdate(ainStream);
                break;
            case 10086:
                // Recounts rows whose hasread is "n". This case only ever shows messagered. It is
                // hidden in the record branch of onViewClicked.
                MyDatabaseHelper mDbHelper = new MyDatabaseHelper(HomePageActivity1.this, "ComitResultdb.db", null, 2);
                String sql = "select * from comitresult";
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                Cursor cursor = db.rawQuery(sql, null);
                listdbStr.clear();

                if (cursor != null && cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        String hasread = cursor.getString(cursor.getColumnIndex("hasread"));
                        if (hasread.equals("n")) {
                            listdbStr.add("yidu");
                        }
                    }
                    if (listdbStr.size() != 0) {
                        messagered.setVisibility(View.VISIBLE);
                    }

                }
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
                break;
        }

    }

    /**
     * Maps a notice's type string to the category it opens: for example "5" calls ciyurenshi.
     * Types without a case, such as "3", show a toast and leave isintent true, so other notices in
     * the list stay tappable.
     */
    private void intentActivityTag(String type) {
        switch (type) {
            case "1":
                yinweixide();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "2":
                yinweiduibi();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "5":
                ciyurenshi();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "6":
                ciyurenzhi();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "8":
                cizurenshi();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "9":
                juzirenzhi();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "10":
                duanwenrenshi();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "11":
                juzirenshi();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;

            case "13":
                ciyugoutong();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "14":
                ciyutansuo();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "15":
                yinweiyoudao();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "12":
                koubuyundong();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "16":
                gouyinyundong();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            case "17":
                yiyaxueyu();
                this.isintent = false;
                this.list_item.mIsLoading = true;
                break;
            default:
                showToast("作业未开通，请在电脑版示例平台客户端使用本作业");
                this.isintent = true;
                break;
        }
    }

    private void loadMore() {
        // The page number grows before the request, so a reply with an empty Result ends paging
        // through the 4001 branch.
        this.index += 1;
        volley.getStringVolleyHead(StaticConst.HSADONWNWORKURL1 + token + "&pn=" + index + "&ps=" + StaticConst.PGSIZE);
    }

    private boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package and compares names case-insensitively against two package
        // names. It returns on the first match.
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
        // True when at least one activity can handle the intent, which keeps startActivity from
        // throwing ActivityNotFoundException.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that do not belong to the scanner.
        // Scanned text goes to ScanResultActivity in a Bundle under the extra "Date".
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                Intent resultIntent = new Intent(this, ScanResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("result", result.getContents());
                resultIntent.putExtra("Date", bundle);
                startActivity(resultIntent);
            }
        }
        // Request code 0 is the overlay settings screen opened in StartActionService. The service
        // starts only if permission is now granted.
        if (requestCode == 0) {
            if (!Settings.canDrawOverlays(HomePageActivity1.this)) {
                Toast.makeText(HomePageActivity1.this, "授权失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(HomePageActivity1.this, "授权成功", Toast.LENGTH_SHORT).show();
                startService(new Intent(HomePageActivity1.this, ActionService.class));
            }
        }
        // manager is assigned in case 10010, so this path expects an update check to have run
        // first.
        if ((requestCode == UpdateManager.INSTALL_PERMISSION) && (resultCode == RESULT_OK)) {
            manager.installApk();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        System.out.println("onPageSelected: " + position);
        // Maps the virtual page back to one of the banner images. For example, position 1073741825
        // modulo 4 gives 1, so the second dot lights.
        int newPosition = position % imageViewList.size();
        ll_point_container.getChildAt(previousSelectedPosition).setEnabled(false);
        ll_point_container.getChildAt(newPosition).setEnabled(true);
        previousSelectedPosition = newPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initData() {
        imageResIds = new int[]{R.mipmap.banner_0, R.mipmap.banner_1, R.mipmap.banner_2, R.mipmap.banner_3};
        imageViewList = new ArrayList<ImageView>();
        for (int i = 0; i < imageResIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(imageResIds[i]);
            imageViewList.add(imageView);
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.selector_bg_point);
            // Each dot is 10 by 10 pixels, and every dot after the first has a 10-pixel left gap.
            // All dots start disabled until initAdapter enables the first one.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            if (i != 0) {
                layoutParams.leftMargin = 10;
            }
            pointView.setEnabled(false);
            ll_point_container.addView(pointView, layoutParams);
        }
    }

    private void initAdapter() {
        //设置一开始指向initData集合中的0的位置为红点
        ll_point_container.getChildAt(0).setEnabled(true);
        previousSelectedPosition = 0;
        viewPager.setAdapter(new MyAdapter());
        // Starts near the middle of the virtual range at a multiple of the image count, so paging
        // works in both directions. For example, 1073741823 mod 4 is 3, so the item is 1073741820,
        // which maps to image 0 and matches the dot enabled above.
        int item = 1073741823 - 1073741823 % imageViewList.size();
        viewPager.setCurrentItem(item);//设置当前要显示的条目
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A huge count lets the pager and the timer thread keep advancing without wrapping.
            // Real content comes from position modulo the image count.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            System.out.println("instantiateItem初始化: " + position);
            // The same four ImageViews are reused for every page. At the default offscreen limit
            // of 1, the pager keeps at most three pages attached, so no view is added to the
            // container twice.
            position = position % imageViewList.size();
            ImageView imageView = imageViewList.get(position);
            final int newPosition = position;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomePageActivity1.this, WebviewActivity.class);
                    // newPosition chooses which portal page opens in WebviewActivity, always with
                    // the current token appended.
                    if (newPosition == 0) {
                        intent.putExtra("url", "http://www.speech-portal.example/client/index?token=" + token + "&url=http://www.speech-portal.example/yunlearning/yundesktop");
                    } else if (newPosition == 1) {
                        intent.putExtra("url", "http://www.speech-portal.example/client/index?token=" + token + "&url=http://www.speech-portal.example/yuneducation/specialtopic");
                    } else if (newPosition == 2) {
                        intent.putExtra("url", "http://www.speech-portal.example/client/index?token=" + token + "&url=http://www.speech-portal.example/yuntherapy/screening");
                    } else if (newPosition == 3) {
                        intent.putExtra("url", "http://www.speech-portal.example/client/index?token=" + token + "&url=http://www.speech-portal.example/yuntherapy/customize");
                    }
                    startActivity(intent);

                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            System.out.println("destroyItem销毁: " + position);
            container.removeView((View) object);
        }

    }

    private void getnewsdata() {
        this.homepage.setText("消息通知");
        // An empty first page shows the nodate panel. Otherwise the first call creates
        // NewsAdapter, and later pages post 99999 so the existing adapter redraws.
        if (this.index == 1 && this.listInitial.size() == 0) {
            this.nodate.setVisibility(View.VISIBLE);
            this.rest.setVisibility(View.VISIBLE);
            this.text.setText("没有收到新的作业");
            this.lunbo.setVisibility(View.GONE);
            AnimatorUtils.scalexandtranslationx(this.bannerhome, nodate);
        } else {
            this.nodate.setVisibility(View.GONE);
            if (this.newsAdapter == null) {//判断第一次加载数据
                this.newsAdapter = new NewsAdapter(this.listInitial, this, this.type);
                this.list_item.setAdapter(this.newsAdapter);
            } else {//第二次刷新数据
                Message message = new Message();
                message.what = 99999;
                message.obj = this.listInitial;
                handler.sendMessage(message);
            }
            // Page 1 plays the list animation. Later pages pass nodate instead, matching the
            // empty-result animation.
            if (this.index == 1) {
                AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
            } else {
                AnimatorUtils.scalexandtranslationx(this.bannerhome, nodate);
            }
            this.list_item.setLoadCompleted();
            this.lunbo.setVisibility(View.GONE);
        }

        this.list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                // Ignores positions beyond listInitial. For a valid notice, it records the
                // prescription ID in the "looked" preference list before routing.
                if (position < listInitial.size()) {
                    Initials initial = HomePageActivity1.this.listInitial.get(position);
                    String id = initial.getPrescriptionID();
                    List<String> lookid = SharedPrefsStrListUtil.getStrListValue(HomePageActivity1.this, "looked");
                    if (lookid == null || lookid.size() == 0) {
                        lookid.add(id);
                        SharedPrefsStrListUtil.putStrListValue(HomePageActivity1.this, "looked", lookid);
                    }
                    for (int i = 0; i < lookid.size(); i++) {
                        if (!lookid.contains(id)) {
                            lookid.add(id);
                            SharedPrefsStrListUtil.putStrListValue(HomePageActivity1.this, "looked", lookid);
                        }
                    }

                    String type = initial.getType();
                    String time = initial.getTime();
                    // Keeps the date part before the space, then converts both dates to whole days
                    // since the epoch. For example, oldTime 100 and nowTime 108 give 107 < 108, so
                    // the notice counts as expired.
                    List<String> list = SplitStringUtil.splitString(time, " ");
                    time = list.get(0);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
                    long oldTime = 0;
                    {
                        try {
                            Date date = sdf.parse(time);
                            oldTime = date.getTime() / 1000 / 60 / 60 / 24;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    long nowTime = new Date().getTime() / 1000 / 60 / 60 / 24;
                    // Only the notice list (isintent true) checks expiry and routes by type.
                    // Notices more than seven days old only show a toast.
                    if (HomePageActivity1.this.isintent && (oldTime + 7 < nowTime)) {
                        ToastHelper.show(HomePageActivity1.this, "已过期");
                    } else {
                        if (HomePageActivity1.this.isintent) {
                            HomePageActivity1.this.intentActivityTag(type);
                            return;
                        }
                    }
                }
            }
        });
    }

    private void Gouyin() {
        // Builds the three prescription URLs for types 1, 2 and 15, used by yinweixide,
        // yinweiduibi and yinweiyoudao.
        this.urlAcquisition = StaticConst.CHUFANG + token + "&type=1";
        this.urlContrast = StaticConst.CHUFANG + token + "&type=2";
        this.urlGuide = StaticConst.CHUFANG + token + "&type=15";

        SharedPreferences userSettings = getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = userSettings.edit();
        // Seeds the three "setting" values only on first run, when set1String is absent. Existing
        // values are left untouched.
        if (userSettings.getString("set1String", null) != null) {
            editor.apply();
        } else {
            editor.putString("set1String", "2");
            editor.putString("set2String", "1");
            editor.putString("set3String", "1");
            editor.commit();
        }
    }

    private void ciyurenzhi() {
        // Each category method follows one pattern: request CHUFANG with its type, set the title,
        // show back, then highlight its own row and marker by passing them first with null as the
        // last argument. The list then animates in and the banner hides.
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=6", 2);
        this.homepage.setText("语言训练：词语认知");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.ciyulearn, this.xide, this.duibi, this.ciyuknow, this.youdao,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v5, this.v2, this.v3, this.v4, this.v1, this.v6, this.v7, this.v8,
                this.v9, this.v11, this.v12, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }

    private void ciyurenshi() {
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=5", 1);
        this.homepage.setText("语言训练：词语认识");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.ciyuknow, this.xide, this.duibi, this.youdao, this.ciyulearn,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v11, this.v2, this.v3, this.v1, this.v5, this.v6, this.v7, this.v8,
                this.v9, this.v4, this.v12, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }

    private void ciyutansuo() {
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=14", 7);
        this.homepage.setText("语言训练：词语探索");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.ciyutansuo, this.xide, this.duibi, this.ciyuknow, this.youdao,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.duanwenknow, this.ciyulearn, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v12, this.v11, this.v5, this.v2, this.v3, this.v4, this.v1, this.v6,
                this.v7, this.v8, this.v9, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }

    private void ciyugoutong() {
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=13", 8);
        this.homepage.setText("语言训练：词语沟通");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.ciyugoutong, this.xide, this.duibi, this.ciyuknow, this.youdao,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.duanwenknow, this.ciyulearn, this.ciyutansuo, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v4, this.v11, this.v5, this.v2, this.v3, this.v12, this.v1, this.v6,
                this.v7, this.v8, this.v9, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }

    private void yinweiyoudao() {
        // Uses the URL prepared in Gouyin and passes 0, so the reply goes through case 5000 and
        // WorkAdapter.
        this.volley.jsonObjectVolley(this.urlGuide, 0);
        this.homepage.setText("构音训练：音位诱导");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        this.lunbo.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.youdao, this.xide, this.duibi, this.ciyuknow, this.ciyulearn,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v1, this.v2, this.v3, this.v4, this.v5, this.v6, this.v7, this.v8,
                this.v9, this.v11, this.v12, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
    }

    private void yinweixide() {
        this.volley.jsonObjectVolley(this.urlAcquisition, 0);
        this.homepage.setText("构音训练：音位习得");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.xide, this.youdao, this.duibi, this.ciyuknow, this.ciyulearn,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v2, this.v1, this.v3, this.v4, this.v5, this.v6, this.v7, this.v8,
                this.v9, this.v11, this.v12, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }

    private void yinweiduibi() {
        this.volley.jsonObjectVolley(this.urlContrast, 0);
        this.homepage.setText("构音训练：音位对比");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.duibi, this.xide, this.youdao, this.ciyuknow, this.ciyulearn,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v3, this.v2, this.v1, this.v4, this.v5, this.v6, this.v7, this.v8,
                this.v9, this.v11, this.v12, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }

    private void cizurenshi() {
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=8", 5);
        this.homepage.setText("语言训练：词组学习");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.cizuknow, this.xide, this.duibi, this.ciyuknow, this.ciyulearn,
                this.youdao, this.juziknow, this.juzilearn,
                this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v6, this.v2, this.v3, this.v4, this.v5, this.v1, this.v7, this.v8,
                this.v9, this.v11, this.v12, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }

    private void juzirenshi() {
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=11", 4);
        this.homepage.setText("语言训练：句子认识");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.juziknow, this.xide, this.duibi, this.ciyuknow, this.ciyulearn,
                this.cizuknow, this.youdao, this.juzilearn,
                this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v7, this.v2, this.v3, this.v4, this.v5, this.v6, this.v1, this.v8,
                this.v9, this.v11, this.v12, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }

    private void juzirenzhi() {
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=9", 3);
        this.homepage.setText("语言训练：句子认知");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.juzilearn, this.xide, this.duibi, this.ciyuknow, this.ciyulearn,
                this.cizuknow, this.juziknow, this.youdao,
                this.duanwenknow, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v8, this.v2, this.v3, this.v4, this.v5, this.v6, this.v7, this.v1,
                this.v9, this.v11, this.v12, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }

    private void duanwenrenshi() {
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=10", 6);
        this.homepage.setText("语言训练：短文认识");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.duanwenknow, this.xide, this.duibi, this.ciyuknow, this.ciyulearn,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.youdao, this.ciyutansuo, this.ciyugoutong, this.koubu, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v9, this.v2, this.v3, this.v4, this.v5, this.v6, this.v7, this.v8,
                this.v1, this.v11, this.v12, this.v13, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }


    private void koubuyundong() {
        // Passes 9, the same code as gouyinyundong, so both categories are displayed by
        // YundongAdapter in case 5009.
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=12", 9);
        this.homepage.setText("口部运动治疗");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.koubu, this.xide, this.duibi, this.ciyuknow, this.ciyulearn,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.youdao, this.ciyutansuo, this.ciyugoutong, this.duanwenknow, this.gouyin, this.yiya, null);
        Backcolor_Visiableutil.setvisible(this.v13, this.v2, this.v3, this.v4, this.v5, this.v6, this.v7, this.v8,
                this.v1, this.v11, this.v12, this.v9, this.v14, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }

    private void gouyinyundong() {
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=16", 9);
        this.homepage.setText("构音运动治疗");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.gouyin, this.xide, this.duibi, this.ciyuknow, this.ciyulearn,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.youdao, this.ciyutansuo, this.ciyugoutong, this.duanwenknow, this.yiya, this.koubu, null);
        Backcolor_Visiableutil.setvisible(this.v14, this.v2, this.v3, this.v4, this.v5, this.v6, this.v7, this.v8,
                this.v1, this.v11, this.v12, this.v9, this.v13, this.v15, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }


    private void yiyaxueyu() {
        // Passes 10, which is handled by case 5010 and shown with YiyaxueyuAdapter over
        // listInitial.
        this.volley.jsonObjectVolley(StaticConst.CHUFANG + token + "&type=17", 10);
        this.homepage.setText("沟通语言觉醒");
        this.back.setVisibility(View.VISIBLE);
        this.nodate.setVisibility(View.GONE);
        Backcolor_Visiableutil.setLefl_itembgcolor(this.yiya, this.xide, this.duibi, this.ciyuknow, this.ciyulearn,
                this.cizuknow, this.juziknow, this.juzilearn,
                this.youdao, this.ciyutansuo, this.ciyugoutong, this.duanwenknow, this.koubu, this.gouyin, null);
        Backcolor_Visiableutil.setvisible(this.v15, this.v3, this.v4, this.v5, this.v6, this.v7, this.v8,
                this.v1, this.v11, this.v12, this.v9, this.v13, this.v14, this.v2, null);
        AnimatorUtils.scalexandtranslationx(this.bannerhome, list_item);
        this.lunbo.setVisibility(View.GONE);
    }
}
