package com.tr.melvono.kiyas;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
