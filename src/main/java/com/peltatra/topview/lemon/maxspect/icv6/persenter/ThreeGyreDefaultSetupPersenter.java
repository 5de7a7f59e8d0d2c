/*
 * Handles the connection and reply callbacks for the default setup of a three-generation gyre
 * pump. Each TCP reply with a known order is logged as hex and forwarded to the application's main
 * Handler as a Message whose what is the order value and whose obj is the raw bytes. The isGain
 * flag is shared by the disconnect and connect-failure callbacks, so which messages they send
 * depends on whether a manual disconnect has already happened. UDP replies with order 118 go to
 * the protocol helper together with this class's own Handler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

/**
 * 三代炫影泵默认设置的连接与数据回复处理，回复数据转发给应用的主Handler
 */

public class ThreeGyreDefaultSetupPersenter extends MyBasePersenter {

	private final static String TAG = "ThreeGyreDefaultSetupPersenter";
	/**
	 * Starts false and is set true only by the first manual disconnect. After that, manual
	 * disconnects post 121 to the main Handler, and connection failures post nothing.
	 */
	private boolean isGain = false;
	/**
	 * 信息处理
	 */
	private final MyThreadHandler myThreadHandler = MyApplication
			.getMyApplication().getMyThreadHandler();

	/**
	 * 发送协议的类
	 */
	private final BaseProtocoMethod mBaseProtocoMethod=BaseProtocoMethod.getInstance();
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this presenter, so
	 * readUdpId posts its results back to that thread.
	 */
	private final Handler handler = new Handler();
	
	@Override
	public void onConnect() {
		super.onConnect();
		LogUtil.d(TAG,"连接成功");
	}

	@Override
	public void onConnectBreak() {
		super.onConnectBreak();
		LogUtil.e(TAG,"系统断开连接");
	}

	@Override
	public void onManualConnectBreak() {
		super.onManualConnectBreak();
		LogUtil.e(TAG,"手动断开连接");
		// The first manual disconnect posts 115 to the worker thread's revHandler and sets the
		// flag. Every later manual disconnect posts 121 to the main Handler instead.
		if (isGain==false) {
			myThreadHandler.revHandler.sendEmptyMessage(115);
			isGain = true;
		}else {
			MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
		}
	}

	@Override
	public void onReceive(byte[] data,int orderByte0) {
		super.onReceive(data,orderByte0);
		// Each call builds a new Message because a Message cannot be sent twice. For orders that
		// match no case, the Message is built but never sent.
		Message message = new Message();
		// Every matched case uses the same what value as its order, so receivers switch on the
		// same numbers used here. For example, a reply with order 171 reaches the main Handler as
		// what 171 with the bytes in obj. Unmatched orders are dropped without logging.
		switch (orderByte0) {
		case 53:
			LogUtil.e(TAG,"读取三代炫影泵的预设数据为："+DataDecodeUtil.Bytes2HexString(data));
			message.obj=data;
			message.what = 53;
			MyApplication.getMyApplication().getmHandler().sendMessage(message);
			break;
		case 171:
			LogUtil.e(TAG,"读取三代炫影泵A泵和B泵是否存在数据为："+DataDecodeUtil.Bytes2HexString(data));
			message.obj = data;
			message.what = 171;
			MyApplication.getMyApplication().getmHandler().sendMessage(message);
			break;
		case 80:
			LogUtil.e(TAG,"读取三代炫影泵的手动数据为："+DataDecodeUtil.Bytes2HexString(data));
			message.obj = data;
			message.what = 80;
			MyApplication.getMyApplication().getmHandler().sendMessage(message);
			break;
		case 195:
			LogUtil.e(TAG,"读取三代炫影泵当前模式的数据为-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 195;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(message);
			break;
		case 120:
			LogUtil.e(TAG,"返回设置三代炫影泵状态的数据为-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 120;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler()
					.sendMessage(message);
			break;
		// The orders 256, 257 and 258 are above the one-byte range, so they can only arrive
		// through the int parameter.
		case 256:
			LogUtil.e(TAG,"返回三代炫影泵喂食的数据为-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 256;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler()
					.sendMessage(message);
			break;
		case 257:
			LogUtil.e(TAG,"返回设置三代炫影泵喂食状态的数据为-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 257;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler()
					.sendMessage(message);
			break;
		case 251:
			LogUtil.e(TAG,"返回设置三代炫影泵手动模式的数据为-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 251;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler()
					.sendMessage(message);
			break;
		case 54:
			LogUtil.e(TAG,"返回设置三代炫影泵预设模式的数据为-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 54;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler()
					.sendMessage(message);
			break;		
		case 135:
			LogUtil.e(TAG,"写入炫影泵储存器状态的数据回复-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 135;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(message);
			break;
		case 134:
			LogUtil.e(TAG,"读取炫影泵储存器的状态回复-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 134;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(message);
			break;
		case 170:
			LogUtil.e(TAG,"写入炫影泵储存器的数据回复-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 170;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(message);
			break;
		case 138:
			LogUtil.e(TAG,"写入炫影泵储存器喂食状态的数据回复-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 138;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(message);
			break;
		case 160:
			LogUtil.e(TAG,"读取炫影泵储存器的数据为-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 160;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(message);
			break;
		case 258:
			LogUtil.e(TAG,"返回设置三代炫影泵喂食倒计时的数据为-->："+DataDecodeUtil.Bytes2HexString(data));
			message.what = 258;
			message.obj = data;
			MyApplication.getMyApplication().getmHandler().sendMessage(message);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConnectFalied() {
		super.onConnectFalied();
		LogUtil.e(TAG,"TCP连接失败");
		// The connect-failure message 113 is posted only until the first manual disconnect sets
		// isGain.
		if (isGain == false) {
			myThreadHandler.revHandler.sendEmptyMessage(113);
		} 
	}
	
	@Override
	public void onReceiveUdp(String data,int orderUdp) {
		super.onReceiveUdp(data,orderUdp);
		LogUtil.d(TAG+"控制器处理UDP的数据是:", data);
		switch (orderUdp) {
		// Order 118 is the only UDP order handled here; any other UDP order is logged above and
		// then ignored.
		case 118:
			mBaseProtocoMethod.readUdpId(data,handler);
			break;
		}
	}
}
