/*
 * Steps through a list of matching items from the intent, one item at a time. For each item it
 * shows two pictures with captions, plays the first caption clip and blinks the first picture,
 * then plays the second clip and blinks the second picture. Only after that can a tap on either
 * picture swap in a single-picture layout with the answer text and answer clip. When the answer
 * clip ends, index advances, the two-picture layout is rebuilt and the next item starts, and after
 * the last item the activity finishes. All clips share the one mediaPlayer field, and while
 * resumed a charging request repeats every five seconds.
 */
package com.example.earlylanguage.terms.know;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Matching;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.util.ArrayList;
import java.util.List;

public class TKStudy2Activity extends BaseActivity implements
		HandlerUtils.OnReceiveMessageListener {
	private Context context;
	private TextView textTittle;
	private TextView textContent1;
	private TextView textContent2;
	private ImageView imageShow1;
	private ImageView imageShow2;
	private ImageView imageView3;
	private MediaPlayer mediaPlayer;
	private VolleyHttpclient volley;
	/**
	 * Replaced in onCreate by the list stored under "list" in the intent's "Date" bundle; an empty
	 * list makes showMatch finish the activity at once.
	 */
	private ArrayList<Matching> matchingsList = new ArrayList<Matching>();
	/**
	 * Position of the item on screen; only the answer clip's completion in showNextView advances
	 * it, so a clip that fails to load leaves it unchanged.
	 */
	private int index = 0;
	private String imgUrl = "http://media.example/ClientSoftware/Language/ImageEx/Match/";
	private String audioUrl = "http://media.example/ClientSoftware/Language/AudioEx/Matching/";
	/**
	 * Created with this activity as its listener; carries the toast, charging-timer and
	 * delayed-release messages handled in handlerMessage.
	 */
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// paidOrMobile picks between two layout variants here and at every later layout swap; both
		// variants need the same view ids or the findViewById results below are null.
		if (paidOrMobile) {
			setContentView(R.layout.tkstudy2_activity);
		} else {
			setContentView(R.layout.mbtkstudy2_activity);
		}
		context = this;
		textTittle = (TextView) findViewById(R.id.text_tittle);
		textContent1 = (TextView) findViewById(R.id.text_context);
		textContent2 = (TextView) findViewById(R.id.text_context2);
		imageShow1 = (ImageView) findViewById(R.id.img_show);
		imageShow2 = (ImageView) findViewById(R.id.img_show2);
		matchingsList = (ArrayList<Matching>) getIntent()
				.getBundleExtra("Date").getSerializable("list");
		volley = new VolleyHttpclient(context);
		// Image and string replies come back through this handler, and the message code in
		// handlerMessage decides which view gets each bitmap.
		volley.handler = new HandlerUtils.HandlerHolder(this);
		showMatch(index);

		ImageView backImageView = (ImageView) findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	/**
	 * Releases the current player; when there is none, it posts message 3421 after 500 ms, whose
	 * case repeats the same stop-and-release on whatever player exists by then.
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
		stopPalyer();
		super.onDestroy();
	}

	/**
	 * 显示匹配已知物品视图
	 */
	private void showMatch(int index) {
		// Past the end of the list the activity closes; otherwise the item at index is shown and
		// its first clip starts.
		if (index >= matchingsList.size()) {
			finish();
		} else {
			// Taps stay disabled until both caption clips have finished, because playAudioSec is
			// what sets the listeners again.
			imageShow1.setOnClickListener(null);
			imageShow2.setOnClickListener(null);
			final Matching matching = matchingsList.get(index);
			final String tittle = matching.getItemName();
			textTittle.setText(tittle);
			textContent1.setText(matching.getThisIsMatch());
			textContent2.setText(matching.getThisIsObject());
			final String text = matching.getMatchAnswer();
			final String endtext = trimAndEnd(text);
			// The folder number is the class id minus 65, so a class id of "67" gives folder 2; a
			// non-numeric id throws NumberFormatException here.
			int type = Integer.parseInt(matching.getClassId()) - 65;
			// Suffixes b and c are requested for the two pictures now, and suffix a is kept for
			// the answer view in showNextView.
			String imgurl1 = imgUrl + type + "/" + matching.getItemIndex()
					+ "b.png";
			String imgurl2 = imgUrl + type + "/" + matching.getItemIndex()
					+ "c.png";
			final String imgurl3 = imgUrl + type + "/" + matching.getItemIndex()
					+ "a.png";
			// Both requests are asynchronous; the bitmaps reach the pictures later through
			// handlerMessage.
			volley.getImageRequestVolley(imgurl1);
			volley.getImageRequestVolley2(imgurl2);

			final String urlAudio = audioUrl + "ThisIs/" + type + "/"
					+ matching.getThisIsMatch() + ".mp3";
			final String urlAudio1 = audioUrl + "ThisIs/" + type + "/"
					+ matching.getThisIsObject() + ".mp3";
			// The answer clip is named by the answer text with its last character removed by
			// trimAndEnd.
			final String urlAudio2 = audioUrl + "MatchAnswer/" + type + "/"
					+ endtext + ".mp3";
			Uri uri = Uri.parse(urlAudio);
			mediaPlayer = MediaPlayer.create(context, uri);
			// Any exception from prepare is swallowed, so only a null player stops the item below.
			try {
				mediaPlayer.prepare();
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = MediaPlayer.create(context, uri);
				}
			} catch (Exception e) {
			}
			// MediaPlayer.create returns null when the clip cannot be loaded; message 3001 then
			// shows the network toast and the item stays on screen without advancing.
			if (mediaPlayer == null) {
				mHandler.sendEmptyMessage(3001);
				return;
			}
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							// Each clip releases the player and clears the field before the next
							// one is created, so one player at most is live in this chain.
							mediaPlayer.release();
							mediaPlayer = null;
							anmonitor(imageShow1);
							playAudioSec(urlAudio1, imgurl3, text, tittle,
									urlAudio2);

						}
					});
		}
	}

	/**
	 * 去除字符串前后空格，并去除最后一个字符
	 * 
	 * @param text
	 *            原字符串
	 */
	private String trimAndEnd(String text) {
		// Example: "  apple. " trims to "apple." and returns "apple"; a blank string throws
		// StringIndexOutOfBoundsException because the end index becomes -1.
		String string = text.trim();
		return string.substring(0, string.length() - 1);
	}

	@SuppressLint("NewApi")
	private void anmonitor(View v) {
		ObjectAnimator object;
		// Alpha runs from 0 to 1 three times over 2000 ms, so the view blinks three times and ends
		// fully visible.
		object = ObjectAnimator.ofFloat(v, "alpha", 0.0f, 1.0f, 0.0f, 1.0f,
				0.0f, 1.0f);
		object.setDuration(2000);
		object.start();
	}

	@Override
	protected void onPause() {
		// Removing pending 10001 messages stops the five-second charging loop while the activity
		// is not in front.
		mHandler.removeMessages(10001);
		super.onPause();
	}

	@Override
	protected void onResume() {
		mHandler.sendEmptyMessage(10001);// 扣费的定时器开始执行
		super.onResume();
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case 500: // 显示单张图片
			Bitmap bitmap = (Bitmap) msg.obj;
			imageShow2.setImageBitmap(bitmap);
			break;
		case 5000:
			Bitmap bitmap5 = (Bitmap) msg.obj;
			imageShow1.setImageBitmap(bitmap5);
			break;
		case 600:

			Bitmap bitmap6 = (Bitmap) msg.obj;
			// imageView3 is looked up only in showNextView, so this case relies on the answer
			// layout being on screen.
			imageView3.setImageBitmap(bitmap6);
			break;
		case 3001:
			ToastHelper.show(context, "请检查网络是否连接！");
			break;
		// Each run sends one request built from the token and pid and schedules itself again in
		// 5000 ms; onPause breaks the chain and onResume restarts it.
		case 10001:
			String url = StaticConst.PAYURL + readToken()
					+ "&itemid=40&minutes=10&pid="
					+ SharePreUtils.readPid(context);
			volley.getStringVolley(url);
			mHandler.sendEmptyMessageDelayed(10001, 5000);
			break;
		case 1000:
			// The reply is split on ";" and only the last character of the first piece is checked;
			// a "0" opens a dialog that cannot be cancelled, and its button goes to the login
			// screen.
			List<String> listStrs = SplitStringUtil.splitString(msg.obj.toString(), ";");
			String result = listStrs.get(0);
			result = result.substring(result.length() - 1);
			L.d("TAG", "result=" + result);
			if (result.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("余额不足请充值！");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						AppUtils.jumpToLogin(TKStudy2Activity.this);
						arg0.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else if (result.equals("-1")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("Token失效,请重新登录！");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						AppUtils.jumpToLogin(TKStudy2Activity.this);
						arg0.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;
		// Delayed follow-up from stopPalyer that releases a player created after the release was
		// requested.
		case 3421:
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			break;
		}
	}

	/**
	 * 播放音频
	 */
	private void playAudioSec(String audioUrl2, final String imgUrl,
			final String text, final String tittle, final String urlAudio2) {
		Uri uri = Uri.parse(audioUrl2);
		// Plays the second caption clip; on failure the same 3001 path ends the sequence for this
		// item.
		mediaPlayer = MediaPlayer.create(context, uri);
		if (mediaPlayer == null) {
			mHandler.sendEmptyMessage(3001);
			return;
		}
		mediaPlayer.start();
		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						mediaPlayer.release();
						mediaPlayer = null;
						anmonitor(imageShow2);
						// Both pictures lead to the answer view with the same arguments, so
						// tapping either one counts as the answer.
						imageShow1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								showNextView(imgUrl, text, tittle, urlAudio2);
							}
						});

						imageShow2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								showNextView(imgUrl, text, tittle, urlAudio2);
							}
						});

					}
				});
	}

	private void showNextView(String imgurl3, final String text,
			String tittle, String urlAudio2) {
		// The answer view replaces the whole layout, leaving the imageShow and text fields
		// pointing at detached views until they are looked up again below.
		if (paidOrMobile) {
			setContentView(R.layout.tkstudy_activity);
		} else {
			setContentView(R.layout.mbtkstudy_activity);
		}
		// Setting imageView3 here gives message 600 a view to draw the answer picture on.
		imageView3 = (ImageView) findViewById(R.id.img_show);
		imageView3.setVisibility(View.VISIBLE);
		TextView textView = (TextView) findViewById(R.id.text_context);
		TextView texttittle = (TextView) findViewById(R.id.text_tittle);
		volley.getImageRequestVolley3(imgurl3);
		textView.setTextSize(17);
		textView.setText(text);
		texttittle.setText(tittle);

		ImageView backImageView = (ImageView) findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		Uri uri2 = Uri.parse(urlAudio2);
		mediaPlayer = MediaPlayer.create(context, uri2);
		if (mediaPlayer == null) {
			mHandler.sendEmptyMessage(3001);
			return;
		}
		mediaPlayer.start();
		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer2) {
						mediaPlayer.release();
						mediaPlayer = null;
						// index moves on only after the answer clip ends, so the next item starts
						// without a tap.
						index++;
						if (index >= matchingsList.size()) {
							finish();
						} else {
							if (paidOrMobile) {
								setContentView(R.layout.tkstudy2_activity);
							} else {
								setContentView(R.layout.mbtkstudy2_activity);
							}
							// The two-picture layout is inflated anew, so every view field has to
							// be looked up again before showMatch uses it; otherwise the updates
							// would go to views no longer on screen.
							textTittle = (TextView) findViewById(R.id.text_tittle);
							textContent1 = (TextView) findViewById(R.id.text_context);
							textContent2 = (TextView) findViewById(R.id.text_context2);
							imageShow1 = (ImageView) findViewById(R.id.img_show);
							imageShow2 = (ImageView) findViewById(R.id.img_show2);
							ImageView backView = (ImageView) findViewById(R.id.img_back);
							backView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									finish();
								}
							});
							showMatch(index);
						}
					}
				});
	}
}
