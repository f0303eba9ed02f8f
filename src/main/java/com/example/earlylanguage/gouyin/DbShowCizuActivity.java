/*
 * Shows the words for a training session, taken as lines of the asset pclist.txt at the indexes in
 * the comma-separated "course" extra. Pinyin, date and therapist name are shown alongside. The
 * action button opens DbChoiseFragement, whose listen or speak choice starts DbListenActivity or
 * DbSpeakActivity. Either activity receives the same account, pinyin, course and token, with index
 * 0.
 */
package com.example.earlylanguage.gouyin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.framgement.DbChoiseFragement;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 构音训练显示词组
 * 
 */
public class DbShowCizuActivity extends BaseActivity {
	private Button btn;
	private TextView tvPinyin;
	private TextView tvCizu;
	private String type = null;
	private String token = null;
	private TextView tvDateTime;
	private TextView tvTrainer;
	private Context context;
	private String accountId;
	private String pid = null;
	private String pinYin = null;
	private String course;
	private String courseType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paidOrMobile) {
			// Landscape is forced only in the paid mode.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.db_showcizu_layout);
		} else {
			setContentView(R.layout.mbdb_showcizu_layout);
		}
		context = this;
		// The intent must carry a Bundle under "initials"; courseType from it decides which choice
		// the dialog disables.
		Bundle bundle = (Bundle) getIntent().getExtras().get("initials");
		accountId = (String) bundle.get("accountId");
		pinYin = (String) bundle.get("pinYin");
		String time = (String) bundle.get("time");
		type = (String) bundle.get("type");
		String teacherName = (String) bundle.get("teacherName");
		token = (String) bundle.get("token");
		pid = bundle.getString("pid");
		// Stores pid in shared preferences before anything else reads it on this screen.
		SharePreUtils.savePid(context, pid);
		course = (String) bundle.get("course");
		courseType = bundle.getString("courseType");
		StringBuffer sbBuffer = new StringBuffer();
		List<String> listFiles = readFile();
		List<String> listIndexs = SplitStringUtil.splitString(course, ",");
		for (int i = 0; i < listIndexs.size(); i++) {
			// Indexes are zero-based line numbers in pclist.txt. A value past the last line
			// throws.
			int index = Integer.parseInt(listIndexs.get(i));
			String hanzi = listFiles.get(index);
			// Two backspace characters follow every entry, the last included, as the separator in
			// the shown text.
			sbBuffer.append(hanzi + "\b\b");
		}
		tvPinyin = (TextView) findViewById(R.id.db_pinyin);
		tvPinyin.setText(pinYin);
		tvDateTime = (TextView) findViewById(R.id.db_datetime);
		tvDateTime.setText("日期:" + time);
		tvTrainer = (TextView) findViewById(R.id.db_trainer);
		tvTrainer.setText("康复师:" + teacherName);
		tvCizu = (TextView) findViewById(R.id.db_cizu);
		tvCizu.setText(sbBuffer);
		btn = (Button) findViewById(R.id.db_doaction);
		btn.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				final DbChoiseFragement dbfg = new DbChoiseFragement();
				Bundle bundle = new Bundle();
				bundle.putBoolean("PaidOrMobile", paidOrMobile);
				bundle.putString("courseType", courseType);
				dbfg.setArguments(bundle);
				// show() commits the fragment transaction asynchronously. The listeners set just
				// below are therefore in place when the dialog's onCreateView attaches them.
				dbfg.show(getFragmentManager(), "TAG");
				dbfg.setCancekOnclickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dbfg.dismiss();
					}
				});
				dbfg.setListenOnclickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								DbListenActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("accountId", accountId);
						bundle.putString("pinYin", pinYin);
						bundle.putString("course", course);
						// Both training screens start at the first word pair.
						bundle.putInt("index", 0);
						bundle.putString("token", token);
						intent.putExtra("initials", bundle);
						context.startActivity(intent);
						dbfg.dismiss();
					}
				});
				dbfg.setSpeakOnclickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								DbSpeakActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("accountId", accountId);
						bundle.putString("pinYin", pinYin);
						bundle.putString("course", course);
						bundle.putInt("index", 0);
						bundle.putString("token", token);
						intent.putExtra("initials", bundle);
						context.startActivity(intent);
						dbfg.dismiss();
						dbfg.dismiss();
					}
				});
			}
		});
		ImageView goback = (ImageView) findViewById(R.id.db_goback);
		goback.setOnClickListener(new View.OnClickListener() {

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
		// The list exists before the asset is opened. A read failure returns the lines read so
		// far, possibly none.
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			InputStreamReader inputReader = new InputStreamReader(getAssets()
					.open("pclist.txt"));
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
}
