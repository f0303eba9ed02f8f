package com.example.earlylanguage.sentence;

import com.example.earlylanguage.BaseActivity;

/** SKELETON: compiles only; written for real by its issue. */
public class SentenceMainActivity extends BaseActivity {
}
