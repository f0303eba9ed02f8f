/*
 * Shows StudyWord records as list rows. Each row gets the record's creation date, a title chosen
 * by a search kind, and the item names and contents that an index expression selects from the
 * asset file explore.txt. The constructor loads every line of explore.txt into listFiles once and
 * fixes today's day number. getView splits each record's content by commas and picks a row form by
 * field count and by whether field 3 starts with ';'. Tapping a training button opens
 * DelveActivity with the parsed Tansuo list, but only within seven days of the creation date;
 * later taps show a toast instead.
 */
package com.example.earlylanguage.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.example.earlylanguage.DelveActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.entity.Tansuo;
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

public class CiyutansuoAdapter extends BaseAdapter {
	private List<StudyWord> list;
	private Context context;
	/**
	 * Whole days since the epoch, computed once in the constructor and compared against each
	 * record's creation day.
	 */
	private Long nowTime;
	/**
	 * Holds one entry per line of explore.txt, in file order; the index expressions in record
	 * content are 1-based positions into this list.
	 */
	private List<String> listFiles;
	/**
	 * A value of 1 selects the item_work1 layout; any other value selects item_dpwork1.
	 */
	private int type;
	
	public CiyutansuoAdapter(List<StudyWord> list,Context context,int type){
		this.list=list;
		this.context=context;
		this.type=type;
		// Milliseconds are divided down to whole days; for example, 1,700,000,000,000 ms gives
		// 19675.
		nowTime= new Date().getTime()/1000/60/60/24;
		// readFile opens the asset through context, so it must run after context is assigned.
		listFiles=readFile();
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
		// The id is just the row position.
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup vg) {
		final ViewHolder viewHolder;
		// A layout is inflated and a holder attached only when there is no recycled view;
		// otherwise the holder stored in the tag is reused.
		if(view==null){
			if(type==1){
				view=LayoutInflater.from(context).inflate(R.layout.item_work1, null);
			}else{
				view=LayoutInflater.from(context).inflate(R.layout.item_dpwork1, null);
			}
			viewHolder=new ViewHolder(view);
			view.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) view.getTag();
		}
		
		// The divider line is visible only under the last row.
		if(i==(list.size()-1)){
			viewHolder.lineview.setVisibility(View.VISIBLE);
		}else{
			viewHolder.lineview.setVisibility(View.GONE);
		}
		viewHolder.enter.setText("训练");
		viewHolder.enter1.setText("训练");

		final boolean finalIsInvalid;
		// createTime is parsed as yyyy-MM-dd. On a ParseException oldTime stays 0, so 0+7 is below
		// nowTime and the row is treated as expired.
		String time=list.get(i).getCreateTime();

