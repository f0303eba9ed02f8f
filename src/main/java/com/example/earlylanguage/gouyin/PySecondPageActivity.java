/*
 * Reads the bundle under the extra key "initials", saves its pid, and lists the comma-separated
 * course characters. The list and the button both build a fresh bundle with the same five keys and
 * start PracticeActivity with it; they differ only in the extra key used and the added position.
 */
package com.example.earlylanguage.gouyin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.util.List;

/**
 * 音位习得 entry: shows the prescription's characters; a tapped character opens PracticeActivity
 * at that page ("psoDate" with position), the button opens it at the first page ("Date").
 */
public class PySecondPageActivity extends BaseActivity {
	private Bundle initials;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gy_entry_layout);
		// Must hold pid, pinYin, course, time, teacherName, token, type and accountId; if the
		// bundle itself is missing, the next line throws.
		initials = getIntent().getBundleExtra("initials");
		SharePreUtils.savePid(this, initials.getString("pid"));
		String pinYin = initials.getString("pinYin");
		// For example, course "a,b,c" gives three rows in that order, and a row's index is what
		// position later carries.
		List<String> words = SplitStringUtil.splitString(initials.getString("course"), ",");
		((TextView) findViewById(R.id.gy_entry_title)).setText("/" + pinYin + "/——音位习得");
		((TextView) findViewById(R.id.gy_entry_info)).setText("日期:" + initials.getString("time")
				+ "    康复师:" + initials.getString("teacherName"));
		ListView listView = (ListView) findViewById(R.id.gy_entry_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, words));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle b = practiceBundle();
				// Zero-based and sent as a string, so the third row sends "2".
				b.putString("position", String.valueOf(position));
				startPractice("psoDate", b);
			}
		});
		Button btn = (Button) findViewById(R.id.gy_entry_btn);
		btn.setText("开始练习");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPractice("Date", practiceBundle());
			}
		});
		findViewById(R.id.gy_entry_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The keys PracticeActivity reads. */
	private Bundle practiceBundle() {
		Bundle b = new Bundle();
		b.putString("token", initials.getString("token"));
		b.putString("pinYin", initials.getString("pinYin"));
		b.putString("type", initials.getString("type"));
		b.putString("accountId", initials.getString("accountId"));
		// The raw comma-separated course string is sent, not the split list.
		b.putString("HanZiList", initials.getString("course"));
		return b;
	}

	private void startPractice(String key, Bundle b) {
		Intent intent = new Intent(this, PracticeActivity.class);
		intent.putExtra(key, b);
		startActivity(intent);
	}
}
