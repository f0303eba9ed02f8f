/*
 * Shows a list of Initials records as rows, each with a date, a label built from the record's
 * encoded content, and a button that opens the matching practice screen while no more than eight
 * days have passed since the record's creation date. The constructor fixes the current day number
 * and loads the lines of the pclist.txt asset once. getView decodes and splits each record's
 * content, and picks the label and button look from the record's type. It then attaches a click
 * handler that packs the parsed values into a Bundle for PySecondPageActivity, DbShowCizuActivity
 * or YouDaoMainActivity.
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
import com.example.earlylanguage.entity.Initials;
import com.example.earlylanguage.gouyin.DbShowCizuActivity;
import com.example.earlylanguage.gouyin.PySecondPageActivity;
import com.example.earlylanguage.gouyin.YouDaoMainActivity;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkAdapter extends BaseAdapter {
	private List<Initials> list = new ArrayList<Initials>();
	private Context context;
	private String token;
	/**
	 * Chooses the row layout: 1 inflates item_work, any other value item_dpwork.
	 */
	private int type;
	/**
	 * Whole UTC days since the Unix epoch, fixed when the adapter is built.
	 */
	private Long nowTime;
	/**
	 * Lines of the pclist.txt asset; a type "2" record stores an index into this list instead of
	 * its label text.
	 */
	private List<String> listFiles;

	public WorkAdapter(List<Initials> workbBeanList, Context context, String token, int type) {
		this.list = workbBeanList;
		this.context = context;
		this.token = token;
		this.type = type;
		// Milliseconds become seconds, hours and then days by integer division, so
		// 1,700,000,000,000 ms gives 19675. The value is never refreshed, so expiry is judged
		// against the day the adapter was created.
		nowTime = (new Date().getTime() / 1000) / 60 / 60 / 24;
		// Must run after context is assigned, since readFile opens the asset through it.
		listFiles = readFile();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		final ViewHolder viewHolder;
		// A new row is inflated and bound once; a recycled row already carries its holder as its
		// tag, which saves the id lookups.
		if (convertView == null) {
			if (type == 1) {
				convertView= LayoutInflater.from(context).inflate(R.layout.item_work, null);
			}else{
				convertView= LayoutInflater.from(context).inflate(R.layout.item_dpwork, null);
			}
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only the last row shows its line view; the visibility is set on every call because
		// recycled rows keep their previous state.
		if (position == list.size() - 1) {
			viewHolder.lineview.setVisibility(View.VISIBLE);
		} else {
			viewHolder.lineview.setVisibility(View.GONE);
		}
		final String teacherName = list.get(position).getTeacherName();
		final String pid = list.get(position).getPrescriptionID();
		final String tvTime = list.get(position).getCreateTime();
		viewHolder.date.setText(tvTime);
		// This local String type shadows the int field from here on, so every later type check,
		// including those in the click handler, tests the record's type.
		final String type = list.get(position).getType();
		final String accountId = list.get(position).getAccountId();
		String content = list.get(position).getContent();
		// Only content holding "%" is decoded, and decoding also turns "+" into a space. A
		// malformed escape throws IllegalArgumentException and leaves the content as it was.
		if (content.contains("%")) {
			try {
				content = URLDecoder.decode(content, "utf-8");
			} catch (UnsupportedEncodingException e) {e.printStackTrace();
			} catch (IllegalArgumentException e) {e.printStackTrace();}
		}
		// Element 0 carries the phoneme part and element 1 the text passed on as "course"; content
		// must yield at least two parts, or get(1) throws.
		List<String> listSpilts = SplitStringUtil.splitString(content, ":");//根据：划分

		final String firstStr = listSpilts.get(0);
		viewHolder.training.setVisibility(View.GONE);
		String pinYin = firstStr;
		String yinWeiCompare = "";
		// A first part containing ']' holds a bracketed prefix. Element 1 becomes the shown
		// pinyin, and element 0 without its first character becomes yinWeiCompare: if the split
		// yields "[ab" and "c", pinYin is "c" and yinWeiCompare is "ab".
		if (firstStr.contains("]")) {
			List<String> listSpilts2 = SplitStringUtil.splitString(firstStr, "]");//根据]划分
			pinYin = listSpilts2.get(1);
			yinWeiCompare = listSpilts2.get(0).substring(1);
		}
		final String secondStr = listSpilts.get(1);
		// Type "1" labels the row as phoneme acquisition, type "2" as phoneme contrast, and any
		// other type as phoneme induction, with the pinyin in brackets.
		if (type.equals("1")) {
			viewHolder.content.setText("音位习得(" + pinYin + ")");
		} else if (type.equals("2")) {
			// Here the pinyin is a zero-based line number into pclist.txt, so "3" shows the fourth
			// line. A non-numeric value or an index past the list end throws.
			int index = Integer.parseInt(pinYin);
			pinYin = listFiles.get(index);
			viewHolder.content.setText("音位对比(" + pinYin + ")");
		} else {
			viewHolder.content.setText("音位诱导(" + pinYin + ")");
		}
		final String lastPinyin = pinYin;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Stays 0 if the date cannot be parsed, which puts the record far in the past and marks it
		// expired.
		int oldTime = 0;
		try {
			Date date = sdf.parse(tvTime);
			oldTime = (int) ((date.getTime() / 1000) / 60 / 60 / 24);
		} catch (ParseException e) {e.printStackTrace();}
		final boolean isLastInvalid;
		// A record stays active on its creation day and the eight days after it. Created on day
		// 19675, it is active through day 19683 and expired from 19684.
		if (oldTime + 8 >= nowTime) {
			isLastInvalid = true;
			if (type.equals("2")) {
				viewHolder.enter.setBackgroundResource(R.drawable.xunlianbg);
				viewHolder.enter.setText("训练");
			} else {
				viewHolder.enter.setBackgroundResource(R.drawable.jinrubg);
				viewHolder.enter.setText("进入");
			}
		} else {
			isLastInvalid = false;
			viewHolder.enter.setBackgroundResource(R.drawable.jinrubghui);
			viewHolder.enter.setText("已过期");
		}
		viewHolder.enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLastInvalid) {
					if (type.equals("1")) {
						L.d("TAG", "进来了");
						Intent in = new Intent(context, PySecondPageActivity.class);
						Bundle bunde = new Bundle();
						bunde.putString("time", tvTime);
						bunde.putString("type", type);
						bunde.putString("accountId", accountId);
						bunde.putString("teacherName", teacherName);
						bunde.putString("pinYin", lastPinyin);
						bunde.putString("course", secondStr);
						bunde.putString("token", token);
						bunde.putString("pid", pid);
						in.putExtra("initials", bunde);
						context.startActivity(in);
					} else if(type.equals("2")){
						Intent in = new Intent(context, DbShowCizuActivity.class);
						Bundle bunde = new Bundle();
						bunde.putString("time", tvTime);
						bunde.putString("type", type);
						bunde.putString("accountId", accountId);
						bunde.putString("teacherName", teacherName);
						bunde.putString("pinYin", lastPinyin);
						bunde.putString("course", secondStr);
						bunde.putString("token", token);
						bunde.putString("pid", pid);
						in.putExtra("initials", bunde);
						context.startActivity(in);
					} else {
						Intent intent = new Intent(context, YouDaoMainActivity.class);
						Bundle bunde = new Bundle();
						bunde.putString("time", tvTime);
						bunde.putString("accountId", accountId);
						bunde.putString("teacherName", teacherName);
						bunde.putString("pinYin", lastPinyin);
						bunde.putString("course", secondStr);
						bunde.putString("firstStr", firstStr);
						bunde.putString("token", token);
						bunde.putString("pid", pid);
						intent.putExtra("initials", bunde);
						context.startActivity(intent);
					}
				} else {
					ToastHelper.show(context, "已过期");
				}
			}
		});
		final String finalYinWeiCompare = yinWeiCompare;
		// Sends the parsed fields under the "initials" extra to the screen for the record's type.
		// Type "2" also passes yinWeiCompare as "courseType", and the third branch sends firstStr
		// instead of type.
		viewHolder.enter.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (isLastInvalid) {
					if (type.equals("1")) {
						L.d("TAG", "进来了");
						Intent in = new Intent(context, PySecondPageActivity.class);
						Bundle bunde = new Bundle();
						bunde.putString("time", tvTime);
						bunde.putString("type", type);
						bunde.putString("accountId", accountId);
						bunde.putString("teacherName", teacherName);
						bunde.putString("pinYin", lastPinyin);
						bunde.putString("course", secondStr);
						bunde.putString("token", token);
						bunde.putString("pid", pid);
						in.putExtra("initials", bunde);
						context.startActivity(in);
					} else if(type.equals("2")){
						Intent in = new Intent(context, DbShowCizuActivity.class);
						Bundle bunde = new Bundle();
						bunde.putString("time", tvTime);
						bunde.putString("type", type);
						bunde.putString("accountId", accountId);
						bunde.putString("teacherName", teacherName);
						bunde.putString("pinYin", lastPinyin);
						bunde.putString("course", secondStr);
						bunde.putString("token", token);
						bunde.putString("pid", pid);
						bunde.putString("courseType", finalYinWeiCompare);
						in.putExtra("initials", bunde);
						context.startActivity(in);
					} else {
						Intent intent = new Intent(context, YouDaoMainActivity.class);
						Bundle bunde = new Bundle();
						bunde.putString("time", tvTime);
						bunde.putString("accountId", accountId);
						bunde.putString("teacherName", teacherName);
						bunde.putString("pinYin", lastPinyin);
						bunde.putString("course", secondStr);
						bunde.putString("firstStr", firstStr);
						bunde.putString("token", token);
						bunde.putString("pid", pid);
						intent.putExtra("initials", bunde);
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
	 * Reads each line of the pclist.txt asset in the platform default charset and in file order,
	 * so positions match the type "2" indexes. On IOException it prints the error and returns the
	 * lines read so far, possibly none.
	 */
	private List<String> readFile() {
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("pclist.txt"));
			BufferedReader br = new BufferedReader(inputReader);
			String line;
			while ((line = br.readLine()) != null) {
				list.add(line);
			}
			br.close();
			inputReader.close();
		} catch (IOException e) {e.printStackTrace();}
		return list;
	}

	/**
	 * Holds a row's views; ButterKnife fills the package-private fields through the generated
	 * binder, and one holder class serves both row layouts.
	 */
	static class ViewHolder {
		@Bind(R.id.biao) ImageView biao;
		@Bind(R.id.date) TextView date;
		@Bind(R.id.content) TextView content;
		@Bind(R.id.enter) TextView enter;
		@Bind(R.id.training) TextView training;
		@Bind(R.id.view) TextView lineview;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
