/*
 * Shows a list of hint messages in a dialog with a checkbox and a confirm button; confirming
 * stores the checkbox state under a preference key and closes the dialog. An inner adapter feeds
 * the messages into the list. When a second message holding an http: address exists, the adapter
 * prebuilds a blue, bold-italic, linked version of it for that row.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;

/**
 * 提示对话框
 */
public class MainHintDialog extends BaseAlertDialog implements OnClickListener
{
	private int index = 0;
	/**
	 * Holds one entry only: two resource strings joined by a newline, so the list shows a single
	 * row.
	 */
	private final String[] hintMsg=new String[]{CommonUtil.getString(R.string.Whats_new)+"\n"+ CommonUtil.getString(R.string.first_1)
	};
	private final GsonUtil mGsonUtil=GsonUtil.getInstance();
	private final CheckBox checkBox=(CheckBox)findViewById(R.id.checkBox);
	public MainHintDialog(Context context) 
	{
		super(context);
		(findViewById(R.id.confirm_btn)).setOnClickListener(this);
		MyAdapter adapter = new MyAdapter(context);
		((ListView)findViewById(R.id.main_hint_text_listView)).setAdapter(adapter);
		
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.confirm_btn)
		{
			// Saves true when checked and false otherwise, so the stored flag mirrors the checkbox
			// on every confirm.
			if(checkBox.isChecked()){
				mGsonUtil.saveBoolean("isShowHintDialog",true);
			}else{
				mGsonUtil.saveBoolean("isShowHintDialog",false);
			}
			dismiss();
		}
	}

	class MyAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private SpannableString sp;
		public MyAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
			// Styled text is built only when a second message exists and contains http:. Otherwise
			// sp stays null and getView falls back to plain text.
			if(hintMsg.length>1){
				if(hintMsg[1].contains("http:")){
					sp = new SpannableString(hintMsg[1]);
					Linkify.addLinks(sp, Linkify.WEB_URLS);
					// The last 'h' in the message is taken as the start of the address. For a
					// 30-character message whose last h is at 18, URL spans within 18..30 are
					// fetched, the first one is coloured blue, and 18..30 is made bold italic.
					URLSpan[] spans = sp.getSpans(hintMsg[1].lastIndexOf("h"), hintMsg[1].length(), URLSpan.class);
					ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
					sp.setSpan(span, sp.getSpanStart(spans[0]), sp.getSpanEnd(spans[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), hintMsg[1].lastIndexOf("h"), hintMsg[1].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

					// Records the position of the first message equal to the Attention string and
					// stops at that match; index stays 0 when nothing matches.
					for(int i=0;i<hintMsg.length;i++){
						if(hintMsg[i].equals(CommonUtil.getString(R.string.Attention))){
							index=i;
							break;
						}
					}
				}
			}

		}
		@Override
		public int getCount() 
		{
			return hintMsg.length;
		}

		@Override
		public Object getItem(int position) 
		{
			return hintMsg[position];
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.main_dialog_listview_item,
						null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Row 1 gets the styled text plus LinkMovementMethod so its links respond to taps.
			// Every other row, and row 1 without styled text, gets the plain string.
			if(position ==1){
				if(sp!=null){
					holder.main_hint_text.setText(sp);
					holder.main_hint_text.setMovementMethod(LinkMovementMethod.getInstance());
				}else{
					holder.main_hint_text.setText(hintMsg[position]);
				}
			}else{
				holder.main_hint_text.setText(hintMsg[position]);
			}


			return convertView;
		}
		class ViewHolder
		{
			TextView main_hint_text;
			
			public ViewHolder(View view)
			{
				main_hint_text = (TextView)view.findViewById(R.id.main_hint_text);
			}
		}
		
	}
	
	@Override
	public View getPopupView() 
	{
		return getDialogViewById(R.layout.main_hint_dialog_layout);
	}

	@Override
	public boolean chooseStyle()
	{
		return false;
	}

	@Override
	public boolean getCancelable() 
	{
		return false;
	}
}
