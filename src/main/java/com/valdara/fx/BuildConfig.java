package com.valdara.fx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.manbu.zjxb.quick";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zjxbfxQuick";
  public static final int VERSION_CODE = 1089;
  public static final String VERSION_NAME = "1.0.89";
}
