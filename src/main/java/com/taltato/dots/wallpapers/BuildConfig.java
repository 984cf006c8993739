package com.taltato.dots.wallpapers;

@SuppressWarnings("CheckResult")
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taltato.dots.wallpapers";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "2.0";
}
