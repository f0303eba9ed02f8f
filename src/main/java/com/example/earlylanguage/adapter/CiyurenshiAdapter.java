/*
 * Shows a list of StudyWord assignments and starts study or training screens for them. The
 * constructor loads two asset word lists once. getView splits each entry's semicolon-separated
 * content into fields and looks up the word lines named by their comma-separated indices. It then
 * builds the displayed "key: values" text and greys the buttons out once an entry is more than 7
 * days old. Click listeners capture the parsed keys, values and audio names per row and pass them
 * as strings in a Bundle under the extra "Date".
 */
package com.example.earlylanguage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.example.earlylanguage.framgement.TermsChoiceFg;
import com.example.earlylanguage.terms.learn.TLStudy2Activity;
import com.example.earlylanguage.terms.learn.TLStudyActivity;
import com.example.earlylanguage.terms.learn.TLTrain2Activity;
import com.example.earlylanguage.terms.learn.TLTrainActivity;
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

public class CiyurenshiAdapter extends BaseAdapter {
	private List<StudyWord> list;
	private Context context;
	/**
	 * A value of 1 inflates item_work; any other value inflates item_dpwork.
	 */
	private int type;
	/**
	 * Whole days since the epoch, fixed at construction; every row's creation day is compared
	 * against this one value.
	 */
	private Long nowTime;
	/**
	 * Lines of nounlist.txt and verblist.txt in file order, so list index n is line n counted from
	 * 0.
	 */
	private List<String> listFiles,listFiles2;
	/**
	 * Never reassigned in this class; it only reaches the choice dialog as "PaidOrMobile".
	 */
	private boolean paidOrMobile = true;

