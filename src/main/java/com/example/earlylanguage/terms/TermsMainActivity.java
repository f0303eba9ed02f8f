package com.example.earlylanguage.terms;

import com.example.earlylanguage.BaseActivity;

/** SKELETON: compiles only; written for real by its issue. */
public class TermsMainActivity extends BaseActivity {
}
