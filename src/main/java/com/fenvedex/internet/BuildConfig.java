package com.fenvedex.internet;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
