package com.example.earlylanguage.gouyinadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The word pairs of a phoneme contrast lesson in the sliding left list; tapping one opens its page.
 */
public class DbLeftAdapter extends ResultRowAdapter<String> {

	public DbLeftAdapter(List<String> list, Context context) {
		super(list, context, false);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = row(position, convertView, parent, list.get(position), "", null);
		row.findViewById(com.example.earlylanguage.R.id.gy_item_play).setVisibility(View.GONE);
		return row;
	}
}