	public CiyurenshiAdapter(List<StudyWord> list, Context context, int type) {
		this.list = list;
		this.context = context;
		this.type = type;
		// 当前日期，以天为单位
		nowTime = new Date().getTime() / 1000L / 60L / 60L / 24L;
		listFiles = readFile();
		listFiles2 = readFile2();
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
	public View getView(final int i, View view, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled, so every view property below is set on both branches to overwrite
		// values left from the previous row.
		if (view == null) {
			if (type == 1) {
				view = LayoutInflater.from(context).inflate(R.layout.item_work,
						null);
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_dpwork, null);
			}
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Only the last row shows the line view; for example, with 5 entries only i == 4 makes it
		// visible.
		if (i == list.size() - 1) {
			holder.lineview.setVisibility(View.VISIBLE);
		} else {
			holder.lineview.setVisibility(View.GONE);
		}
		String content = "";
		holder.enter.setText("学习");
		final String time = list.get(i).getCreateTime();
		holder.date.setText(time);
		final String pid = list.get(i).getID();
		final String contents = list.get(i).getContent();
		// Content fields by position: [0] selects the word list ("1" nouns, anything else verbs),
		// [1] level, [2] workTime, [4] comma-separated line indices. At least 5 fields are
		// required, or get throws.
		final List<String> listSpilts = SplitStringUtil.splitString(contents,
				";");
		final String firstStr = listSpilts.get(0);
		final String thirdStr = listSpilts.get(2);
		final String level = listSpilts.get(1);
		final String fivthStr = listSpilts.get(4);
		final List<String> listStrs = new ArrayList<>();
		final List<String> strIndexs = SplitStringUtil.splitString(fivthStr, ",");
		final List<String> listStrsKey = new ArrayList<>();
		final List<String> listStrsvalue = new ArrayList<>();
		final List<String> listStrsAudio = new ArrayList<>();
		// Each index picks a word-list line that is split on spaces: token 0 is the key, token 2
		// the value, and token 3 an audio name. The audio name is read only when the type is "2".
		for (int j = 0; j < strIndexs.size(); j++) {
			int index = Integer.parseInt(strIndexs.get(j));
			String str = "";
			if (firstStr.equals("1")) {
				str = listFiles.get(index);
			} else {
				str = listFiles2.get(index);
			}
			List<String> alist = SplitStringUtil.splitString(str," ");
			if(index == 0){
				listStrsKey.add(alist.get(0).substring(1));
			}else{
				listStrsKey.add(alist.get(0));
			}
			listStrsvalue.add(alist.get(2));
			if(firstStr.equals("2")){
				listStrsAudio.add(alist.get(3));
			}
		}
		// Keys and values stay parallel lists; this deduplicated key list only drives the grouping
		// below.
		List<String> listWithoutDup = dissRepeat(listStrsKey);
		L.d("TAG","去除重复"+listWithoutDup.toString());

		// Each distinct key collects every value whose key matches, separated by a backspace
		// character. For example, keys [a, a, b] with values [x, y, z] give "a:\bx\by" and
		// "b:\bz".
		for (int j = 0; j < listWithoutDup.size(); j++) {
			String endvalue = listWithoutDup.get(j) + ":";
			for (int z = 0; z < listStrsKey.size(); z++) {
				if(listWithoutDup.get(j).equals(listStrsKey.get(z))){
					endvalue += "\b" + listStrsvalue.get(z);
				}
			}
			listStrs.add(endvalue);
		}
		// Groups are joined with newlines and no trailing newline.
		for (int z = 0; z < listStrs.size(); z++) {
			if(z == listStrs.size() - 1){
				content += listStrs.get(z);
			}else{
				content += listStrs.get(z) + "\n";
			}
		}
		holder.content.setText(content);
		// If the creation time does not parse, oldTime stays 0, so the row is treated as expired.
		int oldTime = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			oldTime = (int) (sdf.parse(time).getTime() / 1000L / 60L / 60L / 24L);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// 创建后7天内有效
		final boolean isInvalid;
		// Active while the creation day plus 7 has not passed today. For example, created on day
		// 100 stays active through day 107 and greys out on day 108.
		if (oldTime + 7 >= nowTime) {
			isInvalid = true;
			holder.enter.setBackgroundResource(R.drawable.jinrubg);
			holder.training.setBackgroundResource(R.drawable.xunlianbg);
		} else {
			isInvalid = false;
			holder.enter.setBackgroundResource(R.drawable.jinrubghui);
			holder.training.setBackgroundResource(R.drawable.jinrubghui);
		}
		holder.enter.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Expired rows keep their listeners but only show a toast.
				if (isInvalid) {
					if (firstStr.equals("1")) {
						final TermsChoiceFg scfg = new TermsChoiceFg();
						Bundle bundle = new Bundle();
						bundle.putBoolean("PaidOrMobile", paidOrMobile);
						scfg.setArguments(bundle);
						// The context must be an Activity for this cast to succeed. Both dialog
						// buttons start TLStudyActivity with the same data and differ only in the
						// isCarton flag.
						scfg.show(((Activity) context).getFragmentManager(), "TAG");
						scfg.setOnSureBtnListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(context,
										TLStudyActivity.class);
								Bundle bundle = new Bundle();
								bundle.putBoolean("isCarton", true);
								bundle.putString("type",firstStr);
								bundle.putString("pid", pid);
								bundle.putString("workTime", thirdStr);
								// The key and value lists travel as their toString form, e.g. "[a,
								// b]", so the receiver must parse that format.
								bundle.putString("wordkey", listStrsKey.toString());
								bundle.putString("wordValue", listStrsvalue.toString());
								intent.putExtra("Date", bundle);
								context.startActivity(intent);
								scfg.dismiss();
							}
						});
						scfg.setOnlessBtnListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(context,
										TLStudyActivity.class);
								Bundle bundle = new Bundle();
								bundle.putBoolean("isCarton", false);
								bundle.putString("wordkey", listStrsKey.toString());
								bundle.putString("workTime", thirdStr);
								bundle.putString("type", firstStr);
								bundle.putString("pid", pid);
								bundle.putString("wordValue", listStrsvalue.toString());
								intent.putExtra("Date", bundle);
								context.startActivity(intent);
								scfg.dismiss();
							}
						});
					} else {
						// Non-"1" types skip the dialog and also pass the audio list, which is
						// empty unless the type is "2".
						Intent intent = new Intent(context,TLStudy2Activity.class);
						Bundle bundle = new Bundle();
						bundle.putString("wordkey", listStrsKey.toString());
						bundle.putString("workTime", thirdStr);
						bundle.putString("type", firstStr);
						bundle.putString("pid", pid);
						bundle.putString("wordValue", listStrsvalue.toString());
						bundle.putString("wordAudio", listStrsAudio.toString());
						intent.putExtra("Date", bundle);
						context.startActivity(intent);
					}
				} else {
					ToastHelper.show(context, "已过期");
				}
			}

		});
		holder.training.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				if (isInvalid) {
					if (firstStr.equals("1")) {
						Intent intent = new Intent(context,TLTrainActivity.class);
						Bundle bundle = new Bundle();
						// The StudyWord itself is passed, cast to Serializable, so the entity must
						// implement it or this cast throws on click.
						bundle.putSerializable("studyWord", (Serializable) list.get(i));
						bundle.putString("workTime", thirdStr);
						bundle.putString("wordkey", listStrsKey.toString());
						bundle.putString("level", level);
						bundle.putString("pid", pid);
						bundle.putString("wordValue", listStrsvalue.toString());
						intent.putExtra("Date", bundle);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,TLTrain2Activity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("studyWord", (Serializable) list.get(i));
						bundle.putString("workTime", thirdStr);
						bundle.putString("pid", pid);
						bundle.putString("wordkey", listStrsKey.toString());
						bundle.putString("level", level);
						bundle.putString("wordValue", listStrsvalue.toString());
						bundle.putString("wordAudio", listStrsAudio.toString());
						intent.putExtra("Date", bundle);
						context.startActivity(intent);
					}
				} else {
					ToastHelper.show(context, "已过期");
				}
			}

		});
		return view;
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

	/**
	 * Reads the asset line by line. On an IOException it returns the lines read so far, possibly
	 * none, instead of failing.
	 */
	private List<String> readFile() {
		List<String> list = null;
		try {
			list = new ArrayList<>();
			InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("nounlist.txt"));
			BufferedReader br = new BufferedReader(inputReader);
			String str = null;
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

	private List<String> readFile2() {
		List<String> list = null;
		try {
			list = new ArrayList<>();
			InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("verblist.txt"));
			BufferedReader br = new BufferedReader(inputReader);
			String str = null;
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
	 * Removes only consecutive repeats by comparing each key with the one just before it. For
	 * example, [a, a, b, a] becomes [a, b, a]. The fixed initial string is only the comparison
	 * value for the first key.
	 */
	private List<String> dissRepeat(List<String> listStrsKey) {
		List<String> listWithoutDup = new ArrayList<>();//去除重复的集合
		String endString = "测试";//上一个字符串
		for (int i = 0; i < listStrsKey.size(); i++) {
			String startString = listStrsKey.get(i);//当前字符串
			if (!startString.equals(endString)) {//当前数据不等于上一个数据
				listWithoutDup.add(startString);
			}
			endString =  listStrsKey.get(i);//记录当前数据，供下一轮比较
		}
		return listWithoutDup;
	}
}
