/*
 * Runs one cognitive-learning session in one of three modes (function, feature or classification),
 * chosen by a "mark" string and fed a serializable item list from the launching intent. Each item
 * is driven by a chain of MediaPlayer completion callbacks: a spoken prompt, then a tap enabled on
 * the picture, then spoken explanations, then a recursive call with the shared index raised by
 * one, until the list runs out and the activity finishes. Images and a billing poll go through the
 * Volley client, whose replies come back as coded messages to handlerMessage. The same handler
 * also receives the 3001 network toast, the 3421 delayed release and the 10001 poll that runs only
 * between onResume and onPause.
 */
package com.example.earlylanguage.terms.know;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Classification;
import com.example.earlylanguage.entity.Features;
import com.example.earlylanguage.entity.Functions;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 认知学习：功能、特征、分类三种模式
 *
 */
public class TKStudyActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {


	private Context context;
	private VolleyHttpclient volley;
	//学习条目
	private ArrayList<Functions> functionsList=new ArrayList<Functions>();
	private ArrayList<Classification> classificationList=new ArrayList<Classification>();
	private ArrayList<Features> featuresList=new ArrayList<Features>();

	/**
	 * Only one player is held at a time: every step releases and nulls it before creating the next
	 * one, so onDestroy and the 3421 message only ever have this one instance to stop.
	 */
	private MediaPlayer mediaPlayer;
	private ImageView imageView;
	private TextView tittleText;
	private ImageView featuresImg1;
	private TextView contentText;
	private ImageView featuresImg2;
	private ImageView featuresImgbg;
	//判断是否可以点击
	private boolean isCanClick;
	//只响应第一次点击
	private int markOnly=1;
	//功能界面图片
	private String urlfunc="http://content.example/ClientSoftware/Language/ImageEx/Function/";
	//功能物体图片
	private String funcPic="http://content.example/ClientSoftware/Language/ImageEx/FunctionObj/";
	private String urlFuncAudio="http://content.example/ClientSoftware/Language/AudioEx/Function/";

	/**
	 * Position in whichever list is active; it is raised only after the last clip of an item ends,
	 * and each show method finishes the activity once it reaches the list size.
	 */
	private int index=0;
	private String urlpic="http://content.example/ClientSoftware/Language/ImageEx/Features/";
	private String teatAudiourl="http://content.example/ClientSoftware/Language/AudioEx/Features/";
	private String NorAudioUrl="http://content.example/ClientSoftware/Language/AudioEx/Normal/";
	/**
	 * Size of the feature background in the item's own coordinate space; objX/objY are points in
	 * that space and are rescaled to the downloaded bitmap's pixel size in handlerMessage.
	 */
	private double backWidth;
	private double backHeight;
	private double objX1;
	private double objY1;
	private double objX2;
	private double objY2;
	/**
	 * Kept as fields because the two feature images are only requested after the background bitmap
	 * arrives (message 800), so their placement can use its measured size.
	 */
	private String urlimg1;
	private String urlimg2;
	private int imgWidth;
	private int imgHeight;
	private String classificUrl="http://content.example/ClientSoftware/Language/ImageEx/Classific/";
	private String cfAudioUrl="http://content.example/ClientSoftware/Language/AudioEx/Classific/";


