/*
 * Sets up each subclass screen as full-screen with no title bar, records in paidOrMobile whether
 * the screen is large or bigger, and registers the activity with MyApplication so that all of them
 * can later be closed together through removeALLActivity. Subclasses call super.onCreate before
 * setting their own layout, so the window feature is requested before any content exists. It also
 * offers shared helpers: an account-error dialog, toasts, reading the saved token, and reading an
 * asset file line by line.
 */
package com.example.earlylanguage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.ToastHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {
	private MyApplication application;
	public boolean paidOrMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    /*去标题*/
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    //获取当前窗口对象
    Window win = getWindow();
    //设置全屏(状态栏)
    win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);


    // Subclasses read this flag right after super.onCreate to choose their layout and orientation.
    paidOrMobile = isTabletDevice(this);
		if (application == null) {
			// 得到Application对象
			application = (MyApplication) getApplication();
		}

		// application is only assigned in onCreate, so addActivity must not run before it.
		addActivity();

	}

  public void addActivity(){
    application.addActivity(this);
  };

	public void removeALLActivity() {
		// 调用MyApplication的退出方法
    MyApplication.removeALLActivity();
	}

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


	/**
	 * Builds a dialog that cannot be cancelled. "Cancel" closes every activity registered with
	 * MyApplication. "Re-login" calls listener.sure() if a listener was given, then dismisses the
	 * dialog.
	 */
	public void showDialog(final DialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
		// 设置对话框标题
		builder.setTitle("账号异常");
		// 设置对话框消息
		builder.setCancelable(false);
		builder.setMessage("您的账号在另一地登录或数字签名过期，是否重新登陆？");
		// 设置一个NegativeButton
		builder.setNegativeButton("取消",
								  new DialogInterface.OnClickListener() {
									  @Override
									  public void onClick(DialogInterface dialog, int which) {
										  MyApplication application = (MyApplication) getApplication();
										  application.removeALLActivity();
										  dialog.dismiss();
									  }
								  });
		// 设置一个PositiveButton
		builder.setPositiveButton("重新登陆",
								  new DialogInterface.OnClickListener() {
									  @Override
									  public void onClick(DialogInterface dialog, int which) {
										  if (listener != null) {
											 listener.sure();
										  }
										  dialog.dismiss();
									  }
								  });
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private boolean isTabletDevice(Context context) {
		// The mask keeps only the size bits, which are ordered small < normal < large < xlarge. A
		// large or xlarge screen therefore gives true, and a normal phone screen gives false.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}


	public void showToast(String content){
		ToastHelper.show(this, content);
	}
	public String readToken(){
		return SharePreUtils.readToken2(this);
	}


    /*按行读取assets中的文本文件*/

  public List<String> readFile(Context context, String path) {
    // The list is created before anything can throw, so the method never returns null. On an
    // IOException it returns the lines read so far, which is empty if the asset cannot be opened.
    // readLine strips line endings.
    List<String> list = null;
    try {
      list = new ArrayList<String>();
      InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(path));
      BufferedReader br = new BufferedReader(inputReader);
      String str = "";
      while ((str = br.readLine()) != null) {
        list.add(str);
      }
      br.close();
      inputReader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return list;
  }



}
