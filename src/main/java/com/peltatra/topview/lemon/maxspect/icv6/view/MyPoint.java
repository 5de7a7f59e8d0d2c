package com.peltatra.topview.lemon.maxspect.icv6.view;

import java.io.Serializable;

/**
 * Point with int coordinates, like android.graphics.Point but Serializable, so it can travel in a
 * TimeDotBean.
 */
public class MyPoint implements Serializable {
    public int x;
    public int y;

    public MyPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
