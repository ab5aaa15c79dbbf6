/*
 * One activity class serves two screens, chosen by the CAT extra: a category list, or two
 * two-column grids of Giphy results for that category. The GIF and sticker searches run one after
 * the other on a background thread. Each search has its own try, so a failure empties only its own
 * list. Both adapters are then set together on the UI thread.
 */
package com.tj2611.craygif.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.tj2611.craygif.R;
import com.tj2611.craygif.adapter.CategoryAdapter;
import com.tj2611.craygif.adapter.GifImageAdapter;
import com.tj2611.craygif.adapter.GifStickerAdapter;
import com.tj2611.craygif.constant.AppConstant;
import com.tj2611.craygif.model.GiphyImageModel;
import com.tj2611.craygif.model.GiphyStickerModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

/**
 * Without extras it lists the categories; started with CAT and TITLE it shows that category's
 * Giphy GIFs and stickers.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String category = getIntent().getStringExtra("CAT");
        // A null CAT means a start from the launcher. The early return keeps the grid setup from
        // running on that screen.
        if (category == null) {
            RecyclerView rvCategory = findViewById(R.id.rv_category);
            rvCategory.setLayoutManager(new LinearLayoutManager(this));
            rvCategory.setAdapter(new CategoryAdapter(this, getResources().getStringArray(R.array.category_names),
                    new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.category_images)))));
            return;
        }
        setTitle(getIntent().getStringExtra("TITLE"));
        RecyclerView rvGif = findViewById(R.id.rv_gif);
        RecyclerView rvSticker = findViewById(R.id.rv_sticker);
        rvGif.setLayoutManager(new GridLayoutManager(this, 2));
        rvSticker.setLayoutManager(new GridLayoutManager(this, 2));

        // The network is not touched on the main thread; the lists go to the adapters back on it.
        new Thread(() -> {
            ArrayList<GiphyImageModel> gifs = new ArrayList<>();
            ArrayList<GiphyStickerModel> stickers = new ArrayList<>();
            try {
                JSONArray data = search(AppConstant.GIPHY_SEARCH, category);
                // If parsing throws partway through, the entries added so far stay in the list and
                // are still shown.
                for (int i = 0; i < data.length(); i++) {
                    gifs.add(new GiphyImageModel(data.getJSONObject(i)));
                }
            } catch (Exception e) {
                Log.e(TAG, "GIF search failed", e);
            }
            try {
                JSONArray data = search(AppConstant.GIPHY_STICKER_SEARCH, category);
                for (int i = 0; i < data.length(); i++) {
                    stickers.add(new GiphyStickerModel(data.getJSONObject(i)));
                }
            } catch (Exception e) {
                Log.e(TAG, "Sticker search failed", e);
            }
            // Adapters are set even for empty lists, so a failed search leaves an empty grid
            // rather than no adapter. The tests wait for the sticker adapter to be non-null.
            runOnUiThread(() -> {
                rvGif.setAdapter(new GifImageAdapter(this, gifs));
                rvSticker.setAdapter(new GifStickerAdapter(this, stickers));
            });
        }).start();
    }

    /**
     * Returns the "data" array of a Giphy search; the host is the giphy.host setting when given.
     */
    private JSONArray search(String path, String category) throws Exception {
        // The giphy.host system property replaces the host, which is how the tests reach a local
        // server. The category is form-encoded, so "funny cats" becomes funny+cats.
        URL url = new URL(System.getProperty("giphy.host", AppConstant.GIPHY_HOST) + path
                + "?api_key=" + AppConstant.GIPHY_API_KEY + "&q=" + URLEncoder.encode(category, "UTF-8"));
        InputStream in = url.openStream();
        try {
            // The \A delimiter makes next() return the whole stream as one token. An empty body
            // throws, and the caller's catch handles it. The finally block closes the stream even
            // when parsing fails.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        } finally {
            in.close();
        }
    }
}
