package com.TELVORA.NewVegasSlot777;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
