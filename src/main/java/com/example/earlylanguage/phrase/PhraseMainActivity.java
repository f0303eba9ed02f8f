package com.example.earlylanguage.phrase;

import com.example.earlylanguage.BaseActivity;

/** SKELETON: compiles only; written for real by its issue. */
public class PhraseMainActivity extends BaseActivity {
}
