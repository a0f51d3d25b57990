package com.fenvatro.hbrb;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
