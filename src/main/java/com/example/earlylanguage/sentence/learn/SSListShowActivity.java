package com.example.earlylanguage.sentence.learn;

import com.example.earlylanguage.BaseActivity;

/** SKELETON: compiles only; written for real by its issue. */
public class SSListShowActivity extends BaseActivity {
}
