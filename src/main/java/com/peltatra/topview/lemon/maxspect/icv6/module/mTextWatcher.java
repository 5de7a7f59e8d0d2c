/*
 * TextWatcher that trims an EditText to at most MAX_ZAHL characters and MAX_NUMBER bytes, then
 * passes the EditText to a listener after each change.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入长度（字节数与字符数），超出时一次删除末尾多出的字符
 */
public class mTextWatcher implements TextWatcher {
	private float MAX_NUMBER;
	private EditText edit;
	private float MAX_ZAHL ;

	public mTextWatcher(float MAX_NUMBER, float MAX_ZAHL, EditText edit, onafterTextChangedListener moListener){
		this.MAX_NUMBER = MAX_NUMBER;
		this.MAX_ZAHL = MAX_ZAHL;
		this.edit = edit;
		this. mListener =moListener;
	}

	public interface onafterTextChangedListener{
			void onafterTextChanged(EditText mEmail);
	}
	private onafterTextChangedListener mListener;



	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable mEditable ) {//编辑之后
		String editable = mEditable .toString();

		// Trailing chars are removed in one edit until both limits hold, whatever the cursor
		// position. Editing the Editable re-enters afterTextChanged once more.
		if ((mEditable .toString().getBytes().length > MAX_NUMBER) || (editable.length () > MAX_ZAHL)) {
			// Start at the smallest of both limits and the text length: with MAX_ZAHL 8,
			// MAX_NUMBER 10 and ten ASCII characters, newlen is 8.
			int newlen = Math.max(0, (int) Math.min(editable.length (), Math.min(Math.floor(MAX_ZAHL), Math.floor(MAX_NUMBER))));
			// getBytes uses the platform default charset (UTF-8 on Android). For example, four
			// 3-byte characters under MAX_NUMBER 10 step back from 4 to 3 (9 bytes).
			while (newlen > 0 && editable.substring(0, newlen).getBytes().length > MAX_NUMBER) {
				newlen--;
			}
			mEditable .delete(newlen, editable.length ());

		}

		// This call also runs in the re-entrant pass after a trim, so one over-limit edit reaches
		// the listener twice.
		mListener.onafterTextChanged(edit);
	}
}
