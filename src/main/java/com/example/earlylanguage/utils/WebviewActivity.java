package com.example.earlylanguage.utils;

import com.example.earlylanguage.BaseActivity;

/** SKELETON: compiles only; written for real by its issue. */
public class WebviewActivity extends BaseActivity {
}
