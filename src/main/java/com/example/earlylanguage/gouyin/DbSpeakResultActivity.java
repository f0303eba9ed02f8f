/*
 * Shows the per-item results of a phoneme-contrast speaking exercise and submits them. onCreate
 * takes the account, phoneme pair, token and comma-separated course indices from the "initials"
 * bundle. It looks each index up as a line of the pclist.txt asset and reads that item's verdict
 * and recording path from the SharedPreferences file named "speakJudegs" plus the item's position.
 * The commit button posts message 1001 to handlerMessage, which builds the JSON payload in
 * commoitMenth and posts it. A 9001 reply containing "success" logs the submission to a local
 * database, clears those preference files and closes this screen and DbSpeakActivity.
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
import com.example.earlylanguage.alicloud.PostObjectSample;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.DbListens;
import com.example.earlylanguage.entity.ItemsInfo;
import com.example.earlylanguage.gouyinadapter.DbSpeakAdapter;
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
 * Its own button message and the HTTP client's replies both reach handlerMessage, because both
 * handlers are HandlerHolder instances bound to this activity.
 */
public class DbSpeakResultActivity extends BaseActivity implements
		HandlerUtils.OnReceiveMessageListener {

	private ListView listview;
	private VolleyHttpclient volley;

	private String token = null;
	private String accountId;
	/**
	 * 获得上一页面跳过来的音标首字母数组
	 */
	private String pinYin = null;
	private String typedb = null;

	private Context context;
	/** 得分 */
	private TextView tvScore;
	/**
	 * Counts items whose stored verdict has both of its first two ';'-separated parts marked with
	 * ✔.
	 */
	private int count = 0;

	/**
	 * Word pairs in display order; its size decides how many preference files are cleared after a
	 * successful commit.
	 */
	private ArrayList<String> listStr = new ArrayList<String>();
	private List<String> listIndex;
	private List<DbListens> listWenZis;

	private String urlCommit = "";
	private String commitStr = "dddddddd";
	private Handler mHandler = new HandlerUtils.HandlerHolder(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// When paidOrMobile is set the layout depends on screen width: speakresult_layout above
		// 1330 pixels, otherwise speakresult_layout2; when it is not set, mbspeakresult_layout is
		// used.
		if (paidOrMobile) {
			if (screenWidth > 1330) {

				setContentView(R.layout.speakresult_layout);
			} else
				setContentView(R.layout.speakresult_layout2);

		} else {
			setContentView(R.layout.mbspeakresult_layout);

		}

		listview = (ListView) findViewById(R.id.db_listview1);
		tvScore = (TextView) findViewById(R.id.dbtv_score1);
		TextView tvCorrectrate = (TextView) findViewById(R.id.dbtv_Correctrate1);
		context = this;

		// The caller must put a Bundle under the "initials" extra; every key below is read from
		// that Bundle, not from the intent itself.
		Bundle bundle = (Bundle) this.getIntent().getExtras().get("initials");
		accountId = (String) bundle.get("accountId");
		pinYin = (String) bundle.get("pinYin");
		token = (String) bundle.get("token");
		String course = (String) bundle.get("course");
		listIndex = SplitStringUtil.splitString(course, ",");
		listWenZis = new ArrayList<DbListens>();
		List<String> listFiles = readFile();
		for (int i = 0; i < listIndex.size(); i++) {
			// Preference files are keyed by position in the course, not by the line number, so
			// item i always reads "speakJudegs" + i.
			SharedPreferences spf = getSharedPreferences("speakJudegs" + i,
					Context.MODE_PRIVATE);
			DbListens dbListens = new DbListens();
			String result;
			String path;
			int type = 0;

			int index = Integer.parseInt(listIndex.get(i));
			String zuhe = listFiles.get(index);
			dbListens.setAccountId(accountId);
			dbListens.setHanzi(zuhe);
			listStr.add(zuhe);
			dbListens.setPinyin(pinYin);
			if (spf != null) {
				// Falls back to "未答题" and an empty path when nothing was recorded for this
				// position.
				result = spf.getString("record", "未答题");
				path = spf.getString("recordPath", "");
				// Only an item with a recording path is marked answered (type 1) and scored. A
				// verdict containing ';' must split into at least two parts.
				if (path != "") {
					if (result.contains(";")) {
						List<String> listStrs = SplitStringUtil.splitString(
								result, ";");
						if (listStrs.get(0).contains("✔")
								&& listStrs.get(1).contains("✔")) {
							count++;
						}

					}
					type = 1;
				}
			} else {
				result = "未评判";
				path = "";
				type = 0;
			}
			dbListens.setPath(path);
			dbListens.setResult(result);
			dbListens.setResultsType(type);

			listWenZis.add(dbListens);
		}

		L.d("TAG", "对比文字" + listWenZis.toString());
		DbSpeakAdapter adapter = new DbSpeakAdapter(listWenZis, context, token,
				course, paidOrMobile);
		listview.setAdapter(adapter);

		// Integer arithmetic truncates the rate: 2 correct out of 3 gives 200 / 3 = 66%.
		tvScore.setText("得分:" + count + "/" + listIndex.size());
		tvCorrectrate.setText("正确率:" + (int) (count * 100) / listIndex.size()
				+ "%");

		Button btn = (Button) findViewById(R.id.db_btn_commit1);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Goes through mHandler so that the commit runs in handlerMessage, where the
				// server's replies are also handled.
				mHandler.sendEmptyMessage(1001);
			}
		});
		volley = new VolleyHttpclient(context);
		// Replies to postStringVolley reach handlerMessage through this holder.
		volley.handler = new HandlerUtils.HandlerHolder(this);

		ImageView imgGoback = (ImageView) findViewById(R.id.dbimg_goback1);
		imgGoback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/** 读取音标文件 */
	private List<String> readFile() {
		// Returns the asset's lines in order, one entry per line; context must already be set, as
		// onCreate does before calling here, and an IOException is only printed, so a failed open
		// returns an empty list.
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			InputStreamReader inputReader = new InputStreamReader(context
					.getAssets().open("pclist.txt"));
			BufferedReader br = new BufferedReader(inputReader);
			String str = "";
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
		// 1001 comes from the commit button; 3001 is handled as a failed request and 9001 as the
		// reply to the commit.
		switch (msg.what) {
		case 1001: {
			// commoitMenth must run first because it replaces commitStr, which is sent as Content.
			commoitMenth();
			urlCommit = StaticConst.RESULT + token;
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.SIMPLIFIED_CHINESE);// 设置日期格式
			Map<String, String> map = new HashMap<String, String>();
			L.d("TAG", "saccountId = " + accountId);
			map.put("PID", accountId);
			map.put("Content", commitStr);
			map.put("RecordTime", df.format(new Date()));
			volley.postStringVolley(urlCommit, map);

			break;
		}

		case 3001:
			// A reply containing "签名无效" sends the user to login once the dialog is confirmed; any
			// other failure only shows a network toast.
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

		case 9001:
			// A reply without "success" does nothing, so the stored verdicts stay and the user can
			// commit again.
			if (msg.obj.toString().contains("success")) {
				// 将提交历史存入本地数据库
				MyDatabaseHelper mDbHelper = new MyDatabaseHelper(context,
						"ComitResultdb.db", null, 2);
				SQLiteDatabase db = mDbHelper.getWritableDatabase();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);// 设置日期格式
				String time = df.format(new Date());
				ContentValues values = new ContentValues();
				// 开始组装第一条数据
				typedb = "构音障碍康复训练——音位对比";
				// Records the submission under a fixed type label, the current time and the unread
				// flag "n" in the comitresult table.
				values.put("type", typedb);
				values.put("comittime", time);
				values.put("hasread", "n");
				db.insert("comitresult", null, values); // 插入第一条数据
				db.close();

				// Clearing the per-position preference files makes the next session start with
				// every item back at its unanswered default.
				for (int i = 0; i < listStr.size(); i++) {
					SharedPreferences userSettings = this.getSharedPreferences(
							"speakJudegs" + i, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = userSettings.edit();
					editor.clear();
					editor.apply();
					ToastHelper.show(context, "提交成功！");
				}
				// Also closes any open DbSpeakActivity through CacheActivity before finishing this
				// screen.
				CacheActivity.finishSingleActivityByClass(DbSpeakActivity.class);
				finish();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 提交历史的方法
	 */
	private void commoitMenth() {
		// pinYin must hold at least two '/'-separated parts: "b/p" gives Phonemes
		// {"Item1":"b","Item2":"p"}, and fewer parts make get(1) throw.
		List<String> listPinyins = SplitStringUtil.splitString(pinYin, "/");
		Map<String, Object> items = new HashMap<String, Object>();
		String firstPy = listPinyins.get(0);
		String secondPy = listPinyins.get(1);
		items.put("Item1", firstPy);
		items.put("Item2", secondPy);
		List<Map> listContents = new ArrayList<Map>();// 对比文字等内容
		List<Map> listAnswerStates = new ArrayList<Map>();// 答题状态
		List<Map> listSpeaks = new ArrayList<Map>();// 评测结果
		for (int i = 0; i < listWenZis.size(); i++) {
			String zuhe = listWenZis.get(i).getHanzi();
			Map<String, Object> mapListen = new HashMap<String, Object>();

			mapListen.put("AnswerState", listWenZis.get(i).getResultsType());
			// Each word pair is split on '/' as well, and its first two parts become Item1 and
			// Item2 as text-only ItemsInfo entries with empty image and character URLs.
			List<String> hanzis = SplitStringUtil.splitString(zuhe, "/");
			Map<String, Object> mapcont = new HashMap<String, Object>();

			for (int m = 1; m < 3; m++) {
				ItemsInfo itinfo = new ItemsInfo();
				itinfo.setAudioType(0);
				itinfo.setCharacterUrl("");
				itinfo.setImageType(0);
				itinfo.setImageUrl("");
				itinfo.setText(hanzis.get(m - 1));
				mapcont.put("Item" + m, itinfo);
			}
			listContents.add(mapcont);
			listAnswerStates.add(mapListen);

			SharedPreferences userSettings = this.getSharedPreferences(
					"speakJudegs" + i + "", Context.MODE_PRIVATE);
			// Unlike in onCreate, a missing path defaults to null here. An unrecorded item
			// therefore sends a null RecordFilePath, while a failed upload leaves it as the empty
			// string.
			String record = userSettings.getString("record", null);
			String path = userSettings.getString("recordPath", null);
			String recordFilePath = "";
			if (path != null) {
				// Each recorded item is uploaded through PostObjectSample and the returned value
				// is sent as RecordFilePath; every upload call returns before the payload is
				// built.
				PostObjectSample ossPostObject = new PostObjectSample(path);
				try {
					recordFilePath = ossPostObject.PostObject();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				recordFilePath = null;
			}
			Map<String, Object> speakmap = new HashMap<String, Object>();
			speakmap.put("RecordFilePath", recordFilePath);
			speakmap.put("AssessResult", record);
			speakmap.put("Error", null);
			listSpeaks.add(speakmap);
		}
		String ContrastWord = JSON.toJSONString(listContents);
		// ListenResults is serialized from an empty string, so it is sent as "" and not as a list.
		String listenResult = "";
		String speakResult = JSON.toJSONString(listSpeaks);
		// The payload is a one-element JSON array that combines the phoneme pair, the word pairs
		// and the per-item speak results.
		commitStr = "[{\"Phonemes\": " + JSON.toJSONString(items)
				+ " ,\"ContrastWordList\":" + ContrastWord
				+ ",\"ListenResults\":" + JSON.toJSONString(listenResult)
				+ ",\"SpeakResults\":" + speakResult + "}]";
		L.d("TAG", commitStr);

	}

}
