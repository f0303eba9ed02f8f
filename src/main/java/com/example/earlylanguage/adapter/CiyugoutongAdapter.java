/*
 * Shows a list of assigned homework items, each with a noun part and a verb part, and opens the
 * training screen for one part when its button is tapped. The constructor fixes today's day number
 * and loads every line of the communication.txt asset once. getView then splits each item's
 * content string into noun and verb segments, uses their entry numbers to pick lines from that
 * asset, and builds the row text and word lists from those lines. An item more than seven days old
 * gets grey buttons, and a tap only shows a toast. getType turns a training-type code into the
 * label that prefixes each part's text.
 */
package com.example.earlylanguage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.terms.CommunicationActivity;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CiyugoutongAdapter extends BaseAdapter {
    /**
     * Homework items in display order; getCount, getItem and getView all index into it, and
     * getView reads each element's fields, so it must not hold nulls.
     */
    private List<StudyWord> list;
    private Context context;
    /**
     * A value of 1 selects the item_work1 row layout; any other value selects item_dpwork1.
     */
    private int type;
    /**
     * Lines of communication.txt in file order; index n-1 holds line n, which getView reads by a
     * computed entry number.
     */
    private List<String> listFiles;
    /**
     * Today as whole days since the epoch, fixed at construction, so items age against that moment
     * and not against the time a row is drawn.
     */
    private Long nowTime;

    public CiyugoutongAdapter(List<StudyWord> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
        Date d = new Date();
        // Each integer division truncates, leaving whole days since the epoch.
        nowTime = d.getTime() / 1000 / 60 / 60 / 24;//单位为天
        listFiles = readFile();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates only when no recycled row is passed in; the holder is stored as the tag, so a
        // recycled row reuses its already bound views.
        if (view == null) {
            if (type == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.item_work1, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_dpwork1, null);
            }
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only the last row shows the line view; recycled rows must reset it, which is why both
        // branches set visibility.
        if (i == list.size() - 1) {
            holder.lineview.setVisibility(View.VISIBLE);
        } else {
            holder.lineview.setVisibility(View.GONE);
        }
        holder.enter.setText("训练");
        holder.enter1.setText("训练");
        String time = list.get(i).getCreateTime();
        holder.date.setText(time);
        holder.date1.setText(time);
        // createTime must be yyyy-MM-dd; if parsing fails, oldTime stays 0 and the item counts as
        // expired below.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date oldDate = null;
        int oldTime = 0;
        try {
            oldDate = formatter.parse(time);
            oldTime = (int) (oldDate.getTime() / 1000 / 60 / 60 / 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean isInvalid = true;   //作业是否未过期
        // An item stays valid through the seventh day after creation: with oldTime 100, the
        // buttons stay active while nowTime is 100 to 107 and turn grey from 108.
        if (oldTime + 7 >= nowTime) {
            holder.enter.setBackgroundResource(R.drawable.jinrubg);
            holder.enter1.setBackgroundResource(R.drawable.jinrubg);
        } else {
            holder.enter.setBackgroundResource(R.drawable.jinrubghui);
            holder.enter1.setBackgroundResource(R.drawable.jinrubghui);
            isInvalid = false;
        }
        // Copied into a final local so the click listeners below can capture it.
        final boolean isLastInvalid = isInvalid; //作业是否未过期
        final ArrayList<String> listNouns = new ArrayList<>(); //上部分名词
        final ArrayList<String> listNounsType = new ArrayList<>(); //上部分名词的TYpe
        final ArrayList<String> listVerbs = new ArrayList<>();  //下部分动词
        final ArrayList<String> listVerbsType = new ArrayList<>(); //下部分动词的TYpe
        String content = "";
        String content1 = "";
        String nounTime = "";
        String nounType = "";
        String verbTime = "";
        String verbType = "";
        String pid = "";  //作业ID
        int nounPage = 0;
        String content2 = list.get(i).getContent();
        pid = list.get(i).getID();
        // The content holds two ';'-separated segments, noun first and then verb; within each, ','
        // separates fields, where index 1 is the time, index 3 the training type and an optional
        // index 4 a '-'-joined list of entry numbers. Index 2, the page, is read only for nouns.
        List<String> list1 = SplitStringUtil.splitString(content2, ";");
        //名词
        String list2 = list1.get(0);
        List<String> list21 = SplitStringUtil.splitString(list2, ",");
        nounTime = list21.get(1);  //名词的Time
        nounPage = Integer.parseInt(list21.get(2));  //获取名词页数Page
        nounType = list21.get(3);
        //动词
        String list3 = list1.get(1);
        List<String> list31 = SplitStringUtil.splitString(list3, ",");
        verbTime = list31.get(1);  //动词的Time
        verbType = list31.get(3);
        // Only a segment with exactly five fields carries entry numbers, so a four-field noun
        // segment hides the noun block.
        if (list21.size() == 5) {   //获取名词里的内容，list21最后一位为名词编号
            holder.rlEnterNoun.setVisibility(View.VISIBLE);
            List<String> list22 = SplitStringUtil.splitString(list21.get(list21.size() - 1), "-");
            for (int a = 0; a < list22.size(); a++) {
                int number = Integer.parseInt(list22.get(a));
                // Pages hold ten entries: number 3 on page 2 becomes 13 and is read from listFiles
                // index 12, the asset's thirteenth line.
                number = number + (nounPage - 1) * 10;
                String content3 = listFiles.get(number - 1);
                List<String> list34 = SplitStringUtil.splitString(content3, ",");
                // Each asset line supplies a type label at field 4 and five words at fields 5 to
                // 9. Only the first entry is prefixed with the segment's training-type label, and
                // every entry adds its five words and one label to the lists passed to the
                // training screen.
                if (a == 0) {
                    content = content + getType(nounType) + "\b" + list34.get(4) + ":\b" + list34.get(5) + "、" + list34.get(6) + "、" + list34.get(7) + "、" + list34.get(8) + "、" + list34.get(9);
                } else {
                    content = content + "\b" + list34.get(4) + ":\b" + list34.get(5) + "、" + list34.get(6) + "、" + list34.get(7) + "、" + list34.get(8) + "、" + list34.get(9);
                }
                listNouns.add(list34.get(5));
                listNouns.add(list34.get(6));
                listNouns.add(list34.get(7));
                listNouns.add(list34.get(8));
                listNouns.add(list34.get(9));
                listNounsType.add(list34.get(4));  //添加TYPE
            }
            holder.content.setText(content);
        } else {
            holder.rlEnterNoun.setVisibility(View.GONE);
        }
        // The verb block follows the same five-field rule as the noun block, with its own
        // visibility, text and lists.
        if (list31.size() == 5) {  //获取动词里的内容，list31最后一位为动词编号
            holder.rlenter.setVisibility(View.VISIBLE);
            List<String> list32 = SplitStringUtil.splitString(list31.get(list31.size() - 1), "-");
            for (int b = 0; b < list32.size(); b++) {
                int number = Integer.parseInt(list32.get(b));
                number = number + 25;
                String content4 = listFiles.get(number - 1);
                List<String> list35 = SplitStringUtil.splitString(content4, ",");
                if (b == 0) {
                    content1 = content1 + getType(verbType) + "\b" + list35.get(4) + ":\b" + list35.get(5) + "、" + list35.get(6) + "、" + list35.get(7) + "、" + list35.get(8) + "、" + list35.get(9);
                } else {
                    content1 = content1 + "\b" + list35.get(4) + ":\b" + list35.get(5) + "、" + list35.get(6) + "、" + list35.get(7) + "、" + list35.get(8) + "、" + list35.get(9);
                }
                listVerbs.add(list35.get(5));
                listVerbs.add(list35.get(6));
                listVerbs.add(list35.get(7));
                listVerbs.add(list35.get(8));
                listVerbs.add(list35.get(9));
                listVerbsType.add(list35.get(4));  //添加TYPE
            }
            holder.content1.setText(content1);
        } else {
            holder.rlenter.setVisibility(View.GONE);
        }
        // Final copies let the anonymous listeners below capture these values.
        final String thtml = nounType;
        final String bhtml = verbType;
        final String ztime = nounTime;  //名词的Time
        final String ytime = verbTime; //动词的Time
        final String pids = pid;
        // Opens CommunicationActivity with the noun words, their labels, the noun time, the
        // training type and the item ID, all in one bundle under the extra key Date, with type 1
        // marking the noun part.
        holder.enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLastInvalid) {
                    Intent intent = new Intent(context, CommunicationActivity.class);
                    Bundle bd = new Bundle();
                    bd.putStringArrayList("listValue", listNouns);
                    bd.putStringArrayList("listValueType", listNounsType);
                    bd.putString("workTime", ztime);
                    bd.putString("trainType", thtml);
                    bd.putString("PID", pids);
                    bd.putInt("type", 1);
                    intent.putExtra("Date", bd);
                    context.startActivity(intent);
                } else {
                    ToastHelper.show(context, "作业已过期");
                }
            }
        });
        // Works like the noun button, but passes the verb lists, the verb time and type, and type
        // 2.
        holder.enter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLastInvalid) {
                    Intent intent = new Intent(context, CommunicationActivity.class);
                    Bundle bd = new Bundle();
                    bd.putStringArrayList("listValue", listVerbs);
                    bd.putStringArrayList("listValueType", listVerbsType);
                    bd.putString("workTime", ytime);
                    bd.putString("trainType", bhtml);
                    bd.putString("PID", pids);
                    bd.putInt("type", 2);
                    intent.putExtra("Date", bd);
                    context.startActivity(intent);
                } else {
                    ToastHelper.show(context, "作业已过期");
                }
            }
        });
        return view;
    }

    /**
     * Holds one row's views so getView can skip lookups on recycled rows; the constructor fills
     * the fields through ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.rl_enter_noun)
        RelativeLayout rlEnterNoun;
        @Bind(R.id.biao)
        ImageView biao;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.enter)
        TextView enter;
        @Bind(R.id.date1)
        TextView date1;
        @Bind(R.id.content1)
        TextView content1;
        @Bind(R.id.rl_enter)
        RelativeLayout rlenter;
        @Bind(R.id.enter1)
        TextView enter1;
        @Bind(R.id.l)
        LinearLayout l;
        @Bind(R.id.view)
        TextView lineview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads the asset line by line; if opening or reading fails, it returns the lines read so far,
     * possibly an empty list, rather than null.
     */
    private List<String> readFile() {
        List<String> list = null;
        try {
            list = new ArrayList<>();
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("communication.txt"));
            BufferedReader br = new BufferedReader(inputReader);
            String str = "";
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

    /**
     * Maps codes 1 to 4 to their label prefixes; any other code gives an empty string, so the row
     * text then starts directly with the entry label.
     */
    private String getType(String type) {
        String str = "";
        if (type.equals("1")) {
            str = "图片匹配--";
        } else if (type.equals("2")) {
            str = "词语识别--";
        } else if (type.equals("3")) {
            str = "名词种类--";
        } else if (type.equals("4")) {
            str = "相互交流--";
        }
        return str;
    }
}
