package om.heyu.videoRingtone;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int launch_background = 0x7f070067;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int keep = 0x7f0e0000;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0f0021;

        private string() {
        }
    }

    public static final class style {
        public static int LaunchTheme = 0x7f1000a4;
        public static int NormalTheme = 0x7f1000a5;

        private style() {
        }
    }

    public static final class xml {
        public static int live_wallpaper = 0x7f120002;

        private xml() {
        }
    }
}
