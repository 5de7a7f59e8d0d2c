/*
 * Draws a 24-hour dial and lets the user pick or drag time dots on it. Each TimeDotBean is placed
 * on a ring by its time of day, with 00:00 at the top, turning clockwise at a quarter degree per
 * minute, over a scaled background bitmap. refreshView, refreshCurrentTimeView, addPoint and the
 * delete methods rebuild listTimePoint through addOnePoint and keep it sorted by time with
 * sortCircle. onDraw then paints the ring, an arc from the selected dot to the next one, every
 * dot, and the selected dot's 1-based number. A touch either grabs a dot and drags it along the
 * ring, turning its angle back into a time rounded to five minutes, or selects the interval that
 * contains the touch; results go to NewTimeListener. onLayout must run before dots are added,
 * because positions come from the centre and radius it sets.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 大的转盘
 */
public class ClockDialView extends View {

    /**
     * Last angle from calculateOutsideRotation, clockwise from 12 o'clock and in the range (-90,
     * 270]. Points between 9 and 12 o'clock give negative values, which calculateTime handles
     * separately.
     */
    private float rotation = 0;
    /**
     * Dial centre in view pixels, set in onLayout. Both coordinates use the same offset,
     * paintStart + bigCircle, which is derived from the width only, so the view height does not
     * move the centre.
     */
    private int horizontalCenter;
    private int verticalCenter;

    /**
     * Copy of the centre for getBorderPoint. It is built on the first layout only and stays null
     * until then.
     */
    private Point centerPoint;

    /**
     * Quadrant codes returned by touchOnWhichPart around (bigCircle, bigCircle): one is upper
     * right, two lower right, three lower left, four upper left.
     */
    private static final int PART_ONE = 1;
    private static final int PART_TWO = 2;
    private static final int PART_THREE = 3;
    private static final int PART_FOUR = 4;

    private Paint outerPaint;
    private Paint dotPaint;
    private Paint arcPaint;
    private Paint textPaint;

    /**
     * Radius of the ring that holds the dots, the arc and both touch bands. onLayout sets it; it
     * is 0 before layout.
     */
    private int outerCircle;
    /**
     * True from a hit on a dot in ACTION_DOWN until ACTION_UP or ACTION_CANCEL. While set, the dot follows the
     * finger and interval picking is off.
     */
    private boolean outsideFlag = false;

    // paint
    private int paintStart;
    private Paint backPaint;

    // text

    private String new_hint_text;
    private int new_hint_text_size;
    private String new_hint_number_text;
    private int new_hint_number_text_size;

    /**
     * Slightly above Math.PI, so checkClickSelect's degree values come out a few thousandths high;
     * a quarter turn reads about 90.003.
     */
    private static final float PI = 3.1415f;
    // bitmap
    private Bitmap bacBackBitmap;

    // time
    private int hour;
    /**
     * Together with hour, the working time. calculateTime fills it, selection copies it from the
     * chosen bean, and a drag writes it back into the dragged bean.
     */
    private int minute;

    /**
     * Bounds for drawArc. It is built once, on the first draw outside a drag, so a later layout
     * with another size keeps the first bounds.
     */
    private RectF oval;
    /**
     * Arc start, next-dot angle and sweep from onDraw, in canvas degrees (0 at 3 o'clock,
     * clockwise). During a drag onDraw reuses them without recomputing.
     */
    private float oldR = 0.0f;
    private float newR = 0.0f;
    private float absR = 0.0f;
    /**
     * Index of the highlighted dot. onDraw and ACTION_UP reset it from the beans' select flags,
     * because sorting can move the selected bean to another slot.
     */
    private int smallCircleIndex;
    /**
     * Bean that is being dragged or was last chosen. It is the same object as an element of
     * listTimePoint, so setting its point moves the drawn dot.
     */
    private TimeDotBean tempP;

    /**
     * Dots sorted by minutes of the day after each sortCircle call. The beans are the caller's own
     * objects, and addOnePoint writes their points.
     */
    private List<TimeDotBean> listTimePoint;


    /**
     * Set by every drag move, handed to getChange on ACTION_UP, then cleared there.
     */
    private boolean isChange = false;
    private boolean isEnabled = true;

    /**
     * Half the bitmap size in pixels, from attribute 0 with a default of 100. checkClickSelect and
     * touchOnWhichPart also use it as the centre, which matches the drawn centre only when
     * paintStart is 0.
     */
    private int bigCircle;

    private Context mContext;


    /**
     * Every constructor creates the paints, bitmap and list that onDraw and the touch code use.
     */
    public ClockDialView(Context context) {
        super(context);
        this.mContext = context;
        initPaint(null);
        // initPaint got no attributes here, so getString can return null. onDraw measures
        // new_hint_text, so it needs a real string.
        if (new_hint_text == null) {
            new_hint_text = "";
        }
    }


