package com.example.earlylanguage.terms.learn;

import android.app.AlertDialog;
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
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.AppUtils;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Noun study: shows each word's cartoon ("1") or real ("2") picture, chosen by isCarton, says the
 * word, and after workTime seconds moves to the next word; closes after the last one.
 */
public class TLStudyActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
	private static final String URL = "http://content.example/ClientSoftware/Language/";
	private TextView textTittle, textContent;
	private ImageView imgShow;
	private MediaPlayer mediaPlayer;
	private List<String> listKey, listValue;
	private int index = 0;
	private int workTime = 5;
	private String picMark;
	private VolleyHttpclient volley;
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(paidOrMobile ? R.layout.tlstudy_activity : R.layout.mbtlstudy_activity);
		textTittle = (TextView) findViewById(R.id.text_tittle);
		textContent = (TextView) findViewById(R.id.text_context);
		imgShow = (ImageView) findViewById(R.id.img_show);
		Bundle bundle = getIntent().getBundleExtra("Date");
		picMark = bundle.getBoolean("isCarton") ? "1" : "2";
		workTime = Integer.parseInt(bundle.getString("workTime"));
		SharePreUtils.savePid(this, bundle.getString("pid"));
		// The lists arrive in List.toString form, "[a, b]".
		String wordkey = bundle.getString("wordkey");
		String wordValue = bundle.getString("wordValue");
		listKey = SplitStringUtil.splitString(wordkey.substring(1, wordkey.length() - 1), ",");
		listValue = SplitStringUtil.splitString(wordValue.substring(1, wordValue.length() - 1), ",");
		volley = new VolleyHttpclient(this);
		volley.handler = new HandlerUtils.HandlerHolder(this);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		load();
	}

	private void load() {
		if (index >= listValue.size()) {
			finish();
			return;
		}
		String value = listValue.get(index).trim();
		textTittle.setText(listKey.get(index).trim());
		textContent.setText(value);
		imgShow.setImageBitmap(null);
		try {
			volley.getImageRequestVolley(URL + "ImageEx/" + URLEncoder.encode(value + picMark + ".png", "UTF-8"));
			mediaPlayer = MediaPlayer.create(this, Uri.parse(URL + "AudioEx/" + URLEncoder.encode(value + ".mp3", "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopPlayer();
				mHandler.sendEmptyMessageDelayed(10000, workTime * 1000);
			}
		});
		mediaPlayer.start();
	}

	private void stopPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onResume() {
		mHandler.sendEmptyMessage(10001);
		super.onResume();
	}

	@Override
	protected void onPause() {
		mHandler.removeMessages(10001);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mHandler.removeMessages(10000);
		stopPlayer();
		super.onDestroy();
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case 5000:
			imgShow.setImageBitmap((Bitmap) msg.obj);
			break;
		case 10000:
			index++;
			load();
			break;
		case 10001:
			volley.getStringVolley(StaticConst.PAYURL + readToken()
					+ "&itemid=40&minutes=10&pid=" + SharePreUtils.readPid(this));
			mHandler.sendEmptyMessageDelayed(10001, 5000L);
			break;
		case 1000:
			// The last character of the first ";" field is the billing answer: "0" is unpaid.
			String result = SplitStringUtil.splitString(msg.obj.toString(), ";").get(0);
			if (result.endsWith("0")) {
				new AlertDialog.Builder(this).setCancelable(false).setMessage("余额不足请充值！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								AppUtils.jumpToLogin(TLStudyActivity.this);
								dialog.dismiss();
							}
						}).create().show();
			}
			break;
		case 3001:
			ToastHelper.show(this, "请检查网络是否连接！");
			break;
		}
	}
}
