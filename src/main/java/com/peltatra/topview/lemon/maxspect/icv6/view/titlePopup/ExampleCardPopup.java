/*
 * Builds one row per item in a vertical LinearLayout that is the popup's content, tagging each row
 * with its list index so onClick can report it. Disabled and hidden flags live in two
 * SparseBooleanArrays keyed by index and are applied by updateItem, both when rows are built and
 * when a flag changes. Flags set before setItemList take effect when the rows appear, and they
 * stay for any later list, because setItemList never clears them. showOnAnchor measures the
 * content unconstrained, places it relative to the anchor's screen position and can clamp it to
 * the display.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Popup card listing ContextMenuItems (icon and text), built in code. A tap on an item closes the
 * card and reports the item's index in the list given to setItemList; hidden items keep their
 * index, so the indexes stay the same. Disabled items are greyed out and cannot be tapped.
 */
public class ExampleCardPopup extends PopupWindow implements View.OnClickListener {
    // showOnAnchor 的位置参数
    private static final int VERTICAL_ABOVE = 1, VERTICAL_BELOW = 2, VERTICAL_ALIGN_TOP = 3, VERTICAL_ALIGN_BOTTOM = 4;
    /**
     * Values match the vertPos and horizPos arguments; any other value, 0 included, centres on the
     * anchor.
     */
    private static final int HORIZONTAL_LEFT = 1, HORIZONTAL_RIGHT = 2, HORIZONTAL_ALIGN_LEFT = 3, HORIZONTAL_ALIGN_RIGHT = 4;

    /**
     * Used to build row views and to read display metrics for dp conversion and clamping.
     */
    private Activity mActivity;
    private LinearLayout mItemLayout;
    /**
     * Missing keys read as false, so items start enabled and shown.
     */
    private SparseBooleanArray mDisabledPos = new SparseBooleanArray();  //不可点击的条目
    private SparseBooleanArray mHiddenPos = new SparseBooleanArray();    //隐藏的条目
    private OnItemSelectListener mListener;

    public ExampleCardPopup(Activity activity) {
        super(activity);
        mActivity = activity;
        mItemLayout = new LinearLayout(activity);
        mItemLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Rounded corners of 4 dp.
        background.setCornerRadius(dp(4));
        setContentView(mItemLayout);
        setBackgroundDrawable(background);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setElevation(dp(4));
        // With focus and outside touches enabled, the popup takes key events and a touch outside
        // closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    public void setItemList(List<ContextMenuItem> itemList) {
        // Clearing first lets a second call replace the rows instead of appending.
        mItemLayout.removeAllViews();
        int padding = (int) dp(12);
        for (int i = 0; i < itemList.size(); i++) {
            ContextMenuItem item = itemList.get(i);
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Rows get 12 dp padding on the left, top and bottom and 24 dp on the right.
            row.setPadding(padding, padding, padding * 2, padding);
            // Icon id 0 means no icon, so no ImageView is added.
            if (item.getIconRes() != 0) {
                ImageView icon = new ImageView(mActivity);
                icon.setImageResource(item.getIconRes());
                // Square 24 dp icon with a 12 dp gap before the text.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) dp(24), (int) dp(24));
                params.rightMargin = padding;
                row.addView(icon, params);
            }
            TextView text = new TextView(mActivity);
            text.setText(item.getText());
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(text);
            // The index is read back in onClick as the reported position.
            row.setTag(i);
            row.setOnClickListener(this);
            mItemLayout.addView(row);
            // Applies any flags already stored for this index.
            updateItem(i);
        }
    }

    /**
     * 设置条目是否可点击
     */
    public void setPosEnabled(int position, boolean enabled) {
        // Stored inverted, so true means disabled; with no row yet at that index, updateItem skips
        // it and the flag applies after the next setItemList.
        mDisabledPos.put(position, !enabled);
        updateItem(position);
    }

    /**
     * 设置条目显示或隐藏
     */
    public void setPosHideOrShow(int position, boolean show) {
        // Stored inverted, so true means hidden.
        mHiddenPos.put(position, !show);
        updateItem(position);
    }

    private void updateItem(int position) {
        // Child index equals item index because every item gets a row, and hidden rows are only
        // set to GONE.
        View row = mItemLayout.getChildAt(position);
        if (row == null)
            return;
        boolean enabled = !mDisabledPos.get(position);
        // A disabled row does not fire its click listener.
        row.setEnabled(enabled);
        // Disabled rows are drawn at 40% opacity.
        row.setAlpha(enabled ? 1f : 0.4f);
        row.setVisibility(mHiddenPos.get(position) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the card next to the anchor. vertPos: 0 centred on it, 1 above, 2 below, 3 top edges
     * aligned, 4 bottom edges aligned. horizPos: 0 centred, 1 to its left, 2 to its right, 3 left
     * edges aligned, 4 right edges aligned. fitInScreen moves the card back inside the screen.
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        View content = getContentView();
        // UNSPECIFIED lets the card take its natural size before it is shown, so the offsets below
        // can use it.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        // Screen coordinates; with NO_GRAVITY showAtLocation treats x and y as the card's top-left
        // on screen.
        anchor.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int x, y;
        switch (vertPos) {
            case VERTICAL_ABOVE:
                // Anchor top 500 and card height 200 give y 300.
                y = top - height;
                break;
            case VERTICAL_BELOW:
                y = top + anchor.getHeight();
                break;
            case VERTICAL_ALIGN_TOP:
                y = top;
                break;
            case VERTICAL_ALIGN_BOTTOM:
                y = top + anchor.getHeight() - height;
                break;
            default:
                // Centred: anchor top 500, height 40, card 200 gives y 500 + (40 − 200) / 2 = 420.
                y = top + (anchor.getHeight() - height) / 2;
                break;
        }
        switch (horizPos) {
            case HORIZONTAL_LEFT:
                x = left - width;
                break;
            case HORIZONTAL_RIGHT:
                x = left + anchor.getWidth();
                break;
            case HORIZONTAL_ALIGN_LEFT:
                x = left;
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                x = left + anchor.getWidth() - width;
                break;
            default:
                x = left + (anchor.getWidth() - width) / 2;
                break;
        }
        if (fitInScreen) {
            DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
            // Screen width 1080, card 300 and x 900 give x 780.
            x = Math.max(0, Math.min(x, metrics.widthPixels - width));
            y = Math.max(0, Math.min(y, metrics.heightPixels - height));
        }
        // When not fitting, clipping is off, so the card may lie partly off screen.
        setClippingEnabled(fitInScreen);
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        // Closes first, then reports the index stored in the row tag.
        dismiss();
        if (mListener != null)
            mListener.onItemSelect((Integer) v.getTag());
    }

    private float dp(float value) {
        // Converts dp to pixels with the activity's display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
