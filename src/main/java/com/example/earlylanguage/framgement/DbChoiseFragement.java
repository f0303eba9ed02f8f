/*
 * Shows a title-less dialog offering two training choices plus a cancel control. The host hands in
 * click listeners through the three setters, and onCreateView attaches whatever those fields hold
 * when it runs, so listeners must be set before the view is built. The "PaidOrMobile" argument
 * picks the layout, and "courseType" can disable one choice.
 */
package com.example.earlylanguage.framgement;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.example.earlylanguage.R;

/*
 * 构音训练选择界面fragmennet
 */
@SuppressLint("NewApi")
public class DbChoiseFragement extends DialogFragment {
	private ImageView imgCancel;// 取消
	private Button imgListen;// 音位对比训练
	private Button imgSpeak;// 误差音校正训练
	private boolean paidOrMobile;
	private View.OnClickListener btnCancel;
	private View.OnClickListener btnListen;
	private View.OnClickListener btnSpeak;
	private String courseType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run in onCreateView, before the dialog's content is added, or the title feature
		// cannot be requested.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bundle = getArguments();
		paidOrMobile = bundle.getBoolean("PaidOrMobile");
		courseType = bundle.getString("courseType");
		View view;
		if (paidOrMobile) {
			view = inflater.inflate(R.layout.db_chose_fg, null);
		} else {
			view = inflater.inflate(R.layout.mbdb_chose_fg, null);
		}
		imgCancel = (ImageView) view.findViewById(R.id.dbimg_cancel);
		imgListen = (Button) view.findViewById(R.id.db_img_listen);
		imgSpeak = (Button) view.findViewById(R.id.db_img_speak);
		// The "courseType" argument must be present, since equals is called on it. "1" greys out
		// and disables the speak button, and "2" does the same to the listen button. Any other
		// value leaves both enabled.
		if (courseType.equals("1")) {
			imgSpeak.setEnabled(false);
			imgSpeak.setBackground(getResources().getDrawable(
					R.drawable.gymbdate));
		} else if (courseType.equals("2")) {
			imgListen.setEnabled(false);
			imgListen.setBackground(getResources().getDrawable(
					R.drawable.gymbdate));
		}
		// A listener still null at this point leaves its control without a click action.
		imgCancel.setOnClickListener(btnCancel);
		imgListen.setOnClickListener(btnListen);
		imgSpeak.setOnClickListener(btnSpeak);
		return view;
	}

	/**
	 * 取消
	 * 
	 * @param btnCancel
	 */
	public void setCancekOnclickListener(View.OnClickListener btnCancel) {
		this.btnCancel = btnCancel;

	}

	/**
	 * 听
	 * 
	 * @param btnListen
	 */
	public void setListenOnclickListener(View.OnClickListener btnListen) {
		this.btnListen = btnListen;

	}

	/**
	 * 说话
	 * 
	 * @param btnSpeak
	 */
	public void setSpeakOnclickListener(View.OnClickListener btnSpeak) {
		this.btnSpeak = btnSpeak;

	}

	/**
	 * Only valid once onCreateView has assigned the button; before that the field is null.
	 */
	public void setListenEnable(boolean enable) {
		imgListen.setEnabled(enable);

	}

	public void setSpeakEnable(boolean enable) {
		imgSpeak.setEnabled(enable);

	}
}
