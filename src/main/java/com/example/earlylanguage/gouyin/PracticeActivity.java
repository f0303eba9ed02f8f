/*
 * Runs one practice page per item of a comma-separated list passed in the launching Intent. Each
 * page shows picture, character and pinyin images fetched over the network, plus a line image
 * chosen from the bundled tonelist.txt asset. The user can play a reference sound while a mask
 * slides over the line image, record an attempt in a time-limited popup, replay it, and mark it
 * with one of four verdicts, one of which opens free-text editing. Each page's recording path and
 * verdict live in a SharedPreferences file named from the pinyin and page index; srResult restores
 * them when paging, and they are cleared for every page on leaving. Network replies, the recording
 * time limit and a five-second polling request all reach handlerMessage through handlers bound to
 * this activity.
 */
package com.example.earlylanguage.gouyin;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.permiss.RequestPermiss;
import com.example.earlylanguage.result.GyResultActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.AudioRecoderUtils;
import com.example.earlylanguage.utils.CacheActivity;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.PopupWindowFactory;
import com.example.earlylanguage.utils.RecordPlayer;
import com.example.earlylanguage.utils.ScreenUtils;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.TimeUtils;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Implements the handler listener so that messages posted to mHandler are dispatched to
 * handlerMessage, the single place where timers, polling and downloaded bitmaps are handled.
 */
public class PracticeActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener{

    private LinearLayout linearLayout;
    private View zhezhaoView;
    private LinearLayout rl;
    /**
     * Zero-based page into listStr, set from the launching bundle's position and changed only by
     * the page buttons. It is also part of every per-page preferences file name, so a page's
     * stored result follows this value.
     */
    private int index = 0;
    private Context context;
    private VolleyHttpclient volley;
    private ImageView picture, imgchar, imgpinyin;
    private ImageView imgShengxian; // 声线
    private ImageView imgShengxian2; // 声线
    private LinearLayout llisVisiable; //声线滚动效果以及图片是否可视
    private ImageView imgSoundRec; // 开始录音结束录音
    private TextView tvJudgeResult; // 录音评判结果
    private EditText etJudgeResult; // 录音评判结果
    private ImageView imgJudge; // 录音评判按钮
    private ImageView imgPlay; // 开始播放
    private ImageView playSr;// 播放录音
    private ImageView imgForwordPage; // 前一页
    private ImageView imgNextPage; // 下一页
    private ImageView imgResults;// 结果上传显示
    private ImageView imgSetting; // 设置
    /**
     * Items of the current part, from hanZis split on commas. Each item names the network images
     * and the reference audio of one page, and its Chinese characters are the key for the tonelist
     * lookup.
     */
    private List<String> listStr = null;
    /**
     * Entries of tonelist.txt with every comma removed, split on semicolons; pathImage searches
     * them by their Chinese characters.
     */
    private List<String> listStrings = null;
    private PopupWindowFactory mPop;
    /**
     * Path of the current page's recording, or null. onStop and srResult write it and init clears
     * it. spSaveSoundRecordPath stores it next to every verdict, so it must belong to the current
     * page when a verdict is saved.
     */
    private String path = null;
    private String token, type, pinyin, hanZis, accountId;
    private Button mButton = null;
    private ImageView mImageView = null;
    private TextView mTextView = null;
    /**
     * Copies of the three settings read by userSetting. set1String hides the pinyin image when it
     * is "1", set2String shows the line-image area when it is "1", and set3String picks the
     * recording time limit.
     */
    private String set1String = "", set2String = "", set3String = "";
    /**
     * Parallel to drawsString: the image at position i is shown for the pinyin at position i, so
     * both arrays must keep the same order and the same length of 21.
     */
    private int[] draws = new int[]{R.mipmap.b1, R.mipmap.c1, R.mipmap.ch1, R.mipmap.d1, R.mipmap.f1, R.mipmap.g1, R.mipmap.h1, R.mipmap.j1,
            R.mipmap.k1, R.mipmap.l1, R.mipmap.m1, R.mipmap.n1, R.mipmap.p1, R.mipmap.q1, R.mipmap.r1,
            R.mipmap.s1, R.mipmap.sh1, R.mipmap.t1, R.mipmap.x1, R.mipmap.z1, R.mipmap.zh1};
    private String[] drawsString = new String[]{"b", "c", "ch", "d", "f", "g", "h", "j", "k", "l", "m", "n", "p", "q", "r",
            "s", "sh", "t", "x", "z", "zh"};
    /**
     * Digit strings accepted by pathImage. The position j of a match selects entries 2j and 2j+1
     * of Images.imgDraws, so this order must stay aligned with that array.
     */
    private String[] strings = new String[]{"1", "2", "3", "4", "10", "11", "12", "13", "14", "20", "21", "22", "23", "24",
            "30", "31", "32", "33", "34", "40", "41", "42", "43", "44", "101", "102", "104", "110", "111", "112", "113",
            "114", "120", "121", "122", "123", "124", "130", "131", "132", "133", "134", "140", "141", "142", "143",
            "144", "201", "202", "203", "204", "210", "211", "212", "213", "214", "220", "221", "222", "223", "224", "230",
            "231", "232", "233", "234", "240", "241", "242", "243", "244", "301", "304", "310", "311", "312", "313", "314", "320",
            "321", "322", "323", "324", "330", "331", "332", "333", "334", "340", "341", "342", "343", "344", "404", "410",
            "411", "412", "413", "414", "420", "421", "422", "423", "424", "430", "431", "432", "433", "434", "440", "441",
            "442", "443", "444"};
    private AudioRecoderUtils mAudioRecoderUtils;
    private RecordPlayer player;
    private LinearLayout all;//点击关闭编辑框
    /**
     * Maximum recording length in seconds. It is reset from set3String each time the recording
     * popup opens, and the warning message fires five seconds before it runs out.
     */
    private int timeCount = 10;

