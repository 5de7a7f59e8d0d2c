/*
 * Feeds an expandable list of discovered lamps. Each group is one product type and shows a product
 * image. Each child row shows one lamp's check icon, its name and its unit type, and the adapter
 * supports a pinned header. The adapter is its own click listener. A tap on a check icon posts a
 * message with what 98 to the application's worker handler. A tap on a find icon posts a message
 * whose what code depends on the lamp type. E5A1A lamps below version 1.6 are sent instead to a
 * low-version dialog or a firmware-upgrade dialog. The upgrade dialog loads firmware from assets
 * and hands it to the updating dialog. Both icons share one debounce timestamp.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;
import com.peltatra.topview.lemon.maxspect.icv6.view.PinnedHeaderExpandableListView;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.BeingUpdatedELampDialog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter, View.OnClickListener {
    private static final String TAG = "SearchAdapter";
    /**
     * Replaced on every find-icon tap. It holds the handler that runs that tap's delayed icon
     * reset.
     */
    public static Handler handler;
    private Context context;
    private List<NotGrouDeviceBean> list;
    private PinnedHeaderExpandableListView listView;//需要将ExpandableListView传递进来，便于使用它判断组是否展开
    /**
     * Time of the last accepted check or find tap. Both icons share it, so a tap on either within
     * duration milliseconds of the last accepted tap is ignored.
     */
    private long currentTime;
    private int duration = 1000;
    private LayoutInflater inflater;
    /**
     * Taken from the application object in the constructor. onClick posts every bind and find
     * message to its revHandler.
     */
    private final MyThreadHandler myThreadHandler;
    /**
     * Shown for E5A1A lamps whose version is below 1.5. Both of its buttons only dismiss it.
     */
    private final UIAlertView delDialog;
    /**
     * Mirrors the arg1 of the last bind message: 1 when the lamp reported isConnect 0, and 2 when
     * it reported 1. Any other isConnect value leaves the previous value.
     */
    private int bindCommand;
    private final View firmwar_upgradeicv6_dialog;
    private final Button firmwar_upgrade_confirm;
    private final TextView firmwar_upgrade_textTile;
    private final TextView firmwar_upgrade_textContent;
    private final AlertDialog mFirmwarUpgradeDialog;
    private final BeingUpdatedELampDialog mbeUpdatingDialog;
    /**
     * Firmware bytes read from the asset when the upgrade is confirmed, then passed to the
     * updating dialog.
     */
    private byte[] ELampbyte;

    public int getBindCommand() {
        return bindCommand;
    }

    //重写过滤过后的数据源
    public void setList(List<NotGrouDeviceBean> list) {
        // Removes offline lamps from the given lists in place; a lamp counts as offline when its
        // isOnLine string parses to 0 or less. A group is dropped once its lamp list becomes
        // empty. Each removal restarts the scan, so with isOnLine values "1","0","1" the lamp at
        // index 1 is removed and the scan begins again at index 0. A non-numeric isOnLine throws
        // NumberFormatException.
        for (int i = 0; i < list.size(); i++) {
            List<ELampBean> elbList = list.get(i).getElbList();
            for (int j = 0; j < elbList.size(); j++) {
                if (Integer.parseInt(elbList.get(j).getIsOnLine()) <= 0) {
                    //设备不在线
                    elbList.remove(j);
                    if (elbList.isEmpty()) {
                        list.remove(i);
                        // Removing a group shifts the later groups down one place, so the outer
                        // scan starts over from group 0.
                        i = -1;
                    }
                    j = -1;
                }
            }
        }

        // Only the reference is swapped here; nothing in this method refreshes the list view.
        this.list = list;
    }

    public SearchAdapter(Context context, List<NotGrouDeviceBean> list, PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
        // MyApplication must already hold its thread handler when the adapter is built.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        delDialog = new UIAlertView(context, CommonUtil.getString(R.string.Tips), CommonUtil.getString(R.string.low_version_tips),
                R.layout.ui_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.Confirm), false);
        delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                delDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }

            @Override
            public void doRight() {
                delDialog.dismiss();
            }
        });
        // Builds the upgrade dialog once. It hides the hint and the cancel button, so confirm is
        // the only button, and its click is routed to onClick.
        firmwar_upgradeicv6_dialog = View.inflate(context, R.layout.firmwar_upgrade_dialog, null);
        firmwar_upgrade_textTile = (TextView) firmwar_upgradeicv6_dialog.findViewById(R.id.firmwar_upgrade_textTile);
        firmwar_upgrade_textContent = (TextView) firmwar_upgradeicv6_dialog.findViewById(R.id.firmwar_upgrade_textContent);
        firmwar_upgrade_textTile.setText(context.getString(R.string.search_update_tip));
        firmwar_upgrade_textContent.setText(context.getString(R.string.search_update_content));
        firmwar_upgradeicv6_dialog.findViewById(R.id.firmwar_upgrade_textHint).setVisibility(View.GONE);
        firmwar_upgradeicv6_dialog.findViewById(R.id.firmwar_upgrade_cancel).setVisibility(View.GONE);
        firmwar_upgrade_confirm = (Button) firmwar_upgradeicv6_dialog.findViewById(R.id.firmwar_upgrade_confirm);
        firmwar_upgrade_confirm.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(firmwar_upgradeicv6_dialog);
        builder.setCancelable(true);
        mFirmwarUpgradeDialog = builder.create();
        mbeUpdatingDialog = new BeingUpdatedELampDialog(context);
    }

    @Override
    public int getGroupCount() {
        // Groups are reported only when the first group has at least one lamp. An empty list, or
        // an empty or null first lamp list, gives 0.
        if (!list.isEmpty() && list.get(0).getElbList() != null && list.get(0).getElbList().size() > 0) {
            return list.size();//设置分组
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns -1 when the whole list is empty or this group's lamp list is null.
        // getHeaderState then compares childPosition with -2.
        if (!list.isEmpty() && list.get(groupPosition).getElbList() != null) {
            return list.get(groupPosition).getElbList().size();//设置组中成员
        }
        return -1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getElbList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds reports false, so they change whenever setList
        // reshuffles the data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates the row and its holder only for a new view. A recycled view returns its holder
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_item, parent, false);
            holder = new GroupViewHolder();
            holder.productImage = (ImageView) convertView.findViewById(R.id.productImage);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        NotGrouDeviceBean ngdb = list.get(groupPosition);

        // Maps the group's sticky type to a product image. A type matching no branch shows the E5
        // image. getSticky must not return null.
        if (ngdb.getSticky().equals(MyApplication.E5)) {
            GlideTool.getRequestManager().LoadCommonPicture(context, R.mipmap.ethereal, holder.productImage,
                    true);
        } else if (ngdb.getSticky().equals(MyApplication.R6)) {
            GlideTool.getRequestManager().LoadCommonPicture(context, R.mipmap.rlight,
                    holder.productImage, true);
        } else if (ngdb.getSticky().equals(MyApplication.F2)) {
            GlideTool.getRequestManager().LoadCommonPicture(context, R.mipmap.project_lamp2,
                    holder.productImage, true);
        } else if (ngdb.getSticky().equals(MyApplication.T1)) {
            GlideTool.getRequestManager().LoadCommonPicture(context, R.mipmap.turbine1,
                    holder.productImage, true);
        } else if (ngdb.getSticky().equals(MyApplication.R5)) {
            GlideTool.getRequestManager().LoadCommonPicture(context, R.mipmap.r5_logo,
                    holder.productImage, true);
        } else if (ngdb.getSticky().equals(MyApplication.G2)) {
            GlideTool.getRequestManager().LoadCommonPicture(context, R.mipmap.gyre_logo,
                    holder.productImage, true);
        } else if (ngdb.getSticky().equals(MyApplication.G3)) {
            GlideTool.getRequestManager().LoadCommonPicture(context, R.mipmap.gyre_three_logo,
                    holder.productImage, true);
        } else if (ngdb.getSticky().equals(MyApplication.A1)) {
            GlideTool.getRequestManager().LoadCommonPicture(context, R.mipmap.aeraqua_logo, holder.productImage,
                    true);
        } else {
            GlideTool.getRequestManager().LoadCommonPicture(context, R.mipmap.ethereal, holder.productImage,
                    true);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_item, null);
            holder = new ChildViewHolder();
            holder.ivChlidCheck = (ImageView) convertView.findViewById(R.id.ivChlidCheck);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.modelText = (TextView) convertView.findViewById(R.id.modelText);
            holder.findImage = (ImageView) convertView.findViewById(R.id.findImage);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        ELampBean elb = list.get(groupPosition).getElbList().get(childPosition);
        // For E5 lamps, an E5B1A unit type is checked when isConnect is 1. Any other E5 unit type
        // also needs SW_Version of at least 1.6, so isConnect "1" with version "1.5" shows
        // unchecked. isConnect and SW_Version must parse as numbers.
        if (elb.getType().equals(MyApplication.E5)) {
            if (elb.getUnitType().contains("E5B1A")) {
                if (Integer.parseInt(elb.getIsConnect()) == 1) {
                    holder.ivChlidCheck.setImageResource(R.mipmap.ic_checked);
                } else {
                    holder.ivChlidCheck.setImageResource(R.mipmap.ic_uncheck);
                }
            } else {
                if (Integer.parseInt(elb.getIsConnect()) == 1 &&
                        Float.parseFloat(elb.getSW_Version()) >= 1.6f) {
                    holder.ivChlidCheck.setImageResource(R.mipmap.ic_checked);
                } else {
                    //1.6 版本以下的不能添加登录， 设置会图标
                    holder.ivChlidCheck.setImageResource(R.mipmap.ic_uncheck);
                }
            }
        } else if (
                elb.getType().equals(MyApplication.R6) ||
                        elb.getType().equals(MyApplication.F2) ||
                        elb.getType().equals(MyApplication.T1) ||
                        elb.getType().equals(MyApplication.R5) ||
                        elb.getType().equals(MyApplication.G2) ||
                        elb.getType().equals(MyApplication.G3) ||
                        elb.getType().equals(MyApplication.A1)) {
            if (Integer.parseInt(elb.getIsConnect()) == 1) {
                holder.ivChlidCheck.setImageResource(R.mipmap.ic_checked);
            } else {
                holder.ivChlidCheck.setImageResource(R.mipmap.ic_uncheck);
            }
        }
        // The "group,child" string tag is split again in onClick to find the lamp. The find icon
        // is also tagged with itself under tag_view, so its click handler can swap its image.
        holder.ivChlidCheck.setTag(groupPosition + "," + childPosition);
        holder.findImage.setTag(groupPosition + "," + childPosition);
        holder.findImage.setTag(R.id.tag_view, holder.findImage);
        holder.ivChlidCheck.setOnClickListener(this);
        holder.findImage.setOnClickListener(this);

        // Falls back to the unit type when the name is empty. If both are empty, a recycled row
        // keeps its old text.
        if (elb.getName() != null && !elb.getName().equals("")) {
            holder.nameText.setText(elb.getName());
        } else if (elb.getUnitType() != null && !elb.getUnitType().equals("")) {
            holder.nameText.setText(elb.getUnitType());
        }
        holder.modelText.setText(elb.getUnitType());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    //是否显示悬浮Header
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // With three children, childPosition 2 returns 2 and the header is pushed up. Position -1
        // on a collapsed group returns 0. Everything else returns 1.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            //最后一个子元素的时候，说明将要切换到另一组，Header被推上去
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            //当子元素的位置为-1，并且组为闭合状态时，不显示Header
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        NotGrouDeviceBean bean = list.get(
                groupPosition);
        ImageView productImage = (ImageView) header.findViewById(R.id.productImage);

        // Uses the same type-to-image mapping as getGroupView but sets the resource directly. An
        // unknown type leaves the header's previous image.
        if (bean.getSticky().equals(MyApplication.E5)) {
            productImage.setImageResource(R.mipmap.ethereal);
        } else if (bean.getSticky().equals(MyApplication.R6)) {
            productImage.setImageResource(R.mipmap.rlight);
        } else if (bean.getSticky().equals(MyApplication.F2)) {
            productImage.setImageResource(R.mipmap.project_lamp2);
        } else if (bean.getSticky().equals(MyApplication.T1)) {
            productImage.setImageResource(R.mipmap.turbine1);
        } else if (bean.getSticky().equals(MyApplication.R5)) {
            productImage.setImageResource(R.mipmap.r5_logo);
        } else if (bean.getSticky().equals(MyApplication.G2)) {
            productImage.setImageResource(R.mipmap.gyre_logo);
        } else if (bean.getSticky().equals(MyApplication.G3)) {
            productImage.setImageResource(R.mipmap.gyre_three_logo);
        } else if (bean.getSticky().equals(MyApplication.A1)) {
            productImage.setImageResource(R.mipmap.aeraqua_logo);
        }
    }

    /**
     * Click status per group position. A position never set reads as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        int resid = v.getId();
        InputStream inputStream;
        switch (resid) {
            // Reads the whole asset into ELampbyte, using available() as the length. It then
            // passes the lamp stored in the confirm button's tag to the updating dialog and closes
            // the prompt. On IOException the trace is printed and both dialogs stay as they were.
            case R.id.firmwar_upgrade_confirm:
                inputStream = null;
                try {
                    inputStream = context.getAssets().open("LED1.6.bin");
                    int len = inputStream.available();
                    ELampbyte = new byte[len];
                    new DataInputStream(inputStream).readFully(ELampbyte);
                    new String(ELampbyte, "utf8");
                    LogUtil.e(TAG, "读出来要升级E灯的文件长度是:" + len);
                    LogUtil.e(TAG, "读出来要升级E灯的文件是:" + DataDecodeUtil.Bytes2HexString(ELampbyte));
                    ELampBean elb = (ELampBean) v.getTag();
                    mbeUpdatingDialog.setElb(elb);
                    mbeUpdatingDialog.setELampbyte(ELampbyte);
                    mbeUpdatingDialog.show();
                    mFirmwarUpgradeDialog.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether or not the read succeeded.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.firmwar_upgrade_cancel:
                ELampbyte = null;
                mFirmwarUpgradeDialog.dismiss();
                break;
            case R.id.ivChlidCheck:
                // Accepted only when more than duration milliseconds have passed since the last
                // accepted tap; the timestamp is updated before any work.
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    String ivChlidCheckTag = String.valueOf(v.getTag());
                    if (ivChlidCheckTag.contains(",")) {
                        String[] tagArr = ivChlidCheckTag.split(",");
                        int gp = Integer.parseInt(tagArr[0]);
                        int cp = Integer.parseInt(tagArr[1]);
                        ELampBean elb = list.get(gp).getElbList().
                                get(cp);
                        // E5A1A lamps are gated by version. Below 1.5 the low-version dialog
                        // shows. From 1.5 up to but not including 1.6, for example "1.55", the
                        // lamp is stored on the confirm button and the upgrade dialog shows.
                        // Either case returns without sending.
                        if (elb.getType().equals(MyApplication.E5) && elb.getUnitType().contains("E5A1A")) {
                            float swVersion = Float.parseFloat(elb.getSW_Version());

                            if (swVersion < 1.5f) {
                                //无法添加的弹窗
                                delDialog.show();
                                return;
                            } else if (swVersion < 1.6f) {
                                firmwar_upgrade_confirm.setTag(elb);
                                mFirmwarUpgradeDialog.show();
                                return;
                            }

                        }

                        // The message carries a one-lamp list. arg1 is 1 when isConnect is 0 and 2
                        // when it is 1; any other value leaves arg1 at 0 and bindCommand
                        // unchanged.
                        List<ELampBean> elb2Bind = new ArrayList();
                        elb2Bind.add(elb);
                        Message msgHand1 = Message.obtain();
                        msgHand1.obj = elb2Bind;
                        msgHand1.what = 98;

                        if (Integer.parseInt(elb.getIsConnect()) == 0) {
                            msgHand1.arg1 = 1;
                            bindCommand = 1;
                        } else if (Integer.parseInt(elb.getIsConnect()) == 1) {
                            msgHand1.arg1 = 2;
                            bindCommand = 2;
                        }

                        myThreadHandler.revHandler.sendMessage(msgHand1);
                    }
                }
                break;
            case R.id.findImage:
                // The find icon switches to ic_nofind and back to ic_find after 2000 ms. This
                // happens before the debounce check, so it runs even when the tap is ignored.
                ImageView findImage = (ImageView) v.getTag(R.id.tag_view);
                findImage.setImageResource(R.mipmap.ic_nofind);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findImage.setImageResource(R.mipmap.ic_find);
                    }
                }, 2000);
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    String ivChlidCheckTag = String.valueOf(v.getTag());
                    if (ivChlidCheckTag.contains(",")) {
                        String[] tagArr = ivChlidCheckTag.split(",");
                        int gp = Integer.parseInt(tagArr[0]);
                        int cp = Integer.parseInt(tagArr[1]);
                        ELampBean elb = list.get(gp).getElbList().
                                get(cp);
                        // Continues only for an E5 lamp at version 1.5 or lower, or for a unit
                        // type containing at least one "-", which the later split needs.
                        if (!(elb.getType().equals(MyApplication.E5) && Float.parseFloat(elb.getSW_Version()) <= 1.5f)
                                && elb.getUnitType().split("-").length < 2) {
                            break;
                        }

                        Message msgHand = Message.obtain();
                        ManualDataBean mdb = new ManualDataBean();
                        if (elb.getType().equals(MyApplication.E5)) {
                            byte Etag = elb.getDeviceHighId();
                            byte Elabel = elb.getDeviceLowId();
                            // E5 lamps are sent full red, green and blue with PWM 1.
                            mdb.setBlueColor(0xff);
                            mdb.setGreenColor(0xff);
                            mdb.setRedColor(0xff);
                            mdb.setPWM((byte) 1);
                            if (Float.parseFloat(elb.getSW_Version()) <= 1.5f) {
                                //低版本按设备ID单独发送
                                msgHand.arg1 = Elabel & 0xff | (Etag << 8) & 0xff00;
                                msgHand.arg2 = 1;
                                msgHand.obj = mdb;
                                msgHand.what = 51;
                            } else {
                                // Newer lamps are addressed by the text between the first and
                                // second "-" of the unit type, e.g. "AB-123-C" gives "123". A unit
                                // type without such text sends nothing.
                                String sn = elb.getUnitType().split("-")[1];
                                msgHand.arg1 = 2;
                                mdb.setDeviceName(sn);
                                msgHand.obj = mdb;
                                msgHand.what = 50;
                            }
                        } else if (elb.getType().equals(MyApplication.R6)) {
                            // The remaining types each send the serial segment of the unit type
                            // under their own what code: 49, 48, 233, 241, 16, 17 or 276.
                            String sn = elb.getUnitType().split("-")[1];
                            msgHand.arg1 = 02;
                            mdb.setDeviceName(sn);
                            msgHand.obj = mdb;
                            msgHand.what = 49;
                        } else if (elb.getType().equals(MyApplication.F2)) {
                            elb.getDeviceHighId();
                            elb.getDeviceLowId();
                            mdb.setBlueColor(0xff);
                            mdb.setGreenColor(0xff);
                            mdb.setRedColor(0xff);
                            mdb.setPWM((byte) 1);
                            String sn = elb.getUnitType().split("-")[1];
                            msgHand.arg1 = 0;
                            mdb.setDeviceName(sn);
                            msgHand.obj = mdb;
                            msgHand.what = 48;
                        } else if (elb.getType().equals(MyApplication.T1)) {
                            String sn = elb.getUnitType().split("-")[1];
                            msgHand.arg1 = 02;
                            mdb.setDeviceName(sn);
                            msgHand.obj = mdb;
                            msgHand.what = 233;
                        } else if (elb.getType().equals(MyApplication.R5)) {
                            String sn = elb.getUnitType().split("-")[1];
                            msgHand.arg1 = 02;
                            mdb.setDeviceName(sn);
                            msgHand.obj = mdb;
                            msgHand.what = 241;
                        } else if (elb.getType().equals(MyApplication.G2)) {
                            String sn = elb.getUnitType().split("-")[1];
                            msgHand.arg1 = 02;
                            mdb.setDeviceName(sn);
                            msgHand.obj = mdb;
                            msgHand.what = 16;
                        } else if (elb.getType().equals(MyApplication.G3)) {
                            String sn = elb.getUnitType().split("-")[1];
                            msgHand.arg1 = 02;
                            mdb.setDeviceName(sn);
                            msgHand.obj = mdb;
                            msgHand.what = 17;
                        } else if (elb.getType().equals(MyApplication.A1)) {
                            String sn = elb.getUnitType().split("-")[1];
                            mdb.setDeviceName(sn);
                            msgHand.obj = mdb;
                            msgHand.what = 276;
                        }

                        // A type matching no branch still reaches this line with an empty message
                        // whose what is 0.
                        myThreadHandler.revHandler.sendMessage(msgHand);
                    }
                }
                break;
        }
    }

    /**
     * A RecyclerView holder that looks up both the group view and the child views from one item
     * view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage;
        ImageView ivChlidCheck;
        TextView nameText;
        TextView modelText;
        ImageView findImage;

        public ViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.productImage);
            ivChlidCheck = (ImageView) itemView.findViewById(R.id.ivChlidCheck);
            nameText = (TextView) itemView.findViewById(R.id.nameText);
            modelText = (TextView) itemView.findViewById(R.id.modelText);
            findImage = (ImageView) itemView.findViewById(R.id.findImage);
        }
    }


    /**
     * Cached in each group row's tag by getGroupView.
     */
    class GroupViewHolder {
        ImageView productImage;
    }

    /**
     * Cached in each child row's tag by getChildView.
     */
    class ChildViewHolder {
        ImageView ivChlidCheck;
        ImageView findImage;
        TextView nameText;
        TextView modelText;
    }

    /**
     * Forwards the stop request only while the updating dialog is visible.
     */
    public void onStopUpgrade() {
        if (mbeUpdatingDialog.isShowing()) {
            mbeUpdatingDialog.onStopUpgrade();

        }
    }

    public boolean onbeIshow() {
        return mbeUpdatingDialog.isShowing();
    }
}
