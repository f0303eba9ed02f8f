package com.example.earlylanguage.camerascan;

/** SKELETON: compiles only; written for real by its issue. */
public class MipcaActivityCapture extends android.app.Activity {
}
