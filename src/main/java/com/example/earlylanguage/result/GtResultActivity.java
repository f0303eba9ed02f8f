/*
 * Shows a summary of one training session's results and can upload it. onCreate binds views
 * through ButterKnife, then initData reads the session from the intent's "Data" bundle, sums
 * select and failed counts across all items and fills the header, totals and list. Tapping upload
 * builds a JSON payload in commitResult and posts it with volley. The reply is handled in
 * handlerMessage, which on success logs a row in the local commit database and closes the screen.
 * The totals are kept in fields so commitResult sends the same numbers that were displayed.
 */
package com.example.earlylanguage.result;

import android.content.ContentValues;
import android.content.Context;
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.HomePageActivity1;
import com.example.earlylanguage.R;
import com.example.earlylanguage.adapter.GtResultAdapter;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.GtResults;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.TimeUtils;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GtResultActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener{
    @Bind(R.id.username)
    TextView txtUsername;
    @Bind(R.id.time)
    TextView txtTime;
    @Bind(R.id.trainsproject)
    TextView txtTrainsproject;
    @Bind(R.id.timelimit)
    TextView txtTimelimit;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_upload)
    ImageView imgUpload;

    @Bind(R.id.total_accuracy)
    TextView txtTotalErrorTime;
    @Bind(R.id.total_average_time)
    TextView txtTotalSelectTime;

    @Bind(R.id.txt_error_time)
    TextView txtErrorTime;
    @Bind(R.id.layout_total_error)
    LinearLayout layoutTotalError;



    /**
     * Session items passed in by the caller; they feed the list adapter, the totals and the
     * uploaded ResultCollection.
     */
    private ArrayList<GtResults> results;
    private VolleyHttpclient volley;
    private String workTime;
    private String pid;
    private Context context;
    private String userName;
    private String trainInfo;
    private MyDatabaseHelper mDbHelper;
    private int trainType;
    private HandlerUtils.HandlerHolder mHandler = new HandlerUtils.HandlerHolder(this);
    /**
     * Start at zero and are only added to in initData, which onCreate calls once.
     */
    private  int totalSelectTimes = 0;
    private  int totalErrorTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gt_result);
        // Must run after setContentView so the ids exist, and before initData, which writes to the
        // bound views.
        ButterKnife.bind(this);
        volley = new VolleyHttpclient(this);
        // The holder wraps this activity as its message listener, so messages sent through it
        // arrive in handlerMessage.
        volley.handler = new HandlerUtils.HandlerHolder(this);
        initData();

    }

    @SuppressWarnings("unchecked")
    private void initData() {
        context = this;
        Intent it = getIntent();
        // Everything comes from a nested Bundle stored under the extra key "Data". Neither
        // getExtras nor getBundle is null-checked, so the caller must always supply it.
        Bundle bd = it.getExtras().getBundle("Data");
        results = (ArrayList<GtResults>) bd.getSerializable("listResult");
        workTime = bd.getString("WorkTime");
        pid = bd.getString("PID");
        trainInfo=bd.getString("TrainInfo");
        trainType=bd.getInt("TrainType");
        // For train type 4 the per-item error column is removed from layout (GONE), while the
        // total-error block is only hidden (INVISIBLE) and keeps its space.
        if (trainType==4){
            txtErrorTime.setVisibility(View.GONE);
            layoutTotalError.setVisibility(View.INVISIBLE);
        }
        txtTime.setText(TimeUtils.getCurrentDate());

        userName =SharePreUtils.readUserPTName(this);
        txtUsername.setText(userName);
        txtTrainsproject.setText(trainInfo);
        // The WorkTime string is shown with the seconds character appended, e.g. "60" becomes
        // "60秒".
        txtTimelimit.setText(workTime+"秒");



        // Example: items with select counts 3 and 5 and failed counts 1 and 0 give totals 8 and 1.
        for (GtResults item : results
                ) {

            totalSelectTimes = totalSelectTimes+item.getSelectTimes();
            totalErrorTimes = totalErrorTimes+item.getFailedTimes();
        }

        txtTotalErrorTime.setText(totalErrorTimes+"");
        txtTotalSelectTime.setText(totalSelectTimes+"");



        GtResultAdapter adapter = new GtResultAdapter(this,results,trainType);
        listview.setAdapter(adapter);

    }


    @OnClick({R.id.img_back, R.id.img_close, R.id.img_upload})
    public void onViewClicked(View view) {
        // Back only closes this screen. Close starts HomePageActivity1 before finishing, so the
        // user lands on the home page rather than the previous screen. Upload leaves the screen
        // open until the server reply arrives.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_close:
                Intent intent = new Intent(context, HomePageActivity1.class);
                startActivity(intent);
                finish();
                break;
            case R.id.img_upload:
                commitResult();
                break;
        }
    }
    /**
     * Builds one map per item with ItemName, SelectTimes and FailedTimes, then wraps them with
     * user, time, train info, type, limit and the two totals. The whole map is serialized with
     * fastjson into the Content field.
     */
    private void commitResult(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Object> list =new ArrayList<>();
        // With an empty results list, ResultCollection is sent as an empty array and both totals
        // are zero.
        if (results.size()>0){
            for (int i = 0; i <results.size() ; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("ItemName",results.get(i).getItemName());
                map.put("SelectTimes",results.get(i).getSelectTimes());
                map.put("FailedTimes",results.get(i).getFailedTimes());
                list.add(map);
            }
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("UserName", userName);
        contentMap.put("TrainRecordTime",  df.format(new Date()));
        contentMap.put( "TrainInfo",trainInfo);
        contentMap.put("PackageType",trainType);
        contentMap.put("TrainTimeLimit",workTime+"秒");

        contentMap.put("WholeFailedTimes",totalErrorTimes);
        contentMap.put("WholeSelectTimes",totalSelectTimes);
        contentMap.put("ResultCollection",list);
        String commitStr = JSON.toJSONString(contentMap);
        // The token from readToken is appended directly to StaticConst.RESULT to form the URL.
        String urlCommit = StaticConst.RESULT+readToken();
        Map<String, String> map = new HashMap<>();
        map.put("PID",pid);
        map.put("Content",commitStr);
        // RecordTime and TrainRecordTime come from separate new Date() calls, so they can differ
        // by the time between the two lines.
        map.put("RecordTime",df.format(new Date()));
        volley.postStringVolley(urlCommit,map);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 3001:
                ToastHelper.show(this, "提交结果失败,请检查网络是否链接");
                break;
            case 9001:

                if (msg.obj.toString().contains("success")) {
                    ToastHelper.show(this,"上传成功！");
                    // Records the upload in table comitresult of ComitResultdb.db (helper version
                    // 2), with the type label, the current time and hasread set to "n". The
                    // database is closed right after the single insert.
                    mDbHelper = new MyDatabaseHelper(this,
                            "ComitResultdb.db", null, 2);
                    SQLiteDatabase db = mDbHelper.getWritableDatabase();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                    String time = df.format(new Date()); //获取当前系统时间
                    ContentValues values = new ContentValues();
                    values.put("type", "早期语言干预——词语沟通");
                    values.put("comittime", time);
                    values.put("hasread", "n");
                    db.insert("comitresult", null, values);
                    db.close();
                    finish();
                } else if (msg.obj.toString().contains("签名无效")) {
                    showDialog(new DialogListener() {
                        @Override
                        public void sure() {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("date", "from homepage");
                            startActivity(intent);
                            finish();
                        }
                    });
                }
                break;

        }
    }
}
