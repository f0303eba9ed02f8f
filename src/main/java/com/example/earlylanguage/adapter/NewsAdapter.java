package com.example.earlylanguage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.sharepreferences.SharedPrefsStrListUtil;
import com.example.earlylanguage.utils.ContrastType;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private List<Initials> list = new ArrayList<>();
    private Context context;
    private int type;
    private Long nowTime;
    public NewsAdapter(List<Initials> workbBeanList, Context context, int  type) {
        this.list = workbBeanList;
        this.context = context;
        this.type = type;
        // Whole days since the epoch, counted in UTC and fixed when the adapter is built. An
        // adapter kept past midnight keeps comparing rows against the old day. Example: 86,400,000
        // ms → 1.
        nowTime = (new Date().getTime() / 1000) / 60 / 60 / 24;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Layouts are inflated only when there is no recycled view. The layout depends on the
        // constructor's type, so every recycled view already has the right layout.
        if (view == null) {
            if(type == 1){
                view = LayoutInflater.from(context).inflate(R.layout.item_xiaoxi, null);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.item_dpxiaoxi, null);
            }
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // Both branches are needed because recycled rows keep their old visibility. The line shows
        // only under the last row.
        if(i==list.size()-1){
            viewHolder.lineview.setVisibility(View.VISIBLE);
        }else {
            viewHolder.lineview.setVisibility(View.GONE);
        }
        Initials modles = list.get(i);
        String time = modles.getTime();
        viewHolder.date.setText(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int oldTime = 0;
        try {
            // Only the text before the first space is parsed, as yyyy-MM-dd. If it fails to parse,
            // oldTime stays 0 and the row counts as expired.
            Date now = sdf.parse(SplitStringUtil.splitString(modles.getTime(), " ").get(0));
            oldTime = (int)((now.getTime()/1000)/60/60/24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean isInvalid = true;
        // Valid while fewer than 7 whole days have passed. With oldTime 100, a nowTime of 106 is
        // valid and 107 is expired.
        if ((oldTime + 7) > nowTime){
            isInvalid = true;
        }else {
            isInvalid = false;
        }
        // A content of "y" always gets the read icon; getContent() must not be null. Other rows
        // show the unread icon only while still valid and not listed under "looked".
        if(modles.getContent().equals("y")){
            viewHolder.biao.setImageResource(R.mipmap.messageiconnor);
        }else {
            String id = modles.getPrescriptionID();
            // This list is read from shared preferences again on every getView call.
            List<String> lookid = SharedPrefsStrListUtil.getStrListValue(context ,"looked");
            if(!isInvalid){
                viewHolder.biao.setImageResource(R.mipmap.messageiconnor);
            }else {
                if(!lookid.contains(id)){
                    viewHolder.biao.setImageResource(R.mipmap.messageicon);
                }else {
                    viewHolder.biao.setImageResource(R.mipmap.messageiconnor);
                }
            }
        }
        // This local type hides the field. The field's only use is choosing the layout.
        String type = modles.getType();
        String typestr = ContrastType.getType(type);
        viewHolder.content.setText(modles.getTeacherName()+"给您开了一份"+typestr+"康复作业,有效期7天。");
        return view;
    }
    /**
     * ButterKnife fills these fields, so they must stay non-private and non-final.
     */
    static class ViewHolder{
        @Bind(R.id.biao) ImageView biao;
        @Bind(R.id.date) TextView date;
        @Bind(R.id.content) TextView content;
        @Bind(R.id.view)TextView lineview;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
