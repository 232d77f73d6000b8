package com.dalbemex.crazystocks;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
