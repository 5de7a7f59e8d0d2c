/*
 * Fixed language tag strings that the app compares against and stores when selecting an interface
 * language.
 */
package com.peltatra.topview.lemon.maxspect.icv6.global;

public class ConstantLanguages {
    public static final String ENGLISH="en";
    public static final String TRADITIONAL_CHINESE="zh-tw";
    public static final String KOREA="ko";
    public static final String JAPAN="ja";
    public static final String PORTUGA="pt";
    public static final String GERMAN="de";
    public static final String FRANCE="fr";
    public static final String ITALIAN="it";
    public static final String POLAND="pl";
    /**
     * This tag uses an underscore where TRADITIONAL_CHINESE uses a hyphen, so any match must use
     * the exact string.
     */
    public static final String SIMPLIFIED_CHINESE="zh_cn";

}