	/*
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// paidOrMobile is inherited from BaseActivity and picks between two layouts that must both
		// define every view id looked up below.
		if(paidOrMobile){
			setContentView(R.layout.tkstudy_activity);
		}else{
			setContentView(R.layout.mbtkstudy_activity);
		}
		context=this;
		volley=new VolleyHttpclient(context);
		imageView=(ImageView) findViewById(R.id.img_show);
		FrameLayout featuresLayout=(FrameLayout) findViewById(R.id.features_layout);
		featuresImg1=(ImageView) findViewById(R.id.img_show1);
		featuresImg2=(ImageView) findViewById(R.id.img_show2);
		featuresImgbg=(ImageView) findViewById(R.id.img_showbg);
		tittleText=(TextView) findViewById(R.id.text_tittle);
		contentText=(TextView) findViewById(R.id.text_context);
		// The launcher passes a Bundle under "Date" holding "mark" and a serializable "list"; a
		// null or unknown mark leaves every view blank and starts no session.
		Bundle bundle=getIntent().getBundleExtra("Date");
		String mark	= bundle.getString("mark");
		if(mark!=null){
			switch (mark) {
			case "1":
				functionsList= (ArrayList<Functions>) bundle.getSerializable("list");
				imageView.setVisibility(View.VISIBLE);
				showFunction(index);
				break;
			case "2":
				featuresList= (ArrayList<Features>) bundle.getSerializable("list");
				featuresLayout.setVisibility(View.VISIBLE);
				showFeatures(index);
				break;
			case "3":
				classificationList=(ArrayList<Classification>) bundle.getSerializable("list");
				imageView.setVisibility(View.VISIBLE);
				showClassific(index);
				break;
			default:
				break;
			}
		}
		// The holder is built with this activity as its listener, and handlerMessage handles the
		// codes the client posts to it.
		volley.handler=new HandlerUtils.HandlerHolder(this);
		ImageView backImageView=(ImageView) findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 分类识别页面
	 * @param i
	 */
	private void showClassific(int i){
		// An index at or past the end (including an empty list at index 0) closes the screen
		// instead of showing an item.
		if(i>=classificationList.size()){
			finish();
		}else{

			// Resetting the one-click counter and clearing the old listener keeps a tap from the
			// previous item from reaching this one before its prompt finishes.
			markOnly=1;
			imageView.setOnClickListener(null);
			Classification classific=classificationList.get(i);
			final String description=classific.getDescription();
			//去掉逗号
			
			final String endDesc=clssificTrim(description);
			
			// parseInt throws NumberFormatException if the class id is not numeric, which would
			// end onCreate or the callback that called this.
			int classid=Integer.parseInt(classific.getClassId());
			
			// The path folder is the class id minus 42; for example class id "45" gives folder 3.
			classid-=42;
			//设置主页面
			tittleText.setText(classific.getItemName());
			contentText.setText("请找出"+classific.getItemName()+"。");

			
			// The cartoon picture is shown now; the object picture is only fetched after the child
			// taps.
			final String picUrl=classificUrl+"1Cartoon/"+(classid)+"/"+classific.getItemIndex()+".png";
			final String picUrl2=classificUrl+"2Object/"+(classid)+"/"+classific.getItemIndex()+".png";
			volley.getImageRequestVolley(picUrl);
			final String audioUrl=cfAudioUrl+"ItemName/"+(classid)+"/"+classific.getItemName()+".mp3";
			final String audioUrl2=cfAudioUrl+"Description/"+(classid)+"/"+endDesc+".mp3";
			
			L.d("TAG", "音频地址= "+audioUrl2);
			
			// The local asset "find.mp3" plays first, then the item name streams from the server,
			// then the tap is enabled.
			try {
				mediaPlayer=new MediaPlayer();
				AssetFileDescriptor fd=context.getAssets().openFd("find.mp3");
				mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mediaPlayer.release();
						mediaPlayer=null;
						//播放名称
						Uri uri=Uri.parse(audioUrl);
						// MediaPlayer.create returns null when the source cannot be prepared; the
						// chain then stops at this step and only a network toast is shown.
						mediaPlayer=MediaPlayer.create(context, uri);
						if(mediaPlayer==null){
							mHandler.sendEmptyMessage(3001);
							return;
						}
						mediaPlayer.start();
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mediaPlayer.release();
								mediaPlayer=null;
								// The picture becomes tappable only after both prompt clips have
								// finished.
								imageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Only the first tap starts the description; later taps
										// just raise markOnly, which stays above 1 until the next
										// item resets it.
										if(markOnly==1){
											volley.getImageRequestVolley2(picUrl2);
											contentText.setText(description);
											Uri uri=Uri.parse(audioUrl2);
											mediaPlayer=MediaPlayer.create(context, uri);
											if(mediaPlayer==null){
												mHandler.sendEmptyMessage(3001);
												return;
											}
											mediaPlayer.start();
											mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
												@Override
												public void onCompletion(MediaPlayer mp) {
													mediaPlayer.release();
													mediaPlayer=null;
													// Moving on happens from the description clip's
													// completion, so the next item's prompt never
													// overlaps it.
													index++;
													showClassific(index);
												}
											});
										}
										markOnly++;
									}
								});
							}
						});
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 特征识别界面展示
	 */
	private void showFeatures(int i){
		if(i>=featuresList.size()){
			finish();
		}else{
			// Both images lose their listeners so no tap reaches this item before its first prompt
			// ends.
			featuresImg1.setOnClickListener(null);
			featuresImg2.setOnClickListener(null);
			mediaPlayer=null;
			Features f=featuresList.get(i);
			//提示信息
			tittleText.setText(f.getItemName());
			contentText.setText(f.getPleaseFind1());
			//获取指定图片坐标信息
			backWidth = f.getBackWidth();
			backHeight= f.getBackHeight();
			objX1=f.getObjX1();
			objY1=f.getObjY1();
			objX2=f.getObjX2();
			objY2=f.getObjY2();
			//下载指定图片
			urlimg1=urlpic+f.getItemId()+"1.png";
			urlimg2=urlpic+f.getItemId()+"2.png";
			String urlbg=urlpic+f.getItemId()+"3.png";
			volley.getImageRequestVolley5(urlbg);
			// The audio folders use this class id minus 10; for example class id "13" gives folder
			// 3.
			final int teatType=Integer.parseInt(f.getClassId());

			//提示找出的那个图
			final String findString=trimAndEnd(f.getPleaseFind1());
			//提示是哪个的结果
			final String thisis=trimAndEnd(f.getThisOne1());

			final String findString2=trimAndEnd(f.getPleaseFind2());
			//提示是哪个的结果
			final String thisis2=trimAndEnd(f.getThisOne2());
			// Four clips per item: prompt and "this one" answer for the first feature image, then
			// the same pair for the second.
			final String audioUrl=teatAudiourl+"PleaseFind"+"/"+(teatType-10)+"/"+f.getItemIndex()+"/"+findString+".mp3";
			final String rightUrl=teatAudiourl+"ThisOne"+"/"+(teatType-10)+"/"+f.getItemIndex()+"/"+thisis+".mp3";
			final String audioUrl2=teatAudiourl+"PleaseFind"+"/"+(teatType-10)+"/"+f.getItemIndex()+"/"+findString2+".mp3";
			final String rightUrl2=teatAudiourl+"ThisOne"+"/"+(teatType-10)+"/"+f.getItemIndex()+"/"+thisis2+".mp3";

			L.d("TAG", audioUrl);
			//播放识别特征的音频
			isCanClick=true;
			// Playback of the first prompt and the flashing of image 1 (after one second) start
			// together.
			Uri uri=Uri.parse(audioUrl);
			mediaPlayer=MediaPlayer.create(context, uri);
			if(mediaPlayer==null){
				mHandler.sendEmptyMessage(3001);
				return;
			}
			mediaPlayer.start();

			//设置特征点闪烁
			anmonitor(featuresImg1,1000);
			// Stage one: image 1 is the correct answer and image 2 the wrong one, until image 1 is
			// tapped.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer=null;
					//播放完毕，设置点击功能。
					featuresImg1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// isCanClick blocks a second tap while a reply clip is still playing;
							// it is cleared on tap and set again only when the reply sequence
							// ends.
							if(isCanClick){
								isCanClick=false;
								anmonitor(featuresImg1,0);
								String normalUrl=NorAudioUrl+"是的.mp3";
								Uri uri=Uri.parse(normalUrl);
								mediaPlayer=MediaPlayer.create(context, uri);
								if(mediaPlayer==null){
									mHandler.sendEmptyMessage(3001);
									return;
								}
								mediaPlayer.start();

								// Stage-one listeners are removed at once so the explanation and
								// the second prompt cannot be interrupted.
								featuresImg1.setOnClickListener(null);
								featuresImg2.setOnClickListener(null);
								contentText.setText(thisis+"。 ");

								mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
										mediaPlayer.release();
										mediaPlayer=null;
										Uri uri=Uri.parse(rightUrl);
										mediaPlayer=MediaPlayer.create(context, uri);
										if(mediaPlayer==null){
											mHandler.sendEmptyMessage(3001);
											return;
										}
										mediaPlayer.start();
										mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											@Override
											public void onCompletion(MediaPlayer mp) {
												mediaPlayer.release();
												mediaPlayer=null;
												// Stage two begins: the second prompt plays and
												// image 2 flashes, and the roles flip so image 1
												// becomes the wrong answer.
												contentText.setText(findString2+"。 ");
												Uri uri=Uri.parse(audioUrl2);
												mediaPlayer=MediaPlayer.create(context, uri);
												if(mediaPlayer==null){
													mHandler.sendEmptyMessage(3001);
													return;
												}
												mediaPlayer.start();
												anmonitor(featuresImg2,1000);
												mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
													@Override
													public void onCompletion(MediaPlayer mp) {
														mediaPlayer.release();
														mediaPlayer=null;
														// Taps are allowed again only now, after the second
														// prompt has fully played.
														isCanClick=true;
														//点击：错了
														featuresImg1.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(View v) {
																// A wrong tap in stage two plays the "wrong" clip,
																// then repeats the second prompt before taps are
																// allowed again.
																if(isCanClick){
																	isCanClick=false;
																	String normalUrl=NorAudioUrl+"错了.mp3";
																	Uri uri=Uri.parse(normalUrl);
																	mediaPlayer=MediaPlayer.create(context, uri);
																	if(mediaPlayer==null){
																		mHandler.sendEmptyMessage(3001);
																		return;
																	}
																	mediaPlayer.start();
																	mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

																		@Override
																		public void onCompletion(
																				MediaPlayer mp) {
																			mediaPlayer.release();
																			mediaPlayer=null;
																			Uri uri=Uri.parse(audioUrl2);
																			mediaPlayer=MediaPlayer.create(context, uri);
																			if(mediaPlayer==null){
																				mHandler.sendEmptyMessage(3001);
																				return;
																			}
																			mediaPlayer.start();
																			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

																				@Override
																				public void onCompletion(
																						MediaPlayer mp) {
																					mediaPlayer.release();
																					mediaPlayer=null;
																					isCanClick=true;
																				}
																			});
																		}
																	});
																}
															}
														});
														//点击：是的
														featuresImg2.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(View v) {
																// The correct tap in stage two stops the flashing,
																// shows the second answer text and removes both
																// listeners before the final clips.
																if(isCanClick){
																	isCanClick=false;
																	anmonitor(featuresImg2,0);
																	String normalUrl=NorAudioUrl+"是的.mp3";
																	Uri uri=Uri.parse(normalUrl);
																	mediaPlayer=MediaPlayer.create(context, uri);
																	if(mediaPlayer==null){
																		mHandler.sendEmptyMessage(3001);
																		return;
																	}
																	mediaPlayer.start();
																	contentText.setText(thisis2+"。 ");
																	featuresImg1.setOnClickListener(null);
																	featuresImg2.setOnClickListener(null);
																	mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

																		@Override
																		public void onCompletion(MediaPlayer mp) {
																			mediaPlayer.release();
																			mediaPlayer=null;
																			Uri uri=Uri.parse(rightUrl2);
																			mediaPlayer=MediaPlayer.create(context, uri);
																			if(mediaPlayer==null){
																				mHandler.sendEmptyMessage(3001);
																				return;
																			}
																			mediaPlayer.start();
																			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
																				@Override
																				public void onCompletion(MediaPlayer mp) {
																					mediaPlayer.release();
																					mediaPlayer=null;
																					// The item is done only after the second answer clip
																					// ends; the next item's setup resets listeners and
																					// isCanClick.
																					index++;
																					showFeatures(index);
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
										});
									}
								});
							}
						}
					});
					//点击：错了
					featuresImg2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A wrong tap in stage one plays the "wrong" clip and then repeats the
							// first prompt, after which taps are re-enabled.
							if(isCanClick){
								isCanClick=false;
								String normalUrl=NorAudioUrl+"错了.mp3";
								Uri uri=Uri.parse(normalUrl);
								mediaPlayer=MediaPlayer.create(context, uri);
								if(mediaPlayer==null){
									mHandler.sendEmptyMessage(3001);
									return;
								}
								mediaPlayer.start();
								mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
										mediaPlayer.release();
										mediaPlayer=null;
										Uri uri=Uri.parse(audioUrl);
										mediaPlayer=MediaPlayer.create(context, uri);
										if(mediaPlayer==null){
											mHandler.sendEmptyMessage(3001);
											return;
										}
										mediaPlayer.start();
										mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											@Override
											public void onCompletion(MediaPlayer arg0) {
												isCanClick=true;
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
	 * 功能识别界面展示
	 */
	private void showFunction(int i){
		// Same end rule as the other modes: past the last item the activity closes.
		if(i>=functionsList.size()){
			finish();
		}else{
			// Reset so that only the first tap on this item's picture counts.
			markOnly=1;
			imageView.setOnClickListener(null);
			Functions f=functionsList.get(i);
			final String classId= f.getClassId();
			tittleText.setText(f.getItemName());
			contentText.setText(f.getPleaseFind());
			final String thisIs=trimAndEnd(f.getThisIs());
			final String description= trimAndEnd(f.getDescription());
			//显示功能特点
			final String showText=f.getThisIs()+f.getDescription();
			String picUrl=urlfunc+classId+"/"+f.getItemIndex()+".png";
			final String funcpic=funcPic+classId+"/"+f.getItemIndex()+".png";
			volley.getImageRequestVolley(picUrl);

			// Any exception while building or starting the prompt is printed and leaves the item
			// without a tap listener.
			try {
				final String findString=trimAndEnd(f.getPleaseFind());
				String urlAudio=urlFuncAudio+"PleaseFind"+"/"+f.getClassId()+"/"+findString+".mp3";
				L.d("TAG", "urlFuncAudio="+urlFuncAudio);
				Uri uri=Uri.parse(urlAudio);
				mediaPlayer=MediaPlayer.create(context, uri);
				if(mediaPlayer==null){
					mHandler.sendEmptyMessage(3001);
					return;
				}
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mediaPlayer.release();
						mediaPlayer=null;
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The first tap plays the "this is" clip and then the description
								// clip, and moves to the next item when the second ends.
								if(markOnly==1){
									String secondUrl=urlFuncAudio+"ThisIs"+"/"+classId+"/"+thisIs+".mp3";
									Uri uri=Uri.parse(secondUrl);
									mediaPlayer=MediaPlayer.create(context, uri);
									if(mediaPlayer==null){
										mHandler.sendEmptyMessage(3001);
										return;
									}
									mediaPlayer.start();
									mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											mediaPlayer.release();
											mediaPlayer=null;
											String secondUrl=urlFuncAudio+"FunctionDescription"+"/"+classId+"/"+description+".mp3";
											Uri uri=Uri.parse(secondUrl);
											mediaPlayer=MediaPlayer.create(context, uri);
											if(mediaPlayer==null){
												mHandler.sendEmptyMessage(3001);
												return;
											}
											mediaPlayer.start();
											mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
												@Override
												public void onCompletion(MediaPlayer mp) {
													mediaPlayer.release();
													mediaPlayer=null;
													index++;
													showFunction(index);
												}
											});
										}
									});
									// The object picture and the untrimmed text run at the same
									// time as the first explanation clip, without waiting for it.
									volley.getImageRequestVolley2(funcpic);
									contentText.setText(showText);

								}
								// Every tap raises the counter, so only the tap that found it at 1
								// does anything.
								markOnly++;
							}
						});
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 终止播放并释放资源
	 */
	private void stopMediao(){
		// A live player is stopped if needed and released at once.
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer=null;
		}else{
			// With no player at this moment, a release is retried 500 ms later through message
			// 3421, in case a callback has just created one.
			mHandler.sendEmptyMessageDelayed(3421, 500);
		}
	}

	//去掉首尾的空格并且切掉最后一个字符
	private String trimAndEnd(String str){
		// Trims, then drops the last character, e.g. "apple. " becomes "apple"; this matches the
		// audio file names built from prompt text. Text that is empty after trimming makes
		// substring throw.
		String str2=str.trim();
		return str2.substring(0, str2.length()-1);
	}
	
	//去掉首尾空格、切掉最后一个字符并按逗号处理
	private String clssificTrim(String str){
		String str2=str.trim();
		
		// Same trimming as trimAndEnd; the result is then passed through SplitStringUtil with a
		// comma before it forms the description audio file name.
		str2=str2.substring(0, str2.length()-1);
		return SplitStringUtil.splitStrg(str2, ",");
		
	}

	@Override
	protected void onPause() {
		// Stops the billing poll while the screen is not in front.
		mHandler.removeMessages(10001);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Starts the billing poll, which then resends itself every five seconds from
		// handlerMessage.
		mHandler.sendEmptyMessage(10001);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases whichever clip is current so playback does not outlive the screen.
		stopMediao();
		super.onDestroy();
	}

	@Override
	public void handlerMessage(Message msg) {
		// Dispatches image results, billing replies, the poll tick, the delayed release and the
		// network toast by message code.
		switch (msg.what) {
		case 500:
			Bitmap btBitmap=(Bitmap) msg.obj;
			imageView.setImageBitmap(btBitmap);
			break;
		case 5000:
			Bitmap btBitmap2=(Bitmap) msg.obj;
			imageView.setImageBitmap(btBitmap2);
			break;
		// The background bitmap arrives first; its pixel size is stored before the two feature
		// images are requested, so their offsets are computed with it.
		case 800:
			Bitmap bgBimap=(Bitmap) msg.obj;
			featuresImgbg.setImageBitmap(bgBimap);
			//设置背景比例
			imgWidth=bgBimap.getWidth();
			imgHeight=bgBimap.getHeight();
			volley.getImageRequestVolley3(urlimg1);
			volley.getImageRequestVolley4(urlimg2);
			break;
		// The feature image is placed by scaling its design point to the bitmap; for example
		// imgWidth 500, backWidth 1000 and objX1 200 give a left margin of 100.
		case 600:
			Bitmap btBitmap3=(Bitmap) msg.obj;
			int x3=(int) (imgWidth*objX1/backWidth);
			int y3=(int) (imgHeight*objY1/backHeight);
			addView(x3,y3,btBitmap3,featuresImg1);
			break;
		case 700:
			Bitmap btBitmap4=(Bitmap) msg.obj;
			int x4=(int) (imgWidth*objX2/backWidth);
			int y4=(int) (imgHeight*objY2/backHeight);
			addView(x4,y4,btBitmap4,featuresImg2);
			break;
		
		// Each tick sends one billing request with the stored token and pid, then schedules the
		// next tick five seconds later.
		case 10001:
			String url=StaticConst.PAYURL+readToken()+"&itemid=34&minutes=10&pid="+SharePreUtils.readPid(context);
			volley.getStringVolley(url);
			mHandler.sendEmptyMessageDelayed(10001, 5000);
			break;
		// Delayed release from stopMediao; it does nothing if no player exists by then.
		case 3421:
			if(mediaPlayer!=null){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer=null;
			}
			break;
		//权限结果的显示
		case 1000:
			//权限结果
			String result=(String) SplitStringUtil.splitString(msg.obj.toString(), ";").get(0);

			// Only the last character of the first ';'-separated part of the reply is checked.
			result=result.substring(result.length()-1);
			L.d("TAG", "result="+result);
			// A "0" result shows a dialog that cannot be cancelled, and its button sends the user
			// to the login screen.
			if(result.equals("0")){
				//不足请充值
				AlertDialog.Builder noMoney=new AlertDialog.Builder(this);
				noMoney.setCancelable(false);
				noMoney.setMessage("余额不足请充值！");
				noMoney.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.jumpToLogin(TKStudyActivity.this);
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog=noMoney.create();
				alertDialog.show();
			}
			else if(result.equals("-1")){
				//重新登录
				AlertDialog.Builder noMoney=new AlertDialog.Builder(this);
				noMoney.setCancelable(false);
				noMoney.setMessage("Token失效,请重新登录！");
				noMoney.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.jumpToLogin(TKStudyActivity.this);
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog=noMoney.create();
				alertDialog.show();
			}
			break;
			//网络提示
		case 3001:
			// Sent whenever MediaPlayer.create returns null, which also leaves that item's chain
			// stopped.
			ToastHelper.show(context, "请检查网络是否连接！");
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Fades the image's alpha through 0→1 three times over two seconds after the given delay, to
	 * draw attention to the feature to find.
	 */
	@SuppressLint("NewApi")
	private void anmonitor(ImageView ima,long delay){
		//设置特征点闪烁
		ObjectAnimator animator=ObjectAnimator.ofFloat(ima, "alpha", 0f,1f,0f,1f,0f,1f).setDuration(2000);
		animator.setStartDelay(delay);
		animator.start();
	}
	/**
	 * view显示图片并且添加margin属性
	 * @param x
	 * @param y
	 * @param bm
	 * @param view
	 */
	private void addView(int x,int y,Bitmap bm,ImageView view){
		// Shows the bitmap and offsets the view from the top-left of its parent; the cast requires
		// the view to sit directly inside a FrameLayout.
		view.setImageBitmap(bm);
		FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) view.getLayoutParams();
		lp.setMargins(x, y, 0, 0);
		view.setLayoutParams(lp);
	}
	
	//消息处理
	private Handler mHandler=new HandlerUtils.HandlerHolder(this);
}
