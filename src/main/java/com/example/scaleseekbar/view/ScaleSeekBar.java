/*
 * Draws a rotary dial: a knob bitmap in the center, rotated by the current value, inside a ring of
 * tick lines and number labels, and turns circular drags into a whole-number progress between min
 * and max. init reads the XML attributes and derives the tick count, the usable sweep and the
 * degrees per tick. onLayout then sizes the knob and the two ring radii from the measured size,
 * and onDraw depends on both. rotateAngle is the shared state: touch handling and setProgress
 * change it, progress is derived from it at angleRate ticks per step, and the drawing code reads
 * both to color lines and labels up to the current value.
 */
package com.example.scaleseekbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.scaleseekbar.R;
import com.example.scaleseekbar.utilities.Utils;

public class ScaleSeekBar extends View {

    /**
     * Working bitmaps. In init they are the same objects as the decoded sources; onLayout replaces
     * them with copies scaled to mRadius.
     */
    private Bitmap circleBitmap, buttonImageShadow;
    private Bitmap circleBitmapSrc, buttonImageShadowSrc;
    /**
     * Side length of the last scaled copy. Starting at -1 means the first layout with a positive
     * radius always scales; later layouts rescale only when the radius changes.
     */
    private int scaledSize = -1;
    /**
     * Set on the canvas in drawBtimap so the rotated knob is drawn with anti-aliasing and bitmap
     * filtering.
     */
    private PaintFlagsDrawFilter paintFlagsDrawFilter;

    private Paint bitmapPaint, linePaint, textPaint;

    /**
     * Set only when ACTION_DOWN lands on the knob. It gates the stop-tracking callback on
     * ACTION_UP or ACTION_CANCEL.
     */
    private boolean isDown = false;
    /**
     * Set by any ACTION_MOVE. On release it decides whether rotateAngle is snapped to the exact
     * angle of the current progress.
     */
    private boolean isMove = false;

    /**
     * This listener is called on every ACTION_MOVE, even when progress has not changed.
     * setProgress does not call it.
     */
    public void setmProgressChangeListener(onProgressChangedListener listener) {
        mProgressChangeListener = listener;
    }

    /**
     * Receives start, progress and stop events from onTouchEvent only.
     */
    public void setmScaleSeekBarChangeListener(OnScaleSeekBarChangeListener listener) {
        mScaleSeekBarChangeListener = listener;
    }

    private onProgressChangedListener mProgressChangeListener;
    private OnScaleSeekBarChangeListener mScaleSeekBarChangeListener;


    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public interface OnScaleSeekBarChangeListener {
        void onProgressChanged(ScaleSeekBar scaleSeekBar, int progress);

        void onStartTrackingTouch(ScaleSeekBar scaleSeekBar);

        void onStopTrackingTouch(ScaleSeekBar scaleSeekBar);
    }

    public ScaleSeekBar(Context context) {
        super(context);
        // Field initializers, including the dp conversions through getContext(), run after super()
        // and before init, so init overrides those defaults with XML values.
        init(context, null);
    }

    public ScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private float mRadius;
    private final float DEGREE_PROGRESS_DISTANCE = Utils.convertDpToPixel(8f, getContext());
    private int max = 10;        // most changeable progress number
    private int min = 0;

    private float startOffset = 45f;        // empty angle on each side of the bottom

    private float angle = 360f;    // full circle
    private int lineCount = 50;    // number of scale lines


    // ----------- my parameters --------------
    private float sweepAngle = 270f; // total free moving angle
    private float currentAngle; // rotation current angle
    private float centerX = 0;
    private float centerY = 0;

    /**
     * Gap in pixels between the knob's edge and the outer end of the major ticks. onLayout adds it
     * to half of mRadius.
     */
    private float mLineDistance = Utils.convertDpToPixel(40f, getContext());             // dotted Line Distance 40dp
    private float mExternalDottedLineRadius;
    private float mInsideDottedLineRadius;
    /**
     * Length of a major tick in pixels. The inner tick radius is the outer radius minus this.
     */
    private float mDottedLineWidth = Utils.convertDpToPixel(30f, getContext());         // dotted line length 30dp

    private int streakLineColor = Color.CYAN; // current streak line color
    private int defaultLineColor = 0xff26949c; // default line color , which is default color for a line after current line.
    /**
     * Read as dp and converted to pixels in textArithmetic on each draw.
     */
    private int progressTextSize = 20; // progress text size

    private int scaleHighlightTextColor = Color.CYAN; // specially highlight the corresponding number's color
    private int streakTextColor = Color.WHITE;    // before current , streak color
    private int defaultTextColor = 0xff26949c;    //after current , default color.

