/*
 * Shows a quick-settings screen for pumps A and B of one lamp group, where the user picks one of
 * five modes from a popup and drags two PolygonView controls. Each change is sent as a Message to
 * the shared MyThreadHandler. Replies come back through handlerMessage, keyed by Message.what;
 * their byte frames are read into the manual, preset and feed beans held by moodDataBean and then
 * matched to a mode by JudgeManualMode or JudgePreinstallMode, which set selectPos and reconfigure
 * both views. Click handlers and reply handling share state, lastState, on_off, selectPos, Aexist
 * and Bexist, and these decide what the next request is. onResume must run before any send,
 * because it fetches myThreadHandler and registers the handler, and then it issues the first read
 * chosen by state.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.TurbinSelectModeAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GyrePreinstall;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.GyreDefaultSetupPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ParseGyreDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.PolygonView;
import com.peltatra.topview.lemon.maxspect.icv6.view.SwitchView.SwitchView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.GyreTurbinFeedDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.simpleTooltip.SimpleTooltip;
import com.peltatra.topview.lemon.maxspect.icv6.view.simpleTooltip.SimpleTooltipUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 湾流 默认设置界面
 */
public class GyreDefaultSetupActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
	private static final String TAG = "GyreDefaultSetupActivity";
	/**
	 * Built in initHandler around this activity as listener, registered with MyApplication in
	 * onResume, and cleared in onDestroy, which drops its pending messages first.
	 */
	private HandlerUtils.HandlerHolder handler;
	/**
	 * Stays null until onResume fetches it from MyApplication, so every request sent through it
	 * depends on onResume having run.
	 */
	private MyThreadHandler myThreadHandler;

	private ImageView base_rollback_btn; // 返回按钮
	private PolygonView polygonViewA,polygonViewB; // 显示流速的自定义控件
	private Button gyre_adjust_btn; // 调整按钮
	private TextView gyre_mode_text; // 模式
	private TextView gyre_mode_hint_text; // 模式文本提示
	private RelativeLayout DefaultLayout;
	private SwitchView defaultSwitchView; // 默认布局中的开关
	private ImageView defaultHintBtn; // 默认界面布局中的提示按钮
	private Button gyre_off_btn ,gyre_feed_btn,gyre_advanced_btn; // 开机和喂食模式


	/**
	 * The order of these five labels is the popup's position order: positions 0 to 2 are the
	 * manual-data modes and 3 and 4 are the preset-data modes that itemClickListener handles.
	 */
	private String[] mode_name = {CommonUtil.getString(R.string.hours_Constant_Speed_Mode_24), CommonUtil.getString(R.string.hours_Pulsing_Mode_24)
	, CommonUtil.getString(R.string.hours_Random_Mode_24),CommonUtil.getString(R.string.Lunar_Tidal_Cycle_LTC),
			CommonUtil.getString(R.string.Oceanic_Gyre_Cycle_OGC)};
	private ListView select_mode_listview; // 显示选择模式的list
	private TurbinSelectModeAdapter adapter;

	private SimpleTooltip tooltip; // 自定义PoP弹窗

	/**
	 * True while the screen is locked in the state 4 case: mode text dimmed, most buttons
	 * disabled, back navigation blocked. The 232 reply toggles it and onResume or the 194 reply
	 * sets it.
	 */
	private boolean on_off; // 判断是否是开机模式
	/**
	 * Set true by either Judge method when the device data matches a mode. It is only cleared
	 * there when groupNum is 0 or less, in which case a pump-presence request (175) is sent.
	 */
	private boolean isMatch = false; // 判断当前是否存在匹配模式
	private List<ELampBean>  elbList; // 单位灯
	/**
	 * -1 means no mode picked or matched yet, which makes both PolygonView listeners ignore
	 * touches. 0 to 2 are manual-data modes sent with what 250, and 3 and 4 are preset-data modes
	 * sent with what 247.
	 */
	private int selectPos = -1; // 选择的哪个模式 或者界面判断的那个模式
	/**
	 * Filled from the 175 reply. Mode picks and the 232 reply only re-enable the view of a pump
	 * marked as existing.
	 */
	private boolean Aexist=true ,Bexist=true; // 是否存在A泵或B泵
	/**
	 * Set by the feed button and read by the 234 reply. When true, that reply opens the feed
	 * dialog; otherwise it restores lastState.
	 */
	private boolean sendFeed = false;
	private FeedBean feedBean;
	private GyreTurbinFeedDialog feedDialog; // 喂食模式的弹窗
	/**
	 * Mode code taken from the intent, the 194 reply or mode picks. 1 leads to a manual-data read,
	 * 5 to a preset read, 3 to the feed dialog and 4 to the locked screen; any other value
	 * disables both views.
	 */
	private int state; // 当前状态
	/**
	 * Captured when the feed reply arrives, so the next 234 reply without sendFeed can restore the
	 * mode that was active before feeding.
	 */
	private int lastState; // 上一个状态
	/**
	 * True only after the power button was pressed while on_off was true. The next 232 reply then
	 * re-reads the current mode (194) and clears it.
	 */
	private boolean sendOnOff; // 是否发生开机命令
	private MoodDataBean moodDataBean; // 模式数据
	private ManualDataBean manualDataBean; // 手动模式
	private ArrayList<TimeDotBean> timeDotBeens; // 自定义模式
	private GyrePreinstall gyrePreinstall; // 预设模式

	/**
	 * The feed and power buttons share this timestamp and duration (ms). For example, a feed press
	 * at t followed by a power press at t+500 is ignored, because 500 is not greater than 1000.
	 */
	private long currentTime; // 上次发送喂食或开关命令的时间
	private  int duration = 1000;

	@Override
	protected void initView() {
		// The handler is created before any view lookup, so it already exists when onResume
		// registers it with the application.
		initHandler();
		TextView base_Title = findViewById(R.id.base_Title);
		base_Title.setText(CommonUtil.getString(R.string.Quick_Settings));
		findViewById(R.id.base_help_btn).setVisibility(View.INVISIBLE);
		base_rollback_btn = findViewById(R.id.base_rollback_btn);
		polygonViewA = this.findViewById(R.id.polygonViewA);
		polygonViewB = findViewById(R.id.polygonViewB);
		gyre_adjust_btn = findViewById(R.id.gyre_adjust_btn);
		gyre_mode_text = findViewById(R.id.gyre_mode_text);
		gyre_mode_hint_text = findViewById(R.id.gyre_mode_hint_text);
		// 默认的布局
		DefaultLayout = findViewById(R.id.DefaultLayout);
		defaultSwitchView = findViewById(R.id.defaultSwitchView);
		defaultHintBtn = findViewById(R.id.defaultHintBtn);
		// 开机模式
		gyre_off_btn= findViewById(R.id.gyre_off_btn);
		gyre_feed_btn = findViewById(R.id.gyre_feed_btn);
		gyre_adjust_btn = findViewById(R.id.gyre_adjust_btn);
		gyre_advanced_btn = findViewById(R.id.gyre_advanced_btn);
		// 初始化流速控件
		constantSpeedMode();  // 恒速模式
		// 设置不能操作
		polygonViewA.setEnabled(false);
		polygonViewB.setEnabled(false);
		// 初始化喂食模式
		feedDialog = new GyreTurbinFeedDialog(GyreDefaultSetupActivity.this);
	}

	private void initHandler() {
		handler = new HandlerUtils.HandlerHolder(this);
	}

	/**
	 * 接收和处理消息
	 * @param msg
	 */
	@Override
	public void handlerMessage(Message msg) {
		Message message;
		// Every case except 242 reads the reply as this byte array. Payload fields start at offset
		// 20 in most frames.
		byte[] data = (byte[]) msg.obj;
		switch (msg.what) {
			case 64:
				LogUtil.e(TAG, "接收到设置炫影泵喂食倒计时的回复");
				break;
			case 134:
				LogUtil.e(TAG, "接收到读取炫影泵储存器的状态回复");
				// 数据长度（大端序）
				int length = (data[21] & 0xff) << 24 | (data[22] & 0xff) << 16 | (data[23] & 0xff) << 8 | (data[24] & 0xff);
				// length was read big-endian from bytes 21 to 24; for example 00 00 00 06 gives 6.
				// The shared list is cleared before refilling, so it holds only this reply's
				// bytes.
				MyApplication.dataMode.clear();
				// Copies at most length payload bytes from offset 25, stopping at the array end if
				// the frame is shorter than the length claims.
				for (int i = 0; i < length && i + 25 < data.length; i++) {
					MyApplication.dataMode.add(data[i + 25]);
				}
				// 储存器数据为(组号, 模式)成对排列，查找当前组的模式
				boolean found = false;
				// The stored bytes are (group, mode) pairs, and size()/2 drops a trailing odd
				// byte. Each stored group is read unsigned, so groups 128 to 255 match too.
				for (int i = 0; i < MyApplication.dataMode.size() / 2; i++) {
					if ((MyApplication.dataMode.get(i * 2) & 0xFF) == MyApplication.groupNum) {
						state = MyApplication.dataMode.get(i * 2 + 1).byteValue();
						found = true;
						break;
					}
				}
				// Example: with dataMode [2,1,3,5] and groupNum 3 the pair at i=1 matches and
				// state becomes 5. With groupNum 4 nothing matches, so the pair (4,1) is appended
				// and state defaults to 1.
				if (!found) {
					MyApplication.dataMode.add((byte) MyApplication.groupNum);
					MyApplication.dataMode.add((byte) 1);
					state = 1;
				}
				message = new Message();
				// Both the storage-read and storage-write replies continue with a what 160 request
				// whose arg1 is the first lamp's group number plus 80; group "3" gives 83.
				// parseInt throws if the group text is not an integer.
				message.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber()) + 80;
				message.what = 160;
				myThreadHandler.statrReceiveMessage();
				myThreadHandler.revHandler.sendMessage(message);
				break;
			case 170:
				// A write acknowledgement leads to the same 160 request that the storage-read
				// reply sends.
				LogUtil.e(TAG, "接受到写入储存器数据回复");
				// 当前单位灯
				message = new Message();
				message.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber()) + 80;
				message.what = 160;
				myThreadHandler.statrReceiveMessage();
				myThreadHandler.revHandler.sendMessage(message);
				break;
			case 175:
				LogUtil.e(TAG, "接收到炫影泵A泵和B泵是否存在");
				/**炫影泵A泵的状态*/
				if (data[20]!=1&&selectPos!=3&&selectPos!=4){
					Aexist = false; // 不存在A泵
					Ainoperable();
				}else {
					if (data[20]==1){
						LogUtil.e(TAG, "A泵存在");
						Aexist = true; // 存在A泵
					}else {
						LogUtil.e(TAG, "A泵不存在");
						Aexist = false; // 不存在A泵
					}
					polygonViewA.setEnabled(true);
					polygonViewA.setAlpha(1f);
				}
				/**炫影泵B泵的状态*/
				if (data[21]!=1&&selectPos!=3&&selectPos!=4) {
					Bexist = false; // 不存在B泵
					Binoperable();
				}else {
					if (data[21]==1){
						LogUtil.e(TAG, "B泵存在");
						Bexist = true; // 存在B泵
					}else {
						LogUtil.e(TAG, "B泵不存在");
						Bexist = false; // 不存在B泵
					}
					polygonViewB.setEnabled(true);
					polygonViewB.setAlpha(1f);
				}
				break;
			case 194:
				LogUtil.e(TAG, "接受读取炫影泵当前模式的回复");
				// The reported mode replaces state before the branch, so later feed replies and
				// the advanced screen see the device's value.
				state = data[20];
				if(data[20] == 1) {  // 手动模式下
					LogUtil.e(TAG, "手动模式");
					message = new Message();
					message.arg1 = 0;
					// The device name is the text after the first hyphen of the unit type at index
					// LOCARION, for example "AB-CD" gives "CD". A unit type without a hyphen
					// throws ArrayIndexOutOfBoundsException.
					message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
					message.what = 246;
					myThreadHandler.statrReceiveMessage();
					myThreadHandler.revHandler.sendMessage(message);
				} else if(data[20] == 5) {  // 预设模式
					LogUtil.e(TAG, "预设模式");
					message = new Message();
					message.arg1 = 0;
					message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
					message.what = 248;
					myThreadHandler.statrReceiveMessage();
					myThreadHandler.revHandler.sendMessage(message);
				} else if(data[20] == 3) { // 喂食模式下
					LogUtil.e(TAG, "喂食模式");
					// Shows the dialog with the current feedBean, which is the 242 reply's bean if
					// that arrived, otherwise the empty one from initData.
					feedDialog.setFeedBean(feedBean);
					feedDialog.setElbList(elbList);
					feedDialog.show();
				} else if(data[20] == 4){ // 开机模式
					// Locks the screen exactly as onResume and the 232 reply do for state 4, and
					// sets on_off so back navigation is refused.
					gyre_mode_text.setAlpha(0.5f);
					gyre_mode_hint_text.setAlpha(0.5f);
					base_rollback_btn.setEnabled(false);
					DefaultLayout.setEnabled(false);
					DefaultLayout.setAlpha(0.5f);
					defaultSwitchView.setEnabled(false);
					defaultHintBtn.setEnabled(false);
					polygonViewA.setEnabled(false);
					polygonViewB.setEnabled(false);
					gyre_off_btn.setSelected(true);
					gyre_feed_btn.setEnabled(false);
					gyre_adjust_btn.setEnabled(false);
					gyre_advanced_btn.setEnabled(false);
					on_off = true; // 开机模式
				} else{
					// Any other mode value leaves both views disabled with zero ranges, so no
					// slider can be dragged.
					LogUtil.e(TAG, "自动模式");
					Ainoperable();
					Binoperable();
				}
				break;
			case 247:
			// These are acknowledgements of the manual (250) and preset (247) writes, so nothing
			// changes on screen.
			case 250:
				LogUtil.e(TAG, "接受到炫影泵手动或预设数据的回复");
				break;
			case 246:
				LogUtil.e(TAG, "接受到炫影泵的手动数据");
				// The parsed bean is placed into moodDataBean before JudgeManualMode, which reads
				// it from there to pick the mode.
				manualDataBean = ParseGyreDataUtil.ParseManualGyreData(manualDataBean, data, MyApplication.G2);
				moodDataBean.setManualDataBean(manualDataBean);
				JudgeManualMode();
				break;
			case 248:
				LogUtil.e(TAG, "接受到炫影泵的预设数据");
				// Bytes 20 to 25 map in order to pattern, moon switch, max steering, max velocity,
				// min steering and min velocity. The fresh bean replaces the one in moodDataBean
				// before JudgePreinstallMode reads it.
				gyrePreinstall = new GyrePreinstall();
				gyrePreinstall.setPumpPattern(data[20]);
				gyrePreinstall.setMoonSwitch(data[21]);
				gyrePreinstall.setMaxSteering(data[22]);
				gyrePreinstall.setMaxVelocity(data[23]);
				gyrePreinstall.setMinSteering(data[24]);
				gyrePreinstall.setMinVelocity(data[25]);
				moodDataBean.setGyrePreinstall(gyrePreinstall);
				JudgePreinstallMode();
				break;
			case 242:
				LogUtil.e(TAG, "接受到读取炫影泵喂食模式数据回复");
				byte[] bytes = (byte[]) msg.obj;
				// Six bytes from offset 20 build the feed bean, which is shared with moodDataBean
				// and the dialog, so a later feed command reads the device's values.
				FeedBean bean = new FeedBean(bytes[20], bytes[21],bytes[22],bytes[23],
						bytes[24], bytes[25]);
				feedBean = bean;
				moodDataBean.setFeedBean(bean);
				feedDialog.setMoodDataBean(moodDataBean);
				feedDialog.setFeedBean(bean);
				break;
			case 234:
				LogUtil.e(TAG, "接受到设置炫影泵喂食模式的回复");
				// sendFeed tells a reply to this screen's own feed command apart from other 234
				// replies.
				if(sendFeed) {
					// The assignment saves the pre-feed mode into lastState and also hands it to
					// the feed bean as the previous model, before state switches to 3.
					moodDataBean.getFeedBean().setPreviousModel(lastState=state);
					state = 3;
					feedDialog.setFeedBean(feedBean);
					feedDialog.setElbList(elbList);
					feedDialog.show();
					sendFeed = false;
				}else {
					// With no feed pending, the mode saved earlier is restored and the device is
					// asked for its current mode again (194), so the screen resyncs.
					state = lastState;
					// 当前单位灯
					message = new Message();
					message.arg1 = 0;
					message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
					message.what = 194;
					myThreadHandler.statrReceiveMessage();
					myThreadHandler.revHandler.sendMessage(message);
				}
				break;
			case 232:
				/**接收开机和关机的回复*/
				if ( !on_off ){
					gyre_mode_text.setAlpha(0.5f);
					gyre_mode_hint_text.setAlpha(0.5f);
					base_rollback_btn.setEnabled(false);
					DefaultLayout.setEnabled(false);
					DefaultLayout.setAlpha(0.5f);
					defaultSwitchView.setEnabled(false);
					defaultHintBtn.setEnabled(false);
					polygonViewA.setEnabled(false);
					polygonViewB.setEnabled(false);
					gyre_off_btn.setSelected(true);
					gyre_feed_btn.setEnabled(false);
					gyre_adjust_btn.setEnabled(false);
					gyre_advanced_btn.setEnabled(false);
					on_off = true; // 开机模式
				}else {
					if (selectPos!=-1 && Aexist){
						polygonViewA.setEnabled(true);
					}
					if (selectPos!=-1&&Bexist){
						polygonViewB.setEnabled(true);
					}
					gyre_mode_text.setAlpha(1f);
					gyre_mode_hint_text.setAlpha(1f);
					base_rollback_btn.setEnabled(true);
					DefaultLayout.setEnabled(true);
					DefaultLayout.setAlpha(1f);
					defaultSwitchView.setEnabled(true);
					defaultHintBtn.setEnabled(true);
					gyre_off_btn.setSelected(false);
					gyre_feed_btn.setEnabled(true);
					gyre_adjust_btn.setEnabled(true);
					gyre_advanced_btn.setEnabled(true);
					on_off = false; // 关闭模式
				}
				// Only an unlock started from the power button re-reads the current mode, so the
				// views get refreshed values after leaving the locked state.
				if(sendOnOff) {
					// 当前单位灯
					message = new Message();
					message.arg1 = 0;
					message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
					message.what = 194;
					myThreadHandler.statrReceiveMessage();
					myThreadHandler.revHandler.sendMessage(message);
					sendOnOff = false;
				}
				break;
		}
	}

	/**
	 * 数据的初始化
	 */
	@Override
	protected void initData() {
		// 当前选择的灯
		elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
		// groupNum comes from the first lamp, while most device names come from index LOCARION.
		// Every later request carries groupNum as arg1.
		MyApplication.groupNum = Integer.parseInt(elbList.get(0).getGroupNumber());
		// Without an extra, state defaults to 1, so onResume starts with a manual-data read.
		state = getIntent().getIntExtra("state",1);
		// 模式
		moodDataBean = new MoodDataBean();
		manualDataBean = new ManualDataBean();
		timeDotBeens = new ArrayList<>();
		feedBean = new FeedBean();
		gyrePreinstall = new GyrePreinstall();
		moodDataBean.setFeedBean(feedBean);
		moodDataBean.setGyrePreinstall(gyrePreinstall);
		moodDataBean.setManualDataBean(manualDataBean);
		moodDataBean.setList(timeDotBeens);

	}

	/**
	 * 给控件添加事件
	 */
	@Override
	protected void initEvent() {
		base_rollback_btn.setOnClickListener(this);
		gyre_adjust_btn.setOnClickListener(this);
		gyre_off_btn.setOnClickListener(this);
		gyre_feed_btn.setOnClickListener(this);
		defaultHintBtn.setOnClickListener(this);
		gyre_advanced_btn.setOnClickListener(this);
		// 默认模式下开关的事件
		defaultSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
			@Override
			public void toggleToOn(View v) {
				// Switching on writes moon switch 1 into the preset bean and sends the full bundle
				// as a preset write (247). Switching off below sends the same write with 0.
				defaultSwitchView.setOpened(true);
				moodDataBean.getGyrePreinstall().setMoonSwitch(1);
				Message message = new Message();
				message.arg1 = MyApplication.groupNum;
				moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
				message.what = 247;
				message.obj = moodDataBean;
				myThreadHandler.statrReceiveMessage();
				myThreadHandler.revHandler.sendMessage(message);
			}
			@Override
			public void toggleToOff(View v) {
				defaultSwitchView.setOpened(false);
				moodDataBean.getGyrePreinstall().setMoonSwitch(0);
				Message message = new Message();
				message.arg1 = MyApplication.groupNum;
				moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
				message.what = 247;
				message.obj = moodDataBean;
				myThreadHandler.statrReceiveMessage();
				myThreadHandler.revHandler.sendMessage(message);
			}
		});

		// Only the touch-release callback sends data. Drag progress is ignored; the hint button
		// opens the max/min help screen.
		polygonViewA.setmListener(new PolygonView.onPolygonViewChangeListener() {
			// Remembers A's last position so B is reset only when A actually moved to a different
			// position.
			int countPos = 0;
			@Override
			public void onStopTrackingTouch(int progressX, int progressY) {
				// In the LTC mode, B's upper limit follows A: moving A to 7 sets B's right max to
				// 5 and resets B to (1,2). This is the same gap of 2 that JudgePreinstallMode
				// applies.
				if (selectPos==3){
					LogUtil.e(TAG, "progress=" + progressY);
					if (countPos != polygonViewA.getCurrentPosition()) {
						polygonViewB.setRightMaxRange(progressY - 2);
						polygonViewB.setPosition(1, 2);
						countPos = polygonViewA.getCurrentPosition();
					}
				}
				// 未选择模式
				if (selectPos==-1){
					return;
				}
				// progressX is stored as steering and progressY as velocity. B's current values
				// are sent together with A's, because one message carries both pumps.
				if (selectPos <= 2) {  // 为手动模式的时候
					moodDataBean.getManualDataBean().setMaxSteeringA(progressX);
					moodDataBean.getManualDataBean().setMaxVelocityA(progressY);
					moodDataBean.getManualDataBean().setMaxSteeringB(polygonViewB.getForwardReverse());
					moodDataBean.getManualDataBean().setMaxVelocityB(polygonViewB.getCurrentPosition());
					Message message = new Message();
					message.arg1 = MyApplication.groupNum;
					moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
					message.what = 250;
					message.obj = moodDataBean.getManualDataBean();
					myThreadHandler.statrReceiveMessage();
					myThreadHandler.revHandler.sendMessage(message);
				} else {  // 为预设模式时
					// In preset modes A holds the max values and B the min values, and the whole
					// bundle goes out as a preset write.
					moodDataBean.getGyrePreinstall().setMaxSteering(progressX);
					moodDataBean.getGyrePreinstall().setMaxVelocity(progressY);
					moodDataBean.getGyrePreinstall().setMinSteering(polygonViewB.getForwardReverse());
					moodDataBean.getGyrePreinstall().setMinVelocity(polygonViewB.getCurrentPosition());
					Message message = new Message();
					message.arg1 = MyApplication.groupNum;
					moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
					message.what = 247;
					message.obj = moodDataBean;
					myThreadHandler.statrReceiveMessage();
					myThreadHandler.revHandler.sendMessage(message);
				}
			}
			@Override
			public void onProgressChanged(int progressX, int progressY) {

			}

			@Override
			public void onClickHintBtn() {
				LogUtil.e(TAG, "点击了提示按钮");
				// 显示提示文本
				Intent intent = new Intent(GyreDefaultSetupActivity.this,GyreHintMaxMinActivity.class);
				startActivity(intent);
			}
		});
		// Works like A's listener with the roles swapped, and also records the previous model in
		// the feed bean: 1 for manual modes, 5 for preset modes.
		polygonViewB.setmListener(new PolygonView.onPolygonViewChangeListener() {
			@Override
			public void onStopTrackingTouch(int progressX, int progressY) {
				if (selectPos==-1){
					return;
				}
				if (selectPos<=2){
					moodDataBean.getManualDataBean().setMaxSteeringA(polygonViewA.getForwardReverse());
					moodDataBean.getManualDataBean().setMaxVelocityA(polygonViewA.getCurrentPosition());
					moodDataBean.getManualDataBean().setMaxSteeringB(progressX);
					moodDataBean.getManualDataBean().setMaxVelocityB(progressY);
					// The previous model recorded here matches the state code that the mode pick
					// sets: 1 for positions 0 to 2.
					moodDataBean.getFeedBean().setPreviousModel(1); // 设置上一个模式
					Message message = new Message();
					message.arg1 = MyApplication.groupNum;
					moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
					message.what = 250;
					message.obj = moodDataBean.getManualDataBean();
					myThreadHandler.statrReceiveMessage();
					myThreadHandler.revHandler.sendMessage(message);
				}else {
					moodDataBean.getGyrePreinstall().setMaxSteering(polygonViewA.getForwardReverse());
					moodDataBean.getGyrePreinstall().setMaxVelocity(polygonViewA.getCurrentPosition());
					moodDataBean.getGyrePreinstall().setMinSteering(progressX);
					moodDataBean.getGyrePreinstall().setMinVelocity(progressY);
					// 5 matches the state that a preset pick (position 3 or 4) sets.
					moodDataBean.getFeedBean().setPreviousModel(5); // 设置上一个模式
					Message message = new Message();
					message.arg1 = MyApplication.groupNum;
					moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
					message.what = 247;
					message.obj = moodDataBean;
					myThreadHandler.statrReceiveMessage();
					myThreadHandler.revHandler.sendMessage(message);
				}
			}

			@Override
			public void onProgressChanged(int progressX, int progressY) {

			}

			@Override
			public void onClickHintBtn() {

			}
		});
		// 弹窗中的条目点击事件
		itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks only the tapped position true in the selection array that getMode_select
				// returns, so the list shows a single checked mode after notifyDataSetChanged.
				for (int i=0; i<adapter.getMode_select().length; i++) {
					if (i==position){
						adapter.getMode_select()[i] = true;
					}else {
						adapter.getMode_select()[i] = false;
					}
				}
				// Each case applies the ranges first, then positions and labels, then calls
				// Ainoperable or Binoperable for a missing pump, which zeroes the ranges again. A
				// fresh data bean with default values replaces the previous one.
				switch (position) {
					case 0:
						selectPos = 0;
						constantSpeedMode();
						polygonViewA.setPosition(1, 5);
						polygonViewA.setPreinstallOpen(false);
						polygonViewA.setName("A");
						polygonViewA.setShowHintBtn(false);
						if (!Aexist){
							Ainoperable();
						}
						polygonViewB.setPosition(1, 5);
						polygonViewB.setPreinstallOpen(false);
						polygonViewB.setName("B");
						polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
						polygonViewB.setShowHintBtn(false);
						if (!Bexist) {
							Binoperable();
						}
						// 创建手动模式
						manualDataBean = new ManualDataBean();
						// Constant-speed defaults: pattern 0 on both pumps at steering 1, velocity
						// 5, the same values the views were just positioned to.
						manualDataBean.setPumpPatternA(0);
						manualDataBean.setMaxSteeringA(1);
						manualDataBean.setMaxVelocityA(5);
						manualDataBean.setPumpPatternB(0);
						manualDataBean.setMaxSteeringB(1);
						manualDataBean.setMaxVelocityB(5);
						moodDataBean.setManualDataBean(manualDataBean);
						DefaultLayout.setVisibility(View.INVISIBLE);
						gyre_advanced_btn.setEnabled(true);
						gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Constant_Speed_Mode_24));
						gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_100_adjustable));
						break;
					case 1:
						selectPos = 1;
						pulsingAndRandomMode();
						polygonViewA.setPosition(1, 5);
						polygonViewA.setPreinstallOpen(false);
						polygonViewA.setName("A");
						polygonViewA.setShowHintBtn(false);
						if (!Aexist){
							Ainoperable();
						}
						polygonViewB.setPosition(1 ,5);
						polygonViewB.setName("B");
						polygonViewB.setPreinstallOpen(false);
						polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
						polygonViewB.setShowHintBtn(false);
						if (!Bexist){
							Binoperable();
						}
						// 创建手动模式
						manualDataBean = new ManualDataBean();
						// Pulsing uses pattern 1 with high-time unit 0 and number 4, exactly the
						// values JudgeManualMode requires when it recognises this mode.
						manualDataBean.setPumpPatternA(1);
						manualDataBean.setMaxSteeringA(1);
						manualDataBean.setMaxVelocityA(5);
						manualDataBean.setHighTimeUnitA(0);
						manualDataBean.setHighTimeNumberA(4);
						manualDataBean.setPumpPatternB(1);
						manualDataBean.setMaxSteeringB(1);
						manualDataBean.setMaxVelocityB(5);
						manualDataBean.setHighTimeUnitB(0);
						manualDataBean.setHighTimeNumberB(4);
						moodDataBean.setManualDataBean(manualDataBean);
						DefaultLayout.setVisibility(View.INVISIBLE);
						gyre_advanced_btn.setEnabled(true);
						gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Pulsing_Mode_24));
						gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_20_20_to_100_adjustable));
						break;
					case 2:
						selectPos = 2;
						pulsingAndRandomMode();
						polygonViewA.setPosition(1, 5);
						polygonViewA.setPreinstallOpen(false);
						polygonViewA.setName("A");
						polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
						polygonViewA.setShowHintBtn(false);
						if (!Aexist){
							Ainoperable();
						}

						polygonViewB.setPosition(1,5);
						polygonViewB.setPreinstallOpen(false);
						polygonViewB.setName("B");
						polygonViewB.setShowHintBtn(false);
						if (!Bexist){
							Binoperable();
						}
						// 创建手动模式
						manualDataBean = new ManualDataBean();
						// Pattern 4 is what JudgeManualMode checks to recognise this choice as
						// position 2.
						manualDataBean.setPumpPatternA(4);  // 随机模式
						manualDataBean.setMaxSteeringA(1);
						manualDataBean.setMaxVelocityA(5);
						manualDataBean.setPumpPatternB(4);
						manualDataBean.setMaxSteeringB(1);
						manualDataBean.setMaxVelocityB(5);
						moodDataBean.setManualDataBean(manualDataBean);
						DefaultLayout.setVisibility(View.INVISIBLE);
						gyre_advanced_btn.setEnabled(true);
						gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Random_Mode_24));
						gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_20_20_to_100_adjustable));
						break;
					case 3:
						selectPos = 3;
						preinstallModeLTC();
						polygonViewA.setPosition(1, 4);
						polygonViewA.setPreinstallOpen(true);
						polygonViewA.setName("Max");
						polygonViewA.setShowHintBtn(true);

						// B starts at (1,2) inside a right range fixed at 2 to 2. A's listener
						// widens it after A moves.
						polygonViewB.setPosition(1, 2);
						polygonViewB.setPreinstallOpen(true);
						polygonViewB.setName("Min");
						polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Minimum_Flow));
						polygonViewB.setShowHintBtn(false);
						// 创建预设模式
						gyrePreinstall = new GyrePreinstall();
						gyrePreinstall.setPumpPattern(1);  // 预设模式
						gyrePreinstall.setMoonSwitch(0);
						gyrePreinstall.setMaxSteering(1);
						gyrePreinstall.setMaxVelocity(4);
						gyrePreinstall.setMinSteering(1);
						gyrePreinstall.setMinVelocity(2);
						moodDataBean.setGyrePreinstall(gyrePreinstall);
						DefaultLayout.setVisibility(View.VISIBLE);
						defaultSwitchView.setOpened(false);
						defaultHintBtn.setEnabled(true);
						gyre_advanced_btn.setEnabled(false);
						gyre_mode_text.setText(CommonUtil.getString(R.string.Lunar_Tidal_Cycle_LTC));
						gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Min_20_to_80_Max_40_to_100_adjustable));
						break;
					case 4:
						selectPos = 4;
						preinstallModeOGC();
						polygonViewA.setPosition(1, 4);
						polygonViewA.setPreinstallOpen(false);
						polygonViewA.setName("Max");
						polygonViewA.setShowHintBtn(true);

						// OGC puts B on steering 0, matching the 0 that JudgePreinstallMode
						// requires for this mode and the left range preinstallModeOGC opened for
						// B.
						polygonViewB.setPosition(0, 4);
						polygonViewB.setPreinstallOpen(false);
						polygonViewB.setName("Min");
						polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Minimum_Flow));
						polygonViewB.setShowHintBtn(false);
						// 创建预设模式
						gyrePreinstall = new GyrePreinstall();
						gyrePreinstall.setPumpPattern(0);  // 预设模式
						gyrePreinstall.setMoonSwitch(0);
						gyrePreinstall.setMaxSteering(1);
						gyrePreinstall.setMaxVelocity(4);
						gyrePreinstall.setMinSteering(0);
						gyrePreinstall.setMinVelocity(4);
						moodDataBean.setGyrePreinstall(gyrePreinstall);
						DefaultLayout.setVisibility(View.VISIBLE);
						defaultSwitchView.setOpened(false);
						defaultHintBtn.setEnabled(true);
						gyre_advanced_btn.setEnabled(false);
						gyre_mode_text.setText(CommonUtil.getString(R.string.Oceanic_Gyre_Cycle_OGC));
						gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Min_100_to_30_Max_30_to_100_adjustable));
						break;
				}
				// Manual modes write only the manual bean (250) and enable the view of each
				// existing pump. Preset modes write the whole bundle (247) and enable both views
				// whether or not the pumps exist.
				if (position == 0 || position == 1 || position ==2) {
					Message message = new Message();
					message.arg1 = MyApplication.groupNum;
					moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
					message.what = 250;
					message.obj = moodDataBean.getManualDataBean();
					myThreadHandler.statrReceiveMessage();
					myThreadHandler.revHandler.sendMessage(message);
					if (Aexist){
						polygonViewA.setEnabled(true);
						polygonViewA.setAlpha(1.0f);
					}
					if (Bexist){
						polygonViewB.setEnabled(true);
						polygonViewB.setAlpha(1.0f);
					}
					// The local state follows the data written: 1 after a manual-data write, 5
					// after a preset write. This is the value the advanced screen receives.
					state = 1;
				}else if (position==3||position==4){
					Message message = new Message();
					message.arg1 = MyApplication.groupNum;
					moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
					message.what = 247;
					message.obj = moodDataBean;
					myThreadHandler.statrReceiveMessage();
					myThreadHandler.revHandler.sendMessage(message);
					polygonViewA.setEnabled(true);
					polygonViewA.setAlpha(1.0f);
					polygonViewB.setEnabled(true);
					polygonViewB.setAlpha(1.0f);
					state = 5;
				}
				adapter.notifyDataSetChanged();
				// Dismissing the tooltip also runs its dismiss listener, which clears the adjust
				// button's selected look.
				tooltip.dismiss();
			}
		};
	}

	/**
	 * Assigned in initEvent and attached to each new popup list in onClick, so initEvent must run
	 * before the adjust button can be used.
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * 恒速模式
	 */
	private void constantSpeedMode() {
		// Both pumps get ranges 0 to 10 on both sides.
		polygonViewA.setLeftMinRange(0);
		polygonViewA.setLeftMaxRange(10);
		polygonViewA.setRightMinRange(0);
		polygonViewA.setRightMaxRange(10);

		polygonViewB.setLeftMinRange(0);
		polygonViewB.setLeftMaxRange(10);
		polygonViewB.setRightMinRange(0);
		polygonViewB.setRightMaxRange(10);
	}

	/**
	 * 脉冲和随机模式
	 */
	private void pulsingAndRandomMode() {
		// Same as constant speed, but both sides start at 2, so no pump can drop below level 2.
		polygonViewA.setLeftMinRange(2);
		polygonViewA.setLeftMaxRange(10);
		polygonViewA.setRightMinRange(2);
		polygonViewA.setRightMaxRange(10);

		polygonViewB.setLeftMinRange(2);
		polygonViewB.setLeftMaxRange(10);
		polygonViewB.setRightMinRange(2);
		polygonViewB.setRightMaxRange(10);
	}

	/**
	 * 预设模式下的月相潮汐模式
	 */
	private void preinstallModeLTC() {
		// The left ranges are closed at 0 to 0, leaving only the right side for both views. A
		// spans 4 to 10, and B is pinned at 2 until A's listener or JudgePreinstallMode raises its
		// upper limit.
		polygonViewA.setLeftMinRange(0);
		polygonViewA.setLeftMaxRange(0);
		polygonViewA.setRightMinRange(4);
		polygonViewA.setRightMaxRange(10);

		polygonViewB.setLeftMinRange(0);
		polygonViewB.setLeftMaxRange(0);
		polygonViewB.setRightMinRange(2);
		polygonViewB.setRightMaxRange(2);
	}

	/**
	 * 预设模式下的海洋环流模式
	 */
	private void preinstallModeOGC() {
		// A keeps the right side (3 to 10) and B gets the left side (3 to 10), so the max and min
		// views move on opposite sides.
		polygonViewA.setLeftMinRange(0);
		polygonViewA.setLeftMaxRange(0);
		polygonViewA.setRightMinRange(3);
		polygonViewA.setRightMaxRange(10);

		polygonViewB.setLeftMinRange(3);
		polygonViewB.setLeftMaxRange(10);
		polygonViewB.setRightMinRange(0);
		polygonViewB.setRightMaxRange(0);
	}

	/**
	 * Zeroes all four ranges and dims the view, so touches cannot move it until a mode method sets
	 * the ranges again.
	 */
	private void Ainoperable() {
		polygonViewA.setEnabled(false);
		polygonViewA.setRightMinRange(0);
		polygonViewA.setRightMaxRange(0);
		polygonViewA.setLeftMinRange(0);
		polygonViewA.setLeftMaxRange(0);
		polygonViewA.setAlpha(0.5f);
	}

	/**
	 * Same as Ainoperable, for the B view.
	 */
	private void Binoperable() {
		polygonViewB.setEnabled(false);
		polygonViewB.setRightMinRange(0);
		polygonViewB.setRightMaxRange(0);
		polygonViewB.setLeftMinRange(0);
		polygonViewB.setLeftMaxRange(0);
		polygonViewB.setAlpha(0.5f);
	}


	/**
	 * 判断手动模式下具体属于哪个模式
	 */
	private void JudgeManualMode() {
		// The pattern pair decides the mode: 0/0 is constant, 1/1 is pulsing and 4/4 is random.
		// The last two also need both velocities at least 2, and pulsing needs high time 0/4 on
		// both pumps. Data that fits none of these leaves selectPos and the views unchanged.
		ManualDataBean mdb = moodDataBean.getManualDataBean();
		if (mdb.getPumpPatternA()==0 && mdb.getPumpPatternB()==0) {
			selectPos = 0;
			DefaultLayout.setVisibility(View.INVISIBLE);
			isMatch = true;
			polygonViewA.setEnabled(true);
			polygonViewB.setEnabled(true);
			polygonViewA.setName("A");
			polygonViewB.setName("B");
			polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
			polygonViewA.setShowHintBtn(false);
			polygonViewB.setShowHintBtn(false);
			constantSpeedMode();
			polygonViewA.setPosition(mdb.getMaxSteeringA(), mdb.getMaxVelocityA());
			polygonViewB.setPosition(mdb.getMaxSteeringB(), mdb.getMaxVelocityB());
			gyre_advanced_btn.setEnabled(true);
			gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Constant_Speed_Mode_24));
			gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_100_adjustable));
		} else if(mdb.getPumpPatternA()== 1  && mdb.getPumpPatternB()==1 ) {
			// For example, patterns 1/1 with velocities 5 and 3 and high time 0/4 on both pumps
			// match pulsing. The same data with velocity B equal to 1 matches nothing.
			if (mdb.getMaxVelocityA()>=2 && mdb.getMaxVelocityB()>=2 && mdb.getHighTimeUnitA()==0
					&&mdb.getHighTimeNumberA()==4&&mdb.getHighTimeUnitB()==0&&mdb.getHighTimeNumberB()==4) {
				selectPos = 1;
				DefaultLayout.setVisibility(View.INVISIBLE);
				isMatch = true;
				polygonViewA.setEnabled(true);
				polygonViewB.setEnabled(true);
				polygonViewA.setName("A");
				polygonViewB.setName("B");
				polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
				polygonViewA.setShowHintBtn(false);
				polygonViewB.setShowHintBtn(false);
				pulsingAndRandomMode();
				polygonViewA.setPosition(mdb.getMaxSteeringA(), mdb.getMaxVelocityA());
				polygonViewB.setPosition(mdb.getMaxSteeringB(), mdb.getMaxVelocityB());
				gyre_advanced_btn.setEnabled(true);
				gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Pulsing_Mode_24));
				gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_20_20_to_100_adjustable));
			}
		} else if(mdb.getPumpPatternA()==4 && mdb.getPumpPatternB()==4) {
			// Random mode has no high-time condition, only the velocity floor of 2 that its ranges
			// also enforce.
			if (mdb.getMaxVelocityA()>=2 && mdb.getMaxVelocityB()>=2) {
				selectPos = 2;
				DefaultLayout.setVisibility(View.INVISIBLE);
				isMatch = true;
				polygonViewA.setEnabled(true);
				polygonViewB.setEnabled(true);
				polygonViewA.setName("A");
				polygonViewB.setName("B");
				polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
				polygonViewA.setShowHintBtn(false);
				polygonViewB.setShowHintBtn(false);
				pulsingAndRandomMode();
				polygonViewA.setPosition(mdb.getMaxSteeringA(), mdb.getMaxVelocityA());
				polygonViewB.setPosition(mdb.getMaxSteeringB(), mdb.getMaxVelocityB());
				gyre_advanced_btn.setEnabled(true);
				gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Random_Mode_24));
				gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_20_20_to_100_adjustable));
			}
		}

		// When a mode matched but groupNum is 0 or less, isMatch is reset and pump presence is
		// requested (175). Its reply then disables the view of any missing pump.
		if (isMatch){
			if (MyApplication.groupNum<=0){
				isMatch = false;
				Message message = new Message();
				message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
				message.what = 175;
				myThreadHandler.statrReceiveMessage();
				myThreadHandler.revHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 判断预设模式下匹配那个模式
	 */
	private void JudgePreinstallMode() {
		// LTC is tested first and needs min steering 1, while OGC needs min steering 0, so the two
		// tests never both match. A bean that fits neither changes nothing.
		GyrePreinstall gyrePreinstall = moodDataBean.getGyrePreinstall();
		if(gyrePreinstall.getMaxSteering()==1&&gyrePreinstall.getMaxVelocity()>=4&&gyrePreinstall.getMinSteering()==1
				&&gyrePreinstall.getMinVelocity()>=2&&gyrePreinstall.getMinVelocity()<=8) {
			selectPos = 3;
			DefaultLayout.setVisibility(View.VISIBLE);
			if(gyrePreinstall.getMoonSwitch() == 0) {
				defaultSwitchView.setOpened(false);
			}else {
				defaultSwitchView.setOpened(true);
			}
			isMatch = true;
			polygonViewA.setEnabled(true);
			polygonViewB.setEnabled(true);
			polygonViewA.setName("Max");
			polygonViewB.setName("Min");
			polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Minimum_Flow));
			polygonViewA.setShowHintBtn(true);
			polygonViewB.setShowHintBtn(false);
			preinstallModeLTC();
			// B's right max becomes max velocity minus 2 before B is positioned. For example, max
			// velocity 9 allows B up to 7, so a stored min velocity of 5 fits.
			polygonViewB.setRightMaxRange(gyrePreinstall.getMaxVelocity()-2);
			polygonViewA.setPosition(gyrePreinstall.getMaxSteering(), gyrePreinstall.getMaxVelocity());
			polygonViewB.setPosition(gyrePreinstall.getMinSteering(), gyrePreinstall.getMinVelocity());
			gyre_advanced_btn.setEnabled(false);
			gyre_mode_text.setText(CommonUtil.getString(R.string.Lunar_Tidal_Cycle_LTC));
			gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Min_20_to_80_Max_40_to_100_adjustable));
		} else if(gyrePreinstall.getMaxSteering()==1&&gyrePreinstall.getMaxVelocity()>=3&&gyrePreinstall.getMinSteering()==0
				&&gyrePreinstall.getMinVelocity()>=3) {
			// OGC match, for example max steering 1 with velocity 6 and min steering 0 with
			// velocity 4.
			selectPos = 4;
			DefaultLayout.setVisibility(View.VISIBLE);
			if(gyrePreinstall.getMoonSwitch() == 0) {
				defaultSwitchView.setOpened(false);
			}else {
				defaultSwitchView.setOpened(true);
			}
			isMatch = true;
			polygonViewA.setEnabled(true);
			polygonViewB.setEnabled(true);
			polygonViewA.setName("Max");
			polygonViewB.setName("Min");
			polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Minimum_Flow));
			polygonViewA.setShowHintBtn(true);
			polygonViewB.setShowHintBtn(false);
			preinstallModeOGC();
			polygonViewA.setPosition(gyrePreinstall.getMaxSteering(), gyrePreinstall.getMaxVelocity());
			polygonViewB.setPosition(gyrePreinstall.getMinSteering(), gyrePreinstall.getMinVelocity());
			gyre_advanced_btn.setEnabled(false);
			gyre_mode_text.setText(CommonUtil.getString(R.string.Oceanic_Gyre_Cycle_OGC));
			gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Min_100_to_30_Max_30_to_100_adjustable));
		}
		// Same follow-up as in JudgeManualMode: a matched mode with groupNum 0 or less triggers
		// the pump-presence request.
		if (isMatch){
			if (MyApplication.groupNum<=0){
				isMatch = false;
				Message message = new Message();
				message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
				message.what = 175;
				myThreadHandler.statrReceiveMessage();
				myThreadHandler.revHandler.sendMessage(message);
			}
		}
	}

	/**
	 * type picks the command. 3 goes out as what 234 with the offOrOn value; 1, 2 and 4 go out as
	 * what 232, with 4 also carrying offOrOn. The type field comes from the first lamp's unit type
	 * after its first hyphen.
	 */
	private void sendoffState(int type, int state) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("groupNum", MyApplication.groupNum);
		bundle.putString("type", elbList.get(0).getUnitType().split("-")[1]);
		message.what = 232;
		switch (type) {
			case 1:
				bundle.putInt("state", 1);
				break;
			case 2:
				bundle.putInt("state", 2);
				break;
			case 3:
				message.what = 234;
				bundle.putInt("state", 3);
				bundle.putInt("offOrOn", state);
				break;
			case 4:
				bundle.putInt("state", 4);
				bundle.putInt("offOrOn", state);
				break;
			default:
				break;
		}
		message.setData(bundle);
		myThreadHandler.statrReceiveMessage();
		myThreadHandler.revHandler.sendMessage(message);
	}

	/**
	 * 点击事件的处理
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The feed and power commands are rate-limited by the
		// shared timestamp.
		switch (v.getId()) {
			case R.id.base_rollback_btn: // 点击返回按钮
				GyreDefaultSetupActivity.this.finish();
				break;
			case R.id.defaultHintBtn: // 点击默认模式下的提示按钮
				Intent intent = new Intent(this, GyreHintActivity.class);
				startActivity(intent);
				break;
			case R.id.gyre_adjust_btn:
				// 选择模式
				PopupDialog(v, Gravity.TOP, R.layout.turbin_select_mode_dialog_layout);
				// A new adapter is created for each popup, and the current selectPos is marked so
				// the list shows the active mode. With -1 nothing is checked.
				select_mode_listview = (ListView) tooltip.findViewById(R.id.select_mode_listview);
				adapter = new TurbinSelectModeAdapter(GyreDefaultSetupActivity.this, mode_name);
				select_mode_listview.setAdapter(adapter);
				gyre_adjust_btn.setSelected(true);
				select_mode_listview.setOnItemClickListener(itemClickListener);
				if (selectPos!=-1){
					adapter.getMode_select()[selectPos] = true;
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.gyre_advanced_btn: // 高级模式
				// Hands the lamp list and the current state to the advanced screen and closes this
				// one.
				Intent intent1 = new Intent(this, GyreTurbinQuickSetActivity.class);
				intent1.putExtra("type", "Two");
				intent1.putExtra("elbList", (Serializable) elbList);
				intent1.putExtra("state", state);
				startActivity(intent1);
				finish();
				break;
			case R.id.gyre_feed_btn:
				// The timestamp is updated only when a command actually goes out. sendFeed is set
				// after the send so the 234 reply opens the feed dialog.
				if (System.currentTimeMillis()-currentTime>duration){
					currentTime = System.currentTimeMillis();
					sendoffState(3, 1);
					sendFeed = true;
				}
				break;
			case R.id.gyre_off_btn:
				if (System.currentTimeMillis()-currentTime>duration){
					currentTime = System.currentTimeMillis();
					// When locked, offOrOn 1 is sent and sendOnOff is set so the reply re-reads
					// the mode. When unlocked, 0 is sent without a follow-up read.
					if (on_off) {
						sendoffState(4, 1);
						sendOnOff = true;
					} else {
						sendoffState(4, 0);
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back navigation is refused while the screen is locked, just as the rollback button is
		// disabled.
		if (on_off){
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Passing null removes every pending callback and message, so no reply reaches
			// handlerMessage after destruction.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here, and not in initView, re-attaches this screen's handler each time it
		// comes to the foreground.
		MyApplication.getMyApplication().setmHandler(handler);
		myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

		new GyreDefaultSetupPersenter();

		// Chooses the first request from state with the same branches as the 194 reply. Here the
		// feed dialog is shown only if it is not already visible, because onResume can run again
		// while the dialog is open.
		Message message = new Message();
		if(state == 1) {  // 手动模式下
			LogUtil.e(TAG, "手动模式");
			message.arg1 = 0;
			message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
			message.what = 246;
			myThreadHandler.statrReceiveMessage();
			myThreadHandler.revHandler.sendMessage(message);
		} else if(state == 5) {  // 预设模式
			LogUtil.e(TAG, "预设模式");
			message.arg1 = 0;
			message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
			message.what = 248;
			myThreadHandler.statrReceiveMessage();
			myThreadHandler.revHandler.sendMessage(message);
		} else if(state == 3) { // 喂食模式下
			LogUtil.e(TAG, "喂食模式");
			if (!feedDialog.isShowing()){
				feedDialog.setElbList(elbList);
				feedDialog.show();
			}
		} else if(state == 4){ // 开机模式
			gyre_mode_text.setAlpha(0.5f);
			gyre_mode_hint_text.setAlpha(0.5f);
			base_rollback_btn.setEnabled(false);
			DefaultLayout.setEnabled(false);
			DefaultLayout.setAlpha(0.5f);
			defaultSwitchView.setEnabled(false);
			defaultHintBtn.setEnabled(false);
			polygonViewA.setEnabled(false);
			polygonViewB.setEnabled(false);
			gyre_off_btn.setSelected(true);
			gyre_feed_btn.setEnabled(false);
			gyre_adjust_btn.setEnabled(false);
			gyre_advanced_btn.setEnabled(false);
			on_off = true; // 开机模式
		} else{
			LogUtil.e(TAG, "自动模式");
			Ainoperable();
			Binoperable();
		}
	}

	@Override
	protected int getLayoutRsid() {
		return R.layout.activity_gyre_default_setup;
	}

	private void PopupDialog(View v, int gravity, int resId) {
		// Builds a modal tooltip anchored on the clicked view with the given layout. Touches
		// inside it do not dismiss it, so the popup closes through a list tap or a touch outside.
		tooltip = new SimpleTooltip.Builder(this)
				.anchorView(v)
				.gravity(gravity)
				.dismissOnInsideTouch(false)
				.modal(true)
				.arrowColor(Color.WHITE)
				.animationDuration(2000)
				.animationPadding(SimpleTooltipUtils.pxFromDp(50))
				.onDismissListener(new SimpleTooltip.OnDismissListener() {
					@Override
					public void onDismiss(SimpleTooltip tooltip) {
						// Undoes the selected state that onClick set on the adjust button when it
						// opened this popup.
						gyre_adjust_btn.setSelected(false);
					}
				})
				.contentView(resId)
				.build();
		tooltip.show();
	}


}
