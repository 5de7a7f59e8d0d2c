/*
 * Shows a fixed powered-off message for the gyre mode screen. onCreateView inflates
 * fragment_gyre_off, and initView fills the title and body from string resources; initView reads
 * its views through getView(), so it needs the inflated layout. setInitOffData keeps the lamp list
 * and the application's shared thread handler in fields, and the code here sends nothing to the
 * device.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.threeGyreOffFragment;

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

public class ThreeGyreOffFragment extends BaseFragment {

    private static final String TAG = ThreeGyreOffFragment.class.getSimpleName();
    private TextView tv_title,tv_content;
    private List<ELampBean> elbList;
    private MyThreadHandler myThreadHandler;

    @Override
    protected void setUpView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gyre_off, container, false);
    }

    /**
     * Call this before the fragment is used; it only stores references and touches no views.
     */
    public void setInitOffData(List<ELampBean> elbList) {
        this.elbList = elbList;
        this.myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    @Override
    protected void initView() {
        tv_title = (TextView) getView().findViewById(R.id.gyre_floodlight_mode_title);
        tv_content = (TextView) getView().findViewById(R.id.gyre_floodlight_mode_content);
        tv_title.setText(CommonUtil.getString(R.string.floodlight_mode_PowerOff_title));
        tv_content.setText(CommonUtil.getString(R.string.The_devices_now_is_currently_turned_off_please_restart_it));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs at error level with a fixed marker number each time the fragment resumes.
        LogUtil.e(TAG, "ThreeGyreOffFragment-=-===--=" + 4829);
    }
}
