/*
 * Shows one row per Results entry with its item name, an average time and an accuracy text, using
 * a tablet or phone layout chosen by paidOrMobile. The stored time is divided by 100 for display
 * in seconds. Unless mark is "ciyurenshi", it is also divided by the number of correct answers.
 * mark also decides whether a row with zero correct answers shows a time at all. Short accuracy
 * codes are turned into fractions for display.
 */
package com.example.earlylanguage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Results;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 显示成绩列表所要用到的Adapter
 */
public class TLTResultAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    private boolean paidOrMobile = true;//判别设备

    private ArrayList<Results> funcResult;
    /**
     * Names the exercise the results belong to; getView compares it with "phrase", "studyessay"
     * and "ciyurenshi".
     */
    private String mark;

    public TLTResultAdapter(Context context, boolean paidOrMobile, ArrayList<Results> funcResult, String mark){
        this.context = context;
        this.paidOrMobile = paidOrMobile;
        mInflater = LayoutInflater.from(context);
        this.funcResult = funcResult;
        this.mark = mark;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return funcResult.size();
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
        public TextView tvTime;//存储时间
        public TextView tvAccuracy;//存储准确率
        public TextView tvZi;//显示项目名称

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder and row are created on every call, and convertView is not reused.
        final ViewHolder holder = new ViewHolder();
        View view;
        if(paidOrMobile){
            view = mInflater.inflate(R.layout.tltresult_list, null);
        }else{
            view = mInflater.inflate(R.layout.mbtltresult_list, null);
        }
        holder.tvTime =  view.findViewById(R.id.text_time);
        holder.tvAccuracy =  view.findViewById(R.id.text_accuracy);

        holder.tvZi =  view.findViewById(R.id.text_zi);

        view.setTag(holder);

        //显示项目名称
        holder.tvZi.setText(funcResult.get(position).getItemName());

        //显示用时平均时间
        Results results = funcResult.get(position);
        int timeInt = Integer.parseInt(results.getTime());
        // Divided by 100 before being shown in seconds: a stored "1234" becomes 12.34. A
        // non-numeric time makes parseInt throw.
        float timeFloat = timeInt/100f;
        // The correct count is the text before "/" in the accuracy, or the whole text when there
        // is no slash, except code "3", which is one of one. "3/5" gives 3 and "2" gives 2.
        int correctInt = Integer.parseInt(SplitStringUtil.splitString(results.getAccuracy(), "/").get(0));
        if(results.getAccuracy().equals("3")){
            correctInt = 1;
        }
        // A zero time shows "--" whatever the accuracy is.
        if(timeFloat == 0){
            holder.tvTime.setText("--");
        }else{
            if(correctInt == 0){//如果正确的数是0
                if(mark.equals("phrase") || mark.equals("studyessay")){//如果是phrase或studyessay
                    //显示为--
                    holder.tvTime.setText("--");
                }else{
                    // With the pattern "#.00", a value under one has no leading digit, so 0.5
                    // formats as ".50" and gets a "0" prefix to read "0.50".
                    String value = new DecimalFormat("#.00").format(timeFloat);
                    if(!Character.isDigit(value.charAt(0))){
                        value = "0" + value;
                    }
                    holder.tvTime.setText(value + "秒");
                }
            }else{
                // For a stored time of "1234" and an accuracy of "3/5", the 12.34 seconds are
                // divided by 3 and shown as "4.11秒". For "ciyurenshi" the total 12.34 is shown
                // instead.
                if(!mark.equals("ciyurenshi")){//不是ciyurenshi时
                    timeFloat = timeFloat / correctInt;//需要除以正确的个数
                }
                String value = new DecimalFormat("#.00").format(timeFloat);
                if(!Character.isDigit(value.charAt(0))){
                    value = "0" + value;
                }
                holder.tvTime.setText(value + "秒");
            }
        }

        //显示准确率
        if(results.getAccuracy().equals("1")){
            holder.tvAccuracy.setText("1/2");
        }else if(results.getAccuracy().equals("2")){
            holder.tvAccuracy.setText("2/2");
        }else if(results.getAccuracy().equals("0")){
            holder.tvAccuracy.setText("0/2");
        }else if(results.getAccuracy().equals("3")){
            holder.tvAccuracy.setText("1/1");
        }else{
            holder.tvAccuracy.setText(results.getAccuracy());
        }

        return view;
    }

}
