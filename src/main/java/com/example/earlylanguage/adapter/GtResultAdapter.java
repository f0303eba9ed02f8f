/*
 * Binds a list of GtResults to rows inflated from tltresult_list, reusing a recycled row when the
 * list view offers one. trainType is fixed for the adapter's life, so every row shows or hides the
 * failure column alike.
 */
package com.example.earlylanguage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.GtResults;

import java.util.ArrayList;

/**
 * Rows of GtResultActivity: each item's name, its select count and its failure count. Free
 * communication (trainType 4) has no wrong answer, so its rows leave the failure count out.
 */
public class GtResultAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GtResults> list;
    private int trainType;

    public GtResultAdapter(Context context, ArrayList<GtResults> list, int trainType) {
        this.context = context;
        this.list = list;
        this.trainType = trainType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to items when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tltresult_list, null);
        }
        GtResults item = list.get(position);
        ((TextView) convertView.findViewById(R.id.text_zi)).setText(item.getItemName());
        ((TextView) convertView.findViewById(R.id.text_time)).setText(item.getSelectTimes() + "");
        TextView failed = (TextView) convertView.findViewById(R.id.text_accuracy);
        failed.setText(item.getFailedTimes() + "");
        // Visibility is set on each bind rather than left to the layout default.
        failed.setVisibility(trainType == 4 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
