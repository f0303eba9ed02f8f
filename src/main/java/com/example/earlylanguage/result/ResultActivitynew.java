/*
 * Shows the summary of one finished training session and lets the user upload it. onCreate picks
 * one of two layouts by paidOrMobile, binds the views, and routes the Volley client's replies to
 * handlerMessage. initDate then reads the session extras, totals either click counts or fraction
 * pairs depending on searchkind, and fills the list. commitData relies on the fields initDate set:
 * it packs them into JSON and posts them with the pid. handlerMessage then either records the
 * upload in a local SQLite table and closes the screen, or offers to send the user back to login.
 */
package com.example.earlylanguage.result;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.HomePageActivity1;
import com.example.earlylanguage.R;
import com.example.earlylanguage.TestActivity;
import com.example.earlylanguage.adapter.TansuoResultAdapter;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.Newresult;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ResultActivitynew extends BaseActivity implements HandlerUtils.OnReceiveMessageListener{
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.trainsproject)
    TextView trainsproject;
    @Bind(R.id.timelimit)
    TextView timelimit;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_upload)
    ImageView imgUpload;
    @Bind(R.id.total_average_time)
    TextView totalAverageTime;
    @Bind(R.id.xuanze)
    LinearLayout xuanze;
    @Bind(R.id.total_accuracy)
    TextView totalAccuracy;
    @Bind(R.id.defen)
    LinearLayout defen;
    private String trainsProject = "";
    private String workTime;
    /**
     * Per-item results taken from the intent and shared by initDate, the list adapter and
     * commitData.
     */
    private ArrayList<Newresult> funcResult = null;
    private String userName;
    /**
     * Fixed once in initDate and reused as TrainRecordTime, so the uploaded record time is when
     * the screen opened, not when upload was pressed.
     */
    private String date;
    TansuoResultAdapter tansuoResultAdapter;
    private VolleyHttpclient volley;
    private String commitStr = "dddddddd";
    private String pid, typedb;
    private String urlCommit;
    /**
     * Kinds 1, 2 and 5 are totalled as clicks; kinds 3, 4, 6 and 7 are totalled as fractions.
     * commitData rewrites 5, 6 and 7 to 1, 3 and 4 in place.
     */
    private String searchkind = "";
    /**
     * Filled only for click kinds; for the other kinds it stays 0 but is still sent as
     * WholeSelectTimes.
     */
    private int clicks = 0;//计算选择题总时间
    /**
     * fenzi and fenmu are running sums of all numerators and all denominators, shown as one
     * combined fraction rather than an average of per-item ratios.
     */
    int fenzi = 0;
    int fenmu = 0;
    private MyDatabaseHelper mDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // paidOrMobile comes from BaseActivity; both layouts must contain every id the binder
        // requires.
        if (paidOrMobile){
            setContentView(R.layout.activity_result_activitynew);
        }else {
            setContentView(R.layout.activity_result_mobactivitynew);
        }
        // Must come after setContentView, so the finder can see the inflated views.
        ButterKnife.bind(this);
        volley = new VolleyHttpclient(this);
        // Post results come back as Messages delivered to this activity's handlerMessage.
        volley.handler = new HandlerUtils.HandlerHolder(this);
        initDate();
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close sends the user to a start screen chosen by the same flag and finishes this
                // one; back only finishes.
                if (paidOrMobile){
                    Intent intent = new Intent(ResultActivitynew.this, HomePageActivity1.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(ResultActivitynew.this, TestActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitData();
            }
        });
    }

    private void initDate(){
        Intent intent = getIntent();
        // Expects a Bundle extra stored under the key Date; if the extras or that bundle are
        // absent, the calls that follow throw.
        Bundle bundle = (Bundle) intent.getExtras().get("Date");
        trainsProject = bundle.getString("TrainsProject");
        workTime = bundle.getString("WorkTime");
        searchkind = bundle.getString("searchkind");
        pid = bundle.getString("pid");
        typedb = bundle.getString("typedb");
        funcResult = (ArrayList<Newresult>) bundle.getSerializable("listResult");
        userName = SharePreUtils.readUserPTName(this);
        Date date1 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = sdf.format(date1);
        date = str;
        trainsproject.setText(trainsProject);
        timelimit.setText(workTime+"秒");
                // searchkind must be non-null. Any value outside the listed kinds leaves both
                // summary rows visible with their totals unset.
                if (searchkind.equals("1") || searchkind.equals("2") || searchkind.equals("5")) {
                    for(int i = 0; i < funcResult.size(); i++){
                        // Every click string must parse as an int, or NumberFormatException is
                        // thrown. For example, clicks 4, 0 and 7 give 11.
                        if (Integer.parseInt(funcResult.get(i).getClicks()) != 0){
                            clicks += Integer.parseInt(funcResult.get(i).getClicks());
                        }

                    }
                    totalAverageTime.setText(clicks+"");
                    // Click kinds have no score, so the fraction row is hidden.
                    defen.setVisibility(View.GONE);
                }else if (searchkind.equals("3") || searchkind.equals("4") || searchkind.equals("6") || searchkind.equals("7")) {
                    for(int i = 0;i<funcResult.size();i++){
                        // Percent is read as the numerator digits, one separator character, then
                        // the denominator. For example, "3/5" and "2/4" give 5/9.
                        String percent = funcResult.get(i).getPercent();
                        // sep stops at the first non-digit. A percent with no leading digits gives
                        // an empty numerator, which parseInt rejects, and one that ends right
                        // after its digits makes substring(sep+1) throw.
                        int sep = 0;
                        while (sep < percent.length() && Character.isDigit(percent.charAt(sep))) {
                            sep++;
                        }
                        fenzi += Integer.parseInt(percent.substring(0,sep));
                        // Everything after the single separator must be digits; the separator
                        // itself can be any one non-digit character.
                        fenmu += Integer.parseInt(percent.substring(sep+1));
                    }
                    totalAccuracy.setText(fenzi+"/"+fenmu);
                    // Fraction kinds hide the click-total row instead.
                    xuanze.setVisibility(View.GONE);
                }
        username.setText(userName);
        time.setText(date);
        tansuoResultAdapter = new TansuoResultAdapter(this, paidOrMobile, funcResult, searchkind);
        listview.setAdapter(tansuoResultAdapter);
    }

    private void commitData() {
        // These top-level keys become the JSON text that is sent as the Content form field.
        HashMap<String , Object> map = new HashMap<>();
        map.put("UserName",userName);
        map.put("TrainRecordTime",date);
        map.put("TrainInfo",trainsProject);
        map.put("TrainTimeLimit",workTime);
        List<Object> list = new ArrayList<>();
        for (int i = 0;i<funcResult.size();i++){
            HashMap<String,Object> hashMap = new HashMap<>();
            hashMap.put("ItemName",funcResult.get(i).getItmenname());
            // Info holds the raw click string or the raw fraction string for each item;
            // DisplayName is always empty.
            if (searchkind.equals("1") || searchkind.equals("2") || searchkind.equals("5")){
                hashMap.put("Info",funcResult.get(i).getClicks());
            }else {
                hashMap.put("Info",funcResult.get(i).getPercent());
            }
            hashMap.put("DisplayName","");
            list.add(hashMap);
        }
        map.put("ResultCollection",list);
        map.put("WholeSelectTimes",clicks);
        // The mapping changes the field itself, so the checks below and any later upload from this
        // screen see the mapped kind.
        if (searchkind.equals("5")){
            searchkind = "1";
        }else if (searchkind.equals("6")){
            searchkind = "3";
        }else if (searchkind.equals("7")){
            searchkind = "4";
        }
        map.put("PackageType",searchkind);
        // Takes whatever the accuracy view currently shows, for example 5/9 in the earlier trace.
        map.put("WholeScore",totalAccuracy.getText().toString());
        commitStr = JSON.toJSONString(map);
        // Nothing is posted when a click kind totals zero or a fraction kind shows 0/0; a toast is
        // shown instead.
        if ((searchkind.equals("1") || searchkind.equals("2") || searchkind.equals("5")) && clicks == 0){
            ToastHelper.show(this,"没有资源可以提交!");
        }else if ((searchkind.equals("3") || searchkind.equals("4") || searchkind.equals("6") || searchkind.equals("7")) && totalAccuracy.getText().toString().equals("0/0")){
            ToastHelper.show(this,"没有资源可以提交!");
        }else {
            // The token is appended to the result URL. PID, the JSON and the current time go as
            // form fields, so RecordTime is the upload moment.
            urlCommit = StaticConst.RESULT + readToken();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
            Map<String, String> map1 = new HashMap<>();
            map1.put("PID", pid);
            map1.put("Content", commitStr);
            map1.put("RecordTime", df.format(new Date()));
            volley.postStringVolley(urlCommit, map1);
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // 3001 only shows a toast. 9001 carries the server reply text in msg.obj. Any other code
        // is ignored.
        switch (msg.what) {
            case 3001:
                ToastHelper.show(this, "请检查网络是否连接！");
                break;
            case 9001:
                // Success is judged by a substring match on the reply. A row is then stored with
                // typedb, the current time and hasread set to n, and the screen closes.
                if (msg.obj.toString().contains("success")) {
                    ToastHelper.show(this, "上传成功！");
                    // Opens version 2 of ComitResultdb.db and closes it right after the single
                    // insert.
                    mDbHelper = new MyDatabaseHelper(this, "ComitResultdb.db", null, 2);
                    SQLiteDatabase db = mDbHelper.getWritableDatabase();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                    String time = df.format(new Date());
                    ContentValues values = new ContentValues();
                    values.put("type", typedb);
                    values.put("comittime", time);
                    values.put("hasread", "n");
                    db.insert("comitresult", null, values);
                    db.close();
                    finish();
                }else if (msg.obj.toString().contains("签名无效")){
                    showDialog(new DialogListener() {
                        @Override
                        public void sure() {
                            Intent intent = new Intent(ResultActivitynew.this,LoginActivity.class);
                            intent.putExtra("date","from homepage");
                            startActivity(intent);
                            finish();
                        }
                    });
                }
                break;
        }
    }
}
