/*
 * Runs one sentence-recognition training session over the items passed in by intent. For each item
 * it shows two pictures and plays a spoken sentence, then waits for a tap on the matching picture:
 * first the left one (markNumber 1), then the right one (markNumber 2). Control moves through
 * chained MediaPlayer completion callbacks. loadFirst plays the sentence, then palyFind or
 * palyFind2 plays the question and only then arms the tap listeners and a workTime timeout, then
 * rightorerror or errorPlay records the outcome and calls loadFirst again. Timeouts, retries,
 * downloaded pictures and a repeating billing request all arrive as Handler messages in
 * handlerMessage, which shares the mediaPlayer field and the counters with those callbacks.
 */
package com.example.earlylanguage.sentence.learn;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Results;
import com.example.earlylanguage.entity.SLearnMains;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.util.ArrayList;
import java.util.List;

/**
 * 早期语言干预系统——句子认知主界面
 */
public class SLTrainMainActivtiy extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {

    private ImageView leftImg;
    private ImageView rightImg;
    private TextView textTittle;
    private TextView textContent;
    private ImageView imgShow;

    private LinearLayout linearFrame1;
    private LinearLayout linear1;
    private LinearLayout linearFrame2;
    private LinearLayout linear2;
    private ImageView leftMark;
    private ImageView rightMark;

    /**
     * Position in listMains and listTittle; it advances only after the right-hand question of an
     * item has finished, by a correct answer or by errorPlay.
     */
    private int index = 0;
    /**
     * rightorerror acts only while this is below 1, so one tap is taken per question; loadFirst
     * and retry message 1 reset it, and timeout message 100002 raises it.
     */
    private int clickCount = 0; // 点击次数
    /**
     * Also chooses which sentence (getThing1 or getThing2) is spoken and which frame and mark are
     * highlighted.
     */
    private int markNumber = 1; // 1 左句子 2右句子

    /**
     * Filled in by loadFirst as the item's sentence folder plus content plus ".mp3"; it is
     * replayed after the question and again after each answer.
     */
    private String videoUrlQusetion = ""; // 第一问题语音
    /**
     * Set to a folder only when type is above 4; palyFind2 appends the file name to it on the
     * first play of each question.
     */
    private String videoUrl = ""; // 第一问题语音 是哪一个？
    /**
     * Filled asynchronously by handler messages 5000 (left) and 500 (right) after loadFirst
     * requests the images.
     */
    private Bitmap bm1 = null;
    private Bitmap bm2 = null;

    /**
     * One shared player; every step releases it and sets it to null before creating the next one,
     * so at most one clip plays at a time.
     */
    private MediaPlayer mediaPlayer;
    private SLearnMains sLearnMains;

    /**
     * Seconds the child has to answer before timeout message 100002 fires; it is also passed
     * through to the result screen.
     */
    private int workTime = 5;
    private String accury = "";
    private String project = "";

    private ArrayList<SLearnMains> listMains = new ArrayList<SLearnMains>();
    private ArrayList<String> listTittle = new ArrayList<String>();
    /**
     * One entry per item. The left question adds an entry, and the right question replaces that
     * last entry with the combined score and time.
     */
    private ArrayList<Results> funcResult = new ArrayList<Results>();

    private StudyWord studyWord = null;

    // 时间
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Elapsed milliseconds divided by 10, so it is in hundredths of a second; for example, 2350 ms
     * gives 235.
     */
    private int timeDifference = 0;
    private int timeDifFirst = 0;
    private int timeDifSecond = 0;

    private Context context;
    /**
     * True while the current question is unanswered; a correct tap or errorPlay sets it false so
     * that a question clip ending later does not re-arm the tap listeners.
     */
    private boolean isStartPay = true;

    private VolleyHttpclient volley;

    /**
     * Selects the media folders and prompt style: 4 or less uses the first folders and palyFind,
     * above 4 uses the second folders and palyFind2, 5 and 6 show a which-one prompt, and above 6
     * show the item's question text.
     */
    private int type = 0;

    private String urlpic = "http://media.example/ClientSoftware/android/sentence/image/Easy/";
    private String urlpic2 = "http://media.example/ClientSoftware/android/sentence/image/Use/";
    private String urlVideo = "http://media.example/ClientSoftware/android/sentence/audio/Easy/";
    private String urlVideo2 = "http://media.example/ClientSoftware/android/sentence/audio/Use/";
    private String rightUrl = "http://media.example/ClientSoftware/Language/AudioEx/是的.mp3";
    private String thisISUrl = "http://media.example/ClientSoftware/Language/AudioEx/这是.mp3";

