package com.example.earlylanguage.gouyinadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.earlylanguage.entity.DbListens;

import java.util.List;

/**
 * Speaking results of phoneme contrast (音位对比): each word pair with its judgement and, when
 * recorded, a play label for the recording.
 */
public class DbSpeakAdapter extends ResultRowAdapter<DbListens> {

	public DbSpeakAdapter(List<DbListens> list, Context context, String token, String course, boolean paidOrMobile) {
		super(list, context, paidOrMobile);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DbListens item = list.get(position);
		return row(position, convertView, parent, item.getHanzi(), item.getResult(), item.getPath());
	}
}
