/*
 * Lists StudyWord entries, showing each one's create time and teacher name, and makes a row open
 * TKListShowActivity only while the entry is recent enough. Dates are compared as whole days since
 * the epoch: nowTime is taken once when the adapter is built, and each row's date is parsed from
 * its "yyyy-MM-dd" create time. Rows past the window get a gray start text, and a tap shows a
 * toast instead of opening the activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.terms.know.TKListShowActivity;
import com.example.earlylanguage.utils.ToastHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TermsKnowAdapter extends BaseAdapter {
    private List<StudyWord> list;
    private Context context;
    private LayoutInflater mInflater;
    private Long nowTime;
    private boolean paidOrMobile = true;

    public TermsKnowAdapter(List<StudyWord> list, Context context, boolean paidOrMobile) {
        this.list = list;
        this.context = context;
        this.paidOrMobile = paidOrMobile;
        mInflater = LayoutInflater.from(context);
        // Milliseconds divided down to whole days since the epoch, computed once, so every row is
        // compared against the day the adapter was built.
        nowTime = (new Date()).getTime() / 1000 / 60 / 60 / 24;
    }

    public class ViewHolder {
        public TextView tvTime, tvStrat;
        public TextView tvName, tvTittle;
        public LinearLayout layOut;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers must read
     * entries from the list themselves.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"SimpleDateFormat", "ResourceAsColor"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no holder state
        // carries over between positions.
        ViewHolder holder = new ViewHolder();
        if (paidOrMobile) {
            convertView = mInflater.inflate(R.layout.knowword_list, null);
        } else {
            convertView = mInflater.inflate(R.layout.mbknowword_list, null);
        }
        holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tvTittle = (TextView) convertView.findViewById(R.id.tv_tittle);
        holder.layOut = (LinearLayout) convertView.findViewById(R.id.layout);
        holder.tvStrat = (TextView) convertView.findViewById(R.id.start_text);
        convertView.setTag(holder);
        String time = list.get(position).getCreateTime();
        holder.tvTime.setText(time);
        holder.tvTittle.setText(list.get(position).getTeacherName());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        // Stays 0 if the create time cannot be parsed, and 0 + 7 is below any current day count,
        // so such a row is treated as expired.
        int oldTime = 0;
        try {
            date = sdf.parse(time);
            oldTime = (int) (date.getTime() / 1000 / 60 / 60 / 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // entries older than seven days are expired
        boolean isInvalid;
        // isInvalid is true when the row can still be opened. Example: a date at day 19000 stays
        // openable while nowTime is 19007 or less; at 19008 it turns gray.
        if ((oldTime + 7) >= nowTime) {
            isInvalid = true;
        } else {
            holder.tvStrat.setTextColor(context.getResources().getColor(R.color.gray_color));
            isInvalid = false;
        }
        // Copied into a final local so the anonymous click listener can capture it.
        final boolean isLastInvalid = isInvalid;
        holder.layOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLastInvalid) {
                    Intent intent = new Intent(context, TKListShowActivity.class);
                    Bundle b = new Bundle();
                    // The target activity receives a Bundle under the extra key "Date" that holds
                    // this row's StudyWord under "studyWord".
                    b.putSerializable("studyWord", (Serializable) list.get(position));
                    intent.putExtra("Date", b);
                    context.startActivity(intent);
                } else {
                    ToastHelper.show(context, "已过期");
                }
            }
        });
        return convertView;
    }
}