    /**
     * Delivers its messages to handlerMessage through HandlerHolder; the timeout (100002), retry
     * (1), billing (10001) and release (3421) messages all go through it.
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);
    /**
     * Above 2 the answer layout is shown from the start, 0 and 1 show a mark beside the correct
     * picture, and 0 also hides the other picture.
     */
    private int level = 0;
    private int rightCount = 0; // 正确点击次数
    private int remindTime = 0; // 提示播放次数，播放2次后直接答题错误
    /**
     * Set in onPause; onResume then finishes the activity instead of continuing the session.
     */
    private boolean isExit = false; // 暂停后再返回时关闭界面
    /**
     * The sentence for the current side, shown again by errorPlay when the answer is wrong.
     */
    private String content = ""; // 答错时调用

    /**
     * Picks the layout from paidOrMobile, binds views, reads the session settings from the "Date"
     * bundle and starts the first item on its left question. WorkTime and Level are numeric
     * strings, and Integer.parseInt throws if either is missing or not a number.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (paidOrMobile) {
            setContentView(R.layout.slstudy_activity);
        } else {
            setContentView(R.layout.mbslstudy_activity);
        }
        context = this;
        textTittle = (TextView) findViewById(R.id.text_tittle);
        textContent = (TextView) findViewById(R.id.text_context);
        imgShow = (ImageView) findViewById(R.id.img_show);

        this.linearFrame1 = (LinearLayout) this.findViewById(R.id.frame_linear2);
        this.linearFrame2 = (LinearLayout) this.findViewById(R.id.frame_linear3);
        this.linear1 = (LinearLayout) this.findViewById(R.id.first_layout);
        this.linear2 = (LinearLayout) this.findViewById(R.id.second_layout);

        this.leftMark = (ImageView) this.findViewById(R.id.leftmark);
        this.rightMark = (ImageView) this.findViewById(R.id.rightmark);
        this.leftImg = (ImageView) this.findViewById(R.id.img_show2);
        this.rightImg = (ImageView) this.findViewById(R.id.img_show3);
        this.volley = new VolleyHttpclient(context);
        // Makes the picture, billing and network-error replies from VolleyHttpclient arrive in
        // handlerMessage as well.
        volley.handler = new HandlerUtils.HandlerHolder(this);
        Bundle bundle = (Bundle) this.getIntent().getExtras().get("Date");
        this.workTime = Integer.parseInt(bundle.getString("WorkTime"));
        this.accury = bundle.getString("Accury");
        this.project = bundle.getString("Project");
        this.level = Integer.parseInt(bundle.getString("Level"));
        this.studyWord = (StudyWord) bundle.getSerializable("studyWord");
        this.listTittle = bundle.getStringArrayList("listTittle");
        this.type = bundle.getInt("type");

        this.listMains = (ArrayList<SLearnMains>) bundle
                .getSerializable("EntityObject");
        // Starts at index 0 with the left picture as the target.
        loadFirst(1);

        ImageView backImageView = (ImageView) this.findViewById(R.id.img_back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any pending timeout and retry so that neither fires after the result
                // screen has been opened.
                mHandler.removeMessages(100002);
                mHandler.removeMessages(1);
                intentActivity();
            }
        });
    }

    /**
     * Sets up the question for the current item and side (markNum 1 or 2), resets the per-question
     * counters and plays the sentence audio; the completion callback then shows the pictures,
     * starts the response timer and hands over to the question prompt.
     */
    private void loadFirst(int markNum) {
        // When every item has been played, the session ends and the results are sent on.
        if (index >= this.listMains.size()) {
            intentActivity();
        } else {
            markNumber = markNum;
            clickCount = 0;
            remindTime = 0;
            isStartPay = true;
            // Taps are ignored until the question prompt has finished and the listeners are set
            // again.
            leftImg.setOnClickListener(null);
            rightImg.setOnClickListener(null);
            textTittle.setText(listTittle.get(index));
            if (level > 2) {
                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.VISIBLE);
            } else {
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
            }

            // Clears the red highlight left by the previous answer.
            this.linearFrame1.setBackgroundColor(getResources().getColor(R.color.frame_color));
            this.linearFrame2.setBackgroundColor(getResources().getColor(R.color.frame_color));

            sLearnMains = listMains.get(index);
            videoUrl = "";
            videoUrlQusetion = "";
            String picUrl1;
            String picUrl2;
            // The second media set numbers its class folders from 4 less; for example, class ID
            // "6" with item index 3 gives folder "2/3/" containing 1.png and 2.png.
            if (type > 4) {
                int id = Integer.parseInt(sLearnMains.getOwnedByClassID()) - 4;
                String markUrl = id + "/"
                        + sLearnMains.getItemIndex() + "/";
                picUrl1 = urlpic2 + markUrl + "1.png";
                picUrl2 = urlpic2 + markUrl + "2.png";
                videoUrl = urlVideo2 + id + "/";
                videoUrlQusetion = urlVideo2 + id + "/" + "Thing/";
            } else {
                int id = Integer.parseInt(sLearnMains.getOwnedByClassID());
                String markUrl = id + "/"
                        + sLearnMains.getItemIndex() + "/";
                picUrl1 = urlpic + markUrl + "1.png";
                picUrl2 = urlpic + markUrl + "2.png";
                videoUrlQusetion = urlVideo + id + "/" + "Thing/";
            }

            // The left question downloads both pictures; the right question reuses bm2, which was
            // already fetched for the same item.
            if (markNumber == 1) {
                content = sLearnMains.getThing1();
                if (level > 1) {
                    this.leftMark.setVisibility(View.GONE);
                    this.rightMark.setVisibility(View.GONE);
                } else {
                    this.leftMark.setVisibility(View.VISIBLE);
                    this.rightMark.setVisibility(View.GONE);
                }
                volley.getImageRequestVolley(picUrl1);
                volley.getImageRequestVolley2(picUrl2);
                // At level 0, only the correct picture is visible.
                if (level == 0) {
                    rightImg.setVisibility(View.GONE);
                    leftImg.setVisibility(View.VISIBLE);
                }
            } else {
                if (level > 1) {
                    this.leftMark.setVisibility(View.GONE);
                    this.rightMark.setVisibility(View.GONE);
                } else {
                    this.leftMark.setVisibility(View.GONE);
                    this.rightMark.setVisibility(View.VISIBLE);
                }
                content = sLearnMains.getThing2();
                imgShow.setImageBitmap(bm2);
                if (level == 0) {
                    leftImg.setVisibility(View.GONE);
                    rightImg.setVisibility(View.VISIBLE);
                }
            }
            textContent.setText(content);
            // Builds the sentence clip path, for example the Thing/ folder followed by content and
            // ".mp3".
            videoUrlQusetion += content + ".mp3";
            Uri uri = Uri.parse(videoUrlQusetion);
            mediaPlayer = MediaPlayer.create(context, uri);
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    // Below level 3 the sentence was shown on the intro layout, so here it
                    // switches to the two-picture answer layout.
                    if (level < 3) {
                        linear1.setVisibility(View.GONE);
                        linear2.setVisibility(View.VISIBLE);
                    }
                    leftImg.setImageBitmap(bm1);
                    rightImg.setImageBitmap(bm2);
                    // The response time is measured from this point, after the sentence has
                    // played.
                    startTime = System.currentTimeMillis();
                    if (type > 4 && type < 7) {
                        if (markNumber == 1) {
                            textContent.setText(sLearnMains.getWhichOne1()
                                    + "?");
                        } else {
                            textContent.setText(sLearnMains.getWhichOne2()
                                    + "?");
                        }
                    } else if (type > 6) {
                        textContent.setText(sLearnMains.getQuestion() + "？");
                    }

                    if (type <= 4) {
                        L.d("TAG", "zheli");
                        palyFind(sLearnMains);
                    } else {
                        L.d("TAG", "haishi zheli");
                        palyFind2(sLearnMains);
                    }
                }
            });
        }
    }

    /**
     * Opens ResultActivity with the session settings and one Results entry per title, then
     * finishes this screen.
     */
    private void intentActivity() {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TrainsProject", project);
        bundle.putString("Accuracy", accury);
        bundle.putString("typedb", "早期语言干预——句子认识");
        bundle.putString("WorkTime", "" + workTime);
        // Pads the results with zero entries for unplayed items; for example, 5 titles and 2
        // results add 3 entries of "0/2" with time "0".
        if (listTittle.size() > funcResult.size()) {
            for (int i = funcResult.size(); i < listTittle.size(); i++) {
                Results results = new Results();
                results.setItemName(listTittle.get(i));
                results.setAccuracy("0/2");
                results.setTime("0");
                funcResult.add(results);
            }
        }
        bundle.putSerializable("listResult", funcResult);
        bundle.putSerializable("studyWord", studyWord);
        bundle.putString("marktrain", "句子认识");
        intent.putExtra("Date", bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Plays the StaticConst.MUSICFIND clip and then the sentence clip; only after both have played
     * are the tap listeners and the workTime timeout set.
     */
    private void palyFind(final SLearnMains sLearnMains) {
        Uri uri = Uri.parse(StaticConst.MUSICFIND);
        mediaPlayer = MediaPlayer.create(context, uri);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                mediaPlayer.release();
                mediaPlayer = null;
                // Skips the rest if the question was already settled while the first clip was
                // playing.
                if (isStartPay) {
                    Uri uri = Uri.parse(videoUrlQusetion);
                    mediaPlayer = MediaPlayer.create(context, uri);
                    if (mediaPlayer == null) {
                        return;
                    }
                    mediaPlayer.start();
                    mediaPlayer
                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer arg0) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    leftImg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rightorerror(1, sLearnMains);
                                        }
                                    });
                                    rightImg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rightorerror(2, sLearnMains);
                                        }
                                    });
                                    // The timeout is removed by rightorerror when a tap arrives
                                    // first; if it fires, handlerMessage treats it as a miss.
                                    mHandler.sendEmptyMessageDelayed(100002,
                                            workTime * 1000);
                                }
                            });
                }
            }
        });
    }

    // 点击左侧或者右侧回调的方法,，根据markNum 判断点击的是哪一个
    public void rightorerror(int value, SLearnMains sLearnMains) {
        // Handles a tap on picture value (1 left, 2 right). A correct tap records the score and
        // time, plays three clips in turn and moves on; a first miss gives a hint and a retry, and
        // a second miss goes to errorPlay.
        if (clickCount < 1) {
            // Stops whatever is playing so that the feedback clips do not overlap it.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            clickCount++;
            mHandler.removeMessages(100002);// 清除正在等待的信息
            // The tap is correct when the tapped side matches the target side.
            if (markNumber == value) {
                isStartPay = false;
                rightCount++;
                endTime = System.currentTimeMillis();
                timeDifference = (int) (endTime - startTime) / 10;
                if (markNumber == 1) {
                    textContent.setText(sLearnMains.getThing1());
                } else {
                    textContent.setText(sLearnMains.getThing2());
                }
                Results results = new Results();
                results.setItemName(listTittle.get(index));

                // A correct left answer always scores "1/2". For the right side, the entry from
                // the left question is replaced; for example, left 150 and right 200 give time
                // 350, and with both correct rightCount is 2, giving "2/2".
                if (markNumber == 1) {
                    this.linearFrame1.setBackgroundColor(Color.RED);
                    timeDifFirst = timeDifference;
                    results.setAccuracy("1/2");
                    results.setTime(timeDifFirst + "");
                    funcResult.add(results);
                } else {
                    this.linearFrame2.setBackgroundColor(Color.RED);
                    timeDifSecond = timeDifference;
                    funcResult.remove(funcResult.size() - 1);
                    results.setAccuracy(rightCount + "/2");
                    int time = timeDifFirst + timeDifSecond;
                    results.setTime(time + "");
                    funcResult.add(results);

                }

                // Plays rightUrl, then thisISUrl, then the sentence again, and only then moves on.
                Uri uri = Uri.parse(rightUrl);
                mediaPlayer = MediaPlayer.create(context, uri);
                if (mediaPlayer == null) {
                    return;
                }
                mediaPlayer.start();
                mediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer arg0) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                                Uri uri = Uri.parse(thisISUrl);
                                mediaPlayer = MediaPlayer.create(context, uri);
                                if (mediaPlayer == null) {
                                    return;
                                }
                                mediaPlayer.start();
                                mediaPlayer
                                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(
                                                    MediaPlayer arg0) {
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                                Uri uri = Uri
                                                        .parse(videoUrlQusetion);
                                                mediaPlayer = MediaPlayer
                                                        .create(context, uri);
                                                if (mediaPlayer == null) {
                                                    return;
                                                }
                                                mediaPlayer.start();
                                                mediaPlayer
                                                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(
                                                                    MediaPlayer arg0) {
                                                                mediaPlayer
                                                                        .release();
                                                                mediaPlayer = null;
                                                                // After the left question comes the right question
                                                                // of the same item; after the right question, the
                                                                // next item starts with a fresh rightCount.
                                                                if (markNumber == 1) {
                                                                    loadFirst(2);
                                                                } else {
                                                                    index++;
                                                                    rightCount = 0;
                                                                    loadFirst(1);
                                                                }
                                                            }
                                                        });

                                            }
                                        });

                            }
                        });
            } else {
                // remindTime is shared with the timeout path, so one wrong tap plus one timeout
                // also ends the question.
                remindTime++;
                if (remindTime < 2) {
                    if (markNumber == 1) {
                        anmonitor(leftMark, linearFrame1);
                    } else {
                        anmonitor(rightMark, linearFrame2);
                    }
                    // Message 1 resets clickCount and replays the question after the 2-second hint
                    // animation.
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    errorPlay();
                }
            }
        }
    }

    /**
     * Plays the question prompt for types above 4, then arms the tap listeners and the timeout in
     * the same way as palyFind, but without a lead-in clip.
     */
    private void palyFind2(final SLearnMains sLearnMains) {
        // The file name is appended only on the first play of a question, so on a retry
        // (remindTime 1) videoUrl already holds the full path and is replayed as it is.
        if (remindTime == 0) {
            // The marker "wx" in getWhichOne1 selects the item's Question clip for both sides;
            // otherwise the which-one clip for the current side is used.
            if (sLearnMains.getWhichOne1().equals("wx")) {
                videoUrl = videoUrl + "Question/" + sLearnMains.getQuestion()
                        + ".mp3";
            } else {
                if (markNumber == 1) {
                    videoUrl = videoUrl + "WhichOne/"
                            + sLearnMains.getWhichOne1() + "？.mp3";
                } else {
                    videoUrl = videoUrl + "WhichOne/"
                            + sLearnMains.getWhichOne2() + "？.mp3";
                }
            }
        }

        Uri uri = Uri.parse(videoUrl);
        mediaPlayer = MediaPlayer.create(context, uri);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                mediaPlayer.release();
                mediaPlayer = null;
                // Arms the taps only if the question is still open.
                if (isStartPay) {
                    leftImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rightorerror(1, sLearnMains);
                        }
                    });
                    rightImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rightorerror(2, sLearnMains);
                        }
                    });
                    mHandler.sendEmptyMessageDelayed(100002, workTime * 1000);
                }
            }
        });
    }

    /**
     * On the back key, pending timeout and retry messages are dropped and the session goes
     * straight to the result screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 判断是否点击了后退键
            mHandler.removeMessages(100002);
            mHandler.removeMessages(1);
            intentActivity();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops and releases the current player. If there is none, it sends message 3421 after 500 ms
     * so that a player created in the meantime is released as well.
     */
    private void stopPalyer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        } else {
            mHandler.sendEmptyMessageDelayed(3421, 500);
        }
    }

    /**
     * Removes the timeout so that it cannot fire on a destroyed activity, then releases the audio.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeMessages(100002);
        stopPalyer();
        super.onDestroy();
    }

    /**
     * Gives the hint: the mark spins two full turns while the answer frame blinks three times,
     * both over 2 seconds.
     */
    @SuppressLint("NewApi")
    private void anmonitor(ImageView img, View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(img, "rotation",
                new float[]{0, 720}).setDuration(2000);
        animator.start();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha",
                new float[]{0, 1, 0, 1, 0, 1}).setDuration(2000);
        animator1.start();
    }

    /**
     * Stops the repeating billing request and the audio, and marks the screen so that the next
     * onResume closes it.
     */
    @Override
    protected void onPause() {
        mHandler.removeMessages(10001);
        isExit = true;
        stopPalyer();
        super.onPause();
    }

    /**
     * Starts, or restarts, the billing loop in message 10001. After a pause the screen finishes
     * instead of resuming the exercise.
     */
    @Override
    protected void onResume() {
        mHandler.sendEmptyMessage(10001); // 发起后台缴费
        if (isExit) {
            finish();
        }
        super.onResume();
    }

    /**
     * Single dispatch point for timer, retry, network, billing and picture messages, run on the
     * main thread by mHandler.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // Retry after a hint: a tap is allowed again and the same question is replayed with
            // the prompt that suits the type.
            case 1: // 播放问题
                clickCount = 0;
                if (type <= 4) {
                    palyFind(sLearnMains);
                } else {
                    palyFind2(sLearnMains);
                }
                break;
            // A timeout counts like a wrong tap: the first one gives a hint and a retry, and the
            // second one goes to errorPlay.
            case 100002: // 计时回调
                remindTime++;
                clickCount++;
                if (remindTime < 2) {
                    if (markNumber == 1) {
                        anmonitor(leftMark, linearFrame1);
                    } else {
                        anmonitor(rightMark, linearFrame2);
                    }
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    errorPlay();
                }
                break;
            case 3001:
                ToastHelper.show(context, "请检查网络是否连接！");
                break;
            case 1000: // 缴费请求回调
                // The billing reply is split on ";" and only the last character of the first field
                // is checked; "0" shows a dialog that can't be cancelled and leads to the login
                // screen.
                List<String> listStrs = SplitStringUtil.splitString(msg.obj.toString(), ";");
                String result = listStrs.get(0);
                result = result.substring(result.length() - 1);
                L.d("TAG", "result=" + result);
                if (result.equals("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage("余额不足请充值！");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtils.jumpToLogin(SLTrainMainActivtiy.this);
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                } else if (result.equals("-1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage("Token失效,请重新登录！");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtils.jumpToLogin(SLTrainMainActivtiy.this);
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            // Delayed release sent by stopPalyer.
            case 3421:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                break;
            case 500: // 右侧图片回调
                // Right picture. It is shown as soon as it arrives, and set again when the name
                // audio ends.
                bm2 = (Bitmap) msg.obj;
                rightImg.setImageBitmap(bm2);
                break;
            // The left picture is shown both on the intro layout and as the left answer choice.
            case 5000: // 加载bitmap回调
                bm1 = (Bitmap) msg.obj;
                imgShow.setImageBitmap(bm1);
                leftImg.setImageBitmap(bm1);
                break;
            // Billing request sent with the stored token and pid, repeated every 5 seconds until
            // onPause removes it.
            case 10001:
                String url = StaticConst.PAYURL + readToken()
                        + "&itemid=46&minutes=10&pid="
                        + SharePreUtils.readPid(context);
                volley.getStringVolley(url);
                mHandler.sendEmptyMessageDelayed(10001, 5000);
                break;
            default:
                break;
        }
    }

    /**
     * Ends the current question as a miss after two failed attempts. It records the result, shows
     * the sentence on the intro layout, plays thisISUrl and the sentence, then moves on just as a
     * correct answer does.
     */
    private void errorPlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Stops any question clip still queued from arming the tap listeners.
        isStartPay = false;
        endTime = System.currentTimeMillis();
        timeDifference = (int) (endTime - startTime) / 10;
        Results results = new Results();
        results.setItemName(listTittle.get(index));
        // A left miss stores rightCount/2, which is 0/2 at the start of an item. A right miss
        // replaces the left entry, so a correct left answer followed by a right miss gives "1/2"
        // and the sum of both times.
        if (markNumber == 1) {
            this.linearFrame1.setBackgroundColor(Color.RED);
            timeDifFirst = timeDifference;
            results.setAccuracy(rightCount + "/2");
            results.setTime(timeDifFirst + "");
            funcResult.add(results);
        } else {
            this.linearFrame2.setBackgroundColor(Color.RED);
            timeDifSecond = timeDifference;
            funcResult.remove(funcResult.size() - 1);
            results.setAccuracy(rightCount + "/2");
            int time = timeDifFirst + timeDifSecond;
            results.setTime(time + "");
            funcResult.add(results);
        }
        // Goes back to the intro layout so that the correct sentence is shown while it is spoken.
        linear1.setVisibility(View.VISIBLE);
        linear2.setVisibility(View.GONE);
        textContent.setText(content);
        Uri uri = Uri.parse(thisISUrl);
        mediaPlayer = MediaPlayer.create(context, uri);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                mediaPlayer.release();
                mediaPlayer = null;
                Uri uri = Uri.parse(videoUrlQusetion);
                mediaPlayer = MediaPlayer.create(context, uri);
                if (mediaPlayer == null) {
                    return;
                }
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        if (markNumber == 1) {
                            loadFirst(2);
                        } else {
                            index++;
                            rightCount = 0;
                            loadFirst(1);
                        }
                    }
                });
            }
        });
    }
}
