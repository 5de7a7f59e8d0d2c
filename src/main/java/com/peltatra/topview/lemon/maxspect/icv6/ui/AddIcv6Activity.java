/*
 * Lists the devices reported by the background receive thread and saves the one the user taps into
 * the local database. onResume registers this screen's handler with the application, loads the
 * stored devices, starts the receive thread and sends it message 115. The thread answers through
 * handlerMessage: message 84 replaces the shown list, and message 162 applies a pending rename.
 * Tapping a row updates or inserts that device, then closes this screen and two earlier ones.
 * Receiving stops again in onPause, onStop and onDestroy.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.SeekIcv6Adapter;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.Myicv6Persenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyBaseSocketUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备界面
 */
public class AddIcv6Activity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "AddIcv6Activity";
    /**
     * Holds the last created instance so other screens can finish it; it is cleared when that instance is destroyed.
     */
    public static AddIcv6Activity activity;
    private TextView title;
    private ListView mOtherdv;
    private SeekIcv6Adapter seekIcv6adapter;
    /**
     * icv6List backs the adapter and is swapped wholesale by message 84; dbicv6s mirrors the
     * database rows loaded in onResume and is kept in step with each write made on a row tap.
     */
    private List<Icv6Entity> icv6List, dbicv6s;
    private MyThreadHandler myThreadHandler;
    private HandlerUtils.HandlerHolder handler;
    private DBManager mDBManager;
    private Myicv6Persenter mp;
    private MyBaseSocketUtil myBaseSocketUtil;


    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_addicv6;
    }

    @Override
    protected void initView() {
        initHandler();
        activity = this;
        title = (TextView) findViewById(R.id.base_Title);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
        findViewById(R.id.base_help_btn).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_next_addicv6).setOnClickListener(this);
        TwinklingRefreshLayout twinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout_activity_addicv6);
        // Only the pure-scroll bounce is kept; pull-to-refresh and load-more are off, so the list
        // changes only through message 84.
        twinklingRefreshLayout.setPureScrollModeOn();
        twinklingRefreshLayout.setEnableRefresh(false);
        twinklingRefreshLayout.setEnableLoadmore(false);
        mOtherdv = (ListView) findViewById(R.id.udplistview_activity_addicv6);
    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    protected void initData() {
        title.setText(getResources().getString(R.string.Logs_in_router_setting));
        icv6List = new ArrayList<>();
        seekIcv6adapter = new SeekIcv6Adapter(this, icv6List);
        mOtherdv.setAdapter(seekIcv6adapter);
        seekIcv6adapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        mOtherdv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes icv6List, which is the list delivered by the last message 84.
                Icv6Entity item = icv6List.get(position);
                // A device is matched by its MAC. If a row exists, it is updated and the first
                // dbicv6s entry with that MAC is replaced at the same index, so order is kept.
                // Otherwise it is inserted and appended to dbicv6s only when the insert reports
                // success.
                if (mDBManager.queryByIcv6Id(item.getMac()) != null) {
                    mDBManager.updataIcv6(item);
                    for (int i = 0; i < dbicv6s.size(); i++) {
                        if (dbicv6s.get(i).getMac().equals(item.getMac())) {
                            dbicv6s.remove(i);
                            dbicv6s.add(i, item);
                            break;
                        }
                    }
                } else {
                    boolean isok = mDBManager.insetIcv6(item);
                    if (isok) {
                        dbicv6s.add(item);
                    }
                }
                // Both earlier screens are closed through their static instances if still alive,
                // so finishing this one does not return to them.
                if (ExplainActivity.activity != null) {
                    ExplainActivity.activity.finish();
                }
                if (LogsActivity.activity != null) {
                    LogsActivity.activity.finish();
                }
                AddIcv6Activity.this.finish();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
            case R.id.btn_next_addicv6:
                // Queued messages and callbacks on this handler are dropped before
                // ConnectWifiActivity opens, so none is handled while that screen is in front.
                handler.removeCallbacksAndMessages(null);
                startActivity(new Intent(this, ConnectWifiActivity.class));
                break;

        }
    }

    @Override
    protected void onStop() {
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
        mp = null;
        super.onStop();
    }

    @Override
    protected void onPause() {
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getMyApplication().setmHandler(handler);
        // Shared objects are fetched again on every resume, so mDBManager and dbicv6s exist only
        // after onResume has run; row taps and message 162 use them.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        myBaseSocketUtil = MyBaseSocketUtil.getInstance();
        mDBManager = MyApplication.getMyApplication().getmDBManager();
        dbicv6s = mDBManager.queryIcv6All();//数据库中设备；
        mp = new Myicv6Persenter();
        mp.StopConnect();
        MyApplication.getMyApplication().setmHandler(handler);
        // The handler is registered before receiving starts, so the thread's replies reach
        // handlerMessage; message 115 then goes to the thread's own handler.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendEmptyMessage(115);
        LogUtil.e(TAG, "数据库有：" + dbicv6s.size() + "个");
    }

    @Override
    protected void onDestroy() {
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
        mp = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Cleared only while it still points at this instance, so a newer instance keeps its
        // reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 84:
                // The list is replaced under this object's lock, and the adapter receives the same
                // list, so row positions match icv6List.
                synchronized (this) {
                    icv6List = (List<Icv6Entity>) msg.obj;
                    seekIcv6adapter.setList(icv6List);
                    mOtherdv.requestLayout();
                    seekIcv6adapter.notifyDataSetChanged();
                }
                break;
            case 162:
                byte[] msgbyte = (byte[]) msg.obj;
                // The second-to-last byte decides the outcome: for a 10-byte reply that is index
                // 8. 0x01 renames the stored device at MyApplication.myIcv6Pos to
                // MyApplication.myIcv6NewName and saves it; any other value shows the timeout
                // toast.
                if ((msgbyte[msgbyte.length - 2] & 0xff) == 0x01) {
                    Icv6Entity entity = dbicv6s.get(MyApplication.myIcv6Pos);
                    entity.setName(MyApplication.myIcv6NewName);
                    mDBManager.updataIcv6(entity);
                    LogUtil.d(TAG, "接受到设置别名的成功回复");
                } else {
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                    LogUtil.d(TAG, "接受到设置别名的失败回复");
                }
                break;
        }
    }
}
