/*
 * Confirmation dialog with cancel and confirm buttons that records which one was pressed in
 * `clickConfirm` and then dismisses itself. The caller reads `isClickConfirm` after dismissal. The
 * layout is set in `onCreate`, so the text setters, which look views up by id, work only once the
 * dialog has been created. The one-argument constructor uses the `maxsect_MyDialog` theme.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class DeleteDialog extends Dialog{

    private Context context ;

    /**
     * Stays true across later shows until cancel or `setClickConfirm` resets it.
     */
    private boolean clickConfirm = false;

    public DeleteDialog(Context context) {
        super(context,R.style.maxsect_MyDialog);
        init(context);
    }

    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public DeleteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context){
        this.context = context;
    }

    /**
     * set the content msg for this dialog
     */
    public void setContentMsg(String msg){
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
    }

    /**
     * Meaningful after the dialog closes, because both buttons set the flag before dismissing.
     */
    public boolean isClickConfirm() {
        return clickConfirm;
    }

    public void setClickConfirm(boolean clickConfirm) {
        this.clickConfirm = clickConfirm;
    }

    /**
     *  set your confirm button text.
     *
     */
    public void setConfirmText(String text){
        ((Button) findViewById(R.id.b_confirm)).setText(text);
    }

    /**
     *
     * set your cancel button text.
     *
     */
    public void setCancelText(String text){
        ((Button) findViewById(R.id.b_cancel)).setText(text);
    }

    /**
     *  create base dialog
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `setContentMsg`, `setConfirmText` and `setCancelText` depend on views from this layout.
        setContentView(R.layout.dialog_delete_group);
        // handle event
        findViewById(R.id.b_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before `dismiss`, so a dismiss listener already sees the final
                // choice.
                clickConfirm = false;
                dismiss();
            }
        });

        findViewById(R.id.b_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickConfirm = true;
                dismiss();
            }
        });
    }
}
