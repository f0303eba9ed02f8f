/*
 * Tests the phoneme acquisition job for b, from list row through the character list and one
 * practice screen to the posted result. The practice screen is checked for its tone-curve
 * pictures, a recorded and judged attempt, and a settings change passed back by hand. The result
 * screen's rate and the JSON it posts are then checked against the results StandIn recorded after
 * resultsBefore, along with the type written to the local comitresult table.
 */
package com.example.earlylanguage.gouyin;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.result.GyResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 音位习得: list row → characters → practice at 鼻子 (tone curve, record, judge, settings) → results → stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AcquisitionJobTest extends GyTestBase {

    @Test
    public void practiceJudgeAndPost() throws Exception {
        // Flag 1 opens the list filtered to this job; row takes the first entry whose button reads
        // 进入.
        View enter = row(1, "进入");
        enter.performClick();
        PySecondPageActivity page = next((Activity) enter.getContext());
        ListView words = page.findViewById(R.id.gy_entry_list);
        assertEquals(3, words.getCount());
        // Position 2 is the third character, 鼻子, the last in the posted TextList.
        words.performItemClick(null, 2, 2);
        PracticeActivity practice = next(page);
        // 鼻子 has tone code 20, the tenth code: curve pair imgDraws[19] / [18].
        assertEquals(Images.imgDraws[19], curve(practice, R.id.img_show_shengxian));
        assertEquals(Images.imgDraws[18], curve(practice, R.id.img_show_shengxian2));

        // Recording needs the record button first so that the hold-to-talk button exists; record
        // then writes a file at the path the screen saved under judegsb2.
        click(practice, R.id.img_sound_recording);
        record(practice, "judegsb2");
        click(practice, R.id.img_judge);
        popupClick(R.id.correct_btn);
        assertEquals("正确", text(practice, R.id.tv_show_judge_result));

        // The settings screen was started for a result, and Robolectric does not pass it back
        // between separately built activities, so receiveResult hands the settings screen's result
        // code to practice.
        click(practice, R.id.img_setting);
        SettingActivity setting = next(practice);
        click(setting, R.id.set1_1);
        click(setting, R.id.setting_ok);
        shadowOf(practice).receiveResult(shadowOf(practice).getNextStartedActivityForResult().intent,
                shadowOf(setting).getResultCode(), null);
        // Choosing set1_1 hides the pinyin picture.
        assertEquals(View.INVISIBLE, practice.findViewById(R.id.img_pinyin).getVisibility());

        click(practice, R.id.img_results);
        GyResultActivity result = next(practice);
        // Only the third of three characters was judged, and as correct: 1 / 3 shows as 33.3%.
        assertEquals("正确率：33.3%", text(result, R.id.tv_zquelv));
        click(result, R.id.btn_commit);
        String content = submitted();
        // The first two characters were never judged and post as empty objects, keeping each
        // result at its character's index; the third carries a RecordFilePath under /upload/ at
        // the address StandIn.start() returns, so the recording went up before the post.
        assertTrue(content, content.startsWith("{\"Phoneme\":\"b\",\"ResultList\":[{},{},{\"AssessResult\":\"正确\",\"RecordFilePath\":\""
                + StandIn.start() + "/upload/"));
        assertTrue(content, content.endsWith("\"TextList\":[\"杯子\",\"包子\",\"鼻子\"]}"));
        // Index resultsBefore is the first result posted during this test.
        assertEquals("6101", StandIn.results("demo").get(resultsBefore).get("PID"));
        StandIn.idle(result::isFinishing);
        assertEquals("构音障碍康复训练——音位习得", lastComit());
        // Committing closes practice as well as the result screen.
        assertTrue(practice.isFinishing());
    }

    /**
     * Returns the resource id the view's drawable was built from, so it can be compared with
     * entries of Images.imgDraws.
     */
    static int curve(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
