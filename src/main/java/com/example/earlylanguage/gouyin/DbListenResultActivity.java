/*
 * Shows the results of the listen-contrast training and submits them. Word pairs are read as lines
 * of the asset pclist.txt and picked by the zero-based indexes in the comma-separated "course"
 * extra. Each pair is matched with the answer saved under "result"+i in the "listenRelult"
 * preferences, and the score and correct rate are shown. The submit button posts message 1001 to
 * this activity's handler. handlerMessage then builds the JSON body with commoitMenth and posts it
 * through the Volley client. A 9001 reply containing "success" records the submission in SQLite,
 * clears the saved answers and closes this screen and DbListenActivity.
 */
package com.example.earlylanguage.gouyin;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.DbListens;
import com.example.earlylanguage.entity.ItemsInfo;
import com.example.earlylanguage.gouyinadapter.DbListenAdapter;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.CacheActivity;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * 构音训练结果显示界面
 * 
 */
public class DbListenResultActivity extends BaseActivity implements
		HandlerUtils.OnReceiveMessageListener {
	private TextView tvScore;
	private TextView tvCorrectrate;
	private String accountId;
	private Context context;
	private ListView listview;
	private String token = null;
	private String pinYin = null;
	/**
	 * Number of pairs answered "对"; it is the numerator of the score.
	 */
	private int count = 0;
	private ArrayList<String> listStr = new ArrayList<String>();
	private List<String> listResult = new ArrayList<String>();
	private String urlCommit = "";
	private String result = "未答题";
	private int resultType = 0;
	private VolleyHttpclient volley;
	/**
	 * Counts pairs that have a result string; when it is zero, submitting is refused.
	 */
	private int iscanCommit = 0;
	/**
	 * Placeholder body that commoitMenth overwrites before each submit.
	 */
	private String commitStr = "dddddddd";
	private List<DbListens> listWenZis = new ArrayList<DbListens>();
	private ImageView imgGoback;
	private String course;// 对比文字索引
	private List<String> listIndex;
	private String typedb = null;
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// paidOrMobile comes from BaseActivity. The paid mode picks the wide layout only above
		// 1330 px of screen width.
		if (paidOrMobile) {
			if (screenWidth > 1330) {
				setContentView(R.layout.dblisten_result_layout);
			} else {
				setContentView(R.layout.dblisten_result_layout2);
			}
		} else {
			setContentView(R.layout.mbdblisten_result_layout);
		}
		listview = (ListView) findViewById(R.id.db_listview);
		tvScore = (TextView) findViewById(R.id.dbtv_score);
		tvCorrectrate = (TextView) findViewById(R.id.dbtv_Correctrate);
		context = this;
		// The intent must carry a Bundle under "initials" holding accountId, pinYin, token and
		// course.
		Bundle bundle = (Bundle) getIntent().getExtras().get("initials");
		accountId = (String) bundle.get("accountId");
		pinYin = (String) bundle.get("pinYin");
		token = (String) bundle.get("token");
		course = (String) bundle.get("course");
		typedb = "构音障碍康复训练——音位对比";
		listIndex = SplitStringUtil.splitString(course, ",");
		L.d("TAG", "对比文字位置：" + listIndex.toString());
		SharedPreferences userSettings = getSharedPreferences("listenRelult",
				Context.MODE_PRIVATE);
		List<String> listFiles = readFile();
		for (int i = 0; i < listIndex.size(); i++) {
			DbListens dbListens = new DbListens();
			// Each index is a line number in pclist.txt. A non-numeric entry or one past the last
			// line throws here.
			int index = Integer.parseInt(listIndex.get(i));
			String zuhe = listFiles.get(index);
			dbListens.setAccountId(accountId);
			dbListens.setHanzi(zuhe);
			listStr.add(zuhe);
			dbListens.setPinyin(pinYin);
			int type = 0;
			String result;
			if (userSettings != null) {
				// Answers are looked up by position i in the index list, not by the line index.
				// Because the default is "未答题", result is never null, so every pair counts toward
				// iscanCommit.
				result = userSettings.getString("result" + i, "未答题");
				if (result != null) {
					iscanCommit++;
					if (result.equals("对")) {
						count++;
						type = 1;
					} else if (result.equals("错")) {
						type = -1;
					} else {
						type = 0;
					}
					resultType = 1;
				}
			} else {
				type = 0;
				result = "未答题";
				resultType = 0;
			}
			listResult.add(result);
			dbListens.setResultsType(type);// 结果是否正确
			dbListens.setResult(result);// 用户选择结果
			listWenZis.add(dbListens);
		}
		L.d("TAG", "对比文字" + listWenZis.toString());
		DbListenAdapter adapter = new DbListenAdapter(listWenZis, context,
				token, course, paidOrMobile);
		listview.setAdapter(adapter);
		tvScore.setText("得分:" + count + "/" + listIndex.size());
		// Integer arithmetic truncates. For example, 2 correct of 3 gives 200/3 = 66%. An empty
		// index list would divide by zero.
		tvCorrectrate.setText("正确率:" + count * 100 / listIndex.size() + "%");
		Button btn = (Button) findViewById(R.id.db_btn_commit);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Routed through the handler so that submitting runs in handlerMessage alongside
				// the network replies.
				mHandler.sendEmptyMessage(1001);
			}
		});
		volley = new VolleyHttpclient(context);
		// Gives the Volley client a holder for this activity, so its replies are delivered to
		// handlerMessage.
		volley.handler = new HandlerUtils.HandlerHolder(this);
		imgGoback = (ImageView) findViewById(R.id.dbimg_goback);
		imgGoback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 读取汉字
	 * 
	 * @return
	 */
	private List<String> readFile() {
		// The list is created before the asset is opened. On an IOException the method returns the
		// lines read so far, possibly none.
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			InputStreamReader inputReader = new InputStreamReader(context
					.getAssets().open("pclist.txt"));
			BufferedReader br = new BufferedReader(inputReader);
			String str;
			while ((str = br.readLine()) != null) {
				list.add(str);
			}
			br.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			// Because every pair adds to iscanCommit, this branch is taken only when course lists
			// no indexes.
			if (iscanCommit == 0) {
				ToastHelper.show(context, "没有资源可以提交!");
			} else {
				// Must run before the map is filled, since it sets commitStr; otherwise the
				// placeholder would be sent as Content.
				commoitMenth();
				// The token is appended directly to the result endpoint.
				urlCommit = StaticConst.RESULT + token;
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
				Map<String, String> map = new HashMap<String, String>();
				L.d("TAG", "laccountId = " + accountId);
				map.put("PID", accountId);
				map.put("Content", commitStr);
				map.put("RecordTime", df.format(new Date()));
				volley.postStringVolley(urlCommit, map);
			}
			break;
		case 3001:
			// An invalid-signature reply sends the user to login and closes this screen. Any other
			// 3001 message only shows a network hint.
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
				return;
			} else {
				ToastHelper.show(context, "请检查网络是否连接！");
			}
			break;
		case 9001:
			// A 9001 reply without "success" is ignored, so the screen stays open and the answers
			// are kept.
			if (msg.obj.toString().contains("success")) {
				MyDatabaseHelper mDbHelper = new MyDatabaseHelper(context,
						"ComitResultdb.db", null, 2);
				SQLiteDatabase db = mDbHelper.getWritableDatabase();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
				String time = df.format(new Date());
				ContentValues values = new ContentValues();
				values.put("type", typedb);
				values.put("comittime", time);
				values.put("hasread", "n");
				// Logs the submission with hasread "n" in the comitresult table of
				// ComitResultdb.db.
				db.insert("comitresult", null, values);
				db.close();
				SharedPreferences userSettings = getSharedPreferences(
						"listenRelult", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = userSettings.edit();
				// Clearing the saved answers makes the next session start with every pair at
				// "未答题".
				editor.clear();
				editor.apply();
				ToastHelper.show(context, "提交成功！");
				// Closes the listen activity that produced these answers, so going back does not
				// return to it.
				CacheActivity.finishSingleActivityByClass(DbListenActivity.class);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交
	 */
	private void commoitMenth() {
		// pinYin must split on "/" into at least two parts. For example, "b/p" gives Item1 "b" and
		// Item2 "p".
		List<String> listPinyins = SplitStringUtil.splitString(pinYin, "/");
		Map<String, Object> items = new HashMap<String, Object>();
		String firstPy = listPinyins.get(0);
		String secondPy = listPinyins.get(1);
		items.put("Item1", firstPy);
		items.put("Item2", secondPy);
		List<Map> listContents = new ArrayList<Map>();
		List<Map> listAnswerStates = new ArrayList<Map>();
		List<Map> listSpeaks = new ArrayList<Map>();
		for (int i = 0; i < listWenZis.size(); i++) {
			String hanzi = listWenZis.get(i).getHanzi();
			Map<String, Object> mapListen = new HashMap<String, Object>();
			mapListen.put("AnswerState", listWenZis.get(i).getResultsType());
			List<String> hanzis = SplitStringUtil.splitString(hanzi, "/");
			Map<String, Object> mapcont = new HashMap<String, Object>();
			// itemNo runs 1 and 2, so each hanzi entry must split on "/" into at least two words,
			// placed as Item1 and Item2.
			for (int itemNo = 1; itemNo < 3; itemNo++) {
				ItemsInfo itinfo = new ItemsInfo();
				itinfo.setAudioType(0);
				itinfo.setCharacterUrl("");
				itinfo.setImageType(0);
				itinfo.setImageUrl("");
				itinfo.setText(hanzis.get(itemNo - 1));
				mapcont.put("Item" + itemNo, itinfo);
			}
			listContents.add(mapcont);
			listAnswerStates.add(mapListen);
			Map<String, Object> speakmap = new HashMap<String, Object>();
			speakmap.put("RecordFilePath", null);
			speakmap.put("AssessResult", null);
			speakmap.put("Error", null);
			listSpeaks.add(speakmap);
		}
		// Builds a one-element JSON array by concatenation. The four lists are parallel, one entry
		// per pair in display order. AnswerState carries 1, -1 or 0 from the result type.
		commitStr = "[{\"Phonemes\": " + JSON.toJSONString(items)
				+ " ,\"ContrastWordList\":" + JSON.toJSONString(listContents)
				+ ",\"ListenResults\":" + JSON.toJSONString(listAnswerStates)
				+ ",\"SpeakResults\":" + JSON.toJSONString(listSpeaks) + "}]";
		L.d("TAG", commitStr);
	}
}
