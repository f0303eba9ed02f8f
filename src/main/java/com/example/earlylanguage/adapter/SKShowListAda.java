/*
 * Builds one list row per StudyWord record for a knowledge-training list, using a tablet or phone
 * layout chosen by paidOrMobile. getView decodes each record's content string into item names
 * taken from the two fixed name arrays. It shows those names with the record's creation date and
 * wires a train button that opens SKnowShowActivity with the decoded names and training figures.
 * Records more than seven whole days older than the day captured in the constructor get a grey
 * button, and clicking it only shows a toast. getMinAndMaxIndex sets the shared bounds fields that
 * the loop in getView reads right after the call.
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
import com.example.earlylanguage.sentence.know.SKnowShowActivity;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 知识学习列表所要用到的Adapter
 */
public class SKShowListAda extends BaseAdapter {
    private List<StudyWord> list;
    private Context context;

    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    private TextView tvContent;//内容
    private TextView tvTime;//时间
    private Button trainBtn;//训练按钮
    /**
     * Whole days since the epoch, computed once at construction, so every row is compared against
     * the day the adapter was built rather than the moment the row is drawn.
     */
    private Long nowTime;

    private boolean paidOrMobile = true;//true代表平板，false为移动端

    public SKShowListAda(List<StudyWord> list, Context context, boolean paidOrMobile){
        this.list = list;
        this.context = context;
        this.paidOrMobile = paidOrMobile;
        mInflater = LayoutInflater.from(context);
        /*得到当前时间，除以1000，60，60，24得到的是当前的天数*/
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

    /**
     * Names for type "0" records, looked up by the numeric indices in the content string; the
     * three level ranges 0-7, 8-15 and 16-23 together cover all 24 entries.
     */
    private String[] types0 = {"屋顶","公园长凳","老虎","鸭群","闪电","攀缘架","太空","热带雨林","爬树","阳台",
            "浇花","瀑布","工地","向日葵","装瓶机","天空","海洋世界","果盘","轮胎垃圾场","一家人",
            "厨房","施工现场","河面上","雪山"};

    /**
     * Names for records of any other type; their indices are used without a level filter, so each
     * must fall within 0-23.
     */
    private String[] types1 = {"厨师","午餐","足球小子","爸爸","卧室","滑板","骑车","画画","化妆","钓鱼",
            "小丑","野餐","旅行","看书","打电话","玩具柜","照镜子","小女孩","吹萨克斯","工作",
            "男孩","老爷爷","弹吉他","裁缝店"};


    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        if(paidOrMobile){
            // A new row is inflated on every call and convertView is not reused; the text and
            // button fields are overwritten by each call.
            view = mInflater.inflate(R.layout.skshowlist_list, null);
        }else{
            view = mInflater.inflate(R.layout.mbskshowlist_list, null);
        }
        tvTime =  view.findViewById(R.id.tv_time);
        tvContent =  view.findViewById(R.id.tv_name);
        trainBtn =  view.findViewById(R.id.train_btn);
        final String time = list.get(position).getCreateTime();//得到时间
        final boolean isLastInvalid;//判断是否过期
        tvTime.setText(time);

        final String type =  list.get(position).getTittle();//得到类型

        // Collects the display text: a heading chosen by type, then the names, each followed by
        // "、".
        final StringBuffer sbBuffer = new StringBuffer();


        String tittleString;
        if(type.equals("0")){//类型为0时，输出多了什么
            sbBuffer.append("多了什么:");
            tittleString = "多了什么";
        }else{//否则输出有什么不同
            sbBuffer.append("有什么不同:");
            tittleString = "有什么不同";
        }

        final String tittle = tittleString;

        // Content is read as "indices;info". The first part holds comma-separated name indices.
        // The second holds comma-separated training data: its first entry is the train type and
        // its last three are level, work time and accuracy. For "3,9,12;A,x,1,120,5/8" the train
        // type is "A", the level "1", the work time "120" and the accuracy "5/8".
        List<String>  conList = SplitStringUtil.splitString(list.get(position).getContent(), ";");//分成内容和训练信息两部分
        List<String> endList = SplitStringUtil.splitString(conList.get(0), ",");//得到内容的下标
        final List<String> secondList = SplitStringUtil.splitString(conList.get(1), ",");//得到训练信息

        final String workTime = secondList.get(secondList.size() - 2);//得到纯工作时间
        final String accury = secondList.get(secondList.size() - 1);//得到准确率
        final String jibie = secondList.get(secondList.size() - 3);//得到等级
        final String trainType = secondList.get(0);//得到训练类型

        final ArrayList<String> listValue = new ArrayList<>();
        // Must run before the loop, which reads minIndex and maxIndex. Level "1" gives 8 to 15, so
        // with type "0" and indices 3, 9 and 12, only 9 and 12 are shown and passed on.
        getMinAndMaxIndex(jibie);//根据等级得到max和min

        for(int i = 0; i < endList.size(); i++){//遍历内容
            int index = Integer.parseInt(endList.get(i));//值转成数字
            if(type.equals("0")){//如果是多了什么
                if(index >= minIndex && index <= maxIndex){//在等级的范围内
                    sbBuffer.append(types0[index] + "、");//还原名称
                    listValue.add(types0[index]);//则添加到list内
                }
            }else{//如果是有什么不同
                sbBuffer.append(types1[index] + "、");//还原名称
                listValue.add(types1[index]);
            }
        }

        // Drops the trailing "、"; when no index passes the filter, it drops the heading's colon
        // instead.
        sbBuffer.deleteCharAt(sbBuffer.length() - 1);
        tvContent.setText(sbBuffer);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing fails, oldTime stays 0, so the record counts as expired.
        int oldTime = 0;
        try {
            Date date = sdf.parse(time);
            oldTime = (int) (date.getTime()/1000/60/60/24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A record stays valid from its creation day through seven days later: created on day 100,
        // it opens on days 100 to 107 and is expired from day 108.
        if(oldTime + 7 >= nowTime){//如果时间小于1周
            isLastInvalid = true;
        }else{//大于一周
            isLastInvalid = false;
            trainBtn.setBackgroundResource(R.drawable.garybtnshape);//展示灰色的按钮
        }


        trainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLastInvalid){//如果没有过期
                    // Makes the clicked button unclickable before launching; the button is then
                    // passed to CiyurenzhiAdapter.enableOnReturn after startActivity.
                    v.setClickable(false);
                    /*跳转到训练界面*/
                    Intent intent = new Intent(context, SKnowShowActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putStringArrayList("listContent", listValue);
                    bundle.putString("Project", tittle);//设置类型标题到训练界面中
                    bundle.putString("WorkTime", workTime);//设置工作时长
                    bundle.putString("Accury", accury);//设置准确率
                    bundle.putString("leval",jibie);//设置等级
                    bundle.putSerializable("studyWord", (Serializable) list.get(position));
                    bundle.putString("trainType",trainType);
                    // All values travel in one nested Bundle stored under the key "Date".
                    intent.putExtra("Date",bundle);

                    context.startActivity(intent);
                    CiyurenzhiAdapter.enableOnReturn(v);
                }else{//如果过期了
                    ToastHelper.show(context, "已过期");
                }
            }
        });

        return view;
    }

    /**
     * Returns the lines of an assets file in order. On an IOException it returns the lines read
     * before the failure, possibly none, and never null, because the list is created before the
     * file is opened.
     */
    public  List<String> readFile(Context context, String fileName){//读取assets里的text存进list中
        List<String> list = null;
        InputStreamReader inputReader = null;
        try {
            list = new ArrayList<>();
            inputReader = new InputStreamReader(context.getAssets().open(fileName) );

            BufferedReader br = new BufferedReader(inputReader);

            String str;
            while ((str = br.readLine()) != null) {
                list.add(str);
            }
            br.close();
            inputReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    private int minIndex;
    private int maxIndex;

    /**
     * Maps level "0", "1" and "2" to ranges of eight indices; any other value leaves both bounds
     * as they were, and both start at 0 before the first call.
     */
    private void getMinAndMaxIndex(String jibie){
        if(jibie.equals("0")){
            minIndex = 0;
            maxIndex = 7;
        }else if(jibie.equals("1")){
            minIndex = 8;
            maxIndex = 15;
        }else if(jibie.equals("2")){
            minIndex = 16;
            maxIndex = 23;
        }

    }
}