    private int progress = 0;
    /**
     * Ticks per progress step. One step turns the knob angleRate * evenryAngle degrees, and every
     * fifth tick is a labeled major tick.
     */
    private int angleRate = 5;
    /**
     * Top-left corner that centers the scaled knob bitmap in the view; set in onLayout.
     */
    private float bitStartPosX, bitStartPosY;

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attribute initialization
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleSeekBar);
            max = a.getInt(R.styleable.ScaleSeekBar_max, max);
            min = a.getInt(R.styleable.ScaleSeekBar_min, min);
            // scale controls
            startOffset = a.getFloat(R.styleable.ScaleSeekBar_start_offset, startOffset);

            // scale line colors
            streakLineColor = a.getColor(R.styleable.ScaleSeekBar_scaleStreakLineColor, streakLineColor);
            defaultLineColor = a.getColor(R.styleable.ScaleSeekBar_scaleDefaultLineColor, defaultLineColor);
            // Rounded below to a multiple of 5 so that the major ticks, one every fifth line, line
            // up with the labels.
            lineCount = a.getInt(R.styleable.ScaleSeekBar_scale_lineCount, lineCount);

            // scale text size
            progressTextSize = a.getInt(R.styleable.ScaleSeekBar_scaleProgressTextSize, progressTextSize);

            // scale text color
            streakTextColor = a.getColor(R.styleable.ScaleSeekBar_StreakProgressTextColor, streakTextColor);
            defaultTextColor = a.getColor(R.styleable.ScaleSeekBar_DefaultProgressTextColor, defaultTextColor);

            scaleHighlightTextColor = a.getColor(R.styleable.ScaleSeekBar_scaleHighlightTextColor, scaleHighlightTextColor);
            // current progress
            this.progress = a.getInt(R.styleable.ScaleSeekBar_scaleProgress, progress);

            // Releases the typed array; no attribute may be read from it after this.
            a.recycle();
        }

        // Decoded once at full size. onLayout always scales from these sources, so repeated
        // layouts do not compound scaling loss.
        circleBitmapSrc = BitmapFactory.decodeResource(getResources(), R.mipmap.skimmer1);
        buttonImageShadowSrc = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_rotate_shadow);
        circleBitmap = circleBitmapSrc;
        buttonImageShadow = buttonImageShadowSrc;

        // round the scale line count up to a multiple of 5
        int value_offset = lineCount % 10;
        // Rounds up to the next multiple of 5: 43 has remainder 3 and becomes 45, 47 has remainder
        // 7 and becomes 50, while 40, 45 and 50 stay as they are.
        if (value_offset < 5 && value_offset != 0) {
            lineCount = lineCount + (5 - value_offset);
        } else if (value_offset > 5) {
            lineCount = lineCount + (10 - value_offset);
        }

        // With the default 50 lines and a nonzero offset this yields 51. A negative offset also
        // counts here, since the absolute value is only taken below.
        if (startOffset != 0) { // one extra line when there is a gap at the bottom
            lineCount++;
        }

        if (Math.abs(startOffset) > 0) { // if text exists to show for MAX and OFF.
            startOffset = Math.abs(startOffset);

            // The arc is the full circle minus both gaps, with each gap narrowed by 2 degrees.
            // With startOffset 45 the sweep is 360 - 43 * 2 = 274 degrees.
            sweepAngle = angle - (startOffset - 2) * 2;
        } else { // startOffset doesn't have value , no space  show there
            startOffset = Math.abs(startOffset);
            sweepAngle = angle - startOffset * 2; // no gap at bottom
        }
        // Degrees between neighboring ticks. With 274 degrees and 51 lines, each tick is about
        // 5.37 degrees.
        evenryAngle = sweepAngle / lineCount;

        if (progress > this.max) {
            progress = max;
        }

        if (progress < this.min) {
            progress = min;
        }

        // Knob angle for the start value. Progress 2 gives 2 * 5 * 5.37, about 53.7 degrees past
        // the start of the arc.
        rotateAngle = progress * angleRate * evenryAngle;

        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    private float rotateAngle;
    private float evenryAngle;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps the knob and the streak within the arc, however rotateAngle was set.
        if (rotateAngle > sweepAngle) {
            rotateAngle = sweepAngle;
        }

        // Adding startOffset aligns the knob's zero with the first tick. The sum is truncated to
        // whole degrees.
        drawBtimap(canvas, (int) (rotateAngle + startOffset));

        drawScale(canvas);

        drawMyText(canvas);

    }

    /**
     * Two passes. The first draws every label in the default color; the second redraws the labels
     * from the start up to progress in streak and highlight colors.
     */
    private void drawMyText(Canvas canvas) {
        textPaint.setColor(defaultTextColor);
        textArithmetic(canvas, lineCount / 5, true); // display all string
        textPaint.setColor(streakTextColor);
        // progress + 1 makes the loop below include the label equal to progress.
        textArithmetic(canvas, progress + 1, false);
    }

    /**
     * In a frame centered on the view, draws the OFF and MAX end labels when there is a gap, then
     * a numeric label at each major tick up to count, with count capped at max.
     */
    public void textArithmetic(Canvas canvas, int count, boolean isDefault) {

        canvas.save();
        canvas.translate(centerX, centerY);
        textPaint.setTextSize(Utils.convertDpToPixel((float) progressTextSize, getContext()));

        textPaint.setStyle(Paint.Style.FILL);
        Rect bounds = new Rect();
        if (startOffset > 0) {// if startOffset has value , then mark it off



            if (count >= 0) {

                // OFF is highlighted when progress is 0 and uses the streak color otherwise, in
                // both passes, so it never takes the default text color.
                if (progress == 0) {
                    textPaint.setColor(scaleHighlightTextColor);
                } else {
                    textPaint.setColor(streakTextColor);
                }

                textPaint.getTextBounds(("OFF"), 0, "OFF".length(), bounds);
                canvas.drawText("OFF", -(mExternalDottedLineRadius / 2 + Utils.convertDpToPixel(50f, getContext())),
                        (mExternalDottedLineRadius - Utils.convertDpToPixel(15f, getContext())), textPaint);

            }

            // In the progress pass, count exceeds max only when progress equals max, because count
            // is progress + 1 and progress never exceeds max. MAX is then highlighted.
            if (count > max || isDefault) {
                if (isDefault) {
                    textPaint.setColor(defaultTextColor);
                } else {
                    textPaint.setColor(scaleHighlightTextColor);
                }
                textPaint.getTextBounds(("MAX"), 0, "MAX".length(), bounds);

                canvas.drawText("MAX", mExternalDottedLineRadius / 2 + Utils.convertDpToPixel(10f, getContext()),
                        (mExternalDottedLineRadius - Utils.convertDpToPixel(18f, getContext())), textPaint);
            }
        }

        int index = 0;
        // Text drawn at (0, -r) sits above the center, so turning 180 degrees moves it to the
        // bottom. With a gap, the frame also turns past startOffset and one label step, because
        // the first major tick is labeled OFF and the loop starts at 1.
        if (startOffset <= 0) {
            canvas.rotate(180);
            index = 0;
        } else {
            canvas.rotate(startOffset + 180 + (evenryAngle * angleRate));
            index = 1;

        }


        Rect myBounds = new Rect();
        // The label for max itself is never drawn here. With max 10, labels stop at 9.
        if (count > max) {
            count = max;
        }

        for (; index < count; index++) {

            if (isDefault) {
                textPaint.setColor(defaultTextColor);
            } else if (progress == index) {
                textPaint.setColor(scaleHighlightTextColor);
            } else {
                textPaint.setColor(streakTextColor);
            }


            textPaint.getTextBounds("" + index, 0, ("" + index).length(), myBounds);
            int w = myBounds.width();
            // Centered across the tick direction and placed 10dp beyond the outer tick radius.
            canvas.drawText("" + index, -w / 2, -(mExternalDottedLineRadius + Utils.convertDpToPixel(10f, getContext())), textPaint);

            // Advances angleRate ticks to the next major tick.
            canvas.rotate((evenryAngle * angleRate));

        }
        canvas.restore();
    }

    private void drawScale(Canvas canvas) {

        canvas.save();
        canvas.translate(centerX, centerY);
        // Tick angles in scaleArithmetic start on the positive x axis. Turning 90 degrees points
        // that axis to the bottom, and startOffset carries it clockwise past the gap, matching the
        // label frame.
        canvas.rotate(startOffset + 90);

        linePaint.setColor(defaultLineColor);
        scaleArithmetic(canvas, lineCount);

        linePaint.setColor(streakLineColor);
        // Streaks one tick past the knob angle, capped at the sweep. Progress 2 gives about 53.7 +
        // 5.37 = 59.1 degrees, and 59.1 / 5.37 + 0.5 truncates to 11, so ticks 0 to 10 are
        // streaked, ending on label 2's major tick.
        float Current = rotateAngle + evenryAngle > sweepAngle ? sweepAngle : rotateAngle + evenryAngle;
        int numbers = (int) (Current / evenryAngle + 0.5);
        scaleArithmetic(canvas, numbers);

        canvas.restore();

    }

    /**
     * Draws count ticks around the current canvas origin, tick i at i * evenryAngle degrees.
     * drawScale calls it twice, and the second call paints the streak over the first.
     */
    public void scaleArithmetic(Canvas canvas, int count) {
        float radian = (float) (evenryAngle * Math.PI / 180);

        for (int i = 0; i < count; i++) { // draw each scale line at its angle
            double angleDouble = radian * i; // angle rotated
            float startX = (float) Math.cos(angleDouble) * mInsideDottedLineRadius;
            float startY = (float) Math.sin(angleDouble) * mInsideDottedLineRadius;
            float stopX, stopY;
            // Every fifth tick is a major tick reaching the outer radius; the others stop 10dp
            // short of it.
            if (i % 5 == 0) {
                stopX = (float) Math.cos(angleDouble) * (mExternalDottedLineRadius);
                stopY = (float) Math.sin(angleDouble) * (mExternalDottedLineRadius);
            } else {
                stopX = (float) Math.cos(angleDouble) * (mExternalDottedLineRadius - Utils.convertDpToPixel(10f, getContext()));
                stopY = (float) Math.sin(angleDouble) * (mExternalDottedLineRadius - Utils.convertDpToPixel(10f, getContext()));
            }

            linePaint.setStrokeWidth(Utils.convertDpToPixel(2f, getContext()));

            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        }

    }


    private void drawBtimap(Canvas canvas, int mRotation) {
        canvas.save();
        Matrix mMatrix = new Matrix();
        // Rotates about the bitmap's own center and only then moves it to bitStartPos, so the knob
        // turns in place at the view center.
        mMatrix.postRotate(mRotation, (float) circleBitmap.getWidth() / 2, (float) circleBitmap.getHeight() / 2);
        mMatrix.postTranslate(bitStartPosX, bitStartPosY);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.drawBitmap(circleBitmap, mMatrix, bitmapPaint);
        canvas.restore();
    }



    /**
     * Clamps the value to min and max, moves the knob to that value's exact angle and redraws. No
     * listener is called.
     */
    public void setProgress(int progress) {
        if (progress > max) {
            progress = max;
        }

        if (progress < min) {
            progress = min;
        }

        this.progress = progress;
        rotateAngle = progress * angleRate * evenryAngle;
        invalidate();
    }

    private int w, h;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        w = getMeasuredWidth();
        h = getMeasuredHeight();

        // Integer arithmetic, so an odd size truncates: a width of 401 gives a center x of 200.
        centerX = w * 50 / 100;
        centerY = h * 50 / 100;

        // Half the smaller side. The knob bitmap is scaled to this side length, so its own radius
        // is mRadius / 2.
        mRadius = Math.min(w, h) * 50 / 100;
        if ((int) mRadius > 0 && (int) mRadius != scaledSize) {
            scaledSize = (int) mRadius;
            circleBitmap = Bitmap.createScaledBitmap(circleBitmapSrc, (int) mRadius, (int) mRadius, false);
            buttonImageShadow = Bitmap.createScaledBitmap(buttonImageShadowSrc, (int) (mRadius + Utils.convertDpToPixel(10f, getContext())), (int) (mRadius + Utils.convertDpToPixel(10f, getContext())), false);
        }

        bitStartPosX = (w - circleBitmap.getWidth()) / 2;
        bitStartPosY = (h - circleBitmap.getHeight()) / 2;

        // The outer tick radius is the knob's radius plus mLineDistance. A 400 by 400 pixel view
        // gives a 200 pixel knob and a radius of 100 pixels plus 40dp.
        mExternalDottedLineRadius = (int) (mRadius / 2) + mLineDistance;

        mInsideDottedLineRadius = mExternalDottedLineRadius - mDottedLineWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                float touchX = event.getX();
                float touchY = event.getY();

                float radius = Utils.getDistance(touchX, touchY, centerX, centerY);

                // Only a touch on the knob or within 10dp of its edge starts a gesture. Returning
                // false means the rest of that gesture is not delivered to this view.
                if (radius > mRadius / 2 + Utils.convertDpToPixel(10f, getContext())) {
                    return false;
                }

                isDown = true;
                // get the angle between original and touched point.
                currentAngle = calcAngle(touchX, touchY);

                if (mScaleSeekBarChangeListener != null) {
                    mScaleSeekBarChangeListener.onStartTrackingTouch(ScaleSeekBar.this);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                float x = event.getX() ;
                float y = event.getY();
                float touchAngle = calcAngle(x, y);
                // Change in finger angle since the last event. A jump larger than the sweep is
                // treated as crossing the 0/360 boundary: moving from 355 to 5 degrees gives -350,
                // which becomes +10.
                float deltaAngle = touchAngle - currentAngle;
                if (deltaAngle < -sweepAngle) {
                    // wrapped around past 360 degrees
                    deltaAngle += 360;
                } else if (deltaAngle > sweepAngle) {
                    // wrapped around past 0 degrees
                    deltaAngle -= 360;
                }

                // Applies the change and updates progress before the listeners read it.
                IncreaseAngle(deltaAngle);
                currentAngle = touchAngle;

                if (mProgressChangeListener != null) {
                    mProgressChangeListener.onProgressChanged(progress);
                }
                if (mScaleSeekBarChangeListener != null) {
                    mScaleSeekBarChangeListener.onProgressChanged(ScaleSeekBar.this, progress);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Does nothing unless the gesture began with an accepted ACTION_DOWN.
                if (isDown) {
                    if (isMove) {
                        // Snaps the knob from the free drag angle to the exact angle of the
                        // rounded progress.
                        rotateAngle = progress * angleRate * evenryAngle;
                        invalidate();

                        if (mScaleSeekBarChangeListener != null) {
                            mScaleSeekBarChangeListener.onStopTrackingTouch(ScaleSeekBar.this);
                        }
                        isMove = false;
                    } else {
                        if (mScaleSeekBarChangeListener != null) {
                            mScaleSeekBarChangeListener.onStopTrackingTouch(ScaleSeekBar.this);
                        }
                    }
                    isDown = false;
                }
                break;
        }

        return true;
    }

    /**
     * Clamps rotateAngle to 0..sweepAngle, then sets progress to the nearest whole step. At 60
     * degrees, 60 / 5.37 / 5 is about 2.23, and adding 0.5 then truncating gives 2.
     */
    private void IncreaseAngle(float deltaAngle) {
        rotateAngle += deltaAngle;

        if (rotateAngle < 0) {
            rotateAngle = 0;
        } else if (rotateAngle > sweepAngle) {
            rotateAngle = sweepAngle;
        }

        progress = (int) (rotateAngle / evenryAngle / angleRate + 0.5);
        progress = Math.max(min, Math.min(max, progress));

    }

    /**
     * Returns the touch direction in degrees from the positive x axis around the view center.
     * Angles grow clockwise on screen because y grows downward, and each quadrant maps atan of
     * |dy/dx| into 0 to 360.
     */
    private float calcAngle(float x, float y) {

        float tmpX = x - centerX;
        float tmpY = y - centerY;
        double radian;

        if (tmpX != 0) {
            float tan = Math.abs(tmpY / tmpX);
            if (tmpX > 0) {
                if (tmpY >= 0) {
                    radian = Math.atan(tan);
                } else {
                    radian = 2 * Math.PI - Math.atan(tan);
                }

            } else {
                if (tmpY >= 0) {
                    radian = Math.PI - Math.atan(tan);
                } else {
                    radian = Math.PI + Math.atan(tan);
                }
            }
        } else {
            // On the vertical line through the center, the result is 90 below the center and -90
            // above it or at the center itself, not 270.
            if (tmpY > 0) {
                radian = Math.PI / 2;
            } else {
                radian = -Math.PI / 2;
            }
        }

        return (float) (radian * 180 / Math.PI);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        int defaultWidth = (int) Utils.convertDpToPixel(160f, getContext());
        int defaultHeight = (int) Utils.convertDpToPixel(160f, getContext());

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);

        //Measure Height
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // an unspecified side takes the other side's size
        int wResult = hSize;
        // A side whose mode is UNSPECIFIED matches neither switch case and takes the other side's
        // spec size.
        int hResult = wSize;

        switch (wMode) {
            case MeasureSpec.AT_MOST:
                // Caps the side at the 160dp default when the parent gives only an upper bound.
                wResult = Math.min(defaultWidth, wSize);
                break;
            case MeasureSpec.EXACTLY:
                wResult = wSize;
                break;
        }

        switch (hMode) {
            case MeasureSpec.AT_MOST:
                hResult = Math.min(defaultHeight, hSize);
                break;
            case MeasureSpec.EXACTLY:
                hResult = hSize;
                break;
        }

        // Mode 0 is UNSPECIFIED. With both sides unconstrained, the view takes the 160dp square
        // default.
        if(wMode ==0 && hMode ==0){
            wResult = defaultWidth;
            hResult = defaultHeight;
        }
        setMeasuredDimension(wResult, hResult);
    }


}
