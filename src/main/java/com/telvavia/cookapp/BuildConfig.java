package com.telvavia.cookapp;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
