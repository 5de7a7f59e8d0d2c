/*
 * Backs an expandable list of device groups. Each group row shows a type icon, the group name, a
 * lamp count and an expand arrow, and each child row shows one lamp. Row widgets carry their
 * positions in view tags, and a single onClick switch on the view id routes every tap. The dialogs
 * are built once in the constructor, and each click configures them with setters before showing
 * them. setGp must run before any settings or read tap, because those paths call into gp.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.GroupingPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.AnimatedExpandableListView;
import com.peltatra.topview.lemon.maxspect.icv6.view.R5SetGrouOrMFDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.AddGroupingAlertDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.FirmwareUpdatePromptDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.GrouSetDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.GroupingUpgradeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.R5SelectMFwaterModeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.R6SelectMFwaterModeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.ReadELampDataDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组管理列表Adapter
 */
public class GroupingAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener {
    /**
     * Every position used by the views and click handlers indexes into this list. Replacing it
     * through setGrouList does not refresh the list view by itself.
     */
    private List<GrouDeviceBean> grouList;
    /**
     * Handed to the add-group dialog together with the tapped group's lamps when a settings button
     * is pressed. It stays null until setNotGrouList is called.
     */
    private List<NotGrouDeviceBean> notGrouList;//未组列表
    /**
     * Used to expand or collapse a group directly when its header row is tapped.
     */
    private ExpandableListView listView;
    private LayoutInflater inflater;
    /**
     * Holds the arrow ImageView of the most recently tapped header, read from that header's
     * secondary tag.
     */
    private ImageView tag_iamgeview;
    /**
     * The group whose header was tapped last. Its string expand flag is toggled in onClick.
     */
    private GrouDeviceBean Cilckdeb;
    private Context context;
    /**
     * Supplies the stored boolean flags "IsElbLaterOn_E5A" and "IsElbLaterOn_A1". When set, these
     * keep E5A1A and A1 lamps out of the upgrade list built in onClick.
     */
    private GsonUtil mGsonUtil;
    private GroupingPersenter gp;
    /**
     * Lamp list of the group whose last-child button was tapped, exposed through getElbList. It is
     * null until the first such tap.
     */
    private List<ELampBean> elbList;

    /**
     * One instance of each dialog lives for the adapter's lifetime. Values set by an earlier click
     * stay in a dialog until a later click overwrites them.
     */
    private final AddGroupingAlertDialog cGrouDialog;
    private final GrouSetDialog grouSetDialog;
    private final ReadELampDataDialog readELampDataDialog;
    private final GroupingUpgradeDialog groupingUpgradeDialog;
    private final FirmwareUpdatePromptDialog firmwareUpdatePromptDialog;
    private final R5SelectMFwaterModeDialog r5MFDialog;
    private final R6SelectMFwaterModeDialog r6MFDialog;
    private final R5SetGrouOrMFDialog r5SetGrouOrMFDialog;

    public GroupingAdapter(Context context, List<GrouDeviceBean> grouList, ExpandableListView listView) {
        this.context = context;
        this.grouList = grouList;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        cGrouDialog = new AddGroupingAlertDialog(context, true);
        grouSetDialog = new GrouSetDialog(context);
        readELampDataDialog = new ReadELampDataDialog(context, true);
        groupingUpgradeDialog = new GroupingUpgradeDialog(context);
        firmwareUpdatePromptDialog = new FirmwareUpdatePromptDialog(context);
        r5MFDialog = new R5SelectMFwaterModeDialog(context);
        r6MFDialog = new R6SelectMFwaterModeDialog(context);
        r5SetGrouOrMFDialog = new R5SetGrouOrMFDialog(context);
    }

    /**
     * Shares the add-group dialog with the presenter right away. The row-settings dialog is handed
     * over only when devSet is true, although later settings and set-image taps hand it over
     * anyway.
     */
    public void setGp(GroupingPersenter gp, boolean devSet) {
        this.gp = gp;
        this.gp.setAddGrouDialog(cGrouDialog);
        if (devSet) {
            this.gp.setGrouSetDialog(grouSetDialog);
        }
    }

    /**
     * Reports the change flag kept by the shared add-group dialog.
     */
    public boolean getIsChange() {
        return cGrouDialog.isChange();
    }

