/*
 * Backs a list of saved devices with one row per entry, showing the device name, or its SSID, or
 * its MAC address. Each row's connect button and settings image carry the row position as a tag,
 * and the row's view holder reads that tag on click to find the entity. The connect button opens a
 * shared load dialog when Wi-Fi is on, and the settings image opens a shared edit dialog. The
 * adapter is that edit dialog's listener, so a confirmed delete removes the entity from the
 * database and the list, reports the shortened list to a DelItemListener, and refreshes the rows.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.SmartConfig.activity.SmartConfigWifiAdminSimple;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.SetAlertDialogPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.MyIcv6ControlLoadDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetAlertDialog;

import java.util.List;

/**
 * Implements SetAlertDialog.onMyListener so the edit dialog built in the constructor can report
 * confirmed deletions back through onDeleteConfirm.
 */
public class Myicv6Adapter extends BaseAdapter implements SetAlertDialog.onMyListener {
    private Context context;
    /**
     * Held by reference, so removals in onDeleteConfirm change the same list object the caller
     * passed in or set through setList.
     */
    private List<Icv6Entity> list;
    private Myicv6Adapter.DelItemListener delItemListener;
    private LayoutInflater inflater;
    private DBManager mDBManager;// 数据库操作管理类
    private final MyThreadHandler myThreadHandler;// 线程池管理器
    private final SmartConfigWifiAdminSimple mWifiAdmin;
    private SetAlertDialogPersenter sdp;// 编辑设备
    private SetAlertDialog mSetAlertDialog;
    private final MyIcv6ControlLoadDialog mLoadDialog;
    private static final String TAG = "Myicv6Adapter";

    public Myicv6Adapter(Context context, List<Icv6Entity> list) {
        this.context = context;
        this.list = list;
        // 获取一个LayoutInflater对象将xml布局转换为view（item）对象
        inflater = LayoutInflater.from(context);
        // 初始化本地数据库
        mDBManager = MyApplication.getMyApplication().getmDBManager();
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mWifiAdmin = MyApplication.getMyApplication().getmWifiAdmin();
        // One edit dialog and one load dialog are built here and reused for every row; each click
        // only resets their context, entity and position before showing them.
        mSetAlertDialog = new SetAlertDialog(context);
        mSetAlertDialog.setmListener(this); // 监听编辑界面的删除操作
        mLoadDialog = new MyIcv6ControlLoadDialog(context);
    }

    /**
     * 获取添加过的设备的数量
     */
    @Override
    public int getCount() {
        return this.list.size();
    }

    public List<Icv6Entity> getList() {
        return list;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must trigger
     * the refresh.
     */
    public void setList(List<Icv6Entity> list) {
        this.list = list;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift down by one for every row after a
        // removed item.
        return position;
    }

    public void release() {
        mSetAlertDialog.release();
    }

    /**
     * 填充一个页面
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Myicv6ViewHolder holder;
        // A recycled row keeps its holder, and the holder registered its click listeners once in
        // its constructor, so a rebind only has to update the text and tags.
        if (convertView == null) {
            view = inflater.inflate(R.layout.myicv6_item, null);
            holder = new Myicv6ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Myicv6ViewHolder) view.getTag();
        }
        Icv6Entity icv6 = list.get(position);
        // The name wins, then the SSID, then the MAC. For example, an empty name with SSID "X"
        // shows "X". If all three are null or empty, the TextView keeps whatever text it already
        // had.
        if (icv6.getName() != null && !icv6.getName().equals("")) {
            // 优先显示设备名称
            holder.myicv6_item_name.setText(icv6.getName());
        } else if (icv6.getSsid() != null && !icv6.getSsid().equals("")) {
            // 没有名称时显示SSID
            holder.myicv6_item_name.setText(icv6.getSsid());
        } else if (icv6.getMacAddress() != null
                && !icv6.getMacAddress().equals("")) {
            // 都没有时显示MAC地址
            holder.myicv6_item_name.setText(icv6.getMacAddress());
        }
        // The positions are stored on the clickable views so the shared onClick resolves the
        // entity currently bound to this row, even after the row view has been recycled for
        // another position.
        holder.myicv6_item_btn.setTag(position);// 设置位置值
        holder.myicv6_item_set_image.setTag(position);// 设置位置值
        return view;
    }

    public Myicv6Adapter.DelItemListener getDelItemListener() {
        return delItemListener;
    }

    // 删除设备
    public void setDelItemListener(
            Myicv6Adapter.DelItemListener delItemListener) {
        this.delItemListener = delItemListener;
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's list, context and dialogs
     * directly.
     */
    class Myicv6ViewHolder implements View.OnClickListener {

        ImageView myicv6_item_image;
        Button myicv6_item_btn;
        TextView myicv6_item_name;
        ImageView myicv6_item_set_image;

        public Myicv6ViewHolder(View view) {
            myicv6_item_image = (ImageView) view.findViewById(R.id.myicv6_item_image);
            myicv6_item_name = (TextView) view.findViewById(R.id.myicv6_item_name);
            myicv6_item_set_image = (ImageView) view.findViewById(R.id.myicv6_item_set_image);
            myicv6_item_btn = (Button) view.findViewById(R.id.myicv6_item_btn);

            myicv6_item_btn.setOnClickListener(this);
            myicv6_item_set_image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = -1;
            switch (v.getId()) {
                case R.id.myicv6_item_btn:// 连接控制页面
                    // The load dialog is shown only while Wi-Fi is enabled; otherwise a toast asks
                    // the user to turn Wi-Fi on.
                    WifiManager mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    boolean wifiEnabled = mgr.isWifiEnabled();
                    if (wifiEnabled) {
                        // The tag was stored as an Integer in getView; String.valueOf followed by
                        // parseInt turns it back into the list index.
                        index = Integer.parseInt(String.valueOf(v.getTag()));
                        LogUtil.e(TAG, "点击的位置" + index);
                        Icv6Entity mIcv6Entity = list.get(index);
                        mLoadDialog.setmContext(context);
                        mLoadDialog.setConnectIcv6(mIcv6Entity);
                        mLoadDialog.setConnectPos(index);
                        mLoadDialog.show();
                    } else {
                        MyToastUtils.showToast(context, CommonUtil.getString(R.string.onWifi_content), 1);
                    }
                    break;
                case R.id.myicv6_item_set_image:// 编辑页面
                    index = Integer.parseInt(String.valueOf(v.getTag()));
                    Icv6Entity icv6 = list.get(index);
                    mSetAlertDialog.setmContext(context);
                    mSetAlertDialog.setSetIcv6(icv6);
                    mSetAlertDialog.setSetpos(index);
                    mSetAlertDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDeleteConfirm(View view) {
        // 通过Tag值获取选中的Item
        int i = Integer.parseInt(String.valueOf(view.getTag()));
        // 从数据库中删除该设备
        mDBManager.deleteByIcv6Id(list.get(i));
        // 从列表中删除
        list.remove(i);
        // 通知删除监听
        delItemListener.itemDel(list);
        // 刷新界面
        notifyDataSetChanged();
    }

    public static interface DelItemListener {
        public void itemDel(List<Icv6Entity> list);
    }

    /**
     * Forwards the stop signal to both the edit dialog and the load dialog.
     */
    public void onStopUpgrade() {
        mSetAlertDialog.onStopUpgrade();
        mLoadDialog.onStopUpgrade();
    }
}
