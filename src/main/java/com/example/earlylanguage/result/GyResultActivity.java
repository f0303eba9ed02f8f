/*
 * Shows the per-character results of a phoneme practice session and uploads them. Each item's
 * assessment and recording path live in their own SharedPreferences file, named "judegs" plus the
 * pinyin plus the item index. onCreate reads those files to build the list and an accuracy figure.
 * The commit button posts message 1001, whose handling reads them again, uploads each recording
 * through PostObjectSample and posts the results with volley. On a success reply the upload is
 * logged in the local commit database, the files are cleared, and both this screen and
 * PracticeActivity are finished. The fields record and path are reused as scratch values by every
 * loop that reads those files.
 */
package com.example.earlylanguage.result;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.alicloud.PostObjectSample;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.GyResults;
import com.example.earlylanguage.entity.PAResult;
import com.example.earlylanguage.entity.PATrainingText;
import com.example.earlylanguage.gouyin.PracticeActivity;
import com.example.earlylanguage.gouyinadapter.ResultAdapter;
import com.example.earlylanguage.jdbc.MyDatabaseHelper;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.CacheActivity;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GyResultActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
    /** 存储结果的集合*/
    private List<GyResults> list;
    /** 录音文件地址*/
    private String path = null;
    /** 判断录音结果*/
    private String record = null;
    private String token = null;
    private VolleyHttpclient volley;
    private ArrayList<String> listStr;
    private Context context;
    private String pinyin = null;
    private String urlCommit = "";
    private String accountId = null;
    private String typedb = null;
    /**
     * Used only to post the commit message to this activity's own handlerMessage; volley gets a
     * separate holder.
     */
    private Handler mHandler = new HandlerUtils.HandlerHolder(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // The caller's extras hold a Bundle under the key "Date", which supplies token, pinyin,
        // type, accountId and hanziList; a missing bundle is not guarded.
        Bundle bundle = (Bundle) it.getExtras().get("Date");
        // 平板或其他设备加载不同的布局
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // When paidOrMobile is true, a width over 1330 pixels picks gyresult_layout and anything
        // narrower picks gyresult_layout2; otherwise mbgyresult_layout is used. Example: a
        // 1280-pixel-wide screen with paidOrMobile true gets gyresult_layout2. All three layouts
        // must define the ids looked up below.
        if (paidOrMobile)
            if (screenWidth > 1330)
                setContentView(R.layout.gyresult_layout);
            else
                setContentView(R.layout.gyresult_layout2);
        else
            setContentView(R.layout.mbgyresult_layout);
        context = this;
        // 布局初始化
        ListView listView = (ListView) findViewById(R.id.lv_result);
        TextView tvZhengQuelv = (TextView) findViewById(R.id.tv_zquelv);
        Button btnCommit = (Button) findViewById(R.id.btn_commit);
        ImageView imaBack = (ImageView) findViewById(R.id.img_resback);
        // bundle取值
        token = (String) bundle.get("token");
        pinyin = (String) bundle.get("pinyin");
        String type = (String) bundle.get("type");
        accountId = (String) bundle.get("accountId");
        typedb = "构音障碍康复训练——音位习得";
        list = new ArrayList<GyResults>();
        String hanZis = (String) bundle.get("hanziList");
        // hanziList is a comma-separated string whose pieces set the item count. Index i of this
        // list pairs with preference file "judegs"+pinyin+i.
        listStr = (ArrayList<String>) SplitStringUtil.splitString(hanZis,
                ",");
        L.d("TAG", "字符数组长度=" + listStr.size());
        // Matches one character in the range U+4E00 to U+9FA5. Each item's text goes through
        // SplitStringUtil.matchResult with this pattern, and the returned string is what the list
        // shows.
        String regEx1 = "[\\u4e00-\\u9fa5]";
        int count = 0;
        for (int i = 0; i < listStr.size(); i++) {
            GyResults results = new GyResults();
            // Mode 0 is Context.MODE_PRIVATE. A file that was never written yields null for both
            // keys, so an unpracticed item gets a null result and path.
            SharedPreferences userSettings = getSharedPreferences("judegs"
                    + pinyin + i, 0);
            record = userSettings.getString("record", null);
            path = userSettings.getString("recordPath", null);
            if (record != null) {
                // Only the exact text "正确" counts toward accuracy; null and any other value do
                // not.
                if (record.equals("正确"))
                    count++;
            }
            String str = SplitStringUtil.matchResult(regEx1, listStr.get(i));
            results.setHanzi(str);
            results.setPinyin(pinyin);
            results.setResult(record);
            results.setPath(path);
            list.add(results);
        }
        // The guard skips the text when nothing is correct, which also keeps the division from
        // running on an empty list. Example: 3 correct of 4 gives 75.0, shown as "正确率：75.0%"; 1 of
        // 3 gives 33.33, shown as 33.3. The ".0" pattern has no integer digit, so a value below 1
        // would print like ".5".
        if (count != 0) {
            float zhenQuelv = count * 100f / listStr.size();
            DecimalFormat decimalFormat = new DecimalFormat(".0");
            String p = decimalFormat.format(zhenQuelv);
            tvZhengQuelv.setText("正确率：" + p + "%");
        }
        // Besides the built list, the adapter gets the raw hanziList string, type, token and
        // paidOrMobile.
        ResultAdapter reAdapter = new ResultAdapter(this, list, pinyin,
                hanZis, type, token, paidOrMobile);
        listView.setAdapter(reAdapter);
        volley = new VolleyHttpclient(this);
        volley.handler = new HandlerUtils.HandlerHolder(this);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending a message instead of uploading here makes the upload run from
                // handlerMessage case 1001.
                mHandler.sendEmptyMessage(1001);
            }
        });
        imaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 保存录音的路径
     *
     * @param position 位置
     */
    private void spSaveSoundRecordPath(int position, String result) {
        SharedPreferences userSettings = getSharedPreferences("judegs"
                + pinyin + position, 0);
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putString("recordPath", path);
        editor.putString("record", result);
        editor.apply();
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // Builds one PAResult per item in listStr order, so resultList lines up with the text
            // list sent beside it. An item with a recording path has it uploaded through
            // PostObjectSample and carries the returned path and its assessment. An item without
            // one gets a PAResult with both values null. Any exception during the loop or the post
            // stops the commit and shows a failure toast.
            case 1001: {
                try {
                    int count = 0;
                    ArrayList<PAResult> resultList = new ArrayList<PAResult>();
                    for (int i = 0; i < listStr.size(); i++) {
                        SharedPreferences userSettings = getSharedPreferences("judegs"
                                + pinyin + i + "", 0);
                        record = userSettings.getString("record", null);
                        path = userSettings.getString("recordPath", null);
                        if (path != null) {
                            count++;
                            // 上传录音文件
                            PostObjectSample ossPostObject = new PostObjectSample(
                                    path);
                            String recordFilePath = ossPostObject.PostObject();
                            PAResult paResult = new PAResult();
                            paResult.setAssessResult(record);
                            paResult.setRecordFilePath(recordFilePath);
                            resultList.add(paResult);
                        } else {
                            PAResult paResult = new PAResult();
                            paResult.setAssessResult(null);
                            paResult.setRecordFilePath(null);
                            resultList.add(paResult);
                        }
                    }
                    PATrainingText pat = new PATrainingText();
                    pat.setPhoneme(pinyin);
                    pat.setResultList(resultList);
                    pat.setTextList(listStr);
                    // The bundle's token is appended directly to StaticConst.RESULT. Content is
                    // whatever PATrainingText.toString produces for the phoneme, results and
                    // texts.
                    urlCommit = StaticConst.RESULT + token;
                    SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("PID", accountId);
                    map.put("Content", pat.toString());
                    map.put("RecordTime",
                            df.format(new Date()));
                    volley.postStringVolley(urlCommit, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.show(context, "上传失败，请检查网络是否连接！");
                }
            }
            break;
            case 9001:
                // Only a reply containing "success" is acted on; any other 9001 text is ignored.
                if (msg.obj.toString().contains("success")) {
                    // 数据上传成功后，将存储的数据清空
                    ToastHelper.show(this, "上传成功！");
                    MyDatabaseHelper mDbHelper = new MyDatabaseHelper(context, "ComitResultdb.db", null, 2);
                    SQLiteDatabase db = mDbHelper.getWritableDatabase();
                    SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                    String time = df.format(new Date()); // 获取当前系统时间
                    ContentValues values = new ContentValues();
                    values.put("type", typedb);
                    values.put("comittime", time);
                    values.put("hasread", "n");
                    db.insert("comitresult", null, values);
                    db.close();
                    // Clearing each item's preference file means a later session for the same
                    // pinyin starts with no results or paths.
                    for (int i = 0; i < listStr.size(); i++) {
                        SharedPreferences userSettings = getSharedPreferences("judegs"
                                + pinyin + i + "", 0);
                        SharedPreferences.Editor editor = userSettings.edit();
                        editor.clear();
                        editor.apply();
                    }
                    // PracticeActivity is finished through CacheActivity before this screen
                    // closes, so the user does not return to the completed practice.
                    CacheActivity.finishSingleActivityByClass(PracticeActivity.class);
                    finish();
                }
                break;
            case 3001:
                 // A 3001 reply containing the invalid-signature text opens a dialog. Its confirm
                 // starts LoginActivity with extra "date" and closes this screen. Any other
                 // failure only shows a network toast.
                 if (msg.obj.toString().contains("签名无效")) {
                        showDialog(new DialogListener() {
                            @Override
                            public void sure() {
                                Intent intent = new Intent(context,
                                        LoginActivity.class);
                                intent.putExtra("date", "from homepage");
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                else
                  ToastHelper.show(context, "请检查网络是否连接！");
                break;
            default:
                break;
        }
    }
}
