package com.example.earlylanguage.terms.learn;

import android.widget.ListAdapter;

import com.example.earlylanguage.adapter.TermsLearnAda;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.sentence.RecordListActivity;
import com.example.earlylanguage.utils.JosnArrayToInitials;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows the word-learning records (prescription type 5) as a list of TermsLearnAda rows.
 */
public class TermsLearnActivity extends RecordListActivity {
    @Override
    protected int type() {
        return 5;
    }

    /** The content is kept whole: TermsLearnAda splits it on ";" itself. */
    @Override
    protected void parse(JSONObject reply, List<StudyWord> list) {
        JosnArrayToInitials.jsonObjectToIs1(reply, list);
    }

    @Override
    protected ListAdapter adapter(List<StudyWord> list) {
        return new TermsLearnAda(list, this, paidOrMobile);
    }
}
