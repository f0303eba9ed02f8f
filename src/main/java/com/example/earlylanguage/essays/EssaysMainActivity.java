package com.example.earlylanguage.essays;

import com.example.earlylanguage.BaseActivity;

/** SKELETON: compiles only; written for real by its issue. */
public class EssaysMainActivity extends BaseActivity {
}
