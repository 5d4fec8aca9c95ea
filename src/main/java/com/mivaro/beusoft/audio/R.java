package com.mivaro.beusoft.audio;

public final class R {
    public static final class string {
        public static final int app_name = 0x7F08003D;
    }
}
