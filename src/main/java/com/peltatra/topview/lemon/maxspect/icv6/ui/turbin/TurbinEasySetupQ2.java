/*
 * Shows a grid of six tank types, turns the tapped one into a maximum flow velocity, and moves on
 * to TurbinEasySetupQ3. getBundleData reads the lamp list, mood data and pattern mode, reuses or
 * creates the manual settings, and builds a new TimeDotBean for the first lamp's device. The grid
 * click writes the same velocity into both the TimeDotBean and the manual settings and attaches
 * the manual settings to the mood data. It then forwards all of them together with the unchanged
 * mode.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.turbin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.SpeciesAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class TurbinEasySetupQ2 extends BaseActivity {

    public static TurbinEasySetupQ2 activity;

    private int mode = 0;
    private ManualDataBean manualDataBean;
    private MoodDataBean moodDataBean;
    private List<ELampBean> elbList;

    private TimeDotBean tdb;
    /**
     * Images and names are parallel arrays. A tile's grid position indexes both and also picks the
     * velocity case in initData, so any reordering must change all three together.
     */
    private int[] Images = {R.mipmap.sps,
            R.mipmap.lps,
            R.mipmap.soft_coral,
            R.mipmap.sps_lps,
            R.mipmap.soft_coral_lps,
            R.mipmap.fish_only};

    private int[] names = {R.string.SPS,
            R.string.LPS,
            R.string.Soft_Coral,
            R.string.SPS_LPS,
            R.string.Soft_Coral_LPS,
            R.string.Fish_only};

    @Override
    protected void initView() {
        activity = this;
        getBundleData();
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_right_layout).setVisibility(View.GONE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getBundleData() {
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");

        moodDataBean = (MoodDataBean) getIntent().getSerializableExtra("moodDataBean");
        // Reuses the manual settings already held by the mood data so that their other values are
        // kept; only a missing one is replaced by a fresh ManualDataBean.
        if (moodDataBean.getManualDataBean() == null) {
            manualDataBean = new ManualDataBean();
        } else {
            manualDataBean = moodDataBean.getManualDataBean();
        }

        // Falls back to 1 when the extra is absent; TurbinEasySetupQ1 always sends it.
        mode = getIntent().getIntExtra("mode", 1);

        tdb = new TimeDotBean();

        // The device id is the second '-'-separated segment of the first lamp's unit type, so
        // "A-B" gives "B". This needs a non-empty list and a unit type containing '-'.
        tdb.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
    }

    @Override
    protected void initData() {
        GridView gridview = (GridView) findViewById(R.id.species_grid);
        gridview.setAdapter(new SpeciesAdapter(this, Images, names));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                //根据所选品种设置最大流速
                switch (position) {
                    // Position to velocity: 0 gives 8, 1 gives 10, 2 gives 6, 3 gives 9, 4 gives 7
                    // and 5 gives 9. Tapping the fourth tile (position 3) therefore sets 9 on both
                    // beans.
                    case 0:
                        tdb.setMaxVelocity(8);
                        manualDataBean.setMaxVelocity(8);
                        break;
                    case 1:
                        tdb.setMaxVelocity(10);
                        manualDataBean.setMaxVelocity(10);
                        break;
                    case 2:
                        tdb.setMaxVelocity(6);
                        manualDataBean.setMaxVelocity(6);
                        break;
                    case 3:
                        tdb.setMaxVelocity(9);
                        manualDataBean.setMaxVelocity(9);
                        break;
                    case 4:
                        tdb.setMaxVelocity(7);
                        manualDataBean.setMaxVelocity(7);
                        break;
                    case 5:
                        tdb.setMaxVelocity(9);
                        manualDataBean.setMaxVelocity(9);
                        break;
                    default:
                        break;
                }

                // The manual settings are attached before the mood data is put into the intent, so
                // the next screen gets the new velocity both through the mood data and through the
                // TimeDotBean.
                moodDataBean.setManualDataBean(manualDataBean);
                Intent intent = new Intent(TurbinEasySetupQ2.this, TurbinEasySetupQ3.class);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("moodDataBean", moodDataBean);
                intent.putExtra("timeDotBean", tdb);
                intent.putExtra("mode", mode);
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

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_species;
    }

}
