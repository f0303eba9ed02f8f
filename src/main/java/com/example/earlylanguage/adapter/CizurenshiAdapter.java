/*
 * Fills a list of assigned phrase exercises, one row per StudyWord, and opens the study or
 * training screen for a row. The constructor fixes the current day number and loads five asset
 * word lists once. getView then decodes each item's content into a flag and word indices, looks
 * the words up in the list chosen by the flag, and shows them joined with 、. The item's creation
 * day decides whether the row's two buttons look active, and whether tapping them starts an
 * activity or only shows an expired notice. Both activities receive their data in a Bundle under
 * the extra key "Date".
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
import com.example.earlylanguage.phrase.PhraseStudyActivity;
import com.example.earlylanguage.phrase.PhraseTrainActivity;
import com.example.earlylanguage.utils.L;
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

public class CizurenshiAdapter extends BaseAdapter {

    private List<StudyWord> list;
    private Context context;
    /**
     * 1 selects the item_work row layout; any other value selects item_dpwork.
     */
    private int type;
    /**
     * Whole days since the epoch, fixed when the adapter is built. Every row is compared against
     * this value, so a long-lived adapter keeps the day it was created with.
     */
    private Long nowTime;
    /**
     * Each of these lists holds one asset file's lines in order, so a content index n means line n
     * (0-based) of that file. The constructor replaces these initial empty lists.
     */
    private List<String> listFiles = new ArrayList<>();
    private List<String> listFiles2 = new ArrayList<>();
    private List<String> listFiles3 = new ArrayList<>();
    private List<String> listFiles4 = new ArrayList<>();
    private List<String> listFiles5 = new ArrayList<>();

    public CizurenshiAdapter(List<StudyWord> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
        // Integer division of milliseconds gives the day count since the epoch in UTC, e.g. 86 400
        // 000 ms becomes day 1.
        nowTime = new Date().getTime() / 1000 / 60 / 60 / 24;   // 当前日期
        // The five lists must be loaded before any getView call, because getView indexes into them
        // directly.
        listFiles = readFile();
        listFiles2 = readFile2();
        listFiles3 = readFile3();
        listFiles4 = readFile4();
        listFiles5 = readFile5();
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
        // A recycled row keeps the layout it was inflated with, which matches only because type
        // never changes after construction.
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
        // Both branches are needed because a recycled row may carry the divider state of another
        // position; only the last row shows it.
        if (position == list.size() - 1)
            viewHolder.lineview.setVisibility(View.VISIBLE);
        else
            viewHolder.lineview.setVisibility(View.GONE);

        // 按钮字体
        viewHolder.enter.setText("学习");
        // 日期
        String time = list.get(position).getCreateTime();
        viewHolder.date.setText(time.replace("-", "."));

        // ContentString
        final String content = list.get(position).getContent();
        L.d("TAG", "内容：" + content);

        StringBuffer sBuffer = new StringBuffer();
        // The content is decoded as a flag, then ':', then index groups separated by ';', and only
        // the first group is shown. For example, a first group "3,5" yields indices 3 and 5. If
        // there is no ':' part, get(1) throws.
        List<String> listSpilts = SplitStringUtil.splitString(content, ":");
        final String firstStr = listSpilts.get(0); // 标记
        String strSpilts = listSpilts.get(1);
        List<String> listSpilts2 = SplitStringUtil.splitString(strSpilts, ";");
        String firstPointStr = listSpilts2.get(0);
        List<String> contentStr = SplitStringUtil.splitString(firstPointStr, ",");
        final ArrayList<String> listString = new ArrayList<>();
        // The flag picks the label and the word list: "0" to "3" map to the first four lists, and
        // any other flag falls through to listFiles5. In each branch, a non-numeric index throws
        // NumberFormatException, and an index past the list size throws IndexOutOfBoundsException.
        if (firstStr.equals("0")){
            sBuffer.append("并列: ");
            for (int i = 0; i < contentStr.size(); i++) {
                int index = Integer.parseInt(contentStr.get(i));
                String word = listFiles.get(index);
                // Every word except the last is followed by 、, so indices 3 and 5 produce
                // "line3、line5".
                if (i < contentStr.size() - 1){
                    // 以、分隔
                    sBuffer.append(word + "、");
                } else {
                    sBuffer.append(word);
                }
                // listString keeps the words in index order and is passed to both activities.
                listString.add(word);
            }
        }else if (firstStr.equals("1")){
            sBuffer.append("动宾: ");
            for (int i = 0; i < contentStr.size(); i++) {
                int index = Integer.parseInt(contentStr.get(i));
                String word = listFiles2.get(index);
                if (i < contentStr.size() - 1){
                    // 以、分隔
                    sBuffer.append(word + "、");
                } else {
                    sBuffer.append(word);
                }
                listString.add(word);
            }
        }else if (firstStr.equals("2")){
            sBuffer.append("主谓: ");
            for (int i = 0; i < contentStr.size(); i++) {
                int index = Integer.parseInt(contentStr.get(i));
                String word = listFiles3.get(index);
                if (i < contentStr.size() - 1){
                    // 以、分隔
                    sBuffer.append(word + "、");
                } else {
                    sBuffer.append(word);
                }
                listString.add(word);
            }
        }else if (firstStr.equals("3")){
            sBuffer.append("偏正: ");
            for (int i = 0; i < contentStr.size(); i++) {
                int index = Integer.parseInt(contentStr.get(i));
                String word = listFiles4.get(index);
                if (i < contentStr.size() - 1){
                    // 以、分隔
                    sBuffer.append(word + "、");
                } else {
                    sBuffer.append(word);
                }
                listString.add(word);
            }
        }else {
            sBuffer.append("介宾: ");
            for (int i = 0; i < contentStr.size(); i++) {
                int index = Integer.parseInt(contentStr.get(i));
                String word = listFiles5.get(index);
                if (i < contentStr.size() - 1){
                    // 以、分隔
                    sBuffer.append(word + "、");
                } else {
                    sBuffer.append(word);
                }
                listString.add(word);
            }
        }

        viewHolder.content.setText(sBuffer.toString());

        // 将date转成date类型，获得天数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing fails, oldTime stays 0, so the check below treats the item as expired.
        int oldTime = 0;
        try {
            oldTime = (int) (sdf.parse(time).getTime() / 1000 / 60 / 60 / 24);  // 历史日期
            L.d("TAG", "历史时间：" + oldTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final boolean isLastInvalid;
        // An item stays open for seven days after its creation day. With oldTime 100, day 107
        // still passes (107 >= 107), and day 108 is expired. isLastInvalid is true for open items.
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
                    Intent intent = new Intent(context, PhraseStudyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    bundle.putStringArrayList("ListString", listString);
                    bundle.putString("classific",firstStr);

                    // Study receives the item id under "pid", while training below receives the
                    // whole StudyWord.
                    bundle.putString("pid",list.get(position).getID());

                    intent.putExtra("Date", bundle);
                    context.startActivity(intent);
                } else {
                    ToastHelper.show(context, "已过期");
                }
            }
        });

        // 训练点击事件
        viewHolder.training.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                if (isLastInvalid) {
                    Intent intent = new Intent(context, PhraseTrainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    bundle.putStringArrayList("ListString", listString);
                    bundle.putString("classific",firstStr);

                    // The item is cast to Serializable so it can travel in the Bundle under
                    // "studyWord".
                    bundle.putSerializable("studyWord", (Serializable) list.get(position));

                    intent.putExtra("Date", bundle);
                    context.startActivity(intent);
                } else {
                    ToastHelper.show(context, "已过期");
                }
            }
        });
        return view;
    }

    /**
     * Reads binglie.txt from the app assets line by line. The list is created before the file is
     * opened, so after a caught IOException the method returns an empty or partly filled list
     * rather than null.
     */
    private List<String> readFile() {
        List<String> list = null;
        try {
            list = new ArrayList<>();

            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("binglie.txt"));
            BufferedReader bufReader = new BufferedReader(inputReader);

            String line = "";
            while ((line = bufReader.readLine()) != null) {
                list.add(line);
            }
            bufReader.close();
            inputReader.close();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same line reader for dongbing.txt, which feeds the flag "1" branch.
     */
    private List<String> readFile2() {
        List<String> list = null;
        try {
            list = new ArrayList<>();

            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("dongbing.txt"));
            BufferedReader bufReader = new BufferedReader(inputReader);

            String line = "";
            while ((line = bufReader.readLine()) != null) {
                list.add(line);
            }
            bufReader.close();
            inputReader.close();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same line reader for zhuwei.txt, used for flag "2".
     */
    private List<String> readFile3() {
        List<String> list = null;
        try {
            list = new ArrayList<>();

            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("zhuwei.txt"));
            BufferedReader bufReader = new BufferedReader(inputReader);

            String line = "";
            while ((line = bufReader.readLine()) != null) {
                list.add(line);
            }
            bufReader.close();
            inputReader.close();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same line reader for pianzheng.txt, used for flag "3".
     */
    private List<String> readFile4() {
        List<String> list = null;
        try {
            list = new ArrayList<>();

            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("pianzheng.txt"));
            BufferedReader bufReader = new BufferedReader(inputReader);

            String line = "";
            while ((line = bufReader.readLine()) != null) {
                list.add(line);
            }
            bufReader.close();
            inputReader.close();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same line reader for jiebing.txt, used for any other flag.
     */
    private List<String> readFile5() {
        List<String> list = null;
        try {
            list = new ArrayList<>();

            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("jiebing.txt"));
            BufferedReader bufReader = new BufferedReader(inputReader);

            String line = "";
            while ((line = bufReader.readLine()) != null) {
                list.add(line);
            }
            bufReader.close();
            inputReader.close();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Holds the views of one row and is stored as the row's tag, so recycled rows skip the view
     * lookups. lineview is the divider toggled for the last row.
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
