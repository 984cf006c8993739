/*
 * Holds one object from the server's JSON, read once in the constructor and read-only afterwards.
 * A wallpaper object fills the first group of fields, and a category object fills cat_name and
 * image_url. Any absent key takes optInt's 0, optString's empty string or optBoolean's false.
 */
package com.taltato.dots.wallpapers.model;

import org.json.JSONObject;

/** A wallpaper or a category from the server's JSON; each kind fills its own fields. */
public class Image {
    private final int id;
    private final String wallpaper_name, author_name, thumb_url, url, category;
    private final boolean is_featured;
    private final String cat_name, image_url;

    public Image(JSONObject json) {
        id = json.optInt("id");
        wallpaper_name = json.optString("wallpaper_name");
        author_name = json.optString("author_name");
        thumb_url = json.optString("thumb_url");
        url = json.optString("url");
        category = json.optString("category");
        // A missing key, or any value optBoolean cannot read as a boolean, gives false, so that
        // wallpaper counts as not featured.
        is_featured = json.optBoolean("is_featured");
        cat_name = json.optString("cat_name");
        image_url = json.optString("image_url");
    }

    public int getId() {
        return id;
    }

    public String getWallpaper_name() {
        return wallpaper_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory() {
        return category;
    }

    public boolean getIs_featured() {
        return is_featured;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getImage_url() {
        return image_url;
    }
}
