package com.fensanix;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "today.mytrip";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "mytrip";

  public static final int VERSION_CODE = 29780;

  public static final String VERSION_NAME = "69";

  // Operator Config
  public static final String OPERATOR = "mytrip";
  public static final String ENVIRONMENT = "production";

  public static final Integer version = Integer.parseInt("196");
  public static final String initialRelease = "2020-09-01";
  public static final String CONFIG_API = "https://api.transit.example/";
  public static final String gatewayUrl = "https://api.transit.example";
  public static final String googleAnalytics = "";
  public static final String BUILD_HASH = "";
}
