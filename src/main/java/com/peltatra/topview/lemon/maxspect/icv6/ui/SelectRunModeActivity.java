/*
 * Lets the user choose between automatic and manual running mode, then forwards the lamp list and
 * type it was started with to SpeciesActivity. Both extras are read in initView, so they are in
 * place before initEvent wires the buttons. The two buttons differ only in the state extra: 2 for
 * automatic and 1 for manual.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;

import java.io.Serializable;
import java.util.List;

public class SelectRunModeActivity extends BaseActivity {
    public static SelectRunModeActivity activity;
    private List<ELampBean> elbList;
    private String type;


    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_select_run_mode;
    }

    @Override
    protected void initView() {
        activity = this;
        // The list is read back as the Serializable it was sent as and is passed on unchanged. If
        // the extra is absent, elbList stays null and is forwarded as null.
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        type = getIntent().getStringExtra("type");
        TextView base_Title = findViewById(R.id.base_Title);
        base_Title.setVisibility(View.INVISIBLE);
        findViewById(R.id.base_right_layout).setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.auto_mode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectRunModeActivity.this, SpeciesActivity.class);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("state", 2);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        findViewById(R.id.manual_mode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectRunModeActivity.this, SpeciesActivity.class);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("state", 1);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only when it still refers to this instance, so a newer screen's
        // reference survives.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

}
