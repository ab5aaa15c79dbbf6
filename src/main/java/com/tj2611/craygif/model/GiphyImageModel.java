/*
 * Parses one object of a Giphy search response into four strings that the getters return. The
 * constructor reads id and title, and the fixed_height_still and original URLs from the nested
 * images object. It throws JSONException if any of them is missing.
 */
package com.tj2611.craygif.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the "data" array of a Giphy GIF search.
 */
public class GiphyImageModel {

    String id;
    String title;
    String stillGifUrl;
    String originalGifUrl;

    public GiphyImageModel(JSONObject entry) throws JSONException {
        JSONObject images = entry.getJSONObject("images");
        id = entry.getString("id");
        title = entry.getString("title");
        // An empty still URL is not an error here. The stub sends one for entries that have no
        // still file.
        stillGifUrl = images.getJSONObject("fixed_height_still").getString("url");
        originalGifUrl = images.getJSONObject("original").getString("url");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStillGifUrl() {
        return stillGifUrl;
    }

    public String getOriginalGifUrl() {
        return originalGifUrl;
    }
}
