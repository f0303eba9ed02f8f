/*
 * Lists records as rows, each with a date, a project line, and study and training buttons. The
 * constructor loads two asset catalogues, seasy.txt and suse.txt, into SLearnMains entries.
 * getView turns a record's '-'-separated item IDs into names and entities, looking them up in the
 * catalogue chosen by the record's type, and greys the buttons once the record is more than seven
 * days old. A tap on a valid row saves the record's pid through SharePreUtils, then opens
 * SLStudyActivity or SLTrainMainActivtiy with the names, the type and the entities in a Bundle
 * under the extra key "Date".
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.SLearnMains;
import com.example.earlylanguage.entity.SLearns;
import com.example.earlylanguage.sentence.learn.SLStudyActivity;
import com.example.earlylanguage.sentence.learn.SLTrainMainActivtiy;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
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

public class JuziknowAdapter extends BaseAdapter {
    private List<SLearns> list;

    private Context context;

    private LayoutInflater mInflater;

    private List<SLearnMains> mainsList = new ArrayList<>();//seasy.txt
    private List<SLearnMains> mainsList2 = new ArrayList<>();//suse.txt

    /**
     * A value of 1 selects the item_work layout and any other value item_dpwork; the value is
     * fixed per adapter, so a recycled row always has the layout this adapter wants.
     */
    private int type;

    private Long nowTime;


    public JuziknowAdapter(List<SLearns> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
        // Both assets are read in full before any row is built, and each line becomes one
        // catalogue entry.
        List<String> listFilesEasy = readFile(context, "seasy.txt");
        List<String> listFilesUse = readFile(context, "suse.txt");

        for (int i = 0; i < listFilesEasy.size(); i++) {
            // Fields 0 to 8 of the comma split fill one entry, so a line with fewer than nine
            // parts throws IndexOutOfBoundsException and the adapter cannot be built.
            List<String> listStrs = SplitStringUtil.splitString(listFilesEasy.get(i), ",");
            SLearnMains sLearnMains = new SLearnMains();
            sLearnMains.setItemID(listStrs.get(0));
            sLearnMains.setItemIndex(listStrs.get(1));
            sLearnMains.setOwnedByClassID(listStrs.get(2));
            sLearnMains.setItemName(listStrs.get(3));
            sLearnMains.setThing1(listStrs.get(4));
            sLearnMains.setThing2(listStrs.get(5));
            sLearnMains.setQuestion(listStrs.get(6));
            sLearnMains.setWhichOne1(listStrs.get(7));
            sLearnMains.setWhichOne2(listStrs.get(8));
            mainsList.add(sLearnMains);
        }

        for (int i = 0; i < listFilesUse.size(); i++) {
            List<String> listStrs = SplitStringUtil.splitString(listFilesUse.get(i), ",");
            SLearnMains sLearnMains = new SLearnMains();
            sLearnMains.setItemID(listStrs.get(0));
            sLearnMains.setItemIndex(listStrs.get(1));
            sLearnMains.setOwnedByClassID(listStrs.get(2));
            sLearnMains.setItemName(listStrs.get(3));
            sLearnMains.setThing1(listStrs.get(4));
            sLearnMains.setThing2(listStrs.get(5));
            sLearnMains.setQuestion(listStrs.get(6));
            sLearnMains.setWhichOne1(listStrs.get(7));
            sLearnMains.setWhichOne2(listStrs.get(8));
            mainsList2.add(sLearnMains);
        }
        // Today's day number since the epoch, taken once and shared by all rows.
        nowTime = new Date().getTime() / 1000 / 60 / 60 / 24;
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
        // Rows are inflated only when no recycled view is offered; the ViewHolder travels in the
        // view's tag.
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
        // Only the last row shows the line view; because views are recycled, every other row must
        // hide it explicitly.
        if (position == list.size() - 1) {
            viewHolder.lineview.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lineview.setVisibility(View.GONE);
        }
        viewHolder.enter.setText("学习");
        final String time = list.get(position).getTime();
        viewHolder.date.setText(time);
        SLearns sLearns = list.get(position);
        final String project = sLearns.getProject();
        final String workTime = sLearns.getWorkTime();
        final String accury = sLearns.getAccury();
        String content = sLearns.getContent();
        final String level = sLearns.getLevel();
        List<String> valueList = SplitStringUtil.splitString(content, "-");//存学习项目的id
        // The record's type must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        final int typeInt = Integer.parseInt(sLearns.getType());
        final ArrayList<String> strValueList = new ArrayList<>();//项目名称列表
        final ArrayList<SLearnMains> listMains = new ArrayList<>();//项目实体集合
        StringBuffer sBuffer = new StringBuffer();
        // Types above 4 look up the suse.txt entries and the rest look up the seasy.txt entries.
        // Each ID part is compared with every catalogue entry, so results follow the order of the
        // parts, a part with no match is skipped and a part matching two entries adds both. If the
        // parts are "3" and "7" and those entries are named N3 and N7, the row reads project:N3
        // N7, with a trailing space.
        if (typeInt > 4) {
            for (int i = 0; i < valueList.size(); i++) {
                String firstStr = valueList.get(i);
                for (int j = 0; j < mainsList2.size(); j++) {
                    String id = mainsList2.get(j).getItemID();
                    if (firstStr.equals(id)) {
                        strValueList.add(mainsList2.get(j).getItemName());
                        sBuffer.append(mainsList2.get(j).getItemName() + " ");
                        listMains.add(mainsList2.get(j));
                    }
                }

            }

        } else {
            for (int i = 0; i < valueList.size(); i++) {
                String firstStr = valueList.get(i);
                for (int j = 0; j < mainsList.size(); j++) {
                    String id = mainsList.get(j).getItemID();
                    if (firstStr.equals(id)) {
                        strValueList.add(mainsList.get(j).getItemName());
                        sBuffer.append(mainsList.get(j).getItemName() + " ");
                        listMains.add(mainsList.get(j));
                    }
                }

            }

        }
        viewHolder.content.setText(project + ":" + sBuffer);
        int oldTime = 0;
        // A date that fails to parse leaves oldTime at 0, so the row counts as expired.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            oldTime = (int) (sdf.parse(time).getTime() / 1000 / 60 / 60 / 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        boolean isInvalid; //是否未过期
        // A row stays active until seven days after its creation day. Both branches set
        // backgrounds because a recycled view may still carry the other state; when expired, the
        // training button also gets the grey jinrubghui drawable.
        if (oldTime + 7 >= nowTime) {//表示没有过期
            isInvalid = true;
            viewHolder.enter.setBackgroundResource(R.drawable.jinrubg);
            viewHolder.training.setBackgroundResource(R.drawable.xunlianbg);
        } else {
            isInvalid = false;
            viewHolder.enter.setBackgroundResource(R.drawable.jinrubghui);
            viewHolder.training.setBackgroundResource(R.drawable.jinrubghui);
        }
        final boolean isLastInvalid = isInvalid;

        // The listeners capture position and the per-row lists built above, and they are replaced
        // on every bind, so a recycled view never acts for its earlier row.
        final ViewHolder finalViewHolder = viewHolder;
        finalViewHolder.enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isLastInvalid) {
                    // The pid comes from the tapped record's StudyWord, so getStudyWord must not
                    // be null for a valid row.
                    SharePreUtils.savePid(context, list.get(position).getStudyWord().getID());
                    Intent intent = new Intent(context, SLStudyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("listTittle", strValueList);
                    bundle.putInt("type", typeInt);
                    // The ArrayList of SLearnMains is stored with putSerializable, so its elements
                    // must be serializable when the intent is sent.
                    bundle.putSerializable("EntityObject", listMains);
                    intent.putExtra("Date", bundle);
                    context.startActivity(intent);
                } else {
                    ToastHelper.show(context, "已过期");
                }

            }
        });
        finalViewHolder.training.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isLastInvalid) {
                    // The button is disabled before the launch so that further taps start no
                    // second training screen; the same view is later handed to
                    // CiyurenzhiAdapter.enableOnReturn.
                    finalViewHolder.training.setClickable(false);
                    // The training screen bills this record's pid, not the last bound row's.
                    SharePreUtils.savePid(context, list.get(position).getStudyWord().getID());

                    Intent intent = new Intent(context, SLTrainMainActivtiy.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("listTittle", strValueList);
                    bundle.putInt("type", typeInt);
                    bundle.putSerializable("EntityObject", listMains);
                    // Training also receives the project, work time, accuracy, level and the
                    // record's StudyWord, which the study screen does not get.
                    bundle.putString("Project", project);
                    bundle.putString("WorkTime", workTime);
                    bundle.putString("Accury", accury);
                    bundle.putString("Level", level);
                    bundle.putSerializable("studyWord", list.get(position).getStudyWord());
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
     * Returns every line of the asset in order, without line terminators. The list exists before
     * the asset is opened, so an IOException gives an empty or partial list rather than null.
     */
    public List<String> readFile(Context mContext, String fileName) {
        List<String> list = null;
        try {
            list = new ArrayList<>();
            InputStreamReader inputReader = new InputStreamReader(mContext.getAssets().open(fileName));
            BufferedReader br = new BufferedReader(inputReader);
            String line = "";
            while ((line = br.readLine()) != null) {
                list.add(line);
            }
            br.close();
            inputReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * ButterKnife fills these six fields from the row view when the holder is constructed;
     * lineview is the view with id view.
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
