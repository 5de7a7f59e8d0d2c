/*
 * Shows a title and a content text for one device mode, picked by an integer state set from
 * outside. setState only stores the value. The texts are written in setUpView, which uses the
 * views that initView looked up, so initView must run first. A state set after setUpView has run
 * does not change the screen until setUpView runs again.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightOtherFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

/**
 * 几种灯性通用界面
 */
public class FloodlightOtherModeFragment extends BaseFragment {

    private static final String TAG = "FloodlightOtherModeFragment";
    private MyThreadHandler myThreadHandler;

    /**
     * 模式状态
     */
    private int state = 3;

    /**
     * 头文字
     */
    private TextView tv_title;

    /**
     * 内容文字
     */
    private TextView tv_content;

    /**
     * 不同模式状态,显示不同的内容
     *
     * @param state
     */
    public void setState(int state) {
        // Only stores the value; nothing is redrawn here.
        this.state = state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself; getView in initView then returns this inflated layout.
        return inflater.inflate(R.layout.fragment_floodlight_mode, container, false);
    }

    @Override
    protected void initView() {
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        tv_title = (TextView) this.getView().findViewById(R.id.floodlight_mode_title);
        tv_content = (TextView) this.getView().findViewById(R.id.floodlight_mode_content);
    }


    @Override
    protected void setUpView() {
        // Only 0, 3 and 4 are handled; any other state leaves both views with whatever text the
        // layout gives them.
        switch (state) {
            case 0:
                tv_title.setText(CommonUtil.getString(R.string.floodlight_mode_PowerOff_title));
                tv_content.setText(CommonUtil.getString(R.string.floodlight_mode_PowerOff_content));

                break;
            case 3:
                tv_title.setText(CommonUtil.getString(R.string.floodlight_mode_DMX_title));
                tv_content.setText(CommonUtil.getString(R.string.floodlight_mode_DMX_content));
                break;
            case 4:
                tv_title.setText(CommonUtil.getString(R.string.floodlight_mode_Dimming_title));
                tv_content.setText(CommonUtil.getString(R.string.floodlight_mode_Dimming_content));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
