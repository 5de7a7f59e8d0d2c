/*
 * Shows a four-row choice list that routes the user to one of two follow-up dialogs or closes it.
 * Row 0 is a prompt and does nothing when tapped. Row 1 opens the grouping dialog, row 2 opens the
 * mode dialog in its non-collecting state, and row 3 only dismisses. Both follow-up dialogs are
 * injected through setters and must be set before rows 1 and 2 are tapped.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R6SaveSelectAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.AddGroupingAlertDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.BaseAlertDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.R5SelectMFwaterModeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.R6SelectMFwaterModeDialog;

public class R5SetGrouOrMFDialog extends BaseAlertDialog {
    private ListView r6_select_list;
    private Context context;
    private GrouDeviceBean gdbType;
    private AddGroupingAlertDialog cGrouDialog;
    private BaseAlertDialog mFDialog;


    public R5SetGrouOrMFDialog(Context context ) {
        super(context);
        this.context=context;
        // This runs after super(context), so the r6_select_list view must already be in the dialog
        // content when initView looks it up.
        initView();
        initEvent();
    }

    public void setmFDialog(BaseAlertDialog mFDialog) {
        this.mFDialog = mFDialog;
    }

    public void setcGrouDialog(AddGroupingAlertDialog cGrouDialog) {
        this.cGrouDialog = cGrouDialog;
    }

    private void initView() {
        r6_select_list=(ListView)findViewById(R.id.r6_select_list);
        R6SaveSelectAdapter selectAdapter=new R6SaveSelectAdapter(context);
        // The order of this array is the order of the positions handled in initEvent. Reordering
        // it changes which row opens which dialog.
        selectAdapter.setItemName(new String[]{CommonUtil.getString(R.string.please_select),CommonUtil.getString(R.string.change_grou),
                CommonUtil.getString(R.string.rsx_rsxf),CommonUtil.getString(R.string.Cancel)});
        r6_select_list.setAdapter(selectAdapter);

    }

    private void initEvent() {

        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i){
                    case 1:
                        // The next dialog is shown before this one dismisses itself. Both rows
                        // need their setter called first, or the field is still null.
                        cGrouDialog.show();
                        dismiss();
                        break;
                    case 2:
                        // setColOrSet(false) must be called before show so the mode dialog opens
                        // in that state. Any dialog that is not an R5SelectMFwaterModeDialog is
                        // cast to R6SelectMFwaterModeDialog, so only these two types can be passed
                        // to setmFDialog.
                        if(mFDialog instanceof  R5SelectMFwaterModeDialog){
                            ((R5SelectMFwaterModeDialog)mFDialog).setColOrSet(false);

                        }else{
                            ((R6SelectMFwaterModeDialog)mFDialog).setColOrSet(false);
                        }

                        mFDialog.show();
                        dismiss();
                        break;
                    case 3:
                        dismiss();
                        break;
                }
            }
        });
    }



    @Override
    public View getPopupView() {
        // Supplies the r6_apply_dialog layout that holds the list read in initView.
        return getDialogViewById(R.layout.r6_apply_dialog);
    }
    @Override
    public boolean getCancelable() {
        // Returning false keeps the dialog open until a row that calls dismiss is tapped.
        return false;
    }
    @Override
    public boolean chooseStyle() {
        return false;
    }
}
