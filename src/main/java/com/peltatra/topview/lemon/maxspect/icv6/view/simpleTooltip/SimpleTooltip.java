/*
 * Builder collects the options, and build() hands them to the private constructor, which inflates
 * the content layout and assembles the whole view tree at once. The tree is a PopupWindow around a
 * FrameLayout root padded for the animation, around a LinearLayout body holding the content and an
 * ArrowView. show() measures that tree, computes a screen position from the anchor's location and
 * size through getLocation, shows the popup there and starts the animation. A layout listener
 * repeats the position calculation when the size changes, and onDismiss stops the animation and
 * informs the optional listener. contentView must be set before build, and anchorView before show.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.simpleTooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Tooltip: a popup holding an inflated content layout and a small arrow pointing at the anchor,
 * placed on the anchor's gravity side (TOP above, BOTTOM below, LEFT/START, RIGHT/END beside,
 * otherwise centred on it). It follows its own size changes, so content filled after show() stays
 * next to the anchor. A touch outside closes it; modal keeps that touch from reaching the screen
 * below. With an animation duration it bobs away from the anchor by the animation padding.
 */
public class SimpleTooltip implements PopupWindow.OnDismissListener {
    private final Context mContext;
    private final View mAnchorView;
    private final int mGravity;
    private final boolean mDismissOnInsideTouch;
    private final boolean mModal;
    private final int mArrowColor;
    private final long mAnimationDuration;
    private final float mAnimationPadding;
    private final OnDismissListener mOnDismissListener;
    private final int mContentLayoutRes;

    private View mContentView;
    private LinearLayout mBodyLayout;       //内容 + 箭头
    private FrameLayout mRootLayout;        //留出动画空间
    private PopupWindow mPopupWindow;
    private ObjectAnimator mAnimator;

    private SimpleTooltip(Builder builder) {
        mContext = builder.context;
        mAnchorView = builder.anchorView;
        mGravity = builder.gravity;
        mDismissOnInsideTouch = builder.dismissOnInsideTouch;
        mModal = builder.modal;
        mArrowColor = builder.arrowColor;
        mAnimationDuration = builder.animationDuration;
        mAnimationPadding = builder.animationPadding;
        mOnDismissListener = builder.onDismissListener;
        mContentLayoutRes = builder.contentLayoutRes;
        initView();
    }

