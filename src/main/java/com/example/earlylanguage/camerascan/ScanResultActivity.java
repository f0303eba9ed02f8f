/*
 * Opens a scanned code's address in an in-app WebView. The address comes from the intent's "Date"
 * bundle under "result". When its host equals the host of the fixed address in s, the name and
 * password saved in the "user" preferences are appended URL-encoded. Any address containing
 * "/padqr" also gets the device's Android id. Links in the page load in the same WebView, and the
 * progress bar is hidden once a page finishes or fails.
 */
package com.example.earlylanguage.camerascan;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ScanResultActivity extends BaseActivity{
	/**
	 * Only its host is read, to decide which scanned addresses receive the account parameters.
	 */
	String s = "http://qr.example/padqr/wordsrecognition?h=HASH_PLACEHOLDER&u=00000000000000000&t=20180830161058&n=%e5%8d%9e,688565&c=1;0;5;0.8;22&us=demo_user&pd=PASSWORD_PLACEHOLDER&dv=DEVICE_ID_PLACEHOLDER";
	private ProgressBar pb;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// paidOrMobile comes from BaseActivity. When it is true the activity is held in sensor
		// landscape with the webview layout; otherwise it uses mbwebview. Both layouts are
		// expected to provide the progress, webview and goback ids looked up below.
		if (paidOrMobile) {
			//设置成横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			setContentView(R.layout.webview);
		}else {
			setContentView(R.layout.mbwebview);
		}
		pb=(ProgressBar) findViewById(R.id.progress);
		// The calls are chained, so the launching intent must carry a "Date" bundle holding a
		// "result" string.
		String url1 = getIntent().getBundleExtra("Date").getString("result");
		String username = readUser();
		String password = readPassword();
		String url2=url1;
		// The account goes only to the code service's own host, the host of s, not to any scanned address.
		if (Uri.parse(s).getHost().equals(Uri.parse(url1).getHost())) {
			url2=url1+"&us="+ encodeParam(username)+"&pd="+encodeParam(password);
		}
		//然后将地址后添加机器码
		if (url2.contains("/padqr")) {
			//如果是平板版本请求的网站就添加使用的平板的硬件码
			url2 +="&dv="+ AppUtils.getAndroidId(this);
		}

		WebView mWebView = (WebView) findViewById(R.id.webview);
		//设置WebView属性，能够执行Javascript脚本
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);//A framework configured with
		//this feature will load pages targeting a desktop browser.
		settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setSupportZoom(true);  //支持缩放
		settings.setBuiltInZoomControls(true);
		settings.setTextZoom(100);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT );

		settings.setSavePassword(true);
		settings.setSaveFormData(true);// 保存表单数据
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);

		mWebView.loadUrl(url2);
		//拦截WebView中的长按事件
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView's own long-press handling
				// never runs.
				return true;
			}
		});

		mWebView.setWebViewClient(new MyWebViewClient());
		ImageView img = (ImageView)findViewById(R.id.goback);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	private class MyWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//在本WebView中打开链接，不调用系统浏览器
			view.loadUrl(url);
			// Loading the URL here and returning true keeps every navigation inside this WebView.
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// The bar is hidden after the first page and this class never shows it again, so later
			// navigations run without it.
			pb.setVisibility(View.GONE);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			pb.setVisibility(View.GONE);//打开失败时隐藏进度条
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
	/**
	 * Returns null when no name has been saved.
	 */
	private String readUser(){
		String name=null;
		SharedPreferences respreferences = getSharedPreferences("user", MODE_PRIVATE);
		name = respreferences.getString("name", null);
		return  name;
	}

	private String readPassword() {
		String passsword=null;
		SharedPreferences respreferences = getSharedPreferences("user", MODE_PRIVATE);
		passsword = respreferences.getString("password", null);
		return  passsword;
	}

	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a missing preference into the text "null" before encoding; the
			// catch returns the value unencoded.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
