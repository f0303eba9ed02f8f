/*
 * Turns the content extra into the adapter's tree and sorts the lines of the asset gyydk.txt into
 * buckets by the selected item's cursor and a type from 0 to 2. Each bucket entry is a
 * comma-separated record whose fields name images and wav clips under the two base URLs. Row, type
 * and next/last clicks set showlist and curos, then getfirsturl1 or getfirsturl2 requests the
 * images, whose replies reach handlerMessage as numbered messages. Play clicks start the
 * MediaPlayer and sweep clip overlays, a Timer flips two frames while idle, and a dialog picks one
 * of twelve isfir display modes.
 */
package com.example.earlylanguage.yundong;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.recycler.BaseRecyclerAdapter;
import com.example.earlylanguage.recycler.ContentItem;
import com.example.earlylanguage.recycler.TreeItem;
import com.example.earlylanguage.recycler.TreeRecyclerAdapter;
import com.example.earlylanguage.recycler.TreeRecyclerType;
import com.example.earlylanguage.recycler.ViewHolder;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Both its own handler field and the Volley client's handler are HandlerHolders built with this
 * activity as listener, so every network reply and every self-posted tick ends up in the one
 * switch in handlerMessage.
 */
public class GouyinYundongActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {

    /**
     * Views bound by ButterKnife in onCreate. topanim, midanim and botanim hold still bitmaps over
     * a background, while topanim1, midanim1 and botanim1 hold the clip overlays that sweep open
     * during playback.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.last)
    ImageView last;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.next)
    ImageView next;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.subname)
    TextView subname;
    @Bind(R.id.topanim)
    ImageView topanim;
    @Bind(R.id.topanim1)
    ImageView topanim1;
    @Bind(R.id.botanim)
    ImageView botanim;
    @Bind(R.id.botanim1)
    ImageView botanim1;
    @Bind(R.id.setting)
    ImageView setting;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.radio)
    RadioButton radio;
    @Bind(R.id.radio1)
    RadioButton radio1;
    @Bind(R.id.radio2)
    RadioButton radio2;
    @Bind(R.id.leftimage)
    ImageView leftimage;
    @Bind(R.id.rightimage)
    ImageView rightimage;
    @Bind(R.id.midanim)
    ImageView midanim;
    @Bind(R.id.midanim1)
    ImageView midanim1;
    @Bind(R.id.leftll)
    LinearLayout leftll;
    @Bind(R.id.bottomimage)
    ImageView bottomimage;
    @Bind(R.id.lrimage)
    LinearLayout lrimage;
    /**
     * showTxt hides this layout for cursors 7, 8 and 15 to 20 and shows it for every other cursor.
     */
    @Bind(R.id.leftnei)
    LinearLayout leftbottom;
    @Bind(R.id.tishi)
    ImageView tishi;
    /**
     * Tree rows parsed from the intent's content extra; handed to the adapter once in initData.
     */
    private List<TreeItem> list;
    /**
     * Only the child rows of the tree, as returned by the adapter; its first entry becomes the
     * initial tempItem.
     */
    private List<TreeItem> listVod;
    /**
     * Currently selected content row. Its cursor picks the data group and the layout, its data and
     * its parent's data form the folder path in every image and audio URL, and its grandparent's
     * data is shown in subname.
     */
    private TreeItem tempItem;
    private String vodUrl;
    private Context context;
    /**
     * Bucket for the current cursor and type, set by getshowdata; curos indexes into it.
     */
    List<String> showlist;
    private String vostring;
    /**
     * Fields of the current entry split on commas; vodcursor says which field names the clip used
     * by the play clicks.
     */
    private List<String> vodlist;
    /**
     * 8 after getfirsturl1 and 11 after getfirsturl2; handlerMessage also tests it for 11 to tell
     * the two layouts apart.
     */
    private int vodcursor;
    /**
     * Image loader; its replies come back to handlerMessage as message codes rather than as return
     * values.
     */
    private VolleyHttpclient volley;
    private TreeRecyclerAdapter adapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
    /**
     * Index of the shown entry in showlist, kept between 0 and size - 1 by next and last and reset
     * to 0 on every row or type change.
     */
    private int curos = 0;
    /**
     * Entry images resolve to base + parent data + "/" + item data + "/" + field 1 + "/" + another
     * field + ".png"; e.g. parent P, item Q and fields 1 and 5 of "x,F,a,b,c,M" give base +
     * "P/Q/F/M.png". Shared images live under Common.
     */
    private String baseImgUrl = "http://media.example/ClientSoftware/android/ArticulationSpeech/Image/";
    private final String baseVodUrl = "http://media.example/ClientSoftware/android/ArticulationSpeech/Voice/";
    /**
     * bitmap is the main image (5000), bitmap1 and bitmap2 the two idle frames (10002, 5001),
     * bitmap3 to bitmap5 the top, middle and bottom stills (500, 600, 700); the image click
     * restores views from these caches after stopping the frame timer.
     */
    Bitmap bitmap, bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;
    /**
     * Built fresh in 5003, 5004 and 5005. A ClipDrawable level runs from 0 (nothing shown) to
     * 10000 (all shown), and the 3333, 4444 and 5555 messages raise it step by step during
     * playback.
     */
    ClipDrawable clipDrawable, clipDrawable1, clipDrawable2;
    /**
     * Every line of the asset file in file order, as read by readFile.
     */
    private List<String> gylist;
    /**
     * Buckets filled by getindexdata: nNfirst, nNfirst1 and nNfirst2 hold group N lines of
     * sub-type 1, 2 and 3 and are read by getshowdata as types 0, 1 and 2. Groups 7, 8 and 15 to
     * 20 have one bucket each, group 3 has two, and group 14 keeps sub-type 2 in n14first and
     * sub-type 3 in n14first1.
     */
    List<String> n0first = new ArrayList<>();
    List<String> n1first = new ArrayList<>();
    List<String> n2first = new ArrayList<>();
    List<String> n3first = new ArrayList<>();
    List<String> n4first = new ArrayList<>();
    List<String> n5first = new ArrayList<>();
    List<String> n6first = new ArrayList<>();
    List<String> n7first = new ArrayList<>();
    List<String> n8first = new ArrayList<>();
    List<String> n9first = new ArrayList<>();
    List<String> n10first = new ArrayList<>();
    List<String> n11first = new ArrayList<>();
    List<String> n12first = new ArrayList<>();
    List<String> n13first = new ArrayList<>();
    List<String> n14first = new ArrayList<>();
    List<String> n15first = new ArrayList<>();
    List<String> n16first = new ArrayList<>();
    List<String> n17first = new ArrayList<>();
    List<String> n18first = new ArrayList<>();
    List<String> n19first = new ArrayList<>();
    List<String> n20first = new ArrayList<>();
    List<String> n0first1 = new ArrayList<>();
    List<String> n0first2 = new ArrayList<>();
    List<String> n1first1 = new ArrayList<>();
    List<String> n1first2 = new ArrayList<>();
    List<String> n2first1 = new ArrayList<>();
    List<String> n2first2 = new ArrayList<>();
    List<String> n3first1 = new ArrayList<>();
    List<String> n4first1 = new ArrayList<>();
    List<String> n4first2 = new ArrayList<>();
    List<String> n5first1 = new ArrayList<>();
    List<String> n5first2 = new ArrayList<>();
    List<String> n6first1 = new ArrayList<>();
    List<String> n6first2 = new ArrayList<>();
    List<String> n9first1 = new ArrayList<>();
    List<String> n9first2 = new ArrayList<>();
    List<String> n10first1 = new ArrayList<>();
    List<String> n10first2 = new ArrayList<>();
    List<String> n11first1 = new ArrayList<>();
    List<String> n11first2 = new ArrayList<>();
    List<String> n12first1 = new ArrayList<>();
    List<String> n12first2 = new ArrayList<>();
    List<String> n13first1 = new ArrayList<>();
    List<String> n13first2 = new ArrayList<>();
    List<String> n14first1 = new ArrayList<>();
    /**
     * One player reused for every clip: reset before each new source, started by the prepared
     * listener after prepareAsync, and released and set to null on back or in onDestroy.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gouyin_yundong);
        ButterKnife.bind(this);
        // The client gets its own HandlerHolder tied to this activity, so each finished image
        // request lands in handlerMessage under its own code.
        volley = new VolleyHttpclient(this);
        volley.handler = new HandlerUtils.HandlerHolder(this);
        context = this;
        // Default choices iswenzipyzd, isjiepaily and isxianshi, the combination the dialog's
        // confirm maps to isfir10; setting isfir10 here makes the first load use that mode, and
        // the dialog's cancel restores the same values.
        isfir10 = true;
        iswenzipyzd = true;
        isjiepaily = true;
        isxianshi = true;
        // initData needs the bound views and the client above, since showTxt fills views and
        // requests images straight away.
        initData();

    }

    /**
     * Sets up the player callbacks, builds the tree and the buckets, selects the first child row
     * and loads it, then wires the RecyclerView and its row clicks.
     */
    void initData() {
        // Starting in onPrepared means every play path only sets a source and calls prepareAsync;
        // playback begins when the asynchronous prepare finishes.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("服务器未响应");
                return true;
            }
        });
        String content = getIntent().getStringExtra("content");
        Log.e("content", content);
        list = SplitStringUtil.getgouyinContent(content);
        // gylist must be read before getindexdata buckets it, and both must come before showTxt
        // below, which picks a bucket and reads an entry from it.
        gylist = readFile();
        getindexdata();
        Log.e("gylist", gylist + "");
        adapter.setDatas(list);
        // The adapter starts with position 2 set, while tempItem is taken as the first child row,
        // independently of that position.
        adapter.setPos(2);
        listVod = adapter.getOnlyChildList();
        // get(0) needs at least one child row in the tree.
        tempItem = listVod.get(0);
        // Loads the first entry of type 0 for the first child, before the RecyclerView itself is
        // wired up.
        showTxt(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TreeItem>() {
            @Override
            public void onItemClick(@NonNull ViewHolder viewHolder, int position) {
                // Only ContentItem rows change the selection; any other row only moves the set
                // position back to tempItem's row.
                TreeItem item = adapter.getData(position);
                if (item instanceof ContentItem) {
                    adapter.setPos(position);
                    adapter.notifyDataSetChanged();
                    tempItem = item;
                    // Cursor 3 has no third type button and cursor 14 no first.
                    if (item.getCursor() == 3) {
                        radio2.setVisibility(View.GONE);
                    } else {
                        radio2.setVisibility(View.VISIBLE);
                    }
                    if (item.getCursor() == 14) {
                        radio.setVisibility(View.GONE);
                    } else {
                        radio.setVisibility(View.VISIBLE);
                    }
                    // Every content row resets to the first entry of type 0 and reloads.
                    // Clearing the three play flags first ends any running 3333, 4444 or 5555
                    // sweep on its next tick. It also lets the reload restart the frame timer
                    // and autoplay.
                    isimage = false;
                    isleftimage = false;
                    isrightimage = false;
                    isok = false;
                    // cancel stops future ticks, but a tick already queued as message 0 would
                    // still swap a frame, so the queue is cleared as well.
                    if (timer != null) {
                        timer.cancel();
                        handler.removeMessages(0);
                    }
                    // setChecked does not fire the @OnClick path, so curos, type and the reload
                    // are done by hand below.
                    radio.setChecked(true);
                    curos = 0;
                    last.setImageResource(R.mipmap.shang_gray);
                    next.setImageResource(R.mipmap.next_normal2);
                    type = 0;
                    showTxt(0);
                } else {
                    // getPosition finds tempItem's row, so the set position stays on the selected
                    // content item after a non-content click.
                    int pos = adapter.getPosition(tempItem);
                    adapter.setPos(pos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Refreshes the titles, silences any playing clip, styles the backgrounds for the active isfir
     * mode, then loads showlist[curos] for the given type through getshowdata. Callers set curos
     * and the type field first; the parameter is passed on unchanged and does not update the
     * field.
     */
    private void showTxt(int type) {
        name.setText(tempItem.getData());
        // subname reads grandparent · parent, so tempItem must sit at least two levels deep in the
        // tree.
        subname.setText(tempItem.getParentItem().getParentItem().getData() + "·" + tempItem.getParentItem().getData());
        // Stopping only when playing skips needless calls; reset puts the player back in its idle
        // state, the only state where a new setDataSource is allowed.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }


        // Cursors 7, 8 and 15 to 20 use the getfirsturl2 layout without the leftbottom panel; the
        // same cursor list is repeated in next, last and getshowdata and has to stay in step.
        if (tempItem.getCursor() == 7 || tempItem.getCursor() == 8 || tempItem.getCursor() == 15 || tempItem.getCursor() == 16 ||
                tempItem.getCursor() == 17 || tempItem.getCursor() == 18 || tempItem.getCursor() == 19 || tempItem.getCursor() == 20) {
            leftbottom.setVisibility(View.GONE);
            // Flag pairs share a style: even modes (isxianshi) put the yindiao image behind
            // topanim, odd modes (isnoxianshi) use plain 0xff3da2f8 on all three, and only isfir8
            // to isfir11 show lrimage, with isfir8 and isfir10 also giving midanim and botanim the
            // image.
            if (isfir || isfir4) {
                topanim.setBackgroundResource(R.mipmap.yindiao);
                midanim.setBackgroundColor(0xff3da2f8);
                botanim.setBackgroundColor(0xff3da2f8);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.GONE);
            }
            if (isfir1 || isfir5) {
                topanim.setBackgroundColor(0xff3da2f8);
                midanim.setBackgroundColor(0xff3da2f8);
                botanim.setBackgroundColor(0xff3da2f8);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.GONE);
            }
            if (isfir2 || isfir6) {
                topanim.setBackgroundResource(R.mipmap.yindiao);
                midanim.setBackgroundColor(0xff3da2f8);
                botanim.setBackgroundColor(0xff3da2f8);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.GONE);
            }
            if (isfir3 || isfir7) {
                topanim.setBackgroundColor(0xff3da2f8);
                midanim.setBackgroundColor(0xff3da2f8);
                botanim.setBackgroundColor(0xff3da2f8);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.GONE);
            }
            if (isfir8 || isfir10) {
                topanim.setBackgroundResource(R.mipmap.yindiao);
                midanim.setBackgroundResource(R.mipmap.yindiao);
                botanim.setBackgroundResource(R.mipmap.yindiao);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.VISIBLE);
            }
            if (isfir9 || isfir11) {
                topanim.setBackgroundColor(0xff3da2f8);
                midanim.setBackgroundColor(0xff3da2f8);
                botanim.setBackgroundColor(0xff3da2f8);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.VISIBLE);
            }
            // With no play flag set this layout swaps lrimage for tishi, whatever the mode block
            // above chose.
            if (!isimage && !isleftimage && !isrightimage) {
                lrimage.setVisibility(View.GONE);
                tishi.setVisibility(View.VISIBLE);
            }
        } else {
            // Same six style blocks as above but without the idle check, so these cursors keep
            // lrimage as the mode sets it.
            leftbottom.setVisibility(View.VISIBLE);
            if (isfir || isfir4) {
                topanim.setBackgroundResource(R.mipmap.yindiao);
                midanim.setBackgroundColor(0xff3da2f8);
                botanim.setBackgroundColor(0xff3da2f8);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.GONE);
            }
            if (isfir1 || isfir5) {
                topanim.setBackgroundColor(0xff3da2f8);
                midanim.setBackgroundColor(0xff3da2f8);
                botanim.setBackgroundColor(0xff3da2f8);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.GONE);
            }
            if (isfir2 || isfir6) {
                topanim.setBackgroundResource(R.mipmap.yindiao);
                midanim.setBackgroundColor(0xff3da2f8);
                botanim.setBackgroundColor(0xff3da2f8);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.GONE);
            }
            if (isfir3 || isfir7) {
                topanim.setBackgroundColor(0xff3da2f8);
                midanim.setBackgroundColor(0xff3da2f8);
                botanim.setBackgroundColor(0xff3da2f8);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.GONE);
            }
            if (isfir8 || isfir10) {
                topanim.setBackgroundResource(R.mipmap.yindiao);
                midanim.setBackgroundResource(R.mipmap.yindiao);
                botanim.setBackgroundResource(R.mipmap.yindiao);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.VISIBLE);
            }
            if (isfir9 || isfir11) {
                topanim.setBackgroundColor(0xff3da2f8);
                midanim.setBackgroundColor(0xff3da2f8);
                botanim.setBackgroundColor(0xff3da2f8);
                tishi.setVisibility(View.GONE);
                lrimage.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the styling; for the getfirsturl2 layout with no play flag, getfirsturl2
        // repaints all three backgrounds in the plain colour, overriding the blocks above.
        getshowdata(type);

    }

    /**
     * One handler for every bound button. Each navigation or type change first clears the three
     * play flags and stops the frame timer, so the following load restarts both the autoplay in
     * getfirsturl2 and the idle frame loop in 5001.
     */
    @OnClick({R.id.back, R.id.setting, R.id.last, R.id.next, R.id.image, R.id.radio, R.id.radio1, R.id.radio2, R.id.leftimage, R.id.rightimage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting:
                setdialog();
                break;
            case R.id.back:
                // Releasing here leaves mediaPlayer null, which onDestroy then skips.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();//停止播放
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                finish();
                break;
            case R.id.radio:
                isimage = false;
                isleftimage = false;
                isrightimage = false;
                if (timer != null) {
                    timer.cancel();
                    handler.removeMessages(0);
                }
                // curos 0 is the first entry: last is grayed and next shown active, even for a
                // one-entry bucket, where a press on next only toasts.
                last.setImageResource(R.mipmap.shang_gray);
                next.setImageResource(R.mipmap.next_normal2);
                curos = 0;
                // Type 0 selects each cursor's first bucket; for cursor 14 this button is hidden
                // by the row click.
                type = 0;
                showTxt(type);

                break;
            case R.id.radio1:
                isimage = false;
                isleftimage = false;
                isrightimage = false;
                if (timer != null) {
                    timer.cancel();
                    handler.removeMessages(0);
                }
                last.setImageResource(R.mipmap.shang_gray);
                next.setImageResource(R.mipmap.next_normal2);
                curos = 0;
                // Cursor 14 has only two buckets, so radio1 maps to its type 0 and radio2 to its
                // type 1; every other cursor uses 1 and 2.
                if (tempItem.getCursor() == 14) {
                    type = 0;
                    showTxt(0);
                } else {
                    type = 1;
                    showTxt(1);
                }

                break;
            case R.id.radio2:
                isimage = false;
                isleftimage = false;
                isrightimage = false;
                if (timer != null) {
                    timer.cancel();
                    handler.removeMessages(0);
                }
                last.setImageResource(R.mipmap.shang_gray);
                next.setImageResource(R.mipmap.next_normal2);
                curos = 0;
                if (tempItem.getCursor() == 14) {
                    type = 1;
                    showTxt(1);
                } else {
                    type = 2;
                    showTxt(2);
                }

                break;
            case R.id.next:
                isimage = false;
                isleftimage = false;
                isrightimage = false;
                if (timer != null) {
                    timer.cancel();
                    handler.removeMessages(0);
                }
                // Moves on only while curos is below the last index; e.g. with 4 entries, the
                // press from 2 to 3 grays next and a further press shows the toast.
                if (curos < showlist.size() - 1) {
                    curos++;
                    last.setImageResource(R.mipmap.shang_normal);
                    if (tempItem.getCursor() == 7 || tempItem.getCursor() == 8 || tempItem.getCursor() == 15 || tempItem.getCursor() == 16 ||
                            tempItem.getCursor() == 17 || tempItem.getCursor() == 18 || tempItem.getCursor() == 19 || tempItem.getCursor() == 20) {
                        if (curos < showlist.size()) {
                            if (curos == (showlist.size() - 1)) {
                                next.setImageResource(R.mipmap.next_gray);
                            }
                            // In the getfirsturl2 layout each new entry starts with the tishi
                            // image in place of lrimage.
                            tishi.setVisibility(View.VISIBLE);
                            lrimage.setVisibility(View.GONE);
                            // Loads the new entry without showTxt, so the titles stay; because the
                            // play flags were just cleared, getfirsturl2 repaints the backgrounds
                            // and autoplays the entry's clip.
                            getfirsturl2();
                        } else {
                            showToast("没有下一项了");
                        }
                    } else {
                        if (curos < showlist.size()) {
                            if (curos == (showlist.size() - 1)) {
                                next.setImageResource(R.mipmap.next_gray);
                            }
                            // getfirsturl1 only requests images and does not autoplay, so in this
                            // layout audio starts only on a play click.
                            getfirsturl1();
                        } else {
                            showToast("没有下一项了");
                        }
                    }
                } else {
                    showToast("没有下一项了");
                }
                break;
            case R.id.last:
                isimage = false;
                isleftimage = false;
                isrightimage = false;
                if (timer != null) {
                    timer.cancel();
                    handler.removeMessages(0);
                }
                // Mirror of next: from curos 1 the press to 0 grays last, and at 0 the toast is
                // shown.
                if (curos > 0) {
                    curos--;
                    next.setImageResource(R.mipmap.next_normal2);
                    if (tempItem.getCursor() == 7 || tempItem.getCursor() == 8 || tempItem.getCursor() == 15 || tempItem.getCursor() == 16 ||
                            tempItem.getCursor() == 17 || tempItem.getCursor() == 18 || tempItem.getCursor() == 19 || tempItem.getCursor() == 20) {
                        if (curos >= 0) {
                            if (curos == 0) {
                                last.setImageResource(R.mipmap.shang_gray);
                            }
                            tishi.setVisibility(View.VISIBLE);
                            lrimage.setVisibility(View.GONE);
                            getfirsturl2();
                        } else {
                            showToast("没有上一项了");
                        }
                    } else {
                        if (curos >= 0) {
                            if (curos == 0) {
                                last.setImageResource(R.mipmap.shang_gray);
                            }
                            getfirsturl1();
                        } else {
                            showToast("没有上一项了");
                        }
                    }
                } else {
                    showToast("已经是第一页了");
                }
                break;
            // Plays the Main clip of the current entry. If the idle frame timer was running it is
            // stopped and the stills are restored from the cached bitmaps for the current mode;
            // isok is cleared so later overlay replies show again.
            case R.id.image:
                isok = false;
                if (timer != null) {
                    timer.cancel();
                    handler.removeMessages(0);
                    if (isfir || isfir2 || isfir4 || isfir6) {
                        image.setImageBitmap(bitmap);
                        topanim.setBackgroundResource(R.mipmap.yindiao);
                    }
                    if (isfir8 || isfir10) {
                        lrimage.setVisibility(View.VISIBLE);
                        tishi.setVisibility(View.GONE);
                        image.setImageBitmap(bitmap);
                        topanim.setBackgroundResource(R.mipmap.yindiao);
                        topanim.setImageBitmap(bitmap3);
                        midanim.setBackgroundResource(R.mipmap.yindiao);
                        midanim.setImageBitmap(bitmap4);
                        botanim.setBackgroundResource(R.mipmap.yindiao);
                        botanim.setImageBitmap(bitmap5);
                    } else {
                        lrimage.setVisibility(View.GONE);
                        tishi.setVisibility(View.GONE);
                    }
                }
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();//停止播放
                    }
                    mediaPlayer.reset();
                }
                // The clip name is field vodcursor of the entry, 8 after getfirsturl1 or 11 after
                // getfirsturl2; e.g. parent P and item Q give baseVodUrl + "Main/P/Q/" + field +
                // ".wav".
                try {
                    vostring = "Main";
                    vodUrl = baseVodUrl + vostring + "/" + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + vodlist.get(vodcursor) + ".wav";
                    mediaPlayer.setDataSource(context, Uri.parse(vodUrl));
                    mediaPlayer.prepareAsync();
                    // Exactly one play flag is set per click and the others cleared, so only this
                    // button's sweep and overlays react to the coming replies.
                    isimage = true;
                    isleftimage = false;
                    isrightimage = false;
                    // Drops any pending sweep step before the overlays are set back to level 0.
                    handler.removeMessages(3333);
                    // The overlays exist only after their first image replies; until then the
                    // click plays audio without any sweep.
                    if (clipDrawable != null && clipDrawable1 != null && clipDrawable2 != null) {
                        clipDrawable.setLevel(0);
                        clipDrawable1.setLevel(0);
                        clipDrawable2.setLevel(0);
                        // Clicks less than 500 ms apart replay the clip without a reload. A reload
                        // re-requests the entry's images, and the 5003 reply starts the 3333 sweep
                        // because isimage is now set; lasttime1 starts at 0, so the first click
                        // always reloads.
                        down1 = System.currentTimeMillis();
                        if (down1 - lasttime1 >= 500) {
                            lasttime1 = down1;
                            getshowdata(type);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("服务器未响应");
                }
                break;
            case R.id.leftimage:
                isok = false;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();//停止播放
                    }
                    mediaPlayer.reset();
                }
                try {
                    // In modes isfir8 and isfir9 this button plays the shared Common/Double.wav;
                    // every other mode uses the entry's own clip under Double.
                    if (isfir8 || isfir9) {
                        vodUrl = baseVodUrl + "Common/Double.wav";
                    } else {
                        vostring = "Double";
                        vodUrl = baseVodUrl + vostring + "/" + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + vodlist.get(vodcursor) + ".wav";
                    }

                    mediaPlayer.setDataSource(context, Uri.parse(vodUrl));
                    mediaPlayer.prepareAsync();
                    isleftimage = true;
                    isrightimage = false;
                    isimage = false;
                    handler.removeMessages(4444);
                    if (clipDrawable != null && clipDrawable1 != null && clipDrawable2 != null) {
                        clipDrawable.setLevel(0);
                        clipDrawable1.setLevel(0);
                        clipDrawable2.setLevel(0);
                        down2 = System.currentTimeMillis();
                        // A reload needs 2000 ms since the last one; the 4444 sweep it leads to
                        // takes 53 steps of 190, about 2.65 s.
                        if (down2 - lasttime2 >= 2000) {
                            lasttime2 = down2;
                            getshowdata(type);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("服务器未响应");
                }
                break;
            case R.id.rightimage:
                isok = false;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();//停止播放
                    }
                    mediaPlayer.reset();
                }
                try {
                    // Same split as the left button, with the shared Common/Trebling.wav for
                    // isfir8 and isfir9.
                    if (isfir8 || isfir9) {
                        vodUrl = baseVodUrl + "Common/Trebling.wav";
                    } else {
                        vostring = "Trebling";
                        vodUrl = baseVodUrl + vostring + "/" + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + vodlist.get(vodcursor) + ".wav";
                    }
                    mediaPlayer.setDataSource(context, Uri.parse(vodUrl));
                    mediaPlayer.prepareAsync();
                    isrightimage = true;
                    isimage = false;
                    isleftimage = false;
                    handler.removeMessages(5555);
                    if (clipDrawable != null && clipDrawable1 != null && clipDrawable2 != null) {
                        clipDrawable.setLevel(0);
                        clipDrawable1.setLevel(0);
                        clipDrawable2.setLevel(0);
                        down3 = System.currentTimeMillis();
                        // A reload needs 2500 ms since the last one; the 5555 sweep it leads to
                        // takes 63 steps of 160, about 3.15 s.
                        if (down3 - lasttime3 >= 2500) {
                            lasttime3 = down3;
                            getshowdata(type);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("服务器未响应");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Dispatch for both handlers. Codes 0, 3333, 4444 and 5555 are posted from inside this class;
     * the others are not posted here, carry a Bitmap in msg.obj, except 3001, which only toasts.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 3001:
                showToast("服务器未响应");
                break;
            case 10002:
                // Frame 1 is only cached; case 0 shows it on the next idle tick.
                bitmap1 = (Bitmap) msg.obj;
                break;
            case 10001:
                Bitmap bitmapbottom = (Bitmap) msg.obj;
                bottomimage.setImageBitmap(bitmapbottom);
                break;
            case 800:
                Bitmap leftimages = (Bitmap) msg.obj;
                leftimage.setImageBitmap(leftimages);
                break;
            case 900:
                Bitmap rightimages = (Bitmap) msg.obj;
                rightimage.setImageBitmap(rightimages);
                break;
            case 500:
                bitmap3 = (Bitmap) msg.obj;
                // In the getfirsturl2 layout (vodcursor 11) the top still appears only while a
                // play flag is set; during playback, and always in the other layout, the
                // isnoxianshi modes clear it and the others show it.
                if (vodcursor == 11) {
                    if (!(isrightimage || isleftimage || isimage)) {
                        topanim.setImageBitmap(null);
                    } else {
                        if (isfir1 || isfir3 || isfir5 || isfir7 ||
                                isfir9 || isfir11) {
                            topanim.setImageBitmap(null);
                        } else {
                            topanim.setImageBitmap(bitmap3);
                        }
                    }
                } else {
                    if (isfir1 || isfir3 || isfir5 || isfir7 ||
                            isfir9 || isfir11) {
                        topanim.setImageBitmap(null);
                    } else {
                        topanim.setImageBitmap(bitmap3);
                    }
                }
                break;
            case 600:
                bitmap4 = (Bitmap) msg.obj;
                // Middle still: shown only when no mode flag other than isfir8 or isfir10 is set,
                // and in the getfirsturl2 layout also only during playback.
                if (vodcursor == 11) {
                    if (!(isrightimage || isleftimage || isimage)) {
                        midanim.setImageBitmap(null);
                    } else {
                        if (isfir || isfir1 || isfir2 || isfir3 || isfir4 || isfir5 || isfir6 || isfir7 ||
                                isfir9 || isfir11) {
                            midanim.setImageBitmap(null);
                        } else {
                            midanim.setImageBitmap(bitmap4);
                        }
                    }
                } else {
                    if (isfir || isfir1 || isfir2 || isfir3 || isfir4 || isfir5 || isfir6 || isfir7 ||
                            isfir9 || isfir11) {
                        midanim.setImageBitmap(null);
                    } else {
                        midanim.setImageBitmap(bitmap4);
                    }
                }
                break;
            case 700:
                bitmap5 = (Bitmap) msg.obj;
                // Same rule as the middle still.
                if (vodcursor == 11) {
                    if (!(isrightimage || isleftimage || isimage)) {
                        botanim.setImageBitmap(null);
                    } else {
                        if (isfir || isfir1 || isfir2 || isfir3 || isfir4 || isfir5 || isfir6 || isfir7 || isfir9 || isfir11) {
                            botanim.setImageBitmap(null);
                        } else {
                            botanim.setImageBitmap(bitmap5);
                        }
                    }
                } else {
                    if (isfir || isfir1 || isfir2 || isfir3 || isfir4 || isfir5 || isfir6 || isfir7 || isfir9 || isfir11) {
                        botanim.setImageBitmap(null);
                    } else {
                        botanim.setImageBitmap(bitmap5);
                    }
                }
                break;
            case 5000:
                // Cached so the image click can put the main image back after the frame loop has
                // replaced it.
                bitmap = (Bitmap) msg.obj;
                image.setImageBitmap(bitmap);
                break;
            case 5001:
                // The second frame's arrival restarts the idle loop: any old timer is stopped, and
                // a new one is made only when no play flag is set, so frames never flip during
                // playback.
                bitmap2 = (Bitmap) msg.obj;
                if (timer != null) {
                    timer.cancel();
                    handler.removeMessages(0);
                }
                if (!isimage && !isleftimage && !isrightimage) {
                    timer = new Timer();
                    // alternate the two frames every 800 ms
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // i is bumped and wrapped back to 0 by case 0 on the handler, so the
                            // frames run bitmap2, bitmap1, bitmap2 and so on.
                            handler.sendEmptyMessage(0);
                        }
                    }, 0, 800);
                }
                break;
            case 5002:
                Bitmap tishis = (Bitmap) msg.obj;
                tishi.setImageBitmap(tishis);
                break;
            // One idle tick: clears image, flips i between 1 and 0 and shows bitmap2 or bitmap1; a
            // frame that has not arrived leaves the view empty for that tick. i is not reset when
            // the timer restarts, so a new loop continues from the last frame shown.
            case 0:
                image.setImageBitmap(null);
                i++;
                if (i > 1) {
                    i = 0;
                }
                switch (i) {
                    case 0:
                        if (bitmap1 != null) {
                            image.setImageBitmap(bitmap1);
                        }
                        break;
                    case 1:
                        if (bitmap2 != null) {
                            image.setImageBitmap(bitmap2);
                        }
                        break;
                }
                image.invalidate();
                break;
            case 5003:
                Bitmap bitmap20 = (Bitmap) msg.obj;
                Drawable drawableLeft = new BitmapDrawable(bitmap20);
                // Gravity.LEFT with horizontal clipping reveals the image from its left edge as
                // the level rises; each reply replaces the previous drawable.
                clipDrawable = new ClipDrawable(drawableLeft, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                // isnoxianshi modes never show the top overlay; the others show it only during
                // playback, and while isok is set topanim1 is not assigned here at all.
                if (isfir1 || isfir3 || isfir5 || isfir7 || isfir9 || isfir11) {
                    topanim1.setImageDrawable(null);
                } else {
                    if (!isok) {
                        if (!(isimage || isleftimage || isrightimage)) {
                            topanim1.setImageDrawable(null);
                        } else {
                            topanim1.setImageDrawable(clipDrawable);
                        }
                    }
                }
                // Level 0 hides the overlay; only an image play starts the 3333 sweep, 50 ms
                // later.
                clipDrawable.setLevel(0);
                if (isimage) {
                    handler.sendEmptyMessageDelayed(3333, 50);
                }

                break;
            // Each step adds 900 and re-posts itself every 50 ms while isimage holds: 0, 900 and
            // so on to 9900, then 10800, after which the check stops it, 12 steps or about 600 ms.
            // The isFinishing check ends the chain when the activity closes.
            case 3333: {
                if (isimage) {

                    int s = clipDrawable.getLevel();
                    if (s < 10000 && !isFinishing()) {
                        handler.sendEmptyMessageDelayed(3333, 50);
                        clipDrawable.setLevel(clipDrawable.getLevel() + 900);
                    } else {
                        handler.removeMessages(3333);
                    }
                }
            }
            break;
            case 5004:
                Bitmap bitmap21 = (Bitmap) msg.obj;
                Drawable drawableRight = new BitmapDrawable(bitmap21);
                clipDrawable1 = new ClipDrawable(drawableRight, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                // Middle overlay appears only in modes isfir8 and isfir10 and not while isok is
                // set; unlike the top overlay it does not wait for a play flag.
                if (isfir8 || isfir10) {
                    if (!isok) {
                        midanim1.setImageDrawable(clipDrawable1);
                    } else {
                        midanim1.setImageDrawable(null);
                    }

                } else {
                    midanim1.setImageDrawable(null);
                }
                clipDrawable1.setLevel(0);
                if (isleftimage) {
                    handler.sendEmptyMessageDelayed(4444, 50);
                }
                break;
            // Steps of 190 every 50 ms: 53 steps, ending at 10070, about 2.65 s.
            case 4444:
                if (isleftimage) {
                    int s = clipDrawable1.getLevel();
                    if (s < 10000 && !isFinishing()) {
                        handler.sendEmptyMessageDelayed(4444, 50);
                        clipDrawable1.setLevel(clipDrawable1.getLevel() + 190);
                    } else {
                        handler.removeMessages(4444);
                    }
                }
                break;
            case 5005:
                Bitmap bitmap22 = (Bitmap) msg.obj;
                Drawable drawableRight1 = new BitmapDrawable(bitmap22);
                clipDrawable2 = new ClipDrawable(drawableRight1, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                // Bottom overlay follows the same rule as the middle one.
                if (isfir8 || isfir10) {
                    if (!isok) {
                        botanim1.setImageDrawable(clipDrawable2);
                    } else {
                        botanim1.setImageDrawable(null);
                    }
                } else {
                    botanim1.setImageDrawable(null);
                }
                clipDrawable2.setLevel(0);
                if (isrightimage) {
                    handler.sendEmptyMessageDelayed(5555, 50);
                }
                break;
            // Steps of 160 every 50 ms: 63 steps, ending at 10080, about 3.15 s.
            case 5555:
                if (isrightimage) {
                    int s = clipDrawable2.getLevel();
                    if (s < 10000 && !isFinishing()) {
                        handler.sendEmptyMessageDelayed(5555, 50);
                        clipDrawable2.setLevel(clipDrawable2.getLevel() + 160);
                    } else {
                        handler.removeMessages(5555);
                    }
                }
                break;
        }
    }

    /**
     * Loads showlist[curos] for the plain layout: splits it on commas, builds the URLs from its
     * fields, queues ten image requests, then keeps the fields as vodlist with vodcursor 8.
     * showlist must hold at least one entry and each entry at least nine fields, since fields 1 to
     * 8 are read.
     */
    private void getfirsturl1() {
        vodlist = null;
        // Pulling curos back to the last index keeps get(curos) in range.
        if (curos == showlist.size()) {
            curos--;
        }

        List<String> no0first = SplitStringUtil.splitString(showlist.get(curos), ",");
        // Field 1 is the subfolder for every entry image; the main image takes its name from field
        // 5, the top still from 6, the left and right images from 2 and 3, and the top overlay
        // from 7.
        String imageurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(5) + ".png";
        String topanimurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(6) + ".png";
        // The middle and bottom stills and their overlays are the same Common images for every
        // entry.
        String midanimurl = baseImgUrl + "Common/Double/A.png";
        String botanimurl = baseImgUrl + "Common/Trebling/A.png";
        String leftimageurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(2) + ".png";
        String rightimageurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(3) + ".png";
        String bottomimageurl;
        // Modes isfir to isfir3 take the bottom image from field 8, the same field that names the
        // play clip; every other mode uses field 4.
        if (isfir || isfir1 || isfir2 || isfir3) {
            bottomimageurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(8) + ".png";
        } else {
            bottomimageurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(4) + ".png";
        }
        String topanimurl1 = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(7) + ".png";
        String midanimurl1 = baseImgUrl + "Common/Double/B.png";
        String botanimurl1 = baseImgUrl + "Common/Trebling/B.png";
        // These calls only queue requests; the views change later, when each reply reaches
        // handlerMessage.
        volley.getImageRequestVolley(imageurl);
        volley.getImageRequestVolley2(topanimurl);
        volley.getImageRequestVolley3(midanimurl);
        volley.getImageRequestVolley4(botanimurl);

        volley.getImageRequestVolley5(leftimageurl);
        volley.getImageRequestVolley6(rightimageurl);
        volley.getImageRequestVolley7(bottomimageurl);
        volley.getImageRequestVolley13(topanimurl1);
        volley.getImageRequestVolley14(midanimurl1);
        volley.getImageRequestVolley15(botanimurl1);

        // Set after the requests, so the next play click uses field 8 of this entry.
        vodlist = no0first;
        vodcursor = 8;

    }

    /**
     * Loads showlist[curos] for cursors 7, 8 and 15 to 20. Entries need at least 13 fields: 6 for
     * the main image, 4 and 5 for imageurl0 and imageurl1, 7 for tishiurl, 9 and 10 for the top
     * still and overlay, and 12 for the clip autoplayed when no play flag is set.
     */
    private void getfirsturl2() {
        vodlist = null;
        if (curos == showlist.size()) {
            curos--;
        }
        List<String> no0first = SplitStringUtil.splitString(showlist.get(curos), ",");
        String imageurl0 = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(4) + ".png";
        String imageurl1 = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(5) + ".png";
        String imageurl2 = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(6) + ".png";
        String tishiurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(7) + ".png";
        String topanimurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(9) + ".png";
        String midanimurl = baseImgUrl + "Common/Double/A.png";
        String botanimurl = baseImgUrl + "Common/Trebling/A.png";
        String leftimageurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(2) + ".png";
        String rightimageurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(3) + ".png";
        String bottomimageurl;
        // Bottom image from field 11 in modes isfir to isfir3 and from field 8 otherwise.
        if (isfir || isfir1 || isfir2 || isfir3) {
            bottomimageurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(11) + ".png";
        } else {
            bottomimageurl = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(8) + ".png";
        }
        String topanimurl1 = baseImgUrl + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + no0first.get(1) + "/" + no0first.get(10) + ".png";
        String midanimurl1 = baseImgUrl + "Common/Double/B.png";
        String botanimurl1 = baseImgUrl + "Common/Trebling/B.png";

        volley.getImageRequestVolley(imageurl2);
        volley.getImageRequestVolley2(topanimurl);
        volley.getImageRequestVolley3(midanimurl);
        volley.getImageRequestVolley4(botanimurl);

        volley.getImageRequestVolley5(leftimageurl);
        volley.getImageRequestVolley6(rightimageurl);
        volley.getImageRequestVolley7(bottomimageurl);
        volley.getImageRequestVolley8(imageurl0);
        volley.getImageRequestVolley9(imageurl1);
        volley.getImageRequestVolley12(tishiurl);

        volley.getImageRequestVolley13(topanimurl1);
        volley.getImageRequestVolley14(midanimurl1);
        volley.getImageRequestVolley15(botanimurl1);


        vodlist = no0first;
        // Play clicks in this layout use field 11 for their clip, while the autoplay below uses
        // field 12.
        vodcursor = 11;

        // Autoplay runs only with no play flag set, as after a row or type change, next/last or a
        // dialog reload; a reload triggered by a play click skips it, so the clicked clip keeps
        // playing.
        if (!isimage && !isleftimage && !isrightimage) {
            // Idle backgrounds go to the plain colour, overriding the yindiao image that showTxt
            // may have set.
            topanim.setBackgroundColor(0xff3da2f8);
            midanim.setBackgroundColor(0xff3da2f8);
            botanim.setBackgroundColor(0xff3da2f8);
            vodUrl = baseVodUrl + "Main/" + tempItem.getParentItem().getData() + "/" + tempItem.getData() + "/" + vodlist.get(12) + ".wav";
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();//停止播放
                }
                mediaPlayer.reset();
            }
            try {
                mediaPlayer.setDataSource(context, Uri.parse(vodUrl));
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the asset gyydk.txt line by line into a new list. On an IOException the stack trace is
     * printed and the lines read so far are returned, so the result is never null, though it may
     * be empty.
     */
    private List<String> readFile() {
        List<String> list = null;
        try {
            list = new ArrayList();
            InputStreamReader inputReader = new InputStreamReader(getAssets().open("gyydk.txt"));
            BufferedReader br = new BufferedReader(inputReader);
            String str = "";
            while ((str = br.readLine()) != null) {
                list.add(str);
            }
            br.close();
            inputReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Frame counter advanced by case 0 on the handler.
     */
    int i = 0;
    /**
     * Handler for the activity's own messages: the frame tick 0 and the sweeps 3333, 4444 and
     * 5555. removeMessages on it affects only messages posted to this handler.
     */
    private Handler handler = new HandlerUtils.HandlerHolder(this);
    /**
     * Idle frame timer; replaced in 5001 and cancelled by every navigation, by the image click
     * when running, and in onDestroy.
     */
    Timer timer;
    /**
     * Bucket selector 0 to 2 used by getshowdata; cursor 14 has only 0 and 1.
     */
    private int type = 0;
    /**
     * Dialog choices in three groups, each with exactly one flag true: iswenzi, iswenzipy,
     * iswenzipyzd; isjiepai, isjiepaily; isxianshi, isnoxianshi. The dialog's buttons change them
     * as soon as they are tapped, and quit leaves those changes in place without updating the
     * isfir mode.
     */
    private boolean iswenzi = false;
    private boolean iswenzipy = false;
    private boolean iswenzipyzd = true;
    private boolean isjiepai = false;
    private boolean isjiepaily = true;
    private boolean isxianshi = true;
    private boolean isnoxianshi = false;
    /**
     * Play flags: at most one is true, naming the button whose clip and sweep are active; all
     * false means idle, which lets 5001 start the frame timer and getfirsturl2 autoplay.
     */
    private boolean isimage = false;
    private boolean isleftimage = false;
    private boolean isrightimage = false;
    /**
     * Debounce pairs for the three play buttons: down is the click time and lasttime the time of
     * the last reload.
     */
    private long down1;//按键按下时间
    private long lasttime1;
    private long down2;//按键按下时间
    private long lasttime2;
    private long down3;//按键按下时间
    private long lasttime3;
    /**
     * Set by confirm or cancel in the dialog and cleared by every play click and row click; while
     * set, 5003 leaves topanim1 alone and 5004 and 5005 clear the middle and bottom overlays.
     */
    private boolean isok = false;
    /**
     * Display mode: at most one of the twelve isfir flags is true, chosen in the dialog from the
     * three groups; e.g. iswenzi, isjiepai and isxianshi give isfir, while iswenzipyzd, isjiepaily
     * and isxianshi give isfir10. Even numbers go with isxianshi, odd with isnoxianshi.
     */
    private boolean isfir = false;
    private boolean isfir1 = false;
    private boolean isfir2 = false;
    private boolean isfir3 = false;
    private boolean isfir4 = false;
    private boolean isfir5 = false;
    private boolean isfir6 = false;
    private boolean isfir7 = false;
    private boolean isfir8 = false;
    private boolean isfir9 = false;
    private boolean isfir10 = false;
    private boolean isfir11 = false;

    /**
     * Stops the idle timer and drops queued ticks; the sweep chains end on their own through their
     * isFinishing check. The player is released unless back already did it.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(0);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();//停止播放
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();
    }

    /**
     * Sorts each asset line into a bucket by its leading group number and the sub-type digit after
     * the first comma. Groups 0 to 9 match "N," and read index 2, groups 10 to 14 read index 3;
     * e.g. "1,2,..." goes to n1first1 and "12,3,..." to n12first2. Lines need at least two
     * characters, four for groups 10 to 14, and lines matching no rule are dropped.
     */
    private void getindexdata() {

        // This loop's i is local and hides the frame counter field of the same name.
        for (int i = 0; i < gylist.size(); i++) {
            //0
            if (gylist.get(i).substring(0, 2).equals("0,")) {
                if (gylist.get(i).substring(2, 3).equals("1")) {
                    n0first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("2")) {
                    n0first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("3")) {
                    n0first2.add(gylist.get(i));
                }
            }
            //1
            if (gylist.get(i).substring(0, 2).equals("1,")) {
                if (gylist.get(i).substring(2, 3).equals("1")) {
                    n1first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("2")) {
                    n1first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("3")) {
                    n1first2.add(gylist.get(i));
                }
            }
            //2
            if (gylist.get(i).substring(0, 2).equals("2,")) {
                if (gylist.get(i).substring(2, 3).equals("1")) {
                    n2first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("2")) {
                    n2first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("3")) {
                    n2first2.add(gylist.get(i));
                }
            }
            //3
            if (gylist.get(i).substring(0, 2).equals("3,")) {
                if (gylist.get(i).substring(2, 3).equals("1")) {
                    n3first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("2")) {
                    n3first1.add(gylist.get(i));
                }
            }
            //4
            if (gylist.get(i).substring(0, 2).equals("4,")) {
                if (gylist.get(i).substring(2, 3).equals("1")) {
                    n4first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("2")) {
                    n4first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("3")) {
                    n4first2.add(gylist.get(i));
                }
            }
            //5
            if (gylist.get(i).substring(0, 2).equals("5,")) {
                if (gylist.get(i).substring(2, 3).equals("1")) {
                    n5first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("2")) {
                    n5first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("3")) {
                    n5first2.add(gylist.get(i));
                }
            }
            //6
            if (gylist.get(i).substring(0, 2).equals("6,")) {
                if (gylist.get(i).substring(2, 3).equals("1")) {
                    n6first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("2")) {
                    n6first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("3")) {
                    n6first2.add(gylist.get(i));
                }
            }
            //7
            if (gylist.get(i).substring(0, 2).equals("7,")) {
                // Groups 7 and 8, like 15 to 20, keep every line whatever its sub-type.
                n7first.add(gylist.get(i));
            }
            //8
            if (gylist.get(i).substring(0, 2).equals("8,")) {
                n8first.add(gylist.get(i));
            }

            //9
            if (gylist.get(i).substring(0, 2).equals("9,")) {
                if (gylist.get(i).substring(2, 3).equals("1")) {
                    n9first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("2")) {
                    n9first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(2, 3).equals("3")) {
                    n9first2.add(gylist.get(i));
                }
            }
            //10
            if (gylist.get(i).substring(0, 2).equals("10")) {
                if (gylist.get(i).substring(3, 4).equals("1")) {

                    n10first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(3, 4).equals("2")) {

                    n10first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(3, 4).equals("3")) {
                    n10first2.add(gylist.get(i));
                }
            }
            //11
            if (gylist.get(i).substring(0, 2).equals("11")) {
                if (gylist.get(i).substring(3, 4).equals("1")) {

                    n11first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(3, 4).equals("2")) {

                    n11first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(3, 4).equals("3")) {
                    n11first2.add(gylist.get(i));
                }
            }
            //12
            if (gylist.get(i).substring(0, 2).equals("12")) {
                if (gylist.get(i).substring(3, 4).equals("1")) {

                    n12first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(3, 4).equals("2")) {

                    n12first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(3, 4).equals("3")) {
                    n12first2.add(gylist.get(i));
                }
            }
            //13
            if (gylist.get(i).substring(0, 2).equals("13")) {
                if (gylist.get(i).substring(3, 4).equals("1")) {

                    n13first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(3, 4).equals("2")) {

                    n13first1.add(gylist.get(i));
                }
                if (gylist.get(i).substring(3, 4).equals("3")) {
                    n13first2.add(gylist.get(i));
                }
            }
            //14
            if (gylist.get(i).substring(0, 2).equals("14")) {
                // Group 14 has only sub-types 2 and 3, stored in n14first and n14first1 and read
                // by getshowdata as types 0 and 1.
                if (gylist.get(i).substring(3, 4).equals("2")) {

                    n14first.add(gylist.get(i));
                }
                if (gylist.get(i).substring(3, 4).equals("3")) {

                    n14first1.add(gylist.get(i));
                }
            }
            //15
            if (gylist.get(i).substring(0, 2).equals("15")) {

                n15first.add(gylist.get(i));
            }
            //16
            if (gylist.get(i).substring(0, 2).equals("16")) {

                n16first.add(gylist.get(i));
            }
            //17
            if (gylist.get(i).substring(0, 2).equals("17")) {

                n17first.add(gylist.get(i));
            }
            //18
            if (gylist.get(i).substring(0, 2).equals("18")) {

                n18first.add(gylist.get(i));
            }
            //19
            if (gylist.get(i).substring(0, 2).equals("19")) {

                n19first.add(gylist.get(i));
            }
            //20
            if (gylist.get(i).substring(0, 2).equals("20")) {

                n20first.add(gylist.get(i));
            }
        }
    }

    /**
     * Points showlist at the bucket for tempItem's cursor and the given type, then loads
     * showlist[curos] with getfirsturl1, or with getfirsturl2 for cursors 7, 8 and 15 to 20, which
     * ignore type. A type with no bucket for the cursor leaves showlist as it was, and a cursor
     * outside 0 to 20 loads nothing.
     */
    private void getshowdata(int type) {
        if (tempItem.getCursor() == 0) {
            if (type == 0) {
                showlist = n0first;
            }
            if (type == 1) {
                showlist = n0first1;
            }
            if (type == 2) {
                showlist = n0first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 1) {
            if (type == 0) {
                showlist = n1first;
            }
            if (type == 1) {
                showlist = n1first1;
            }
            if (type == 2) {
                showlist = n1first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 2) {
            if (type == 0) {
                showlist = n2first;
            }
            if (type == 1) {
                showlist = n2first1;
            }
            if (type == 2) {
                showlist = n2first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 3) {
            if (type == 0) {
                showlist = n3first;
            }
            if (type == 1) {
                showlist = n3first1;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 4) {
            if (type == 0) {
                showlist = n4first;
            }
            if (type == 1) {
                showlist = n4first1;
            }
            if (type == 2) {
                showlist = n4first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 5) {
            if (type == 0) {
                showlist = n5first;
            }
            if (type == 1) {
                showlist = n5first1;
            }
            if (type == 2) {
                showlist = n5first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 6) {
            if (type == 0) {
                showlist = n6first;
            }
            if (type == 1) {
                showlist = n6first1;
            }
            if (type == 2) {
                showlist = n6first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 7) {
            showlist = n7first;
            getfirsturl2();
        }
        if (tempItem.getCursor() == 8) {
            showlist = n8first;
            getfirsturl2();
        }
        if (tempItem.getCursor() == 9) {
            if (type == 0) {
                showlist = n9first;
            }
            if (type == 1) {
                showlist = n9first1;
            }
            if (type == 2) {
                showlist = n9first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 10) {
            if (type == 0) {
                showlist = n10first;
            }
            if (type == 1) {
                showlist = n10first1;
            }
            if (type == 2) {
                showlist = n10first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 11) {
            if (type == 0) {
                showlist = n11first;
            }
            if (type == 1) {
                showlist = n11first1;
            }
            if (type == 2) {
                showlist = n11first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 12) {
            if (type == 0) {
                showlist = n12first;
            }
            if (type == 1) {
                showlist = n12first1;
            }
            if (type == 2) {
                showlist = n12first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 13) {
            if (type == 0) {
                showlist = n13first;
            }
            if (type == 1) {
                showlist = n13first1;
            }
            if (type == 2) {
                showlist = n13first2;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 14) {
            if (type == 0) {
                // Cursor 14 shows its type 0 on radio1, since radio is hidden for this cursor;
                // setChecked does not fire the click handler.
                radio1.setChecked(true);
                showlist = n14first;
            }
            if (type == 1) {
                showlist = n14first1;
            }
            getfirsturl1();
        }
        if (tempItem.getCursor() == 15) {
            showlist = n15first;
            getfirsturl2();
        }
        if (tempItem.getCursor() == 16) {
            showlist = n16first;
            getfirsturl2();
        }
        if (tempItem.getCursor() == 17) {
            showlist = n17first;
            getfirsturl2();
        }
        if (tempItem.getCursor() == 18) {
            showlist = n18first;
            getfirsturl2();
        }
        if (tempItem.getCursor() == 19) {
            showlist = n19first;
            getfirsturl2();
        }
        if (tempItem.getCursor() == 20) {
            showlist = n20first;
            getfirsturl2();
        }

    }

    private void setShowlist() {
        if (isfir) {
            topanim.setBackgroundResource(R.mipmap.yindiao);
            midanim.setBackgroundColor(0xff3da2f8);
            botanim.setBackgroundColor(0xff3da2f8);
            tishi.setVisibility(View.GONE);
            lrimage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the settings dialog, which back and outside touches cannot close, with buttons checked
     * from the current choice flags. Taps update the flags at once; confirm turns the combination
     * into one isfir mode and reloads through showTxt, cancel restores the default mode isfir10,
     * and quit only closes.
     */
    private void setdialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_setting, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 80% of the display width; e.g. a 1280 px wide display gives a 1024 px wide dialog.
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        final RadioButton wenzi = (RadioButton) view.findViewById(R.id.wenzi);
        final RadioButton wenzipy = (RadioButton) view.findViewById(R.id.wenzipy);
        final RadioButton wenzipyzd = (RadioButton) view.findViewById(R.id.wenzipyzd);
        final RadioButton jiepai = (RadioButton) view.findViewById(R.id.jiepai);
        final RadioButton jiepaily = (RadioButton) view.findViewById(R.id.jiepaily);
        final RadioButton xianshi = (RadioButton) view.findViewById(R.id.xianshi);
        final RadioButton noxianshi = (RadioButton) view.findViewById(R.id.noxianshi);
        ImageView quit = (ImageView) view.findViewById(R.id.quit);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        // Exactly one of the twelve blocks matches, since each group holds exactly one true flag;
        // the flag assignments inside repeat values already true, and only the setChecked calls
        // change anything.
        if (iswenzi && isjiepai && isxianshi) {
            iswenzi = true;
            isjiepai = true;
            isxianshi = true;
            wenzi.setChecked(true);
            jiepai.setChecked(true);
            xianshi.setChecked(true);
        }
        if (iswenzi && isjiepai && isnoxianshi) {
            iswenzi = true;
            isjiepai = true;
            isnoxianshi = true;
            wenzi.setChecked(true);
            jiepai.setChecked(true);
            noxianshi.setChecked(true);
        }
        if (iswenzi && isjiepaily && isxianshi) {
            iswenzi = true;
            isjiepaily = true;
            isxianshi = true;
            wenzi.setChecked(true);
            jiepaily.setChecked(true);
            xianshi.setChecked(true);
        }
        if (iswenzi && isjiepaily && isnoxianshi) {
            iswenzi = true;
            isjiepaily = true;
            isnoxianshi = true;
            wenzi.setChecked(true);
            jiepaily.setChecked(true);
            noxianshi.setChecked(true);
        }
        if (iswenzipy && isjiepai && isxianshi) {
            iswenzipy = true;
            isjiepai = true;
            isxianshi = true;
            wenzipy.setChecked(true);
            jiepai.setChecked(true);
            xianshi.setChecked(true);
        }
        if (iswenzipy && isjiepai && isnoxianshi) {
            iswenzipy = true;
            isjiepai = true;
            isnoxianshi = true;
            wenzipy.setChecked(true);
            jiepai.setChecked(true);
            noxianshi.setChecked(true);
        }
        if (iswenzipy && isjiepaily && isxianshi) {
            iswenzipy = true;
            isjiepaily = true;
            isxianshi = true;
            wenzipy.setChecked(true);
            jiepaily.setChecked(true);
            xianshi.setChecked(true);
        }
        if (iswenzipy && isjiepaily && isnoxianshi) {
            iswenzipy = true;
            isjiepaily = true;
            isnoxianshi = true;
            wenzipy.setChecked(true);
            jiepaily.setChecked(true);
            noxianshi.setChecked(true);
        }
        if (iswenzipyzd && isjiepai && isxianshi) {
            iswenzipyzd = true;
            isjiepai = true;
            isxianshi = true;
            wenzipyzd.setChecked(true);
            jiepai.setChecked(true);
            xianshi.setChecked(true);
        }
        if (iswenzipyzd && isjiepai && isnoxianshi) {
            iswenzipyzd = true;
            isjiepai = true;
            isnoxianshi = true;
            wenzipyzd.setChecked(true);
            jiepai.setChecked(true);
            noxianshi.setChecked(true);
        }
        if (iswenzipyzd && isjiepaily && isxianshi) {
            iswenzipyzd = true;
            isjiepaily = true;
            isxianshi = true;
            wenzipyzd.setChecked(true);
            jiepaily.setChecked(true);
            xianshi.setChecked(true);
        }
        if (iswenzipyzd && isjiepaily && isnoxianshi) {
            iswenzipyzd = true;
            isjiepaily = true;
            isnoxianshi = true;
            wenzipyzd.setChecked(true);
            jiepaily.setChecked(true);
            noxianshi.setChecked(true);
        }

        // Each listener keeps its group exclusive: the tapped flag goes true and its siblings
        // false.
        wenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iswenzi = true;
                iswenzipy = false;
                iswenzipyzd = false;
            }
        });
        wenzipy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iswenzipy = true;
                iswenzi = false;
                iswenzipyzd = false;
            }
        });
        wenzipyzd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iswenzipyzd = true;
                iswenzi = false;
                iswenzipy = false;
            }
        });
        jiepai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isjiepai = true;
                isjiepaily = false;
            }
        });
        jiepaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isjiepaily = true;
                isjiepai = false;
            }
        });
        xianshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isxianshi = true;
                isnoxianshi = false;
            }
        });
        noxianshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isnoxianshi = true;
                isxianshi = false;
            }
        });

        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isok set, later overlay replies clear the middle and bottom overlays and
                // leave topanim1 unassigned until a play click clears isok.
                isok = true;
                // Mapping: iswenzi gives isfir to isfir3, iswenzipy isfir4 to isfir7, iswenzipyzd
                // isfir8 to isfir11; within each, isjiepai comes before isjiepaily and isxianshi
                // before isnoxianshi. E.g. iswenzipy, isjiepaily and isnoxianshi give isfir7.
                if (iswenzi && isjiepai && isxianshi) {
                    isfir = true;
                    isfir1 = false;
                    isfir2 = false;
                    isfir3 = false;
                    isfir4 = false;
                    isfir5 = false;
                    isfir6 = false;
                    isfir7 = false;
                    isfir8 = false;
                    isfir9 = false;
                    isfir10 = false;
                    isfir11 = false;
                    // showTxt keeps curos and type, so the same entry reloads in the new mode.
                    showTxt(type);
                }
                if (iswenzi && isjiepai && isnoxianshi) {
                    isfir1 = true;
                    isfir = false;
                    isfir2 = false;
                    isfir3 = false;
                    isfir4 = false;
                    isfir5 = false;
                    isfir6 = false;
                    isfir7 = false;
                    isfir8 = false;
                    isfir9 = false;
                    isfir10 = false;
                    isfir11 = false;
                    showTxt(type);
                }
                if (iswenzi && isjiepaily && isxianshi) {
                    isfir2 = true;
                    isfir1 = false;
                    isfir = false;
                    isfir3 = false;
                    isfir4 = false;
                    isfir5 = false;
                    isfir6 = false;
                    isfir7 = false;
                    isfir8 = false;
                    isfir9 = false;
                    isfir10 = false;
                    isfir11 = false;
                    showTxt(type);
                }
                if (iswenzi && isjiepaily && isnoxianshi) {
                    isfir3 = true;
                    isfir1 = false;
                    isfir2 = false;
                    isfir = false;
                    isfir4 = false;
                    isfir5 = false;
                    isfir6 = false;
                    isfir7 = false;
                    isfir8 = false;
                    isfir9 = false;
                    isfir10 = false;
                    isfir11 = false;
                    showTxt(type);
                }
                if (iswenzipy && isjiepai && isxianshi) {
                    isfir4 = true;
                    isfir1 = false;
                    isfir2 = false;
                    isfir3 = false;
                    isfir = false;
                    isfir5 = false;
                    isfir6 = false;
                    isfir7 = false;
                    isfir8 = false;
                    isfir9 = false;
                    isfir10 = false;
                    isfir11 = false;
                    showTxt(type);
                }
                if (iswenzipy && isjiepai && isnoxianshi) {
                    isfir5 = true;
                    isfir1 = false;
                    isfir2 = false;
                    isfir3 = false;
                    isfir4 = false;
                    isfir = false;
                    isfir6 = false;
                    isfir7 = false;
                    isfir8 = false;
                    isfir9 = false;
                    isfir10 = false;
                    isfir11 = false;
                    showTxt(type);
                }
                if (iswenzipy && isjiepaily && isxianshi) {
                    isfir6 = true;
                    isfir1 = false;
                    isfir2 = false;
                    isfir3 = false;
                    isfir4 = false;
                    isfir5 = false;
                    isfir = false;
                    isfir7 = false;
                    isfir8 = false;
                    isfir9 = false;
                    isfir10 = false;
                    isfir11 = false;
                    showTxt(type);
                }
                if (iswenzipy && isjiepaily && isnoxianshi) {
                    isfir7 = true;
                    isfir1 = false;
                    isfir2 = false;
                    isfir3 = false;
                    isfir4 = false;
                    isfir5 = false;
                    isfir6 = false;
                    isfir = false;
                    isfir8 = false;
                    isfir9 = false;
                    isfir10 = false;
                    isfir11 = false;
                    showTxt(type);
                }

                if (iswenzipyzd && isjiepai && isxianshi) {
                    isfir8 = true;
                    isfir1 = false;
                    isfir2 = false;
                    isfir3 = false;
                    isfir4 = false;
                    isfir5 = false;
                    isfir6 = false;
                    isfir7 = false;
                    isfir = false;
                    isfir9 = false;
                    isfir10 = false;
                    isfir11 = false;
                    showTxt(type);
                }
                if (iswenzipyzd && isjiepai && isnoxianshi) {
                    isfir9 = true;
                    isfir1 = false;
                    isfir2 = false;
                    isfir3 = false;
                    isfir4 = false;
                    isfir5 = false;
                    isfir6 = false;
                    isfir7 = false;
                    isfir8 = false;
                    isfir = false;
                    isfir10 = false;
                    isfir11 = false;
                    showTxt(type);
                }
                if (iswenzipyzd && isjiepaily && isxianshi) {
                    isfir1 = false;
                    isfir2 = false;
                    isfir3 = false;
                    isfir4 = false;
                    isfir5 = false;
                    isfir6 = false;
                    isfir7 = false;
                    isfir8 = false;
                    isfir9 = false;
                    isfir = false;
                    isfir11 = false;
                    isfir10 = true;
                    showTxt(type);
                }
                if (iswenzipyzd && isjiepaily && isnoxianshi) {
                    isfir11 = true;
                    isfir1 = false;
                    isfir2 = false;
                    isfir3 = false;
                    isfir4 = false;
                    isfir5 = false;
                    isfir6 = false;
                    isfir7 = false;
                    isfir8 = false;
                    isfir9 = false;
                    isfir10 = false;
                    isfir = false;
                    showTxt(type);
                }
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws away the taps made in the dialog: the groups return to iswenzipyzd,
                // isjiepaily and isxianshi, as set in onCreate, and isfir10 becomes the mode
                // before the reload.
                isok = true;
                isfir10 = true;
                isfir1 = false;
                isfir2 = false;
                isfir3 = false;
                isfir4 = false;
                isfir5 = false;
                isfir6 = false;
                isfir7 = false;
                isfir8 = false;
                isfir9 = false;
                isfir = false;
                isfir11 = false;
                iswenzipyzd = true;
                isjiepaily = true;
                isxianshi = true;
                iswenzi = false;
                iswenzipy = false;
                isjiepai = false;
                isnoxianshi = false;
                showTxt(type);
                dialog.dismiss();
            }
        });

    }
}
