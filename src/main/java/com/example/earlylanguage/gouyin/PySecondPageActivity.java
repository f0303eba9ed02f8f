package com.example.earlylanguage.gouyin;

import com.example.earlylanguage.BaseActivity;

/** SKELETON: compiles only; written for real by its issue. */
public class PySecondPageActivity extends BaseActivity {
}
