package com.selrarix.hatchlib;

public final class R {
    private R() {
    }
}
