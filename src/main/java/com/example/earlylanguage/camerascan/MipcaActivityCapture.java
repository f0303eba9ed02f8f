package com.example.earlylanguage.camerascan;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 二维码扫描界面: the camera capture screen that IntentIntegrator starts; it returns the scanned
 * text as SCAN_RESULT to the screen that asked.
 */
public class MipcaActivityCapture extends CaptureActivity {
}
