// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.MediaInformation (not served by any
// registry): the ffprobe JSON output and its streams.
package com.arthenica.mobileffmpeg;

import java.util.List;

import org.json.JSONObject;

public class MediaInformation {

    private final JSONObject json;

    public MediaInformation(JSONObject json, List<StreamInformation> streams) {
        // The streams list is dropped here, unlike mobile-ffmpeg, which keeps it.
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
