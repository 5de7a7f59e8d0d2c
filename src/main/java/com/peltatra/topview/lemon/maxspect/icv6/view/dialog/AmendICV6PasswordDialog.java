/*
 * Checks the three password fields, then runs a two-step exchange over the shared thread handler:
 * confirm posts 185, and the reply, passed back through checkPasswordIsCorrect, decides whether
 * 184 is posted with the new password as UTF-8 bytes. The newPassword field is the only state
 * linking the two steps, and show and dismiss both clear it, so a reply that arrives with no
 * change pending does nothing. Closing through dismiss while showing also ends the controller
 * connection, so the dialog is meant to be opened while that connection is active.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyBaseSocketUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;

import java.io.UnsupportedEncodingException;

/**
 * 修改控制器连接密码（SW 1.6及以上），由SetAlertDialog打开，沿用它的连接和handler。
 * 确认后先发送185读取当前密码，SetAlertDialog把读到的密码交给checkPasswordIsCorrect，
 * 与输入的当前密码相同才发送184写入新密码；184的回复和超时由SetAlertDialog处理并关闭本框。
 */
public class AmendICV6PasswordDialog extends BaseAlertDialog implements View.OnClickListener {
    private static final String TAG = "AmendICV6PasswordDialog";

    private Context context;
    /**
     * Application-wide thread handler; requests go to its revHandler and the replies are handled
     * outside this dialog.
     */
    private MyThreadHandler myThreadHandler;
    private final EditText amend_current_password_edit, amend_new_password_edit, amend_confirm_password_edit;
    private String newPassword;// 等待写入的新密码

    public AmendICV6PasswordDialog(Context context) {
        super(context);
        this.context = context;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        amend_current_password_edit = (EditText) findViewById(R.id.amend_current_password_edit);
        amend_new_password_edit = (EditText) findViewById(R.id.amend_new_password_edit);
        amend_confirm_password_edit = (EditText) findViewById(R.id.amend_confirm_password_edit);
        findViewById(R.id.amend_password_cancel).setOnClickListener(this);
        findViewById(R.id.amend_password_confirm).setOnClickListener(this);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.amend_icv6_password_dialog);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public void show() {
        // Cleared on every show so that input and a pending password from an earlier opening do
        // not carry over.
        newPassword = null;
        amend_current_password_edit.setText("");
        amend_new_password_edit.setText("");
        amend_confirm_password_edit.setText("");
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amend_password_cancel:
                dismiss();
                break;
            case R.id.amend_password_confirm:
                String current = amend_current_password_edit.getText().toString();
                String password = amend_new_password_edit.getText().toString();
                String confirm = amend_confirm_password_edit.getText().toString();
                // Only the current and new fields are checked for emptiness; an empty confirm
                // field then fails the match below. Example: new "abcd" with confirm "abce" shows
                // new_passwords_differ and posts nothing.
                if (current.equals("") || password.equals("")) {
                    MyToastUtils.showToast(context, CommonUtil.getString(R.string.please_enter_password), Toast.LENGTH_SHORT);
                    return;
                }
                if (!password.equals(confirm)) {
                    MyToastUtils.showToast(context, CommonUtil.getString(R.string.new_passwords_differ), Toast.LENGTH_SHORT);
                    return;
                }
                // Stored before 185 is posted so the reply finds a pending change; until this
                // point checkPasswordIsCorrect ignores replies.
                newPassword = password;
                // 读取控制器当前的密码，回复到SetAlertDialog后调用checkPasswordIsCorrect
                myThreadHandler.revHandler.sendEmptyMessage(185);
                break;
        }
    }

    /**
     * 控制器的当前密码与输入的当前密码相同时，发送184写入新密码
     */
    public void checkPasswordIsCorrect(String password) {
        // With no pending change, for example after cancel or before confirm was pressed, the
        // reply is ignored.
        if (newPassword == null) {
            return;
        }
        // Compared with the field's text at the moment the reply arrives. On a mismatch
        // newPassword stays set and the fields keep their text, so confirm can be pressed again.
        if (!password.equals(amend_current_password_edit.getText().toString())) {
            LogUtil.e(TAG, "当前密码输入错误");
            MyToastUtils.showToast(context, CommonUtil.getString(R.string.current_password_wrong), Toast.LENGTH_LONG);
            return;
        }
        byte[] passwordByte = new byte[0];
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch is not
            // expected to run; "abc" gives 3 bytes.
            passwordByte = newPassword.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Message msg = Message.obtain();
        msg.what = 184;
        msg.obj = passwordByte;
        myThreadHandler.revHandler.sendMessage(msg);
    }

    /**
     * 关闭时和SetAlertDialog的取消一样断开与控制器的连接
     */
    @Override
    public void dismiss() {
        // The isShowing guard keeps a repeated dismiss from posting 113 and stopping reception a
        // second time.
        if (isShowing()) {
            MyBaseSocketUtil.getInstance().setReconnectionCount(2);
            myThreadHandler.revHandler.sendEmptyMessage(113);//断开持续连接
            myThreadHandler.stopReceiveMessage();
        }
        // Cleared even when the dialog was not showing, so a later 185 reply cannot lead to a
        // write.
        newPassword = null;
        super.dismiss();
    }
}
