package com.a.square.star.pip.collages;

public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
