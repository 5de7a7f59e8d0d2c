package com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup;

/**
 * One entry of an ExampleCardPopup: an optional icon (0 = none) and its text.
 */
public class ContextMenuItem {
    private int iconRes;
    private String text;

    public ContextMenuItem(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }

    public ContextMenuItem(String text) {
        this(0, text);
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }
}
