package com.talnora.mfmg.nearme.vivo.resources;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int apk_file_paths = 2130968576;
        private xml() {
        }
    }
}
