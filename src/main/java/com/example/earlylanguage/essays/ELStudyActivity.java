package com.example.earlylanguage.essays;

import android.os.Bundle;

import com.example.earlylanguage.sentence.StudyShowActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.util.List;

/**
 * Short-text study (短文认识): the passage's four parts one after another, each with its picture
 * and its text picture, and its sentence said, from the paths ELTrainActivity uses (MarkIndex "0"
 * the A set, otherwise the B set).
 */
public class ELStudyActivity extends StudyShowActivity {
    private static final String URL = "http://media.example/ClientSoftware/android/Essays/";
    private String content, set, path;

    @Override
    protected void readExtras(Bundle bundle) {
        List<String> parts = SplitStringUtil.splitString(bundle.getString("Content"), ":");
        content = parts.get(1);
        path = enc(parts.get(0)) + "/" + enc(content) + "/";
        set = bundle.getString("MarkIndex").equals("0") ? "A" : "B";
        SharePreUtils.savePid(this, bundle.getString("pid"));
    }

    @Override
    protected int count() {
        return 4;
    }

    @Override
    protected String tittle(int i) {
        return content;
    }

    @Override
    protected String[] pictures(int i) {
        return new String[] {URL + "Image/Game/" + path + (i + 1) + ".png",
                URL + "Image/Passage/Training/" + path + set + (i + 1) + ".png"};
    }

    @Override
    protected String[] audios(int i) {
        return new String[] {URL + "Audio/Audio/" + path + set + (i + 1) + ".mp3"};
    }

    @Override
    protected int itemId() {
        return 49;
    }
}
