package com.tj2611.craygif.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a Giphy sticker search, which has the same shape as a GIF entry.
 */
public class GiphyStickerModel extends GiphyImageModel {

    /**
     * Parses exactly as GiphyImageModel; the own type keeps stickers apart for GifStickerAdapter.
     */
    public GiphyStickerModel(JSONObject entry) throws JSONException {
        super(entry);
    }
}
