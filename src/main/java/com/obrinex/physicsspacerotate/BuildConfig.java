package com.obrinex.physicsspacerotate;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
