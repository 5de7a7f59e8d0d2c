/*
 * Wait dialog with its own layout and hint label. The label is exposed through a getter so callers
 * can update the text while the dialog is showing.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * 一键配置过程中的矿卡稍等片刻对话框
 *
 */
public class LoadingDialog extends BaseAlertDialog {
	
	public LoadingDialog(Context context) 
	{
		super(context);
	}
	
	/**
	 * Resolved once after super(context) returns; nothing in this class reassigns it.
	 */
	private TextView load_hint_text = (TextView) findViewById(R.id.load_hint_text_in_smartconfig);
	
	public TextView getLoad_hint_text() 
	{
		return load_hint_text;
	}

	@Override
	public View getPopupView() 
	{
		return getDialogViewById(R.layout.load_dialog_in_smartconfig);
	}
	
	/**
	 * Both this override and dismiss only delegate to the base class, so show and dismiss behave
	 * exactly as the base class defines them.
	 */
	@Override
	public void show()
	{
		super.show();
	}
	
	@Override
	public void dismiss()
	{
		super.dismiss();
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
