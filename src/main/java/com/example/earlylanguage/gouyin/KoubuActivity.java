/*
 * Lists prescription records of one of three kinds for the current token. onCreate reads the
 * "type" extra (default 0), picks the layout and title, and requests StaticConst.CHUFANG plus the
 * token and a type parameter of 12, 16 or 17. handlerMessage hides the progress bar for each
 * message. For 5009 or 5010 it fills the shared list from the JSON reply and attaches the matching
 * adapter; it handles every other message as a failure.
 */
package com.example.earlylanguage.gouyin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.TestActivity;
import com.example.earlylanguage.adapter.YiyaxueyuAdapter;
import com.example.earlylanguage.adapter.YundongAdapter;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.JosnArrayToInitials;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KoubuActivity extends BaseActivity implements
		HandlerUtils.OnReceiveMessageListener {
	private Context context;

	private ListView listView;
	private ProgressBar pb;

	// 表头
	private TextView title;

	// 判断界面，0口部构音运动 ，1构音韵母运动，2咿呀学语
	int type;

	/**
	 * Replaced in onCreate for types 0 to 2, where the token is appended directly after CHUFANG
	 * with no "?token=" prefix.
	 */
	private String url = StaticConst.CHUFANG + "?token=";
	/**
	 * Filled by JosnArrayToInitials from the reply and then handed to the adapter.
	 */
	private List<Initials> list = new ArrayList<Initials>();

	private String pid = "";
	private String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		VolleyHttpclient volley = new VolleyHttpclient(context);
		// readToken from BaseActivity supplies the token that every request URL below is built
		// from.
		token = readToken();
		L.d("TAG", "Token read");
		type = getIntent().getIntExtra("type", 0);
		// Types 0 and 1 share activity_koubu and request code 9 and differ only in title and type
		// parameter (12 or 16); type 2 uses yiya_layout, code 10 and parameter 17.
		if (type == 0) {
			setContentView(R.layout.activity_koubu);
			title = (TextView) findViewById(R.id.tittle_img);
			title.setText("口部构音运动处方记录");
			url = StaticConst.CHUFANG + token + "&type=12";
			volley.jsonObjectVolley(url, 9);
		} else if (type == 1) {
			setContentView(R.layout.activity_koubu);
			title = (TextView) findViewById(R.id.tittle_img);
			title.setText("构音韵母运动处方记录");
			url = StaticConst.CHUFANG + token + "&type=16";
			volley.jsonObjectVolley(url, 9);
		} else if (type == 2) {
			setContentView(R.layout.yiya_layout);
			title = (TextView) findViewById(R.id.tittle_img);
			title.setText("咿呀学语处方记录");
			url = StaticConst.CHUFANG + token + "&type=17";
			volley.jsonObjectVolley(url, 10);
		}

		pb = (ProgressBar) findViewById(R.id.progress);

		// Every reply handled in handlerMessage arrives through this holder.
		volley.handler = new HandlerUtils.HandlerHolder(this);
		listView = (ListView) findViewById(R.id.listshow);
		ImageView backImageView = (ImageView) findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		ImageView closeImageView = (ImageView) findViewById(R.id.img_close);
		closeImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The close button opens TestActivity and finishes this screen, while the back
				// button only finishes it.
				Intent intent = new Intent(context, TestActivity.class);
				startActivity(intent);
				finish();
			}

		});

	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case 5009:
			pb.setVisibility(View.GONE);
			JSONObject jsonObject2 = (JSONObject) msg.obj;
			JosnArrayToInitials.jsonObjectToIs(jsonObject2, list);

			// 5009 renders the records with YundongAdapter and 5010 with YiyaxueyuAdapter; both
			// adapters receive the same list field.
			YundongAdapter adapter = new YundongAdapter(context, list, 1);
			listView.setAdapter(adapter);
			break;

		case 5010:
			pb.setVisibility(View.GONE);
			JSONObject jsonObject3 = (JSONObject) msg.obj;
			JosnArrayToInitials.jsonObjectToIs(jsonObject3, list);
			YiyaxueyuAdapter adapter2 = new YiyaxueyuAdapter(context, list, 1);
			listView.setAdapter(adapter2);
			break;
		default:
			// Any other code is handled as an error reply whose text is checked: "签名无效" leads to
			// login after the dialog, and anything else shows a network toast.
			pb.setVisibility(View.GONE);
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
		}
	}

}
