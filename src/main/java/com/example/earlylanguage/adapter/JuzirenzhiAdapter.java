/*
 * Lists StudyWord assignments as rows showing a creation date, a title, the chosen picture names
 * and a training button. getView decodes each row's content into picture indexes plus level, work
 * time, accuracy and train type. It calls getMinAndMaxIndex to set the shared minIndex and
 * maxIndex fields that filter title-0 pictures, so that call must come before the index loop. It
 * then compares the creation day with the constructor's nowTime to decide whether the button still
 * opens SKnowShowActivity.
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

public class JuzirenzhiAdapter extends BaseAdapter {
	private List<StudyWord> list;
	private Context context;
	private int type;
	private Long nowTime;
	private String[] types0 = {"屋顶","公园长凳","老虎","鸭群","闪电","攀缘架",
			"太空","热带雨林","爬树","阳台","浇花","瀑布","工地","向日葵","装瓶机",
			"天空","海洋世界","果盘","轮胎垃圾场","一家人","厨房","施工现场","河面上","雪山"};
	private String[] types1 = {"厨师","午餐","足球小子","爸爸","卧室","滑板","骑车","画画","化妆","钓鱼",
			"小丑","野餐","旅行","看书","打电话","玩具柜","照镜子","小女孩","吹萨克斯","工作","男孩","老爷爷","弹吉他","裁缝店"};

	public JuzirenzhiAdapter(List<StudyWord> list, Context context, int type) {
		this.list = list;
		this.context = context;
		this.type = type;
		// Whole days since the epoch, fixed when the adapter is built; each row compares its
		// creation day against this value.
		nowTime = new Date().getTime() / 1000 / 60 / 60 / 24;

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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			if (type == 1) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_work, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_dpwork, null);
			}
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (position == list.size() - 1) {
			viewHolder.lineview.setVisibility(View.VISIBLE);
		} else {
			viewHolder.lineview.setVisibility(View.GONE);
		}
		String time = list.get(position).getCreateTime();
		viewHolder.date.setText(time);
		// This local type shadows the type field: it is the row's title code, "0" for the 多了什么
		// title and anything else for 有什么不同.
		String type = list.get(position).getTittle();
		String tittle;
		final StringBuffer sb = new StringBuffer();
		if (type.equals("0")) {
			tittle = "多了什么";
			sb.append("多了什么:");
		} else {
			tittle = "有什么不同";
			sb.append("有什么不同:");
		}

		final String tittle2=tittle;
		// Content holds two ';' parts: the picture indexes, then a list whose first field is the
		// train type and whose last three are level, work time and accuracy. For "3,9;T,1,25,80"
		// this gives indexes 3 and 9, trainType T, jibie 1, workTime 25 and accury 80.
		List<String> conList = SplitStringUtil.splitString(list.get(position).getContent(), ";");
		List<String> endList = SplitStringUtil.splitString(conList.get(0), ",");
		List<String> secondList = SplitStringUtil.splitString(conList.get(1), ",");
		 final String workTime = secondList.get(secondList.size() - 2);
		final String accury = secondList.get(secondList.size() - 1);
		 final String jibie = secondList.get(secondList.size() - 3);
		final String trainType=secondList.get(0);
		final ArrayList<String> listValue=new ArrayList<>();
		getMinAndMaxIndex(jibie);

		// With title 0, only indexes inside minIndex..maxIndex are used. In the example, level 1
		// gives 8..15, so 3 is dropped and 9 adds types0[9], 阳台. Title 1 uses every index from
		// types1 without filtering.
		for (int i = 0; i < endList.size(); i++) {
			int index=Integer.parseInt(endList.get(i));
			if (type.equals("0")) {
				if (index >= minIndex && index <= maxIndex) {
					sb.append(types0[index]+"、");
					listValue.add(types0[index]);
				}
			} else {
				sb.append(types1[index]+"、");
				listValue.add(types1[index]);
			}
		}
		// Removes the trailing 、 separator, giving "多了什么:阳台". If no index was appended, this
		// removes the colon instead.
		sb.deleteCharAt(sb.length()-1);
		viewHolder.content.setText(sb);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// If the date fails to parse, oldTime stays 0 and the row counts as past its window.
		int oldTime = 0;
		try {
			Date date = sdf.parse(time);
			oldTime = ((int) (date.getTime() / 1000 / 60 / 60 / 24));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		boolean isInvalid;
		viewHolder.enter.setVisibility(View.GONE);

		// A row stays open through seven days after its creation day: one created on day 100 is
		// open until nowTime reaches 107, inclusive. isInvalid is true inside that window.
		if (oldTime + 7 >= nowTime) {
			viewHolder.training.setBackgroundResource(R.drawable.jinrubg);
			isInvalid=true;
		} else {
			viewHolder.training.setBackgroundResource(R.drawable.jinrubghui);
			isInvalid=false;
		}
		final boolean isLastInvalid=isInvalid;
		final ViewHolder finalViewHolder = viewHolder;
		viewHolder.training.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(isLastInvalid){
					// Disabling the button before starting the activity keeps a second tap from
					// launching it twice; the button is then passed to
					// CiyurenzhiAdapter.enableOnReturn.
					finalViewHolder.training.setClickable(false);
					Intent intent = new Intent(context, SKnowShowActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("listContent", listValue);
					bundle.putString("Project",tittle2);
					bundle.putString("WorkTime",workTime);
					bundle.putString("Accury",accury);
					bundle.putString("leval",jibie);
					// The row's StudyWord must be Serializable, or this cast throws when the
					// button is tapped.
					bundle.putSerializable("studyWord", (Serializable) list.get(position));
					bundle.putString("trainType",trainType);

					intent.putExtra("Date", bundle);

					context.startActivity(intent);
					CiyurenzhiAdapter.enableOnReturn(finalViewHolder.training);
				}else{
					ToastHelper.show(context, "已过期");
				}

			}
		});
		return convertView;
	}

	private int minIndex;
	private int maxIndex;

	/**
	 * Levels 0, 1 and 2 map to index ranges 0-7, 8-15 and 16-23 of types0. Any other level leaves
	 * the previous range in place, which is 0..0 before any match.
	 */
	private void getMinAndMaxIndex(String jibie) {
		if(jibie.equals("0")){
			minIndex=0;
			maxIndex=7;
		}else if(jibie.equals("1")){
			minIndex=8;
			maxIndex=15;
		}else if(jibie.equals("2")){
			minIndex=16;
			maxIndex=23;
		}
	}

	public List<String> readFile(Context context, String filePath) {
		InputStreamReader inputReader = null;
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			inputReader = new InputStreamReader(context.getAssets().open(filePath));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String str = "";
			while ((str = bufReader.readLine()) != null) {
				list.add(str);
			}
			bufReader.close();
			inputReader.close();
		} catch (IOException e) { // 捕获文件读取错误
			e.printStackTrace();
		}
		return list;
	}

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