		//时间逻辑
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int oldTime=0;
		try {
			oldTime = (int) (sdf.parse(time).getTime()/1000/60/60/24);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		boolean isInvalid;
		// The window includes day seven: a record created on day 19668 is active while nowTime is
		// 19675 and inactive from 19676. isInvalid is true inside the window.
		if((oldTime+7)>=nowTime){
			viewHolder.enter.setBackgroundResource(R.drawable.jinrubg);
			viewHolder.enter1.setBackgroundResource(R.drawable.jinrubg);
			isInvalid=true;
		}else{
			viewHolder.enter.setBackgroundResource(R.drawable.jinrubghui);
			viewHolder.enter1.setBackgroundResource(R.drawable.jinrubghui);
			isInvalid=false;
		}
		// This is a final copy, so the click listeners below can capture it.
		finalIsInvalid=isInvalid;
		
		viewHolder.date.setText(time);
		viewHolder.date1.setText(time);

		String content=list.get(i).getContent();
		// The field count picks the form. Six fields give one noun task. Seven fields whose field
		// 3 starts with ';' give one verb task from fields 4–6. Seven fields otherwise give a noun
		// task from fields 1–3 plus a verb task from fields 4–6.
		List<String >listSpilts=SplitStringUtil.splitString(content,",");
		
		
	if(listSpilts.size()==6){
		// The second task row is used only in the mixed seven-field form.
		viewHolder.rlenter.setVisibility(View.GONE);
		
		final String answertime;
		final String searchkind;
		
		List<String> strings;
		
		answertime=listSpilts.get(1);
		searchkind=listSpilts.get(2);
		// Only the segment of field 3 before the first ';' is used. For example, "3-12-12" yields
		// listFiles indexes 2, 11 and 11.
		strings=SplitStringUtil.splitString(listSpilts.get(3), ";");
		String expression=strings.get(0);
		List<String> strIndexs = SplitStringUtil.splitString(expression, "-");
		List<String> listStrsKey=new ArrayList<>();
		List<String> listStrsvalue=new ArrayList<>();
		List<Integer> listA=new ArrayList<>();
		List<String> listLearnNounWords=new ArrayList<>();
		List<String> listLearnitemid=new ArrayList<>();
		final List<Tansuo> tansuo1=new ArrayList<>();

		for(int j=0;j<strIndexs.size();j++){
			List<String> alist;
			Tansuo tansuo2=new Tansuo();
			// The index is converted from 1-based. Each explore.txt line is split by commas: field
			// 3 is the item name, field 7 its content, field 2 a number, and field 4 equal to "1"
			// marks a Target.
			int index=Integer.parseInt(strIndexs.get(j))-1;
			String singleexpre=listFiles.get(index);
			alist=SplitStringUtil.splitString(singleexpre, ",");
			listStrsKey.add(alist.get(3));
			listStrsvalue.add(alist.get(7));
			tansuo2.setItemname(alist.get(3));
			tansuo2.setItemconten(alist.get(7));
			
			// Field 2 chooses the group and a two-character id. 7 gives LearnNounWords1 and "07";
			// 10 gives "10"; 14 gives LearnNounWords2 and "0"+"4" = "04"; 20 gives "10"; 23 gives
			// LearnNounWords3 and "03". Numbers above 25 leave both unset.
			if(Integer.parseInt(alist.get(2))<10){
				tansuo2.setLearnNounWords("LearnNounWords1");
				tansuo2.setLearnitemid("0"+alist.get(2));
			}else if(Integer.parseInt(alist.get(2))==10){
				tansuo2.setLearnNounWords("LearnNounWords1");
				tansuo2.setLearnitemid("10");
			}else if(Integer.parseInt(alist.get(2))>10&&Integer.parseInt(alist.get(2))<20){
				tansuo2.setLearnNounWords("LearnNounWords2");
				tansuo2.setLearnitemid("0"+alist.get(2).substring(1));
			}else if(Integer.parseInt(alist.get(2))==20){
				tansuo2.setLearnNounWords("LearnNounWords2");
				tansuo2.setLearnitemid("10");
			}else if(Integer.parseInt(alist.get(2))>20&&Integer.parseInt(alist.get(2))<=25){
				tansuo2.setLearnNounWords("LearnNounWords3");
				tansuo2.setLearnitemid("0"+alist.get(2).substring(1));
			}
			if(alist.get(4).equals("1")){
				tansuo2.setLearnitemkind("Target");
			}else{
				tansuo2.setLearnitemkind("Addons");
			}
			tansuo1.add(tansuo2);
		}
		// Only adjacent repeats of a name are merged; see dissRepeat.
		List<String> listWithoutDup = dissRepeat(listStrsKey);

		String endvalue = "";
		String str="";
		// Each kept name collects the contents of every entry with that name. For example, keys
		// [A,A,B] with values [x,y,z] give "A:x y  B:z  ".
		for(int j=0;j<listWithoutDup.size();j++){
			for(int z=0;z<listStrsKey.size();z++){

				if(listWithoutDup.get(j).equals(listStrsKey.get(z))){
					str=str+listStrsvalue.get(z)+" ";
				}
			}
			endvalue=endvalue+listWithoutDup.get(j)+":"+str+" ";
			str="";
		}
		
		String title="";
		// A searchkind outside 1 to 4 leaves the title empty.
		if(searchkind.equals("1")){
			 title="搜寻名词:";
		}else if(searchkind.equals("2")){
			 title="搜寻名词和描述:";
		}
		if(searchkind.equals("3")){
			 title="辨别名词:";
		}
		if(searchkind.equals("4")){
			 title="辨别描述:";
		}

		viewHolder.content.setText(title+endvalue);
		// Setting the listener replaces the one left on a recycled view, so each tap uses this
		// row's values. ciyukind 1 marks a noun task.
		viewHolder.enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(finalIsInvalid){
					Intent intent=new Intent(context,DelveActivity.class);
					intent.putExtra("answertime", answertime);
					intent.putExtra("searchkind", searchkind);
					intent.putExtra("model", (Serializable)tansuo1);
					// The record id is read from list at click time, using the row position
					// captured as i.
					intent.putExtra("pid", list.get(i).getID());
					intent.putExtra("ciyukind", 1);
					context.startActivity(intent);
				}else{
					ToastHelper.show(context, "作业已过期");
				}

			}
		});	
		
	}else if(listSpilts.size()==7){
			// In this form fields 4–6 supply the answer time, kind and expression; field 6 is
			// split on '-' directly, with no ';' step.
			if(listSpilts.get(3).startsWith(";")){
				viewHolder.rlenter.setVisibility(View.GONE);
				final String answertime;
				final String searchkind;

				List<String> strIndexs;
				String expression;


				answertime=listSpilts.get(4);
				searchkind=listSpilts.get(5);
				expression=listSpilts.get(6);
				strIndexs =SplitStringUtil.splitString(expression, "-");
				List<String> listStrsKey=new ArrayList<>();
				List<String> listStrsvalue=new ArrayList<>();
				final List<Tansuo> tansuo=new ArrayList<>();
				for(int j=0;j<strIndexs.size();j++){
					List<String> alist;
					Tansuo tansuo1=new Tansuo();
					int index=Integer.parseInt(strIndexs.get(j))-1;
					String singleexpre=listFiles.get(index);
					alist=SplitStringUtil.splitString(singleexpre, ",");
					listStrsKey.add(alist.get(3));
					listStrsvalue.add(alist.get(7));
					tansuo1.setItemname(alist.get(3));
					tansuo1.setItemconten(alist.get(7));
					// For verbs only numbers up to 10 get the LearnVerbWords4 group; anything
					// larger leaves the group and id unset.
					if(Integer.parseInt(alist.get(2))<10){
						tansuo1.setLearnNounWords("LearnVerbWords4");
						tansuo1.setLearnitemid("0"+alist.get(2));
					}else if(Integer.parseInt(alist.get(2))==10){
						tansuo1.setLearnNounWords("LearnVerbWords4");
						tansuo1.setLearnitemid("10");
					}
					if(alist.get(4).equals("1")){
						tansuo1.setLearnitemkind("Target");
					}else{
						tansuo1.setLearnitemkind("Addons");
					}
					tansuo.add(tansuo1);
				}
				List<String> listWithoutDup = dissRepeat(listStrsKey);

				String endvalue = "";
				String str="";
				for(int j=0;j<listWithoutDup.size();j++){
					for(int z=0;z<listStrsKey.size();z++){

						if(listWithoutDup.get(j).equals(listStrsKey.get(z))){
							str=str+listStrsvalue.get(z)+" ";
						}
					}
					endvalue=endvalue+listWithoutDup.get(j)+":"+str+" ";
					str="";
				}

				String title="";

				if(searchkind.equals("1")){
					 title="搜寻动词:";
				}
				if(searchkind.equals("3")){
					 title="辨别动词:";
				}
				if(searchkind.equals("4")){
					 title="描述动词:";
				}

				viewHolder.content.setText(title+endvalue);

				viewHolder.enter.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if(finalIsInvalid){
							Intent intent=new Intent(context,DelveActivity.class);
							intent.putExtra("answertime", answertime);
							// Verb kinds are passed to DelveActivity as 1→5, 3→6 and 4→7. Any
							// other kind adds no searchkind extra. ciyukind 2 marks a verb task.
							if(searchkind.equals("1")){
								intent.putExtra("searchkind", "5");
							}else if(searchkind.equals("3")){
								intent.putExtra("searchkind", "6");
							}else if(searchkind.equals("4")){
								intent.putExtra("searchkind", "7");
							}
							intent.putExtra("pid", list.get(i).getID());
							intent.putExtra("model", (Serializable)tansuo);
							intent.putExtra("ciyukind", 2);
							context.startActivity(intent);
						}else{
							ToastHelper.show(context, "作业已过期");
						}

					}
				});

				
			}else{
				// Both rows are shown here: the first is built from fields 1–3 as in the six-field
				// form, the second from fields 4–6 as in the verb form.
				viewHolder.rlenter.setVisibility(View.VISIBLE);
				final String answertime;
				final String searchkind;

				List<String> strIndexs;
				String expression;

				answertime=listSpilts.get(1);
				searchkind=listSpilts.get(2);
				// strIndexs first holds the ';' segments and is then reused for the '-' indexes of
				// the first segment.
				strIndexs=SplitStringUtil.splitString(listSpilts.get(3), ";");
				expression=strIndexs.get(0);
				strIndexs = SplitStringUtil.splitString(expression, "-");

				List<String> listStrsKey=new ArrayList<>();
				List<String> listStrsvalue=new ArrayList<>();
				final List<Tansuo> tansuo1=new ArrayList<>();

				for(int j=0;j<strIndexs.size();j++){
					List<String> alist;
					Tansuo tansuo2=new Tansuo();
					int index=Integer.parseInt(strIndexs.get(j))-1;
					String singleexpre=listFiles.get(index);
					alist=SplitStringUtil.splitString(singleexpre, ",");
					listStrsKey.add(alist.get(3));
					listStrsvalue.add(alist.get(7));
					tansuo2.setItemname(alist.get(3));
					tansuo2.setItemconten(alist.get(7));

					if(Integer.parseInt(alist.get(2))<10){
						tansuo2.setLearnNounWords("LearnNounWords1");
						tansuo2.setLearnitemid("0"+alist.get(2));
					}else if(Integer.parseInt(alist.get(2))==10){
						tansuo2.setLearnNounWords("LearnNounWords1");
						tansuo2.setLearnitemid("10");
					}else if(Integer.parseInt(alist.get(2))>10&&Integer.parseInt(alist.get(2))<20){
						tansuo2.setLearnNounWords("LearnNounWords2");
						tansuo2.setLearnitemid("0"+alist.get(2).substring(1));
					}else if(Integer.parseInt(alist.get(2))==20){
						tansuo2.setLearnNounWords("LearnNounWords2");
						tansuo2.setLearnitemid("10");
					}else if(Integer.parseInt(alist.get(2))>20&&Integer.parseInt(alist.get(2))<=25){
						tansuo2.setLearnNounWords("LearnNounWords3");
						tansuo2.setLearnitemid("0"+alist.get(2).substring(1));
					}
					if(alist.get(4).equals("1")){
						tansuo2.setLearnitemkind("Target");
					}else{
						tansuo2.setLearnitemkind("Addons");
					}
					tansuo1.add(tansuo2);
				}
				List<String> listWithoutDup = dissRepeat(listStrsKey);

				String endvalue = "";
				String str="";
				for(int j=0;j<listWithoutDup.size();j++){
					for(int z=0;z<listStrsKey.size();z++){

						if(listWithoutDup.get(j).equals(listStrsKey.get(z))){
							str=str+listStrsvalue.get(z)+" ";
						}
					}
					endvalue=endvalue+listWithoutDup.get(j)+":"+str+" ";
					str="";
				}
				
				String title="";
				if(searchkind.equals("1")){
					title="搜寻名词:";
				}else if(searchkind.equals("2")){
					title="搜寻名词和描述:";
				}
				if(searchkind.equals("3")){
					title="辨别名词:";
				}
				if(searchkind.equals("4")){
					title="辨别描述:";
				}

				viewHolder.content.setText(title+endvalue);
				viewHolder.enter.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if(finalIsInvalid){
							Intent intent=new Intent(context,DelveActivity.class);
							intent.putExtra("answertime", answertime);
							intent.putExtra("searchkind", searchkind);
							intent.putExtra("pid", list.get(i).getID());
							intent.putExtra("model", (Serializable)tansuo1);
							intent.putExtra("ciyukind", 1);
							context.startActivity(intent);
						}else{
							ToastHelper.show(context, "作业已过期");
						}

					}
				});

				// The verb task fills the second row, content1 and enter1, using its own key,
				// value and Tansuo lists.
				final String answertime1;
				final String searchkind1;

				List<String> strIndexs1;
				String expression1;

				answertime1=listSpilts.get(4);
				searchkind1=listSpilts.get(5);
				expression1=listSpilts.get(6);
				strIndexs1 =SplitStringUtil.splitString(expression1, "-");
				List<String> listStrsKey1=new ArrayList<>();
				List<String> listStrsvalue1=new ArrayList<>();
				final List<Tansuo> tansuo=new ArrayList<>();
				for(int j1=0;j1<strIndexs1.size();j1++){
					List<String> alist1;
					Tansuo tansuo2=new Tansuo();
					int index1=Integer.parseInt(strIndexs1.get(j1))-1;
					String singleexpre1=listFiles.get(index1);
					alist1=SplitStringUtil.splitString(singleexpre1, ",");
					listStrsKey1.add(alist1.get(3));
					listStrsvalue1.add(alist1.get(7));
					tansuo2.setItemname(alist1.get(3));
					tansuo2.setItemconten(alist1.get(7));
					if(Integer.parseInt(alist1.get(2))<10){
						tansuo2.setLearnNounWords("LearnVerbWords4");
						tansuo2.setLearnitemid("0"+alist1.get(2));
					}else if(Integer.parseInt(alist1.get(2))==10){
						tansuo2.setLearnNounWords("LearnVerbWords4");
						tansuo2.setLearnitemid("10");
					}
					if(alist1.get(4).equals("1")){
						tansuo2.setLearnitemkind("Target");
					}else{
						tansuo2.setLearnitemkind("Addons");
					}
					tansuo.add(tansuo2);
				}
				List<String> listWithoutDup1 = dissRepeat(listStrsKey1);

				String endvalue1 = "";
				String str1="";
				for(int j=0;j<listWithoutDup1.size();j++){
					for(int z=0;z<listStrsKey1.size();z++){

						if(listWithoutDup1.get(j).equals(listStrsKey1.get(z))){
							str1=str1+listStrsvalue1.get(z)+" ";
						}
					}
					endvalue1=endvalue1+listWithoutDup1.get(j)+":"+str1+" ";
					str1="";
				}

				String title1="";
				if(searchkind1.equals("1")){
					title1="搜寻动词:";
				}
				if(searchkind1.equals("3")){
					title1="辨别动词:";
				}
				if(searchkind1.equals("4")){
					title1="描述动词:";
				}

				viewHolder.content1.setText(title1+endvalue1);

				// This listener shares the record's expiry flag with the first button, since both
				// tasks come from the same createTime.
				viewHolder.enter1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if(finalIsInvalid){
							Intent intent=new Intent(context,DelveActivity.class);
							intent.putExtra("answertime", answertime1);
							if(searchkind1.equals("1")){
								intent.putExtra("searchkind", "5");
							}else if(searchkind1.equals("3")){
								intent.putExtra("searchkind", "6");
							}else if(searchkind1.equals("4")){
								intent.putExtra("searchkind", "7");
							}
							intent.putExtra("pid", list.get(i).getID());
							intent.putExtra("model", (Serializable)tansuo);
							intent.putExtra("ciyukind", 2);
							context.startActivity(intent);
						}else{
							ToastHelper.show(context, "作业已过期");
						}

					}
				});


			}
		}


		
		return view;
	}

	/**
	 * Returns all lines of explore.txt in order. The list is created before the asset is opened,
	 * so an IOException prints the stack trace and returns the lines read so far, possibly none.
	 */
	private List<String> readFile(){
		List<String> listFiles = null;
        try{
        	listFiles=new ArrayList<>();
        	InputStreamReader is = new InputStreamReader(context.getAssets().open(
                    "explore.txt"));
            BufferedReader br = new BufferedReader(is);
            
            String str= null;
            while((str= br.readLine())!=null){
              listFiles.add(str);
            }
            br.close();
            is.close();
         }
         catch (IOException e){
           e.printStackTrace();
         }
        return listFiles;
        
	}
	
	/**
	 * Drops each element equal to the one just before it; for example, [A,A,B,A] becomes [A,B,A].
	 * The first comparison is against a fixed literal, so the first element is kept unless it
	 * equals that literal.
	 */
	private List<String> dissRepeat(List<String> listStrsKey){
		List<String> listWithoutDup = new ArrayList<>();
		String endString="测试";
		String startString="";
		for(int i=0;i<listStrsKey.size();i++){
			 startString=listStrsKey.get(i);
			if(!startString.equals(endString)){
				listWithoutDup.add(startString);
			}
			endString=listStrsKey.get(i);
		}
		return listWithoutDup;
	}

	/**
	 * Both row layouts must contain all ten ids, because the binder looks each one up as required.
	 */
	static class ViewHolder{

		@Bind(R.id.l)
		LinearLayout l;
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
		@Bind(R.id.view)
		TextView lineview;
		/**
		 * The views are bound at construction, so the holder is usable as soon as it is stored in
		 * the tag.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
