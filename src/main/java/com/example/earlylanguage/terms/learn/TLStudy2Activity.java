/*
 * Runs a timed word-study screen: an intent bundle supplies bracketed, comma-separated lists of
 * titles, words and answer clip names, and load walks through them one index at a time. Each word
 * shows a still frame taken from a remote mp4 and plays a fixed prompt clip. It then waits for one
 * tap on the image, which plays the answer clip and then the word clip twice before moving on.
 * Until that tap, message 10000 on mHandler replays the prompt on a timer, while message 10001
 * polls a pay URL every five seconds between onResume and onPause. All playback goes through the
 * one shared mediaPlayer field, which the completion listeners release and null before the next
 * clip in the chain is created.
 */
package com.example.earlylanguage.terms.learn;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TLStudy2Activity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
	private Context context;
	private TextView textTittle, textContent;
	private ImageView imgShow;
	private VideoView videoView;
	private MediaPlayer mediaPlayer;
	// 存储文本内容的List集合
	private List<String> listKey = new ArrayList<String>();
	/**
	 * Word for each index: shown as the content text and also used as the file name of that
	 * index's mp4 frame source and of its second mp3 clip.
	 */
	private List<String> listValue = new ArrayList<String>();
	/**
	 * Answer clip names, played first after the tap; indexed together with listValue, so it must
	 * be at least as long.
	 */
	private List<String> listAudio = new ArrayList<String>();
	/**
	 * Current word; load checks the bounds only against listValue.
	 */
	private int index = 0;
	private LinearLayout linearFrame;
	/**
	 * Taps counted for the current word; load resets it, and only the first tap (0 to 1) starts
	 * the answer chain.
	 */
	private int clickCount = 0;
	/**
	 * Seconds to wait after a prompt ends before replaying it; overwritten from the bundle in
	 * onCreate.
	 */
	private int workTime = 5;
	/**
	 * Base URL for every .mp3 clip: prompt, answer and word.
	 */
	private String urlVideo = "http://media.example/ClientSoftware/Language/AudioEx/";
	/**
	 * Base URL for the .mp4 whose frame becomes the still image.
	 */
	private String urlAudio = "http://media.example/ClientSoftware/Language/FlashEx/";
	private VolleyHttpclient volley;
	/**
	 * Posts codes 10000, 10001 and 3421, each of which is handled in handlerMessage.
	 */
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);
	/**
	 * Counts replays of the word clip: it plays once, restarts once while this is 0, and on the
	 * second completion this resets to 0 and the next word loads.
	 */
	private int playCount = 0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paidOrMobile) { // 如果是Pad端的
			setContentView(R.layout.tlstudy_activity);
		} else { // 如果是手机端的
			setContentView(R.layout.mbtlstudy_activity);
		}
		context = this;
		textTittle = (TextView) findViewById(R.id.text_tittle);
		textContent = (TextView) findViewById(R.id.text_context);
		imgShow = (ImageView) findViewById(R.id.img_show);
		videoView = (VideoView) findViewById(R.id.video_show);
		linearFrame = (LinearLayout) findViewById(R.id.frame_linear);
		// The extras must hold a Bundle under "Date", and its workTime must parse as an int, or
		// parseInt throws.
		Bundle bundle = (Bundle) getIntent().getExtras().get("Date");
		String time = bundle.getString("workTime");
		workTime = Integer.parseInt(time);
		String wordkey = bundle.getString("wordkey");
		String wordValue = bundle.getString("wordValue");
		String wordAudio = bundle.getString("wordAudio");
		// 保存pid
		SharePreUtils.savePid(context, bundle.getString("pid"));
		// 去掉首尾的方括号
		wordkey = wordkey.substring(1, wordkey.length() - 1);
		// For example "[cat,dog]" becomes "cat,dog", which then splits into two entries; each
		// string needs a length of at least 2 for these substring calls.
		wordValue = wordValue.substring(1, wordValue.length() - 1);
		wordAudio = wordAudio.substring(1, wordAudio.length() - 1);
		// 将截取的字符串转成集合
		listKey = SplitStringUtil.splitString(wordkey, ",");
		listValue = SplitStringUtil.splitString(wordValue, ",");
		listAudio = SplitStringUtil.splitString(wordAudio, ",");
		// load runs before volley is created; its playback chain never uses volley, and the 10001
		// poll that does use it starts from onResume, after onCreate.
		this.load(index);
		volley = new VolleyHttpclient(context);
		volley.handler = new HandlerUtils.HandlerHolder(this);
		ImageView backImageView = (ImageView) findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancels a pending prompt replay so it cannot start a clip after the screen
				// finishes.
				mHandler.removeMessages(10000);
				finish();
			}
		});
	}

	/**
	 * Shows word number and starts its prompt; past the last word it finishes the activity
	 * instead. The text lookups use index, so callers pass index itself.
	 */
	@SuppressLint("NewApi")
	private void load(int number) {

		if (number >= listValue.size()) {
			finish();
		} else {
			textTittle.setText(listKey.get(index));
			textContent.setText(listValue.get(index));
			// Each word starts with a fresh tap allowance and no tap listener until its prompt has
			// played once.
			clickCount = 0;
			imgShow.setVisibility(View.VISIBLE);
			imgShow.setOnClickListener(null);
			videoView.setVisibility(View.GONE);
			// The still image is the first frame MediaMetadataRetriever can read from the word's
			// remote mp4. It is read off the UI thread and shown only if the word is still current.
			final String uri = urlAudio + listValue.get(number).trim() + ".mp4";
			// Clears the previous word's picture so it does not show while the new frame is
			// fetched.
			imgShow.setImageDrawable(null);
			new Thread(new Runnable() {
				@Override
				public void run() {
					MediaMetadataRetriever mmr = new MediaMetadataRetriever();
					mmr.setDataSource(uri, new HashMap<String, String>());
					final Bitmap bitmap = mmr.getFrameAtTime();
					try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
					imgShow.post(new Runnable() {
						@Override
						public void run() {
							// Drops a stale frame, for example a slow fetch for word 2 that
							// arrives after index has already become 3.
							if (number == index) {
								imgShow.setImageBitmap(bitmap);
							}
						}
					});
				}
			}).start();
			linearFrame.setBackgroundColor(getResources().getColor(
					R.color.frame_color));
			// 获取音频地址
			String videoUrl = urlVideo + "正在干什么.mp3";
			android.net.Uri videourl = Uri.parse(videoUrl);
			mediaPlayer = MediaPlayer.create(context, videourl);
			// On null the method returns here, so this word gets no tap listener and no replay is
			// scheduled.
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
							// Arms the first replay: with workTime 5 it fires 5000 ms after the
							// prompt ends.
							mHandler.sendEmptyMessageDelayed(10000,
									workTime * 1000);
							// Taps are accepted only after the first prompt has finished.
							imgShow.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (clickCount < 1) {
										clickCount++;
										// A tap ends the prompting for this word, so the pending
										// replay is cancelled.
										mHandler.removeMessages(10000);
										linearFrame.setBackgroundColor(Color.RED);
										// A prompt replay may still be playing: release it, or it
										// plays over the answer and its completion releases the
										// answer's player.
										if (mediaPlayer != null) {
											mediaPlayer.release();
										}
										// 获取音频地址
										String videoUrl = urlVideo
												+ listAudio.get(number).trim()
												+ ".mp3";
										android.net.Uri videourl = Uri
												.parse(videoUrl);
										mediaPlayer = MediaPlayer.create(
												context, videourl);
										if (mediaPlayer == null) {
											return;
										}
										mediaPlayer.start();
										mediaPlayer
												.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

													@Override
													public void onCompletion(
															MediaPlayer arg0) {
														mediaPlayer.release();
														mediaPlayer = null;
														// 获取音频地址
														String videoUrl = urlVideo
																+ listValue
																		.get(number)
																		.trim()
																+ ".mp3";
														android.net.Uri videourl = Uri
																.parse(videoUrl);
														mediaPlayer = MediaPlayer
																.create(
																		context,
																		videourl);
														if (mediaPlayer == null) {
															return;
														}
														mediaPlayer.start();
														mediaPlayer
																.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

																	@Override
																	public void onCompletion(
																			MediaPlayer arg0) {
																		// The first completion restarts the same player
																		// (playCount 0 to 1); the second releases it and
																		// loads the next index.
																		if (playCount > 0) {
																			playCount = 0;
																			mediaPlayer
																					.release();
																			mediaPlayer = null;
																			index++;
																			TLStudy2Activity.this
																					.load(index);
																		} else {
																			mediaPlayer
																					.start();
																			playCount++;
																		}
																	}
																});
													}
												});
									}
								}
							});
						}
					});
		}
	}

	/**
	 * Releases the shared player, stopping it first if it is playing; if the field is already null
	 * it posts 3421 for 500 ms later, which runs the same release check again.
	 */
	private void stopPalyer() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			} else {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} else {
			mHandler.sendEmptyMessageDelayed(3421, 500);
		}

	}

	@Override
	protected void onDestroy() {
		// 10001 needs no removal here, since onPause, which runs before onDestroy, has already
		// removed it.
		this.stopPalyer();
		mHandler.removeMessages(10000);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Stops the pay poll while the screen is not in front.
		mHandler.removeMessages(10001);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Starts the poll at once; each 10001 reschedules itself, so this and onPause limit
		// polling to the time the screen is in front.
		mHandler.sendEmptyMessage(10001);
		super.onResume();
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case 3001:
			ToastHelper.show(context, "请检查网络是否连接！");
			break;
		case 1000:
			// Takes the first ';'-separated field of the string in msg.obj and keeps only its last
			// character, e.g. "state=0;x" gives "0".
			List<String> listStrs = SplitStringUtil.splitString(
					msg.obj.toString(), ";");
			String result = listStrs.get(0);
			result = result.substring(result.length() - 1);
			L.d("TAG", "result=" + result);
			// A "0" shows a non-cancelable dialog, so its only way out is the button, which goes
			// to login.
			if (result.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("余额不足请充值！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AppUtils.jumpToLogin(TLStudy2Activity.this);
								dialog.dismiss();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else if (result.equals("-1")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("Token失效,请重新登录！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AppUtils.jumpToLogin(TLStudy2Activity.this);
								dialog.dismiss();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;
		case 3421:
			// Repeats the release done by stopPalyer, 500 ms after it found no player.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				} else {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
			break;
		case 10000:
			// 获取音频地址
			String videoUrl = urlVideo + "正在干什么.mp3";
			android.net.Uri videourl = Uri.parse(videoUrl);
			mediaPlayer = MediaPlayer.create(context, videourl);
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
							mHandler.sendEmptyMessageDelayed(10000,
									(workTime + 2) * 1000);
						}
					});
			break;
		case 10001:
			// 请求的地址
			String urlString;
			// The pid is the one onCreate saved through SharePreUtils.
			urlString = StaticConst.PAYURL + this.readToken()
					+ "&itemid=40&minutes=10&pid=" + SharePreUtils.readPid(context);
			volley.getStringVolley(urlString);
			// Reschedules itself every 5 seconds until onPause removes 10001.
			mHandler.sendEmptyMessageDelayed(10001, 5000L);

			break;
		default:
			break;
		}
	}
}
