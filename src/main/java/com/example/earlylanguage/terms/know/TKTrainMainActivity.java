/*
 * Runs a timed word-recognition drill over a list of functions, classifications or matchings
 * passed in the launching intent, one item at a time. For levels other than 3 each item first
 * shows a prompt screen with narration, then inflates a three-choice screen; level 3 stays on the
 * choice screen and starts playback once the images arrive through handlerMessage. Images and
 * audio come from fixed media URLs, and bitmaps reach the shared bm fields through handler
 * messages. Each tap, or the countdown running out, advances index and updates funcResult. The
 * last item, or leaving, opens ResultActivity with those results.
 */
package com.example.earlylanguage.terms.know;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Classification;
import com.example.earlylanguage.entity.Functions;
import com.example.earlylanguage.entity.Matching;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 词语认知训练界面
 */
public class TKTrainMainActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener{

	/**
	 * 图片显示
	 */
	private ImageView imageView,imageView1,imageView2,imageView3,imageView4;
	
	/**
	 * Filled asynchronously by handlerMessage: bm from message 5000, bm2 from 500, bm3 from 600,
	 * bm4 from 700 and bm5 from 800. The choice handlers find the correct answer by comparing list
	 * entries with one of these fields by reference.
	 */
	private Bitmap bm,bm2,bm3,bm4,bm5;

	//显示文本
	private TextView tittleText,tittleText2,contentText,contentText2;
	
