/*
 * Lists the `Species` entries and reports the chosen entry's type string to an
 * `OnSelectTypeListener`. Call `setSpecies` and `setSelectTypeListener` before `show`. `show`
 * builds a fresh `ChoiceTypeAdapter` from the current list. Both a row click and the adapter's own
 * callback forward to the same listener. The dialog can be cancelled.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.ChoiceTypeAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Species;
import com.peltatra.topview.lemon.maxspect.icv6.view.mListView;

import java.util.List;

public class ChoiceTypeGroupDialog extends BaseAlertDialog {

    private Context context;
    private ChoiceTypeAdapter adapter;
    private mListView choiceType_listView;

    private OnSelectTypeListener selectTypeListener;

    private List<Species> species;

    public interface OnSelectTypeListener{
        void onItemClick(String type);
    }

    public void setSelectTypeListener(OnSelectTypeListener type) {
        this.selectTypeListener = type;
    }

    public ChoiceTypeGroupDialog(Context context) {
        super(context);
        this.context = context;

        // `position` indexes the list last passed to `setSpecies`. The listener must already be
        // set, because it is called without a null check.
        choiceType_listView = (mListView)findViewById(R.id.choiceType_listView);
        choiceType_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Species type = species.get(position);
                selectTypeListener.onItemClick(type.getType());
            }
        });
    }

    public void setSpecies(List<Species> species) {
        this.species = species;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.choice_type_group_dialog_layout);
    }

    @Override
    public void show() {
        // A new adapter on every `show` makes a list replaced since the last show appear.
        adapter = null;
        adapter = new ChoiceTypeAdapter(context,species);
        choiceType_listView.setAdapter(adapter);
        // Selections made inside the adapter's rows reach the caller through the same listener as
        // row clicks.
        adapter.setmAdapterSelectTypeListener(new ChoiceTypeAdapter.OnAdapterSelectTypeListener() {
            @Override
            public void onItemClick(String type) {
                selectTypeListener.onItemClick(type);
            }
        });
        super.show();
    }

    @Override
    public boolean getCancelable() {
        return true;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }
}
