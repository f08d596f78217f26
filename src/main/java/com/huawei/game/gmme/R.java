package com.huawei.game.gmme;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492871;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int dialog = 2131624290;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558427;

        private string() {
        }
    }
}
