/*
 * Each entry of ListString is one study page. count is the list's size, the title is the raw pair,
 * and pictures and audios split the pair on / each time they are asked.
 */
package com.example.earlylanguage.phrase;

import android.os.Bundle;

import com.example.earlylanguage.sentence.StudyShowActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Phrase study (词组认识): for each "phrase1/phrase2" pair both pictures are shown and both
 * phrases are said, from the paths PhraseTrainActivity uses.
 */
public class PhraseStudyActivity extends StudyShowActivity {
    private static final String URL = "http://media.example/ClientSoftware/Phrase/";
    private ArrayList<String> listStrings;
    private String classific;

    @Override
    protected void readExtras(Bundle bundle) {
        listStrings = bundle.getStringArrayList("ListString");
        classific = bundle.getString("classific");
        SharePreUtils.savePid(this, bundle.getString("pid"));
    }

    private List<String> pair(int i) {
        // For example, "red apple/green apple" gives two parts. Each entry must contain /, since
        // pictures and audios read part 1.
        return SplitStringUtil.splitString(listStrings.get(i), "/");
    }

    @Override
    protected int count() {
        return listStrings.size();
    }

    @Override
    protected String tittle(int i) {
        return listStrings.get(i);
    }

    @Override
    protected String[] pictures(int i) {
        // Picture names are URL-encoded with their .png suffix, while the audio paths below append
        // the phrase unencoded.
        return new String[] {URL + classific + "/" + enc(pair(i).get(0) + ".png"),
                URL + classific + "/" + enc(pair(i).get(1) + ".png")};
    }

    @Override
    protected String[] audios(int i) {
        return new String[] {URL + "Audio/" + classific + "/" + pair(i).get(0) + ".mp3",
                URL + "Audio/" + classific + "/" + pair(i).get(1) + ".mp3"};
    }

    @Override
    protected int itemId() {
        // Passed to StudyShowActivity as this study's item id, just as ELStudyActivity passes 49.
        return 43;
    }
}
