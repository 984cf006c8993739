package com.taltato.dots.wallpapers.helper;

import org.json.JSONObject;

/** One entry of the server's "more apps" document: name is the app's link. */
public class PojoMore {
    private final String name;
    private final String image_url;

    public PojoMore(JSONObject json) {
        name = json.optString("name");
        image_url = json.optString("image_url");
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }
}
