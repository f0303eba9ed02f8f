package com.example.earlylanguage.terms.learn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.HomePageActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.TestActivity;
import com.example.earlylanguage.adapter.TermsLearnAda;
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

/**
 * Shows the word-learning records (prescription type 5) as a list of TermsLearnAda rows.
 */
public class TermsLearnActivity extends BaseActivity implements
		HandlerUtils.OnReceiveMessageListener {
	private List<StudyWord> list = new ArrayList<StudyWord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paidOrMobile) {
			setContentView(R.layout.termslearn_activity);
		} else {
			setContentView(R.layout.mbtermslearn_activity);
		}
		VolleyHttpclient volley = new VolleyHttpclient(this);
		// The content is kept whole: TermsLearnAda splits it on ";" itself.
		volley.jsonObjectVolley(StaticConst.CHUFANG + readToken() + "&type=5", 1);
		volley.handler = new HandlerUtils.HandlerHolder(this);
		findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TermsLearnActivity.this,
						paidOrMobile ? HomePageActivity.class : TestActivity.class));
				finish();
			}
		});
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case 3001:
			findViewById(R.id.progress).setVisibility(View.GONE);
			if (msg.obj.toString().contains("签名无效")) {
				showDialog(new DialogListener() {
					@Override
					public void sure() {
						Intent intent = new Intent(TermsLearnActivity.this, LoginActivity.class);
						intent.putExtra("date", "from homepage");
						startActivity(intent);
						finish();
					}
				});
			} else {
				ToastHelper.show(this, "请检查网络是否连接！");
			}
			break;
		case 5001:
			findViewById(R.id.progress).setVisibility(View.GONE);
			list.clear();
			JosnArrayToInitials.jsonObjectToIs1((JSONObject) msg.obj, list);
			((ListView) findViewById(R.id.listshow)).setAdapter(
					new TermsLearnAda(list, this, paidOrMobile));
			break;
		}
	}
}
