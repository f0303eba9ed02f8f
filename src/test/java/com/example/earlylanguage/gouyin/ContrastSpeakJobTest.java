/*
 * Tests the speaking half of the b/p contrast job through the hold-to-talk recorder, the two-word
 * judging popups and the post. The first test records pair 0, judges it twice and checks that the
 * second judgement replaces the first, both in the speakJudegs0 preferences and in the posted
 * SpeakResults. The second checks that a recording started after an earlier one passed its warning
 * is not stopped on the earlier one's timing. The third makes the first word's audio fail to load
 * and taps its picture twice, which must not throw.
 */
package com.example.earlylanguage.gouyin;

import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 音位对比, speaking: record, play back, judge both words, upload the recording, post. */
@RunWith(RobolectricTestRunner.class)
public class ContrastSpeakJobTest extends GyTestBase {

    @Test
    public void recordJudgeUploadAndPost() throws Exception {
        DbSpeakActivity speak = lesson(R.id.db_img_speak);
        click(speak, R.id.db_img_record);
        // The recorder writes no data here, so record puts a file at the saved recordPath; the
        // later upload needs that file.
        record(speak, "speakJudegs0");
        click(speak, R.id.db_imgplay);
        click(speak, R.id.db_imgjude); // second word first, then the first: the same record
        popupClick(R.id.sec_img_right);
        // The record string lists the first word then the second, each with ✔ or ✘, whatever order
        // they were judged in.
        popupClick(R.id.fir_img_error);
        assertEquals("八:✘;\b趴:✔", speak.getSharedPreferences("speakJudegs0", 0).getString("record", null));
        // Judging again replaces the earlier verdict instead of adding to it.
        click(speak, R.id.db_imgjude);
        popupClick(R.id.fir_img_right);
        popupClick(R.id.sec_img_right);
        assertEquals("✔;✔", text(speak, R.id.show_result));
        assertEquals("八:✔;\b趴:✔", speak.getSharedPreferences("speakJudegs0", 0).getString("record", null));

        click(speak, R.id.db_img_result);
        DbSpeakResultActivity result = next(speak);
        // Only pair 0 was recorded and judged, with both words right: one of three.
        assertEquals("得分:1/3", text(result, R.id.dbtv_score1));
        click(result, R.id.db_btn_commit1);
        String content = submitted();
        // The \b inside the record string is written as \\b in the posted JSON; RecordFilePath
        // shows that the .m4a recording was uploaded under /upload/ at StandIn's address.
        assertTrue(content, content.contains("\"SpeakResults\":[{\"AssessResult\":\"八:✔;\\b趴:✔\",\"RecordFilePath\":\"" + StandIn.start() + "/upload/"));
        assertTrue(content, content.endsWith(".m4a\"},{},{}]}]"));
        StandIn.idle(result::isFinishing);
        assertEquals("构音障碍康复训练——音位对比", lastComit());
    }

    @Test
    public void releasedAfterWarningNextRecordingRunsOn() throws Exception {
        DbSpeakActivity speak = lesson(R.id.db_img_speak);
        click(speak, R.id.db_img_record);
        // hold presses, waits 6 s and lets go, so this recording passes the 5 s warning before it
        // stops.
        hold(speak, 6000); // past the 5 s warning
        // The saved path from the first recording is kept to check later that nothing has replaced
        // it.
        String first = speak.getSharedPreferences("speakJudegs0", 0).getString("recordPath", null);
        // A second press is held and never released.
        hold(speak, -1);
        idle(4500); // 10.5 s after the first press: no forced stop of this one
        // An unchanged recordPath shows no stop has ended and saved the second recording, even at
        // a point after the first one's limit.
        assertEquals(first, speak.getSharedPreferences("speakJudegs0", 0).getString("recordPath", null));
    }

    @Test
    public void pictureWithoutAudioTappedTwice() throws Exception {
        // The encoded URL of 八.mp3 is made to fail with an IOException when set as a data source,
        // so that word has no player.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.example/ClientSoftware/PhonemeContrast/AudioEEX/"
                + URLEncoder.encode("八.mp3", "UTF-8")), new IOException());
        DbSpeakActivity speak = lesson(R.id.db_img_speak);
        click(speak, R.id.firstimg_pic); // the word cannot be loaded: nothing plays
        click(speak, R.id.firstimg_pic); // and the next tap has no player to stop
    }
}
