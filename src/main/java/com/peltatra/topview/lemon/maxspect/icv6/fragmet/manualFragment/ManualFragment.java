/*
 * Runs a manual lighting screen with five brightness sliders, plus and minus buttons for each
 * slider, and a color wheel. Every change is written into one shared manualDataBean and posted to
 * the background sender's revHandler: what 146 after brightness changes and what 147 after a
 * color-wheel release, with arg1 set to the group number or to 0. setManualData and setPresetData
 * work the other way, loading a bean into the widgets without sending anything. initView must run
 * before setUpView, because setUpView registers listeners on the views that initView looks up.
 * setInitManualData must be called before the user can touch anything, since every handler writes
 * into manualDataBean and posts through myThreadHandler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.manualFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ColorBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.SelectRunModeActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.ColorPickView;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyView;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.activity.GenerateQrCodesActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener,
		HandlerUtils.OnReceiveMessageListener{
	private static final String TAG = "ManualFragment";
	// 加减按钮点击的最小间隔（毫秒）
	private int duration = 500;
	private MyView myView;
	private TextView SeekBarTaxt1;// 1号灯
	private TextView SeekBarTaxt2;// 2号灯
	private TextView SeekBarTaxt3;// 3号灯
	private TextView SeekBarTaxt4;// 4号灯
	private TextView SeekBarTaxt5;// 5号灯

	private SeekBar verticalSeekBar1;
	private SeekBar verticalSeekBar2;
	private SeekBar verticalSeekBar3;
	private SeekBar verticalSeekBar4;
	private SeekBar verticalSeekBar5;

	/**
	 * Mirrors of each slider's progress. onProgressChanged keeps them in sync, and onClick steps
	 * them by one before writing them back to the slider.
	 */
	private int addAndMinusProgress1;
	private int addAndMinusProgress2;
	private int addAndMinusProgress3;
	private int addAndMinusProgress4;
	private int addAndMinusProgress5;
	private ImageView SeekBarAddBtn1;
	private ImageView SeekBarMinusBtn1;
	private ImageView SeekBarAddBtn2;
	private ImageView SeekBarMinusBtn2;
	private ImageView SeekBarAddBtn3;
	private ImageView SeekBarMinusBtn3;
	private ImageView SeekBarAddBtn4;
	private ImageView SeekBarMinusBtn4;
	private ImageView SeekBarAddBtn5;
	private ImageView SeekBarMinusBtn5;
	/**
	 * Time in milliseconds of the last accepted plus or minus click. It starts at 0, so the very
	 * first click always passes the interval check.
	 */
	private long currentTime;
	/**
	 * Last color channels in the range 0–255, taken from the color wheel or from a loaded bean.
	 * They are copied into manualDataBean when the wheel is released.
	 */
	private int redColor;
	private int greenColor;
	private String currentColr;
	private int blueColor;
	private MyThreadHandler myThreadHandler;//发送消息线程
	private HandlerUtils.HandlerHolder mHandler;
	/**
	 * Lamp list. Its first entry, or the entry at MyApplication.LOCARION, supplies the unit type
	 * in onResume, and the whole list is handed to the quick-settings screen.
	 */
	private List<ELampBean> elbList;
	private ManualDataBean manualDataBean;
	private MoodDataBean moodDataBean;

	/** 取色盘 */
	private ImageView manual_color_iamge;

	private ColorPickView manual_ColorPickView;
	private ExampleCardPopup mManualExampleCardPopup;
	private ArrayList<ColorBean> listColor;
	/**
	 * Pixel size read from the x85 dimension resource. It scales stored palette coordinates onto
	 * the wheel in setManualData and setPresetData.
	 */
	private int bigWidth;
	/**
	 * Point on the wheel computed when a loaded color matches a palette entry.
	 */
	private float xPosition, yPosition;
	// 判断扫描二维码界面返回的标记
	private boolean isSendLight = false;
	/**
	 * 设置手动开始界面的初始数据
	 * @param moodDataBean
	 * @param elbList
	 */
	public void setInitManualData(MoodDataBean moodDataBean, List<ELampBean> elbList) {
		// Keeps the lamp list and the mood, starts a fresh empty ManualDataBean, and caches the
		// shared palette and sender thread from the application object. The slider, click and
		// color handlers all dereference these, so this must be called before the user can
		// interact.
		this.elbList = elbList;
		this.moodDataBean = moodDataBean;
		manualDataBean = new ManualDataBean();
		listColor = MyApplication.getMyApplication().getListColor();
		myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
	}

	public MoodDataBean getMoodDataBean() {
		return moodDataBean;
	}

	public void setMoodDataBean(MoodDataBean moodDataBean) {
		this.moodDataBean = moodDataBean;
	}
	/**
	 * Returns the same bean object that the handlers mutate and post, not a snapshot of it.
	 */
	public ManualDataBean getManualDataBean() {
		return manualDataBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_manual, container, false);
	}

	public boolean isSendLight() {
		return isSendLight;
	}

	public void setSendLight(boolean sendLight) {
		isSendLight = sendLight;
	}

	@Override
	protected void initView() {
		//初始化handler
		initHandler();
		// The order of these four items matters: onItemSelect maps positions 0 to 3 to
		// preset/save, quick settings, import and share, in that order.
		mManualExampleCardPopup = new ExampleCardPopup(getActivity());
		List<ContextMenuItem> contentMenuItemList = new ArrayList<>();
		contentMenuItemList.add(new ContextMenuItem(R.mipmap.manual_normal, CommonUtil.getString(R.string.Manual_mode_presets_and_saves)));
		contentMenuItemList.add(new ContextMenuItem(R.mipmap.quick_settings_image, CommonUtil.getString(R.string.Quick_Settings)));
		contentMenuItemList.add(new ContextMenuItem(R.mipmap.scan_qr_code, CommonUtil.getString(R.string.Import)));
		contentMenuItemList.add(new ContextMenuItem(R.mipmap.share_qr_code,CommonUtil.getString(R.string.Share)));
		mManualExampleCardPopup.setItemList(contentMenuItemList);
		// getView() returns the layout inflated in onCreateView, so these lookups only work after
		// that method has returned.
		myView = (MyView) getView().findViewById(R.id.myView);
		SeekBarTaxt1 = (TextView) getView().findViewById(R.id.SeekBarTaxt1);
		SeekBarTaxt2 = (TextView) getView().findViewById(R.id.SeekBarTaxt2);
		SeekBarTaxt3 = (TextView) getView().findViewById(R.id.SeekBarTaxt3);
		SeekBarTaxt4 = (TextView) getView().findViewById(R.id.SeekBarTaxt4);
		SeekBarTaxt5 = (TextView) getView().findViewById(R.id.SeekBarTaxt5);

		// 1号灯
		verticalSeekBar1 = (SeekBar) getView().findViewById(R.id.verticalSeekBar1);
		verticalSeekBar2 = (SeekBar) getView().findViewById(R.id.verticalSeekBar2);
		verticalSeekBar3 = (SeekBar) getView().findViewById(R.id.verticalSeekBar3);
		verticalSeekBar4 = (SeekBar) getView().findViewById(R.id.verticalSeekBar4);
		verticalSeekBar5 = (SeekBar) getView().findViewById(R.id.verticalSeekBar5);

		// 加减按钮
		SeekBarAddBtn1 = (ImageView) getView().findViewById(R.id.SeekBarAddBtn1);
		SeekBarAddBtn2 = (ImageView) getView().findViewById(R.id.SeekBarAddBtn2);
		SeekBarAddBtn3 = (ImageView) getView().findViewById(R.id.SeekBarAddBtn3);
		SeekBarAddBtn4 = (ImageView) getView().findViewById(R.id.SeekBarAddBtn4);
		SeekBarAddBtn5 = (ImageView) getView().findViewById(R.id.SeekBarAddBtn5);

		SeekBarMinusBtn1 = (ImageView) getView().findViewById(R.id.SeekBarMinusBtn1);
		SeekBarMinusBtn2 = (ImageView) getView().findViewById(R.id.SeekBarMinusBtn2);
		SeekBarMinusBtn3 = (ImageView) getView().findViewById(R.id.SeekBarMinusBtn3);
		SeekBarMinusBtn4 = (ImageView) getView().findViewById(R.id.SeekBarMinusBtn4);
		SeekBarMinusBtn5 = (ImageView) getView().findViewById(R.id.SeekBarMinusBtn5);

		// Matches each lamp's plus and minus buttons to the slider's starting progress from the
		// layout, before any listener is attached.
		setAddAndMinusEnabled1(verticalSeekBar1.getProgress());
		setAddAndMinusEnabled2(verticalSeekBar2.getProgress());
		setAddAndMinusEnabled3(verticalSeekBar3.getProgress());
		setAddAndMinusEnabled4(verticalSeekBar4.getProgress());
		setAddAndMinusEnabled5(verticalSeekBar5.getProgress());
		bigWidth = getResources().getDimensionPixelSize(R.dimen.x85);

		/** 取色盘 */
		manual_color_iamge = (ImageView) getView().findViewById(R.id.manual_color_iamge);
		manual_ColorPickView = (ColorPickView) getView().findViewById(R.id.manual_ColorPickView);
	}
	// 初始化handler
	private void initHandler() {
		// This fragment is the listener, so network results posted to mHandler arrive in
		// handlerMessage.
		mHandler = new HandlerUtils.HandlerHolder(this);
	}
	@Override
	protected void setUpView() {
		// One listener serves all five sliders; onProgressChanged tells them apart by view id.
		verticalSeekBar1.setOnSeekBarChangeListener(this);
		verticalSeekBar2.setOnSeekBarChangeListener(this);
		verticalSeekBar3.setOnSeekBarChangeListener(this);
		verticalSeekBar4.setOnSeekBarChangeListener(this);
		verticalSeekBar5.setOnSeekBarChangeListener(this);

		SeekBarAddBtn1.setOnClickListener(this);
		SeekBarAddBtn2.setOnClickListener(this);
		SeekBarAddBtn3.setOnClickListener(this);
		SeekBarAddBtn4.setOnClickListener(this);
		SeekBarAddBtn5.setOnClickListener(this);

		SeekBarMinusBtn1.setOnClickListener(this);
		SeekBarMinusBtn2.setOnClickListener(this);
		SeekBarMinusBtn3.setOnClickListener(this);
		SeekBarMinusBtn4.setOnClickListener(this);
		SeekBarMinusBtn5.setOnClickListener(this);

		// onColorChange only previews the color in the swatch. onUpPutdown stores the color and
		// sends it.
		manual_ColorPickView.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {

			@Override
			public void onColorChange(int color)  {
				// A color int of 0 is fully transparent, so the swatch shows opaque black instead.
				if(color == 0){
					manual_color_iamge.setBackgroundColor(Color.BLACK);
				}else{
					manual_color_iamge.setBackgroundColor(color);
				}
			}
			@Override
			public void onUpPutdown(float xPosition, float yPosition, int color) {
				LogUtil.e("TAG", "手动放开的颜色："+color);
				LogUtil.e("TAG", "手动放开的X坐标："+xPosition);
				LogUtil.e("TAG", "手动放开的y坐标："+yPosition);
				// A zero color is stored as the channels of Color.BLACK, which are 0, 0 and 0.
				if(color == 0){
					manual_color_iamge.setBackgroundColor(Color.BLACK);
					redColor = Color.red(Color.BLACK);
					greenColor = Color.green(Color.BLACK);
					blueColor = Color.blue(Color.BLACK);
				}else{
					manual_color_iamge.setBackgroundColor(color);

					redColor = Color.red(color);
					greenColor = Color.green(color);
					blueColor = Color.blue(color);
					LogUtil.e(TAG, "redColor="+redColor);
					LogUtil.e(TAG, "greenColor="+greenColor);
					LogUtil.e(TAG, "blueColor="+blueColor);
				}
				//发送颜色数据
				Message mes = Message.obtain();
				manualDataBean.setXPosition(xPosition);
				manualDataBean.setYPosition(yPosition);
				manualDataBean.setRedColor(redColor);
				manualDataBean.setBlueColor(blueColor);
				manualDataBean.setGreenColor(greenColor);
				//判断是组合灯还是单个灯，如果是组合灯设置组合灯标记，单个灯设置设备简介标记
				if(MyApplication.groupNum > 0){
					mes.arg1 = MyApplication.groupNum;
				}else {
					manualDataBean.setDeviceName(moodDataBean.getDeviceId().split("-")[1]);
					mes.arg1 = 0;
				}
				// The live bean reference is posted, so any edit made before the sender handles
				// the message is visible to it.
				mes.obj = manualDataBean;
				mes.what = 147;
				// statrReceiveMessage is called before every post to revHandler, here, in
				// sendLight and in onResume.
				myThreadHandler.statrReceiveMessage();
				myThreadHandler.revHandler.sendMessage(mes);
			}
		});

		//功能菜单
		getView().findViewById(R.id.manual_choice_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mManualExampleCardPopup.showOnAnchor(v, 2, 4, true);
			}
		});
		mManualExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
			@Override
			public void onItemSelect(int position) {
				switch (position){
					//0手动预设保存
					case 0:
						((ConsoleActivity)getActivity()).OpenManualPreinstall(true);
						break;
					case 1:
						// Passes the lamp list, cast to Serializable, and type E5 to the run-mode
						// screen. It then finishes the console activity that hosts this fragment.
						Intent intent=new Intent(getActivity(),SelectRunModeActivity.class);
						intent.putExtra("elbList",(Serializable)elbList);
						intent.putExtra("type",MyApplication.E5);
						getActivity().startActivity(intent);
						getActivity().finish();
						break;
					case 2:
						((ConsoleActivity) getActivity()).showSelectScanningModeDialog();
						break;
					case 3:
						((ConsoleActivity) getActivity()).showGifLoadingView();
                        // Encodes the current bean and uploads it to Communal.SAVE_DATA with
                        // mHandler as the callback target. handlerMessage dismisses the loading
                        // view shown just above and, on success, opens the QR-code screen.
                        String e5ManualDat = ProduceDataUtil.getE5ManualData(manualDataBean);
						LogUtil.e(TAG,"解析出来的数据是=="+e5ManualDat);
						OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA,
								1,new OkHttpEntity(MyApplication.E5,Integer.valueOf(1), e5ManualDat, "YOUR_CLIENT_SECRET"),1,mHandler);
						break;
				}
			}
		});
	}

	// SeekBar滑动的时候的操作，也用于产生滑动的效果，简单的来说是同步
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
		// This runs for user drags and also for programmatic setProgress calls from onClick,
		// setManualData and setPresetData, so the view, label, buttons and mirror stay in sync
		// either way; the user flag is not checked. Progress becomes a fraction for MyView; for
		// example, 45 gives 0.45.
		switch (seekBar.getId()) {
			case R.id.verticalSeekBar1:
				myView.setProgress1(progress / 100.00);
				SeekBarTaxt1.setText(Integer.toString(progress) + "%");
				setAddAndMinusEnabled1(progress);
				addAndMinusProgress1 = progress;
				break;
			case R.id.verticalSeekBar2:
				myView.setProgress2(progress / 100.00);
				SeekBarTaxt2.setText(Integer.toString(progress) + "%");
				setAddAndMinusEnabled2(progress);
				addAndMinusProgress2 = progress;
				break;
			case R.id.verticalSeekBar3:
				myView.setProgress3(progress / 100.00);
				SeekBarTaxt3.setText(Integer.toString(progress) + "%");
				setAddAndMinusEnabled3(progress);
				addAndMinusProgress3 = progress;
				break;
			case R.id.verticalSeekBar4:
				myView.setProgress4(progress / 100.00);
				SeekBarTaxt4.setText(Integer.toString(progress) + "%");
				setAddAndMinusEnabled4(progress);
				addAndMinusProgress4 = progress;
				break;
			case R.id.verticalSeekBar5:
				myView.setProgress5(progress / 100.00);
				SeekBarTaxt5.setText(Integer.toString(progress) + "%");
				setAddAndMinusEnabled5(progress);
				addAndMinusProgress5 = progress;
				break;
		}
	}

	// 开始滑动的时候，保留
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	// 停止滑动的时候发送亮度数据
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Sending only on release means a drag produces one send rather than one for every
		// progress step.
		sendLight();
	}
	private void sendLight() {
		// The levels are read from the sliders themselves, not from the mirror fields.
		manualDataBean.setLight1(verticalSeekBar1.getProgress());
		manualDataBean.setLight2(verticalSeekBar2.getProgress());
		manualDataBean.setLight3(verticalSeekBar3.getProgress());
		manualDataBean.setLight4(verticalSeekBar4.getProgress());
		manualDataBean.setLight5(verticalSeekBar5.getProgress());

		//发送数据
		Message mes = new Message();
		if(MyApplication.groupNum > 0){
			mes.arg1 = MyApplication.groupNum;
		}else {
			mes.arg1 = 0;
			manualDataBean.setDeviceName(moodDataBean.getDeviceId().split("-")[1]);
		}

		// Brightness posts use what 146, while color-wheel posts use 147.
		mes.what = 146;
		mes.obj = manualDataBean;
		myThreadHandler.statrReceiveMessage();
		myThreadHandler.revHandler.sendMessage(mes);
	}

	/**
	 * 扫描二维码后的设置
     */
	public void sendQRCodeLight(){
		// Sends the current slider levels and raises the flag that callers read through
		// isSendLight.
		sendLight();
		isSendLight = true;
	}

	@Override
	public void onClick(View v) {
		/**
		 * 一根灯共有2个按钮，加和减，两次点击之间至少间隔duration毫秒。
		 * 当达到上限的时候SeekBarAddBtn禁用，下限的时候SeekBarMinusBtn禁用
		 */
		if (System.currentTimeMillis() - currentTime > duration) {
			currentTime = System.currentTimeMillis();
			switch (v.getId()) {

				case R.id.SeekBarAddBtn1:
					// The pre-increment updates the mirror before setProgress, which then fires
					// onProgressChanged and repeats the label and view update.
					// setAddAndMinusEnabled disables the add button at 100 and the minus button at
					// 0, and those disabled buttons are what keep the mirror at the slider's ends.
					verticalSeekBar1.setProgress(++addAndMinusProgress1);
					SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
					myView.setProgress1(addAndMinusProgress1 / 100.00);
					setAddAndMinusEnabled1(addAndMinusProgress1);
					break;
				case R.id.SeekBarAddBtn2:
					verticalSeekBar2.setProgress(++addAndMinusProgress2);
					SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
					myView.setProgress2(addAndMinusProgress2 / 100.00);
					setAddAndMinusEnabled2(addAndMinusProgress2);
					break;
				case R.id.SeekBarAddBtn3:
					verticalSeekBar3.setProgress(++addAndMinusProgress3);
					SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
					myView.setProgress3(addAndMinusProgress3 / 100.00);
					setAddAndMinusEnabled3(addAndMinusProgress3);
					break;
				case R.id.SeekBarAddBtn4:
					verticalSeekBar4.setProgress(++addAndMinusProgress4);
					SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
					myView.setProgress4(addAndMinusProgress4 / 100.00);
					setAddAndMinusEnabled4(addAndMinusProgress4);
					break;
				case R.id.SeekBarAddBtn5:
					verticalSeekBar5.setProgress(++addAndMinusProgress5);
					SeekBarTaxt5.setText(addAndMinusProgress5 + "%");
					myView.setProgress5(addAndMinusProgress5 / 100.00);
					setAddAndMinusEnabled5(addAndMinusProgress5);
					break;
				case R.id.SeekBarMinusBtn1:
					verticalSeekBar1.setProgress(--addAndMinusProgress1);
					SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
					myView.setProgress1(addAndMinusProgress1 / 100.00);
					setAddAndMinusEnabled1(addAndMinusProgress1);
					break;
				case R.id.SeekBarMinusBtn2:
					verticalSeekBar2.setProgress(--addAndMinusProgress2);
					SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
					myView.setProgress2(addAndMinusProgress2 / 100.00);
					setAddAndMinusEnabled2(addAndMinusProgress2);
					break;
				case R.id.SeekBarMinusBtn3:
					verticalSeekBar3.setProgress(--addAndMinusProgress3);
					SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
					myView.setProgress3(addAndMinusProgress3 / 100.00);
					setAddAndMinusEnabled3(addAndMinusProgress3);
					break;
				case R.id.SeekBarMinusBtn4:
					verticalSeekBar4.setProgress(--addAndMinusProgress4);
					SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
					myView.setProgress4(addAndMinusProgress4 / 100.00);
					setAddAndMinusEnabled4(addAndMinusProgress4);
					break;
				case R.id.SeekBarMinusBtn5:
					verticalSeekBar5.setProgress(--addAndMinusProgress5);
					SeekBarTaxt5.setText(addAndMinusProgress5 + "%");
					myView.setProgress5(addAndMinusProgress5 / 100.00);
					setAddAndMinusEnabled5(addAndMinusProgress5);
					break;
			}
			// Every accepted click sends all five levels, not just the one that changed.
			sendLight();
		}
	}

	/**
	 * At 0 only minus is disabled, at 100 only add is disabled, and in between both are enabled.
	 * For example, 100 turns add off and minus on. 100 is treated as the top of the scale.
	 */
	private void setAddAndMinusEnabled1(int progress) {
		if (progress == 0) {
			SeekBarMinusBtn1.setEnabled(false);
			SeekBarAddBtn1.setEnabled(true);
		} else if (progress == 100) {
			SeekBarAddBtn1.setEnabled(false);
			SeekBarMinusBtn1.setEnabled(true);
		} else {
			SeekBarMinusBtn1.setEnabled(true);
			SeekBarAddBtn1.setEnabled(true);
		}
	}

	/**
	 * Same rule for lamp 2.
	 */
	private void setAddAndMinusEnabled2(int progress) {
		if (progress == 0) {
			SeekBarMinusBtn2.setEnabled(false);
			SeekBarAddBtn2.setEnabled(true);
		} else if (progress == 100) {
			SeekBarAddBtn2.setEnabled(false);
			SeekBarMinusBtn2.setEnabled(true);
		} else {
			SeekBarMinusBtn2.setEnabled(true);
			SeekBarAddBtn2.setEnabled(true);
		}
	}

	/**
	 * Same rule for lamp 3.
	 */
	private void setAddAndMinusEnabled3(int progress) {
		if (progress == 0) {
			SeekBarMinusBtn3.setEnabled(false);
			SeekBarAddBtn3.setEnabled(true);
		} else if (progress == 100) {
			SeekBarAddBtn3.setEnabled(false);
			SeekBarMinusBtn3.setEnabled(true);
		} else {
			SeekBarMinusBtn3.setEnabled(true);
			SeekBarAddBtn3.setEnabled(true);
		}
	}

	/**
	 * Same rule for lamp 4.
	 */
	private void setAddAndMinusEnabled4(int progress) {
		if (progress == 0) {
			SeekBarMinusBtn4.setEnabled(false);
			SeekBarAddBtn4.setEnabled(true);
		} else if (progress == 100) {
			SeekBarAddBtn4.setEnabled(false);
			SeekBarMinusBtn4.setEnabled(true);
		} else {
			SeekBarMinusBtn4.setEnabled(true);
			SeekBarAddBtn4.setEnabled(true);
		}
	}

	/**
	 * Same rule for lamp 5.
	 */
	private void setAddAndMinusEnabled5(int progress) {
		if (progress == 0) {
			SeekBarMinusBtn5.setEnabled(false);
			SeekBarAddBtn5.setEnabled(true);
		} else if (progress == 100) {
			SeekBarAddBtn5.setEnabled(false);
			SeekBarMinusBtn5.setEnabled(true);
		} else {
			SeekBarMinusBtn5.setEnabled(true);
			SeekBarAddBtn5.setEnabled(true);
		}
	}

	/**
	 * 设置手动数据并刷新界面，不发送数据。
	 * @param dataBean 手动数据
	 */
	public void setManualData(ManualDataBean dataBean) {
		// Replaces the bean reference and attaches it to moodDataBean, so both hold the same
		// object afterwards. Later slider or color edits therefore also change the mood's bean.
		manualDataBean=dataBean;
		//也设置moodDataBean
		moodDataBean.setManualDataBean(manualDataBean);
		// These setProgress calls fire onProgressChanged, which updates the widgets but does not
		// send, because only onStopTrackingTouch, onClick and the wheel release send.
		verticalSeekBar1.setProgress(dataBean.getLight1());
		verticalSeekBar2.setProgress(dataBean.getLight2());
		verticalSeekBar3.setProgress(dataBean.getLight3());
		verticalSeekBar4.setProgress(dataBean.getLight4());
		verticalSeekBar5.setProgress(dataBean.getLight5());

		SeekBarTaxt1.setText(dataBean.getLight1() + "%");
		SeekBarTaxt2.setText(dataBean.getLight2() + "%");
		SeekBarTaxt3.setText(dataBean.getLight3() + "%");
		SeekBarTaxt4.setText(dataBean.getLight4() + "%");
		SeekBarTaxt5.setText(dataBean.getLight5() + "%");

		setAddAndMinusEnabled1(dataBean.getLight1());
		setAddAndMinusEnabled2(dataBean.getLight2());
		setAddAndMinusEnabled3(dataBean.getLight3());
		setAddAndMinusEnabled4(dataBean.getLight4());
		setAddAndMinusEnabled5(dataBean.getLight5());
		myView.setProgress(dataBean.getLight1() / 100.00, dataBean.getLight2() / 100.00, dataBean.getLight3() / 100.00, dataBean.getLight4() / 100.00, dataBean.getLight5() / 100.00);

		// The point is reset first, so a color with no palette match leaves the fields at 0.
		xPosition=0;
		yPosition=0;
		int redColor=dataBean.getRedColor();
		int greenColor=dataBean.getGreenColor();
		int blueColor=dataBean.getBlueColor();
		this.redColor=redColor;
		this.greenColor=greenColor;
		this.blueColor=blueColor;
		// A color whose three channels are all zero counts as no color, and the picker point is
		// put back with restoration.
		if(redColor!=0||greenColor!=0||blueColor!=0) {
			manual_color_iamge.setBackgroundColor(Color.argb(255, redColor, greenColor, blueColor));
			// 在色盘列表中找相近的颜色，找到后移动取色点
			for (int i = 0; i < listColor.size(); i++) {
				if (Math.abs(listColor.get(i).getRedProgress() * 255 / 100 - this.redColor) <= 10
						&& Math.abs(listColor.get(i).getGreenProgress() * 255 / 100 - this.greenColor) <= 10
						&& Math.abs(listColor.get(i).getBlueProgress() * 255 / 100 - this.blueColor) <= 10) {
					// Maps the entry's palette coordinates onto the wheel. For example, width 50,
					// bigWidth 200 and picSize 400 give 50 * 200 * 2 / 400 = 50.
					xPosition = listColor.get(i).getWidth() * bigWidth * 2 / listColor.get(i).getPicSize();
					yPosition = listColor.get(i).getHeight() * bigWidth * 2 / listColor.get(i).getPicSize();
					manual_ColorPickView.setPosition(xPosition, yPosition);
					return;
				}
			}
		}else{
			manual_ColorPickView.restoration();
		}
	}

	/**
	 * 设置本地预设的手动数据并刷新界面，不发送数据。
	 * @param dataBean 手动数据
	 */
	public void setPresetData(ManualDataBean dataBean) {
		// Unlike setManualData, this does not attach the bean to moodDataBean and does not reset
		// xPosition and yPosition. It also always paints the swatch, so an all-zero color shows
		// black.
		manualDataBean=dataBean;
		verticalSeekBar1.setProgress(dataBean.getLight1());
		verticalSeekBar2.setProgress(dataBean.getLight2());
		verticalSeekBar3.setProgress(dataBean.getLight3());
		verticalSeekBar4.setProgress(dataBean.getLight4());
		verticalSeekBar5.setProgress(dataBean.getLight5());

		SeekBarTaxt1.setText(dataBean.getLight1() + "%");
		SeekBarTaxt2.setText(dataBean.getLight2() + "%");
		SeekBarTaxt3.setText(dataBean.getLight3() + "%");
		SeekBarTaxt4.setText(dataBean.getLight4() + "%");
		SeekBarTaxt5.setText(dataBean.getLight5() + "%");


		setAddAndMinusEnabled1(dataBean.getLight1());
		setAddAndMinusEnabled2(dataBean.getLight2());
		setAddAndMinusEnabled3(dataBean.getLight3());
		setAddAndMinusEnabled4(dataBean.getLight4());
		setAddAndMinusEnabled5(dataBean.getLight5());
		myView.setProgress(dataBean.getLight1() / 100.00, dataBean.getLight2() / 100.00, dataBean.getLight3() / 100.00, dataBean.getLight4() / 100.00, dataBean.getLight5() / 100.00);

		redColor=dataBean.getRedColor();
		greenColor=dataBean.getGreenColor();
		blueColor=dataBean.getBlueColor();
		manual_color_iamge.setBackgroundColor(Color.argb(255, redColor, greenColor, blueColor));

		// Uses the same palette search and restoration rule as setManualData.
		if(redColor!=0||greenColor!=0||blueColor!=0) {
			for (int i = 0; i < listColor.size(); i++) {
				if (Math.abs(listColor.get(i).getRedProgress() * 255 / 100 - redColor) <= 10
						&& Math.abs(listColor.get(i).getGreenProgress() * 255 / 100 - greenColor) <= 10
						&& Math.abs(listColor.get(i).getBlueProgress() * 255 / 100 - blueColor) <= 10) {
					xPosition = listColor.get(i).getWidth() * bigWidth * 2 / listColor.get(i).getPicSize();
					yPosition = listColor.get(i).getHeight() * bigWidth * 2 / listColor.get(i).getPicSize();
					manual_ColorPickView.setPosition(xPosition, yPosition);
					return;
				}
			}
		}else{
			manual_ColorPickView.restoration();
		}

	}

	/**
	 * 设置背景白色
	 */
	public void setViewBackgroundWhite(){
		// The null check lets this be called before initView has looked up myView.
		if(myView != null){
			myView.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unless the console's isBgaqrCode flag is set, each resume posts what 144 with the unit
		// type suffix after the first dash. It uses the first lamp when groupNum is 0 and
		// otherwise the lamp at MyApplication.LOCARION; arg1 is 0 in both branches.
		if(!((ConsoleActivity)getActivity()).isBgaqrCode()){
			if(elbList != null && !elbList.isEmpty()){
				LogUtil.e(TAG,"ManualFragment-=-===--=6789");
				Message mes = Message.obtain();
				mes.what = 144;
				if(MyApplication.groupNum == 0){
					mes.arg1 = 0;
					mes.obj = elbList.get(0).getUnitType().split("-")[1];
				}else {
					mes.arg1 = 0;
					mes.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
				}
				myThreadHandler.statrReceiveMessage();
				myThreadHandler.revHandler.sendMessage(mes);
			}
		}
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what){
			// A successful upload response is parsed as JSON. Its enquire_id is passed with schema
			// 1 and type E5 to the QR-code screen.
			case 1://保存成功
				try {
					((ConsoleActivity) getActivity()).dismissGifLoadingView();
					LogUtil.e(TAG, "保存二维码数据成功");
					String obj = (String) msg.obj;
					JSONObject jsonObject = new JSONObject(obj);
					Integer enquire_id = (Integer) jsonObject.get("enquire_id");
					Intent intent=new Intent(getActivity(), GenerateQrCodesActivity.class);
					intent.putExtra("schema", 1);
					intent.putExtra("enquire_id",enquire_id);
					intent.putExtra("type", MyApplication.E5);
					getActivity().startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
					((ConsoleActivity) getActivity()).showNetwork_unavailable();
				}
				break;
			// Both failure codes are handled the same way. The loading view is dismissed only when
			// obj is the Integer 1, which is the value passed as the request's second-to-last
			// argument in the share branch.
			case -1:
			case -2:
				if((Integer) msg.obj == 1) {
					((ConsoleActivity) getActivity()).dismissGifLoadingView();
					((ConsoleActivity) getActivity()).showNetwork_unavailable();
					LogUtil.e(TAG, "保存二维码数据失败");
				}
				break;
		}
	}

	@Override
	public void onDestroyView() {
		// The popup is dismissed here so that it does not outlive the view it is anchored to.
		if(mManualExampleCardPopup != null && mManualExampleCardPopup.isShowing()){
			mManualExampleCardPopup.dismiss();
		}
		if(mHandler != null){
			// Drops pending messages so that an upload result arriving later cannot reach
			// handlerMessage after the view is gone.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroyView();
	}
}
