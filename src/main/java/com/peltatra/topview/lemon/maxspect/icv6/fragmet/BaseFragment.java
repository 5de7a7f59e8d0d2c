package com.peltatra.topview.lemon.maxspect.icv6.fragmet;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * @类说明：app各个Fragment的基类
 * Subclasses inflate their own layout in onCreateView. Once it has returned, getView() is set and
 * onViewCreated calls initView, then setUpView.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views found in initView are used by setUpView, so this order must stay.
        initView();
        setUpView();
    }

    /**
     * 初始化控件（getView().findViewById）
     */
    protected abstract void initView();

    /**
     * 初始化控件的事件监听器和界面数据
     */
    protected abstract void setUpView();
}
