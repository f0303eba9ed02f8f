/*
 * Shows a dialog without a title whose two choice buttons run the click listeners handed in
 * through the setters, and whose cancel button closes it. The PaidOrMobile argument picks the
 * layout: true gives termschoice_fg, false gives mbtermschoice_fg.
 */
package com.example.earlylanguage.framgement;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.earlylanguage.R;

/*
 * 词语学习选择界面：卡通图片（sure）或真实图片（less）
 */
@SuppressLint("NewApi")
public class TermsChoiceFg extends DialogFragment {
	private View.OnClickListener btnSure;
	private View.OnClickListener btnLess;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title feature can only be dropped before the dialog's content is installed, which
		// happens after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getArguments() must not be null here, or this throws; a missing PaidOrMobile key reads
		// as false and picks mbtermschoice_fg.
		View view = inflater.inflate(getArguments().getBoolean("PaidOrMobile")
				? R.layout.termschoice_fg : R.layout.mbtermschoice_fg, null);
		// The callers set the listeners after show(), so they are read only here.
		view.findViewById(R.id.choice_carton).setOnClickListener(btnSure);
		// A listener that is still null at this point leaves that button with no click action.
		view.findViewById(R.id.choice_real).setOnClickListener(btnLess);
		view.findViewById(R.id.choice_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	/** 卡通图片 */
	public void setOnSureBtnListener(View.OnClickListener btnSure) {
		this.btnSure = btnSure;
	}

	/** 真实图片 */
	public void setOnlessBtnListener(View.OnClickListener btnLess) {
		this.btnLess = btnLess;
	}
}
