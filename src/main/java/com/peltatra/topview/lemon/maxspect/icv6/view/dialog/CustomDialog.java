/*
 * Wraps a plain `Dialog` that shows the given layout centred, non-cancelable and sized in dp (350
 * × 380 by default). The constructor builds the dialog at once from the current width, height and
 * style. Calling `setWidth`, `setHeight` or `setStyle` afterwards only changes fields and does not
 * resize or restyle the existing dialog. `show` toggles visibility, and `close` only hides.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class CustomDialog implements ICustomDialog {
	
	/**
	 * Sizes in dp, converted to pixels once, when the dialog is created.
	 */
	private float width = 350.0f;
	private float height = 380.0f;
	private Dialog dialog;
	private View view;
	private Context mContext;
	private int dStyle = R.style.dialogStyle;

	public CustomDialog(Context context, int layoutID) {
		super();
		this.mContext = context;
		this._createDialog(layoutID);
	}
	
	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}
	
	private void _createDialog(int layoutID) {
		// The guard makes creation happen once per instance.
		if (dialog == null) {
			dialog = new Dialog(mContext, dStyle);
			view = LayoutInflater.from(mContext).inflate(layoutID, null);
			dialog.setContentView(view);
			dialog.setCancelable(false);
			Window dWindow = dialog.getWindow();
			dWindow.setGravity(Gravity.CENTER);
			dWindow.getWindowManager();
			WindowManager.LayoutParams params = dWindow.getAttributes();
			// Uses the system display metrics. For example, 350 dp at density 2.0 gives 700 px.
			params.width = (int)dpToPx(width, Resources.getSystem());
			params.height = (int)dpToPx(height, Resources.getSystem());
			dWindow.setAttributes(params);
		}
	}

	
	/**
	 * Description:Dp转Px
	 * 
	 * @param paramFloat
	 * @param rs
	 */
	public static float dpToPx(float paramFloat, Resources rs) {
			// Multiplies by the display density for the dp unit.
			return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paramFloat, rs.getDisplayMetrics());
	}
	
	/**
	 * Description:设置风格
	 * 
	 * @param paramInt
	 */
	private void _setStyle(int paramInt) {
		this.dStyle = paramInt;
	}

	@Override
	public void setStyle(int paramInt) {
		this._setStyle(paramInt);
	}

	@Override
	public void close() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void show() {
		// Calling `show` while the dialog is visible hides it instead.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}else {
			dialog.show();
		}
	}

	@Override
	public View getDialogView() {
		return view;
	}

}
