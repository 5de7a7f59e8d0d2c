/*
 * Contract for dialogs that take a style index, show, close and expose their view.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.view.View;

public interface ICustomDialog
{
	/**
	 * 设置样式
	 */
	void setStyle(int index);

	/** 关闭 */
	void close();

	/** 显示 */
	void show();

	/**
	 * 获得dialogView
	 */
	View getDialogView();
}
