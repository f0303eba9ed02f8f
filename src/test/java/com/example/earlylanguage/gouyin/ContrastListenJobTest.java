/*
 * Tests the listening half of the b/p contrast job: a prompt is played, a panel tapped, and each
 * pair ends as right, wrong or unanswered. The first test answers two of three pairs and checks
 * the score, the rate and the AnswerState list posted through StandIn. The second shows that a tap
 * on a page whose prompt was never played leaves nothing under listenRelult. The answer helper
 * reads the activity's isFirst field to decide which panel is the correct one.
 */
package com.example.earlylanguage.gouyin;


import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 音位对比, listening: list row → lesson → chooser → listen → results → stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContrastListenJobTest extends GyTestBase {

    @Test
    public void listenPickAndPost() throws Exception {
        DbListenActivity listen = lesson(R.id.db_img_listen);
        answer(listen, true);   // pair 0 right
        click(listen, R.id.db_next_img);
        answer(listen, false);  // pair 1 wrong
        click(listen, R.id.db_result_img);
        DbListenResultActivity result = next(listen);
        // Pair 0 right, pair 1 wrong, pair 2 untouched: one point of three.
        assertEquals("得分:1/3", text(result, R.id.dbtv_score));
        // 1 / 3 is shown without decimals, as 33%.
        assertEquals("正确率:33%", text(result, R.id.dbtv_Correctrate));
        click(result, R.id.db_btn_commit);
        String content = submitted();
        assertTrue(content, content.contains("\"Item1\":\"b\""));
        // 1 is right, -1 wrong and 0 never answered, in pair order.
        assertTrue(content, content.contains("\"ListenResults\":[{\"AnswerState\":1},{\"AnswerState\":-1},{\"AnswerState\":0}]"));
        StandIn.idle(result::isFinishing);
        assertEquals("构音障碍康复训练——音位对比", lastComit());
    }

    @Test
    public void pageTurnedAfterPromptScoresNothing() throws Exception {
        DbListenActivity listen = lesson(R.id.db_img_listen);
        click(listen, R.id.db_play_img);
        // Every media file gets 200 ms in the base setup, so 600 ms lets the prompt for page 0 end
        // before the page turns.
        idle(600);
        click(listen, R.id.db_next_img);
        click(listen, R.id.dbshow1); // no prompt on this page: the tap only says the word
        // Results are stored per page under resultN, so page 1 with no prompt has no result1.
        assertNull(listen.getSharedPreferences("listenRelult", 0).getString("result1", null));
    }

    /** Plays the prompt, lets it end, and taps the right or the wrong panel. */
    static void answer(DbListenActivity a, boolean right) {
        click(a, R.id.db_play_img);
        // The looper is moved in two 300 ms steps, each longer than the 200 ms every media file
        // lasts here.
        idle(300);
        idle(300);
        int first = ReflectionHelpers.getField(a, "isFirst");
        // With isFirst 0 the right answer is the left panel: right=true gives dbshow1, right=false
        // gives dbshow2; with isFirst 1 it is the other way round.
        boolean left = (first == 0) == right;
        click(a, left ? R.id.dbshow1 : R.id.dbshow2);
    }
}
