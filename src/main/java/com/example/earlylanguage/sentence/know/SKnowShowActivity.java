/*
 * Runs a timed picture-spotting round over a list of items. For each item it loads two pictures
 * and up to three overlay bitmaps, plays a spoken prompt, and tests taps on the second picture
 * against fixed rectangles for that item. handlerMessage receives the downloaded bitmaps, prompt
 * timeouts, server replies and polling as numbered messages. It fills the bitmaps, sets the
 * hit-test scale, and drives the prompt and reveal logic. A correct tap or a timeout reveal starts
 * a chain of clips through completion callbacks on the shared mediaPlayer field. Per-item hits and
 * times collect in funcResult, which goes to ResultActivity when the list ends or the user leaves.
 */
package com.example.earlylanguage.sentence.know;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Both handler holders are built from this activity, and every message code they carry is
 * dispatched through the single switch in handlerMessage.
 */
public class SKnowShowActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
	private Context context;
	private ImageView img, img2;
	private LinearLayout mLayoutFirst, mLayoutSec;
	/**
	 * Base folder for item pictures; loadFirst appends the URL-encoded title, the URL-encoded item
	 * text and a file name such as a.png.
	 */
	private String urlPic = "http://media.earlylanguage.example/ClientSoftware/android/sentence/Know/";
	private VolleyHttpclient volley;

	private ArrayList<Results> funcResult = new ArrayList<Results>();
	/**
	 * Overlay bitmaps for regions 1, 2 and 3, set by messages 600, 700 and 800; addView reads
	 * their size, so the matching bitmap must have arrived before a region is drawn.
	 */
	private Bitmap bm11 = null, bm12 = null, bm13 = null;

	/**
	 * Index into listValue of the current item; only isCanFlip advances it, and loadFirst treats
	 * an index past the end as the end of the round.
	 */
	private int markIndex = 0;
	/**
	 * Read from the WorkTime extra; the prompt timeout is (workTime + 2) seconds, so 5 gives 7000
	 * ms.
	 */
	private int workTime = 5; // 每题的答题时间
	/**
	 * Last touch-down and touch-up points on img2 in that view's own pixels, written by the touch
	 * listener and read by the click listener and by judgment.
	 */
	private int downX = 0, downY = 0, upX = 0, upY = 0;
	/**
	 * Item names from the listContent extra; each becomes content in turn and also names a picture
	 * and audio folder.
	 */
	private ArrayList<String> listValue = null;
	/**
	 * tittle comes from the Project extra and selects the rule set ("多了什么" or any other title);
	 * grade comes from the leval extra and, for "多了什么", picks one, two or three regions.
	 */
	private String tittle = "", grade = "";
	/**
	 * Single player shared by every clip; each completion callback releases it and sets it to null
	 * before starting the next step.
	 */
	private MediaPlayer mediaPlayer;
	private String content = "";
	private TextView textTittle;
	private FrameLayout frame;
	/**
	 * Region numbers already found or revealed in the current item; a tap on one of these is not
	 * counted again.
	 */
	private List<Integer> listTypes;
	/**
	 * One entry per tapped hit in the current item, in hundredths of a second since the latest
	 * prompt ended; its size is the hit count that saveFuncResult records.
	 */
	private List<Integer> everyTime;
	/**
	 * total counts regions shown in the current item, from taps and reveals alike; totalCount is
	 * how many regions the item has (1, 2 or 3), set in loadFirst.
	 */
	private int total = 0, totalCount = 0;
	/**
	 * Passed from the Accury extra to ResultActivity unchanged.
	 */
	private String accury = "";
	private StudyWord studyWord = null;
	/**
	 * Region numbers not yet handled; refilled with 1 to 4 for each item, so 4 remains after
	 * regions 1 to 3 are removed and surplusMarks' get(0) still has an element.
	 */
	private List<Integer> marks = new ArrayList<Integer>();
	/**
	 * Lowest region still open; message 1001 reveals it on a follow-up timeout.
	 */
	private int surplusMark = 1;
	/**
	 * Timeout counters for the first prompt and for follow-up prompts of the current item;
	 * loadFirst resets both.
	 */
	private int firstTishi = 0, secondTishi = 0;
	/**
	 * View pixels per picture pixel, set when the first picture is laid out (message 5000); every
	 * region bound and overlay size is multiplied by it.
	 */
	private float scale;
	/**
	 * startTime is reset when an item loads and when each prompt ends; a hit's time is measured
	 * from it.
	 */
	private long startTime = 0, endTime = 0;
	private int timeDifference = 0;
	/**
	 * Gate on taps: cleared while a hit is being handled and set again when a prompt finishes, so
	 * taps during the praise and item clips are ignored.
	 */
	private boolean isClick = true;
	/**
	 * 1 shows only the first picture until the ready clip has played and the user taps it, then
	 * swaps to the second; other values leave the layouts as inflated and draw overlays on both
	 * pictures.
	 */
	private int trainType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sknowshow_activity);
		context = SKnowShowActivity.this;
		volley = new VolleyHttpclient(context);
		// volley gets its own handler holder built from this activity, so its replies reach
		// handlerMessage alongside mHandler's messages.
		volley.handler = new HandlerUtils.HandlerHolder(this);
		img = (ImageView) findViewById(R.id.img_show);
		img2 = (ImageView) findViewById(R.id.img_show2);
		mLayoutFirst = (LinearLayout) findViewById(R.id.first_fl);
		mLayoutSec = (LinearLayout) findViewById(R.id.second_fl);
		textTittle = (TextView) findViewById(R.id.text_tittle);
		frame = (FrameLayout) findViewById(R.id.frame_layout);
		// getBunleState must run before loadFirst, which reads listValue, tittle, grade and
		// trainType.
		getBunleState();
		loadFirst(markIndex);
		// The second picture's listeners are set once; they read the per-item state that loadFirst
		// replaces for each item.
		secondClick();

		ImageView back = (ImageView) findViewById(R.id.img_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving early records the current item as it stands, and intentActivity then
				// adds zero entries for the remaining items.
				saveFuncResult();
				intentActivity();
			}
		});
	}

	/**
	 * Starts item i or, when i is past the last item, ends the round by opening the results. For a
	 * new item it clears overlays and per-item state, requests the pictures, sets totalCount and
	 * starts the opening audio.
	 */
	private void loadFirst(int i) {
		if (i >= listValue.size()) {
			intentActivity();
		} else {
			total = 0;
			firstTishi = 0;
			secondTishi = 0;
			// Removes the overlays drawn for the previous item.
			frame.removeAllViews();
			if (trainType == 1) {
				mLayoutFirst.setVisibility(View.VISIBLE);
				mLayoutSec.setVisibility(View.GONE);
			}
			// Open regions restart as 1, 2, 3 plus a 4 that judgment never returns, so
			// surplusMarks never removes it.
			marks.clear();
			marks.add(1);
			marks.add(2);
			marks.add(3);
			marks.add(4);
			startTime = System.currentTimeMillis();
			// New lists rather than clear(), so nothing from the previous item carries over.
			listTypes = new ArrayList<Integer>();
			everyTime = new ArrayList<Integer>();
			// content is both the text shown in the title bar and the folder name used for this
			// item's pictures and clips.
			content = listValue.get(i);
			textTittle.setText(content);
			String picurl = "", picurl2 = "", picurl3 = "", picurl4 = "", picurl5 = "";
			try {
				// Both path segments are URL-encoded as UTF-8, so Chinese titles and item names
				// become percent-escaped bytes in the URL.
				picurl = urlPic + URLEncoder.encode(tittle, "UTF-8") + "/" + URLEncoder.encode(content, "UTF-8") + "/a.png";
				picurl2 = urlPic + URLEncoder.encode(tittle, "UTF-8") + "/" + URLEncoder.encode(content, "UTF-8") + "/b.png";
				picurl3 = urlPic + URLEncoder.encode(tittle, "UTF-8") + "/" + URLEncoder.encode(content, "UTF-8") + "/1a.png";
				picurl4 = urlPic + URLEncoder.encode(tittle, "UTF-8") + "/" + URLEncoder.encode(content, "UTF-8") + "/2a.png";
				picurl5 = urlPic + URLEncoder.encode(tittle, "UTF-8") + "/" + URLEncoder.encode(content, "UTF-8") + "/3a.png";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// a.png and b.png are requested for every item; the overlay files 1a.png to 3a.png are
			// requested only up to the item's region count.
			volley.getImageRequestVolley(picurl);
			volley.getImageRequestVolley2(picurl2);
			// Region count: "多了什么" at grade "0" has one and at grade "1" has two; every other
			// combination, including any other title, has three. totalCount must match the
			// thresholds in isCanFlip.
			if (grade.equals("0") && tittle.equals("多了什么")) {
				volley.getImageRequestVolley3(picurl3);
				totalCount = 1;
			} else if (grade.equals("1") && tittle.equals("多了什么")) {
				volley.getImageRequestVolley3(picurl3);
				volley.getImageRequestVolley4(picurl4);
				totalCount = 2;
			} else {
				volley.getImageRequestVolley3(picurl3);
				volley.getImageRequestVolley4(picurl4);
				volley.getImageRequestVolley5(picurl5);
				totalCount = 3;
			}
			// trainType 1 plays the ready clip first and waits for a tap on the first picture;
			// otherwise the find prompt starts at once.
			if (trainType == 1) {
				playReady(1);
			} else {
				playVideoFind(1);
			}
		}
	}

	/**
	 * Plays the bundled ready.mp3 asset; mark is handed on to playVideoFind once the first picture
	 * is tapped.
	 */
	private void playReady(final int mark) {
		// Clears the listener left from the previous item so that a tap during the clip does
		// nothing.
		img.setOnClickListener(null);
		try {
			mediaPlayer = new MediaPlayer();
			AssetFileDescriptor file = context.getAssets().openFd("ready.mp3");
			// An asset descriptor can point into the package file, so the start offset and length
			// are needed to play only this asset.
			mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			file.close();
			// prepare() is synchronous, so start() can follow immediately.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;

					// This listener is removed when the next ready clip starts. It is attached only once
					// the ready clip has ended, so earlier taps do nothing.
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Swaps to the second picture before the prompt, because taps are only
							// tested there.
							mLayoutFirst.setVisibility(View.GONE);
							mLayoutSec.setVisibility(View.VISIBLE);
							playVideoFind(mark);
						}
					});
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wires the second picture. The touch listener records where the finger went down and up, and
	 * the click listener uses those points to test for a hit, record it and start the praise clip.
	 */
	private void secondClick() {
		img2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isClick) {
					// Counts as a tap only if the finger moved at most 5 px on each axis: down
					// (100,200) with up (104,197) passes, up (110,200) does not.
					boolean touchXY = (-5 <= upX - downX && (upX - downX) <= 5 && -5 <= (upY - downY) && (upY - downY) <= 5);
					if (touchXY) {
						// Closed before judgment so that a second tap cannot start another hit
						// while this one's clips run.
						isClick = false;
						// judgment(0) tests position only; when the point lies in a region it
						// draws the overlay, raises total and returns the region number.
						int type = judgment(0);
						if (type != 0) {
							// judgment has already counted this region again, so total is lowered
							// to undo it; the overlay it drew a second time stays in the frame.
							if (listTypes.contains(type)) {
								total--;
								isClick = true;
							} else {
								listTypes.add(type);
								// A hit cancels the pending timeout of whichever prompt is active
								// and stops any clip still playing.
								mHandler.removeMessages(2000);
								mHandler.removeMessages(1001);
								if (mediaPlayer != null) {
									if (mediaPlayer.isPlaying()) {
										mediaPlayer.stop();
									}
									mediaPlayer.release();
								}
								// Updates the region a later timeout would reveal; with open
								// regions [1,2,3,4], a hit on 1 makes this 2.
								surplusMark = surplusMarks(type);
								playVideoRight(type);
								endTime = System.currentTimeMillis();
								// The cast applies to the millisecond difference before dividing,
								// so the value is in hundredths of a second: 2350 ms gives 235.
								timeDifference = (int) (endTime - startTime) / 10;
								everyTime.add(timeDifference);
							}
						} else {
							isClick = true;
						}
					}
				}
			}
		});

		// Returning false lets the view handle the event as usual, so the click listener still
		// fires after ACTION_UP has stored upX and upY.
		img2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					downY = (int) event.getY();
					L.d("TAG", "起始位置：(" + event.getX() + "," + event.getY());
					break;
				case MotionEvent.ACTION_UP:
					upX = (int) event.getX();
					upY = (int) event.getY();
					L.d("TAG", "结束位置：(" + event.getX() + "," + event.getY());
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Streams the spoken prompt for the current title: mark 1 asks for the first region, any other
	 * value asks for more. When it ends it opens taps, restarts the clock and arms the matching
	 * timeout.
	 */
	private void playVideoFind(final int mark) {
		String url = "http://media.earlylanguage.example/ClientSoftware/android/sentence/Know/Audio/";
		String findString = "";
		String otherString = "";
		// Only "多了什么" has its own wording; every other title uses the "哪里不一样" prompts.
		if (tittle.equals("多了什么")) {
			findString = "找找看，图片上多了什么";
			otherString = "还多了什么";
		} else {
			findString = "找找看，图片上哪里不一样";
			otherString = "还有什么不一样";
		}
		try {
			if (mark == 1) {
				url = url + URLEncoder.encode(tittle, "UTF-8") + "/Other/" + URLEncoder.encode(findString, "UTF-8") + ".mp3";
			} else {
				url = url + URLEncoder.encode(tittle, "UTF-8") + "/Other/" + URLEncoder.encode(otherString, "UTF-8") + ".mp3";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Uri uri = Uri.parse(url);
		// MediaPlayer.create prepares synchronously and returns null when the stream cannot be
		// opened; in that case no completion callback is set and no timeout is armed.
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
				isClick = true;
				startTime = System.currentTimeMillis();
				if (mark == 1) {
					// Times out after (workTime + 2) s, which is 7000 ms with workTime 5. Code
					// 2000 is the first-prompt timeout and 1001 the follow-up one; a hit removes
					// both.
					mHandler.sendEmptyMessageDelayed(2000, (workTime + 2) * 1000);
				} else {
					mHandler.sendEmptyMessageDelayed(1001, (workTime + 2) * 1000);
				}
			}
		});

	}

	/**
	 * Plays the shared "对了" clip for the title, then the item's clip for the region that was hit.
	 */
	private void playVideoRight(final int type) {
		String url = "http://media.earlylanguage.example/ClientSoftware/android/sentence/Know/Audio/";
		String findString = "对了";
		try {
			url = url + URLEncoder.encode(tittle, "UTF-8") + "/Other/" + URLEncoder.encode(findString, "UTF-8") + ".mp3";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Uri uri = Uri.parse(url);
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
				playVideo(type);
			}
		});
	}

	/**
	 * Plays Audio/<title>/<item>/<type>.mp3 for the region. When it ends, the item is either
	 * finished (saved, then the next item loaded) or a follow-up prompt is played.
	 */
	private void playVideo(final int type) {
		String url = "http://media.earlylanguage.example/ClientSoftware/android/sentence/Know/Audio/";
		try {
			url = url + URLEncoder.encode(tittle, "UTF-8") + "/" + URLEncoder.encode(content, "UTF-8") + "/" + type + ".mp3";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Uri uri = Uri.parse(url);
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
				// isCanFlip also advances markIndex when it returns true, so loadFirst then
				// receives the next item's index.
				boolean bool = isCanFlip();
				if (bool) {
					saveFuncResult();
					loadFirst(markIndex);
				} else {
					playVideoFind(2);
				}
			}
		});
	}

	/**
	 * Appends one Results entry for the current item; it runs when an item is complete and when
	 * the user leaves mid-item.
	 */
	private void saveFuncResult() {
		Results results = new Results();
		// Sums the per-hit times: everyTime [235, 410] gives "645".
		int timeCount = 0;
		if (everyTime.size() > 0) {
			for (int j = 0; j < everyTime.size(); j++) {
				timeCount += everyTime.get(j);
			}
		}
		results.setItemName(content);
		// Accuracy is "hits/regions", e.g. "2/3"; the time is the sum of each hit's
		// hundredths. An item with no tapped hits adds a "0/regions" entry here.
		results.setAccuracy(everyTime.size() + "/" + totalCount);
		results.setTime(timeCount + "");
		funcResult.add(results);
	}

	/**
	 * Returns true once total reaches the item's region count, incrementing markIndex as it does.
	 * The thresholds are those loadFirst chose: 1 or 2 for "多了什么" at grade "0" or "1", 3
	 * otherwise.
	 */
	private boolean isCanFlip() {
		if (tittle.equals("多了什么")) {
			if (grade.equals("0")) {
				if (total == 1) {
					markIndex++;
					return true;
				}
			} else if (grade.equals("1")) {
				if (total == 2) {
					markIndex++;
					return true;
				}
			} else {
				if (total == 3) {
					markIndex++;
					return true;
				}
			}
		} else {
			if (total == 3) {
				markIndex++;
				return true;
			}
		}

		return false;
	}

	/**
	 * Removes type from marks and returns the lowest region still listed, since marks starts
	 * ascending and only loses elements. With marks [2,3,4] and type 3, it leaves [2,4] and
	 * returns 2; a type of 0 removes nothing.
	 */
	private int surplusMarks(int type) {
		for (int i = 0; i < marks.size(); i++) {
			if (type == marks.get(i)) {
				marks.remove(i);
			}
		}
		return marks.get(0);
	}

	/**
	 * Builds the results bundle under the "Date" key and pads funcResult so every item in
	 * listValue has an entry. It then starts ResultActivity and finishes this activity.
	 */
	private void intentActivity() {
		Intent intent = new Intent(context, ResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TrainsProject", tittle);
		bundle.putString("Accuracy", accury);
		bundle.putString("typedb", "早期语言干预——句子认知");
		bundle.putString("WorkTime", workTime + "");
		// Items never reached get "0/totalCount" with time "0", using the current item's
		// totalCount; with 4 items and 1 saved, three entries are added.
		if (listValue.size() > funcResult.size()) {
			for (int i = funcResult.size(); i < listValue.size(); i++) {
				Results r = new Results();
				r.setItemName(listValue.get(i));
				r.setAccuracy("0/" + totalCount);
				r.setTime("0");
				funcResult.add(r);
			}
		}
		bundle.putSerializable("listResult", funcResult);
		bundle.putSerializable("studyWord", studyWord);
		bundle.putString("marktrain", "句子认知");
		bundle.putString("grade", grade);
		intent.putExtra("Date", bundle);
		startActivity(intent);
		SKnowShowActivity.this.finish();
	}

	/**
	 * Reads the launch extras from the nested "Date" bundle. WorkTime and trainType are parsed as
	 * integers, so both must be present and numeric. studyWord must be present because its ID is
	 * stored through SharePreUtils.savePid.
	 */
	private void getBunleState() {
		Bundle bundle = (Bundle) getIntent().getExtras().get("Date");
		workTime = Integer.parseInt(bundle.getString("WorkTime"));
		accury = bundle.getString("Accury");
		tittle = bundle.getString("Project");
		listValue = bundle.getStringArrayList("listContent");
		grade = bundle.getString("leval");
		studyWord = (StudyWord) bundle.getSerializable("studyWord");
		trainType = Integer.parseInt(bundle.getString("trainType"));
		SharePreUtils.savePid(context, studyWord.getID());
	}

	/**
	 * Argument of the latest judgment call; addView reads it to make forced reveals blink, while
	 * tapped hits (mark 0) appear without animation.
	 */
	private int mark = 0;

	// Hit-tests the last tap against the regions of the current picture; a non-zero mark forces that region.
	private int judgment(int mark) {
		this.mark = mark;

		// Screen positions of both pictures; each overlay's margins are built from one of these
		// plus the region's scaled offset.
		int[] location = new int[2];
		img.getLocationOnScreen(location);
		int x1 = location[0];
		int y1 = location[1];

		int[] location2 = new int[2];
		img2.getLocationOnScreen(location2);
		int x2 = location2[0];
		int y2 = location2[1];

		// Regions are rectangles in picture pixels multiplied by scale. Because && binds tighter
		// than ||, a test with mark == N matches that region wherever the tap was.
		if (tittle.equals("多了什么")) {
			if (grade.equals("0")) {
				if (content.equals("屋顶")) {
					// Worked case at scale 2: a tap at (700, 100) lies inside x 592..916 and y
					// 0..340, so region 1's overlay goes at x offset 592 and 1 is returned.
					if (296 * scale < upX && upX < 458 * scale && 0 < upY && upY < 170 * scale || mark == 1) {
						// Under trainType 1 only the second picture is on screen, so only it gets
						// the overlay.
						if (trainType != 1) {
							addView((int) (296 * scale) + x1 + 0, y1 + 0, bm11);
						}
						addView((int) (296 * scale) + x2 + 0, y2 + 0, bm11);
						total++;
						return 1;
					}
				} else if (content.equals("公园长凳")) {
					if (295 * scale < upX && upX < 438 * scale && 34 * scale < upY && upY < 177 * scale || mark == 1) {
						if (trainType != 1) {
							addView((int) (x1 + 295 * scale), (int) (y1 + 34 * scale), bm11);
						}
						addView((int) (x2 + 295 * scale), y2 + 34 * scale, bm11);
						total++;
						return 1;
					}
				} else if (content.equals("老虎")) {
					if (313 * scale < upX && upX < 437 * scale && 153 * scale < upY && upY < 303 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 313 * scale, y1 + 153 * scale, bm11);
						}
						addView(x2 + 313 * scale, y2 + 153 * scale, bm11);
						total++;
						return 1;
					}
				} else if (content.equals("鸭群")) {
					if (347 * scale < upX && upX < 436 * scale && 96 * scale < upY && upY < 161 * scale || mark == 1) {
						if (trainType != 1) {
							addView((int) (x1 + 347 * scale), (int) (y1 + 96 * scale), bm11);
						}
						addView((int) (x2 + 347 * scale), (int) (y2 + 96 * scale), bm11);
						total++;
						return 1;
					}
				} else if (content.equals("闪电")) {
					if (339 * scale < upX && upX < 447 * scale && 115 * scale < upY && upY < 278 * scale || mark == 1) {
						if (trainType != 1) {
							addView((int) (x1 + 339 * scale), (int) (y1 + 115 * scale), bm11);
						}
						addView((int) (x2 + 339 * scale), (int) (y2 + 115 * scale), bm11);
						total++;
						return 1;
					}
				} else if (content.equals("攀缘架")) {
					if (317 * scale < upX && upX < 479 * scale && 104 * scale < upY && upY < 254 * scale || mark == 1) {
						if (trainType != 1) {
							addView((int) (x1 + 317 * scale), (int) (y1 + 104 * scale), bm11);
						}
						addView((int) (x2 + 317 * scale), (int) (y2 + 104 * scale), bm11);
						total++;
						return 1;
					}
				} else if (content.equals("太空")) {
					if (8 * scale < upX && upX < 145 * scale && 0 < upY && upY < 89 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 8 * scale, y1 + 0, bm11);
						}
						addView(x2 + 8 * scale, y2 + 0, bm11);
						total++;
						return 1;
					}
				} else if (content.equals("热带雨林")) {
					if (308 * scale < upX && upX < 437 * scale && 0 < upY && upY < 108 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 308 * scale, y1 + 0, bm11);
						}
						addView(x2 + 308 * scale, y2 + 0, bm11);
						total++;
						return 1;
					}
				}
			} else if (grade.equals("1")) {
				if (content.equals("爬树")) {
					if (116 * scale < upX && upX < 224 * scale && 0 < upY && upY < 91 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 116 * scale, y1 + 0, bm11);
						}
						addView(x2 + 116 * scale, y2 + 0, bm11);
						total++;
						return 1;
					} else if (282 * scale < upX && upX < 390 * scale && 191 * scale < upY && upY < 282 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 282 * scale, y1 + 191 * scale, bm12);
						}
						addView(x2 + 282 * scale, y2 + 191 * scale, bm12);
						total++;
						return 2;
					}

				} else if (content.equals("阳台")) {
					if (47 * scale < upX && upX < 126 * scale && 39 * scale < upY && upY < 115 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 47 * scale, y1 + 39 * scale, bm11);
						}
						addView(x2 + 47 * scale, y2 + 39 * scale, bm11);
						total++;
						return 1;
					} else if (282 * scale < upX && upX < 390 * scale && 150 * scale < upY && upY < 240 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 282 * scale, y1 + 150 * scale, bm12);
						}
						addView(x2 + 282 * scale, y2 + 150 * scale, bm12);
						total++;
						return 2;
					}

				} else if (content.equals("浇花")) {
					if (49 * scale < upX && upX < 161 * scale && 163 * scale < upY && upY < 254 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 49 * scale, y1 + 163 * scale, bm11);
						}
						addView(x2 + 49 * scale, y2 + 163 * scale, bm11);
						total++;
						return 1;
					} else if (173 * scale < upX && upX < 286 * scale && 227 * scale < upY && upY < 340 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 173 * scale, y1 + 227 * scale, bm12);
						}
						addView(x2 + 173 * scale, y2 + 227 * scale, bm12);
						total++;
						return 2;
					}

				} else if (content.equals("瀑布")) {
					if (98 * scale < upX && upX < 209 * scale && 155 * scale < upY && upY < 293 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 98 * scale, y1 + 155 * scale, bm11);
						}
						addView(x2 + 98 * scale, y2 + 155 * scale, bm11);
						total++;
						return 1;
					} else if (168 * scale < upX && upX < 279 * scale && 311 * scale < upY && upY < 402 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 168 * scale, y1 + 311 * scale, bm12);
						}
						addView(x2 + 168 * scale, y2 + 311 * scale, bm12);
						total++;
						return 2;
					}

				} else if (content.equals("工地")) {
					if (85 * scale < upX && upX < 193 * scale && 0 < upY && upY < 90 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 85 * scale, y1 + 0, bm11);
						}
						addView(x2 + 85 * scale, y2 + 0, bm11);
						total++;
						return 1;
					} else if (367 * scale < upX && upX < 475 * scale && 81 * scale < upY && upY < 171 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 367 * scale, y1 + 81 * scale, bm12);
						}
						addView(x2 + 367 * scale, y2 + 81 * scale, bm12);
						total++;
						return 2;
					}

				} else if (content.equals("向日葵")) {
					if (32 * scale < upX && upX < 140 * scale && 146 * scale < upY && upY < 272 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 32 * scale, y1 + 146 * scale, bm11);
						}
						addView(x2 + 32 * scale, y2 + 146 * scale, bm11);
						total++;
						return 1;
					} else if (191 * scale < upX && upX < 367 * scale && 82 * scale < upY && upY < 249 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 191 * scale, y1 + 82 * scale, bm12);
						}
						addView(x2 + 191 * scale, y2 + 82 * scale, bm12);
						total++;
						return 2;
					}

				} else if (content.equals("装瓶机")) {
					if (55 * scale < upX && upX < 163 * scale && 127 * scale < upY && upY < 251 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 55 * scale, y1 + 127 * scale, bm11);
						}
						addView(x2 + 55 * scale, y2 + 127 * scale, bm11);
						total++;
						return 1;
					} else if (268 * scale < upX && upX < 376 * scale && 133 * scale < upY && upY < 241 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 268 * scale, y1 + 133 * scale, bm12);
						}
						addView(x2 + 268 * scale, y2 + 133 * scale, bm12);
						total++;
						return 2;
					}

				} else if (content.equals("天空")) {
					if (33 * scale < upX && upX < 201 * scale && 124 * scale < upY && upY < 305 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 33 * scale, y1 + 124 * scale, bm11);
						}
						addView(x2 + 33 * scale, y2 + 124 * scale, bm11);
						total++;
						return 1;
					} else if (325 * scale < upX && upX < 433 * scale && 4 * scale < upY && upY < 141 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 325 * scale, y1 + 4 * scale, bm12);
						}
						addView(x2 + 325 * scale, y2 + 4 * scale, bm12);
						total++;
						return 2;
					}

				}
			} else {
				if (content.equals("海洋世界")) {
					if (0 < upX && upX < 116 * scale && 83 * scale < upY && upY < 179 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 0, y1 + 83 * scale, bm11);
						}
						addView(x2 + 0, y2 + 83 * scale, bm11);
						total++;
						return 1;
					}
					if (87 * scale < upX && upX < 203 * scale && 140 * scale < upY && upY < 236 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 87 * scale, y1 + 140 * scale, bm12);
						}
						addView(x2 + 87 * scale, y2 + 140 * scale, bm12);
						total++;
						return 2;
					}
					if (199 * scale < upX && upX < 315 * scale && 327 * scale < upY && upY < 423 * scale || mark == 3) {
						if (trainType != 1) {
							addView(x1 + 199 * scale, y1 + 327 * scale, bm13);
						}
						addView(x2 + 199 * scale, y2 + 327 * scale, bm13);
						total++;
						return 3;
					}

				} else if (content.equals("果盘")) {
					if (268 * scale < upX && upX < 384 * scale && 80 * scale < upY && upY < 176 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 268 * scale, y1 + 80 * scale, bm11);
						}
						addView(x2 + 268 * scale, y2 + 80 * scale, bm11);
						total++;
						return 1;
					}
					if (356 * scale < upX && upX < 472 * scale && 151 * scale < upY && upY < 247 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 356 * scale, y1 + 151 * scale, bm12);
						}
						addView(x2 + 356 * scale, y2 + 151 * scale, bm12);
						total++;
						return 2;
					}
					if (3 * scale < upX && upX < 119 * scale && 190 * scale < upY && upY < 286 * scale || mark == 3) {
						if (trainType != 1) {
							addView(x1 + 3 * scale, y1 + 190 * scale, bm13);
						}
						addView(x2 + 3 * scale, y2 + 190 * scale, bm13);
						total++;
						return 3;
					}

				} else if (content.equals("轮胎垃圾场")) {
					if (95 * scale < upX && upX < 211 * scale && 169 * scale < upY && upY < 265 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 95 * scale, y1 + 169 * scale, bm11);
						}
						addView(x2 + 95 * scale, y2 + 169 * scale, bm11);
						total++;
						return 1;
					} else if (167 * scale < upX && upX < 283 * scale && 39 * scale < upY && upY < 135 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 167 * scale, y1 + 39 * scale, bm12);
						}
						addView(x2 + 167 * scale, y2 + 39 * scale, bm12);
						total++;
						return 2;
					} else if (352 * scale < upX && upX < 468 * scale && 144 * scale < upY && upY < 240 * scale || mark == 3) {
						if (trainType != 1) {
							addView(x1 + 352 * scale, y1 + 144 * scale, bm13);
						}
						addView(x2 + 352 * scale, y2 + 144 * scale, bm13);
						total++;
						return 3;
					}

				} else if (content.equals("一家人")) {
					if (20 * scale < upX && upX < 136 * scale && 1 * scale < upY && upY < 104 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 20 * scale, y1 + 1 * scale, bm11);
						}
						addView(x2 + 20 * scale, y2 + 1 * scale, bm11);
						total++;
						return 1;
					} else if (254 * scale < upX && upX < 370 * scale && 213 * scale < upY && upY < 309 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 254 * scale, y1 + 213 * scale, bm12);
						}
						addView(x2 + 254 * scale, y2 + 213 * scale, bm12);
						total++;
						return 2;
					} else if (340 * scale < upX && upX < 456 * scale && 21 * scale < upY && upY < 117 * scale || mark == 3) {
						if (trainType != 1) {
							addView(x1 + 340 * scale, y1 + 21 * scale, bm13);
						}
						addView(x2 + 340 * scale, y2 + 21 * scale, bm13);
						total++;
						return 3;
					}

				} else if (content.equals("厨房")) {
					if (182 * scale < upX && upX < 298 * scale && 1 * scale < upY && upY < 97 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 182 * scale, y1 + 1 * scale, bm11);
						}
						addView(x2 + 182 * scale, y2 + 1 * scale, bm11);
						total++;
						return 1;
					} else if (29 * scale < upX && upX < 145 * scale && 63 * scale < upY && upY < 201 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 29 * scale, y1 + 63 * scale, bm12);
						}
						addView(x2 + 29 * scale, y2 + 63 * scale, bm12);
						total++;
						return 2;
					} else if (211 * scale < upX && upX < 327 * scale && 273 * scale < upY && upY < 441 * scale || mark == 3) {
						if (trainType != 1) {
							addView(x1 + 211 * scale, y1 + 273 * scale, bm13);
						}
						addView(x2 + 211 * scale, y2 + 273 * scale, bm13);
						total++;
						return 3;
					}

				} else if (content.equals("施工现场")) {
					if (110 * scale < upX && upX < 226 * scale && 21 * scale < upY && upY < 139 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 110 * scale, y1 + 21 * scale, bm11);
						}
						addView(x2 + 110 * scale, y2 + 21 * scale, bm11);
						total++;
						return 1;
					} else if (74 * scale < upX && upX < 190 * scale && 178 * scale < upY && upY < 274 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 74 * scale, y1 + 178 * scale, bm12);
						}
						addView(x2 + 74 * scale, y2 + 178 * scale, bm12);
						total++;
						return 2;
					} else if (58 * scale < upX && upX < 174 * scale && 328 * scale < upY && upY < 424 * scale || mark == 3) {
						if (trainType != 1) {
							addView(x1 + 58 * scale, y1 + 328 * scale, bm13);
						}
						addView(x2 + 58 * scale, y2 + 328 * scale, bm13);
						total++;
						return 3;
					}

				} else if (content.equals("河面上")) {
					if (3 * scale < upX && upX < 119 * scale && 1 * scale < upY && upY < 97 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 3 * scale, y1 + 1 * scale, bm11);
						}
						addView(x2 + 3 * scale, y2 + 1 * scale, bm11);
						total++;
						return 1;
					} else if (148 * scale < upX && upX < 264 * scale && 78 * scale < upY && upY < 184 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 148 * scale, y1 + 78 * scale, bm12);
						}
						addView(x2 + 148 * scale, y2 + 78 * scale, bm12);
						total++;
						return 2;
					} else if (341 * scale < upX && upX < 457 * scale && 58 * scale < upY && upY < 154 * scale || mark == 3) {
						if (trainType != 1) {
							addView(x1 + 341 * scale, y1 + 58 * scale, bm13);
						}
						addView(x2 + 341 * scale, y2 + 58 * scale, bm13);
						total++;
						return 3;
					}

				} else if (content.equals("雪山")) {
					if (91 * scale < upX && upX < 199 * scale && 1 * scale < upY && upY < 109 * scale || mark == 1) {
						if (trainType != 1) {
							addView(x1 + 91 * scale, y1 + 1 * scale, bm11);
						}
						addView(x2 + 91 * scale, y2 + 1 * scale, bm11);
						total++;
						return 1;
					} else if (11 * scale < upX && upX < 132 * scale && 200 * scale < upY && upY < 300 * scale || mark == 2) {
						if (trainType != 1) {
							addView(x1 + 11 * scale, y1 + 200 * scale, bm12);
						}
						addView(x2 + 11 * scale, y2 + 200 * scale, bm12);
						total++;
						return 2;
					} else if (299 * scale < upX && upX < 442 * scale && 194 * scale < upY && upY < 291 * scale || mark == 3) {
						if (trainType != 1) {
							addView(x1 + 299 * scale, y1 + 194 * scale, bm13);
						}
						addView(x2 + 299 * scale, y2 + 194 * scale, bm13);
						total++;
						return 3;
					}

				}
			}

		} else {
			/**
			 * 哪儿不一样
			 */
			if (content.equals("厨师")) {
				// Items of every other title have three regions; the separate if blocks act like
				// an else-if chain because each one returns.
				if (126 * scale < upX && upX < 223 * scale && 4 * scale < upY && upY < 111 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 126 * scale, y1 + 4 * scale, bm11);
					}
					addView(x2 + 126 * scale, y2 + 4 * scale, bm11);
					total++;
					return 1;
				}
				if (140 * scale < upX && upX < 197 * scale && 284 * scale < upY && upY < 362 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 140 * scale, y1 + 284 * scale, bm12);
					}
					addView(x2 + 140 * scale, y2 + 284 * scale, bm12);
					total++;
					return 2;
				}
				if (199 * scale < upX && upX < 322 * scale && 315 * scale < upY && upY < 434 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 199 * scale, y1 + 315 * scale, bm13);
					}
					addView(x2 + 199 * scale, y2 + 315 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("午餐")) {
				if (97 * scale < upX && upX < 177 * scale && 285 * scale < upY && upY < 351 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 97 * scale, y1 + 285 * scale, bm11);
					}
					addView(x2 + 97 * scale, y2 + 285 * scale, bm11);
					total++;
					return 1;
				}
				if (15 * scale < upX && upX < 114 * scale && 249 * scale < upY && upY < 328 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 15 * scale, y1 + 249 * scale, bm12);
					}
					addView(x2 + 15 * scale, y2 + 249 * scale, bm12);
					total++;
					return 2;
				}
				if (143 * scale < upX && upX < 212 * scale && 201 * scale < upY && upY < 278 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 143 * scale, y1 + 201 * scale, bm13);
					}
					addView(x2 + 143 * scale, y2 + 201 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("足球小子")) {
				if (0 < upX && upX < 110 * scale && 150 * scale < upY && upY < 396 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 0, y1 + 150 * scale, bm11);
					}
					addView(x2 + 0, y2 + 150 * scale, bm11);
					total++;
					return 1;
				}
				if (217 * scale < upX && upX < 287 * scale && 279 * scale < upY && upY < 377 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 217 * scale, y1 + 279 * scale, bm12);
					}
					addView(x2 + 217 * scale, y2 + 279 * scale, bm12);
					total++;
					return 2;
				}
				if (101 * scale < upX && upX < 189 * scale && 339 * scale < upY && upY < 426 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 101 * scale, y1 + 339 * scale, bm13);
					}
					addView(x2 + 101 * scale, y2 + 339 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("爸爸")) {
				if (170 * scale < upX && upX < 196 * scale && 102 * scale < upY && upY < 163 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 170 * scale, y1 + 102 * scale, bm11);
					}
					addView(x2 + 170 * scale, y2 + 102 * scale, bm11);
					total++;
					return 1;
				}
				if (194 * scale < upX && upX < 219 * scale && 117 * scale < upY && upY < 140 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 194 * scale, y1 + 117 * scale, bm12);
					}
					addView(x2 + 194 * scale, y2 + 117 * scale, bm12);
					total++;
					return 2;
				}
				if (80 * scale < upX && upX < 142 * scale && 71 * scale < upY && upY < 259 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 80 * scale, y1 + 71 * scale, bm13);
					}
					addView(x2 + 80 * scale, y2 + 71 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("卧室")) {
				if (33 * scale < upX && upX < 76 * scale && 97 * scale < upY && upY < 149 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 33 * scale, y1 + 97 * scale, bm11);
					}
					addView(x2 + 33 * scale, y2 + 97 * scale, bm11);
					total++;
					return 1;
				}
				if (193 * scale < upX && upX < 311 * scale && 252 * scale < upY && upY < 394 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 193 * scale, y1 + 252 * scale, bm12);
					}
					addView(x2 + 193 * scale, y2 + 252 * scale, bm12);
					total++;
					return 2;
				}
				if (191 * scale < upX && upX < 274 * scale && 129 * scale < upY && upY < 199 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 191 * scale, y1 + 129 * scale, bm13);
					}
					addView(x2 + 191 * scale, y2 + 129 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("滑板")) {
				if (171 * scale < upX && upX < 220 * scale && 45 * scale < upY && upY < 85 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 171 * scale, y1 + 45 * scale, bm11);
					}
					addView(x2 + 171 * scale, y2 + 45 * scale, bm11);
					total++;
					return 1;
				}
				if (65 * scale < upX && upX < 149 * scale && 249 * scale < upY && upY < 318 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 65 * scale, y1 + 249 * scale, bm12);
					}
					addView(x2 + 65 * scale, y2 + 249 * scale, bm12);
					total++;
					return 2;
				}
				if (159 * scale < upX && upX < 282 * scale && 169 * scale < upY && upY < 288 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 159 * scale, y1 + 169 * scale, bm13);
					}
					addView(x2 + 159 * scale, y2 + 169 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("骑车")) {
				if (118 * scale < upX && upX < 259 * scale && 143 * scale < upY && upY < 203 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 118 * scale, y1 + 143 * scale, bm11);
					}
					addView(x2 + 118 * scale, y2 + 143 * scale, bm11);
					total++;
					return 1;
				}
				if (21 * scale < upX && upX < 118 * scale && 61 * scale < upY && upY < 172 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 21 * scale, y1 + 61 * scale, bm12);
					}
					addView(x2 + 21 * scale, y2 + 61 * scale, bm12);
					total++;
					return 2;
				}
				if (103 * scale < upX && upX < 197 * scale && 9 * scale < upY && upY < 83 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 103 * scale, y1 + 9 * scale, bm13);
					}
					addView(x2 + 103 * scale, y2 + 9 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("画画")) {

				if (138 * scale < upX && upX < 222 * scale && 109 * scale < upY && upY < 146 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 138 * scale, y1 + 109 * scale, bm11);
					}
					addView(x2 + 138 * scale, y2 + 109 * scale, bm11);
					total++;
					return 1;
				}
				if (0 < upX && upX < 133 * scale && 0 < upY && upY < 110 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 0, y1 + 0, bm12);
					}
					addView(x2 + 0, y2 + 0, bm12);
					total++;
					return 2;
				}
				if (211 * scale < upX && upX < 303 * scale && 57 * scale < upY && upY < 138 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 211 * scale, y1 + 57 * scale, bm13);
					}
					addView(x2 + 211 * scale, y2 + 57 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("化妆")) {
				if (128 * scale < upX && upX < 253 * scale && 28 * scale < upY && upY < 151 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 128 * scale, y1 + 28 * scale, bm11);
					}
					addView(x2 + 128 * scale, y2 + 28 * scale, bm11);
					total++;
					return 1;
				}
				if (21 * scale < upX && upX < 138 * scale && 323 * scale < upY && upY < 420 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 21 * scale, y1 + 323 * scale, bm12);
					}
					addView(x2 + 21 * scale, y2 + 323 * scale, bm12);
					total++;
					return 2;
				}
				if (194 * scale < upX && upX < 300 * scale && 289 * scale < upY && upY < 399 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 194 * scale, y1 + 289 * scale, bm13);
					}
					addView(x2 + 194 * scale, y2 + 289 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("钓鱼")) {
				if (156 * scale < upX && upX < 237 * scale && 187 * scale < upY && upY < 254 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 156 * scale, y1 + 187 * scale, bm11);
					}
					addView(x2 + 156 * scale, y2 + 187 * scale, bm11);
					total++;
					return 1;
				}
				if (25 * scale < upX && upX < 142 * scale && 303 * scale < upY && upY < 400 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 25 * scale, y1 + 303 * scale, bm12);
					}
					addView(x2 + 25 * scale, y2 + 303 * scale, bm12);
					total++;
					return 2;
				}
				if (265 * scale < upX && upX < 296 * scale && 3 * scale < upY && upY < 295 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 265 * scale, y1 + 3 * scale, bm13);
					}
					addView(x2 + 265 * scale, y2 + 3 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("小丑")) {
				if (62 * scale < upX && upX < 173 * scale && 372 * scale < upY && upY < 456 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 62 * scale, y1 + 372 * scale, bm11);
					}
					addView(x2 + 62 * scale, y2 + 372 * scale, bm11);
					total++;
					return 1;
				}
				if (112 * scale < upX && upX < 178 * scale && 111 * scale < upY && upY < 181 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 112 * scale, y1 + 111 * scale, bm12);
					}
					addView(x2 + 112 * scale, y2 + 111 * scale, bm12);
					total++;
					return 2;
				}
				if (62 * scale < upX && upX < 179 * scale && 14 * scale < upY && upY < 110 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 62 * scale, y1 + 14 * scale, bm13);
					}
					addView(x2 + 62 * scale, y2 + 14 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("野餐")) {
				if (193 * scale < upX && upX < 304 * scale && 319 * scale < upY && upY < 403 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 193 * scale, y1 + 319 * scale, bm11);
					}
					addView(x2 + 193 * scale, y2 + 319 * scale, bm11);
					total++;
					return 1;
				}
				if (171 * scale < upX && upX < 254 * scale && 217 * scale < upY && upY < 343 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 171 * scale, y1 + 217 * scale, bm12);
					}
					addView(x2 + 171 * scale, y2 + 217 * scale, bm12);
					total++;
					return 2;
				}
				if (38 * scale < upX && upX < 125 * scale && 218 * scale < upY && upY < 342 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 38 * scale, y1 + 218 * scale, bm13);
					}
					addView(x2 + 38 * scale, y2 + 218 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("旅行")) {
				if (228 * scale < upX && upX < 265 * scale && 330 * scale < upY && upY < 368 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 228 * scale, y1 + 330 * scale, bm11);
					}
					addView(x2 + 228 * scale, y2 + 330 * scale, bm11);
					total++;
					return 1;
				}
				if (121 * scale < upX && upX < 161 * scale && 235 * scale < upY && upY < 283 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 121 * scale, y1 + 235 * scale, bm12);
					}
					addView(x2 + 121 * scale, y2 + 235 * scale, bm12);
					total++;
					return 2;
				}
				if (23 * scale < upX && upX < 105 * scale && 63 * scale < upY && upY < 250 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 23 * scale, y1 + 63 * scale, bm13);
					}
					addView(x2 + 23 * scale, y2 + 63 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("看书")) {
				if (34 * scale < upX && upX < 126 * scale && 98 * scale < upY && upY < 183 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 34 * scale, y1 + 98 * scale, bm11);
					}
					addView(x2 + 34 * scale, y2 + 98 * scale, bm11);
					total++;
					return 1;
				}
				if (1 * scale < upX && upX < 92 * scale && 233 * scale < upY && upY < 282 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 1 * scale, y1 + 233 * scale, bm12);
					}
					addView(x2 + 1 * scale, y2 + 233 * scale, bm12);
					total++;
					return 2;
				}
				if (28 * scale < upX && upX < 179 * scale && 312 * scale < upY && upY < 435 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 28 * scale, y1 + 312 * scale, bm13);
					}
					addView(x2 + 28 * scale, y2 + 312 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("打电话")) {
				if (11 * scale < upX && upX < 128 * scale && 125 * scale < upY && upY < 239 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 11 * scale, y1 + 125 * scale, bm11);
					}
					addView(x2 + 11 * scale, y2 + 125 * scale, bm11);
					total++;
					return 1;
				}
				if (45 * scale < upX && upX < 142 * scale && 346 * scale < upY && upY < 413 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 45 * scale, y1 + 346 * scale, bm12);
					}
					addView(x2 + 45 * scale, y2 + 346 * scale, bm12);
					total++;
					return 2;
				}
				if (192 * scale < upX && upX < 314 * scale && 279 * scale < upY && upY < 421 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 192 * scale, y1 + 279 * scale, bm13);
					}
					addView(x2 + 192 * scale, y2 + 279 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("玩具柜")) {
				if (110 * scale < upX && upX < 167 * scale && 207 * scale < upY && upY < 261 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 110 * scale, y1 + 207 * scale, bm11);
					}
					addView(x2 + 110 * scale, y2 + 207 * scale, bm11);
					total++;
					return 1;
				}
				if (126 * scale < upX && upX < 197 * scale && 120 * scale < upY && upY < 193 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 126 * scale, y1 + 120 * scale, bm12);
					}
					addView(x2 + 126 * scale, y2 + 120 * scale, bm12);
					total++;
					return 2;
				}
				if (42 * scale < upX && upX < 122 * scale && 73 * scale < upY && upY < 128 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 42 * scale, y1 + 73 * scale, bm13);
					}
					addView(x2 + 42 * scale, y2 + 73 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("照镜子")) {
				if (3 * scale < upX && upX < 70 * scale && 196 * scale < upY && upY < 322 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 3 * scale, y1 + 196 * scale, bm11);
					}
					addView(x2 + 3 * scale, y2 + 196 * scale, bm11);
					total++;
					return 1;
				}
				if (116 * scale < upX && upX < 184 * scale && 175 * scale < upY && upY < 240 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 116 * scale, y1 + 175 * scale, bm12);
					}
					addView(x2 + 116 * scale, y2 + 175 * scale, bm12);
					total++;
					return 2;
				}
				if (189 * scale < upX && upX < 284 * scale && 157 * scale < upY && upY < 248 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 189 * scale, y1 + 157 * scale, bm13);
					}
					addView(x2 + 189 * scale, y2 + 157 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("小女孩")) {
				if (236 * scale < upX && upX < 305 * scale && 274 * scale < upY && upY < 346 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 236 * scale, y1 + 274 * scale, bm11);
					}
					addView(x2 + 236 * scale, y2 + 274 * scale, bm11);
					total++;
					return 1;
				}
				if (35 * scale < upX && upX < 91 * scale && 283 * scale < upY && upY < 337 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 35 * scale, y1 + 283 * scale, bm12);
					}
					addView(x2 + 35 * scale, y2 + 283 * scale, bm12);
					total++;
					return 2;
				}
				if (84 * scale < upX && upX < 201 * scale && 234 * scale < upY && upY < 422 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 84 * scale, y1 + 234 * scale, bm13);
					}
					addView(x2 + 84 * scale, y2 + 234 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("吹萨克斯")) {
				if (116 * scale < upX && upX < 144 * scale && 63 * scale < upY && upY < 86 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 116 * scale, y1 + 63 * scale, bm11);
					}
					addView(x2 + 116 * scale, y2 + 63 * scale, bm11);
					total++;
					return 1;
				}
				if (35 * scale < upX && upX < 152 * scale && 75 * scale < upY && upY < 225 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 35 * scale, y1 + 75 * scale, bm12);
					}
					addView(x2 + 35 * scale, y2 + 75 * scale, bm12);
					total++;
					return 2;
				}
				if (184 * scale < upX && upX < 304 * scale && 148 * scale < upY && upY < 243 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 184 * scale, y1 + 148 * scale, bm13);
					}
					addView(x2 + 184 * scale, y2 + 148 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("工作")) {
				if (214 * scale < upX && upX < 299 * scale && 265 * scale < upY && upY < 360 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 214 * scale, y1 + 265 * scale, bm11);
					}
					addView(x2 + 214 * scale, y2 + 265 * scale, bm11);
					total++;
					return 1;
				}
				if (0 < upX && upX < 159 * scale && 320 * scale < upY && upY < 445 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 0, y1 + 320 * scale, bm12);
					}
					addView(x2 + 0, y2 + 320 * scale, bm12);
					total++;
					return 2;
				}
				if (26 * scale < upX && upX < 85 * scale && 239 * scale < upY && upY < 276 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 26 * scale, y1 + 239 * scale, bm13);
					}
					addView(x2 + 26 * scale, y2 + 239 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("男孩")) {
				if (62 * scale < upX && upX < 311 * scale && 248 * scale < upY && upY < 407 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 62 * scale, y1 + 248 * scale, bm11);
					}
					addView(x2 + 62 * scale, y2 + 248 * scale, bm11);
					total++;
					return 1;
				}
				if (37 * scale < upX && upX < 170 * scale && 107 * scale < upY && upY < 212 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 37 * scale, y1 + 107 * scale, bm12);
					}
					addView(x2 + 37 * scale, y2 + 107 * scale, bm12);
					total++;
					return 2;
				}
				if (74 * scale < upX && upX < 134 * scale && 52 * scale < upY && upY < 115 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 74 * scale, y1 + 52 * scale, bm13);
					}
					addView(x2 + 74 * scale, y2 + 52 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("老爷爷")) {
				if (62 * scale < upX && upX < 137 * scale && 279 * scale < upY && upY < 338 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 62 * scale, y1 + 279 * scale, bm11);
					}
					addView(x2 + 62 * scale, y2 + 279 * scale, bm11);
					total++;
					return 1;
				}
				if (224 * scale < upX && upX < 311 * scale && 324 * scale < upY && upY < 436 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 224 * scale, y1 + 324 * scale, bm12);
					}
					addView(x2 + 224 * scale, y2 + 324 * scale, bm12);
					total++;
					return 2;
				}
				if (59 * scale < upX && upX < 149 * scale && 194 * scale < upY && upY < 264 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 59 * scale, y1 + 194 * scale, bm13);
					}
					addView(x2 + 59 * scale, y2 + 194 * scale, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("弹吉他")) {
				if (0 < upX && upX < 50 * scale && 305 * scale < upY && upY < 348 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 0, y1 + 305 * scale, bm11);
					}
					addView(x2 + 0, y2 + 305 * scale, bm11);
					total++;
					return 1;
				}
				if (91 * scale < upX && upX < 124 * scale && 131 * scale < upY && upY < 163 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 91 * scale, y1 + 131 * scale, bm12);
					}
					addView(x2 + 91 * scale, y2 + 131 * scale, bm12);
					total++;
					return 2;
				}
				if (33 * scale < upX && upX < 191 * scale && 0 < upY && upY < 126 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 33 * scale, y1 + 0, bm13);
					}
					addView(x2 + 33 * scale, y2 + 0, bm13);
					total++;
					return 3;
				}

			} else if (content.equals("裁缝店")) {
				if (129 * scale < upX && upX < 193 * scale && 357 * scale < upY && upY < 403 * scale || mark == 1) {
					if (trainType != 1) {
						addView(x1 + 129 * scale, y1 + 357 * scale, bm11);
					}
					addView(x2 + 129 * scale, y2 + 357 * scale, bm11);
					total++;
					return 1;
				}
				if (60 * scale < upX && upX < 128 * scale && 115 * scale < upY && upY < 226 * scale || mark == 2) {
					if (trainType != 1) {
						addView(x1 + 60 * scale, y1 + 115 * scale, bm12);
					}
					addView(x2 + 60 * scale, y2 + 115 * scale, bm12);
					total++;
					return 2;
				}
				if (157 * scale < upX && upX < 259 * scale && 87 * scale < upY && upY < 305 * scale || mark == 3) {
					if (trainType != 1) {
						addView(x1 + 157 * scale, y1 + 87 * scale, bm13);
					}
					addView(x2 + 157 * scale, y2 + 87 * scale, bm13);
					total++;
					return 3;
				}

			}
		}
		// Reached when no box matched or content is not one of the listed items; the click
		// listener then reopens taps without counting anything.
		return 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key records the current item and opens results before the default key handling
		// runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			saveFuncResult();
			intentActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stops and releases the shared player. If none exists at this moment, message 3421 checks
	 * again 500 ms later, so a player created in that gap is released too.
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
		// Cancels both prompt timeouts first, so neither fires after the activity is gone.
		mHandler.removeMessages(2000);
		mHandler.removeMessages(1001);
		stopPalyer();
		super.onDestroy();
	}

	/**
	 * Adds an overlay ImageView to frame at margins (x1, y1), sized as the bitmap times scale; a
	 * 54×54 bitmap at scale 2 becomes 108×108. The local img2 hides the field of the same name.
	 */
	private void addView(float x1, float y1, Bitmap bim) {
		ImageView img2 = new ImageView(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (bim.getWidth() * scale), (int) (bim.getHeight() * scale));
		layoutParams.setMargins((int) x1, (int) y1, 0, 0);
		img2.setLayoutParams(layoutParams);
		img2.setImageBitmap(bim);
		frame.addView(img2);
		if (mark != 0) {
			// Alpha keyframes 0,1,0,1,0,1 over 2000 ms give three fade-ins, ending fully visible.
			ObjectAnimator.ofFloat(img2, "alpha", 0, 1, 0, 1, 0, 1).setDuration(2000).start();
		}

	}

	/**
	 * Set on the first pause; once set, the next resume finishes the activity, so leaving the
	 * screen ends the round.
	 */
	private boolean isExit = false;

	@Override
	protected void onPause() {
		// Stops the polling loop of message 10001 while the screen is not in front.
		mHandler.removeMessages(10001);
		isExit = true;
		stopPalyer();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Starts the polling loop each time the screen comes to the front; message 10001 then
		// re-posts itself.
		mHandler.sendEmptyMessage(10001);
		if (isExit) {
			finish();
		}
		super.onResume();
	}

	/**
	 * Second handler holder for this activity; it carries the prompt timeouts, the delayed player
	 * cleanup and the polling loop.
	 */
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		// Fits the second picture into mLayoutFirst's measured box, keeping the aspect ratio.
		// Landscape bitmaps fill the width and others fill the height: 800×600 in a 720-wide
		// layout becomes 720×540.
		case 500:
			Bitmap bm = (Bitmap) msg.obj;
			int screen = bm.getWidth();
			int height = bm.getHeight();
			LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) img2.getLayoutParams();
			if (screen > height) {
				lps.width = mLayoutFirst.getMeasuredWidth();
				lps.height = (int) (((float) height / screen) * mLayoutFirst.getMeasuredWidth());
			} else {
				lps.height = mLayoutFirst.getMeasuredHeight();
				lps.width = (int) (((float) screen / height) * mLayoutFirst.getMeasuredHeight());
			}
			img2.setLayoutParams(lps);
			img2.setImageBitmap(bm);
			break;
		// Same fit for the first picture, and it also sets scale: 720 / 800 = 0.9 in that example.
		// Taps on the second picture are tested with this scale.
		case 5000:
			Bitmap bm1 = (Bitmap) msg.obj;
			int screen1 = bm1.getWidth();
			int hegiht1 = bm1.getHeight();
			LinearLayout.LayoutParams lps1 = (LinearLayout.LayoutParams) img.getLayoutParams();
			if (screen1 > hegiht1) {
				lps1.width = mLayoutFirst.getMeasuredWidth();
				lps1.height = (int) ((((float) hegiht1 / screen1) * mLayoutFirst.getMeasuredWidth()));
				scale = (float) mLayoutFirst.getMeasuredWidth() / screen1;
			} else {
				lps1.height = mLayoutFirst.getMeasuredHeight();
				lps1.width = (int) ((((float) screen1 / hegiht1) * mLayoutFirst.getMeasuredHeight()));
				scale = (float) mLayoutFirst.getMeasuredHeight() / hegiht1;
			}
			img.setLayoutParams(lps1);
			img.setImageBitmap(bm1);
			break;
		// Overlay bitmaps are stored for judgment and addView to use later.
		case 600:
			bm11 = (Bitmap) msg.obj;
			break;
		case 700:
			bm12 = (Bitmap) msg.obj;
			break;
		case 800:
			bm13 = (Bitmap) msg.obj;
			break;
		// The reply is cut at the first ";" and only its last character is compared. "0" shows a
		// dialog that cannot be cancelled, whose button calls AppUtils.jumpToLogin.
		case 1000:
			String result = (String) SplitStringUtil.splitString(msg.obj.toString(), ";").get(0);
			result = result.substring(result.length() - 1);
			L.d("TAG", "result=" + result);
			if (result.equals("0")) {
				AlertDialog.Builder buidler = new AlertDialog.Builder(this);
				buidler.setCancelable(false);
				buidler.setMessage("余额不足请充值！");
				buidler.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.jumpToLogin(SKnowShowActivity.this);
						dialog.dismiss();
					}
				});
				AlertDialog dialog = buidler.create();
				dialog.show();
			} else if (result.equals("-1")) {
				AlertDialog.Builder buidler = new AlertDialog.Builder(this);
				buidler.setCancelable(false);
				buidler.setMessage("Token失效,请重新登录！");
				buidler.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.jumpToLogin(SKnowShowActivity.this);
						dialog.dismiss();
					}
				});
				AlertDialog dialog = buidler.create();
				dialog.show();
			}
			break;
		case 2000:
			// Before the third timeout, each first-prompt timeout replays the prompt, which
			// re-arms code 2000 when it ends.
			firstTishi++;
			if (firstTishi > 2) {
				// On the third unanswered first prompt (firstTishi reaches 3), region 1 is
				// revealed and counted in total. Its voice clip is played directly, without the
				// "对了" clip. The reveal is added to listTypes but not to everyTime, so it does not
				// count as a hit in the results.
				// The last tap's point would match its own box before the forced one.
				upX = upY = -1;
				int type = judgment(1);
				// Recording the revealed region keeps a later tap on it from being counted again.
				listTypes.add(type);
				playVideo(1);
				// Moves surplusMark past the revealed region, for example from 1 to 2.
				surplusMark = surplusMarks(type);
			} else {
				playVideoFind(1);
			}
			break;
		case 1001:
			secondTishi++;
			// secondTishi is not reset after a reveal, so reveals come on every third follow-up
			// timeout: counts 1 and 2 replay the prompt, 3 reveals, 4 and 5 replay, 6 reveals.
			if (secondTishi % 3 == 0) {
				upX = upY = -1;
				// Forces the lowest open region, draws it blinking and plays its clip; playVideo's
				// completion then chooses between the next item and another prompt.
				int type = judgment(surplusMark);
				listTypes.add(type);
				playVideo(surplusMark);
				surplusMark = surplusMarks(type);
			} else {
				playVideoFind(2);
			}
			break;
		// Shows a toast asking the user to check the network connection.
		case 3001:
			ToastHelper.show(context, "请检查网络是否连接！");
			break;
		case 3421:
			// Releases whichever player exists 500 ms after stopPalyer found none.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.reset();
				mediaPlayer.release();
			}
			break;
		case 10001:
			// Builds the polling URL from StaticConst.PAYURL, the token from readToken(), fixed
			// item and minute parameters, and the pid stored by getBunleState.
			String urls = StaticConst.PAYURL + readToken() + "&itemid=46&minutes=10&pid=" + SharePreUtils.readPid(context);
			volley.getStringVolley(urls);
			// Re-posts itself every 5000 ms; onPause removes the pending message to stop the loop.
			mHandler.sendEmptyMessageDelayed(10001, 5000);
			break;
		default:
			break;
		}
	}
}
