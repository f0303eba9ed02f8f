package com.example.earlylanguage;

/** SKELETON: compiles only; written for real by its issue. */
public class AppshowActivity extends BaseActivity {
}
