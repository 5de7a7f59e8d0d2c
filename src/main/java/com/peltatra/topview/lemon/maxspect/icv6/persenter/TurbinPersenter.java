/*
 * Receives callbacks from the base presenter for UDP packets, TCP connection events and typed byte
 * replies, and logs each one. Most replies are forwarded to the application-wide handler as a
 * Message whose what equals the reply type and whose obj is the raw byte array. While isGain is
 * false, connection failure and manual disconnect signal the shared thread handler with code 113
 * or 115. The local handler is passed to readUdpId and is torn down by killHandler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class TurbinPersenter extends MyBasePersenter {

	private final static String TAG = TurbinPersenter.class.getSimpleName();
	/**
	 * Shared singleton; its readUdpId is called with this presenter's local handler.
	 */
	private final BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();
	private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
	/**
	 * Starts false and only onManualConnectBreak sets it. Once it is true, TCP failures stop
	 * signalling 113 and manual breaks post 121 instead of 115.
	 */
	private boolean isGain = false;//是否获取到设备类型标志位
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this presenter.
	 * killHandler sets it to null, after which readUdpId receives null.
	 */
	private Handler handler = new Handler();

	@Override
	public void onReceiveUdp(String s, int type) {
		super.onReceiveUdp(s, type);
		LogUtil.d(TAG+"控制器处理UDP的数据是:", s);
		// Only type 118 is acted on; other UDP types are logged above and then dropped.
		switch (type) {
		case 118:
			mBaseProtocoMethod.readUdpId(s,handler);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onConnectFalied() {
		super.onConnectFalied();
		LogUtil.e(TAG, "TCP连接失败");
		// Signals 113 on revHandler only until isGain is set; after that, failures are just
		// logged.
		if(!isGain){
			myThreadHandler.revHandler.sendEmptyMessage(113);
		}

	}

	@Override
	public void onConnectBreak() {
		super.onConnectBreak();
		LogUtil.e(TAG,"系统断开连接");
	}

	@Override
	public void onConnect() {
		super.onConnect();
		LogUtil.d(TAG, "连接成功");
		
	}

	@Override
	public void onManualConnectBreak() {
		super.onManualConnectBreak();
		LogUtil.e(TAG,"手动断开连接");
		// The first manual disconnect sends 115 to the thread handler and flips isGain, so each
		// later one reaches the application handler as 121.
		if(!isGain){
			myThreadHandler.revHandler.sendEmptyMessage(115);
			isGain = true;
		}else{
			MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
		}
		
	}

	@Override
	public void onReceive(byte[] data, int type) {
		super.onReceive(data, type);
		// A single Message is filled only by a branch that forwards, and types that are not
		// forwarded leave it unused. Because what mirrors type, the application handler can switch
		// on the same codes.
		Message msg = new Message();
		switch (type) {
		case 23:    //设置上水泵喂食模式倒计时回复
			if(data!= null){
				LogUtil.e(TAG, "设置上水泵喂食模式倒计时回复数据为："+DataDecodeUtil.Bytes2HexString(data));
				msg.what = 23;
				msg.obj = data;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);

			}else{
				LogUtil.e(TAG, "设置上水泵喂食模式倒计时回复数据为空！");
			}
			break;
		case 24:    //设置上水泵喂食模式转速回复
			if(data!= null){
				LogUtil.e(TAG, "设置上水泵喂食模式转速回复数据为为："+DataDecodeUtil.Bytes2HexString(data));
				msg.what = 24;
				msg.obj = data;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);

			}else{
				LogUtil.e(TAG, "设置上水泵喂食模式转速回复数据为空！");
			}
			break;
		// A timeout is only logged and nothing is forwarded, so listeners get no notice from this
		// path.
		case 121:  //上水泵应答超时
			LogUtil.e(TAG, "上水泵应答超时");

			break;
		case 135: //将分组的设备状态写入存储器的回复
			if(data!= null){
				LogUtil.e(TAG, "将分组的设备状态写入存储器回复是:"+DataDecodeUtil.Bytes2HexString(data));

				msg.what=135;
				msg.obj = data;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			}else{
				LogUtil.e(TAG, "分组的设备状态写入存储器回复的数据是空的");

			}
			break;
		case 168:  //写入上水泵喂食模式分组的回复数据为
			if (data != null) {
				LogUtil.e(TAG,"写入上水泵喂食模式分组的回复数据为："+ DataDecodeUtil.Bytes2HexString(data));
				msg.what = 168;
				msg.obj = data;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			} else {
				LogUtil.e(TAG, "写入上水泵喂食模式分组的回复数据为空！");
			}
			break;
		case 240:  //返回设置上水泵（分组）手动模式的数据为-->
			if(data!= null){
				LogUtil.e(TAG,"返回设置上水泵（分组）手动模式的数据为-->："+ DataDecodeUtil.Bytes2HexString(data));
				msg.what = 240;
				msg.obj = data;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			}else{
				LogUtil.e(TAG, "返回设置上水泵自动模式的数据为空！");

			}
			break;
		// Unlike most cases, 249 is forwarded even when data is null, so the receiver must accept
		// a null obj.
		case 249:  //读取上水泵喂养模式的状态信息
			if (data != null) {
				LogUtil.e(TAG,"读取上水泵喂养模式的状态数据为："+ DataDecodeUtil.Bytes2HexString(data));
				msg.obj= data;
				msg.what = 249;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			} else {
				LogUtil.e(TAG, "读取上水泵喂养模式的状态数据为空！");
				msg.obj=data;
				msg.what = 249;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			}
			break;
		case 160:  //读取上水泵自动模式分组的数据为
			if (data != null) {
				LogUtil.e(TAG,"读取上水泵自动模式分组的数据为："+ DataDecodeUtil.Bytes2HexString(data));
				msg.what = 160;
				msg.obj = data;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			} else {
				LogUtil.e(TAG, "读取上水泵自动模式分组的数据为空！");
			}
			break;
		case 161:  //写入上水泵自动模式分组的回复数据为
			if (data != null) {
				LogUtil.e(TAG,"写入上水泵自动模式分组的回复数据为："+ DataDecodeUtil.Bytes2HexString(data));
				msg.what = 161;
				msg.obj = data;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			} else {
				LogUtil.e(TAG, "写入上水泵自动模式分组的回复数据为空！");
			}
			break;
		// Like 249, this case and 244 and 225 below forward a null obj when data is null.
		case 243:  //读取上水泵手动模式的数据为
			if (data != null) {
				LogUtil.e(TAG, "读取上水泵手动模式的数据为："+ DataDecodeUtil.Bytes2HexString(data));
				msg.obj= data;
				msg.what=243;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			} else {
				LogUtil.e(TAG, "读取上水泵手动模式的数据为空！");
				msg.obj= data;
				msg.what=243;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			}
			break;
		case 244:  //读取上水泵喂养模式的数据为
			if (data != null) {
				LogUtil.e(TAG, "读取上水泵喂养模式的数据为："+ DataDecodeUtil.Bytes2HexString(data));
				
				msg.obj= data;
				msg.what=244;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			} else {
				LogUtil.e(TAG, "读取上水泵喂养模式的数据为空！");
				msg.obj= data;
				msg.what=244;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			}
			break;
		case 225:  //读取上水泵自动模式的数据为
			if (data != null) {
				LogUtil.e(TAG, "读取上水泵自动模式的数据为："+ DataDecodeUtil.Bytes2HexString(data));
				msg.obj= data;
				msg.what = 225;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			} else {
				LogUtil.e(TAG, "读取上水泵自动模式的数据为空！");
				msg.obj= data;
				msg.what = 225;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			}
			break;
		// 237 falls through into 226. Since msg.what keeps the actual type, the receiver can still
		// tell the two apart; groupNum only chooses the log text.
		case 237:  //上水泵设置喂食状态的回复
		case 226:  //上水泵设置状态的回复
			if(data!= null){
				if (MyApplication.groupNum > 0) {
					LogUtil.e(TAG, "上水泵分组设置状态回复是"+ DataDecodeUtil.Bytes2HexString(data));
				} else {
					LogUtil.e(TAG, "上水泵未分组设置状态回复是:"+ DataDecodeUtil.Bytes2HexString(data));
				}
				msg.what = type;
				msg.obj = data;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			}else{
				LogUtil.e(TAG, "设置设备的运行状态的数据是空的");
			}
			break;
		case 227:  //返回设置上水泵目视状态的数据为
			if(data!= null){
				// groupNum changes only the logged wording; the forwarded message is the same
				// either way.
				if (MyApplication.groupNum > 0) {
					LogUtil.e(TAG, "返回设置上水泵（分组）目视状态的数据为："+ DataDecodeUtil.Bytes2HexString(data));
				} else {
					LogUtil.e(TAG, "返回设置上水泵（未分组）目视状态的数据为："+ DataDecodeUtil.Bytes2HexString(data));
				}
				msg.what = 227;
				msg.obj = data;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);

			}else{
				LogUtil.e(TAG, "返回设置上水泵目视状态的数据为空！");
			}
			break;
		case 228:  //返回设置上水泵自动模式的数据为
			if (data != null) {
				if (MyApplication.groupNum > 0) {
					LogUtil.e(TAG, "返回设置上水泵（分组）自动模式的数据为："+ DataDecodeUtil.Bytes2HexString(data));
				} else {
					LogUtil.e(TAG, "返回设置上水泵（未分组）自动模式的数据为："+ DataDecodeUtil.Bytes2HexString(data));
				}
				msg.what = 228;
				msg.obj = data;
				MyApplication.getMyApplication().getmHandler().sendMessage(msg);
			} else {
				LogUtil.e(TAG, "返回设置上水泵自动模式的数据为空！");
			}
			break;
		// Cases 229, 230 and 231 are only logged and never forwarded.
		case 229:  //锁定最低速度接收到的回复数据为：
			if (data != null) {
				LogUtil.e(TAG, "锁定最低速度接收到的回复数据为："+ DataDecodeUtil.Bytes2HexString(data));
				
			} else {
				LogUtil.e(TAG, "锁定最低速度接收到的回复数据为空！");
			}
			break;
		case 230:  //上水泵setup接收到的回复数据为
			if(data!= null){
				LogUtil.e(TAG, "上水泵setup接收到的回复数据为："+ DataDecodeUtil.Bytes2HexString(data));

			}else{
				LogUtil.e(TAG, "上水泵setup接收到的回复数据为空！");

			}
			break;
		case 231:  //上水泵电池最低速度接收到的回复数据为
			if(data!= null){
				LogUtil.e(TAG, "上水泵电池最低速度接收到的回复数据为："+ DataDecodeUtil.Bytes2HexString(data));

			}else{
				LogUtil.e(TAG, "上水泵电池最低速度接收到的回复数据为空！");

			}
			break;

		// Types not listed are dropped without a log line from this method.
		default:
			break;
		}
	}

	/**
	 * Clears pending callbacks and messages, then drops the reference; the null check makes
	 * repeated calls do nothing. A later UDP type 118 then passes null to readUdpId.
	 */
	public void killHandler(){
		if (handler != null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
}
