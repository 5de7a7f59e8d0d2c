/*
 * Holds an Android Dialog whose content view comes from the subclass through the
 * BaseDialogInterface callbacks, and shows or dismisses it with optional animators. The
 * constructor asks the subclass for the theme choice, the content view and cancelability, then for
 * an animated view and show and exit animators, which all default to null here. show() starts the
 * show animator before displaying the dialog, and dismiss() either plays the exit animator, whose
 * listener closes the dialog when it ends, or closes it at once. show() and the non-animated
 * dismiss path cast the context to Activity and skip the window change when that Activity is
 * finishing.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.dialogAnim.SimpleAnimUtil;

public abstract class BaseAlertDialog implements BaseDialogInterface{

    private Dialog mBaseDialog;  //底部弹窗的dialog,它是自定义的dialog的容器的共同基类
    protected View mDialogView;
    protected View mAnimaView;
    private Animator mShowAnimator;
    private Animator mExitAnimator;
    private Context mContext;
    /**
     * Set while the exit animator runs and cleared when it ends or is cancelled; only the listener
     * below writes it.
     */
    private boolean isExitAnimaPlaying = false;

    protected View initAnimaView() {
        return null;
    }

    protected Animator initShowAnimator() {
        return null;
    }

    protected Animator initExitAnimator() {
        return null;
    }

    /**
     * The subclass overrides run before the subclass constructor body, so chooseStyle,
     * getPopupView and getCancelable must not depend on subclass fields; getPopupView must return
     * a non-null view because a click listener is attached to it.
     */
    public BaseAlertDialog(Context context) {
        mContext = context;
        if (chooseStyle()){
            mBaseDialog = new Dialog(context, R.style.PopupAnimaFade1);
        }else {
            mBaseDialog = new Dialog(context, R.style.PopupAnimaFade);
        }
        mBaseDialog.setContentView(mDialogView=getPopupView());
        mBaseDialog.setCancelable(getCancelable());
        mAnimaView = initAnimaView();
        mShowAnimator = initShowAnimator();
        mExitAnimator = initExitAnimator();
        // A tap on the root content view closes the dialog only when getCancelable() is true, and
        // that result is read again on each tap.
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCancelable()){
                    LogUtil.e("TAG","消失了");
                    dismiss();
                }
            }
        });
    }
    /**
     * 根据当前的id去产生view
     */
    public View getDialogViewById(int layoutId){
        // Inflating with a null parent means the root's layout attributes are not applied from a
        // container; layout id 0 returns null.
        View view = null;
        if (layoutId != 0)
            view = LayoutInflater.from(mContext).inflate(layoutId,null);
        return view;
    }
    /**
     * 统一规范屏幕上view id的查找 规范函数方便查找
     */
    protected <T extends View> T findViewById(int viewId) {
        if (mDialogView == null || viewId == 0)
            return null;
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) mDialogView.findViewById(viewId);
    }

    /**
     * 隐藏view
     */
    public void hide(){
        if (mBaseDialog.isShowing())
            mBaseDialog.hide();
    }

    /**
     * 取消显示view的时候
     */
    public void dismiss(){
        if (null != mExitAnimator){
            // Removing before adding keeps exactly one copy of the listener on the animator across
            // repeated dismiss calls, so onAnimationEnd dismisses once.
            mExitAnimator.removeListener(mAnimatorListener); //先移除动画的监听
            mExitAnimator.addListener(mAnimatorListener);
            mExitAnimator.start();
        }else {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                //Activity未结束时才关闭dialog
                mBaseDialog.dismiss();
            }
        }
    }

    /**
     * 启动view的显示的时候
     */
    public void show(){
        // The show animator starts even when the Activity check below skips showing the window.
        if (mShowAnimator !=null && mDialogView != null ){
            mDialogView.clearAnimation();
            mShowAnimator.start();
        }
        //Activity未结束时才显示dialog
        if (mContext != null && !((Activity) mContext).isFinishing())
            mBaseDialog.show();
    }

    /**
     * 判断当前的view 是否正在显示
     */
    public boolean isShowing(){
        if (mBaseDialog.isShowing())
            return true;
        return false;
    }

    /**
     * 在这里处理有关于dialog容器的动画的问题
     */
    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isExitAnimaPlaying = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Closing the dialog here is what completes an animated dismiss(); a cancelled
            // animation leaves the dialog open.
            mBaseDialog.dismiss();
            isExitAnimaPlaying = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isExitAnimaPlaying = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * 默认从底部滑入的动画
     */
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        return SimpleAnimUtil.getDefaultSlideFromBottomAnimationSet(mDialogView);
    }


    public void setLocation(){
        Window dialogWindow = mBaseDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        // Offsets the window 180 pixels on the y axis from its gravity position, with x reset to
        // 0.
        lp.y = -180; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }

}
