/*
 * Drives the login screen: it picks a landscape or mobile layout, fills the fields from stored
 * credentials, and on a cold start shows a welcome overlay and logs in by itself. Credentials are
 * posted through VolleyHttpclient, whose handler is this activity, so the JSON reply arrives in
 * handlerMessage. There the account data is saved to SharePreUtils, and the flow then opens either
 * the information page or, through message 7777, the home screen. The isRepeat flag blocks
 * repeated login clicks until a reply path sets it back to true. Text watchers, focus listeners
 * and one layout listener drive the clear buttons, the password visibility and keyboard notices.
 */
package com.example.earlylanguage.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.HomePageActivity1;
import com.example.earlylanguage.InformationActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.TestActivity;
import com.example.earlylanguage.service.ActionService;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.HttpRequest;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnReceiveMessageListener so that both HandlerHolder instances, mhandler and the one
 * given to volley, deliver their messages to handlerMessage.
 */
public class LoginActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
	private EditText etPassword;
	private EditText etLogin;
	private Context context;
	private ImageView btnPass;
	private ImageView btnlogin;
	private ImageView clearLogin;
	private ImageView clearPwd;
	private VolleyHttpclient volley;
	private RelativeLayout welcomeLayout;
	private String login = "";// 用户名
	private String password = "";// 密码
	/**
	 * True while the password is masked; each tap on btnPass flips it together with the
	 * transformation method and the icon.
	 */
	private boolean isshow = true;// 是否显示密码
	/**
	 * False while a manual login request is in flight; the empty-field branch, the wrong-role
	 * branch, the error codes, 3001 and 7777 each set it back to true.
	 */
	private boolean isRepeat = true;
	private HandlerUtils.HandlerHolder mhandler = new HandlerUtils.HandlerHolder(this);
	/**
	 * Set only when onCreate starts the login itself; a successful reply then waits 2000 ms before
	 * opening the home screen instead of opening it at once.
	 */
	private boolean isAutoLogin = false;
	private View.OnLayoutChangeListener layoutListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-root instance started by the launcher's MAIN intent finishes right away, so
		// tapping the icon again returns to the running task instead of stacking a second login
		// screen.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		if (paidOrMobile) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			setContentView(R.layout.login_activty);

		} else {
			setContentView(R.layout.mblogin_activty);
		}
		context = this;
		// ActionService is stopped every time this screen is created.
		Intent intent = new Intent(context, ActionService.class);
		stopService(intent);
		login = SharePreUtils.readUserName(context);
		password = SharePreUtils.readPassword(context);
		volley = new VolleyHttpclient(context);
		volley.handler = new HandlerUtils.HandlerHolder(this);
		welcomeLayout = (RelativeLayout) findViewById(R.id.welcomeLayout);
		boolean isfast = false;
		// With no extras or no "date" extra, this is treated as a cold start: the welcome overlay
		// shows, 6666 is queued to hide it after 3000 ms, and auto-login is allowed.
		if (getIntent().getExtras() == null || getIntent().getExtras().get("date") == null) {
			welcomeLayout.setVisibility(View.VISIBLE);
			mhandler.sendEmptyMessageDelayed(6666, 3000);
			isfast = true;
		}
		// Auto-login needs both stored values to be non-null and a cold start; login() also
		// cancels the pending 6666, so the overlay stays until a reply hides it or the activity
		// finishes.
		if (login != null && password != null && isfast) {
			login();
			isAutoLogin = true;
		}
		clearLogin = (ImageView) findViewById(R.id.delet);
		clearPwd = (ImageView) findViewById(R.id.pwddelet);
		// 删除用户输入
		clearLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etLogin.setText("");
			}
		});
		// 删除用户密码
		clearPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etPassword.setText("");
			}
		});
		// 获得用户密码显示按钮
		btnPass = (ImageView) findViewById(R.id.passhow_miss);
		// 获得用户登录名
		etLogin = (EditText) findViewById(R.id.et_userlogin);
		etLogin.addTextChangedListener(new TextWatcher() {
			// 输入改变时的状态
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if (etLogin.getText().toString().length() > 0) {
					clearLogin.setVisibility(View.VISIBLE);
				} else {
					clearLogin.setVisibility(View.INVISIBLE);
				}
			}

			// 改编前的状态
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			// 改变后的状态
			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});

		// 密码输入框的监听信息
		etPassword = (EditText) findViewById(R.id.et_userpaw);
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if (etPassword.getText().toString().length() > 0) {
					clearPwd.setVisibility(View.VISIBLE);
				} else {
					clearPwd.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// 设置监听密码获得焦点的状态
		etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// Gaining focus empties the password field, so a prefilled password has to be
				// typed again once the field is touched.
				if (arg1) {
					etPassword.setText("");
				}
				// layout() registers its listener only on the first call, so repeated focus
				// changes add nothing.
				layout();
				etPassword.setCursorVisible(true);
			}
		});
		// 设置监听用户名获得焦点的状态
		etLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				layout();
				etLogin.setCursorVisible(true);
			}
		});
		// 设置输入框的初始化
		if (login != null && password != null) {
			etLogin.setText(login);
			etPassword.setText(password);
		}

		// 判断密码的状态
		btnPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 判断当前密码的状态
				if (isshow) {
					// 设置明文
					etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					// 设置图片
					btnPass.setImageResource(R.mipmap.passhowimg);
					isshow = false;
				} else {
					etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					btnPass.setImageResource(R.mipmap.pasmissimg);
					isshow = true;
				}

			}
		});
		// 登录按钮
		btnlogin = (ImageView) findViewById(R.id.btn_login);
		// 登录按钮的图片改变事件
		btnlogin.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					btnlogin.setImageResource(R.mipmap.logindown);
					break;
				case MotionEvent.ACTION_UP:
					btnlogin.setImageResource(R.mipmap.loginbtn);
					break;
				}

				// Returning false leaves the event unconsumed, so the click listener below still
				// receives the tap after the image swap.
				return false;
			}
		});
		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Drops taps while a request is outstanding; the flag is cleared before the fields
				// are read.
				if (isRepeat) {
					isRepeat = false;
					login = etLogin.getText().toString();
					password = etPassword.getText().toString();
					// Empty fields never reach the network, and the flag is restored at once so
					// that the user can retry.
					if (!login.equals("") && !password.equals("")) {
						login();

					} else {
						showToast("账号密码不能为空!");
						isRepeat = true;
					}
				}
			}
		});
		// 忘记密码
		TextView findPwd = (TextView) findViewById(R.id.findpwd);
		findPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intenetWeb(StaticConst.FORGETRPWDURL);
			}
		});

		// 帐号注册
		TextView register = (TextView) findViewById(R.id.register);
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intenetWeb(StaticConst.REGISTERURL);
			}
		});

	}

	/**
	 * 浏览器调取网页
	 */
	private void intenetWeb(String falg) {
		// An implicit VIEW intent with the given URL, so the system picks a browser to open it.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(falg);
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 * 第一次登陆
	 */
	private void login() {
		// Sends the current login and password fields as form values, then removes any pending
		// 6666 so the welcome overlay does not vanish while the reply is awaited.
		Map<String, String> map = new HashMap<>();
		map.put("LoginName", login);
		map.put("Password", password);
		volley.postStringVolley(StaticConst.LOIGINURL1, map);
		mhandler.removeMessages(6666);
	}

	/**
	 * 第二次登陆
	 */
	private void login2(final String token) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String rs = HttpRequest.sendPost("http://api.service.example/token/get",
						"LoginName=" + SharePreUtils.readUserName(context) + "&Password=" + SharePreUtils.readPassword(context));
				if (rs.contains(",")) {
					L.d("TAG", "错误" + rs);

				} else {
					L.d("TAG", "请求结果" + rs);
					rs = rs.substring(1, rs.length() - 1);
					SharePreUtils.saveToken2(rs, context);
					if (isAutoLogin) {
						mhandler.sendEmptyMessageDelayed(7777, 2000);
					} else {
						mhandler.sendEmptyMessage(7777);
					}

				}

			}
		}).start();

	}

	/**
	 * Watches the decor view's layout to report whether the soft keyboard is showing, by comparing
	 * the view bottom with the visible display frame.
	 */
	private void layout() {
		/** 监听底部软键盘的弹入和弹出 **/
		if (layoutListener != null) {
			return;
		}
		layoutListener = new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				// With a decor bottom of 1920 and a visible frame bottom of 1920, the difference
				// is 0 and 20001 is sent; if a keyboard shrinks the frame bottom to 1100, the
				// difference is 820 and 20002 is sent; a first layout with a zero bottom also
				// sends 20002.
				if (bottom != 0 && oldBottom != 0 && bottom - rect.bottom <= 0) {
					mhandler.sendEmptyMessage(20001);
				} else {
					mhandler.sendEmptyMessage(20002);
				}
			}
		};
		getWindow().getDecorView().addOnLayoutChangeListener(layoutListener);
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case 6666:
			welcomeLayout.setVisibility(View.GONE);
			break;

		// Parses msg.obj as the login reply: "Code" selects the branch, and "Msg" holds the token
		// string that is saved and placed in URLs.
		case 9001:
			String str = msg.obj.toString();
			JSONObject jsonObject = JSONObject.parseObject(str);
			int code = jsonObject.getInteger("Code");
			String token = (String) jsonObject.get("Msg");

			switch (code) {
			case 0:
				JSONObject jsonUserObject = (JSONObject) jsonObject.get("Data");
				int roleType = jsonUserObject.getInteger("RoleType");
				// Only role types 21 and 1 are accepted; any other role gets a toast and the
				// overlay is hidden.
				if (roleType == 21 || roleType == 1) {
					String avatarPath = jsonUserObject.getString("AvatarPath");
					int accountID = jsonUserObject.getInteger("ID");
					String realName = jsonUserObject.getString("RealName");
					JSONObject balanceObject = (JSONObject) jsonUserObject.get("Balance");
					// A missing Balance object stores 0 points instead of reading YunCardPoints.
					if (balanceObject != null) {
						int cardPoints = balanceObject.getInteger("YunCardPoints");
						L.d("TAG", "云币=" + cardPoints);
						SharePreUtils.savecardPoints(cardPoints, context);
					} else {
						SharePreUtils.savecardPoints(0, context);
					}

					SharePreUtils.saveAccountID(accountID, context);
					// Saves the credentials that were just sent, so the next cold start can log in
					// automatically.
					SharePreUtils.saveUser(login, password, context);
					SharePreUtils.saveUserPTName(realName, context);
					SharePreUtils.saveUserImgUrl(avatarPath, context);
					SharePreUtils.saveToken2(token, context);
					// A false Flag means the profile is incomplete: InformationActivity opens with
					// a token-bearing URL and this screen finishes, skipping the home screen.
					boolean isBool = jsonUserObject.getBoolean("Flag");
					if (!isBool) {
						/** 需要完善信息 **/
						Intent intent = new Intent(this, InformationActivity.class);
						intent.putExtra("url", "http://www.service.example/client/index?token=" + token + "&url=http://www.service.example/usercenter#basicinfo/4");
						startActivity(intent);
						finish();
						isRepeat = true;
					} else {
						// A complete profile continues to 7777; after auto-login, the 2000 ms
						// delay keeps the welcome overlay visible a little longer.
						if (isAutoLogin) {
							mhandler.sendEmptyMessageDelayed(7777, 2000);
						} else {
							mhandler.sendEmptyMessage(7777);
						}

					}
				} else {
					showToast("请用学生账号登录！");
					welcomeLayout.setVisibility(View.GONE);
					isRepeat = true;
				}
				break;
			// -101 and every other non-zero code produce the same toast, hide the overlay and
			// re-enable the button.
			case -101:
				showToast("用户名或密码错误！");
				welcomeLayout.setVisibility(View.GONE);
				isRepeat = true;
				break;
			default:
				showToast("用户名或密码错误！");
				welcomeLayout.setVisibility(View.GONE);
				isRepeat = true;
				break;
			}
			break;
		// paidOrMobile picks HomePageActivity1 or TestActivity as the destination, matching the
		// layout choice made in onCreate; the login screen then finishes.
		case 7777:
			if (paidOrMobile) {
				Intent intent = new Intent(this, HomePageActivity1.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, TestActivity.class);
				startActivity(intent);
			}
			isRepeat = true;
			finish();
			break;
		// Shows the network toast, hides the overlay and re-enables the login button.
		case 3001:
			showToast("请检查网络连接！");
			welcomeLayout.setVisibility(View.GONE);
			isRepeat = true;
			break;

		}
	}
}
