/*
 * Runs a phrase-recognition drill in which each list item is a pair of phrases, and each phrase of
 * the pair becomes one question in turn. For each question it loads both pictures, plays the
 * phrase audio, a find prompt and the phrase again, then starts a countdown and accepts one tap on
 * a picture. Playback is chained through MediaPlayer completion listeners that share the single
 * mediaPlayer field, while handler messages drive delays, image arrival, answer feedback and
 * periodic billing requests. Per-pair results build up in funcResult and go to ResultActivity when
 * the list ends or the user leaves.
 */
package com.example.earlylanguage.phrase;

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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Receives handler messages from its own delayed sends and from the Volley client, whose handler
 * is set to a holder of this activity in init.
 */
public class PhraseTrainActivity extends BaseActivity implements
		HandlerUtils.OnReceiveMessageListener {
	private String time = "";
	private String classific;
	private LinearLayout linearFrame1, linearFrame2; // 外框
	private LinearLayout firstLinear, secondLinear;
	private ImageView imgShow, imgShow1, imgShow2;
	private TextView textContent;
	private ImageView rightImg, leftImg, contentImg; // 答对

	private ArrayList<String> listStrings;
	private Bitmap bm, bm2;
	private String targetAccuracy;
	/**
	 * Countdown length in seconds per question; init replaces the default with the value parsed
	 * from the intent.
	 */
	private int workTime = 5;// 做题时间
	/**
	 * Position of the current pair in listStrings; it advances only after the second phrase of a
	 * pair is answered or revealed.
	 */
	private int index = 0;

	private VolleyHttpclient volley;
	private Context context; // 上下文
	private MediaPlayer mediaPlayer;// 音频播放
	private ProgressBar progressBar;
	private Uri uri;

	private boolean isdestry = false;

	/**
	 * Gate for taps: a tap counts only while this is 0, and a tap or a timeout raises it so later
	 * taps in the same attempt are ignored.
	 */
	private int clickCount = 0; // 点击次数
	private String urlpic = "http://media.example/ClientSoftware/Phrase/"; // 图片路径
	private String urlVideo = "http://media.example/ClientSoftware/Phrase/Audio/"; // 音频路径
	private String urlVideoRight = "http://media.example/ClientSoftware/Phrase/Audio/Other/是的.mp3"; // 音频路径
	private String urlVideoThis = "http://media.example/ClientSoftware/Phrase/Audio/Other/这是.mp3"; // 音频路径
	private String urlVideofind = "http://media.example/ClientSoftware/Phrase/Audio/Other/find.mp3"; // 音频路径
	private long startTime = 0, endTime = 0;
	/**
	 * Answer times are kept in hundredths of a second; timeDifFirst holds the first phrase's time
	 * until the second phrase's time is averaged with it.
	 */
	private int timeDifference = 0, timeDifFirst = 0, timeDifSecond = 0;
	private String audioUrl = ""; // 音频路径
	private String audioUrl2 = ""; // 音频路径
	private ArrayList<Results> funcResult = new ArrayList<Results>(); // 结果集合
	/**
	 * Which phrase of the pair is being asked: 0 for the first, 1 for the second; it also equals
	 * the index of the picture that counts as correct.
	 */
	private int markNumber = 0; // 标识问题
	private StudyWord studyWord = null;
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);

	private int level = 0; // 当前级别
	/**
	 * Correct answers within the current pair, written as "n/2" into the result, and reset when
	 * the pair changes.
	 */
	private int rightCount = 0;
	/**
	 * Misses and timeouts in the current question: the first one gives a hint and a retry, and the
	 * second reveals the answer.
	 */
	private int remindTime = 0;// 做题提示

	private CountDownTimer countDownTimer;

	/**
	 * Set by onPause so that the next onResume closes the activity instead of continuing the
	 * drill.
	 */
	private boolean isExit = false; // 是否退出

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// paidOrMobile comes from BaseActivity and picks between the two layouts; both must define
		// every id that init looks up.
		if (paidOrMobile)
			setContentView(R.layout.phrasetrain_activity);
		else
			setContentView(R.layout.mbphrasetrain_activity);
		// init must run before firstLoad, because firstLoad reads listStrings, classific, level
		// and the views set there.
		init();
		firstLoad(0, 0);
		ImageView backImageView = (ImageView) findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The timer is null until the first answer phase starts, so leaving before that
				// skips the cancel.
				if (countDownTimer != null)
					countDownTimer.cancel();
				intentActivity();
			}
		});
	}

	/**
	 * Prepares one question: position is the pair index and mark picks the phrase, and audio
	 * starts one second later through message 10086.
	 */
	private void firstLoad(int position, int mark) {
		// Going past the last pair ends the drill and opens the results screen.
		if (position >= listStrings.size())
			intentActivity();
		else {
			markNumber = mark;
			remindTime = 0;
			// The spinner appears only when moving to a new pair; the second phrase of a pair and
			// the first call, with position 0 equal to index 0, reuse what is already shown.
			if (position != index) {
				progressBar.setVisibility(View.VISIBLE);
			}
			index = position;
			// Taps are disabled until startAnswer installs listeners again, so a tap during
			// playback does nothing.
			imgShow1.setOnClickListener(null);
			imgShow2.setOnClickListener(null);
			linearFrame1.setBackgroundColor(getResources().getColor(
					R.color.frame_color));
			linearFrame2.setBackgroundColor(getResources().getColor(
					R.color.frame_color));
			// At level 3 the picture screen is shown at once without markers, and the pictures
			// fill in as they arrive in messages 5000 and 500.
			if (level == 3) {
				firstLinear.setVisibility(View.GONE);
				secondLinear.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				leftImg.setVisibility(View.GONE);
				rightImg.setVisibility(View.GONE);
			}
			clickCount = 0;
			// Each item must split on "/" into at least two phrases, for example "A/B" gives value
			// "A" and value2 "B"; a shorter item throws here.
			List<String> listStr = SplitStringUtil.splitString(
					listStrings.get(position), "/");
			String value = listStr.get(0);// 第一张图片
			String value2 = listStr.get(1);// 第二张图片
			audioUrl = urlVideo + classific + "/" + value + ".mp3"; // 音频路径
			audioUrl2 = urlVideo + classific + "/" + value2 + ".mp3"; // 音频路径
			// Only the first phrase of a pair fetches both pictures, whose bitmaps arrive later in
			// messages 5000 and 500; the second phrase reuses bm2 already in memory.
			if (markNumber == 0) {
				textContent.setText(value);
				String picUrl1 = "";
				String picUrl2 = "";
				try {
					// Only the file name is URL-encoded so that non-ASCII phrase names form a
					// valid path; if encoding fails, the URL stays empty.
					picUrl1 = urlpic + classific + "/"
							+ URLEncoder.encode(value + ".png", "UTF-8");
					picUrl2 = urlpic + classific + "/"
							+ URLEncoder.encode(value2 + ".png", "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				volley.getImageRequestVolley(picUrl1);
				volley.getImageRequestVolley2(picUrl2);
				uri = Uri.parse(audioUrl);
			} else {
				textContent.setText(value2);
				imgShow.setImageBitmap(bm2);
				uri = Uri.parse(audioUrl2);
			}
			mHandler.sendEmptyMessageDelayed(10086, 1000);// 定时器播放
		}
	}

	/**
	 * Plays the current phrase audio once; if the player cannot be created, the chain stops here
	 * and no answer phase begins.
	 */
	private void playMusic() {
		mediaPlayer = MediaPlayer.create(context, uri);
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mediaPlayer.release();
				mediaPlayer = null;

				// After the phrase is heard, the screen switches to the picture pair; the marker
				// over the target picture shows at levels 0 and 1, and level 0 also hides the
				// other picture.
				firstLinear.setVisibility(View.GONE);
				secondLinear.setVisibility(View.VISIBLE);
				imgShow1.setImageBitmap(bm);
				imgShow2.setImageBitmap(bm2);

				if (markNumber == 0) {
					leftImg.setVisibility(View.VISIBLE);
					rightImg.setVisibility(View.GONE);
					if (level == 0) {
						imgShow2.setVisibility(View.GONE);
						imgShow1.setVisibility(View.VISIBLE);
					}
				} else {
					leftImg.setVisibility(View.GONE);
					rightImg.setVisibility(View.VISIBLE);
					if (level == 0) {
						imgShow2.setVisibility(View.VISIBLE);
						imgShow1.setVisibility(View.GONE);
					}
				}
				// Above level 1 no marker is shown, so the child must find the picture unaided.
				if (level > 1) {
					leftImg.setVisibility(View.GONE);
					rightImg.setVisibility(View.GONE);
				}
				playFindMusic();
			}
		});
	}

	/**
	 * 播放提示文件
	 */
	private void playFindMusic() {
		try {
			Uri urifind = Uri.parse(urlVideofind);
			// If create returns null, start throws and the catch block still opens answering, so a
			// failed prompt does not stall the question.
			mediaPlayer = MediaPlayer.create(context, urifind);
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;
					// Uses the uri field set by firstLoad, so it replays the phrase of the current
					// question.
					mediaPlayer = MediaPlayer.create(context, uri);
					if (mediaPlayer == null) {
						return;
					}
					mediaPlayer.start();
					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mediaPlayer.release();
									mediaPlayer = null;
									startAnswer();
								}
							});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			startAnswer();
		}
	}

	/**
	 * Starts the answer time and opens the two pictures to taps, after the find prompt or when it
	 * cannot be played.
	 */
	private void startAnswer() {
		if (remindTime == 0)
			startTime = System.currentTimeMillis();
		startTimer();// 做题时间开始
		imgShow1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightOrError(0);// 点击第一张
			}
		});
		imgShow2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightOrError(1);// 点击第二张
			}
		});
	}

	/**
	 * 判断对错
	 * 
	 * @param coorectanswer 被点击的图片序号
	 */
	private void rightOrError(int coorectanswer) {
		if (clickCount < 1) {
			// Stops any prompt still playing so that feedback audio does not overlap it.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			clickCount++;
			// Cancelling prevents onFinish from also counting this attempt as a timeout.
			countDownTimer.cancel();// 点击后不再计时
			if (markNumber == coorectanswer) {
				if (markNumber == 0)
					linearFrame1.setBackgroundColor(Color.RED);
				else
					linearFrame2.setBackgroundColor(Color.RED);
				mHandler.sendEmptyMessage(20001);// 如果答对
			} else {
				remindTime++;
				// First miss: the target's marker spins and its frame flashes, then message 10086
				// two seconds later replays the find prompt because remindTime is now 1.
				if (remindTime < 2) {
					if (markNumber == 1) {
						anmonitor(rightImg, linearFrame2);
					} else {
						anmonitor(leftImg, linearFrame1);
					}
					mHandler.sendEmptyMessageDelayed(10086, 2000);
				} else
					errorPlay();
			}
		}
	}

	// 初始化
	private void init() {
		context = this;
		textContent = (TextView) findViewById(R.id.text_context);// 配合图片
		imgShow = (ImageView) findViewById(R.id.img_show);
		imgShow1 = (ImageView) findViewById(R.id.img_show1);
		imgShow2 = (ImageView) findViewById(R.id.img_show2);
		linearFrame1 = (LinearLayout) findViewById(R.id.frame_linear1);
		linearFrame2 = (LinearLayout) findViewById(R.id.frame_linear2);
		firstLinear = (LinearLayout) findViewById(R.id.first_layout);
		secondLinear = (LinearLayout) findViewById(R.id.second_layout);
		rightImg = (ImageView) findViewById(R.id.rightmark);
		leftImg = (ImageView) findViewById(R.id.leftmark);
		contentImg = (ImageView) findViewById(R.id.contentmark);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		volley = new VolleyHttpclient(context);
		volley.handler = new HandlerUtils.HandlerHolder(this);
		Bundle bundle = (Bundle) this.getIntent().getExtras().get("Date");
		List<String> firStrings = SplitStringUtil.splitString(
				bundle.getString("content"), ";");
		List<String> endStrings = SplitStringUtil.splitString(
				firStrings.get(1), ",");
		targetAccuracy = endStrings.get(endStrings.size() - 1);// 正确率
		// For example, a second part "x,2,8,80" gives level 2, workTime 8 seconds and
		// targetAccuracy "80"; a non-numeric field throws NumberFormatException.
		workTime = Integer.parseInt(endStrings.get(endStrings.size() - 2));// 工作时间
		level = Integer.parseInt(endStrings.get(1)); // 级别
		studyWord = (StudyWord) bundle.getSerializable("studyWord");
		time = studyWord.getTime();
		classific = bundle.getString("classific");
		listStrings = bundle.getStringArrayList("ListString");
		// Stores the study record id so that the billing request in message 10001 can add it as
		// pid.
		SharePreUtils.savePid(context, studyWord.getID());
	}

	/**
	 * Releases the player at once if one exists; otherwise it posts message 3421 to release, half
	 * a second later, any player a pending callback has created.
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
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Removes pending playback, billing and delay messages so that none runs against a
		// destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		stopPalyer();
		super.onDestroy();
	}

	/**
	 * Converts the category code to its label and type number, fills in results for unanswered
	 * pairs, and opens ResultActivity, finishing this one; an unknown code keeps its text and type
	 * 0.
	 */
	private void intentActivity() {
		Intent intent = new Intent(context, ResultActivity.class);
		Bundle bundle = new Bundle();
		int phraseType = 0;
		if (classific.equals("0")) {
			classific = "并列";
			phraseType = 0;
		} else if (classific.equals("1")) {
			classific = "动宾";
			phraseType = 1;
		} else if (classific.equals("2")) {
			classific = "主谓";
			phraseType = 2;
		} else if (classific.equals("3")) {
			classific = "偏正";
			phraseType = 3;
		} else if (classific.equals("4")) {
			classific = "介宾";
			phraseType = 4;
		}
		bundle.putString("typedb", "早期语言干预——词组认识");
		bundle.putString("TrainsProject", classific);
		bundle.putString("Accuracy", targetAccuracy);
		bundle.putString("WorkTime", workTime + "");
		bundle.putInt("PhraseType", phraseType);// 测评类型
		// Each pair has at most one entry, so unfinished pairs from the current size onward are
		// added as "0/2" with time "0"; for example, 5 pairs with 2 recorded add 3 blank entries.
		if (listStrings.size() > funcResult.size()) {// 中断时补齐未做的项
			for (int i = funcResult.size(); i < listStrings.size(); i++) {
				Results result = new Results();
				result.setItemName(listStrings.get(i));
				result.setAccuracy("0/2");
				result.setTime("0");
				funcResult.add(result);
			}
		}
		bundle.putSerializable("listResult", funcResult);
		bundle.putSerializable("studyWord", studyWord);
		bundle.putString("marktrain", "phrase");
		intent.putExtra("Date", bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * 旋转提示标记并闪烁外框
	 * 
	 * @param img 提示标记
	 * @param view 外框
	 */
	@SuppressLint("NewApi")
	private void anmonitor(ImageView img, View view) {
		// Two full turns of the marker and three fades of the frame, both over 2 seconds, which
		// matches the 2-second delay before the retry prompt.
		ObjectAnimator.ofFloat(img, "rotation", 0, 720).setDuration(2000)
				.start();
		ObjectAnimator.ofFloat(view, "alpha", 0, 1, 0, 1, 0, 1)
				.setDuration(2000).start();
	}

	@Override
	protected void onPause() {
		// Stops the repeating billing request, which resumes in onResume.
		mHandler.removeMessages(10001);// 停止计费请求
		isExit = true;
		stopPalyer();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Starts billing straight away and then every 5 seconds through case 10001.
		mHandler.sendEmptyMessage(10001);// 开始计费请求
		// Coming back after any pause closes the drill rather than resuming it mid-question.
		if (isExit) {
			finish();
		}
		super.onResume();
	}

	@Override
	public void handlerMessage(Message msg) {
		String result;
		Uri uri2;
		switch (msg.what) {
		// First picture arrived: below level 3 it goes into the single-picture view and hides the
		// spinner; at level 3 it goes straight into the first answer slot.
		case 5000:// 单试题加载图片
			bm = (Bitmap) msg.obj;
			imgShow.setImageBitmap(bm);
			if (level < 3)
				progressBar.setVisibility(View.GONE);
			else
				imgShow1.setImageBitmap(bm);
			break;
		// Second picture arrived; below level 3 it is kept in bm2 and shown later by playMusic.
		case 500:
			bm2 = (Bitmap) msg.obj;
			if (level == 3)
				imgShow2.setImageBitmap(bm2);
			break;
		case 3421:// 延迟释放播放器
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			break;
		// Correct answer: rightCount is raised before the result is written, so getting both
		// phrases right records "2/2".
		case 20001:// 答对进入下一轮
			rightCount++;
			endTime = System.currentTimeMillis();
			// The cast applies to the millisecond difference before the division, so 3450 ms
			// becomes 345 hundredths.
			timeDifference = (int) (endTime - startTime) / 10;
			uri2 = Uri.parse(urlVideoRight);// 是的
			Results results = new Results();
			results.setItemName(listStrings.get(index));
			// The first phrase adds the pair's entry; the second replaces that entry with the pair
			// total and average time, for example (300 + 500) / 2 = 400.
			if (markNumber == 0) {
				timeDifFirst = timeDifference;
				results.setAccuracy(rightCount + "/2");
				results.setTime(timeDifFirst + "");
				funcResult.add(results);
			} else {
				timeDifSecond = timeDifference;
				funcResult.remove(funcResult.size() - 1);// 满足一对时，先移除再添加
				results.setAccuracy(rightCount + "/2");
				int time = (timeDifFirst + timeDifSecond) / 2;
				results.setTime(time + "");
				funcResult.add(results);

			}
			// Feedback chain: the yes clip, then the "this is" clip, then the phrase, then the
			// next question; a null player at any step stops the chain there.
			mediaPlayer = MediaPlayer.create(context, uri2);
			if (mediaPlayer == null) {
				break;
			}
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;
					Uri uri2 = Uri.parse(urlVideoThis);
					mediaPlayer = MediaPlayer.create(context, uri2);
					if (mediaPlayer == null) {
						return;
					}
					mediaPlayer.start();
					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									Uri uri;
									if (markNumber == 0)
										uri = Uri.parse(audioUrl);
									else
										uri = Uri.parse(audioUrl2);
									mediaPlayer.release();
									mediaPlayer = null;
									mediaPlayer = MediaPlayer.create(context,
											uri);
									if (mediaPlayer == null) {
										return;
									}
									mediaPlayer.start();
									mediaPlayer
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
												@Override
												public void onCompletion(
														MediaPlayer mp) {
													mediaPlayer.release();
													mediaPlayer = null;
													clickCount = 0;// 置完成
													if (level < 3) {
														firstLinear
																.setVisibility(View.VISIBLE);
														secondLinear
																.setVisibility(View.GONE);
													}
													// After the first phrase the same pair continues
													// with the second phrase, and after the second the
													// next pair starts with a fresh rightCount.
													if (markNumber == 0) {
														firstLoad(index, 1);
													} else {
														index++;
														rightCount = 0;
														firstLoad(index, 0);
													}
												}
											});
								}
							});

				}
			});
			break;
		case 10086:
			// remindTime 1 means a retry, so only the find prompt and the phrase replay; the
			// clickCount reset here re-enables taps after a timeout.
			if (remindTime==1){
				clickCount = 0;
				playFindMusic();
			}
			else
				playMusic();
			break;
		case 10001:
			// Billing request built from the token, the fixed item and minutes parameters and the
			// saved pid; it re-posts itself every 5 seconds until onPause or onDestroy removes it.
			String path = StaticConst.PAYURL + readToken()
					+ "&itemid=43&minutes=10&pid="
					+ SharePreUtils.readPid(context);
			volley.getStringVolley(path);
			mHandler.sendEmptyMessageDelayed(10001, 5000);// 定时器
			break;
		case 1000:
			// Reads the last character of the first ";" field of the reply; "0" shows a dialog
			// that cannot be dismissed by touch and leads to the login screen.
			List<String> listStrs = SplitStringUtil.splitString(msg.obj
					.toString(), ";");
			result = listStrs.get(0);
			result = result.substring(result.length() - 1);
			L.d("TAG", "result=" + result);
			if (result.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);// 点击空白不取消
				builder.setMessage("余额不足请充值！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AppUtils
										.jumpToLogin(PhraseTrainActivity.this);
								dialog.dismiss();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else if (result.equals("-1")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);// 点击空白不取消
				builder.setMessage("Token失效,请重新登录！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AppUtils
										.jumpToLogin(PhraseTrainActivity.this);
								dialog.dismiss();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;
		case 3001:
			ToastHelper.show(context, "请检查网络是否连接！");
			break;
		case 100002:
			if (markNumber == 0)
				anmonitor(leftImg, linearFrame1);
			else
				anmonitor(rightImg, linearFrame2);
			break;
		default:
			break;
		}
	}

	/**
	 * 开始做题计时
	 */
	private void startTimer() {
		// Counts down workTime seconds with no per-tick work; only onFinish acts.
		countDownTimer = new CountDownTimer(workTime * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// A timeout counts like a miss: the first gives a hint and a retry two seconds
				// later, and the second reveals the answer.
				remindTime++;
				clickCount++;// 强制不可点击
				if (remindTime < 2) {
					if (markNumber == 0) {
						anmonitor(leftImg, linearFrame1);
					} else {
						anmonitor(rightImg, linearFrame2);

					}
					mHandler.sendEmptyMessageDelayed(10086, 2000);
				} else
					errorPlay();
			}
		}.start();
	}

	/**
	 * 超时或答错后播放正确答案
	 */
	private void errorPlay() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Time runs from the first attempt's startTime, so a question that needs a retry includes
		// both attempts.
		endTime = System.currentTimeMillis();
		timeDifference = (int) (endTime - startTime) / 10;
		Results results = new Results();
		results.setItemName(listStrings.get(index));
		if (markNumber == 0) {
			timeDifFirst = timeDifference;
			results.setAccuracy(rightCount + "/2");
			results.setTime(timeDifFirst + "");
			funcResult.add(results);
		} else {
			timeDifSecond = timeDifference;
			funcResult.remove(funcResult.size() - 1);// 满足一对时，先移除再添加
			results.setAccuracy(rightCount + "/2");
			int time = (timeDifFirst + timeDifSecond) / 2;
			results.setTime(time + "");
			funcResult.add(results);

		}

		// Returns to the single-picture layout before announcing the answer.
		firstLinear.setVisibility(View.VISIBLE);
		secondLinear.setVisibility(View.GONE);
		contentImg.setVisibility(View.GONE);
		// 播放正确答案：这是
		Uri uri3 = Uri.parse(urlVideoThis);
		mediaPlayer = MediaPlayer.create(context, uri3);
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Uri uri;
				if (markNumber == 0)
					uri = Uri.parse(audioUrl);
				else
					uri = Uri.parse(audioUrl2);
				mediaPlayer.release();
				mediaPlayer = null;
				mediaPlayer = MediaPlayer.create(context, uri);
				if (mediaPlayer == null) {
					return;
				}
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mediaPlayer.release();
						mediaPlayer = null;
						clickCount = 0;// 置完成
						if (level < 3) {
							firstLinear.setVisibility(View.VISIBLE);
							secondLinear.setVisibility(View.GONE);
						}
						// Advances the same way as a correct answer, so each question gets at most
						// two attempts before moving on.
						if (markNumber == 0) {
							firstLoad(index, 1);
						} else {
							index++;
							rightCount = 0;
							firstLoad(index, 0);
						}
					}
				});
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always opens the results screen, and the event is still passed on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intentActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
