/*
 * Loads each stored setting into its radio group on start, and on save writes the 1-based index of
 * the checked button. KEYS, DEFAULTS, GROUPS and BUTTONS are parallel arrays, so index i of each
 * belongs to the same setting, and adding a setting means extending all four.
 */
package com.example.earlylanguage.gouyin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;

/**
 * The three practice settings in prefs "setting": set1String ("1" hides the pinyin picture, "2"
 * shows it), set2String ("1" shows the tone curve, "2" hides it), set3String (recording limit
 * "1" = 10 s, "2" = 20 s, "3" = 30 s). Saving returns RESULT_OK.
 */
public class SettingActivity extends BaseActivity {
	private static final String[] KEYS = {"set1String", "set2String", "set3String"};
	private static final String[] DEFAULTS = {"2", "1", "1"};
	/** Per setting, the radio buttons for the values "1", "2", "3". */
	private static final int[][] BUTTONS = {{R.id.set1_1, R.id.set1_2}, {R.id.set2_1, R.id.set2_2},
			{R.id.set3_1, R.id.set3_2, R.id.set3_3}};
	private static final int[] GROUPS = {R.id.set1_group, R.id.set2_group, R.id.set3_group};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gysetting_layout);
		final SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
		for (int i = 0; i < KEYS.length; i++) {
			// A stored value that is not an integer throws NumberFormatException here.
			int value = Integer.parseInt(settings.getString(KEYS[i], DEFAULTS[i]));
			// An out-of-range value leaves the group as the layout defines it; for example, "3"
			// under set1String is skipped because that group has two buttons.
			if (value >= 1 && value <= BUTTONS[i].length) {
				((RadioGroup) findViewById(GROUPS[i])).check(BUTTONS[i][value - 1]);
			}
		}
		findViewById(R.id.setting_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = settings.edit();
				for (int i = 0; i < KEYS.length; i++) {
					// A group with nothing checked gives -1, which matches no button, so that key
					// keeps its old value.
					int checked = ((RadioGroup) findViewById(GROUPS[i])).getCheckedRadioButtonId();
					for (int k = 0; k < BUTTONS[i].length; k++) {
						if (BUTTONS[i][k] == checked) {
							// k is zero-based, so the second button stores "2".
							editor.putString(KEYS[i], String.valueOf(k + 1));
						}
					}
				}
				editor.commit();
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
