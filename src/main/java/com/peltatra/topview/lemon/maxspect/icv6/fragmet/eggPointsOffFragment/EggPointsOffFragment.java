/*
 * Displays a fixed title and message telling the user the device is powered off, and posts no
 * device messages. The owning activity hands over the lamp list and the shared thread handler
 * through setInitOffData, in the same way as the manual fragment. initView fills both text views
 * from string resources, setUpView wires nothing, and onResume only logs.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.eggPointsOffFragment;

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

public class EggPointsOffFragment extends BaseFragment {
    private static final String TAG = EggPointsOffFragment.class.getSimpleName();
    private TextView tv_title;
    private TextView tv_content;
    private List<ELampBean> elbList;
    private MyThreadHandler myThreadHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_egg_points_off, container, false);
    }

    /**
     * Keeps the caller's list reference as given and fetches the application's thread handler.
     */
    public void setInitOffData(List<ELampBean> elbList) {
        this.elbList = elbList;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    @Override
    protected void initView() {
        tv_title = (TextView) getView().findViewById(R.id.egg_mode_title);
        tv_content = (TextView) getView().findViewById(R.id.egg_mode_content);
        // Both texts come from string resources at view setup, so they follow the current locale
        // rather than any device data.
        tv_title.setText(CommonUtil.getString(R.string.floodlight_mode_PowerOff_title));
        tv_content.setText(CommonUtil.getString(R.string.The_devices_now_is_currently_turned_off_please_restart_it));
    }

    @Override
    protected void setUpView() {

    }

    @Override
    public void onResume() {
        // Only logs; unlike the manual fragment's onResume, no data request is posted here.
        super.onResume();
        LogUtil.e(TAG, "EggPointsOffFragment-=-===--=4829");
    }
}
