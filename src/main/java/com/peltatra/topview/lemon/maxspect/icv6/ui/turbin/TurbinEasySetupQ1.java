/*
 * Lets the user pick one of three pump flow patterns and passes the choice to TurbinEasySetupQ2,
 * along with the lamp list and mood data it received. initView reads the extras and wires the back
 * and confirm buttons, initData loads the three preview images, and initEvent wires the three
 * pattern buttons. Each pattern click calls setCurrentPattern to update the highlight, title and
 * picture, then records the index in mode. Confirm sends that index as the "mode" extra.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.turbin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class TurbinEasySetupQ1 extends BaseActivity implements View.OnClickListener {


    /**
     * Public static handle to the current instance, set in initView. onDestroy clears it only
     * while it still refers to this instance, so an older screen destroyed after a newer one
     * opened leaves the newer reference in place.
     */
    public static TurbinEasySetupQ1 activity;
    /**
     * Selected pattern index, 0 to 2. It starts at 0 to agree with the first button being
     * pre-selected in initView.
     */
    private int mode = 0;

    private List<ELampBean> elbList;
    private MoodDataBean mdb;

    /**
     * srcRes and patternStr are indexed in parallel with mSelect: 0 is constant, 1 is pulsing and
     * 2 is random.
     */
    private int[] srcRes;
    private int[] patternStr = {R.string.Constant_Speed_Mode, R.string.Pulsing_Mode, R.string.Random_Mode};
    private ImageButton[] mSelect;

    private TextView img_title;
    private ImageView img_chart;


    @Override
    protected void initView() {
        activity = this;

        getBundleData();

        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.q1_turbin_btn_confirm).setOnClickListener(this);
        img_title = (TextView) findViewById(R.id.activity_turbin_easy_setup_q1_title);
        img_chart = (ImageView) findViewById(R.id.activity_turbin_easy_setup_q1_image);

        findViewById(R.id.q1_turbin_btn_confirm).setOnClickListener(this);
        mSelect = new ImageButton[3];
        mSelect[0] = (ImageButton) findViewById(R.id.q1_Constant_Speed_Mode_btn);
        mSelect[1] = (ImageButton) findViewById(R.id.q1_Pulsing_Mode_btn);
        mSelect[2] = (ImageButton) findViewById(R.id.q1_Random_Mode_btn);

        // Only the highlight is set here. The title and image keep their layout content until a
        // pattern button is clicked and setCurrentPattern runs.
        mSelect[0].setSelected(true);
    }

    /**
     * Both extras are required: getExtras returns null when the intent carries none, and the casts
     * assume the caller stored a List of ELampBean and a MoodDataBean.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        elbList = (List<ELampBean>) bundle.getSerializable("elbList");
        mdb = (MoodDataBean) bundle.getSerializable("moodDataBean");
    }

    @Override
    protected void initData() {
        srcRes = new int[]{R.mipmap.turbine_constant_pic,
                R.mipmap.turbine_pulsing_pic,
                R.mipmap.turbine_random_pic};
    }

    @Override
    protected void initEvent() {
        mSelect[0].setOnClickListener(this);
        mSelect[1].setOnClickListener(this);
        mSelect[2].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;

            case R.id.q1_turbin_btn_confirm:
                Intent intent = new Intent(TurbinEasySetupQ1.this, TurbinEasySetupQ2.class);
                // The list is cast so the Serializable overload of putExtra is chosen, which needs
                // the runtime list type to be serializable.
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("moodDataBean", mdb);
                intent.putExtra("mode", mode);
                startActivity(intent);
                break;

            case R.id.q1_Constant_Speed_Mode_btn:
                setCurrentPattern(0);
                mode = 0;
                break;

            case R.id.q1_Pulsing_Mode_btn:
                setCurrentPattern(1);
                mode = 1;
                break;

            case R.id.q1_Random_Mode_btn:
                setCurrentPattern(2);
                mode = 2;
                break;

            default:
                break;
        }
    }

    /**
     * Highlights only the button at position and shows its title and preview. position must be 0
     * to 2 because it indexes all three arrays, and srcRes must already be filled by initData.
     */
    public void setCurrentPattern(int position) {
        for (int i = 0; i < mSelect.length; i++) {
            if (i == position)
                mSelect[i].setSelected(true);
            else
                mSelect[i].setSelected(false);
        }
        img_title.setText(patternStr[position]);
        img_chart.setImageResource(srcRes[position]);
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
        return R.layout.activity_turbin_easy_setup_q1;
    }
}
