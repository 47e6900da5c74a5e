package com.sytetor.game.popstar2017;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
