package com.telderex.micro;

public final class R {

    public static final class xml extends com.sqw.tsdl.tsdl_tap.R.xml{}

    public static final class styleable extends com.sqw.tsdl.tsdl_tap.R.styleable{}

    public static final class style extends com.sqw.tsdl.tsdl_tap.R.style{}

    public static final class string extends com.sqw.tsdl.tsdl_tap.R.string{}

    public static final class mipmap extends com.sqw.tsdl.tsdl_tap.R.mipmap{}

    public static final class layout extends com.sqw.tsdl.tsdl_tap.R.layout{}

    public static final class integer extends com.sqw.tsdl.tsdl_tap.R.integer{}

    public static final class id extends com.sqw.tsdl.tsdl_tap.R.id{}

    public static final class drawable extends com.sqw.tsdl.tsdl_tap.R.drawable{}

    public static final class dimen extends com.sqw.tsdl.tsdl_tap.R.dimen{}

    public static final class color extends com.sqw.tsdl.tsdl_tap.R.color{}

    public static final class bool extends com.sqw.tsdl.tsdl_tap.R.bool{}

    public static final class attr extends com.sqw.tsdl.tsdl_tap.R.attr{}

    public static final class array extends com.sqw.tsdl.tsdl_tap.R.array{}

    public static final class anim extends com.sqw.tsdl.tsdl_tap.R.anim{}

}
