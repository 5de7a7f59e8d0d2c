/*
 * Grid of six aquarium species. Tapping one opens the CCT screen with a brightness percent tied to
 * that species, together with the lamp list, the state and the type passed in by the previous
 * screen. Images, names and percents are parallel arrays indexed by grid position.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.SpeciesAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;

import java.io.Serializable;
import java.util.List;

public class SpeciesActivity extends BaseActivity {

    /**
     * Static reference to the live instance; onDestroy clears it only if it still points to this
     * one.
     */
    public static SpeciesActivity activity;
    private List<ELampBean> elbList;
    private String type;                            //品牌类型
    private int[] Images = {R.mipmap.sps, R.mipmap.lps, R.mipmap.soft_coral, R.mipmap.sps_lps,
            R.mipmap.soft_coral_lps, R.mipmap.fish_only};
    private int[] names = {R.string.SPS, R.string.LPS, R.string.Soft_Coral, R.string.SPS_LPS,
            R.string.Soft_Coral_LPS, R.string.Fish_only};
    /**
     * Brightness percent per species, by grid position; e.g. tapping LPS at index 1 sends 80.
     */
    private int[] percents = {100, 80, 60, 80, 70, 60};
    private int state;                              //跳转来源标示，传给下一页面

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_species;
    }

    @Override
    protected void initView() {
        activity = this;
        // The lamp list and the other extras are read here only to be forwarded unchanged to the
        // next screen.
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        state = getIntent().getIntExtra("state",1);
        type = getIntent().getStringExtra("type");
        findViewById(R.id.base_Title).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_right_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        GridView gridView = (GridView) findViewById(R.id.species_grid);
        SpeciesAdapter adapter = new SpeciesAdapter(this, Images, names);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the grid position, which matches the index into percents because the
                // adapter gets Images and names in the same order.
                int percent = percents[i];
                Intent intent = new Intent(SpeciesActivity.this, CCTActivity.class);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("state", state);
                intent.putExtra("percent", percent);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

}
