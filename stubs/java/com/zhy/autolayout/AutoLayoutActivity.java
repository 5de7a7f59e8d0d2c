// Stand-in for AutoLayout's com.zhy.autolayout.AutoLayoutActivity (the library is served by no
// registry). Only the base class is used: BaseActivity extends it and calls nothing of its own,
// so it is a plain AppCompatActivity; the library's screen-size scaling of Auto* layouts is left out.
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
