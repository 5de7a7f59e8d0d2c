/*
 * Lists hint strings passed in by the caller. initView hides the title and help button, wires the
 * back arrow and finds the list, then initData fills the list from the intent's "TextArray" string
 * array through HintListAdapter.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;
import android.widget.ListView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.HintListAdapter;

public class GrouDefeatedHintActivity extends BaseActivity {
    private ListView hint_listview;
    @Override
    protected void initView() {
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hint_listview=(ListView)findViewById(R.id.hint_listview);
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_grou_defeated_hint;
    }

    @Override
    protected void initData() {
        // The caller must put the array under exactly this key; no default is supplied here.
        String[] text = getIntent().getStringArrayExtra("TextArray");
        HintListAdapter hintListAdapter=new HintListAdapter(this,text);
        hint_listview.setAdapter(hintListAdapter);
    }

    @Override
    protected void initEvent() {

    }
}
