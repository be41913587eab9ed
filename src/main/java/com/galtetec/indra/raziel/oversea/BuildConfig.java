package com.galtetec.indra.raziel.oversea;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galtetec.indra.raziel.oversea";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5277;
  public static final String VERSION_NAME = "2.0.4";
}
