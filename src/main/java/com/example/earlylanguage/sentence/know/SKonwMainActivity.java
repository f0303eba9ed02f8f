package com.example.earlylanguage.sentence.know;

import com.example.earlylanguage.BaseActivity;

/** SKELETON: compiles only; written for real by its issue. */
public class SKonwMainActivity extends BaseActivity {
}
