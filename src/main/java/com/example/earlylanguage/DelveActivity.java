/*
 * Runs a picture-exploration exercise over the Tansuo list passed in the intent. Consecutive
 * entries that share an item name form one group, and each group is one scene: its background and
 * object pictures are loaded through Volley, and the objects are placed on firstFl at positions
 * scaled from record coordinates. Taps are then handled according to searchkind "1" to "7". Loaded
 * pictures and the activity's own delayed steps both arrive in handlerMessage, which adds views,
 * waits for the whole group, and drives repeated prompts through codes 1 to 5. The mediaPlayer
 * field chains clips through completion listeners. isclick gates taps, result and ifplayover
 * cancel pending repeats, and the click flags decide when a group is done; intentstartactivity
 * then hands the scores to ResultActivitynew.
 */
package com.example.earlylanguage;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.earlylanguage.entity.Newresult;
import com.example.earlylanguage.entity.Tansuo;
import com.example.earlylanguage.entity.Tansuoframebg;
import com.example.earlylanguage.entity.Tansuozuobiao;
import com.example.earlylanguage.result.ResultActivitynew;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.Doubleclickutil;
import com.example.earlylanguage.utils.GsonUtils;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.OriginFundMode;
import com.example.earlylanguage.utils.PolygonImageview;
import com.example.earlylanguage.utils.SimulateNetAPI;
import com.example.earlylanguage.utils.ToastUtil;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Volley results and the activity's own delayed steps both reach handlerMessage. volley.handler
 * and mHandler are both HandlerHolder instances built around this listener, so picture replies and
 * prompt steps are handled by the same switch.
 */
