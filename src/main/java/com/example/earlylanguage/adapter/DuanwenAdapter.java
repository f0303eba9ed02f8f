/*
 * Fills a list of assigned short-text exercises, one row per StudyWord, and opens the study or
 * training screen for a row. getView splits each item's content into the text to show and a group
 * of mark indices. It then compares the item's creation day with the day captured at construction
 * to decide whether the buttons look active, and whether tapping them launches an activity or
 * shows an expired notice. Activities get their data in a Bundle under the extra key "Date".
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class DuanwenAdapter extends BaseAdapter {
    private List<StudyWord> list;
    private Context context;
    private int type; // 1是作业
    /**
     * Whole days since the epoch, computed once in the constructor.
     */
    private Long nowTime;

    public DuanwenAdapter(List<StudyWord> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
        nowTime = new Date().getTime() / 1000 / 60 / 60 / 24;   // 当前日期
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            if (type == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.item_work, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_dpwork, null);
            }
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Set in both branches because a recycled row carries over its previous visibility.
        if (position == list.size() - 1)
            viewHolder.lineview.setVisibility(View.VISIBLE);
        else
            viewHolder.lineview.setVisibility(View.GONE);

        // 按钮字体
        viewHolder.enter.setText("学习");
        // 时间
        String time = list.get(position).getCreateTime();
        // The date is shown exactly as stored, with no separator change.
        viewHolder.date.setText(time);

        // ContentString
        List<String> listSpilts = SplitStringUtil.splitString(list.get(position).getContent(), ";");
        final String contentStr = listSpilts.get(0);
        viewHolder.content.setText(contentStr);
        // MarkIndex
        String indexStr = listSpilts.get(1);
        List<String> stringSpilts = SplitStringUtil.splitString(indexStr, ",");
        final String markindex = stringSpilts.get(0);
        final String markindexTrain = stringSpilts.get(2);


        // 将date转成date类型，获得天数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // An unparseable date leaves oldTime at 0, which the check below treats as expired.
        int oldTime = 0;
        try {
            oldTime = (int) (sdf.parse(time).getTime() / 1000 / 60 / 60 / 24);  // 历史日期
            L.d("TAG", "历史时间：" + oldTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 判断是否过期
        final boolean isLastInvalid;

        // An item is open for seven days counting from its creation day: created on day 200, it
        // stays open through day 207 and is expired on day 208.
        if (oldTime + 7 >= nowTime) {   // 判断是否过期
            isLastInvalid = true;
            viewHolder.enter.setBackgroundResource(R.drawable.jinrubg);
            viewHolder.training.setBackgroundResource(R.drawable.xunlianbg);

        } else {
            isLastInvalid = false;
            viewHolder.enter.setBackgroundResource(R.drawable.jinrubghui);
            viewHolder.training.setBackgroundResource(R.drawable.jinrubghui);
        }
        // 学习点击事件
        viewHolder.enter.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                if (isLastInvalid) {
                    Intent intent = new Intent(context, ELStudyActivity.class);
                    Bundle bundle = new Bundle();
                    // Study receives the first index piece as MarkIndex and the item id as "pid";
                    // training below receives the third piece and the whole StudyWord.
                    bundle.putString("Content", contentStr);
                    bundle.putString("MarkIndex", markindex);

                    // 传 pid
                    bundle.putString("pid",list.get(position).getID());

                    intent.putExtra("Date", bundle);
                    context.startActivity(intent);
                } else {
                    ToastHelper.show(context, "已过期");
                }
            }
        });

        // 训练点击事件
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.training.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                if (isLastInvalid) {
                    // The training button is made unclickable before the launch so repeated taps
                    // do not start the activity again. The button is then passed to
                    // CiyurenzhiAdapter.enableOnReturn.
                    finalViewHolder.training.setClickable(false);
                    Intent intent = new Intent(context, ELTrainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Content", contentStr);
                    bundle.putString("MarkIndex", markindexTrain);

                    bundle.putSerializable("studyWord", (Serializable) list.get(position));

                    intent.putExtra("Date", bundle);

                    context.startActivity(intent);
                    CiyurenzhiAdapter.enableOnReturn(finalViewHolder.training);
                } else {
                    ToastHelper.show(context, "已过期");
                }
            }
        });

        return view;
    }

    /**
     * Row views filled by the binder above; the holder is stored as the row's tag so recycled rows
     * skip the view lookups.
     */
    static class ViewHolder {

        @Bind(R.id.biao)
        ImageView biao;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.enter)
        TextView enter;
        @Bind(R.id.training)
        TextView training;
        @Bind(R.id.view)
        TextView lineview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
