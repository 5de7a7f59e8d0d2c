/*
 * Callback for preset edits: one method receives a changed automatic preset as a list of
 * TimeDotBean points, the other a changed manual preset as a ManualDataBean.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;

import java.util.ArrayList;

public interface onPreinstallChangePresetData {
	void onChangeAutoPresetData(ArrayList<TimeDotBean> autoMultPreinList);
	void onChangeManualPresetData(ManualDataBean mDataBean);

}
