/*
 * Polls the server in the background to check whether the stored login token is still valid.
 * onCreate builds the status URL from readToken2 and schedules message 1401. handlerMessage sends
 * the request on 1401, and on a 1000 reply either schedules the next 1401 or, for an expired or
 * invalid session, calls setdialog. setdialog stops the service, cancels pending polls and shows a
 * system-level dialog that leads to LoginActivity.
 */
package com.example.earlylanguage.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.WindowManager;

import com.example.earlylanguage.MyApplication;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.VolleyHttpclient;

/**
 * 每五秒读取一次数据，判断当前帐号是否可用
 *
 */
public class ActionService extends Service implements HandlerUtils.OnReceiveMessageListener {

    private String token = null;
    private String url = "http://api.service.example/software/record?token=";
    String str, str1;

    /**
     * Drives the poll timer; it is a different HandlerHolder from the one given to volley, but
     * both deliver to handlerMessage.
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);
    private VolleyHttpclient volley;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        super.onCreate();
        token = SharePreUtils.readToken2(this);
        volley = new VolleyHttpclient(this);
        volley.handler = new HandlerUtils.HandlerHolder(this);
        url = StaticConst.USERINFOURL1 + token;
        L.d("TAG", "版本号=" + getVersionName());
        // The first poll fires five seconds after creation.
        mHandler.sendEmptyMessageDelayed(1401, 5000);
    }

    @Override
    public void onDestroy() {
        L.d("TAG", "就这么结束了吗");
        // Drops a queued poll so no request is sent after the service is destroyed.
        mHandler.removeMessages(1401);
        super.onDestroy();
    }

    /**
     * Returns the app's versionName, or null if the package lookup throws.
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String version = null;
        if (packInfo != null) {
            version = packInfo.versionName;
        }
        return version;
    }

    @Override
    public void handlerMessage(Message msg) {
        if (msg.what == 1000) {
            String result = msg.obj.toString();
            L.d("TAG", "result=" + msg.obj.toString());
            // "Already Expire" is checked before "Invalid", so a reply containing both is reported
            // as a login from another place.
            if (result.contains("Already Expire")) {
                setdialog("账号异常", "账号在另一地点登录！");
            } else if (result.contains("Invalid")) {
                setdialog("token过期", "token失效，请重新登录！");
            } else {
                // The next poll is scheduled only here, five seconds after a reply that is neither
                // expired nor invalid, so requests never overlap; the 3001 failure path schedules
                // nothing, so polling stops after a failed request.
                mHandler.sendEmptyMessageDelayed(1401, 5000);
            }
        } else if (msg.what == 3001) {
            L.d("TAG", "服务请求失败");
        } else if (msg.what == 1401) {
            L.d("TAG", "我又请求了");
            volley.getStringVolley(url);
        }
    }

    private void setdialog(String title, String message) {
        MyApplication maApplication = (MyApplication) getApplication();
        Intent intent = new Intent(maApplication.getBaseContext(), ActionService.class);
        // Stops this service through the current activity and clears any queued poll, so no
        // further check runs while the dialog is shown.
        MyApplication.getActivity().stopService(intent);
        mHandler.removeMessages(1401);
        // Built on the application context because a service has no activity window;
        // setCancelable(false) leaves the button as the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(maApplication.getBaseContext());
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ActionService.this, LoginActivity.class);// 返回登陆界面
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context such as a service.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("date", "from service");
                startActivity(intent);
                MyApplication.removeALLActivity();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // From API 26, a window shown outside an activity must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_SYSTEM_ALERT, and both require the overlay permission.
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }
}
