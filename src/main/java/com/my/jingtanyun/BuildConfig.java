package com.my.jingtanyun;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.my.jingtanyun";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final int VERSION_CODE = 35;
    public static final String VERSION_NAME = "1.1.35";
}
