/*
 * Builds one row per StudyWord record for the sentence-learning start list, using a tablet or
 * phone layout chosen by paidOrMobile. Each row shows the record's creation date and teacher name.
 * While the record is within seven days of the day the adapter was built, clicking anywhere on the
 * row opens SSListShowActivity with that record. Older rows grey their start text, and clicking
 * them only shows a toast.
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
import com.example.earlylanguage.sentence.learn.SSListShowActivity;
import com.example.earlylanguage.utils.ToastHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SLStartAdapter extends BaseAdapter {
    private List<StudyWord> list;
    private Context context;

    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    /**
     * Whole days since the epoch, taken once in the constructor and used for every row.
     */
    private Long nowTime;

    private boolean paidOrMobile = true;//paidOrMobile为true代表是平板，false为移动端
    public SLStartAdapter(List<StudyWord> list, Context context, boolean paidOrMobile){
        this.list = list;
        this.context = context;
        this.paidOrMobile = paidOrMobile;
        mInflater = LayoutInflater.from(context);
        /*得到当前的天数*/
        nowTime = new Date().getTime()/1000/60/60/24;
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

    /*构建了一个内部类对象ViewHolder，ViewHolder里面的变量对应当前item中的所有控件*/
    public class ViewHolder{
        public TextView tvName;
        public TextView tvTime;
        public TextView tvStrat;
        public TextView tvTittle;
        public LinearLayout layOut;
    }

    @SuppressLint({"SimpleDateFormat", "ResourceAsColor"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder and row are created on every call, and convertView is not reused; the tag
        // is set but not read back within this class.
        final ViewHolder holder = new ViewHolder();
        final View view;
        if(paidOrMobile){
            view = mInflater.inflate(R.layout.knowword_list, null);
        }else{
            view = mInflater.inflate(R.layout.mbknowword_list, null);
        }
        holder.tvTime =  view.findViewById(R.id.tv_time);
        holder.tvName =  view.findViewById(R.id.tv_name);
        holder.tvTittle =  view.findViewById(R.id.tv_tittle);
        holder.layOut =  view.findViewById(R.id.layout);
        view.setTag(holder);

        final String time = list.get(position).getCreateTime();//得到时间
        final boolean isLastInvalid;//判断是否过期
        holder.tvTime.setText(time);

        holder.tvTittle.setText(list.get(position).getTeacherName());//显示标题

        /*start文本控件*/
        holder.tvStrat = view.findViewById(R.id.start_text);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int oldTime = 0;
        try {
            Date date = sdf.parse(time);//将传入时间转为date类型，再换算成天数 （先秒，再分，时，天）
            // A parse failure leaves oldTime at 0, which marks the row expired.
            oldTime = (int) (date.getTime()/1000/60/60/24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Valid from the creation day through seven days later: created on day 200, still open on
        // day 207, expired on day 208.
        if(oldTime + 7 >= nowTime){//如果时间小于1周
            isLastInvalid = true;
        }else{//大于一周
            isLastInvalid = false;
            // Only the colour changes; the row stays clickable, and a click takes the expired
            // branch.
            holder.tvStrat.setTextColor(context.getResources().getColor(R.color.gray_color));//过期显示为灰色
        }


        holder.layOut.setOnClickListener(new View.OnClickListener() {
            @Override
            /*点击整个布局进行跳转*/
            public void onClick(View v) {
                if(isLastInvalid){//如果没有过期
                    Intent intent = new Intent(context, SSListShowActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole record is passed, inside a Bundle stored under "Date".
                    bundle.putSerializable("studyWord", (Serializable) list.get(position));
                    intent.putExtra("Date",bundle);
                    context.startActivity(intent);

                }else{//如果过期了
                    ToastHelper.show(context, "已过期");
                }
            }

        });

        return view;
    }


}
