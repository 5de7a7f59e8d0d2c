/*
 * Shows a fixed power-off title and a message asking the user to restart the device; initView sets
 * both texts once and nothing else in the class changes them.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.gyreOffFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.util.List;

public class GyreOffFragment extends BaseFragment {
    private static final String TAG = "GyreOffFragment";
    private MyThreadHandler myThreadHandler;
    private List<ELampBean> elbList;
    private TextView tv_title;
    private TextView tv_content;

    /**
     * Stores the lamp list and fetches the application's shared thread handler for this fragment.
     */
    public void setInitOffData(List<ELampBean> elbList) {
        this.elbList = elbList;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is returned unattached and the fragment system adds it, which is why getView
        // can find the two text views in initView.
        return inflater.inflate(R.layout.fragment_gyre_off, container, false);
    }

    @Override
    protected void initView() {
        tv_title = (TextView) this.getView().findViewById(R.id.gyre_floodlight_mode_title);
        tv_content = (TextView) this.getView().findViewById(R.id.gyre_floodlight_mode_content);
        // The title is the same string FloodlightOtherModeFragment shows for state 0, while the
        // content is a restart message in place of the power-off content.
        tv_title.setText(CommonUtil.getString(R.string.floodlight_mode_PowerOff_title));
        tv_content.setText(CommonUtil.getString(R.string.The_devices_now_is_currently_turned_off_please_restart_it));

    }

    @Override
    protected void setUpView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs; unlike the feed fragments, resuming sends no request to the device.
        LogUtil.e(TAG, "GyreOffFragment-=-===--=4829");
    }
}
