/*
 * Callbacks that BaseAlertDialog calls from its constructor to pick a theme, build the content
 * view and decide cancelability.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.view.View;

public interface BaseDialogInterface {

    /**
     * 是否要使用自定义dialog 主题
     */
    public abstract boolean chooseStyle();

    /**
     * dialog是否可以取消
     */
    public abstract boolean getCancelable();

    /**
     * 根据layoutId去生成对应的view  dialog从这里开始初始化
     */
    public abstract View getPopupView();
}