public class DelveActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
    @Bind(R.id.text_tittle)
    TextView textTittle;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.frame_layout)
    FrameLayout frameLayout;
    @Bind(R.id.first_fl)
    FrameLayout firstFl;
    @Bind(R.id.surfaceview)
    SurfaceView surfaceview;
    @Bind(R.id.surbg)
    LinearLayout surbg;
    private VolleyHttpclient volley;
    /**
     * Base path for pictures. getbackimg appends learnNounWords/learnitemid/Back.png. getvolleyimg
     * appends learnNounWords/learnitemid/itemkind/name.png, and name@.png for the clicked-state
     * picture.
     */
    private String urlpic = "http://media.example/ClientSoftware/AndroidExplore/ExploreImg/";
    /**
     * Base path for mp3 audio. Object names sit under learnNounWords/itemkind/learnitemid/name,
     * and the spoken prompts sit in the Question and Description folders.
     */
    private String urlVideo = "http://media.example/ClientSoftware/AndroidExplore/ExploreAudio/";
    /**
     * Base path for mp4 clips, addressed as learnNounWords/learnitemid/name.mp4; kinds 5, 6 and 7
     * use it.
     */
    private String urlvideos = "http://media.example/ClientSoftware/AndroidExplore/ExploreFlash/";
    /**
     * Entries from the "model" extra. Consecutive entries with the same item name form one group;
     * itemconten names the object to find, and learnitemkind marks Target entries.
     */
    List<Tansuo> tansuos = new ArrayList<>();
    /**
     * Carries the activity's own delayed steps back to handlerMessage; stopPalyer removes codes 1
     * to 5 from it at once.
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);
    int index = 0;
    /**
     * Gate for taps on objects. Every click branch checks it; prompts close it while a clip plays
     * and open it once the prompt has finished.
     */
    boolean isclick = true;
    /**
     * Number of tansuos entries in the current group. Case 5000 counts it up, and in kinds 1, 2,
     * 3, 5 and the no-Target path the group ends when the click flags add up to it.
     */
    int singlenumber = 1;
    /**
     * Set true when a group ends, so that case 5000 starts loading at index n even though that
     * entry's item name differs from the one before it. getvolleyimg clears it again.
     */
    boolean ifcontinue = false;
    /**
     * click to click12 are 0/1 flags, one per object slot in handler cases 10000 to 10012. A slot
     * becomes 1 once its object counts as found. totalclick is their sum, plus errors in kinds 6/7
     * or mingkind3 in kind 3.
     */
    int totalclick = 0, click = 0, click1 = 0, click2 = 0, click3 = 0, click4 = 0, click5 = 0, click6 = 0,
            click7 = 0, click8 = 0, click9 = 0, click10 = 0, click11 = 0, click12 = 0;
    /**
     * Per-slot tap counters for kinds 1, 2 and 5. Each tap stores the running count in
     * itemresults, and intentstartactivity keeps the highest count for each item.
     */
    int clicks = 0, clicks1 = 0, clicks2 = 0, clicks3 = 0, clicks4 = 0, clicks5 = 0, clicks6 = 0, clicks7 = 0, clicks8 = 0,
            clicks9 = 0, clicks10 = 0, clicks11 = 0, clicks12 = 0;
    /**
     * Item names of the visited groups, each followed by a "、" separator; the trailing separator
     * is cut off before the title is sent as TrainsProject.
     */
    String projecttitle = "";
    /**
     * One record per tap in kinds 1, 2 and 5, holding the tansuos index and the slot's tap count
     * at that moment.
     */
    private List<Newresult> itemresults = new ArrayList<>();
    /**
     * Find prompt. It plays before the asked name in kind 3, and before the description in kind 6.
     */
    private String urlVideofind = "http://media.example/ClientSoftware/Phrase/Audio/Other/find.mp3";
    /**
     * Right-answer sound, played by playrightmusic, iskind4, right6 and playallright.
     */
    private String urlVideoRight = "http://media.example/ClientSoftware/Phrase/Audio/Other/是的.mp3";
    /**
     * Most recently added object view. Each handler case attaches its click listener to it right
     * after addimgview creates it.
     */
    PolygonImageview imageView;
    private String dongurl = "";
    /**
     * Width and height of firstFl, read in case 5000 right after the background is set;
     * getvolleyimg scales record coordinates by them.
     */
    int fw, fh;
    /**
     * Every object loaded for the current group, in arrival order. Case 1 compares its size with
     * num to tell when all requests have answered.
     */
    List<Tansuozuobiao> tansuozuobiaoList = new ArrayList<>();
    /**
     * Loaded objects that match a tansuos entry by name, learnitemid and learnNounWords.
     */
    List<Tansuozuobiao> tansuolist = new ArrayList<>();
    /**
     * tansuolist reordered to follow the tansuos order. Case 1 builds it once all objects are in,
     * and kind 3 asks objects in this order through star.
     */
    List<Tansuozuobiao> tansuolist1 = new ArrayList<>();
    /**
     * Record indices of the current group's objects, one per request sent; its size is the number
     * of object replies case 1 waits for.
     */
    List<Integer> num = new ArrayList<>();
    /**
     * Per-item scores for kinds 3, 4, 6 and 7. Each is a Newresult with an item name and a
     * "right/attempts" percent string.
     */
    List<Newresult> neresult = new ArrayList<>();

    /**
     * Shared player field. Most steps release it and assign a new player, and completion listeners
     * start the next clip, so each step replaces whatever clip the field held.
     */
    MediaPlayer mediaPlayer;
    /**
     * url holds the clip for the current step: the object's name audio in kinds 1, 2 and 3, or its
     * video in kinds 5, 6 and 7. questionurl holds the spoken question for kinds 4 and 7.
     */
    String url, questionurl;
    /**
     * Name audio of the object being asked in kinds 4, 6 and 7, or of the tapped object in kind 5.
     */
    String nameurl;
    /**
     * Exercise mode "1" to "7" from the intent. It selects the click branch, the prompt chain and
     * which result list is sent.
     */
    String searchkind;
    /**
     * answertime is passed through to the results screen as WorkTime. descriptionurl is the spoken
     * description of the current object.
     */
    String answertime, descriptionurl;
    /**
     * Frame position of the object being asked in kinds 6 and 7. Case 3 or setallright stores it,
     * so that right6 and playallright can show the clicked picture.
     */
    int frameleft, frametop;
    int type;

    /**
     * Target (non-Addons) objects of the current group. Case 3 rebuilds it before picking the
     * entry at star.
     */
    List<Tansuozuobiao> nounlist4 = new ArrayList<>();
    List<Tansuozuobiao> nouselist = new ArrayList<>();

    /**
     * True when a kind 4, 6 or 7 group has no Target objects; any tap is then accepted through
     * setallright and playallright.
     */
    boolean nouse = false;

    /**
     * Targets in kinds 6 and 7 given up after a fourth wrong pick. nextkind6 adds them to
     * totalclick, so such an item still counts toward ending the group.
     */
    int errors = 0;
    /**
     * Set for each record in getvolleyimg: "Target" when the record's ObjectType is "1", "Addons"
     * otherwise. It is part of every picture path.
     */
    String itemkind = null;

    /**
     * Index in tansuos of the first entry of the current group. Each finished group adds
     * singlenumber to it, and reaching tansuos.size() ends the exercise.
     */
    int n = 0;
    /**
     * Name of the object currently asked for (kinds 3, 4, 6, 7), or of the object last accepted in
     * the no-Target path; taps are compared with it.
     */
    String sername3;

    /**
     * Set by the on-screen back button and by the back key. It tells intentstartactivity that
     * projecttitle was rebuilt from all entries and already trimmed.
     */
    boolean isback = false;
    List<String> str = new ArrayList<>();    // 求项目的标题

    private boolean isExit = false;        //根据标记判断是否退出播放，视频播放的标记
    /**
     * The surface callback registered by the latest setSurfaceview call.
     */
    private SurfaceHolder.Callback surfaceCallback;

    /**
     * Position in tansuolist1 (kind 3) or nounlist4 (kinds 4, 6, 7) of the next object to ask.
     * nextkind4 and nextkind6 reset it when a group ends.
     */
    int star = 0;
    /**
     * Number of Target entries in the current group for kinds 4, 6 and 7, counted in case 5000.
     * nextkind4 and nextkind6 end the group when totalclick reaches it.
     */
    int single = 0;

    /**
     * True while a right answer or an end-of-item replay is under way. It blocks the on-screen
     * back button and the code 4 question repeat, and it tells afterVideo that the clip was the
     * replay.
     */
    boolean ifplayover = false;

    /**
     * Taps on the current kind 3 item. A wrong tap that brings it to 3 ends the item through
     * nextkind3, and nextkind3 resets it.
     */
    private int plays = 0;
    /**
     * Set when the right-answer sound finishes in kind 3, so nextkind3 scores the item as right.
     */
    boolean isover = false;
    String pid;
    /**
     * Kind 4 object being asked, kept so the back key can score it through nextkind4.
     */
    Tansuozuobiao ts;

    /**
     * True once the current prompt is answered or stopped. Pending codes 2 and 5 check it and skip
     * their repeat. In kinds 6/7, a true value on entering findkind6 or playquestion7 counts one
     * wrong pick.
     */
    Boolean result = false;
    /**
     * Kind 3 items given up after three taps without the right one in the current group. They are
     * added to totalclick because such items set no click flag.
     */
    int mingkind3 = 0;
    /**
     * Taps spent on the current kind 4 question. nextkind4 scores it as "1/kind4nums", so a right
     * tap on the third try gives "1/3".
     */
    int kind4nums = 0;
    int ciyukind;
    /**
     * Object records parsed from the simulated data. Each has a SubClassName tying it to a tansuos
     * item name, an ObjectType, the background size and offset, and object and frame coordinates.
     */
    OriginFundMode originFunModes;
    /**
     * False while a kind 4 item is unscored; the back key then scores it before leaving.
     * isquestion clears it, and nextkind4 sets it.
     */
    boolean iscan = false;
    /**
     * Wrong picks on the current kind 6 or 7 item. They are counted when findkind6 or
     * playquestion7 starts with result true, and nextkind6 turns the count into the score.
     */
    int errortimes = 0;
    /**
     * Clicked-state picture of the object being asked in kinds 6 and 7, or of the object stored by
     * setallright.
     */
    private String clickurl;
    ImageView imageView1;
    /**
     * Holds the picture added by case 10013. The next-step methods clear its bitmap when the item
     * is done.
     */
    ImageView imageView2;
    /**
     * Toast showing the current object's name. Each accepted tap makes a new one, and the
     * completion steps hide it.
     */
    ToastUtil toastUtil;
    int j = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // The wider layout is used when the display is more than 1350 pixels wide. Both layouts
        // must contain every view bound below, or the ButterKnife binding fails.
        int w = mDisplayMetrics.widthPixels;
        if (w > 1350) {
            setContentView(R.layout.activity_delve);
        } else {
            setContentView(R.layout.activity_delve1);
        }
        ButterKnife.bind(this);
        // Puts the video surface above the activity window and makes its undrawn area transparent,
        // so a playing clip shows over the scene.
        surfaceview.setZOrderOnTop(true);
        surfaceview.getHolder().setFormat(PixelFormat.TRANSPARENT);
        tansuos = (List<Tansuo>) getIntent().getSerializableExtra("model");
        answertime = getIntent().getStringExtra("answertime");
        searchkind = getIntent().getStringExtra("searchkind");
        pid = getIntent().getStringExtra("pid");
        ciyukind = getIntent().getIntExtra("ciyukind", 0);
        // pid is stored before the data is parsed, so it is saved even when parsing fails below.
        SharePreUtils.savePid(this, pid);
        String originalFundData = SimulateNetAPI.getOriginalFundData(this);  // 获取模拟数据
        try {
            // If the data cannot be parsed, onCreate returns here. No Volley client is created and
            // no background is requested, so the screen shows only the bare layout.
            originFunModes = GsonUtils.fromJson2Object(originalFundData, OriginFundMode.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        List<OriginFundMode> mLists = Arrays.asList(originFunModes);
        volley = new VolleyHttpclient(this);
        // Volley replies go to the same handlerMessage as the activity's own steps.
        volley.handler = new HandlerUtils.HandlerHolder(this);
        // Starts with the first group. Its background reply (case 5000) reads the frame size and
        // only then requests the group's objects.
        getbackimg(index);
    }

    /**
     * Requests every object picture for the group that starts at index. Records whose SubClassName
     * equals the entry's item name belong to the group. Each record gets a slot number, type,
     * counted from 0, and its pictures and positions are computed before the request. A position
     * is the record's offset from the background corner as a fraction of the background size,
     * times firstFl's size. Example: BackX 100, BackW 800 and ObjectX 300 give x = 0.25, and with
     * fw 1200 left becomes 300.
     */
    private void getvolleyimg(int index) {
        // type, num and ifcontinue are reset so that slot numbers, the expected reply count and
        // the group-start flag refer to this group only.
        type = 0;
        num.clear();
        ifcontinue = false;
        textTittle.setText(tansuos.get(index).getItemname());
        // Each visited group adds its name plus a "、" separator; intentstartactivity later drops
        // the last separator.
        projecttitle = projecttitle + tansuos.get(index).getItemname() + "、";
        for (int j = 0; j < originFunModes.getRECORDS().size(); j++) {
            if (tansuos.get(index).getItemname().equals(originFunModes.getRECORDS().get(j).getSubClassName())) {
                if (originFunModes.getRECORDS().get(j).getObjectType().equals("1")) {
                    itemkind = "Target";
                } else {
                    itemkind = "Addons";
                }
                // One index per requested object; case 1 waits until this many objects have
                // loaded.
                num.add(j);
                String learnNounWords = tansuos.get(index).getLearnNounWords();
                String learnitemid = tansuos.get(index).getLearnitemid();
                String name = originFunModes.getRECORDS().get(j).getObjectName();
                final String Description = originFunModes.getRECORDS().get(j).getDescription();
                final String Question = originFunModes.getRECORDS().get(j).getQuestion();
                final String urlpic1 = urlpic + learnNounWords + "/" + learnitemid + "/" + itemkind + "/" + name + ".png";
                // Clicked-state picture: the same path with "@" before the extension. It is passed
                // along with the request so the loaded object carries it for later taps.
                String clickpicurl = urlpic + learnNounWords + "/" + learnitemid + "/" + itemkind + "/" + name + "@.png";
                // The record stores these values as strings; a non-numeric one throws
                // NumberFormatException out of this method.
                float w = Float.parseFloat(originFunModes.getRECORDS().get(j).getBackW());
                float h = Float.parseFloat(originFunModes.getRECORDS().get(j).getBackH());
                float bx = Float.parseFloat(originFunModes.getRECORDS().get(j).getBackX());
                float by = Float.parseFloat(originFunModes.getRECORDS().get(j).getBackY());
                float ox = Float.parseFloat(originFunModes.getRECORDS().get(j).getObjectX());
                float oy = Float.parseFloat(originFunModes.getRECORDS().get(j).getObjectY());
                float x = ((ox - bx) / w);
                float y = ((oy - by) / h);
                int left = (int) (fw * x);
                int top = (int) (fh * y);
                float fx = Float.parseFloat(originFunModes.getRECORDS().get(j).getFrameX());
                float fy = Float.parseFloat(originFunModes.getRECORDS().get(j).getFrameY());
                float fxs = ((fx - bx) / w);
                float fys = ((fy - by) / h);
                // Frame position of the clicked-state picture, scaled the same way as the object
                // position.
                final int frameleft = (int) (fw * fxs);
                final int frametop = (int) (fh * fys);
                // Objects named in this list go through loadimage with a delay chosen below; every
                // other record is requested at once.
                if (name.equals("火车") || name.equals("船") || name.equals("公共汽车") || name.equals("出租车") || name.equals("红绿灯")
                        || name.equals("交通警察") || name.equals("阳伞") || name.equals("卡车") || name.equals("椅子") || name.equals("桌子")
                        || name.equals("调羹") || name.equals("碗") || name.equals("筷子") || name.equals("盘子") || name.equals("杯子")
                        || name.equals("米饭") || name.equals("肉") || name.equals("青菜") || name.equals("司机") || name.equals("牛")
                        || name.equals("球") || name.equals("老师") || name.equals("家长") || name.equals("钢琴") || name.equals("男孩")
                        || name.equals("女孩") || name.equals("书架") || name.equals("爸爸") || name.equals("妈妈") || name.equals("宝宝")
                        || name.equals("积木") || name.equals("茶几") || name.equals("电脑") || name.equals("电视机") || name.equals("球拍")
                        || name.equals("体温计") || name.equals("注射器") || name.equals("药片") || name.equals("听诊器") || name.equals("青蛙")
                        || name.equals("虾") || name.equals("蝌蚪") || name.equals("鸭") || name.equals("蝌蚪") || name.equals("荷花") || name.equals("书")
                        || name.equals("本子") || name.equals("蜡笔") || name.equals("铅笔") || name.equals("橡皮") || name.equals("梳头") || name.equals("咳嗽")
                        || name.equals("过马路") || name.equals("扫地") || name.equals("骑") || name.equals("乘车") || name.equals("开车") || name.equals("病人")
                        || name.equals("医生") || name.equals("爷爷") || name.equals("奶奶") || name.equals("小船") || name.equals("桥") || name.equals("关窗")
                        || name.equals("挥手") || name.equals("直升机") || name.equals("台灯")) {
                    int timer;
                    // Delays in milliseconds: 1100, 800 or 1300 for the names in these three
                    // lists, and 500 for the rest of the outer list. A name found in two lists
                    // takes the first matching branch.
                    if (name.equals("阳伞") || name.equals("交通警察") || name.equals("卡车") || name.equals("公共汽车") || name.equals("出租车")
                            || name.equals("电脑") || name.equals("球拍") || name.equals("体温计") || name.equals("注射器") || name.equals("药片")
                            || name.equals("听诊器") || name.equals("书") || name.equals("本子") || name.equals("蜡笔") || name.equals("铅笔")
                            || name.equals("橡皮") || name.equals("梳头") || name.equals("咳嗽") || name.equals("过马路") || name.equals("扫地")
                            || name.equals("骑") || name.equals("乘车") || name.equals("开车") || name.equals("医生") || name.equals("直升机")) {
                        timer = 1100;
                    } else if (name.equals("桌子") || name.equals("病人")) {
                        timer = 800;
                    } else if (name.equals("司机") || name.equals("调羹") || name.equals("碗") || name.equals("盘子") || name.equals("筷子") || name.equals("听诊器") || name.equals("杯子") || name.equals("米饭") || name.equals("肉") || name.equals("青菜")) {
                        timer = 1300;
                    } else {
                        timer = 500;
                    }
                    loadimage(urlpic1, type, left, top, learnNounWords, itemkind, learnitemid, name, clickpicurl, frameleft, frametop, Description, Question, timer);
                } else {
                    volley.getImageRequestVolley10(urlpic1, type, left, top, learnNounWords, itemkind, learnitemid, name, clickpicurl, frameleft, frametop, Description, Question);
                }
                // The next object gets the next slot, so a group with three records uses slots 0,
                // 1 and 2.
                type++;
            }
        }

        // The back button is set again for each group; the new listener replaces the previous one.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while a right answer or its replay is playing.
                if (!ifplayover) {
                    isback = true;
                    if (isback) {
                        projecttitle = "";
                        str.clear();
                        // Builds the full title from every entry, dropping consecutive repeats:
                        // item names A, A, B give "A、B".
                        for (int i = 0; i < tansuos.size(); i++) {
                            str.add(tansuos.get(i).getItemname());
                        }
                        List<String> strings = dissRepeat(str);
                        for (int j = 0; j < strings.size(); j++) {
                            projecttitle = projecttitle + strings.get(j) + "、";
                        }
                        projecttitle = projecttitle.substring(0, projecttitle.length() - 1);
                    }
                    // Leaves only when Doubleclickutil.isFastClick() returns true; otherwise the
                    // tap only rebuilds the title.
                    if (Doubleclickutil.isFastClick()) {
                        intentstartactivity();
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Delays one object request by time milliseconds through a Handler created on the calling
     * thread's looper. The arguments pass unchanged to getImageRequestVolley10, so the reply still
     * carries its slot and positions.
     */
    private void loadimage(final String url, final int type, final int left, final int top, final String learnNounWords, final String itemkind,
                           final String learnitemid, final String name, final String clickpicurl,
                           final int frameleft, final int frametop,
                           final String Description, final String Question, final int time) {
        mHandler.sendEmptyMessage(6);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                volley.getImageRequestVolley10(url, type, left, top, learnNounWords, itemkind, learnitemid, name, clickpicurl, frameleft, frametop, Description, Question);
            }
        }, time);
    }


    /**
     * The group's objects are requested only after case 5000 has handled this background, because
     * their positions need firstFl's size.
     */
    private void getbackimg(int index) {    // 获取背景图
        String urlpic1 = urlpic + tansuos.get(index).getLearnNounWords() + "/" + tansuos.get(index).getLearnitemid() + "/Back.png";
        volley.getImageRequestVolley(urlpic1);
    }


    /**
     * One dispatch point for Volley replies and the activity's own steps. Codes 10000 to 10012
     * each deliver one loaded object for its slot, 10013 a clicked-state picture, and 5000 a group
     * background. Code 1 checks whether all objects are in, 2 repeats the kind 3 find prompt, 3
     * asks the next object, 4 repeats the kind 4 question, and 5 repeats the kind 6/7 prompt.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                // Slot 0: the object is drawn at its scaled position and recorded as loaded, and
                // code 1 re-checks whether the whole group has arrived.
                final Tansuozuobiao tansuozuobiao = (Tansuozuobiao) msg.obj;
                Drawable drawable = new BitmapDrawable(tansuozuobiao.getBitmap());
                addimgview(tansuozuobiao.getLeft(), tansuozuobiao.getTop(), 0, 0, drawable, tansuozuobiao.getName());
                tansuozuobiaoList.add(tansuozuobiao);
                mHandler.sendEmptyMessage(1);
                // Only objects matched by a tansuos entry with the same learnitemid and
                // learnNounWords enter tansuolist and can be asked for. Taps on objects whose name
                // no entry gives do nothing, because the click loop below finds no match.
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao);
                    }
                }

                // The listener goes on the view that addimgview just created and captures this
                // slot's object. It runs its branch once for every tansuos entry whose itemconten
                // equals the object's name.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao.getName())) {
                                // Kinds 1 and 2: every open tap counts. The slot flag marks the
                                // object as found, and the tap count is recorded before
                                // setciickstate plays the name and closes taps.
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click = 1;
                                        clicks++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao);
                                    }
                                } else if (searchkind.equals("3")) {
                                    // Kind 3: taps close at once. A tap on the asked name plays
                                    // the right sound; any other tap stops the current clip and
                                    // replays the find prompt, which ends the item when plays has
                                    // reached 3.
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao.getName().equals(sername3)) {
                                            click = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    // Kind 4: when the group has no Target, any tap is accepted.
                                    // Otherwise searchkind4 compares the tap with the asked
                                    // object, passing slot 0 so it can set this slot's flag.
                                    if (isclick) {
                                        if (nouse) {
                                            click = 1;
                                            setallright(tansuozuobiao);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao, 0);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    // Kind 5: every open tap is recorded, then searchkind5 plays
                                    // the object's video or name.
                                    if (isclick) {
                                        click = 1;
                                        clicks++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    // Kinds 6 and 7: a right tap goes to right6. A wrong tap stops
                                    // the clip. While fewer than three wrong picks are counted, it
                                    // re-prompts: the find prompt and description in kind 6, the
                                    // question in kind 7. Once three are counted, the next wrong
                                    // tap adds to errors and ends the item through its name.
                                    if (isclick) {
                                        if (nouse) {
                                            click = 1;
                                            setallright(tansuozuobiao);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao.getName().equals(sername3)) {
                                                click = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                // Setting result here both cancels a pending repeat
                                                // and makes the next findkind6 or playquestion7
                                                // count this wrong pick.
                                                result = true;
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else if (searchkind.equals("7")) {
                                                        playquestion7();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 10001:
                // Slot 1: the same steps as slot 0, with click1 and clicks1 as its flag and tap
                // counter, and 1 passed to searchkind4.
                final Tansuozuobiao tansuozuobiao1 = (Tansuozuobiao) msg.obj;
                Drawable drawable1 = new BitmapDrawable(tansuozuobiao1.getBitmap());
                addimgview(tansuozuobiao1.getLeft(), tansuozuobiao1.getTop(), 0, 0, drawable1, tansuozuobiao1.getName());
                tansuozuobiaoList.add(tansuozuobiao1);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao1.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao1.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao1.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao1);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao1.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click1 = 1;
                                        clicks1++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks1 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao1.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao1);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao1.getName().equals(sername3)) {
                                            click1 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao1);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click1 = 1;
                                            setallright(tansuozuobiao1);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao1, 1);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click1 = 1;
                                        clicks1++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks1 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao1.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao1, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click1 = 1;
                                            setallright(tansuozuobiao1);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao1.getName().equals(sername3)) {
                                                click1 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else if (searchkind.equals("7")) {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 10002:
                // Slot 2: the same steps as slot 0, with click2 and clicks2, and 2 passed to
                // searchkind4.
                final Tansuozuobiao tansuozuobiao2 = (Tansuozuobiao) msg.obj;
                Drawable drawable2 = new BitmapDrawable(tansuozuobiao2.getBitmap());
                addimgview(tansuozuobiao2.getLeft(), tansuozuobiao2.getTop(), 0, 0, drawable2, tansuozuobiao2.getName());
                tansuozuobiaoList.add(tansuozuobiao2);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao2.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao2.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao2.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao2);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao2.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click2 = 1;
                                        clicks2++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks2 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao2.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao2);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao2.getName().equals(sername3)) {
                                            click2 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao2);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click2 = 1;
                                            setallright(tansuozuobiao2);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao2, 2);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click2 = 1;
                                        clicks2++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks2 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao2.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao2, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click2 = 1;
                                            setallright(tansuozuobiao2);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao2.getName().equals(sername3)) {
                                                click2 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else if (searchkind.equals("7")) {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 10003:
                // Slot 3: the same steps as slot 0, with click3 and clicks3, and 3 passed to
                // searchkind4.
                final Tansuozuobiao tansuozuobiao3 = (Tansuozuobiao) msg.obj;
                Drawable drawable3 = new BitmapDrawable(tansuozuobiao3.getBitmap());
                addimgview(tansuozuobiao3.getLeft(), tansuozuobiao3.getTop(), 0, 0, drawable3, tansuozuobiao3.getName());
                tansuozuobiaoList.add(tansuozuobiao3);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao3.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao3.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao3.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao3);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao3.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click3 = 1;
                                        clicks3++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks3 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao3.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao3);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao3.getName().equals(sername3)) {
                                            click3 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao3);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click3 = 1;
                                            setallright(tansuozuobiao3);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao3, 3);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click3 = 1;
                                        clicks3++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks3 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao3.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao3, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click3 = 1;
                                            setallright(tansuozuobiao3);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao3.getName().equals(sername3)) {
                                                click3 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                // Drops a pending code 5 repeat, so only the one
                                                // scheduled by the new prompt remains.
                                                mHandler.removeMessages(5);
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else {
                                                        playquestion7();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;

            case 10004:
                // Slot 4: the same steps as slot 3, with click4 and clicks4, and 4 passed to
                // searchkind4.
                final Tansuozuobiao tansuozuobiao4 = (Tansuozuobiao) msg.obj;
                Drawable drawable4 = new BitmapDrawable(tansuozuobiao4.getBitmap());
                addimgview(tansuozuobiao4.getLeft(), tansuozuobiao4.getTop(), 0, 0, drawable4, tansuozuobiao4.getName());
                tansuozuobiaoList.add(tansuozuobiao4);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao4.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao4.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao4.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao4);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao4.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click4 = 1;
                                        clicks4++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks4 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao4.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao4);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao4.getName().equals(sername3)) {
                                            click4 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao4);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click4 = 1;
                                            setallright(tansuozuobiao4);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao4, 4);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click4 = 1;
                                        clicks4++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks4 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao4.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao4, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click4 = 1;
                                            setallright(tansuozuobiao4);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao4.getName().equals(sername3)) {
                                                click4 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                mHandler.removeMessages(5);
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else if (searchkind.equals("7")) {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;

            case 10005:
                // Slot 5: the same steps as slot 3, with click5 and clicks5, and 5 passed to
                // searchkind4.
                final Tansuozuobiao tansuozuobiao5 = (Tansuozuobiao) msg.obj;
                Drawable drawable5 = new BitmapDrawable(tansuozuobiao5.getBitmap());
                addimgview(tansuozuobiao5.getLeft(), tansuozuobiao5.getTop(), 0, 0, drawable5, tansuozuobiao5.getName());
                tansuozuobiaoList.add(tansuozuobiao5);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao5.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao5.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao5.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao5);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao5.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click5 = 1;
                                        clicks5++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks5 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao5.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao5);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao5.getName().equals(sername3)) {
                                            click5 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao5);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click5 = 1;
                                            setallright(tansuozuobiao5);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao5, 5);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click5 = 1;
                                        clicks5++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks5 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao5.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao5, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click5 = 1;
                                            setallright(tansuozuobiao5);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao5.getName().equals(sername3)) {
                                                click5 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                mHandler.removeMessages(5);
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 10006:
                // Slot 6: the same steps as slot 3, with click6 and clicks6, and 6 passed to
                // searchkind4.
                final Tansuozuobiao tansuozuobiao6 = (Tansuozuobiao) msg.obj;
                Drawable drawable6 = new BitmapDrawable(tansuozuobiao6.getBitmap());
                addimgview(tansuozuobiao6.getLeft(), tansuozuobiao6.getTop(), 0, 0, drawable6, tansuozuobiao6.getName());
                tansuozuobiaoList.add(tansuozuobiao6);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao6.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao6.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao6.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao6);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao6.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click6 = 1;
                                        clicks6++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks6 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao6.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao6);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao6.getName().equals(sername3)) {
                                            click6 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao6);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click6 = 1;
                                            setallright(tansuozuobiao6);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao6, 6);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click6 = 1;
                                        clicks6++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks6 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao6.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao6, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click6 = 1;
                                            setallright(tansuozuobiao6);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao6.getName().equals(sername3)) {
                                                click6 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                mHandler.removeMessages(5);
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 10007:
                // Slot 7: the same steps as slot 3, with click7 and clicks7, and 7 passed to
                // searchkind4.
                final Tansuozuobiao tansuozuobiao7 = (Tansuozuobiao) msg.obj;
                Drawable drawable7 = new BitmapDrawable(tansuozuobiao7.getBitmap());
                addimgview(tansuozuobiao7.getLeft(), tansuozuobiao7.getTop(), 0, 0, drawable7, tansuozuobiao7.getName());
                tansuozuobiaoList.add(tansuozuobiao7);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao7.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao7.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao7.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao7);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao7.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click7 = 1;
                                        clicks7++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks7 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao7.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao7);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao7.getName().equals(sername3)) {
                                            click7 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao7);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click7 = 1;
                                            setallright(tansuozuobiao7);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao7, 7);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click7 = 1;
                                        clicks7++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks7 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao7.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao7, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click7 = 1;
                                            setallright(tansuozuobiao7);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao7.getName().equals(sername3)) {
                                                click7 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                mHandler.removeMessages(5);
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 10008:
                // Slot 8: the same steps as slot 3, with click8 and clicks8, and 8 passed to
                // searchkind4.
                final Tansuozuobiao tansuozuobiao8 = (Tansuozuobiao) msg.obj;
                Drawable drawable8 = new BitmapDrawable(tansuozuobiao8.getBitmap());
                addimgview(tansuozuobiao8.getLeft(), tansuozuobiao8.getTop(), 0, 0, drawable8, tansuozuobiao8.getName());
                tansuozuobiaoList.add(tansuozuobiao8);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao8.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao8.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao8.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao8);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao8.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click8 = 1;
                                        clicks8++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks8 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao8.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao8);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao8.getName().equals(sername3)) {
                                            click8 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao8);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click8 = 1;
                                            setallright(tansuozuobiao8);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao8, 8);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click8 = 1;
                                        clicks8++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks8 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao8.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao8, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click8 = 1;
                                            setallright(tansuozuobiao8);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao8.getName().equals(sername3)) {
                                                click8 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                mHandler.removeMessages(5);
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                break;

            case 10009:
                // Slot 9: the same steps as slot 3, with click9 and clicks9, and 9 passed to
                // searchkind4.
                final Tansuozuobiao tansuozuobiao9 = (Tansuozuobiao) msg.obj;
                Drawable drawable9 = new BitmapDrawable(tansuozuobiao9.getBitmap());
                addimgview(tansuozuobiao9.getLeft(), tansuozuobiao9.getTop(), 0, 0, drawable9, tansuozuobiao9.getName());
                tansuozuobiaoList.add(tansuozuobiao9);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao9.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao9.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao9.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao9);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao9.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click9 = 1;
                                        clicks9++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks9 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao9.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao9);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao9.getName().equals(sername3)) {
                                            click9 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao9);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click9 = 1;
                                            setallright(tansuozuobiao9);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao9, 9);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click9 = 1;
                                        clicks9++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks9 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao9.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao9, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click9 = 1;
                                            setallright(tansuozuobiao9);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao9.getName().equals(sername3)) {
                                                click9 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                mHandler.removeMessages(5);
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 10010:
                // Slot 10: the same steps as slot 3, with click10 and clicks10, and 10 passed to
                // searchkind4.
                final Tansuozuobiao tansuozuobiao10 = (Tansuozuobiao) msg.obj;
                Drawable drawable10 = new BitmapDrawable(tansuozuobiao10.getBitmap());
                addimgview(tansuozuobiao10.getLeft(), tansuozuobiao10.getTop(), 0, 0, drawable10, tansuozuobiao10.getName());
                tansuozuobiaoList.add(tansuozuobiao10);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao10.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao10.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao10.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao10);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao10.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click10 = 1;
                                        clicks10++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks10 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao10.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao10);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao10.getName().equals(sername3)) {
                                            click10 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao10);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click10 = 1;
                                            setallright(tansuozuobiao10);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao10, 10);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click10 = 1;
                                        clicks10++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks10 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao10.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao10, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click10 = 1;
                                            setallright(tansuozuobiao10);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao10.getName().equals(sername3)) {
                                                click10 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                mHandler.removeMessages(5);
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 10011:
                // Slot 11: the same steps as slot 3, with click11 and clicks11, and 11 passed to
                // searchkind4.
                final Tansuozuobiao tansuozuobiao11 = (Tansuozuobiao) msg.obj;
                Drawable drawable11 = new BitmapDrawable(tansuozuobiao11.getBitmap());
                addimgview(tansuozuobiao11.getLeft(), tansuozuobiao11.getTop(), 0, 0, drawable11, tansuozuobiao11.getName());
                tansuozuobiaoList.add(tansuozuobiao11);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao11.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao11.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao11.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao11);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao11.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click11 = 1;
                                        clicks11++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks11 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao11.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao11);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao11.getName().equals(sername3)) {
                                            click11 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao11);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click11 = 1;
                                            setallright(tansuozuobiao11);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao11, 11);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click11 = 1;
                                        clicks11++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks11 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao11.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao11, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click11 = 1;
                                            setallright(tansuozuobiao11);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao11.getName().equals(sername3)) {
                                                click11 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                mHandler.removeMessages(5);
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 10012:
                // Slot 12, the last slot with its own flag: the same steps as slot 3, with click12
                // and clicks12, and 12 passed to searchkind4.
                final Tansuozuobiao tansuozuobiao12 = (Tansuozuobiao) msg.obj;
                Drawable drawable12 = new BitmapDrawable(tansuozuobiao12.getBitmap());
                addimgview(tansuozuobiao12.getLeft(), tansuozuobiao12.getTop(), 0, 0, drawable12, tansuozuobiao12.getName());
                tansuozuobiaoList.add(tansuozuobiao12);
                mHandler.sendEmptyMessage(1);
                for (int i = 0; i < tansuos.size(); i++) {
                    if (tansuos.get(i).getItemconten().equals(tansuozuobiao12.getName()) && tansuos.get(i).getLearnitemid().equals(tansuozuobiao12.getLearnitemid())
                            && tansuos.get(i).getLearnNounWords().equals(tansuozuobiao12.getLearnNounWords())) {
                        tansuolist.add(tansuozuobiao12);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < tansuos.size(); i++) {
                            if (tansuos.get(i).getItemconten().equals(tansuozuobiao12.getName())) {
                                if (searchkind.equals("1") || searchkind.equals("2")) {
                                    if (isclick) {
                                        click12 = 1;
                                        clicks12++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks12 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao12.getName());
                                        itemresults.add(rs);
                                        setciickstate(tansuozuobiao12);
                                    }
                                } else if (searchkind.equals("3")) {
                                    if (isclick) {
                                        isclick = false;
                                        plays++;
                                        if (tansuozuobiao12.getName().equals(sername3)) {
                                            click12 = 1;
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                            playrightmusic(tansuozuobiao12);
                                        } else {
                                            stopPalyer();
                                            playfindmusic();
                                        }
                                    }
                                } else if (searchkind.equals("4")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click12 = 1;
                                            setallright(tansuozuobiao12);
                                            playallright();
                                        } else {
                                            searchkind4(tansuozuobiao12, 12);
                                        }
                                    }
                                } else if (searchkind.equals("5")) {
                                    if (isclick) {
                                        click12 = 1;
                                        clicks12++;
                                        Newresult rs = new Newresult();
                                        rs.setClicks(clicks12 + "");
                                        rs.setIndex(i);
                                        rs.setItmenname(tansuozuobiao12.getName());
                                        itemresults.add(rs);
                                        searchkind5(tansuozuobiao12, imageView);
                                    }
                                } else if (searchkind.equals("6") || searchkind.equals("7")) {
                                    if (isclick) {
                                        if (nouse) {
                                            click12 = 1;
                                            setallright(tansuozuobiao12);
                                            playallright();
                                        } else {
                                            plays++;
                                            if (tansuozuobiao12.getName().equals(sername3)) {
                                                click12 = 1;
                                                right6();
                                            } else {
                                                isclick = false;
                                                result = true;
                                                mHandler.removeMessages(5);
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                if (errortimes == 3) {
                                                    errors++;
                                                    playname6();
                                                } else {
                                                    if (searchkind.equals("6")) {
                                                        findkind6();
                                                    } else {
                                                        playquestion7();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 10013:
                // Clicked-state picture: a new imageView2 is placed at the frame position and
                // shows it. The next-step methods clear its bitmap when the item ends, and
                // removeAllViewsInLayout drops the view when the group ends.
                final Tansuoframebg tansuoframebg = (Tansuoframebg) msg.obj;
                Bitmap bitmap = tansuoframebg.getBitmap();
                addimgview1(tansuoframebg.getFrameleft(), tansuoframebg.getFrametop(), 0, 0);
                imageView2.setImageBitmap(bitmap);
                break;
            case 5000:
                // Background of a new group. It becomes firstFl's background, and the frame size
                // is read here because getvolleyimg scales every position by it.
                final Bitmap bitmap1 = (Bitmap) msg.obj;
                Drawable drawable13 = new BitmapDrawable(bitmap1);
                firstFl.setBackground(drawable13);
                addimgview(0, 0, 0, 0);
                fw = firstFl.getWidth();
                fh = firstFl.getHeight();
                // Walks from n to find the group. The first entry starts it, each following entry
                // with the same item name adds one to singlenumber, and the first different name
                // stops the walk. Example: names A, A, B with n = 0 give singlenumber 2. After
                // that group ends, n becomes 2 and ifcontinue lets the walk start at B.
                for (int z = n; z < tansuos.size(); z++) {
                    // In kinds 4, 6 and 7, single counts the group's Target entries, starting with
                    // the first entry here.
                    if (z == n && (searchkind.equals("4") || searchkind.equals("6") || searchkind.equals("7"))) {
                        if (tansuos.get(z).getLearnitemkind().equals("Target")) {
                            single++;
                        }
                    }
                    if (z > 0) {
                        if (tansuos.get(z).getItemname().equals(tansuos.get(z - 1).getItemname())) {
                            if (searchkind.equals("4") || searchkind.equals("6") || searchkind.equals("7")) {
                                if (tansuos.get(z).getLearnitemkind().equals("Target")) {
                                    single++;
                                }
                            }
                            singlenumber++;
                            ifcontinue = false;
                            continue;
                        } else {
                            // A changed name ends the group, unless ifcontinue marks it as the
                            // start of the next group.
                            if (!tansuos.get(z).getItemname().equals(tansuos.get(z - 1).getItemname()) && ifcontinue == false) {
                                break;
                            }
                            // getvolleyimg clears ifcontinue, so the next differing name breaks
                            // the loop.
                            getvolleyimg(z);
                        }
                    } else {
                        // Index 0 always starts the first group.
                        getvolleyimg(z);
                    }
                }
                break;
            case 1:
                // Kinds 3, 4, 6 and 7 need the whole group before the first question. Every object
                // reply sends code 1, and only the reply that makes the loaded count equal the
                // requested count goes on.
                if (searchkind.equals("3") || searchkind.equals("4") || searchkind.equals("6") || searchkind.equals("7")) {
                    if (tansuozuobiaoList.size() == num.size()) {
                        mHandler.removeMessages(1);
                        // Orders the askable objects by their tansuos entry, so questions follow
                        // the entry order rather than the order in which replies arrived.
                        for (int j = 0; j < tansuos.size(); j++) {
                            for (int z = 0; z < tansuolist.size(); z++) {
                                if (tansuolist.get(z).getName().equals(tansuos.get(j).getItemconten())) {
                                    tansuolist1.add(tansuolist.get(z));
                                }
                            }
                        }
                        // Equal sizes mean each askable object matched exactly one entry. The
                        // first question then follows 500 ms later through code 3.
                        if (tansuolist.size() == tansuolist1.size()) {
                            // Taps stay closed until the first object has been asked for.
                            isclick = false;
                            mHandler.sendEmptyMessageDelayed(3, 500);
                        }
                    }
                }
                break;
            case 2:
                // Repeat of the kind 3 find prompt, scheduled 4 s after the previous one ended; it
                // is skipped once result is true.
                if (!result) {
                    isclick = false;
                    playfindmusic();
                }
                break;
            case 3:
                // Kind 3: the next object in tansuolist1 becomes the asked one, and its name plays
                // before the find prompt. Once star has passed the end of the list, url keeps the
                // previous clip.
                if (searchkind.equals("3")) {
                    isclick = false;
                    if (star < tansuolist1.size()) {
                        url = urlVideo + tansuolist1.get(star).getLearnNounWords() + "/" + tansuolist1.get(star).getItemkind() + "/"
                                + tansuolist1.get(star).getLearnitemid() + "/" + tansuolist1.get(star).getName() + ".mp3";
                        sername3 = tansuolist1.get(star).getName();
                        star++;
                    }
                    Uri uri = Uri.parse(url);
                    mediaPlayer = MediaPlayer.create(this, uri);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.release();
                            // Clears the right-answer and replay markers for the new item before
                            // the find prompt starts.
                            ifplayover = false;
                            isover = false;
                            playfindmusic();
                        }
                    });
                }
                if (searchkind.equals("4")) {
                    // nounlist4 is refilled from tansuolist1 each time, and nextkind4 clears it
                    // before sending code 3, so it holds the group's Targets in entry order.
                    for (int i = 0; i < tansuolist1.size(); i++) {
                        if (!tansuolist1.get(i).getItemkind().equals("Addons")) {
                            nounlist4.add(tansuolist1.get(i));
                        }
                    }
                    if (nounlist4.size() > 0) {
                        nouse = false;
                        if (star < nounlist4.size()) {
                            kind4nums = 0;
                            // Question and description file names are the record text without its
                            // last character; an empty text makes substring throw.
                            questionurl = urlVideo + nounlist4.get(star).getLearnNounWords() + "/"
                                    + "Question" + "/" + nounlist4.get(star).getLearnitemid() + "/" +
                                    nounlist4.get(star).getQuestion().substring(0, nounlist4.get(star).getQuestion().length() - 1) + ".mp3";
                            descriptionurl = urlVideo + nounlist4.get(star).getLearnNounWords() + "/"
                                    + "Description" + "/" + nounlist4.get(star).getLearnitemid() + "/" +
                                    nounlist4.get(star).getDescription().substring(0, nounlist4.get(star).getDescription().length() - 1) + ".mp3";
                            nameurl = urlVideo + nounlist4.get(star).getLearnNounWords() + "/" + nounlist4.get(star).getItemkind() + "/"
                                    + nounlist4.get(star).getLearnitemid() + "/" + nounlist4.get(star).getName() + ".mp3";
                            sername3 = nounlist4.get(star).getName();
                            star++;
                            // ts keeps the asked object for the back key, which scores it through
                            // nextkind4.
                            ts = nounlist4.get(star - 1);
                        }
                        isquestion();
                    } else {
                        // No Target in this group: taps open, and any object is accepted through
                        // setallright and playallright.
                        nouse = true;
                        isclick = true;
                    }
                }
                if (searchkind.equals("6") || searchkind.equals("7")) {
                    for (int i = 0; i < tansuolist1.size(); i++) {
                        if (!tansuolist1.get(i).getItemkind().equals("Addons")) {
                            nounlist4.add(tansuolist1.get(i));
                        }
                    }
                    if (nounlist4.size() > 0) {
                        nouse = false;
                        if (star < nounlist4.size()) {
                            // Kinds 6 and 7 also prepare the object's video, plus the clicked
                            // picture and frame position that right6 needs.
                            url = urlvideos + nounlist4.get(star).getLearnNounWords() + "/" + nounlist4.get(star).getLearnitemid() + "/"
                                    + nounlist4.get(star).getName() + ".mp4";
                            descriptionurl = urlVideo + nounlist4.get(star).getLearnNounWords() + "/"
                                    + "Description" + "/" + nounlist4.get(star).getLearnitemid() + "/" +
                                    nounlist4.get(star).getDescription().substring(0, nounlist4.get(star).getDescription().length() - 1) + ".mp3";
                            questionurl = urlVideo + nounlist4.get(star).getLearnNounWords() + "/"
                                    + "Question" + "/" + nounlist4.get(star).getLearnitemid() + "/" +
                                    nounlist4.get(star).getQuestion().substring(0, nounlist4.get(star).getQuestion().length() - 1) + ".mp3";
                            nameurl = urlVideo + nounlist4.get(star).getLearnNounWords() + "/" + nounlist4.get(star).getItemkind() + "/"
                                    + nounlist4.get(star).getLearnitemid() + "/" + nounlist4.get(star).getName() + ".mp3";
                            sername3 = nounlist4.get(star).getName();
                            // clickurl and the frame position let right6 show the
                            // clicked state without needing the clicked view.
                            clickurl = nounlist4.get(star).getClickpicurl();
                            frameleft = nounlist4.get(star).getFrameleft();
                            frametop = nounlist4.get(star).getFrametop();
                            star++;
                        }
                        // For these three names, playkind6 plays the description and find prompt
                        // with no video, in kind 7 as well. Every other object starts with its
                        // video through setSurfaceview, and afterVideo continues from there.
                        if (sername3.equals("坐") || sername3.equals("站") || sername3.equals("看")) {
                            playkind6();
                        } else {
                            setSurfaceview();
                        }
                    } else {
                        nouse = true;
                        isclick = true;
                    }
                }
                break;
            case 4:
                // Repeat of the kind 4 question, scheduled 3 s after the question ended; a right
                // tap sets ifplayover so the repeat is skipped.
                if (!ifplayover) {
                    isquestion();
                }
                break;
            case 5:
                // Repeat for kinds 6 and 7, scheduled 3 s after the last prompt. The three listed
                // names replay the find prompt and description, and others replay the video. It is
                // skipped once a tap has set result.
                if (!result) {
                    if (sername3.equals("坐") || sername3.equals("站") || sername3.equals("看")) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        findkind6();
                    } else {
                        setSurfaceview();
                    }
                }
                break;
        }
    }

    /**
     * Adds an empty, unpositioned ImageView to firstFl right after a group background is set.
     */
    private void addimgview(int l, int t, int r, int b) {
        imageView1 = new ImageView(this);
        firstFl.addView(imageView1);
    }

    /**
     * Adds imageView2 at the given margins inside firstFl. Earlier ones stay in the layout until
     * the group's views are removed.
     */
    private void addimgview1(int l, int t, int r, int b) {
        imageView2 = new ImageView(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins(l, t, r, b);
        firstFl.addView(imageView2, p);
    }

    /**
     * Places one object as a PolygonImageview with its picture as background, offset from
     * firstFl's corner by the left and top margins. The view is left in imageView for the caller
     * to attach a click listener.
     */
    private void addimgview(int l, int t, int r, int b, Drawable drawable, String name) {
        imageView = new PolygonImageview(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins(l, t, r, b);
        imageView.setBackground(drawable);
        firstFl.addView(imageView, p);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped 500 ms later through a new Handler. stopPalyer also removes
        // pending codes 1 to 5 from mHandler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopPalyer();
            }
        }, 500);

    }

    /**
     * Recycles the bitmap shown in the given view, if there is one. A recycled bitmap can no
     * longer be drawn, so the view must get another image or be removed before it draws again.
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Kinds 1 and 2 after an accepted tap: taps close, the clicked-state picture and name toast
     * appear, and searchkind1 plays the name. In kind 2 a Target also gets its description URL,
     * which searchkind1 plays after the name when the object has a description.
     */
    private void setciickstate(Tansuozuobiao tansuozuobiao) {
        isclick = false;
        volley.getImageRequestVolley11(tansuozuobiao.getClickpicurl(), tansuozuobiao.getFrameleft(), tansuozuobiao.getFrametop());
        toastUtil = new ToastUtil(this, R.layout.tansuotoast, tansuozuobiao.getName());
        toastUtil.show();
        if (searchkind.equals("1")) {
            url = urlVideo + tansuozuobiao.getLearnNounWords() + "/" + tansuozuobiao.getItemkind() + "/"
                    + tansuozuobiao.getLearnitemid() + "/" + tansuozuobiao.getName() + ".mp3";
            searchkind1(tansuozuobiao);
        } else if (searchkind.equals("2")) {
            url = urlVideo + tansuozuobiao.getLearnNounWords() + "/" + tansuozuobiao.getItemkind() + "/"
                    + tansuozuobiao.getLearnitemid() + "/" + tansuozuobiao.getName() + ".mp3";
            // Both branches call searchkind1; only the description URL set for a Target differs.
            if (tansuozuobiao.getItemkind().equals("Target")) {
                descriptionurl = urlVideo + tansuozuobiao.getLearnNounWords() + "/"
                        + "Description" + "/" + tansuozuobiao.getLearnitemid() + "/" +
                        tansuozuobiao.getDescription().substring(0, tansuozuobiao.getDescription().length() - 1) + ".mp3";
                searchkind1(tansuozuobiao);
            } else {
                searchkind1(tansuozuobiao);
            }
        }

    }

    /**
     * Builds and sends the results, then finishes. Kinds 1, 2 and 5 get one entry per tansuos
     * index, holding the highest tap count recorded for it, or "0" if it was never tapped: taps
     * recorded for index 2 as 1, 2, 3 give "3". Kinds 3, 4, 6 and 7 send neresult as it was
     * collected.
     */
    private void intentstartactivity() {
        List<Newresult> listResult = null;
        if (searchkind.equals("1") || searchkind.equals("2") || searchkind.equals("5")) {
            listResult = new ArrayList<>();
            for (int i = 0; i < tansuos.size(); i++) {
                List<Integer> num = new ArrayList<>();
                for (int j = 0; j < itemresults.size(); j++) {
                    if (itemresults.get(j).getIndex() == i) {
                        num.add(Integer.parseInt(itemresults.get(j).getClicks()));
                    }
                }
                Newresult rs = new Newresult();
                rs.setItmenname(tansuos.get(i).getItemconten());
                rs.setIndex(i);
                if (num.size() == 0) {
                    rs.setClicks("0");
                } else {
                    rs.setClicks(Collections.max(num) + "");
                }
                listResult.add(rs);
            }
        }

        Intent intent = new Intent(DelveActivity.this, ResultActivitynew.class);
        Bundle bundle = new Bundle();
        // After a back press projecttitle is already trimmed. Otherwise its trailing separator is
        // cut here, so "A、B、" becomes "A、B".
        if (isback) {
            bundle.putString("TrainsProject", projecttitle);
        } else {
            bundle.putString("TrainsProject", projecttitle.substring(0, projecttitle.length() - 1));       // 去掉最后一个、号
        }
        // A searchkind outside "1" to "7" sends no listResult.
        if (searchkind.equals("3") || searchkind.equals("4") || searchkind.equals("6") || searchkind.equals("7")) {
            bundle.putSerializable("listResult", (Serializable) neresult);
        } else if (searchkind.equals("1") || searchkind.equals("2") || searchkind.equals("5")) {
            bundle.putSerializable("listResult", (Serializable) listResult);
        }
        bundle.putString("WorkTime", answertime);
        bundle.putString("searchkind", searchkind);
        bundle.putString("pid", pid);
        bundle.putString("typedb", "早期语言干预——词语探索");
        intent.putExtra("Date", bundle);
        startActivity(intent);
        finish();
    }

    /**
     * The back key is consumed (returns true), so the activity does not close at once. An unscored
     * kind 4 question is scored first. After 800 ms the title is rebuilt from all entries, and the
     * results screen starts when Doubleclickutil.isFastClick() returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // kind4nums > 0 means the current kind 4 question got at least one tap; iscan false
            // means nextkind4 has not scored it yet.
            if (kind4nums > 0 && iscan == false) {
                nextkind4(ts);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isback = true;
                    if (isback) {
                        projecttitle = "";
                        str.clear();
                        for (int i = 0; i < tansuos.size(); i++) {
                            str.add(tansuos.get(i).getItemname());
                        }
                        List<String> strings = dissRepeat(str);
                        for (int j = 0; j < strings.size(); j++) {
                            projecttitle = projecttitle + strings.get(j) + "、";
                        }
                        projecttitle = projecttitle.substring(0, projecttitle.length() - 1);
                    }
                    if (Doubleclickutil.isFastClick()) {
                        intentstartactivity();
                        finish();
                    }
                }
            }, 800);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 当Activity退到后台时就会执行到这个方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        //onPause方法中设置标记为true
        isExit = true;

        // Kind 5 may be showing a video: its player is released and the video views hidden before
        // the general stop.
        if (searchkind.equals("5")) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                surfaceview.setVisibility(View.GONE);
                surbg.setVisibility(View.GONE);
            }
        }
        // This also sets result and cancels codes 1 to 5, so no prompt resumes in the background.
        stopPalyer();
    }

    /**
     * 当Activity从后台进入时就会执行这个方法
     */
    @Override
    protected void onResume() {
        //每次回来时都先判断标记，如果为true则说明进入过onPause方法了，说明程序已经退到后台了
        if (isExit) {
            // Any return after onPause ends the activity instead of resuming the exercise at its
            // old step.
            finish();
        }
        super.onResume();
    }

    // 第一种类型的播放音频
    private void searchkind1(Tansuozuobiao tansuozuobiao) {
        // Plays url, which setciickstate set to the tapped object's name. When it ends, the
        // clicked picture and toast are cleared, and the group ends once the click flags add up to
        // singlenumber.
        Uri uri = Uri.parse(url);
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The clicked-state picture may not have arrived yet (or failed to load).
                if (imageView2 != null) {
                    imageView2.setImageBitmap(null);
                }
                toastUtil.hide();
                mediaPlayer.release();
                // Flags count objects, not taps: tapping slot 0 twice still adds 1. With
                // singlenumber 2, the group ends after two different listed objects have been
                // tapped.
                totalclick = click + click1 + click2 + click3 + click4 + click5 + click6 + click7 + click8 + click9 + click10 + click11 + click12;
                if (searchkind.equals("2")) {
                    // A kind 2 Target with a description plays it next, and searchkind2 then does
                    // the group check instead.
                    if (tansuozuobiao.getItemkind().equals("Target") && tansuozuobiao.getDescription() != null) {
                        searchkind2();
                    } else {
                        // Taps on objects stay closed until the name has played.
                        isclick = true;
                        if (totalclick == singlenumber) {
                            // Group done. n moves to the next group's first entry; at the end of
                            // tansuos the results open, otherwise all views, flags and tap
                            // counters are cleared and the next background is requested.
                            n = singlenumber + n;
                            if (n != tansuos.size()) {
                                firstFl.removeAllViewsInLayout();
                                ifcontinue = true;
                                singlenumber = 1;
                                click = 0;
                                click1 = 0;
                                click2 = 0;
                                click3 = 0;
                                click4 = 0;
                                click5 = 0;
                                click6 = 0;
                                click7 = 0;
                                click8 = 0;
                                click9 = 0;
                                click10 = 0;
                                click12 = 0;
                                click11 = 0;
                                clicks = 0;
                                clicks1 = 0;
                                clicks2 = 0;
                                clicks3 = 0;
                                clicks4 = 0;
                                clicks5 = 0;
                                clicks6 = 0;
                                clicks7 = 0;
                                clicks8 = 0;
                                clicks9 = 0;
                                clicks10 = 0;
                                clicks11 = 0;
                                clicks12 = 0;
                                getbackimg(n);
                            } else {
                                intentstartactivity();
                            }
                        }
                    }
                } else {
                    isclick = true;
                    // The same group check as for kind 2 objects without a description.
                    if (totalclick == singlenumber) {
                        n = singlenumber + n;
                        if (n != tansuos.size()) {
                            firstFl.removeAllViewsInLayout();
                            ifcontinue = true;
                            singlenumber = 1;
                            click = 0;
                            click1 = 0;
                            click2 = 0;
                            click3 = 0;
                            click4 = 0;
                            click5 = 0;
                            click6 = 0;
                            click7 = 0;
                            click8 = 0;
                            click9 = 0;
                            click10 = 0;
                            click12 = 0;
                            click11 = 0;
                            clicks = 0;
                            clicks1 = 0;
                            clicks2 = 0;
                            clicks3 = 0;
                            clicks4 = 0;
                            clicks5 = 0;
                            clicks6 = 0;
                            clicks7 = 0;
                            clicks8 = 0;
                            clicks9 = 0;
                            clicks10 = 0;
                            clicks11 = 0;
                            clicks12 = 0;
                            getbackimg(n);
                        } else {
                            intentstartactivity();
                        }
                    }
                }
            }
        });
    }

    /**
     * Plays descriptionurl for a kind 2 Target, then reopens taps and runs the same group check as
     * searchkind1.
     */
    private void searchkind2() {
        Uri uri = Uri.parse(descriptionurl);
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                isclick = true;
                if (totalclick == singlenumber) {
                    n = singlenumber + n;
                    if (n != tansuos.size()) {
                        firstFl.removeAllViewsInLayout();
                        ifcontinue = true;
                        singlenumber = 1;
                        click = 0;
                        click1 = 0;
                        click2 = 0;
                        click3 = 0;
                        click4 = 0;
                        click5 = 0;
                        click6 = 0;
                        click7 = 0;
                        click8 = 0;
                        click9 = 0;
                        click10 = 0;
                        click12 = 0;
                        click11 = 0;
                        clicks = 0;
                        clicks1 = 0;
                        clicks2 = 0;
                        clicks3 = 0;
                        clicks4 = 0;
                        clicks5 = 0;
                        clicks6 = 0;
                        clicks7 = 0;
                        clicks8 = 0;
                        clicks9 = 0;
                        clicks10 = 0;
                        clicks11 = 0;
                        clicks12 = 0;
                        getbackimg(n);
                    } else {
                        intentstartactivity();
                    }
                }
            }
        });
    }

    /**
     * Kind 3 prompt chain: the find prompt, then url (the asked name); then taps open, and code 2
     * repeats the chain after 4 s unless result is set. When plays has reached 3 in kind 3, the
     * item ends through nextkind3 instead.
     */
    private void playfindmusic() {
        if (plays == 3 && searchkind.equals("3")) {
            if (mediaPlayer != null) {
                result = true;
                mediaPlayer.release();
                mediaPlayer = null;
            }
            nextkind3();
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // result takes ifplayover's value, so the repeat scheduled at the end of the chain
            // runs only when ifplayover is false.
            if (ifplayover) {
                result = true;
            } else {
                result = false;
            }
            Uri uri = Uri.parse(urlVideofind);
            mediaPlayer = MediaPlayer.create(this, uri);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    Uri uri = Uri.parse(url);
                    mediaPlayer = MediaPlayer.create(DelveActivity.this, uri);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.release();
                            isclick = true;
                            mHandler.sendEmptyMessageDelayed(2, 4000);
                        }
                    });
                }
            });
        }
    }

    /**
     * Kind 3 right tap: shows the clicked picture and name toast, and sets result so the pending
     * find-prompt repeat is skipped. It then plays the right sound and the name, and ends the item
     * through nextkind3.
     */
    private void playrightmusic(Tansuozuobiao tansuozuobiao) {
        volley.getImageRequestVolley11(tansuozuobiao.getClickpicurl(), tansuozuobiao.getFrameleft(), tansuozuobiao.getFrametop());
        toastUtil = new ToastUtil(this, R.layout.tansuotoast, tansuozuobiao.getName());
        toastUtil.show();
        result = true;
        Uri uri = Uri.parse(urlVideoRight);
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // isover marks the item as answered right, which nextkind3 scores as "1/plays".
                isover = true;
                mediaPlayer.release();
                Uri uri = Uri.parse(url);
                mediaPlayer = MediaPlayer.create(DelveActivity.this, uri);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                        if (searchkind.equals("3")) {
                            nextkind3();
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops everything pending. result is set true and codes 1 to 5 are removed, so no scheduled
     * repeat or question fires. The player, if any, is stopped and released, and the field is left
     * null.
     */
    private void stopPalyer() {
        result = true;
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.removeMessages(4);
        mHandler.removeMessages(5);
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void nextkind3() {
        // Scoring for kind 3: an object answered right (the right-answer sound finished) gives
        // "1/plays", also on the third attempt; one or two attempts otherwise give "0/plays".
        // Three attempts without the right one give "0/3" and add one to mingkind3, whose object
        // has no click flag. Example: one wrong pick followed by the right one gives "1/2".
        if (plays > 0 && (plays < 3 || isover)) {
            Newresult nr = new Newresult();
            nr.setItmenname(sername3);
            if (isover) {
                nr.setPercent("1" + "/" + plays);
            } else {
                nr.setPercent("0" + "/" + plays);
            }
            neresult.add(nr);
            plays = 0;
        } else if (plays == 3) {
            Newresult nr = new Newresult();
            nr.setItmenname(sername3);
            nr.setPercent("0" + "/" + plays);
            neresult.add(nr);
            plays = 0;
            mingkind3++;
        }

        // mingkind3 counts given-up items, which set no flag, so the group can still end: with
        // singlenumber 2, one right item and one given-up item give 1 + 1.
        totalclick = click + click1 + click2 + click3 + click4 + click5 + click6 + click7 + click8 + click9 + click10 + click11 + click12 + mingkind3;
        if (imageView2 != null) {
            imageView2.setImageBitmap(null);
        }
        if (toastUtil != null) {
            toastUtil.hide();
        }

        if (totalclick == singlenumber) {
            mingkind3 = 0;
            n = singlenumber + n;
            if (n != tansuos.size()) {
                firstFl.removeAllViewsInLayout();
                ifcontinue = true;
                singlenumber = 1;
                click = 0;
                click1 = 0;
                click2 = 0;
                click3 = 0;
                click4 = 0;
                click5 = 0;
                click6 = 0;
                click7 = 0;
                click8 = 0;
                click9 = 0;
                click10 = 0;
                click12 = 0;
                click11 = 0;
                // The loaded-object lists are emptied so that case 1 compares counts for the next
                // group only.
                tansuozuobiaoList.clear();
                tansuolist1.clear();
                getbackimg(n);
            } else {
                intentstartactivity();
            }
        } else {
            // Group not done: the current name plays once more, and code 3 asks the next object
            // 1.5 s later. ifplayover stays true until case 3's name clip ends.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            ifplayover = true;
            stopPalyer();
            Uri uri = Uri.parse(url);
            mediaPlayer = MediaPlayer.create(DelveActivity.this, uri);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mHandler.sendEmptyMessageDelayed(3, 1500);
        }
    }

    /**
     * Kind 4 tap check, where every tap adds one to kind4nums. A Target with the asked name sets
     * the slot flag and goes to iskind4. Any other tap, including an Addons object with that name,
     * stops the current clip and asks the question again.
     */
    private void searchkind4(Tansuozuobiao tansuozuobiao, int clicks) {
        if (tansuozuobiao.getName().equals(sername3)) {
            if (tansuozuobiao.getItemkind().equals("Target")) {
                // clicks is the slot number (0 to 12) from the handler case, not a tap count.
                switch (clicks) {
                    case 0:
                        click = 1;
                        break;
                    case 1:
                        click1 = 1;
                        break;
                    case 2:
                        click2 = 1;
                        break;
                    case 3:
                        click3 = 1;
                        break;
                    case 4:
                        click4 = 1;
                        break;
                    case 5:
                        click5 = 1;
                        break;
                    case 6:
                        click6 = 1;
                        break;
                    case 7:
                        click7 = 1;
                        break;
                    case 8:
                        click8 = 1;
                        break;
                    case 9:
                        click9 = 1;
                        break;
                    case 10:
                        click10 = 1;
                        break;
                    case 11:
                        click11 = 1;
                        break;
                    case 12:
                        click12 = 1;
                        break;
                }
                kind4nums++;
                iskind4(tansuozuobiao);
            } else {
                kind4nums++;
                if (mediaPlayer != null) {
                    isclick = false;
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                isquestion();

            }
        } else {
            kind4nums++;
            if (mediaPlayer != null) {
                isclick = false;
                mediaPlayer.release();
                mediaPlayer = null;
            }
            isquestion();
        }
    }

    /**
     * Reuses the player left by isquestion: reset brings it back to idle so a new source can be
     * set, and prepare loads it synchronously. It plays the right sound, shows the clicked picture
     * and toast, then plays the description, and then scores the item through nextkind4.
     */
    private void iskind4(final Tansuozuobiao tansuozuobiao) {
        Uri urivideo = Uri.parse(urlVideoRight);
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(this, urivideo);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
        volley.getImageRequestVolley11(tansuozuobiao.getClickpicurl(), tansuozuobiao.getFrameleft(), tansuozuobiao.getFrametop());
        toastUtil = new ToastUtil(this, R.layout.tansuotoast, tansuozuobiao.getName());
        toastUtil.show();
        isclick = false;
        // ifplayover true makes a pending code 4 repeat of the question do nothing.
        ifplayover = true;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Uri uri = Uri.parse(descriptionurl);
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(DelveActivity.this, uri);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        nextkind4(tansuozuobiao);
                    }
                });
            }
        });

    }

    /**
     * Asks the kind 4 question. Taps stay closed while it plays and then open, and code 4 asks
     * again 3 s later unless a right tap has set ifplayover. iscan false marks the item as
     * unscored for the back key.
     */
    private void isquestion() {
        iscan = false;
        Uri uri = Uri.parse(questionurl);
        // A new player is made only when the field is null; an existing one is reset and reused.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
        isclick = false;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isclick = true;
                ifplayover = false;
                mHandler.sendEmptyMessageDelayed(4, 3000);
            }
        });
    }

    /**
     * Scores a kind 4 item as "1/kind4nums" (a right tap on the first try gives "1/1") and sets
     * iscan so the back key does not score it twice. The group ends when the flags reach single,
     * the number of Targets; otherwise the next Target is asked 1 s later.
     */
    private void nextkind4(Tansuozuobiao tansuozuobiao) {
        totalclick = click + click1 + click2 + click3 + click4 + click5 + click6 + click7 + click8 + click9 + click10 + click11 + click12;
        if (imageView2 != null) {
            imageView2.setImageBitmap(null);
        }
        if (toastUtil != null) {
            toastUtil.hide();
        }
        Newresult nr = new Newresult();
        nr.setItmenname(tansuozuobiao.getName());
        nr.setPercent("1" + "/" + kind4nums);
        neresult.add(nr);
        iscan = true;
        if (totalclick == single) {
            // star restarts at 0 for the next group's Targets. single and the lists are cleared so
            // that case 5000 and case 1 count afresh.
            star = 0;
            n = singlenumber + n;
            if (n != tansuos.size()) {
                firstFl.removeAllViewsInLayout();
                ifcontinue = true;
                singlenumber = 1;
                single = 0;
                click = 0;
                click1 = 0;
                click2 = 0;
                click3 = 0;
                click4 = 0;
                click5 = 0;
                click6 = 0;
                click7 = 0;
                click8 = 0;
                click9 = 0;
                click10 = 0;
                click12 = 0;
                click11 = 0;
                tansuolist1.clear();
                tansuolist.clear();
                nounlist4.clear();
                tansuozuobiaoList.clear();
                getbackimg(n);
            } else {
                intentstartactivity();
            }
        } else {
            nounlist4.clear();
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    /**
     * Kind 5 tap: sets the video and name URLs for the tapped object and shows its clicked picture
     * and toast. Targets play their video first, after which afterVideo plays the name; the three
     * listed names play only the name. Addons objects play only the name.
     */
    private void searchkind5(Tansuozuobiao tansuozuobiao, PolygonImageview imageview) {
        url = urlvideos + tansuozuobiao.getLearnNounWords() + "/" + tansuozuobiao.getLearnitemid() + "/"
                + tansuozuobiao.getName() + ".mp4";
        nameurl = urlVideo + tansuozuobiao.getLearnNounWords() + "/" + tansuozuobiao.getItemkind() + "/"
                + tansuozuobiao.getLearnitemid() + "/" + tansuozuobiao.getName() + ".mp3";
        volley.getImageRequestVolley11(tansuozuobiao.getClickpicurl(), tansuozuobiao.getFrameleft(), tansuozuobiao.getFrametop());
        toastUtil = new ToastUtil(this, R.layout.tansuotoast, tansuozuobiao.getName());
        toastUtil.show();
        if (tansuozuobiao.getItemkind().equals("Target")) {
            if (tansuozuobiao.getName().equals("坐") || tansuozuobiao.getName().equals("站") || tansuozuobiao.getName().equals("看")) {
                isclick = false;
                playname5();
            } else {
                setSurfaceview();
            }
        } else {
            playname5();
        }
    }

    /**
     * Prepares a new player for the video, which plays once the surface exists. The previous
     * callback is removed first so only one callback reacts when the surface is created.
     * surfaceCreated calls play, and surfaceDestroyed releases the player.
     */
    private void setSurfaceview() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // Making the view visible lets its surface be created, which triggers surfaceCreated and
        // so play; afterVideo hides the view again.
        surfaceview.setVisibility(View.VISIBLE);
        // SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored on newer Android versions, which set
        // the surface type automatically.
        surfaceview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceview.getHolder().removeCallback(surfaceCallback);
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                play();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        };
        surfaceview.getHolder().addCallback(surfaceCallback);

        /** 设置播放结束监听事件*/
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                afterVideo();
            }
        });
        // Resizes the video and its backdrop as soon as the player reports the clip's size.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                changeVideoSize();
            }
        });
    }

    /**
     * 自动设置SurfaceView视频大小
     */
    public void changeVideoSize() {

        // Sizes surfaceview to the clip's pixel size and surbg 150 pixels larger in each
        // direction, both centred in the parent: a 640 by 360 clip gives a 790 by 510 backdrop.
        // The params are RelativeLayout ones, so both views must sit in a RelativeLayout.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        videoWidth = (int) Math.ceil((float) videoWidth);
        videoHeight = (int) Math.ceil((float) videoHeight);

        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(videoWidth + 150, videoHeight + 150);
        para.addRule(RelativeLayout.CENTER_IN_PARENT);
        surbg.setVisibility(View.VISIBLE);
        surbg.setLayoutParams(para);
        RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        para1.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceview.setLayoutParams(para1);

    }

    /**
     * 监听横竖屏切换
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the video and backdrop size from the current player after a configuration
        // change.
        super.onConfigurationChanged(newConfig);
        changeVideoSize();
    }

    /**
     * Prepares synchronously from url and plays on the surface, with clicks blocked. Any exception
     * is logged, and afterVideo then goes on as after a finished video.
     */
    private void play() {
        try {
            isclick = false;
            mediaPlayer.reset();// 重置为初始状态
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音乐流的类型
            mediaPlayer.setDataSource(url);// 设置数据源
            mediaPlayer.setDisplay(surfaceview.getHolder());//设置显示视频的surfaceview
            // prepare loads synchronously, so the surfaceCreated callback that called play waits
            // until the clip can start.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            afterVideo();
        }
    }

    /**
     * Hides the video and goes on, when it has ended or could not be played. In kinds 6 and 7 the
     * item ends when the video was the replay after a right pick (ifplayover). Otherwise kind 6
     * goes on to the description and find prompt, and kind 7 to the question. Kind 5 plays the
     * name and then checks the group.
     */
    private void afterVideo() {
        surfaceview.setVisibility(View.GONE);
        surbg.setVisibility(View.GONE);
        if (searchkind.equals("6")) {
            if (ifplayover) {
                ifplayover = false;
                nextkind6();
            } else {
                playkind6();
            }
        } else if (searchkind.equals("5")) {
            // Taps stay closed while kind 5 plays the name; nextkind5 opens them again.
            isclick = false;
            playname5();
        } else if (searchkind.equals("7")) {
            if (ifplayover) {
                ifplayover = false;
                nextkind6();
            } else {
                playquestion7();
            }
        }
    }

    /**
     * Ends a kind 5 tap: taps open, and the clicked picture and toast are cleared. The group ends
     * once the flags reach singlenumber, which also resets flags and tap counters for the next
     * group.
     */
    private void nextkind5() {
        totalclick = click + click1 + click2 + click3 + click4 + click5 + click6 + click7 + click8 + click9 + click10 + click11 + click12;
        isclick = true;
        if (imageView2 != null) {
            imageView2.setImageBitmap(null);
        }
        if (toastUtil != null) {
            toastUtil.hide();
        }

        if (totalclick == singlenumber) {
            n = singlenumber + n;
            if (n != tansuos.size()) {
                firstFl.removeAllViewsInLayout();
                ifcontinue = true;
                singlenumber = 1;
                click = 0;
                click1 = 0;
                click2 = 0;
                click3 = 0;
                click4 = 0;
                click5 = 0;
                click6 = 0;
                click7 = 0;
                click8 = 0;
                click9 = 0;
                click10 = 0;
                click12 = 0;
                click11 = 0;
                clicks = 0;
                clicks1 = 0;
                clicks2 = 0;
                clicks3 = 0;
                clicks4 = 0;
                clicks5 = 0;
                clicks6 = 0;
                clicks7 = 0;
                clicks8 = 0;
                clicks9 = 0;
                clicks10 = 0;
                clicks11 = 0;
                clicks12 = 0;
                getbackimg(n);
            } else {
                intentstartactivity();
            }
        }
    }

    /**
     * Plays the tapped object's name, then nextkind5 does the group check.
     */
    private void playname5() {
        Uri uri = Uri.parse(nameurl);
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                nextkind5();
            }
        });
    }

    /**
     * Plays the asked object's name after a wrong tap once three wrong picks are counted, then
     * scores the item through nextkind6, which gives "0/3".
     */
    private void playname6() {
        Uri uri = Uri.parse(nameurl);
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                nextkind6();
            }
        });
    }

    /**
     * Kind 6 re-prompt. When result is true, a wrong tap led here, and one wrong pick is counted.
     * It plays the find prompt and the description, opens taps, and schedules code 5 to repeat 3 s
     * later. Example: three wrong taps raise errortimes to 3, and the fourth goes to playname6.
     */
    private void findkind6() {
        if (result) {
            errortimes++;
        }
        Uri uri = Uri.parse(urlVideofind);
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                Uri uri = Uri.parse(descriptionurl);
                mediaPlayer = MediaPlayer.create(DelveActivity.this, uri);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // result false lets the code 5 repeat run, and keeps that repeat from
                        // counting as a wrong pick.
                        result = false;
                        isclick = true;
                        mediaPlayer.release();
                        mHandler.sendEmptyMessageDelayed(5, 3000);
                    }
                });
            }
        });
    }

    /**
     * Right tap in kinds 6 and 7. Taps close, result makes pending repeats do nothing, and
     * ifplayover lets afterVideo end the item. It shows the clicked picture stored by case 3 and
     * plays the right sound and description. It then ends the item directly for the three listed
     * names, or replays the video first.
     */
    private void right6() {
        isclick = false;
        result = true;
        ifplayover = true;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        volley.getImageRequestVolley11(clickurl, frameleft, frametop);
        toastUtil = new ToastUtil(this, R.layout.tansuotoast, sername3);
        toastUtil.show();
        Uri uri = Uri.parse(urlVideoRight);
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                Uri uri = Uri.parse(descriptionurl);
                mediaPlayer = MediaPlayer.create(DelveActivity.this, uri);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (sername3.equals("坐") || sername3.equals("站") || sername3.equals("看")) {
                            ifplayover = false;
                            nextkind6();
                        } else {
                            setSurfaceview();
                        }
                    }
                });
            }
        });
    }

    /**
     * Plays the description, then findkind6 plays the find prompt and description again and waits
     * for a tap. It is the first prompt for the three listed names, and the step after the video
     * in kind 6.
     */
    private void playkind6() {
        Uri uri = Uri.parse(descriptionurl);
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                findkind6();
            }
        });
    }


    /**
     * Stores the clicked object's clicked-state picture, frame position and name for playallright.
     */
    private void setallright(Tansuozuobiao tansuozuobiao) {
        clickurl = tansuozuobiao.getClickpicurl();
        frameleft = tansuozuobiao.getFrameleft();
        frametop = tansuozuobiao.getFrametop();
        sername3 = tansuozuobiao.getName();
    }

    /**
     * No-Target path of kinds 4, 6 and 7: shows the stored clicked picture and name and plays the
     * right sound. nextkind66 then checks whether every entry of the group has been tapped.
     */
    private void playallright() {
        volley.getImageRequestVolley11(clickurl, frameleft, frametop);
        toastUtil = new ToastUtil(this, R.layout.tansuotoast, sername3);
        toastUtil.show();
        Uri uri = Uri.parse(urlVideoRight);
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                if (searchkind.equals("4") || searchkind.equals("6") || searchkind.equals("7")) {
                    nextkind66();
                }
            }
        });
    }


    /**
     * Scores a kind 6 or 7 item from errortimes: 0, 1 or 2 wrong picks give "1/1", "1/2" or "1/3",
     * and 3 or more give "0/" plus the count. errors adds given-up items to the flag sum, and the
     * group ends when that sum reaches single.
     */
    private void nextkind6() {
        totalclick = click + click1 + click2 + click3 + click4 + click5 + click6 + click7 + click8 + click9 + click10 + click11 + click12 + errors;
        Newresult nr = new Newresult();
        if (errortimes == 0) {
            nr.setItmenname(sername3);
            nr.setPercent("1" + "/" + "1");
        } else if (errortimes == 1) {
            nr.setItmenname(sername3);
            nr.setPercent("1" + "/" + "2");
        } else if (errortimes == 2) {
            nr.setItmenname(sername3);
            nr.setPercent("1" + "/" + "3");
        } else {
            nr.setItmenname(sername3);
            nr.setPercent("0" + "/" + errortimes);
        }
        neresult.add(nr);
        // errortimes and result are reset so the next item starts with no wrong picks.
        errortimes = 0;
        result = false;
        if (imageView2 != null) {
            imageView2.setImageBitmap(null);
        }
        if (toastUtil != null) {
            toastUtil.hide();
        }

        if (totalclick == single) {
            star = 0;
            n = singlenumber + n;
            if (n != tansuos.size()) {
                firstFl.removeAllViewsInLayout();
                singlenumber = 1;
                ifcontinue = true;
                errors = 0;
                single = 0;
                click = 0;
                click1 = 0;
                click2 = 0;
                click3 = 0;
                click4 = 0;
                click5 = 0;
                click6 = 0;
                click7 = 0;
                click8 = 0;
                click9 = 0;
                click10 = 0;
                click12 = 0;
                click11 = 0;
                tansuolist1.clear();
                tansuolist.clear();
                nounlist4.clear();
                tansuozuobiaoList.clear();
                getbackimg(n);
            } else {
                intentstartactivity();
            }
        } else {
            nounlist4.clear();
            // The next Target is asked at once; case 3 rebuilds nounlist4 and continues from star.
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Group check for the no-Target path. Each tapped slot counts once, and the group ends when
     * the flags reach singlenumber, the number of entries.
     */
    private void nextkind66() {
        totalclick = click + click1 + click2 + click3 + click4 + click5 + click6 + click7 + click8 + click9 + click10 + click11 + click12;
        if (imageView2 != null) {
            imageView2.setImageBitmap(null);
        }
        if (toastUtil != null) {
            toastUtil.hide();
        }
        if (totalclick == singlenumber) {
            n = singlenumber + n;
            if (n != tansuos.size()) {
                firstFl.removeAllViewsInLayout();
                singlenumber = 1;
                ifcontinue = true;
                tansuozuobiaoList.clear();
                tansuolist1.clear();
                tansuolist.clear();
                nounlist4.clear();
                single = 0;
                click = 0;
                click1 = 0;
                click2 = 0;
                click3 = 0;
                click4 = 0;
                click5 = 0;
                click6 = 0;
                click7 = 0;
                click8 = 0;
                click9 = 0;
                click10 = 0;
                click12 = 0;
                click11 = 0;
                getbackimg(n);
            } else {
                intentstartactivity();
            }
        }
    }

    /**
     * Kind 7 re-prompt, following the same pattern as findkind6 but with the question. A wrong tap
     * that led here counts in errortimes; the question plays, taps open, and code 5 replays the
     * video after 3 s.
     */
    private void playquestion7() {
        if (result) {
            errortimes++;
        }
        Uri uri = Uri.parse(questionurl);
        mediaPlayer = MediaPlayer.create(this, uri);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                result = false;
                isclick = true;
                mHandler.sendEmptyMessageDelayed(5, 3000);
            }
        });
    }

    /**
     * Drops consecutive repeats: A, A, B, A gives A, B, A. endString starts as the literal below,
     * so a first entry equal to that literal is dropped as well.
     */
    private List<String> dissRepeat(List<String> listStrsKey) {


        List<String> listWithoutDup = new ArrayList<String>();
        String endString = "测试";
        String startString = "";
        for (int i = 0; i < listStrsKey.size(); i++) {
            startString = listStrsKey.get(i);
            if (startString.equals(endString) == true) {
                continue;
            }
            listWithoutDup.add(startString);
            endString = listStrsKey.get(i);
        }
        return listWithoutDup;

    }


}
