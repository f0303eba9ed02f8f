/*
 * Menu screen for the word module. One click listener serves all three views: it starts
 * TermsLearnActivity for terms_learn and TermsKnowActivity for terms_know, and finishes for any
 * other id, which among the registered views can only be the back button.
 */
package com.example.earlylanguage.terms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.terms.know.TermsKnowActivity;
import com.example.earlylanguage.terms.learn.TermsLearnActivity;

/**
 * The old home's entry to the word module: 词语学习 opens TermsLearnActivity and 词语认知
 * TermsKnowActivity.
 */
public class TermsMainActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termsmain_activity);
		findViewById(R.id.terms_learn).setOnClickListener(this);
		findViewById(R.id.terms_know).setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are compared with if/else rather than a switch on resource ids.
		if (v.getId() == R.id.terms_learn) {
			startActivity(new Intent(this, TermsLearnActivity.class));
		} else if (v.getId() == R.id.terms_know) {
			startActivity(new Intent(this, TermsKnowActivity.class));
		} else {
			finish();
		}
	}
}
