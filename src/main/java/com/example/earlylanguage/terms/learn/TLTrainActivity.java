/*
 * Runs a two-round picture-word drill: for each word in the list a spoken prompt plays and the
 * child picks the matching picture out of two, first with the target on the left and then with it
 * on the right. firstLoad sets up a word and requests its two pictures, a delayed handler message
 * starts the audio chain in playMusic, and taps or D-pad keys go to RightOrError1/RightOrError2,
 * while a timeout message counts as a miss. A first miss or timeout gives a hint and a replay, and
 * a second one goes to errorPlay. Accuracy and answer time collect in results, one entry per word
 * in list order, and intentActivity hands them to ResultActivity. All steps share mutable fields
 * such as picIndex, startIndex, clickCount, remindTime and the single mediaPlayer, and run on the
 * main thread through mHandler and media completion callbacks.
 */
package com.example.earlylanguage.terms.learn;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives its handler messages (downloads, timeouts, prompts, balance polling) through
 * handlerMessage, because both mHandler and the Volley client's handler are HandlerHolders built
 * on this activity.
 */
public class TLTrainActivity extends BaseActivity implements
        HandlerUtils.OnReceiveMessageListener {

    private Context context;
    private TextView textTittle, textContent;
    private ImageView imgShow, imgShow1, imgShow2;
    private LinearLayout linearFrame1, linearFrame2, firstLinear, secondLinear;
    /**
     * The one player for every sound on this screen. Each completion callback releases it and sets
     * it to null before it builds the next player, so at most one player is held at a time.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Trimmed word keys joined with "、", built once in init and passed to the result screen.
     */
    private String trainsProject = "";
    /**
     * Titles per word, matched by index with listValue.
     */
    private List<String> listKey = new ArrayList<String>();
    /**
     * Word values per word. They also name the picture and audio files on the server, and their
     * count decides when the drill ends.
     */
    private ArrayList<String> listValue = new ArrayList<String>();
    private VolleyHttpclient volley;
    /**
     * Seconds allowed for an answer after the prompt. It defaults to 5 and is replaced by the
     * "workTime" extra, and each retry gets two seconds more.
     */
    private int workTime = 5;
    /**
     * startIndex is the current word. picIndex is the round: 1 puts the target on the left and 2
     * on the right. clickCount above zero blocks further answers until firstLoad or playFindMusic
     * resets it.
     */
    private int startIndex = 0, picIndex = 1, clickCount = 0;
    private String urlpic = "http://content.example/ClientSoftware/Language/ImageEx/";
    private String urlVideo = "http://content.example/ClientSoftware/Language/AudioEx/";
    private String thisISUrl = "http://content.example/ClientSoftware/Language/AudioEx/这是.mp3";
    /**
     * startTime is set when the pictures appear and endTime when an answer or error is handled.
     * Their difference is what gets recorded.
     */
    private long startTime = 0, endTime = 0;
    /**
     * Answer time in hundredths of a second: 2350 ms gives 235.
     */
    private int timeDifference = 0;
    /**
     * One entry per word, in word order. Round 1 appends the entry and round 2 replaces the same
     * entry, so results.get(startIndex) must be that word's entry.
     */
    private ArrayList<Results> results = new ArrayList<Results>();
    private StudyWord studyWord = null;

    /**
     * Audio URL of the current word, rebuilt in firstLoad and replayed by the prompt, hint and
     * error chains.
     */
    private String videoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // paidOrMobile comes from BaseActivity and picks which of the two layouts is used. All
        // views looked up later must exist in both.
        super.onCreate(savedInstanceState);
        if (paidOrMobile)
            setContentView(R.layout.tltrain_activity);
        else
            setContentView(R.layout.mbtltrain_activity);

        init();

        // Starts at word 0. From here on, firstLoad is called again only from completion
        // callbacks.
        firstLoad(startIndex);

        ImageView backImageView = (ImageView) findViewById(R.id.img_back);
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancels the pending timeout and prompt so neither fires after the switch to the
                // result screen.
                mHandler.removeMessages(10004);
                mHandler.removeMessages(10086);
                intentActivity();
            }
        });
    }

    /**
     * Binds views, routes Volley replies to handlerMessage, and reads the word lists and settings
     * from the "Date" bundle. It must run before firstLoad, which indexes listKey and listValue.
     */
    private void init() {

        context = this;
        textTittle = (TextView) findViewById(R.id.text_tittle);
        textContent = (TextView) findViewById(R.id.text_context);
        imgShow = (ImageView) findViewById(R.id.img_show);
        imgShow1 = (ImageView) findViewById(R.id.img_show1);
        imgShow2 = (ImageView) findViewById(R.id.img_show2);
        linearFrame1 = (LinearLayout) findViewById(R.id.frame_linear1);
        linearFrame2 = (LinearLayout) findViewById(R.id.frame_linear2);
        firstLinear = (LinearLayout) findViewById(R.id.first_layout);
        secondLinear = (LinearLayout) findViewById(R.id.second_layout);
        rightImg = (ImageView) findViewById(R.id.rightmark);
        leftImg = (ImageView) findViewById(R.id.leftmark);
        volley = new VolleyHttpclient(context);
        volley.handler = new HandlerUtils.HandlerHolder(this);
        if (getIntent().getExtras() != null) {
            // The extras carry a nested bundle under "Date". Without it the lists stay empty, and
            // firstLoad(0) goes straight to the result screen.
            Bundle bundle = (Bundle) getIntent().getExtras().get("Date");
            if (bundle != null) {
                studyWord = (StudyWord) bundle.getSerializable("studyWord");
                String time = bundle.getString("workTime");
                // Integer.parseInt throws if "workTime" or "level" is missing or not a number.
                workTime = Integer.parseInt(time);
                String wordkey = bundle.getString("wordkey");
                String pid = bundle.getString("pid");
                SharePreUtils.savePid(context, pid);
                String wordValue = bundle.getString("wordValue");
                if (wordkey != null && wordValue != null) {
                    // Drops the first and last character of each list string before it is split on
                    // commas. For example "[a, b]" becomes "a, b".
                    wordkey = wordkey.substring(1, wordkey.length() - 1);
                    wordValue = wordValue.substring(1, wordValue.length() - 1);
                }
                listKey = SplitStringUtil.splitString(wordkey, ",");
                listValue = (ArrayList<String>) SplitStringUtil.splitString(
                        wordValue, ",");
                String level = bundle.getString("level");
                this.level = Integer.parseInt(level);
            }
        }
        for (int i = 0; i < listKey.size(); i++) {
            String string = listKey.get(i).trim();

            // Puts the separator between entries only, so keys "a" and "b" give "a、b".
            if (i < listKey.size() - 1)
                trainsProject += string + "、";
            else
                trainsProject += string;
        }
    }

    /**
     * Prepares word `position` for the current round (picIndex) and schedules its prompt. It is
     * called again with the same index for round 2 and with the next index after round 2. Past the
     * last word it opens the result screen.
     */
    private void firstLoad(int position) {

        if (position >= listValue.size()) {
            intentActivity();
        } else {

            // Each round starts with no selection allowed, no hints used and no click handlers.
            // Handlers are attached only after the prompt audio finishes.
            isCanSelect = false;
            remindTime = 0;
            imgShow.setImageBitmap(null);
            imgShow1.setOnClickListener(null);
            imgShow2.setOnClickListener(null);
            // At level 3 the picture pair is shown at once and no marks point at the target. Other
            // levels first show the single picture in the first layout.
            if (level == 3) {
                firstLinear.setVisibility(View.GONE);
                secondLinear.setVisibility(View.VISIBLE);
                leftImg.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
            } else {
                firstLinear.setVisibility(View.VISIBLE);
                secondLinear.setVisibility(View.GONE);
            }
            clickCount = 0;
            textTittle.setText(listKey.get(position));

            textContent.setText(listValue.get(position));
            String picUrl1 = "";
            String picUrl2 = "";
            try {
                // The round number is part of the file name. For value "a" in round 1 the target
                // image is "a1.png", and its sound is "a.mp3".
                picUrl1 = urlpic
                        + URLEncoder.encode(listValue.get(position).trim()
                                + picIndex + ".png", "UTF-8");

                videoUrl = urlVideo
                        + URLEncoder.encode(listValue.get(position).trim()
                                + ".mp3", "UTF-8");

                // The distractor is the next word's picture. The last word, or a one-word list,
                // uses a fixed file name instead, since there is no next word.
                if (listValue.size() == 1 || position == listValue.size() - 1) {
                    picUrl2 = urlpic
                            + URLEncoder.encode("书" + picIndex + ".png",
                                    "UTF-8");
                } else {
                    picUrl2 = urlpic
                            + URLEncoder.encode(
                                    listValue.get(position + 1).trim()
                                            + picIndex + ".png", "UTF-8");
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The bitmaps come back later as handler messages 5000 and 500 and are stored in bm
            // and bm2.
            volley.getImageRequestVolley(picUrl1);// 下载图片
            volley.getImageRequestVolley2(picUrl2);
            // Starts the audio prompt 2 s later, which gives the downloads time to arrive.
            mHandler.sendEmptyMessageDelayed(10086, 2000);
        }
    }

    /**
     * 播放语音
     */
    private void playMusic() {

        // isExit is set by onPause and intentActivity, so a prompt that fires after leaving does
        // not start audio.
        if (!isExit) {
            Uri videoUri = Uri.parse(videoUrl);
            mediaPlayer = MediaPlayer.create(context, videoUri);
            // MediaPlayer.create returns null when the URL can't be opened. The chain stops here
            // and no answer handlers get attached for this round.
            if (mediaPlayer == null)
                return;
            mediaPlayer.start();
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            mediaPlayer.release();
                            mediaPlayer = null;
                            firstLinear.setVisibility(View.GONE);
                            secondLinear.setVisibility(View.VISIBLE);
                            // Answer time is measured from the moment the pictures are shown.
                            startTime = System.currentTimeMillis();
                            if (picIndex == 1) {
                                imgShow1.setImageBitmap(bm);

                                imgShow2.setImageBitmap(bm2);
                                rightImg.setVisibility(View.GONE);
                                leftImg.setVisibility(View.VISIBLE);
                                // Level 0 shows only the target picture and leaves the other slot
                                // empty.
                                if (level == 0)
                                    imgShow2.setImageBitmap(null);
                            } else {
                                imgShow2.setImageBitmap(bm);
                                imgShow1.setImageBitmap(bm2);
                                rightImg.setVisibility(View.VISIBLE);
                                leftImg.setVisibility(View.GONE);
                                if (level == 0)
                                    imgShow1.setImageBitmap(null);
                            }

                            // Above level 1 neither mark is shown, so only level 1 keeps the mark
                            // next to the target.
                            if (level > 1) {
                                rightImg.setVisibility(View.GONE);
                                leftImg.setVisibility(View.GONE);
                            }

                            try {
                                mediaPlayer = new MediaPlayer();
                                AssetFileDescriptor assetFd = context
                                        .getAssets().openFd("find.mp3");
                                mediaPlayer.setDataSource(
                                        assetFd.getFileDescriptor(),
                                        assetFd.getStartOffset(),
                                        assetFd.getLength());
                                assetFd.close();

                                mediaPlayer.prepare();
                                mediaPlayer.start();
                                mediaPlayer
                                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                            @Override
                                            public void onCompletion(
                                                    MediaPlayer mp) {

                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                                // The timeout is counted from the end of find.mp3,
                                                // so it already runs while the word is replayed.
                                                mHandler.sendEmptyMessageDelayed(
                                                        10004,
                                                        (workTime * 1000));
                                                // 播放提示音
                                                Uri videoUri;
                                                videoUri = Uri
                                                        .parse(videoUrl);

                                                mediaPlayer = MediaPlayer
                                                        .create(context,
                                                                videoUri);
                                                if (mediaPlayer == null)
                                                    return;
                                                mediaPlayer.start();
                                                mediaPlayer
                                                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                                            @Override
                                                            public void onCompletion(
                                                                    MediaPlayer mp) {
                                                                mediaPlayer
                                                                        .release();
                                                                mediaPlayer = null;
                                                                // Answers are possible only now, through taps or,
                                                                // with isCanSelect, the D-pad keys.
                                                                isCanSelect = true;
                                                                imgShow1.setOnClickListener(new View.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(
                                                                            View arg0) {
                                                                        RightOrError1();
                                                                    }
                                                                });
                                                                imgShow2.setOnClickListener(new View.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(
                                                                            View arg0) {
                                                                        RightOrError2();
                                                                    }
                                                                });

                                                            }
                                                        });
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Hint prompt used after a first miss or timeout: plays find.mp3 and then the word. The
     * pictures and click handlers stay as they are. Answers are allowed again only when the word
     * finishes, because only then is clickCount reset.
     */
    private void playFindMusic() {
        // 播放语音
        if (!isExit) {

            try {
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor assetFd = context.getAssets().openFd(
                        "find.mp3");
                mediaPlayer.setDataSource(assetFd.getFileDescriptor(),
                        assetFd.getStartOffset(), assetFd.getLength());
                assetFd.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        // 播放提示音
                        Uri videoUri;
                        videoUri = Uri.parse(videoUrl);
                        mediaPlayer = MediaPlayer.create(context, videoUri);
                        if (mediaPlayer == null)
                            return;
                        mediaPlayer.start();
                        mediaPlayer
                                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                        // Unblocks answers. The earlier miss or timeout had raised
                                        // clickCount to stop repeated answers during the hint.
                                        clickCount = 0;
                                    }
                                });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True once the prompt chain has attached the answer handlers. The D-pad keys are ignored
     * until then.
     */
    private boolean isCanSelect = false;
    /**
     * Misses and timeouts in the current round. firstLoad resets it, a value of 1 picks the hint
     * prompt in message 10086, and 2 leads to errorPlay.
     */
    private int remindTime = 0;// 提示次数（提示音）
    /**
     * Correct answers for the current word across both rounds. It is written into the accuracy as
     * "n/2" and reset when the word advances.
     */
    private int rightCount = 0;

    /**
     * Handles a choice of the left picture, which is correct only in round 1 (picIndex 1). Any
     * audio still playing is cut off first, and the pending timeout is cancelled.
     */
    private void RightOrError1() {

        // Only the first answer per prompt counts. clickCount is raised here and by the timeout,
        // and is reset by firstLoad and after a hint.
        if (clickCount < 1) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            clickCount++;
            mHandler.removeMessages(10004);
            Results result = new Results();

            try {
                if (picIndex == 1) {
                    mediaPlayer = new MediaPlayer();
                    rightCount++;
                    endTime = System.currentTimeMillis();
                    // The cast applies before the division: 2350 ms elapsed gives 235.
                    timeDifference = (int) (endTime - startTime) / 10;
                    result.setItemName(listValue.get(startIndex));
                    // Round 1 is correct here, so the new entry starts at "1/2". Round 2 later
                    // rewrites it from rightCount.
                    result.setAccuracy("1/2");

                    result.setTime(timeDifference + "");
                    results.add(result);
                    AssetFileDescriptor assetFd = context.getAssets().openFd(
                            "right.mp3");
                    linearFrame1.setBackgroundColor(Color.RED);
                    // Switches to round 2 before the sound plays, so the next firstLoad loads the
                    // same word with the "2" pictures.
                    picIndex = 2;
                    mediaPlayer.setDataSource(assetFd.getFileDescriptor(),
                            assetFd.getStartOffset(), assetFd.getLength());
                    assetFd.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer
                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    linearFrame1.setBackgroundColor(getResources().getColor(
                                            R.color.frame_color));
                                    linearFrame2.setBackgroundColor(getResources().getColor(
                                            R.color.frame_color));
                                    // Replays the same word for round 2, since startIndex is
                                    // unchanged.
                                    firstLoad(startIndex);

                                }
                            });
                } else {
                    // Wrong side in round 2. The first miss points at the correct picture and
                    // re-prompts. The second miss ends the round through errorPlay.
                    remindTime++;
                    if (remindTime < 2) {
                        anmonitor(rightImg, linearFrame2);
                        // remindTime is now 1, so this prompt plays the hint through
                        // playFindMusic.
                        mHandler.sendEmptyMessageDelayed(10086, 2000); // 语音提示
                        // The retry allows two seconds more than the first try, for example 7 s
                        // when workTime is 5.
                        mHandler.sendEmptyMessageDelayed(10004,
                                (workTime + 2) * 1000); // 限时

                    } else {
                        errorPlay();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a choice of the right picture, which is correct only in round 2 (picIndex 2). It
     * closes the current word and advances to the next.
     */
    private void RightOrError2() {

        if (clickCount < 1) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            clickCount++;
            mHandler.removeMessages(10004);
            try {
                if (picIndex == 2) {
                    mediaPlayer = new MediaPlayer();
                    rightCount++;
                    endTime = System.currentTimeMillis();
                    timeDifference = (int) (endTime - startTime) / 10;
                    // The entry for this word was added in round 1 (by RightOrError1 or errorPlay)
                    // and sits at index startIndex. The new time is round-1 time plus round-2
                    // time.
                    Results result1 = results.get(startIndex);
                    int pastTime = Integer.parseInt(result1.getTime());
                    int surplusTime = pastTime + timeDifference;
                    result1.setTime(surplusTime + "");
                    // rightCount already holds the round-1 result, so two correct rounds give
                    // "2/2" and a round-1 error followed by this gives "1/2".
                    result1.setAccuracy(rightCount + "/2");
                    // Removing and re-appending keeps the order only because this word's entry is
                    // the last one in the list.
                    results.remove(startIndex);
                    results.add(result1);
                    AssetFileDescriptor assetFd = context.getAssets().openFd(
                            "right.mp3");
                    linearFrame2.setBackgroundColor(Color.RED);
                    picIndex = 1;
                    // Moves on to the next word in round 1. firstLoad opens the result screen when
                    // the list is exhausted.
                    startIndex++;
                    rightCount = 0;
                    mediaPlayer.setDataSource(assetFd.getFileDescriptor(),
                            assetFd.getStartOffset(), assetFd.getLength());
                    assetFd.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer
                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    linearFrame1.setBackgroundColor(getResources().getColor(
                                            R.color.frame_color));
                                    linearFrame2.setBackgroundColor(getResources().getColor(
                                            R.color.frame_color));
                                    firstLoad(startIndex);
                                }
                            });
                } else {
                    // Wrong side in round 1. After the first miss the left picture is pointed at,
                    // and after the second the round fails.
                    remindTime++;
                    if (remindTime < 2) {
                        anmonitor(leftImg, linearFrame1);
                        mHandler.sendEmptyMessageDelayed(10086, 2000);
                        mHandler.sendEmptyMessageDelayed(10004,
                                (workTime + 2) * 1000); // 限时
                    } else {
                        errorPlay();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选错时
     */
    private void errorPlay() {

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        endTime = System.currentTimeMillis();
        timeDifference = (int) (endTime - startTime) / 10;
        Results result = new Results();
        // In round 1 it appends a "0/2" entry and moves to round 2 of the same word. In round 2 it
        // replaces the entry with summed time and the round-1 score, then advances to the next
        // word.
        if (picIndex == 1) {
            result.setItemName(listValue.get(startIndex));
            result.setAccuracy("0/2");
            result.setTime(timeDifference + "");
            results.add(result);
            picIndex = 2;
        } else {
            Results result1 = results.get(startIndex);
            int pastTime = Integer.parseInt(result1.getTime());
            result.setItemName(listValue.get(startIndex));
            int surplusTime = pastTime + timeDifference;
            result.setTime(surplusTime + "");
            result.setAccuracy(rightCount + "/2");
            results.remove(startIndex);
            results.add(result);
            picIndex = 1;
            startIndex++;
            rightCount = 0;
        }

        firstLinear.setVisibility(View.VISIBLE);
        secondLinear.setVisibility(View.GONE);
        // 播放提示音
        Uri videoUri = Uri.parse(thisISUrl);
        mediaPlayer = MediaPlayer.create(context, videoUri);
        // If either audio can't be opened, it moves straight on, so the drill never stalls on
        // missing sound.
        if (mediaPlayer == null) {
            firstLoad(startIndex);
            return;
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                mediaPlayer.release();
                mediaPlayer = null;
                // 播放单词
                Uri videoUri = Uri.parse(videoUrl);
                mediaPlayer = MediaPlayer.create(context, videoUri);
                if (mediaPlayer == null) {
                    firstLoad(startIndex);
                    return;
                }
                mediaPlayer.start();
                mediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                                linearFrame1
                                        .setBackgroundColor(getResources()
                                                .getColor(R.color.frame_color));
                                linearFrame2
                                        .setBackgroundColor(getResources()
                                                .getColor(R.color.frame_color));
                                firstLoad(startIndex);
                            }
                        });
            }
        });

    }

    /**
     * Releases the player when one exists. Otherwise the release is retried once 500 ms later
     * through message 3421, so that a player created by a callback in the meantime is still freed.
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
            return;
        }

    }

    @Override
    protected void onDestroy() {
        stopPalyer();
        super.onDestroy();
    }

    /**
     * Carries the drill's timing messages: 10086 prompt, 10004 answer timeout, 10001 balance poll
     * and 3421 delayed release.
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 为了防止用户误操作，需要判断当前页面是否在可操作时间内
         */

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mHandler.removeMessages(10004);

            intentActivity();

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left and right mirror taps on the left and right pictures. They go through the same
            // clickCount guard.
            if (isCanSelect) {
                RightOrError1();

            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (isCanSelect) {
                RightOrError2();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops audio and marks the screen as exiting, so pending prompts do nothing. It then opens
     * ResultActivity with the collected results and finishes this screen. It is called after the
     * last word, from the back button or key, and when the list is empty.
     */
    private void intentActivity() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isExit = true;
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("studyWord", studyWord);
        bundle.putString("typedb", "早期语言干预——认识词语认识");
        bundle.putString("TrainsProject", trainsProject);
        bundle.putString("WorkTime", workTime + "");
        // Words never reached are added as "0/2" with time "0", so the result list always has one
        // entry per word.
        if (listValue.size() > results.size()) {
            int index = listValue.size() - results.size();
            for (int i = results.size(); i < listValue.size(); i++) {
                Results result = new Results();
                result.setItemName(listValue.get(i));
                result.setAccuracy("0/2");
                result.setTime("0");
                results.add(result);
            }
        }

        bundle.putSerializable("listResult", results);
        // The fourth ";"-separated field of the study word's content is read as a fraction and
        // sent as a whole percent: "0.5" gives 50.
        String percentage = SplitStringUtil
                .splitString(studyWord.getContent(), ";").get(3);
        int num = (int) (Double.valueOf(percentage) * 100);

        bundle.putString("Accuracy", num + "");
        bundle.putString("marktrain", "ciyurenshi");
        bundle.putStringArrayList("listValue", listValue);
        bundle.putInt("type", 2);
        intent.putExtra("Date", bundle);
        startActivity(intent);

        finish();
    }

    private Bitmap bm, bm2;
    private ImageView rightImg, leftImg;
    private int level = 0;

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
        // Target picture for the current round. At level 3 it goes straight into the target slot,
        // because playMusic only fills the pair after the first prompt.
        case 5000:
            bm = (Bitmap) msg.obj;
            imgShow.setImageBitmap(bm);
            imgShow.setVisibility(View.VISIBLE);
            if (level == 3)
                if (picIndex == 1)
                    imgShow1.setImageBitmap(bm);
                else
                    imgShow2.setImageBitmap(bm);
            break;
        // Distractor picture, placed opposite the target at level 3.
        case 500:
            bm2 = (Bitmap) msg.obj;
            if (level == 3)
                if (picIndex == 1)
                    imgShow2.setImageBitmap(bm2);
                else
                    imgShow1.setImageBitmap(bm2);
            break;

        case 10001:
            // 根据用户ID 发起支付请求
            String url = StaticConst.PAYURL + readToken() + "&itemid=40&minutes=10&pid="
                    + SharePreUtils.readPid(context);
            volley.getStringVolley(url);

            mHandler.sendEmptyMessageDelayed(10001, 1000 * 5);
            break;
        case 10086:
            // remindTime is 1 only after a first miss or timeout, and then the shorter hint plays.
            // Otherwise the full prompt plays and shows the pictures.
            if (remindTime == 1) {// 第一次超时，播放语音提示

                playFindMusic();

            } else {
                playMusic();
            }

            break;
        case 3001:

            ToastHelper.show(context, "请检查网络是否连接！");

            break;
        case 3421:
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            break;
        case 10004:
            // A timeout counts as a miss. Raising clickCount blocks answers until the hint
            // finishes or the next round loads.
            remindTime++;
            clickCount++;
            if (remindTime < 2) {
                // The hint points at the correct side: left in round 1, right in round 2.
                if (picIndex == 1)
                    anmonitor(leftImg, linearFrame1);
                else
                    anmonitor(rightImg, linearFrame2);
                mHandler.sendEmptyMessageDelayed(10086, 2000);
                mHandler.sendEmptyMessageDelayed(10004, (workTime + 2) * 1000); // 限时
            } else {
                errorPlay();
            }
            break;
        case 1000:
            // Reply to the balance request. Only the last character of its first ";"-separated
            // field is checked.
            List<String> listStrs = SplitStringUtil.splitString(msg.obj.toString(), ";");
            String result = listStrs.get(0);
            result = result.substring(result.length() - 1);
            L.d("TAG", "result=" + result);
            // "0" shows a dialog that can't be dismissed without pressing its button, and the
            // button sends the user to login.
            if (result.equals("0")) {

                AlertDialog.Builder builder;
                AlertDialog alertDialog;
                builder = new AlertDialog.Builder(this);

                builder.setCancelable(false);
                builder.setMessage("余额不足请充值！");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.jumpToLogin(TLTrainActivity.this);

                                dialog.dismiss();
                            }
                        });
                alertDialog = builder.create();
                alertDialog.show();
            } else if (result.equals("-1")) {
                AlertDialog.Builder builder;
                AlertDialog alertDialog;
                builder = new AlertDialog.Builder(this);

                builder.setCancelable(false);
                builder.setMessage("Token失效,请重新登录！");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.jumpToLogin(TLTrainActivity.this);

                                dialog.dismiss();
                            }
                        });
                alertDialog = builder.create();
                alertDialog.show();
            }
            break;
        default:
            break;
        }
    }

    @SuppressLint("NewApi")
    private void anmonitor(ImageView image, View view) {
        ObjectAnimator.ofFloat(image, "rotation", 0, 720).setDuration(2000)
                .start();
        ObjectAnimator
                .ofFloat(view, "alpha", 0, 1, 0, 1, 0, 1).setDuration(2000)
                .start();
    }

    /**
     * Set when the screen is paused or left. It stops new audio from starting and makes onResume
     * close the screen.
     */
    private boolean isExit = false;

    @Override
    protected void onPause() {
        // Stops the balance polling and the answer timeout. The prompt message may still fire, but
        // isExit keeps it silent.
        mHandler.removeMessages(10001);
        mHandler.removeMessages(10004);
        isExit = true;
        stopPalyer();
        super.onPause();
    }

    @Override
    protected void onResume() {

        mHandler.sendEmptyMessage(10001);
        // A screen that was paused, or that already started the result screen, closes on resume
        // instead of continuing the drill.
        if (isExit) {
            finish();
        }
        super.onResume();
    }
}
