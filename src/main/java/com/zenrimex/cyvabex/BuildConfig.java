package com.zenrimex.cyvabex;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.zenrimex.cyvabex";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "tencent";

  public static final int VERSION_CODE = 662011164;
  public static final String VERSION_NAME = "";
}
