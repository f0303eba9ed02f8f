/*
 * Renders one row per StudyWord assignment: it expands the entry's semicolon-separated content
 * into lines of grouped words, looked up in two asset word lists, and wires study and training
 * buttons whose target activity depends on the assignment type. The constructor loads nounlist.txt
 * and verblist.txt once into listFiles and listFiles2. getView parses the content, reads from the
 * noun list when the type field is "1" and from the verb list otherwise, groups values by key, and
 * adds one TextView per key. Rows dated within seven days open activities with a Bundle under the
 * "Date" extra. Older rows get gray buttons and show a toast.
 */
package com.example.earlylanguage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.framgement.TermsChoiceFg;
import com.example.earlylanguage.terms.learn.TLStudy2Activity;
import com.example.earlylanguage.terms.learn.TLStudyActivity;
import com.example.earlylanguage.terms.learn.TLTrain2Activity;
import com.example.earlylanguage.terms.learn.TLTrainActivity;
import com.example.earlylanguage.utils.DensityUtils;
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

public class TermsLearnAda extends BaseAdapter {

    private List<StudyWord> list;
    private Context context;
    private LayoutInflater mInflater;
    private Long nowTime;
    /**
     * Pixel size for the paid layout, converted to sp before it is applied.
     */
    private float textSize = 40;
    private boolean paidOrMobile = true;


    public TermsLearnAda(List<StudyWord> list, Context context, boolean paidOrMobile) {
        this.list = list;
        this.context = context;
        this.paidOrMobile = paidOrMobile;
        mInflater = LayoutInflater.from(context);
        // Whole days since the epoch, taken once at construction and compared against each row's
        // parsed create date.
        nowTime = (new Date()).getTime() / 1000 / 60 / 60 / 24;
        // Must run after context is assigned above, because both readers open assets through it.
        listFiles = readFile();
        listFiles2 = readFile2();
    }


    public class ViewHolder {
        public TextView tvTime;
        public LinearLayout linearLayout;
        public Button btnStudy;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * One entry per line of nounlist.txt (listFiles) and verblist.txt (listFiles2). The
     * comma-separated numbers in a row's content index into these lists.
     */
    private List<String> listFiles;
    private List<String> listFiles2;


    @SuppressLint({"SimpleDateFormat", "ResourceAsColor"})
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new layout is inflated on every call, so the TextViews appended to linearLayout below
        // never pile up from an earlier position.
        ViewHolder holder = new ViewHolder();

