/*
 * Gives the result adapters one BaseAdapter over a list they read by position. Row filling lives
 * in row(): each subclass calls it from getView with the word, judgement and recording path of its
 * own item type. Because rows are recycled, every view in a row is set again on each call.
 */
package com.example.earlylanguage.gouyinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.utils.RecordPlayer;

import java.util.List;

/**
 * Row of a result list (gy_result_item): number, word, judgement, and a play label that plays the
 * row's recording when it has one.
 */
abstract class ResultRowAdapter<T> extends BaseAdapter {
	protected final List<T> list;
	protected final Context context;
	private final boolean paidOrMobile;

	ResultRowAdapter(List<T> list, Context context, boolean paidOrMobile) {
		this.list = list;
		this.context = context;
		this.paidOrMobile = paidOrMobile;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	/** Fills a row; an empty or null path hides the play label. */
	View row(int position, View convertView, ViewGroup parent, String word, String result, final String path) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gy_result_item, parent, false);
		}
		TextView no = (TextView) convertView.findViewById(R.id.gy_item_no);
		TextView tvWord = (TextView) convertView.findViewById(R.id.gy_item_word);
		TextView tvResult = (TextView) convertView.findViewById(R.id.gy_item_result);
		TextView play = (TextView) convertView.findViewById(R.id.gy_item_play);
		// true gives 24 and false gives 16, in sp as setTextSize(float) takes them.
		float size = paidOrMobile ? 24 : 16;
		no.setTextSize(size);
		tvWord.setTextSize(size);
		tvResult.setTextSize(size);
		no.setText(String.valueOf(position + 1));
		tvWord.setText(word);
		// A null judgement shows 未评判, while an empty string shows as blank.
		tvResult.setText(result == null ? "未评判" : result);
		if (path == null || path.isEmpty()) {
			// INVISIBLE keeps the label's space so the columns stay aligned. The listener is
			// cleared because a recycled row could still hold one for another item's path.
			play.setVisibility(View.INVISIBLE);
			play.setOnClickListener(null);
		} else {
			play.setVisibility(View.VISIBLE);
			play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// path is captured per row, so each tap plays this row's recording with a new
					// player.
					new RecordPlayer(context).playRecordFile(path);
				}
			});
		}
		return convertView;
	}
}
