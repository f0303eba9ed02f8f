package com.example.earlylanguage.gouyinadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.earlylanguage.entity.GyResults;

import java.util.List;

/**
 * Results of phoneme acquisition (音位习得): each character with its judgement and, when recorded,
 * a play label for the recording.
 */
public class ResultAdapter extends ResultRowAdapter<GyResults> {

	public ResultAdapter(Context context, List<GyResults> list, String pinyin, String hanZis, String type,
			String token, boolean paidOrMobile) {
		super(list, context, paidOrMobile);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GyResults item = list.get(position);
		return row(position, convertView, parent, item.getHanzi(), item.getResult(), item.getPath());
	}
}
