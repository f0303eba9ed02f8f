/*
 * Runs a two-question picture exercise for each Features item passed in by the launching intent.
 * For each item it loads a background and two object pictures from the server, places them on the
 * content area at scaled positions, plays audio prompts and asks for a tap on first one picture,
 * then the other. showFeatures resets state and requests the background, and handlerMessage places
 * each bitmap as it arrives and starts the prompts. playHighMusic asks the first question and
 * attaches the tap listeners, and a tap or timer timeout moves flagIndex from 1 to 2 and then on
 * to the next item. Audio steps are chained through completion listeners on the one shared
 * mediaPlayer field, and intentActivity hands one Results entry per item to ResultActivity.
 */
package com.example.earlylanguage.terms.know;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Features;
import com.example.earlylanguage.entity.Results;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.utils.HandlerUtils.HandlerHolder;
import com.example.earlylanguage.utils.HandlerUtils.OnReceiveMessageListener;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.util.ArrayList;

/**
 * handlerMessage is the single switch for the image-loaded codes (600, 5000, 500, 700, 800), the
 * network-error prompt 3001 and the delayed player release 3421.
 */
public class TKTMFaetActivity extends BaseActivity implements
		OnReceiveMessageListener {
	private ImageView featuresImg1, featuresImg2, featuresImgbg, strokeImg1,
			strokeImg2;
	private TextView tittleText, contentText;
	private LinearLayout mContentLayout;
	private FrameLayout featuresLayout;
	/**
	 * index is the position of the current item in featuresList. imgWidth and imgHeight hold the
	 * measured content-area size, set when the background arrives (600); every later placement is
	 * scaled by them.
	 */
	private int imgWidth, imgHeight, index = 0;
	/**
	 * Reference size of the background in which an item's object and stroke coordinates are given.
	 * Dividing by it maps those coordinates onto the real content area.
	 */
	private double backWidth, backHeight;
	/**
	 * Boxes of the two tappable pictures, in background coordinates.
	 */
	private double objX1, objY1, objX2, objY2;
	private double objW1, objH1, objW2, objH2;
	/**
	 * Boxes of the two highlight strokes drawn over the pictures, also in background coordinates.
	 */
	private double frameX1, frameY1, frameX2, frameY2;
	private double frameW1, frameH1, frameW2, frameH2;
	private float scaleWidth, scaleHeight;
	private Context context;
	private MediaPlayer mediaPlayer;
	/**
	 * Rebuilt by showFeatures for every item. The rightUrl pair says which picture is which, and
	 * the audioUrl pair asks which one to tap.
	 */
	private String urlimg1, urlimg2, urlImgStroke1, urlImgStroke2,
			audioUrl, audioUrl2, itemName, rightUrl, rightUrl2;
	/**
	 * Prompt texts after trimAndEnd has dropped their last character and any full-width commas.
	 */
	private String findString, thisis, findString2, thisis2;
	private VolleyHttpclient volley;
	private ArrayList<Features> featuresList = new ArrayList<Features>();
	/**
	 * Holds one Results per finished item, in item order. The second question of an item replaces
	 * the entry the first question added instead of adding another.
	 */
	private ArrayList<Results> funcResult = new ArrayList<Results>();
	/**
	 * Item pictures are fetched as itemId plus "1.png" (first object), "2.png" (second object) or
	 * "3.png" (background). Strokes use the same names under urlStroke.
	 */
	private String urlpic = "http://assets.example/ClientSoftware/Language/ImageEx/Features/";
	private String urlStroke = "http://assets.example/ClientSoftware/Language/ImageEx/FeatureStrokes/";
	private String teatAudiourl = "http://assets.example/ClientSoftware/Language/AudioEx/Features/";
	private String NorAudioUrl = "http://assets.example/ClientSoftware/Language/AudioEx/Normal/";
	private String project = "", workTime = "", accuracy = "";
	/**
	 * Item names in list order. intentActivity uses them to pad results for items never reached.
	 */
	private ArrayList<String> listValue = new ArrayList<String>();
	/**
	 * Gate for taps. It is true only while a question is waiting for an answer, and each tap
	 * handler clears it at once so that a second tap does nothing.
	 */
	private boolean isCanClick = false;
	private StudyWord studyWord;
	/**
	 * flagIndex is 0 before the first question, 1 while the first picture is asked for and 2 while
	 * the second is. oldtime is the clock reading taken when the current question became
	 * answerable.
	 */
	private int flagIndex = 0, oldtime = 0;
	/**
	 * Built with this activity as listener. The codes it sends here (3001, 3421) are cases in
	 * handlerMessage.
	 */
	private Handler mHandler = new HandlerHolder(this);
	/**
	 * rightCount counts correct answers for the current item, 0 to 2. timeLimit is in seconds and
	 * comes from "Time". level comes from "Level".
	 */
	private int rightCount = 0, timeLimit = 0, level = 0;
	private CountDownTimer countDownTimer;
	/**
	 * Set on the first onPause so that the next onResume closes the exercise.
	 */
	private boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// paidOrMobile comes from BaseActivity and picks between two layouts. Both must provide
		// every view id looked up below.
		if (paidOrMobile) {
			setContentView(R.layout.tkstudy_activity);
		} else {
			setContentView(R.layout.mbtkstudy_activity);
		}
		context = this;
		volley = new VolleyHttpclient(context);
		featuresImg1 = (ImageView) findViewById(R.id.img_show1);
		featuresImg2 = (ImageView) findViewById(R.id.img_show2);
		featuresImgbg = (ImageView) findViewById(R.id.img_showbg);
		strokeImg1 = (ImageView) findViewById(R.id.img_stroke1);
		strokeImg2 = (ImageView) findViewById(R.id.img_stroke2);
		featuresLayout = (FrameLayout) findViewById(R.id.features_layout);
		mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
		tittleText = (TextView) findViewById(R.id.text_tittle);
		contentText = (TextView) findViewById(R.id.text_context);
		// The caller supplies a bundle under "Date". A missing bundle, or a missing or non-numeric
		// "Level", throws here. An empty or absent "Time" leaves timeLimit at 0.
		Bundle bundle = getIntent().getBundleExtra("Date");
		studyWord = (StudyWord) bundle.getSerializable("studyWord");
		workTime = bundle.getString("Time");
		if (workTime != null && !workTime.equals("")) {
			timeLimit = Integer.parseInt(workTime);
		}
		accuracy = bundle.getString("Accuracy");
		project = bundle.getString("project");
		level = Integer.parseInt(bundle.getString("Level"));
		featuresList = (ArrayList<Features>) bundle.getSerializable("list");
		// Names are copied in order so that intentActivity can fill in zero results for items not
		// reached.
		for (int i = 0; i < featuresList.size(); i++) {
			String name = featuresList.get(i).getItemName();
			listValue.add(name);
		}
		featuresLayout.setVisibility(View.VISIBLE);
		showFeatures(index);

		volley.handler = new HandlerHolder(this);
		ImageView backImageView = (ImageView) findViewById(R.id.img_back);
		// Leaving by the back image cancels a running question timer first, then reports the
		// results gathered so far.
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				intentActivity();

			}
		});
	}

	/**
	 * Loads item index, or reports results once index has passed the last item. For example, with
	 * 3 items, index 3 goes to intentActivity. Tap listeners are removed and the answer state
	 * reset, so nothing is tappable until playHighMusic attaches listeners again. Only the
	 * background is requested here; the other four images are requested after it arrives.
	 */
	private void showFeatures(int index) {
		if (index >= featuresList.size()) {
			intentActivity();
		} else {
			featuresImg1.setOnClickListener(null);
			featuresImg2.setOnClickListener(null);
			// The field is cleared, not released. Every chain that reaches this point has already
			// released its player.
			mediaPlayer = null;
			flagIndex = 0;
			rightCount = 0;
			isCanClick = false;
			Features features = featuresList.get(index);
			itemName = features.getItemName();
			tittleText.setText(itemName);
			contentText.setText(features.getThisOne1());
			backWidth = features.getBackWidth();
			backHeight = features.getBackHeight();
			objX1 = features.getObjX1();
			objY1 = features.getObjY1();
			objX2 = features.getObjX2();
			objY2 = features.getObjY2();
			objW1 = features.getObjW1();
			objH1 = features.getObjH1();
			objW2 = features.getObjW2();
			objH2 = features.getObjH2();
			frameX1 = features.getStrokeX1();
			frameY1 = features.getStrokeY1();
			frameX2 = features.getStrokeX2();
			frameY2 = features.getStrokeY2();
			frameW1 = features.getStrokeW1();
			frameH1 = features.getStrokeH1();
			frameW2 = features.getStrokeW2();
			frameH2 = features.getStrokeH2();
			// 图片地址
			urlimg1 = urlpic + features.getItemId() + "1.png";
			urlimg2 = urlpic + features.getItemId() + "2.png";
			urlImgStroke1 = urlStroke + features.getItemId() + "1.png";
			urlImgStroke2 = urlStroke + features.getItemId() + "2.png";
			String urlbg = urlpic + features.getItemId() + "3.png";
			volley.getImageRequestVolley3(urlbg);
			// classId must parse as an integer. Its value minus 10 names the audio folder, so a
			// classId of 12 gives ".../ThisOne/2/<itemIndex>/<text>.mp3".
			int teatType = Integer.parseInt(features.getClassId());
			findString = trimAndEnd(features.getWhichOne1());
			thisis = trimAndEnd(features.getThisOne1());
			findString2 = trimAndEnd(features.getWhichOne2());
			thisis2 = trimAndEnd(features.getThisOne2());
			rightUrl = teatAudiourl + "ThisOne/" + (teatType - 10) + "/"
					+ features.getItemIndex() + "/" + thisis + ".mp3";
			rightUrl2 = teatAudiourl + "ThisOne/" + (teatType - 10) + "/"
					+ features.getItemIndex() + "/" + thisis2 + ".mp3";
			audioUrl = teatAudiourl + "WhichOne/" + (teatType - 10) + "/"
					+ features.getItemIndex() + "/" + findString + ".mp3";
			audioUrl2 = teatAudiourl + "WhichOne/" + (teatType - 10) + "/"
					+ features.getItemIndex() + "/" + findString2 + ".mp3";
		}
	}

	/**
	 * Attaches the answer handlers for the current item. It is called only once the first question
	 * has finished playing. featuresImg1 is the right answer while flagIndex is 1 and featuresImg2
	 * while it is 2.
	 */
	private void imageClick() {

		featuresImg2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCanClick) {
					isCanClick = false;
					strokeImg2.setVisibility(View.GONE);
					strokeImg1.setVisibility(View.GONE);
					countDownTimer.cancel();
					// Tapping the second picture on the first question is wrong. The first stroke
					// flashes to show the right picture, and playErrorFirst records the item and
					// moves to question two.
					if (flagIndex == 1) {
						anmonitor(strokeImg1, 0);
						// The elapsed time is the difference between two readings taken the same
						// way: milliseconds divided by 10.
						int newTime = (int) System.currentTimeMillis() / 10
								- oldtime;
						playErrorFirst(newTime);
					} else {
						rightCount++;
						String normalUrl = NorAudioUrl + "是的" + ".mp3";
						Uri uri1 = Uri.parse(normalUrl);
						mediaPlayer = MediaPlayer.create(context, uri1);
						contentText.setText(thisis2 + "。");
						int newTime = (int) System.currentTimeMillis() / 10
								- oldtime;
						// The first question already added this item's entry. Its time is added to
						// this answer's time, and the entry is replaced with the total and the new
						// accuracy. For example, 230 plus 180 stores "410", and two right answers
						// store "2/2".
						Results oldResults = funcResult.get(funcResult.size() - 1);
						String time = oldResults.getTime();
						int totoaltime = newTime + Integer.parseInt(time);
						funcResult.remove(funcResult.size() - 1);
						Results results = new Results();
						results.setItemName(itemName);
						results.setTime("" + totoaltime);
						results.setAccuracy(rightCount + "/2");
						funcResult.add(results);
						// MediaPlayer.create returns null when the clip cannot be prepared. The
						// chain then stops with a network toast and the item does not advance.
						if (mediaPlayer == null) {
							mHandler.sendEmptyMessage(3001);
							return;
						}
						mediaPlayer.start();
						anmonitor(strokeImg2, 0);
						// Chain: the confirming clip, then the second picture's description, then
						// the next item.
						mediaPlayer
								.setOnCompletionListener(new OnCompletionListener() {

									@Override
									public void onCompletion(
											MediaPlayer arg0) {
										mediaPlayer.release();
										mediaPlayer = null;
										Uri uri = Uri.parse(rightUrl2);
										mediaPlayer = MediaPlayer.create(
												context, uri);
										if (mediaPlayer == null) {
											mHandler.sendEmptyMessage(3001);
											return;
										}
										mediaPlayer.start();
										mediaPlayer
												.setOnCompletionListener(new OnCompletionListener() {

													@Override
													public void onCompletion(
															MediaPlayer mp) {
														mediaPlayer.release();
														mediaPlayer = null;
														index++;
														showFeatures(index);
													}

												});
									}
								});
					}
				}
			}
		});
		featuresImg1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCanClick) {
					strokeImg2.setVisibility(View.GONE);
					strokeImg1.setVisibility(View.GONE);
					isCanClick = false;
					countDownTimer.cancel();
					// Tapping the first picture on the second question is wrong. The item's stored
					// time gains the new elapsed time, and playErrorSecond advances to the next
					// item.
					if (flagIndex == 2) {
						int newTime = (int) System.currentTimeMillis() / 10
								- oldtime;
						Results oldResults = funcResult.get(funcResult.size() - 1);
						String time = oldResults.getTime();
						int totoaltime = newTime + Integer.parseInt(time);
						playErrorSecond(totoaltime);
						isCanClick = true;
					} else {
						rightCount++;
						String normalUrl = NorAudioUrl + "是的" + ".mp3";
						Uri uri1 = Uri.parse(normalUrl);
						// Chain: the confirming clip, the first picture's description, then the
						// second question. Its completion reopens taps with a fresh oldtime,
						// flagIndex 2 and a new timer.
						mediaPlayer = MediaPlayer.create(context, uri1);
						contentText.setText(thisis + "。");
						int newTime = (int) System.currentTimeMillis() / 10
								- oldtime;
						// This is the item's first entry, so it is added rather than replacing
						// anything.
						Results results = new Results();
						results.setItemName(itemName);
						results.setTime("" + newTime);
						results.setAccuracy(rightCount + "/2");
						funcResult.add(results);
						if (mediaPlayer == null) {
							mHandler.sendEmptyMessage(3001);
							return;
						}
						mediaPlayer.start();
						anmonitor(strokeImg1, 0);
						mediaPlayer
								.setOnCompletionListener(new OnCompletionListener() {

									@Override
									public void onCompletion(
											MediaPlayer arg0) {
										mediaPlayer.release();
										mediaPlayer = null;
										Uri uri = Uri.parse(rightUrl);
										mediaPlayer = MediaPlayer.create(
												context, uri);
										if (mediaPlayer == null) {
											mHandler.sendEmptyMessage(3001);
											return;
										}
										mediaPlayer.start();
										mediaPlayer
												.setOnCompletionListener(new OnCompletionListener() {

													@Override
													public void onCompletion(
															MediaPlayer arg0) {
														mediaPlayer.release();
														mediaPlayer = null;
														Uri uri = Uri
																.parse(audioUrl2);
														mediaPlayer = MediaPlayer
																.create(
																		context,
																		uri);
														contentText
																.setText(findString2
																		+ "?");
														if (mediaPlayer == null) {
															mHandler.sendEmptyMessage(3001);
															return;
														}
														mediaPlayer.start();
														mediaPlayer
																.setOnCompletionListener(new OnCompletionListener() {

																	@Override
																	public void onCompletion(
																			MediaPlayer arg0) {
																		mediaPlayer
																				.release();
																		mediaPlayer = null;
																		isCanClick = true;
																		oldtime = (int) System
																				.currentTimeMillis() / 10;
																		flagIndex = 2;
																		startTimer();
																	}
																});
													}
												});
									}
								});
					}
				}
			}
		});

	}

	/**
	 * Holds the same logic as the featuresImg1 listener body set up in imageClick.
	 */
	private void imgClick1() {
		if (isCanClick) {
			isCanClick = false;
			strokeImg2.setVisibility(View.GONE);
			strokeImg1.setVisibility(View.GONE);
			countDownTimer.cancel();
			if (flagIndex == 2) {
				int newTime = (int) System.currentTimeMillis() / 10
						- oldtime;
				Results oldResults = funcResult.get(funcResult.size() - 1);
				String time = oldResults.getTime();
				int totoaltime = newTime + Integer.parseInt(time);
				playErrorSecond(totoaltime);
				isCanClick = true;
			} else {
				rightCount++;
				String normalUrl = NorAudioUrl + "是的" + ".mp3";
				Uri uri1 = Uri.parse(normalUrl);
				mediaPlayer = MediaPlayer.create(context, uri1);
				contentText.setText(thisis + "。");
				int newTime = (int) System.currentTimeMillis() / 10
						- oldtime;
				Results results = new Results();
				results.setItemName(itemName);
				results.setTime("" + newTime);
				results.setAccuracy(rightCount + "/2");
				funcResult.add(results);
				if (mediaPlayer == null) {
					mHandler.sendEmptyMessage(3001);
					return;
				}
				mediaPlayer.start();
				anmonitor(strokeImg1, 0);
				mediaPlayer
						.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(
									MediaPlayer arg0) {
								mediaPlayer.release();
								mediaPlayer = null;
								Uri uri = Uri.parse(rightUrl);
								mediaPlayer = MediaPlayer.create(
										context, uri);
								if (mediaPlayer == null) {
									mHandler.sendEmptyMessage(3001);
									return;
								}
								mediaPlayer.start();
								mediaPlayer
										.setOnCompletionListener(new OnCompletionListener() {

											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												mediaPlayer.release();
												mediaPlayer = null;
												Uri uri = Uri
														.parse(audioUrl2);
												mediaPlayer = MediaPlayer
														.create(
																context,
																uri);
												contentText
														.setText(findString2
																+ "?");
												if (mediaPlayer == null) {
													mHandler.sendEmptyMessage(3001);
													return;
												}
												mediaPlayer.start();
												mediaPlayer
														.setOnCompletionListener(new OnCompletionListener() {

															@Override
															public void onCompletion(
																	MediaPlayer arg0) {
																mediaPlayer
																		.release();
																mediaPlayer = null;
																isCanClick = true;
																oldtime = (int) System
																		.currentTimeMillis() / 10;
																flagIndex = 2;
																startTimer();
															}
														});
											}
										});
							}
						});
			}
		}
	}

	/**
	 * Holds the same logic as the featuresImg2 listener body set up in imageClick.
	 */
	private void imgClick2() {
		if (isCanClick) {
			strokeImg2.setVisibility(View.GONE);
			strokeImg1.setVisibility(View.GONE);
			isCanClick = false;
			countDownTimer.cancel();
			if (flagIndex == 1) {
				anmonitor(strokeImg1, 0);
				int newTime = (int) System.currentTimeMillis() / 10
						- oldtime;
				playErrorFirst(newTime);
			} else {
				rightCount++;
				String normalUrl = NorAudioUrl + "是的" + ".mp3";
				Uri uri1 = Uri.parse(normalUrl);
				mediaPlayer = MediaPlayer.create(context, uri1);
				contentText.setText(thisis2 + "。");
				int newTime = (int) System.currentTimeMillis() / 10
						- oldtime;
				Results oldResults = funcResult.get(funcResult.size() - 1);
				String time = oldResults.getTime();
				int totoaltime = newTime + Integer.parseInt(time);
				funcResult.remove(funcResult.size() - 1);
				Results results = new Results();
				results.setItemName(itemName);
				results.setTime("" + totoaltime);
				results.setAccuracy(rightCount + "/2");
				funcResult.add(results);
				if (mediaPlayer == null) {
					mHandler.sendEmptyMessage(3001);
					return;
				}
				mediaPlayer.start();
				anmonitor(strokeImg2, 0);
				mediaPlayer
						.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(
									MediaPlayer arg0) {
								mediaPlayer.release();
								mediaPlayer = null;
								Uri uri = Uri.parse(rightUrl2);
								mediaPlayer = MediaPlayer.create(
										context, uri);
								if (mediaPlayer == null) {
									mHandler.sendEmptyMessage(3001);
									return;
								}
								mediaPlayer.start();
								mediaPlayer
										.setOnCompletionListener(new OnCompletionListener() {

											@Override
											public void onCompletion(
													MediaPlayer mp) {
												mediaPlayer.release();
												mediaPlayer = null;
												index++;
												showFeatures(index);
											}

										});
							}
						});
			}
		}
	}

	/**
	 * Receives loaded bitmaps and control codes. 600 (background) must come first, because it sets
	 * imgWidth and imgHeight, which the placement cases scale by. The four other image requests
	 * are sent only from inside it.
	 */
	@Override
	public void handlerMessage(Message msg) {
		Bitmap bm;
		switch (msg.what) {
		case 600:
			bm = (Bitmap) msg.obj;
			imgWidth = mContentLayout.getMeasuredWidth();
			imgHeight = mContentLayout.getMeasuredHeight();
			// scaleWidth and scaleHeight are the screen-to-bitmap ratios. For example, a 1200-wide
			// area and a 600-wide bitmap give 2.0.
			scaleWidth = (float) imgWidth / bm.getWidth();
			scaleHeight = (float) imgHeight / bm.getHeight();
			FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) featuresImgbg
					.getLayoutParams();
			bgParams.width = imgWidth;
			bgParams.height = imgHeight;
			featuresImgbg.setLayoutParams(bgParams);
			featuresImgbg.setImageBitmap(bm);
			volley.getImageRequestVolley(urlimg1);
			volley.getImageRequestVolley2(urlimg2);
			volley.getImageRequestVolley4(urlImgStroke1);
			volley.getImageRequestVolley5(urlImgStroke2);
			// Below level 3 both pictures are introduced first: each description plays while its
			// stroke flashes after a 1000 ms delay, and only then is the first question asked.
			// From level 3 the question comes at once.
			if (level < 3) {
				Uri uri = Uri.parse(rightUrl);
				mediaPlayer = MediaPlayer.create(context, uri);
				if (mediaPlayer == null) {
					mHandler.sendEmptyMessage(3001);
					return;
				}
				mediaPlayer.start();
				anmonitor(strokeImg1, 1000);
				mediaPlayer
						.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer arg0) {
								mediaPlayer.release();
								mediaPlayer = null;
								Uri uri = Uri.parse(rightUrl2);
								mediaPlayer = MediaPlayer.create(context, uri);
								contentText.setText(thisis2 + "。");
								if (mediaPlayer == null) {
									mHandler.sendEmptyMessage(3001);
									return;
								}
								mediaPlayer.start();
								anmonitor(strokeImg2, 1000);
								mediaPlayer
										.setOnCompletionListener(new OnCompletionListener() {

											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												mediaPlayer.release();
												mediaPlayer = null;
												playHighMusic();
											}

										});
							}
						});
			} else {
				playHighMusic();
			}
			break;
		// Sent by stopPalyer when no player existed at destroy time. It releases a player created
		// within those 500 ms.
		case 3421:
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			break;
		// Every failed MediaPlayer.create posts this code, so a missing clip shows the same toast
		// as a lost connection.
		case 3001:
			ToastHelper.show(context, "请检查网络是否连接！");
			break;
		case 5000:
			bm = (Bitmap) msg.obj;
			// 左侧图片
			int leftX = (int) (imgWidth * objX1 / backWidth);
			int leftY = (int) (imgHeight * objY1 / backHeight);
			int leftW = (int) (imgWidth * objW1 / backWidth);
			int leftH = (int) (imgHeight * objH1 / backHeight);
			addView(leftX, leftY, bm, featuresImg1, leftW, leftH);
			break;
		case 500:
			Bitmap bm1 = (Bitmap) msg.obj;
			int rightX = (int) (imgWidth * objX2 / backWidth);
			int rightY = (int) (imgHeight * objY2 / backHeight);
			int rightW = (int) (imgWidth * objW2 / backWidth);
			int rightH = (int) (imgHeight * objH2 / backHeight);
			addView(rightX, rightY, bm1, featuresImg2, rightW, rightH);
			break;
		case 700:
			Bitmap bm2 = (Bitmap) msg.obj;
			int frameX = (int) (imgWidth * frameX1 / backWidth);
			int frameY = (int) (imgHeight * frameY1 / backHeight);
			int frameW = (int) (imgWidth * frameW1 / backWidth);
			int frameH = (int) (imgHeight * frameH1 / backHeight);
			addView(frameX, frameY, bm2, strokeImg1, frameW, frameH);

			break;
		case 800:
			Bitmap bm3 = (Bitmap) msg.obj;
			int frameX2 = (int) (imgWidth * this.frameX2 / backWidth);
			int frameY2 = (int) (imgHeight * this.frameY2 / backHeight);
			int frameW2 = (int) (imgWidth * this.frameW2 / backWidth);
			int frameH2 = (int) (imgHeight * this.frameH2 / backHeight);
			addView(frameX2, frameY2, bm3, strokeImg2, frameW2, frameH2);

			break;
		default:
			break;
		}
	}

	/**
	 * Closes the first question as wrong or timed out. It adds the item's entry with the given
	 * time and the current rightCount (0 here), then asks the second question. When that clip
	 * ends, taps reopen with flagIndex 2 and a new timer.
	 */
	private void playErrorFirst(int newTime) {
		Results results = new Results();
		results.setItemName(itemName);
		results.setTime("" + newTime);
		results.setAccuracy(rightCount + "/2");
		funcResult.add(results);
		Uri uri = Uri.parse(audioUrl2);
		mediaPlayer = MediaPlayer.create(context, uri);
		contentText.setText(findString2 + "?");
		if (mediaPlayer == null) {
			mHandler.sendEmptyMessage(3001);
			return;
		}
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mediaPlayer.release();
				mediaPlayer = null;
				isCanClick = true;
				oldtime = (int) System.currentTimeMillis() / 10;
				flagIndex = 2;
				startTimer();
			}
		});
	}

	/**
	 * Closes the item after a wrong or timed-out second question. The entry added by the first
	 * question is replaced with the total time, and the next item is loaded. funcResult must not
	 * be empty when this is called.
	 */
	private void playErrorSecond(int totoaltime) {
		funcResult.remove(funcResult.size() - 1);
		Results results = new Results();
		results.setItemName(itemName);
		results.setTime("" + totoaltime);
		results.setAccuracy(rightCount + "/2");
		funcResult.add(results);
		index++;
		showFeatures(index);
	}

	/**
	 * The timer runs timeLimit plus 10 seconds and ticks every second. For example, timeLimit 5
	 * gives 15 000 ms. Each new timer replaces the field, and the tap handlers cancel it through
	 * the field.
	 */
	private void startTimer() {
		countDownTimer = new CountDownTimer((timeLimit + 10) * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Hint only at level 1 with a limit of at least 5 s: in the last 3 s the stroke of
				// the picture being asked for flashes on each tick.
				if (timeLimit >= 5 && level == 1
						&& millisUntilFinished <= 3000) {
					if (flagIndex == 1) {
						anmonitor(strokeImg1, 0);
					} else {
						anmonitor(strokeImg2, 0);
					}
				}
			}

			@Override
			public void onFinish() {
				if (flagIndex == 1) {
					isCanClick = false;
					// A timeout stores a fixed time of timeLimit*100, in the same units as the
					// measured times. For example, timeLimit 5 stores 500. The second question
					// stores twice that, 1000, as the whole item's time.
					playErrorFirst(timeLimit * 100);
				} else {
					isCanClick = false;
					playErrorSecond(timeLimit * 2 * 100);
				}
			}
		}.start();
	}

	/**
	 * Trims the text, drops its final character and removes every full-width comma. For example, "
	 * red，ball. " becomes "redball". A null, or text that is empty after trimming, throws.
	 */
	private String trimAndEnd(String str) {
		String aim = str.trim();
		aim = aim.substring(0, aim.length() - 1);
		if (aim.contains("，")) {
			aim = aim.replace("，", "");
		}
		return aim;
	}

	/**
	 * Makes the view visible, fades it in three times over 2000 ms after the given delay, and
	 * hides it again when the animation ends.
	 */
	@SuppressLint("NewApi")
	private void anmonitor(final View view, long time) {
		view.setVisibility(View.VISIBLE);
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha",
				0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F).setDuration(2000);
		objectAnimator.setStartDelay(time);
		objectAnimator.start();
		objectAnimator.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});

	}

	/**
	 * Sends the results to ResultActivity and closes this screen. Items with no entry get "0/2"
	 * and time "0", counted from funcResult's size. For example, with 5 items and 2 entries, items
	 * 3 to 5 are padded. The outgoing bundle also uses the key "Date".
	 */
	private void intentActivity() {
		Intent intent = new Intent(context, ResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("WorkTime", workTime);
		bundle.putString("marktrain", "ciyurenzhi");
		bundle.putString("TrainsProject", project);
		bundle.putString("Accuracy", accuracy);
		bundle.putString("typedb", "早期语言干预——词语认知");
		bundle.putSerializable("studyWord", studyWord);
		// Padding by position assumes entries were added in item order, one per item.
		if (listValue.size() > funcResult.size()) {
			for (int i = funcResult.size(); i < listValue.size(); i++) {
				Results result = new Results();
				result.setItemName(listValue.get(i));
				result.setAccuracy("0/2");
				result.setTime("0");
				funcResult.add(result);
			}
		}
		bundle.putSerializable("listResult", funcResult);
		intent.putExtra("Date", bundle);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports results at once. The running timer and player are stopped later in
		// onDestroy.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intentActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		isExit = true;
		super.onPause();
	}

	/**
	 * Once paused, the activity finishes on its next resume, so leaving the screen ends the
	 * exercise instead of resuming mid-question.
	 */
	@Override
	protected void onResume() {
		if (isExit) {
			finish();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases audio and cancels the timer so that no completion or timeout callback runs
		// against a destroyed activity.
		stopPalyer();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Asks the first question. When the clip ends, taps open with flagIndex 1, a fresh oldtime and
	 * a new timer, and the tap handlers are attached for this item.
	 */
	private void playHighMusic() {
		Uri uri = Uri.parse(audioUrl);
		mediaPlayer = MediaPlayer.create(context, uri);
		if (mediaPlayer == null) {
			mHandler.sendEmptyMessage(3001);
			return;
		}
		mediaPlayer.start();
		contentText.setText(findString + "?");
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mediaPlayer.release();
				mediaPlayer = null;
				isCanClick = true;
				oldtime = (int) System.currentTimeMillis() / 10;
				flagIndex = 1;
				startTimer();
				imageClick();
			}
		});
	}

	/**
	 * Shows bm in the view and places it inside the FrameLayout at margin (x, y) with size w by h.
	 * The view's layout params must be FrameLayout.LayoutParams.
	 */
	private void addView(int x, int y, Bitmap bm, ImageView view, int w, int h) {
		view.setImageBitmap(bm);
		FrameLayout.LayoutParams features = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		features.setMargins(x, y, 0, 0);
		features.width = w;
		features.height = h;
		view.setLayoutParams(features);

	}

	/**
	 * Stops and releases the current player if there is one. If there is none, it posts 3421 to
	 * retry after 500 ms.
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
}
