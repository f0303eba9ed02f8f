/*
 * Lists the user's phrase entries in rows, each with a date, a decoded word list and study and
 * train buttons. At construction the adapter loads five asset word lists, one per phrase class.
 * For each row, getView decodes the entry's content: a class code picks one list, and
 * comma-separated numbers index into it. The row's creation date is then checked against the
 * current day count. While the row is within seven days, the buttons open PhraseStudyActivity or
 * PhraseTrainActivity with the decoded words; after that, the buttons are greyed and only show a
 * toast.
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
import android.widget.Button;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.phrase.PhraseStudyActivity;
import com.example.earlylanguage.phrase.PhraseTrainActivity;
import com.example.earlylanguage.utils.L;
import com.example.earlylanguage.utils.SplitStringUtil;
import com.example.earlylanguage.utils.ToastHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhraseMainAda extends BaseAdapter {
	private List<StudyWord> list;
	private Context context;
	
	/**
	 * true inflates phrasemainada_listview for each row; false inflates mbphrasemainada_listview.
	 */
	private boolean paidOrMobile = true;

	private LayoutInflater mInflater;
	/**
	 * Word lists for class codes 0, 1, 2, 3 and any other code, in that order. The number in a
	 * content string is a 0-based line index into the matching asset file.
	 */
	private List<String> listFiles = new ArrayList<>();
	private List<String> listFiles2 = new ArrayList<>();
	private List<String> listFiles3 = new ArrayList<>();
	private List<String> listFiles4 = new ArrayList<>();
	private List<String> listFiles5 = new ArrayList<>();

	/**
	 * Whole days since the epoch, computed once here. An adapter kept alive past midnight still
	 * compares rows against the earlier day.
	 */
	private Long nowTime;
	public PhraseMainAda(List<StudyWord> list, Context context, boolean paidOrMobile) {
		this.list = list;
		this.context = context;
		this.paidOrMobile = paidOrMobile;

		mInflater = LayoutInflater.from(context);
		// Integer division truncates to whole days, e.g. 1,000,000,000,000 ms gives 1,000,000,000
		// s and then 11574 days.
		nowTime = (new Date().getTime() / 1000) / 60 / 60 / 24;
		// All five assets are read synchronously on the calling thread before the adapter can be
		// used.
		listFiles = readFile();
		listFiles2 = readFile2();
		
		listFiles3 = readFile3();
		listFiles4 = readFile4();
		listFiles5 = readFile5();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so convertView is not reused; the holder is only
		// read within this call.
		ViewHolder holder = new ViewHolder();
		if(paidOrMobile){
			convertView = mInflater.inflate(R.layout.phrasemainada_listview, null);
		}else{
			convertView = mInflater.inflate(R.layout.mbphrasemainada_listview, null);
		}
		holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tvContent = (TextView) convertView.findViewById(R.id.content);
		holder.btnStudy = (Button) convertView.findViewById(R.id.studybtn);
		holder.btnTran = (Button) convertView.findViewById(R.id.tranbtn);
		convertView.setTag(holder);
		String time = list.get(position).getCreateTime();
		// createTime is expected in yyyy-MM-dd form, and the dashes are shown as dots.
		holder.tvTime.setText(time.replace("-", "."));

		final String content = list.get(position).getContent();
		L.d("TAG", "内容："+content);
		final StringBuffer sBuffer = new StringBuffer();
		// Content looks like "1:3,5;..." — the part before ':' is the class code, and the first
		// ';' group lists word indexes. Here indexes 3 and 5 are read from listFiles2, and the
		// text becomes the class label followed by the two words joined by "、". Content without a
		// second ':' part fails at get(1).
		List<String> listSpilts = SplitStringUtil.splitString(content, ":");
		final String firstStr = listSpilts.get(0);
		List<String> listResult = SplitStringUtil.splitString(listSpilts.get(1), ";");
		List<String> contentStr = SplitStringUtil.splitString(listResult.get(0), ",");
		final ArrayList<String> listString = new ArrayList<String>();
		// The class code chooses the word list. Any code other than 0 to 3 uses listFiles5, and an
		// index past a list's end throws.
		if (firstStr.equals("0")) {//并列
			sBuffer.append("并列: ");
			for (int i = 0; i < contentStr.size(); i++) {
				int index = Integer.parseInt(contentStr.get(i));
				String word = listFiles.get(index);
				if(i < contentStr.size() -1){
					sBuffer.append(word+"、");
				}else{
					sBuffer.append(word);
				}
				// Words are kept in display order so the study and train screens receive the same
				// sequence.
				listString.add(word);
			}
		} else if (firstStr.equals("1")) {//动宾
			sBuffer.append("动宾: ");
			for (int i = 0; i < contentStr.size(); i++) {
				int index = Integer.parseInt(contentStr.get(i));
				String word = listFiles2.get(index);
				if(i < contentStr.size() -1){
					sBuffer.append(word+"、");
				}else{
					sBuffer.append(word);
				}
				listString.add(word);
			}
		} else if (firstStr.equals("2")) {
			sBuffer.append("主谓: ");
			for (int i = 0; i < contentStr.size(); i++) {
				int index = Integer.parseInt(contentStr.get(i));
				String word = listFiles3.get(index);
				if(i < contentStr.size() -1){
					sBuffer.append(word+"、");
				}else{
					sBuffer.append(word);
				}
				listString.add(word);
			}
		}else if (firstStr.equals("3")) {
			sBuffer.append("偏正: ");
			for (int i = 0; i < contentStr.size(); i++) {
				int index = Integer.parseInt(contentStr.get(i));
				String word = listFiles4.get(index);
				if(i < contentStr.size() -1){
					sBuffer.append(word+"、");
				}else{
					sBuffer.append(word);
				}
				listString.add(word);
			}
		}else{
			sBuffer.append("介宾: ");
			for (int i = 0; i < contentStr.size(); i++) {
				int index = Integer.parseInt(contentStr.get(i));
				String word = listFiles5.get(index);
				if(i < contentStr.size() -1){
					sBuffer.append(word+"、");
				}else{
					sBuffer.append(word);
				}
				listString.add(word);
			}
		}
		holder.tvContent.setText(sBuffer.toString());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int oldTime = 0;
		try {
			Date now = sdf.parse(time);
			// Day count of the row's creation date. If parsing fails, oldTime stays 0 and the row
			// is treated as past its seven days.
			oldTime = (int)((now.getTime()/1000)/60/60/24);
			L.d("TAG", "历史时间："+oldTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		boolean isInvalid = true;
		// The row stays active through the seventh day: with oldTime 100, nowTime 107 keeps the
		// buttons active, while 108 greys them.
		if ((oldTime + 7) >= nowTime){
			isInvalid = true;
		}else {
			isInvalid = false;
			holder.btnStudy.setBackgroundResource(R.drawable.garybtnshape);
			holder.btnTran.setBackgroundResource(R.drawable.garybtnshape);
		}
		// A final copy is needed because the anonymous click listeners capture it.
		final boolean isLastInvalid = isInvalid;

		holder.btnStudy.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Both screens receive content, ListString and classific inside a Bundle stored
				// under "Date". The study screen also gets the entry id as "pid".
				// list.get(position) runs at click time, so it reads whatever the list holds then.
				if(isLastInvalid){
					// 跳转
					Intent intent = new Intent(context,
							PhraseStudyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("content", content);
					bundle.putStringArrayList("ListString", listString); // 整体数组
					bundle.putString("classific", firstStr);
					bundle.putString("pid", list.get(position).getID());
					intent.putExtra("Date", bundle);
					context.startActivity(intent);
				}else{
					ToastHelper.show(context, "已过期");
				}
			}
		});

		holder.btnTran.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Unlike the study button, this one passes the whole StudyWord as a Serializable
				// under "studyWord" instead of just its id.
				if(isLastInvalid){
					// 跳转
					Intent intent = new Intent(context,
							PhraseTrainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("content", content);
					bundle.putStringArrayList("ListString", listString); // 整体数组
					bundle.putString("classific", firstStr);
					bundle.putSerializable("studyWord",list.get(position));
					intent.putExtra("Date", bundle);
					context.startActivity(intent);
				}else{
					ToastHelper.show(context, "已过期");
				}
			}
		});
		return convertView;
	}

	/**
	 * Each line of the asset becomes one entry, so line n is index n. If an IOException occurs,
	 * the list keeps only the lines read so far, and it stays empty if the open fails.
	 */
	private List<String> readFile() {// 并列
		InputStreamReader inputReader;
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			inputReader = new InputStreamReader(context.getAssets()
					.open("binglie.txt"));
			BufferedReader br = new BufferedReader(inputReader);
			String line = "";
			while ((line = br.readLine()) != null) {
				list.add(line);
			}
			br.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same reading scheme for class code 1 words.
	 */
	private List<String> readFile2() {// 动宾
		InputStreamReader inputReader;
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			inputReader = new InputStreamReader(context.getAssets()
					.open("dongbing.txt"));
			BufferedReader br = new BufferedReader(inputReader);
			String line = "";
			while ((line = br.readLine()) != null) {
				list.add(line);
			}
			br.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Same reading scheme for class code 2 words.
	 */
	private List<String> readFile3() {// 主谓
		InputStreamReader inputReader;
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			inputReader = new InputStreamReader(context.getAssets()
					.open("zhuwei.txt"));
			BufferedReader br = new BufferedReader(inputReader);
			String line = "";
			while ((line = br.readLine()) != null) {
				list.add(line);
			}
			br.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Same reading scheme for class code 3 words.
	 */
	private List<String> readFile4() {//偏正
		InputStreamReader inputReader;
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			inputReader = new InputStreamReader(context.getAssets()
					.open("pianzheng.txt"));
			BufferedReader br = new BufferedReader(inputReader);
			String line = "";
			while ((line = br.readLine()) != null) {
				list.add(line);
			}
			br.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Same reading scheme, used for any class code other than 0 to 3.
	 */
	private List<String> readFile5() {//介宾
		InputStreamReader inputReader;
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			inputReader = new InputStreamReader(context.getAssets()
					.open("jiebing.txt"));
			BufferedReader br = new BufferedReader(inputReader);
			String line = "";
			while ((line = br.readLine()) != null) {
				list.add(line);
			}
			br.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Holds one row's views while getView fills them.
	 */
	public class ViewHolder {
		public TextView tvTime;
		public TextView tvContent;
		public Button btnStudy;
		public Button btnTran;
	}
}
