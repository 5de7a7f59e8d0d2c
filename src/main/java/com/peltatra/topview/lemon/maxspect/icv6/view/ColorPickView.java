/*
 * Decodes the picture once in every constructor and sizes the view to its aspect in onMeasure.
 * onSizeChanged then builds the scaled copy that both onDraw and the touch handler read, so
 * nothing is drawn or picked before the first non-empty size. The marker position mMarkX/mMarkY is
 * written by pick, setPosition and restoration. Each of them ends with invalidate, so onDraw
 * repaints the marker at the new place.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * Colour wheel. The pick_color picture is drawn scaled to the view width, so a point of the view is
 * the picture point times width/pictureWidth, the same scale ManualFragment uses to place the
 * marker from the sampled palette. A touch picks the picture colour under the finger (0 where the
 * picture is transparent), reports it while moving and again with the point on release.
 */
public class ColorPickView extends View {
    private Bitmap mSrcBitmap;      //原始色盘图片
    private Bitmap mWheelBitmap;    //按控件宽度缩放后的色盘
    private Paint mBitmapPaint;
    private Paint mMarkPaint;
    private float mMarkRadius;
    private float mMarkX = -1, mMarkY = -1;   //取色点位置，-1 表示色盘中心
    /**
     * Last colour sampled by pick, as the ARGB int getPixel returns; it is 0 until the first
     * touch.
     */
    private int mColor;
    private OnColorChangedListener mListener;

    public ColorPickView(Context context) {
        super(context);
        initData();
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Shared by all three constructors; stroke and radius are in dp, e.g. at density 3 the stroke
     * is 6 px and the white ring radius 24 px.
     */
    private void initData() {
        mSrcBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_color);
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        mMarkRadius = getResources().getDisplayMetrics().density * 8;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height follows the picture's aspect, so a square picture gives a square view.
        int width = getMeasuredWidth();
        // E.g. a 600x400 picture in a 900 px wide view gives a height of 900*400/600 = 600;
        // integer division drops any fraction.
        setMeasuredDimension(width, width * mSrcBitmap.getHeight() / mSrcBitmap.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createScaledBitmap rejects zero sizes; until a real size arrives mWheelBitmap stays
        // null, so onDraw and onTouchEvent do nothing.
        if (w > 0 && h > 0) {
            mWheelBitmap = Bitmap.createScaledBitmap(mSrcBitmap, w, h, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWheelBitmap == null)
            return;
        canvas.drawBitmap(mWheelBitmap, 0, 0, mBitmapPaint);
        // 取色点：白圈外加灰圈，在任何颜色上都看得见
        float x = mMarkX < 0 ? getWidth() / 2f : mMarkX;
        float y = mMarkY < 0 ? getHeight() / 2f : mMarkY;
        mMarkPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, mMarkRadius, mMarkPaint);
        mMarkPaint.setColor(Color.GRAY);
        // The grey ring sits one stroke width outside the white one, so the two strokes touch
        // without overlapping.
        canvas.drawCircle(x, y, mMarkRadius + mMarkPaint.getStrokeWidth(), mMarkPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mWheelBitmap == null)
            return false;
        // Clamps to the last pixel so getPixel never gets a point outside the bitmap, which has
        // the view's size; e.g. a drag to x=1005 on a 1000 px view samples x=999, and the marker
        // stays inside the view.
        float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
        float y = Math.max(0, Math.min(event.getY(), getHeight() - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the drag away while a colour is being
                // chosen.
                getParent().requestDisallowInterceptTouchEvent(true);
                // 按下和移动一样取色
            case MotionEvent.ACTION_MOVE:
                pick(x, y);
                if (mListener != null)
                    mListener.onColorChange(mColor);
                break;
            case MotionEvent.ACTION_UP:
                pick(x, y);
                if (mListener != null)
                    mListener.onUpPutdown(x, y, mColor);
                break;
        }
        // Every event is consumed, ACTION_CANCEL included though it changes nothing, so the view
        // keeps getting the rest of the gesture.
        return true;
    }

    private void pick(float x, float y) {
        // The float point is truncated to a pixel index; the colour keeps the picture's alpha.
        mColor = mWheelBitmap.getPixel((int) x, (int) y);
        mMarkX = x;
        mMarkY = y;
        invalidate();
    }

    /**
     * 移动取色点到指定位置，不回调
     */
    public void setPosition(float x, float y) {
        // Takes view coordinates; a negative value on an axis puts the marker back at the centre
        // on that axis, as onDraw treats values below 0.
        mMarkX = x;
        mMarkY = y;
        invalidate();
    }

    /**
     * 取色点回到色盘中心
     */
    public void restoration() {
        mMarkX = -1;
        mMarkY = -1;
        invalidate();
    }

    public interface OnColorChangedListener {
        /**
         * Called on down and on every move with the colour just sampled.
         */
        void onColorChange(int color);

        /**
         * Called once on release with the clamped point and its colour, so the caller can keep
         * where the marker sits.
         */
        void onUpPutdown(float x, float y, int color);
    }
}
