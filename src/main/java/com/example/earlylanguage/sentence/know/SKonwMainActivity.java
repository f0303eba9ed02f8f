/*
 * Record list for prescription type 9: replies are parsed by JosnArrayToInitials.jsonObjectToIs3
 * and the rows are built by SKShowListAda with the paid/mobile flag. The success message
 * RecordListActivity waits for here is therefore 5009.
 */
package com.example.earlylanguage.sentence.know;

import android.widget.ListAdapter;

import com.example.earlylanguage.adapter.SKShowListAda;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.sentence.RecordListActivity;
import com.example.earlylanguage.utils.JosnArrayToInitials;

import org.json.JSONObject;

import java.util.List;

/** The sentence-cognition (句子认知) prescriptions, type 9, each with its train button. */
public class SKonwMainActivity extends RecordListActivity {
    @Override
    protected int type() {
        return 9;
    }

    @Override
    protected void parse(JSONObject reply, List<StudyWord> list) {
        JosnArrayToInitials.jsonObjectToIs3(reply, list);
    }

    @Override
    protected ListAdapter adapter(List<StudyWord> list) {
        return new SKShowListAda(list, this, paidOrMobile);
    }
}
