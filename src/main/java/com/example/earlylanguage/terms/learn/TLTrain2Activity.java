/*
 * Runs a word-recognition drill over the words passed in the launching bundle. For each word it
 * shows the word and plays its audio, then offers two pictures: the word's clip frame and a frame
 * from another word. Rounds are driven by chained MediaPlayer completion callbacks and by delayed
 * mHandler messages: INITWORK starts a round, REMINDWORK fires when no tap comes within workTime
 * seconds, and REFRESH2/REFRESH3 toggle the correct picture while its clip plays. A correct tap
 * records 1/1 and plays the clip, whose end advances startIndex; a second miss or timeout records
 * 0/1 and advances after a spoken sentence. Past the last word, or on leaving, results are padded
 * and handed to ResultActivity while a TOKEN message polls a billing URL every five seconds.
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
import android.media.MediaMetadataRetriever;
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
import android.widget.VideoView;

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
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements the handler listener so messages from mHandler and from the Volley client's handler
 * holder are dispatched to handlerMessage on this activity.
 */
public class TLTrain2Activity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener{
	private Context context;
	private TextView textTittle, textContent;// 单词
	private ImageView imgShow, imgShow1, imgShow2, rightImg, leftImg;// 图片
	private LinearLayout linearFrame1, linearFrame2;
	private LinearLayout firstLinear, secondLinear;
	private VideoView leftVodView, rightVodView;
	private View bg1, bg2;
	private String trainsProject = "";// 训练项目
	/**
	 * Keys from the "wordkey" extra fill the title of each word and, joined, trainsProject.
	 */
	private List<String> listKey = new ArrayList<String>();
	/**
	 * listValue names each word's clip and audio file; listAudio, parallel by index, names the
	 * sentence played after an answer.
	 */
	private ArrayList<String> listValue = new ArrayList<String>();
	private ArrayList<String> listAudio = new ArrayList<String>();
	/**
	 * Holds 0..n-1 so a distractor can be drawn from every position except the current word.
	 */
	private ArrayList<Integer> listIndex = new ArrayList<Integer>();
	/**
	 * Seconds to wait for a tap before REMINDWORK fires; overwritten from the "workTime" extra.
	 */
	private int workTime = 5;// 间隔时间
	/**
	 * Current word's index into listKey, listValue and listAudio; advanced only after a result is
	 * recorded and its follow-up media ends.
	 */
	private int startIndex = 0;// 记录单词（图片、声音）索引
	/**
	 * Reset to 0 each round and on a retry; RightOrError1 and RightOrError2 act only while it is
	 * 0, so a second tap in the same round does nothing.
	 */
	private int clickCount = 0; // 点击次数（只能点一次,防止多次重复点击）
	/**
	 * Chosen per word as 0 or 1; 1 puts the correct picture, its marker and its clip on the left
	 * (imgShow1, leftImg, leftVodView), 0 on the right.
	 */
	private int picIndex = 1; // 图片随机显示，默认种类数为2
	/**
	 * bm is the first frame of the current word's clip, bm2 the first frame of the distractor
	 * clip.
	 */
	private Bitmap bm, bm2;
	private String urlVideo = "http://media.example/ClientSoftware/Language/AudioEx/";
	/**
	 * Set when the answer pictures are placed; recorded times are measured from here.
	 */
	private long startTime = 0;// 记录开始时间
	private ArrayList<Results> results = new ArrayList<Results>();
	private StudyWord studyWord = null;
	private String urlAudio = "http://media.example/ClientSoftware/Language/FlashEx/";
	/**
	 * Length in milliseconds of the current clip, read from its metadata and used to time
	 * REFRESH3.
	 */
	private long duration;
	/**
	 * Word audio URL built by firstLoad and played first by playMusic.
	 */
	private String videoUrl = "";
	/**
	 * One shared player; each chained step releases and nulls it before assigning the next one.
	 */
	private MediaPlayer mediaPlayer;
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);
	private static final int REFRESH1 = 1000;// 扣费请求结果
	private static final int REFRESH2 = 1002;// 隐藏图片
	private static final int REFRESH3 = 1003;// 显示图片
	private static final int REFRESH4 = 3421;// 释放播放器
	private static final int REMINDWORK = 10004;// 未作答开始提醒
	private static final int INITWORK=10086;
	private VolleyHttpclient volley;
	private static final int TOKEN=10001;
	/**
	 * 0 shows only the correct picture, 1 shows both with a marker on the correct one, above 1
	 * hides the markers, and 3 also skips the word screen and its opening audio.
	 */
	private int level = 0;
	/**
	 * Counts misses and timeouts for the current word; firstLoad resets it. 1 means a hint was
	 * given and the next round is a retry; 2 ends the word with 0/1.
	 */
	private int remindTime = 0;
	/**
	 * Set in onPause; blocks new media in playMusic and playHighMusic and makes onResume finish
	 * the activity.
	 */
	private boolean isExit = false;	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// paidOrMobile comes from BaseActivity and picks one of two layouts; both must define
		// every id looked up in init.
		if(paidOrMobile){
			setContentView(R.layout.tltrain_activity);
		}else{
			setContentView(R.layout.mbtltrain_activity);
		}
		init();
		// startIndex is still 0, so the first word loads as soon as views and lists are filled.
		firstLoad(startIndex);

		ImageView backImageView = (ImageView) findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Queued round messages are cleared first so a pending INITWORK or REMINDWORK
				// cannot start audio while leaving.
				mHandler.removeMessages(REMINDWORK);
				mHandler.removeMessages(INITWORK);
				intentActivity();
			}
		});
		// The Volley client gets its own handler holder bound to this activity, so its messages
		// are dispatched to handlerMessage.
		volley=new VolleyHttpclient(context);
		volley.handler=new HandlerUtils.HandlerHolder(this);
	}

	/**
	 * 初始化数据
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
		leftVodView = (VideoView) findViewById(R.id.lvideo_show);
		rightVodView = (VideoView) findViewById(R.id.rvideo_show);
		bg1 = findViewById(R.id.left_bg);
		bg2 = findViewById(R.id.right_bg);
		// Everything the drill needs is read from the bundle stored under the "Date" extra.
		if (getIntent().getExtras() != null) {
			Bundle bundle = (Bundle) getIntent().getExtras().get("Date");
			studyWord = (StudyWord) bundle.getSerializable("studyWord");
			String time = bundle.getString("workTime");
			// workTime and level are parsed with Integer.parseInt, so these extras must hold plain
			// integers.
			workTime = Integer.parseInt(time);
			String wordkey = bundle.getString("wordkey");
			SharePreUtils.savePid(context, bundle.getString("pid"));
			String wordValue = bundle.getString("wordValue");
			String wordAudio = bundle.getString("wordAudio");
			if (wordkey != null && wordValue != null && wordAudio != null) {
				// One character is dropped from each end before splitting on commas, e.g. "[a,b]"
				// becomes "a,b".
				wordkey = wordkey.substring(1, wordkey.length() - 1);
				wordValue = wordValue.substring(1, wordValue.length() - 1);
				wordAudio = wordAudio.substring(1, wordAudio.length() - 1);
			}
			listKey = SplitStringUtil.splitString(wordkey, ",");
			listValue = (ArrayList<String>) SplitStringUtil.splitString(
					wordValue, ",");
			// listIndex is filled in order; playMusic and playHighMusic rely on position i holding
			// value i.
			for (int i = 0; i < listValue.size(); i++) {
				listIndex.add(i);
			}
			listAudio = (ArrayList<String>) SplitStringUtil.splitString(
					wordAudio, ",");

			level = Integer.parseInt(bundle.getString("level"));
		}
		// Joins the trimmed keys with the enumeration mark, e.g. "a" and "b" give "a、b", sent to
		// ResultActivity as TrainsProject.
		for (int i = 0; i < listKey.size(); i++) {
			String string = listKey.get(i).trim();
			if (i < listKey.size() - 1) {
				trainsProject += string + "、";
			} else {
				trainsProject += string;
			}
		}
	}

	/**
	 * 初始化页面，数据
	 */
	@SuppressLint("NewApi")
	private void firstLoad(int index) {
		// Running past the last word ends the drill and opens the result page.
		if (index >= listValue.size()) {
			intentActivity();
		} else {
			remindTime = 0;
			// nextInt(2) yields 0 or 1, choosing the side for the correct picture and clip.
			picIndex = new Random().nextInt(2);
			// Listeners are cleared so nothing can be answered until the audio chain attaches
			// fresh ones.
			imgShow1.setOnClickListener(null);
			imgShow2.setOnClickListener(null);
			// Level 3 goes straight to the two-picture screen with both markers hidden.
			if (level == 3) {
				firstLinear.setVisibility(View.GONE);
				secondLinear.setVisibility(View.VISIBLE);
				leftImg.setVisibility(View.GONE);
				rightImg.setVisibility(View.GONE);

			} else {
				firstLinear.setVisibility(View.VISIBLE);
				secondLinear.setVisibility(View.GONE);

			}
			linearFrame1.setBackgroundColor(getResources().getColor(
					R.color.frame_color));
			linearFrame2.setBackgroundColor(getResources().getColor(
					R.color.frame_color));
			clickCount = 0;
			textTittle.setText(listKey.get(index));
			textContent.setText(listValue.get(index));
			// The .mp4 clip is named after the trimmed word under the urlAudio prefix; the same
			// name with .mp3 under urlVideo is the spoken word.
			String AudiouRI= urlAudio + listValue.get(index).trim() + ".mp4";
			// The retriever reads the clip's duration and first frame synchronously from the
			// network URL; bm becomes the correct answer's picture.
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			mmr.setDataSource(AudiouRI, new HashMap<String, String>());
			String time = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			duration = Long.parseLong(time);
			bm = mmr.getFrameAtTime();
			imgShow.setImageBitmap(bm);
			try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
			// The clip goes into the video view on the correct side and is started only after a
			// correct answer.
			if (picIndex == 1) {
				leftVodView.setVideoURI(Uri.parse(AudiouRI));
				leftVodView.setVisibility(View.VISIBLE);
			} else {
				rightVodView.setVisibility(View.VISIBLE);
				rightVodView.setVideoURI(Uri.parse(AudiouRI));
			}
			// Both listeners are set on every load; whichever clip finishes advances to the next
			// word.
			leftVodView.setOnCompletionListener(leftVodCompletionListener);
			rightVodView.setOnCompletionListener(rightVodCompletionListener);
			videoUrl = urlVideo + listValue.get(index).trim() + ".mp3";
			// The round itself begins two seconds later through the INITWORK case.
			mHandler.sendEmptyMessageDelayed(INITWORK, 2000);
		}
	}

	/**
	 * 播放语音
	 */
	private void playMusic(final int index) {
		// Chain: word audio, then the pictures are placed, then the question prompt, then the word
		// audio again, and only then are the pictures made clickable.
		if (!isExit) {
			Uri uri = Uri.parse(videoUrl);
			// MediaPlayer.create returns null when the source cannot be prepared; the chain then
			// stops before REMINDWORK is scheduled.
			mediaPlayer = MediaPlayer.create(context, uri);
			if (mediaPlayer == null) {
				return;
			}
			mediaPlayer.start(); // 开始播放
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer paramMediaPlayer) {
							mediaPlayer.release();
							mediaPlayer = null;
							firstLinear.setVisibility(View.GONE);
							secondLinear.setVisibility(View.VISIBLE);
							String videoUrl2;
							// With a single word there is no other clip, so a fixed clip serves as
							// the distractor.
							if (listValue.size() == 1) {
								videoUrl2 = urlAudio + "骑.mp4";
							} else {
								// remove(int) removes by position, which equals the value here:
								// with [0,1,2] and index 1 it becomes [0,2], the pick is 0 or 2,
								// and add(1, 1) restores [0,1,2].
								listIndex.remove(index);
								int randomIndex = listIndex.get(new Random()
										.nextInt(listIndex.size()));
								videoUrl2 = urlAudio
										+ listValue.get(randomIndex).trim()
										+ ".mp4";
								listIndex.add(index, index);

							}
							MediaMetadataRetriever mmr = new MediaMetadataRetriever();
							mmr.setDataSource(videoUrl2,
									new HashMap<String, String>());
							bm2 = mmr.getFrameAtTime();
							try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
							// Answer time starts when the pictures are placed, before the prompt
							// plays.
							startTime = System.currentTimeMillis();
							// The correct frame bm goes on the picIndex side and that side's
							// marker is shown.
							if (picIndex == 1) {
								imgShow1.setImageBitmap(bm);
								imgShow2.setImageBitmap(bm2);
								rightImg.setVisibility(View.GONE);
								leftImg.setVisibility(View.VISIBLE);
								if (level == 0) {
									imgShow1.setVisibility(View.VISIBLE);
									imgShow2.setVisibility(View.GONE);
								}
							} else {
								imgShow1.setImageBitmap(bm2);
								imgShow2.setImageBitmap(bm);
								rightImg.setVisibility(View.VISIBLE);
								leftImg.setVisibility(View.GONE);
								if (level == 0) {
									imgShow2.setVisibility(View.VISIBLE);
									imgShow1.setVisibility(View.GONE);
								}
							}
							// Any level other than 0 shows both pictures; above 1 the markers are
							// hidden as well.
							if (level != 0) {
								imgShow1.setVisibility(View.VISIBLE);
								imgShow2.setVisibility(View.VISIBLE);
							}
							if (level > 1) {
								rightImg.setVisibility(View.GONE);
								leftImg.setVisibility(View.GONE);

							}
							videoUrl2 = urlVideo + "请指出哪个正在.mp3";
							Uri uri = Uri.parse(videoUrl2);
							mediaPlayer = MediaPlayer.create(context, uri);
							if (mediaPlayer == null) {
								return;
							}
							mediaPlayer.start(); // 开始播放
							mediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(
												MediaPlayer arg0) {
											mediaPlayer.release();
											mediaPlayer = null;
											// The timeout starts here, while the word audio still
											// plays, so workTime includes its length.
											mHandler.sendEmptyMessageDelayed(
													REMINDWORK, workTime * 1000);
											try {
												// Here the file name is URL-encoded, unlike the
												// first playback of the same word.
												String videoUrl = urlVideo
														+ URLEncoder.encode(
																listValue.get(
																		index)
																		.trim()
																		+ ".mp3",
																"UTF-8");
												Uri uri = Uri.parse(videoUrl);
												mediaPlayer = MediaPlayer
														.create(context, uri);
												if (mediaPlayer == null) {
													return;
												}
												mediaPlayer.start(); // 开始播放
												mediaPlayer
														.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

															@Override
															public void onCompletion(
																	MediaPlayer mp) {
																mediaPlayer
																		.release();
																mediaPlayer = null;
																// Taps map through picIndex: the left picture is
																// correct when picIndex is 1, the right one when it
																// is 0.
																imgShow1.setOnClickListener(new View.OnClickListener() {

																	@Override
																	public void onClick(
																			View v) {
																		if (picIndex == 1) {
																			RightOrError1();
																		} else {
																			RightOrError2();
																		}
																	}
																});
																imgShow2.setOnClickListener(new View.OnClickListener() {
																	@Override
																	public void onClick(
																			View v) {
																		if (picIndex == 0) {
																			RightOrError1();
																		} else {
																			RightOrError2();
																		}
																	}
																});

															}
														});
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}

										}
									});
						}
					});

		}
	}
	/**
	 * Like playMusic but without the opening word audio or visibility changes; used for level 3
	 * and for the retry after a first miss or timeout.
	 */
	private void playHighMusic(final int index){
		if (!isExit) {
			String videoUrl2;
			if (listValue.size() == 1) {
				videoUrl2 = urlAudio + "骑.mp4";
			} else {
				listIndex.remove(index);
				int randomIndex = listIndex.get(new Random()
						.nextInt(listIndex.size()));
				videoUrl2 = urlAudio
						+ listValue.get(randomIndex).trim()
						+ ".mp4";
				listIndex.add(index, index);

			}
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			mmr.setDataSource(videoUrl2,
					new HashMap<String, String>());
			bm2 = mmr.getFrameAtTime();
			try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
			startTime = System.currentTimeMillis();
			// On a retry remindTime is 1 and the pictures from the first attempt stay in place;
			// only a first attempt places them.
			if (remindTime == 0) {
				if (picIndex == 1) {
					imgShow1.setImageBitmap(bm);
					imgShow2.setImageBitmap(bm2);
				} else {
					imgShow2.setImageBitmap(bm);
					imgShow1.setImageBitmap(bm2);
				}
				// Markers are always hidden on this path.
				rightImg.setVisibility(View.GONE);
				leftImg.setVisibility(View.GONE);
			}
			videoUrl2 = urlVideo + "请指出哪个正在.mp3";
			Uri uri = Uri.parse(videoUrl2);
			mediaPlayer = MediaPlayer.create(context, uri);
			if (mediaPlayer == null) {
				return;
			}
			mediaPlayer.start(); // 开始播放
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(
								MediaPlayer arg0) {
							mediaPlayer.release();
							mediaPlayer = null;
							// Timeout starts before the word audio, as in playMusic.
							mHandler.sendEmptyMessageDelayed(
									REMINDWORK, workTime * 1000);
							try {
								String videoUrl = urlVideo
										+ URLEncoder.encode(
												listValue.get(
														index)
														.trim()
														+ ".mp3",
														"UTF-8");
								Uri uri = Uri.parse(videoUrl);
								mediaPlayer = MediaPlayer
										.create(context, uri);
								if (mediaPlayer == null) {
									return;
								}
								mediaPlayer.start(); // 开始播放
								mediaPlayer
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

											@Override
											public void onCompletion(
													MediaPlayer mp) {
												mediaPlayer
														.release();
												mediaPlayer = null;
												// Same tap mapping through picIndex as in playMusic.
												imgShow1.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														if (picIndex == 1) {
															RightOrError1();
														} else {
															RightOrError2();
														}
													}
												});
												imgShow2.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														if (picIndex == 0) {
															RightOrError1();
														} else {
															RightOrError2();
														}
													}
												});

											}
										});
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

						}
					});

		}
	}
	/*
	 * 回答得分的那个方法
	 */
	private void RightOrError1() {
		// Correct answer; only the first tap of a round passes the clickCount check.
		if (clickCount < 1) {
			// Any prompt still playing is stopped so the feedback sound does not overlap it.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			clickCount++;
			// Cancels this word's pending timeout and any queued retry.
			mHandler.removeMessages(REMINDWORK);
			mHandler.removeMessages(INITWORK);
			Results result = new Results();
			try {
				AssetFileDescriptor fd;

				mediaPlayer = new MediaPlayer();
				long endTime = System.currentTimeMillis();
				// Time is stored in hundredths of a second: 2350 ms after the pictures appeared
				// gives 235.
				int timeDifference = (int) (endTime - startTime) / 10;
				result.setItemName(listValue.get(startIndex));
				result.setAccuracy("1/1");
				result.setTime(timeDifference + "");
				// The result is added before any media is opened, so a failure caught below still
				// keeps this word's entry.
				results.add(result);
				// right.mp3 is read from the app's assets through a file descriptor, so the player
				// is prepared synchronously.
				fd = context.getAssets().openFd("right.mp3");
				// The frame around the correct picture turns red.
				if (picIndex == 1) {
					linearFrame1.setBackgroundColor(Color.RED);
				} else {
					linearFrame2.setBackgroundColor(Color.RED);
				}
				// 给MediaPlayer设置Datasource
				mediaPlayer.setDataSource(fd.getFileDescriptor(),
						fd.getStartOffset(), fd.getLength());
				fd.close();
				mediaPlayer.prepare();
				// 播放
				mediaPlayer.start();
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer arg0) {
								mediaPlayer.release();
								mediaPlayer = null;
								// Next the word's sentence from listAudio is streamed; if creation
								// fails the chain stops here.
								String videoUrl2 = urlVideo
										+ listAudio.get(startIndex).trim()
										+ ".mp3";
								Uri uri = Uri.parse(videoUrl2);
								mediaPlayer = MediaPlayer
										.create(context, uri);
								if (mediaPlayer == null) {
									return;
								}
								mediaPlayer.start(); // 开始播放
								mediaPlayer
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												mediaPlayer
														.release();
												mediaPlayer = null;
												// The cover on the correct side is hidden and its
												// clip starts; that clip's completion listener moves
												// to the next word.
												if (picIndex == 1) {
													bg1.setVisibility(View.GONE);
													leftVodView.start();
												} else {
													bg2.setVisibility(View.GONE);
													rightVodView.start();
												}
												// REFRESH2 hides the correct picture after 500 ms
												// and REFRESH3 shows it 600 ms before the clip ends:
												// a 4000 ms clip hides it at 500 ms and restores it
												// at 3400 ms.
												mHandler.sendEmptyMessageDelayed(
														REFRESH2, 500);
												mHandler.sendEmptyMessageDelayed(
														REFRESH3,
														duration - 600);
											}
										});
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/*
	 * 回答失分的那个方法
	 */
	private void RightOrError2() {
		// Wrong answer; shares remindTime with the timeout path in REMINDWORK.
		if (clickCount < 1) {
			clickCount++;
			remindTime++;
			mHandler.removeMessages(REMINDWORK);
			mHandler.removeMessages(INITWORK);
			// The first miss spins the correct side's marker and blinks its frame, then INITWORK
			// retries through playHighMusic after two seconds; the second miss ends the word.
			if (remindTime < 2) {
				if (picIndex == 1) {
					anmonitor(leftImg, linearFrame1);
				} else {
					anmonitor(rightImg, linearFrame2);
				}
				mHandler.sendEmptyMessageDelayed(INITWORK, 2000);
			} else {
				errorPlay();
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the back icon: round messages are cancelled and the result page opens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mHandler.removeMessages(REMINDWORK);
			mHandler.removeMessages(INITWORK);
			intentActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With no live player it retries after 500 ms through REFRESH4, releasing whatever player
	 * exists by then.
	 */
	private void stopPalyer() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		} else {
			mHandler.sendEmptyMessageDelayed(REFRESH4, 500);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases any player before the activity is torn down.
		stopPalyer();
		super.onDestroy();
	}

	/**
	 * 跳转到训练结果页面
	 */
	private void intentActivity() {
		// Playback is stopped first so no completion callback continues the drill after leaving.
		stopPalyer();
		Intent intent = new Intent(context, ResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("typedb", "早期语言干预——认识词语");
		bundle.putSerializable("studyWord", studyWord);
		bundle.putString("TrainsProject", trainsProject);
		bundle.putString("WorkTime", workTime + "");
		// Words never reached get a 0/1 entry with time 0, one per word: with 5 words and 2
		// results, entries for indices 2 to 4 are added. This relies on results being added in
		// word order.
		if (listValue.size() > results.size()) {
			for (int i = results.size(); i < listValue.size(); i++) {
				Results temp = new Results();
				temp.setItemName(listValue.get(i));
				temp.setAccuracy("0/1");
				temp.setTime("0");
				results.add(temp);
			}
		}
		bundle.putSerializable("listResult", results);
		bundle.putStringArrayList("listSentence", listAudio);
		// Accuracy is the fourth ';'-separated field of the studyWord content as a truncated
		// percentage: "0.85" gives 85.
		String aaString = SplitStringUtil.splitString(studyWord.getContent(),
				";").get(3);
		int accurary = (int) (Double.valueOf(aaString) * 100);
		bundle.putString("Accuracy", accurary + "");
		bundle.putString("marktrain", "ciyurenshi");
		bundle.putInt("type", 1);
		
		// The result page gets its data under the same "Date" key this activity reads; finish
		// removes this screen.
		intent.putExtra("Date", bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * Two full turns of the marker and three fade-ins of the frame, both over two seconds,
	 * matching the two-second INITWORK delay that follows; the alpha ends at 1 so the frame stays
	 * visible.
	 */
	@SuppressLint("NewApi")
	private void anmonitor(ImageView img, View view) {
		ObjectAnimator.ofFloat(img, "rotation", 0.0F, 720.0F).setDuration(2000)
				.start();
		ObjectAnimator.ofFloat(view, "alpha", 0, 1, 0, 1, 0, 1)
				.setDuration(2000).start();

	}

	/**
	 * 两次错误后执行
	 */
	private void errorPlay() {
		// Ends a word after two misses or timeouts: stop audio, record 0/1 with elapsed time, show
		// the word screen again and play the word's sentence.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		Results result = new Results();
		long endTime = System.currentTimeMillis();
		int timeDifference = (int) (endTime - startTime) / 10;
		result.setItemName(listValue.get(startIndex));
		result.setAccuracy("0/1");
		result.setTime(timeDifference + "");
		results.add(result);
		firstLinear.setVisibility(View.VISIBLE);
		secondLinear.setVisibility(View.GONE);
		String videoUrl2 = urlVideo + listAudio.get(startIndex).trim()
				+ ".mp3";
		Uri uri = Uri.parse(videoUrl2);
		mediaPlayer = MediaPlayer.create(context, uri);
		// If the sentence cannot be played, the drill moves on at once instead of waiting for
		// completion.
		if (mediaPlayer == null) {
			startIndex++;
			firstLoad(startIndex);
			return;
		}
		mediaPlayer.start(); // 开始播放
		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						mediaPlayer.release();
						mediaPlayer = null;
						startIndex++;
						firstLoad(startIndex);
					}
				});
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		// Only the last character of the first ';'-separated field is checked; "0" shows a
		// non-cancelable dialog whose button leads to login.
		case REFRESH1:
			String url=msg.obj.toString();
			List<String> listStrs = SplitStringUtil.splitString(url, ";");
			String result = listStrs.get(0);
			result = result.substring(result.length() - 1);
			L.d("TAG", "result=" + result);
			if (result.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("余额不足请充值！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								AppUtils.jumpToLogin(TLTrain2Activity.this);
								dialog.dismiss();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();

			} else if (result.equals("-1")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("Token失效,请确认是否重新登录！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								AppUtils.jumpToLogin(TLTrain2Activity.this);
								dialog.dismiss();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;

		// REFRESH2 and REFRESH3 hide and restore the correct picture while its clip plays behind
		// it.
		case REFRESH2:
			if (picIndex == 1) {
				imgShow1.setVisibility(View.GONE);
			} else {
				imgShow2.setVisibility(View.GONE);
			}
			break;

		case REFRESH3:
			if (picIndex == 1) {
				imgShow1.setVisibility(View.VISIBLE);
			} else {
				imgShow2.setVisibility(View.VISIBLE);
			}
			break;

		// Delayed release scheduled by stopPalyer.
		case REFRESH4:
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			break;
		// Timeout without a tap; counted like RightOrError2, but clickCount is left unchanged.
		case REMINDWORK:
			remindTime++;
			if (remindTime < 2) {
				if (picIndex == 1) {
					anmonitor(leftImg, linearFrame1);
				} else {
					anmonitor(rightImg, linearFrame2);
				}
				mHandler.sendEmptyMessageDelayed(INITWORK, 2000);
			} else {
				errorPlay();
			}
			break;
		// Reschedules itself every five seconds; onPause removes it and onResume starts it again.
		case TOKEN:
			// 向服务器循环发送token，确定用户是否欠费
			String TockUrl = StaticConst.PAYURL + readToken()+"&itemid=40&minutes=10&pid="+
					SharePreUtils.readPid(context);
			volley.getStringVolley(TockUrl);
			mHandler.sendEmptyMessageDelayed(TOKEN, 5000);
			break;	
		// remindTime 1 marks a retry after a hint: clickCount is reset so a tap counts again, and
		// the prompt replays over the same pictures.
		case INITWORK:
			if (remindTime == 1) {
				clickCount = 0;
				playHighMusic(startIndex);
			} else {

				if (level == 3) {
					playHighMusic(startIndex);
				} else {
					playMusic(startIndex);
				}

			}

			break;
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		// Cancels polling and round timers and sets isExit so pending callbacks start no new
		// players.
		mHandler.removeMessages(TOKEN);
		mHandler.removeMessages(REMINDWORK);
		mHandler.removeMessages(INITWORK);
		isExit=true;
		stopPalyer();
		super.onPause();
	}
	@Override
	protected void onResume() {
		// The first resume starts polling; any resume after a pause finishes the activity, since
		// isExit is never cleared.
		mHandler.sendEmptyMessage(TOKEN);
		if(isExit){
			finish();
		}
		super.onResume();
	}
	/**
	 * The correct side's clip ends the word after a correct answer: the cover returns and the next
	 * word loads.
	 */
	private MediaPlayer.OnCompletionListener leftVodCompletionListener = new MediaPlayer.OnCompletionListener() {		
		@Override
		public void onCompletion(MediaPlayer mp) {
			bg1.setVisibility(View.VISIBLE);
			startIndex++;
			firstLoad(startIndex);			
		}
	};
	private MediaPlayer.OnCompletionListener rightVodCompletionListener = new MediaPlayer.OnCompletionListener() {		
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			bg2.setVisibility(View.VISIBLE);
			startIndex++;
			firstLoad(startIndex);			
		}
	};

}
