package com.almetix.iapprevision;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
