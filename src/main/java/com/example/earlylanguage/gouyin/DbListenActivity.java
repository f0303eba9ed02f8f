/*
 * Runs a two-choice listening drill: each page shows two words of a pair, each with a picture and
 * a character image, and the child taps the one whose audio was played. Pairs are lines of the
 * pclist.txt asset, chosen by the comma-separated line numbers in the incoming "course" extra.
 * index selects the current pair and is moved by the arrows or the sidebar list; each move calls
 * downLoadImg, whose bitmaps arrive through handlerMessage. The play button picks isFirst at
 * random, plays a prompt and then the chosen word, and only then sets isCanClick; a tap is then
 * scored into the "listenRelult" preferences, and a right answer plays a bonus video. One
 * mediaPlayer field is shared by all audio paths, so each path releases the previous player before
 * creating a new one, while a self-reposting 10001 message sends a token-based request every five
 * seconds while the screen is resumed.
 */
package com.example.earlylanguage.gouyin;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.animatorutils.AnimatorUtils;
import com.example.earlylanguage.gouyinadapter.DbLeftAdapter;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.CacheActivity;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.SneakyThrows;

public class DbListenActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {

	private ImageView imgResult;
	private ImageView imgShangPage;
	private ImageView imgNextPage;
	private ImageView imgPlay;
	private ImageView imgpic1;
	private ImageView imgchar1;
	private ImageView imgpic2;
	private ImageView imgchar2;
	private ImageView videoimg;
	private LinearLayout ll1,ll2;
	private RelativeLayout llVideo;
	private VideoView mVideoView;
	/**
	 * Single player shared by the prompt, word and right/wrong audio; every path releases and
	 * nulls it before reuse, and completion listeners null it again so later null checks stay
	 * accurate.
	 */
	private MediaPlayer mediaPlayer;
	private VolleyHttpclient volley;
	private Context context;
	private ImageView imgGoback;
	private List<String> listIndex;
	private List<String> listWenZis;
	private List<String> listFiles;
	private String token = null;
	private TextView tittleText;
	private String accountId;
	private TextView leftPinYin;
	private String pinYin = null;
	private String course;
	/**
	 * Zero-based position in listWenZis of the pair on screen; it starts from the "index" extra
	 * read in initView.
	 */
	private int index = 0;
	private ListView listview;
	private ImageView imgleft;
	/**
	 * True while the play sequence is idle; it is cleared for the whole prompt-plus-word sequence,
	 * so taps during it neither restart it nor play a single word.
	 */
	private boolean isplayBtn=true;
	/**
	 * True only after the chosen word has finished, after a wrong answer, or when the bonus video
	 * ends; while false, a tap on a choice plays that word instead of being scored.
	 */
	private boolean isCanClick=false;
	/**
	 * 0 or 1: which word of the current pair was played and so counts as correct; ll1 matches 0
	 * and ll2 matches 1.
	 */
	private int isFirst=0;
	/**
	 * Whether the bonus video overlay is up, so the back key closes it first.
	 */
	private boolean isplayShow=false;
	/**
	 * Whether the sidebar is slid in; set only by leftFragement and leftFragement2.
	 */
	private boolean isLeftfg=false;
	private LinearLayout llLeftfg;
	private Handler mHandler=new HandlerUtils.HandlerHolder(this);
	private String baseAudioUrl="http://media.example/ClientSoftware/PhonemeContrast/AudioEEX/";
	
