/*
 * Runs a lamp search for the host passed in the "item" extra, lists the ungrouped lamps it finds,
 * and writes the results to the database when the screen is left. Pulling to refresh sends a
 * request through the shared thread handler, and every reply comes back to handlerMessage keyed by
 * msg.what. Pressing Next first moves online lamps whose type differs from their group's sticky
 * type into new error groups. Those groups get free numbers from 1 to 63 and are sent one at a
 * time, name then number, before setReturnResult filters and saves groupingList and deb. The
 * refresh listener and the reply branches use myThreadHandler, mDBManager and mGsonUtil, which are
 * only assigned in onResume.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.SearchAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouCompareBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.SearchPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.PinnedHeaderExpandableListView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.LoadDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索灯具设备
 */
public class SearchActivity extends BaseActivity
        implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private final static String TAG = "SearchActivity";

    //搜索的间隔时间
    private int duration = 3000;
    /**
     * Time in milliseconds of the last search start or end, which onRefresh compares against
     * duration. Message 37 and the 128 to 131 no-reply branch reset it to 0, so the next refresh
     * always searches.
     */
    private long currentTime;

    /**
     * Shown only while error groups are being renumbered. It is dismissed when the last group
     * number is acknowledged, or by the 121 branch once the 20-second timer fires.
     */
    private LoadDialog mLoadDialog;

    //为true时才响应返回键
    private boolean isSearching = false;

    //搜索的结果集合
    private List<ELampBean> projectlist;//F2
    /**
     * Per-type lamp lists. addNewGoru replaces the matching field with a fresh list each time it
     * runs, so each field refers to the list of the most recent error group of that type.
     * disposeGrou clears them before rebuilding.
     */
    private List<ELampBean> turbinelist;//T1
    private List<ELampBean> R5Lamplist; //R5
    private List<ELampBean> Shinnglist;//G2
    private List<ELampBean> ShinngRhreelist;//G3
    private List<ELampBean> A1Egglist;//A1
    private List<ELampBean> E5list;//E5
    private List<ELampBean> R6list;//R6
    private List<ELampBean> grouErrorElbList;//分组错误的灯集合
    /**
     * Error groups built by disposeGrou. They are handled head first: index 0 is the group whose
     * name and number are being sent, and it is removed once the number reply (message 20)
     * arrives.
     */
    private List<GrouDeviceBean> grouErrorList;//分组错误的集合
    /**
     * Replaced by the "groupingList" bundle entry on each search result (message 165). Error
     * groups whose new number is confirmed are appended here so setReturnResult saves them.
     */
    private List<GrouDeviceBean> groupingList; //分组好了的集合
    /**
     * The list the adapter shows. Result 165 replaces this reference, so every change is pushed to
     * the adapter with setList, not only notifyDataSetChanged.
     */
    private List<NotGrouDeviceBean> deb;  //未分组集合
    /**
     * Overwritten by each addNewGoru call; only grouErrorList keeps the earlier groups.
     */
    private GrouDeviceBean groupingDebs;   //新建的错误分组
    /**
     * Registered as the application-wide handler in onResume so background replies reach
     * handlerMessage; removed and nulled in onDestroy.
     */
    public HandlerUtils.HandlerHolder handler;
    private GsonUtil mGsonUtil;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // Created first so it exists before onResume registers it and before SetAoutDataTimer can
        // use it.
        initHandler();

        //获取选中了的主机，id
        Intent intent = getIntent();
        // The selected host. Its mac keys every database query in setReturnResult, and message 118
        // rewrites its ip and mac fields.
        icv6 = (Icv6Entity) intent.getSerializableExtra("item");

        setFooterText();

        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        base_nxet_text = (TextView) findViewById(R.id.base_nxet_text);
        // Next starts invisible and disabled. examineBeConnect makes it visible once any ungrouped
        // lamp reports connected, and the search-end branches enable it.
        base_nxet_text.setVisibility(View.INVISIBLE);
        base_nxet_text.setOnClickListener(this);
        base_nxet_text.setText(CommonUtil.getString(R.string.Next));
        base_nxet_text.setEnabled(false);
        //后退键
        base_rollback_btn = (ImageView) findViewById(R.id.base_rollback_btn);
        base_rollback_btn.setOnClickListener(this);
        // The back arrow stays disabled until a search ends; onBackPressed likewise ignores the
        // key while isSearching is false.
        base_rollback_btn.setEnabled(false);
        ((TextView) findViewById(R.id.base_Title)).setText(getString(R.string.select_device));

        not_find_content = (LinearLayout) findViewById(R.id.not_find_content);
        explistview = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
        explistview.setHeaderView(View.inflate(this, R.layout.group_item, null));
        // A header view is set but kept disabled, so no pinned header is drawn.
        explistview.setmHeaderViewEnabled(false);

        search_RefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.swipe_container);
        ProgressLayout header = new ProgressLayout(this);
        search_RefreshLayout.setHeaderView(header);
        // Pull-down refresh only: the header does not float and load-more is off.
        search_RefreshLayout.setFloatRefresh(false);
        search_RefreshLayout.setEnableLoadmore(false);
        header.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);

        mLoadDialog = new LoadDialog(this);
        load_hint_text = mLoadDialog.getLoad_hint_text();
        // The hint is fixed to the group-number conflict text because the dialog is only shown on
        // the Next path when error groups exist.
        load_hint_text.setText(CommonUtil.getString(R.string.The_Group_Numbers_are_conflicting));
        load_hint_text.setTextColor(CommonUtil.getColor(R.color.white));

        // Posted 20 s after renumbering starts. It sets CURRENT_ORDER to 166 and sends 121, so the
        // 121 branch dismisses the dialog with a timeout toast if it is still showing.
        SetAoutDataTimer = new Runnable() {
            @Override
            public void run() {
                MyApplication.CURRENT_ORDER = 166;
                handler.sendEmptyMessage(121);
            }
        };

    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * Shows the not-found panel; showHint calls this when deb ends up empty and calls hintText
     * otherwise.
     */
    private void displayText() {
        not_find_content.setVisibility(View.VISIBLE);
    }

    private void hintText() {
        not_find_content.setVisibility(View.GONE);
    }

    private void setFooterText() {
        activity_search_all_tips = (LinearLayout) findViewById(R.id.activity_search_all_tips);
        TextView search_act_footer_tip1 = (TextView) findViewById(R.id.search_act_footer_tip1);
        TextView search_act_footer_tip2 = (TextView) findViewById(R.id.search_act_footer_tip2);
        // The drawable resource id is written into the img src as decimal text so the ImageGetter
        // below can parse it back with Integer.parseInt.
        String searchActFooterTip1Text = getString(R.string.search_act_footer_tip1_1) + "<img src='" + R.drawable.device_online + "'>" + getString(R.string.search_act_footer_tip1_2);
        String searchActFooterTip2Text = getString(R.string.search_act_footer_tip2_1) + "<img src='" + R.drawable.light_icon_normal + "'>" + getString(R.string.search_act_footer_tip2_2);
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                int id = Integer.parseInt(source);
                drawable = getResources().getDrawable(id);
                // Bounds are half the intrinsic size, so a 48x48 icon is drawn at 24x24 inside the
                // tip text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
                return drawable;
            }
        };
        search_act_footer_tip1.setText(Html.fromHtml(searchActFooterTip1Text, imgGetter, null));
        search_act_footer_tip2.setText(Html.fromHtml(searchActFooterTip2Text, imgGetter, null));
    }

    /**
     * View fields, all assigned in initView.
     */
    private LinearLayout not_find_content, activity_search_all_tips;
    private PinnedHeaderExpandableListView explistview;
    private TwinklingRefreshLayout search_RefreshLayout;//刷新控件
    private SearchAdapter searchAdapter;
    private DBManager mDBManager;
    private TextView base_nxet_text;
    private ImageView base_rollback_btn;
    private SearchPersenter sp;
    private Icv6Entity icv6;
    private TextView load_hint_text;
    /**
     * Taken from MyApplication in onResume. Each request goes through its revHandler, and
     * statrReceiveMessage is called before every send.
     */
    private MyThreadHandler myThreadHandler;

    @Override
    protected void initData() {
        // Starts empty so disposeGrou and setReturnResult can iterate before any search result
        // arrives.
        groupingList = new ArrayList<>();  //完成分组了的结果集
        deb = new ArrayList<>();//未分组了的结果集
        // The adapter receives this first deb list; later replacements reach it through setList.
        searchAdapter = new SearchAdapter(this, deb, explistview);
        explistview.setAdapter(searchAdapter);

        // Created here so the clear calls in disposeGrou always have a list to act on.
        grouErrorList = new ArrayList<>();
        grouErrorElbList = new ArrayList<>();
        E5list = new ArrayList<>();
        R6list = new ArrayList<>();
        projectlist = new ArrayList<>();
        turbinelist = new ArrayList<>();
        R5Lamplist = new ArrayList<>();
        Shinnglist = new ArrayList<>();
        ShinngRhreelist = new ArrayList<>();
        A1Egglist = new ArrayList<>();
    }

    @Override
    protected void initEvent() {

        // Returning true consumes group clicks, so groups stay open after expandAllGroup has
        // expanded them.
        explistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //不让收起，
                return true;
            }
        });

        /**
         * 刷新的监听，距离上次搜索超过间隔时间才重新发送设备搜索
         */
        search_RefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                // Throttle: if the last search ended at t=10000 ms, a pull at t=12000 gives 2000 ≤
                // 3000, so only the buttons are restored; a pull at t=14000 starts a new search. A
                // currentTime of 0 always passes.
                if ((System.currentTimeMillis() - currentTime) > duration) {
                    isSearching = false;
                    base_nxet_text.setEnabled(false);
                    base_rollback_btn.setEnabled(false);
                    // setReturnResult only purges the stored devices when sp reports isSearching,
                    // and that flag is reset here for each new search.
                    sp.setSearching(false);
                    // Receiving is started before the request is sent so the reply is not missed.
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendEmptyMessage(128);//开始搜索
                    // Stamps the start, so a second pull within 3000 ms does not resend while a 50
                    // s timeout (message 164) guards the search.
                    currentTime = System.currentTimeMillis();

                    // Old results are cleared in place and the adapter refreshed, so the list is
                    // empty while the new search runs.
                    if (!deb.isEmpty()) {
                        deb.clear();
                        searchAdapter.setList(deb);
                        searchAdapter.notifyDataSetChanged();
                    }
                    //50秒后如果没有收到消息，就结束搜索
                    handler.sendEmptyMessageDelayed(164, 50000);
                    //搜索时把说明隐藏
                    activity_search_all_tips.setVisibility(View.GONE);
                } else {
                    // Within the interval: no new search, just re-enable the buttons and stop the
                    // spinner.
                    base_nxet_text.setEnabled(true);
                    base_rollback_btn.setEnabled(true);
                    searchAdapter.notifyDataSetChanged();
                    search_RefreshLayout.finishRefreshing();
                }
            }
        });
        // Both buttons are disabled before the simulated refresh, so neither works until the first
        // search ends.
        base_nxet_text.setEnabled(false);
        base_rollback_btn.setEnabled(false);
        //模拟点击刷新
        search_RefreshLayout.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //后退键，返回到搜索完成的界面
            case R.id.base_rollback_btn:
                // Saves the current results and finishes without renumbering any error groups.
                setReturnResult();
                removeHandler();
                break;

            //点击下一步时先处理分组错误的灯，再返回到上一个Activty中
            case R.id.base_nxet_text:
                //处理完了分组，查看是否有分组错误的灯
                disposeGrou();
                // Conflicting lamps exist: show the dialog, assign free numbers, and start sending
                // the first group. The flow continues in the 166 and 20 reply branches.
                if (grouErrorList != null && !grouErrorList.isEmpty()) {
                    LogUtil.e(TAG, "有分组错误的");
                    mLoadDialog.show();
                    GrouValue();
                    if (handler != null) {
                        // 20-second guard for the whole renumbering chain; the 121 branch removes
                        // it when it handles a timeout.
                        handler.postDelayed(SetAoutDataTimer, 1000 * 20);
                    }
                } else {
                    // No conflicts, so save and finish straight away.
                    setReturnResult();
                    removeHandler();
                }
                break;
        }
    }

    /**
     * Assigned in initView; it is also referenced by the 121 branch so that branch can cancel it.
     */
    private Runnable SetAoutDataTimer;

    /**
     * SearchAdapter.handler is a static field. Its pending messages are dropped and the reference
     * nulled when this screen exits through either button.
     */
    private void removeHandler() {
        if (SearchAdapter.handler != null) {
            SearchAdapter.handler.removeCallbacksAndMessages(null);
            SearchAdapter.handler = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropped here and recreated in onResume.
        sp = null;
        searchAdapter.onStopUpgrade();
    }

    @Override
    protected void onDestroy() {
        // Clears the global wifiName.
        MyApplication.wifiName = "";
        // Drops queued messages, including a delayed 164 and a posted SetAoutDataTimer, so none
        // run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        sp = null;
        // Stops the shared thread handler from receiving for this screen.
        myThreadHandler.stopReceiveMessage();
        super.onDestroy();
    }

    @Override
    public void handlerMessage(Message msg) {
        // Replies are dispatched by msg.what. Message 121 is further split by
        // MyApplication.CURRENT_ORDER.
        switch (msg.what) {
            //没有新设备，重新开始搜索
            case 37:
                // With currentTime reset to 0, the startRefresh below passes the throttle and
                // begins a new search at once.
                isSearching = false;
                LogUtil.e(TAG, "没有新设备搜索完毕");
                currentTime = 0;
                base_nxet_text.setEnabled(false);
                base_rollback_btn.setEnabled(false);
                deb.clear();
                searchAdapter.setList(deb);
                searchAdapter.notifyDataSetChanged();
                search_RefreshLayout.startRefresh();
                //设置展开列表
                expandAllGroup();
                showHint();
                examineBeConnect();
                break;
            //收到设置分组号的回复
            case 20:
                String tag = TAG;
                LogUtil.e(tag, "接受到设置分组号的回复");
                // Compares the first reply entry's group number with the head error group's newly
                // assigned number. A match appends the group to groupingList so it gets saved. On
                // either outcome the head is removed, so one failure does not stop the remaining
                // groups.
                List<GrouCompareBean> grouCompareBeanList = (List<GrouCompareBean>) msg.obj;
                GrouDeviceBean GBeanError = grouErrorList.get(0);
                GrouCompareBean GBeanGood = grouCompareBeanList.get(0);
                if (GBeanError.getGroupingNum().equals(GBeanGood.getGroupNumber())) {
                    //证明已经处理了该分组
                    LogUtil.e(tag, "处理分组成功");
                    groupingList.add(GBeanError);
                } else {
                    LogUtil.e(tag, "设置分组号失败");
                }
                //删除掉已处理的分组的集合
                grouErrorList.remove(0);
                // More groups remain: send the next group's name, whose reply comes back as 166.
                if (!grouErrorList.isEmpty()) {
                    SET_GROUP_NAME();
                } else {
                    //关闭弹框
                    mLoadDialog.dismiss();
                    //开始正式更新数据
                    setReturnResult();
                    // Reached only after the last error group is processed; setReturnResult above
                    // has already finished the activity.
                    removeHandler();
                }
                break;

            //搜索超时，结束搜索
            case 164:
                // Search timed out with no result. isSearching becomes true so the back key works,
                // and currentTime is stamped so the throttle counts from the end of the search.
                isSearching = true;
                handler.removeMessages(164);
                base_nxet_text.setEnabled(true);
                base_rollback_btn.setEnabled(true);
                searchAdapter.setList(deb);
                searchAdapter.notifyDataSetChanged();
                search_RefreshLayout.finishRefreshing();
                currentTime = System.currentTimeMillis();
                //设置展开列表
                expandAllGroup();
                showHint();
                examineBeConnect();
                break;
            //收到搜索结果
            case 165:
                // Result received: cancel the 50 s timeout before replacing the lists.
                isSearching = true;
                if (handler != null) {
                    handler.removeMessages(164);
                }
                Bundle resData = msg.getData();
                // Both lists are replaced by the bundle contents. deb is now a new object, which
                // is why setList follows.
                groupingList = (List<GrouDeviceBean>) resData.getSerializable("groupingList");
                deb = (List<NotGrouDeviceBean>) resData.getSerializable("NotGroupList");

                // Next is made visible here, but examineBeConnect below hides it again if no
                // ungrouped lamp has isConnect equal to 1.
                base_nxet_text.setVisibility(View.VISIBLE);
                base_nxet_text.setEnabled(true);
                base_rollback_btn.setEnabled(true);
                searchAdapter.setList(deb);
                searchAdapter.notifyDataSetChanged();
                search_RefreshLayout.finishRefreshing();
                currentTime = System.currentTimeMillis();
                //设置展开列表
                expandAllGroup();
                showHint();
                examineBeConnect();
                break;
            //发向灯具的指令没有收到回复
            case 121:
                // CURRENT_ORDER holds the last command sent. Order 98 only logs, 166 and 20 end
                // renumbering, 115 shows a toast, and 128 to 131 end the search.
                switch (MyApplication.CURRENT_ORDER) {
                    case 98: {
                        //连接E灯超时
                        LogUtil.e(TAG, "连接E灯超时");
                        break;
                    }
                    case 166:
                    case 20: {
                        // Acts only while the renumbering dialog is up. It also cancels the 20 s
                        // timer, so a later timer post cannot repeat the toast.
                        if (mLoadDialog.isShowing()) {
                            LogUtil.e(TAG, "设置分组名称和信息设置超时");
                            if (handler != null) {
                                handler.removeCallbacks(SetAoutDataTimer);
                            }
                            mLoadDialog.dismiss();
                            MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                        }
                        break;
                    }
                    //连接超时轻提示
                    case 115: {
                        MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                        break;
                    }
                    case 128:
                    case 129:
                    case 130:
                    case 131: {
                        // Ends the search like 164, but with currentTime set to 0 so the next pull
                        // searches immediately. It does not expand groups or re-check the Next
                        // button.
                        isSearching = true;
                        handler.removeMessages(164);
                        currentTime = 0;
                        base_nxet_text.setEnabled(true);
                        base_rollback_btn.setEnabled(true);
                        searchAdapter.setList(deb);
                        searchAdapter.notifyDataSetChanged();
                        search_RefreshLayout.finishRefreshing();
                        showHint();
                        break;
                    }
                }
                break;
            //收到灯具连接状态的回复
            case 98:
                // A null payload means no reply and shows a timeout toast. Otherwise bytes 21 to
                // 31 are decoded as UTF-8 into the 11-character identifier, and byte 32 decides
                // the state. The array must hold at least 33 bytes.
                byte[] temp = (byte[]) msg.obj;
                if (temp != null) {
                    byte[] macByte = new byte[11];
                    System.arraycopy(temp, 21, macByte, 0, 11);
                    String mac = null;
                    try {
                        mac = new String(macByte, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Only values 1 and 0 update the state; any other value leaves the lists
                    // unchanged.
                    if (temp[32] == 1) {
                        ChangeState(mac, "1");
                    } else if (temp[32] == 0) {
                        ChangeState(mac, "0");
                    }
                } else {
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                }
                break;
            //更新数据库的主机信息
            case 118:
                // New host addressing is kept in three places: the database row, the GsonUtil
                // strings and the MyApplication statics. All three are written from the same
                // bundle values.
                Bundle bundle = msg.getData();
                String ip = bundle.getString("IP");
                String mac1 = bundle.getString("MAC");
                String mac2 = bundle.getString("MAC2");

                icv6.setIp(ip);
                icv6.setMac(mac1);
                icv6.setMacAddress(mac2);
                mDBManager.updataIcv6(icv6);

                mGsonUtil.saveString("ip", icv6.getIp());
                mGsonUtil.saveString("mac", icv6.getMac());
                mGsonUtil.saveString("macAddress", icv6.getMacAddress());
                //设置全局变量的内容
                MyApplication.ipAddress = ip;
                // mac1 and mac2 map to mac and macAddress respectively, matching the setters
                // above.
                MyApplication.mac = mac1;
                MyApplication.macAddress = mac2;

                // Tells the thread handler to continue once the host data is stored.
                myThreadHandler.revHandler.sendEmptyMessage(112);
                break;
            //收到设置分组名称的回复
            case 166:
                // A value of 0 or less at byte 20 counts as failure. That failure is resent as 121
                // through the application handler, which onResume set to this activity's handler.
                byte[] ackData = (byte[]) msg.obj;
                LogUtil.e(TAG, "接受到设置分组名称的回复");
                if (ackData[20] <= 0) {
                    //设置失败，按超时处理
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                    break;
                }
                // The head error group and each of its lamps get the name formed by the new-group
                // string plus the group number.
                GrouDeviceBean GBeanError1 = grouErrorList.get(0);

                //设置分组名称
                GBeanError1.setGroupingName(CommonUtil.getString(R.string.new_group) + GBeanError1.getGroupingNum());
                List<ELampBean> elbList1 = GBeanError1.getGrouList();

                for (int i = 0; i < elbList1.size(); i++) {
                    ELampBean eb = elbList1.get(i);
                    //给每个灯设置分组名称
                    eb.setGroupName(CommonUtil.getString(R.string.new_group) + GBeanError1.getGroupingNum());
                }
                //发送设置分组号的指令
                Message message = new Message();
                // Sends the group-number command for the head group, with its lamp list and count.
                // The reply arrives as message 20.
                message.what = 20;
                message.obj = grouErrorList.get(0).getGrouList();
                message.arg1 = grouErrorList.get(0).getGrouList().size();
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
                break;
        }
    }

    private synchronized void setReturnResult() {
        // When sp reports isSearching, every stored group and ungrouped device for this host's mac
        // is deleted first. Lamps are deleted before the row that holds them.
        if (sp != null && sp.isSearching()) {


            //查询出已保存的在数据库里面的所有的分组的设备
            List<GrouDeviceBean> GouAllDevice = mDBManager.queryGrouDeviceBeanAll(icv6.getMac());
            //遍历集合删除分组的设备
            if (GouAllDevice != null) {
                for (int i = 0; i < GouAllDevice.size(); i++) {
                    GrouDeviceBean gdb = GouAllDevice.get(i);
                    // Lamps of a group are looked up by field, sticky, mac and group number.
                    List<ELampBean> gllamp = mDBManager.queryGrouELampBeanAll(gdb.getField(), gdb.getSticky(), gdb.getMac(), gdb.getGroupingNum());
                    for (int j = 0; j < gllamp.size(); j++) {
                        ELampBean elb = gllamp.get(j);
                        mDBManager.deleteByELampBeanId(elb);
                    }
                    mDBManager.deleteByGrouDeviceBeanId(gdb);
                }
            }
            //查询出已保存的在数据库里面的所有的没有分组的设备
            List<NotGrouDeviceBean> notAllDevice = mDBManager.queryNotGrouDeviceBeanAll(icv6.getMac());
            //遍历集合删除未分组的设备
            if (notAllDevice != null) {
                for (int i = 0; i < notAllDevice.size(); i++) {
                    NotGrouDeviceBean db = notAllDevice.get(i);
                    List<ELampBean> ellamp = mDBManager.queryNotGrouELampBeanAll(db.getField(), db.getMac(), db.getSticky());
                    for (int j = 0; j < ellamp.size(); j++) {
                        ELampBean eb = ellamp.get(j);
                        mDBManager.deleteByELampBeanId(eb);
                    }
                    mDBManager.deleteByNotGrouDeviceBeanId(db);
                }
            }
        }


        /**
         *查询数据库里所有的字段：
         *1,查询分组设备列表
         *      判断是否有搜索到，如果NO 就删掉数据库，Yes则不做任何处理
         *      然后再去和分组集合去比较是否有新增
         *      就是插入还是更新
         *2,查询未分组设备列表
         *      1判断是否有搜索到，如果NO 就删掉数据库，Yes则不做任何处理
         *      2再去和数据库的未分组集合去比较是否有新增
         *      就是插入还是更新
         *      3把剩余的保存到数据库里边去
         */
        //成功分组了的集合
        for (int i = 0; i < groupingList.size(); i++) {
            // Pass 1 drops lamps whose isConnect or isOnLine is 0 or less from memory and from the
            // database. Both values must be integer strings, or parseInt throws.
            GrouDeviceBean db = groupingList.get(i);
            List<ELampBean> gllamp = db.getElbList();
            for (int j = 0; j < gllamp.size(); j++) {
                ELampBean lamp = gllamp.get(j);
                if (Integer.parseInt(lamp.getIsConnect()) <= 0 || Integer.parseInt(lamp.getIsOnLine()) <= 0) {
                    //说明没联网了
                    ELampBean ell = mDBManager.queryByELampBeanId(lamp);
                    if (ell != null) {
                        mDBManager.deleteByELampBeanId(lamp);
                    }
                    // After a removal, j = -1 makes the loop restart at index 0, so no lamp is
                    // skipped. For example, [a,b,c] with b offline becomes [a,c], and the scan
                    // starts again at a.
                    gllamp.remove(j);
                    j = -1;
                }
            }
            //检查分组列表里的集合是否都被删除完了，如果删除完了则要删除该分组
            if (gllamp.isEmpty()) {
                GrouDeviceBean ddd = mDBManager.queryByGrouDeviceBeanId(db);
                if (ddd != null) {
                    mDBManager.deleteByGrouDeviceBeanId(db);
                }
                // A group left with no lamps is deleted and removed, and i = -1 restarts the outer
                // scan the same way.
                groupingList.remove(i);
                i = -1;
            }
        }
        //未成功分组的集合
        for (int i = 0; i < deb.size(); i++) {
            // Pass 2 filters ungrouped lamps in a fixed order: old E5 firmware, then not
            // connected, then already numbered. Surviving lamps are saved immediately.
            NotGrouDeviceBean db = deb.get(i);
            List<ELampBean> gllamp = db.getElbList();
            for (int j = 0; j < gllamp.size(); j++) {
                ELampBean lamp = gllamp.get(j);
                //检测类型是E5并且固件版本小于1.6的话直接过滤掉
                if (lamp.getType().equals(MyApplication.E5) && lamp.getUnitType().contains("E5A1A") && Float.parseFloat(lamp.getSW_Version()) < 1.6f) {
                    ELampBean ell = mDBManager.queryByELampBeanId(lamp);
                    if (ell != null) {
                        mDBManager.deleteByELampBeanId(lamp);
                    }
                    gllamp.remove(j);
                    j = -1;
                    //当有未联网的灯也是直接删除掉
                } else if (Integer.parseInt(lamp.getIsConnect()) <= 0) {
                    // Not connected (isConnect 0 or less): removed from the database if stored,
                    // and from the list.
                    ELampBean ell = mDBManager.queryByELampBeanId(lamp);
                    if (ell != null) {
                        mDBManager.deleteByELampBeanId(lamp);
                    }
                    gllamp.remove(j);
                    j = -1;
                    //检测是否联网并且分组号大于0时直接删除灯，当有已分组的灯也是直接删除掉
                } else if (Integer.parseInt(lamp.getGroupNumber()) > 0) {
                    // A lamp already carrying a group number above 0 does not belong in the
                    // ungrouped set, so it is removed.
                    ELampBean ell = mDBManager.queryByELampBeanId(lamp);
                    if (ell != null) {
                        mDBManager.deleteByELampBeanId(lamp);
                    }
                    gllamp.remove(j);
                    j = -1;
                    //其他类型正常存在就把他们添加到未分组数据库里去
                } else {
                    // Each container and lamp is inserted, with an update as the fallback when the
                    // insert returns false.
                    if (Integer.parseInt(lamp.getIsConnect()) > 0) {
                        //证明该类型是可用的
                        boolean b = mDBManager.insetNotGrouDeviceBean(db);
                        if (!b) {
                            mDBManager.updataNotGrouDeviceBean(db);
                        }
                        //保存灯
                        boolean b2 = mDBManager.insetELampBean(lamp);
                        if (!b2) {
                            mDBManager.updataELampBean(lamp);
                        }
                    }
                }
                //再次检查未分组集合是否全部为空，如果为空的话就证明不需要保存本分组设备
                if (gllamp.isEmpty()) {
                    // This check runs after every lamp. Once the last lamp is gone the device is
                    // deleted and removed from deb, the inner loop ends on the empty list, and i =
                    // -1 restarts the outer scan.
                    NotGrouDeviceBean ddd = mDBManager.queryByNotGrouDeviceBeanId(db);
                    if (ddd != null) {
                        mDBManager.deleteByNotGrouDeviceBeanId(db);
                    }
                    deb.remove(i);
                    i = -1;
                }
            }
        }
        //讲剩余的集合在保存到数据库里面去
        for (int i = 0; i < groupingList.size(); i++) {
            // Pass 3 writes the remaining groups: an empty group is deleted; otherwise the group
            // and then each of its lamps are inserted or updated.
            GrouDeviceBean gdb = groupingList.get(i);
            List<ELampBean> gllamp = gdb.getElbList();

            //再次检查分组集合里是否有数据，没有数据的话就删除该分组
            if (gllamp.isEmpty()) {
                mDBManager.deleteByGrouDeviceBeanId(gdb);
            } else {
                //保存组设备
                boolean b2 = mDBManager.insetGrouDeviceBean(gdb);
                if (!b2) {
                    mDBManager.updataGrouDeviceBean(gdb);
                }
                List<ELampBean> grollamp = gdb.getElbList();
                //遍历组集合，保存组设备里面的灯具
                for (int j = 0; j < grollamp.size(); j++) {
                    ELampBean ell = grollamp.get(j);
                    //保存数据库
                    b2 = mDBManager.insetELampBean(ell);
                    if (!b2) {
                        mDBManager.updataELampBean(ell);
                    }
                }
            }

        }

        for (int i = 0; i < deb.size(); i++) {
            // Same insert-or-update write for the remaining ungrouped devices and their lamps.
            NotGrouDeviceBean ndb = deb.get(i);
            List<ELampBean> gllamp = ndb.getElbList();

            //再次检查未分组集合里是否有数据，没有数据的话就删除该未分组设备
            if (gllamp.isEmpty()) {
                mDBManager.deleteByNotGrouDeviceBeanId(ndb);
            } else {
                //保存未分组设备设备
                boolean b2 = mDBManager.insetNotGrouDeviceBean(ndb);
                if (!b2) {
                    mDBManager.updataNotGrouDeviceBean(ndb);
                }
                List<ELampBean> grollamp = ndb.getElbList();
                //遍历未分组集合，保存未分组设备里面的灯具
                for (int j = 0; j < grollamp.size(); j++) {
                    ELampBean ell = grollamp.get(j);
                    //保存数据库
                    b2 = mDBManager.insetELampBean(ell);
                    if (!b2) {
                        mDBManager.updataELampBean(ell);
                    }
                }
            }

        }
        // The activity always closes once saving is done, on every path that calls this method.
        finish();
    }

    /**
     * 根据设备的回复修改设备的连接状态
     */
    public synchronized void ChangeState(String unitType, String isconnect) {
        //在分组和未分组列表中同步修改
        for (int i = 0; i < groupingList.size(); i++) {
            // In each group only the first lamp whose unitType contains the identifier is updated,
            // because of the break. The ungrouped loop below does the same.
            GrouDeviceBean gdb = groupingList.get(i);
            List<ELampBean> gellbList = gdb.getElbList();
            for (int j = 0; j < gellbList.size(); j++) {
                ELampBean elb = gellbList.get(j);
                if (elb.getUnitType().contains(unitType)) {
                    elb.setIsConnect(isconnect);
                    break;
                }
            }
        }
        for (int i = 0; i < deb.size(); i++) {
            NotGrouDeviceBean ngdb = deb.get(i);
            List<ELampBean> ellbList = ngdb.getElbList();
            for (int j = 0; j < ellbList.size(); j++) {
                ELampBean elb = ellbList.get(j);
                if (elb.getUnitType().contains(unitType)) {
                    elb.setIsConnect(isconnect);
                    break;
                }
            }
        }
        // The adapter is refreshed before examineBeConnect re-decides whether Next is shown.
        searchAdapter.setList(deb);
        searchAdapter.notifyDataSetChanged();

        examineBeConnect();
    }

    /**
     * 检查列表里是否有没连接上的，如果有连接上的才可以点击下一步，并且只要有一个设备被连上就会显示下一步
     */
    public void examineBeConnect() {
        // Only ungrouped lamps are checked. Any lamp with isConnect exactly 1 makes Next visible;
        // otherwise Next is hidden.
        boolean isBeconnect = false;
        for (int i = 0; i < deb.size(); i++) {
            NotGrouDeviceBean gdb = deb.get(i);
            List<ELampBean> gellbList = gdb.getElbList();
            for (int j = 0; j < gellbList.size(); j++) {
                ELampBean elb = gellbList.get(j);
                if (Integer.parseInt(elb.getIsConnect()) == 1) {
                    isBeconnect = true;
                }
            }
        }
        //隐藏显示下一步的按钮
        if (isBeconnect) {
            base_nxet_text.setVisibility(View.VISIBLE);
        } else {
            base_nxet_text.setVisibility(View.INVISIBLE);
        }
    }

    private void expandAllGroup() {
        // Expands one list group per deb entry, so deb must already hold the list the adapter
        // shows.
        for (int i = 0; i < deb.size(); i++) {
            explistview.expandGroup(i);
        }
    }

    //判断是需要显示还是隐藏控件
    private void showHint() {
        //将集合里面的灯都被删除了的数组对象删除掉
        for (int i = 0; i < deb.size(); i++) {
            // Removes devices with no lamps; i-- keeps the index correct after a removal. For
            // example, with [A(empty),B], A is removed, i goes to -1, and the next step checks B
            // at index 0.
            NotGrouDeviceBean ndd = deb.get(i);
            List<ELampBean> llbe = ndd.getElbList();
            if (llbe.isEmpty()) {
                deb.remove(i);
                i--;
            }
        }
        // Either the list and tips are shown, or the not-found panel is.
        if (!deb.isEmpty()) {
            hintText();
            explistview.setVisibility(View.VISIBLE);
            activity_search_all_tips.setVisibility(View.VISIBLE);
        } else {
            displayText();
            explistview.setVisibility(View.GONE);
            activity_search_all_tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored until a search ends. Branches 164, 165 and the 128 to 131 no-reply case set
        // isSearching to true; after that, back saves and finishes.
        if (!isSearching) {
            return;
        }
        setReturnResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the current screen name globally.
        MyApplication.activiytname = SearchActivity.class.getSimpleName();
        // Recreated on every resume because onStop nulls it.
        sp = new SearchPersenter(icv6);
        // From here on, background replies are delivered to this activity's handler.
        MyApplication.getMyApplication().setmHandler(handler);
        // The shared thread handler, database manager and GsonUtil are fetched here and used by
        // the refresh and reply code.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mDBManager = MyApplication.getMyApplication().getmDBManager();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
    }

    /**
     * 将分组后的设备集合里面的分组错误的灯拿出来，放入错误分组集合中
     */
    public void disposeGrou() {
        //清空错误分组含有的设备列表
        if (!grouErrorList.isEmpty()) {
            // All error and per-type lists are reset so a second Next press rebuilds them from
            // scratch.
            grouErrorList.clear();
        }

        if (!grouErrorElbList.isEmpty()) {
            grouErrorElbList.clear();
        }

        if (!E5list.isEmpty()) {
            E5list.clear();
        }

        if (!R6list.isEmpty()) {
            R6list.clear();
        }

        if (!projectlist.isEmpty()) {
            projectlist.clear();
        }

        if (!turbinelist.isEmpty()) {
            turbinelist.clear();
        }

        if (!R5Lamplist.isEmpty()) {
            R5Lamplist.clear();
        }

        if (!Shinnglist.isEmpty()) {
            Shinnglist.clear();
        }

        if (!ShinngRhreelist.isEmpty()) {
            ShinngRhreelist.clear();
        }
        if (!A1Egglist.isEmpty()) {
            A1Egglist.clear();
        }

        // Checks every lamp of every group from the last search result.
        for (int i = 0; i < groupingList.size(); i++) {
            GrouDeviceBean gde = groupingList.get(i);
            List<ELampBean> lamp = groupingList.get(i).getGrouList();
            for (int j = 0; j < lamp.size(); j++) {
                ELampBean bb = lamp.get(j);
                //当收到某个灯具不在该集合的类型修改号是就不计算
                if (Integer.parseInt(bb.getIsOnLine()) > 0 && Integer.parseInt(bb.getIsConnect()) > 0) {
                    //定义个标准判断是否在分组内添加了新的集合,当找到的时候就在原本的集合添加过不在添加新销毁
                    boolean b = false;
                    // A lamp whose type matches its group's sticky type belongs there and is
                    // skipped.
                    if (gde.getSticky().equals(bb.getType())) {
                        continue;
                    }

                    if (!grouErrorList.isEmpty()) {
                        for (int k = 0; k < grouErrorList.size(); k++) {
                            GrouDeviceBean gdeee = grouErrorList.get(k);
                            //查询出原始的类别和号码是否和添加的相等
                            if (gdeee.getSticky().equals(bb.getType()) && ((Integer.parseInt(gdeee.getGroupingNum())) == (Integer.parseInt(bb.getGroupNumber())))) {
                                b = true;
                                break;
                            }
                        }
                        //当判断发现错误的数组里存在渠道新的灯的类型时添加到错误的数据源里面
                        if (b) {
                            for (int k = 0; k < grouErrorList.size(); k++) {
                                GrouDeviceBean gdeee = grouErrorList.get(k);
                                if (gdeee.getSticky().equals(bb.getType()) && ((Integer.parseInt(gdeee.getGroupingNum())) == (Integer.parseInt(bb.getGroupNumber())))) {
                                    // The lamp joins that error group and leaves its original
                                    // group, and j = -1 restarts the scan. For example, two E5
                                    // lamps numbered 3 inside an R6 group end up in one (E5, 3)
                                    // error group.
                                    gdeee.getGrouList().add(bb);
                                    lamp.remove(j);
                                    j = -1;
                                    break;
                                }
                            }
                        } else {
                            //是新的需要重新添加，添加后查询出分组集合里面新增类型的集合，直接删除组集合的的灯具
                            addNewGoru(bb);
                            lamp.remove(j);
                            j = -1;
                        }
                    } else {
                        //添加新错误的类型分组的下标
                        addNewGoru(bb);
                        lamp.remove(j);
                        j = -1;
                    }
                }
            }
        }
    }

    /**
     * 为分组错误的设备新建一个错误分组，添加到错误的数组里面去
     */
    public void addNewGoru(ELampBean bb) {
        // A new error group takes the host mac, uses the lamp type as sticky, and keeps the lamp's
        // current group number until GrouValue replaces it. Only the eight types checked below add
        // a group to grouErrorList.
        groupingDebs = new GrouDeviceBean();
        groupingDebs.setMac(icv6.getMac());
        groupingDebs.setSticky(bb.getType());
        groupingDebs.setGroupingNum(bb.getGroupNumber());

        if (bb.getType().equals(MyApplication.E5)) {
            E5list = new ArrayList<>();
            E5list.add(bb);
            groupingDebs.setElbList(E5list);
            grouErrorList.add(groupingDebs);
        } else if (bb.getType().equals(MyApplication.R6)) {
            R6list = new ArrayList<>();
            R6list.add(bb);
            groupingDebs.setElbList(R6list);
            grouErrorList.add(groupingDebs);
        } else if (bb.getType().equals(MyApplication.F2)) {
            projectlist = new ArrayList<>();
            projectlist.add(bb);
            groupingDebs.setElbList(projectlist);
            grouErrorList.add(groupingDebs);
        } else if (bb.getType().equals(MyApplication.T1)) {
            turbinelist = new ArrayList<>();
            turbinelist.add(bb);
            groupingDebs.setElbList(turbinelist);
            grouErrorList.add(groupingDebs);
        } else if (bb.getType().equals(MyApplication.R5)) {
            R5Lamplist = new ArrayList<>();
            R5Lamplist.add(bb);
            groupingDebs.setElbList(R5Lamplist);
            grouErrorList.add(groupingDebs);
        } else if (bb.getType().equals(MyApplication.G2)) {
            Shinnglist = new ArrayList<>();
            Shinnglist.add(bb);
            groupingDebs.setElbList(Shinnglist);
            grouErrorList.add(groupingDebs);
        } else if (bb.getType().equals(MyApplication.G3)) {
            ShinngRhreelist = new ArrayList<>();
            ShinngRhreelist.add(bb);
            groupingDebs.setElbList(ShinngRhreelist);
            grouErrorList.add(groupingDebs);
        } else if (bb.getType().equals(MyApplication.A1)) {
            A1Egglist = new ArrayList<>();
            A1Egglist.add(bb);
            groupingDebs.setElbList(A1Egglist);
            grouErrorList.add(groupingDebs);
        }
    }

    /**
     * 给错误分组分配新的分组号，然后发送设置分组名称的指令
     */
    public void GrouValue() {
        //先获取一个分配的号码
        List<String> valueList = new ArrayList<>();
        // Collects the numbers from 1 to 63 not used by any group in groupingList. For example, if
        // used numbers are 1, 2 and 5, the list is 3, 4, 6, 7 and so on, and error groups get them
        // in order, first 3, then 4.
        for (int i = 1; i < 64; i++) {
            boolean b = false;
            for (int j = 0; j < groupingList.size(); j++) {
                if (Integer.parseInt(groupingList.get(j).getGroupingNum()) == i) {
                    b = true;
                    break;
                }
            }
            if (!b) {
                valueList.add("" + i);
            }
        }
        for (int i = 0; i < grouErrorList.size(); i++) {
            GrouDeviceBean gdd = grouErrorList.get(i);
            // Error group i takes the i-th free number. The group and each of its lamps get the
            // same value, stored as both group number and temporary number.
            gdd.setGroupingNum("" + valueList.get(i));
            List<ELampBean> elblist = gdd.getGrouList();
            for (int j = 0; j < elblist.size(); j++) {
                ELampBean eb = elblist.get(j);
                eb.setGroupNumber("" + valueList.get(i));
                eb.setTemporaryNumber("" + valueList.get(i));
            }
        }

        // 发送分组名称的设置
        SET_GROUP_NAME();

    }

    /**
     * Sends the name command for the head error group only. The name is the new-group string plus
     * its number, as UTF-8 bytes, with the number in arg1. Its reply arrives as message 166.
     */
    private void SET_GROUP_NAME() {
        String groupName = CommonUtil.getString(R.string.new_group) + grouErrorList.get(0).getGroupingNum();
        // Stays an empty array if encoding fails, so a message is still sent.
        byte[] groupeNameByte = new byte[0];
        try {
            groupeNameByte = groupName.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.obj = groupeNameByte;
        msg.arg1 = Integer.parseInt(grouErrorList.get(0).getGroupingNum());
        msg.what = 166;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }
}
