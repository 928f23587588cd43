package com.zalvivan.instapp16929android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