        if (paidOrMobile) {
            convertView = mInflater.inflate(R.layout.termslearn_listview, null);
        } else {
            convertView = mInflater.inflate(R.layout.mbtermslearn_listview, null);
        }
        holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
        holder.btnStudy = (Button)convertView.findViewById(R.id.studybtn);
        final Button btnTran = (Button)convertView.findViewById(R.id.tranbtn);
        convertView.setTag(holder);
        String time = list.get(position).getCreateTime();
        holder.tvTime.setText(time);
        final String pid = list.get(position).getID();
        String content = list.get(position).getContent();
        // The content needs at least five ';'-separated fields: 0 is the type, 1 the level, 2 the
        // time, and 4 a comma list of line indexes; field 3 is not read. Example: "1;2;30;x;0,5,5"
        // gives type "1", level "2", time "30" and indexes 0, 5 and 5.
        List<String> listSpilts = SplitStringUtil.splitString(content, ";");
        final String firstStr = listSpilts.get(0);//类型
        final String thirdStr = listSpilts.get(2);//时间
        final String level = listSpilts.get(1);//级别
        String fivthStr = listSpilts.get(4);//列表
        List<String> listStrs = new ArrayList<String>();
        List<String> strIndexs = SplitStringUtil.splitString(fivthStr, ",");
        final List<String> listStrsKey = new ArrayList<String>();
        final List<String> listStrsvalue = new ArrayList<String>();
        final List<String> listStrsAudio = new ArrayList<String>();
        for (int i = 0; i < strIndexs.size(); i++) {
            String str;
            // Each index must parse as an int and fall within the selected word list; otherwise an
            // exception is thrown while the row is built.
            int index = Integer.parseInt(strIndexs.get(i));
            if (firstStr.equals("1")) {
                str = listFiles.get(index);
            } else {
                str = listFiles2.get(index);
            }
            // A word line is split on spaces. Field 0 is the key and field 2 the value, and for
            // type "2" field 3 is the audio, so such lines need at least four fields.
            List<String> alist = SplitStringUtil.splitString(str, " ");
            // For the first line of either file, the key's first character is dropped before use.
            if (index ==0){
                listStrsKey.add(alist.get(0).substring(1));

            }else {
                listStrsKey.add(alist.get(0));

            }
            listStrsvalue.add(alist.get(2));
            if (firstStr.equals("2")) {
                listStrsAudio.add(alist.get(3));
            }

        }
        // dissRepeat removes only adjacent repeats. Keys [a, a, b, a] become [a, b, a], so a
        // yields two lines, and because the inner loop scans every key, both lines list all of a's
        // values.
        List<String> listWithoutDup = dissRepeat(listStrsKey);
        L.d("TAG","去除重复"+listWithoutDup.toString());
        for (int j = 0; j < listWithoutDup.size(); j++) {
            String endvalue = listWithoutDup.get(j) + ":";
            for (int i = 0; i < listStrsKey.size(); i++) {
                if (listWithoutDup.get(j).equals(listStrsKey.get(i))) {
                    // Values follow the "key:" prefix, each preceded by a backspace character,
                    // e.g. "a:\bv1\bv3".
                    endvalue += "\b" + listStrsvalue.get(i);
                }
            }
            listStrs.add(endvalue);
        }
        L.d("TAG","最后结果="+listStrs.toString());
        for (int i = 0; i < listStrs.size(); i++) {
            TextView textView = new TextView(context);
            // TableLayout.LayoutParams subclasses LinearLayout.LayoutParams, so these params are
            // accepted by the LinearLayout parent.
            TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setText(listStrs.get(i));
            textView.setTextColor(context.getResources().getColor(R.color.font_color));
            textView.setSingleLine();
            textView.setLines(1);
            textView.setGravity(Gravity.LEFT);
            // The paid layout passes textSize through DensityUtils.px2sp; the mobile layout uses
            // DensityUtils.sp2px of 5 as the size.
            if (paidOrMobile) {
                textView.setTextSize(DensityUtils.px2sp(context, textSize));
            } else {
                textView.setTextSize(DensityUtils.sp2px(context, 5));
            }

            holder.linearLayout.addView(textView);
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        // Stays 0 when the create time fails to parse, which makes the row count as expired, since
        // 0 + 7 is far below today's day count.
        int oldTime = 0;
        try {
            date = sdf.parse(time);
            oldTime = (int) (date.getTime() / 1000 / 60 / 60 / 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // entries older than seven days are expired
        boolean isInvalid;
        // isInvalid is true while the row is still usable; e.g. a date at day 19000 keeps both
        // buttons active until nowTime passes 19007.
        if ((oldTime + 7) >= nowTime) {
            isInvalid = true;
        } else {
            holder.btnStudy.setBackgroundResource(R.drawable.garybtnshape);
            btnTran.setBackgroundResource(R.drawable.garybtnshape);
            isInvalid = false;
        }
        // Final copy so both anonymous button listeners can read the flag.
        final boolean isLastInvalid = isInvalid;

        holder.btnStudy.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                if (isLastInvalid) {
                    // Type "1" first shows a TermsChoiceFg dialog, which needs context to be an
                    // Activity for the cast. Both dialog buttons start TLStudyActivity with the
                    // same extras except isCarton, true for one and false for the other, then
                    // dismiss the dialog.
                    if (firstStr.equals("1")) {
                        final TermsChoiceFg scfg = new TermsChoiceFg();
                        Bundle bc = new Bundle();
                        bc.putBoolean("PaidOrMobile", paidOrMobile);
                        scfg.setArguments(bc);
                        scfg.show(((Activity) context).getFragmentManager(), "TAG");

                        scfg.setOnSureBtnListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, TLStudyActivity.class);
                                Bundle b = new Bundle();
                                b.putBoolean("isCarton", true);
                                b.putString("type", firstStr);
                                b.putString("pid", pid);
                                b.putString("workTime", thirdStr);
                                // Keys and values travel as List.toString() text such as "[a, b]".
                                // The key list is the ungrouped one, in index order with
                                // duplicates, so it lines up one-to-one with the values.
                                b.putString("wordkey", listStrsKey.toString());
                                b.putString("wordValue", listStrsvalue.toString());

                                intent.putExtra("Date", b);
                                context.startActivity(intent);
                                scfg.dismiss();
                            }
                        });
                        scfg.setOnlessBtnListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, TLStudyActivity.class);
                                Bundle b = new Bundle();
                                b.putBoolean("isCarton", false);
                                b.putString("wordkey", listStrsKey.toString());
                                b.putString("workTime", thirdStr);
                                b.putString("type", firstStr);
                                b.putString("pid", pid);
                                b.putString("wordValue", listStrsvalue.toString());
                                intent.putExtra("Date", b);