    /**
     * Handle消息
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the shared CacheActivity list only if it is not already there, so
        // a repeated onCreate does not register it twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }

        // The "psoDate" bundle carries a starting page in "position" as a string. When it is
        // absent the "Date" bundle is used and the page stays at 0. Both bundles carry the token,
        // pinyin, type, account id and the comma-separated item list.
        Bundle b1 = (Bundle) getIntent().getExtras().get("psoDate");
        if (b1 != null) {
            index = Integer.parseInt((String) b1.get("position"));
            token = (String) b1.get("token");
            pinyin = (String) b1.get("pinYin");
            type = (String) b1.get("type");
            accountId = (String) b1.get("accountId");
            hanZis = (String) b1.get("HanZiList");
        } else {
            Bundle b = (Bundle) getIntent().getExtras().get("Date");
            token = (String) b.get("token");
            pinyin = (String) b.get("pinYin");
            type = (String) b.get("type");
            accountId = (String) b.get("accountId");
            hanZis = (String) b.get("HanZiList");
        }
        // paidOrMobile, inherited from BaseActivity, picks one of two layouts here; below it also
        // picks the title wording and the popup offsets. Both layouts must define every view id
        // looked up next.
        if (paidOrMobile) {
            setContentView(R.layout.text);
        } else {
            setContentView(R.layout.mbtext);
        }
        context = PracticeActivity.this;
        volley = new VolleyHttpclient(context);

        picture = (ImageView) findViewById(R.id.img_picture);
        imgchar = (ImageView) findViewById(R.id.img_charater);
        imgpinyin = (ImageView) findViewById(R.id.img_pinyin);
        imgShengxian = (ImageView) findViewById(R.id.img_show_shengxian); //声线
        imgShengxian2 = (ImageView) findViewById(R.id.img_show_shengxian2);
        imgSoundRec = (ImageView) findViewById(R.id.img_sound_recording); //开始录音
        tvJudgeResult = (TextView) findViewById(R.id.tv_show_judge_result); // 评判结果
        etJudgeResult = (EditText) findViewById(R.id.et_show_judge_result); //编辑结果
        llisVisiable = (LinearLayout) findViewById(R.id.ll_isvisiable); //声线滚动效果以及图片是否可视
        imgJudge = (ImageView) findViewById(R.id.img_judge); //放大镜
        imgPlay = (ImageView) findViewById(R.id.img_play); //开始播放
        playSr = (ImageView) findViewById(R.id.img_play_sr);//播放录音
        imgForwordPage = (ImageView) findViewById(R.id.img_forword_page); //前一页
        imgNextPage = (ImageView) findViewById(R.id.img_next_page); //下一页
        imgResults = (ImageView) findViewById(R.id.img_results);
        imgSetting = (ImageView) findViewById(R.id.img_setting); //设置
        linearLayout = (LinearLayout) findViewById(R.id.ll_biankuang);
        zhezhaoView = findViewById(R.id.zhezhaoView); //声线遮罩
        rl = (LinearLayout) findViewById(R.id.rl);
        all = (LinearLayout) findViewById(R.id.all);
        //查找当前拼音对应的图片
        int p = 0;
        // Linear search for the pinyin in drawsString. p stays 0 when nothing matches, so an
        // unknown pinyin shows the first image.
        for (int i = 0; i < drawsString.length; i++) {
            if (pinyin.equals(drawsString[i])) {
                p = i;
                break;
            }
        }
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_show_img);
        // The image is sized and placed with integer arithmetic on the screen size. On a 1920 by
        // 1080 screen it is 216 pixels square (1080/5), with a top margin of 98 (1080/11) and a
        // right margin of 1218 (1920/11 = 174, times 7).
        int height = ScreenUtils.getScreenHeight(context) ;
        int width = ScreenUtils.getScreenWidth(context) ;
        ImageView iv = new ImageView(context);
        iv.setImageResource(draws[p]);
        TableLayout.LayoutParams layoutPices = new TableLayout.LayoutParams(height/5, height/5);
        layoutPices.setMargins(0,height/11, width/11*7, 0);
        iv.setLayoutParams(layoutPices);

        ll.addView(iv);

        TextView tvTittle = (TextView) findViewById(R.id.tv_tittle_xl);
        if (paidOrMobile) {
            tvTittle.setText("治疗篇——构音语音训练——" + "/" + pinyin + "/——音位习得");
        } else {
            tvTittle.setText("构音语音训练——" + "/" + pinyin + "/——音位习得");
        }
        listStr = SplitStringUtil.splitString(hanZis, ",");//获得汉字，用逗号隔开
        // 如果这一part里面只选择了一个汉字，那么上页下页不可点击   forword pre
        if (listStr.size()==1){
            imgForwordPage.setImageResource(R.mipmap.pre_normalee);
            imgNextPage.setImageResource(R.mipmap.next_normalee);
        }

        // readFile joins the asset's lines with no separator, and the tokenizer then drops every
        // comma. Splitting on semicolons afterwards means each semicolon ends one entry, whatever
        // line breaks or commas the entry had.
        String rdsString = readFile(); // Read tonelist.txt
        StringTokenizer st = new StringTokenizer(rdsString, ","); // 把逗号去掉
        StringBuffer sBuffer = new StringBuffer();
        while (st.hasMoreElements()) { // 拼接去掉逗号后的文本

            String aString = st.nextToken();
            sBuffer.append(aString);
        }
        L.d("TAG", "去除分号=" + sBuffer.toString());
        listStrings = SplitStringUtil.splitString(sBuffer.toString(), ";");

        String regEx1 = "[\\u4e00-\\u9fa5]"; // 匹配汉字
        // The current page's character is the key used to find its entry in listStrings. The
        // navigation handlers repeat this for the new index.
        String str = SplitStringUtil.matchResult(regEx1, listStr.get(index).toString());
        // Sets imgShengxian from the entry whose characters equal str; if no entry matches, the
        // image is left as the layout set it.
        pathImage(listStrings, imgShengxian, str);

        // Starts the three image downloads for the starting page; the bitmaps are applied later in
        // handlerMessage.
        downLoadImg(index);

        // 录音按钮
        imgSoundRec.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Every guarded control starts with this branch. While editing, a click saves the
                // typed text as the page's verdict, swaps the editor back to the read-only text
                // and ends editing, and does not perform the control's own action.
                if (ispingpan) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvJudgeResult.setText(etJudgeResult.getText().toString());
                    spSaveSoundRecordPath(index, etJudgeResult.getText().toString());
                    ispingpan = false;
                } else {
                    // Storage permission is checked first, then recording permission. If either is
                    // missing, only a toast is shown and no popup opens.
                    if (!RequestPermiss.verifyStorgePermissions(PracticeActivity.this)){
                        showToast("请打开文件读写权限，否则录音功能无法实现！");
                    } else if (RequestPermiss.verifyLuyinPermissions(PracticeActivity.this)) {
                        View view = View.inflate(PracticeActivity.this, R.layout.layout_microphone, null);
                        // Each click builds a new popup and a new recorder, and the listeners
                        // below reach them through the mPop and mAudioRecoderUtils fields, which
                        // the timer messages in handlerMessage also use.
                        mPop = new PopupWindowFactory(PracticeActivity.this, view);
                        mImageView = (ImageView) view.findViewById(R.id.iv_recording_icon);
                        mTextView = (TextView) view.findViewById(R.id.tv_recording_time);
                        mButton = (Button) view.findViewById(R.id.speak_btn);
                        mAudioRecoderUtils = new AudioRecoderUtils();
                        if (paidOrMobile) {
                            // The popup is placed 200 pixels from the start edge in one layout
                            // variant and 100 in the other.
                            mPop.showAtLocation(rl, Gravity.START, 200, 0);
                        } else {
                            mPop.showAtLocation(rl, Gravity.START, 100, 0);
                        }
                        // "1" gives 10 seconds and "2" gives 20; any other value, including an
                        // empty string, gives 30.
                        if (set3String.equals("1")) {
                            timeCount = 10;
                        } else if (set3String.equals("2")) {
                            timeCount = 20;
                        } else {
                            timeCount = 30;
                        }
                        mButton.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        // 开始录音
                                        mButton.setText("松开保存");
                                        mAudioRecoderUtils.startRecord();
                                        // Schedules the warning five seconds before the limit.
                                        // With timeCount 10 it fires after 5000 ms, and its
                                        // handler then schedules the forced stop 5000 ms later,
                                        // ending at 10 seconds. With 20 the warning comes after
                                        // 15000 ms.
                                        mHandler.sendEmptyMessageDelayed(10086, (timeCount - 5) * 1000);
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        // 停止录音
                                        long t = mAudioRecoderUtils.stopRecord();
                                        // Releasing the button removes the pending warning and stop.
                                        mHandler.removeMessages(10086);
                                        // Integer division makes any t below 1000 count as 0, so
                                        // 999 gives the too-short toast and 1000 gives the success
                                        // toast. Whether a file was produced is reported
                                        // separately through onStop.
                                        mHandler.removeMessages(10087);
                                        //如果大于1秒，生成录音文件
                                        if (t / 1000 < 1) {
                                            ToastHelper.show(PracticeActivity.this, "录音时间太短，无法生成录音文件！");
                                        } else {
                                            ToastHelper.show(PracticeActivity.this, "录音成功！");
                                        }
                                        //结束录音时，关闭pop
                                        mPop.dismiss();
                                        mButton.setText("按住说话");
                                        break;
                                }
                                // Returning true for every event, including ACTION_DOWN, keeps
                                // this button receiving the ACTION_UP that stops the recording.
                                return true;
                            }
                        });
                        // 设置音量大小监听
                        mAudioRecoderUtils
                                .setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
                                    // The drawable level scales linearly with the decibel value:
                                    // 50 dB gives 9000 * 50 / 100 = 4500.
                                    @Override
                                    public void onUpdate(double db, long time) {
                                        //根据分贝值来设置麦克风图片
                                        mImageView.getDrawable().setLevel((int) (9000
                                                * db / 100));
                                        mTextView.setText(TimeUtils.long2String(time));
                                    }

                                    @Override
                                    public void onStop(String filePath) {
                                        // Only a non-null file path marks a saved recording. It
                                        // becomes the page's path, is stored with a null verdict,
                                        // and enables replay and judging.
                                        L.d("TAG", "录音1=" + filePath);
                                        mTextView.setText(TimeUtils.long2String(0));
                                        if (filePath != null) {
                                            path = filePath;
                                            spSaveSoundRecordPath(index, null); // 保存录音文件
                                            hasSoundRecordResult(); // 录音结果
                                        }
                                    }

                                });

                    } else {
                        showToast("请打开录音权限，否则无法实现录音功能！");
                    }
                }
            }
        });

        // 评判按钮
        imgJudge.setOnClickListener(null);

        // 声音从网上获得
        // 开始动画播放
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ispingpan) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvJudgeResult.setText(etJudgeResult.getText().toString());
                    spSaveSoundRecordPath(index, etJudgeResult.getText().toString());
                    ispingpan = false;
                } else {
                    // The reference audio name is the page item plus ".mp3", URL-encoded as UTF-8
                    // so Chinese characters survive in the path. An encoding exception is only
                    // logged, and then nothing plays.
                    String url = "http://audio.example/ClientSoftware/PhonemeAcquisition/AudioEEX/";
                    try {
                        url = url
                                + URLEncoder.encode(
                                listStr.get(index) + ".mp3", "UTF-8");
                        L.d("TAG", "声音===" + url);
                        // A new player is created on each click, and the mask animation starts at
                        // the moment playback is requested.
                        player = new RecordPlayer(PracticeActivity.this);
                        player.playRecordFile(url);
                        startPropertyAnim();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // 播放录音,页面第一次显示时播放按钮不可点
        playSr.setOnClickListener(null);

        // 上页
        imgForwordPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ispingpan) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvJudgeResult.setText(etJudgeResult.getText().toString());
                    spSaveSoundRecordPath(index, etJudgeResult.getText().toString());
                    ispingpan = false;
                } else {
                    // index is kept within 0 to listStr.size() - 1; at 0, only a toast is shown.
                    if (index == 0) {
                        ToastHelper.show(PracticeActivity.this,"已经到第一页了");
                    } else {
                        // Both buttons are reset to active first, then the previous-page button is
                        // greyed again if the new page is the first one.
                        imgForwordPage.setImageResource(R.mipmap.pre_normal);
                        imgNextPage.setImageResource(R.mipmap.next_normal);
                        index = index - 1;
                        if (index == 0) {
                            imgForwordPage.setImageResource(R.mipmap.pre_normalee);
                        }
                        // Page change order: fetch the images, pick the line image, clear the
                        // recording state with init, then restore any stored result with srResult.
                        // init must come before srResult, or the restored state would be wiped.
                        downLoadImg(index);
                        String regEx1 = "[\\u4e00-\\u9fa5]";// 匹配汉字
                        String str = SplitStringUtil.matchResult(regEx1, listStr.get(index).toString());
                        pathImage(listStrings, imgShengxian, str);
                        init();
                        srResult(index);
                    }
                }
            }
        });

        // 下页
        imgNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                if (ispingpan) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvJudgeResult.setText(etJudgeResult.getText().toString());
                    spSaveSoundRecordPath(index, etJudgeResult.getText().toString());
                    ispingpan = false;
                } else {
                    // Mirror of the previous-page handler, bounded by the last index: with 4
                    // items, moving from index 2 goes to 3 and greys the next-page button.
                    if (index == listStr.size() - 1) {
                        ToastHelper.show(PracticeActivity.this, "已经到最后一页了");
                    } else {
                        imgForwordPage.setImageResource(R.mipmap.pre_normal);
                        imgNextPage.setImageResource(R.mipmap.next_normal);
                        index = index + 1;
                        if (index == listStr.size() - 1) {
                            imgNextPage.setImageResource(R.mipmap.next_normalee);
                        }
                        downLoadImg(index);
                        String regEx1 = "[\\u4e00-\\u9fa5]";// 匹配汉字
                        String str = SplitStringUtil.matchResult(regEx1, listStr.get(index).toString());
                        pathImage(listStrings, imgShengxian, str);
                        init();
                        srResult(index);
                    }
                }
            }
        });

        // 结果
        imgResults.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                if (ispingpan) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvJudgeResult.setText(etJudgeResult.getText().toString());
                    spSaveSoundRecordPath(index, etJudgeResult.getText().toString());
                    ispingpan = false;
                } else {
                    // Hands the session data to the results screen under a "Date" bundle. This
                    // activity is not finished, so its pages stay as they are when the user comes
                    // back.
                    Intent i = new Intent(PracticeActivity.this, GyResultActivity.class);
                    Bundle b = new Bundle();
                    b.putString("token", token);
                    b.putString("pinyin", pinyin);
                    b.putString("hanziList", hanZis);
                    b.putString("accountId", accountId);
                    b.putString("type", type);
                    b.putBoolean("paidOrMobile", paidOrMobile);
                    i.putExtra("Date", b);
                    startActivity(i);
                }
            }
        });

        // 设置
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                if (ispingpan) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvJudgeResult.setText(etJudgeResult.getText().toString());
                    spSaveSoundRecordPath(index, etJudgeResult.getText().toString());
                    ispingpan = false;
                } else {
                    Intent i = new Intent(PracticeActivity.this,
                            SettingActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("paidOrMobile", paidOrMobile);
                    i.putExtra("Date", b);
                    // Request code 300 is matched in onActivityResult, which reloads the settings
                    // when the settings screen returns RESULT_OK.
                    startActivityForResult(i, 300);
                }
            }
        });

        ImageView imgBack = (ImageView) findViewById(R.id.img_bck);
        imgBack.setOnClickListener(new View.OnClickListener() { // 返回
            @Override
			public void onClick(View v) {
                if (ispingpan) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvJudgeResult.setText(etJudgeResult.getText().toString());
                    spSaveSoundRecordPath(index, etJudgeResult.getText().toString());
                    ispingpan = false;
                } else {
                    // Clears the per-page preferences for every index before finishing, so stored
                    // recordings and verdicts last only for this visit. onBackPressed does the
                    // same.
                    for (int i = 0; i < listStr.size(); i++) {
                        final
                        SharedPreferences
                                userSettings = getSharedPreferences(
                                "judegs" + pinyin + i, Context.MODE_PRIVATE);
                        final
                        SharedPreferences.Editor
                                editor = userSettings.edit();
                        editor.clear();
                        editor.apply();
                    }
                    finish();
                }
            }
        });
        // 点击屏幕，关闭pingpan
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Touching the outer container only commits an open edit; outside edit mode it
                // does nothing.
                if (ispingpan) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvJudgeResult.setText(etJudgeResult.getText().toString());
                    spSaveSoundRecordPath(index, etJudgeResult.getText().toString());
                    ispingpan = false;
                }
            }
        });


        // Applies the stored display settings, then restores the starting page's saved recording
        // and verdict if both exist.
        userSetting(); //声线滚动效果以及图片是否可视

        srResult(index); //录音结果未上传显示录音结果（有录音文件）
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 300 reloads the settings, so a cancelled settings screen
        // leaves the view unchanged.
        if (resultCode == RESULT_OK && requestCode == 300) {
            userSetting();
        }
    }

    /**
     * Enables the replay and judge buttons for a page that has a recording; called from the
     * recorder's onStop and from srResult.
     */
    private void hasSoundRecordResult() {
        playSr.setImageDrawable(getResources().getDrawable(R.mipmap.play_normal));// 播放
        playSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ispingpan) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvJudgeResult.setText(etJudgeResult.getText().toString());
                    spSaveSoundRecordPath(index, etJudgeResult.getText().toString());
                    ispingpan = false;
                } else {
                    // Plays whatever path holds at click time, so after paging it plays the path
                    // restored by srResult for the new page.
                    player = new RecordPlayer(PracticeActivity.this);
                    player.playRecordFile(path);
                }
            }
        });

        imgJudge.setImageDrawable(getResources().getDrawable(R.mipmap.assessment_normal));//评判
        imgJudge.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (ispingpan) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvJudgeResult.setText(etJudgeResult.getText().toString());
                    spSaveSoundRecordPath(index, etJudgeResult.getText().toString());
                    ispingpan = false;
                } else {
                    // Builds a fresh four-button verdict popup on each click; every button closes
                    // it.
                    View view = LayoutInflater.from(context).inflate(R.layout.jude_fragement, null);
                    ImageView imgCorrectBtn = (ImageView) view.findViewById(R.id.correct_btn);
                    ImageView imgMissBtn = (ImageView) view.findViewById(R.id.miss_btn);
                    ImageView imgDistortBtn = (ImageView) view.findViewById(R.id.distort_btn);
                    ImageView imgReplaceBtn = (ImageView) view.findViewById(R.id.replace_btn);
                    final PopupWindowFactory pop = new PopupWindowFactory(context, view);
                    if (paidOrMobile) {
                        pop.showAtLocation(imgReplaceBtn, Gravity.START | Gravity.CENTER_VERTICAL, 200, 0);
                    } else {
                        pop.showAtLocation(imgReplaceBtn, Gravity.START | Gravity.CENTER_VERTICAL, 100, 0);
                    }

                    // The three fixed verdicts are shown at once and saved with the current path,
                    // replacing any earlier verdict for this page.
                    imgCorrectBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tvJudgeResult.setText("正确");
                            tvJudgeResult.setVisibility(View.VISIBLE);
                            etJudgeResult.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.GONE);
                            spSaveSoundRecordPath(index, "正确");
                            pop.dismiss();
                        }
                    });
                    imgMissBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvJudgeResult.setText("遗漏");
                            tvJudgeResult.setVisibility(View.VISIBLE);
                            etJudgeResult.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.GONE);
                            spSaveSoundRecordPath(index, "遗漏");
                            pop.dismiss();
                        }
                    });

                    imgDistortBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvJudgeResult.setText("歪曲");
                            tvJudgeResult.setVisibility(View.VISIBLE);
                            etJudgeResult.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.GONE);
                            spSaveSoundRecordPath(index, "歪曲");
                            pop.dismiss();
                        }
                    });

                    // The replace button saves nothing here. It opens the editor and turns on edit
                    // mode, and the typed text is saved by whichever guarded control is clicked
                    // next.
                    imgReplaceBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvJudgeResult.setVisibility(View.GONE);
                            etJudgeResult.setVisibility(View.VISIBLE);
                            linearLayout.setVisibility(View.VISIBLE);
                            etJudgeResult.setBackgroundColor(Color.WHITE);
                            etJudgeResult.requestFocus();

                            ispingpan = true;
                            pop.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the page's file "judegs" + pinyin + index and sets path from it, even when that is
     * null. The view is restored only when both a path and a verdict are stored. onStop stores a
     * null verdict, which SharedPreferences treats as removing the key, so a recording not yet
     * judged is not restored here. The stored word 替代 reopens the editor instead of showing text.
     */
    private void srResult(int index) {
        SharedPreferences userSettings = getSharedPreferences("judegs"
                + pinyin + index, Context.MODE_PRIVATE);
        if (userSettings != null) {
            path = userSettings.getString("recordPath", null);
            String string = userSettings.getString("record", null);
            if (path != null && string != null) {
                if (string.equals("替代")) {
                    tvJudgeResult.setVisibility(View.GONE);
                    etJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.requestFocus();
                    etJudgeResult.setBackgroundColor(Color.WHITE);
                } else {
                    tvJudgeResult.setText(string);
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    etJudgeResult.setVisibility(View.GONE);
                }
                hasSoundRecordResult();
            }
        }
    }

    /**
     * True while the free-text verdict editor is open. The replace button sets it, and any guarded
     * control clears it after saving the typed text.
     */
    boolean ispingpan = false; // 是否开启编辑模式

    /**
     * For each tonelist entry whose Chinese characters equal str, the digit part is looked up in
     * strings, and position j sets imageView to Images.imgDraws[2j + 1] and imgShengxian2 to
     * Images.imgDraws[2j]; for j = 0 these are entries 1 and 0. No loop stops early, so the last
     * match wins. The second image and the mask are hidden so the next playback starts the
     * animation fresh.
     */
    @SuppressLint("NewApi")
	private void pathImage(List<String> listStrings, ImageView imageView,
                           String str) {
        String regEx1 = "[\\u4e00-\\u9fa5]";// 匹配汉字
        String regEx2 = "[0-9]";// 匹配数字
        for (int i = 0; i < listStrings.size(); i++) {
            String s = SplitStringUtil.matchResult(regEx1, listStrings.get(i));
            if (s.equals(str)) {
                String result = SplitStringUtil.matchResult(regEx2, listStrings.get(i));
                for (int j = 0; j < strings.length; j++) {
                    if (result.equals(strings[j])) {
                        imageView.setImageDrawable(getResources().getDrawable(Images.imgDraws[2 * (j + 1) - 1])); // 云
                        imgShengxian2.setImageDrawable(getResources().getDrawable(Images.imgDraws[2 * (j + 1) - 2]));
                        imgShengxian2.setVisibility(View.GONE);
                        zhezhaoView.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Writes the current path field together with result into the page's file, overwriting both
     * keys; a null result removes the verdict key.
     */
    private void spSaveSoundRecordPath(int index, String result) {

        final
        SharedPreferences
                userSettings = getSharedPreferences(
                "judegs" + pinyin + index, Context.MODE_PRIVATE);
        final
        SharedPreferences.Editor
                editor = userSettings.edit();
        editor.putString("recordPath", path);
        editor.putString("record", result);
        editor.apply();
    }

    /**
     * Defaults apply when a key was never saved. set1 "2" keeps the pinyin image visible, set2 "1"
     * shows the line-image area, and set3 "1" gives a 10-second limit the next time the recording
     * popup opens.
     */
    private void userSetting() {
        final
        SharedPreferences
                Settings_setting = getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        set1String = Settings_setting.getString("set1String", "2");
        set2String = Settings_setting.getString("set2String", "1");
        set3String = Settings_setting.getString("set3String", "1");
        if (set1String.equals("1")) {
            // INVISIBLE rather than GONE keeps the view's space, so the rest of the layout does
            // not shift when the setting changes.
            imgpinyin.setVisibility(View.INVISIBLE);
        } else {
            imgpinyin.setVisibility(View.VISIBLE);
        }
        if (set2String.equals("1")) {
            llisVisiable.setVisibility(View.VISIBLE);
        } else {
            llisVisiable.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Resets recording state for a newly shown page: no path, no verdict shown, and replay and
     * judge disabled until hasSoundRecordResult runs again.
     */
    private void init() {
        path = null;
        tvJudgeResult.setVisibility(View.GONE);
        etJudgeResult.setVisibility(View.GONE);
        playSr.setImageDrawable(getResources()
                .getDrawable(R.mipmap.play_disabled));// 播放
        playSr.setOnClickListener(null);
        imgJudge.setImageDrawable(getResources().getDrawable(
                R.mipmap.assessment_disabled));// 评判
        imgJudge.setOnClickListener(null);
    }

    /**
     * Each image URL is a StaticConst prefix plus the item and ".png". The helper's handler is
     * then set to one bound to this activity, of the same kind as mHandler.
     */
    private void downLoadImg(int index) {
        // 图片
        String urli1 = StaticConst.XIDEPICTURE + listStr.get(index) + ".png";
        // 拼音
        String urlp1 = StaticConst.XIDEPINYIN + listStr.get(index) + ".png";
        // 汉字
        String urlc1 = StaticConst.XIDECHARACTER + listStr.get(index) + ".png";
        volley.getImageRequestVolley(urli1);
        volley.getImageRequestVolley2(urlc1);
        volley.getImageRequestVolley3(urlp1);
        volley.handler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * Reads the bundled tonelist.txt line by line and joins the lines without separators. On an
     * IOException it logs the error and returns what was read so far, possibly an empty string.
     */
    private String readFile() {
        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader br;
            InputStreamReader inputReader = new InputStreamReader(getAssets()
                    .open("tonelist.txt"));
            br = new BufferedReader(inputReader);
            while (true) {
                String str = br.readLine();
                if (str == null) {
                    break;
                }
                sb.append(str);
            }
            br.close();
            inputReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Shows the second line image and the mask, then slides the mask right by the width of
     * imgShengxian over 1000 ms. getWidth is 0 if the view has not been laid out yet, and then the
     * mask does not move.
     */
    @SuppressLint("NewApi")
	private void startPropertyAnim() {
        int distance = imgShengxian.getWidth();
        imgShengxian2.setVisibility(View.VISIBLE);
        zhezhaoView.setVisibility(View.VISIBLE);
        ObjectAnimator
                .ofFloat(zhezhaoView, "translationX",
                        new float[]{0.0F, distance}).setDuration(1000).start();
    }

    @Override
    protected void onPause() {
        // Stops the five-second polling while the screen is not in front; onResume restarts it at
        // once.
        mHandler.removeMessages(10001);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Sends the first poll immediately; each poll handled in handlerMessage queues the next
        // one five seconds later.
        mHandler.sendEmptyMessage(10001);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Applies the same clearing of every page's stored result as the back image, then does the
        // normal back handling.
        for (int i = 0; i < listStr.size(); i++) {
            final
            SharedPreferences
                    userSettings = getSharedPreferences(
                    "judegs" + pinyin + i, Context.MODE_PRIVATE);
            final
            SharedPreferences.Editor
                    editor = userSettings.edit();
            editor.clear();
            editor.apply();
        }
        super.onBackPressed();
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // Bitmaps arrive in msg.obj: 500 goes to the character image, 600 to the pinyin image
            // and 5000 to the picture.
            case 500:
                Bitmap bitmapc = (Bitmap) msg.obj;
                imgchar.setImageBitmap(bitmapc);
                break;
            case 600:
                Bitmap bitmapp = (Bitmap) msg.obj;
                imgpinyin.setImageBitmap(bitmapp);
                break;
            case 3001:
                ToastHelper.show(PracticeActivity.this,"请检查网络是否连接！");
                break;
            case 1000:
                // Takes the first semicolon-separated piece of the reply and keeps only its last
                // character. A "0" shows a dialog that cannot be cancelled and whose button leads
                // to login.
                List<String> listStr3 = SplitStringUtil.splitString(
                        msg.obj.toString(), ";");
                String string = listStr3.get(0);
                string = string.substring(string.length() - 1);
                L.d("TAG", "result=" + string);

                if (string.equals("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PracticeActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage("余额不足请充值！");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
							AppUtils.jumpToLogin(PracticeActivity.this);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else if (string.equals("-1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PracticeActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage("Token失效,请确认是否重新登录！");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
							AppUtils.jumpToLogin(PracticeActivity.this);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            case 10001:
                // Builds the polling request from the token and the stored pid, sends it, and
                // re-arms itself every 5000 ms until onPause removes the message.
                String urlString = StaticConst.PAYURL + token
                        + "&itemid=34&minutes=" + 10 + "&pid="
                        + SharePreUtils.readPid(context);
                volley.getStringVolley(urlString);
                mHandler.sendEmptyMessageDelayed(10001, 1000 * 5);
                break;
            case 5000:
                Bitmap bitmap3 = (Bitmap) msg.obj;
                picture.setImageBitmap(bitmap3);
                break;
            case 10086:
                // The warning schedules the forced stop five seconds later, matching the five
                // seconds subtracted when recording started.
                ToastHelper.show(PracticeActivity.this, "本次最大录音时间为" + timeCount + "s,将在5s后结束本次录音！");
                mHandler.sendEmptyMessageDelayed(10087, 5000);
                break;
            case 10087:
                ToastHelper.show(PracticeActivity.this, "录音结束！");
                // The forced stop ends the recording and closes the popup without waiting for the
                // button release.
                mAudioRecoderUtils.stopRecord();
                mPop.dismiss();
                break;
        }
    }

}
