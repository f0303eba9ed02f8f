/*
 * Takes one noun prescription end to end. TermsLearnActivity lists three records, and the first
 * row's study button passes the choice dialog into TLStudyActivity. The same row's train button
 * opens TLTrainActivity. run drives every delay, and the outcome is checked on ResultActivity and
 * in the record the server receives.
 */
package com.example.earlylanguage.terms;

import android.widget.*;
import android.view.View;

import com.example.earlylanguage.R;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.terms.learn.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.*;

/** Job 1: a noun prescription from its list row through study and training to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class LearnNounsTest extends TermsRun {

    @Test
    public void learnNounsFromRowToResult() throws Exception {
        TermsLearnActivity list = Robolectric.buildActivity(TermsLearnActivity.class).setup().get();
        quiet();
        ListView lv = list.findViewById(R.id.listshow);
        assertEquals(3, lv.getAdapter().getCount());
        View row = row(lv, 0);

        // Study through the choice dialog: cartoon pictures, one word after another.
        row.findViewById(R.id.studybtn).performClick();
        quiet();
        // choice_carton picks cartoon pictures, and the study then shows the first word with its
        // category in the title.
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_carton).performClick();
        TLStudyActivity study = next(list, TLStudyActivity.class);
        assertEquals("动物：猫", text(study, R.id.text_tittle));
        run(300);
        // After 300 ms the first picture has been drawn.
        assertNotNull(((ImageView) study.findViewById(R.id.img_show1)).getDrawable());
        run(5000);
        // Each word stays about 5 s, so 5.3 s in, the title shows the second word. The study has
        // finished within the next 11 s.
        assertEquals("动物：狗", text(study, R.id.text_tittle));
        run(11000);
        assertTrue(study.isFinishing());

        // Train: 猫 right in round one, then a wrong tap and a timeout in round two.
        row.findViewById(R.id.tranbtn).performClick();
        TLTrainActivity train = next(list, TLTrainActivity.class);
        // The pictures are offered about 2.7 s in. The same img_show1 view is right in round one
        // and wrong in round two, and the 7.5 s wait lets round two time out.
        run(2700);
        train.findViewById(R.id.img_show1).performClick();
        run(2900);
        train.findViewById(R.id.img_show1).performClick();
        run(7500);
        // The prompt already shows the second word, so the training moved on before back is
        // pressed.
        assertEquals("狗", text(train, R.id.text_context).trim());
        train.findViewById(R.id.img_back).performClick();

        ResultActivity result = next(train, ResultActivity.class);
        assertEquals("16%", text(result, R.id.total_accuracy));
        // The record type string names the module. PID is the row's record ID, and Content carries
        // each word as a JSON Word field.
        Map<String, String> sent = upload(result, "早期语言干预——认识词语认识");
        assertEquals("5101", sent.get("PID"));
        assertTrue(sent.get("Content"), sent.get("Content").contains("\"Word\":\"猫\""));
    }
}
