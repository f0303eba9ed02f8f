/*
 * Lists study records as rows that show a creation date and a title, with study and training
 * buttons that open ELStudyActivity or ELTrainActivity for that record. getView splits each
 * record's content into a title and a comma-separated mark string. It compares the creation day
 * with a day number taken once in the constructor and greys both buttons once more than seven days
 * have passed. The click listeners capture final locals from each bind, so the shared button and
 * text fields only serve as scratch space during one getView call.
 */
package com.example.earlylanguage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.essays.ELStudyActivity;
import com.example.earlylanguage.essays.ELTrainActivity;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EssaysLearnAda extends BaseAdapter {

    private List<StudyWord> list;

    private Context context;

    private LayoutInflater mInflater;

    /**
     * These four fields are overwritten on every getView call; the listeners read captured locals
     * and never these fields, so an older row's buttons still act on that older row.
     */
    private Button btnStudy, btnTran;

    private TextView tvTime, tv_content;

    /**
     * Whole days since the epoch, computed once when the adapter is built, so every row is judged
     * against the same day.
     */
    private Long nowTime;

    private float textSize = 30.0f;

    private boolean paidOrMobile = true;


    public EssaysLearnAda(List<StudyWord> list, Context context, boolean paidOrMobile) {
        this.list = list;
        this.context = context;
        this.paidOrMobile = paidOrMobile;
        mInflater = LayoutInflater.from(context);
        nowTime = new Date().getTime() / 1000 / 60 / 60 / 24;//以天为单位
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        // A new row view is inflated on every call and convertView is never reused, so nothing
        // from an earlier row carries over; paidOrMobile picks between the two layouts.
        if (paidOrMobile) {
            view = mInflater.inflate(R.layout.essayslearn_listview, null);
        } else {
            view = mInflater.inflate(R.layout.mbessayslearn_listview, null);
        }


        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        btnStudy = (Button) view.findViewById(R.id.studybtn);
        btnTran = (Button) view.findViewById(R.id.tranbtn);

        final String time = list.get(position).getCreateTime();
        tvTime.setText(time);
        String TitleIds = list.get(position).getContent(); //分两部分第一部分是标题，第二部分是标记
        List<String> listSpilts = SplitStringUtil.splitString(TitleIds, ";");
        // Part 0 of the ';' split is shown as the title and part 1 holds the marks; the split list
        // must have at least two entries or get throws IndexOutOfBoundsException.
        final String contentStr = listSpilts.get(0);
        tv_content.setText(contentStr);
        String markSource = listSpilts.get(1);
        List<String> stringSpilts = SplitStringUtil.splitString(markSource, ",");
        // Mark part 0 goes to the study screen and part 2 to the training screen, so the ',' split
        // needs at least three entries.
        final String markindex = stringSpilts.get(0);
        final String markindexTrain = stringSpilts.get(2);
        int oldTime = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The yyyy-MM-dd creation date is parsed in the default time zone and truncated to
            // whole epoch days, the same unit as nowTime; if parsing fails, oldTime stays 0 and
            // the row counts as expired.
            oldTime = (int) (sdf.parse(time).getTime() / 1000 / 60 / 60 / 24);
            L.d("TAG", "历史时间：" + oldTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        boolean isInvalid; //是否未过期
        // isInvalid is true while the record is still usable. With a creation day of 100, the
        // buttons stay active for nowTime 100 through 107 and turn grey from 108. Only this branch
        // sets a background, because each call starts from a freshly inflated view.
        if (oldTime + 7 >= nowTime) {
            isInvalid = true;
        } else {
            isInvalid = false;
            btnStudy.setBackgroundResource(R.drawable.garybtnshape);
            btnTran.setBackgroundResource(R.drawable.garybtnshape);
        }
        final boolean isLastInvalid = isInvalid;


        btnStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // A valid row passes the title, the study mark and the record's ID in a Bundle
                // stored under the extra key "Date"; an expired row only shows a toast.
                if (isLastInvalid) {
                    Intent intent = new Intent(context, ELStudyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Content", contentStr);
                    bundle.putString("MarkIndex", markindex);
                    bundle.putString("pid", list.get(position).getID());
                    intent.putExtra("Date", bundle);
                    context.startActivity(intent);
                } else {
                    ToastHelper.show(context, "已过期");
                }

            }
        });

        btnTran.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                if (isLastInvalid) {
                    // The button is made unclickable before the launch, so further taps start no
                    // second training screen; the same view is then handed to
                    // CiyurenzhiAdapter.enableOnReturn.
                    v.setClickable(false);

                    Intent intent = new Intent(context, ELTrainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Content", contentStr);
                    bundle.putString("MarkIndex", markindexTrain);
                    // The record is cast to Serializable for the Bundle, and the cast throws
                    // ClassCastException if StudyWord does not implement it.
                    bundle.putSerializable("studyWord", (Serializable) list.get(position));
                    intent.putExtra("Date", bundle);
                    context.startActivity(intent);

                    CiyurenzhiAdapter.enableOnReturn(v);
                } else {
                    ToastHelper.show(context, "已过期");
                }


            }
        });


        return view;
    }

}
