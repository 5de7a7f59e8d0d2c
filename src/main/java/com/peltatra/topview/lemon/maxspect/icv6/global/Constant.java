/*
 * Holds a second set of int codes, mostly named for turbine, gyre, three-gyre and floodlight
 * operations, plus two string keys. The values are not coordinated with Communal: 0xe8 and 0x78
 * appear in both classes under different names.
 */
package com.peltatra.topview.lemon.maxspect.icv6.global;

public class Constant {

    public static final String update_icv6_name = "update_icv6_name";
    /**
     * The value is clearCache, not the field name, so code must compare against this value.
     */
    public static final String CLEAR = "clearCache";


    public static final int SET_TURBIN_VISUAL = 0xe3;
    public static final int SET_TURBIN_STATE = 0xe2;

    public static final int SET_TURBIN_AUTO_DATA = 0xe4;
    public static final int BATTERY_TURBIN_LOW_SPEECH = 0xe7;
    public static final int LOCK_TURBIN_LOW_SPEECH = 0xe5;
    public static final int SETUP_COMMAND = 0xe6;



    public static final int SET_GYRE_STATE = 0xe8;

    public static final int SETUP_GYRE_COMMAND = 0xeb;
    public static final int SET_GYRE_TURBIN_VISUAL = 0xec;
    public static final int SET_TURBIN_FEED_STATE = 0xed;
    public static final int SET_GYRE_FEED_STATE = 0xea;

    public static final int SET_GYRE_TURBIN_AUTO_DATA = 0xee;


    /**
     * The DEMO code is 0x0d (13), not a neighbour of 0xd3.
     */
    public static final int SET_FLOODLOGHT_AUTO_DATA_DEMO = 0x0d;
    public static final int SET_FLOODLOGHT_AUTO_DATA =0xd3;


    public static final int SET_FLOODLIGHT_MANUAL_DATA = 0xd1;
    public static final int GET_FLOODLIGHT_MANUAL_DATA = 0xd0;

    public static final int SET_FLOODLOGHT_STATE=0xd4;
    public static final int SET_FLOODLOGHT_START_OR_STOP=0xd5;
    public static final int SET_FLOODLOGHT_VISAL=0xd6;



    /**
     * The three-gyre codes 0x101 to 0x106 are all above one byte.
     */
    public static final int SET_THREE_GYRE_FEED_STATE = 0x101;
    public static final int SET_THREE_GYRE_TURBIN_VISUAL = 0x105;
    public static final int SET_THREE_GYRE_TURBIN_AUTO_DATA = 0x104;
    public static final int GET_THREE_GYRE_TURBIN_AUTO_DATA = 0x103;

    /**
     * 0x78 stands apart from the other three-gyre codes.
     */
    public static final int SET_THREE_GYRE_STATE = 0x78;




    public static final int GET_FLOODLIGHT_AUTO_DATA=0xd2;
    public static final int SETUP_THREE_GYRE_COMMAND = 0x106;



    public static final int GET_TURBIN_AUTO_DATA = 0xe1;
    public static final int GET_GYRE_TURBIN_AUTO_DATA = 0x4f;
}