	@SuppressLint("NewApi") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// paidOrMobile comes from BaseActivity and picks between two layouts, and both must define
		// every id looked up in initView.
		if(paidOrMobile){
			setContentView(R.layout.dblisten_activity_layout);}else{
			setContentView(R.layout.mbdblisten_activity_layout);}
		CacheActivity.addActivity(this);
		context = this;
		volley = new VolleyHttpclient(context);
		// initView must run first: it fills listWenZis, which leftSidebar's adapter and
		// downLoadImg both read.
		initView();
		leftSidebar();
		downLoadImg(index);
		imgResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0){
				Intent intent = new Intent(context, DbListenResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("accountId", accountId);
				bundle.putString("pinYin", pinYin);
				bundle.putString("course", course);
				bundle.putString("token", token);
				intent.putExtra("initials", bundle);
				startActivity(intent);
			}
		});

		imgShangPage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0){
				// Changing page re-enables the play button; stopMediao releases any player
				// mid-sequence, so that player's completion callbacks do not run.
				isplayBtn=true;
				if(index==0){
					ToastHelper.show(DbListenActivity.this, "已经是第一页了!");
				}else{
					stopMediao();
					// A new page must be played before a choice can be scored.
					isCanClick=false;
					index--;
					// The back arrow is greyed on the first page; e.g. from index 1, pressing back
					// lands on 0 and shows the grey image.
					if(index==0){
						imgShangPage.setImageResource(R.mipmap.db_shang_normalhui);
						imgNextPage.setImageResource(R.mipmap.db_next_normal);
					}else{
						imgShangPage.setImageResource(R.mipmap.db_shang_normal);
						imgNextPage.setImageResource(R.mipmap.db_next_normal);
					}
					downLoadImg(index);
				}
			}
		});

		imgNextPage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0){
				isplayBtn=true;
				// With one pair, size-1 is 0, so this always shows the last-page toast.
				if(index==listWenZis.size()-1){
					ToastHelper.show(DbListenActivity.this, "已经是最后一页了!");
				}else{
					stopMediao();
					isCanClick=false;
					index++;
					if(index==listWenZis.size()-1){
						imgNextPage.setImageResource(R.mipmap.db_next_normalhui);
						imgShangPage.setImageResource(R.mipmap.db_shang_normal);
					}else{
						imgNextPage.setImageResource(R.mipmap.db_next_normal);
						imgShangPage.setImageResource(R.mipmap.db_shang_normal);
					}
					downLoadImg(index);
				}
			}
		});

		//播放音频
		imgPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0){
				playBtnOnClick();
			}
		});

		imgOnClick();

		//隐藏播放
		llVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				llVideo.setVisibility(View.GONE);
				mVideoView.stopPlayback();
				isplayShow=false;
			}
		});
		imgGoback=(ImageView) findViewById(R.id.dbimg_goback);
		imgGoback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Leaving by this button wipes every saved answer; mode 0 is MODE_PRIVATE.
				SharedPreferences user=getSharedPreferences("listenRelult",0);
				SharedPreferences.Editor editor = user.edit();
				editor.clear();
				editor.apply();
				finish();
			}
		});
	}

	
	@Override
	protected void onDestroy() {
		// When no player exists, stopEndMediao queues a delayed 3421 that releases any player
		// present 500 ms later.
		stopEndMediao();
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		// Stops the repeating 10001 request while the screen is not in front; onResume restarts it
		// at once.
		mHandler.removeMessages(10001);
		super.onPause();
	}

	@Override
	protected void onResume() {
		mHandler.sendEmptyMessage(10001);
		super.onResume();
	}

	// 点击
	private void  imgOnClick(){
		ll1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Scoring branch: isCanClick is cleared first so a second tap cannot score the
				// same round twice.
				if(isCanClick){
					isCanClick=false;
					// isFirst 0 means the played word was the first of the pair, so this box is
					// the right answer.
					if(isFirst==0){
						AnimatorUtils.alphaAnimontor(imgpic1);
						playResultMp3("right.mp3");
						llVideo.setVisibility(View.VISIBLE);
						palyVideo();
						isplayShow=true;
						// Stored per page as result<index>, overwriting an earlier answer for the
						// same page.
						saveResult(index, "对");
					}else{
						playResultMp3("error.mp3");
						saveResult(index, "错");
					}
				}else{
					// Before the round is ready, tapping a box just speaks its word, except while
					// the play sequence runs.
					List<String> contents=SplitStringUtil.splitString(listWenZis.get(index),"/");
					if(isplayBtn){
						playImgMp3(contents.get(0));
					}
					
				}
			}
		});
		
		ll2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(isCanClick){
					isCanClick=false;
					if(isFirst==1){
						AnimatorUtils.alphaAnimontor(imgpic2);
						playResultMp3("right.mp3");
						llVideo.setVisibility(View.VISIBLE);
						palyVideo();
						isplayShow=true;
						saveResult(index, "对");
					}else{
						playResultMp3("error.mp3");
						saveResult(index, "错");
					}
				}else{
					List<String> contents=SplitStringUtil.splitString(listWenZis.get(index),"/");
					if(isplayBtn){
						playImgMp3(contents.get(1));
					}
				}
				
			}
		});
	}

	// 播放对错的音频
	private void playResultMp3(String fileName){
		// 播放正确（或错误）提醒音
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Always true after the release above; the named asset file is played through the shared
		// player.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			try {
				AssetManager am = context.getAssets();
				AssetFileDescriptor afd = am.openFd(fileName);
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				mediaPlayer.prepare();
				mediaPlayer.start();
				// A wrong answer unlocks scoring at once so the child can try again; for right.mp3
				// the flag stays false until the bonus video ends.
				if(fileName.contains("error")){
					isCanClick=true;
				}
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
				});

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 左边侧栏的控制（包括界面的出现和消失）
	private void leftSidebar(){
		imgleft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!isLeftfg){
					imgleft.setImageResource(R.mipmap.db_pinyin_right2);
					//将界面往右移动
					leftFragement();
				}else{
					imgleft.setImageResource(R.mipmap.db_pinyin_left);
					//将界面往左隐藏
					leftFragement2();
				}
			}
		});
		// The clicked row position is used directly as index, so rows are taken to follow
		// listWenZis order.
		DbLeftAdapter adapter=new DbLeftAdapter(listWenZis, context);		
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				isCanClick=false;
				index=arg2;
				// With a single pair both arrows were already greyed in initView, so they are left
				// alone.
				if(listWenZis.size()>1){
					if(index==0){
						imgShangPage.setImageResource(R.mipmap.db_shang_normalhui);
						imgNextPage.setImageResource(R.mipmap.db_next_normal);
					}else if(index==listWenZis.size()-1){
						imgShangPage.setImageResource(R.mipmap.db_shang_normal);
						imgNextPage.setImageResource(R.mipmap.db_next_normalhui);
					}else{
						imgShangPage.setImageResource(R.mipmap.db_shang_normal);
						imgNextPage.setImageResource(R.mipmap.db_next_normal);
					}
				}
				downLoadImg(index);
				imgleft.setImageResource(R.mipmap.db_pinyin_left);
				leftFragement2();
			}
		});
	}

	// 播放提醒的音频并在播放完之后将“可点击”设置为true
	private void playBtnOnClick(){
		if(isplayBtn){
			stopMediao();
			isplayBtn=false;
			//随机出现对应文字
			int s=getRandom(0, 10);
			isFirst=s%2;
			final List<String> wenzis=SplitStringUtil.splitString(listWenZis.get(index), "/");
			// One-slot array so the anonymous listener can assign the URL.
			final String url1[]={""}; 
			try{
				mediaPlayer = new MediaPlayer();
				AssetManager am = getAssets();
				// find.mp3 is the asset prompt played before the word.
				AssetFileDescriptor afd = am.openFd("find.mp3");
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
				afd.close();
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						mediaPlayer.release();
						mediaPlayer = null;
						//播放随机选中的字
						try {
							// The word plus ".mp3" is URL-encoded and appended to baseAudioUrl;
							// e.g. pair "A/B" with isFirst 1 requests B.mp3.
							url1[0]=baseAudioUrl+URLEncoder.encode(wenzis.get(isFirst)+".mp3","UTF-8");
							Uri uri=Uri.parse(url1[0]);
							// MediaPlayer.create prepares synchronously and returns null on
							// failure; then only the play button is re-enabled and the round
							// cannot be scored.
							mediaPlayer=MediaPlayer.create(context, uri);
							if(mediaPlayer==null){
								isplayBtn=true;
								return;
							}
							mediaPlayer.start();
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									mediaPlayer.release();
									mediaPlayer = null;
									// Only here do both flags open: the play button again and
									// scoring of a tap.
									isplayBtn=true;
									isCanClick=true;
								};
							});
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				});
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void initView() {
		tittleText = (TextView) findViewById(R.id.tittle);
		imgResult = (ImageView) findViewById(R.id.db_result_img);
		imgShangPage = (ImageView) findViewById(R.id.db_shang_img);
		imgNextPage = (ImageView) findViewById(R.id.db_next_img);
		imgPlay = (ImageView) findViewById(R.id.db_play_img);
		imgpic1 = (ImageView) findViewById(R.id.imgpic);
		imgchar1=(ImageView) findViewById(R.id.imgcharacter);
		imgpic2=(ImageView) findViewById(R.id.imgpic2);
		imgchar2=(ImageView) findViewById(R.id.imgcharacter2);
		ll1 = (LinearLayout) findViewById(R.id.dbshow1);
		ll2 = (LinearLayout) findViewById(R.id.dbshow2);
		llVideo = (RelativeLayout) findViewById(R.id.ll_video);
		llLeftfg=(LinearLayout) findViewById(R.id.dbll_leftfg);
		mVideoView = (VideoView) findViewById(R.id.viedo_view);
		videoimg=(ImageView) findViewById(R.id.video_img);
		
		leftPinYin = (TextView) findViewById(R.id.left_pinyin);
		listview=(ListView) findViewById(R.id.left_listview);
		imgleft=(ImageView) findViewById(R.id.db_leftfragement);
		// The launching screen must pass a Bundle under "initials" with accountId, pinYin, token,
		// course and optionally index, which getInt reads as 0 when absent.
		Bundle bundle = (Bundle) getIntent().getExtras()
				.get("initials");
		accountId = (String) bundle.get("accountId");
		index = bundle.getInt("index");
		pinYin=(String) bundle.get("pinYin");
		tittleText.setText(pinYin+"音位对比");
		leftPinYin.setText(pinYin);
		token=(String) bundle.get("token");
		course = (String) bundle.get("course");
		listIndex=SplitStringUtil.splitString(course,",");
		L.d("TAG", "对比文字位置："+listIndex.toString());
		listWenZis=new ArrayList<String>();
		listFiles=readFile();
		for(int i=0;i<listIndex.size();i++){
			int index=Integer.parseInt(listIndex.get(i));
			String zuhe=listFiles.get(index);
			listWenZis.add(zuhe);
		}
		// One pair means no paging, so both arrows start greyed.
		if(listWenZis.size()==1){
			imgShangPage.setImageResource(R.mipmap.db_shang_normalhui);
			imgNextPage.setImageResource(R.mipmap.db_next_normalhui);
		}
	}

	@SneakyThrows
	private void palyVideo() {
		videoimg.setVisibility(View.VISIBLE);
		// getRandom(0,26) yields 0..25, exactly the indices of the 26 clips below.
		int random=getRandom(0,26);
		int[] bonus = {R.raw.bonus1,R.raw.bonus2,R.raw.bonus3,R.raw.bonus4,R.raw.bonus5,R.raw.bonus6,R.raw.bonus7,
				R.raw.bonus8,R.raw.bonus9,R.raw.bonus10,R.raw.bonus11,R.raw.bonus12,R.raw.bonus13,R.raw.bonus14,
				R.raw.bonus15,R.raw.bonus16,R.raw.bonus17,R.raw.bonus18,R.raw.bonus19,R.raw.bonus20,R.raw.bonus21,
				R.raw.bonus22,R.raw.bonus23,R.raw.bonus24,R.raw.bonus25,R.raw.bonus26};
	    String localVideo = "android.resource://"+ context.getPackageName() + "/"+ bonus[random];
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		media.setDataSource(context,Uri.parse(localVideo));
		// The frame at 1.5 s (the time is in microseconds) serves as a poster over the video until
		// message 1 hides it 500 ms after start.
		Bitmap bitmap = media.getFrameAtTime(1500000, MediaMetadataRetriever.OPTION_NEXT_SYNC);
		videoimg.setImageBitmap(bitmap);
		media.release();
		
		mVideoView.setVideoURI(Uri.parse(localVideo));
		mVideoView.start();
		mHandler.sendEmptyMessageDelayed(1, 500);
		// When the clip ends, the overlay closes and isCanClick is set again.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				llVideo.setVisibility(View.GONE);
				isplayShow=false;
				isCanClick=true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean fg = true;
		// 4 is KeyEvent.KEYCODE_BACK; back first closes the video, then the sidebar, and only then
		// leaves through the default handling.
		if (keyCode == 4) {// 返回
			stopMediao();
			if(isplayShow){
				llVideo.setVisibility(View.GONE);
				isplayShow=false;
			}else if(isLeftfg){
				leftFragement2();
			}else{
				fg = super.onKeyDown(keyCode, event);
			}
		} else
			fg = super.onKeyDown(keyCode, event);
		return fg;
	}

	// 停止音频并暂停视频
	private void stopMediao() {
		// Unlike playResultMp3 this stops a playing player before releasing it; the video is only
		// paused, not hidden.
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer=null;
		}
		if (mVideoView != null&&mVideoView.isPlaying()) {
			mVideoView.pause();
		}
	}

	// 关闭界面前的停止音频操作
	private void stopEndMediao() {
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer=null;
		}else{
			// With no player now, message 3421 releases whatever player exists 500 ms later, such
			// as one created by a pending completion callback.
			mHandler.sendEmptyMessageDelayed(3421, 500);
		}
	}

	private void saveResult(int index,String result) {
		SharedPreferences user=getSharedPreferences("listenRelult",0);
		SharedPreferences.Editor editor = user.edit();
		editor.putString("result"+index, result);
		// commit returns only after the write; keys are result0, result1 and so on, one per page.
		editor.commit();
	}
	
	//下载图片
    private void downLoadImg(int index){
    	String urlpic="http://media.example/ClientSoftware/PhonemeContrast/ImageEEx/";
    	String urlc1="";
    	String urlp1="";
    	String urlc2="";
    	String urlp2="";
    	String pinyin=SplitStringUtil.splitStrg(pinYin,"/");
    	List<String> wenzis=SplitStringUtil.splitString(listWenZis.get(index), "/");
    	// The folder name is the two words joined; e.g. "A/B" gives images under <pinyin>/AB/
    	// named A_character.png, A_pic.png, B_character.png and B_pic.png.
    	String url=wenzis.get(0)+wenzis.get(1);
    	// Any split pinYin value containing "bp" uses the shared "bp" folder.
    	if(pinyin.contains("bp")){
    		pinyin="bp";
    	}
    	try {
			urlc1=urlpic+pinyin+"/"+URLEncoder.encode(url,"UTF-8")+"/"+URLEncoder.encode(wenzis.get(0)+"_character.png","UTF-8");
			urlp1=urlpic+pinyin+"/"+URLEncoder.encode(url,"UTF-8")+"/"+URLEncoder.encode(wenzis.get(0)+"_pic.png","UTF-8");
			urlc2=urlpic+pinyin+"/"+URLEncoder.encode(url,"UTF-8")+"/"+URLEncoder.encode(wenzis.get(1)+"_character.png","UTF-8");
			urlp2=urlpic+pinyin+"/"+URLEncoder.encode(url,"UTF-8")+"/"+URLEncoder.encode(wenzis.get(1)+"_pic.png","UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
    	volley.getImageRequestVolley(urlc1);
    	volley.getImageRequestVolley2(urlp1);
    	volley.getImageRequestVolley3(urlc2);
    	volley.getImageRequestVolley4(urlp2);
    	volley.handler = new HandlerUtils.HandlerHolder(this);
    }

	private List<String> readFile() {
		List<String> list=null;
		try {
			list=new ArrayList<String>();
			// Each line is one pair in "first/second" form, addressed by its zero-based line
			// number; on IOException the list keeps the lines read so far, possibly none, and is
			// never null.
			InputStreamReader inputReader=new InputStreamReader(context.getAssets().open( "pclist.txt" ) ) ;
			BufferedReader br=new BufferedReader(inputReader);
			String str="";
			while((str=br.readLine())!=null){
				list.add(str);
			}
			br.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 随机数
	private Integer getRandom(int min, int max) {
		Random random = new Random();
		// nextInt(max) is already below max, so the modulo leaves it unchanged and min is added;
		// for min 0 the range is 0..max-1, e.g. getRandom(0,26) gives 0..25.
		int s = random.nextInt(max) % (max - min + 1) + min;
		L.d("TAG", "随机数="+s);
		return s;
	}

	// 左侧界面向右移动
	@SuppressLint("NewApi") 
	private void leftFragement() {
		isLeftfg=true;
		// Slides the sidebar along X from -400 to 500 px in 500 ms; leftFragement2 runs the
		// reverse.
		ObjectAnimator.ofFloat(llLeftfg, "translationX",-400,500).setDuration(500).start();
	}

	// 左侧界面向左隐藏
	@SuppressLint("NewApi") 
	private void leftFragement2(){
		isLeftfg=false;
		ObjectAnimator.ofFloat(llLeftfg, "translationX",500,-400).setDuration(500).start();
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		// Image results: 500 and 5000 fill the first word's picture and character, 700 and 600 the
		// second's.
		case 500:
			Bitmap bm =(Bitmap) msg.obj;
			imgpic1.setImageBitmap(bm);
			break;
		case 5000:
			Bitmap bm3 =(Bitmap) msg.obj;
			imgchar1.setImageBitmap(bm3);
			break;
		case 600:
			Bitmap bm2 =(Bitmap) msg.obj;
			imgchar2.setImageBitmap(bm2);
			break;
		case 700:
			Bitmap bm4 =(Bitmap) msg.obj;
			imgpic2.setImageBitmap(bm4);
			break;
		// 3001 only shows a network warning; nothing is retried.
		case 3001:
			ToastHelper.show(this, "请检查网络是否连接！");
			break;
		// Delayed release queued by stopEndMediao.
		case 3421:
			if(mediaPlayer!=null){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}	
				mediaPlayer.release();
				mediaPlayer=null;
			}
			break;
		// Hides the poster frame 500 ms after palyVideo starts the clip.
		case 1:
			videoimg.setVisibility(View.GONE);
			break;
		case 1000:
			// msg.obj is split on ";" and only the last character of the first field is checked;
			// "0" shows a non-cancelable dialog whose button jumps to login.
			List<String> listStrs=SplitStringUtil.splitString(msg.obj.toString(), ";");
			String result=listStrs.get(0);
			String s=listStrs.get(1);

			result=result.substring(result.length()-1);
			L.d("TAG", "result="+result);
			if(result.equals("0")){//表示余额不足
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("余额不足请充值！");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.jumpToLogin(DbListenActivity.this);
						dialog.dismiss();
					}
				});
				AlertDialog dialog=builder.create();
				dialog.show();
			}else if(result.equals("-1")){//表示token失效
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("Token失效,请确认是否重新登录！");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.jumpToLogin(DbListenActivity.this);
						dialog.dismiss();
					}
				});
				AlertDialog dialog=builder.create();
				dialog.show();
			}
			break;
		case 10001:
			// Builds the request from StaticConst.PAYURL, the token, fixed itemid 34 and minutes
			// 10 and the stored pid, then reposts itself every 5000 ms until onPause removes it.
			String url=StaticConst.PAYURL+token+"&itemid=34&minutes=10&pid="+SharePreUtils.readPid(context);
			volley.getStringVolley(url);
			mHandler.sendEmptyMessageDelayed(10001, 5000);
			break;
		default:
			break;
		}
	}

	private void playImgMp3(String audioName){
		// 播放图片对应文字的音频
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		try {
			// Same URL scheme as the play sequence; prepare() is synchronous, so the UI thread
			// waits until the network stream is ready.
			String url = baseAudioUrl + URLEncoder.encode(audioName + ".mp3", "UTF-8");
			Uri uri = Uri.parse(url);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(this, uri);
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			});

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
