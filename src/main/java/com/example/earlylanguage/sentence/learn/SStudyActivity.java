/*
 * Shows a list of sentence-recognition records fetched from the server for the saved token.
 * onCreate picks a layout by paidOrMobile, starts a JSON request with a reply handler, and wires
 * the back and close buttons. The reply arrives in handlerMessage, which fills the shared list and
 * binds it to an SLStartAdapter. On failure, a rejected signature sends the user back to login,
 * and any other error shows a network toast.
 */
package com.example.earlylanguage.sentence.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.HomePageActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.TestActivity;
import com.example.earlylanguage.adapter.SLStartAdapter;
import com.example.earlylanguage.dialoginterface.DialogListener;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.login.LoginActivity;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.utils.HandlerUtils;
import com.example.earlylanguage.utils.JosnArrayToInitials;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.utils.VolleyHttpclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SStudyActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {

    private Context context;
    private ListView listView;

    private String token = "";
    private String pid = "";
    private String url = "http://api.service.example/prescription/l4sentencerecognizerecord?token=";

    /**
     * Starts empty and is filled from the server reply in handlerMessage before being passed to
     * the adapter, so the list view shows nothing until a success message arrives.
     */
    private List<StudyWord> list = new ArrayList<>();
    private ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (paidOrMobile) {
            setContentView(R.layout.termslearn_activity);
        } else {
            setContentView(R.layout.mbtermslearn_activity);
        }

        pb = (ProgressBar) findViewById(R.id.progress);
        context = this;
        ImageView title = (ImageView) findViewById(R.id.tittle_img);
        title.setImageResource(R.mipmap.slearntittle);

        VolleyHttpclient volley = new VolleyHttpclient(context);
        token = readToken();
        // Replaces the field's initial value: the request URL is the CHUFANG base, then the stored
        // token, then a fixed type=11 query parameter.
        url = StaticConst.CHUFANG + token + "&type=11";
        volley.jsonObjectVolley(url, 4);
        // Replies reach handlerMessage through this holder; it is assigned after jsonObjectVolley
        // has been called with request code 4.
        volley.handler = new HandlerUtils.HandlerHolder(this);

        listView = (ListView) findViewById(R.id.listshow);
        ImageView backImageView = (ImageView) findViewById(R.id.img_back);
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Close opens HomePageActivity when paidOrMobile is true and TestActivity otherwise, and
        // finishes this screen in both cases.
        ImageView closeImageView = (ImageView) findViewById(R.id.img_close);
        closeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (paidOrMobile) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(context, TestActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Turns each array record into a StudyWord and appends it to list, sorting list after every
     * add so it stays in StudyWord's natural order.
     */
    private void josnArrayToInitials(JSONArray jsonArray) {

        // The try sits inside the loop, so a record missing any key read below is skipped with a
        // stack trace and the remaining records are still processed.
        for (int i = 0; i < jsonArray.length(); i++)
            try {
                StudyWord sw = new StudyWord();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String time = jsonObject.getString("CreateTime");
                // Keeps only the text before the first "T" as the display date, while setTime gets
                // the full value. CreateTime must contain "T": otherwise indexOf returns -1,
                // substring throws, and the JSONException catch does not handle that.
                sw.setCreateTime(time.substring(0, time.indexOf("T")));
                sw.setTime(time);
                String type = jsonObject.getString("Type");
                sw.setType(type);
                String teacher = jsonObject.getString("TeacherName");
                sw.setTeacherName(teacher);
                String content = jsonObject.getString("Content");
                // Only the first piece returned by SplitStringUtil is used, for both the title and
                // the content.
                List<String> contentList = SplitStringUtil.splitString(content, ":");
                sw.setTittle(contentList.get(0));
                sw.setContent(contentList.get(0));
                String accountId = jsonObject.getString("AccountID");
                sw.setAccountId(accountId);
                String prescriptionId = jsonObject.getString("ID");
                sw.setID(prescriptionId);
                list.add(sw);
                Collections.sort(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void handlerMessage(Message msg) {
        // 5004 marks a successful reply, and any other what value is handled as an error; the
        // progress bar is hidden on both paths.
        if (msg.what == 5004) {
            pb.setVisibility(View.GONE);
            JSONObject jsonObject = (JSONObject) msg.obj;
            // jsonObjectToIs2 fills list from the reply before the adapter is created over it.
            JosnArrayToInitials.jsonObjectToIs2(jsonObject,list);
            SLStartAdapter adapter = new SLStartAdapter(list, context,paidOrMobile);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            pb.setVisibility(View.GONE);
            // If the error text contains the invalid-signature message, the token was rejected, so
            // a dialog sends the user to LoginActivity; any other failure only shows a
            // network-check toast.
            if (msg.obj.toString().contains("签名无效")) {
                showDialog(new DialogListener() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(context, LoginActivity.class);// 返回登陆界面
                        intent.putExtra("date", "from homepage");
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                ToastHelper.show(context, "请检查网络是否连接！");
            }
        }
    }
}
