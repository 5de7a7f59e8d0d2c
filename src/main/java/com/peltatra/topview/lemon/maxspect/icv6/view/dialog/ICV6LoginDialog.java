/*
 * Compares the typed password with the one passed to setConnectPaw on the device itself, and on a
 * match opens GroupingActivity; on a mismatch it clears the field and shows password_wrong while
 * staying open. The remember-password settings are read in show and written on a successful
 * confirm, both through the GsonUtil fetched in show, so confirm works only after show. The help
 * button opens ICV6PasswordHintActivity without closing the dialog.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ICV6PasswordHintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;

/**
 * 输入控制器连接密码的对话框，由MyIcv6ControlLoadDialog在密码不是默认密码、也不是记住的密码时打开。
 * 输入的密码与控制器发来的密码（setConnectPaw）相同时打开GroupingActivity（extra "item"为
 * setConnectIcv6的控制器）；勾选记住密码时保存到ICV6PawRemember / ICV6RememberPassword。
 * 调用者先setConnectPaw和setConnectIcv6，再show()。
 */
public class ICV6LoginDialog extends BaseAlertDialog implements View.OnClickListener {
    private static final String TAG = "ICV6LoginDialog";

    private Context context;
    private GsonUtil mGsonUtil;
    private final EditText icv6_login_password_edit;
    private final CheckBox icv6_login_remember_check;
    private Icv6Entity connectIcv6;
    private String connectPaw;// 控制器的连接密码

    public ICV6LoginDialog(Context context) {
        super(context);
        this.context = context;
        icv6_login_password_edit = (EditText) findViewById(R.id.icv6_login_password_edit);
        icv6_login_remember_check = (CheckBox) findViewById(R.id.icv6_login_remember_check);
        findViewById(R.id.icv6_login_help).setOnClickListener(this);
        findViewById(R.id.icv6_login_cancel).setOnClickListener(this);
        findViewById(R.id.icv6_login_confirm).setOnClickListener(this);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.icv6_login_dialog);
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
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        icv6_login_password_edit.setText("");
        // The checkbox starts from the last saved choice while the password field starts empty.
        icv6_login_remember_check.setChecked(mGsonUtil.getBoolean("ICV6PawRemember"));
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icv6_login_help:
                context.startActivity(new Intent(context, ICV6PasswordHintActivity.class));
                break;
            case R.id.icv6_login_cancel:
                dismiss();
                break;
            case R.id.icv6_login_confirm:
                String paw = icv6_login_password_edit.getText().toString();
                // A null connectPaw never matches, since String.equals returns false for a null
                // argument.
                if (paw.equals(connectPaw)) {
                    boolean isRemember = icv6_login_remember_check.isChecked();
                    // Both settings are rewritten on each successful login; unticking stores an
                    // empty password, replacing any remembered one.
                    mGsonUtil.saveBoolean("ICV6PawRemember", isRemember);
                    mGsonUtil.saveString("ICV6RememberPassword", isRemember ? paw : "");
                    dismiss();
                    Intent intent = new Intent(context, GroupingActivity.class);
                    intent.putExtra("item", connectIcv6);
                    context.startActivity(intent);
                } else {
                    LogUtil.e(TAG, "连接密码错误");
                    // The field is cleared so the next attempt starts empty; the dialog stays
                    // open.
                    icv6_login_password_edit.setText("");
                    MyToastUtils.showToast(context, CommonUtil.getString(R.string.password_wrong), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    public void setConnectIcv6(Icv6Entity connectIcv6) {
        this.connectIcv6 = connectIcv6;
    }

    public void setConnectPaw(String connectPaw) {
        this.connectPaw = connectPaw;
    }
}
