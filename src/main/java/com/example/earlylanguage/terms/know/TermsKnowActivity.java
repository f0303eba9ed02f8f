/*
 * Shows the list of words for the signed-in user: onCreate requests the prescription data with the
 * stored token and type 6, and handlerMessage reacts to the reply. A JSON reply is converted into
 * StudyWord entries and bound to the list view through TermsKnowAdapter. An error reply either
 * offers a dialog that leads to LoginActivity, when its text contains "签名无效", or shows a network
 * toast. The close button opens HomePageActivity or TestActivity depending on paidOrMobile, while
 * the back button only finishes.
 */
package com.example.earlylanguage.terms.know;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.HomePageActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.TestActivity;
import com.example.earlylanguage.adapter.TermsKnowAdapter;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.JosnArrayToInitials;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TermsKnowActivity extends BaseActivity implements
		HandlerUtils.OnReceiveMessageListener {
	private Context context;
	private ListView listView;
	private ProgressBar pb;
	private String token = "";
	private String pid = "";
	private static String urlContent = "http://api.example/prescription/l4wordscognitionrecord?token=";
	/**
	 * Passed to the converter in case 5002 and then to the adapter that backs the list view.
	 */
	private List<StudyWord> list = new ArrayList<StudyWord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paidOrMobile) {
			setContentView(R.layout.termslearn_activity);
		} else {
			setContentView(R.layout.mbtermslearn_activity);
		}
		context = this;
		token = readToken();
		ImageView imageView = (ImageView) findViewById(R.id.tittle_img);
		imageView.setImageResource(R.mipmap.tt8);
		pb = (ProgressBar) findViewById(R.id.progress);
		listView = (ListView) findViewById(R.id.listshow);
		VolleyHttpclient volley = new VolleyHttpclient(context);
		String url = StaticConst.CHUFANG + token + "&type=6";
		// Replies to this request reach handlerMessage through the handler set on the next line.
		volley.jsonObjectVolley(url, 2);
		volley.handler = new HandlerUtils.HandlerHolder(this);
		
		ImageView closeImageView = (ImageView) findViewById(R.id.img_close);
		closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Close starts a new screen and then finishes this one, so back from there does
				// not return here.
				if (paidOrMobile) {
					Intent intent = new Intent(context, HomePageActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(context, TestActivity.class);
					startActivity(intent);
					finish();
				}
				
			}
		});
		
		ImageView backImageView = (ImageView) findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case 3001:
			// Both reply cases hide the progress bar first, so it disappears whether the request
			// succeeded or failed.
			pb.setVisibility(View.GONE);
			// Only a reply whose text contains "签名无效" offers the login dialog; any other error is
			// treated as a network problem.
			if (msg.obj.toString().contains("签名无效")) {
				showDialog(new DialogListener() {

					@Override
					public void sure() {
						Intent intent = new Intent(context, LoginActivity.class);
						intent.putExtra("date", "from homepage");
						startActivity(intent);
						finish();
					}
				});
			} else {
				ToastHelper.show(context, "请检查网络是否连接！");
			}
			break;
		case 5002:
			pb.setVisibility(View.GONE);
			JSONObject jsonObject = (JSONObject) msg.obj;
			JosnArrayToInitials.jsonObjectToIs2(jsonObject, list);
			// The adapter gets paidOrMobile so its rows can match the layout variant chosen in
			// onCreate.
			TermsKnowAdapter adapter = new TermsKnowAdapter(list, context,paidOrMobile);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