                                context.startActivity(intent);
                                scfg.dismiss();
                            }
                        });
                    } else {

                        // Any type other than "1" goes straight to TLStudy2Activity and also
                        // passes the audio list, which is empty unless the type is "2".
                        Intent intent = new Intent(context, TLStudy2Activity.class);
                        Bundle b = new Bundle();
                        b.putString("wordkey", listStrsKey.toString());
                        b.putString("workTime", thirdStr);
                        b.putString("type", firstStr);
                        b.putString("pid", pid);
                        b.putString("wordValue", listStrsvalue.toString());
                        b.putString("wordAudio", listStrsAudio.toString());
                        intent.putExtra("Date", b);
                        context.startActivity(intent);
                    }
                } else {
                    ToastHelper.show(context, "已过期");
                }
            }
        });
        // Training opens TLTrainActivity for type "1" and TLTrain2Activity otherwise. Both also
        // carry the serialized StudyWord and the level, and the second adds the audio list.
        btnTran.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                if (isLastInvalid) {
                    if (firstStr.equals("1")) {
                        Intent intent = new Intent(context, TLTrainActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("studyWord", (Serializable) list.get(position));
                        b.putString("workTime", thirdStr);
                        b.putString("wordkey", listStrsKey.toString());
                        b.putString("level", level);
                        b.putString("pid", pid);
                        b.putString("wordValue", listStrsvalue.toString());

                        intent.putExtra("Date", b);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, TLTrain2Activity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("studyWord", (Serializable) list.get(position));
                        b.putString("workTime", thirdStr);
                        b.putString("pid", pid);
                        b.putString("wordkey", listStrsKey.toString());
                        b.putString("level", level);
                        b.putString("wordValue", listStrsvalue.toString());
                        b.putString("wordAudio", listStrsAudio.toString());
                        intent.putExtra("Date", b);
                        context.startActivity(intent);
                    }
                } else {
                    ToastHelper.show(context, "已过期");
                }
            }
        });


        return convertView;
    }

    /**
     * Keeps a key only when it differs from the key just before it. endString starts as "测试", so a
     * first key equal to that text is also dropped.
     */
    private List<String> dissRepeat(List<String> listStrsKey) {
        //去除重复字段
        String endString = "测试";
        List<String> listWithoutDup = new ArrayList<>();
        for (int i = 0; i < listStrsKey.size(); i++) {
            String startString = listStrsKey.get(i);
            if (startString.equals(endString)) {

            } else {
                listWithoutDup.add(startString);
            }
            // Updated to the current key whether or not it was kept, so each comparison is against
            // the immediately preceding input element.
            endString = listStrsKey.get(i);

        }
        return listWithoutDup;
    }

    /**
     * Reads every line of the nounlist.txt asset. On an IOException it returns whatever lines were
     * read before the failure, possibly none; the result is never null, because the list is
     * created before the asset is opened.
     */
    private List<String> readFile() {
        List<String> list = null;
        try {
            list = new ArrayList<>();
            // 【AssetManager】使用 Context.getAssets() 方法获得 AssetManager 实例
            // 调用 open(string) 传入文件名(仍旧 String 类型)
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("nounlist.txt"));
            BufferedReader br = new BufferedReader(inputReader);
            String str = null;
            while ((str = br.readLine()) != null) {
                list.add(str);
            }
            br.close();
            inputReader.close();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same as readFile but for verblist.txt, whose lines can carry a fourth, audio field used by
     * type "2" rows.
     */
    private List<String> readFile2() {
        List<String> list = null;
        try {
            list = new ArrayList<>();
            // 【AssetManager】使用 Context.getAssets() 方法获得 AssetManager 实例
            // 调用 open(string) 传入文件名(仍旧 String 类型)
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("verblist.txt"));
            BufferedReader br = new BufferedReader(inputReader);
            String str = null;
            while ((str = br.readLine()) != null) {
                list.add(str);
            }
            br.close();
            inputReader.close();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }


}
