/*
 * Runs a phoneme-contrast practice page: each page shows one word pair, read from the assets list
 * pclist.txt at the positions given in the comma-separated course extra. The current page position
 * `index` drives every step: downLoadImg fetches two pictures per word, playaudio streams each
 * word's audio, and srResult restores that page's saved recording. The learner records with a
 * press-and-hold popup, then marks each word right or wrong; spSavePath stores the recording path
 * and the marks in SharedPreferences named "speakJudegs" plus the page position, and leaving the
 * screen clears them. While resumed, message 10001 repeats a network request every 5 seconds, and
 * handlerMessage turns its reply into dialogs.
 */
package com.example.earlylanguage.gouyin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.permiss.RequestPermiss;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.AudioRecoderUtils;
import com.example.earlylanguage.utils.CacheActivity;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.PopupWindowFactory;
import com.example.earlylanguage.utils.RecordPlayer;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.TimeUtils;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 音位对比
 */
public class DbSpeakActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
    /**
     * Panel and text that show the two marks once both words of the pair are judged; srResult
     * hides the panel and resets the text to "结果" on every page load.
     */
    private LinearLayout llshowResult;
    private TextView textResult;
    private LinearLayout llShangPage;
    private LinearLayout llNextPage;
    /**
     * A new RecordPlayer is built on each play tap and replaces this reference.
     */
    private RecordPlayer player;
    int page;
    /**
     * One entry per course item, split from the course extra; its size sets the last valid page
     * position for the next and previous buttons.
     */
    private List<String> listIndex;
    MediaPlayer mediaPlayer;
    private VolleyHttpclient volley;
    private ImageView imgpic1;
    private ImageView imgchar1;
    private ImageView imgpic2;
    private ImageView imgchar2;
    /**
     * Word pairs such as "A/B", held in the same order as listIndex, so position i in both lists
     * is the same page.
     */
    private List<String> listWenZis;
    /**
     * Every line of pclist.txt; listIndex entries are zero-based line numbers into this list.
     */
    private List<String> listFiles;
    private ImageView imgShang;
    private ImageView imgNext;
    private LinearLayout rl;
    private TextView tittleText;
    private Context context;
    private String accountId;
    private String token = null;
    private String pinYin = null;
    private String course;
    /**
     * Current page position in listIndex and listWenZis. Downloads, audio, judging and the
     * preference file name all read this field.
     */
    private int index = 0;
    private AudioRecoderUtils mAudioRecoderUtils;
    //录音文件
    private String path;
    //是否录音
    private boolean isSoundRecond = false;
    /**
     * Marks for the first and second word, "✔" or "✘". They stay empty until a side is tapped and
     * keep their value across pages.
     */
    private String firstResult = "";
    private String secondResult = "";
    /**
     * Used as 0/1 flags: a side is set to 1 when judged, and both are reset to 0 once the pair is
     * complete.
     */
    private int clickFirstCount = 0;
    private int clickSecondCount = 0;
    /**
     * The two words of the current pair, filled when the judge popup opens and used to build the
     * saved result string.
     */
    private String firstChar = "";
    private String secondChar = "";
    /**
     * Recording popup. Both a button release and message 10087 dismiss it.
     */
    private PopupWindowFactory mPop;
    private Button mButton = null;
    private ImageView mImageView = null;
    private TextView mTextView = null;
    //最长录音时间
    private int timeCount = 10;
    /**
     * Handler that carries the delayed codes 10001, 10086 and 10087; handlerMessage holds their
     * cases.
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);
    private ImageView imgResult;
    private ImageView imgLuyin;
    private ImageView imgJude;
    private ImageView imgPlay;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited flag paidOrMobile picks between two layouts. Both layouts must define the
        // same view ids, because every lookup below is shared.
        if (paidOrMobile) {
            setContentView(R.layout.dbspeak_activitylayout);
        } else {
            setContentView(R.layout.mbdbspeak_activitylayout);
        }
        CacheActivity.addActivity(this);
        tittleText = (TextView) findViewById(R.id.tittle2);
        llShangPage = (LinearLayout) findViewById(R.id.imgshangpage);
        llNextPage = (LinearLayout) findViewById(R.id.imgnextgpage);
        llshowResult = (LinearLayout) findViewById(R.id.speakll_result);
        textResult = (TextView) findViewById(R.id.show_result);
        imgShang = (ImageView) findViewById(R.id.shang);
        imgNext = (ImageView) findViewById(R.id.next);
        imgpic1 = (ImageView) findViewById(R.id.firstimg_pic);
        imgchar1 = (ImageView) findViewById(R.id.firstimg_cha);
        imgpic2 = (ImageView) findViewById(R.id.secondimg_pic);
        imgchar2 = (ImageView) findViewById(R.id.secondimg_cha);
        imgResult = (ImageView) findViewById(R.id.db_img_result);
        imgLuyin = (ImageView) findViewById(R.id.db_img_record);
        imgJude = (ImageView) findViewById(R.id.db_imgjude);
        imgPlay = (ImageView) findViewById(R.id.db_imgplay);
        rl = (LinearLayout) findViewById(R.id.rl);
        ImageView imgbac = (ImageView) findViewById(R.id.dbimg_goback1);

        // context must be set before VolleyHttpclient and readFile, because readFile opens the
        // assets through this field.
        context = this;
        volley = new VolleyHttpclient(context);
        // The launching intent must carry a Bundle under "initials"; without extras or without
        // that bundle, this line throws a NullPointerException.
        Bundle bundle = (Bundle) getIntent().getExtras().get("initials");
        accountId = (String) bundle.get("accountId");
        L.d("TAG", "accountID=" + accountId);
        pinYin = (String) bundle.get("pinYin");
        tittleText.setText(pinYin + "音位对比");
        token = (String) bundle.get("token");
        course = (String) bundle.get("course");
        //当前课程号
        index = bundle.getInt("index");
        listIndex = SplitStringUtil.splitString(course, ",");
        listWenZis = new ArrayList<>();
        listFiles = readFile();
        for (int i = 0; i < listIndex.size(); i++) {
            int index = Integer.parseInt(listIndex.get(i));
            String zuhe = listFiles.get(index);
            listWenZis.add(zuhe);
        }
        // With a single pair there is nowhere to page to, so both arrows are shown greyed at
        // start.
        if (listWenZis.size() == 1) {
            imgShang.setImageResource(R.mipmap.shang_gray);
            imgNext.setImageResource(R.mipmap.next_gray);
        }
        // Loads the starting page's images and restores any saved recording for it.
        downLoadImg(index);
        srResult(index);
        imgbac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the saved path and marks of every page, so recordings and judgments last
                // only while this screen is open; onBackPressed does the same.
                for (int i = 0; i < listWenZis.size(); i++) {
                    SharedPreferences userSettings = getSharedPreferences("speakJudegs" + i, 0);
                    SharedPreferences.Editor editor = userSettings.edit();
                    editor.clear();
                    editor.apply();
                }

                finish();
            }
        });
        llShangPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the first page; it only shows a toast.
                if (index == 0) {
                    ToastHelper.show(context, "已经是第一页了！");
                } else {
                    imgShang.setImageResource(R.mipmap.shang_normal);
                    imgNext.setImageResource(R.mipmap.next_normal2);
                    // Moves back one page and greys the back arrow when it reaches 0, then reloads
                    // images and saved state for the new position.
                    index--;
                    if (index == 0) {
                        imgShang.setImageResource(R.mipmap.shang_gray);
                    }
                    downLoadImg(index);
                    srResult(index);
                }
            }
        });
        llNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last page is listIndex.size() - 1; at that position a toast is shown instead
                // of paging.
                if (index == listIndex.size() - 1) {
                    ToastHelper.show(context, "已经是第后一页！");
                } else {
                    imgShang.setImageResource(R.mipmap.shang_normal);
                    index++;
                    if (index == listIndex.size() - 1) {
                        imgNext.setImageResource(R.mipmap.next_gray);
                    }
                    downLoadImg(index);
                    srResult(index);

                }

            }
        });
        imgResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result screen gets the same account, token, pinYin and course extras this
                // screen received, but not the page position, plus a fixed training type label.
                Intent intent = new Intent(context, DbSpeakResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("accountId", accountId);
                bundle.putString("pinYin", pinYin);
                bundle.putString("course", course);
                bundle.putString("token", token);
                bundle.putString("type", "构音障碍康复训练——音位对比");
                intent.putExtra("initials", bundle);
                startActivity(intent);
            }
        });
        //录音
        imgLuyin.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                boolean isKitKat;
                // On API 19 and above, storage permission is checked first, then recording
                // permission, and the popup opens only if both pass; older versions open it
                // directly.
                if (Build.VERSION.SDK_INT >= 19) {
                    isKitKat = true;
                } else {
                    isKitKat = false;
                }
                if (isKitKat) {
                    if (!RequestPermiss.verifyStorgePermissions(DbSpeakActivity.this)) {
                        showToast("请打开文件读写权限，否则录音功能无法实现！");
                    } else if (!RequestPermiss.verifyLuyinPermissions(DbSpeakActivity.this)) {
                        showToast("请打开录音权限，否则录音功能无法实现！");
                    } else {
                        luyinPopwindow();
                    }
                } else {
                    luyinPopwindow();
                }
            }
        });
        //判断
        imgJude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Judging is allowed only after a recording exists for this page, either from this
                // session or restored by srResult.
                if (isSoundRecond) {
                    // Splits the current "A/B" pair; the entry must hold at least two parts or
                    // list.get(1) throws.
                    List<String> list = SplitStringUtil.splitString(listWenZis.get(index), "/");
                    firstChar = (String) list.get(0);
                    secondChar = (String) list.get(1);
                    // The judge icon's window position, used to place the popup above and to the
                    // left of it: 200 and 400 pixels on the paidOrMobile layout, 100 and 200
                    // otherwise.
                    int[] location = new int[2];
                    imgJude.getLocationInWindow(location);

                    View view;
                    if (paidOrMobile) {
                        view = LayoutInflater.from(context).inflate(R.layout.speakjudeschose_layout, null);
                    } else {
                        view = LayoutInflater.from(context).inflate(R.layout.mbspeakjudeschose_layout, null);
                    }
                    TextView tvfirstChar = (TextView) view.findViewById(R.id.firstchar);
                    TextView tvsecondChar = (TextView) view.findViewById(R.id.secondchar);
                    tvfirstChar.setText(firstChar);
                    tvsecondChar.setText(secondChar);
                    final ImageView firstRight = (ImageView) view.findViewById(R.id.fir_img_right);
                    final ImageView firstError = (ImageView) view.findViewById(R.id.fir_img_error);
                    final ImageView secondRight = (ImageView) view.findViewById(R.id.sec_img_right);
                    final ImageView secondError = (ImageView) view.findViewById(R.id.sec_img_error);
                    final PopupWindowFactory pop = new PopupWindowFactory(context, view);
                    if (paidOrMobile) {
                        pop.showAtLocation(rl, Gravity.START | Gravity.TOP, location[0] - 200, location[1] - 400);
                    } else {
                        pop.showAtLocation(rl, Gravity.START | Gravity.TOP, location[0] - 100, location[1] - 200);
                    }
                    // All four mark handlers follow one pattern: set this side's icons and mark,
                    // flag the side as judged, and finish only when the other side is already
                    // flagged. Tapping the same side twice just overwrites its mark.
                    firstRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            firstRight.setImageResource(R.mipmap.right_1);
                            firstError.setImageResource(R.mipmap.error_2);
                            firstResult = "✔";
                            clickFirstCount = 1;
                            if (clickSecondCount == 1) {
                                clickSecondCount = 0;
                                clickFirstCount = 0;
                                pop.dismiss();
                                // Example: pair "A/B" judged right then wrong gives "A:✔;\bB:✘" to
                                // save, while the panel shows "✔;✘".
                                String result = firstChar + ":" + firstResult + ";\b" + secondChar + ":" + secondResult;
                                llshowResult.setVisibility(View.VISIBLE);
                                textResult.setText(firstResult + ";" + secondResult);
                                // Saves the marks together with the current recording path under
                                // this page's preference file.
                                spSavePath(result);
                            }
                        }
                    });


                    // Marks the second word wrong, with the same completion step as the first
                    // word's handlers.
                    secondError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            secondRight.setImageResource(R.mipmap.right_2);
                            secondError.setImageResource(R.mipmap.error_1);
                            secondResult = "✘";
                            clickSecondCount = 1;
                            if (clickFirstCount == 1) {
                                clickSecondCount = 0;
                                clickFirstCount = 0;
                                pop.dismiss();
                                String result = firstChar + ":" + firstResult + ";\b" + secondChar + ":" + secondResult;
                                llshowResult.setVisibility(View.VISIBLE);
                                textResult.setText(firstResult + ";" + secondResult);
                                spSavePath(result);
                            }

                        }
                    });

                    // Marks the first word wrong, with the same completion step as the other
                    // handlers.
                    firstError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            firstRight.setImageResource(R.mipmap.right_2);
                            firstError.setImageResource(R.mipmap.error_1);
                            firstResult = "✘";
                            clickFirstCount = 1;
                            if (clickSecondCount == 1) {
                                clickSecondCount = 0;
                                clickFirstCount = 0;
                                pop.dismiss();
                                String result = firstChar + ":" + firstResult + ";\b" + secondChar + ":" + secondResult;
                                llshowResult.setVisibility(View.VISIBLE);
                                textResult.setText(firstResult + ";" + secondResult);
                                spSavePath(result);
                            }
                        }
                    });

                    // Marks the second word right, with the same completion step as the other
                    // handlers.
                    secondRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            secondRight.setImageResource(R.mipmap.right_1);
                            secondError.setImageResource(R.mipmap.error_2);
                            secondResult = "✔";
                            clickSecondCount = 1;
                            if (clickFirstCount == 1) {
                                clickSecondCount = 0;
                                clickFirstCount = 0;
                                pop.dismiss();
                                String result = firstChar + ":" + firstResult + ";\b" + secondChar + ":" + secondResult;
                                llshowResult.setVisibility(View.VISIBLE);
                                textResult.setText(firstResult + ";" + secondResult);
                                spSavePath(result);
                            }
                        }
                    });
                }

            }
        });
        //播放
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plays the current page's recording only when one exists.
                if (isSoundRecond) {
                    player = new RecordPlayer(context);
                    player.playRecordFile(path);
                }
            }
        });

        imgpic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 plays the first word of the pair; the second picture plays position
                // 1.
                playaudio(0);
            }


        });
        imgpic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playaudio(1);
            }
        });

    }

    @Override
    protected void onPause() {
        // Stops the repeating 10001 request while the screen is not in the foreground.
        mHandler.removeMessages(10001);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Starts the 10001 cycle; each run re-posts itself after 5000 ms, so polling lasts until
        // onPause.
        mHandler.sendEmptyMessage(10001);
        super.onResume();
    }

    private void luyinPopwindow() {
        // A fresh popup and recorder are built on every open, so each recording session uses its
        // own AudioRecoderUtils instance.
        View view = View.inflate(this, R.layout.layout_microphone, null);
        mPop = new PopupWindowFactory(this, view);
        mImageView = (ImageView) view.findViewById(R.id.iv_recording_icon);
        mTextView = (TextView) view.findViewById(R.id.tv_recording_time);
        mButton = (Button) view.findViewById(R.id.speak_btn);
        mAudioRecoderUtils = new AudioRecoderUtils();
        if (paidOrMobile) {
            mPop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
        } else {
            mPop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
        }
        // Returning true consumes every touch on the button, so recording follows press and
        // release only.
        mButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mButton.setText("松开保存");
                        mAudioRecoderUtils.startRecord();
                        // With timeCount 10, the warning (10086) fires after (10 - 5) * 1000 =
                        // 5000 ms, and 10087 stops the recording 5000 ms later, 10 seconds after
                        // the press.
                        mHandler.sendEmptyMessageDelayed(10086, (timeCount - 5) * 1000);
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        long time = mAudioRecoderUtils.stopRecord();
                        // Releasing the button cancels the pending warning and any 10087 that
                        // the warning has already queued.
                        mHandler.removeMessages(10086);
                        mHandler.removeMessages(10087);
                        // Integer arithmetic: a stopRecord value of 800 gives 800 / 1000 = 0, and
                        // 0 < 5 shows the too-short toast; 1500 gives 1 * 10 = 10 and the success
                        // toast. Only values under 1000 count as too short.
                        if (time / 1000 * 10 < 5) {
                            ToastHelper.show(DbSpeakActivity.this, "录音时间太短，无法生成录音文件！");
                        } else {
                            ToastHelper.show(DbSpeakActivity.this, "录音成功！");
                        }

                        mPop.dismiss();
                        mButton.setText("按住说话");

                    }
                    break;
                }
                return true;
            }
        });

        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            //录音中....db为分贝数，time为录音时长
            @Override
            public void onUpdate(double db, long time) {
                // Maps the level onto the drawable's 0–10000 level scale; for example, db 50 gives
                // a level of 4500.
                mImageView.getDrawable().setLevel((int) (9000.0 * db / 100.0));
                mTextView.setText(TimeUtils.long2String(time));
            }

            //录音结束，filePath为保存路径
            @Override
            public void onStop(String filePath) {
                L.d("TAG", "录音1=" + filePath);
                mTextView.setText(TimeUtils.long2String(0));
                // A null path leaves the previous state unchanged. A real path enables the judge
                // and play icons and saves the path with a null result, replacing any earlier
                // marks for this page.
                if (filePath != null) {
                    path = filePath;
                    isOK();
                    spSavePath(null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with RESULT_OK replaces the recording path, read from the "path"
        // extra.
        if (resultCode == RESULT_OK && requestCode == 200) {
            path = data.getStringExtra("path");
        }
    }

    private void srResult(int index) {
        // Restores one page: a stored recordPath enables judging and playback, and no stored path
        // disables them and clears path. The result panel is hidden either way.
        SharedPreferences userSettings = getSharedPreferences("speakJudegs" + index, Context.MODE_PRIVATE);
        if (userSettings != null) {
            path = userSettings.getString("recordPath", null);
            if (path == null) {
                isNotOK();
            } else {
                isOK();
            }
            llshowResult.setVisibility(View.GONE);
            textResult.setText("结果");
        }
    }

    private void spSavePath(String result) {
        // The file name comes from the index field, not a parameter, so the save lands on the page
        // currently shown.
        SharedPreferences spf = getSharedPreferences("speakJudegs" + index, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("recordPath", path);
        editor.putString("record", result);
        editor.apply();
    }

    /**
     * Marks a recording as present: normal icons and isSoundRecond true, which the judge and play
     * taps check.
     */
    private void isOK() {
        imgLuyin.setImageResource(R.mipmap.record_normal);
        imgJude.setImageResource(R.mipmap.assessment_normal);
        imgPlay.setImageResource(R.mipmap.play_normal);
        isSoundRecond = true;
    }

    /**
     * Clears the current recording state and shows the disabled judge and play icons.
     */
    private void isNotOK() {
        path = null;
        imgLuyin.setImageResource(R.mipmap.record_enter);
        imgJude.setImageResource(R.mipmap.assessment_disabled);
        imgPlay.setImageResource(R.mipmap.play_disabled);
        isSoundRecond = false;
    }

    /**
     * True while mediaPlayer is playing; it lets the next tap stop and release the previous player
     * first.
     */
    private boolean isplaying = false;

    private void playaudio(int position) {

        // Stops and frees any clip still playing, so only one word sounds at a time.
        if (isplaying) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isplaying = false;
        }
        isplaying = true;
        List<String> wenzis = SplitStringUtil.splitString(listWenZis.get(index), "/");
        String[] url1 = {""};
        try {
            // The file name is the word plus ".mp3", URL-encoded in UTF-8 so non-ASCII words form
            // a valid path segment.
            url1[0] = "http://media.example/ClientSoftware/PhonemeContrast/AudioEEX/" +
                    URLEncoder.encode(wenzis.get(position) + ".mp3", "UTF-8");
            Uri uri = Uri.parse(url1[0]);
            mediaPlayer = MediaPlayer.create(context, uri);
            // MediaPlayer.create returns null when the source cannot be prepared; the flag is
            // reset so a later tap does not call stop on a null player.
            if (mediaPlayer == null) {
                isplaying = false;
                return;
            }
            mediaPlayer.start();
            // Releases the player when the clip ends and clears the flag, so the next tap starts
            // cleanly.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer media) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    isplaying = false;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        // Clears every page's saved path and marks before leaving, the same as the on-screen back
        // icon.
        for (int i = 0; i < listWenZis.size(); i++) {
            SharedPreferences userSettings = getSharedPreferences("speakJudegs" + i, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = userSettings.edit();
            editor.clear();
            editor.apply();
        }
        super.onBackPressed();
    }

    private void downLoadImg(int index) {
        // Builds four image URLs for one page: a character image and a picture for each word, all
        // under one folder per pinyin group and word pair.
        String urlpic = "http://media.example/ClientSoftware/PhonemeContrast/ImageEEx/";
        String urlc1 = "", urlp1 = "", urlc2 = "", urlp2 = "";
        String pinyin = SplitStringUtil.splitStrg(pinYin, "/");
        List<String> wenzis = SplitStringUtil.splitString(listWenZis.get(index), "/");
        // Folder name for the pair: "A/B" becomes "AB".
        String url = wenzis.get(0) + wenzis.get(1);
        L.d("TAG", "url= " + url);
        // Any pinyin value containing "bp" uses the single folder "bp".
        if (pinyin.contains("bp")) {
            pinyin = "bp";
        }
        try {
            // Example path for pinyin "bp" and pair "A/B": base + "bp/" + encoded "AB" + "/" +
            // encoded "A_character.png". The next three lines change only the word and the suffix.
            urlc1 = urlpic + pinyin + "/" + URLEncoder.encode(url, "UTF-8") + "/" + URLEncoder.encode(wenzis.get(0) + "_character.png", "UTF-8");
            urlp1 = urlpic + pinyin + "/" + URLEncoder.encode(url, "UTF-8") + "/" + URLEncoder.encode(wenzis.get(0) + "_pic.png", "UTF-8");
            urlc2 = urlpic + pinyin + "/" + URLEncoder.encode(url, "UTF-8") + "/" + URLEncoder.encode(wenzis.get(1) + "_character.png", "UTF-8");
            urlp2 = urlpic + pinyin + "/" + URLEncoder.encode(url, "UTF-8") + "/" + URLEncoder.encode(wenzis.get(1) + "_pic.png", "UTF-8");
            L.d("TAG", "urlc1= " + urlc1);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // If encoding failed above, the URLs stay empty strings and are still requested.
        volley.getImageRequestVolley(urlc1);
        volley.getImageRequestVolley2(urlp1);
        volley.getImageRequestVolley3(urlc2);
        volley.getImageRequestVolley4(urlp2);
        // Replies are delivered through this handler, so the loaded bitmaps reach handlerMessage;
        // it is reassigned on every page load.
        volley.handler = new HandlerUtils.HandlerHolder(this);

    }

    /**
     * 读取 assets 中的 pclist.txt，每行一项
     */
    private List<String> readFile() {
        // The list is created before the asset is opened, so a read failure returns the lines read
        // so far, or an empty list, rather than null.
        List<String> list = null;
        try {
            list = new ArrayList<String>();
            // Reads with the platform default charset, one list entry per line, in file order.
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("pclist.txt"));
            BufferedReader br = new BufferedReader(inputReader);
            String line;
            while ((line = br.readLine()) != null) {
                list.add(line);
            }
            br.close();
            inputReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void handlerMessage(Message msg) {
        // Bitmap codes 500, 600, 700 and 5000 each fill one of the four image views; the other
        // codes handle the polling reply, network errors and the recording time limit.
        switch (msg.what) {
            case 500:
                Bitmap bitmap = (Bitmap) msg.obj;
                imgpic1.setImageBitmap(bitmap);
                break;
            case 600:
                Bitmap bitmap2 = (Bitmap) msg.obj;
                imgchar2.setImageBitmap(bitmap2);
                break;
            case 700:
                Bitmap bitmap3 = (Bitmap) msg.obj;
                imgpic2.setImageBitmap(bitmap3);
                break;
            case 5000:
                Bitmap bitmap5 = (Bitmap) msg.obj;
                imgchar1.setImageBitmap(bitmap5);
                break;

            case 1000:
                // The reply is split on ";" and only the first field is examined.
                String s = msg.obj.toString();
                List<String> list = SplitStringUtil.splitString(s, ";");
                String result = list.get(0);
                // Keeps just the last character of the first field; for example, "abc0;x" gives
                // "0".
                result = result.substring(result.length() - 1);
                L.d("TAG", "result=" + result);
                // A "0" opens a dialog that cannot be cancelled, and its only button sends the
                // user to login.
                if (result.equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setCancelable(false);
                            builder.setMessage("余额不足请充值！");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtils.jumpToLogin(DbSpeakActivity.this);
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else if (result.equals("-1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setCancelable(false);
                            builder.setMessage("Token失效,请确认是否重新登录！");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtils.jumpToLogin(DbSpeakActivity.this);
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                }
                break;
            case 3001:
                // Shows a network-check toast when message 3001 arrives.
                ToastHelper.show(context, "请检查网络是否连接！");
                break;
            case 10001:
                // Polling request built from StaticConst.PAYURL, the session token and the stored
                // pid, with fixed item and minute parameters.
                String url = StaticConst.PAYURL + token + "&itemid=34&minutes=10&pid=" + SharePreUtils.readPid(context);
                volley.getStringVolley(url);
                // Re-posts itself so the request repeats every 5000 ms until onPause removes it.
                mHandler.sendEmptyMessageDelayed(10001, 5000);
                break;
            case 10086:
                // The warning names timeCount as the limit and a fixed 5 seconds left, then
                // schedules the forced stop 5000 ms later.
                ToastHelper.show(context, "本次最大录音时间为" + timeCount + "s,将在" + 5 + "s后结束本次录音！");
                mHandler.sendEmptyMessageDelayed(10087, 5000);
                break;
            case 10087:
                ToastHelper.show(context, "录音结束！");
                // Forced stop when the user is still holding the button at the limit; it stops the
                // recorder and closes the popup.
                mAudioRecoderUtils.stopRecord();
                mPop.dismiss();
                break;
        }
    }


}
