/*
 * Shows a non-cancelable update dialog with a version line, the update notes and two buttons.
 * onCreateView reads "Versionvalue" and "message" from the arguments bundle, inflates the layout,
 * makes the cancel button dismiss the dialog and gives the OK button whatever listener setOKButton
 * stored. It then calls showUpdatemsg, which splits the message at each "。" and appends one
 * TextView per piece to the notes container. The listener is read only while the view is built, so
 * setOKButton has to be called before the dialog is shown.
 */
package com.example.earlylanguage.update;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.earlylanguage.MyApplication;
import com.example.earlylanguage.R;
import com.example.earlylanguage.utils.DensityUtils;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * 版本更新提示
 */
@SuppressLint("NewApi")
public class UpdateDialogFragement extends DialogFragment {
    private Button okBtn,cancelBtn;
    private TextView showVersion;
    private String message;
    private LinearLayout linear;
    /**
     * Set by setOKButton and read once in onCreateView; replacing it afterwards leaves the already
     * wired OK button unchanged.
     */
    private View.OnClickListener btnlistener;
    private Context context;
    private String versionvalue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs while the view is being created, before any content is attached, which is when a
        // window feature request can still take effect.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle=getArguments();
        View view = inflater.inflate(R.layout.diaolog_fragement_layout, null);
        showVersion=(TextView)view.findViewById(R.id.show_version);
        showVersion.setText("版本号："+bundle.getString("Versionvalue"));
        message=bundle.getString("message");
        linear=(LinearLayout)view.findViewById(R.id.show_update_msg);
        cancelBtn=(Button)view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // showUpdatemsg builds its TextViews and dp margins with this context, so it must be
        // assigned before the call below.
        context = MyApplication.getActivity();
        okBtn=(Button)view.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(btnlistener);
        // With cancelling off, Back and outside taps do nothing, so only the cancel button or the
        // caller's OK listener can close the dialog.
        setCancelable(false);
        showUpdatemsg();
        return view;
    }

    /**
     * 确定监听
     */
    public void setOKButton(View.OnClickListener listener){
        btnlistener=listener;
    }

    /**
     * StringTokenizer skips empty tokens, so "修复问题。。优化界面。" yields just "修复问题" and "优化界面", and a
     * message with no "。" yields a single item holding the whole text.
     */
    private ArrayList<String>split(String string){
        ArrayList<String>arrayList=new ArrayList<String>();
        String aString;
        StringTokenizer st=new StringTokenizer(string, "。");
        while(st.hasMoreElements()){
            aString=st.nextToken();
            arrayList.add(aString);
        }
        return arrayList;
    }
    /**
     * 显示更新内容
     */
    public void showUpdatemsg(){
        // Each sentence becomes its own full-width line with a 5dp bottom gap, appended after
        // anything already in the container.
        ArrayList<String>arrayList=split(message);
        for(int i=0;i<arrayList.size();i++){
            TextView txt=new TextView(context);
            txt.setTextColor(getResources().getColor(R.color.update_message));
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, DensityUtils.dp2px(context, 5));
            txt.setLayoutParams(params);
            txt.setText(arrayList.get(i).toString());
            linear.addView(txt);
        }
    }
}
