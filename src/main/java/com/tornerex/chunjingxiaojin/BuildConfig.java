package com.tornerex.chunjingxiaojin;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.smart.chunjingxiaojin";
    public static final String BUILD_TYPE = "release";
    public static final String ENV_TYPE = "release";
    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 51;
    public static final String VERSION_NAME = "2.0.0";
    public static final String TENANT_ID = "YTMyMjc=";
}