    public void setGrouList(List<GrouDeviceBean> grouList) {
        this.grouList = grouList;
    }

    public void setNotGrouList(List<NotGrouDeviceBean> notGrouList) {
        this.notGrouList = notGrouList;
    }

    public List<ELampBean> getElbList() {
        return elbList;
    }

    @Override
    public int getGroupCount() {
        // Groups are reported only while the first group holds at least one lamp. An empty list,
        // or a first group whose lamp list is null or empty, yields 0.
        if ((!grouList.isEmpty()) && (grouList.get(0).getElbList() != null) && (grouList.get(0).getElbList().size() > 0)) {
            return grouList.size();
        } else {
            return 0;
        }
    }


    /**
     * Returns -1 when there are no groups or the group's lamp list is null, and the list size
     * otherwise. For example, a group holding 3 lamps gives 3.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        int count = -1;
        if (!grouList.isEmpty()) {
            if (grouList.get(groupPosition).getElbList() != null) {
                count = grouList.get(groupPosition).getElbList().size();
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return grouList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return grouList.get(groupPosition).getElbList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so stable ids here stay tied to positions rather than to the
        // group objects.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupingViewHolder groupingViewHolder;
        // Reuses the recycled row and its holder through the view tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grouping_item, parent, false);
            groupingViewHolder = new GroupingViewHolder(convertView);
            convertView.setTag(groupingViewHolder);
        } else {
            groupingViewHolder = (GroupingViewHolder) convertView.getTag();
        }

        GrouDeviceBean gdb = grouList.get(groupPosition);
        // The sticky string is the device-type key. When it is null, no icon is set and a recycled
        // row keeps the icon it already had.
        String type = gdb.getSticky();

        if (type != null) {
            if (type.equals(MyApplication.E5)) {
                groupingViewHolder.grouping_iamge.setImageResource(R.mipmap.ethereal);
            } else if (type.equals(MyApplication.R6)) {
                groupingViewHolder.grouping_iamge.setImageResource(R.mipmap.rlight);
            } else if (type.equals(MyApplication.F2)) {
                groupingViewHolder.grouping_iamge.setImageResource(R.mipmap.project_lamp1);
            } else if (type.equals(MyApplication.T1)) {
                groupingViewHolder.grouping_iamge.setImageResource(R.mipmap.turbine1);
            } else if (type.equals(MyApplication.R5)) {
                groupingViewHolder.grouping_iamge.setImageResource(R.mipmap.r5_logo);
            } else if (type.equals(MyApplication.G2)) {
                groupingViewHolder.grouping_iamge.setImageResource(R.mipmap.gyre_logo);
            } else if (type.equals(MyApplication.G3)) {
                groupingViewHolder.grouping_iamge.setImageResource(R.mipmap.gyre_three_logo);
            } else if (type.equals(MyApplication.A1)) {
                groupingViewHolder.grouping_iamge.setImageResource(R.mipmap.aeraqua_logo);

            } else {
                // Any non-null type not matched above falls back to the same icon used for E5.
                groupingViewHolder.grouping_iamge.setImageResource(R.mipmap.ethereal);
            }
        }


        groupingViewHolder.grouping_name_text.setText(gdb.getGroupingName());
        // The group's lamp list must be non-null here, because its size is shown as the count.
        groupingViewHolder.grouping_count_text.setText(gdb.getElbList().size() + "");
        // The expand state is stored as a String. Boolean.valueOf gives true only for "true"
        // (ignoring case), so null or any other value draws the arrow unrotated.
        if (Boolean.valueOf(gdb.getIsExpand())) {
            groupingViewHolder.grouping_switch_btn.setRotation(90);
        } else {
            groupingViewHolder.grouping_switch_btn.setRotation(0);
        }

        // The plain tag carries the group position, and the keyed tag carries the arrow view, so
        // onClick can recover both from the tapped layout.
        groupingViewHolder.grouping_item_layout.setTag(groupPosition);
        groupingViewHolder.grouping_item_layout.setTag(R.id.tag_iamgeview, groupingViewHolder.grouping_switch_btn);
        groupingViewHolder.grouping_item_layout.setOnClickListener(this);

        groupingViewHolder.grouping_Settings_btn.setTag(groupPosition);
        groupingViewHolder.grouping_Settings_btn.setOnClickListener(this);

        return convertView;
    }

    @Override
    public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupingChildViewHolder groupingChildViewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.myicv6_item, null);
            groupingChildViewHolder = new GroupingChildViewHolder(convertView);
            convertView.setTag(groupingChildViewHolder);

        } else {
            groupingChildViewHolder = (GroupingChildViewHolder) convertView.getTag();
        }

        ELampBean elb = grouList.get(groupPosition).getElbList().get(childPosition);

        // Shows the lamp name, or the unit type when the name is null or empty. If both are empty,
        // the text left over from a recycled row stays.
        if ((elb.getName() == null) || (elb.getName().equals(""))) {
            if ((elb.getUnitType() != null) && (!elb.getUnitType().equals(""))) {
                groupingChildViewHolder.myicv6_item_name.setText(elb.getUnitType());
            }

        } else {
            groupingChildViewHolder.myicv6_item_name.setText(elb.getName());
        }

        // Only the last lamp of a group shows the action button. With 3 lamps, only childPosition
        // 2 shows it.
        if ((grouList.get(groupPosition).getElbList().size() - 1) == childPosition) {
            groupingChildViewHolder.myicv6_item_btn.setVisibility(View.VISIBLE);
        } else {
            groupingChildViewHolder.myicv6_item_btn.setVisibility(View.GONE);
        }

        // Encodes the position as "group,child", for example "1,2", which onClick splits back into
        // two ints.
        groupingChildViewHolder.myicv6_item_set_image.setTag(groupPosition + "," + childPosition);
        groupingChildViewHolder.myicv6_item_set_image.setOnClickListener(this);

        groupingChildViewHolder.myicv6_item_btn.setTag(groupPosition + "," + childPosition);
        groupingChildViewHolder.myicv6_item_btn.setOnClickListener(this);

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    class GroupingViewHolder {
        RelativeLayout grouping_item_layout;
        ImageView grouping_iamge, grouping_Settings_btn,
                grouping_switch_btn;
        TextView grouping_name_text, grouping_count_text;

        public GroupingViewHolder(View view) {

            grouping_item_layout = (RelativeLayout) view.findViewById(R.id.grouping_item_layout);
            grouping_iamge = (ImageView) view.findViewById(R.id.grouping_iamge);
            grouping_name_text = (TextView) view.findViewById(R.id.grouping_name_text);
            grouping_Settings_btn = (ImageView) view.findViewById(R.id.grouping_Settings_btn);
            grouping_count_text = (TextView) view.findViewById(R.id.grouping_count_text);
            grouping_switch_btn = (ImageView) view.findViewById(R.id.grouping_switch_btn);
        }
    }

    class GroupingChildViewHolder {
        ImageView myicv6_item_image, myicv6_item_set_image;
        TextView myicv6_item_name;
        Button myicv6_item_btn;

        public GroupingChildViewHolder(View view) {

            // The lamp image is hidden on every child row and is not kept in the holder.
            view.findViewById(R.id.myicv6_item_image).setVisibility(View.INVISIBLE);
            myicv6_item_name = (TextView) view.findViewById(R.id.myicv6_item_name);
            myicv6_item_set_image = (ImageView) view.findViewById(R.id.myicv6_item_set_image);
            myicv6_item_btn = (Button) view.findViewById(R.id.myicv6_item_btn);

        }
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grouping_item_layout:
                // The header tag is the group position, written as an Integer in getGroupView and
                // parsed back from its string form here.
                int position = Integer.parseInt(String.valueOf(v.getTag()));
                tag_iamgeview = (ImageView) v.getTag(R.id.tag_iamgeview);
                Cilckdeb = grouList.get(position);
                // Expands or collapses the group and flips the stored string flag.
                // notifyDataSetChanged then redraws the header so the arrow rotation follows the
                // new state.
                if (Boolean.valueOf(Cilckdeb.getIsExpand())) {
                    listView.collapseGroup(position);
                    Cilckdeb.setIsExpand("false");
                    notifyDataSetChanged();
                } else {
                    listView.expandGroup(position);
                    Cilckdeb.setIsExpand("true");
                    notifyDataSetChanged();
                }
                break;
            case R.id.grouping_Settings_btn:
                position = Integer.parseInt(String.valueOf(v.getTag()));
                GrouDeviceBean gdbb = grouList.get(position);
                // R5 and R6 groups first open a chooser dialog that wraps the add-group dialog and
                // the model-specific mode dialog. Their grouping number must parse as an int. All
                // other types open the add-group dialog directly.
                if (gdbb.getSticky().equals("R5")) {
                    r5MFDialog.setGrouNum(Integer.parseInt(gdbb.getGroupingNum()));
                    r5MFDialog.setGdbType(gdbb);
                    cGrouDialog.setType(gdbb.getSticky());
                    cGrouDialog.setSetPosition(position);
                    cGrouDialog.setGroupingList(grouList);
                    cGrouDialog.setList(gdbb.getElbList(), notGrouList);
                    gp.setType(gdbb.getSticky());
                    gp.setGrouSetDialog(grouSetDialog);
                    gp.setAddGrouDialog(cGrouDialog);
                    // The chooser receives both dialogs so it can show whichever the user picks.
                    r5SetGrouOrMFDialog.setcGrouDialog(cGrouDialog);
                    r5SetGrouOrMFDialog.setmFDialog(r5MFDialog);
                    r5SetGrouOrMFDialog.show();
                } else if (gdbb.getSticky().equals("R6")) {
                    r6MFDialog.setGrouNum(Integer.parseInt(gdbb.getGroupingNum()));
                    r6MFDialog.setGdbType(gdbb);
                    cGrouDialog.setType(gdbb.getSticky());
                    cGrouDialog.setSetPosition(position);
                    cGrouDialog.setGroupingList(grouList);
                    cGrouDialog.setList(gdbb.getElbList(), notGrouList);
                    gp.setType(gdbb.getSticky());
                    gp.setGrouSetDialog(grouSetDialog);
                    gp.setAddGrouDialog(cGrouDialog);
                    r5SetGrouOrMFDialog.setcGrouDialog(cGrouDialog);
                    r5SetGrouOrMFDialog.setmFDialog(r6MFDialog);
                    r5SetGrouOrMFDialog.show();
                } else {
                    // For other types, the add-group dialog gets the group's type, its position,
                    // the full group list and its grouped and ungrouped lamps, while the presenter
                    // is pointed at the same dialogs.
                    cGrouDialog.setType(gdbb.getSticky());
                    cGrouDialog.setSetPosition(position);
                    cGrouDialog.setGroupingList(grouList);
                    cGrouDialog.setList(gdbb.getElbList(), notGrouList);
                    gp.setType(gdbb.getSticky());
                    gp.setGrouSetDialog(grouSetDialog);
                    gp.setAddGrouDialog(cGrouDialog);
                    cGrouDialog.show();
                }


                break;
            case R.id.myicv6_item_set_image:
                // The tag is "group,child". Only the group index selects the lamp list, and the
                // whole string is passed to the dialog as its position.
                String sets = String.valueOf(v.getTag());
                if (sets.contains(",")) {
                    String[] str = sets.split(",");
                    int pos = Integer.parseInt(str[0]);
                    int cpos = Integer.parseInt(str[1]);
                    grouSetDialog.setType(grouList.get(pos).getSticky());
                    grouSetDialog.setSetPos(sets);
                    grouSetDialog.setElbList(grouList.get(pos).getElbList());
                    grouSetDialog.show();
                    // Records in the activity's static flag that a lamp-settings dialog was opened
                    // from this list.
                    GroupingActivity.isClickGrou = true;
                    gp.setGrouSetDialog(grouSetDialog);
                }
                break;
            case R.id.myicv6_item_btn:
                // The tag is "group,child" for the last lamp of the group, because only that row
                // shows this button.
                String posn = String.valueOf(v.getTag());
                if (posn.contains(",")) {
                    String[] str = posn.split(",");
                    int poss = Integer.parseInt(str[0]);
                    int cposs = Integer.parseInt(str[1]);
                    GrouDeviceBean gdb = grouList.get(poss);
                    ELampBean elb = grouList.get(poss).getElbList().get(cposs);
                    elbList = grouList.get(poss).getElbList();

                    // When the group has no mode chosen yet and the tapped lamp is an R5, the R5
                    // mode dialog opens in collection mode with the read dialog and presenter
                    // attached, instead of reading lamp data directly.
                    if ((!gdb.getIsGrouSelectMFwater()) && elb.getType().equals(MyApplication.R5)) {
                        r5MFDialog.setGrouNum(Integer.parseInt(elb.getGroupNumber()));
                        r5MFDialog.setGdbType(gdb);
                        r5MFDialog.setColOrSet(true);
                        r5MFDialog.setReadELampDataDialog(readELampDataDialog);
                        r5MFDialog.setGp(gp);
                        r5MFDialog.setElb(elb);
                        r5MFDialog.show();
                    } else {

                        // Walks every lamp, stamps it with the group name and collects those whose
                        // firmware needs upgrading. num becomes 1 once any lamp is added.
                        List<ELampBean> sendlist = new ArrayList<>();
                        int num = 0;
                        for (int i = 0; i < elbList.size(); i++) {
                            ELampBean elampBean = elbList.get(i);
                            elampBean.setGroupName(gdb.getGroupingName());
                            // SW_Version must parse as a float, for example "1.6" gives 1.6f. A
                            // non-numeric version throws NumberFormatException.
                            float elsoh = Float.parseFloat(elampBean.getSW_Version());

                            // E5A1A units qualify only at exactly 1.6 with the E5A flag unset, and
                            // E5B1A units are always skipped.
                            if (gdb.getSticky().equals(MyApplication.E5) && elampBean.getUnitType().contains("E5A1A")) {
                                if ((elsoh == 1.6f && !mGsonUtil.getBoolean("IsElbLaterOn_E5A"))) {
                                    sendlist.add(elampBean);
                                    num = 1;
                                }
                            } else if (gdb.getSticky().equals(MyApplication.E5) && elampBean.getUnitType().contains("E5B1A")) {

                                continue;

                            } else if (gdb.getSticky().equals(MyApplication.R5) && elsoh < 1.7f) {
                                sendlist.add(elampBean);
                                num = 1;
                            } else if (gdb.getSticky().equals(MyApplication.R6) && elsoh < 2.0f) {
                                sendlist.add(elampBean);
                                num = 1;
                            } else if (gdb.getSticky().equals(MyApplication.T1) && elsoh < 2.4f) {
                                sendlist.add(elampBean);
                                num = 1;
                            } else if (gdb.getSticky().equals(MyApplication.A1) && elsoh < 1.3f && !mGsonUtil.getBoolean("IsElbLaterOn_A1")) {
                                sendlist.add(elampBean);
                                num = 1;
                            }

                        }

                        // Only an A1 group with at least one listed lamp opens the forced upgrade
                        // dialog, with a 256 send size and only the listed lamps.
                        if (gdb.getSticky().equals(MyApplication.A1) && num != 0) {
                            groupingUpgradeDialog.setSendfileSize(256);
                            groupingUpgradeDialog.setCoerce(true);
                            groupingUpgradeDialog.setElbList(sendlist);
                            groupingUpgradeDialog.show();

                        } else {

                            // Any other group, or an A1 group with nothing listed, reads lamp data
                            // instead. The presenter takes the group number from the first lamp,
                            // which exists because the tapped button belongs to a lamp in this
                            // list.
                            gp.setGrouNum(Integer.parseInt(elbList.get(0).getGroupNumber()));
                            // The read dialog receives the group's mode choice and its full lamp
                            // list.
                            readELampDataDialog.setM_Or_F(gdb.getIsGrouSelectM_Or_F());
                            readELampDataDialog.setElb(elbList);
                            readELampDataDialog.show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Lets the owning screen check whether the shared read dialog is currently open.
     */
    public boolean isReadDialogShow() {
        return readELampDataDialog.isShowing();
    }

    public void dismissReadDialog() {
        readELampDataDialog.dismiss();
    }

    /**
     * Stops the read dialog's timer, using the dialog's own StopTimer method.
     */
    public void stopTimer() {
        readELampDataDialog.StopTimer();
    }

    /**
     * Stops any upgrade running in both the lamp-settings dialog and the group upgrade dialog.
     */
    public void onStopUpgrade() {
        grouSetDialog.onStopUpgrade();
        groupingUpgradeDialog.onStopUpgrade();
    }
}