    private void initView() {
        mContentView = LayoutInflater.from(mContext).inflate(mContentLayoutRes, null);
        int side = getSide();
        // CENTER is stacked vertically too, but gets no arrow.
        boolean vertical = side == Gravity.TOP || side == Gravity.BOTTOM || side == Gravity.CENTER;
        mBodyLayout = new LinearLayout(mContext);
        mBodyLayout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mBodyLayout.setGravity(Gravity.CENTER);
        ArrowView arrow = new ArrowView(mContext, side, mArrowColor);
        // The arrow is 15 dp along the content edge and 8 dp deep: 15 x 8 for TOP or BOTTOM, 8 x
        // 15 for LEFT or RIGHT.
        int arrowLong = (int) SimpleTooltipUtils.pxFromDp(15);
        int arrowShort = (int) SimpleTooltipUtils.pxFromDp(8);
        LinearLayout.LayoutParams arrowParams = vertical
                ? new LinearLayout.LayoutParams(arrowLong, arrowShort)
                : new LinearLayout.LayoutParams(arrowShort, arrowLong);
        // 箭头在内容朝向锚点的一侧
        if (side == Gravity.BOTTOM || side == Gravity.RIGHT) {
            // Adding the arrow first puts it above or left of the content, towards an anchor lying
            // above or to the left.
            mBodyLayout.addView(arrow, arrowParams);
            mBodyLayout.addView(mContentView);
        } else {
            mBodyLayout.addView(mContentView);
            if (side != Gravity.CENTER)
                mBodyLayout.addView(arrow, arrowParams);
        }

        mRootLayout = new FrameLayout(mContext);
        // Padding goes on the side away from the anchor, and only when an animation duration is
        // set, so the moving body stays inside the popup. Example: TOP with padding 10 adds 10 px
        // above the body, which then moves up to -10 px.
        int padding = mAnimationDuration > 0 ? (int) mAnimationPadding : 0;
        mRootLayout.setPadding(side == Gravity.LEFT ? padding : 0, side == Gravity.TOP ? padding : 0,
                side == Gravity.RIGHT ? padding : 0, side == Gravity.BOTTOM ? padding : 0);
        mRootLayout.addView(mBodyLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mPopupWindow = new PopupWindow(mRootLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent, so only the content and the arrow are visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(mModal);
        mPopupWindow.setOnDismissListener(this);
        if (mDismissOnInsideTouch) {
            // Any touch delivered to the root closes the tooltip and is consumed.
            mRootLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismiss();
                    return true;
                }
            });
        }
        // 内容尺寸变化（例如 show 之后才设置列表数据）时重新贴近锚点
        mRootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a size change moves the popup; update passes -1 to keep width and height,
                // so the move itself does not meet this condition again.
                if (mPopupWindow.isShowing() && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                    int[] location = getLocation(right - left, bottom - top);
                    mPopupWindow.update(location[0], location[1], -1, -1);
                }
            }
        });
    }

    /**
     * gravity 归为 TOP、BOTTOM、LEFT、RIGHT 或 CENTER
     */
    private int getSide() {
        // Combined flags fall to the default case: Gravity.TOP | Gravity.START matches no case and
        // gives CENTER. START and END map to LEFT and RIGHT without regard to layout direction.
        switch (mGravity) {
            case Gravity.TOP:
            case Gravity.BOTTOM:
            case Gravity.LEFT:
            case Gravity.RIGHT:
                return mGravity;
            case Gravity.START:
                return Gravity.LEFT;
            case Gravity.END:
                return Gravity.RIGHT;
            default:
                return Gravity.CENTER;
        }
    }

    /**
     * Starts with the tooltip centred on the anchor's centre on both axes, then moves it fully off
     * the anchor along the gravity axis. Example: anchor at (100, 500), 200 x 60, tooltip 150 x
     * 80: BOTTOM gives (125, 560), TOP gives (125, 420), CENTER gives (125, 490).
     */
    private int[] getLocation(int width, int height) {
        int[] location = new int[2];
        mAnchorView.getLocationOnScreen(location);
        int anchorCenterX = location[0] + mAnchorView.getWidth() / 2;
        int anchorCenterY = location[1] + mAnchorView.getHeight() / 2;
        int x = anchorCenterX - width / 2;
        int y = anchorCenterY - height / 2;
        switch (getSide()) {
            case Gravity.TOP:
                y = location[1] - height;
                break;
            case Gravity.BOTTOM:
                y = location[1] + mAnchorView.getHeight();
                break;
            case Gravity.LEFT:
                x = location[0] - width;
                break;
            case Gravity.RIGHT:
                x = location[0] + mAnchorView.getWidth();
                break;
        }
        return new int[]{x, y};
    }

    public void show() {
        // Measured without constraints before the window exists, because the size is needed to
        // place it; later size changes go through the layout listener.
        mRootLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = getLocation(mRootLayout.getMeasuredWidth(), mRootLayout.getMeasuredHeight());
        // With NO_GRAVITY the coordinates place the popup's top-left corner.
        mPopupWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY, location[0], location[1]);
        startAnimation();
    }

    /**
     * 朝远离锚点的方向来回移动 animationPadding
     */
    private void startAnimation() {
        // Needs both a positive duration and a positive padding; CENTER has no direction to move
        // in.
        if (mAnimationDuration <= 0 || mAnimationPadding <= 0)
            return;
        int side = getSide();
        if (side == Gravity.CENTER)
            return;
        boolean vertical = side == Gravity.TOP || side == Gravity.BOTTOM;
        // Movement goes away from the anchor, negative for TOP and LEFT. Example: BOTTOM with
        // padding 10 and duration 500 moves from 0 to 10 px in 500 ms, then back, repeating until
        // dismissed.
        float distance = side == Gravity.TOP || side == Gravity.LEFT ? -mAnimationPadding : mAnimationPadding;
        mAnimator = ObjectAnimator.ofFloat(mBodyLayout, vertical ? "translationY" : "translationX", 0, distance);
        mAnimator.setDuration(mAnimationDuration);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    public void dismiss() {
        // onDismiss runs through the popup's dismiss listener, also when an outside touch closes
        // it.
        mPopupWindow.dismiss();
    }

    public View findViewById(int id) {
        // Searches only the inflated content, not the arrow or the root.
        return mContentView.findViewById(id);
    }

    @Override
    public void onDismiss() {
        // The animator repeats without end, so it is cancelled here.
        if (mAnimator != null)
            mAnimator.cancel();
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(this);
    }

    /**
     * Arrow triangle pointing from the content towards the anchor.
     */
    private static class ArrowView extends View {
        private final int mSide;
        private final Paint mPaint;
        /**
         * Reused on every draw, which is why onDraw resets it first.
         */
        private final Path mPath = new Path();

        ArrowView(Context context, int side, int color) {
            super(context);
            mSide = side;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(color);
        }

        /**
         * Draws a filled triangle spanning the view's bounds with its tip on the edge facing the
         * anchor; the default case serves RIGHT.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            mPath.reset();
            switch (mSide) {
                case Gravity.TOP:       //提示在上，箭头朝下
                    mPath.moveTo(0, 0);
                    mPath.lineTo(w, 0);
                    mPath.lineTo(w / 2, h);
                    break;
                case Gravity.BOTTOM:    //箭头朝上
                    mPath.moveTo(0, h);
                    mPath.lineTo(w, h);
                    mPath.lineTo(w / 2, 0);
                    break;
                case Gravity.LEFT:      //箭头朝右
                    mPath.moveTo(0, 0);
                    mPath.lineTo(0, h);
                    mPath.lineTo(w, h / 2);
                    break;
                default:                //箭头朝左
                    mPath.moveTo(w, 0);
                    mPath.lineTo(w, h);
                    mPath.lineTo(0, h / 2);
                    break;
            }
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        /**
         * Defaults: below the anchor, closes on inside touch, not modal, black arrow, and no
         * animation while the duration stays 0.
         */
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnInsideTouch = true;
        private boolean modal;
        private int arrowColor = Color.BLACK;
        private long animationDuration;
        private float animationPadding;
        private OnDismissListener onDismissListener;
        /**
         * Zero until contentView is called; the constructor inflates this layout during build.
         */
        private int contentLayoutRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder animationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder animationPadding(float animationPadding) {
            this.animationPadding = animationPadding;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder contentView(int layoutRes) {
            this.contentLayoutRes = layoutRes;
            return this;
        }

        public SimpleTooltip build() {
            // Inflates and assembles the popup now; nothing appears until show().
            return new SimpleTooltip(this);
        }
    }
}
