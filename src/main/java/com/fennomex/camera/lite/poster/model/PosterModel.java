/*
 * Parses poster templates from a JSON asset into models for the poster strip. loadTemplates opens
 * the asset, builds one PosterModel per array entry through the private constructor, and puts
 * EmptyPosterModel first. The constructor reads the plain fields, then the photo frames, images
 * and texts. It turns each path into a server URL when fromSource is 1 and each four-number array
 * into a Rect.
 */
package com.fennomex.camera.lite.poster.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.fennomex.camera.lite.server.config.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A poster template: where its art comes from (0 assets, 1 the server), its size, background, the
 * photo's frame, its images and texts (rects in the template's own coordinates), and whether it is
 * chosen.
 */
public class PosterModel {
    static final String TEMPLATES = "poster/templates.json";

    public int id;
    public int fromSource;
    public String preview;
    public int width;
    public int height;
    public int backgroundColor;
    public String backgroundImagePath;
    public List<PosterPhoto> posterPhotos;
    public List<PosterImage> posterImages;
    public List<PosterText> posterTexts;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEmptyPoster() {
        return false;
    }

    /** The poster strip's list: the empty poster, then the templates file's posters in its order. */
    public static List<PosterModel> loadTemplates(Context context) {
        List<PosterModel> list = new ArrayList<>();
        list.add(EmptyPosterModel.getInstance());
        // Any read or parse error ends the loop, so the list keeps the empty poster and every
        // template parsed before the bad entry; the strip always has at least its first item.
        try (InputStream in = context.getAssets().open(TEMPLATES)) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                list.add(new PosterModel(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            Log.w("PosterModel", "no poster templates", e);
        }
        return list;
    }

    PosterModel() {
    }

    /**
     * id, width, height and posterPhotos are required and throw JSONException when missing; other
     * keys fall back to 0, empty strings, opaque white or empty lists.
     */
    private PosterModel(JSONObject json) throws JSONException {
        id = json.getInt("id");
        // fromSource must be set before any call to path, because path reads it to decide whether
        // to prefix the server host.
        fromSource = json.optInt("fromSource");
        preview = path(json, "preview");
        width = json.getInt("width");
        height = json.getInt("height");
        backgroundColor = Color.parseColor(json.optString("backgroundColor", "#FFFFFFFF"));
        backgroundImagePath = path(json, "backgroundImagePath");
        posterPhotos = new ArrayList<>();
        posterImages = new ArrayList<>();
        posterTexts = new ArrayList<>();
        JSONArray photos = json.getJSONArray("posterPhotos");
        for (int i = 0; i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            posterPhotos.add(new PosterPhoto(rect(photo, "frameRect"), path(photo, "maskPath"),
                    path(photo, "backgroundImagePath"), rect(photo, "backgroundImageRect")));
        }
        JSONArray images = json.optJSONArray("posterImages");
        // The null check lets a template leave out posterImages; posterTexts below works the same
        // way.
        for (int i = 0; images != null && i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);
            posterImages.add(new PosterImage(rect(image, "imageRect"), path(image, "imagePath")));
        }
        JSONArray texts = json.optJSONArray("posterTexts");
        for (int i = 0; texts != null && i < texts.length(); i++) {
            JSONObject text = texts.getJSONObject(i);
            posterTexts.add(new PosterText(rect(text, "textRect"), text.getString("text"), text.getInt("size"),
                    Color.parseColor(text.getString("color")), text.optInt("align")));
        }
    }

    /** An asset path as written; for a server template, its URL on the server host. */
    private String path(JSONObject json, String key) {
        // optString gives an empty string for a missing key, and an empty path is returned
        // unchanged, so no bare host is produced. With fromSource 1, "poster/a.png" becomes the
        // server host followed by "poster/a.png". setServerHost always ends the host with a slash,
        // so the two join without a gap or a double slash.
        String path = json.optString(key);
        return fromSource == 1 && !TextUtils.isEmpty(path) ? UserInfo.getServerHost() + path : path;
    }

    private static Rect rect(JSONObject json, String key) throws JSONException {
        // Reads the array as left, top, right, bottom: [10, 20, 110, 70] gives a 100 by 50 rect. A
        // missing key gives null, and an array shorter than four throws JSONException.
        JSONArray a = json.optJSONArray(key);
        return a == null ? null : new Rect(a.getInt(0), a.getInt(1), a.getInt(2), a.getInt(3));
    }
}
