/*
 * Relays pump controller replies to the app's main Handler, and turns connection events into
 * message codes. Each TCP reply handled in onReceive is logged as hex and posted with its command
 * id as what and the raw bytes as obj; other ids are dropped. isGain records whether a manual
 * disconnect has already been reported, which decides where later disconnect and connect-failure
 * events go. UDP replies with command 118 go to BaseProtocoMethod.readUdpId along with this
 * object's own Handler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class GyreDefaultSetupPersenter extends MyBasePersenter {

	private final static String TAG = "GyreDefaultSetupPersenter";
	/**
	 * Starts false and is set true only by the first manual disconnect; once true, connect
	 * failures are no longer reported and manual disconnects go to the main Handler instead.
	 */
	private boolean isGain = false;
	private final MyThreadHandler myThreadHandler;
	private final BaseProtocoMethod mBaseProtocoMethod;
	private final Handler handler;

	/**
	 * new Handler() with no Looper binds to the calling thread's Looper, so this constructor must
	 * run on a thread that has one; that Handler is what readUdpId later gets.
	 */
	public GyreDefaultSetupPersenter() {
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
	 * The first manual disconnect posts 115 to the worker thread's revHandler and sets isGain;
	 * every later one posts 121 to the application Handler. For example, two manual disconnects in
	 * a row give 115 and then 121.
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
	 * For every case in the switch, what equals cmdId, so the receiver tells replies apart by the
	 * protocol command id alone and reads the bytes from obj.
	 */
	@Override
	public void onReceive(byte[] data, int cmdId) {
		super.onReceive(data, cmdId);
		// A new Message is built per call because a sent Message is owned by the queue until it is
		// handled and cannot be reused.
		Message mMsg = new Message();
		// 按命令字把回复数据转发给主线程的Handler
		switch (cmdId) {
		case 64:
			LogUtil.e(TAG, "返回设置炫影泵喂食倒计时的数据为-->：" + DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 64;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;

		case 175:
			LogUtil.e(TAG, "读取炫影泵A泵和B泵是否存在数据为：" + DataDecodeUtil.Bytes2HexString(data));
			mMsg.obj = data;
			mMsg.what = 175;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 232:
			LogUtil.e(TAG, "返回设置炫影泵状态的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 232;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;

		case 234:
			LogUtil.e(TAG, "返回设置炫影泵喂食状态的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 234;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;

		case 242:
			LogUtil.e(TAG, "返回炫影泵喂食的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 242;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;

		case 250:
			LogUtil.e(TAG, "返回设置炫影泵手动模式的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 250;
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
		case 138:
			LogUtil.e(TAG, "写入炫影泵储存器喂食状态的数据回复-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 138;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 135:
			LogUtil.e(TAG, "写入炫影泵储存器状态的数据回复-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 135;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 134:
			LogUtil.e(TAG, "读取炫影泵储存器的状态回复-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 134;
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
		case 247:
			LogUtil.e(TAG, "返回设置炫影泵预设模式的数据为-->："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.what = 247;
			mMsg.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		case 248:
			LogUtil.e(TAG, "读取炫影泵的预设数据为："
					+ DataDecodeUtil.Bytes2HexString(data));
			mMsg.obj = data;
			mMsg.what = 248;
			MyApplication.getMyApplication().getmHandler().sendMessage(mMsg);
			break;
		// Command ids not listed here are neither logged nor forwarded.
		default:
			break;
		}

	}

	/**
	 * Posts 113 to the worker thread only until a manual disconnect has set isGain; after that,
	 * failures are only logged.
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
	 * Only UDP command 118 is handled. Its text goes to readUdpId with the Handler made in the
	 * constructor.
	 */
	@Override
	public void onReceiveUdp(String data, int cmdId) {

		super.onReceiveUdp(data, cmdId);
		LogUtil.d(TAG + "控制器处理UDP的数据是:", data);
		if (cmdId == 118) {
			mBaseProtocoMethod.readUdpId(data, handler);
		}
	}
}
