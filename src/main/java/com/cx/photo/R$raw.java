package com.cx.photo;

public final class R$raw {
    /**
     * 2131034112 is 0x7F050000, entry 0 of the raw type; open it with Resources.openRawResource.
     */
    public static final int beep = 2131034112;
}