	/**
	 * Position in the active item list. errorMusic, rightMusic and jumpnext advance it, and every
	 * show method opens the result screen once it reaches the list size.
	 */
	private int index = 0;
	/**
	 * Reset to 1 for each item. rightMusic records a score only while it is 1 and then increments
	 * it, so one item is scored at most once.
	 */
	private int markOnly = 1;
	private MediaPlayer mediaPlayer;
	/**
	 * Only one of the three item lists is filled, chosen by mark in onCreate. funcResult gets one
	 * entry per item in list order.
	 */
	private ArrayList<Functions> functionsList = new ArrayList<Functions>();
	private ArrayList<Classification> classificationList = new ArrayList<Classification>();
	private ArrayList<Matching> matchingsList = new ArrayList<Matching>();
	private ArrayList<Results> funcResult = new ArrayList<Results>();
	/**
	 * Media base URLs. Item fields such as class id, item index or a trimmed sentence are appended
	 * to them to build each image and mp3 path.
	 */
	private String urlfunc = "http://media.example/ClientSoftware/Language/ImageEx/Function/";
	private String funcPic = "http://media.example/ClientSoftware/Language/ImageEx/FunctionObj/";
	private String urlFuncAudio = "http://media.example/ClientSoftware/Language/AudioEx/Function/";
	private String NorAudioUrl = "http://media.example/ClientSoftware/Language/AudioEx/Normal/";
	private String project = "";
	private Context context;
	private VolleyHttpclient volley;
	/**
	 * Selects the item kind throughout the class: "1" uses functionsList, "3" uses
	 * classificationList, and any other value uses matchingsList.
	 */
	private String mark = "1";
	private String classificUrlImg = "http://media.example/ClientSoftware/Language/ImageEx/Classific";
	private String classificUrlMp3 = "http://media.example/ClientSoftware/Language/AudioEx/Classific/";
	private String matchImgUrl = "http://media.example/ClientSoftware/Language/ImageEx/Match/";
	private String matchAudioUrl = "http://media.example/ClientSoftware/Language/AudioEx/Matching/";
	/**
	 * While an error sound is playing this is false, so errorMusic cannot start a second one until
	 * the first finishes.
	 */
	private boolean errorFlag = true;
	/**
	 * Answer time limit in seconds as a string. gettime parses it for the countdown length and to
	 * decide whether to flash a hint.
	 */
	private String workTime="";
	/**
	 * Current item's name, answer text and answer audio. The show and play methods store them here
	 * for rightMusic, which needs them after the choice callbacks have returned.
	 */
	String tittle1;
	String showText1;
	String urlAudio21;
	/**
	 * Question audio URL for level 3. The showDiffcult methods set it, and the playDiffcult
	 * methods play it later, once the images are in.
	 */
	String urlAudio3;
	private String accuracy = "";
	/**
	 * Receives the bitmap, timer, billing and error messages handled in handlerMessage. volley is
	 * given its own HandlerHolder on this activity at the end of onCreate.
	 */
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);
	/**
	 * Parsed from the intent. 3 selects the choice-screen-only flow driven by message 10086; 1
	 * also shows check marks over the correct choice.
	 */
	private int level = 0;
	/**
	 * The three choice bitmaps after shuffling. Entries 0, 1 and 2 are shown in imageView3,
	 * imageView2 and imageView4, and every click handler and hint reads this mapping.
	 */
	List<Bitmap> list;
	private ImageView topMark,leftMark,centerMark,rightMark;//打勾的图标
	private LinearLayout layout1,layout2;
	LinearLayout layout3;
	CountDownTimer countDownTimer;
	/**
	 * Start of the answer window, set when the question audio ends. rightMusic evaluates the same
	 * expression again and subtracts, so the stored time counts tens of milliseconds (a difference
	 * of 250 is 2.5 seconds).
	 */
	int oldtime;
	/**
	 * Read from the intent's "Type" for function items. The value 1 asks "find the function" and
	 * takes its choice images from urlfunc. Any other value asks "find the object" and swaps the
	 * two image folders.
	 */
	private int functype = 0;
	/**
	 * Set on pause or exit. onResume then finishes the activity, and the playDiffcult methods skip
	 * a playback that was still queued.
	 */
	private boolean isExit = false;
	private StudyWord studyWord;

	/**
	 * Reads the "Date" bundle, picks the first layout by level, prefills one Results entry per
	 * item with time "0" and accuracy "0/1", then starts item 0. An item that is never answered
	 * correctly, or that times out, keeps those values.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("Date");

		// "Level" must be a numeric string, or parseInt throws before any view exists.
		level = Integer.parseInt(bundle.getString("Level"));
		// Level 3 never shows the single-image prompt screen, so it inflates the choice layout
		// once, here, and keeps it for every item.
		if(level==3){
			initSecondView();
		}else{
			initFirstView();
		}

		context = this;
		volley = new VolleyHttpclient(context);
		mark = bundle.getString("mark");
		studyWord = (StudyWord) bundle.getSerializable("studyWord");
		workTime = bundle.getString("Time");
		accuracy = bundle.getString("Accuracy");
		project = bundle.getString("project");
		// The list is cast to the type that mark implies, so the caller must supply the matching
		// element type for mark "1", "3" or anything else.
		if(mark.equals("1")){
			functionsList = (ArrayList<Functions>)bundle.getSerializable("list");
			functype = Integer.parseInt(bundle.getString("Type"));
			for (int i = 0; i < functionsList.size(); i++) {
				String name = functionsList.get(i).getItemName();
				Results results = new Results();
				results.setItemName(name);
				results.setTime("0");
				results.setAccuracy("0/1");
				funcResult.add(results);
			}
			if(level==3){
				showDiffcultFunction(index);
			}else{
				showFunction(index);
			}
		}else if(mark.equals("3")){
			classificationList = (ArrayList<Classification>) bundle.getSerializable("list");
			for (int i = 0; i < classificationList.size(); i++) {
				String name = classificationList.get(i).getItemName();
				Results results = new Results();
				results.setItemName(name);
				results.setTime("0");
				results.setAccuracy("0/1");
				funcResult.add(results);
			}
			if(level!=3){
				showClassific(index);
			}else{
				showDiffcultClassific(index);
			}
		}else{
			matchingsList = (ArrayList<Matching>) bundle.getSerializable("list");
			for(int i=0;i<matchingsList.size();i++){
				String name = matchingsList.get(i).getItemName();
				Results results = new Results();
				results.setItemName(name);
				results.setTime("0");
				results.setAccuracy("0/1");
				funcResult.add(results);
			}
			if(level!=3){
				showMatching(index);
			}else{
				showDiffcultMatching(index);
			}
		}
	    // Runs after the first image requests have been issued, so their bitmap replies are
	    // delivered through this activity's handlerMessage.
	    volley.handler = new HandlerUtils.HandlerHolder(this);
	}
	
	/**
	 * Levels other than 3, matching items: shows the prompt image and the answer sentence, plays
	 * the answer audio, then inflates the choice screen. It shows bm2 as the cue and shuffles bm3,
	 * bm5 and bm4, with bm5 as the correct choice. After the question audio it starts the timer
	 * and enables the taps.
	 */
	private void showMatching(int index){
		// Clears the answered flag left by the previous item so that this item's clicks and timer
		// take effect.
		isclick = false;
		if(index>=matchingsList.size()){
			intentActivity();
			return;
		}
		
		markOnly = 1;
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(null);
		final Matching functions = matchingsList.get(index);
		// The numeric class id is offset by a fixed 65 to get the folder number; for example, "70"
		// gives folder 5.
		int classId = Integer.parseInt(functions.getClassId())-65;
		int itemIndex = Integer.parseInt(functions.getItemIndex());
		final String tittle = functions.getItemName();
		tittleText.setText(tittle);
		//问题
		final String findFunction=trimAndEnd(functions.getMatchQuestion());
		final String showText = trimAndEnd(functions.getMatchAnswer());
		contentText.setText(showText+"。");
		// Wrong choices come from the next two items in the same folder, or from items 1 and 2
		// once itemIndex is 6 or more. For example, itemIndex 3 uses 4b.png and 5c.png, while
		// itemIndex 7 uses 1b.png and 2c.png.
		int imgmark2=itemIndex+1;
		int imgmark3=itemIndex+2;
		if(itemIndex>=6){
			imgmark2 = 1;
			imgmark3 = 2;
		}
		String funcpic = matchImgUrl+classId+"/"+itemIndex+"a.png";
		String picUrl3 = matchImgUrl+classId+"/"+itemIndex+"b.png";
		String picUrl1 = matchImgUrl+classId+"/"+itemIndex+"c.png";
		
		String picUrl2 = matchImgUrl+classId+"/"+imgmark2+"b.png";
		String picUrl4 = matchImgUrl+classId+"/"+imgmark3+"c.png";
		
		// The audio file names are the question and answer sentences with their last character
		// removed by trimAndEnd, so the files must be named to match that text.
		final String urlAudio2 = matchAudioUrl+"MatchAnswer/"+classId+"/"+showText+".mp3";
		final String urlAudio3 = matchAudioUrl+"MatchQuestion/"+classId+"/"+findFunction+".mp3";
		// The five requests return asynchronously. The choice screen reads the bm fields only
		// after the answer audio ends, which gives the images that long to arrive.
		volley.getImageRequestVolley(funcpic);
		volley.getImageRequestVolley2(picUrl3);
		volley.getImageRequestVolley3(picUrl2);
		volley.getImageRequestVolley4(picUrl4);
		volley.getImageRequestVolley5(picUrl1);
		try {
			final Uri uri = Uri.parse(urlAudio2);
			
			// MediaPlayer.create returns null when the stream cannot be prepared. The catch below
			// then swallows the resulting exception, and the item does not advance.
			mediaPlayer = MediaPlayer.create(context, uri);
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							mediaPlayer.release();
							mediaPlayer = null;
							// Replaces the whole content view, so the prompt-screen views are gone
							// and the choice-screen fields now point to the new layout.
							initSecondView(); 
							tittleText2.setText(tittle);
							contentText2.setText(findFunction+"?");
							imageView1.setImageBitmap(bm2);
							
							list = new ArrayList<Bitmap>();
							list.add(bm3);
							list.add(bm5);
							list.add(bm4);
							// Shuffling makes the position of the correct image random; the click
							// handlers below look up the same list to decide right or wrong.
							Collections.shuffle(list);
							
							imageView3.setImageBitmap(list.get(0));
							imageView2.setImageBitmap(list.get(1));
							imageView4.setImageBitmap(list.get(2));
							tittle1 = tittle;
							showText1 = showText;
							urlAudio21 = urlAudio2;
							// Level 1 shows topMark plus the one check mark placed over the slot
							// that now holds bm5: center for entry 0, left for entry 1 and right
							// for entry 2.
							if(level==1){
								if(list.get(0)==bm5){
									centerMark.setVisibility(View.VISIBLE);
								}
								if (list.get(1)==bm5) {
									leftMark.setVisibility(View.VISIBLE);
								}
								if (list.get(2)==bm5) {
									rightMark.setVisibility(View.VISIBLE);
								}
								topMark.setVisibility(View.VISIBLE);
							}
							
							Uri uri = Uri.parse(urlAudio3);
							mediaPlayer = MediaPlayer.create(context, uri);
							mediaPlayer.start();
							mediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer arg0) {
											mediaPlayer.release();
											mediaPlayer = null;
											// Taps are enabled only from this point, after the
											// question audio, so the answer time starts when the
											// child can first respond.
											oldtime = (int) System.currentTimeMillis()/10;
											// Starts the countdown, which hints at bm5's slot and
											// skips to the next item if no answer comes.
											gettime(bm5);
											imageView3.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													// Reference comparison: this is right only if this
													// slot holds the same bitmap object as bm5.
													if(list.get(0)==bm5){
														rightMusic();	
													}else{
														errorMusic();
													}
												}
											});
											imageView2.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													if(list.get(1)==bm5){
														rightMusic();
													}else{
														errorMusic();
													}
												}
											});
											imageView4.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													if(list.get(2)==bm5){
														rightMusic();
													}else{
														errorMusic();
													}
												}
											});
											}
									});
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Level 3, matching items: clears the previous item's taps and hint frames, ends the session
	 * after the last item, and otherwise sets the texts and audio URLs and requests the five
	 * images. Playback starts later, from handlerMessage case 10086.
	 */
	private void showDiffcultMatching(int index){
		isclick = false;
		// The views persist between items at level 3, so the old listeners must be removed or taps
		// during loading would score against the previous item's list.
		imageView2.setOnClickListener(null);
		imageView3.setOnClickListener(null);
		imageView4.setOnClickListener(null);
		// Level 3 keeps one layout for every item, so the last hint's red frame is cleared.
		layout1.setBackgroundColor(0x00000000);
		layout2.setBackgroundColor(0x00000000);
		layout3.setBackgroundColor(0x00000000);
		// The end check comes after the clean-up, so the views are reset even when the session
		// finishes.
		if(index>=matchingsList.size()){
			intentActivity();
			return;
		}
		
		markOnly = 1;
		Matching functions = matchingsList.get(index);
		int classId = Integer.parseInt(functions.getClassId())-65;
		int itemIndex = Integer.parseInt(functions.getItemIndex());
		tittle1 = functions.getItemName();
		String findFunction=trimAndEnd(functions.getMatchQuestion());
		showText1 = trimAndEnd(functions.getMatchAnswer());
		tittleText2.setText(tittle1);
		contentText2.setText(findFunction+"?");
		int imgmark2=itemIndex+1;
		int imgmark3=itemIndex+2;
		if(itemIndex>=6){
			imgmark2 = 1;
			imgmark3 = 2;
		}
		String funcpic = matchImgUrl+classId+"/"+itemIndex+"a.png";
		String picUrl3 = matchImgUrl+classId+"/"+itemIndex+"b.png";
		String picUrl1 = matchImgUrl+classId+"/"+itemIndex+"c.png";
		
		String picUrl2 = matchImgUrl+classId+"/"+imgmark2+"b.png";
		String picUrl4 = matchImgUrl+classId+"/"+imgmark3+"c.png";

		// Stored in fields rather than locals because playDiffcultMacthing and rightMusic use them
		// later, from handler and media callbacks.
		urlAudio21 = matchAudioUrl+"MatchAnswer/"+classId+"/"+showText1+".mp3";
		urlAudio3 = matchAudioUrl+"MatchQuestion/"+classId+"/"+findFunction+".mp3";
		
		volley.getImageRequestVolley(funcpic);
		volley.getImageRequestVolley2(picUrl3);
		volley.getImageRequestVolley3(picUrl2);
		volley.getImageRequestVolley4(picUrl4);
		volley.getImageRequestVolley5(picUrl1);
	}
	/**
	 * Level 3 matching playback, run from message 10086: shows bm2 as the cue, shuffles bm3, bm5
	 * and bm4, plays the question, then starts the timer and enables taps with bm5 as the correct
	 * answer.
	 */
	public void playDiffcultMacthing(){
		// Skipped once the activity is leaving, since 10086 is sent with a one-second delay and
		// can arrive after exit.
		if(!isExit){
			imageView1.setImageBitmap(bm2);
			list = new ArrayList<Bitmap>();
			list.add(bm3);
			list.add(bm5);
			list.add(bm4);
			Collections.shuffle(list);
			imageView3.setImageBitmap(list.get(0));
			imageView2.setImageBitmap(list.get(1));
			imageView4.setImageBitmap(list.get(2));
			Uri uri = Uri.parse(urlAudio3);
			mediaPlayer = MediaPlayer.create(context, uri);
			// A null player here means the question audio could not be loaded. A network warning
			// is shown and the item stays waiting, with no timer running.
			if(mediaPlayer==null){
				mHandler.sendEmptyMessage(3001);
				return;
			}
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							mediaPlayer.release();
							mediaPlayer = null;
							oldtime = (int) System.currentTimeMillis()/10;
							gettime(bm5);
							imageView3.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(list.get(0)==bm5){
										rightMusic();	
									}else{
										errorMusic();
									}
								}
							});
							imageView2.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(list.get(1)==bm5){
										rightMusic();
									}else{
										errorMusic();
									}
								}
							});
							imageView4.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(list.get(2)==bm5){
										rightMusic();
									}else{
										errorMusic();
									}
								}
							});
						}
					});
		}
	}
	
	/**
	 * Levels other than 3, classification items: shows the cartoon image and the answer text,
	 * plays the answer audio, then shows bm as the cue and shuffles bm3, bm2 and bm4, with bm2
	 * correct. After the question audio it starts the timer and enables taps.
	 */
	private void showClassific(int index){
		isclick = false;
		if(index>=classificationList.size()){
			intentActivity();
			return;
		}
		markOnly = 1;
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(null);
		final Classification functions = classificationList.get(index);
		// The class id is offset by a fixed 42 to get the category folder; for example, "45" gives
		// 3.
		int classId = Integer.parseInt(functions.getClassId())-42;
		final String tittle = functions.getItemName();
		tittleText.setText(tittle);
		//问题
		final String findFunction=functions.getFindBelongToQuestion();
		//回答
		final String useDescription = trimAndEnd(functions.getBelongToAnswer()).replace(",","");
		// The screen shows the untrimmed answer, while the audio file name uses the trimmed text
		// with commas removed.
		final String showText = functions.getBelongToAnswer();
		contentText.setText(showText);
		// Wrong choices are the first object of the next two categories, wrapping to categories 1
		// and 2 from 22 upward. For example, category 3 gives 4/1.png and 5/1.png.
		int imgmark2=classId+1;
		int imgmark3=classId+2;
		if(classId>=22){
			imgmark2 = 1;
			imgmark3 = 2;
		}
		// Prompt and correct images both use the item's index, one from the cartoon folder and one
		// from the object folder of the same category.
		String funcpic = classificUrlImg+"/1Cartoon/"+classId+"/"+functions.getItemIndex()+".png";
		String picUrl3 = classificUrlImg+"/2Object/"+classId+"/"+functions.getItemIndex()+".png";
		
		String picUrl2 = classificUrlImg+"/2Object/"+imgmark2+"/1.png";
		String picUrl4 = classificUrlImg+"/2Object/"+imgmark3+"/1.png";
		final String urlAudio2 = classificUrlMp3+"BelongToAnswer/"+classId+"/"+useDescription+".mp3";
		final String urlAudio3 = classificUrlMp3+"FindBelongToQuestion/"+classId+"/"+trimAndEnd(findFunction)+".mp3";
		volley.getImageRequestVolley(funcpic);
		volley.getImageRequestVolley2(picUrl3);
		volley.getImageRequestVolley3(picUrl2);
		volley.getImageRequestVolley4(picUrl4);
		try {
			final Uri uri = Uri.parse(urlAudio2);
			mediaPlayer = MediaPlayer.create(context, uri);
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							mediaPlayer.release();
							mediaPlayer = null;
							initSecondView();
							tittleText2.setText(tittle);
							contentText2.setText(findFunction+"?");
							imageView1.setImageBitmap(bm);
							
							list = new ArrayList<Bitmap>();
							list.add(bm3);
							list.add(bm2);
							list.add(bm4);
							Collections.shuffle(list);
							
							imageView3.setImageBitmap(list.get(0));
							imageView2.setImageBitmap(list.get(1));
							imageView4.setImageBitmap(list.get(2));
							tittle1 = tittle;
							showText1 = showText;
							urlAudio21 = urlAudio2;
							if(level==1){
								if(list.get(0)==bm2){
									centerMark.setVisibility(View.VISIBLE);
								}
								if (list.get(1)==bm2) {
									leftMark.setVisibility(View.VISIBLE);
								}
								if (list.get(2)==bm2) {
									rightMark.setVisibility(View.VISIBLE);
								}
								topMark.setVisibility(View.VISIBLE);
							}
							
							Uri uri = Uri.parse(urlAudio3);
							mediaPlayer = MediaPlayer.create(context, uri);
							mediaPlayer.start();
							mediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer arg0) {
											mediaPlayer.release();
											mediaPlayer = null;
											oldtime = (int) System.currentTimeMillis()/10;
											gettime(bm2);
											imageView3.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													if(list.get(0)==bm2){
														rightMusic();	
													}else{
														errorMusic();
													}
												}
											});
											imageView2.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													if(list.get(1)==bm2){
														rightMusic();
													}else{
														errorMusic();
													}
												}
											});
											imageView4.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													if(list.get(2)==bm2){
														rightMusic();
													}else{
														errorMusic();
													}
												}
											});
											}
									});
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Level 3, classification items: resets taps and frames, then prepares texts, audio URLs and
	 * the four image requests. The fourth image's arrival (message 700) later triggers
	 * playDiffcultClassfic.
	 */
	private void showDiffcultClassific(int index){
		isclick = false;
		imageView2.setOnClickListener(null);
		imageView3.setOnClickListener(null);
		imageView4.setOnClickListener(null);
		layout1.setBackgroundColor(0x00000000);
		layout2.setBackgroundColor(0x00000000);
		layout3.setBackgroundColor(0x00000000);
		if(index>=classificationList.size()){
			intentActivity();
			return;
		}
		markOnly = 1;
		Classification functions = classificationList.get(index);
		// Uses the same 42 offset and distractor rule as showClassific, so both levels draw the
		// same wrong choices.
		int classId = Integer.parseInt(functions.getClassId())-42;
		tittle1 = functions.getItemName();
		//问题
		String findFunction=functions.getFindBelongToQuestion();
		//回答
		String useDescription = trimAndEnd(functions.getBelongToAnswer()).replace(",","");
		showText1 = functions.getBelongToAnswer();
		tittleText2.setText(tittle1);
		contentText2.setText(findFunction+"?");
		int imgmark2=classId+1;
		int imgmark3=classId+2;
		if(classId>=22){
			imgmark2 = 1;
			imgmark3 = 2;
		}
		String funcpic = classificUrlImg+"/1Cartoon/"+classId+"/"+functions.getItemIndex()+".png";
		String picUrl3 = classificUrlImg+"/2Object/"+classId+"/"+functions.getItemIndex()+".png";
		String picUrl2 = classificUrlImg+"/2Object/"+imgmark2+"/1.png";
		String picUrl4 = classificUrlImg+"/2Object/"+imgmark3+"/1.png";

		urlAudio21 = classificUrlMp3+"BelongToAnswer/"+classId+"/"+useDescription+".mp3";
		urlAudio3 = classificUrlMp3+"FindBelongToQuestion/"+classId+"/"+trimAndEnd(findFunction)+".mp3";
		
		volley.getImageRequestVolley(funcpic);
		volley.getImageRequestVolley2(picUrl3);
		volley.getImageRequestVolley3(picUrl2);
		volley.getImageRequestVolley4(picUrl4);
	}
	
	
	/**
	 * Level 3 classification playback, run from message 10086: bm is the cue, bm2 the correct
	 * answer and bm3 and bm4 the distractors, with question audio before taps are enabled.
	 */
	public void playDiffcultClassfic(){
		if(!isExit){
			imageView1.setImageBitmap(bm);
		
			list = new ArrayList<Bitmap>();
			list.add(bm3);
			list.add(bm2);
			list.add(bm4);
			Collections.shuffle(list);
			
			imageView3.setImageBitmap(list.get(0));
			imageView2.setImageBitmap(list.get(1));
			imageView4.setImageBitmap(list.get(2));
			// The check marks apply only to level 1. Within the level 3 flow this block only runs
			// if level has changed since onCreate.
			if(level==1){
				if(list.get(0)==bm2){
					centerMark.setVisibility(View.VISIBLE);
				}
				if (list.get(1)==bm2) {
					leftMark.setVisibility(View.VISIBLE);
				}
				if (list.get(2)==bm2) {
					rightMark.setVisibility(View.VISIBLE);
				}
				topMark.setVisibility(View.VISIBLE);
			}
			
			Uri uri = Uri.parse(urlAudio3);
			mediaPlayer = MediaPlayer.create(context, uri);
			if(mediaPlayer==null){
				mHandler.sendEmptyMessage(3001);
				return;
			}
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							mediaPlayer.release();
							mediaPlayer = null;
							oldtime = (int) System.currentTimeMillis()/10;
							gettime(bm2);
							imageView3.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(list.get(0)==bm2){
										rightMusic();	
									}else{
										errorMusic();
									}
								}
							});
							imageView2.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(list.get(1)==bm2){
										rightMusic();
									}else{
										errorMusic();
									}
								}
							});
							imageView4.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(list.get(2)==bm2){
										rightMusic();
									}else{
										errorMusic();
									}
								}
							});
							}
					});
		}
	}
	
	/**
	 * Levels other than 3, function items: sets the prompt screen, builds image and audio paths
	 * according to functype, starts the four image requests and hands the narration sequence to
	 * playMusic.
	 */
	private void showFunction(int index){
		isclick = false;
		if(index>=functionsList.size()){
			intentActivity();
			return;
		}
		markOnly = 1;
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(null);
		Functions functions = functionsList.get(index);
		// Unlike the other item kinds, function items use the class id string as the folder name
		// without an offset.
		String classId = functions.getClassId();
		final String tittle = functions.getItemName();
		tittleText.setText(tittle);
		//这是一个吗
		final String thisIs = trimAndEnd(functions.getThisIs());
		//介绍语
		L.d("TAG","description1= "+functions.getDescription());
		final String description =  trimAndEnd(functions.getDescription());
		L.d("TAG", "description2= "+description);
		final String showText = functions.getDescription();
		// The prompt screen first shows the raw "this is" sentence; playMusic replaces it with the
		// description once that audio starts.
		contentText.setText(functions.getThisIs());
		// Wrong choices are the neighbours itemIndex-1 and itemIndex+1 when the index is 2, 3 or
		// 4, and otherwise items 2 and 3. For example, index 3 gives 2 and 4, while index 1 or 5
		// gives 2 and 3.
		int imgmark1 = Integer.parseInt(functions.getItemIndex());
		int imgmark2=2;
		int imgmark3=3;
		if(imgmark1>1 && imgmark1 <5){
			imgmark2=imgmark1-1;
			imgmark3=imgmark1+1;
		}
		String funcpic;
		String picUrl3;
		String picUrl2;
		String picUrl4;
		String urlAudio2;
		String urlAudio3;
		//问题
		String findFunction;
		// functype 1 puts the function images in the choice slots and the object image in the
		// prompt. Otherwise the two folders swap roles, and the question audio comes from
		// FindObject instead of FindFunction.
		if(functype==1){
			findFunction = functions.getFindFunction();
			picUrl3 = urlfunc + classId + "/"+functions.getItemIndex()+".png";
			picUrl2 = urlfunc + classId + "/"+imgmark2+".png";
			picUrl4 = urlfunc + classId + "/"+imgmark3+".png";
			
			funcpic = funcPic + classId + "/"+functions.getItemIndex()+".png";
			urlAudio2 = urlFuncAudio + "FunctionDescription/" + classId + "/" + description+".mp3";
			urlAudio3 = urlFuncAudio + "FindFunction/" + classId+"/"+trimAndEnd(findFunction) + ".mp3";
		}else{
			// The description audio path is the same in both branches; only the question source
			// and the image folders change.
			findFunction = functions.getFindObject();
			picUrl3 = funcPic + classId + "/"+functions.getItemIndex()+".png";
			picUrl2 = funcPic + classId + "/"+imgmark2+".png";
			picUrl4 = funcPic + classId + "/"+imgmark3+".png";
			
			funcpic = urlfunc + classId + "/"+functions.getItemIndex()+".png";
			urlAudio2 = urlFuncAudio + "FunctionDescription/" + classId + "/" + description+".mp3";
			urlAudio3 = urlFuncAudio + "FindObject/" + classId+"/"+trimAndEnd(findFunction) + ".mp3";
		}
		
		volley.getImageRequestVolley(funcpic);
		volley.getImageRequestVolley2(picUrl3);
		volley.getImageRequestVolley3(picUrl2);
		volley.getImageRequestVolley4(picUrl4);
		// Audio starts right away, but the bitmaps are read only after two clips have finished,
		// which gives the image requests time to complete.
		playMusic(functions, tittle, findFunction, thisIs, description,
				showText, urlAudio2, urlAudio3);
	}
	/**
	 * Chains three clips: the "this is" sentence, then the description (updating the text on
	 * screen), then, on the choice screen, the find question. Each completion callback releases
	 * the finished player before creating the next, so only one player is held at a time.
	 */
	private void playMusic(Functions functions, final String tittle,
		final String findFunction, String thisIs, final String description,
		final String showText, final String urlAudio2, final String urlAudio3) {
		try {
			// The first clip's path is built here from the class id and the trimmed "this is"
			// sentence.
			String urlAudio = urlFuncAudio + "ThisIs/" + functions.getClassId() + "/" + thisIs+".mp3";
			Uri uri = Uri.parse(urlAudio);
			mediaPlayer = MediaPlayer.create(context, uri);
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							mediaPlayer.release();
							mediaPlayer = null;
							Uri uri = Uri.parse(urlAudio2);
							mediaPlayer = MediaPlayer.create(context, uri);
							mediaPlayer.start();
							// The text changes when the description audio starts, so the words on
							// screen follow the narration.
							contentText.setText(description+"。 ");
							mediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(
												MediaPlayer arg0) {
											mediaPlayer.release();
											mediaPlayer = null;
											// From here the cue is bm and the correct choice is
											// bm2, matching the click checks below.
											initSecondView();
											tittleText2.setText(tittle);
											// Function items show the question without the
											// question mark that the other item kinds append.
											contentText2
													.setText(findFunction );

											imageView1
													.setImageBitmap(bm);
											
											list = new ArrayList<Bitmap>();
											list.add(bm3);
											list.add(bm2);
											list.add(bm4);
											Collections.shuffle(list);
											
											imageView3.setImageBitmap(list.get(0));
											imageView2.setImageBitmap(list.get(1));
											imageView4.setImageBitmap(list.get(2));
											tittle1 = tittle;
											showText1 = showText;
											urlAudio21 = urlAudio2;
											if(level==1){
												if(list.get(0)==bm2){
													centerMark.setVisibility(View.VISIBLE);
												}
												if (list.get(1)==bm2) {
													leftMark.setVisibility(View.VISIBLE);
												}
												if (list.get(2)==bm2) {
													rightMark.setVisibility(View.VISIBLE);
												}
												topMark.setVisibility(View.VISIBLE);
											}
											
											Uri uri = Uri.parse(urlAudio3);
											mediaPlayer = MediaPlayer.create(context, uri);
											mediaPlayer.start();
											mediaPlayer
													.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

														@Override
														public void onCompletion(MediaPlayer arg0) {
															mediaPlayer.release();
															mediaPlayer = null;
															oldtime = (int) System.currentTimeMillis()/10;
															gettime(bm2);
															imageView3.setOnClickListener(new View.OnClickListener() {
																
																@Override
																public void onClick(View arg0) {
																	if(list.get(0)==bm2){
																		rightMusic();	
																	}else{
																		errorMusic();
																	}
																}
															});
															imageView2.setOnClickListener(new View.OnClickListener() {
																
																@Override
																public void onClick(View arg0) {
																	if(list.get(1)==bm2){
																		rightMusic();
																	}else{
																		errorMusic();
																	}
																}
															});
															imageView4.setOnClickListener(new View.OnClickListener() {
																
																@Override
																public void onClick(View arg0) {
																	if(list.get(2)==bm2){
																		rightMusic();
																	}else{
																		errorMusic();
																	}
																}
															});
															}
													});
										}
									});
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Level 3, function items: resets listeners and red frames, then fills titles, question text
	 * and the urlAudio21 and urlAudio3 fields. The functype folder swap and distractor rule are
	 * the same as in showFunction.
	 */
	private void showDiffcultFunction(int index){
		isclick = false;
		imageView2.setOnClickListener(null);
		imageView3.setOnClickListener(null);
		imageView4.setOnClickListener(null);
		layout1.setBackgroundColor(0x00000000);
		layout2.setBackgroundColor(0x00000000);
		layout3.setBackgroundColor(0x00000000);
		if(index>=functionsList.size()){
			intentActivity();
			return;
		}
		markOnly = 1;
		Functions functions = functionsList.get(index);
		String classId = functions.getClassId();
		tittle1 = functions.getItemName();
		//问题
		String findFunction;
		// The question text depends on functype. The audio path below repeats the same choice, so
		// text and sound stay in step.
		if(functype==1){
			findFunction = functions.getFindFunction();
		}else{
			findFunction = functions.getFindObject();
		}
		//介绍语
		L.d("TAG","description1= "+functions.getDescription());
		String description =  trimAndEnd(functions.getDescription());
		L.d("TAG", "description2= "+description);
		showText1 = functions.getDescription();
		tittleText2.setText(tittle1);
		contentText2.setText(findFunction);
		// Same neighbour rule as showFunction: indexes 2 to 4 use their two neighbours, all others
		// use items 2 and 3.
		int imgmark1 = Integer.parseInt(functions.getItemIndex());
		int imgmark2=2;
		int imgmark3=3;
		if(imgmark1>1 && imgmark1 <5){
			imgmark2=imgmark1-1;
			imgmark3=imgmark1+1;
		}
		String funcpic ;
		String picUrl3 ;
		String picUrl2;
		String picUrl4;
		if(functype==1){
			picUrl3 = urlfunc + classId + "/"+functions.getItemIndex()+".png";
			picUrl2 = urlfunc + classId + "/"+imgmark2+".png";
			picUrl4 = urlfunc + classId + "/"+imgmark3+".png";
			
			funcpic = funcPic + classId + "/"+functions.getItemIndex()+".png";
			urlAudio21 = urlFuncAudio + "FunctionDescription/" + classId + "/" + description+".mp3";
			urlAudio3 = urlFuncAudio + "FindFunction/" + classId+"/"+trimAndEnd(findFunction) + ".mp3";
		}else{
			picUrl3 = funcPic + classId + "/"+functions.getItemIndex()+".png";
			picUrl2 = funcPic + classId + "/"+imgmark2+".png";
			picUrl4 = funcPic + classId + "/"+imgmark3+".png";
			
			funcpic = urlfunc + classId + "/"+functions.getItemIndex()+".png";
			urlAudio21 = urlFuncAudio + "FunctionDescription/" + classId + "/" + description+".mp3";
			urlAudio3 = urlFuncAudio + "FindObject/" + classId+"/"+trimAndEnd(findFunction) + ".mp3";
		}
		volley.getImageRequestVolley(funcpic);
		volley.getImageRequestVolley2(picUrl3);
		volley.getImageRequestVolley3(picUrl2);
		volley.getImageRequestVolley4(picUrl4);
	}
	/**
	 * Level 3 function playback, run from message 10086: cue bm, correct bm2, distractors bm3 and
	 * bm4. Taps and the countdown start only after the question audio completes.
	 */
	public void playDiffcultFunction(){
		if(!isExit){
			imageView1.setImageBitmap(bm);
		
			list = new ArrayList<Bitmap>();
			list.add(bm3);
			list.add(bm2);
			list.add(bm4);
			// A new shuffle for every item; the old list is replaced, so the previous item's
			// handlers no longer apply.
			Collections.shuffle(list);
			
			imageView3.setImageBitmap(list.get(0));
			imageView2.setImageBitmap(list.get(1));
			imageView4.setImageBitmap(list.get(2));
			
			Uri uri = Uri.parse(urlAudio3);
			mediaPlayer = MediaPlayer.create(context, uri);
			if(mediaPlayer==null){
				mHandler.sendEmptyMessage(3001);
				return;
			}
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							mediaPlayer.release();
							mediaPlayer = null;
							oldtime = (int) System.currentTimeMillis()/10;
							gettime(bm2);
							imageView3.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(list.get(0)==bm2){
										rightMusic();	
									}else{
										errorMusic();
									}
								}
							});
							imageView2.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(list.get(1)==bm2){
										rightMusic();
									}else{
										errorMusic();
									}
								}
							});
							imageView4.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(list.get(2)==bm2){
										rightMusic();
									}else{
										errorMusic();
									}
								}
							});
							}
					});
			}
	}
	
	/**
	 * True once the current item has been answered. It blocks further taps, the hint flashing and
	 * the timeout skip until the next show method clears it.
	 */
	boolean isclick = false;
	/**
	 * Starts the per-item countdown for the bitmap that is the correct answer. It ticks every
	 * second, and in the last three seconds with no answer it flashes and frames that image. When
	 * it ends unanswered, it moves to the next item.
	 */
	private void gettime(final Bitmap imgBitmap){
		// Length is the work time plus ten seconds; for example, workTime "5" gives 15000 ms.
		int time = (Integer.parseInt(workTime)+10)*1000;
		countDownTimer = new CountDownTimer(time, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Hints are given only when the work time is at least 5 seconds. Shorter limits
				// run out without flashing the answer.
				if(Integer.parseInt(workTime)>=5){
					if(!isclick){
						// With one-second ticks this fires on roughly the last two or three ticks,
						// and each fire restarts the two-second blink animation.
						if(millisUntilFinished<=3000){
							// Maps list position to view and frame: entry 0 is imageView3 with
							// layout3, entry 1 is imageView2 with layout1, and entry 2 is
							// imageView4 with layout2.
							if(list.get(0)==imgBitmap){
								anmonitor(imageView3);
								layout3.setBackgroundColor(0xffff0000);
							}else if(list.get(1)==imgBitmap){
								anmonitor(imageView2);
								layout1.setBackgroundColor(0xffff0000);
							}else{
								anmonitor(imageView4);
								layout2.setBackgroundColor(0xffff0000);
							}
						}
					}
				}
		    }
			@Override
			public void onFinish() {
				// Also checked here because a tap may have come after the last tick; the timer is
				// cancelled on a tap, but this guard keeps the skip from running twice.
				if(!isclick){
					jumpnext();
	    		}
			}
		};
		countDownTimer.start();
	}
	
	//播放错音乐
	private void errorMusic() {
		// Only the first choice per item counts. After any tap, later taps are ignored.
		if(!isclick){
			// Stops the timeout so it cannot skip to another item while the error sound plays.
			countDownTimer.cancel();
			isclick = true;
			// A wrong answer leaves the item's prefilled "0" time and "0/1" accuracy unchanged.
			if (errorFlag) {
				errorFlag = false;
				String normalUrl = NorAudioUrl + "错了.mp3";
				Uri uri = Uri.parse(normalUrl);
				mediaPlayer = MediaPlayer.create(context, uri);
				mediaPlayer.start();
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	
							@Override
							public void onCompletion(MediaPlayer arg0) {
								mediaPlayer.release();
								mediaPlayer = null;
								errorFlag = true;
								// Moves on only after the error sound ends. Levels other than 3
								// rebuild the prompt layout first, because showFunction,
								// showClassific and showMatching write into its views.
								index++;
								if(mark.equals("1")){
									if(index>=functionsList.size()){
										intentActivity();
									}else{
										if(level!=3){
											initFirstView();
											showFunction(index);
										}else{
											showDiffcultFunction(index);
										}
									}
								}else if(mark.equals("3")){
									if(index>=classificationList.size()){
										intentActivity();
									}else{
										if(level!=3){
											initFirstView();
											showClassific(index);
										}else{
											showDiffcultClassific(index);
										}
									}
								}else{
									if(index>=matchingsList.size()){
										intentActivity();
									}else{
										if(level!=3){
											initFirstView();
											showMatching(index);
										}else{
											showDiffcultMatching(index);
										}
									}
								}
							}
						});
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void anmonitor(View obj){
		// Fades the view out and in three times over two seconds to draw attention to the correct
		// choice.
		ObjectAnimator mover = ObjectAnimator.ofFloat(obj, "alpha", 0.0F, 1.0F,0.0F,1.0F,0.0F,1.0F);
		mover.setDuration(2000);  
		mover.start();
	}
	
	/**
	 * Timeout path: skips the current item without scoring it, clears level 1's check marks, and
	 * opens the next item in the same way as errorMusic and rightMusic.
	 */
	private void jumpnext(){
		index++;
		// Level 3 keeps the same views for every item and the marks are not used there, so only
		// level 1 resets them.
		if(level==1){
			topMark.setVisibility(View.INVISIBLE);
			leftMark.setVisibility(View.INVISIBLE);
			centerMark.setVisibility(View.INVISIBLE);
			rightMark.setVisibility(View.INVISIBLE);
		}
		if(mark.equals("1")){
			if(index>=functionsList.size()){
				intentActivity();
			}else{
				if(level!=3){
					initFirstView();
					showFunction(index);
				}else{
					showDiffcultFunction(index);
				}
			}
		}else if(mark.equals("3")){
			if(index>=classificationList.size()){
				intentActivity();
			}else{
				if(level!=3){
					initFirstView();
					showClassific(index);
				}else{
					showDiffcultClassific(index);
				}
			}
		}else{
			if(index>=matchingsList.size()){
				intentActivity();
			}else{
				if(level!=3){
					initFirstView();
					showMatching(index);
				}else{
					showDiffcultMatching(index);
				}
			}
		}
	}
	
	//播放正确音乐
	private void rightMusic(){
		// Ignores taps after the first, including a second tap on the right image.
		if(isclick){
			return;
		}
		// Cancelling first keeps the timeout from firing while the confirmation audio plays.
		countDownTimer.cancel();
		isclick =true;
		// Taken only once per item, because markOnly is reset to 1 only when the next item is
		// shown.
		if(markOnly==1){
			// Same expression as the start mark, so the difference is in tens of milliseconds.
			int newtime = (int) System.currentTimeMillis()/10;
			int useTime = newtime-oldtime;
			L.d("TAG", "用时="+useTime);
			// Updates every result entry whose name equals the current title, so items sharing a
			// name all receive this time and "1/1".
			for(int i=0;i<funcResult.size();i++){
				if(funcResult.get(i).getItemName().equals(tittle1)){
					funcResult.get(i).setTime(""+useTime);
					funcResult.get(i).setAccuracy("1/1");
				}
			}
			markOnly++;
			if(level==1){
				topMark.setVisibility(View.INVISIBLE);
				leftMark.setVisibility(View.INVISIBLE);
				centerMark.setVisibility(View.INVISIBLE);
				rightMark.setVisibility(View.INVISIBLE);
			}
			// Hides two of the three choice frames and puts the correct picture in imageView3, so
			// only the answer stays on screen. At level 3, message 10086 makes the frames visible
			// again for the next item.
			layout1.setVisibility(View.INVISIBLE);
			layout2.setVisibility(View.INVISIBLE);
			
			// Matching items use bm5 as the correct image, and all others use bm2. The check is
			// for "4" here, while other methods treat any mark besides "1" and "3" as matching.
			if(mark.equals("4")){
				imageView3.setImageBitmap(bm5);
			}else{
				imageView3.setImageBitmap(bm2);
			}
			String normalUrl = NorAudioUrl + "是的.mp3";
			Uri uri = Uri.parse(normalUrl);
			mediaPlayer = MediaPlayer.create(context, uri);
			contentText2.setText(showText1);
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					mediaPlayer.release();
					mediaPlayer = null;

					// Plays the answer or description audio saved for this item by the show
					// method, then advances.
					Uri uri = Uri.parse(urlAudio21);
					mediaPlayer = MediaPlayer.create(context, uri);
					mediaPlayer.start();
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(
								MediaPlayer arg0) {
							mediaPlayer.release();
							mediaPlayer = null;
							// Advances only after both confirmation clips finish, so the next item
							// never starts over this item's narration.
							index++;
							if(mark.equals("1")){
								if(index>=functionsList.size()){
									intentActivity();
								}else{
									if(level!=3){
										initFirstView();
										showFunction(index);
									}else{
										showDiffcultFunction(index);
									}
								}
							}else if(mark.equals("3")){
								if(index>=classificationList.size()){
									intentActivity();
								}else{
									if(level!=3){
										initFirstView();
										showClassific(index);
									}else{
										showDiffcultClassific(index);
									}
								}
							}else{
								if(index>=matchingsList.size()){
									intentActivity();
								}else{
									if(level!=3){
										initFirstView();
										showMatching(index);
									}else{
										showDiffcultMatching(index);
									}
								}
							}
						}
					});
				}
			});
		}
	}
	
	/**
	 * 停止音乐，释放mediaplayer
	 */
	private void stopMediao(){
		// Stops and frees the current player so that no clip keeps playing after the activity
		// leaves.
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}else{
			// With no player yet, a release is retried once after half a second, which catches a
			// player created by a callback in that gap.
			mHandler.sendEmptyMessageDelayed(3421, 500);
		}
	}
	
	/**
	 * Frees the player and stops the countdown before the activity is destroyed, so neither calls
	 * back into dead views.
	 */
	@Override
	protected void onDestroy() {
		stopMediao();
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		super.onDestroy();
	};
	
	/**
	 * Ends the session: marks the activity as exiting, stops audio, and passes the work time,
	 * project, accuracy, studyWord and per-item results to ResultActivity before finishing. It is
	 * reached from the last item, the on-screen back button and the back key.
	 */
	private void intentActivity(){
		// Set first, so a queued 10086 message or a later onResume does not restart playback.
		isExit = true;
		stopMediao();
		Intent intent = new Intent(context,ResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("WorkTime", workTime);
		bundle.putString("typedb", "早期语言干预——词语认知");
		bundle.putString("marktrain", "ciyurenzhi");
		bundle.putString("TrainsProject", project);
		bundle.putString("Accuracy", accuracy);
		bundle.putSerializable("studyWord", studyWord);
		// The results list goes into the bundle as is, with one entry per item in the order
		// received.
		bundle.putSerializable("listResult", funcResult);
		intent.putExtra("Date", bundle);
		startActivity(intent);
		// Finishing means that back navigation from the result screen does not return to this
		// drill.
		this.finish();
	}
	
	/**
	 * Trims whitespace, then drops the last character, such as a sentence's final punctuation, to
	 * build audio file names. The input must be non-null and contain at least one non-space
	 * character.
	 */
	private String trimAndEnd(String word){
		String newWord=word.trim();
		return newWord.substring(0,newWord.length()-1);
	}
	
	/**
	 * Stops the billing poll, audio and countdown. Because isExit is set here, the next onResume
	 * closes the activity instead of resuming the drill.
	 */
	@Override
	protected void onPause() {
		// Removes the pending poll message so that no requests are sent while the activity is in
		// the background.
		mHandler.removeMessages(10001);
		isExit = true;
		stopMediao();
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Starts the repeating poll handled by case 10001.
		mHandler.sendEmptyMessage(10001);//计时
		
		// Returning after a pause ends the activity, since the audio and timer chain was torn down
		// in onPause.
		if(isExit){
			this.finish();
		}
		
		super.onResume();
	}

	/**
	 * Dispatches handler messages: bitmap arrivals into the bm fields, the level 3 playback
	 * trigger, the delayed player release, the five-second billing poll, the network warning and
	 * the billing reply.
	 */
	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case 500:
			bm2 =  (Bitmap)msg.obj;
			break;			
		case 600:
			bm3 =  (Bitmap)msg.obj;
			break;			
		// At level 3 the arrival of bm4 schedules playback a second later. The delay gives the
		// other images time to land, although their arrival is not checked.
		case 700:
			bm4 = (Bitmap)msg.obj;
			if(level==3){
				mHandler.sendEmptyMessageDelayed(10086, 1000);
			}
			break;					
		case 800:
			bm5 =  (Bitmap)msg.obj;
			break;			
		// The prompt image appears on the single-image screen right away for levels other than 3.
		// At level 3 it is shown later, as the cue in imageView1.
		case 5000:
			bm =  (Bitmap)msg.obj;
			if(level!=3){
				imageView.setImageBitmap(bm);
			}
			break;		
		case 10086:
			// Restores the two frames that rightMusic hid on the previous item, because level 3
			// keeps the same layout.
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.VISIBLE);
			if(mark.equals("1")){
				playDiffcultFunction();
			}else if(mark.equals("3")){
				playDiffcultClassfic();
			}else{
				playDiffcultMacthing();
			}
			break;
		// Delayed release scheduled by stopMediao when no player existed at the time of the call.
		case 3421:
			if(mediaPlayer != null){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			break;
		case 10001:
			// Builds the polling URL from the base URL, the stored token, a fixed item id and
			// minutes value, and the stored pid. It re-sends itself every 5 seconds until onPause
			// removes it.
			String url1 = StaticConst.PAYURL+readToken()+"&itemid=34&minutes=10&pid="+SharePreUtils.readPid(context);
			volley.getStringVolley(url1);
			mHandler.sendEmptyMessageDelayed(10001, 5000L);
			break;
			
		case 3001:
			ToastHelper.show(context, "请检查网络是否连接！");
			break;	
			
		// Takes the text before the first semicolon and checks its last character. "0" shows a
		// non-cancelable balance dialog whose button goes to login.
		case 1000:
			List<String> listnum = SplitStringUtil.splitString(msg.obj.toString(),";");
			String sucess = listnum.get(0);
			// Only one character is kept; for example, "ok0;..." gives "0".
			String result1 = sucess.substring(sucess.length()-1);
			L.d("TAG","result="+result1);
			
			if(result1.equals("0")){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("余额不足请充值！");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.jumpToLogin(TKTrainMainActivity.this);
						dialog.dismiss();
					}
				});
				AlertDialog builder2 = builder.create();// 创建对话框
				builder2.show();
			}else if(result1.equals("-1")){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("Token失效,请重新登录！");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.jumpToLogin(TKTrainMainActivity.this);
						dialog.dismiss();
					}
				});
				AlertDialog builder2 = builder.create();// 创建对话框
				builder2.show();
			}
			
			break;
			
		default:
			break;
		}
	}

	/**
	 * Inflates the prompt screen (one of two layouts, chosen by paidOrMobile) and rebinds its
	 * image, title and text views. The back button ends the session.
	 */
	private void initFirstView(){
		// Every call replaces the whole content view, so views from the choice screen are no
		// longer attached after this.
		if(paidOrMobile){
			setContentView(R.layout.tkstudy_activity);
		}else{
			setContentView(R.layout.mbtkstudy_activity);
		}
		imageView = (ImageView) findViewById(R.id.img_show);
		tittleText = (TextView) findViewById(R.id.text_tittle);
		contentText = (TextView) findViewById(R.id.text_context);
		ImageView imgView = (ImageView) findViewById(R.id.img_back);
		imgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intentActivity();
			}
		});
	}
	
	/**
	 * Inflates the three-choice screen and rebinds the cue and choice images, their frames, the
	 * titles and the four check marks. The back button ends the session; it is called once per
	 * item below level 3 and once in onCreate at level 3.
	 */
	private void initSecondView(){
		if(paidOrMobile){
			setContentView(R.layout.tktrainfunc_layout);
		}else{
			setContentView(R.layout.mbtktrainfunc_layout);
		}
		imageView1 = (ImageView) findViewById(R.id.img_show1);
		imageView2 = (ImageView) findViewById(R.id.img_show2);
		imageView3 = (ImageView) findViewById(R.id.img_show3);
		imageView4 = (ImageView) findViewById(R.id.img_show4);
		layout1 = (LinearLayout) findViewById(R.id.img_layout);
		layout2 = (LinearLayout) findViewById(R.id.img_layout2);
		layout3 = (LinearLayout) findViewById(R.id.img_layout3);

		tittleText2 = (TextView) findViewById(R.id.text_tittle);
		contentText2 = (TextView) findViewById(R.id.text_context);
		
		topMark = (ImageView) findViewById(R.id.topmark);
		leftMark = (ImageView) findViewById(R.id.leftmark);
		centerMark = (ImageView) findViewById(R.id.centermark);
		rightMark = (ImageView) findViewById(R.id.rightmark);
		
		ImageView imgView = (ImageView) findViewById(R.id.img_back);
		imgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intentActivity();
			}
		});
	}

	/**
	 * The back key opens the result screen with the answers so far before default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intentActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	}
