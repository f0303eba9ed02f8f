/*
 * Shows each StudyWord as a row whose nested ChildListView lists one SLearns per training entry in
 * the word's content. getView recycles rows through the tagged ViewHolder and reloads the
 * sclass.txt asset with readFile to map each entry's type code to a project name. It then parses
 * the content into SLearns and installs a fresh JuziknowAdapter, built with this adapter's type,
 * on the nested list.
 */
package com.example.earlylanguage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.earlylanguage.R;
import com.example.earlylanguage.entity.SLearns;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.utils.ChildListView;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JuzirenshiAdapter extends BaseAdapter {
	private boolean paidOrMobile = true;
	private List<StudyWord> list;
	private Context context;
	 StudyWord studyWord;
	private int type;
	private Long nowTime;

	public JuzirenshiAdapter(List<StudyWord> list, Context context, int type) {
		this.list = list;
		this.context = context;
		this.type = type;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_juzirenshi,null);
			viewHolder=new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This field is overwritten on every bind, so afterwards it holds whichever row was drawn
		// last. The record buttons save their own row's pid when tapped.
		studyWord = list.get(position);
		String contents = studyWord.getContent();

		// The asset is re-read and the map rebuilt on every bind. Each line gives a key from its
		// first comma field and a name from its second, and a repeated key keeps the later line's
		// name.
		List<String> listFiles = readFile(context, "sclass.txt");
		Map<String, String> clssMap = new HashMap<>();

		for (int i = 0; i < listFiles.size(); i++) {
			String fContent = listFiles.get(i);
			List<String> listfContents = SplitStringUtil.splitString(fContent, ",");
			clssMap.put(listfContents.get(0), listfContents.get(1));

		}

		// This local list shadows the list field, so from here on it means the parsed entries, not
		// the adapter's rows.
		List<SLearns> list = new ArrayList<SLearns>();
		List<String> listContents = SplitStringUtil.splitString(contents, ";");
		for (int i = 0; i < listContents.size(); i++) {
			String content = listContents.get(i);
			List<String> analysis = SplitStringUtil.splitString(content, ",");
			// Only entries with at least six comma fields are kept. For example "A,x,2,30,90,cat"
			// gives type A, level 2, work time 30, accuracy 90 and content cat, with the project
			// looked up by A (null if sclass.txt has no A line). "B,y" is skipped.
			if (analysis.size() > 5) {
				SLearns sLearn = new SLearns();
					String firstStr = analysis.get(0);
					String project = clssMap.get(firstStr);
					String workTime = analysis.get(3);
					String accury = analysis.get(4);
					String fiveStr = analysis.get(5);
					String level = analysis.get(2);
					String time = studyWord.getCreateTime();

					sLearn.setTime(time);
					sLearn.setType(firstStr);
					sLearn.setAccury(accury);
					sLearn.setWorkTime(workTime);
					sLearn.setProject(project);
					sLearn.setContent(fiveStr);
					sLearn.setLevel(level);
					sLearn.setStudyWord(studyWord);

					list.add(sLearn);
			}
		}
		final JuziknowAdapter adapter = new JuziknowAdapter(list, context, type);
		viewHolder.listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		return convertView;
	}
	/**
	 * Returns the asset's lines in order. If opening or reading throws IOException, the trace is
	 * printed and the lines read so far are returned (none if opening failed), so the result is
	 * never null.
	 */
	public List<String> readFile(Context context, String filePath) {
		InputStreamReader inputReader = null;
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			inputReader = new InputStreamReader(context.getAssets().open(filePath));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String str="";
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
	@Bind(R.id.listview)
	ChildListView listview;
	ViewHolder(View view) {
		ButterKnife.bind(this, view);
	}
}
}
