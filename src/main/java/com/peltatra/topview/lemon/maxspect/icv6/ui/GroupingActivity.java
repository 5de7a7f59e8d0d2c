/*
 * Lists the devices of one controller as two expandable sections, grouped and not grouped, and
 * keeps those lists in step with replies from a shared send/receive thread. onResume registers
 * this activity's handler with the application, starts reception and reloads both lists from
 * DBManager by the controller's MAC through setGrouAndNotGrouData. Each reply then reaches
 * handlerMessage, which edits groupingList or notGrouping, writes the change to the database and
 * refreshes both adapters. Replies about a device or group carry no position of their own, so the
 * position is read from the dialog that the presenter gp holds, and that dialog must be registered
 * with gp before the reply arrives. onStop and onDestroy stop reception again.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.GroupingAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.NotGroupingAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouCompareBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GyrePreinstall;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Species;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.GroupingPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.eggPoints.EggPointsActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.floodlight.FloodlightConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r5Lamp.R5Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r6Light.R6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.NewTurbinDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.AllFeedWebActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.AppLanguageUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.AnimatedExpandableListView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.AddGroupingAlertDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.ChoiceTypeGroupDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.GrouSetDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.WarningAlertDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.dialogAnim.HintDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the title-bar buttons and as the OnReceiveMessageListener behind
 * its own HandlerHolder, so every message this screen handles comes in through handlerMessage.
 */
