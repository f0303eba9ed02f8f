/*
 * Runs one speech-training session on a grid of named pictures. initData reads the word and
 * category lists from the launching Intent, builds one grid cell and one result record per word,
 * and starts the first image download. Downloaded bitmaps come back through handlerMessage as
 * message 5000, which starts the spoken prompt for the current trainType. A grid tap scores the
 * choice in results and, when it is right, chains praise audio and then loadNext. Every audio clip
 * goes through the single mediaPlayer field, so each play method stops or overwrites the previous
 * player and continues the sequence from its completion callback. intentActivity drops untouched
 * results and hands the rest to GtResultActivity.
 */
package com.example.earlylanguage.terms;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Communication;
import com.example.earlylanguage.entity.GtResults;
import com.example.earlylanguage.result.GtResultActivity;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.MyGridView;
import com.example.earlylanguage.utils.ToggleTextView;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CommunicationActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {

    @Bind(R.id.img_show)
    ImageView imgShow;
    @Bind(R.id.gridview)
    MyGridView gridview;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.video_show)
    VideoView videoShow;
    @Bind(R.id.shelter_bg)
    View shelterBg;
    @Bind(R.id.layout_temp)
    LinearLayout layoutTemp;
    @Bind(R.id.layout_jiaoliu)
    LinearLayout layoutJiaoliu;
    @Bind(R.id.text_tittle)
    TextView textTittle;
    @Bind(R.id.txt_fingure)
    ToggleTextView txtFingure;
    @Bind(R.id.txt_me)
    ToggleTextView txtMe;
    @Bind(R.id.txt_you)
    ToggleTextView txtYou;
    @Bind(R.id.txt_us)
    ToggleTextView txtUs;
    @Bind(R.id.txt_see)
    ToggleTextView txtSee;
    @Bind(R.id.txt_want)
    ToggleTextView txtWant;
    @Bind(R.id.txt_have)
    ToggleTextView txtHave;
    @Bind(R.id.txt_like)
    ToggleTextView txtLike;
    @Bind(R.id.txt_not_like)
    ToggleTextView txtNotLike;

    MyAdapter adapter;
    private Context context;
    /**
     * Thirteen sixteenths of the screen height, set in onCreate; getView gives each cell a fifth
     * of it.
     */
    private int gridHeight = 0;
    /**
     * Word names from the Intent. Index i here matches communicationList and, outside trainType 3,
     * results.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Category names. In trainType 3, category k owns the five consecutive words 5k to 5k+4 of
     * list.
     */
    private List<String> listType = new ArrayList<>();
    /**
     * Shuffled order in which words are asked outside trainType 3; showIndex walks through it.
     */
    private List<Integer> listIndex = new ArrayList<>();
    /**
     * Shuffled category order used in trainType 3.
     */
    private List<Integer> listTypeIndex = new ArrayList<>();
    private List<Communication> communicationList = new ArrayList<>();
    /**
     * One record per word, or per category in trainType 3, so results.get(factIndex) or
     * results.get(typeFactIndex) reaches the current item.
     */
    private ArrayList<GtResults> results = new ArrayList<>();
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;
    private VolleyHttpclient volley;
    private String urlpic = "http://media.example/ClientSoftware/Language/ImageEx/";
    private String urlVod = "http://media.example/ClientSoftware/Language/FlashEx/";
    private String urlAud = "http://media.example/ClientSoftware/Language/AudioEx/";
    /**
     * Number of items already presented. It is advanced when an item's image arrives, so loadNext
     * reads the next slot of the shuffled order.
     */
    private int showIndex = -1;
    /**
     * Grid position last tapped or highlighted. getView draws it with the selected background, and
     * -1 highlights nothing.
     */
    private int selectIndex = -1;
    /**
     * Grid position of the word currently asked for.
     */
    private int factIndex = -1;
    /**
     * The five grid positions of the current category. It is emptied before each new category so
     * it holds five entries, which getView checks.
     */
    private List<Integer> listFactIndex = new ArrayList<>();
    private int type = 1;//1是图片训练，2是视频训练
    /**
     * Mode parsed from the Intent. 3 is the category round, 4 the free picture-and-phrase round,
     * and any other value the one-word-at-a-time round, where 2 adds a repeating spoken prompt.
     */
    private int trainType = 0;
    /**
     * Audio of the current target word, replayed after the praise clip.
     */
    private String playUrl = "";
    private String playTypeUrl = "";
    private MediaPlayer mediaPlayer;
    private Handler handler = new HandlerUtils.HandlerHolder(this);
    /**
     * Per-item counters reset by loadNext; failures are stored as selectTimes minus correctTime.
     */
    private int correctTime = 0;
    private int selectTimes = 0;
    /**
     * The five downloaded images of the current trainType 3 category, in download order, so entry
     * n matches grid position listFactIndex.get(n).
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Which of the five category images is being downloaded, from 0 to 4.
     */
    private int imgIndex = 0;
    /**
     * Gate for grid taps. It is cleared while a prompt or praise sequence plays so that taps
     * cannot overlap it.
     */
    private boolean isCanselect = false;
    /**
     * Matched flags for the five category positions, parallel to listFactIndex; the adapter hides
     * cells whose flag is true.
     */
    private List<Boolean> isContains = new ArrayList<>();
    private int typeFactIndex = -1;
    private String pid;
    private String workTime;
    /**
     * Set when the screen is left. Prompt methods check it so a late callback does not start new
     * audio, and onResume finishes the activity when it is set.
     */
    private boolean isExit = false;
    private GtResults gtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);
        ButterKnife.bind(this);

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Example: a 1600-pixel-tall display gives 1600 * 13 / 16 = 1300, so each of the five cell
        // rows is 260 pixels. It is computed before initData so the adapter never sizes cells from
        // 0.
        gridHeight = mDisplayMetrics.heightPixels * 13 / 16;

        initData();
    }

    /**
     * Handles messages posted to this activity's handler and to volley's. 1004 and 1005 uncover
     * the video 500 ms after it starts, 5000 carries a downloaded Bitmap in obj, and 10007 repeats
     * the trainType 2 prompt.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1004:
                imgShow.setVisibility(View.GONE);
                shelterBg.setVisibility(View.GONE);
                break;
            case 1005:
                imgShow.setVisibility(View.GONE);
                shelterBg.setVisibility(View.GONE);
                break;
            case 5000:
                Bitmap bm = (Bitmap) msg.obj;
                // Incrementing showIndex here, when the image arrives, is what lets loadNext pick
                // the next shuffled word; loadNext never advances it itself.
                if (trainType == 1) {
                    showIndex = showIndex + 1;
                    playFindMusic();
                    imgShow.setImageBitmap(bm);
                } else if (trainType == 2) {
                    showIndex = showIndex + 1;
                    // In trainType 2 the picture stays hidden until a correct tap makes it visible
                    // again.
                    imgShow.setVisibility(View.GONE);
                    playDistinguishMusic();
                    imgShow.setImageBitmap(bm);
                } else if (trainType == 3) {
                    bitmapList.add(bm);
                    // Downloads run one after another. Each response for imgIndex 0 to 3 requests
                    // the next listFactIndex entry, and the fifth response starts the category
                    // audio. Example: category 2 fetches positions 10, 11, 12, 13 and 14 in that
                    // order.
                    if (imgIndex != 4) {
                        imgIndex = imgIndex + 1;
                        volley.getImageRequestVolley(communicationList.get(listFactIndex.get(imgIndex)).getImgUrl());
                    } else {
                        showIndex = showIndex + 1;
                        playTypeMusic(true);
                    }
                } else if (trainType == 4) {
                    // Shows the tapped picture with its name, swaps the phrase buttons for the
                    // picture panel and speaks the word; playSelectPicMusic brings the buttons
                    // back.
                    imgShow.setImageBitmap(bm);
                    textName.setText(list.get(selectIndex));
                    layoutJiaoliu.setVisibility(View.GONE);
                    layoutTemp.setVisibility(View.VISIBLE);
                    playSelectPicMusic();
                }
                break;
            case 10007:
                playDistinguishMusic();
                break;
        }
    }

    //region 初始化数据
    private void initData() {
        // The body only does its work when the Intent carries extras. Without them, no adapter or
        // click listener is installed and the grid stays empty.
        context = this;
        showIndex = 0;

        volley = new VolleyHttpclient(this);
        volley.handler = new HandlerUtils.HandlerHolder(this);

        if (getIntent().getExtras() != null) {
            Bundle bd = getIntent().getExtras().getBundle("Date");
            list = bd.getStringArrayList("listValue");
            type = bd.getInt("type", -1);
            // trainType arrives as a String and is parsed, so a non-numeric value throws
            // NumberFormatException here.
            trainType = Integer.parseInt(bd.getString("trainType"));
            listType = bd.getStringArrayList("listValueType");
            pid = bd.getString("PID");
            workTime = bd.getString("workTime");

            for (int i = 0; i < list.size(); i++) {
                Communication commun = new Communication();
                commun.setName(list.get(i));
                // For type 1 the image name gets a trailing 1 before the extension; other types
                // use the plain word name.
                if (type == 1) {
                    commun.setImgUrl(urlpic + list.get(i) + "1.png");
                } else {
                    commun.setImgUrl(urlpic + list.get(i) + ".png");
                }
                communicationList.add(commun);

                listIndex.add(i);

                GtResults result = new GtResults();
                result.setItemName(list.get(i));
                result.setSelectTimes(0);
                result.setFailedTimes(0);
                results.add(result);
            }

            // Category mode replaces the per-word results with one record per category, indexed
            // like listType.
            if (trainType == 3) {
                layoutTemp.setVisibility(View.GONE);

                results.clear();
                for (int i = 0; i < listType.size(); i++) {
                    listTypeIndex.add(i);
                    GtResults result = new GtResults();
                    result.setItemName(listType.get(i));
                    result.setSelectTimes(0);
                    result.setFailedTimes(0);
                    results.add(result);
                }
                Collections.shuffle(listTypeIndex);

                // showIndex is 0 here, so the first shuffled category is taken. Its words are the
                // positions 5k to 5k+4; for example, k = 3 gives 15 to 19. This requires list to
                // be grouped five per category in listType order.
                typeFactIndex = listTypeIndex.get(showIndex);
                listFactIndex.add(typeFactIndex * 5);
                listFactIndex.add(typeFactIndex * 5 + 1);
                listFactIndex.add(typeFactIndex * 5 + 2);
                listFactIndex.add(typeFactIndex * 5 + 3);
                listFactIndex.add(typeFactIndex * 5 + 4);
                isContains.add(false);
                isContains.add(false);
                isContains.add(false);
                isContains.add(false);
                isContains.add(false);
                volley.getImageRequestVolley(communicationList.get(listFactIndex.get(imgIndex)).getImgUrl());
                playTypeUrl = urlAud + listType.get(typeFactIndex) + ".mp3";
                // Taps stay blocked until the category has been introduced and findthem.mp3 has
                // finished.
                isCanselect = false;
            } else if (trainType == 4) {
                // There is no target word in this mode: any picture may be tapped at once.
                isCanselect = true;
                layoutJiaoliu.setVisibility(View.VISIBLE);
                layoutTemp.setVisibility(View.GONE);
            } else {
                isCanselect = true;
                // Only the first shuffled word is loaded now; showIndex becomes 1 when its image
                // arrives.
                Collections.shuffle(listIndex);
                factIndex = listIndex.get(showIndex);
                textName.setText(list.get(factIndex));
                playUrl = urlAud + list.get(factIndex) + ".mp3";

                if (type == 2) {
                    videoShow.setVideoURI(Uri.parse(urlVod + list.get(factIndex) + ".mp4"));
                    // The video completion listener is attached only here; loadNext later swaps
                    // only the video source.
                    videoShow.setOnCompletionListener(completionListener);
                }

                volley.getImageRequestVolley(communicationList.get(factIndex).getImgUrl());
            }

            // The request queue and ImageLoader feed the grid's NetworkImageViews. They are
            // separate from volley, which fetches the large image.
            requestQueue = Volley.newRequestQueue(this);
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
            adapter = new MyAdapter();
            gridview.setAdapter(adapter);

            gridview.setOnItemClickListener(itemClickListener);
        }
    }
    //endregion

    //region Adapter适配器
    class BitmapCache implements ImageLoader.ImageCache {
        /**
         * In-memory cache for grid images, capped at 10 * 1024 * 1024 = 10485760 bytes. sizeOf
         * counts each bitmap by its pixel bytes, so a 200 by 200 ARGB_8888 image costs 800 * 200 =
         * 160000 bytes, and about 65 of them fit before the least recently used one is evicted.
         */
        private LruCache<String, Bitmap> mCache;

        public BitmapCache() {
            int maxSize = 10 * 1024 * 1024;
            mCache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            return mCache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            mCache.put(url, bitmap);
        }
    }

    /**
     * Draws one cell per entry of communicationList and reads selectIndex and listFactIndex from
     * the activity, so notifyDataSetChanged must be called after either of them changes.
     */
    class MyAdapter extends BaseAdapter {
        private List<Boolean> listStatus = new ArrayList<>();

        /**
         * Keeps the reference it is given. The callers pass isContains itself, so later flag
         * changes show up on the next redraw.
         */
        public void setListStatus(List<Boolean> listStatus) {
            this.listStatus = listStatus;
        }

        @Override
        public int getCount() {
            return communicationList.size();
        }

        @Override
        public Object getItem(int position) {
            return communicationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses cells through a ViewHolder stored as the view tag. Background and visibility are
         * set on every call because a recycled cell keeps the state of its previous position.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(CommunicationActivity.this).inflate(R.layout.item_grid, null);
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        gridHeight / 5);
                view.setLayoutParams(param);

                holder = new ViewHolder();
                holder.txt = (TextView) view.findViewById(R.id.text3);
                holder.img = (NetworkImageView) view.findViewById(R.id.img);
                holder.layout = (LinearLayout) view.findViewById(R.id.layout_grid);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.txt.setText(communicationList.get(position).getName());
            holder.img.setImageUrl(communicationList.get(position).getImgUrl(), imageLoader);

            if (position == selectIndex) {
                holder.layout.setBackground(getDrawable(R.drawable.bg_select));
            } else {
                holder.layout.setBackground(getDrawable(R.drawable.bg_normal));
            }

            // A cell is hidden only when there is a full set of five category positions, the cell
            // belongs to that set and its isContains flag is true. For example, with listFactIndex
            // 10 to 14 and flag 2 set, position 12 is hidden.
            if (listStatus.size() > 0 && listFactIndex.size() == 5 && listFactIndex.indexOf(position) != -1 && listStatus.get(listFactIndex.indexOf(position))) {
                holder.layout.setVisibility(View.INVISIBLE);
            } else {
                holder.layout.setVisibility(View.VISIBLE);
            }

            return view;
        }

        class ViewHolder {
            NetworkImageView img;
            TextView txt;
            LinearLayout layout;
        }
    }
    //endregion

    //region 加载下一题
    private void loadNext() {
        // Moves to the next item, using the showIndex already advanced by the image arrival, and
        // opens the result screen once the shuffled list is used up. The counters are reset first
        // so each item's failures are counted separately.
        correctTime = 0;
        selectTimes = 0;
        if (trainType == 3) {
            if (showIndex >= listTypeIndex.size()) {
                intentActivity();
            } else {
                layoutTemp.setVisibility(View.GONE);

                // Relies on playTypeMusic(false) having emptied listFactIndex and isContains, so
                // the adds below again give exactly five entries.
                imgIndex = 0;
                bitmapList.clear();
                typeFactIndex = listTypeIndex.get(showIndex);
                listFactIndex.add(typeFactIndex * 5);
                listFactIndex.add(typeFactIndex * 5 + 1);
                listFactIndex.add(typeFactIndex * 5 + 2);
                listFactIndex.add(typeFactIndex * 5 + 3);
                listFactIndex.add(typeFactIndex * 5 + 4);
                isContains.add(false);
                isContains.add(false);
                isContains.add(false);
                isContains.add(false);
                isContains.add(false);
                volley.getImageRequestVolley(communicationList.get(listFactIndex.get(imgIndex)).getImgUrl());
                playTypeUrl = urlAud + listType.get(typeFactIndex) + ".mp3";
                isCanselect = false;
            }
        } else {
            isCanselect = true;
            if (showIndex >= listIndex.size()) {
                intentActivity();
            } else {
                factIndex = listIndex.get(showIndex);
                textName.setText(list.get(factIndex));
                playUrl = urlAud + list.get(factIndex) + ".mp3";
                volley.getImageRequestVolley(communicationList.get(factIndex).getImgUrl());

                if (type == 2) {
                    // Only the source changes; the completion listener set in initData stays
                    // attached.
                    videoShow.setVideoURI(Uri.parse(urlVod + list.get(factIndex) + ".mp4"));
                }
            }
        }
    }
    //endregion

    @OnClick({R.id.img_back, R.id.txt_fingure, R.id.txt_me, R.id.txt_you, R.id.txt_see, R.id.txt_us, R.id.txt_want, R.id.txt_have, R.id.txt_like, R.id.txt_not_like})
    public void onViewClicked(View view) {
        // The back image cancels the pending reveal messages so handlerMessage does not touch the
        // views of a finishing screen, then ends the session.
        if (view.getId() == R.id.img_back) {
            handler.removeMessages(1004);
            handler.removeMessages(1005);
            intentActivity();
        } else {
            // Grid taps and phrase buttons stay disabled until the phrase audio ends or fails to
            // load. The clip is named by the trimmed text of the clicked button.
            isCanselect = false;
            unEnableAllTxt();
            String url = "";
            switch (view.getId()) {
                case R.id.txt_fingure:
                    url = txtFingure.getText().toString().trim();
                    break;
                case R.id.txt_have:
                    url = txtHave.getText().toString().trim();
                    break;
                case R.id.txt_like:
                    url = txtLike.getText().toString().trim();
                    break;
                case R.id.txt_me:
                    url = txtMe.getText().toString().trim();
                    break;
                case R.id.txt_not_like:
                    url = txtNotLike.getText().toString().trim();
                    break;
                case R.id.txt_see:
                    url = txtSee.getText().toString().trim();
                    break;
                case R.id.txt_us:
                    url = txtUs.getText().toString().trim();
                    break;
                case R.id.txt_want:
                    url = txtWant.getText().toString().trim();
                    break;
                case R.id.txt_you:
                    url = txtYou.getText().toString().trim();
                    break;
            }
            playExtraMusic(url);
        }
    }

    //region 返回
    private void intentActivity() {
        // Stops audio first so no completion callback runs after finish. Results are filtered
        // before going into the Bundle, and the category names travel as one joined string.
        stopMedia();
        clearNoTimesResult();
        Intent intent = new Intent(context, GtResultActivity.class);
        Bundle bd = new Bundle();
        bd.putString("PID", pid);
        bd.putString("WorkTime", workTime);
        String trainInfo = dissRepeatString();
        bd.putString("TrainInfo", trainInfo);
        bd.putSerializable("listResult", results);
        bd.putInt("TrainType", trainType);
        intent.putExtra("Data", bd);
        startActivity(intent);
        finish();
    }
    //endregion

    //region 播放寻找
    private void playFindMusic() {
        // Plays the bundled findit.mp3 prompt once. No completion step follows, because taps are
        // already allowed in this mode.
        if (!isExit) {
            try {
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd("findit.mp3");
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region 播放正确
    private void playRightMusic() {
        // Praise sequence for a correct tap: shide.mp3, then the target word from playUrl, then
        // the next step. Outside category mode, a picture item loads the next word and a video
        // item starts the video. In category mode, the matched cell is hidden.
        stopMedia();
        if (trainType == 3) {
            layoutTemp.setVisibility(View.VISIBLE);
            // selectIndex % 5 is the offset inside the category because its positions start at a
            // multiple of five. For example, tapping 12 in category 2 shows listFactIndex.get(2) =
            // 12 and the third downloaded bitmap.
            textName.setText(list.get(listFactIndex.get(selectIndex % 5)));
            imgShow.setImageBitmap(bitmapList.get(selectIndex % 5));
        }
        try {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("shide.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    mediaPlayer.release();
                    mediaPlayer = null;

                    Uri uri = Uri.parse(playUrl);
                    mediaPlayer = MediaPlayer.create(context, uri);
                    mediaPlayer.start();

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer arg0) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            if (trainType != 3) {
                                if (type == 1) {
                                    imgShow.setImageBitmap(null);
                                    loadNext();
                                } else {
                                    videoShow.start();
                                    // The image covers the video. Message 1004 hides it 500 ms
                                    // after playback starts, and the video's completion listener
                                    // then calls loadNext.
                                    handler.sendEmptyMessageDelayed(1004, 500);
                                }
                            } else {
                                // Marks the tapped position as matched; the adapter then renders
                                // it invisible and onItemClick ignores it.
                                isContains.set(listFactIndex.indexOf(selectIndex), true);
                                adapter.setListStatus(isContains);
                                adapter.notifyDataSetChanged();
                                // After the first of the five matches, the rest prompt and the
                                // category name play before taps are enabled again; later matches
                                // re-enable taps at once.
                                if (correctTime == 1) {
                                    playRestMusic();
                                } else {
                                    isCanselect = true;
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 播放辨识
    private void playDistinguishMusic() {
        // Prompt loop for trainType 2: find.mp3, then the target word, then a wait of workTime
        // seconds before message 10007 runs this method again. Example: a workTime of "5" posts
        // 10007 after 5000 ms. The loop ends when a correct tap removes pending 10007 messages.
        if (!isExit) {
            try {
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd("find.mp3");
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.start();

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer arg0) {
                        mediaPlayer.release();
                        mediaPlayer = null;

                        Uri uri = Uri.parse(playUrl);
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(context, uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            // A word clip that cannot be opened still schedules the repeat, so the
                            // loop keeps running on the fixed prompt alone.
                            handler.sendEmptyMessageDelayed(10007, Integer.parseInt(workTime) * 1000);
                            return;
                        }
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        // The word clip comes from the network, so it is prepared asynchronously
                        // and started from onPrepared instead of blocking the main thread.
                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer arg0) {
                                mediaPlayer.release();
                                mediaPlayer = null;

                                handler.sendEmptyMessageDelayed(10007, Integer.parseInt(workTime) * 1000);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region 辨识播放同类
    private void playTypeMusic(final boolean isStart) {
        // Announces the category: theseare.mp3, then the category name from playTypeUrl. With
        // isStart true it goes on to name the five words. With isStart false, after all five have
        // been found, it clears the category state and loads the next category.
        if (!isExit) {
            try {
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd("theseare.mp3");
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.start();

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer arg0) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        Uri uri = Uri.parse(playTypeUrl);
                        mediaPlayer = MediaPlayer.create(context, uri);
                        mediaPlayer.start();

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer arg0) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                                layoutTemp.setVisibility(View.VISIBLE);
                                if (isStart) {
                                    playSameTypeMusic(0);
                                } else {
                                    // Clearing both lists before loadNext keeps listFactIndex and
                                    // isContains at five entries for the new category.
                                    isContains.clear();
                                    listFactIndex.clear();
                                    adapter.setListStatus(isContains);
                                    adapter.notifyDataSetChanged();
                                    loadNext();
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region 播放同类
    private void playSameTypeMusic(int index) {
        // Shows, highlights and speaks the word at position index of the current category, then
        // steps through playTime 1 to 4. After the fifth clip, when playTime reaches 5, the
        // highlight is removed and findthem.mp3 opens the grid for taps. playTime must be 0 when
        // the sequence starts.
        stopMedia();
        textName.setText(list.get(listFactIndex.get(index)));
        // listFactIndex.get(index) % 5 equals index, so bitmapList is read in download order.
        imgShow.setImageBitmap(bitmapList.get(listFactIndex.get(index) % 5));
        selectIndex = listFactIndex.get(index);
        adapter.notifyDataSetChanged();
        String url = urlAud + list.get(listFactIndex.get(index)) + ".mp3";
        Uri uri = Uri.parse(url);
        mediaPlayer = MediaPlayer.create(context, uri);
        mediaPlayer.start();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                mediaPlayer.release();
                mediaPlayer = null;
                playTime++;
                if (playTime > 4) {
                    playTime = 0;
                    selectIndex = -1;
                    adapter.notifyDataSetChanged();
                    layoutTemp.setVisibility(View.GONE);
                    playFindThem();
                } else {
                    playSameTypeMusic(playTime);
                }
            }
        });
    }

    /**
     * Counter for playSameTypeMusic; it is reset to 0 after the fifth word so the next category
     * starts from its first word.
     */
    private int playTime = 0;
    //endregion

    //region 播放找找
    private void playFindThem() {
        // Last clip of the category introduction; taps are enabled only when it ends.
        try {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("findthem.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    isCanselect = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets isExit before leaving so prompt methods that check it do not start new audio from
        // callbacks still pending; the key is then passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExit = true;
            intentActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs when a video ends. In word modes it restores the cover image and shelter and moves on.
     * In trainType 4 it shows the phrase buttons so a phrase can be chosen for the clip just seen.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer arg0) {
            if (trainType != 4) {
                shelterBg.setVisibility(View.VISIBLE);
                imgShow.setImageBitmap(null);
                imgShow.setVisibility(View.VISIBLE);
                loadNext();
            } else {
                layoutTemp.setVisibility(View.GONE);
                shelterBg.setVisibility(View.VISIBLE);
                layoutJiaoliu.setVisibility(View.VISIBLE);
                enableAllTxt();

                isCanselect = true;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Every tap is ignored while isCanselect is false.
            if (isCanselect) {
                // In category mode a cell that is already matched is skipped so it cannot be
                // counted twice.
                if (trainType == 3 && isContains.get(position % 5) && listFactIndex.contains(position)) {
                    // already matched item, ignore
                } else {
                    selectIndex = position;
                    adapter.notifyDataSetChanged();
                    if (trainType == 3) {
                        selectTimes = selectTimes + 1;
                        GtResults result = results.get(typeFactIndex);
                        result.setSelectTimes(selectTimes);
                        // A tap outside the five positions only raises selectTimes, which counts
                        // as one more failure for the category.
                        if (listFactIndex.contains(selectIndex)) {
                            isCanselect = false;
                            correctTime = correctTime + 1;
                            // The fifth correct tap ends the category with allright.mp3 instead of
                            // the usual praise.
                            if (correctTime != 5) {
                                playUrl = urlAud + list.get(selectIndex) + ".mp3";
                                playRightMusic();
                            } else {
                                playAllRightMusic();
                            }
                        }
                        // Example: 7 taps with 5 correct store 2 failures.
                        result.setFailedTimes(selectTimes - correctTime);
                        results.set(typeFactIndex, result);
                    } else if (trainType == 4) {
                        // This mode keeps no right or wrong; each tap only raises that word's
                        // select count.
                        GtResults result = results.get(position);
                        int selectTime = result.getSelectTimes();
                        selectTime = selectTime + 1;
                        result.setSelectTimes(selectTime);
                        results.set(position, result);

                        if (type == 1) {
                            // For pictures, the panel is set up when the image arrives in
                            // handlerMessage. For videos it is set up here at once, and
                            // completionListener brings back the buttons.
                            volley.getImageRequestVolley(communicationList.get(position).getImgUrl());
                        } else {
                            videoShow.setVideoURI(Uri.parse(urlVod + list.get(position) + ".mp4"));
                            videoShow.setOnCompletionListener(completionListener);
                            videoShow.start();
                            textName.setText(list.get(selectIndex));
                            layoutJiaoliu.setVisibility(View.GONE);
                            layoutTemp.setVisibility(View.VISIBLE);
                            handler.sendEmptyMessageDelayed(1005, 500);
                            playSelectPicMusic();
                        }
                    } else {
                        selectTimes = selectTimes + 1;
                        GtResults result = results.get(factIndex);
                        result.setSelectTimes(selectTimes);
                        // A wrong tap keeps isCanselect true and only raises the failure count.
                        if (selectIndex == factIndex) {
                            isCanselect = false;
                            correctTime = correctTime + 1;
                            if (trainType == 2) {
                                // Stops the repeating prompt and reveals the hidden picture before
                                // the praise plays.
                                handler.removeMessages(10007);
                                imgShow.setVisibility(View.VISIBLE);
                            }
                            playRightMusic();
                        }
                        result.setFailedTimes(selectTimes - correctTime);
                        results.set(factIndex, result);
                    }
                }
            }
        }
    };

    /**
     * Shows the last matched word and plays allright.mp3, then playTypeMusic(false), which
     * advances to the next category.
     */
    private void playAllRightMusic() {
        stopMedia();
        layoutTemp.setVisibility(View.VISIBLE);
        textName.setText(list.get(listFactIndex.get(selectIndex % 5)));
        imgShow.setImageBitmap(bitmapList.get(selectIndex % 5));
        try {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("allright.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    mediaPlayer.release();
                    mediaPlayer = null;

                    playTypeMusic(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pause after the first match: rest.mp3, then the category name, after which taps are allowed
     * again.
     */
    private void playRestMusic() {
        stopMedia();
        try {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("rest.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    Uri uri = Uri.parse(playTypeUrl);
                    mediaPlayer = MediaPlayer.create(context, uri);
                    mediaPlayer.start();

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer arg0) {
                            mediaPlayer.release();
                            mediaPlayer = null;

                            isCanselect = true;
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region 停止媒体
    private void stopMedia() {
        // Called before a new clip wherever the previous one may still be running. A player that
        // has already stopped playing is released without stop().
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    //endregion

    //region 禁用交流状态选项
    private void unEnableAllTxt() {
        // Disables the nine phrase buttons while a phrase clip plays; enableAllTxt reverses
        // exactly these nine calls.
        txtFingure.setEnabled(false);
        txtMe.setEnabled(false);
        txtYou.setEnabled(false);
        txtUs.setEnabled(false);
        txtSee.setEnabled(false);
        txtWant.setEnabled(false);
        txtHave.setEnabled(false);
        txtLike.setEnabled(false);
        txtNotLike.setEnabled(false);
    }
    //endregion

    //region 启用交流状态选项
    private void enableAllTxt() {
        txtFingure.setEnabled(true);
        txtMe.setEnabled(true);
        txtYou.setEnabled(true);
        txtUs.setEnabled(true);
        txtSee.setEnabled(true);
        txtWant.setEnabled(true);
        txtHave.setEnabled(true);
        txtLike.setEnabled(true);
        txtNotLike.setEnabled(true);
    }
    //endregion

    //region 播放交流状态音乐
    private void playExtraMusic(String name) {
        // Plays the clip named after the button text: a button reading X plays X.mp3 from the
        // audio base. Both completion and a load failure re-enable the buttons and taps, so a
        // missing clip does not leave the screen locked.
        stopMedia();
        String url = urlAud + name + ".mp3";
        Uri uri = Uri.parse(url);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            enableAllTxt();
            isCanselect = true;
            return;
        }
        mediaPlayer.start();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                mediaPlayer.release();
                mediaPlayer = null;
                enableAllTxt();
                isCanselect = true;
            }
        });
    }
    //endregion

    //region 播放交流图片音乐
    private void playSelectPicMusic() {
        // Speaks the word at selectIndex. MediaPlayer.create returns null when the clip cannot be
        // opened. For pictures the phrase panel is then shown at once, while for videos
        // completionListener shows it when the video ends.
        stopMedia();
        String url = urlAud + list.get(selectIndex) + ".mp3";
        Uri uri = Uri.parse(url);
        mediaPlayer = MediaPlayer.create(context, uri);
        if (mediaPlayer == null) {
            if (type == 1) {
                layoutTemp.setVisibility(View.GONE);
                layoutJiaoliu.setVisibility(View.VISIBLE);

                enableAllTxt();
                isCanselect = true;
            }
            return;
        }
        mediaPlayer.start();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                mediaPlayer.release();
                mediaPlayer = null;
                if (type == 1) {
                    layoutTemp.setVisibility(View.GONE);
                    layoutJiaoliu.setVisibility(View.VISIBLE);

                    enableAllTxt();
                    isCanselect = true;
                }
            }
        });
    }
    //endregion

    //region 拼接字符串去除相同项
    private String dissRepeatString() {
        // Joins the distinct category names in first-seen order with the 、 separator; for example,
        // [A, B, A] becomes "A、B". listType must hold at least one name, because the trailing
        // separator is cut with length() - 1.
        String preResult = "";

        Set<String> set = new LinkedHashSet<>();
        for (String preStr : listType) {
            set.add(preStr);
        }

        for (String result : set) {
            preResult = preResult + result + "、";
        }

        return preResult.substring(0, preResult.length() - 1);
    }
    //endregion

    //region 清除没有筛选的结果
    private void clearNoTimesResult() {
        // Removes records that were never tapped so the result screen lists only practised items.
        // Removal goes through the iterator to avoid a ConcurrentModificationException.
        for (Iterator<GtResults> iterator = results.iterator(); iterator.hasNext(); ) {
            GtResults item = iterator.next();
            if (item.getSelectTimes() == 0) {
                iterator.remove();
            }
        }
    }
    //endregion

    //region 生命周期
    @Override
    protected void onPause() {
        // Leaving the screen stops audio and marks the session as over.
        isExit = true;
        stopMedia();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A session interrupted by onPause is not resumed; the activity finishes instead. On the
        // first start isExit is still false.
        if (isExit) {
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the grid's image request queue, which is null when initData found no extras.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
    //endregion
}
