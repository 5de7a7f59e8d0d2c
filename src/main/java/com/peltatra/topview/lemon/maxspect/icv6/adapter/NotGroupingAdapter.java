/*
 * Drives an animated expandable list of devices that are not in a group. Each NotGrouDeviceBean is
 * a group header whose product image is picked by its sticky type, and each of its ELampBean lamps
 * is a child row. The adapter itself listens for clicks on each child's settings image and button,
 * and finds the lamp from a "group,child" tag. The settings image opens the group settings dialog
 * with that group's lamp list and hands the dialog to the GroupingPersenter. The button reads one
 * lamp's data, first diverting R5 lamps with no water-flow mode and old A1 firmware to their own
 * dialogs. setGp must run before any click, since both paths use the presenter.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.GroupingPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.AnimatedExpandableListView;
import com.peltatra.topview.lemon.maxspect.icv6.view.PinnedHeaderExpandableListView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.FirmwareUpdatePromptDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.GrouSetDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.NotGroupingUpgradeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.R5SelectMFwaterModeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.ReadELampDataDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends AnimatedExpandableListAdapter, which is why the child count and child view are supplied
 * through getRealChildrenCount and getRealChildView instead of the standard methods.
 */
public class NotGroupingAdapter
        extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener {
    private Context context;
    private List<NotGrouDeviceBean> list;// 未分组设备的缓存数据
    private LayoutInflater inflater;
    private GsonUtil mGsonUtil;
    private PinnedHeaderExpandableListView listView;
    /**
     * All dialogs are created once in the constructor and shared by every child row.
     */
    private final GrouSetDialog grouSetDialog;// 组设置弹窗
    private final NotGroupingUpgradeDialog notGroupingUpgradeDialog;// A1固件版本过低时的升级提示窗口
    private final FirmwareUpdatePromptDialog firmwareUpdatePromptDialog;
    private final R5SelectMFwaterModeDialog r5MFDialog;// R5未选择水流模式时的选择窗口
    private GroupingPersenter gp;// 控制逻辑
    private final ReadELampDataDialog readELampDataDialog;

    public NotGroupingAdapter(Context context, List<NotGrouDeviceBean> list) {
        this.context = context;
        this.list = list;
        // 获取一个LayoutInflater对象将xml布局转换为view（item）对象
        this.inflater = LayoutInflater.from(context);
        this.mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        // 组设置弹窗
        grouSetDialog = new GrouSetDialog(context);
        readELampDataDialog = new ReadELampDataDialog(context, false);
        notGroupingUpgradeDialog = new NotGroupingUpgradeDialog(context);
        firmwareUpdatePromptDialog = new FirmwareUpdatePromptDialog(context);
        r5MFDialog = new R5SelectMFwaterModeDialog(context);
    }

    /**
     * When isNotGrouping is false, the group settings dialog is handed to the presenter at once.
     * Otherwise the hand-over happens only when a settings image is clicked in onClick.
     */
    public void setGp(GroupingPersenter gp, boolean isNotGrouping) {
        this.gp = gp;
        if (!isNotGrouping) {
            gp.setGrouSetDialog(grouSetDialog);
        }
    }

    public void setList(List<NotGrouDeviceBean> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // An empty list has no groups; otherwise every entry is one group.
        if (list.isEmpty()) {
            return 0;
        } else {
            return this.list.size();
        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        if (list.isEmpty() || list.get(groupPosition).getElbList() == null) {
            return -1;
        } else {
            return this.list.get(groupPosition).getElbList().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.list.get(groupPosition).getElbList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same index in different groups share
        // an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list view that ids cannot identify items across data changes,
        // which fits the position-based ids above.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {
        NotGroupViewHolder notGroupViewHolder = null;
        if (groupView == null) {
            // Inflating against the parent without attaching gives the header the parent's layout
            // params.
            groupView = inflater.inflate(R.layout.group_item, parent, false);
            notGroupViewHolder = new NotGroupViewHolder();
            notGroupViewHolder.productImage = (ImageView) groupView.findViewById(R.id.productImage);
            groupView.setTag(notGroupViewHolder);
        } else {
            notGroupViewHolder = (NotGroupViewHolder) groupView.getTag();
        }
        NotGrouDeviceBean ngdb = list.get(groupPosition);
        // getSticky must be non-null here. Each known type constant maps to its own image; for
        // example, a sticky equal to MyApplication.R5 shows r5_logo, and any unmatched value falls
        // through to the E5 image.
        if (ngdb.getSticky().equals(MyApplication.E5)) {
            notGroupViewHolder.productImage.setImageResource(R.mipmap.ethereal);
        } else if (ngdb.getSticky().equals(MyApplication.R6)) {
            notGroupViewHolder.productImage.setImageResource(R.mipmap.rlight);
        } else if (ngdb.getSticky().equals(MyApplication.F2)) {
            notGroupViewHolder.productImage.setImageResource(R.mipmap.project_lamp2);
        } else if (ngdb.getSticky().equals(MyApplication.T1)) {
            notGroupViewHolder.productImage.setImageResource(R.mipmap.turbine1);
        } else if (ngdb.getSticky().equals(MyApplication.R5)) {
            notGroupViewHolder.productImage.setImageResource(R.mipmap.r5_logo);
        } else if (ngdb.getSticky().equals(MyApplication.G2)) {
            notGroupViewHolder.productImage.setImageResource(R.mipmap.gyre_logo);
        } else if (ngdb.getSticky().equals(MyApplication.G3)) {
            notGroupViewHolder.productImage.setImageResource(R.mipmap.gyre_three_logo);
        } else if (ngdb.getSticky().equals(MyApplication.A1)) {
            notGroupViewHolder.productImage.setImageResource(R.mipmap.aeraqua_logo);
        } else {// 默认E5
            notGroupViewHolder.productImage.setImageResource(R.mipmap.ethereal);
        }
        return groupView;
    }

    class NotGroupViewHolder {
        ImageView productImage;// 产品图片
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        NotGroupingChildViewHolder notGroupingChildViewHolder = null;
        if (view == null) {
            // Child rows reuse the same myicv6_item layout that Myicv6Adapter uses for saved
            // devices.
            view = inflater.inflate(R.layout.myicv6_item, null);
            notGroupingChildViewHolder = new NotGroupingChildViewHolder(view);
            view.setTag(notGroupingChildViewHolder);
        } else {
            notGroupingChildViewHolder = (NotGroupingChildViewHolder) view.getTag();
        }
        ELampBean elb = list.get(groupPosition).getElbList().get(childPosition);
        // The lamp name wins, then its unitType. If both are null or empty, the TextView keeps the
        // text from whatever lamp used this view before.
        if (elb.getName() != null && !elb.getName().equals("")) {
            // 优先显示设备名称
            notGroupingChildViewHolder.myicv6_item_name.setText(elb.getName());
        } else if (elb.getUnitType() != null && !elb.getUnitType().equals("")) {
            // 用unitType来命名
            notGroupingChildViewHolder.myicv6_item_name.setText(elb.getUnitType());
        }
        // Both positions are packed into one string tag; for example, group 2, child 0 becomes
        // "2,0", which onClick splits on the comma.
        notGroupingChildViewHolder.myicv6_item_set_image.setTag(groupPosition + ","
                + childPosition);
        // The listener is set again on every bind, but it is always this same adapter, so
        // rebinding simply replaces it.
        notGroupingChildViewHolder.myicv6_item_set_image.setOnClickListener(this);
        notGroupingChildViewHolder.myicv6_item_btn.setTag(groupPosition + ","
                + childPosition);
        notGroupingChildViewHolder.myicv6_item_btn.setOnClickListener(this);
        return view;
    }

    class NotGroupingChildViewHolder {
        ImageView myicv6_item_image;
        TextView myicv6_item_name;
        ImageView myicv6_item_set_image;
        Button myicv6_item_btn;

        public NotGroupingChildViewHolder(View view) {
            // 未分组界面不显示产品图片
            view.findViewById(R.id.myicv6_item_image).setVisibility(View.INVISIBLE);
            myicv6_item_name = (TextView) view.findViewById(R.id.myicv6_item_name);
            myicv6_item_set_image = (ImageView) view.findViewById(R.id.myicv6_item_set_image);
            myicv6_item_btn = (Button) view.findViewById(R.id.myicv6_item_btn);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String tag;
        int pos;
        int cpos;
        switch (id) {
            case R.id.myicv6_item_set_image:// 组设置
                tag = String.valueOf(v.getTag());
                // Tags without a comma are ignored, so a click reaches the dialog only from views
                // bound by getRealChildView.
                if (tag.contains(",")) {
                    String[] split = tag.split(",");
                    pos = Integer.parseInt(split[0]);
                    cpos = Integer.parseInt(split[1]);
                    // The dialog receives the raw "group,child" tag and the whole group's lamp
                    // list, not just the clicked lamp.
                    grouSetDialog.setSetPos(tag);
                    grouSetDialog.setElbList(this.list.get(pos).getElbList());
                    grouSetDialog.show();
                    GroupingActivity.isClickGrou = false;
                    // 将该对话框传给组控制逻辑
                    gp.setGrouSetDialog(grouSetDialog);
                }
                break;
            case R.id.myicv6_item_btn:// 读取灯具数据
                tag = String.valueOf(v.getTag());
                if (tag.contains(",")) {
                    String[] split = tag.split(",");
                    pos = Integer.parseInt(split[0]);
                    cpos = Integer.parseInt(split[1]);
                    ELampBean elb = this.list.get(pos).getElbList().get(cpos);
                    // An R5 lamp with no water-flow mode selected opens the mode dialog instead.
                    // That dialog is given the read dialog, the presenter and the lamp, and this
                    // click returns without reading.
                    if (!elb.getIsSelectMFwater() && elb.getType().equals(MyApplication.R5)) {
                        r5MFDialog.setColOrSet(true);
                        r5MFDialog.setReadELampDataDialog(readELampDataDialog);
                        r5MFDialog.setGp(gp);
                        r5MFDialog.setElb(elb);
                        r5MFDialog.show();
                        return;
                    }
                    // The read dialog takes a list, so the single lamp is wrapped in a one-element
                    // list.
                    List<ELampBean> singleELB = new ArrayList<>();
                    singleELB.add(elb);
                    String sv = elb.getSW_Version();
                    // The version string must be numeric, for example "1.2" becomes 1.2f; a
                    // non-numeric value makes parseFloat throw. It is parsed for every lamp type
                    // but compared only for A1.
                    float swVersion = Float.parseFloat(sv);
                    if (elb.getType().equals(MyApplication.A1)) {
                        GsonUtil sharedPreferencesUtil = GsonUtil.getInstance();
                        // An A1 lamp below 1.3 gets the upgrade prompt unless the
                        // "IsElbLaterOn_A1" preference is true. For example, "1.2" with the flag
                        // false shows the prompt and stops, while "1.3" parses to exactly 1.3f, is
                        // not below it, and goes on to the read.
                        if (swVersion < 1.3f && !sharedPreferencesUtil.getBoolean("IsElbLaterOn_A1")) {
                            notGroupingUpgradeDialog.setElb(elb);
                            notGroupingUpgradeDialog.show();
                            return;
                        }
                    }
                    // The lamp's group number is parsed from its string and set on the presenter
                    // before the read dialog opens, so the single-lamp read uses that group.
                    gp.setGrouNum(Integer.parseInt(elb.getGroupNumber()));// 设置单个灯数据读取的组号
                    readELampDataDialog.setM_Or_F(elb.getIsSelectM_Or_F());
                    readELampDataDialog.setElb(singleELB);
                    readELampDataDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * These helpers let the owning screen check, close and stop the timer of the shared read
     * dialog.
     */
    public boolean isReadDialogShow() {
        return readELampDataDialog.isShowing();
    }

    public void dismissReadDialog() {
        readELampDataDialog.dismiss();
    }

    public void stopTimer() {
        readELampDataDialog.StopTimer();
    }

    /**
     * Forwards the stop signal only to the group settings dialog and the A1 upgrade dialog.
     */
    public void onStopUpgrade() {
        grouSetDialog.onStopUpgrade();
        notGroupingUpgradeDialog.onStopUpgrade();
    }

}
