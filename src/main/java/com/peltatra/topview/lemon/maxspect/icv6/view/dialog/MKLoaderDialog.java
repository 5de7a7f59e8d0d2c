/*
 * Minimal loading dialog that only supplies its layout and returns false for both the style and
 * cancelable flags, with no text or callbacks.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * 加载对话框
 *
 */
public class MKLoaderDialog extends BaseAlertDialog
{

	public MKLoaderDialog(Context context) 
	{
		super(context);
	}

	@Override
	public View getPopupView() 
	{
		return getDialogViewById(R.layout.mkloader_dialog_layout);
	}

	@Override
	public boolean chooseStyle() 
	{
		return false;
	}

	@Override
	public boolean getCancelable() 
	{
		return false;
	}
}
