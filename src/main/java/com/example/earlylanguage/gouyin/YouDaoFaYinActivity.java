/*
 * Reuses the entry screens' gy_entry_layout to show the initial's picture, and plays its sound on
 * each press of the button.
 */
package com.example.earlylanguage.gouyin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.utils.RecordPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pronunciation page of one initial: its picture (mipmap "<initial>1") and its model sound from
 * the guidance audio folder.
 */
public class YouDaoFaYinActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gy_entry_layout);
		final String pinYin = getIntent().getBundleExtra("initials").getString("pinYin");
		((TextView) findViewById(R.id.gy_entry_title)).setText("/" + pinYin + "/——发音");
		ImageView img = (ImageView) findViewById(R.id.gy_entry_img);
		// Looks the drawable up by name at run time; for example, pinYin "b" looks for mipmap b1.
		// A result of 0 means there is none, so the image stays empty but is still made visible.
		int draw = getResources().getIdentifier(pinYin + "1", "mipmap", getPackageName());
		if (draw != 0) {
			img.setImageResource(draw);
		}
		img.setVisibility(View.VISIBLE);
		Button btn = (Button) findViewById(R.id.gy_entry_btn);
		btn.setText("播放发音");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Makes a new player on each press. The whole file name, extension included,
					// is URL-encoded; URLEncoder turns a space into + rather than %20.
					new RecordPlayer(YouDaoFaYinActivity.this).playRecordFile(
							"http://assets.example/ClientSoftware/PhonemeGuide/AudioEx/"
									+ URLEncoder.encode(pinYin + ".mp3", "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is a charset every Java platform must support, so this branch is not
					// reached in practice.
					e.printStackTrace();
				}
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
