/*
 * Shows a list of records fetched from the server for the saved token. onCreate chooses the layout
 * by screen size and sends one to three requests depending on the "flag" extra. handlerMessage
 * receives the results: message 5000 parses a response into the shared list and then posts 200,
 * and 200 creates or refreshes the WorkAdapter. Message 3001 is a failure, which shows the
 * re-login dialog when the signature is invalid and a network toast otherwise. On first launch it
 * also seeds default values in the "setting" preferences.
 */
package com.example.earlylanguage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.adapter.WorkAdapter;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.JosnArrayToInitials;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GouyinMainActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
  private ListView lvChufang;
  private List<Initials> list;
  private VolleyHttpclient volley;
  private WorkAdapter myAda;
  private String token;
  private ProgressBar pb;
  private Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Large screens are locked to landscape and use the gy layout. Smaller screens use the mb
    // layout and keep their orientation free.
    if (paidOrMobile) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      setContentView(R.layout.gyactivity_main);
    } else {
      setContentView(R.layout.mbgyactivity_main);
    }

    pb = (ProgressBar) findViewById(R.id.progress);
    token = readToken();
    // The "flag" extra must be present and must unbox to an int.
    int type = (int) getIntent().getExtras()
        .get("flag");
    // The request type codes differ from the flag values: flag 1 maps to type=1, flag 2 to type=2,
    // and flag 3 to type=15. Any other flag sends all three requests, and each response appends to
    // the same list.
    String urlAcquisition=StaticConst.CHUFANG + token + "&type="+1;
    String urlContrast=StaticConst.CHUFANG + token + "&type="+2;
    String urlGuide=StaticConst.CHUFANG + token + "&type="+15;
    context=this;
    volley = new VolleyHttpclient(this);
    switch (type){
      case 1:
        volley.jsonObjectVolley(urlAcquisition, 0);
        break;
      case 2:
        volley.jsonObjectVolley(urlContrast, 0);
        break;
      case 3:
        volley.jsonObjectVolley(urlGuide, 0);
        break;
      default:
        volley.jsonObjectVolley(urlAcquisition, 0);
        volley.jsonObjectVolley(urlContrast, 0);
        volley.jsonObjectVolley(urlGuide, 0);
        break;
    }
    // handlerMessage sends its follow-up 200 message through this holder.
    volley.handler = new HandlerUtils.HandlerHolder(this);

    lvChufang = (ListView) findViewById(R.id.lv_chufangwork);
    list = new ArrayList<Initials>();

    /*本地存储*/
    SharedPreferences userSettings = getSharedPreferences("setting", MODE_PRIVATE);
    SharedPreferences.Editor editor = userSettings.edit();
    // If set1String already exists, the stored settings are left unchanged. Otherwise the defaults
    // 2, 1 and 1 are written with a synchronous commit.
    if (userSettings.getString("set1String", null) != null) {
      editor.apply();
    } else {
      editor.putString("set1String", "2");
      editor.putString("set2String", "1");
      editor.putString("set3String", "1");
      editor.commit();
    }

    ImageView gobackBtn = (ImageView) findViewById(R.id.goback);
    gobackBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        finish();
      }
    });

  }

  /**
   * 数据解析
   */
  private void josnArrayToInitials(JSONArray jsonArray) {
    for (int i = 0; i < jsonArray.length(); i++) {
      Initials initials = new Initials();
      try {
        JSONObject obj = jsonArray.getJSONObject(i);

        String time = obj.getString("CreateTime");
        initials.setCreateTime(time.substring(0, time.indexOf("T")));

        initials.setTime(time);

        String type = obj.getString("Type");
        initials.setType(type);

        String teacher = obj.getString("TeacherName");
        initials.setTeacherName(teacher);

        String content = obj.getString("Content");
        initials.setContent(content);

        String accountId = obj.getString("ID");
        initials.setAccountId(accountId);

        String prescriptionId = obj.getString("ID");
        initials.setPrescriptionID(prescriptionId);

        list.add(initials);
        Collections.sort(list);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }


  @Override
  public void handlerMessage(Message msg) {
    switch (msg.what) {
      case 200:
        pb.setVisibility(View.GONE);
        // The first 200 message creates the adapter over the shared list, in mode 1 on large
        // screens and mode 2 otherwise. Later 200 messages only notify it, so rows added by later
        // responses still appear.
        if (myAda == null) {
          myAda = new WorkAdapter(list, this, token, paidOrMobile ? 1 : 2);
          lvChufang.setAdapter(myAda);
        } else {
          myAda.notifyDataSetChanged();
        }
        break;

      // With the default flag, three successful responses arrive here, and each one appends its
      // records and triggers its own refresh.
      case 5000:
        JSONObject jsonObject = (JSONObject) msg.obj;
        //添加到list
        JosnArrayToInitials.jsonObjectToIs(jsonObject,list);
            volley.handler.sendEmptyMessage(200);
      break;
      case 3001:
        pb.setVisibility(View.GONE);
        // A server message containing "签名无效" (invalid signature) leads to the re-login dialog. Any
        // other failure is reported as a network problem.
        if (msg.obj.toString().contains("签名无效")) {
          showDialog(new DialogListener() {
            @Override
            public void sure() {
              // Opens the login screen with a "date" extra set to "from homepage" and closes this
              // screen.
              Intent intent = new Intent(context, LoginActivity.class);
              intent.putExtra("date", "from homepage");
              startActivity(intent);
              finish();
            }
          });
        } else {
          ToastHelper.show(this, "请检查网络是否连接！");
        }
        break;
    }
  }


}
