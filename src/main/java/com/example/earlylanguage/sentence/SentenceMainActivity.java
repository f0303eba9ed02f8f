/*
 * Menu screen with two buttons: one starts SStudyActivity, the other SKonwMainActivity, and back
 * closes it. This activity is not finished when it starts either screen, so leaving that screen
 * returns to this menu.
 */
package com.example.earlylanguage.sentence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.sentence.know.SKonwMainActivity;
import com.example.earlylanguage.sentence.learn.SStudyActivity;

/** The old home's sentence entry: leads to the sentence-learning list and the sentence-cognition list. */
public class SentenceMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sentence_main);
        findViewById(R.id.slearn_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit outer-class reference is needed because this is inside an anonymous
                // listener.
                startActivity(new Intent(SentenceMainActivity.this, SStudyActivity.class));
            }
        });
        findViewById(R.id.sknow_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SentenceMainActivity.this, SKonwMainActivity.class));
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
