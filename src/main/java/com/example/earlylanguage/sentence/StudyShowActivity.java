/*
 * Base for self-playing study screens: the subclass supplies the items (count, title, one or two
 * picture URLs, clip URLs), and onCreate reads the extras and then starts the first item. next()
 * shows an item and starts play(), which chains the clips through MediaPlayer completion
 * callbacks; after the last clip, message 2 is posted after pause() and brings on the next item,
 * and past the last item the screen finishes. Pictures arrive as messages 5000 and 500. While the
 * screen is resumed, message 10001 re-posts itself every 5 s to poll billing.
 */
package com.example.earlylanguage.sentence;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A study screen: each item's one or two pictures are shown and its clips are said in order,
 * then the next item follows after pause(); after the last one the screen closes. Nothing is
 * scored. The billing check of the training screens runs here too (msg 10001 every 5 s).
 */
public abstract class StudyShowActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
    private TextView textTittle;
    private ImageView img1, img2;
    private VolleyHttpclient volley;
    private MediaPlayer mediaPlayer;
    /**
     * Receives both the self-posted messages (2, 10001) and, through the holder given to volley,
     * the network replies; all of them land in handlerMessage.
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);
    /**
     * index starts at -1 so that the first next() moves to item 0; clip is the position of the
     * next clip to play within the current item.
     */
    private int index = -1;
    private int clip = 0;

    /** Number of items. */
    protected abstract int count();

    /** Text shown with item i. */
    protected abstract String tittle(int i);

    /** Picture URLs of item i: the left one, and an optional right one. */
    protected abstract String[] pictures(int i);

    /** Clip URLs of item i, said in order. */
    protected abstract String[] audios(int i);

    /** itemid of the billing check. */
    protected abstract int itemId();

    /** Pause after an item's last clip before the next item, in ms. */
    protected long pause() {
        return 1000;
    }

    /** Reads the screen's extras (the "Date" bundle); called before the first item. */
    protected abstract void readExtras(Bundle bundle);

    /** URL-encodes a path part as UTF-8. */
    protected static String enc(String s) {
        // The Java platform must support UTF-8, so the catch only turns the checked exception into
        // an unchecked one.
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_show);
        textTittle = (TextView) findViewById(R.id.text_tittle);
        img1 = (ImageView) findViewById(R.id.img_show1);
        img2 = (ImageView) findViewById(R.id.img_show2);
        volley = new VolleyHttpclient(this);
        volley.handler = new HandlerUtils.HandlerHolder(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The intent must carry a "Date" bundle; without extras getExtras() returns null and this
        // line throws. readExtras must run before next(), because count() and the item getters use
        // what it reads.
        readExtras((Bundle) getIntent().getExtras().get("Date"));
        next();
    }

    private void next() {
        index++;
        // E.g. with count() 3, items 0, 1 and 2 are shown and the fourth call finishes the screen;
        // with count() 0 the screen finishes at once.
        if (index >= count()) {
            finish();
            return;
        }
        textTittle.setText(tittle(index));
        String[] pics = pictures(index);
        // pictures() must return at least one URL; img1 is set when message 5000 arrives, img2 on
        // message 500.
        volley.getImageRequestVolley(pics[0]);
        img2.setVisibility(pics.length > 1 ? View.VISIBLE : View.GONE);
        if (pics.length > 1) {
            volley.getImageRequestVolley2(pics[1]);
        }
        // Each item's clips start from the first one again.
        clip = 0;
        play();
    }

    private void play() {
        String[] clips = audios(index);
        // Once all clips are said, message 2 is posted after pause() ms and handlerMessage turns
        // it into next(); an empty clip array goes straight to the pause.
        if (clip >= clips.length) {
            mHandler.sendEmptyMessageDelayed(2, pause());
            return;
        }
        // clip is advanced before the player is made, so a clip that cannot be played is not tried
        // again.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(clips[clip++]));
        // MediaPlayer.create returns null when it cannot prepare the source; the chain then ends
        // here, and no message 2 is posted for this item.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The finished player is released before play() replaces the field with the next
                // clip's player.
                stopPlayer();
                play();
            }
        });
        mediaPlayer.start();
    }

    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        // Starts the billing poll at once; every 10001 re-posts itself after 5 s.
        mHandler.sendEmptyMessage(10001);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Removing the pending 10001 stops the poll while the screen is paused; onResume starts it
        // again.
        mHandler.removeMessages(10001);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dropping a pending message 2 and releasing the player keeps a closed screen from
        // advancing or playing on.
        mHandler.removeMessages(2);
        stopPlayer();
        super.onDestroy();
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
        case 5000:
            img1.setImageBitmap((Bitmap) msg.obj);
            break;
        case 500:
            img2.setImageBitmap((Bitmap) msg.obj);
            break;
        case 2:
            next();
            break;
        case 10001:
            // The poll sends itemId(), a fixed minutes=10 and the pid stored in preferences.
            volley.getStringVolley(StaticConst.PAYURL + readToken() + "&itemid=" + itemId()
                    + "&minutes=10&pid=" + SharePreUtils.readPid(this));
            mHandler.sendEmptyMessageDelayed(10001, 5000);
            break;
        case 1000:
            // Only the first ';'-separated field is checked; if it ends in "0", a non-cancelable
            // dialog appears whose button jumps to login.
            String result = SplitStringUtil.splitString(msg.obj.toString(), ";").get(0);
            if (result.endsWith("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setMessage("余额不足请充值！");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.jumpToLogin(StudyShowActivity.this);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            break;
        case 3001:
            ToastHelper.show(this, "请检查网络是否连接！");
            break;
        default:
            break;
        }
    }
}
