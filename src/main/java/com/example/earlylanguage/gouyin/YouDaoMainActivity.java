/*
 * Reads the "initials" bundle, saves its pid, and shows two rows, the cartoon word and the
 * real-object word, split from the comma-separated course. The button passes pinYin, both words
 * and firstStr on to YouDaoActivity, again under the extra key "initials".
 */
package com.example.earlylanguage.gouyin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 音位诱导 entry: shows the initial with its cartoon word and real-object word (the course
 * "cartoon,figure"; one word serves both) and opens YouDaoActivity.
 */
public class YouDaoMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gy_entry_layout);
		Bundle initials = getIntent().getBundleExtra("initials");
		SharePreUtils.savePid(this, initials.getString("pid"));
		final String pinYin = initials.getString("pinYin");
		final String firstStr = initials.getString("firstStr");
		List<String> words = SplitStringUtil.splitString(initials.getString("course"), ",");
		final String hanzi = words.get(0);
		// With one word, for example course "cat", both rows and both extras use "cat"; any words
		// after the second are ignored.
		final String hanzi2 = words.size() > 1 ? words.get(1) : hanzi;
		((TextView) findViewById(R.id.gy_entry_title)).setText("/" + pinYin + "/——音位诱导");
		((TextView) findViewById(R.id.gy_entry_info)).setText("日期:" + initials.getString("time")
				+ "    康复师:" + initials.getString("teacherName"));
		((ListView) findViewById(R.id.gy_entry_list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, Arrays.asList("卡通:" + hanzi, "实物:" + hanzi2)));
		Button btn = (Button) findViewById(R.id.gy_entry_btn);
		btn.setText("开始诱导");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YouDaoMainActivity.this, YouDaoActivity.class);
				Bundle b = new Bundle();
				b.putString("pinYin", pinYin);
				b.putString("hanzi", hanzi);
				b.putString("hanzi2", hanzi2);
				// firstStr travels under the key content.
				b.putString("content", firstStr);
				intent.putExtra("initials", b);
				startActivity(intent);
			}
		});
		findViewById(R.id.gy_entry_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
