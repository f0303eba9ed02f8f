/*
 * Supplies one list row per Newresult, showing its item name and either its percent or its click
 * count depending on searchkind. getView inflates one of two row layouts chosen by paidOrMobile,
 * creates a ViewHolder whose fields ButterKnife binds by id, and stores it as the view's tag so
 * recycled rows reuse it without another lookup. The result list is kept by reference, so getCount
 * and getItem read its current contents on each call.
 */
package com.example.earlylanguage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Newresult;

import java.util.ArrayList;

public class TansuoResultAdapter extends BaseAdapter {

    /**
     * Fixed at construction; selects which of two row layouts getView inflates.
     */
    private boolean paidOrMobile = true;
    private Context context;
    private ArrayList<Newresult> funcResult;
    private String searchkind;

    public TansuoResultAdapter(Context context, boolean paidOrMobile, ArrayList<Newresult> funcResult, String searchkind) {
        this.context = context;
        this.paidOrMobile = paidOrMobile;
        this.funcResult = funcResult;
        this.searchkind = searchkind;
    }

    @Override
    public int getCount() {
        return funcResult.size();
    }

    @Override
    public Object getItem(int i) {
        return funcResult.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // paidOrMobile does not change after construction, so a recycled convertView came from
            // the same layout, and the ViewHolder in its tag matches it.
            if (paidOrMobile) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tltresult_list,null);
            }else {
                convertView = LayoutInflater.from(context).inflate(R.layout.mbtltresult_list,null);

            }
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every call, including recycled rows, so the time column never shows.
        viewHolder.textTime.setVisibility(View.GONE);

        // searchkind must be non-null here; "3", "4", "6" and "7" show the item's percent, and any
        // other value shows its click count.
        if (searchkind.equals("3")||searchkind.equals("4")||searchkind.equals("6")||searchkind.equals("7")) {
            viewHolder.textAccuracy.setText(funcResult.get(i).getPercent());
        }else {
            viewHolder.textAccuracy.setText(funcResult.get(i).getClicks());

        }

        viewHolder.textZi.setText(funcResult.get(i).getItmenname());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.text_zi)
        TextView textZi;
        @Bind(R.id.text_time)
        TextView textTime;
        @Bind(R.id.text_accuracy)
        TextView textAccuracy;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
