/*
 * Plays an instructional video chosen from a three-level tree list, showing it on a SurfaceView
 * beside a RecyclerView. onCreate binds the views and calls initData, which parses the intent's
 * "content" extra into tree items, picks the first leaf, and prepares the player and the surface
 * callback. Each leaf tap builds a URL from the grandparent, parent and leaf data and calls Play.
 * The shared fields videourl, curIndex, isSurfaceCreated and playOnSurface carry playback across
 * pause, resume and surface recreation: onPause and surface loss save the position, and onResume
 * or surfaceCreated restart from it. A double tap on rlsur hides or shows the surrounding panels.
 */
package com.example.earlylanguage.yiya;

import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.util.List;

public class YiyaxueyuActivity extends BaseActivity {


    @Bind(R.id.surfaceview)
    SurfaceView surfaceview;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.over)
    TextView over;
    @Bind(R.id.lleft)
    LinearLayout lleft;
    @Bind(R.id.ltop)
    LinearLayout ltop;
    @Bind(R.id.lbottom)
    LinearLayout lbottom;
    @Bind(R.id.lmiddle1)
    LinearLayout lmiddle1;
    @Bind(R.id.lmiddle2)
    LinearLayout lmiddle2;
    @Bind(R.id.lright)
    RelativeLayout lright;
    @Bind(R.id.rlsur)
    RelativeLayout rlsur;
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayer1;
    int width, heigth;
    private List<TreeItem> list;
    private List<TreeItem> listVod;
    private TreeRecyclerAdapter adapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
    private VolleyHttpclient volley;
    private int index = 0;
    private String Baseurl = "http://videos.example/ClientSoftware/android/yiyaxueyu/";
    private String videourl;
    private TreeItem tempItem;
    /**
     * Playback position in milliseconds, saved when pausing or losing the surface and used as the
     * seek target when play restarts.
     */
    private int curIndex = 0;
    private SurfaceHolder surfaceHolder;

    /**
     * Set true in surfaceCreated and false in surfaceDestroyed; onRestart and the resume runnable
     * check it before touching the surface.
     */
    private boolean isSurfaceCreated = false;
    /** Set when onResume found no surface yet, so surfaceCreated starts the play. */
    private boolean playOnSurface = false;
    /**
     * Time of the previous rlsur tap in milliseconds, compared with the next tap for the 500 ms
     * double-tap window.
     */
    long lastclick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiyaxueyu);
        ButterKnife.bind(this);
        // Draws the video surface above the window's other views with a translucent pixel format.
        surfaceview.setZOrderOnTop(true);
        surfaceview.getHolder().setFormat(PixelFormat.TRANSPARENT);
        // Runs after ButterKnife.bind because initData uses the bound recyclerView and
        // surfaceview.
        initData();
    }

    private void initData() {
        String content = getIntent().getStringExtra("content");
        list = SplitStringUtil.getyiyaContentlist(content);
        adapter.setDatas(list);
        adapter.setPos(2);
        listVod = adapter.getOnlyChildList();
        // The first leaf of the child-only list is the initial video; if that list is empty,
        // get(0) throws.
        tempItem = listVod.get(0);
        // Only sets the URL, creates the player and registers the surface callback; playback
        // itself starts from onResume.
        playvideo();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ViewHolder viewHolder, int position) {
                checkNetwork();
                TreeItem item = adapter.getData(position);
                // Only a leaf tap switches video, starting from position 0. For grandparent,
                // parent and leaf data A, B and C, the URL is Baseurl + "A/B/C.mp4".
                if (item instanceof ContentItem) {
                    adapter.setPos(position);
                    adapter.notifyDataSetChanged();
                    tempItem = item;
                    videourl = Baseurl
                            + tempItem.getParentItem().getParentItem()
                            .getData() + "/" + tempItem.getParentItem().getData()
                            + "/" + tempItem.getData() + ".mp4";
                    Play(0, Uri.parse(videourl));
                } else {
                    // Tapping a group item moves the highlight back to the leaf that is playing.
                    int pos = adapter.getPosition(tempItem);
                    adapter.setPos(pos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void playvideo() {
        videourl = Baseurl + tempItem.getParentItem().getParentItem().getData() + "/" + tempItem.getParentItem().getData() + "/" + tempItem.getData() + ".mp4";
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        CreateSurface();
    }

    long lastclick1 = 0;
    boolean isopen = false;

    @OnClick({R.id.back, R.id.rlsur})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rlsur:
                // a double tap toggles the surrounding panels
                long time = System.currentTimeMillis();
                // Every tap updates lastclick, so taps at t, t+300 and t+600 ms toggle twice,
                // hiding and then showing the panels, because each gap is under 500 ms.
                if (time - lastclick < 500) {
                    if (isopen) {
                        isopen = false;
                        lleft.setVisibility(View.VISIBLE);
                        lright.setVisibility(View.VISIBLE);
                        lmiddle1.setVisibility(View.VISIBLE);
                        lmiddle2.setVisibility(View.VISIBLE);
                        ltop.setVisibility(View.VISIBLE);
                        lbottom.setVisibility(View.VISIBLE);
                    } else {
                        isopen = true;
                        lleft.setVisibility(View.GONE);
                        lright.setVisibility(View.GONE);
                        lmiddle1.setVisibility(View.GONE);
                        lmiddle2.setVisibility(View.GONE);
                        ltop.setVisibility(View.GONE);
                        lbottom.setVisibility(View.GONE);
                    }

                    lastclick = time;
                } else {
                    lastclick = time;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReleasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position before the activity is hidden so onResume can continue from it.
        pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers a new surface callback only when the surface was lost, so surfaceCreated can
        // attach the display and resume play.
        if (!isSurfaceCreated) {
            CreateSurface();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNetwork();
        // The 10 ms delay lets surfaceCreated run first; if the surface still is not ready,
        // surfaceCreated starts the play when it comes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSurfaceCreated) {
                    // Restarts from the saved position, since Play resets the player and seeks to
                    // curIndex once it is prepared.
                    Play(curIndex, Uri.parse(videourl));
                } else {
                    playOnSurface = true;
                }
            }
        }, 10);
    }

    /** Pings off the UI thread, which the ping would block, and warns there when it fails. */
    private void checkNetwork() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A nonzero ping exit code means the host was unreachable; only then is the
                // warning posted to the UI thread.
                int network = network();
                if(network!=0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("网络连接不可用");
                        }
                    });
                }
            }
        }).start();
    }

    private int network() {
        Runtime runtime = Runtime.getRuntime();
        Process ipProcess = null;
        int exitValue = 0;
        try {
            // -c 3 stops ping after three probes, so waitFor returns once those have finished.
            ipProcess = runtime.exec("ping -c 3 www.baidu.com");
            exitValue = ipProcess.waitFor();
            Log.i("Avalible", "Process:" + exitValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If exec or waitFor throws, exitValue stays 0 and the caller shows no warning.
        return exitValue;
    }

    private void CreateSurface() {
        surfaceHolder = surfaceview.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.e("TAG", "surfaceDestroyed");
                isSurfaceCreated = false;
                // The position is saved before stop because a stopped player cannot simply resume;
                // Play later resets it and seeks back.
                if (mediaPlayer.isPlaying()) {
                    curIndex = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                isSurfaceCreated = true;
                // Attaches the new surface to the existing player, which playvideo creates before
                // it registers this callback.
                mediaPlayer.setDisplay(surfaceHolder);
                Log.e("TAG", "surfaceCreated");
                if (playOnSurface) {
                    playOnSurface = false;
                    Play(curIndex, Uri.parse(videourl));
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
                Log.e("TAG", "surfaceChanged");
            }
        });
    }


    private void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            curIndex = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    private void Play(final int currentPosition, Uri mUri) {
        surfaceview.setVisibility(View.VISIBLE);
        // Hides the end-of-video overlay that the completion listener shows.
        over.setVisibility(View.GONE);
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // Reset returns the player to the idle state, so setDataSource is allowed whether it
            // was playing, stopped or completed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, mUri);
            mediaPlayer.setDisplay(surfaceview.getHolder());
            mediaPlayer.setLooping(false);
            // prepareAsync returns at once; the prepared listener then seeks to currentPosition
            // and starts play.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.seekTo(currentPosition);
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener, so a
                    // playback error also shows the end overlay.
                    return false;
                }
            });

        } catch (Exception e) {
            Log.e("line", e.getMessage());
        }

        // Set outside the try, so it is in place even when setDataSource fails.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                surfaceview.setVisibility(View.GONE);
                over.setVisibility(View.VISIBLE);
            }
        });
    }


    private void ReleasePlayer() {
        // Nulling the field after release lets Play create a fresh player and makes pause skip it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
