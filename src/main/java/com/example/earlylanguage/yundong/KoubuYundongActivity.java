/*
 * Shows a tree of lesson items built from the launching intent and a bundled text file; for the
 * chosen item it shows titles, split text and a downloaded image, and streams a remote video into
 * a SurfaceView. onCreate binds views and builds the list; onResume creates the MediaPlayer and
 * calls showVideoOrTxt, which posts message 1004; handlerMessage then prepares the video
 * asynchronously, and onPrepared starts it. tempItem, index, isLoading and currentPosition are
 * shared by the click handler, the completion listener and the lifecycle methods. resetPlayer must
 * run before showVideoOrTxt whenever the item changes.
 */
package com.example.earlylanguage.yundong;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.example.earlylanguage.utils.Doubleclickutil;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KoubuYundongActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, SurfaceHolder.Callback {


    /**
     * Bound fields are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_content)
    TextView txtContent;
    @Bind(R.id.show_video)
    ImageView showVideo;
    @Bind(R.id.show_txt)
    ImageView showTxt;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.txt_show_content)
    TextView txtShowContent;
    @Bind(R.id.img_content)
    ImageView imgContent;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.layout_video)
    RelativeLayout layoutVideo;
    @Bind(R.id.video_content)
    SurfaceView videoContent;

    @Bind(R.id.img_control)
    ImageView imgControl;
    @Bind(R.id.img_back)
    ImageView imgBack;
    /**
     * showVideoOrTxt appends grandparent title, parent title and item data plus an extension to
     * these bases.
     */
    private final String baseImgUrl = "http://media.example/ClientSoftware/android/Summary/img/";
    private final String baseVodUrl = "http://media.example/ClientSoftware/android/Summary/video/";

    private String imgUrl;
    private String vodUrl;

    /**
     * list is the whole tree; listVod holds only child items, in order, and is what index counts
     * through.
     */
    private List<TreeItem> list;
    private List<TreeItem> listVod;
    private TreeRecyclerAdapter adapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);

    private VolleyHttpclient volley;

    /**
     * The item on screen. It starts as the first child, and clicks are compared against it by
     * getData.
     */
    private TreeItem tempItem;

    /**
     * VIDEO and TEXT are values for state (which panel shows); VIDEO_PAUSE and VIDEO_PLAY are
     * values for state_video.
     */
    private final int VIDEO = 0x12;
    private final int TEXT = 0x13;
    private final int VIDEO_PAUSE = 0x14;
    private final int VIDEO_PLAY = 0x15;

    /**
     * state survives item changes, so a new item opens in the panel last chosen.
     */
    private int state = VIDEO;
    /**
     * Set to VIDEO_PLAY when message 1004 runs, then flipped by each tap on layoutVideo.
     */
    private int state_video;
    private HandlerUtils.HandlerHolder handler = new HandlerUtils.HandlerHolder(this);
    @Bind(R.id.progress)
    ProgressBar progress;

    /**
     * Position of tempItem in listVod, recomputed after clicks and advanced by the completion
     * listener.
     */
    private int index = 0;
    /**
     * Stays true from showVideoOrTxt until onPrepared runs or loading fails. List clicks are
     * rejected while it is true.
     */
    private boolean isLoading = true;
    /**
     * Saved in onPause and cleared when another item is chosen. onPrepared seeks back to it only
     * when it is above zero.
     */
    private int currentPosition = 0;
    /**
     * Created in onResume, released and set to null in surfaceDestroyed; the next onResume then
     * builds a new one and reloads tempItem.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while the activity is in front, so playback is not cut by screen
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Log.d("分辨率", String.valueOf(screenWidth) + "///" + String.valueOf(screenHeight));

        // wide screens get the large layout
        if (screenWidth > 1330) {
            // For example, a screen 1920 pixels wide loads activity_koubu_yundong and one 1280
            // wide loads activity_koubu_dpyundong.
            setContentView(R.layout.activity_koubu_yundong);
        } else {
            setContentView(R.layout.activity_koubu_dpyundong);
        }
        // Must follow setContentView, because the lookups search the layout just inflated.
        ButterKnife.bind(this);

        volley = new VolleyHttpclient(this);
        // Image results come back to handlerMessage as 5000 (bitmap) or 3001 (failure).
        volley.handler = handler;

        initData();


    }

    private void initData() {
        showVideo.setBackground(getResources().getDrawable(R.mipmap.shipin_select));
        list = new ArrayList<>();
        String content = getIntent().getStringExtra("content");
        // The "content" extra and the text file together produce the tree. It needs at least one
        // child item, or listVod.get(0) below throws.
        list = SplitStringUtil.getKbListContent(content, readFile(this, "koubuwenzi.txt"));
        adapter.setDatas(list);
        adapter.setPos(2);
        listVod = adapter.getOnlyChildList();
        tempItem = listVod.get(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ViewHolder viewHolder, int position) {
                // Taps are accepted only when isFastClick returns true and no video is loading;
                // otherwise a "too fast" toast is shown.
                if (Doubleclickutil.isFastClick() && !isLoading) {
                    TreeItem item = (TreeItem) adapter.getData(position);
                    if (item instanceof ContentItem) {
                        // Tapping the item already shown does nothing.
                        if (!item.getData().equals(tempItem.getData())) {
                            adapter.setPos(position);
                            adapter.notifyDataSetChanged();
                            tempItem = item;
                            // resetPlayer returns the player to its idle state, so the
                            // setDataSource in message 1004 is allowed, and clears the saved
                            // position of the item being left.
                            resetPlayer();
                            showVideoOrTxt();
                        } else {
                            return;
                        }
                    } else {
                        // A tap on a group row moves the highlight back to the current item's row.
                        int pos = adapter.getPosition(tempItem);
                        adapter.setPos(pos);
                        adapter.notifyDataSetChanged();
                    }
                    index = listVod.indexOf(tempItem);

                } else {
                    ToastHelper.show(KoubuYundongActivity.this, "点击过快");
                }
            }
        });

    }

    private void showVideoOrTxt() {
        // Cleared again by message 1004, onPrepared or an error; until then list taps are refused.
        isLoading = true;
        if (state == TEXT) {
            // In text mode the spinner is hidden, though the video still loads behind the hidden
            // panel.
            progress.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
            layoutVideo.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.VISIBLE);
        }
        // tempItem must have a parent and a grandparent: title1 is the grandparent's data, title2
        // the parent's.
        String title1 = tempItem.getParentItem().getParentItem().getData();
        String title2 = tempItem.getParentItem().getData();
        txtTitle.setText(title1);
        txtContent.setText(title2);
        // If the pieces are "A", "B" and "C", showContent becomes "A。\nB。C。": only the first
        // sentence is followed by a line break.
        List<String> listContent = SplitStringUtil.splitString(tempItem.getContent(), "。");
        String showContent = "";
        for (int i = 0; i < listContent.size(); i++) {
            if (i == 0) {
                showContent += listContent.get(i) + "。\n";
            } else {
                showContent += listContent.get(i) + "。";
            }

        }
        txtShowContent.setText(showContent);

        // With titles "X" and "Y" and data "Z", imgUrl ends in "X/Y/Z.png" and vodUrl in
        // "X/Y/Z.mp4"; the parts are joined unencoded.
        imgUrl = baseImgUrl + title1 + "/" + title2 + "/" + tempItem.getData() + ".png";
        vodUrl = baseVodUrl + title1 + "/" + title2 + "/" + tempItem.getData() + ".mp4";
        volley.getImageRequestVolley(imgUrl);

        // Registers the surface callback, so surfaceDestroyed can release the player.
        videoContent.getHolder().addCallback(this);
        // The video is loaded in case 1004 half a second later, not here.
        handler.sendEmptyMessageDelayed(1004, 500);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 5000:
                Bitmap bitmap = (Bitmap) msg.obj;
                imgContent.setImageBitmap(bitmap);
                break;

            case 3001:
                ToastHelper.show(this, "获取图片失败");
                break;
            case 1001:
                imgControl.setVisibility(View.GONE);
                break;
            case 1004:
                // The player may have been released by surfaceDestroyed before the delayed message
                // arrived.
                if (mediaPlayer == null) {
                    isLoading = false;
                    break;
                }
                try {
                    mediaPlayer.setDisplay(videoContent.getHolder());
                    mediaPlayer.setDataSource(this, Uri.parse(vodUrl));
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            isLoading = false;
                            progress.setVisibility(View.GONE);
                            // Returning true marks the error handled, so the completion listener
                            // is not called and playback does not move to the next item.
                            return true;
                        }
                    });
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                            progress.setVisibility(View.GONE);
                            isLoading = false;
                            // A fresh item has currentPosition 0 (resetPlayer clears it) and starts
                            // from the beginning.
                            if (currentPosition > 0) {
                                mediaPlayer.seekTo(currentPosition);
                            }
                        }
                    });

                } catch (IOException e) {
                    // On failure onPrepared never runs, so loading is ended here and the progress
                    // bar is hidden.
                    e.printStackTrace();
                    isLoading = false;
                    progress.setVisibility(View.GONE);
                }

                // Marks the player as playing, so the first tap on the video pauses it.
                state_video = VIDEO_PLAY;
                break;
        }
    }

    @OnClick({R.id.img_back, R.id.show_video, R.id.show_txt, R.id.layout_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.show_video:
                // Switching panels only changes visibility; the video keeps playing while its
                // panel is hidden.
                state = VIDEO;
                showTxt.setBackground(getResources().getDrawable(R.mipmap.wenzi_normal));
                showVideo.setBackground(getResources().getDrawable(R.mipmap.shipin_select));
                layoutContent.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.VISIBLE);
                break;
            case R.id.show_txt:
                state = TEXT;
                showTxt.setBackground(getResources().getDrawable(R.mipmap.wenzi_select));
                showVideo.setBackground(getResources().getDrawable(R.mipmap.shipin_normal));
                layoutContent.setVisibility(View.VISIBLE);
                layoutVideo.setVisibility(View.GONE);
                break;
            // Each tap flips between pause and play and shows the matching icon. After a resume,
            // message 1001 hides the icon two seconds later; while paused, the icon stays.
            case R.id.layout_video:
                if (mediaPlayer == null) {
                    break;
                }
                imgControl.setVisibility(View.VISIBLE);
                if (state_video == VIDEO_PLAY) {
                    imgControl.setBackground(getResources().getDrawable(R.mipmap.pause));
                    mediaPlayer.pause();
                    state_video = VIDEO_PAUSE;
                } else {
                    imgControl.setBackground(getResources().getDrawable(R.mipmap.play));
                    mediaPlayer.start();
                    state_video = VIDEO_PLAY;
                    handler.sendEmptyMessageDelayed(1001, 2000);
                }
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("TAG", "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("TAG", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("TAG", "surfaceDestroyed");
        // After release the field is null. onResume then builds a new player and reloads the item,
        // and onPrepared seeks back to the position onPause saved.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * When a video ends, the next item in listVod is highlighted and loaded.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // On the last item nothing happens: with five items, index 4 stops there.
            if (index != listVod.size() - 1) {
                index++;
                tempItem = listVod.get(index);
                int pos = adapter.getPosition(tempItem);
                adapter.setPos(pos);
                adapter.notifyDataSetChanged();
                resetPlayer();
                showVideoOrTxt();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG", "showVideoOrTxt");

        // A new player is created on the first resume and after surfaceDestroyed. The completion
        // listener is attached before the delayed message 1004 loads the video.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            showVideoOrTxt();
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        } else {
            // Resumes the existing player paused by onPause.
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TAG", "onPause");
        // The position is saved only while playing; a paused player keeps the value saved earlier.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }

    }

    private void resetPlayer() {
        // A position saved in onPause belongs to the item being left.
        currentPosition = 0;
        if (mediaPlayer != null) {
            // stop runs only when playing, while reset is called in any state and brings the
            // player back to idle.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.reset();

        }
    }
}
