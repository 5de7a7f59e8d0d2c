package com.peltatra.topview.lemon.maxspect.icv6.ui;

import androidx.fragment.app.FragmentActivity;

/**
 * @类说明：app个功能界面的基类
 */

public class BaseFragmentActivity extends FragmentActivity {
}
