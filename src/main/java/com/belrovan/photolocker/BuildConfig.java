package com.belrovan.photolocker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
