/*
 * Shows the outcome of a finished training session and uploads it to a server. onCreate picks a
 * layout by paidOrMobile. initview then binds the views and buttons, and initDate reads the
 * session bundle, fills the header totals and hands the per-item Results list to TLTResultAdapter.
 * Pressing upload sends message 1001 and calls commitDate, which turns the same Results into a
 * JSON string in commitStr whose shape depends on markString. handlerMessage posts that string
 * with the record ID and the current time. On a reply containing "success" it writes a row to a
 * local SQLite table and closes the screen.
 */
package com.example.earlylanguage.result;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.HomePageActivity1;
import com.example.earlylanguage.R;
import com.example.earlylanguage.TestActivity;
import com.example.earlylanguage.adapter.TLTResultAdapter;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.Results;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.entity.YuyanJibenBean;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.TimeUtils;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives its own messages and those of the HTTP client through handlerMessage, because both
 * handler holders are built with this activity as listener.
 */
public class ResultActivity extends BaseActivity implements HandlerUtils
		.OnReceiveMessageListener {
	/**
	 * markString selects both the upload format and some averaging rules; trainsProject holds the
	 * 、-separated project names; value is the formatted average time shown on screen and reused in
	 * uploads.
	 */
	private String userName, trainsProject = "", urlCommit = "",
			markString, targetAccuracy, workTime, value;

	private Context context;
	/**
	 * Whole-session accuracy as an integer percent, computed once in initDate and reused by
	 * commitDate.
	 */
	private int totalAccuracy;
	private ArrayList<Results> funcResult = null;
	/**
	 * listValue holds each result's item name in result order; listSentence is only read for
	 * ciyurenshi, and its indexes line up with those of funcResult.
	 */
	private ArrayList<String> listValue = null, listSentence = null;
	private TextView userNameTX, timeTX, trainsProjectTX, targetAccuracyTX,
			timeLimitTX, totalAverageTimeTX, totalAccuracyTX;
	private ListView listView;
	private VolleyHttpclient volley;
	private StudyWord studyWord = null;
	/**
	 * commitStr is what case 1001 uploads as Content, so commitDate must have filled it for the
	 * current markString; typedb is stored in the local record after a successful upload.
	 */
	private String typedb = null, commitStr = "dddddddd";
	/**
	 * Reused across uploads of ciyurenzhi, so it is cleared before refilling.
	 */
	private List<YuyanJibenBean> listbeans = new ArrayList<YuyanJibenBean>();
	private String grade;
	private HandlerUtils.HandlerHolder mHandler = new HandlerUtils.HandlerHolder(this);
	private MyDatabaseHelper mDbHelper;
	/**
	 * type is the number of answer slots per ciyurenshi word (the branches below handle 1 and 2);
	 * phraseType is passed through unchanged for phrase uploads.
	 */
	private int type = 0, phraseType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// paidOrMobile comes from BaseActivity and also decides which screen the close button
		// opens.
		if (paidOrMobile) {
			setContentView(R.layout.reslut_activity);
		} else {
			setContentView(R.layout.mbreslut_activity);
		}
		// initview must run first: it sets context and the TextViews that initDate writes to.
		initview();
		initDate();
	}

	/**
	 * Builds the upload body for one of six markString values; any other value leaves commitStr as
	 * it was. Most branches split each accuracy string "right/total" on "/" and divide the stored
	 * time by right×100, so "3/5" with time "450" gives 450/300 = 1.5 seconds.
	 */
	private void commitDate(String markString) {
		if (markString.equals("ciyurenzhi")) {
			listbeans.clear();
			for (int i = 0; i < funcResult.size(); i++) {
				String accuracy = funcResult.get(i).getAccuracy();
				YuyanJibenBean yyjbeans = new YuyanJibenBean();
				List<String> listAccuray = SplitStringUtil.splitString(accuracy,
						"/");
				int correctTime = Integer.parseInt(listAccuray.get(0));
				// Avoids division by zero; with no right answers the whole time is divided by 100
				// instead.
				if (correctTime == 0) {
					correctTime = 1;
				}
				float time = Integer.parseInt(funcResult.get(i).getTime())
						/ (float) (correctTime * 100);
				// A zero time shows as "--" rather than "0.0秒".
				if (time == 0.0f) {
					yyjbeans.setReactTime("--");
				} else {
					yyjbeans.setReactTime(time + "秒");
				}
				yyjbeans.setItemName(funcResult.get(i).getItemName());
				yyjbeans.setDisplayName(null);
				yyjbeans.setRightPercent(accuracy);
				listbeans.add(yyjbeans);
			}
			// Serialized through fastjson from a map, unlike the hand-built strings of most other
			// branches.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("UserName", userName);
			map.put("TrainRecordTime", df.format(new Date()));
			map.put("TrainInfo", trainsProject);
			map.put("TrainAccuracy", targetAccuracy + "%");
			map.put("TrainTimeLimit", workTime + "秒");
			map.put("AverageReactTime", value);
			map.put("WholeRightPercent", totalAccuracy + "%");
			map.put("TrainResultCollection", listbeans);
			commitStr = JSON.toJSONString(map);
		} else if (markString.equals("ciyurenshi")) {
			List<Object> list = new ArrayList<Object>();
			List<String> strings = SplitStringUtil.splitString(trainsProject,
					"、");
			List<String> withoutRp = dissRepeat(strings);
			List<Object> list1 = new ArrayList<Object>();
			// For each distinct category, collect its words and sentences and add one view-model
			// entry per answer slot.
			for (int i = 0; i < withoutRp.size(); i++) {
				List<String> lists = new ArrayList<>();
				List<String> listSentences = new ArrayList<>();

				for (int j = 0; j < strings.size(); j++) {

					if (withoutRp.get(i).equals(strings.get(j))) {
						lists.add(listValue.get(j));
						if (type == 2) {
							listSentences.add(null);
						} else {
							listSentences.add(listSentence.get(j));
						}

						// Three cases from the accuracy text, e.g. with type 2: "0/2" gives [0,0],
						// "1/2" gives [1,0], "2/2" gives [1,1]. With type 1 only the first slot
						// exists.
						int[] answerState = new int[type];
						if (funcResult.get(j).getAccuracy().contains("0")) {
							answerState[0] = 0;
							if (type == 2)
								answerState[1] = 0;
						} else if (funcResult.get(j).getAccuracy()
								.contains("1")) {
							answerState[0] = 1;
							if (type == 2)
								answerState[1] = 0;
						} else {
							answerState[0] = 1;
							if (type == 2)
								answerState[1] = 1;
						}
						for (int k = 0; k < type; k++) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("Category", withoutRp.get(i));
							map.put("Word", funcResult.get(j).getItemName());
							map.put("Index", k + 1);
							map.put("AnswerState", answerState[k]);
							// ReactionTime is the raw stored time multiplied by ten, with no
							// per-answer division.
							map.put("ReactionTime",
									Integer.parseInt(funcResult.get(j)
											.getTime()) * 10);
							list.add(map);
						}

					}
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("Category", withoutRp.get(i));
				map.put("WordList", lists);
				map.put("Sentence", listSentences);
				list1.add(map);
			}
			// type 1 maps to PhraseProperty 2, anything else to 1.
			int phraseProperty = 1;

			if (type == 1) {
				phraseProperty = 2;
			}
			// workTime and targetAccuracy must parse as integers here; TargetAccuracy becomes a
			// fraction, e.g. "80" gives 0.8.
			commitStr = "{\"SettingInfo\": {" + "\"PhraseProperty\": " + phraseProperty
					+ "," + "\"TrainingLevel\": " + 0 + ","
					+ "\"ContainsCartoon\": " + "false" + ","
					+ "\"ResponseTime\": " + (float) Integer.parseInt(workTime) + ","
					+ "\"TargetAccuracy\": "
					+ (Integer.parseInt(targetAccuracy)) / 100f + ","
					+ "\"TrainingTextList\": " + JSON.toJSONString(list1) + "} "
					+ ",\"ViewModelInfoList\":" + JSON.toJSONString(list) + "}";
		} else if (markString.equals("phrase")) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < funcResult.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Every item gets the PhraseType derived from the project name, while SettingInfo
				// below uses phraseType from the bundle.
				map.put("PhraseType", getPhraseType());
				map.put("Content", funcResult.get(i).getItemName());
				map.put("IsChecked", true);

				String accuracy = funcResult.get(i).getAccuracy();
				List<String> listAccuray = SplitStringUtil.splitString(accuracy,
						"/");
				// CorrectTime is stored before the zero guard, so it stays 0 while AverageTime
				// falls back to dividing by 100.
				int correctTime = Integer.parseInt(listAccuray.get(0));
				map.put("CorrectTime", correctTime);
				if (correctTime == 0) {
					correctTime = 1;
				}
				map.put("AverageTime",
						Integer.parseInt(funcResult.get(i).getTime())
								/ (float) (correctTime * 100) + "");
				map.put("SymbolVisibility", 2);
				list.add(map);
			}

			// Time limits and accuracy are sent as quoted strings here, unlike the numeric values
			// of the ciyurenshi body.
			commitStr = "{\"SettingInfo\": {" + "\"PhraseType\": "
					+ phraseType + "," + "\"TrainingLevel\": " + 0
					+ "," + "\"LearningTimeLimit\": "
					+ "\"" + workTime + "\"" + "," + "\"TrainingTimeLimit\": "
					+ "\"" + workTime + "\""
					+ "," + "\"TargetAccuracy\": " + "\"" + targetAccuracy
					+ "\" " + "},"
					+ "\"ViewModelInfoList\":" + JSON.toJSONString(list) + "}";
		} else if (markString.equals("句子认识")) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.SIMPLIFIED_CHINESE);
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < funcResult.size(); i++) {
				String accuracy = funcResult.get(i).getAccuracy();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ItemName", funcResult.get(i).getItemName());
				List<String> listAccuray = SplitStringUtil.splitString(accuracy,
						"/");
				int correctTime = Integer.parseInt(listAccuray.get(0));
				if (correctTime == 0) {
					correctTime = 1;
				}
				map.put("ReactTime",
						Integer.parseInt(funcResult.get(i).getTime())
								/ (float) (correctTime * 100) + "");
				map.put("RightPercent", accuracy);
				map.put("DisplayName", "");
				list.add(map);
			}
			String trainAccuracy = targetAccuracy + "%";
			// Same fields as the ciyurenzhi branch, but assembled by string concatenation rather
			// than from a map.
			commitStr = "{\"UserName\": " + "\"" + userName + "\","
					+ "\"TrainRecordTime\": " + "\"" + df.format(new Date())
					+ "\"," + "\"TrainInfo\": " + "\"" + trainsProject + "\","
					+ "\"TrainAccuracy\":" + "\"" + trainAccuracy + "\","
					+ "\"TrainTimeLimit\": " + "\"" + workTime + "秒\","
					+ "\"AverageReactTime\": " + "\"" + value + "\","
					+ "\"WholeRightPercent\": " + "\"" + totalAccuracy + "%\","
					+ "\"TrainResultCollection\":" + JSON.toJSONString(list)
					+ "}";
		} else if (markString.equals("句子认知")) {
			int sentenceType = 0;
			// "多了什么" is type 0; every other project name is type 1.
			if (trainsProject.equals("多了什么")) {
				sentenceType = 0;
			} else {
				sentenceType = 1;
			}
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < funcResult.size(); i++) {

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("SentenceType", sentenceType);
				// grade is only read from the bundle for this markString, and must be an integer
				// string.
				map.put("DiffcultyLevel", Integer.parseInt(grade));
				map.put("Content", funcResult.get(i).getItemName());
				map.put("IsChecked", true);
				map.put("SymbolVisibility", 2);
				String accuracy = funcResult.get(i).getAccuracy();
				List<String> listAccuray = SplitStringUtil.splitString(accuracy,
						"/");
				int correctTime = Integer.parseInt(listAccuray.get(0));
				map.put("CorrectTime", correctTime);
				if (correctTime == 0) {
					correctTime = 1;
				}
				map.put("AverageTime", Integer.parseInt(funcResult.get(i)
						.getTime())
						/ (float) (correctTime * 100));

				// Total and IsEnabled are fixed for every item.
				map.put("Total", 3);
				map.put("IsEnabled", false);

				list.add(map);
			}

			Map<String, Object> mapset = new HashMap<String, Object>();
			mapset.put("SentenceType", sentenceType);
			mapset.put("TrainingType", 0);
			mapset.put("TrainingLevel", Integer.parseInt(grade));
			mapset.put("TrainingTimeLimit", workTime);
			mapset.put("TargetAccuracy", targetAccuracy);

			commitStr = "{\"SettingInfo\": " + JSON.toJSONString(mapset) + ","
					+ "\"ViewModelInfoList\": " + JSON.toJSONString(list) + "}";
		}

		else if (markString.equals("studyessay")) {

			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < funcResult.size(); i++) {

				Map<String, Object> map = new HashMap<String, Object>();
				// Items carry PassageType 4 while SettingInfo carries 0.
				map.put("PassageType", 4);
				map.put("Content", funcResult.get(i).getItemName());
				map.put("IsChecked", true);
				map.put("SymbolVisibility", 2);
				String accuracy = funcResult.get(i).getAccuracy();
				List<String> listAccuray = SplitStringUtil.splitString(accuracy,
						"/");
				int correctTime = Integer.parseInt(listAccuray.get(0));
				map.put("CorrectTime", correctTime);
				if (correctTime == 0) {
					correctTime = 1;
				}
				map.put("AverageTime", Integer.parseInt(funcResult.get(i)
						.getTime())
						/ (float) (correctTime * 100) + "");

				list.add(map);
			}

			Map<String, Object> mapset = new HashMap<String, Object>();
			mapset.put("PassageType", 0);
			mapset.put("TrainingLevel", 0);
			mapset.put("LearningLaguageLevel", 0);
			mapset.put("TrainingLaguageLevel", 0);
			mapset.put("TrainingTimeLimit", workTime);
			mapset.put("TargetAccuracy", targetAccuracy);
			mapset.put("LearningTimeLimit", "");

			commitStr = "{\"SettingInfo\": " + JSON.toJSONString(mapset) + ","
					+ "\"ViewModelInfoList\": " + JSON.toJSONString(list) + "}";
		}
		L.d("TAG", "commitStr=" + commitStr);
	}

	/**
	 * Maps a single phrase-category name to its code 0–4; any other text, including several names
	 * joined by 、, gives 0.
	 */
	private int getPhraseType() {
		int i = 0;
		if (trainsProject.equals("并列")) {
			i = 0;
		} else if (trainsProject.equals("动宾")) {
			i = 1;
		} else if (trainsProject.equals("主谓")) {
			i = 2;
		} else if (trainsProject.equals("偏正")) {
			i = 3;
		} else if (trainsProject.equals("介宾")) {
			i = 4;

		}
		return i;
	}

	private void initview() {
		// context must be set before the HTTP client and click listeners use it.
		context = this;
		userNameTX = (TextView) findViewById(R.id.username);
		timeTX = (TextView) findViewById(R.id.time);
		trainsProjectTX = (TextView) findViewById(R.id.trainsproject);
		targetAccuracyTX = (TextView) findViewById(R.id.targetaccuracy);
		timeLimitTX = (TextView) findViewById(R.id.timelimit);
		totalAverageTimeTX = (TextView) findViewById(R.id.total_average_time);
		totalAccuracyTX = (TextView) findViewById(R.id.total_accuracy);
		listView = (ListView) findViewById(R.id.listview);

		volley = new VolleyHttpclient(context);
		// Replies from the client reach handlerMessage through this holder.
		volley.handler = new HandlerUtils.HandlerHolder(this);
		ImageView closeImageView = (ImageView) findViewById(R.id.img_close);
		closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close opens a different home screen per layout mode and finishes this one; back
				// only finishes.
				if (paidOrMobile) {
					Intent intent = new Intent(context,
							HomePageActivity1.class);
					ResultActivity.this.startActivity(intent);
					ResultActivity.this.finish();
				} else {
					Intent intent = new Intent(context, TestActivity.class);
					ResultActivity.this.startActivity(intent);
					ResultActivity.this.finish();
				}
			}
		});
		ImageView backImageView = (ImageView) findViewById(R.id.img_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResultActivity.this.finish();
			}
		});
		ImageView commit = (ImageView) findViewById(R.id.img_upload);
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The upload in case 1001 sends commitStr, so it depends on commitDate having
				// built the body for this screen's markString.
				mHandler.sendEmptyMessage(1001);
				commitDate(markString);
			}
		});
	}

	/**
	 * Reads the session from the "Date" bundle and fills the header fields; the unchecked cast is
	 * for the serialized list of results.
	 */
	@SuppressWarnings({ "unchecked" })
	private void initDate() {
		// Callers must supply a Bundle under "Date" with studyWord, marktrain, TrainsProject,
		// Accuracy, WorkTime and listResult.
		Bundle bundle = (Bundle) getIntent().getExtras().get("Date");
		studyWord = (StudyWord) bundle.getSerializable("studyWord");
		typedb = bundle.getString("typedb");
		String createTime = studyWord.getCreateTime();
		if (createTime.contains("T")) {
			createTime = createTime.contains(".") ? createTime.substring(0, createTime.indexOf(".")) : createTime;
			createTime.replace("T", " ");
		}
		// The time field shows the current date from TimeUtils, not the record's creation time.
		timeTX.setText(TimeUtils.getCurrentDate());
		userName = SharePreUtils.readUserPTName(context);
		userNameTX.setText(userName);
		trainsProject = bundle.getString("TrainsProject");
		// Shows the project names with consecutive repeats collapsed.
		trainsProjectTX.setText(dissRepeatString(trainsProject));
		markString = bundle.getString("marktrain");
		if (markString.equals("句子认知")) {
			grade = bundle.getString("grade");
		}
		// Only ciyurenshi reads type, and only type 1 brings sentences.
		if (markString.equals("ciyurenshi")) {
			type = bundle.getInt("type");
			if (type == 1) {
				listSentence = bundle.getStringArrayList("listSentence");
			}
		}

		if (markString.equals("phrase")) {
			phraseType = bundle.getInt("PhraseType");

		}

		targetAccuracy = bundle.getString("Accuracy");
		targetAccuracyTX.setText(targetAccuracy + "%");
		workTime = bundle.getString("WorkTime");
		timeLimitTX.setText(workTime + "秒");
		funcResult = (ArrayList<Results>) bundle.getSerializable("listResult");

		listValue = new ArrayList<String>();
		int i;
		for (i = 0; i < funcResult.size(); i++) {
			listValue.add(funcResult.get(i).getItemName());
		}

		// totalValidCount counts results with a positive time and is only used for ciyurenshi.
		int totalTime = 0, totalRightCount = 0, totalValidCount = 0;
		if (funcResult.size() > 0) {
			for (i = 0; i < funcResult.size(); i++) {
				int number = Integer.parseInt(funcResult.get(i).getTime());
				List<String> listAccuray = SplitStringUtil.splitString(
						funcResult.get(i).getAccuracy(), "/");
				if (number > 0) {

					totalValidCount++;
				}
				int rightCount = Integer.parseInt(listAccuray.get(0));

				// 短语特例：没有答对时不计用时
				if (markString.equals("phrase")) {
					if (rightCount == 0) {
						number = 0;
					}
				}
				totalTime += number;
				totalRightCount += rightCount;
			}
			// 用于做除数，必须大于0
			if (totalRightCount == 0) {
				// With no right answers, phrase and studyessay show zero time; other modes divide
				// the full time by 100.
				if (markString.equals("phrase") || markString.equals("studyessay")) {
					totalTime = 0;
				}
				totalRightCount = 1;
			}
			float averagetime;
			// ciyurenshi averages over items with a recorded time, e.g. times 300, 0, 500 give
			// 800/(2×100) = 4.00秒; other modes average over right answers.
			if (markString.equals("ciyurenshi")) {
				if (totalValidCount == 0) {
					totalValidCount = 1;
				}
				averagetime = totalTime / (float) (totalValidCount * 100);
			} else {
				averagetime = totalTime / (float) (totalRightCount * 100);
			}
			// 格式化时间，保留两位小数点
			DecimalFormat format = new DecimalFormat("#.00");
			String average = format.format(averagetime);

			// "#.00" drops the leading zero, so 0.5 formats as ".50" and becomes "0.50秒"; zero
			// becomes "0.00秒".
			if (averagetime < 1) {
				value = "0" + average + "秒";
			} else {
				value = average + "秒";
			}
		} else {
			// With no results the average shows "--".
			value = "--";
		}

		totalAverageTimeTX.setText(value);

		int moleculeCount = 0;
		int denominatorsCount = 0;
		for (i = 0; i < funcResult.size(); i++) {
			String initResults = funcResult.get(i).getAccuracy();
			List<String> aggregates = SplitStringUtil.splitString(initResults,
					"/");
			moleculeCount += Integer.parseInt(aggregates.get(0));
			denominatorsCount += Integer.parseInt(aggregates.get(1));
		}

		// Integer division truncates: results "1/3" and "1/3" give 2×100/6 = 33; with no answers
		// at all it is 0.
		totalAccuracy = denominatorsCount == 0 ? 0 : moleculeCount * 100 / denominatorsCount;
		totalAccuracyTX.setText(totalAccuracy + "%");

		// The adapter gets the same list and mode used for the totals, so rows match what is
		// uploaded.
		TLTResultAdapter adapter = new TLTResultAdapter(context, paidOrMobile, funcResult, markString);

		listView.setAdapter(adapter);
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {

		case 1001:
			// Nothing is posted for an empty session.
			if (funcResult.size() == 0) {
				ToastHelper.show(context, "没有资源可以提交!");
			} else {
				// The token returned by readToken is appended directly to the result URL.
				urlCommit = StaticConst.RESULT + readToken();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
				Map<String, String> map = new HashMap<String, String>();
				// PID links the upload to the studyWord record; Content is the JSON text from
				// commitDate.
				map.put("PID", studyWord.getID());
				map.put("Content", (commitStr));
				map.put("RecordTime", df.format(new Date()));
				volley.postStringVolley(urlCommit, map);
			}
			break;
		case 9001:
			// Success is detected by a substring of the reply text, not by parsing it.
			if (msg.obj.toString().contains("success")) {
				ToastHelper.show(context, "上传成功！");
				// Records the upload locally in version 2 of ComitResultdb.db with hasread "n",
				// then closes this screen.
				mDbHelper = new MyDatabaseHelper(context, "ComitResultdb.db",
						null, 2);
				SQLiteDatabase db = mDbHelper.getWritableDatabase();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
				String time = df.format(new Date());
				ContentValues values = new ContentValues();
				values.put("type", typedb);
				values.put("comittime", time);
				values.put("hasread", "n");
				db.insert("comitresult", null, values);
				db.close();
				finish();
			} else if (msg.obj.toString().contains("签名无效")) {
				showDialog(new DialogListener() {
					@Override
					public void sure() {
						Intent intent = new Intent(context, LoginActivity.class);
						intent.putExtra("date", "from homepage");
						startActivity(intent);
						finish();
					}
				});
			}
			break;
		case 3001:
			ToastHelper.show(context, "请检查网络是否连接！");
			break;
		default:
			break;
		}
	}

	/**
	 * Removes only entries equal to the one just before them, so ["a","a","b","a"] becomes
	 * ["a","b","a"]; a leading "测试" is also dropped because it equals the starting comparison
	 * value.
	 */
	private List<String> dissRepeat(List<String> listStrsKey) {
		List<String> listWithoutDup = new ArrayList<String>();
		String endString = "测试";
		for (int i = 0; i < listStrsKey.size(); i++) {
			String stringTemp = listStrsKey.get(i);
			if (!stringTemp.equals(endString)) {
				listWithoutDup.add(stringTemp);
			}
			endString = listStrsKey.get(i);
		}
		return listWithoutDup;
	}

	/**
	 * Works on the field trainsProject and joins the collapsed names back with 、, e.g. "动宾、动宾、主谓"
	 * becomes "动宾、主谓".
	 */
	private String dissRepeatString(String string) {
		String project = "";
		List<String> strings = SplitStringUtil.splitString(trainsProject, "、");
		List<String> withoutRp = dissRepeat(strings);
		for (int i = 0; i < withoutRp.size(); i++) {
			if (i != (withoutRp.size() - 1)) {
				project += withoutRp.get(i) + "、";
			} else {
				project += withoutRp.get(i);
			}
		}
		return project;
	}
}
