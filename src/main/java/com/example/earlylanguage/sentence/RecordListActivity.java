/*
 * Base screen for one prescription type's record list: onCreate requests the record list for
 * type() with the stored token, and the reply comes back through handlerMessage. A success message
 * (what = 5000 + type()) is handed to the subclass's parse to fill the list, which is then shown
 * through the subclass's adapter. A reply mentioning an invalid signature asks the user to log in
 * again, and anything else shows a network toast. Back closes the screen; close opens
 * HomePageActivity or TestActivity, chosen by paidOrMobile, and then finishes.
 */
package com.example.earlylanguage.sentence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.HomePageActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.TestActivity;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one prescription type, built like SStudyActivity: GetRecordList for type() is loaded
 * and its records are shown through the type's row adapter.
 */
public abstract class RecordListActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {
    private Context context;
    private ListView listView;
    private ProgressBar pb;
    /**
     * parse appends to this list on each success reply; nothing clears it first.
     */
    private List<StudyWord> list = new ArrayList<StudyWord>();

    /** Prescription type asked of GetRecordList. */
    protected abstract int type();

    /** Adds the reply's records to list. */
    protected abstract void parse(JSONObject reply, List<StudyWord> list);

    /** Row adapter for the records. */
    protected abstract ListAdapter adapter(List<StudyWord> list);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // paidOrMobile picks one of two layouts; both must contain the progress, listshow,
        // img_back and img_close views looked up here.
        setContentView(paidOrMobile ? R.layout.termslearn_activity : R.layout.mbtermslearn_activity);
        context = this;
        pb = (ProgressBar) findViewById(R.id.progress);
        listView = (ListView) findViewById(R.id.listshow);
        VolleyHttpclient volley = new VolleyHttpclient(context);
        // Replies reach handlerMessage on this activity through this holder.
        volley.handler = new HandlerUtils.HandlerHolder(this);
        // type() goes both into the query and in as the request code; handlerMessage treats what
        // == 5000 + type() as this request's success.
        volley.jsonObjectVolley(StaticConst.CHUFANG + readToken() + "&type=" + type(), type());
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView close = (ImageView) findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, paidOrMobile ? HomePageActivity.class : TestActivity.class));
                finish();
            }
        });
    }

    @Override
    public void handlerMessage(Message msg) {
        // The progress bar is hidden on every reply, success or not.
        pb.setVisibility(View.GONE);
        // E.g. for type 9 the success message is 5009; anything else falls through to the checks
        // below.
        if (msg.what == 5000 + type()) {
            parse((JSONObject) msg.obj, list);
            listView.setAdapter(adapter(list));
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
        } else {
            // Any other reply shows the network toast.
            ToastHelper.show(context, "请检查网络是否连接！");
        }
    }
}
