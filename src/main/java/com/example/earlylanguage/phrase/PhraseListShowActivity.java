/*
 * Fills RecordListActivity's hooks with type 8, the same reply parser the short-text list uses,
 * and a PhraseMainAda built from the list, this activity and the inherited paidOrMobile.
 */
package com.example.earlylanguage.phrase;

import android.widget.ListAdapter;

import com.example.earlylanguage.adapter.PhraseMainAda;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.sentence.RecordListActivity;
import com.example.earlylanguage.utils.JosnArrayToInitials;

import org.json.JSONObject;

import java.util.List;

/** The phrase (词组认识) prescriptions, type 8, with their study and train buttons. */
public class PhraseListShowActivity extends RecordListActivity {
    @Override
    protected int type() {
        return 8;
    }

    @Override
    protected void parse(JSONObject reply, List<StudyWord> list) {
        JosnArrayToInitials.jsonObjectToIs1(reply, list);
    }

    @Override
    protected ListAdapter adapter(List<StudyWord> list) {
        return new PhraseMainAda(list, this, paidOrMobile);
    }
}
