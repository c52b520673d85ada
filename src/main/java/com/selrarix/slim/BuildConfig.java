package com.selrarix.slim;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.selrarix.slim";
    public static final String BUILD_TYPE = "debug";
}
