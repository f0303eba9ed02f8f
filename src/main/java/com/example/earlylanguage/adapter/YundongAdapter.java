/*
 * Shows a list of Initials records as movement-exercise rows, each with a short content text, a
 * date and a training button. The button opens an exercise screen while no more than seven days
 * have passed since the record's creation date. The record's type picks both the text extractor
 * and the screen: "12" uses getKbContent and KoubuYundongActivity, and any other type uses
 * getGyContent and GouyinYundongActivity. The constructor fixes today's day number, and getView
 * fills each row and attaches the click handler.
 */
package com.example.earlylanguage.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;
import com.example.earlylanguage.yundong.GouyinYundongActivity;
import com.example.earlylanguage.yundong.KoubuYundongActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class YundongAdapter extends BaseAdapter {
	private Context context;
	private List<Initials> list;
	private int type;
	/**
	 * Day number since the epoch in UTC, set once in the constructor, so expiry is judged against
	 * that day.
	 */
	private Long nowTime;

	public YundongAdapter(Context context, List<Initials> initials, int type) {
		this.context = context;
		this.list = initials;
		this.type = type;
		nowTime = (new Date().getTime() / 1000) / 60 / 60 / 24;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			if (type == 1) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_work, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_dpwork, null);
			}
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows keep their old visibility, so the last-row line is set on every call.
		if (position == list.size() - 1) {
			viewHolder.lineview.setVisibility(View.VISIBLE);
		} else {
			viewHolder.lineview.setVisibility(View.GONE);
		}
		viewHolder.enter.setVisibility(View.GONE);
		final String tvTime = list.get(position).getCreateTime();
		final String content = list.get(position).getContent();
		// This local String type shadows the int layout field for the rest of the method and in
		// the click handler.
		final String type = list.get(position).getType();

		String shortContent;
		if (type.equals("12")) {
			shortContent = SplitStringUtil.getKbContent(content);
		} else {
			shortContent = SplitStringUtil.getGyContent(content);
		}
		viewHolder.content.setText(shortContent);
		viewHolder.date.setText(tvTime);
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int oldTime = 0;
		// A null or unparsable date leaves oldTime at 0, which marks the row expired for any
		// current date.
		if (tvTime != null) {
			try {
				date = sdf.parse(tvTime);
				oldTime = (int) ((date.getTime() / 1000) / 60 / 60 / 24);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		final boolean isLastInvalid;
		// Same seven-day window as the other exercise list: a record created on day 19675 can be
		// trained through day 19682.
		if (oldTime + 7 >= nowTime) {
			isLastInvalid = true;
			viewHolder.training.setBackgroundResource(R.drawable.xunlianbg);
			viewHolder.training.setText("训练");
		} else {
			isLastInvalid = false;
			viewHolder.training.setBackgroundResource(R.drawable.jinrubghui);
			viewHolder.training.setText("已过期");
		}
		viewHolder.training.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLastInvalid) {
					if (type.equals("12")) {
						// 口部运动
						Intent intent = new Intent(context,
								KoubuYundongActivity.class);
						// Only the full content string travels to the next screen, under
						// "content".
						intent.putExtra("content", content);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								GouyinYundongActivity.class);
						intent.putExtra("content", content);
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
	 * Same six fields as the other adapters' holders, filled by the generated binder when
	 * ButterKnife.bind runs.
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
