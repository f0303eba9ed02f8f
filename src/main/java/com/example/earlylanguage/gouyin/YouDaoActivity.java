/*
 * Shows the guide page for one initial passed in the "initials" bundle: a local icon, a character
 * image, a pinyin image, a large picture and a preview of the next picture, in a cartoon or a
 * photo variant. Image URLs are built by isFigureImg or downLoadImg and handed to volley, whose
 * handler is a HandlerHolder on this activity, so results come back as messages to handlerMessage.
 * Paging moves subscript up and down, and messages 3002 and 3001 mark the last page and step the
 * index back. While resumed, message 10001 sends a request to StaticConst.PAYURL every five
 * seconds, and a reply ending in "0" forces a jump to login.
 */
package com.example.earlylanguage.gouyin;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.RecordPlayer;
import com.example.earlylanguage.utils.ScreenUtils;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class YouDaoActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
	private Context context;
	private ImageView imgShengxian;
	private ImageView imgShengxian2;
	private VolleyHttpclient volley;
	private ImageView imgNextPage;
	private View zhezhaoView;
	/**
	 * Initial received from the caller; every image and audio file name starts with it.
	 */
	private String pinYin = null;
	private RecordPlayer player;
	private String firstStr = "";
	/**
	 * Zero-based page number inserted into picture file names; reset to 0 whenever the
	 * cartoon/photo choice changes.
	 */
	private int subscript = 0;
	private ImageView imgchar;
	private ImageView imgpinyin;
	private ImageView picture;
	/**
	 * True selects the "_figure" files, false the "_cartoon" files, for both images and audio.
	 */
	private boolean isFigure = false;
	/**
	 * Set only by message 3002 and cleared on any backward step or variant change; while true the
	 * next button only shows a toast.
	 */
	private boolean isMaxPicture = false;
	/**
	 * Parallel to drawsString (21 entries each): the icon for drawsString[i] is draws[i].
	 */
	private int[] draws = { R.mipmap.b1, R.mipmap.c1, R.mipmap.ch1,
			R.mipmap.d1, R.mipmap.f1, R.mipmap.g1, R.mipmap.h1, R.mipmap.j1,
			R.mipmap.k1, R.mipmap.l1, R.mipmap.m1, R.mipmap.n1, R.mipmap.p1,
			R.mipmap.q1, R.mipmap.r1, R.mipmap.s1, R.mipmap.sh1, R.mipmap.t1,
			R.mipmap.x1, R.mipmap.z1, R.mipmap.zh1 };
	private String[] drawsString = { "b", "c", "ch", "d", "f", "g", "h", "j",
			"k", "l", "m", "n", "p", "q", "r", "s", "sh", "t", "x", "z", "zh" };
	/**
	 * Parallel to wenziListsIndex (26 entries each); pathImage looks a word up here and takes the
	 * code at the same position.
	 */
	private String[] wenziLists = { "杯子", "彩虹", "草莓", "茶壶", "灯",
			"袋鼠", "飞机", "狗", "花", "猴子", "鸡", "哭", "鹿",
			"老虎", "猫咪", "女孩", "葡萄", "汽车", "四", "狮子",
			"兔子", "象", "笑", "坐", "猪", "肉" };
	private String[] wenziListsIndex = { "10", "32", "32", "22", "1", "43",
			"11", "3", "1", "20", "1", "1", "4", "33", "11", "32", "20", "41",
			"4", "11", "20", "4", "4", "4", "1", "4" };
	private String urli = "http://assets.example/ClientSoftware/PhonemeGuide/ImageEx/picture/";
	private String urlc = "http://assets.example/ClientSoftware/PhonemeGuide/ImageEx/character/";
	private String urlp = "http://assets.example/ClientSoftware/PhonemeGuide/ImageEx/pinyin/";
	List<Bitmap> list = new ArrayList<>();
	String URL;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int heightPixels = dm.heightPixels;

		// Layout choice: the paidOrMobile branch uses one of two layouts split at a 1330-pixel
		// screen width, the other branch a single layout.
		if (paidOrMobile) {
			if (screenWidth > 1330) {
				setContentView(R.layout.youdaoactivtiy_layout);
			} else {
				setContentView(R.layout.youdaoactivtiy_layout2);
			}
		} else {
			setContentView(R.layout.mbyoudaoactivtiy_layout);
		}
		context = this;
		volley = new VolleyHttpclient(context);
		// 绑定控件
		imgShengxian = (ImageView) findViewById(R.id.img_yd_shengxian);
		imgShengxian2 = (ImageView) findViewById(R.id.img_yd_shengxian2);
		zhezhaoView = findViewById(R.id.zhezhaoView);

		RadioGroup rg = (RadioGroup) findViewById(R.id.yd_radiogroup);// 响应radiogroup的点击事件

		RadioButton rb1 = (RadioButton) findViewById(R.id.yd_rb_text);// 绑定rb1
		RadioButton rb2 = (RadioButton) findViewById(R.id.yd_rb_text2);// 绑定rb2
		imgchar = (ImageView) findViewById(R.id.img_ydcharater);// 汉字图片
		imgpinyin = (ImageView) findViewById(R.id.img_ydpinyin);// 拼音图片
		picture = (ImageView) findViewById(R.id.img_ydpicture);// 较大图片
		// 播放声音
		ImageView imgPlay = (ImageView) findViewById(R.id.img_ydplay);
		// 前一页
		final ImageView imgForwordPage = (ImageView) findViewById(R.id.img_ydforword_page);
		// 后一页
		imgNextPage = (ImageView) findViewById(R.id.img_ydnext_page);
		// 发音指导
		ImageView imgfayin = (ImageView) findViewById(R.id.img_fayin);
		// 获取列表的点击后的传值

		Bundle bundle = (Bundle) getIntent().getExtras().get("initials");
		pinYin = (String) bundle.get("pinYin");
		int pyIndex = 0;

		// Finds the position of the initial in drawsString; if it is absent pyIndex stays 0 and
		// the first icon is shown.
		for (int i = 0; i < drawsString.length; i++) {
			if (pinYin.equals(drawsString[i])) {
				pyIndex = i;
				break;
			}
		}

		LinearLayout llLayout = (LinearLayout) findViewById(R.id.ll_ydshow_img);
		int height = ScreenUtils.getScreenHeight(context);
		int width = ScreenUtils.getScreenWidth(context);

		ImageView pinYinImage = new ImageView(context);
		pinYinImage.setImageResource(draws[pyIndex]);
		// Square icon one fifth of the screen height, e.g. 216 px on a 1080 px-high screen.
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				height / 5, height / 5);
		// Integer division: on a 1920 px-wide screen the right margin is 1920 / 11 * 7 = 174 * 7 =
		// 1218 px, and the top margin on a 1080 px screen is 98 px.
		params.setMargins(0, height / 11, width / 11 * 7, 0);
		pinYinImage.setLayoutParams(params);
		llLayout.addView(pinYinImage);

		final String hanzi = (String) bundle.get("hanzi");
		final String hanzi2 = bundle.getString("hanzi2");
		// 设置button的显示字
		rb1.setText("卡通\b(" + hanzi + ")");
		rb2.setText("实物\b(" + hanzi2 + ")");
		firstStr = (String) bundle.get("content");
		pathImage(hanzi);
		// Switching variant restarts at page 0: it swaps the side images through pathImage, clears
		// the last-page flag, restores both paging icons and reloads page 0.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton) ((Activity) context).findViewById(radioButtonId);
				String content1 = (String) rb.getText();
				// The variant is picked from the button text, which starts with "卡通" only on rb1,
				// so any other checked button counts as the photo variant.
				if (content1.contains("卡通")) {
					isFigure = false;
					pathImage(hanzi);
				} else {
					isFigure = true;
					pathImage(hanzi2);
				}
				isMaxPicture = false;
				imgForwordPage.setImageResource(R.mipmap.pre_normalee);
				imgNextPage.setImageResource(R.mipmap.next_normal);
				subscript = 0;
				isFigureImg(isFigure, 0 + "");
			}
		});
		// Loads cartoon page 0 at start, even before any radio button is checked.
		downLoadImg();
		// 播放声音
		imgPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				try {
					// Audio file name is the initial plus "_figure.mp3" or "_cartoon.mp3",
					// URL-encoded.
					String URL = "http://assets.example/ClientSoftware/PhonemeGuide/AudioEx/";
					String url;
					if (isFigure) {
						url = URL
								+ URLEncoder.encode(pinYin + "_figure.mp3",
										"UTF-8");
					} else {
						url = URL
								+ URLEncoder.encode(pinYin + "_cartoon.mp3",
										"UTF-8");
					}
					// A new RecordPlayer is made on every tap; the audio starts together with the
					// mask animation.
					player = new RecordPlayer(context);
					player.playRecordFile(url);
					startPropertyAnim();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
		});
		imgfayin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, YouDaoFaYinActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("pinYin", pinYin);
				intent.putExtra("initials", bundle);
				startActivity(intent);
			}
		});
		imgForwordPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isMaxPicture = false;
				// Page 0 is the lower bound; otherwise the index drops by one and the overlay from
				// a previous play is hidden again.
				if (subscript == 0) {
					ToastHelper.show(context, "已经是第一页了！");
				} else {
					imgShengxian2.setVisibility(View.GONE);
					zhezhaoView.setVisibility(View.GONE);
					subscript--;
					String indexstr = subscript + "";
					// The back icon takes its "ee" look only when page 0 is reached.
					if (subscript == 0) {
						imgForwordPage.setImageResource(R.mipmap.pre_normalee);
					} else {
						imgForwordPage.setImageResource(R.mipmap.pre_normal);
					}
					imgNextPage.setImageResource(R.mipmap.next_normal);
					isFigureImg(isFigure, indexstr);
				}
			}
		});
		imgNextPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper bound is known in advance; the index advances until a 3002 message
				// arrives and sets isMaxPicture.
				if (!isMaxPicture) {
					imgShengxian2.setVisibility(View.GONE);
					zhezhaoView.setVisibility(View.GONE);
					imgForwordPage.setImageResource(R.mipmap.pre_normal);
					imgNextPage.setImageResource(R.mipmap.next_normal);
					subscript++;
					String indexstr = subscript + "";
					isFigureImg(isFigure, indexstr);
				} else {
					ToastHelper.show(context, "已经到最后一页了!");
				}
			}
		});
		ImageView imgBack = (ImageView) findViewById(R.id.img_ydbck);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Same URLs as isFigureImg(false, "0"); it also routes the volley results to this activity's
	 * handler.
	 */
	private void downLoadImg() {
		String URLp1 = "";
		String URLc1 = "";
		String URLi1 = "";
		String URLimg = "";
		try {
			URLi1 = urli
					+ URLEncoder.encode(pinYin + "_cartoon_0.png", "UTF-8");
			URLp1 = urlp + URLEncoder.encode(pinYin + "_cartoon.png", "UTF-8");
			URLc1 = urlc + URLEncoder.encode(pinYin + "_cartoon.png", "UTF-8");
			URLimg = urli
					+ URLEncoder.encode(pinYin + "_cartoon_1.png", "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		volley.getImageRequestVolley(URLi1);
		volley.getImageRequestVolley2(URLc1);
		volley.getImageRequestVolley3(URLp1);
		volley.getImageRequestVolley9(URLimg);
		// The handler is assigned after the four requests are queued, so results are only posted
		// here if none are delivered before this line.
		volley.handler = new HandlerUtils.HandlerHolder(this);
	}

	/**
	 * Builds four URLs for page index: the picture, the character and pinyin images, and the
	 * picture of page index + 1. E.g. initial "b", cartoon, index "2" gives b_cartoon_2.png and
	 * b_cartoon_3.png; index must be a decimal string or parseInt throws.
	 */
	private void isFigureImg(boolean isFigure, String index) {
		String URLp1 = "";
		String URLc1 = "";
		String URLi1 = "";
		String URLimg = "";
		try {
			if (isFigure) {
				URLi1 = urli
						+ URLEncoder.encode(pinYin + "_figure_" + index
								+ ".png", "UTF-8");
				URLp1 = urlp
						+ URLEncoder.encode(pinYin + "_figure.png", "UTF-8");
				URLc1 = urlc
						+ URLEncoder.encode(pinYin + "_figure.png", "UTF-8");
				URLimg = urli
						+ URLEncoder.encode(pinYin + "_figure_"
								+ (Integer.parseInt(index) + 1) + ".png",
								"UTF-8");
			} else {
				URLi1 = urli
						+ URLEncoder.encode(pinYin + "_cartoon_" + index
								+ ".png", "UTF-8");
				URLp1 = urlp
						+ URLEncoder.encode(pinYin + "_cartoon.png", "UTF-8");
				URLc1 = urlc
						+ URLEncoder.encode(pinYin + "_cartoon.png", "UTF-8");
				URLimg = urli
						+ URLEncoder.encode(pinYin + "_cartoon_"
								+ (Integer.parseInt(index) + 1) + ".png",
								"UTF-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		volley.getImageRequestVolley(URLi1);
		volley.getImageRequestVolley2(URLc1);
		volley.getImageRequestVolley3(URLp1);
		volley.getImageRequestVolley9(URLimg);
	}

	/**
	 * Codes that pathImage maps to image pairs: code at position j selects Images.imgDraws[2j + 1]
	 * for imgShengxian and imgDraws[2j] for imgShengxian2.
	 */
	private String[] strings = { "1", "2", "3", "4", "10", "11", "12", "13",
			"14", "20", "21", "22", "23", "24", "30", "31", "32", "33", "34",
			"40", "41", "42", "43", "44", "101", "102", "104", "110", "111",
			"112", "113", "114", "120", "121", "122", "123", "124", "130",
			"131", "132", "133", "134", "140", "141", "142", "143", "144",
			"201", "202", "203", "204", "210", "211", "212", "213", "214",
			"220", "221", "222", "223", "224", "230", "231", "232", "233",
			"234", "240", "241", "242", "243", "244", "301", "304", "310",
			"311", "312", "313", "314", "320", "321", "322", "323", "324",
			"330", "331", "332", "333", "334", "340", "341", "342", "343",
			"344", "404", "410", "411", "412", "413", "414", "420", "421",
			"422", "423", "424", "430", "431", "432", "433", "434", "440",
			"441", "442", "443", "444" };

	@SuppressLint("NewApi")
	private void pathImage(String hanzi) {
		// Default code when the word is not in wenziLists.
		String falg = "1";
		// No break, so if a word appeared twice the last match would win.
		for (int i = 0; i < wenziLists.length; i++) {
			if (hanzi.equals(wenziLists[i])) {
				falg = wenziListsIndex[i];
			}
		}
		for (int j = 0; j < strings.length; j++) {
			if (falg.equals(strings[j])) {
				// Worked case: "杯子" maps to "10", found at j = 4, so imgShengxian gets imgDraws[9]
				// and imgShengxian2 gets imgDraws[8].
				imgShengxian.setImageDrawable(getResources().getDrawable(
						Images.imgDraws[(j + 1) * 2 - 1]));
				imgShengxian2.setImageDrawable(getResources().getDrawable(
						Images.imgDraws[(j + 1) * 2 - 2]));
			}
		}
	}

	@SuppressLint({ "NewApi", "WrongConstant" })
	private void startPropertyAnim() {
		imgShengxian2.setVisibility(View.VISIBLE);
		zhezhaoView.setVisibility(View.VISIBLE);
		int traslateX = imgShengxian.getWidth();
		ObjectAnimator anim = ObjectAnimator.ofFloat(zhezhaoView,
				"translationX", 0, traslateX);
		anim.setDuration(1000);
		anim.start();
	}

	@Override
	protected void onPause() {
		// Removing the pending 10001 message ends the polling loop, since each run only
		// reschedules itself.
		mHandler.removeMessages(10001);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Starts polling at once on each resume; paired with the removal in onPause so only one
		// loop runs.
		mHandler.sendEmptyMessage(10001);
		super.onResume();
	}

	/**
	 * Created at field initialisation, so it already exists when onResume first posts to it.
	 */
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case 500: {
			Bitmap bm = (Bitmap) msg.obj;
			imgchar.setImageBitmap(bm);
		}
			break;

		case 600: {
			Bitmap bm2 = (Bitmap) msg.obj;
			imgpinyin.setImageBitmap(bm2);
		}
			break;
		case 5000: {
			Bitmap bm4 = (Bitmap) msg.obj;
			picture.setImageBitmap(bm4);
		}
			break;
		case 10001: {
			String url = StaticConst.PAYURL + readToken() + "&itemid=34&minutes=10&pid="+SharePreUtils.readPid(context);
			volley.getStringVolley(url);
			// Reposts itself every 5000 ms until onPause removes it.
			mHandler.sendEmptyMessageDelayed(10001, 5000);
		}
			break;
		// Reply text is split on ";" and only the last character of the first piece is checked.
		case 1000: {
			List<String> listStrs = SplitStringUtil.splitString(msg.obj
					.toString(), ";");
			String result = listStrs.get(0);
			result = result.substring(result.length() - 1);
			L.d("TAG", "result=" + result);
			// "0" shows a non-cancelable dialog whose only button jumps to login.
			if (result.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("余额不足请充值！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AppUtils.jumpToLogin(YouDaoActivity.this);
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
								AppUtils.jumpToLogin(YouDaoActivity.this);
								dialog.dismiss();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
			break;
		// End of pages reached: further next taps only toast, and the next icon switches to its
		// "ee" look.
		case 3002: {
			isMaxPicture = true;
			imgNextPage.setImageResource(R.mipmap.next_normalee);
		}
			break;
		// Steps the page index back by one, undoing an earlier advance.
		case 3001:
			subscript--;
			break;
		default:
			break;
		}
	}
}