public class GroupingActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "GroupingActivity";
    //分组
    private GroupingAdapter groupingAdapter;
    //未分组
    private NotGroupingAdapter notGroupingAdapter;
    // 控制时控制的标识，
    private int countControl;
    /**
     * The controller whose devices are listed. It arrives as the "item" extra, and onResume
     * replaces it with the database row that has the same MAC. An address broadcast (case 118)
     * overwrites its IP and MAC fields. Its MAC is the key for every group and every not-grouped
     * bucket query, and it is stamped onto buckets and devices created in this class.
     */
    private Icv6Entity icv6;
    private TextView activity_group_tip;
    /**
     * Used only as a container: initView switches off refresh, load-more and every overscroll
     * effect.
     */
    private TwinklingRefreshLayout grouping_RefreshLayout;
    /**
     * The grouped and not-grouped lists each sit inside their own collapsible section.
     * displayHideGroup hides both sections together when both lists are empty. After a data change
     * a section is expanded only if its own list has entries.
     */
    private ExpandableLayout grouping_first;
    private ExpandableLayout not_grouping_first;
    /**
     * Found inside its section view rather than the activity root, and handed its adapter in
     * initData. collapseAllGroup and expandAllNotGroup index these views by list position, so each
     * view's order must match its list.
     */
    private AnimatedExpandableListView groupinglistview;
    private AnimatedExpandableListView notGrouping_listView;

    /**
     * Preference wrapper taken from the application. It keeps the per-type first-visit flags
     * ("E5", "R6", "T1", "R5", "G2", "G3") that case 85 checks before opening a console screen,
     * and the controller's "ip", "mac" and "macAddress" saved in case 118.
     */
    private GsonUtil mGsonUtil;

    /**
     * Set after the first onResume sends command 22. Later resumes of the same instance skip that
     * command but still restart reception and reload both lists from the database.
     */
    private boolean isNnce = false;

    /**
     * Public because onResume hands it to the application object; that is how replies from the
     * send/receive thread reach handlerMessage. onDestroy clears its queue and sets it to null.
     */
    public HandlerUtils.HandlerHolder handler;

    //收发线程
    private MyThreadHandler myThreadHandler;

    //分组展示
    private List<GrouDeviceBean> groupingList;
    //未分组
    private List<NotGrouDeviceBean> notGrouping;
    //数据库
    private DBManager mDBManager;

    /**
     * Dialog for creating a group. Case 20 reads the new group name from this field directly, and
     * sendToAllLight reads its device type to pick defaults and the command code. onResume checks
     * whether it is still showing to decide what the new presenter receives.
     */
    private AddGroupingAlertDialog addGrouDialog;
    /**
     * Shown when the add-group button is tapped while no device is left ungrouped.
     */
    private HintDialog mHintDialog;
    /**
     * Shown when the ungrouped devices map to more than one known type, so the user picks the type
     * the new group is for.
     */
    private ChoiceTypeGroupDialog mChoiceTypeGroupDialog;
    /**
     * Rebuilt on every onResume. handlerMessage reads two dialogs from it: the set dialog, whose
     * stored group and child positions name the device that a rename or delete reply concerns, and
     * the add-group dialog, whose stored position names the group that cases 167, 121 and 232 act
     * on. The static isClickGrou flag, handed to the adapters together with gp, decides whether
     * those positions index groupingList or notGrouping.
     */
    private GroupingPersenter gp;
    //用来判断是否点击的分组
    public static boolean isClickGrou = false;

    /**
     * Public and static, and never assigned in this class. Case 162 copies it onto the selected
     * device only when the rename reply reports success.
     */
    public static String rename;//新的设备名称

    /**
     * Created once in initView and reused for every water-level warning (case 289).
     */
    private WarningAlertDialog warningAlertDialog;

    //控制时协议的计数，
    private int countGrou;
    /**
     * A "language_COUNTRY" string built in initData from the app locale, for example "zh_CN". Case
     * 85 compares it with "zh_cn", ignoring case, before passing the unit flag to the R6 screen.
     */
    private String language;

    private RadioButton feed_rBtn;
    /**
     * Holds feed_rBtn. initEvent opens the feed screen when that button becomes checked, then
     * unchecks it so the next tap fires again.
     */
    private RadioGroup group_rg;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_grouping;
    }

    /**
     * Binds the views and wires the title-bar clicks. The handler is created first, so it already
     * exists when onResume registers it with the application. The controller entity read from the
     * intent must be present, because onResume reads its MAC to load data.
     */
    @Override
    protected void initView() {

        initHandler();

        // The caller has to put an Icv6Entity under "item". The cast fails for any other
        // Serializable, and the value is used by onResume and by the add-device button.
        icv6 = (Icv6Entity) getIntent().getSerializableExtra("item");

        activity_group_tip = findViewById(R.id.activity_group_tip);
        //返回键
        ImageView micvy_home = (ImageView) findViewById(R.id.micvy_home);
        micvy_home.setImageResource(R.mipmap.title_rollback);
        micvy_home.setOnClickListener(this);
        //分组图标
        ImageView setting_imag = (ImageView) findViewById(R.id.setting_imag);
        setting_imag.setImageResource(R.mipmap.grouping_image);
        //添加设备
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.setting_imag).setOnClickListener(this);
        //标题
        TextView myicv_Title = (TextView) findViewById(R.id.myicv_Title);
        myicv_Title.setText(getString(R.string.my_device));

        group_rg = findViewById(R.id.group_rg);
        //喂食
        feed_rBtn = findViewById(R.id.feed_rBtn);

        // Each button in the array, here only feed_rBtn, has its top compound drawable shrunk to a
        // third of its minimum size. setCompoundDrawables draws with the bounds set on the
        // drawable, so the Rect below decides the displayed size.
        RadioButton[] btnArr = new RadioButton[1];
        btnArr[0] = feed_rBtn;

        for (int i = 0; i < btnArr.length; i++) {
            RadioButton radioButton = btnArr[i];
            //获取该组件所包含的Drawable对象，0,1,2,3的取值分别表示左、上、右、下
            //此处获取上边框的图片
            Drawable drawable = radioButton.getCompoundDrawables()[1];
            //对图像进行缩放
            Rect r = new Rect(0, 0, drawable.getMinimumWidth() / 3,
                    drawable.getMinimumHeight() / 3);
            // Worked example: a minimum size of 120×90 gives bounds 0,0,40,30. Integer division
            // drops any remainder, so a width of 100 gives 33.
            drawable.setBounds(r);
            //设置图片，Drawable对象
            radioButton.setCompoundDrawables(null, drawable, null, null);
        }


        //刷新控件
        grouping_RefreshLayout = findViewById(R.id.grouping_RefreshLayout);
        grouping_first = findViewById(R.id.grouping_first);

        //分组列表
        groupinglistview = grouping_first.findViewById(R.id.groupinglistview);

        // Refresh, load-more and both overscroll effects are all disabled, so the layout never
        // pulls or bounces.
        grouping_RefreshLayout.setEnableRefresh(false);
        grouping_RefreshLayout.setOverScrollTopShow(false);
        grouping_RefreshLayout.setEnableOverScroll(false);
        grouping_RefreshLayout.setEnableLoadmore(false);
        grouping_RefreshLayout.setOverScrollRefreshShow(false);


        not_grouping_first = findViewById(R.id.not_grouping_first);
        //未分组
        notGrouping_listView = not_grouping_first.findViewById(R.id.notGrouping_listView);

        //警告dailog
        warningAlertDialog = new WarningAlertDialog(this);
    }

    /**
     * Wraps this activity in a HandlerHolder. Messages sent to the holder are passed on to
     * handlerMessage through the OnReceiveMessageListener interface.
     */
    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * Applies one reply or event, keyed by msg.what, to the in-memory lists and the database, then
     * refreshes the adapters. Payloads differ by case: a GrouCompareBean list in msg.obj for 20
     * and 167, raw bytes for 98, 134 and 162, a Bundle for 85 and 118, and nothing for 232 and
     * 289. displayHideGroup runs after every message, including unknown codes, so the empty-state
     * tip always matches the current lists.
     */
    @Override
    public void handlerMessage(Message msg) {
        // Declared before the switch because all cases share one scope. revFlag is used only by
        // case 162. grouCompareBeanList is assigned separately in cases 20 and 167.
        int revFlag;
        List<GrouCompareBean> grouCompareBeanList;
        switch (msg.what) {
            // Reply to adding a new group. Each GrouCompareBean names a device model and the group
            // number the controller now reports for it. If any number is positive, every ungrouped
            // device whose unit type equals a reply model is moved into one new GrouDeviceBean;
            // that bean is saved, appended to groupingList and sent default settings. If no number
            // is positive, the reply is handled like a timeout and nothing changes.
            case 20://添加新分组回复
                LogUtil.e(TAG, "接收到添加新分组的回复");

                int grouNum;//分组号
                grouCompareBeanList = (List<GrouCompareBean>) msg.obj;
                List<ELampBean> grouElbList = new ArrayList<>();
                GrouDeviceBean grouDeviceBean = new GrouDeviceBean();

                // Becomes true at the first positive group number. When several entries carry
                // positive numbers, the last one becomes the group's number. Example: numbers "0",
                // "4", "4" give group "4"; numbers "0", "0" leave isFlag false and lead to the
                // timeout toast.
                boolean isFlag = false;
                for (int i = 0; i < grouCompareBeanList.size(); i++) {
                    GrouCompareBean groCompare = grouCompareBeanList.get(i);
                    //获取分组号
                    grouNum = Integer.parseInt(groCompare.getGroupNumber());

                    if (grouNum > 0) {
                        //表示已经设置过分组了
                        grouDeviceBean.setGroupingNum(groCompare.getGroupNumber());
                        isFlag = true;
                    }
                }

                if (isFlag) {
                    //循环遍历获取未分组的设备
                    for (int i = 0; i < notGrouping.size(); i++) {
                        NotGrouDeviceBean notGro = notGrouping.get(i);
                        List<ELampBean> notGrouList = notGro.getElbList(); //从数据库查询，未分组设备

                        for (int k = 0; k < notGrouList.size(); k++) {
                            ELampBean elamp = notGrouList.get(k);
                            for (int j = 0; j < grouCompareBeanList.size(); j++) {
                                GrouCompareBean groupCompareBean = grouCompareBeanList.get(j);
                                // The match is exact string equality between the device's unit
                                // type and the reply entry's model.
                                if (elamp.getUnitType().equals(groupCompareBean.getModel())) {//判断是否是同一个子设备
                                    // Each match sets these group fields again. The MAC comes from
                                    // the controller and the name from the dialog. The sticky type
                                    // comes from the bucket of the device just matched, so with
                                    // several buckets the last matching bucket's type is kept.
                                    grouDeviceBean.setMac(icv6.getMac());
                                    grouDeviceBean.setSticky(notGro.getSticky());
                                    grouDeviceBean.setGroupingName(addGrouDialog.getNewGrouName());
                                    // The original device takes the group's field, type, number
                                    // and name before the grouped copy is made from it.
                                    elamp.setField(grouDeviceBean.getField());
                                    elamp.setType(grouDeviceBean.getSticky());
                                    elamp.setGroupNumber(groupCompareBean.getGroupNumber());
                                    elamp.setGroupName(addGrouDialog.getNewGrouName());

                                    //转换ELampBean
                                    ELampBean elampBean = new ELampBean();
                                    // A fresh ELampBean is passed to
                                    // DBManager.TransformNotGrouToGrou together with the group and
                                    // the retagged device. That new object, not elamp, is the one
                                    // added to grouElbList and stored.
                                    mDBManager.TransformNotGrouToGrou(grouDeviceBean, elamp, elampBean);
                                    grouElbList.add(elampBean);
                                    grouDeviceBean.setElbList(grouElbList);
                                    // Insert is tried first, and a false return falls back to an
                                    // update. The same group bean is written once per moved
                                    // device, each time carrying the longer grouElbList.
                                    if (!mDBManager.insetGrouDeviceBean(grouDeviceBean)) {
                                        mDBManager.updataGrouDeviceBean(grouDeviceBean);
                                    }
                                    if (!mDBManager.insetELampBean(elampBean)) {
                                        mDBManager.updataELampBean(elampBean);
                                    }

                                    // Removing index k shifts the later devices down one place. k
                                    // = -1 makes the loop's k++ restart at 0. Example: in [a, b,
                                    // c] a matches at k = 0 and is removed; the loop resumes at
                                    // index 0, which is now b.
                                    notGrouList.remove(k);
                                    k = -1;
                                    // A bucket that has lost its last device is deleted from the
                                    // database, if stored, and dropped from notGrouping.
                                    if (notGrouList.isEmpty()) {
                                        if (mDBManager.queryByNotGrouDeviceBeanId(notGro) != null) {
                                            mDBManager.deleteByNotGrouDeviceBeanId(notGro);
                                        }
                                        notGrouping.remove(i);
                                    }
                                    // Ends the search over reply entries for this device. The
                                    // restarted k loop then rescans the shortened bucket.
                                    break;
                                }
                            }
                        }
                    }

                    // The group is appended once, after all moves. sendToAllLight then sends the
                    // type's default settings to its number, using the type held by addGrouDialog.
                    groupingList.add(grouDeviceBean);
                    //刷新分组列表
                    sendToAllLight(Integer.parseInt(grouDeviceBean.getGroupingNum()));
                    groupingAdapter.setGrouList(groupingList);
                    groupingAdapter.notifyDataSetChanged();
                    // Every grouped row is collapsed and marked not expanded, then the grouped
                    // section itself is opened so the new group is visible.
                    collapseAllGroup(groupingList, groupinglistview);
                    grouping_first.expand(grouping_first.getContentLayout());

                    //刷新未分组列表
                    notGroupingAdapter.setList(notGrouping);
                    notGroupingAdapter.notifyDataSetChanged();


                } else {
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                }

                break;
            // Status-read reply. The read index countControl is stored in MyApplication.LOCARION
            // and reset to 0, and any open read dialog on either adapter is stopped and closed.
            // The bundle's "type" then picks the screen, which receives "elbList" and "state" (1
            // when absent). For several types the first reply opens a setup screen, and a
            // preference flag named after the type is saved as true before the launch, so later
            // replies open the console.
            case 85://读取设备状态返回
                MyApplication.LOCARION = countControl;
                countControl = 0;
                if (groupingAdapter.isReadDialogShow()) {
                    groupingAdapter.stopTimer();
                    groupingAdapter.dismissReadDialog();
                }
                if (notGroupingAdapter.isReadDialogShow()) {
                    notGroupingAdapter.stopTimer();
                    notGroupingAdapter.dismissReadDialog();
                }
                Bundle bundle = msg.getData();
                String type = bundle.getString("type");
                // E5 rule: with the "E5" flag unset, the flag is saved and DeployConsoleActivity
                // opens with the type. Otherwise ConsoleActivity opens.
                if (type.equals(MyApplication.E5)) {
                    if (mGsonUtil.getBoolean("E5")) {//E5
                        Intent intent = new Intent(this, ConsoleActivity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", bundle.getInt("state", 1));
                        startActivity(intent);

                    } else {
                        mGsonUtil.saveBoolean("E5", true);
                        Intent intent = new Intent(this, DeployConsoleActivity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", bundle.getInt("state", 1));
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                } else if (type.equals(MyApplication.R6)) {
                    //是否要显示英制单位
                    boolean isM_Or_F = bundle.getBoolean("isM_Or_F");
                    // R6 rule: R6Activity opens when the "R6" flag is set or isM_Or_F is true.
                    // Only a first visit with isM_Or_F false goes to the deploy screen, and only
                    // that path sets the flag.
                    if (mGsonUtil.getBoolean("R6") || isM_Or_F) {
                        Intent intent = new Intent(this, R6Activity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", bundle.getInt("state", 1));
                        // The unit flag is forwarded to R6Activity only when the app language is
                        // zh_cn (any case). Otherwise the extra is left out.
                        if (language.equalsIgnoreCase("zh_cn")) {
                            intent.putExtra("isM_Or_F", isM_Or_F);
                        }
                        startActivity(intent);
                    } else {
                        mGsonUtil.saveBoolean("R6", true);
                        Intent intent = new Intent(this, DeployConsoleActivity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", bundle.getInt("state", 1));
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                } else if (type.equals(MyApplication.F2)) {
                    // F2 has no first-visit step and always opens the floodlight console.
                    Intent intent = new Intent(this, FloodlightConsoleActivity.class);
                    intent.putExtra("elbList", bundle.getSerializable("elbList"));
                    intent.putExtra("state", bundle.getInt("state", 1));
                    startActivity(intent);
                } else if (type.equals(MyApplication.T1)) {
                    // T1 follows the E5 pattern, but its setup screen,
                    // NewTurbinDefaultSetupActivity, gets no "type" extra.
                    if (mGsonUtil.getBoolean("T1")) {
                        Intent intent = new Intent(this, TurbinConsoleActivity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", bundle.getInt("state", 1));
                        startActivity(intent);
                    } else {
                        //判断是否点击过
                        mGsonUtil.saveBoolean("T1", true);
                        Intent intent = new Intent(this, NewTurbinDefaultSetupActivity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", bundle.getInt("state", 1));
                        startActivity(intent);
                    }
                } else if (type.equals(MyApplication.R5)) {

                    //是否要显示英制单位
                    boolean isM_Or_F = bundle.getBoolean("isM_Or_F");
                    // R5 rule: R5Activity opens when the "R5" flag is set or isM_Or_F is false.
                    // The deploy screen opens only when the flag is unset and isM_Or_F is true,
                    // and only then is the flag saved. Example: a first reply with isM_Or_F false
                    // opens R5Activity and leaves the flag unset.
                    if (mGsonUtil.getBoolean("R5") || !isM_Or_F) {
                        Intent intent = new Intent(this, R5Activity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", bundle.getInt("state", 1));
                        intent.putExtra("isM_Or_F", isM_Or_F);
                        startActivity(intent);
                    } else {
                        mGsonUtil.saveBoolean("R5", true);
                        Intent intent = new Intent(this, DeployConsoleActivity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", bundle.getInt("state", 1));
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                } else if (type.equals(MyApplication.G2)) {
                    // G2 rule: the console opens only when the "G2" flag is set and state is not
                    // 5. State 5 always leads to the default setup screen, even on later visits,
                    // and the flag is saved as true on that path either way.
                    int state = bundle.getInt("state", 1);

                    if (mGsonUtil.getBoolean("G2") && state != 5) {
                        Intent intent = new Intent(this, GyreConsoleActivity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", state);
                        startActivity(intent);
                    } else {
                        mGsonUtil.saveBoolean("G2", true);
                        Intent intent = new Intent(this, GyreDefaultSetupActivity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", state);
                        startActivity(intent);

                    }
                } else if (type.equals(MyApplication.G3)) {
                    // G3 follows the same rule as G2, with the three-gyre console and setup
                    // screens.
                    int state = bundle.getInt("state", 1);

                    if (mGsonUtil.getBoolean("G3") && state != 5) {
                        Intent intent = new Intent(this, ThreeGyreConsoleActivity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", state);
                        startActivity(intent);
                    } else {
                        mGsonUtil.saveBoolean("G3", true);
                        Intent intent = new Intent(this, ThreeGyreDefaultSetupActivity.class);
                        intent.putExtra("elbList", bundle.getSerializable("elbList"));
                        intent.putExtra("state", state);
                        startActivity(intent);
                    }
                }else if(type.equals(MyApplication.A1)){

                    // A1 has no first-visit step and always opens EggPointsActivity.
                    Intent intent = new Intent(this, EggPointsActivity.class);
                    intent.putExtra("elbList", bundle.getSerializable("elbList"));
                    intent.putExtra("state", bundle.getInt("state", 1));
                    startActivity(intent);
                }else {
                    // An unknown type is only logged. The read dialogs were already closed above.
                    LogUtil.e(TAG, "分组页面读取设备状态返回，没有设备类型");
                }
                break;

            // Reply to deleting a child device. Any non-null byte array counts as success, and its
            // content is not inspected. A null payload shows the timeout toast and leaves the
            // lists unchanged.
            case 98://删除子设备回复
                if ((byte[]) msg.obj != null) {
                    GrouSetDialog groDialog = gp.getGrouSetDialog();
                    // isClickGrou decides whether the set dialog's group and child positions index
                    // groupingList or notGrouping.
                    if (isClickGrou) {
                        int groupPos = groDialog.getSetGroupPosition();//当前分组的位置
                        int childPos = groDialog.getSetChildPosition();//当前子的位置
                        ELampBean eLampBean = groupingList.get(groupPos).getElbList().get(childPos);


                        //查询是否保存好了
                        if (mDBManager.queryByELampBeanId(eLampBean) != null) {
                            mDBManager.deleteByELampBeanId(eLampBean);
                        }

                        groupingList.get(groupPos).getElbList().remove(childPos);

                        // When the group's last device is gone, the group row is deleted and the
                        // group dropped. Example: deleting the only device of group 2 removes both
                        // the device and group 2.
                        if (groupingList.get(groupPos).getElbList().isEmpty()) {

                            if (mDBManager.queryByGrouDeviceBeanId(groupingList.get(groupPos)) != null) {
                                mDBManager.deleteByGrouDeviceBeanId(groupingList.get(groupPos));
                            }

                            groupingList.remove(groupPos);
                        }
                        groupingAdapter.setGrouList(groupingList);
                        groupingAdapter.notifyDataSetChanged();


                    } else {
                        // Same steps for an ungrouped device: remove the device, then remove its
                        // bucket from the database and from notGrouping when it becomes empty.
                        int groupPos = groDialog.getSetGroupPosition();//当前分组的位置
                        int childPos = groDialog.getSetChildPosition();//当前子的位置
                        ELampBean eLampBean = notGrouping.get(groupPos).getElbList().get(childPos);


                        //查询是否保存好了
                        if (mDBManager.queryByELampBeanId(eLampBean) != null) {
                            mDBManager.deleteByELampBeanId(eLampBean);
                        }


                        notGrouping.get(groupPos).getElbList().remove(childPos);
                        if (notGrouping.get(groupPos).getElbList().isEmpty()) {

                            if (mDBManager.queryByNotGrouDeviceBeanId(notGrouping.get(groupPos)) != null) {
                                mDBManager.deleteByNotGrouDeviceBeanId(notGrouping.get(groupPos));
                            }


                            notGrouping.remove(groupPos);
                        }
                        notGroupingAdapter.setList(notGrouping);
                        notGroupingAdapter.notifyDataSetChanged();
                    }

                } else {
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                }
                break;
            // Address broadcast from the controller. The bundle keys "IP", "MAC" and "MAC2" are
            // written to the entity and its database row, to the preferences "ip", "mac" and
            // "macAddress", and to the MyApplication static fields. Only after that is 112 posted
            // to the thread's revHandler.
            case 118: //广播ip
                Bundle b = msg.getData();
                String IP = b.getString("IP");
                String MAC = b.getString("MAC");
                String MAC2 = b.getString("MAC2");

                icv6.setIp(IP);
                icv6.setMac(MAC);
                icv6.setMacAddress(MAC2);
                mDBManager.updataIcv6(icv6);

                mGsonUtil.saveString("ip", icv6.getIp());
                mGsonUtil.saveString("mac", icv6.getMac());
                mGsonUtil.saveString("macAddress", icv6.getMacAddress());

                //保存到全局变量
                MyApplication.ipAddress = IP;
                MyApplication.mac = MAC;
                MyApplication.macAddress = MAC2;
                myThreadHandler.revHandler.sendEmptyMessage(112);
                break;
            // Reply to renaming a device. The second-to-last byte is the result, and only 0x01
            // counts as success. On success the static rename becomes the device's name in
            // whichever list isClickGrou selects. The database row is updated only if it already
            // exists; no insert is tried.
            case 162: //设置别名
                byte[] revBytes = (byte[]) msg.obj;
                LogUtil.e(TAG, "接受到设置设备别名的成功回复");

                // Masking with 0x00ff reads the byte as unsigned: 0xFF gives 255 instead of -1.
                // Example: trailing bytes 0x01, 0x5A give revFlag 1 and the rename is applied.
                revFlag = 0x00ff & revBytes[revBytes.length - 2];
                //判断是否设置成功
                if (revFlag == 0x01) {
                    GrouSetDialog dialog = gp.getGrouSetDialog();
                    if (isClickGrou) {
                        LogUtil.e(TAG, "点击分组。。。。");
                        int groupClick = dialog.getSetGroupPosition();
                        int childClick = dialog.getSetChildPosition();
                        ELampBean elb = groupingList.get(groupClick).getElbList().get(childClick);
                        elb.setName(rename);
                        //更新数据库
                        if (mDBManager.queryByELampBeanId(elb) != null) {
                            mDBManager.updataELampBean(elb);
                        }

                        groupingAdapter.setGrouList(groupingList);
                        groupingAdapter.notifyDataSetChanged();
                    } else {
                        LogUtil.e(TAG, "点击没有分组。。。。");

                        int groupClick = dialog.getSetGroupPosition();
                        int childClick = dialog.getSetChildPosition();

                        ELampBean elb = notGrouping.get(groupClick).getElbList().get(childClick);
                        elb.setName(rename);
                        //更新到数据库
                        if (mDBManager.queryByELampBeanId(elb) != null) {
                            mDBManager.updataELampBean(elb);
                        }


                        notGroupingAdapter.setList(notGrouping);
                        notGroupingAdapter.notifyDataSetChanged();
                    }

                } else {
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                    LogUtil.e(TAG, "接受到设置设备别名的失败回复");
                }
                break;
            // Reply to changing a group: devices joining, devices leaving, or a rename. Entries
            // with a positive number move matching ungrouped devices into the group at the
            // add-group dialog's position. Entries with number 0 move matching devices of that
            // group out to ungrouped buckets. Afterwards an empty group is deleted; otherwise a
            // sync-speed command goes to its first device. Empty buckets are then purged and both
            // lists refreshed. An empty new name falls back to the dialog's hint name throughout.
            case 167: //删除分组,改变组名
                LogUtil.e(TAG, "接收到改变分组的回复");

                grouCompareBeanList = (List<GrouCompareBean>) msg.obj;
                // grouDevice is the group at the dialog's stored position, and grouListItem is
                // that group's getGrouList(), edited in place below. The same position is used
                // again at the end to delete the group if it ends up empty.
                GrouDeviceBean grouDevice = groupingList.get(gp.getAddGrouDialog().getSetPosition());

                List<ELampBean> grouListItem = groupingList.get(gp.getAddGrouDialog().getSetPosition()).getGrouList();
                AddGroupingAlertDialog groDialog = gp.getAddGrouDialog();

                String grouName = groDialog.getNewGrouName();
                String hintgrouName = groDialog.getHintGrouName();

                for (int k = 0; k < grouCompareBeanList.size(); k++) {
                    GrouCompareBean groupCompareBean = grouCompareBeanList.get(k);

                    //1、有分组号
                    if (Integer.parseInt(groupCompareBean.getGroupNumber()) > 0) {
                        int groupNum = 0;
                        //查询已有分组
                        for (; groupNum < groupingList.size(); groupNum++) {
                            GrouDeviceBean grouBean = groupingList.get(groupNum);
                            if (Integer.parseInt(grouBean.getGroupingNum()) == Integer.parseInt(groupCompareBean.getGroupNumber())) {
                                //原有分组添加新名字
                                if (!grouName.equals("")) {
                                    grouBean.setGroupingName(grouName);
                                } else {
                                    //默认名
                                    grouBean.setGroupingName(hintgrouName);
                                }

                                if (mDBManager.queryByGrouDeviceBeanId(grouBean) != null) {
                                    mDBManager.updataGrouDeviceBean(grouBean);
                                }
                                break;
                            }
                        }

                        // Ungrouped devices whose unit type equals the entry's model are retagged
                        // with field "Group" and the entry's number, then added to grouListItem.
                        // grouDevice, not the group found above, takes the entry's number and the
                        // name.
                        for (int i = 0; i < notGrouping.size(); i++) {
                            NotGrouDeviceBean notGro = notGrouping.get(i);
                            List<ELampBean> notGrouList = notGro.getElbList(); //从数据库查询，未分组设备

                            for (int j = 0; j < notGrouList.size(); j++) {
                                ELampBean elamp = notGrouList.get(j);
                                if (elamp.getUnitType().equals(groupCompareBean.getModel())) {//判断是否是同一个子设备
                                    LogUtil.e(TAG, "修改的名称是：" + grouName);
                                    if (!grouName.equals("")) {
                                        elamp.setGroupName(grouName);
                                        grouDevice.setGroupingName(grouName);
                                    } else {
                                        elamp.setGroupName(hintgrouName);
                                        grouDevice.setGroupingName(hintgrouName);
                                    }

                                    elamp.setField("Group");
                                    elamp.setGroupNumber(groupCompareBean.getGroupNumber());
                                    grouDevice.setGroupingNum(groupCompareBean.getGroupNumber());
                                    grouListItem.add(elamp);


                                    // The bucket and the device are each written insert-first,
                                    // then update. The device is then removed from the bucket, and
                                    // j = -1 restarts the scan of the shortened bucket from index
                                    // 0.
                                    if (!mDBManager.insetNotGrouDeviceBean(notGro)) {
                                        mDBManager.updataNotGrouDeviceBean(notGro);
                                    }
                                    if (!mDBManager.insetELampBean(elamp)) {
                                        mDBManager.updataELampBean(elamp);
                                    }

                                    notGrouList.remove(j);
                                    j = -1;
                                }
                            }
                        }
                    } else {//2、没有分组号，可能涉及到没有分组
                        for (int j = 0; j < grouListItem.size(); j++) {
                            ELampBean elampBean = grouListItem.get(j);
                            if (groupCompareBean.getModel().equals(elampBean.getUnitType())) {
                                if (!notGrouping.isEmpty()) {//有未分组
                                    boolean isContain = false;
                                    for (int i = 0; i < notGrouping.size(); i++) {
                                        NotGrouDeviceBean notGrouDevice = notGrouping.get(i);
                                        String name = notGrouDevice.getSticky();
                                        String model = groupCompareBean.getModel();
                                        // A not-grouped entry matches when its type equals the
                                        // device's type. The model string alone is no test: an
                                        // E5's "…-E5A1A000002" also contains "A1".
                                        if (name.equals(elampBean.getType())) {//端口相同的未分组设备
                                            // The device takes the bucket's field, an empty group
                                            // name and number "0", and is appended to that
                                            // bucket's getNotGrouList().
                                            List<ELampBean> notGrouList = notGrouDevice.getNotGrouList();
                                            elampBean.setField(notGrouDevice.getField());
                                            elampBean.setGroupName("");
                                            elampBean.setGroupNumber("0");
                                            notGrouList.add(elampBean);

                                            // The group is renamed here only while it still holds
                                            // devices. An emptied group is deleted after the loop
                                            // instead.
                                            if (!grouListItem.isEmpty()) {
                                                if (!grouName.equals("")) {
                                                    grouDevice.setGroupingName(grouName);
                                                } else {
                                                    grouDevice.setGroupingName(hintgrouName);
                                                }
                                            }

                                            if (!mDBManager.insetNotGrouDeviceBean(notGrouDevice)) {
                                                mDBManager.updataNotGrouDeviceBean(notGrouDevice);
                                            }
                                            if (!mDBManager.insetELampBean(elampBean)) {
                                                mDBManager.updataELampBean(elampBean);
                                            }
                                            // The device leaves grouListItem, and j = -1 restarts
                                            // the group scan from index 0 after the loop's j++.
                                            // isContain records that a bucket of this type was
                                            // found.
                                            grouListItem.remove(j);
                                            isContain = true;
                                            j = -1;
                                        }
                                    }

                                    // No bucket has this device's type, so a new bucket is made
                                    // from the dialog's type and the controller's MAC, with number
                                    // "0", holding only this device, and both are stored. The
                                    // continue moves straight on to the restarted scan.
                                    if (!isContain) {//如果未分组设备里面没有对应的端口
                                        NotGrouDeviceBean notGrouDeviceBean = new NotGrouDeviceBean();
                                        notGrouDeviceBean.setGroupingName("");
                                        notGrouDeviceBean.setGroupingNum("0");
                                        notGrouDeviceBean.setSticky(groDialog.getType());
                                        notGrouDeviceBean.setMac(icv6.getMac());

                                        List<ELampBean> notGronList = new ArrayList<>();
                                        elampBean.setField(notGrouDeviceBean.getField());
                                        elampBean.setMac(icv6.getMac());
                                        elampBean.setGroupName("");
                                        elampBean.setGroupNumber("0");
                                        notGronList.add(elampBean);

                                        notGrouDeviceBean.setElbList(notGronList);
                                        notGrouping.add(notGrouDeviceBean);

                                        if (!grouListItem.isEmpty()) {
                                            if (!grouName.equals("")) {
                                                grouDevice.setGroupingName(grouName);
                                            } else {
                                                grouDevice.setGroupingName(hintgrouName);
                                            }
                                        }

                                        if (!mDBManager.insetNotGrouDeviceBean(notGrouDeviceBean)) {
                                            mDBManager.updataNotGrouDeviceBean(notGrouDeviceBean);
                                        }
                                        if (!mDBManager.insetELampBean(elampBean)) {
                                            mDBManager.updataELampBean(elampBean);
                                        }
                                        grouListItem.remove(j);
                                        j = -1;
                                        continue;
                                    }

                                } else { //没有未分组设备
                                    // With no ungrouped buckets at all, the device gets a new
                                    // bucket exactly as in the branch above.
                                    NotGrouDeviceBean notGrouDeviceBean = new NotGrouDeviceBean();
                                    notGrouDeviceBean.setGroupingName("");
                                    notGrouDeviceBean.setGroupingNum("0");
                                    notGrouDeviceBean.setSticky(groDialog.getType());
                                    notGrouDeviceBean.setMac(icv6.getMac());

                                    List<ELampBean> notGronList = new ArrayList<>();
                                    elampBean.setField(notGrouDeviceBean.getField());
                                    elampBean.setMac(icv6.getMac());
                                    elampBean.setGroupName("");
                                    elampBean.setGroupNumber("0");
                                    notGronList.add(elampBean);

                                    notGrouDeviceBean.setElbList(notGronList);
                                    notGrouping.add(notGrouDeviceBean);

                                    if (!grouListItem.isEmpty()) {
                                        if (!grouName.equals("")) {
                                            grouDevice.setGroupingName(grouName);
                                        } else {
                                            grouDevice.setGroupingName(hintgrouName);
                                        }
                                    }

                                    if (!mDBManager.insetNotGrouDeviceBean(notGrouDeviceBean)) {
                                        mDBManager.updataNotGrouDeviceBean(notGrouDeviceBean);
                                    }
                                    if (!mDBManager.insetELampBean(elampBean)) {
                                        mDBManager.updataELampBean(elampBean);
                                    }

                                    grouListItem.remove(j);
                                    j = -1;
                                }

                            }
                        }
                    }
                }
                //检查以前分组是否还有设备没设备就删除这个分组
                if (grouListItem.isEmpty()) { //分组下已经没有设备了，这个分组就消失了

                    mDBManager.deleteByGrouDeviceBeanId(groupingList.get(gp.getAddGrouDialog().getSetPosition()));
                    groupingList.remove(gp.getAddGrouDialog().getSetPosition());

                } else {
                    //设备移动，重新设置分组速度
                    gp.setGrouNum(Integer.parseInt(grouDevice.getGroupingNum()));
                    countGrou = 0;

                    Message message = new Message();
                    // The command code follows the dialog's device type. E5, R6, F2, T1, R5, G2,
                    // G3 and A1 map to 187, 189, 202, 203, 188, 204, 265 and 277, the same codes
                    // case 121 retries.
                    if (groDialog.getType().equals(MyApplication.E5)) {//E5临时灯
                        message.what = 187;
                    } else if (groDialog.getType().equals(MyApplication.R6)) {//R6灯
                        message.what = 189;
                    } else if (groDialog.getType().equals(MyApplication.F2)) {//闪光灯
                        message.what = 202;
                    } else if (groDialog.getType().equals(MyApplication.T1)) {//Turbin Orb
                        message.what = 203;
                    } else if (groDialog.getType().equals(MyApplication.R5)) {//R5灯
                        message.what = 188;
                    } else if (groDialog.getType().equals(MyApplication.G2)) {//GyreTurn
                        message.what = 204;
                    }else if (groDialog.getType().equals(MyApplication.G3)) {//G3
                        message.what = 265;
                    }else if (groDialog.getType().equals(MyApplication.A1)) {//A1
                        message.what = 277;
                    }
                    // The payload is the text after the first '-' in the first device's unit type.
                    // Example: "AB-0123" sends "0123"; a unit type without '-' would make split
                    // return one element, so [1] would throw.
                    String[] mycode = grouListItem.get(0).getUnitType().split("-");
                    message.obj = mycode[1];
                    if (grouListItem.size() > 1) {
                        //多于一个设备，设为0，查询同步速率
                        myThreadHandler.setTotalNum(0);
                    } else {
                        //一个设备，只要发定时喂食，全天喂食，一定夜灯不用关
                        myThreadHandler.setTotalNum(3);
                    }
                    //判断是哪一种类型
                    myThreadHandler.revHandler.sendMessage(message);
                }

                //去掉没有子设备的分组
                for (int i = 0; i < notGrouping.size(); i++) {
                    NotGrouDeviceBean notGrouDeviceBean = notGrouping.get(i);
                    List<ELampBean> elbList = notGrouDeviceBean.getElbList();
                    if (elbList.isEmpty()) {
                        mDBManager.deleteByNotGrouDeviceBeanId(notGrouDeviceBean);
                        notGrouping.remove(i);
                        i--;
                    }
                }

                //刷新分组列表
                groupingAdapter.setGrouList(groupingList);
                groupingAdapter.notifyDataSetChanged();
                collapseAllGroup(groupingList, groupinglistview);
                if (!groupingList.isEmpty()) {
                    grouping_first.expand(grouping_first.getContentLayout());
                }

                //刷新未分组列表
                notGroupingAdapter.setList(notGrouping);
                groupingAdapter.setNotGrouList(notGrouping);
                notGroupingAdapter.notifyDataSetChanged();

                expandAllNotGroup(notGrouping, notGrouping_listView);
                if (!notGrouping.isEmpty()) {
                    not_grouping_first.expand(not_grouping_first.getContentLayout());
                }

                displayHideGroup();

                break;
            // Timeout for the command named by MyApplication.CURRENT_ORDER. Some commands only
            // show a toast. Status reads and sync-speed commands for a group move on to the next
            // device, at most twice per run, before giving up.
            case 121://超时
                switch (MyApplication.CURRENT_ORDER) {
                    case 20: // 设置添加新分组
                        MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                        break;
                    // Codes for reading device status. A grouped read retries on the next device
                    // of the adapter's current list; an ungrouped read is closed at once.
                    case 85: //读取设备数据
                    case 115:
                    case 132: //闪光灯
                    case 133: //R6 显示状态
                    case 134: //切换喂食
                    case 136: //E5状态
                    case 193: //R5读取状态
                    case 194: //GyreTurn
                    case 195: //G3
                    case 249: //Turbin Orb
                    case 279: //A1
                        if (groupingAdapter.isReadDialogShow()) {
                            // countControl counts timeouts in this run. Example for a group of
                            // three: the first timeout moves 0 to 1 and reads device 1, and the
                            // second moves 1 to 2 and reads device 2. A third finds countControl
                            // at 2, resets it, closes the dialog and shows the toast.
                            if (countControl < 2) {
                                // Reuses grouListItem, which is declared in case 167 (cases share
                                // one scope) and assigned here before use.
                                grouListItem = groupingAdapter.getElbList();

                                countControl++;
                                //还有设备，继续读取下一个
                                if (countControl < grouListItem.size()) {
                                    //检查下一个状态
                                    Message message = new Message();
                                    message.arg1 = 0;
                                    // The read command takes the same payload as case 167: the
                                    // part of the unit type after the first '-'.
                                    String[] split = grouListItem.get(countControl).getUnitType().split("-");
                                    message.obj = split[1];
                                    //判断是哪一种类型
                                    if (MyApplication.E5.equals(grouListItem.get(countControl).getType())) {
                                        message.what = 136;
                                    } else if (MyApplication.R6.equals(grouListItem.get(countControl).getType())) {
                                        message.what = 133;
                                    } else if (MyApplication.F2.equals(grouListItem.get(countControl).getType())) {
                                        message.what = 132;
                                    } else if (MyApplication.T1.equals(grouListItem.get(countControl).getType())) {
                                        message.what = 249;
                                    } else if (MyApplication.R5.equals(grouListItem.get(countControl).getType())) {
                                        message.what = 193;
                                    } else if (MyApplication.G2.equals(grouListItem.get(countControl).getType())) {
                                        message.what = 194;
                                    } else if (MyApplication.G3.equals(grouListItem.get(countControl).getType())) {
                                        message.what = 195;
                                    }else if (MyApplication.A1.equals(grouListItem.get(countControl).getType())) {
                                        message.what = 279;
                                    }
                                    myThreadHandler.revHandler.sendMessage(message);
                                } else {
                                    // Every device in the group has been tried, so the run ends
                                    // with the counter reset, the dialog closed and a timeout
                                    // toast.
                                    countControl = 0;
                                    //全部读取完毕，关闭dialog
                                    groupingAdapter.stopTimer();
                                    groupingAdapter.dismissReadDialog();
                                    //提示读取状态超时
                                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                                }

                            } else {
                                countControl = 0;
                                //全部读取完毕，关闭dialog
                                groupingAdapter.stopTimer();
                                groupingAdapter.dismissReadDialog();
                                //提示读取状态超时
                                MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                            }
                        } else if (notGroupingAdapter.isReadDialogShow()) {
                            // An ungrouped read gets no retry: its timer is stopped, the dialog
                            // closed and the toast shown.
                            notGroupingAdapter.stopTimer();
                            notGroupingAdapter.dismissReadDialog();
                            MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                        } else {
                            MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                        }
                        break;
                    // A timed-out address broadcast is only logged.
                    case 160://广播ip
                        LogUtil.e(TAG,"接受到读取储存器的数据不对（广播）==============");
                        break;
                    case 162://设置别名
                        MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                        LogUtil.e(TAG, "超时接受到设置别名的失败回复==============");
                        break;
                    case 166://闪光灯设置
                        MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                        break;
                    // Sync-speed commands sent by case 167. A timeout sends the same kind of
                    // command to the next device of the group at the add-group dialog's position.
                    case 187://E5灯
                    case 188://R5灯
                    case 189://R6灯
                    case 202://闪光灯
                    case 203://Turbin Orb
                    case 204://GyreTurn
                    case 265://G3
                    case 277://A1
                        // Example for a group of three: the first timeout moves countGrou from 0
                        // to 1 and sends to device 1, and the second moves 1 to 2 and sends to
                        // device 2. A third finds 2, which is not below 2, and only resets. No
                        // toast is shown on this path.
                        if (countGrou < 2) {
                            grouListItem = groupingList.get(gp.getAddGrouDialog().getSetPosition()).getGrouList();
                            countGrou++;
                            //如果计数小于设备总数
                            if (countGrou < grouListItem.size()) {
                                Message message = new Message();
                                String[] split = grouListItem.get(countGrou).getUnitType().split("-");
                                message.obj = split[1];
                                if (MyApplication.E5.equals(grouListItem.get(countGrou).getType())) {
                                    message.what = 187;
                                } else if (MyApplication.R6.equals(grouListItem.get(countGrou).getType())) {
                                    message.what = 189;
                                } else if (MyApplication.F2.equals(grouListItem.get(countGrou).getType())) {
                                    message.what = 202;
                                } else if (MyApplication.T1.equals(grouListItem.get(countGrou).getType())) {
                                    message.what = 203;
                                } else if (MyApplication.R5.equals(grouListItem.get(countGrou).getType())) {
                                    message.what = 188;
                                } else if (MyApplication.G2.equals(grouListItem.get(countGrou).getType())) {
                                    message.what = 204;
                                }else if (MyApplication.G3.equals(grouListItem.get(countGrou).getType())) {
                                    message.what = 265;
                                }else if (MyApplication.A1.equals(grouListItem.get(countGrou).getType())) {
                                    message.what = 277;
                                }
                                //判断是哪一种类型
                                myThreadHandler.revHandler.sendMessage(message);
                            } else {
                                countGrou = 0;
                            }

                        } else {
                            countGrou = 0;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Dimming modes per group. The bytes come in pairs of group number and mode. The group
            // number is read unsigned, and the mode is stored as the decimal text of the signed
            // byte. Example: bytes [3, 2, 5, 1] give group "3" mode "2" and group "5" mode "1". A
            // trailing odd byte is ignored because length / 2 rounds down.
            case 134: //分组调光模式
                byte[] modeBytes = (byte[]) msg.obj;
                for (int i = 0; i < groupingList.size(); i++) {
                    GrouDeviceBean grouBean = groupingList.get(i);
                    //每两个字节为一组：分组号，模式
                    for (int j = 0; j < modeBytes.length / 2; j++) {
                        if (Integer.parseInt(grouBean.getGroupingNum()) == (modeBytes[j * 2] & 0xFF)) {
                            grouBean.setGrouMode(String.valueOf(modeBytes[j * 2 + 1]));
                        }
                    }
                }
                break;
            // Water-level alarm: any open read dialog on either adapter is closed and the shared
            // warning dialog shows the water warning text.
            case 289: //水位异常
                if (groupingAdapter.isReadDialogShow()) {
                    groupingAdapter.dismissReadDialog();
                }
                if (notGroupingAdapter.isReadDialogShow()) {
                    notGroupingAdapter.dismissReadDialog();
                }
                //弹出水位异常警告
                warningAlertDialog.setmText(CommonUtil.getString(R.string.water_warning));
                warningAlertDialog.show();
                break;
            // Reply to deleting a whole group: all its devices go back to an ungrouped bucket of
            // the same type. The first bucket whose sticky equals the group's takes them. If there
            // is none, a new bucket is built from the group's MAC, type, field and picture id.
            // Either way the group row is deleted and the group dropped at the dialog's position.
            case 232: //删除整个分组的设备
                LogUtil.e(TAG, "接收到删除整个分组的回复");
                GrouDeviceBean groupDevice = groupingList.get(gp.getAddGrouDialog().getSetPosition());
                boolean isHaveNotGrou = false;//暂时没有未分组设备
                List<ELampBean> elbLists = groupingList.get(gp.getAddGrouDialog().getSetPosition()).getGrouList();
                //先判断是否有了未分组设备，没有直接加入，有则判断是否与未分组里的同类的
                for (int i = 0; i < notGrouping.size(); i++) {
                    NotGrouDeviceBean notGrouDeviceBean = notGrouping.get(i);
                    List<ELampBean> elbList = notGrouDeviceBean.getElbList(); //从数据库查询，未分组设备
                    //判断是否有相同的未分组设备
                    if (groupDevice.getSticky().equals(notGrouDeviceBean.getSticky())) {
                        //有相同的未分组设备
                        for (int k = 0; k < elbLists.size(); k++) {
                            // Each device takes the bucket's field, type and MAC, an empty group
                            // name and number "0", is appended to the bucket's getElbList(), and
                            // is stored.
                            ELampBean elb = elbLists.get(k);
                            elb.setField(notGrouDeviceBean.getField());
                            elb.setType(notGrouDeviceBean.getSticky());
                            elb.setMac(notGrouDeviceBean.getMac());
                            elb.setGroupName("");
                            elb.setGroupNumber("0");

                            elbList.add(elbLists.get(k));
                            //插入数据库
                            if (!mDBManager.insetELampBean(elb)) {
                                mDBManager.updataELampBean(elb);
                            }
                        }

                        // The list is checked before removal at the dialog's position, and the
                        // group row is deleted only if stored.
                        if (!groupingList.isEmpty()) {//有可能为空,取消分组后经常为空
                            groupingList.remove(gp.getAddGrouDialog().getSetPosition());
                            if (mDBManager.queryByGrouDeviceBeanId(groupDevice) != null) {
                                mDBManager.deleteByGrouDeviceBeanId(groupDevice);
                            }
                        }

                        //更新到数据库
                        if (!mDBManager.insetNotGrouDeviceBean(notGrouDeviceBean)) {
                            mDBManager.updataNotGrouDeviceBean(notGrouDeviceBean);
                        }


                        // Only the first bucket of the matching type receives the devices; break
                        // ends the search there.
                        isHaveNotGrou = true;
                        break;
                    }
                }

                if (!isHaveNotGrou) {//如果没有相同的未分组

                    NotGrouDeviceBean notGrouBean = new NotGrouDeviceBean();
                    notGrouBean.setMac(groupDevice.getMac());
                    notGrouBean.setSticky(groupDevice.getSticky());
                    notGrouBean.setField(groupDevice.getField());
                    notGrouBean.setGroupingName("");
                    notGrouBean.setGroupingNum("0");
                    notGrouBean.setPictureId(groupDevice.getPictureId());

                    for (int i = 0; i < elbLists.size(); i++) {
                        ELampBean elb = elbLists.get(i);
                        elb.setField(notGrouBean.getField());
                        elb.setType(notGrouBean.getSticky());
                        elb.setGroupName("");
                        elb.setGroupNumber("0");

                        if (!mDBManager.insetELampBean(elb)) {
                            mDBManager.updataELampBean(elb);
                        }
                    }
                    // The new bucket takes the group's own device list object as its list, so the
                    // retagged devices move without copying.
                    notGrouBean.setElbList(elbLists);
                    notGrouping.add(notGrouBean);


                    if (!groupingList.isEmpty()) {
                        groupingList.remove(gp.getAddGrouDialog().getSetPosition());
                        if (mDBManager.queryByGrouDeviceBeanId(groupDevice) != null) {
                            mDBManager.deleteByGrouDeviceBeanId(groupDevice);
                        }
                    }

                    //更新到数据库
                    if (!mDBManager.insetNotGrouDeviceBean(notGrouBean)) {
                        mDBManager.updataNotGrouDeviceBean(notGrouBean);
                    }
                }

                // The add-group dialog's delete flag is cleared once the reply has been applied.
                gp.getAddGrouDialog().setDelete(false);

                // Unlike cases 20 and 167, the grouped rows are not collapsed here. Only the
                // section is reopened when groups remain, and every ungrouped row is expanded.
                groupingAdapter.setGrouList(groupingList);
                groupingAdapter.notifyDataSetChanged();
                if (!groupingList.isEmpty()) {
                    grouping_first.expand(grouping_first.getContentLayout());
                }

                //刷新未分组列表
                notGroupingAdapter.setList(notGrouping);
                notGroupingAdapter.notifyDataSetChanged();

                //展开
                expandAllNotGroup(notGrouping, notGrouping_listView);
                if (!notGrouping.isEmpty()) {
                    not_grouping_first.expand(not_grouping_first.getContentLayout());
                }
                break;
        }
        displayHideGroup();
    }

    /**
     * Creates empty lists and their adapters, the dialogs and the language string.
     * setGrouAndNotGrouData later replaces both list fields with database results and passes the
     * new lists to the adapters, so the lists made here serve only until the first reload.
     */
    @Override
    protected void initData() {
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        //分组
        groupingList = new ArrayList<>();
        groupingAdapter = new GroupingAdapter(this, groupingList, groupinglistview);
        groupinglistview.setAdapter(groupingAdapter);

        //未分组
        notGrouping = new ArrayList<>();
        notGroupingAdapter = new NotGroupingAdapter(this, notGrouping);
        notGrouping_listView.setAdapter(notGroupingAdapter);

        addGrouDialog = new AddGroupingAlertDialog(this, false);
        mHintDialog = new HintDialog(this);
        mChoiceTypeGroupDialog = new ChoiceTypeGroupDialog(this);

        //展示没有分组提示
        displayHideGroup();

        // The locale comes from AppLanguageUtils. Its language and country are joined with '_',
        // which case 85 compares with "zh_cn".
        Locale l = AppLanguageUtils.getLocaleByLanguage(this, "");
        language = l.getLanguage() + "_" + l.getCountry();
    }

    /**
     * 展示隐藏分组提示
     */
    private void displayHideGroup() {
        // The tip is HTML text with an inline img whose src value is handed to the ImageGetter
        // below.
        String str = CommonUtil.getString(R.string.myicv6_add_icv6_tip) + "<img src='2131492865'>" + CommonUtil.getString(R.string.to_add_one);
        //没有设备，显示提示
        if (groupingList.size() <= 0 && notGrouping.size() <= 0) {

            grouping_first.setVisibility(View.GONE);
            not_grouping_first.setVisibility(View.GONE);

            activity_group_tip.setVisibility(View.VISIBLE);
            activity_group_tip.setText(Html.fromHtml(str, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // The img src is parsed with Integer.parseInt and passed to
                    // getResources().getDrawable. The image is drawn at two thirds of its
                    // intrinsic size: 90×60 gives bounds 0,0,60,40, and 100 gives 33*2 = 66
                    // because the division comes first.
                    int deviceImage_id = Integer.parseInt(source);
                    Drawable drawable = getResources().getDrawable(deviceImage_id);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 3 * 2, drawable.getIntrinsicHeight() / 3 * 2);
                    return drawable;
                }
            }, null));

        } else {
            grouping_first.setVisibility(View.VISIBLE);
            not_grouping_first.setVisibility(View.VISIBLE);

            activity_group_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the feed radio button, the ungrouped list's header clicks and the type chooser, then
     * updates the empty-state tip.
     */
    @Override
    protected void initEvent() {

        group_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.feed_rBtn://喂食
                        // Both lists are passed whole as Serializable extras to the feed web
                        // screen.
                        Intent intent = new Intent(GroupingActivity.this, AllFeedWebActivity.class);
                        intent.putExtra("groupingList", (Serializable) groupingList);
                        intent.putExtra("notGrouping", (Serializable) notGrouping);
                        startActivity(intent);

                        // Unchecking right away means a later tap changes the checked state again
                        // and reopens the screen.
                        feed_rBtn.setChecked(false);
                        break;

                }
            }
        });

        // Header taps on the ungrouped list are consumed, so its rows stay in the expanded state
        // that expandAllNotGroup sets.
        notGrouping_listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//返回值表示是否由事件处理者消耗,true表示消耗，false表示不消耗,如果不消耗，就会回传给相关方法，去执行动画，导致界面错乱
            }
        });

        //监听类型选择
        mChoiceTypeGroupDialog.setSelectTypeListener(new ChoiceTypeGroupDialog.OnSelectTypeListener() {
            @Override
            public void onItemClick(String species) {
                //查询未分组设备类型
                for (int i = 0; i < notGrouping.size(); i++) {
                    NotGrouDeviceBean notGrouDevice = notGrouping.get(i);
                    String name = notGrouDevice.getSticky();
                    //对应的分组设备
                    if (name.equals(species)) {
                        //添加分组
                        mChoiceTypeGroupDialog.dismiss();
                        addGrouDialog.setGroupingList(groupingList);
                        addGrouDialog.setList(notGrouDevice.getElbList());
                        addGrouDialog.setType(species);
                        addGrouDialog.show();
                        gp.setAddGrouDialog(addGrouDialog);

                        break;
                    }
                }
            }
        });


        //是否有分组和没分配组展示
        displayHideGroup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.micvy_home://返回键
                finish();
                break;
            // With no ungrouped devices, a hint dialog is shown (same inline-image HTML as
            // displayHideGroup). Otherwise a Species entry is built for each bucket whose type is
            // known. Zero or one entry opens the add-group dialog for the first bucket directly;
            // more entries open the type chooser. Two buckets of the same type give two entries,
            // so the chooser appears.
            case R.id.setting_imag://添加分组
                //判断是否有未分组设备
                if (notGrouping.isEmpty()) {

                    String tip = getString(R.string.group_Please_touch) + "<img src='2131492865'>" + getString(R.string.to_add_one);
                    //弹出提示dialog
                    mHintDialog.getHint_dialog_Message().setText(Html.fromHtml(tip, new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            int deviceImage_id = Integer.parseInt(source);
                            Drawable drawable = getResources().getDrawable(deviceImage_id);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 3 * 2, drawable.getIntrinsicHeight() / 3 * 2);
                            return drawable;
                        }
                    }, null));
                    mHintDialog.show();

                } else {//选择不同类型的分组设备（比如说有R6又有要E5，有R6和E5，没有分组选某个分组 ）

                    //判断是不同类型的
                    List<Species> speciesList = new ArrayList<>();
                    for (int i = 0; i < notGrouping.size(); i++) {
                        NotGrouDeviceBean notGrouDevice = notGrouping.get(i);
                        //拿到类型
                        if (notGrouDevice.getSticky().equals(MyApplication.E5)) {
                            LogUtil.e(TAG, "E5");
                            speciesList.add(new Species(R.mipmap.ethereal, CommonUtil.getString(R.string.e_lamp), "E5"));
                        } else if (notGrouDevice.getSticky().equals(MyApplication.R6)) {
                            LogUtil.e(TAG, "R6");
                            speciesList.add(new Species(R.mipmap.rlight, CommonUtil.getString(R.string.r6_lamp), "R6"));

                        } else if (notGrouDevice.getSticky().equals(MyApplication.F2)) {
                            LogUtil.e(TAG, "F2");
                            speciesList.add(new Species(R.mipmap.project_lamp1, CommonUtil.getString(R.string.engineering_lamp), "F2"));

                        } else if (notGrouDevice.getSticky().equals(MyApplication.T1)) {
                            LogUtil.e(TAG, "T1");
                            speciesList.add(new Species(R.mipmap.turbine2, CommonUtil.getString(R.string.Turbine_Duo), "T1"));

                        } else if (notGrouDevice.getSticky().equals(MyApplication.R5)) {
                            LogUtil.e(TAG, "R5");
                            speciesList.add(new Species(R.mipmap.r5_logo, CommonUtil.getString(R.string.R5_lamp), "R5"));

                        } else if (notGrouDevice.getSticky().equals(MyApplication.G2)) {
                            LogUtil.e(TAG, "G2");
                            speciesList.add(new Species(R.mipmap.gyre_logo, CommonUtil.getString(R.string.Gyre), "G2"));

                        }else if (notGrouDevice.getSticky().equals(MyApplication.G3)) {
                            LogUtil.e(TAG, "G3");
                            speciesList.add(new Species(R.mipmap.gyre_three_logo, CommonUtil.getString(R.string.Gyre_300), "G3"));

                        }else if (notGrouDevice.getSticky().equals(MyApplication.A1)) {
                            LogUtil.e(TAG, "A1");
                            speciesList.add(new Species(R.mipmap.aeraqua_logo, CommonUtil.getString(R.string.skimmer), "A1"));

                        }
                    }
                    //直接添加默认类型分组
                    if (speciesList.size() <= 1) {

                        // Used when at most one known type was found, including the case where the
                        // only buckets have unknown types. notGrouping is non-empty on this path,
                        // so get(0) is valid.
                        addGrouDialog.setGroupingList(groupingList);
                        addGrouDialog.setList(notGrouping.get(0).getElbList());
                        addGrouDialog.setType(notGrouping.get(0).getSticky());
                        addGrouDialog.show();
                        //引用实例
                        gp.setAddGrouDialog(addGrouDialog);

                    } else if (speciesList.size() > 1) {//选择

                        mChoiceTypeGroupDialog.setSpecies(speciesList);
                        mChoiceTypeGroupDialog.show();
                    }
                }
                break;
            case R.id.add: //添加设备
                // Both lists are cleared and the tip updated before the search screen opens.
                // onResume reloads both lists from the database when this screen returns.
                if (!groupingList.isEmpty()) {
                    groupingList.clear();
                }
                if (!notGrouping.isEmpty()) {
                    notGrouping.clear();
                }
                displayHideGroup();

                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("item", icv6);
                startActivity(intent);
                break;
        }
    }

    //折叠所有组
    private void collapseAllGroup(List<GrouDeviceBean> grouListItem, ExpandableListView listView) {

        // Walks by index, marking each bean's isExpand as "false" and collapsing the row at the
        // same index, so bean and row order must match.
        for (int i = 0; i < grouListItem.size(); i++) {
            grouListItem.get(i).setIsExpand("false");
            listView.collapseGroup(i);
        }


    }

    //展开未分组的
    private void expandAllNotGroup(List<NotGrouDeviceBean> notGrouping, ExpandableListView listView) {
        // Marks each bucket's isExpand as "true" and expands the row at the same index.
        for (int i = 0; i < notGrouping.size(); i++) {
            notGrouping.get(i).setIsExpand("true");
            listView.expandGroup(i);
        }

    }

    /**
     * Registers this screen's handler with the application so that thread replies come here, then
     * fetches the shared thread handler and builds a new presenter. If the add-group dialog is
     * still showing, only gp gets it, and the adapters keep the presenter from an earlier resume;
     * otherwise both adapters get the new gp with the current isClickGrou. Reception is restarted,
     * and command 22 is sent on the first resume only. The controller and both lists are then
     * reloaded from the database.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getMyApplication().setmHandler(handler);
        //获取线程
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

        gp = new GroupingPersenter();
        if (addGrouDialog.isShowing()) {
            gp.setAddGrouDialog(addGrouDialog);
        } else {
            groupingAdapter.setGp(gp, isClickGrou);
            notGroupingAdapter.setGp(gp, isClickGrou);
        }

        //同步或者刷新
        mDBManager = MyApplication.getMyApplication().getmDBManager();
        LogUtil.e(TAG, icv6.toString());
        //仅仅在第一次进来的时候查同步命令
        myThreadHandler.statrReceiveMessage();
        if (!isNnce) {
            myThreadHandler.revHandler.sendEmptyMessage(22);
            isNnce = true;
        }


        // The controller entity is replaced by the database row with the same MAC, and that MAC
        // keys both queries below.
        icv6 = mDBManager.queryByIcv6Id(icv6.getMac());
        //查询分组设备
        List<GrouDeviceBean> grouDeviceBeanList = mDBManager.queryGrouDeviceBeanAll(icv6.getMac());
        //查询未分组设备
        List<NotGrouDeviceBean> notGrouDeviceBeanList = mDBManager.queryNotGrouDeviceBeanAll(icv6.getMac());

        setGrouAndNotGrouData(grouDeviceBeanList, notGrouDeviceBeanList);
    }

    /**
     * 给新分组发送默认的全部数据
     *
     * @param groupNum 组号
     */
    private void sendToAllLight(int groupNum) {

        // Builds a MoodDataBean for the new group with mode 1. The dialog's type chooses zeroed
        // manual values and a single time point; T1, G2, G3 and A1 also get a feed setting stamped
        // with the current day of month, hour, minute and second, and G2 and G3 get a preset.
        // Nothing is sent when the type is null or empty.
        MoodDataBean moodDataBean = new MoodDataBean();
        //组号
        moodDataBean.setGroupNum(groupNum);
        moodDataBean.setCurrentMode(1);

        if (addGrouDialog.getType() != null && !addGrouDialog.getType().equals("")) {
            ManualDataBean manualDataBean = null;
            List<TimeDotBean> timeDotList = null;
            FeedBean feedBean = null;

            if (MyApplication.E5.equals(addGrouDialog.getType())) {
                manualDataBean = new ManualDataBean(0, 0, 0, 0, 0, 0, 0, 0, 0);
                timeDotList = new ArrayList<>();
                TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                timeDotList.add(timeDotBean);
            } else if (MyApplication.R6.equals(addGrouDialog.getType())) {
                manualDataBean = new ManualDataBean(0, 0, 0, 0, 0, 0);
                timeDotList = new ArrayList<>();
                TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0);
                timeDotList.add(timeDotBean);

            } else if (MyApplication.R5.equals(addGrouDialog.getType())) {
                manualDataBean = new ManualDataBean(0, 0, 0, 0);
                timeDotList = new ArrayList<>();
                TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0);
                timeDotList.add(timeDotBean);
            } else if (MyApplication.F2.equals(addGrouDialog.getType())) {
                manualDataBean = new ManualDataBean(0, 0, 0, 0);
                timeDotList = new ArrayList<>();
                TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0);
                timeDotList.add(timeDotBean);
            } else if (MyApplication.T1.equals(addGrouDialog.getType())) {
                // Calendar.DATE is the day of the month, so the feed setting carries day, hour,
                // minute and second taken once from this instant.
                Calendar calendar = Calendar.getInstance();
                feedBean = new FeedBean(1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND), 10, 30, 5, 5);

                manualDataBean = new ManualDataBean(0, 5);
                timeDotList = new ArrayList<>();

                TimeDotBean mTimeDotBean = new TimeDotBean(1, 1, 0, 0, 0, 5);
                timeDotList.add(mTimeDotBean);
                moodDataBean.setFeedBean(feedBean);

            } else if (MyApplication.G2.equals(addGrouDialog.getType())) {
                Calendar calendar = Calendar.getInstance();
                feedBean = new FeedBean(1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND), 10, 1, 5,1,5);

                GyrePreinstall gyrePreinstall = new GyrePreinstall(1,0,1,4,1,2);
                manualDataBean = new ManualDataBean(0, 1, 5, 0, 1,5,false);
                timeDotList = new ArrayList<>();

                TimeDotBean mTimeDotBean = new TimeDotBean(1, 0,0,0,1,5,0,1,5,false);
                timeDotList.add(mTimeDotBean);
                moodDataBean.setFeedBean(feedBean);
                moodDataBean.setGyrePreinstall(gyrePreinstall);

            } else if (MyApplication.G3.equals(addGrouDialog.getType())) {
                Calendar calendar = Calendar.getInstance();
                feedBean = new FeedBean(1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND), 10, 1, 5,1,5);

                GyrePreinstall gyrePreinstall = new GyrePreinstall(1,0,1,4,1,2);
                manualDataBean = new ManualDataBean(0, 1, 5, 0, 1,5,false);
                timeDotList = new ArrayList<>();

                TimeDotBean mTimeDotBean = new TimeDotBean(1, 0,0,0,1,5,0,1,5,false);
                timeDotList.add(mTimeDotBean);
                moodDataBean.setFeedBean(feedBean);
                moodDataBean.setGyrePreinstall(gyrePreinstall);

            }else if (MyApplication.A1.equals(addGrouDialog.getType())) {
                Calendar calendar = Calendar.getInstance();
                feedBean = new FeedBean(1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND), 10, 5,true);

                manualDataBean = new ManualDataBean(5);
                timeDotList = new ArrayList<>();

                TimeDotBean mTimeDotBean = new TimeDotBean(1, 1,0,0);
                timeDotList.add(mTimeDotBean);
                moodDataBean.setFeedBean(feedBean);
            }
            moodDataBean.setManualDataBean(manualDataBean);
            moodDataBean.setList(timeDotList);
            // Message.obtain reuses a pooled message. The type maps to the send code: E5, F2, R6,
            // R5, T1, G2, G3 and A1 become 151, 153, 100, 82, 81, 83, 272 and 278.
            Message message = Message.obtain();
            message.obj = moodDataBean;
            LogUtil.e(TAG, "发送了设置全部数据的协议");

            if (addGrouDialog != null) {
                if (addGrouDialog.getType().equals(MyApplication.E5)) {
                    message.what = 151;
                } else if (addGrouDialog.getType().equals(MyApplication.F2)) {
                    message.what = 153;
                } else if (addGrouDialog.getType().equals(MyApplication.R6)) {
                    message.what = 100;
                } else if (addGrouDialog.getType().equals(MyApplication.R5)) {
                    message.what = 82;
                } else if (addGrouDialog.getType().equals(MyApplication.T1)) {
                    message.what = 81;
                } else if (addGrouDialog.getType().equals(MyApplication.G2)) {
                    message.what = 83;
                } else if (addGrouDialog.getType().equals(MyApplication.G3)) {
                    message.what = 272;
                }else if (addGrouDialog.getType().equals(MyApplication.A1)) {
                    message.what = 278;
                }
                myThreadHandler.revHandler.sendMessage(message);
            }
        }
    }


    //设置分组信息
    public void setGrouAndNotGrouData(List<GrouDeviceBean> grouData, List<NotGrouDeviceBean> notGrouData) {

        // Both list fields are replaced by the lists passed in, so handlerMessage and both
        // adapters work on these objects from now on. Each group's devices are then loaded by
        // field, type, MAC and group number, and each bucket's devices by field, MAC and type.
        groupingList = grouData;
        notGrouping = notGrouData;

        if (grouData != null && !grouData.isEmpty()) {
            //给分组设备赋值列表信息
            for (int i = 0; i < grouData.size(); i++) {

                GrouDeviceBean grouDeviceBean = grouData.get(i);

                List<ELampBean> eLampBeanList = mDBManager.queryGrouELampBeanAll(grouDeviceBean.getField(), grouDeviceBean.getSticky(), grouDeviceBean.getMac(), grouDeviceBean.getGroupingNum());

                grouDeviceBean.setElbList(eLampBeanList);
            }
        }

        if (notGrouping != null && !notGrouping.isEmpty()) {
            for (int i = 0; i < notGrouping.size(); i++) {
                NotGrouDeviceBean notGrouDeviceBean = notGrouping.get(i);

                List<ELampBean> notGrouList = mDBManager.queryNotGrouELampBeanAll(notGrouDeviceBean.getField(), notGrouDeviceBean.getMac(), notGrouDeviceBean.getSticky());
                notGrouDeviceBean.setElbList(notGrouList);
            }
        }

        // The adapters are handed the new list objects, since the fields no longer point at the
        // lists given to them earlier. The grouping adapter also receives the ungrouped list.
        groupingAdapter.setGrouList(grouData);
        groupingAdapter.notifyDataSetChanged();
        // The grouped rows are collapsed and the ungrouped rows expanded. Each section is opened
        // only if its list has entries, and displayHideGroup chooses between the sections and the
        // tip.
        collapseAllGroup(grouData, groupinglistview);

        if (!grouData.isEmpty()) {//可能为空
            grouping_first.expand(grouping_first.getContentLayout());
        }
        //刷新未分组列表
        notGroupingAdapter.setList(notGrouping);
        groupingAdapter.setNotGrouList(notGrouping);
        notGroupingAdapter.notifyDataSetChanged();
        //展开未分组的
        expandAllNotGroup(notGrouping, notGrouping_listView);
        if (!notGrouping.isEmpty()) {
            not_grouping_first.expand(not_grouping_first.getContentLayout());
        }

        displayHideGroup();
    }

    /**
     * Stops reception on the shared thread handler, which onResume restarts, and calls
     * onStopUpgrade on both adapters.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e(TAG, "onStop()");
        myThreadHandler.stopReceiveMessage();

        groupingAdapter.onStopUpgrade();
        notGroupingAdapter.onStopUpgrade();

    }

    @Override
    protected void onDestroy() {
        LogUtil.e(TAG, "onDestroy()0=-=-=-=-=-");

        // removeCallbacksAndMessages(null) drops every pending message and callback of this
        // holder, so queued replies are not delivered to handlerMessage after destruction; the
        // field is then cleared.
        if (handler != null) {
            //先去掉所有的消息再销毁
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        gp = null;

        myThreadHandler.stopReceiveMessage();
        super.onDestroy();
    }

}
