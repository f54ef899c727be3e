package com.cx.tools.check;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020150;
    }
    public static final class string {
        public static final int app_name=0x7f060106;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080001;
        /** 
        Application theme.
         */
        public static final int AppTheme=0x7f080004;
    }
}
