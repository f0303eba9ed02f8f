package com.example.earlylanguage.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * The word-exploration scene data, which ships with the app as the asset scene.json.
 */
public class SimulateNetAPI {
    private static final String SCENE_ASSET = "scene.json";

    /** The asset's text (UTF-8), or null when it cannot be read. */
    public static String getOriginalFundData(Context context) {
        try (InputStream in = context.getAssets().open(SCENE_ASSET)) {
            return HttpRequest.readAll(in);
        } catch (IOException e) {
            L.d("SimulateNetAPI", "cannot read " + SCENE_ASSET + ": " + e);
            return null;
        }
    }
}
