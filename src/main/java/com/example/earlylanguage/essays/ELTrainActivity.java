/*
 * Runs a four-round picture-choice drill for one short passage. Each round builds image and audio
 * URLs, requests three pictures through the Volley client, and plays the round's audio; the answer
 * is then taken from a tap on one of two images. Downloads, audio starts, answer timeouts and a
 * repeating pay poll all arrive as Handler messages in handlerMessage, and the fields hold the
 * round's state between those callbacks. A correct tap, or a second miss or timeout, moves to the
 * next round. After round four, or on back, intentActivity hands one running Results entry to
 * ResultActivity.
 */
package com.example.earlylanguage.essays;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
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

public class ELTrainActivity extends BaseActivity implements
		HandlerUtils.OnReceiveMessageListener {

	private Context context;
	/**
	 * Its handler is pointed at this activity in onCreate, so image bitmaps, network errors and
	 * poll replies come back as messages to handlerMessage.
	 */
	private VolleyHttpclient volley;

	// 图片和音频地址
	private String urlPic = "http://media.example/ClientSoftware/android/Essays/Image/Game/";
	/**
	 * Base for the round's content picture, whose file name is prefixed A or B by markIndex.
	 */
	private String urlPicWZ = "http://media.example/ClientSoftware/android/Essays/Image/Passage/Training/";
	/**
	 * Base for the round's narration clips and for the shared confirmation clip under "Other/".
	 */
	private String videoUrl = "http://media.example/ClientSoftware/android/Essays/Audio/Audio/";

	// 视频播放参数
	private MediaPlayer mediaPlayer;
	/**
	 * bm1 holds the current passage's picture (the correct choice), bm2 the distractor from the
	 * paired passage, and bm3 the content picture; each round's downloads overwrite them.
	 */
	private Bitmap bm1 = null;
	private Bitmap bm2 = null;
	private Bitmap bm3 = null;
	private LinearLayout frame_linear1, frame_linear2;
	private LinearLayout first_ll, second_ll;
	private ImageView image1, image2, imageContent;

	private ImageView rightMark, leftMark, contentMark;
	private ImageView imageMain;
	/**
	 * Round counter starting at 1; loadFirst goes to the results screen once it passes 4.
	 */
	private int index = 1;
	/**
	 * Lets imgClick handle only one tap per attempt; reset to 0 at each new round and before a
	 * retry.
	 */
	private int clickCount = 0;
	private String tittle = "";
	private String content = "";
	private String urlVideo = "";
	/**
	 * Current round number, kept equal to index. Its parity picks the correct side: odd means
	 * image1, even means image2. Taps pass 1 for image1 and 0 for image2, so a tap is right when
	 * markNum % 2 equals it.
	 */
	private int markNum = 0;
	/**
	 * Holds one running entry for the passage, replaced after each round with the totals so far.
	 */
	private ArrayList<Results> funcResult = new ArrayList<Results>();
	private ArrayList<String> listStrings = new ArrayList<String>();
	private StudyWord studyWord = null;
	/**
	 * Seconds allowed to answer before message 100002 counts a timeout; read from studyWord in
	 * onCreate.
	 */
	private int workTime = 5;
	private long startTime = 0;
	private long endTime = 0;
	/**
	 * Answer time summed over rounds in hundredths of a second, since each milliseconds difference
	 * is divided by 10.
	 */
	private int timeDifference = 0;
	/**
	 * Below 2 the round first shows one picture and plays the audio twice; at 0 a hint mark also
	 * points at the correct side.
	 */
	private int level = 0;
	private String markIndex = null;
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);
	/**
	 * Misses plus timeouts in the current round: the first gives a hint and a retry, the second
	 * ends the round through errorPlay.
	 */
	private int remindTime = 0;
	private int rightCount = 0;
	private String targetAccuracy;
	/**
	 * Set in onPause so that the next onResume finishes the activity.
	 */
	private boolean isExit = false;


	/**
	 * Reads the launch bundle "Date". "Content" is split on ':' into the theme (tittle) and the
	 * passage (content). The second ';'-part of studyWord's content is split on ','. Its item 1
	 * gives level, the next-to-last gives workTime, and the last gives targetAccuracy. For
	 * example, "a,1,b,5,80" gives level 1, workTime 5 and target "80".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (paidOrMobile) {
			setContentView(R.layout.eltrain_activity);
		} else {
			setContentView(R.layout.mbeltrain_activity);
		}

		context = this;
		volley = new VolleyHttpclient(context);

		Bundle bundle = (Bundle) this.getIntent().getExtras().get("Date");
		markIndex = bundle.getString("MarkIndex");
		List<String> listStrs = SplitStringUtil.splitString(
				bundle.getString("Content"), ":");
		tittle = listStrs.get(0);
		content = listStrs.get(1);

		TextView textTittle = (TextView) findViewById(R.id.text_tittle);
		textTittle.setText(content);

		listStrings.add(content);

		studyWord = (StudyWord) bundle.getSerializable("studyWord");
		// The saved pid is read back into the pay-poll URL built for message 10001.
		SharePreUtils.savePid(context, studyWord.getID());
		List<String> firStrings = SplitStringUtil.splitString(
				studyWord.getContent(), ";");

		List<String> endStrings = SplitStringUtil.splitString(
				firStrings.get(1), ",");
		targetAccuracy = endStrings.get(endStrings.size()-1);
		workTime = Integer.parseInt(endStrings.get(endStrings.size() - 2));
		level = Integer.parseInt(endStrings.get(1));

		first_ll = (LinearLayout) findViewById(R.id.first_ll);
		second_ll = (LinearLayout) findViewById(R.id.second_ll);
		image1 = (ImageView) findViewById(R.id.img_show1);
		image2 = (ImageView) findViewById(R.id.img_show2);
		frame_linear2 = (LinearLayout) findViewById(R.id.frame_linear2);
		frame_linear1 = (LinearLayout) findViewById(R.id.frame_linear1);
		leftMark = (ImageView) findViewById(R.id.leftmark);
		rightMark = (ImageView) findViewById(R.id.rightmark);
		contentMark = (ImageView) findViewById(R.id.contentmark);
		imageMain = (ImageView) findViewById(R.id.img_show);
		imageContent = (ImageView) findViewById(R.id.content_img);

		// Must be set before loadFirst sends its image requests, or their results would not reach
		// handlerMessage.
		volley.handler = new HandlerUtils.HandlerHolder(this);

		loadFirst(index, 1);

		ImageView backImageView = (ImageView) findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Pending audio-start and timeout messages are dropped so they cannot fire while
				// moving to the results screen.
				mHandler.removeMessages(10086);
				mHandler.removeMessages(100002);
				intentActivity();
			}
		});
	}

	/**
	 * Prepares round indexNum, with markNumber used as the file number in every URL. For example,
	 * round 3 asks for ".../<theme>/<passage>/3.png" as the main picture and ".../A3.png" plus
	 * ".../A3.mp3" when markIndex is "0". The distractor is the same-numbered picture of the other
	 * passage in the theme.
	 */
	@SuppressWarnings("deprecation")
	private void loadFirst(int indexNum, int markNumber) {
		if (indexNum > 4) {
			intentActivity();
		} else { // 选中的图片所处的位置
			markNum = markNumber;
			clickCount = 0;
			remindTime = 0;

			// Taps are ignored until playVideo reinstalls the listeners after the audio ends.
			image1.setOnClickListener(null);
			image2.setOnClickListener(null);

			// At levels 0 and 1 the single-picture layout comes first; at 2 and above the
			// two-choice layout shows at once, without hint marks.
			if (level < 2) {
				contentMark.setVisibility(View.VISIBLE);
				first_ll.setVisibility(View.VISIBLE);
				second_ll.setVisibility(View.GONE);
			} else {
				first_ll.setVisibility(View.GONE);
				second_ll.setVisibility(View.VISIBLE);
				rightMark.setVisibility(View.GONE);
				leftMark.setVisibility(View.GONE);
			}

			// Clears the red border a correct answer left on a frame in the previous round.
			frame_linear1.setBackgroundColor(getResources().getColor(
					R.color.frame_color));
			frame_linear2.setBackgroundColor(getResources().getColor(
					R.color.frame_color));
			try {

				String picUrlOther = "";
				String picUrl = urlPic + URLEncoder.encode(tittle, "UTF-8")
						+ "/" + URLEncoder.encode(content, "UTF-8") + "/"
						+ markNumber + ".png";

				String picUrlCon = "";
				if (markIndex.equals("0")) {
					picUrlCon = urlPicWZ + URLEncoder.encode(tittle, "UTF-8")
							+ "/" + URLEncoder.encode(content, "UTF-8")
							+ "/A" + markNumber + ".png";
					urlVideo = videoUrl + URLEncoder.encode(tittle, "UTF-8")
							+ "/" + URLEncoder.encode(content, "UTF-8") + "/A"
							+ markNumber + ".mp3";
				} else {
					picUrlCon = urlPicWZ + URLEncoder.encode(tittle, "UTF-8")
							+ "/" + URLEncoder.encode(content, "UTF-8")
							+ "/B" + markNumber + ".png";
					urlVideo = videoUrl + URLEncoder.encode(tittle, "UTF-8")
							+ "/" + URLEncoder.encode(content, "UTF-8") + "/B"
							+ markNumber + ".mp3";
				}
				// Each theme pairs two passages that use each other's picture as the distractor,
				// e.g. "大扫除" and "旧箱子" under "春天".
				if (tittle.equals("动物")) {
					if (content.equals("房子里的老鼠")) {
						picUrlOther = urlPic
								+ URLEncoder.encode(tittle, "UTF-8")
								+ "/"
								+ URLEncoder.encode("饥饿的猫", "UTF-8")
								+ "/"
								+ markNumber + ".png";
					} else {
						picUrlOther = urlPic
								+ URLEncoder.encode(tittle, "UTF-8")
								+ "/"
								+ URLEncoder.encode("房子里的老鼠", "UTF-8")
								+ "/"
								+ markNumber + ".png";
					}
				} else if (tittle.equals("春天")) {
					if (content.equals("大扫除")) {
						picUrlOther = urlPic
								+ URLEncoder.encode(tittle, "UTF-8")
								+ "/"
								+ URLEncoder.encode("旧箱子", "UTF-8")
								+ "/"
								+ markNumber + ".png";
					} else {
						picUrlOther = urlPic
								+ URLEncoder.encode(tittle, "UTF-8")
								+ "/"
								+ URLEncoder.encode("大扫除", "UTF-8") + "/"
								+ markNumber + ".png";
					}
				} else if (tittle.equals("秋天")) {
					if (content.equals("打扫落叶")) {
						picUrlOther = urlPic
								+ URLEncoder.encode(tittle, "UTF-8")
								+ "/"
								+ URLEncoder.encode("饥饿的公鸡", "UTF-8")
								+ "/"
								+ markNumber + ".png";
					} else {
						picUrlOther = urlPic
								+ URLEncoder.encode(tittle, "UTF-8")
								+ "/"
								+ URLEncoder.encode("打扫落叶", "UTF-8") + "/"
								+ markNumber + ".png";
					}
				} else if (tittle.equals("冬天")) {
					if (content.equals("打篮球")) {
						picUrlOther = urlPic
								+ URLEncoder.encode(tittle, "UTF-8")
								+ "/"
								+ URLEncoder.encode("堆雪人", "UTF-8") + "/"
								+ markNumber + ".png";
					} else {
						picUrlOther = urlPic
								+ URLEncoder.encode(tittle, "UTF-8")
								+ "/"
								+ URLEncoder.encode("打篮球", "UTF-8") + "/"
								+ markNumber + ".png";
					}
				} else if (tittle.equals("夏天")) {
					if (content.equals("湖边的一天")) {
						picUrlOther = urlPic
								+ URLEncoder.encode(tittle, "UTF-8")
								+ "/"
								+ URLEncoder.encode("两个人的野餐", "UTF-8")
								+ "/"
								+ markNumber + ".png";
					} else {
						picUrlOther = urlPic
								+ URLEncoder.encode(tittle, "UTF-8")
								+ "/"
								+ URLEncoder.encode("湖边的一天", "UTF-8")
								+ "/"
								+ markNumber + ".png";
					}
				}
				volley.getImageRequestVolley(picUrl);
				volley.getImageRequestVolley2(picUrlOther);
				volley.getImageRequestVolley3(picUrlCon);

				// Audio starts through message 10086 one second after the three image requests are
				// sent.
				mHandler.sendEmptyMessageDelayed(10086, 1000);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Level 0 and 1 path. The clip plays once over the single picture. The layout then switches to
	 * two choices, with bm1 on the correct side by parity: markNum 3 puts bm1 in image1 and shows
	 * leftMark. Finally playVideo plays the clip again and opens the answer window.
	 */
	private void playMusic() {
		Uri uri = Uri.parse(urlVideo);
		mediaPlayer = MediaPlayer.create(context, uri);
		// MediaPlayer.create returns null when the source cannot be prepared; the method then
		// returns without scheduling anything further.
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.start();

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {

				mediaPlayer.release();
				mediaPlayer = null;

				first_ll.setVisibility(View.GONE);
				second_ll.setVisibility(View.VISIBLE);

				if (markNum % 2 == 1) {
					rightMark.setVisibility(View.GONE);
					leftMark.setVisibility(View.VISIBLE);
					image1.setImageBitmap(bm1);
					image2.setImageBitmap(bm2);
				} else {
					rightMark.setVisibility(View.VISIBLE);
					leftMark.setVisibility(View.GONE);
					image1.setImageBitmap(bm2);
					image2.setImageBitmap(bm1);
				}
				// Only level 0 keeps the hint mark.
				if (level > 0) {
					rightMark.setVisibility(View.GONE);
					leftMark.setVisibility(View.GONE);
				}

				playVideo();
			}
		});
	}

	/**
	 * Plays the round clip. When it ends on the first attempt, it records the start time and
	 * installs the tap listeners. Each time it ends, the timeout is armed: workTime 5 fires 100002
	 * after 5000 ms.
	 */
	private void playVideo() {
		Uri uri = Uri.parse(urlVideo);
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

				// On a retry the listeners and startTime from the first attempt stay, so the
				// measured time covers both attempts.
				if (remindTime == 0) {
					startTime = System.currentTimeMillis();

					image1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							imgClick(1);
						}
					});

					image2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							imgClick(0);
						}
					});
				}
				mHandler.sendEmptyMessageDelayed(100002, workTime * 1000);
			}
		});
	}

	/**
	 * Handles a tap once per attempt. Any playing clip is stopped and the pending timeout is
	 * cancelled. In round 2, for example, markNum % 2 is 0, so only image2 (mark 0) is correct.
	 */
	private void imgClick(int mark) {
		if (clickCount <= 0) {

			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			clickCount++;

			String videoRight = videoUrl + "Other/是的.mp3";

			mHandler.removeMessages(100002);

			// 答案正确时的处理
			if (markNum % 2 == mark) {
				rightCount++;
				// 正确时改变图片框的边框颜色
				if (mark == 1) {
					frame_linear1.setBackgroundColor(Color.RED);
				} else {
					frame_linear2.setBackgroundColor(Color.RED);
				}

				endTime = System.currentTimeMillis();
				// Hundredths of a second from the end of the clip to the tap, added to the passage
				// total.
				timeDifference += (int) (endTime - startTime) / 10;

				Results results = new Results();
				results.setItemName(content);
				// Round 1 creates the entry. Later rounds replace it with the correct count and
				// the average time per round: 300 and 500 give 800, and 800 / 2 = 400.
				if (markNum == 1) {
					results.setAccuracy("1/" + 4);
					results.setTime("" + timeDifference);
					funcResult.add(results);
				} else {
					funcResult.remove(funcResult.size() - 1);
					results.setAccuracy(rightCount + "/" + 4);
					int time = timeDifference / markNum;
					results.setTime("" + time);
					funcResult.add(results);
				}

				// A correct answer plays the confirmation clip, then the round clip again, and
				// only then advances to the next round.
				Uri uri = Uri.parse(videoRight);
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
						Uri uri = Uri.parse(urlVideo);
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
										index++;
										markNum++;
										loadFirst(index, markNum);
									}
								});
					}
				});

			} else {

				// A first miss spins the mark on the correct side and blinks the correct image;
				// tapping image1 (mark 1) wrongly points at image2. The audio is replayed 2 s
				// later through 10086.
				remindTime++;

				// 点击错误，进行错误提示
				if (remindTime < 2) {
					if (mark == 1) {
						anmonitor(rightMark, image2);
					} else {
						anmonitor(leftMark, image1);
					}
					mHandler.sendEmptyMessageDelayed(10086, 2000);
				}

				// 错误到下一题
				else {
					errorPlay();
				}
			}
		}
	}

	// 答题超时或者选择错误时会走到这里
	private void errorPlay() {

		// Used after a second miss or timeout in the round. It records the round with no added
		// correct answer, shows the correct picture alone, replays the clip and then advances.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		Results results = new Results();
		results.setItemName(content);
		endTime = System.currentTimeMillis();
		// startTime is from the end of the first attempt's clip, so the full wait is counted.
		timeDifference += (int) (endTime - startTime) / 10;

		if (markNum == 1) {
			results.setAccuracy("0/" + 4);
			results.setTime("" + timeDifference);
			funcResult.add(results);
		} else {
			funcResult.remove(funcResult.size() - 1);
			results.setAccuracy(rightCount + "/" + 4);
			int time = timeDifference / markNum;
			results.setTime("" + time);
			funcResult.add(results);
		}

		first_ll.setVisibility(View.VISIBLE);
		contentMark.setVisibility(View.GONE);
		second_ll.setVisibility(View.GONE);
		imageMain.setImageBitmap(bm1);
		Uri uri = Uri.parse(urlVideo);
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
				index++;
				markNum++;
				loadFirst(index, markNum);
			}
		});
	}

	/**
	 * Packs the summary for ResultActivity. listStrings holds one passage; if no round was
	 * recorded yet, a "0/4" entry with time "0" is added so both lists match in length.
	 */
	private void intentActivity() {
		Intent intent = new Intent(context, ResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TrainsProject", tittle);
		bundle.putString("Accuracy", targetAccuracy);
		bundle.putString("WorkTime", workTime + "");
		bundle.putString("typedb", "早期语言干预——短文认识");
		bundle.putStringArrayList("listValue", listStrings);
		
		if (listStrings.size() > funcResult.size()) {
			int difNumber = listStrings.size() - funcResult.size();
			for (int i = 0; i < difNumber; i++) {
				Results result = new Results();
				result.setItemName(content);
				result.setAccuracy("0/" + 4);
				result.setTime("0");
				funcResult.add(result);
			}
		}
		bundle.putSerializable("listResult", funcResult);

		bundle.putSerializable("studyWord", studyWord);
		bundle.putString("marktrain", "studyessay");
		intent.putExtra("Date", bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * When no player exists, message 3421 is sent half a second later to release any player
	 * created in the meantime.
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

	@Override
	protected void onDestroy() {
		// The timeout and audio-start messages are also dropped so no callback touches released
		// views or players.
		stopPalyer();
		mHandler.removeMessages(100002);
		mHandler.removeMessages(10086);
		super.onDestroy();
	}

	/**
	 * Spins the hint mark two full turns and blinks the target view three times, all over 2 s; the
	 * target ends fully visible.
	 */
	@SuppressLint("NewApi")
	private void anmonitor(ImageView img, View view) {
		ObjectAnimator.ofFloat(img, "rotation", new float[] { 0F, 720F })
				.setDuration(2000).start();

		ObjectAnimator.ofFloat(view, "alpha",
				new float[] { 0F, 1F, 0F, 1F, 0F, 1F }).setDuration(2000)
				.start();
	}
	

	@Override
	protected void onPause() {
		// Stops the repeating pay poll; isExit makes the next onResume close the activity.
		mHandler.removeMessages(10001);
		isExit = true;
		stopPalyer();
		super.onPause();
	}

	/**
	 * Dispatches every message for this screen: stored bitmaps, the audio start, the answer
	 * timeout, the network toast, the pay poll and its reply.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {

		case 3421:
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			break;

		case 3001:
			ToastHelper.show(context, "请检查网络是否连接！");
			break;

		case 5000:
			// At level 2 and above, bm1 goes to the correct side, and case 500 puts bm2 in the
			// opposite slot.
			bm1 = (Bitmap) msg.obj;
			if (level < 2) {
				imageMain.setImageBitmap(bm1);
			} else {
				if (markNum % 2 == 1) {
					image1.setImageBitmap(bm1);
				} else {
					image2.setImageBitmap(bm1);
				}
			}
			break;
		case 500:
			bm2 = (Bitmap) msg.obj;
			// bm2 is placed only when level is 2 or above. Otherwise it is only used later by
			// playMusic.
			if (level >= 2) {
				if (markNum % 2 == 1) {
					image2.setImageBitmap(bm2);
				} else {
					image1.setImageBitmap(bm2);
				}
			}

			break;
		case 600:
			bm3 = (Bitmap) msg.obj;
			imageContent.setImageBitmap(scaleContentBitmap(bm3));
			break;
		case 10086:

			// A retry (remindTime 1) replays only playVideo. A first attempt at levels 0 and 1
			// goes through playMusic, so the clip plays twice.
			if (remindTime == 1) {
				clickCount = 0;
				playVideo();
			} else {
				if (level < 2) {
					playMusic();
				} else {
					playVideo();
				}
			}

			break;

		case 100002:
			// A timeout counts like a wrong tap: the first gives a hint on the correct side and a
			// replay 2 s later, the second ends the round through errorPlay.
			remindTime++;

			if (remindTime < 2) {
				if (markNum % 2 == 1) {
					anmonitor(leftMark, image1);
				} else {
					anmonitor(rightMark, image2);
				}
				mHandler.sendEmptyMessageDelayed(10086, 2000);
			} else {
				errorPlay();
			}

			break;

		case 1000:
			List<String> listStrs = SplitStringUtil.splitString(msg.obj
					.toString(), ";");
			// Only the last character of the first ';'-separated field of the reply is kept; "0"
			// brings up the non-cancelable balance dialog that leads to login.
			String result = listStrs.get(0);
			result = result.substring(result.length() - 1);
			L.d("TAG", "result=" + result);
			if (result.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ELTrainActivity.this);
				builder.setCancelable(false);
				builder.setMessage("余额不足请充值！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AppUtils.jumpToLogin(ELTrainActivity.this);
								dialog.dismiss();
							}
						});

				AlertDialog dialog = builder.create();
				dialog.show();
			} else if (result.equals("-1")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ELTrainActivity.this);
				builder.setCancelable(false);
				builder.setMessage("Token失效,请重新登录！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AppUtils.jumpToLogin(ELTrainActivity.this);
								dialog.dismiss();
							}
						});

				AlertDialog dialog = builder.create();
				dialog.show();
			}

			break;

		case 10001:
			// Polls the pay URL with token, item 49, 10 minutes and the saved pid, then sends
			// itself again after 5 s, so it repeats until onPause removes it.
			String url = StaticConst.PAYURL + readToken()
					+ "&itemid=49&minutes=10"+"&pid="+SharePreUtils.readPid(context);
			volley.getStringVolley(url);
			mHandler.sendEmptyMessageDelayed(10001, 5000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Starts the poll at once; if the activity was paused before, it is then finished.
		mHandler.sendEmptyMessage(10001);
		if (isExit) {
			finish();
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels pending audio and timeout messages and shows the results before the default
		// handling.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			mHandler.removeMessages(10086);
			mHandler.removeMessages(100002);
			intentActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns a copy scaled by 1.6 on both axes, so a 500×300 picture becomes 800×480.
	 */
	private Bitmap scaleContentBitmap(Bitmap bitmap) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		// 保证图片不变形.
		matrix.setScale(1.6F, 1.6F);
		// w,h是原图的属性.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newBitmap;
	}

}
