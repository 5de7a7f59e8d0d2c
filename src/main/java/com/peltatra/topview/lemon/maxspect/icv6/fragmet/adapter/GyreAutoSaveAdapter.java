/*
 * Lists preset slots from a map of slot index to time-dot lists as grid items, and lets the user
 * save, apply, overwrite, clear or rename a slot. A grid click records the slot in pos, keeps that
 * row's edit text and takes the fragment's current time dots. It then opens the save dialog for an
 * unsaved slot or the option list for a saved one. Each slot's flags and name are read from its
 * first bean. Each change writes the whole map back under "Gyre_TimeDotBean" and then refreshes
 * the grid.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.NewGyreAutoFragment.NewGyreAutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyEditText;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

public class GyreAutoSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {

	private LayoutInflater mInflater;
	/**
	 * Keys are read as 0 to size()-1 by getCount and every loop, so they must run without gaps
	 * from 0, and each slot's list must hold at least one bean because get(0) carries the slot's
	 * flags and name.
	 */
	private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall;
	private AlertDialog applyDialog;
	/**
	 * Edit text of the most recently clicked row; the rename listeners are attached to it and
	 * removed from it.
	 */
	private MyEditText preinstall_editText;
	/**
	 * Fragment's current schedule, taken on each click; the save and overwrite paths copy it into
	 * the slot at pos.
	 */
	private ArrayList<TimeDotBean> fragmentAuotDataList;
	private NewGyreAutoFragment autoFragment;
	private ListView turbin_select_list;
	/**
	 * Slot index of the last clicked row; every dialog action works on this slot.
	 */
	private int pos;
	private final GsonUtil gsonUtil;
	private final TextWatcher textWatcher;
	private String nameStr;
	private String beforeText;
	private final UIAlertView saveDialog;
	/**
	 * Swaps the backing map without calling notifyDataSetChanged, so the caller must refresh.
	 */
	public void setList(TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall) {
		this.autoListPreinstall = autoListPreinstall;
	}

	public GyreAutoSaveAdapter(Context context, TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall, NewGyreAutoFragment autoFragment) {
		super();
		this.autoListPreinstall = autoListPreinstall;
		this.mInflater = LayoutInflater.from(context);
		this.autoFragment = autoFragment;
		gsonUtil = MyApplication.getMyApplication().getmGsonUtil();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = View.inflate(context, R.layout.r6_apply_dialog, null);
		turbin_select_list = (ListView) dialogView.findViewById(R.id.r6_select_list);
		R6SaveSelectAdapter adapter = new R6SaveSelectAdapter(context);
		turbin_select_list.setAdapter(adapter);
		builder.setCancelable(true);
		builder.setView(dialogView);
		applyDialog = builder.create();
		textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// nameStr follows the text. It starts as the text captured in onClick, so an
				// unchanged or restored field saves the old name.
				if(!beforeText.equals(s.toString())){
					nameStr = s.toString();
					LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
				}else{
					nameStr = beforeText;
				}
			}
		};
		// Commits a rename once the keyboard closes. This listener is added only by the rename
		// option and removes itself, together with the text watcher, after one commit.
		globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The first layout pass after the listener is added is skipped, because the
				// keyboard may not be reported as shown yet and the rename would be committed at
				// once.
				if (monitorkeyboard) {
					LogUtil.e("keyboard", "显示软键盘");
					monitorkeyboard = false;
					return;
				}

				if (InputMethodUtils.isKeyboardShown(preinstall_editText.getRootView()) || InputMethodUtils.isShow()) {
					LogUtil.e("keyboard", "显示软键盘");

				} else {
					LogUtil.e("keyboard", "隐藏软键盘");
					// Every bean in the slot gets the new name, not only the first, so whichever
					// bean is read later carries it.
					ArrayList<TimeDotBean> list = autoListPreinstall.get(pos);
					for (int i = 0; i < list.size(); i++) {
						TimeDotBean timeDotBean = list.get(i);
						timeDotBean.setR6SaveName(nameStr);
						timeDotBean.setChangeName(true);
					}
					//移除
					preinstall_editText.removeTextChangedListener(textWatcher);
					preinstall_editText.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
					gsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean", autoListPreinstall);
					notifyDataSetChanged();
				}

			}
		};

		turbin_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Only list positions 1 to 4 change data; any other row just closes the dialog
				// below.
				switch (position) {
					case 1:
						for (int i = 0; i < autoListPreinstall.size(); i++) {

							ArrayList<TimeDotBean> sendmListOfTimeDotBean = autoListPreinstall.get(i);
							// Clears the applied flag on every slot and sets it again only for
							// pos, so at most one slot shows the applied icon.
							sendmListOfTimeDotBean.get(0).setR6_isSelet_Save(false);
							if (i == pos) {
								// 对列表进行排序

								Collections.sort(sendmListOfTimeDotBean, new Comparator<TimeDotBean>() {
									public int compare(TimeDotBean p1, TimeDotBean p2) {
										int time1 = p1.getTimeDotHour() * 60 + p1.getTimeDotMinutes();
										int time2 = p2.getTimeDotHour() * 60 + p2.getTimeDotMinutes();
										return time1 - time2;
									}
								});

								for (int j = 0; j < sendmListOfTimeDotBean.size(); j++) {
									TimeDotBean timeDotBean = sendmListOfTimeDotBean.get(j);
									// Renumbers the dots from 1 in time order after the sort.
									timeDotBean.setWhichDot(j + 1);
								}
								sendmListOfTimeDotBean.get(0).setR6_isSelet_Save(true);
								autoFragment.setAutoFragmentChange(true);
								autoFragment.setPresetData(sendmListOfTimeDotBean);

							}
						}

						gsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean", autoListPreinstall);
						notifyDataSetChanged();
						break;
					case 3:
						for (int k = 0; k < autoListPreinstall.size(); k++) {
							ArrayList<TimeDotBean> arrayList = autoListPreinstall.get(k);

							// The slot's flags and name are read before clear(), which would
							// otherwise discard them; the copied beans take them over.
							boolean r6_isSelet_save = arrayList.get(0).isR6_isSelet_Save();
							String r6SaveName = arrayList.get(0).getR6SaveName();
							boolean r6IsNameChange = arrayList.get(0).isChangeName();
							if (k == pos) {
								arrayList.clear();
								for (int l = 0; l < fragmentAuotDataList.size(); l++) {
									TimeDotBean timeDotBean = fragmentAuotDataList.get(l);
									// Clones are stored so the slot does not keep the fragment's
									// own bean objects.
									TimeDotBean dotBean = (TimeDotBean) timeDotBean.clone();

									dotBean.setChangeName(r6IsNameChange);
									dotBean.setR6SaveName(r6SaveName);
									dotBean.setR6_isSave(true);
									dotBean.setR6_isSelet_Save(r6_isSelet_save);
									arrayList.add(dotBean);
								}
							}

						}
						gsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean", autoListPreinstall);
						notifyDataSetChanged();
						break;
					case 2: {
						//删除
						ArrayList<TimeDotBean> arrayList = autoListPreinstall.get(pos);
						TimeDotBean timeDotBean = new TimeDotBean();
						timeDotBean.setDeviceId(arrayList.get(0).getDeviceId());
						timeDotBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
						ArrayList<TimeDotBean> dotBeanArrayList = new ArrayList<>();
						dotBeanArrayList.add(timeDotBean);
						autoListPreinstall.remove(pos);
						autoListPreinstall.put(pos, dotBeanArrayList);
						gsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean", autoListPreinstall);
						notifyDataSetChanged();
					}
					break;
					case 4: {
						ArrayList<TimeDotBean> beans = autoListPreinstall.get(pos);
						TimeDotBean timeDotBean = beans.get(0);
						// Renaming is offered only for saved slots. The field is made focusable
						// and selected, the keyboard is shown after 150 ms, and the watcher and
						// layout listener then track the edit until the keyboard hides.
						if (timeDotBean.isR6_isSave()) {
							preinstall_editText.setFocusable(true);
							preinstall_editText.setFocusableInTouchMode(true);
							preinstall_editText.selectAll();

							InputMethodUtils.showInputMethod(preinstall_editText, 150L);

							preinstall_editText.addTextChangedListener(textWatcher);
							preinstall_editText.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
							// Set after the listener is registered. The listener only runs on a
							// later layout pass, so the flag is in place for that first callback.
							monitorkeyboard = true;
						}
					}
					break;
				}

				applyDialog.dismiss();
			}
		});

		// Shown for slots not yet saved. The right button stores the fragment's current schedule
		// in the slot.
		saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.save), true);
		saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
			@Override
			public void doLeft() {
				saveDialog.dismiss();
			}

			@Override
			public void doMiddle() {

			}

			@Override
			public void doRight() {
				for (int k = 0; k < autoListPreinstall.size(); k++) {
					ArrayList<TimeDotBean> arrayList = autoListPreinstall.get(k);
					if (k == pos) {
						arrayList.clear();
						for (int l = 0; l < fragmentAuotDataList.size(); l++) {
							TimeDotBean timeDotBean = fragmentAuotDataList.get(l);
							TimeDotBean dotBean = (TimeDotBean) timeDotBean.clone();
							// Default name is saved_profile plus the 1-based slot. The new slot is
							// marked saved but not applied.
							dotBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
							dotBean.setR6_isSave(true);
							dotBean.setR6_isSelet_Save(false);
							arrayList.add(dotBean);
						}
					}

				}
				gsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean", autoListPreinstall);
				notifyDataSetChanged();
				saveDialog.dismiss();
			}
		});
	}

	@Override
	public void back(TextView name) {
		LogUtil.e("keyboard", "按返回键隐藏软键盘");
		InputMethodUtils.setIsShow(false);
		InputMethodUtils.hideInputMethod(preinstall_editText);
	}

	private boolean monitorkeyboard;

	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.r6_grid_item: {
				// The row's position is stored as a plain tag and its edit text under tag_view;
				// both are set in getView.
				pos = Integer.parseInt(String.valueOf(v.getTag()));
				preinstall_editText = (MyEditText) v.getTag(R.id.tag_view);
				// Both names start from the current text, so if the text is never changed the old
				// name is written back.
				beforeText = preinstall_editText.getText().toString();
				nameStr = preinstall_editText.getText().toString();

				ArrayList<TimeDotBean> timeDotBeanlist = autoListPreinstall.get(pos);
				fragmentAuotDataList = null;
				fragmentAuotDataList = autoFragment.getSendmListOfTimeDotBean();
				// The first bean's saved flag picks the dialog: the save prompt for empty slots,
				// the option list otherwise.
				if (!timeDotBeanlist.get(0).isR6_isSave()) {
					saveDialog.show();
				} else {
					applyDialog.show();
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	public int getCount() {
		return autoListPreinstall.size();
	}

	@Override
	public Object getItem(int position) {
		return autoListPreinstall.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		R6SaveViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
			holder = new R6SaveViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (R6SaveViewHolder) convertView.getTag();
		}
		// Rows are recycled, so the tags, listeners, icon and text are reset on every call.
		ArrayList<TimeDotBean> timeDotBeanlist = autoListPreinstall.get(position);
		holder.grid_item.setTag(R.id.tag_view, holder.preinstall_editText);
		holder.grid_item.setTag(position);
		holder.grid_item.setOnClickListener(this);
		holder.preinstall_editText.setBackListener(this);
		boolean r6_isSelet_save = timeDotBeanlist.get(0).isR6_isSelet_Save();
		// Icon order: applied wins over saved, and saved wins over unsaved.
		if (r6_isSelet_save) {
			holder.preinstall_image.setImageResource(R.mipmap.r6_save_apply);
		} else if (timeDotBeanlist.get(0).isR6_isSave()) {
			holder.preinstall_image.setImageResource(R.mipmap.r6_save_saved);
		} else {
			holder.preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
		}
		holder.preinstall_editText.setText(timeDotBeanlist.get(0).getR6SaveName());

		// While the keyboard is up, the redraw after a data change selects the text again in the
		// row being renamed.
		if (InputMethodUtils.isShow()) {
			if (pos == position) {
				holder.preinstall_editText.selectAll();
			}
		}


		return convertView;
	}

	/**
	 * Holds the icon, name field and clickable container of one grid row; it is kept as the row
	 * view's tag for reuse.
	 */
	class R6SaveViewHolder {
		ImageView preinstall_image;
		MyEditText preinstall_editText;
		LinearLayout grid_item;

		public R6SaveViewHolder(View view) {
			grid_item = (LinearLayout) view.findViewById(R.id.r6_grid_item);
			preinstall_image = (ImageView) view.findViewById(R.id.r6_preinstall_image);
			preinstall_editText = (MyEditText) view.findViewById(R.id.r6_preinstall_editText);
		}
	}


}
