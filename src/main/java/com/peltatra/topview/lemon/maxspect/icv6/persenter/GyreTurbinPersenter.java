/*
 * Relays replies from the controller for a turbine or wave pump to the app's main Handler, and
 * maps connection events to message codes. onReceive sends each known command id on with what set
 * to that id and obj set to the raw bytes. Ids 232 and 234 are forwarded only when data is
 * non-null, whatever the group state. Id 235 is only logged. The isGain flag works as in the
 * default setup presenter: the first manual disconnect goes to the worker thread's revHandler,
 * later ones go to the main Handler, and connect failures are reported only until that first
 * manual disconnect.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class GyreTurbinPersenter extends MyBasePersenter {

	private final static String TAG = "GyreTurbinPersenter";
	/**
	 * Becomes true on the first manual disconnect and never resets, so it also stops
	 * onConnectFalied from posting 113.
	 */
	private boolean isGain = false;
	private MyThreadHandler myThreadHandler;
	private final BaseProtocoMethod mBaseProtocoMethod;
	private Handler handler;

	/**
	 * The no-argument Handler takes the constructing thread's Looper. That thread must already
	 * have a Looper, or construction fails with a RuntimeException.
	 */
	public GyreTurbinPersenter() {
		super();
		myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
		mBaseProtocoMethod = BaseProtocoMethod.getInstance();
		handler = new Handler();
	}

	@Override
	public void onConnect() {
		super.onConnect();
		LogUtil.d(TAG, "连接成功");
	}

	@Override
	public void onConnectBreak() {
		super.onConnectBreak();
		LogUtil.e(TAG, "系统断开连接");

	}

	/**
	 * The first call posts 115 to revHandler and sets isGain. Each later call posts 121 to the
	 * application Handler, so the order of calls decides which code is sent.
	 */
	@Override
	public void onManualConnectBreak() {
		super.onManualConnectBreak();
		LogUtil.e(TAG, "手动断开连接");
		if (!isGain) {
			myThreadHandler.revHandler
					.sendEmptyMessage(115);
			isGain = true;
		} else {
			MyApplication.getMyApplication().getmHandler()
					.sendEmptyMessage(121);
		}

	}

	/**
	 * Sends 113 to the worker thread only while no manual disconnect has happened yet.
	 */
	@Override
	public void onConnectFalied() {
		super.onConnectFalied();
		LogUtil.e(TAG, "TCP连接失败");
		if (!isGain) {
			myThreadHandler.revHandler
					.sendEmptyMessage(113);
		}

	}

	/**
	 * Only command 118 is handled; its text and this object's Handler go to readUdpId.
	 */
	@Override
	public void onReceiveUdp(String data, int cmdId) {

		super.onReceiveUdp(data, cmdId);
		LogUtil.d(TAG + "控制器处理UDP的数据是:", data);
		if (cmdId == 118) {
			mBaseProtocoMethod.readUdpId(data, handler);
		}

	}

	/**
	 * Unlike the other cases, 232 and 234 guard against null data. A null reply for those two ids
	 * is logged and not posted, so the receiver never gets a null obj from them.
	 */
	@Override
	public void onReceive(byte[] data, int cmdId) {

		super.onReceive(data, cmdId);
		// A fresh Message is needed on each call because the posted one belongs to the queue until
		// it is processed.
		Message mMsg = new Message();
		// 按命令字把回复数据转发给主线程的Handler
		switch (cmdId) {
		case 64:
			LogUtil.e(TAG, "返回设置炫影泵喂食倒计时的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 64;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;

		case 232:
			if (data != null) {
				// 分组与未分组只在日志上有区别
				if (MyApplication.groupNum > 0) {
					LogUtil.e(TAG, "炫影泵分组设置状态回复是"
							+ DataDecodeUtil.Bytes2HexString(data));
					mMsg.what = 232;
					mMsg.obj = data;
					MyApplication.getMyApplication().getmHandler()
							.sendMessage(mMsg);
				} else {
					LogUtil.e(TAG, "炫影泵未分组设置状态回复是:"
							+ DataDecodeUtil.Bytes2HexString(data));
					mMsg.what = 232;
					mMsg.obj = data;
					MyApplication.getMyApplication().getmHandler()
							.sendMessage(mMsg);
				}
			} else {
				// With no data there is nothing to post, so the receiver waiting on 232 gets no
				// message for this reply.
				LogUtil.e(TAG, "设置设备的运行状态的数据是空的");
			}
			break;
		case 234:
			if (data != null) {
				// groupNum is a static shared across the app. It only picks which log line is
				// written; what, obj and the target are the same in both branches.
				if (MyApplication.groupNum > 0) {
					LogUtil.e(TAG, "炫影泵设置喂养状态回复是"
							+ DataDecodeUtil.Bytes2HexString(data));
					mMsg.what = 234;
					mMsg.obj = data;
					MyApplication.getMyApplication().getmHandler()
							.sendMessage(mMsg);
				} else {
					LogUtil.e(TAG, "返回设置炫影泵喂食状态的数据为-->："
							+ DataDecodeUtil.Bytes2HexString(data));
					mMsg.what = 234;
					mMsg.obj = data;
					MyApplication.getMyApplication().getmHandler()
							.sendMessage(mMsg);
				}
			} else {
				// Same as for 232: a null feed-state reply is dropped after logging.
				LogUtil.e(TAG, "设置设备的喂养运行状态的数据是空的");
			}
			break;
		case 250:
			LogUtil.e(TAG, "返回设置炫影泵手动模式的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 250;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;

		case 247:
			LogUtil.e(TAG, "返回设置炫影泵喂食预设模式的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 247;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 242:
			LogUtil.e(TAG, "读取炫影泵喂养模式的数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 242;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;

		case 194:
			LogUtil.e(TAG, "读取炫影泵当前模式的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 194;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 174:
			LogUtil.e(TAG, "写入炫影泵设置预设模式数据分组的回复数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 174;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		// The exit-setup reply is logged but never posted, so no Handler receives what 235.
		case 235:
			LogUtil.e(TAG, "接受到炫影泵退出setUp的数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			break;
		case 236:
			LogUtil.e(TAG, "返回设置炫影泵目视状态的数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 236;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 238:
			LogUtil.e(TAG, "返回设置炫影泵自动模式的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 238;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 161:
			LogUtil.e(TAG, "写入炫影泵自动模式分组的回复数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 161;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		// The reply for pump B comes on 190 and the reply for pump A on 191. Each keeps its own id
		// as what, so the receiver can tell them apart.
		case 190:
			LogUtil.e(TAG, "接受到炫影泵设置B泵电池最高流量的数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.obj = data;
			mMsg.what = 190;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 191:
			LogUtil.e(TAG, "接受到炫影泵设置A泵电池最高流量的数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.obj = data;
			mMsg.what = 191;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 142:
			LogUtil.e(TAG, "写入炫影泵设置预设模式分组的回复数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 142;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;

		case 79:
			LogUtil.e(TAG, "读取炫影泵自动模式的数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.obj = data;
			mMsg.what = 79;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 138:
			LogUtil.e(TAG, "将分组的喂养状态写入存储器回复是:"
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 138;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 135:
			LogUtil.e(TAG, "将分组的设备状态写入存储器回复是:"
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 135;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 170:
			LogUtil.e(TAG, "写入炫影泵储存器的数据回复-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 170;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 160:
			LogUtil.e(TAG, "读取炫影泵储存器的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 160;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);

			break;
		case 246:
			LogUtil.e(TAG, "读取炫影泵的手动数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.obj = data;
			mMsg.what = 246;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		// Unlisted command ids are ignored, and the Message built above goes unused.
		default:
			break;
		}
	}

}
