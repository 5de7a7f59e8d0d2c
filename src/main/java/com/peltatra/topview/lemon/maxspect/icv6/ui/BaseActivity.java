/*
 * Base for the app's screens: onCreate removes the title bar, applies the stored language,
 * inflates the subclass layout, then calls initView, initData and initEvent in that fixed order.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.os.Bundle;
import android.view.Window;

import com.peltatra.topview.lemon.maxspect.icv6.util.AppLanguageUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.Store;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * @类说明：app个功能界面的基类
 */
public abstract class BaseActivity extends AutoLayoutActivity {

    @Override
    public void onCreate(Bundle bundle) {
        // Must come before content is set, since Android rejects window features requested
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        AppLanguageUtils.changeAppLanguage(this, Store.getData("language"));

        setContentView(getLayoutRsid());
        initView();
        initData();
        initEvent();
    }

    /**
     * 得到当前界面的布局文件id(由子类实现)
     */
    protected abstract int getLayoutRsid();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化界面数据(在super.onCreate(savedInstanceState)之后调用)
     */
    protected abstract void initData();

    /**
     * 初始化界面控件的事件监听器
     */
    protected abstract void initEvent();
}