    public ClockDialView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initPaint(attrs);
    }

    public ClockDialView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initPaint(attrs);
    }

    /**
     * getChange reports the list, the selected index and whether a drag moved anything once a
     * gesture ends. getListCurrentPosition reports the list and the selected index after the
     * selection or the list changes.
     */
    public interface NewTimeListener {
        void getChange(List<TimeDotBean> list, int smallCircleIndex, boolean isChange);

        void getListCurrentPosition(List<TimeDotBean> list, int smallCircleIndex);
    }

    private NewTimeListener mListener;

    /**
     * Holds one listener; every call site checks for null, so passing null silences the callbacks.
     */
    public void setmListener(NewTimeListener listener) {
        this.mListener = listener;
    }


    /**
     * These overrides keep their own field and do not call the View versions, so only this flag
     * gates touch handling in onTouchEvent.
     */
    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Needs mContext, which each constructor sets first. Styleable values are read by position: 0
     * is the bitmap radius, 1 and 2 are the two texts, 4 and 3 are their sizes, with defaults of
     * 100 px and 15 px.
     */
    private void initPaint(AttributeSet attrs) {

        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.new_customCircle);
        try {
            bigCircle = a.getDimensionPixelOffset(0, 100);
            bacBackBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.watch);

            // Scaled to a square of side 2·bigCircle so that onLayout can centre it; bigCircle 150
            // gives a 300×300 px bitmap.
            bacBackBitmap = Bitmap.createScaledBitmap(bacBackBitmap, bigCircle * 2, bigCircle * 2, false);

            new_hint_text = a.getString(1);
            new_hint_number_text = a.getString(2);
            new_hint_text_size = a.getDimensionPixelOffset(4, 15);
            new_hint_number_text_size = a.getDimensionPixelOffset(3, 15);
        } finally {
            // Recycling in finally releases the TypedArray even when decoding or scaling throws.
            a.recycle();
        }

        backPaint = new Paint();
        outerPaint = new Paint();
        dotPaint = new Paint();
        arcPaint = new Paint();
        textPaint = new Paint();

        backPaint.setAntiAlias(true);
        outerPaint.setAntiAlias(true);// 设置抗锯齿
        dotPaint.setAntiAlias(true);// 设置抗锯齿
        arcPaint.setAntiAlias(true);// 设置抗锯齿
        textPaint.setAntiAlias(true);// 设置抗锯齿

        // The list exists from construction on, so the draw and touch code can call size() before
        // any data arrives.
        if (listTimePoint == null) {
            listTimePoint = new ArrayList<>();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Draw order sets the layering: bitmap, ring, arc, plain dots, highlighted dot, then the
        // two texts on top.
        super.onDraw(canvas);

        // Drawn at (paintStart, paintStart), the same offset onLayout adds to bigCircle for the
        // centre.
        canvas.drawBitmap(bacBackBitmap, paintStart, paintStart, backPaint);


        outerPaint.setColor(Color.parseColor("#95AFC3"));
        outerPaint.setStrokeWidth(dpToPx(12f, getResources()));
        outerPaint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle(horizontalCenter, verticalCenter, outerCircle, outerPaint);

        arcPaint.setColor(Color.parseColor("#8ACDFB"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(dpToPx(12f, getResources()));
        // While a dot is dragged, the arc keeps the values of the last draw outside the drag, so
        // it does not follow the finger until the drag ends.
        if (outsideFlag) {

            if (listTimePoint.size() == 1) {

                canvas.drawArc(oval, oldR, 360, false, arcPaint);
            } else {
                canvas.drawArc(oval, oldR, absR, false, arcPaint);
            }
        } else {
            // Built lazily here because outerCircle and the centre are only known after onLayout.
            if (oval == null) {
                oval = new RectF(horizontalCenter - outerCircle, verticalCenter - outerCircle, horizontalCenter + outerCircle, verticalCenter + outerCircle);
            }

            // Only the first selected dot counts. Its arc runs to the next dot in time order, and
            // the last dot wraps to index 0.
            for (int i = 0; i < listTimePoint.size(); i++) {
                TimeDotBean timePoint = listTimePoint.get(i);
                if (!timePoint.isSelect()) {
                    continue;
                } else {
                    oldR = arcRotate(timePoint.getPoint().x, timePoint.getPoint().y);

                    if (i + 1 < listTimePoint.size()) {
                        TimeDotBean timePoint_next = listTimePoint.get(i + 1);
                        newR = arcRotate(timePoint_next.getPoint().x, timePoint_next.getPoint().y);
                    } else {
                        TimeDotBean timePoint_next = listTimePoint.get(0);
                        newR = arcRotate(timePoint_next.getPoint().x, timePoint_next.getPoint().y);
                    }
                    // Clockwise sweep from the selected dot to the next one. For example, oldR 300
                    // and newR 30 give 30 + (360 − 300) = 90 degrees.
                    absR = getAbsRotation(oldR, newR);
                    canvas.drawArc(oval, oldR, absR, false, arcPaint);
                    break;
                }
            }
            // Drawn again from the stored values whatever the loop found. With one dot the arc is
            // the whole ring, and with no selected dot it reuses values from earlier draws.
            if (listTimePoint.size() == 1) {

                canvas.drawArc(oval, oldR, 360, false, arcPaint);
            } else {
                canvas.drawArc(oval, oldR, absR, false, arcPaint);
            }
        }

        if (listTimePoint != null && !listTimePoint.isEmpty()) {
            for (int i = 0; i < listTimePoint.size(); i++) {
                dotPaint.setColor(Color.GRAY);
                // A 9dp gray disc with a 7dp white disc on top gives each dot a gray rim.
                canvas.drawCircle(listTimePoint.get(i).getPoint().x, listTimePoint.get(i).getPoint().y, dpToPx(9f, getResources()), dotPaint);

                dotPaint.setColor(Color.WHITE);
                canvas.drawCircle(listTimePoint.get(i).getPoint().x, listTimePoint.get(i).getPoint().y, dpToPx(7f, getResources()), dotPaint);

                // If several beans are flagged, the last one in list order becomes
                // smallCircleIndex.
                if (listTimePoint.get(i).isSelect()) {
                    smallCircleIndex = i;
                }
            }

        }
        // Guards the empty list, because index 0 is not below size 0.
        if (smallCircleIndex < listTimePoint.size()) {
            dotPaint.setColor(Color.GRAY);
            canvas.drawCircle(listTimePoint.get(smallCircleIndex).getPoint().x, listTimePoint.get(smallCircleIndex).getPoint().y, dpToPx(10f, getResources()), dotPaint);

            dotPaint.setColor(Color.RED);
            canvas.drawCircle(listTimePoint.get(smallCircleIndex).getPoint().x, listTimePoint.get(smallCircleIndex).getPoint().y, dpToPx(8f, getResources()), dotPaint);
        }


        Rect rect = new Rect();
        textPaint.setColor(Color.YELLOW);
        textPaint.setTextSize((float) new_hint_text_size);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.getTextBounds(new_hint_text, 0, new_hint_text.length(), rect);
        // Horizontally centred. The y coordinate also uses horizontalCenter, which equals
        // verticalCenter because onLayout sets both to the same value.
        canvas.drawText(new_hint_text, horizontalCenter - rect.width() / 2, horizontalCenter - rect.height() / 2, textPaint);


        Rect rect2 = new Rect();
        textPaint.setColor(Color.YELLOW);
        textPaint.setTextSize((float) new_hint_number_text_size);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // 1-based number of the selected dot; index 2 is shown as "3".
        new_hint_number_text = smallCircleIndex + 1 + "";
        textPaint.getTextBounds(new_hint_number_text, 0, new_hint_number_text.length(), rect2);
        // Sits one hint-text height below the hint line.
        canvas.drawText(new_hint_number_text, horizontalCenter - rect2.width() / 2, horizontalCenter - rect2.height() / 2 + rect.height(), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The method returns true for every action, so the view keeps receiving MOVE and UP after
        // DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN that arrives during a drag is consumed and the drag continues.
                if (outsideFlag) {// 区分手指触摸到是小圆点还是整个表盘
                    return true;
                }
                if (!isEnabled) {
                    return true;
                }
                // The hit test is a 40 px square (±20 px) around each dot. Because of the break
                // below, only the first dot in list order that contains the touch is tried.
                for (int i = 0; i < listTimePoint.size(); i++) {
                    TimeDotBean timePoint = listTimePoint.get(i);
                    if (!(Math.abs(event.getX()) >= timePoint.getPoint().x - 20 && Math.abs(event.getX()) <= timePoint.getPoint().x + 20 && Math.abs(event.getY()) >= timePoint.getPoint().y - 20 && Math.abs(event.getY()) <= timePoint.getPoint().y + 20)) {
                        continue;
                    } else {

                        // Projects the dot outward from centerPoint to radius bigCircle −
                        // paintStart + 10dp before its angle is taken.
                        Point borderPoint = getBorderPoint(centerPoint, new Point(listTimePoint.get(i).getPoint().x, listTimePoint.get(i).getPoint().y), (int) ((bigCircle - paintStart + dpToPx(10, getResources()))));

                        float outsideDegree = calculateOutsideRotation(borderPoint.x, borderPoint.y);
                        // calculateOutsideRotation has just stored outsideDegree in rotation, so
                        // this ±1 window holds for each hit, and a hit always starts a drag.
                        if (rotation >= outsideDegree - 1 && rotation <= outsideDegree + 1) {

                            tempP = listTimePoint.get(i);
                            tempP.setSelect(true);
                            hour = tempP.getTimeDotHour();
                            minute = tempP.getTimeDotMinutes();
                            smallCircleIndex = i;
                            outsideFlag = true;
                            invalidate();
                        }
                        break;
                    }
                }
                // Keeps a single selection: each bean except the grabbed one is unflagged.
                if (outsideFlag && tempP != null) {
                    for (int i = 0; i < listTimePoint.size(); i++) {
                        if (listTimePoint.get(i) != tempP) {
                            listTimePoint.get(i).setSelect(false);
                        }
                    }
                }

                // countLocation checks outsideFlag itself, so it picks an interval only when no
                // dot was grabbed.
                countLocation(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isEnabled) {
                    if (outsideFlag) {// 手指触摸时，移动点的情况
                        if (tempP != null) {
                            // The time comes from where the dot stood before this event, so the
                            // stored time trails the drawn position by one move.
                            calculateOutsideRotation(tempP.getPoint().x, tempP.getPoint().y);
                            calculateTime();
                            // Within 5 px of the ring the dot goes exactly under the finger.
                            // Otherwise it is projected onto the ring along the finger's
                            // direction, so it never leaves the circle.
                            if (checkOutsideTouch(event.getX(), event.getY())) {
                                tempP.getPoint().set((int) event.getX(), (int) event.getY());
                                tempP.setTimeDotHour(hour);
                                tempP.setTimeDotMinutes(minute);
                            } else {
                                Point borderPoint = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), outerCircle);
                                tempP.getPoint().set(borderPoint.x, borderPoint.y);

                                tempP.setTimeDotHour(hour);
                                tempP.setTimeDotMinutes(minute);
                            }
                            // Sorting during the move can reorder the list. onDraw recovers the
                            // index from the select flag.
                            sortCircle();
                            isChange = true;
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isEnabled) {
                    if (outsideFlag) {// 手指抬起时，点赋值的情况
                        if (tempP != null) {
                            // As in MOVE, the time is taken from the dot's position before this
                            // final event, and the point is then set to the lift position.
                            calculateOutsideRotation(tempP.getPoint().x, tempP.getPoint().y);
                            calculateTime();
                            if (checkOutsideTouch(event.getX(), event.getY())) {
                                tempP.getPoint().set((int) event.getX(), (int) event.getY());
                                tempP.setTimeDotHour(hour);
                                tempP.setTimeDotMinutes(minute);
                            } else {
                                Point borderPoint = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), outerCircle);
                                tempP.getPoint().set(borderPoint.x, borderPoint.y);

                                tempP.setTimeDotHour(hour);
                                tempP.setTimeDotMinutes(minute);
                            }
                        }
                    }
                    // Cleared even when no dot was dragged, so a tap ends in the same state as a
                    // drag.
                    outsideFlag = false;
                    sortCircle();
                    // As in onDraw, the index follows the selected dot after sorting.
                    for (int i = 0; i < listTimePoint.size(); i++) {
                        if (listTimePoint.get(i).isSelect()) smallCircleIndex = i;
                    }

                    // getChange comes before getListCurrentPosition, and both get the sorted list
                    // and the index found above.
                    if (mListener != null)
                        mListener.getChange(listTimePoint, smallCircleIndex, isChange);
                    if (mListener != null)
                        mListener.getListCurrentPosition(listTimePoint, smallCircleIndex);
                    // Reset after reporting so the next gesture starts with no change recorded.
                    isChange = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag without sorting or notifying the listener. The dot keeps its last
                // moved position and time.
                outsideFlag = false;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Selects the dot whose interval (from its angle to the next dot's angle) contains the touch.
     * Angles come from checkClickSelect, so they are clockwise from 12 o'clock. The list must
     * already be sorted by time for the intervals to be in order.
     */
    public void countLocation(MotionEvent event) {
        int count = 0;
        int count2 = 0;
        for (int i = 0; i < listTimePoint.size(); i++) {

            TimeDotBean timePoint = listTimePoint.get(i);
            // The same test runs on every pass: the touch must be within 25 px of the ring with no
            // drag. If it fails, the loop selects nothing.
            if (checkClickTouch(event.getX(), event.getY()) && !outsideFlag) {
                count++;
                // count is i + 1, so this branch runs only for the last dot, whose interval wraps
                // to index 0 (count2).
                if (count >= listTimePoint.size()) {

                    TimeDotBean timePoint_t = listTimePoint.get(count2);
                    double minAngle = checkClickSelect(timePoint.getPoint().x, timePoint.getPoint().y);
                    double currentAngle = checkClickSelect(event.getX(), event.getY());
                    double maxAngle = checkClickSelect(timePoint_t.getPoint().x, timePoint_t.getPoint().y);

                    Log.e("TAG", "last======" + minAngle);
                    Log.e("TAG", "centre======" + currentAngle);
                    Log.e("TAG", "next======" + maxAngle);
                    Log.e("TAG", "--------------" + i);
                    Log.e("TAG", "listTimePoint.size()" + listTimePoint.size());

                    // A touch past 90 degrees while the last dot lies below 7.5 degrees is given
                    // to the dot before the last one. With a single dot, i − 1 is −1 and this is
                    // skipped.
                    if (currentAngle > 90 && minAngle < 7.5) {
                        int lastSelectedIndex = i - 1;
                        if (lastSelectedIndex > -1) {
                            Log.e("TAG", "不正常选中了有23：40---24：00,last=" + minAngle);

                            tempP = listTimePoint.get(lastSelectedIndex);
                            tempP.setSelect(true);
                            hour = tempP.getTimeDotHour();
                            minute = tempP.getTimeDotMinutes();
                            smallCircleIndex = lastSelectedIndex;
                            for (int j = 0; j < listTimePoint.size(); j++) {
                                if (j != lastSelectedIndex) {
                                    listTimePoint.get(j).setSelect(false);
                                }
                            }
                            return;
                        }
                    }

                    // Angles lie between 0 and about 360, so this test passes for any touch, and
                    // the last dot takes every touch earlier dots left. For example, with dots at
                    // 90 and 270, a touch at 30 fails 90 ≤ 30 ≤ 270 and falls here.
                    if (minAngle <= currentAngle + 360 && currentAngle <= maxAngle + 360) {
                        Log.e("TAG", "不正常选中了---" + minAngle);

                        tempP = listTimePoint.get(i);
                        tempP.setSelect(true);
                        hour = tempP.getTimeDotHour();
                        minute = tempP.getTimeDotMinutes();
                        smallCircleIndex = i;
                        for (int j = 0; j < listTimePoint.size(); j++) {
                            if (j != i) {
                                listTimePoint.get(j).setSelect(false);
                            }
                        }
                        invalidate();
                        break;
                    }
                } else {


                    TimeDotBean timePoint_next = listTimePoint.get(count);

                    double minAngle = checkClickSelect(timePoint.getPoint().x, timePoint.getPoint().y);
                    double currentAngle = checkClickSelect(event.getX(), event.getY());
                    double maxAngle = checkClickSelect(timePoint_next.getPoint().x, timePoint_next.getPoint().y);

                    Log.e("TAG", "last======" + minAngle);
                    Log.e("TAG", "centre======" + currentAngle);
                    Log.e("TAG", "next======" + maxAngle);
                    Log.e("TAG", "--------------");

                    // A plain interval test on the clock angle. With dots at 90 and 270, a touch
                    // at 120 picks index 0.
                    if (minAngle <= currentAngle && currentAngle <= maxAngle) {
                        Log.e("TAG", "正常选中了---" + minAngle);

                        tempP = listTimePoint.get(i);
                        tempP.setSelect(true);
                        hour = tempP.getTimeDotHour();
                        minute = tempP.getTimeDotMinutes();
                        smallCircleIndex = i;
                        for (int j = 0; j < listTimePoint.size(); j++) {
                            if (j != i) {
                                listTimePoint.get(j).setSelect(false);
                            }
                        }
                        invalidate();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rounds the current time to five minutes, puts it on the ring, and selects the dot whose
     * interval contains it. It then sets hour and minute from that spot and notifies
     * getListCurrentPosition.
     */
    private void setCurrentTime() {
        float newDot = 0;
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(System.currentTimeMillis());
        hour = rightNow.get(Calendar.HOUR_OF_DAY);
        minute = rightNow.get(Calendar.MINUTE);

        // Rounds within each ten minutes: 0–2 go down, 3–7 go to 5, 8–9 go up. For example 14:58
        // becomes minute 60, which is not carried, but it lands on the same angle as 15:00.
        int temp = minute % 10;
        if (temp >= 0 && temp < 3) {
            minute = minute - temp;
        } else if (temp >= 3 && temp <= 7) {
            minute = minute + 5 - temp;
        } else if (temp > 7 && temp <= 10) {
            minute = minute + 10 - temp;
        }


        // Integer arithmetic, so the angle drops its fraction: 14:55 gives 223 rather than 223.75.
        newDot = (360 * (hour * 60 + minute)) / (24 * 60);
        float newX = 0f;
        float newY = 0f;
        Point newpoint;
        // Every branch equals x = cx + R·sin(d), y = cy − R·cos(d). The exact cases at 0, 90, 180
        // and 270 avoid trig rounding; 06:00 (90) lands at (cx + R, cy).
        if (newDot >= 0 && newDot < 90) {
            if (newDot == 0) {
                newX = horizontalCenter;
                newY = verticalCenter - outerCircle;
            } else {
                newX = (float) (horizontalCenter + outerCircle * Math.cos(Math.toRadians(90 - newDot)));
                newY = (float) (verticalCenter - outerCircle * Math.sin(Math.toRadians(90 - newDot)));
            }
        } else if (newDot >= 90 && newDot < 180) {
            if (newDot == 90) {
                newX = horizontalCenter + outerCircle;
                newY = verticalCenter;
            } else {
                newX = (float) (horizontalCenter + outerCircle * Math.cos(Math.toRadians(newDot - 90)));
                newY = (float) (verticalCenter + outerCircle * Math.sin(Math.toRadians(newDot - 90)));
            }
        } else if (newDot >= 180 && newDot < 270) {
            if (newDot == 180) {
                newX = horizontalCenter;
                newY = verticalCenter + outerCircle;
            } else {
                newX = (float) (horizontalCenter - outerCircle * Math.sin(Math.toRadians(newDot - 180)));
                newY = (float) (verticalCenter + outerCircle * Math.cos(Math.toRadians(newDot - 180)));
            }
        } else if (newDot >= 270 && newDot <= 360) {
            if (newDot == 270) {
                newX = horizontalCenter - outerCircle;
                newY = verticalCenter;
            } else {
                newX = (float) (horizontalCenter - outerCircle * Math.cos(Math.toRadians(newDot - 270)));
                newY = (float) (verticalCenter - outerCircle * Math.sin(Math.toRadians(newDot - 270)));
            }
        }


        newpoint = new Point((int) newX, (int) newY);

        // Same interval search as countLocation, but for the current-time point and with a strict
        // upper bound in the wrap test.
        int count = 0;
        int count2 = 0;
        for (int i = 0; i < listTimePoint.size(); i++) {
            Log.e("TAG", "count" + count);
            Log.e("TAG", "listTimePoint.size()" + listTimePoint.size());

            TimeDotBean timePoint = listTimePoint.get(i);
            count++;
            if (count >= listTimePoint.size()) {

                TimeDotBean timePoint_t = listTimePoint.get(count2);
                double minAngle = checkClickSelect(timePoint.getPoint().x, timePoint.getPoint().y);
                double currentAngle = checkClickSelect(newpoint.x, newpoint.y);
                double maxAngle = checkClickSelect(timePoint_t.getPoint().x, timePoint_t.getPoint().y);

                Log.e("TAG", "last======" + minAngle);
                Log.e("TAG", "centre======" + currentAngle);
                Log.e("TAG", "next======" + maxAngle);
                Log.e("TAG", "--------------" + i);
                Log.e("TAG", "listTimePoint.size()" + listTimePoint.size());

                if (currentAngle > 90 && minAngle < 7.5) {
                    int lastSelectedIndex = i - 1;
                    if (lastSelectedIndex > -1) {
                        Log.e("TAG", "不正常选中了有23：40---24：00");

                        tempP = listTimePoint.get(lastSelectedIndex);
                        tempP.setSelect(true);
                        hour = tempP.getTimeDotHour();
                        minute = tempP.getTimeDotMinutes();
                        smallCircleIndex = lastSelectedIndex;
                        for (int j = 0; j < listTimePoint.size(); j++) {
                            if (j != lastSelectedIndex) {
                                listTimePoint.get(j).setSelect(false);
                            }
                        }
                        // On the last dot, continue simply ends the loop and goes on to the
                        // rotation and time steps.
                        continue;
                    }
                }

                if (minAngle <= currentAngle + 360 && currentAngle < maxAngle + 360) {
                    Log.e("TAG", "不正常选中了---" + minAngle);

                    tempP = listTimePoint.get(i);
                    tempP.setSelect(true);
                    hour = tempP.getTimeDotHour();
                    minute = tempP.getTimeDotMinutes();
                    smallCircleIndex = i;
                    for (int j = 0; j < listTimePoint.size(); j++) {
                        if (j != i) {
                            listTimePoint.get(j).setSelect(false);
                        }
                    }
                    break;
                }
            } else {

                TimeDotBean timePoint_next = listTimePoint.get(count);

                double minAngle = checkClickSelect(timePoint.getPoint().x, timePoint.getPoint().y);
                double currentAngle = checkClickSelect(newpoint.x, newpoint.y);
                double maxAngle = checkClickSelect(timePoint_next.getPoint().x, timePoint_next.getPoint().y);

                Log.e("TAG", "last======" + minAngle);
                Log.e("TAG", "centre======" + currentAngle);
                Log.e("TAG", "next======" + maxAngle);
                Log.e("TAG", "--------------");

                if (minAngle <= currentAngle && currentAngle <= maxAngle) {
                    Log.e("TAG", "正常选中了---" + minAngle);

                    tempP = listTimePoint.get(i);
                    tempP.setSelect(true);
                    hour = tempP.getTimeDotHour();
                    minute = tempP.getTimeDotMinutes();
                    smallCircleIndex = i;
                    for (int j = 0; j < listTimePoint.size(); j++) {
                        if (j != i) {
                            listTimePoint.get(j).setSelect(false);
                        }
                    }
                    break;
                }
            }
        }

        // The rotation and time then come from the current-time point, replacing the hour and
        // minute copied from the chosen bean.
        calculateOutsideRotation(newpoint.x, newpoint.y);
        calculateTime();
        if (mListener != null) mListener.getListCurrentPosition(listTimePoint, smallCircleIndex);

        invalidate();
    }

    /**
     * 选中下一个时间点
     */

    public void toRight() {

        // An empty list is left alone. Otherwise the selection moves to the next dot and wraps
        // from the last dot to index 0.
        if (listTimePoint.size() <= 0) {
            return;
        }
        smallCircleIndex++;
        if (smallCircleIndex >= listTimePoint.size()) {
            smallCircleIndex = 0;
        }
        listTimePoint.get(smallCircleIndex).setSelect(true);
        for (int i = 0; i < listTimePoint.size(); i++) {
            if (i != smallCircleIndex)
                listTimePoint.get(i).setSelect(false);
        }
        if (mListener != null) mListener.getListCurrentPosition(listTimePoint, smallCircleIndex);
        invalidate();
    }

    /**
     * 选中上一个时间点
     */

    public void toLeft() {

        // Moves the selection to the previous dot, wrapping from index 0 to the last one.
        if (listTimePoint.size() <= 0) {
            return;
        }
        smallCircleIndex--;
        if (smallCircleIndex < 0) {
            smallCircleIndex = listTimePoint.size() - 1;
        }
        listTimePoint.get(smallCircleIndex).setSelect(true);
        for (int i = 0; i < listTimePoint.size(); i++) {
            if (i != smallCircleIndex)
                listTimePoint.get(i).setSelect(false);
        }
        if (mListener != null) mListener.getListCurrentPosition(listTimePoint, smallCircleIndex);
        invalidate();
    }

    /**
     * position must lie in [0, size). Unlike toRight and toLeft, this does not notify the
     * listener.
     */
    public void setSelecte(int position) {

        if (listTimePoint.size() <= 0) {
            return;
        }
        smallCircleIndex = position;
        listTimePoint.get(position).setSelect(true);
        for (int i = 0; i < listTimePoint.size(); i++) {
            if (i != position)
                listTimePoint.get(i).setSelect(false);
        }
        invalidate();
    }


    /**
     * Clock angle in degrees, clockwise from 12 o'clock, around (bigCircle, bigCircle). Each
     * quadrant measures from its own starting axis and adds 0, 90, 180 or 270. A point straight
     * right reads about 90, and straight below reads 180.
     */
    private double checkClickSelect(float x, float y) {

        double selectX;
        switch (touchOnWhichPart(x, y)) {
            case PART_ONE:

                selectX = Math.atan2((x - bigCircle), bigCircle - y) * 180 / PI + 0;

                break;
            case PART_TWO:

                selectX = Math.atan2((y - bigCircle), (x - bigCircle)) * 180 / PI + 90;
                break;
            case PART_THREE:

                selectX = Math.atan2((bigCircle - x), (y - bigCircle)) * 180 / PI + 180;
                break;
            case PART_FOUR:

                selectX = Math.atan2((bigCircle - y), (bigCircle - x)) * 180 / PI + 270;
                break;

            default:
                selectX = 0;
                break;
        }
        return selectX;
    }

    /**
     * Points exactly on x = bigCircle count as left, and points on y = bigCircle count as upper.
     */
    private int touchOnWhichPart(float x, float y) {

        if (x > bigCircle) {
            if (y > bigCircle) {
                return PART_TWO;
            } else {
                return PART_ONE;
            }
        } else {
            if (y > bigCircle) {
                return PART_THREE;
            } else {
                return PART_FOUR;
            }
        }

    }

    /**
     * Sorts in place by minutes of the day. Each outer pass scans from the end down to i + 1 and
     * swaps in any earlier time, so slot i ends with the minimum. [10:00, 08:00, 09:00] becomes
     * [08:00, 09:00, 10:00].
     */
    private void sortCircle() {

        TimeDotBean point;
        point = new TimeDotBean();
        for (int i = 0; i < listTimePoint.size(); i++) {
            point = listTimePoint.get(i);
            int hourTemp1 = point.getTimeDotHour();// current
            int minuteTemp1 = point.getTimeDotMinutes();// current
            int numberTemp1 = hourTemp1 * 60 + minuteTemp1;// current
            for (int j = listTimePoint.size() - 1; j > i; j--) {
                TimeDotBean point2 = listTimePoint.get(j);
                int hourTemp2 = point2.getTimeDotHour();
                int minuteTemp2 = point2.getTimeDotMinutes();
                int numberTemp2 = hourTemp2 * 60 + minuteTemp2;
                // The strict comparison leaves equal times where they are.
                if (numberTemp1 > numberTemp2) {
                    listTimePoint.set(i, point2);
                    listTimePoint.set(j, point);
                    point = point2;
                    numberTemp1 = numberTemp2;
                }
            }
        }

    }

    /**
     * Canvas angle of a point for drawArc, 0 at 3 o'clock and clockwise, shifted into (0, 360].
     * The top gives 270, and straight right gives 360, not 0.
     */
    private float arcRotate(float fingerRotation, float fingerRotationP) {
        float arcDegree = (float) Math.toDegrees(Math.atan2(fingerRotationP - verticalCenter, fingerRotation - horizontalCenter));
        if (arcDegree <= 0) {
            arcDegree += 360;
        }
        return arcDegree;
    }

    /**
     * Turns rotation into a time at 4 minutes per degree, rounded to the nearest five minutes. For
     * example, rotation −30 gives 1440 − 120 = 1320 minutes, which is 22:00.
     */
    public void calculateTime() {
        float temp = 0;
        if (rotation > 0) {
            temp = Math.abs(rotation / 360 * 24 * 60);
        } else {
            temp = 24 * 60 - Math.abs(rotation / 360 * 24 * 60);
        }
        LogUtil.e("TAG", "temp======" + temp);
        // 1438 minutes (23:58) and later, and rotation 0 (which gives 1440), become 00:00.
        if (temp >= 1438) {

            hour = 0;
            minute = 0;
            return;
        }

        hour = (int) (temp / 60);
        minute = (int) (temp % 60);

        // A remainder of 3 or 4 rounds up and 1 or 2 rounds down, so 12:34 becomes 12:35 and 12:32
        // becomes 12:30.
        if (minute % 5 >= 3) {
            minute = minute + (5 - minute % 5);
        } else {
            if (minute % 5 != 0) {
                minute = minute - minute % 5;
            }
        }
        // Rounding 58 or 59 up gives 60, which carries into the hour.
        if (minute == 60) {
            minute = 0;
            hour = hour + 1;
        }


    }


    /**
     * atan2 gives 0 at 3 o'clock, and +90 moves the zero to 12 o'clock, giving (-90, 270]. Top is
     * 0, right is 90, bottom is 180, left is 270. The result is also stored in rotation for
     * calculateTime.
     */
    private float calculateOutsideRotation(float x, float y) {

        rotation = (float) Math.toDegrees(Math.atan2(y - verticalCenter, x - horizontalCenter)) + 90;
        return rotation;
    }

    /**
     * True within ±5 px of the ring radius. During a drag it decides whether the dot sits at the
     * finger or is projected onto the ring.
     */
    private boolean checkOutsideTouch(float x, float y) {

        double length = Math.sqrt((x - horizontalCenter) * (x - horizontalCenter) + (y - verticalCenter) * (y - verticalCenter));

        if (length >= (outerCircle - 5) && length <= (outerCircle + 5)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wider ±25 px band that gates interval picking in countLocation.
     */
    private boolean checkClickTouch(float x, float y) {

        double length = Math.sqrt((x - horizontalCenter) * (x - horizontalCenter) + (y - verticalCenter) * (y - verticalCenter));

        if (length >= (outerCircle - 25) && length <= (outerCircle + 25)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据半径计算出按点击位置所在的圆弧上的点坐标
     *
     * @param center 圆点坐标
     * @param p      点击位置
     * @param radius 半径
     * @return 圆弧上的点坐标
     */
    public static Point getBorderPoint(Point center, Point p, int radius) {
        // 1、根据点击位置坐标、圆心坐标计算角度
        float r = getRadian(center, p);
        // 2、根据坐标、半径、弧度计算圆弧上坐标
        return new Point(center.x + (int) (radius * Math.cos(r)), center.y + (int) (radius * Math.sin(r)));
    }

    /**
     * 根据圆心坐标、点击坐标计算弧度
     *
     * @param a 圆心坐标
     * @param b 点击位置坐标
     * @return 弧度
     */
    public static float getRadian(Point a, Point b) {
        // 1、计算出相对坐标
        float ox = b.x - a.x;
        // h is zero when b equals a, which makes r NaN. getBorderPoint then casts the NaN products
        // to 0 and returns the centre.
        float oy = b.y - a.y;
        // 2、计算出h的长度
        float h = (float) Math.sqrt(ox * ox + oy * oy);
        // 3、求反余弦，得到弧度
        float r = (float) Math.acos(ox / h);
        // 4、当点击位置处于y轴负方向时，弧度取负
        if (b.y < a.y) {
            // acos alone gives 0..π, the same on both sides of the x axis. Negating it when b is
            // above a (smaller screen y) gives the signed angle; straight up yields −π/2.
            r = -r;
        }
        return r;
    }

    /**
     * Replaces the dots with the given beans, sorts them, and then selects the interval that holds
     * the current time. The beans' points are rewritten, and an empty input leaves the view with
     * no dots.
     */
    public void refreshCurrentTimeView(List<TimeDotBean> timeTablePoints) {

        listTimePoint.clear();
        for (int i = 0; i < timeTablePoints.size(); i++) {
            addOnePoint(timeTablePoints.get(i));
        }
        smallCircleIndex = 0;
        sortCircle();


        setCurrentTime();

        invalidate();
    }


    /**
     * Like refreshCurrentTimeView but keeps the beans' own select flags. If none is flagged,
     * smallCircleIndex keeps its old value, and onDraw's bounds check protects the draw.
     */
    public void refreshView(List<TimeDotBean> timeTablePoints) {

        listTimePoint.clear();
        for (int i = 0; i < timeTablePoints.size(); i++) {
            addOnePoint(timeTablePoints.get(i));
        }
        sortCircle();
        for (int i = 0; i < listTimePoint.size(); i++) {
            if (listTimePoint.get(i).isSelect()) {
                smallCircleIndex = i;
                break;
            }
        }

        if (mListener != null) mListener.getListCurrentPosition(listTimePoint, smallCircleIndex);
        invalidate();
    }

    /**
     * The parameter hides the field, so this removes by the caller's index. An emptied list gets a
     * default selected 00:00 dot through addPoint, which is the only path here that notifies the
     * listener.
     */
    public void deletePoint(int smallCircleIndex) {

        listTimePoint.remove(smallCircleIndex);

        sortCircle();
        if (listTimePoint.isEmpty()) {
            TimeDotBean timePoint_init = new TimeDotBean();
            timePoint_init.setTimeDotHour(0);
            timePoint_init.setTimeDotMinutes(0);
            timePoint_init.setWhichDot(0);
            timePoint_init.setSelect(true);
            timePoint_init.setPumpPattern(0);
            timePoint_init.setMaxVelocity(5);
            addPoint(timePoint_init);
        }
        invalidate();
    }

    public void deleteMorePoint(List<TimeDotBean> timeTablePoints) {
        for (int i = 0; i < timeTablePoints.size(); i++) {
            if (timeTablePoints.get(i).isChoice()) {

                // Removes from the caller's list. Stepping i back rechecks the element that
                // shifted into slot i, so two flagged beans in a row are both removed.
                timeTablePoints.remove(i);
                i--;
            }
        }

        listTimePoint.clear();
        for (int i = 0; i < timeTablePoints.size(); i++) {
            addOnePoint(timeTablePoints.get(i));
        }

        sortCircle();
        // An empty result gets the same default 00:00 dot as deletePoint. In that case the
        // listener is notified twice, once inside addPoint and once below.
        if (listTimePoint.isEmpty()) {
            TimeDotBean timePoint_init = new TimeDotBean();
            timePoint_init.setTimeDotHour(0);
            timePoint_init.setTimeDotMinutes(0);
            timePoint_init.setWhichDot(0);
            timePoint_init.setSelect(true);
            timePoint_init.setPumpPattern(0);
            timePoint_init.setMaxVelocity(5);
            addPoint(timePoint_init);
        }
        invalidate();
        if (mListener != null) mListener.getListCurrentPosition(listTimePoint, smallCircleIndex);
    }

    /**
     * Adds, sorts, and then takes the first flagged bean as the selection before notifying.
     */
    public void addPoint(TimeDotBean timeDotBean) {

        addOnePoint(timeDotBean);
        sortCircle();
        for (int i = 0; i < listTimePoint.size(); i++) {
            if (listTimePoint.get(i).isSelect()) {
                smallCircleIndex = i;
                break;
            }
        }
        if (mListener != null) mListener.getListCurrentPosition(listTimePoint, smallCircleIndex);
        invalidate();
    }

    /**
     * Sets the bean's point on the ring for its time and appends it. The list is left unsorted, so
     * callers sort afterwards. The angle keeps its fraction: 23:59 gives 359.75.
     */
    private void addOnePoint(TimeDotBean timeDotBean) {

        float newDot = (360f * (timeDotBean.getTimeDotHour() * 60 + timeDotBean.getTimeDotMinutes())) / (24 * 60);

        float newX = 0f;
        float newY = 0f;
        // Same quadrant placement as setCurrentTime, but with the fractional angle.
        if (newDot >= 0 && newDot < 90) {
            if (newDot == 0) {
                newX = horizontalCenter;
                newY = verticalCenter - outerCircle;
            } else {
                newX = (float) (horizontalCenter + outerCircle * Math.cos(Math.toRadians(90 - newDot)));
                newY = (float) (verticalCenter - outerCircle * Math.sin(Math.toRadians(90 - newDot)));
            }
        } else if (newDot >= 90 && newDot < 180) {
            if (newDot == 90) {
                newX = horizontalCenter + outerCircle;
                newY = verticalCenter;
            } else {
                newX = (float) (horizontalCenter + outerCircle * Math.cos(Math.toRadians(newDot - 90)));
                newY = (float) (verticalCenter + outerCircle * Math.sin(Math.toRadians(newDot - 90)));
            }
        } else if (newDot >= 180 && newDot < 270) {
            if (newDot == 180) {
                newX = horizontalCenter;
                newY = verticalCenter + outerCircle;
            } else {
                newX = (float) (horizontalCenter - outerCircle * Math.sin(Math.toRadians(newDot - 180)));
                newY = (float) (verticalCenter + outerCircle * Math.cos(Math.toRadians(newDot - 180)));
            }
        } else if (newDot >= 270 && newDot <= 360) {
            if (newDot == 270) {
                newX = horizontalCenter - outerCircle;
                newY = verticalCenter;
            } else {
                newX = (float) (horizontalCenter - outerCircle * Math.cos(Math.toRadians(newDot - 270)));
                newY = (float) (verticalCenter - outerCircle * Math.sin(Math.toRadians(newDot - 270)));
            }
        }
        timeDotBean.setWhichDot(timeDotBean.getWhichDot());
        // The coordinates are truncated to whole pixels, so a dot can sit up to a pixel inside the
        // exact ring.
        timeDotBean.setPoint(new MyPoint((int) newX, (int) newY));
        listTimePoint.add(timeDotBean);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Only the width is used. The height does not affect the centre or the radius.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Centres the 2·bigCircle bitmap horizontally. For example, width 400 with bigCircle 150
        // gives paintStart 50 and a centre at (200, 200).
        paintStart = (width - 2 * bigCircle) / 2;

        horizontalCenter = bigCircle + paintStart;
        verticalCenter = bigCircle + paintStart;
        // With the numbers above this is 25 + 150 − 5 = 170. The bitmap's width is 2·bigCircle
        // from initPaint.
        outerCircle = paintStart / 2 + bacBackBitmap.getWidth() / 2 - 5;
        if (centerPoint == null) {
            centerPoint = new Point(horizontalCenter, verticalCenter);
        }
    }

    public static float dpToPx(float dp, Resources r) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Clockwise sweep in degrees from oldRotation to newRotation, both from arcRotate. When new is
     * within 1 degree below old, the result is a small negative number instead of a near-full
     * turn. Inputs outside [0, 360] match no branch and return 0.
     */
    private float getAbsRotation(float oldRotation, float newRotation) {


        float absRotation = 0.0f;


        if (newRotation >= 270 && newRotation <= 360) {

            if (oldRotation >= 270 && oldRotation <= 360) {
                if (newRotation + 1 >= oldRotation) {
                    absRotation = newRotation - oldRotation;
                } else {
                    absRotation = newRotation + (360 - oldRotation);
                }
            } else if (oldRotation >= 0 && oldRotation < 90) {
                absRotation = newRotation - oldRotation;
            } else if (oldRotation >= 90 && oldRotation < 180) {
                absRotation = newRotation - oldRotation;
            } else if (oldRotation >= 180 && oldRotation < 270) {
                if (newRotation + 1 >= oldRotation) {
                    absRotation = newRotation - oldRotation;
                } else {
                    absRotation = newRotation + (360 - oldRotation);
                }
            }
        } else if (newRotation >= 0 && newRotation < 90) {

            if (oldRotation >= 270 && oldRotation <= 360) {
                if (newRotation + 1 >= oldRotation) {
                    absRotation = newRotation - oldRotation;
                } else {
                    absRotation = newRotation + (360 - oldRotation);
                }
            } else if (oldRotation >= 0 && oldRotation < 90) {
                if (newRotation + 1 >= oldRotation) {
                    absRotation = newRotation - oldRotation;
                } else {
                    absRotation = newRotation + (360 - oldRotation);
                }
            } else if (oldRotation >= 90 && oldRotation < 180) {
                absRotation = newRotation + (360 - oldRotation);
            } else if (oldRotation >= 180 && oldRotation < 270) {
                absRotation = newRotation + (360 - oldRotation);
            }
        } else if (newRotation >= 90 && newRotation < 180) {

            if (oldRotation >= 270 && oldRotation <= 360) {
                absRotation = newRotation + (360 - oldRotation);
            } else if (oldRotation >= 0 && oldRotation < 90) {
                absRotation = newRotation - oldRotation;
            } else if (oldRotation >= 90 && oldRotation < 180) {
                if (newRotation + 1 >= oldRotation) {
                    absRotation = newRotation - oldRotation;
                } else {
                    absRotation = newRotation + (360 - oldRotation);
                }
            } else if (oldRotation >= 180 && oldRotation < 270) {
                absRotation = newRotation + (360 - oldRotation);
            }
        } else if (newRotation >= 180 && newRotation < 270) {
            if (oldRotation >= 270 && oldRotation <= 360) {
                absRotation = newRotation + (360 - oldRotation);
            } else if (oldRotation >= 0 && oldRotation < 90) {
                absRotation = newRotation - oldRotation;
            } else if (oldRotation >= 90 && oldRotation < 180) {
                absRotation = newRotation - oldRotation;
            } else if (oldRotation >= 180 && oldRotation < 270) {
                if (newRotation + 1 >= oldRotation) {
                    absRotation = newRotation - oldRotation;
                } else {
                    absRotation = newRotation + (360 - oldRotation);
                }
            }
        }
        return absRotation;
    }
}
