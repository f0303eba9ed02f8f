/*
 * Shows a list of Initials records as rows and uses the type given at construction to pick between
 * two row layouts. Rows are recycled through a holder stored as the view's tag, with the holder's
 * views bound by ButterKnife. Each row is filled with the record's time, an icon chosen by the
 * content flag, and the state text. The current day count is fixed once when the adapter is
 * created.
 */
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
import com.example.earlylanguage.utils.ContrastType;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
    private List<Initials> list = new ArrayList<>();
    private Context context;
    private int type;
    /**
     * Whole days since the epoch, taken when the adapter is built.
     */
    private Long nowTime;
    public RecordAdapter(List<Initials> listInitial, Context context, int type) {
        this.list = listInitial;
        this.context = context;
        this.type = type;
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
        // Inflation happens only when no recycled view is given: type 1 uses item_record, and any
        // other type uses item_dprecord. Recycled rows reuse the holder from their tag.
        if (view == null) {
            if(type == 1){
                view = LayoutInflater.from(context).inflate(R.layout.item_record, null);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.item_dprecord, null);
            }
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // The separator view shows only on the last row. It must be reset on every call, because a
        // recycled view may carry the other state.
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
            // The time is expected as a date, a space, then more text; only the part before the
            // first space is parsed. If parsing fails, oldTime stays 0.
            Date now = sdf.parse(SplitStringUtil.splitString(modles.getTime(), " ").get(0));
            oldTime = (int)((now.getTime()/1000)/60/60/24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean isInvalid = true;
        // This check is strict: with oldTime 100, a nowTime of 106 gives true, and 107 gives
        // false.
        if ((oldTime + 7) > nowTime){
            isInvalid = true;
        }else {
            isInvalid = false;
        }
        // Content "y" selects the lishijilu icon, and any other value selects dida. Null content
        // throws here.
        if(modles.getContent().equals("y")){
            viewHolder.biao.setImageResource(R.mipmap.lishijilu);
        }else {
                viewHolder.biao.setImageResource(R.mipmap.dida);
        }
        String type = modles.getType();
        String typestr = ContrastType.getType(type);
        viewHolder.content.setText(modles.getState());
        return view;
    }
    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they are ready once the
     * holder exists.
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
