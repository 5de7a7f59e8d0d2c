/*
 * Home screen that lists the devices stored in the local database and starts adding a device or
 * opening settings. onResume reloads the list from DBManager each time, and addFooter swaps
 * between the empty-state tip and the list footer. Rename results arrive on the handler and are
 * written back to the database and the adapter. Adding a device goes through an EasyPermissions
 * check first. At startup the screen also samples a colour-picker bitmap into a shared ColorBean
 * grid.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.Myicv6Adapter;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ColorBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyBaseSocketUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.MainHintDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

//主页
@SuppressWarnings("ALL")
public class Myicv6Activity extends BaseActivity implements View.OnClickListener, Myicv6Adapter.DelItemListener, HandlerUtils.OnReceiveMessageListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = Myicv6Activity.class.getSimpleName();
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    public static final int MICV6_REQUEST_CODE = 1;
    private ListView myIcv6_lv;
    private TextView add_icv6_tip;
    private List<Icv6Entity> dbicv6s;
    private Myicv6Adapter myIcv6Adapter;
    private DBManager mDBManager;
    public static Myicv6Activity activity;
    private MyThreadHandler myThreadHandler;
    private MyBaseSocketUtil myBaseSocketUtil;
    public HandlerUtils.HandlerHolder handler;
    /**
     * Time of the last accepted tap on the add button, used to drop repeated taps within one
     * second.
     */
    private long clickTime;

    private ArrayList<ColorBean> listColor;
    /**
     * Footer row inflated once in initView; it is attached to the list only while at least one
     * device exists, so it sits below the last item.
     */
    private View footer;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        initHandler();
        activity = this;
        add_icv6_tip = findViewById(R.id.add_icv6_tip);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.setting_imag).setOnClickListener(this);
        ((TwinklingRefreshLayout) findViewById(R.id.myIcv6_RefreshLayout)).setPureScrollModeOn();
        TwinklingRefreshLayout refreshLayout = findViewById(R.id.myIcv6_RefreshLayout);
        refreshLayout.setEnableRefresh(false); //不允许下拉刷新
        refreshLayout.setEnableLoadmore(false); //不允许上拉加载
        myIcv6_lv = findViewById(R.id.myIcv6_lv);
        footer = LayoutInflater.from(this).inflate(R.layout.include_add_icv6_tip, null);
        TextView head = footer.findViewById(R.id.tv_head);
        // Both tips embed an inline image whose src text the ImageGetter below parses back into a
        // drawable resource id; str1 goes to the footer header and str2 to the empty-state tip.
        String str1 = getString(R.string.click_to_control_or_add) + "<img src='2131492865'>" + getString(R.string.to_add_one);
        String str2 = getString(R.string.myicv6_add_icv6_tip) + "<img src='2131492865'>" + getString(R.string.to_add_one);
        add_icv6_tip.setText(Html.fromHtml(str2, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(id);
                // Shrinks the drawable to two thirds of its intrinsic size, dividing first: a
                // 90×60 image becomes 60×40, and a side under 3 pixels becomes 0.
                d.setBounds(0, 0, (d.getIntrinsicWidth() / 3) * 2, (d.getIntrinsicHeight() / 3) * 2);
                return d;
            }
        }, null));
        head.setText(Html.fromHtml(str1, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(id);
                d.setBounds(0, 0, (d.getIntrinsicWidth() / 3) * 2, (d.getIntrinsicHeight() / 3) * 2);
                return d;
            }
        }, null));
        myIcv6_lv.setFooterDividersEnabled(false);
        // The first-run hint dialog is shown only while the stored isShowHintDialog flag is not
        // true.
        if (GsonUtil.getInstance().getBoolean("isShowHintDialog"))
            return;
        MainHintDialog dialog = new MainHintDialog(this);
        dialog.show();
    }

    @Override
    protected void initEvent() {

    }

    //初始化Handler
    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Only code 0xa2 is handled. The target position and new name are read from
        // MyApplication.myIcv6Pos and myIcv6NewName, so both must be set before the message is
        // sent, and the position indexes the list loaded in onResume.
        switch (msg.what) {
            case 0xa2:   //接受到数据库更改别名
                Icv6Entity icvBean = dbicv6s.get(MyApplication.myIcv6Pos);
                icvBean.setName(MyApplication.myIcv6NewName);
                mDBManager.updataIcv6(icvBean);
                myIcv6Adapter.setList(dbicv6s);
                myIcv6Adapter.notifyDataSetChanged();
                LogUtil.d(TAG, "接受到设置别名的成功回复");
                break;
        }
    }

    @Override
    protected void initData() {
        dbicv6s = new ArrayList<>();
        myIcv6Adapter = new Myicv6Adapter(this, dbicv6s);
        myIcv6_lv.setAdapter(myIcv6Adapter);
        myIcv6Adapter.setDelItemListener(this);
        getPixColor();
    }

    @Override
    public void itemDel(List<Icv6Entity> list) {
        // Called by the adapter after a delete. Only when the last device is gone does it drop the
        // footer and show the empty-state tip; the opposite case is left to addFooter.
        if (list.size() == 0) {
            myIcv6_lv.removeFooterView(footer);
            add_icv6_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The footer-count check keeps a single footer, so running onResume again does not stack a
     * second copy.
     */
    private void addFooter() {
        if (dbicv6s.size() <= 0) {
            //隐藏tip（底部+标志）
            add_icv6_tip.setVisibility(View.VISIBLE);
            myIcv6_lv.removeFooterView(footer);
        } else {
            add_icv6_tip.setVisibility(View.GONE);
            if (myIcv6_lv.getFooterViewsCount() <= 0) {
                myIcv6_lv.addFooterView(footer);
            }
        }
    }

    /**
     * Reads the top-left pixel of each 6-pixel cell and turns its RGB channels into 0–100 values.
     * A 300×120 bitmap gives 50×20 = 1000 beans, and a red channel of 128 becomes 128*100/255 =
     * 50. Integer division drops partial cells at the right and bottom edges.
     */
    public void getPixColor() {
        listColor = new ArrayList<>();
        int picSize = 6;
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(), R.mipmap.pick_color);

        int h = bitmap.getHeight();
        int w = bitmap.getWidth();

        for (int i = 0; i < h / picSize; i++) {
            for (int j = 0; j < w / picSize; j++) {

                int pos_w = j * picSize;
                int pos_h = i * picSize;
                int mPixel = bitmap.getPixel(pos_w, pos_h);

                ColorBean bean = new ColorBean();
                // setPicSize receives the full bitmap width, while setWidth and setHeight receive
                // the sample's x and y.
                bean.setPicSize(w);
                bean.setHeight(pos_h);
                bean.setWidth(pos_w);
                bean.setRedProgress(Color.red(mPixel) * 100 / 255);
                bean.setGreenProgress(Color.green(mPixel) * 100 / 255);
                bean.setBlueProgress(Color.blue(mPixel) * 100 / 255);

                listColor.add(bean);
            }
        }
        MyApplication.getMyApplication().setListColor(listColor);
        bitmap.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dependencies are fetched from the application on every resume, so mDBManager is null
        // until the first onResume; handlerMessage and onActivityResult rely on it having run.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        myBaseSocketUtil = MyBaseSocketUtil.getInstance();
        mDBManager = MyApplication.getMyApplication().getmDBManager();
        //获取本地数据库中所有设备
        dbicv6s = mDBManager.queryIcv6All();
        LogUtil.e(TAG, "数据库有：" + dbicv6s.size() + "个");

        // An empty query leaves the adapter's current list untouched, but addFooter still switches
        // to the empty-state tip.
        if (dbicv6s.size() > 0) {
            myIcv6Adapter.setList(dbicv6s);
            myIcv6Adapter.notifyDataSetChanged();
        }

        addFooter();
    }

    @Override
    protected void onStop() {
        super.onStop();
        myIcv6Adapter.onStopUpgrade();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    //点击事件的监听事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:      //添加设备
                // A tap within 1000 ms of the last accepted one is ignored and does not reset
                // clickTime; for example, a second tap 400 ms later does nothing.
                if (System.currentTimeMillis() - clickTime < 1000)
                    return;
                clickTime = System.currentTimeMillis();
                LogUtil.e(TAG, "android.os.Build.VERSION.SDK_INT===" + android.os.Build.VERSION.SDK_INT);
                boolean hasPower = false;
                // Below API level 27 hasPower stays false and ExplainActivity opens directly. When
                // a permission request is started, ExplainActivity opens later from
                // onPermissionsGranted instead.
                if (android.os.Build.VERSION.SDK_INT >= 27)
                    hasPower = requestCodeQRCodePermissions();
                if (!hasPower) {
                    startActivity(new Intent(this, ExplainActivity.class));
                }
                break;
            case R.id.setting_imag:  //设置界面
                startActivityForResult(new Intent(this, SettingActivity.class), 1005);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Sends message 113 to the worker thread's handler before releasing it, then tears down
        // the adapter and this screen's handler. After super.onDestroy, killProcess ends the whole
        // app process.
        myThreadHandler.revHandler.sendEmptyMessage(113);
        myThreadHandler.release();
        myIcv6Adapter.release();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3 && requestCode == 1005) {
            // Only the clearCache value triggers a reset. The database is reinitialised and the
            // in-memory list is emptied in place before the UI switches to the empty-state tip.
            if (data.getStringExtra("refresh").equals("clearCache")) {      //清除缓存
                mDBManager.initDB(MyApplication.getMyApplication());
                dbicv6s.removeAll(dbicv6s);
                addFooter();
                myIcv6Adapter.setList(dbicv6s);
                myIcv6Adapter.notifyDataSetChanged();
            }
        }
    }

    // 运行时权限管理加载
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 回调请求运行时权限调用需要的方法
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "同意请求了");
        // Opens ExplainActivity only for request code 1, and only if all three permissions are now
        // held, because this callback can fire after a partial grant.
        if (requestCode == REQUEST_CODE_QRCODE_PERMISSIONS && EasyPermissions.hasPermissions(this,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            startActivity(new Intent(this, ExplainActivity.class));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "拒绝请求了");
    }

    /**
     * 运行时权限管理，检查WiFi和定位权限
     */
    @AfterPermissionGranted(1)
    // 返回值代表是否发起了权限请求
    private boolean requestCodeQRCodePermissions() {
        // Returns true when a request was launched, which tells onClick not to open
        // ExplainActivity itself; false means all three permissions are already granted.
        String[] perms = {
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // 权限未全部授予时发起请求
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.get_Location_Power), 1, perms);
            return true;
        }
        return false;
    }
}
