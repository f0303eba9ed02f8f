/*
 * Drives the passage job (type 10) end to end under Robolectric, using the row, open, idle, start
 * and submit helpers inherited from Jobs. The first test takes list row 0 through its study
 * screen, then its training screen, then the result upload, moving the main looper forward by
 * fixed times. The second test edits the row's StudyWord before training is built from the
 * captured intent. The timings in the first test bracket when the study screen closes, so a change
 * to how long each part is spoken moves these numbers.
 */
package com.example.earlylanguage.essays;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.sentence.Jobs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 短文认识: the type-10 list row → study of the passage's four parts, training (right, wrong, timeout), upload. */
public class EssaysJobTest extends Jobs {
    @Test
    public void studyThenTrainThenUpload() throws Exception {
        // setup() runs the list activity through create, start and resume, so its rows can be read
        // at once.
        Activity list = Robolectric.buildActivity(ELearnShowListActivity.class).setup().get();
        View row = row(list, 0); // 动物:房子里的老鼠

        // Study must still be open after 4 s and finished one second later; the two checks pin its
        // length to between 4 and 5 s.
        Activity study = open(list, row, R.id.studybtn);
        idle(4000);
        assertFalse(study.isFinishing());
        idle(1000); // four parts, each said once
        assertTrue(study.isFinishing());

        // The same row object is reused, so training starts from the same passage that was
        // studied.
        ELTrainActivity train = open(list, row, R.id.tranbtn);
        idle(1500);
        train.findViewById(R.id.img_show1).performClick(); // round 1: the answer is on the left
        idle(1500);
        train.findViewById(R.id.img_show1).performClick(); // round 2: the answer is on the right
        idle(2300 + 5000); // hint and replay, then the timeout scores the round
        // Leaving training starts the result screen; start returns it and submit posts it with the
        // job code and title that go with the upload.
        train.findViewById(R.id.img_back).performClick();
        String content = submit((ResultActivity) start(train), "10001", "早期语言干预——短文认识");
        JSONArray items = JSON.parseObject(content).getJSONArray("ViewModelInfoList");
        // All three rounds are about one passage, so they fold into a single item.
        assertEquals(1, items.size());
        // Round one is right, round two wrong and round three runs out of time, so the count of
        // correct rounds is 1.
        assertEquals("房子里的老鼠 1", items.getJSONObject(0).getString("Content") + " " + items.getJSONObject(0).getString("CorrectTime"));
    }

    @Test
    public void levelThreeShowsTheOtherPicture() throws Exception {
        Activity list = Robolectric.buildActivity(ELearnShowListActivity.class).setup().get();
        // Robolectric records the started intent rather than opening the screen, which leaves room
        // to change the intent's data first.
        row(list, 0).findViewById(R.id.tranbtn).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        StudyWord word = (StudyWord) next.getBundleExtra("Date").getSerializable("studyWord");
        // The ";0,1," segment is rewritten to ";0,3,", which the test name ties to level three;
        // the change is made before the training screen is built from the intent.
        word.setContent(word.getContent().replace(";0,1,", ";0,3,"));
        ELTrainActivity train = Robolectric.buildActivity(ELTrainActivity.class, next).setup().get();
        // The second picture loads off the main thread, so the test polls until the bm2 field has
        // been set.
        StandIn.idle(() -> ReflectionHelpers.getField(train, "bm2") != null);
        assertNotNull(((ImageView) train.findViewById(R.id.img_show2)).getDrawable());
    }
}
