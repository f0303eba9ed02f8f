/*
 * Fills a list of study records, one row per StudyWord, and each row shows up to four exercise
 * blocks whose items come from text files under assets. getView splits the record's content string
 * into four sections, maps each section's item indexes to asset lines, turns those lines into
 * Functions, Features, Classification or Matching objects, and names their categories from
 * category.txt. A row stays usable for seven days from its creation date; after that its buttons
 * turn grey and only show a toast. Study buttons open a study screen with the items, and training
 * buttons open a training screen with the items, the record and the section's settings.
 */
package com.example.earlylanguage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.Category;
import com.example.earlylanguage.entity.Classification;
import com.example.earlylanguage.entity.Features;
import com.example.earlylanguage.entity.Functions;
import com.example.earlylanguage.entity.Matching;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.terms.know.TKStudy2Activity;
import com.example.earlylanguage.terms.know.TKStudyActivity;
import com.example.earlylanguage.terms.know.TKTMFaetActivity;
import com.example.earlylanguage.terms.know.TKTrainMainActivity;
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

public class CiyurenzhiAdapter extends BaseAdapter {
    private List<StudyWord> list;
    private Context context;
    /**
     * Chooses the row layout: 1 inflates item_renzhi and any other value inflates item_dprenzhi.
     * One holder binds both layouts, so both need all of its IDs.
     */
    private int type;
    /**
     * Days since the Unix epoch, computed once in the constructor by dividing milliseconds by
     * 1000, 60, 60 and 24 with truncation. A list left open past midnight keeps this value, so the
     * seven-day check uses the day the adapter was built.
     */
    private Long nowTime;
    private StudyWord studyWord;
    private boolean paidOrMobile;{
        paidOrMobile=true;
    }
    /**
     * Replaced on each getView call from category.txt and read by isCategory to turn a class ID
     * into a name, so it must be filled before any isCategory call.
     */
    List<Category> categoryList=new ArrayList<Category>();
    /**
     * Shared by all rows and rewritten on every bind. True means the row is still within seven
     * days, and each bind copies it into isLastInvalid so a click uses the value of its own row.
     */
    boolean isInvalid=true;
    public CiyurenzhiAdapter(List<StudyWord> list, Context context,int type) {
        this.list = list;
        this.context = context;
        this.type=type;
        nowTime= new Date().getTime()/1000/60/60/24;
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
        // The row position is the item ID, so IDs don't follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates a layout and creates a holder. A recycled row reuses the holder
        // stored in its tag, so the code below must reset every view an earlier row may have
        // changed.
        if(convertView==null){
            if(type==1){
                // Inflated with a null parent, so layout params from the item XML's root element
                // are not applied.
                convertView= LayoutInflater.from(context).inflate(R.layout.item_renzhi,null);
            }else{
                convertView= LayoutInflater.from(context).inflate(R.layout.item_dprenzhi,null);
            }

            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // The divider shows only under the last row. For example, with 3 records only position 2
        // shows it.
        if(position==(list.size()-1)){
            viewHolder.lineview.setVisibility(View.VISIBLE);
        }else{
            viewHolder.lineview.setVisibility(View.GONE);
        }
        String time=list.get(position).getCreateTime();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        int oldTime=0;
        try {
            // Both values are whole days. The parsed date is local midnight in the device time
            // zone, while nowTime is a UTC day, so near a day boundary they can differ by one. If
            // parsing fails, oldTime stays 0, the check below is false and the row shows as
            // expired.
            oldTime= (int) (simpleDateFormat.parse(time).getTime()/1000/60/60/24);
        } catch (ParseException e) {
            e.printStackTrace();

        }


        // Labels and backgrounds are set on every bind because a recycled row keeps whatever the
        // previous row set.
        viewHolder.enter.setText("学习");
        viewHolder.enter1.setText("学习");
        viewHolder.enter2.setText("学习");
        viewHolder.enter3.setText("学习");
        // The seven-day window includes both ends: a row created on day 19000 is live while
        // nowTime is from 19000 to 19007, and it expires from 19008.
        if((oldTime+7)>=nowTime){
            isInvalid=true;
            viewHolder.enter.setBackgroundResource(R.drawable.jinrubg);
            viewHolder.training.setBackgroundResource(R.drawable.xunlianbg);
            viewHolder.enter1.setBackgroundResource(R.drawable.jinrubg);
            viewHolder.training1.setBackgroundResource(R.drawable.xunlianbg);
            viewHolder.enter2.setBackgroundResource(R.drawable.jinrubg);
            viewHolder.training2.setBackgroundResource(R.drawable.xunlianbg);
            viewHolder.enter3.setBackgroundResource(R.drawable.jinrubg);
            viewHolder.training3.setBackgroundResource(R.drawable.xunlianbg);
        }else{
            viewHolder.enter.setBackgroundResource(R.drawable.jinrubghui);
            viewHolder.training.setBackgroundResource(R.drawable.jinrubghui);
            viewHolder.enter1.setBackgroundResource(R.drawable.jinrubghui);
            viewHolder.training1.setBackgroundResource(R.drawable.jinrubghui);
            viewHolder.enter2.setBackgroundResource(R.drawable.jinrubghui);
            viewHolder.training2.setBackgroundResource(R.drawable.jinrubghui);
            viewHolder.enter3.setBackgroundResource(R.drawable.jinrubghui);
            viewHolder.training3.setBackgroundResource(R.drawable.jinrubghui);
            isInvalid=false;
        }

        // These lists are new for each bind, and the click listeners below capture them, so each
        // row sends its own items.
        final ArrayList<Functions> functionsList=new ArrayList<>();
        final ArrayList<Classification> classificationList=new ArrayList<>();
        final ArrayList<Features> featuresList=new ArrayList<>();
        final ArrayList<Matching> matchingsList=new ArrayList<>();
        List<String> fileFuncList=new ArrayList<>();
        List<String> fileFeatList=new ArrayList<>();
        List<String> fileClassList=new ArrayList<>();
        List<String> fileMatchList=new ArrayList<>();
        // Overwritten for each bound row, so after scrolling it holds the last row bound, not the
        // one clicked. Each button saves its own row's pid when tapped.
        studyWord=list.get(position);
        String content=studyWord.getContent();
        // All five asset files are read again on every bind, and each call returns one string per
        // line.
        fileFuncList=readFile("function.txt");
        fileFeatList=readFile("features.txt");
        fileClassList=readFile("classification.txt");
        fileMatchList=readFile("matching.txt");
        categoryList=getCategoryList();
        // content has four semicolon-separated sections: functions, features, classification,
        // matching. In each comma list, field 2 is the type, 3 the level, 4 the work time and 5
        // the accuracy; a seventh field holds the hyphen-joined item indexes. Fields 3 to 5, and
        // field 2 where used, are read before any size check, so every section needs at least six
        // fields and content needs four sections.
        List<String> listContents=SplitStringUtil.splitString(content,";");
        String function=listContents.get(0);
        List<String> listFunction=SplitStringUtil.splitString(function,",");
        // These final copies are captured by the training listeners and sent as the Time,
        // Accuracy, Level and Type extras.
        final String funcWorkTime=listFunction.get(4);
        final String funcAccuracy=listFunction.get(5);
        final String funcLevel=listFunction.get(3);
        final String funcType=listFunction.get(2);
        String features=listContents.get(1);
        List<String> listFeatures=SplitStringUtil.splitString(features,",");
        final String featureWorkTime=listFeatures.get(4);
        final String featureAccuracy=listFeatures.get(5);
        final String featureLevel=listFeatures.get(3);
        String classification=listContents.get(2);
        List<String> listClassification=SplitStringUtil.splitString(classification,",");
        final String classWorkTime=listClassification.get(4);
        final String classAccuracy=listClassification.get(5);
        final String classLevel=listClassification.get(3);
        final String classType=listClassification.get(2);
        String mathing=listContents.get(3);
        List<String> listMathing=SplitStringUtil.splitString(mathing,",");
        final String matchWorkTime=listMathing.get(4);
        final String matchAccuracy=listMathing.get(5);
        final String matchLevel=listMathing.get(3);
        StringBuffer sBuffer =new StringBuffer();
        StringBuffer sBuffer2 =new StringBuffer();
        StringBuffer sBuffer3 =new StringBuffer();
        StringBuffer sBuffer4 =new StringBuffer();
        final StringBuffer tittleBuffer=new StringBuffer();
        final StringBuffer tittleBuffer2=new StringBuffer();
        final StringBuffer tittleBuffer3=new StringBuffer();
        final StringBuffer tittleBuffer4=new StringBuffer();
        // Holds the previous item's category title in each of the four loops. The first item of
        // every loop overwrites it, so nothing carries over between sections.
        String isRepeat="";
        // Only a section with exactly seven fields has item indexes; any other size hides the
        // block.
        if(listFunction.size()==7){
            viewHolder.function_ll.setVisibility(View.VISIBLE);
            List<String> functionContents=SplitStringUtil.splitString(listFunction.get(listFunction.size()-1),"-");
            for(int i=0;i<functionContents.size();i++){
               //判断当前功能索引大小

                String fileStr="";
                // Item indexes start at 1. Up to 35 an index reads list position index-1; above 35
                // it reads position index-2, so 40 reads position 38.
                int index= Integer.parseInt(functionContents.get(i));
                if(index<=35){
                   fileStr=fileFuncList.get(Integer.parseInt(functionContents.get(i))-1);

                }else{
                    fileStr=fileFuncList.get(Integer.parseInt(functionContents.get(i))-2);
                }

                // Asset lines are pipe-separated, and listToFuncObj needs at least nine fields.
                List<String> stringList= SplitStringUtil.splitString(fileStr,"|");
                //拆分后的内容转化为对应的实体类Functions对象
                Functions functions=listToFuncObj(stringList);
                //获得该功能className
                String tittle=isCategory(functions.getClassId());
                functions.setClassName(tittle);//设置功能名
                functionsList.add(functions);
                // Consecutive items with the same title are grouped (\b is a backspace character):
                // titles A, A, B with items x, y, z give "A:\bx、y", then a new line "B:\bz", and
                // the title buffer becomes "A、B". Only the previous title is compared, so a title
                // that returns after another one starts a new group and appears twice.
                if(i==0){
                    //循环第一次
                    sBuffer.append(tittle+":\b"+functions.getItemName());
                    tittleBuffer.append(tittle);
                    isRepeat=tittle;
                }else{
                    //之后的循环
                    if(tittle.equals(isRepeat)){
                        sBuffer.append("、"+functions.getItemName());
                    }else{
                        tittleBuffer.append("、"+tittle);
                        sBuffer.append("\n"+tittle+":\b"+functions.getItemName());
                        isRepeat=tittle;
                    }
                }

            }
            // Content and date are set only when the block is shown; a hidden block keeps text
            // from an earlier row, but it is not visible.
            viewHolder.content.setText(sBuffer.toString());
            viewHolder.date.setText(time);
        }else{
            viewHolder.function_ll.setVisibility(View.GONE);
        }
        // Same steps as the function block, using features.txt; here the index shift starts above
        // 122, so 130 reads position 128.
        if(listFeatures.size()==7){
            viewHolder.features_ll.setVisibility(View.VISIBLE);
            List<String> featContents=SplitStringUtil.splitString(listFeatures.get(listFeatures.size()-1),"-");
            for(int i=0;i<featContents.size();i++){
                String fileStr="";
                int index= Integer.parseInt(featContents.get(i));
                if(index<=122){
                    fileStr=fileFeatList.get(Integer.parseInt(featContents.get(i))-1);
                }else{
                    fileStr=fileFeatList.get(Integer.parseInt(featContents.get(i))-2);
                }
                List<String> stringList=SplitStringUtil.splitString(fileStr,"|");
                // listToTeatObj reads fields 0 to 26, so each features line needs at least 27
                // fields.
                Features feature=listToTeatObj(stringList);
                String tittle=isCategory(feature.getClassId());
                feature.setClassName(tittle);
                featuresList.add(feature);
                if(i==0){
                    sBuffer2.append(tittle+":\b"+feature.getItemName());
                    tittleBuffer2.append(tittle);
                    isRepeat=tittle;
                }else{
                    //之后的循环
                    if(tittle.equals(isRepeat)){
                        sBuffer2.append("、"+feature.getItemName());
                    }else{
                        tittleBuffer2.append("、"+tittle);
                        sBuffer2.append("\n"+tittle+":\b"+feature.getItemName());
                        isRepeat=tittle;
                    }
                }

            }
            viewHolder.content1.setText(sBuffer2.toString());
            viewHolder.date1.setText(time);
        }else{
            viewHolder.features_ll.setVisibility(View.GONE);
        }
        // Classification and matching indexes map straight to position index-1, with no shift.
        if(listClassification.size()==7){
            viewHolder.classfic_ll.setVisibility(View.VISIBLE);
            List<String> classficContents=SplitStringUtil.splitString(listClassification.get(listClassification.size()-1),"-");
            for(int i=0;i<classficContents.size();i++){
                // A non-numeric index throws NumberFormatException, and an index of 0 or one past
                // the end of the file throws IndexOutOfBoundsException; nothing here catches
                // either.
                String fileStr=fileClassList.get(Integer.parseInt(classficContents.get(i))-1);
                List<String> stringList=SplitStringUtil.splitString(fileStr,"|");
                Classification classific=listToClassficObj(stringList);
                String tittle=isCategory(classific.getClassId());
                classific.setClassName(tittle);
                classificationList.add(classific);
                if(i==0){
                    sBuffer3.append(tittle+":\b"+classific.getItemName());
                    tittleBuffer3.append(tittle);
                    isRepeat=tittle;
                }else{
                    //之后的循环
                    if(tittle.equals(isRepeat)){
                        sBuffer3.append("、"+classific.getItemName());
                    }else{
                        tittleBuffer3.append("、"+tittle);
                        sBuffer3.append("\n"+tittle+":\b"+classific.getItemName());
                        isRepeat=tittle;
                    }
                }
            }
            viewHolder.content2.setText(sBuffer3.toString());
           viewHolder.date2.setText(time);
        }else{
            viewHolder.classfic_ll.setVisibility(View.GONE);
        }
        if(listMathing.size()==7){
            viewHolder.match_ll.setVisibility(View.VISIBLE);
            List<String> macthContents=SplitStringUtil.splitString(listMathing.get(listMathing.size()-1),"-");
            for(int i=0;i<macthContents.size();i++){
                String fileStr=fileMatchList.get(Integer.parseInt(macthContents.get(i))-1);
                List<String> stringList=SplitStringUtil.splitString(fileStr,"|");
                Matching matching=listToMatchObj(stringList);
                String tittle=isCategory(matching.getClassId());
                matching.setClassName(tittle);
                matchingsList.add(matching);
                if(i==0){
                    sBuffer4.append(tittle+":\b"+matching.getItemName());
                    tittleBuffer4.append(tittle);
                    isRepeat=tittle;
                }else{
                    //之后的循环
                    if(tittle.equals(isRepeat)){
                        sBuffer4.append("、"+matching.getItemName());
                    }else{
                        tittleBuffer4.append("、"+tittle);
                        sBuffer4.append("\n"+tittle+":\b"+matching.getItemName());
                        isRepeat=tittle;
                    }
                }
            }
            viewHolder.content3.setText(sBuffer4.toString());
            viewHolder.date3.setText(time);
        }else{
            viewHolder.match_ll.setVisibility(View.GONE);
        }
        // Final copies let the anonymous listeners use this bind's holder and expiry flag. A
        // recycled row gets new listeners on its next bind, and they replace these.
        final ViewHolder finalViewHolder = viewHolder;
        final boolean isLastInvalid=isInvalid;
        viewHolder.enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record ID goes to savePid before the expiry check, so even an expired row
                // passes it.
                SharePreUtils.savePid(context, list.get(position).getID());
                if(isLastInvalid)
                intentActivity("1",functionsList);
                else
                    ToastHelper.show(context,"已过期");
            }
        });
        viewHolder.enter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreUtils.savePid(context, list.get(position).getID());
                if(isLastInvalid)
                intentActivity("2",featuresList);
                else
                    ToastHelper.show(context,"已过期");
            }
        });
        viewHolder.enter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreUtils.savePid(context, list.get(position).getID());
                if(isLastInvalid)
                intentActivity("3",classificationList);
                else
                    ToastHelper.show(context,"已过期");
            }
        });
        // enter3 builds its intent inline and opens TKStudy2Activity with mark 4. The other study
        // buttons go through intentActivity, which opens TKStudyActivity.
        viewHolder.enter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreUtils.savePid(context, list.get(position).getID());
                if(isLastInvalid) {
                    Intent intent = new Intent(context, TKStudy2Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mark", "4");
                    bundle.putSerializable("list", matchingsList);
                    intent.putExtra("Date", bundle);
                    context.startActivity(intent);
                }else
                    ToastHelper.show(context,"已过期");
            }
        });
        viewHolder.training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreUtils.savePid(context, list.get(position).getID());
                if(isLastInvalid) {
                    // The button is disabled while the intent is built and re-enabled once
                    // this screen's window regains focus.
                    finalViewHolder.training.setClickable(false);
                    Intent intent=new Intent(context,TKTrainMainActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("mark","1");
                    bundle.putSerializable("list",functionsList);
                    // The cast needs StudyWord to implement Serializable.
                    bundle.putSerializable("studyWord",(Serializable) list.get(position));
                    // project is the title list built above, for example "A、B".
                    bundle.putString("project",tittleBuffer.toString());
                    bundle.putString("Time",funcWorkTime);
                    bundle.putString("Accuracy",funcAccuracy);
                    bundle.putString("Level",funcLevel);
                    bundle.putString("Type",funcType);
                    intent.putExtra("Date",bundle);
                    context.startActivity(intent);
                    enableOnReturn(finalViewHolder.training);
                }else
                    ToastHelper.show(context,"已过期");
            }
        });
        viewHolder.training1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreUtils.savePid(context, list.get(position).getID());
                if(isLastInvalid) {
                    finalViewHolder.training1.setClickable(false);
                    // Features training opens TKTMFaetActivity. Its bundle has only list,
                    // studyWord, project, Time, Accuracy and Level.
                    Intent intent=new Intent(context, TKTMFaetActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("list",featuresList);
                    bundle.putSerializable("studyWord",(Serializable) list.get(position));
                    bundle.putString("project",tittleBuffer2.toString());
                    bundle.putString("Time",featureWorkTime);
                    bundle.putString("Accuracy",featureAccuracy);
                    bundle.putString("Level",featureLevel);
                    intent.putExtra("Date",bundle);
                    context.startActivity(intent);
                    enableOnReturn(finalViewHolder.training1);
                }else
                    ToastHelper.show(context,"已过期");
            }
        });
        viewHolder.training2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreUtils.savePid(context, list.get(position).getID());
                if(isLastInvalid) {
                    finalViewHolder.training2.setClickable(false);
                    // Classification training uses the same screen as the function and matching
                    // buttons, with mark 3 and a Type extra.
                    Intent intent=new Intent(context,TKTrainMainActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("list",classificationList);
                    bundle.putString("mark","3");
                    bundle.putSerializable("studyWord",(Serializable) list.get(position));
                    bundle.putString("project",tittleBuffer3.toString());
                    bundle.putString("Time",classWorkTime);
                    bundle.putString("Accuracy",classAccuracy);
                    bundle.putString("Level",classLevel);
                    bundle.putString("Type",classType);
                    intent.putExtra("Date",bundle);
                    context.startActivity(intent);
                    enableOnReturn(finalViewHolder.training2);
                }else
                    ToastHelper.show(context,"已过期");
            }
        });
        viewHolder.training3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreUtils.savePid(context, list.get(position).getID());
                if(isLastInvalid) {
                    finalViewHolder.training3.setClickable(false);
                    Intent intent = new Intent(context, TKTrainMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", matchingsList);
                    bundle.putString("mark", "4");
                    bundle.putSerializable("studyWord", (Serializable) list.get(position));
                    bundle.putString("project",tittleBuffer4.toString());
                    bundle.putString("Time",matchWorkTime);
                    bundle.putString("Accuracy",matchAccuracy);
                    bundle.putString("Level",matchLevel);
                    intent.putExtra("Date", bundle);
                    context.startActivity(intent);
                    enableOnReturn(finalViewHolder.training3);
                }else
                    ToastHelper.show(context,"已过期");
            }
        });
        return convertView;
    }

    /**
     * Makes the button clickable again once its window regains focus.
     */
    static void enableOnReturn(final View button){
        button.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // Losing focus, as happens when the new screen opens, is ignored. Removing the
                // listener after the first gain means each click leaves no listener behind.
                if(hasFocus){
                    button.setClickable(true);
                    button.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                }
            }
        });
    }

    /**
     * Each category.txt line is split on pipes into sub-class ID, owning class ID, name and index.
     * A line with fewer than four fields throws.
     */
    private List<Category> getCategoryList() {
        List<Category> listCategory=new ArrayList<>();
        List<String> list=readFile("category.txt");
        for(int i=0;i<list.size();i++){
            List<String> contentList=SplitStringUtil.splitString(list.get(i),"|");
            Category cgy=new Category();
            cgy.setSubClassId(contentList.get(0));
            cgy.setOwnedByClassId(contentList.get(1));
            cgy.setSubClassName(contentList.get(2));
            cgy.setSubClassIndex(contentList.get(3));
            listCategory.add(cgy);
        }
        return listCategory;
    }

    /**
     * Returns one entry per line, without line terminators. If opening or reading fails, the
     * exception is printed and the lines read so far are returned, which is an empty list when the
     * open fails.
     */
    private List<String> readFile(String fileName) {
        List<String> list=null;
        try{
            list=new ArrayList<>();
            String str="";
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName));
            BufferedReader br = new BufferedReader(inputReader);
            while((str=br.readLine()) != null){
                list.add(str);
            }
            br.close();
            inputReader.close();
            return list;
        }catch (IOException e){
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Fields are taken in order from 0 to 8, and the class ID is field 8.
     */
    private Functions listToFuncObj(List<String>contentStr){
        Functions function=new Functions();
        function.setItemId(contentStr.get(0));
        function.setItemIndex(contentStr.get(1));
        function.setItemName(contentStr.get(2));
        function.setPleaseFind(contentStr.get(3));
        function.setThisIs(contentStr.get(4));
        function.setDescription(contentStr.get(5));
        function.setFindFunction(contentStr.get(6));
        function.setFindObject(contentStr.get(7));
        function.setClassId(contentStr.get(8));
        return function;
    }

    /**
     * Returns the name of the first category whose sub-class ID equals mark, or null when none
     * matches. mark must not be null because equals is called on it.
     */
    private String isCategory(String mark){
        String subClassName=null;
        for(int i=0;i<categoryList.size();i++){

            if(mark.equals(categoryList.get(i).getSubClassId())){
                subClassName=categoryList.get(i).getSubClassName();
                break;
            }
        }
        return subClassName;
    }

    private Features listToTeatObj(List<String> contentStr){
        Features features =new Features();
        features.setItemId(contentStr.get(0));
        features.setItemIndex(contentStr.get(1));
        features.setItemName(contentStr.get(2));
        features.setThisOne1(contentStr.get(3));
        features.setThisOne2(contentStr.get(4));
        features.setPleaseFind1(contentStr.get(5));
        features.setPleaseFind2(contentStr.get(6));
        features.setWhichOne1(contentStr.get(7));
        features.setWhichOne2(contentStr.get(8));
        // Unlike the other parsers, this one takes the class ID from the last field, whatever the
        // line's length. Fields 9 to 26 are parsed as doubles, so a non-numeric value throws
        // NumberFormatException.
        features.setClassId(contentStr.get(contentStr.size()-1));
        features.setBackWidth(Double.parseDouble(contentStr.get(9)));
        features.setBackHeight(Double.parseDouble(contentStr.get(10)));
        features.setObjX1(Double.parseDouble(contentStr.get(11)));
        features.setObjY1(Double.parseDouble(contentStr.get(12)));
        features.setObjW1(Double.parseDouble(contentStr.get(13)));
        features.setObjH1(Double.parseDouble(contentStr.get(14)));
        features.setStrokeX1(Double.parseDouble(contentStr.get(15)));
        features.setStrokeY1(Double.parseDouble(contentStr.get(16)));
        features.setStrokeW1(Double.parseDouble(contentStr.get(17)));
        features.setStrokeH1(Double.parseDouble(contentStr.get(18)));
        features.setObjX2(Double.parseDouble(contentStr.get(19)));
        features.setObjY2(Double.parseDouble(contentStr.get(20)));
        features.setObjW2(Double.parseDouble(contentStr.get(21)));
        features.setObjH2(Double.parseDouble(contentStr.get(22)));
        features.setStrokeX2(Double.parseDouble(contentStr.get(23)));
        features.setStrokeY2(Double.parseDouble(contentStr.get(24)));
        features.setStrokeW2(Double.parseDouble(contentStr.get(25)));
        features.setStrokeH2(Double.parseDouble(contentStr.get(26)));
        return features;
    }

    /**
     * Needs ten fields, with the class ID in field 9.
     */
    private Classification listToClassficObj(List<String> contentStr){
        Classification classific=new Classification();
        classific.setItemId(contentStr.get(0));
        classific.setItemIndex(contentStr.get(1));
        classific.setItemName(contentStr.get(2));
        classific.setDescription(contentStr.get(3));
        classific.setSameClassQuestion(contentStr.get(4));
        classific.setBelongToAnswer(contentStr.get(5));
        classific.setBelongToQuestion(contentStr.get(6));
        classific.setFindBelongToAnswer(contentStr.get(7));
        classific.setFindBelongToQuestion(contentStr.get(8));
        classific.setClassId(contentStr.get(9));
        return classific;
    }

    /**
     * Needs eight fields, with the class ID in field 7.
     */
    private Matching listToMatchObj(List<String> contentStr){
        Matching matching=new Matching();
        matching.setItemId(contentStr.get(0));
        matching.setItemIndex(contentStr.get(1));
        matching.setItemName(contentStr.get(2));
        matching.setThisIsMatch(contentStr.get(3));
        matching.setThisIsObject(contentStr.get(4));
        matching.setMatchQuestion(contentStr.get(5));
        matching.setMatchAnswer(contentStr.get(6));
        matching.setClassId(contentStr.get(7));
        return matching;
    }
    /**
     * Puts the mark and the item list into a bundle under the Date extra, the same key every
     * launch in this adapter uses.
     */
    private void intentActivity(String mark, ArrayList list){
        Intent intent=new Intent(context,TKStudyActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("mark",mark);
        bundle.putSerializable("list",list);
        intent.putExtra("Date",bundle);
        context.startActivity(intent);
    }
    static class ViewHolder{
        @Bind(R.id.function_ll)
        RelativeLayout function_ll;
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
        @Bind(R.id.features_ll)
        RelativeLayout features_ll;
        @Bind(R.id.biao1)
        ImageView biao1;
        @Bind(R.id.date1)
        TextView date1;
        @Bind(R.id.content1)
        TextView content1;
        @Bind(R.id.enter1)
        TextView enter1;
        @Bind(R.id.training1)
        TextView training1;
        @Bind(R.id.classfic_ll)
        RelativeLayout classfic_ll;
        @Bind(R.id.biao2)
        ImageView biao2;
        @Bind(R.id.date2)
        TextView date2;
        @Bind(R.id.content2)
        TextView content2;
        @Bind(R.id.enter2)
        TextView enter2;
        @Bind(R.id.training2)
        TextView training2;
        @Bind(R.id.match_ll)
        RelativeLayout match_ll;
        @Bind(R.id.biao3)
        ImageView biao3;
        @Bind(R.id.date3)
        TextView date3;
        @Bind(R.id.content3)
        TextView content3;
        @Bind(R.id.enter3)
        TextView enter3;
        @Bind(R.id.training3)
        TextView training3;
        /**
         * Bound to the layout ID view; getView shows it only on the last row.
         */
        @Bind(R.id.view)
        TextView lineview;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
