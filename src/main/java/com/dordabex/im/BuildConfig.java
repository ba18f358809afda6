package com.dordabex.im;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lgt2024.sports";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 2644;
  public static final String VERSION_NAME = "1.1.0";
  public static final Integer ENV_DEVELOP = 1;
}
