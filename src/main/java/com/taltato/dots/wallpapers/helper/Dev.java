package com.taltato.dots.wallpapers.helper;

/**
 * Config keeps its server addresses behind this call. It decodes nothing and hands its input back;
 * the app reads the addresses from the string resources wallpapers_url, categories_url and
 * more_apps_url instead.
 */
public class Dev {

    public static String taiyab(String value, int key) {
        return value;
    }
}
