package com.example.earlylanguage.framgement;

/** SKELETON: compiles only; written for real by its issue. */
public class TermsChoiceFg extends android.app.DialogFragment {
    public void setOnSureBtnListener(android.view.View.OnClickListener l) {
    }

    public void setOnlessBtnListener(android.view.View.OnClickListener l) {
    }
}
