package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

/**
 * Element type of ConsoleActivity's typeList.
 */
public class MyAdapterType {
}
