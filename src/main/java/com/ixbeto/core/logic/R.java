package com.ixbeto.core.logic;

public final class R
{
    public static final class string
    {
        public static final int hello=0x7f020000;
        public static final int downloading=0x7f020001;
        public static final int downloaded=0x7f020002;
    }

    public static final class attr
    {
    }
}
