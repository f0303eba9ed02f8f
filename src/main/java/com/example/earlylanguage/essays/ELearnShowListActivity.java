/*
 * Fills RecordListActivity's three hooks: the prescription type it asks for, how a reply is turned
 * into StudyWord entries, and the adapter that shows them.
 */
package com.example.earlylanguage.essays;

import android.widget.ListAdapter;

import com.example.earlylanguage.adapter.EssaysLearnAda;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.sentence.RecordListActivity;
import com.example.earlylanguage.utils.JosnArrayToInitials;

import org.json.JSONObject;

import java.util.List;

/** The short-text (短文认识) prescriptions, type 10, with Content kept whole. */
public class ELearnShowListActivity extends RecordListActivity {
    @Override
    protected int type() {
        return 10;
    }

    @Override
    protected void parse(JSONObject reply, List<StudyWord> list) {
        JosnArrayToInitials.jsonObjectToIs1(reply, list);
    }

    @Override
    protected ListAdapter adapter(List<StudyWord> list) {
        // paidOrMobile is inherited from RecordListActivity and passed on unchanged.
        return new EssaysLearnAda(list, this, paidOrMobile);
    }
}
