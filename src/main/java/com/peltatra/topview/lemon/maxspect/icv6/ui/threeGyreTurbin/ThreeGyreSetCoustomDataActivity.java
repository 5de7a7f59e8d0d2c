/*
 * Edits one custom wave mode of a three-gyre pump and returns the whole list of modes when the
 * user confirms. The list comes from the launching Intent, and the mode to edit is picked from it
 * by index. initData picks the bean, labels the screen and calls setPattern. setPattern uses the
 * bean's pump pattern to choose the mode image, enable only the editable value rows, and place
 * labels over the image at positions scaled by its measured height. Tapping an enabled row opens
 * the shared flow dialog with that row's index and current text, and the dialog's confirm callback
 * writes the chosen text into the rows and parses it back into the bean's fields. OK returns the
 * list under ALTER_RESULT; the back arrow and the back key only flag a change and close.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ThreeGyreCustomBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.SetCoordinateUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetThreeGyreTurbinFlowDialog;

import java.io.Serializable;
import java.util.List;

public class ThreeGyreSetCoustomDataActivity extends BaseActivity implements View.OnClickListener {

	private TextView coustom_show_pump_text;
	private ImageView coustom_show_arrows;
	private TextView coustom_show_mode_text, gyre_auto_modify_data_title;
	private ImageView coustom_Image;

	private TextView left_text1, left_text2,
			little_text1, little_text2, little_text3, little_text4;
	private Button gyre_modify_data_ok_btn;
	private ImageButton gyre_manual_rise_time, gyre_manual_the_rise_time, gyre_manual_high_dimensional_time,
			gyre_manual_down_time, gyre_manual_the_down_time, gyre_manual_Minimum_duration;
	private TextView gyre_manual_rise_time_text, gyre_manual_the_rise_time_text, gyre_manual_high_dimensional_time_text,
			gyre_manual_down_time_text, gyre_manual_the_down_time_text, gyre_manual_Minimum_duration_text;
	
	/**
	 * Read from the Intent extra "Customlist"; bean is one of its elements, so every setter called
	 * on bean changes the list that OK sends back.
	 */
	private List<ThreeGyreCustomBean> customBeans;
	/**
	 * A value of 0 labels the pump A and any other value labels it B; it is sent back unchanged
	 * with the result.
	 */
	private int AOrB;
	/**
	 * Pixel height of coustom_Image, 0 until the posted Runnable or the layout listener reads it;
	 * every label-placement call receives it.
	 */
	private float height;
	/**
	 * Height used for the last layout, so the layout listener redraws only when the height really
	 * changes and not on every layout pass.
	 */
	private float oldHeight;

	private List<ELampBean> elbList;
	/**
	 * Index into customBeans chosen by the caller, 0 by default; the title shows it 1-based.
	 */
	private int position;
	private SetCoordinateUtil mSetCoordinateUtil;

	/**
	 * Minimum gap in milliseconds between two dialog openings; currentTime records when the last
	 * one opened, so a second tap within 1000 ms is ignored.
	 */
	private int duration = 1000;
	private long currentTime;
	/**
	 * One dialog instance serves all six rows; the row index given to setGyreData comes back as
	 * position in OnFlowConfirmChangeData.
	 */
	private SetThreeGyreTurbinFlowDialog setGyreTurbinFlowDialog;
	private GsonUtil mGsonUtil;
	
	//image for mode
	private int[] patternLogA = { R.mipmap.constant_mode_blue_arrows,
								  R.mipmap.pulsing_mode_blue_arrows,
								  R.mipmap.gradual_mode_blue_arrows,
								  R.mipmap.alternating_mode_blue_arrows,
								  R.mipmap.random_mode_blue_arrows};
	/**
	 * patternLogA, patternStr and normalImg are indexed by the same pump pattern value, so their
	 * orders must match and the pattern must lie between 0 and 4.
	 */
	private int[] patternStr = { R.string.Constant_Speed_Mode,
								R.string.Pulsing_Mode,
								R.string.Gradual_Pulsing_Mode,
								R.string.Alternating_Gyre_Mode,
								R.string.Random_Mode};
	private int[] normalImg = {R.mipmap.constant_speed_mode,
								R.mipmap.pulsing_mode,
								R.mipmap.gradual_pulsing_mode,
								R.mipmap.positive_negative_mode,
								R.mipmap.gyre_random_mode};
	
	private ThreeGyreCustomBean bean;

	/**
	 * Result code set with the returned list when OK is pressed.
	 */
	public static int ALTER_RESULT = 110;
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

	@Override
	protected int getLayoutRsid() {
		return R.layout.activity_three_gyre_set_coustom_data;
	}

	@Override
	protected void initView() {
		gyre_auto_modify_data_title = (TextView) findViewById(R.id.gyre_auto_modify_data_title);
		coustom_show_pump_text = (TextView) findViewById(R.id.coustom_show_pump_text);
		coustom_show_arrows = (ImageView) findViewById(R.id.coustom_show_arrows);
		coustom_show_mode_text = (TextView) findViewById(R.id.coustom_show_mode_text);
		coustom_Image = (ImageView) findViewById(R.id.coustom_Image);

		left_text1 = (TextView) findViewById(R.id.left_text1);
		left_text2 = (TextView) findViewById(R.id.left_text2);
		little_text1 = (TextView) findViewById(R.id.little_text1);
		little_text2 = (TextView) findViewById(R.id.little_text2);
		little_text3 = (TextView) findViewById(R.id.little_text3);
		little_text4 = (TextView) findViewById(R.id.little_text4);
		gyre_modify_data_ok_btn = (Button) findViewById(R.id.gyre_modify_data_ok_btn);
		gyre_manual_rise_time = (ImageButton) findViewById(R.id.gyre_manual_rise_time);
		gyre_manual_rise_time_text = (TextView) findViewById(R.id.gyre_manual_rise_time_text);
		gyre_manual_the_rise_time = (ImageButton) findViewById(R.id.gyre_manual_the_rise_time);
		gyre_manual_the_rise_time_text = (TextView) findViewById(R.id.gyre_manual_the_rise_time_text);
		gyre_manual_high_dimensional_time = (ImageButton) findViewById(R.id.gyre_manual_high_dimensional_time);
		gyre_manual_high_dimensional_time_text = (TextView) findViewById(R.id.gyre_manual_high_dimensional_time_text);
		gyre_manual_down_time = (ImageButton) findViewById(R.id.gyre_manual_down_time);
		gyre_manual_down_time_text = (TextView) findViewById(R.id.gyre_manual_down_time_text);
		gyre_manual_the_down_time = (ImageButton) findViewById(R.id.gyre_manual_the_down_time);
		gyre_manual_the_down_time_text = (TextView) findViewById(R.id.gyre_manual_the_down_time_text);
		gyre_manual_Minimum_duration = (ImageButton) findViewById(R.id.gyre_manual_Minimum_duration);
		gyre_manual_Minimum_duration_text = (TextView) findViewById(R.id.gyre_manual_Minimum_duration_text);


		// The height is 0 before the view is laid out, so it is read in a Runnable posted to the
		// UI thread; oldHeight is set to the same value so the layout listener does not redraw for
		// it again.
		coustom_Image.post(new Runnable() {
			@Override
			public void run() {
				height = coustom_Image.getHeight();
				oldHeight = height;
				LogUtil.e("^_^ Runnable","height = " + height);
			}
		});

		// Built here because initEvent attaches its listener to this instance.
		setGyreTurbinFlowDialog = new SetThreeGyreTurbinFlowDialog(this);
	}

	@Override
	protected void initData() {
		mSetCoordinateUtil = SetCoordinateUtil.getInstance();
		mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
		Intent intent = getIntent();
		elbList = (List<ELampBean>) intent.getSerializableExtra("elbList");
		customBeans = (List<ThreeGyreCustomBean>) intent.getSerializableExtra("Customlist");

		position = intent.getIntExtra("position", 0);
		AOrB = intent.getIntExtra("AOrB", 0);

		// Throws if the "Customlist" extra is missing or position is outside the list.
		bean = customBeans.get(position);

		// The mode number is shown 1-based, so position 0 reads as Mode1.
		gyre_auto_modify_data_title.setText(CommonUtil.getString(R.string.Custom_Wave_Mode) + "/" + CommonUtil.getString(R.string.Mode) + (position+1));
		if (AOrB == 0)
			coustom_show_pump_text.setText("A");
		else
			coustom_show_pump_text.setText("B");

		// This first draw uses whatever height is known at this point; the layout listener repeats
		// the draw once the image reports a different height.
		setPattern(bean);
	}

	/**
	 * Uses the dialog built in initView and the bean set in initData, so both of those must have
	 * run first.
	 */
	@Override
	protected void initEvent() {
		findViewById(R.id.gyre_auto_modify_data_back).setOnClickListener(this);
		gyre_modify_data_ok_btn.setOnClickListener(this);
		gyre_manual_rise_time.setOnClickListener(this);
		gyre_manual_the_rise_time.setOnClickListener(this);
		gyre_manual_high_dimensional_time.setOnClickListener(this);
		gyre_manual_down_time.setOnClickListener(this);
		gyre_manual_the_down_time.setOnClickListener(this);
		gyre_manual_Minimum_duration.setOnClickListener(this);

		// On each layout pass the image height is read again; if it differs from oldHeight the
		// labels are placed again, because their positions were computed from the old height.
		onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				height = coustom_Image.getHeight();
				if (height != oldHeight) {
					oldHeight = height;
					setPattern(bean);
				}
			}
		};
		coustom_Image.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

		// OnFlowChangeData does nothing, so only a confirmed value updates the rows and the bean.
		setGyreTurbinFlowDialog.setmListener(new SetThreeGyreTurbinFlowDialog.OnGyreFlowChangeDataListener() {
			@Override
			public void OnFlowChangeData(int position, int pattern, String data) {
				
			}

			@Override
			public void OnFlowConfirmChangeData(int pattern, int position, String data) {
				// position here is the callback's row index from 0 to 5 and hides the list-index
				// field; it matches the index each row passes to setGyreData in onClick.
				switch (position) {
					case 0:
						gyre_manual_rise_time_text.setText(data);
						left_text1.setText(data);
						// Parses the sign and the trailing 0 that disposeMax adds. "+30%" gives
						// substring(1, 2) = "3", stored as steering 1 and velocity 3, and "+100%"
						// gives "10". Unsigned text such as "0%" stores velocity 0 with steering
						// 0.
						if (data.contains("+")) {
							bean.setCustomMaxSteering(1);
							bean.setCustomMaxVelocity(Integer.parseInt(data.substring(data.indexOf("+") + 1, data.lastIndexOf("0"))));
						} else if (data.contains("-")) {
							bean.setCustomMaxSteering(0);
							bean.setCustomMaxVelocity(Integer.parseInt(data.substring(data.indexOf("-") + 1, data.lastIndexOf("0"))));
						} else {
							bean.setCustomMaxSteering(0);
							bean.setCustomMaxVelocity(Integer.parseInt(data.substring(0, data.lastIndexOf("%"))));
						}
						break;
					case 1:
						gyre_manual_the_rise_time_text.setText(data);
						little_text4.setText(data);
						// Text containing s is stored as seconds (unit 1); anything else is read
						// as minutes (unit 2). For example, "5s" gives unit 1 and 5, and "2m"
						// gives unit 2 and 2.
						if (data.contains("s")) {
							bean.setCustomUptimeUnit(1);
							bean.setCustomRiseTimeDigit(Integer.parseInt(data.substring(0, data.indexOf("s"))));
						} else {
							bean.setCustomUptimeUnit(2);
							bean.setCustomRiseTimeDigit(Integer.parseInt(data.substring(0, data.indexOf("m"))));
						}
						break;
					case 2:
						gyre_manual_high_dimensional_time_text.setText(data);
						little_text1.setText(data);
						// Patterns 1 and 2 allow high times under a second. "0.5s" stores unit 0
						// with number 5, "1.5s" stores unit 0 with 15, and "3s" stores unit 1 with
						// 3.
						if(bean.getCustomPumpPattern() == 1||bean.getCustomPumpPattern() == 2){
							if (data.contains(".")){
								float hData = Float.parseFloat(data.substring(0, data.indexOf("s")));
								if(hData == 1.5) {
									bean.setCustomHighTimeUnit(0);
									bean.setCustomHighTimeNumber(15);
								}else {
									if (hData < 1) {
										bean.setCustomHighTimeUnit(0);
										bean.setCustomHighTimeNumber(Integer.parseInt(data.substring(data.indexOf(".") + 1, data.indexOf("s"))));
									}
								}
							}else {
								bean.setCustomHighTimeUnit(1);
								bean.setCustomHighTimeNumber(Integer.parseInt(data.substring(0, data.indexOf("s"))));
							}
						}else {
							// Other patterns take whole numbers only, stored with unit 1 for s, 2
							// for m and 3 for h.
							if (data.contains("s")) {
								bean.setCustomHighTimeUnit(1);
								bean.setCustomHighTimeNumber(Integer.parseInt(data.substring(0, data.indexOf("s"))));
							} else if (data.contains("m")) {
								bean.setCustomHighTimeUnit(2);
								bean.setCustomHighTimeNumber(Integer.parseInt(data.substring(0, data.indexOf("m"))));
							} else if (data.contains("h")) {
								bean.setCustomHighTimeUnit(3);
								bean.setCustomHighTimeNumber(Integer.parseInt(data.substring(0, data.indexOf("h"))));
							}
						}
						break;
					case 3:
						gyre_manual_down_time_text.setText(data);
						left_text2.setText(data);
						// Uses the same sign and trailing-0 parsing as the max speed in case 0,
						// applied to the min speed fields.
						if (data.contains("+")) {
							bean.setCustomMinSteering(1);
							bean.setCustomMinVelocity(Integer.parseInt(data.substring(data.indexOf("+") + 1, data.lastIndexOf("0"))));
						} else if (data.contains("-")) {
							bean.setCustomMinSteering(0);
							bean.setCustomMinVelocity(Integer.parseInt(data.substring(data.indexOf("-") + 1, data.lastIndexOf("0"))));
						} else {
							bean.setCustomMinSteering(0);
							bean.setCustomMinVelocity(Integer.parseInt(data.substring(0, data.lastIndexOf("%"))));
						}
						break;
					case 4:
						gyre_manual_the_down_time_text.setText(data);
						little_text2.setText(data);
						// Uses the same s/m split into units 1 and 2 as the rise time in case 1.
						if (data.contains("s")) {
							bean.setCustomDowntimeUnit(1);
							bean.setCustomDownTimeFigure(Integer.parseInt(data.substring(0, data.indexOf("s"))));
						} else {
							bean.setCustomDowntimeUnit(2);
							bean.setCustomDownTimeFigure(Integer.parseInt(data.substring(0, data.indexOf("m"))));
						}
						break;
					case 5:
						gyre_manual_Minimum_duration_text.setText(data);
						little_text3.setText(data);
						// Uses the same s/m/h units 1 to 3 as the high time for patterns other
						// than 1 and 2.
						if (data.contains("s")) {
							bean.setCustomLowTimeUnit(1);
							bean.setCustomLowTimeNumber(Integer.parseInt(data.substring(0, data.indexOf("s"))));
						} else if (data.contains("m")) {
							bean.setCustomLowTimeUnit(2);
							bean.setCustomLowTimeNumber(Integer.parseInt(data.substring(0, data.indexOf("m"))));
						} else if (data.contains("h")) {
							bean.setCustomLowTimeUnit(3);
							bean.setCustomLowTimeNumber(Integer.parseInt(data.substring(0, data.indexOf("h"))));
						}
						break;
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Marks isChange and closes without calling setResult, so the edited list is not sent
			// back.
			case R.id.gyre_auto_modify_data_back:
				mGsonUtil.saveBoolean("isChange", true);
				finish();
				break;
			case R.id.gyre_modify_data_ok_btn:
				mGsonUtil.saveBoolean("isChange", true);
				Intent intent = new Intent();
				// customBeans holds the edited bean, so returning the list carries every confirmed
				// change; AOrB goes back with it unchanged.
				intent.putExtra("list", (Serializable) customBeans);
				intent.putExtra("AOrB",AOrB);
				setResult(ALTER_RESULT, intent);
				finish();
				break;
			case R.id.gyre_manual_rise_time:
				// Taps under 1000 ms apart are dropped, and currentTime is reset before the dialog
				// shows, so the window starts at this tap. Each row passes its own index (0 to 5)
				// and its current text, so the dialog opens on the value shown.
				if(System.currentTimeMillis() - currentTime > duration){
					currentTime = System.currentTimeMillis();
					setGyreTurbinFlowDialog.setGyreData(0,bean.getCustomPumpPattern(),0,0,gyre_manual_rise_time_text.getText().toString());
					setGyreTurbinFlowDialog.show();
				}
				break;
			case R.id.gyre_manual_the_rise_time:
				if(System.currentTimeMillis() - currentTime > duration){
					currentTime = System.currentTimeMillis();
					setGyreTurbinFlowDialog.setGyreData(0,bean.getCustomPumpPattern(),0,1,gyre_manual_the_rise_time_text.getText().toString());
					setGyreTurbinFlowDialog.show();
				}
				break;
			case R.id.gyre_manual_high_dimensional_time:
				if(System.currentTimeMillis() - currentTime > duration){
					currentTime = System.currentTimeMillis();
					setGyreTurbinFlowDialog.setGyreData(0,bean.getCustomPumpPattern(),0,2,gyre_manual_high_dimensional_time_text.getText().toString());
					setGyreTurbinFlowDialog.show();
				}
				break;
			case R.id.gyre_manual_down_time:
				if(System.currentTimeMillis() - currentTime > duration){
					currentTime = System.currentTimeMillis();
					setGyreTurbinFlowDialog.setGyreData(0,bean.getCustomPumpPattern(),0,3,gyre_manual_down_time_text.getText().toString());
					setGyreTurbinFlowDialog.show();
				}
				break;
			case R.id.gyre_manual_the_down_time:
				if(System.currentTimeMillis() - currentTime > duration){
					currentTime = System.currentTimeMillis();
					setGyreTurbinFlowDialog.setGyreData(0,bean.getCustomPumpPattern(),0,4,gyre_manual_the_down_time_text.getText().toString());
					setGyreTurbinFlowDialog.show();
				}
				break;
			case R.id.gyre_manual_Minimum_duration:
				if(System.currentTimeMillis() - currentTime > duration){
					currentTime = System.currentTimeMillis();
					setGyreTurbinFlowDialog.setGyreData(0,bean.getCustomPumpPattern(),0,5,gyre_manual_Minimum_duration_text.getText().toString());
					setGyreTurbinFlowDialog.show();
				}
				break;
		}
	}

	/**
	 * The pattern must be between 0 and 4 or the array lookups throw. Patterns 0 and 4 enable only
	 * the max speed row, 1 and 2 add the high time row, and 3 enables all six rows. Disabled rows
	 * show "--" at half alpha.
	 */
	private void setPattern(ThreeGyreCustomBean bean) {
		int pattern = bean.getCustomPumpPattern();
		coustom_show_arrows.setImageResource(patternLogA[pattern]);
		coustom_show_mode_text.setText(patternStr[pattern]);
		coustom_Image.setBackgroundResource(normalImg[pattern]);
		switch (pattern){
			case 0:
			case 4:
				gyre_manual_rise_time.setEnabled(true);
				gyre_manual_rise_time_text.setAlpha(1);
				// Row text is built from this.bean; every call here passes that same object as the
				// parameter.
				gyre_manual_rise_time_text.setText(disposeMax(this.bean));

				gyre_manual_the_rise_time.setEnabled(false);
				gyre_manual_the_rise_time_text.setText("--");
				gyre_manual_the_rise_time_text.setAlpha(0.5f);

				gyre_manual_high_dimensional_time.setEnabled(false);
				gyre_manual_high_dimensional_time_text.setText("--");
				gyre_manual_high_dimensional_time_text.setAlpha(0.5f);

				gyre_manual_down_time.setEnabled(false);
				gyre_manual_down_time_text.setText("--");
				gyre_manual_down_time_text.setAlpha(0.5f);

				gyre_manual_the_down_time.setEnabled(false);
				gyre_manual_the_down_time_text.setText("--");
				gyre_manual_the_down_time_text.setAlpha(0.5f);

				gyre_manual_Minimum_duration.setEnabled(false);
				gyre_manual_Minimum_duration_text.setText("--");
				gyre_manual_Minimum_duration_text.setAlpha(0.5f);

				//set Textview show
				setConstantAndRandomTextShow();
				break;
			case 1:
			case 2:
				gyre_manual_rise_time.setEnabled(true);
				gyre_manual_high_dimensional_time.setEnabled(true);
				gyre_manual_rise_time_text.setAlpha(1);
				gyre_manual_high_dimensional_time_text.setAlpha(1);
				gyre_manual_rise_time_text.setText(disposeMax(this.bean));
				gyre_manual_high_dimensional_time_text.setText(disposeHigh(this.bean));

				gyre_manual_the_rise_time.setEnabled(false);
				gyre_manual_the_rise_time_text.setText("--");
				gyre_manual_the_rise_time_text.setAlpha(0.5f);

				gyre_manual_down_time.setEnabled(false);
				gyre_manual_down_time_text.setText("--");
				gyre_manual_down_time_text.setAlpha(0.5f);

				gyre_manual_the_down_time.setEnabled(false);
				gyre_manual_the_down_time_text.setText("--");
				gyre_manual_the_down_time_text.setAlpha(0.5f);

				gyre_manual_Minimum_duration.setEnabled(false);
				gyre_manual_Minimum_duration_text.setText("--");
				gyre_manual_Minimum_duration_text.setAlpha(0.5f);

				//set Textview show
				setPulsingTextShow(pattern);
				break;
			case 3:
				gyre_manual_rise_time.setEnabled(true);
				gyre_manual_the_rise_time.setEnabled(true);
				gyre_manual_the_down_time.setEnabled(true);
				gyre_manual_down_time.setEnabled(true);
				gyre_manual_high_dimensional_time.setEnabled(true);
				gyre_manual_Minimum_duration.setEnabled(true);

				gyre_manual_rise_time_text.setAlpha(1);
				gyre_manual_the_rise_time_text.setAlpha(1);
				gyre_manual_the_down_time_text.setAlpha(1);
				gyre_manual_down_time_text.setAlpha(1);
				gyre_manual_high_dimensional_time_text.setAlpha(1);
				gyre_manual_Minimum_duration_text.setAlpha(1);

				gyre_manual_rise_time_text.setText(disposeMax(this.bean));
				gyre_manual_the_rise_time_text.setText(disposeRise(this.bean));
				gyre_manual_the_down_time_text.setText(disposeDown(this.bean));
				gyre_manual_down_time_text.setText(disposeMin(this.bean));
				gyre_manual_high_dimensional_time_text.setText(disposeHigh(this.bean));
				gyre_manual_Minimum_duration_text.setText(disposeLow(this.bean));

				//set Textview show
				setAlternatingTextShowA();
				break;
		}
	}

	/**
	 * Produces the text that case 0 of the confirm callback parses back. Velocity is kept in tens,
	 * so 3 with steering 1 gives "+30%" and 3 with steering 0 gives "-30%". A velocity of 0 gives
	 * "0%" with no sign, whatever the steering.
	 */
	private String disposeMax(ThreeGyreCustomBean bean){
		String maxStr = "";
		if (bean.getCustomMaxSteering() == 1) {
			if (bean.getCustomMaxVelocity() == 0)
				maxStr = bean.getCustomMaxVelocity() + "%";
			else
				maxStr = "+" + bean.getCustomMaxVelocity() + "0%";

		} else {
			if (bean.getCustomMaxVelocity() == 0)
				maxStr = bean.getCustomMaxVelocity() + "%";
			else
				maxStr = "-" + bean.getCustomMaxVelocity() + "0%";
		}
		return maxStr;
	}

	/**
	 * Unit 1 shows seconds and any other unit shows minutes, so 5 with unit 2 gives "5m".
	 */
	private String disposeRise(ThreeGyreCustomBean bean){
		String riseStr = "";
		if (bean.getCustomUptimeUnit() == 1)
			riseStr = bean.getCustomRiseTimeDigit() + "s";
		else
			riseStr = bean.getCustomRiseTimeDigit() + "m";
		return riseStr;
	}

	/**
	 * Unit 0 means tenths of a second, so 5 gives "0.5s". The number 15, whose hex form is "0F",
	 * gives "1.5s", matching the 15 stored when 1.5s is confirmed. Units 1 and 2 give s and m, and
	 * any other unit gives h.
	 */
	private String disposeHigh(ThreeGyreCustomBean bean){
		String highStr = "";
		if(bean.getCustomHighTimeUnit() == 0){
			if(DataDecodeUtil.Bytes2HexString((byte) bean.getCustomHighTimeNumber()).equals("0F")){
				highStr = "1.5s";
			}else {
				highStr = "0." + bean.getCustomHighTimeNumber() + "s";
			}
		}else if (bean.getCustomHighTimeUnit() == 1)
			highStr = bean.getCustomHighTimeNumber() + "s";
		else if (bean.getCustomHighTimeUnit() == 2)
			highStr = bean.getCustomHighTimeNumber() + "m";
		else
			highStr = bean.getCustomHighTimeNumber() + "h";
		return highStr;
	}

	/**
	 * Unit 1 shows seconds and any other unit shows minutes, mirroring disposeRise for the down
	 * time fields.
	 */
	private String disposeDown(ThreeGyreCustomBean bean){
		String downStr = "";
		if (bean.getCustomDowntimeUnit() == 1)
			downStr = bean.getCustomDownTimeFigure() + "s";
		else
			downStr = bean.getCustomDownTimeFigure() + "m";
		return downStr;
	}

	/**
	 * Uses the same signed, tens-based format as disposeMax, applied to the min speed fields, so
	 * the text parses back in case 3.
	 */
	private String disposeMin(ThreeGyreCustomBean bean){
		String minStr = "";
		if (bean.getCustomMinSteering() == 1) {
			if (bean.getCustomMinVelocity() == 0)
				minStr = bean.getCustomMinVelocity() + "%";
			else
				minStr = "+" + bean.getCustomMinVelocity() + "0%";
		} else {
			if (bean.getCustomMinVelocity() == 0)
				minStr = bean.getCustomMinVelocity() + "%";
			else
				minStr = "-" + bean.getCustomMinVelocity() + "0%";
		}
		return minStr;
	}

	/**
	 * Unit 1 shows seconds, 2 shows minutes, and any other unit shows hours.
	 */
	private String disposeLow(ThreeGyreCustomBean bean){
		String lowStr = "";
		if (bean.getCustomLowTimeUnit() == 1)
			lowStr = bean.getCustomLowTimeNumber() + "s";
		else if (bean.getCustomLowTimeUnit() == 2)
			lowStr = bean.getCustomLowTimeNumber() + "m";
		else
			lowStr = bean.getCustomLowTimeNumber() + "h";
		return lowStr;
	}

	/**
	 * Shows the labels for the pulsing and gradual pulsing modes.
	 * @param pattern pump pattern, 1 or 2
	 */
	private void setPulsingTextShow(int pattern){
		left_text1.setVisibility(View.VISIBLE);
		left_text2.setVisibility(View.INVISIBLE);
		// left_text1's vertical position is computed from height, so this runs again whenever the
		// layout listener sees a new height.
		mSetCoordinateUtil.SetSingleLeftViewY(height, left_text1);

		little_text1.setVisibility(View.VISIBLE);
		little_text2.setVisibility(View.INVISIBLE);
		little_text3.setVisibility(View.INVISIBLE);
		little_text4.setVisibility(View.INVISIBLE);
		little_text1.setText(disposeHigh(bean));
		left_text1.setText(disposeMax(bean));
		// Pattern 1 and pattern 2 each have their own horizontal placement for the high time
		// label.
		if(pattern == 1){
			mSetCoordinateUtil.SetPulsingModeViewX(little_text1);
		}else if(pattern == 2){
			mSetCoordinateUtil.SetGradualPulsingModeViewX(little_text1);
		}
	}

	/**
	 * 当图片为匀速模式和谐波模式显示的TextView
	 */
	private void setConstantAndRandomTextShow() {

		// Only the max speed label at the left is shown; all timing labels are hidden.
		left_text1.setVisibility(View.VISIBLE);
		left_text2.setVisibility(View.INVISIBLE);
		left_text1.setText(disposeMax(bean));
		mSetCoordinateUtil.SetSingleLeftViewY(height, left_text1);

		little_text1.setVisibility(View.INVISIBLE);
		little_text2.setVisibility(View.INVISIBLE);
		little_text3.setVisibility(View.INVISIBLE);
		little_text4.setVisibility(View.INVISIBLE);

	}

	/**
	 * 当图片为正负模式显示的TextView
	 */
	private void setAlternatingTextShowA() {
		left_text1.setVisibility(View.VISIBLE);
		left_text2.setVisibility(View.VISIBLE);

		// Both speed labels are placed vertically from height, then the four timing labels are
		// placed horizontally.
		mSetCoordinateUtil.SetMaxAndMinViewAY(height, left_text1, left_text2);

		little_text1.setVisibility(View.VISIBLE);
		little_text2.setVisibility(View.VISIBLE);
		little_text3.setVisibility(View.VISIBLE);
		little_text4.setVisibility(View.VISIBLE);

		mSetCoordinateUtil.SetAllViewX(little_text1, little_text2, little_text3, little_text4);

		// little_text4 carries the rise time and little_text2 the down time, the same views the
		// confirm callback updates in cases 1 and 4.
		left_text1.setText(disposeMax(bean));
		left_text2.setText(disposeMin(bean));
		little_text1.setText(disposeHigh(bean));
		little_text2.setText(disposeDown(bean));
		little_text3.setText(disposeLow(bean));
		little_text4.setText(disposeRise(bean));
	}

	@Override
	public void onBackPressed() {
		// The hardware back key acts like the on-screen back arrow: it flags isChange and returns
		// no list.
		mGsonUtil.saveBoolean("isChange", true);
		super.onBackPressed();
	}
}
