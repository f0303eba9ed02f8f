package com.example.earlylanguage.gouyinadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.earlylanguage.entity.DbListens;

import java.util.List;

/**
 * Listening results of phoneme contrast (音位对比): each word pair with its answer (对, 错 or 未答题).
 */
public class DbListenAdapter extends ResultRowAdapter<DbListens> {

	public DbListenAdapter(List<DbListens> list, Context context, String token, String course, boolean paidOrMobile) {
		super(list, context, paidOrMobile);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DbListens item = list.get(position);
		return row(position, convertView, parent, item.getHanzi(), item.getResult(), null);
	}
}
