/*
 * Builds the task list of one sentence-learning prescription on the device, without any request.
 * The StudyWord passed in the "Date" bundle is split into records, each record's class code is
 * named from the sclass.txt lookup, and the resulting SLearns rows are shown through
 * SLShowListAda. The layouts are shared with the record lists, so the progress bar and the close
 * button are hidden here.
 */
package com.example.earlylanguage.sentence.learn;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.earlylanguage.BaseActivity;
import com.example.earlylanguage.R;
import com.example.earlylanguage.adapter.SLShowListAda;
import com.example.earlylanguage.entity.SLearns;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tasks of one sentence-learning (句子认识) prescription. Its content holds ';'-separated
 * records "class,x,level,workTime,accuracy,id-id"; each becomes an SLearns named from sclass.txt,
 * as on the home list.
 */
public class SSListShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(paidOrMobile ? R.layout.termslearn_activity : R.layout.mbtermslearn_activity);
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.img_close).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = (Bundle) getIntent().getExtras().get("Date");
        StudyWord studyWord = (StudyWord) bundle.getSerializable("studyWord");
        // The training screen polls billing with the stored pid, as the home list saves it.
        SharePreUtils.savePid(this, studyWord.getID());
        List<SLearns> list = new ArrayList<SLearns>();
        // The adapter is created first so that its readFile can load sclass.txt; the list is
        // filled afterwards, and the adapter is attached only at the end.
        SLShowListAda adapter = new SLShowListAda(list, this, paidOrMobile);
        Map<String, String> classes = new HashMap<String, String>();
        // Each sclass.txt line is "code,name"; a line with fewer than two fields throws here, and
        // if a code repeats, its last name wins.
        for (String line : adapter.readFile(this, "sclass.txt")) {
            List<String> fields = SplitStringUtil.splitString(line, ",");
            classes.put(fields.get(0), fields.get(1));
        }
        // E.g. "3,x,2,30,80,12-15" gives type 3, level 2, workTime 30, accuracy 80 and content
        // "12-15"; field 1 is not used.
        for (String record : SplitStringUtil.splitString(studyWord.getContent(), ";")) {
            List<String> fields = SplitStringUtil.splitString(record, ",");
            // Records with fewer than six fields, such as an empty piece after a trailing ';', are
            // skipped.
            if (fields.size() > 5) {
                SLearns sLearn = new SLearns();
                sLearn.setType(fields.get(0));
                // A class code missing from sclass.txt leaves the project null.
                sLearn.setProject(classes.get(fields.get(0)));
                sLearn.setLevel(fields.get(2));
                sLearn.setWorkTime(fields.get(3));
                sLearn.setAccury(fields.get(4));
                sLearn.setContent(fields.get(5));
                sLearn.setTime(studyWord.getCreateTime());
                sLearn.setStudyWord(studyWord);
                list.add(sLearn);
            }
        }
        ((ListView) findViewById(R.id.listshow)).setAdapter(adapter);
    }
}
