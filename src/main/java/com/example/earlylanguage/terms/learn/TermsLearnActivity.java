package com.example.earlylanguage.terms.learn;

import com.example.earlylanguage.BaseActivity;

/** SKELETON: compiles only; written for real by its issue. */
public class TermsLearnActivity extends BaseActivity {
}
