/*
 * Builds one row per SLearns record for a sentence-learning list, using a tablet or phone layout
 * chosen by paidOrMobile. The constructor loads two assets files of sentence definitions into
 * mainsList and mainsList2 once. getView then resolves each record's dash-separated content IDs
 * against one of those lists, picked by the record's type, to show sentence names. The resolved
 * names and entities feed both buttons. Study opens SLStudyActivity, and train opens
 * SLTrainMainActivtiy with the record's project, work time, accuracy, level and study word as
 * well.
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
import com.example.earlylanguage.entity.SLearnMains;
import com.example.earlylanguage.entity.SLearns;
import com.example.earlylanguage.sentence.learn.SLStudyActivity;
import com.example.earlylanguage.sentence.learn.SLTrainMainActivtiy;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 句子学习列表Adapter
 */
public class SLShowListAda extends BaseAdapter {
    private List<SLearns> list;
    private Context context;

    private LayoutInflater mInflater;
    private TextView tvProject;//类型
    private TextView tvContent;//训练内容
    private Button studyBtn;//学习按钮
    private Button trainBtn;//训练按钮

    //平板判别
    private boolean paidOrMobile = true;//true为平板
    //seasy.txt中的句子
    private List<SLearnMains> mainsList = new ArrayList<>();
    //suse.txt中的句子
    private List<SLearnMains> mainsList2 = new ArrayList<>();

    /**
     * Both files are parsed once here, so getView only matches IDs. Each line is split on commas,
     * and its first nine fields are read in the order ID, index, class ID, name, thing1, thing2,
     * question, whichOne1, whichOne2; fields past the ninth are ignored.
     */
    public SLShowListAda(List<SLearns> list, Context context, boolean paidOrMobile){//一开始先读取两个句子文件存进list中
        this.list = list;
        this.context = context;
        this.paidOrMobile = paidOrMobile;
        mInflater = LayoutInflater.from(context);

        // A file that cannot be read yields an empty or partial list, so the matching lookup list
        // stays short and rows of that type show fewer names or none.
        List<String> listFilesEasy = readFile(context, "seasy.txt");
        List<String> listFilesUse = readFile(context, "suse.txt");

        int i;
        for(i = 0; i < listFilesEasy.size(); i++){//seasy.txt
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

        // Same parse as above, filling the list used for types above 4.
        for(i = 0; i < listFilesUse.size(); i++){//suse.txt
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

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the shared view
        // fields always point at the row built last.
        final View view;
        if(paidOrMobile){
            view = mInflater.inflate(R.layout.slshowlist_list, null);
        }else{
            view = mInflater.inflate(R.layout.mbslshowlist_list, null);
        }
        tvProject =  view.findViewById(R.id.project_txt);
        tvContent =  view.findViewById(R.id.content);
        studyBtn =  view.findViewById(R.id.study_btn);
        trainBtn =  view.findViewById(R.id.train_btn);
        final SLearns sLearns = list.get(position);
        final String project = sLearns.getProject();

        tvProject.setText(project);

        final String work = sLearns.getWorkTime();
        final String accury = sLearns.getAccury();
        final String content = sLearns.getContent();
        final String level = sLearns.getLevel();
        // Content holds sentence IDs joined by "-", such as "12-7".
        List<String> valueList = SplitStringUtil.splitString(content,"-");
        final String type = sLearns.getType();
        //得到类型的数值
        final int typeInt = Integer.parseInt(type);

        final ArrayList<String> strValueList = new ArrayList<>();
        final ArrayList<SLearnMains> listMains = new ArrayList<>();//匹配到的句子实体列表
        final StringBuffer sBuffer = new StringBuffer();//显示在列表上的内容

        // Types 5 and up are looked up in mainsList2 (suse.txt), and types up to 4 in mainsList
        // (seasy.txt). The outer loop keeps content order and adds every entry whose ID matches.
        // So for "12-7" the name of entry 12 comes before that of entry 7. An ID with no match is
        // skipped, and a repeated ID is added again.
        if(typeInt > 4){
            for(int i = 0; i < valueList.size(); i++){
                String firstStr = valueList.get(i);//获取id
                for(int j = 0; j < mainsList2.size(); j++){
                    String id = mainsList2.get(j).getItemID();
                    if(firstStr.equals(id)){//比较content的值存进strValueList去
                        strValueList.add(mainsList2.get(j).getItemName());
                        sBuffer.append(mainsList2.get(j).getItemName() + " ");
                        listMains.add(mainsList2.get(j));
                    }
                }
            }
        }else{
            for(int i = 0; i < valueList.size(); i++){
                String firstStr = valueList.get(i);
                for(int j = 0; j < mainsList.size(); j++){
                    String id = mainsList.get(j).getItemID();
                    if(firstStr.equals(id)){
                        strValueList.add(mainsList.get(j).getItemName());
                        sBuffer.append(mainsList.get(j).getItemName() + " ");
                        listMains.add(mainsList.get(j));
                    }
                }
            }
        }

        // The shown text keeps a trailing space after the last name.
        tvContent.setText(sBuffer);

        studyBtn.setOnClickListener(new View.OnClickListener() {//学习按钮 跳转到学习界面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SLStudyActivity.class);
                Bundle bundle = new Bundle();
                // The names, type and entity list go under the same keys to both activities, so
                // either receiver reads them alike.
                bundle.putStringArrayList("listTittle", strValueList);
                bundle.putInt("type", typeInt);
                bundle.putSerializable("EntityObject", listMains);
                intent.putExtra("Date",bundle);
                context.startActivity(intent);
            }
        });
        trainBtn.setOnClickListener(new View.OnClickListener() {//训练按钮 跳转到训练界面
            @Override
            public void onClick(View v) {
                // Makes the button unclickable before launching; it is passed to
                // CiyurenzhiAdapter.enableOnReturn after startActivity.
                v.setClickable(false);
                Intent intent = new Intent(context, SLTrainMainActivtiy.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("listTittle", strValueList);
                bundle.putInt("type", typeInt);
                bundle.putSerializable("EntityObject", listMains);
                bundle.putString("Project", project);
                bundle.putString("WorkTime", work);
                bundle.putString("Accury", accury);
                bundle.putString("Level", level);
                // Fetched from list by position at click time, while the other values were
                // captured when the row was built.
                bundle.putSerializable("studyWord", list.get(position).getStudyWord());
                intent.putExtra("Date",bundle);
                context.startActivity(intent);
                CiyurenzhiAdapter.enableOnReturn(v);
            }
        });


        return view;
    }

    /**
     * Returns the lines of an assets file in order. On an IOException it returns whatever was read
     * before the failure, possibly nothing, but never null.
     */
    public  List<String> readFile(Context context, String fileName){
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

}
