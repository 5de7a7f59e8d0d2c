/*
 * Draws a 24-hour dial: a pointer bitmap that can be dragged around an inner ring, and an outer
 * ring of time dots whose gaps are painted as coloured arcs. Times map to angles clockwise from 12
 * o'clock, with 00:00 at the top, 06:00 on the right and 12:00 at the bottom. A drag turns the
 * pointer angle back into hour and minute, rounded to five minutes. After adds, deletes and
 * finished dot drags, the code re-runs sortCircle and getRandomColor so that the dot list, its
 * coordinate snapshot listX/listY and the colour indices tempColor stay aligned. Callers feed dots
 * through setData, addPoint, deletePoint, ChangPointTime and the step methods, and get the current
 * time and active index through TimeListener.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InnerCircle extends View {

    private static final String TAG = "InnerCircle";
    /**
     * Labels for the twelve two-hour marks, in clockwise order from the top. Index k matches the
     * k-th coordinate pair that calculate fills, so "24" sits at the top, "6" on the right and
     * "12" at the bottom.
     */
    private String mTitleText[] = {"24", "2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "22"};//12
    private float x[];//12小时点的x坐标集合
    private float y[];//12小时点的y坐标集合

    private int circleRadius;//暖圈半径
    private int circleColor;//暖圈颜色
    private int tvColor;//12小时标文字颜色
    private int tvSize;//12小时标文字大小
    private int outsideRudia;//外圈半径
    private int StrokeWidth;//圆环宽度

    private int horizontalCenter; //圆心x坐标
    private int verticalCenter;//圆心y坐标

    /**
     * 圆心坐标与火箭位置
     **/
    private Point centerPoint, mRockPosition;

    private Paint bigPaint;//外面大圈画笔
    private Paint innerPaint;//暖圈画笔
    private Paint bitmapPaint;//火箭画笔
    private Paint smallPaint;//小刻度画笔
    private Paint touchPaint;//触摸区域画笔
    private Paint tvPaint;//12小时点的画笔
    private Paint outsidePaint;//外圈画笔
    private Paint arcPaint;


    private Context mContext;
    /**
     * Shared matrix: initPaint uses it once to rotate the pointer bitmap, then onDraw resets and
     * rebuilds it on every frame.
     */
    private Matrix matrix;
    private Bitmap arrowsBack;
    /**
     * Pointer angle in degrees, clockwise from 12 o'clock, as set by calculateRotation. atan2 plus
     * 90 puts it in (-90, 270], so the upper-left quarter is negative; for example, -1 reads as
     * 23:55 in calculateTime.
     */
    private float rotation = 0f;//当前角度
    /**
     * Shared current time. calculateTime, setCurrentTime, the step methods and dot selection write
     * it; TimeRange reads it, and it is what the listener receives.
     */
    private int hour, minute;//这个是记录最后取整的值，最后确定时间的时候要用到
    /**
     * True while the rocket is being dragged; set in MOVE and cleared in UP or CANCEL.
     */
    private boolean flag = false;
    /**
     * True while a dot is being dragged; cleared in UP or CANCEL.
     */
    private boolean outsideFlag = false;
    /**
     * Also the active index reported through getListCurrentPosition. TimeRange, the step methods
     * and the end of a dot drag overwrite it.
     */
    private int smallCircleIndex;//当前拖动的刻度索引
    /**
     * False until the first onDraw finishes. While it is false, onDraw recomputes every dot
     * position with addCircle and toDrawArc copies the positions into listX/listY; onDraw is the
     * only place that sets it.
     */
    private boolean isPaint;

    //存放所有时间相关的(为了取值和设置方便)
    private List<TimeDotBean> listTimePoint;
    /**
     * The dot grabbed for dragging. When the drag ends, indexOf(tempP) finds where sortCircle
     * moved it.
     */
    private TimeDotBean tempP;//临时时间刻度圈

    //存放所有时间的坐标
    private List<Integer> listX;
    /**
     * listX/listY hold the dot coordinates in the same order as listTimePoint; sortCircle and the
     * first draw rebuild them. toDrawArc reads them while isUP is true, and deletePoint removes
     * the same index from all three lists, so the three must keep the same length.
     */
    private List<Integer> listY;
    /**
     * One entry per dot, each 0, 1 or 2, indexing colors. Entry i paints the arc that ends at dot
     * i; entry 0 paints the closing arc from the last dot back to the first.
     */
    private List<Integer> tempColor;//临时颜色集合
    /**
     * True when arcs are drawn from the listX/listY snapshot. A touch MOVE clears it, so arcs
     * follow the live dot positions while a dot is dragged.
     */
    private boolean isUP;
    /**
     * Three arc colours read from the style attributes, in the order normal, sleep, wake.
     */
    private int[] colors;
    private int[] count = {0, 0, 0};
    private int length;


    /**
     * Bounds of the outer ring, rebuilt on each arc pass from the centre and outsideRudia.
     */
    private RectF oval;
    /**
     * Radius of the invisible ring the pointer snaps to, circleRadius - StrokeWidth / 2. Only
     * onDraw assigns it, so it is 0 before the first draw and checkTouch then matches only within
     * 5 px of the centre.
     */
    private float touchRadius;

    private TimeListener mlistener;

    /**
     * Every constructor stores the context before calling initPaint, because initPaint reads the
     * styled attributes through mContext.
     */
    public InnerCircle(Context context) {
        super(context);
        mContext = context;
        initPaint(null);
    }


    public InnerCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint(attrs);
    }

    public InnerCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint(attrs);
    }

    public InnerCircle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initPaint(attrs);
    }


    /**
     * The listener may be null: every call site checks it before use. Calls are made directly from
     * touch handling and from the public editing methods.
     */
    public void setListener(TimeListener mlistener) {
        this.mlistener = mlistener;

    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<TimeDotBean> list) {
        // Replaces the dots with list, each placed on the outer ring by addOnePoint. It then aims
        // the pointer at the clock time, sorts by time and rebuilds the colour indices.
        // setCurrentTime dereferences centerPoint, which onLayout creates, so the view must
        // already be laid out. listX/listY are not cleared here because sortCircle rebuilds them.
        if (listTimePoint == null)
            listTimePoint = new ArrayList<>();
        listTimePoint.clear();
        for (int i = 0; i < list.size(); i++) {
            addOnePoint(list.get(i));
        }
        if (listTimePoint.size() > 0) {
            smallCircleIndex = 0;
        }
        setCurrentTime();
        sortCircle();
        getRandomColor();
        this.invalidate();
    }

    /**
     * 刷新
     *
     * @param list
     */
    public void refreshView(List<TimeDotBean> list) {
        // Works like setData but also clears listX/listY and resets the active index to 0.
        // TimeRange then picks the segment holding the current time before the listener is told.
        // The lists must exist already, which initPaint ensures.
        setCurrentTime();
        listTimePoint.clear();
        listX.clear();
        listY.clear();
        for (int i = 0; i < list.size(); i++) {
            addOnePoint(list.get(i));
        }
        //smallCircleIndex恒为第一个点
        smallCircleIndex = 0;
        sortCircle();
        getRandomColor();
        TimeRange();
        if (mlistener != null) {
            mlistener.getTime(hour, minute);
            mlistener.getListCurrentPosition(listTimePoint, smallCircleIndex);
        }
        invalidate();
    }


    /***
     * 随机颜色
     *
     ***/
    private void getRandomColor() {
        // Rebuilds tempColor for the current dot count, using the fixed cycle from _createRandom.
        if (tempColor == null) {
            tempColor = new ArrayList<>();
        } else if (!tempColor.isEmpty()) {
            tempColor.clear();
        }
        _createRandom(listTimePoint.size());

    }

    /**
     * Appends i % 3 for each i from 0 and stops once count entries exist. Before stopping, it
     * forces the last entry to 1 if it equals the first, so with two or more dots the closing arc
     * and the arc before it differ in colour. Example: count 4 gives 0,1,2,0; the last equals the
     * first, so it becomes 0,1,2,1. Count 1 gives 1. Count 0 still adds one entry, 0, because the
     * loop runs while i <= count.
     */
    private void _createRandom(int count) {
        for (int i = 0; i <= count; i++) {
            tempColor.add(i % 3);
            if ((i + 1 == count) && (!tempColor.isEmpty())) {
                if (tempColor.get(tempColor.size() - 1) == tempColor.get(0)) {
                    tempColor.set(i, 1);
                    break;

                } else {
                    break;
                }
            }
        }

    }

    /**
     * 添加所有圆圈信息
     **/
    private void addCircle() {
        // Recomputes every dot position on the outer ring from its stored time and deselects all
        // dots. onDraw calls it only on the first draw, when the centre from onLayout is known.
        // That first call also gives a position to the default dot that initPaint adds without
        // one.
        for (int i = 0; i < listTimePoint.size(); i++) {

            float x = 0, y = 0;
            // Integer arithmetic: minutes of the day times 360, divided by 1440, is truncated to
            // whole degrees, each worth 4 minutes. Example: 01:10 is 70 minutes, and 25200 / 1440
            // gives 17 rather than 17.5, so the dot is drawn at 17 degrees.
            float angle = (listTimePoint.get(i).getTimeDotHour() * 60 + listTimePoint.get(i).getTimeDotMinutes()) * 360 / (24 * 60);
            // All four quadrant branches reduce to x = centre + R sin(angle) and y = centre - R
            // cos(angle), with y growing downward. So 0 is the top, 90 (06:00) the right, 180
            // (12:00) the bottom and 270 (18:00) the left. An angle outside 0..360 leaves the
            // point at (0, 0).
            if (angle >= 0 && angle < 90) {//在第一象限
                if (angle == 0) {
                    x = horizontalCenter;
                    y = verticalCenter - outsideRudia;
                } else {
                    x = (float) (horizontalCenter + (outsideRudia * Math.cos(Math.toRadians(90 - angle))));
                    y = (float) (verticalCenter - (outsideRudia * Math.sin(Math.toRadians(90 - angle))));
                }
            } else if (angle >= 90 && angle < 180) {//在第二象限
                if (angle == 90) {
                    x = horizontalCenter + outsideRudia;
                    y = verticalCenter;
                } else {
                    x = (float) (horizontalCenter + (outsideRudia * Math.cos(Math.toRadians(angle - 90))));
                    y = (float) (verticalCenter + (outsideRudia * Math.sin(Math.toRadians(angle - 90))));
                }
            } else if (angle >= 180 && angle < 270) {//在第三象限
                if (angle == 180) {
                    x = horizontalCenter;
                    y = verticalCenter + outsideRudia;

                } else {
                    x = (float) (horizontalCenter - (outsideRudia * Math.sin(Math.toRadians(angle - 180))));
                    y = (float) (verticalCenter + (outsideRudia * Math.cos(Math.toRadians(angle - 180))));
                }

            } else if (angle >= 270 && angle <= 360) {//在第四象限
                if (angle == 270) {//
                    x = horizontalCenter - outsideRudia;
                    y = verticalCenter;

                } else {
                    x = (float) (horizontalCenter - (outsideRudia * Math.cos(Math.toRadians(angle - 270))));
                    y = (float) (verticalCenter - (outsideRudia * Math.sin(Math.toRadians(angle - 270))));
                }

            }

            // The default dot from initPaint has no point yet, so one is created here; existing
            // points are updated in place.
            if (listTimePoint.get(i).getPoint() == null) {
                MyPoint myPoint = new MyPoint((int) x, (int) y);//根据角度计算的出的x,y坐标
                listTimePoint.get(i).setPoint(myPoint);
            } else {
                listTimePoint.get(i).getPoint().set((int) x, (int) y);//根据角度计算的出的x,y坐标
            }
            listTimePoint.get(i).setSelect(false);//是否选中圆
        }
    }

    /**
     * Reads ring sizes, colours and text size from the customCircle attributes by raw index: 5, 6
     * and 0 for the sizes, 1 to 4 and 7 for colours, 8 for text size. Defaults are 50, 60 and 30
     * dp for inner radius, outer radius and stroke. It also prepares the pointer bitmap, creates
     * the paints, and seeds the list with one selected 00:00 dot and its colour index.
     */
    private void initPaint(AttributeSet attrs) {
        int normalPeriodBackground;
        int sleepPeriodBackground;
        int wakePeriodBackground;
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.customCircle);
        try {
            circleRadius = array.getDimensionPixelOffset(5, (int) dpToPx(50, getResources()));
            outsideRudia = array.getDimensionPixelOffset(6, (int) dpToPx(60, getResources()));
            StrokeWidth = array.getDimensionPixelOffset(0, (int) dpToPx(30, getResources()));
            normalPeriodBackground = array.getColor(1, getResources().getColor(R.color.yellow));
            sleepPeriodBackground = array.getColor(2, getResources().getColor(R.color.prink));
            wakePeriodBackground = array.getColor(3, getResources().getColor(R.color.blue));
            //滑块颜色
            circleColor = array.getColor(4, Color.TRANSPARENT);
            //文字颜色
            tvColor = array.getColor(7, Color.BLACK);
            //文字大小
            tvSize = array.getDimensionPixelOffset(8, 14);
            //滑块
            arrowsBack = BitmapFactory.decodeResource(getResources(), R.mipmap.watch_hand);
            // The pointer image is scaled to 50 x 20 dp and then rotated 90 degrees into a new
            // bitmap, so width and height end up swapped (about 20 x 50 dp).
            arrowsBack = Bitmap.createScaledBitmap(arrowsBack, (int) dpToPx(50, getResources()), (int) dpToPx(20, getResources()), false);
            matrix = new Matrix();
            matrix.setRotate(90);
            arrowsBack = Bitmap.createBitmap(arrowsBack, 0, 0, arrowsBack.getWidth(), arrowsBack.getHeight(), matrix, true);

        } finally {
            // recycle sits in finally, so the TypedArray is returned even if decoding or scaling
            // the bitmap throws.
            array.recycle();
        }
        bigPaint = new Paint();
        innerPaint = new Paint();
        bitmapPaint = new Paint();
        smallPaint = new Paint();
        touchPaint = new Paint();
        tvPaint = new Paint();
        outsidePaint = new Paint();
        arcPaint = new Paint();


        // Anchors for the twelve hour labels, filled by calculate.
        x = new float[12];
        y = new float[12];

        bigPaint.setAntiAlias(true);
        bitmapPaint.setAntiAlias(true);
        innerPaint.setAntiAlias(true);
        tvPaint.setAntiAlias(true);
        smallPaint.setAntiAlias(true);
        outsidePaint.setAntiAlias(true);
        arcPaint.setAntiAlias(true);

        touchPaint.setColor(Color.TRANSPARENT);
        colors = new int[]{normalPeriodBackground, sleepPeriodBackground, wakePeriodBackground};
        if (listTimePoint == null)
            listTimePoint = new ArrayList<>();
        //默认添加一个点
        TimeDotBean timeDotBean = new TimeDotBean();
        timeDotBean.setWhichDot(1);
        timeDotBean.setTimeDotHour(0);
        timeDotBean.setTimeDotMinutes(0);
        timeDotBean.setPumpPattern(0);
        timeDotBean.setMaxVelocity(1);
        timeDotBean.setSelect(true);
        // This dot gets no point here; addCircle assigns one on the first draw.
        listTimePoint.add(timeDotBean);
        listX = new ArrayList<>();
        listY = new ArrayList<>();
        //创建颜色集合
        getRandomColor();
        // hour and minute are still 0 at this point, and a lone 00:00 dot matches none of
        // TimeRange's cases, so smallCircleIndex stays 0.
        TimeRange();

    }


    /**
     * 设置当前时间,火箭默认转到当前时间刻度上
     **/
    private void setCurrentTime() {
        // Reads the device clock, rounds the minutes to a 5-minute mark and aims the pointer in
        // that direction. It then sets hour and minute back from the pointer angle through
        // calculateTime, so the reported time is the pointer's reading, not the raw clock.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        //记得要取整
        minute = mCalendar.get(Calendar.MINUTE);
        // Rounds by the units digit: 0-2 go down to the ten, 3-7 go to the 5, and 8-9 go up to the
        // next ten. Example: 14:38 becomes 14:40, and 14:59 becomes minute 60. That still gives
        // the right angle, since only hour * 60 + minute is used below, and calculateTime later
        // overwrites both fields.
        if (minute % 10 >= 0 && minute % 10 < 3) {//保留前面一个整十分钟刻度
            minute = minute - minute % 10;
        } else if (minute % 10 >= 3 && minute % 10 <= 7) {//保留前面一个半刻度，也就是个位数是5分
            minute = minute + 5 - minute % 10;

        } else if (minute % 10 > 7 && minute % 10 <= 10) {//保留后面一个整十数
            minute = minute + 10 - minute % 10;
        }

        float x = 0, y = 0;
        // Same truncating angle and quadrant mapping as addOnePoint.
        float angle = (hour * 60 + minute) * 360 / (24 * 60);
        if (angle >= 0 && angle < 90) {//在第一象限
            if (angle == 0) {
                x = horizontalCenter;
                y = verticalCenter - outsideRudia;
            } else {
                x = (float) (horizontalCenter + (outsideRudia * Math.cos(Math.toRadians(90 - angle))));
                y = (float) (verticalCenter - (outsideRudia * Math.sin(Math.toRadians(90 - angle))));
            }

        } else if (angle >= 90 && angle < 180) {//在第二象限
            if (angle == 90) {
                x = horizontalCenter + outsideRudia;
                y = verticalCenter;
            } else {
                x = (float) (horizontalCenter + (outsideRudia * Math.cos(Math.toRadians(angle - 90))));
                y = (float) (verticalCenter + (outsideRudia * Math.sin(Math.toRadians(angle - 90))));
            }

        } else if (angle >= 180 && angle < 270) {//在第三象限
            if (angle == 180) {
                x = horizontalCenter;
                y = verticalCenter + outsideRudia;

            } else {
                x = (float) (horizontalCenter - (outsideRudia * Math.sin(Math.toRadians(angle - 180))));
                y = (float) (verticalCenter + (outsideRudia * Math.cos(Math.toRadians(angle - 180))));
            }


        } else if (angle >= 270 && angle <= 360) {//在第四象限
            if (angle == 270) {
                x = horizontalCenter - outsideRudia;
                y = verticalCenter;

            } else {
                x = (float) (horizontalCenter - (outsideRudia * Math.cos(Math.toRadians(angle - 270))));
                y = (float) (verticalCenter - (outsideRudia * Math.sin(Math.toRadians(angle - 270))));

            }

        }
        /***
         * 计算当前时间外圈坐标
         */
        int keduNum = 20;
        float dpToPx = dpToPx(keduNum, getResources());
        // getBorderPoint keeps only the direction of the outer-ring point. The pointer sits on a
        // circle of radius verticalCenter - 20 dp - StrokeWidth + 10 dp, which depends on half the
        // view height. centerPoint must already exist from onLayout.
        mRockPosition = getBorderPoint(centerPoint, new Point((int) x, (int) y), (int) (verticalCenter - dpToPx - StrokeWidth
                + dpToPx(10, getResources())));
        calculateRotation(mRockPosition.x, mRockPosition.y);
        calculateTime();
        if (mlistener != null)
            mlistener.getTime(hour, minute);
    }


    /**
     * The centre is half the measured width and height. centerPoint is created on the first layout
     * only, and later layouts update just the two centre ints. The pointer's default position is
     * on the touch ring at 12 o'clock, circleRadius - StrokeWidth / 2 above the centre.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        //获取宽高确定坐标
        verticalCenter = getMeasuredHeight() * 50 / 100;
        horizontalCenter = getMeasuredWidth() * 50 / 100;

        if (centerPoint == null)
            centerPoint = new Point(horizontalCenter, verticalCenter);

        if (mRockPosition == null) {
            mRockPosition = new Point(horizontalCenter, verticalCenter - circleRadius + StrokeWidth / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Paint order matters: yellow outer ring, coloured arcs over it, inner ring, pointer,
     * invisible touch ring, then the dots so they stay above the arcs. The first call also
     * positions every dot and sets isUP, so the first arc pass uses the snapshot.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isPaint) {
            addCircle();
            isUP = true;
        }
        //外圈画笔进行绘制
        outsidePaint.setColor(getResources().getColor(R.color.yellow));
        outsidePaint.setStrokeWidth(dpToPx(10f, getResources()));
        outsidePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(horizontalCenter, verticalCenter, outsideRudia, outsidePaint);

        toDrawArc(canvas);
        innerPaint.setColor(circleColor);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(StrokeWidth);
        canvas.drawCircle(horizontalCenter, verticalCenter, circleRadius, innerPaint);
        matrix.reset();//重置
        // The bitmap is shifted so its horizontal middle is at the origin and its top is
        // StrokeWidth - 5 px above it. It is then rotated about that origin by rotation and only
        // afterwards moved to the pointer point. Reordering these post-operations would rotate it
        // around a different pivot.
        int sx = arrowsBack.getWidth() / 2;
        int sy = arrowsBack.getHeight() / 2;

        matrix.postTranslate(-sx, -StrokeWidth + 5);
        matrix.postRotate(rotation);
        matrix.postTranslate(mRockPosition.x, mRockPosition.y);
        canvas.drawBitmap(arrowsBack, matrix, bitmapPaint);

        touchRadius = circleRadius - StrokeWidth / 2;
        touchPaint.setStrokeWidth(dpToPx(10f, getResources()));
        touchPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(horizontalCenter, verticalCenter, touchRadius, touchPaint);

        //画小刻度
        if (listTimePoint != null && listTimePoint.size() > 0) {
            // Each dot is a 7 dp grey disc under a 6 dp white one, leaving a 1 dp grey rim. A
            // selected dot also gets an 8 dp grey disc and a 7 dp red disc on top. smallPaint
            // keeps the default fill style. Every dot needs a point here; for the default dot,
            // addCircle supplies one on the first draw.
            for (int i = 0; i < listTimePoint.size(); i++) {
                smallPaint.setColor(Color.GRAY);
                canvas.drawCircle(listTimePoint.get(i).getPoint().x, listTimePoint.get(i).getPoint().y, dpToPx(7, getResources()), smallPaint);

                smallPaint.setColor(Color.WHITE);
                canvas.drawCircle(listTimePoint.get(i).getPoint().x, listTimePoint.get(i).getPoint().y, dpToPx(6, getResources()), smallPaint);
                if (listTimePoint.get(i).isSelect()) {
                    smallPaint.setColor(Color.GRAY);
                    canvas.drawCircle(listTimePoint.get(i).getPoint().x, listTimePoint.get(i).getPoint().y, dpToPx(8, getResources()), smallPaint);
                    smallPaint.setColor(Color.RED);
                    canvas.drawCircle(listTimePoint.get(i).getPoint().x, listTimePoint.get(i).getPoint().y, dpToPx(7, getResources()), smallPaint);

                }
            }
        }

        isPaint = true;
    }

    /**
     * 画圆弧
     **/
    private void toDrawArc(Canvas canvas) {
        // Draws one arc per gap between consecutive dots in list order, clockwise from dot i-1 to
        // dot i in colour tempColor[i]. It then draws the closing arc from the last dot back to
        // dot 0 in tempColor[0], and a single dot gives a full 360-degree ring. The list must be
        // sorted, and tempColor must have at least as many entries as there are dots.
        if (listTimePoint.size() <= 0) return;
        float startRot;//开始角度
        float endRot;//终点
        // The snapshot is taken here only on the first draw; afterwards sortCircle refreshes it.
        if (!isPaint) {
            listX.clear();
            listY.clear();
            for (int i = 0; i < listTimePoint.size(); i++) {
                listX.add(listTimePoint.get(i).getPoint().x);
                listY.add(listTimePoint.get(i).getPoint().y);
            }
        }

        // isUP picks the source. After edits and finished drags the arcs come from the listX/listY
        // snapshot; during a drag they come from the live dot positions, so the ring redraws as a
        // dot moves without touching the snapshot.
        if (isUP) {//非触摸移动事件
            oval = new RectF(horizontalCenter - outsideRudia, verticalCenter - outsideRudia,
                    horizontalCenter + outsideRudia, verticalCenter + outsideRudia);// 用于定义的圆弧的形状和大小的界限
            startRot = arcRotate(listX.get(0), listY.get(0));
            for (int i = 1; i < listTimePoint.size(); i++) {
                endRot = arcRotate(listX.get(i), listY.get(i));

                float localEndRotate = getAbsRotation(startRot, endRot);
                arcPaint.setColor(colors[tempColor.get(i)]);//设置圆弧的颜色
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeWidth(dpToPx(10f, getResources()));
                // arcRotate never returns 0 or less, so this skips only zero or negative sweeps,
                // such as two dots at the same time.
                if (startRot > 0 && localEndRotate > 0) {
                    canvas.drawArc(oval, startRot, localEndRotate, false, arcPaint);

                }
                startRot = endRot;
            }
            endRot = arcRotate(listX.get(0), listY.get(0));
            float a = getAbsRotation(startRot, endRot);
            arcPaint.setColor(colors[tempColor.get(0)]);//设置圆弧的颜色
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(dpToPx(10f, getResources()));
            // The closing arc is drawn even with zero sweep. With a single dot its start and end
            // coincide, so the full circle is drawn instead.
            if (listTimePoint.size() == 1) {
                canvas.drawArc(oval, startRot, 360f, false, arcPaint);
            } else {
                canvas.drawArc(oval, startRot, a, false, arcPaint);
            }
        } else {//通过触摸移动而移动
            // Same pass as above, but reading each dot's current point.
            oval = new RectF(horizontalCenter - outsideRudia, verticalCenter - outsideRudia,
                    horizontalCenter + outsideRudia, verticalCenter + outsideRudia);// 用于定义的圆弧的形状和大小的界限
            startRot = arcRotate(listTimePoint.get(0).getPoint().x, listTimePoint.get(0).getPoint().y);
            for (int i = 1; i < listTimePoint.size(); i++) {
                endRot = arcRotate(listTimePoint.get(i).getPoint().x, listTimePoint.get(i).getPoint().y);

                float localEndRotate = getAbsRotation(startRot, endRot);
                arcPaint.setColor(colors[tempColor.get(i)]);//设置圆弧的颜色
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeWidth(dpToPx(10f, getResources()));
                if (startRot > 0 && localEndRotate > 0) {
                    canvas.drawArc(oval, startRot, localEndRotate, false, arcPaint);

                }
                startRot = endRot;
            }
            endRot = arcRotate(listTimePoint.get(0).getPoint().x, listTimePoint.get(0).getPoint().y);
            float a = getAbsRotation(startRot, endRot);
            arcPaint.setColor(colors[tempColor.get(0)]);//设置圆弧的颜色
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(dpToPx(10f, getResources()));

            if (listTimePoint.size() == 1) {
                canvas.drawArc(oval, startRot, 360f, false, arcPaint);
            } else {
                canvas.drawArc(oval, startRot, a, false, arcPaint);
            }
        }
    }


    /**
     * Returns the canvas angle of (x, y), in (0, 360]: 0 at 3 o'clock, increasing clockwise
     * because screen y grows downward. atan2 results of 0 or below get 360 added, so a point
     * straight to the right maps to 360, not 0. This is the convention drawArc uses, unlike
     * rotation, which counts from 12 o'clock.
     */
    private float arcRotate(float x, float y) {
        float v = (float) Math.toDegrees(Math.atan2(y - verticalCenter, x - horizontalCenter));
        if (v <= 0) {
            v = 360f + v;
        }
        return v;
    }

    /**
     * Handles two drags that can run together: flag marks the pointer as grabbed, and outsideFlag
     * marks a selected dot as grabbed. A dragged pointer is placed at the finger when within 5 px
     * of the touch ring and otherwise projected onto its circle. A dragged dot does the same
     * against the outer ring.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Used only for the pointer circle radius, verticalCenter - rokectheight - StrokeWidth +
        // 10 dp.
        float rokectheight = dpToPx(20, getResources());//火箭高度的一半

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The dot search below runs only if outsideFlag is already true when the finger
                // goes down; otherwise the event falls through to invalidate and is still
                // consumed. A hit is a box reaching 40 px either side of a dot's centre.
                if (!outsideFlag)
                    break;

                LogUtil.e(TAG,"---------------执行了>>>");
                for (int i = 0; i < listTimePoint.size(); i++) {
                    if (Math.abs(event.getX()) >= listTimePoint.get(i).getPoint().x - 40 &&
                            Math.abs(event.getX()) <= listTimePoint.get(i).getPoint().x + 40 &&
                            Math.abs(event.getY()) >= listTimePoint.get(i).getPoint().y - 40 &&
                            Math.abs(event.getY()) <= listTimePoint.get(i).getPoint().y + 40) {
                        outsideFlag = true;
                        tempP = listTimePoint.get(i);
                        smallCircleIndex = i;
                        break;
                    }
                }
                return true;

            // The pointer is grabbed when the finger is inside a box running from 20 px left of
            // the pointer point to one bitmap width right of it, and one bitmap height above and
            // below. flag stays true until UP or CANCEL, so the finger may then leave the box.
            case MotionEvent.ACTION_MOVE:
                //判断移动状态
                if (event.getX() >= mRockPosition.x - 20 &&
                        event.getX() <= mRockPosition.x + arrowsBack.getWidth() &&
                        event.getY() >= mRockPosition.y - arrowsBack.getHeight() &&
                        event.getY() <= mRockPosition.y + arrowsBack.getHeight()) {
                    flag = true;//说明移动的范围正确，那么允许移动
                }
                // isUP becomes true again when a dot drag ends or when deletePoint,
                // deleteAllPoint, addPoint or ChangPointTime edits the list.
                isUP = false;

                // While the pointer is dragged, its angle becomes a time and each dot is tested by
                // direction. A dot is selected when the pointer is within 1 degree of it, and
                // hour, minute and smallCircleIndex then snap to that dot. The loop stops once a
                // dot drag is in progress, so the grabbed dot keeps its selection.
                if (flag) {//拖动小火箭
                    // Within 5 px of the touch ring the pointer sits exactly under the finger.
                    // Elsewhere it is projected onto the pointer circle, so dragging away from the
                    // ring still turns it.
                    if (checkTouch(event.getX(), event.getY())) {
                        mRockPosition.set((int) event.getX(), (int) event.getY());
                    } else {
                        mRockPosition =getBorderPoint(centerPoint,new Point((int) event.getX(), (int) event.getY()),(int) (verticalCenter - rokectheight -
                                StrokeWidth + dpToPx(10f, getResources())) );
                    }
                    calculateRotation(mRockPosition.x, mRockPosition.y);
                    calculateTime();
                    /**计算当前点是否为选中点**/
                    for (int i = 0; i < listTimePoint.size(); i++) {
                        int keduNum = 20;
                        float dpToPx = dpToPx(keduNum, getResources());
                        // Projecting the dot onto a smaller circle keeps its direction. outAngle
                        // is therefore the dot's own angle, in the same 12-o'clock convention and
                        // range as rotation, which makes the ±1 degree comparison consistent.
                        Point mPoint= getBorderPoint(centerPoint,new Point(listTimePoint.get(i).getPoint().x, listTimePoint.get(i).getPoint().y),(int) (circleRadius - dpToPx - StrokeWidth / 2 + dpToPx(10f, getResources()))
                                );
                        int x=mPoint.x;
                        int y=mPoint.y;
                        float outAngle=calculateOutsideRotation(x,y);
                        if (outsideFlag)
                            break;

                        if ((rotation) >= outAngle - 1 && rotation <= outAngle + 1) {

                            listTimePoint.get(i).setSelect(true);
                            hour = listTimePoint.get(i).getTimeDotHour();
                            minute = listTimePoint.get(i).getTimeDotMinutes();
                            smallCircleIndex = i;
                        } else {
                            outsideFlag = false;
                            listTimePoint.get(i).setSelect(false);
                        }
                    }

                }


                // A dot drag starts only on a dot that is already selected, when the finger is
                // within 40 px of it and no dot drag is running. The first such dot in list order
                // wins.
                for (int i = 0; i < listTimePoint.size(); i++) {
                    if (Math.abs(event.getX()) >= listTimePoint.get(i).getPoint().x - 40 &&
                            Math.abs(event.getX()) <= listTimePoint.get(i).getPoint().x + 40 &&
                            Math.abs(event.getY()) >= listTimePoint.get(i).getPoint().y - 40 &&
                            Math.abs(event.getY()) <= listTimePoint.get(i).getPoint().y + 40) {
                        if (listTimePoint.get(i).isSelect()) {
                            if (!outsideFlag) {
                                outsideFlag = true;
                                tempP = listTimePoint.get(i);//找出这个滑块
                                smallCircleIndex = i;
                                break;
                            }
                        }
                    }
                }

                // During a dot drag the pointer follows the finger too, so the dot's new time is
                // the pointer reading from calculateTime, rounded to 5 minutes. The dot is placed
                // at the finger when within 5 px of the outer ring and otherwise projected onto
                // it. It is not re-sorted until the drag ends.
                if (outsideFlag) {
                    if (tempP != null) {
                        if (checkTouch(event.getX(), event.getY())) {
                            mRockPosition.set((int) event.getX(), (int) event.getY());
                        } else {

                            mRockPosition=getBorderPoint(centerPoint,new Point((int) event.getX(), (int) event.getY()), (int) (verticalCenter - rokectheight -
                                    StrokeWidth + dpToPx(10f, getResources())));

                        }
                        calculateRotation(mRockPosition.x, mRockPosition.y);
                        calculateTime();

                        if (checkOutsideTouch(event.getX(), event.getY())) {
                            tempP.getPoint().set((int) event.getX(), (int) event.getY());
                            tempP.setTimeDotHour(hour);
                            tempP.setTimeDotMinutes(minute);
                        } else {
                            Point borderPoint = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), outsideRudia);
                            tempP.getPoint().set(borderPoint.x, borderPoint.y);
                            tempP.setTimeDotHour(hour);
                            tempP.setTimeDotMinutes(minute);
                        }
                        for (int i = 0; i < listTimePoint.size(); i++) {
                            // Every dot other than the dragged one is deselected.
                            if (listTimePoint.get(i) != tempP) {
                                listTimePoint.get(i).setSelect(false);
                            }
                        }

                        if (mlistener != null)
                            mlistener.getChange(true);

                    }
                }
                // TimeRange runs only for pointer drags. It may overwrite the index chosen by the
                // dot selection above with the segment that contains the current time.
                if (flag) {
                    TimeRange();
                }

                if (mlistener != null) {
                    mlistener.getTime(hour, minute);
                    mlistener.getListCurrentPosition(listTimePoint, smallCircleIndex);
                }

                break;
            // CANCEL is handled exactly like UP, so an interrupted gesture still completes the
            // drag state changes.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //移动结束
                if (outsideFlag) {
                    if (tempP != null) {
                        //移动结束的时候，小圈是Unselect状态
                        outsideFlag = false;
                        isUP = true;//状态为非触摸状态
                        if (checkOutsideTouch(event.getX(), event.getY())) {
                            tempP.getPoint().set((int) event.getX(), (int) event.getY());
                            calculateTime();
                            tempP.setTimeDotHour(hour);
                            tempP.setTimeDotMinutes(minute);

                        } else if (checkOutsideTouch(event.getX(), event.getY())) {
                            Point borderPoint = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), outsideRudia);
                            tempP.getPoint().set(borderPoint.x, borderPoint.y);
                        }
                        //拖动外圈结束改变坐标
                        sortCircle();
                        smallCircleIndex = listTimePoint.indexOf(tempP);

                    }
                }

                if (flag) {
                    TimeRange();
                }

                // Ending a pointer drag clears flag. If the finger is on the touch ring, the
                // pointer is left exactly there; otherwise it stays where the last MOVE put it.
                if (flag) {
                    flag = false;
                    if (checkTouch(event.getX(), event.getY())) {
                        mRockPosition.set((int) event.getX(), (int) event.getY());
                    } else if (checkTouch(event.getX(), event.getY())) {
                        mRockPosition =getBorderPoint(centerPoint,new Point((int) event.getX(), (int) event.getY()),(int) (verticalCenter - rokectheight -
                                StrokeWidth + dpToPx(10f, getResources())));
                    }
                }

                if (mlistener != null) {
                    mlistener.getTime(hour, minute);
                    mlistener.getListCurrentPosition(listTimePoint, smallCircleIndex);
                }
                break;
        }
        // Every event, including a DOWN the code does nothing with, redraws and returns true, so
        // the view keeps receiving the rest of the gesture.
        invalidate();
        return true;
    }

    /**
     * 计算当前的时间范围
     **/
    public void TimeRange() {
        // Sets smallCircleIndex to the segment holding the current hour and minute. That is index
        // i when the time is after dot i and at or before dot i + 1, and the last index when it is
        // after the last dot or before the first. The list must be sorted. Example with dots at
        // 06:00, 12:00 and 18:00: 13:00 gives 1, while 20:00 and 03:00 both give 2. A time equal
        // to the first dot's matches no case and leaves the index unchanged; an empty list changes
        // nothing.
        for (int i = 0; i < listTimePoint.size(); i++) {
            int hour1 = listTimePoint.get(i).getTimeDotHour();
            int minute1 = listTimePoint.get(i).getTimeDotMinutes();
            int hour2;
            int minute2;
            if (i + 1 < listTimePoint.size()) {
                hour2 = listTimePoint.get(i + 1).getTimeDotHour();
                minute2 = listTimePoint.get(i + 1).getTimeDotMinutes();
            } else {
                hour2 = listTimePoint.get(0).getTimeDotHour();
                minute2 = listTimePoint.get(0).getTimeDotMinutes();
            }
            int tempHour1 = listTimePoint.get(0).getTimeDotHour();
            int tempMinute1 = listTimePoint.get(0).getTimeDotMinutes();
            int tempHour2 = listTimePoint.get(listTimePoint.size() - 1).getTimeDotHour();
            int tempMinute2 = listTimePoint.get(listTimePoint.size() - 1).getTimeDotMinutes();
            //当前时间在最后一个点之后或第一个点之前时，都算最后一个范围
            int cu = hour * 60 + minute;
            int st = tempHour1 * 60 + tempMinute1;
            int ed = tempHour2 * 60 + tempMinute2;
            int st1 = hour1 * 60 + minute1;
            int st2 = hour2 * 60 + minute2;
            if ((cu > st1) && (cu <= st2)) {
                smallCircleIndex = i;
                break;
            } else if (cu > ed) {
                smallCircleIndex = listTimePoint.size() - 1;
                break;
            } else if (cu < st) {
                smallCircleIndex = listTimePoint.size() - 1;
                break;
            }
        }

    }

    /**
     * 根据位置删除点
     *
     * @param index
     */

    public void deletePoint(int index) {
        // index must be valid for the dot list and both coordinate lists. After re-sorting and
        // recolouring, an emptied list gets a fresh 00:00 dot through addPoint. addPoint notifies
        // the listener itself, so in that case the listener is told twice.
        listTimePoint.remove(index);
        listX.remove(index);
        listY.remove(index);

        isUP = true;//是非触摸移动状态
        sortCircle();//排序并重新设置坐标
        getRandomColor();//重新绘制颜色，同时判断首尾是否相同

        TimeRange();
        if (listTimePoint.isEmpty()) {
            //初始化数据
            TimeDotBean timeDotBean = new TimeDotBean();
            timeDotBean.setTimeDotHour(0);
            timeDotBean.setTimeDotMinutes(0);
            timeDotBean.setWhichDot(0);
            timeDotBean.setSelect(true);
            timeDotBean.setPumpPattern(0);
            timeDotBean.setMaxVelocity(5);
            addPoint(timeDotBean);
        }
        invalidate();
        if (mlistener != null) {
            mlistener.getTime(hour, minute);
            mlistener.getListCurrentPosition(listTimePoint, smallCircleIndex);
        }
    }

    /**
     * 删除所有微刻度
     **/
    public void deleteAllPoint() {

        // Does nothing when the list is already empty. Otherwise it clears the dots, snapshot and
        // colour indices, then adds one unselected 00:00 dot through addPoint, which rebuilds
        // listX/listY and tempColor. The listener is notified by addPoint and again below.
        if (listTimePoint.size() > 0) {
            listTimePoint.clear();
            listX.clear();
            listY.clear();
            isUP = true;
            smallCircleIndex = 0;
            tempColor.clear();
            invalidate();

            if (listTimePoint.size() <= 0) {
                //默认的刻度点
                TimeDotBean timeDotBean = new TimeDotBean();
                timeDotBean.setTimeDotHour(0);
                timeDotBean.setTimeDotMinutes(0);
                timeDotBean.setWhichDot(0);
                timeDotBean.setSelect(false);
                timeDotBean.setPumpPattern(0);
                timeDotBean.setMaxVelocity(5);
                addPoint(timeDotBean);
            }
            if (mlistener != null) {
                mlistener.getTime(hour, minute);
                mlistener.getListCurrentPosition(listTimePoint, smallCircleIndex);
            }

        }
    }

    /**
     * 删除颜色
     **/
    private void deleteColor(int index) {
        // Shifts the entries after index one place left and drops the last, which removes the
        // entry at index; with fewer than two entries nothing changes. Example: [0,1,2,1] with
        // index 1 becomes [0,2,1].
        if (tempColor.size() >= 2) {
            for (int i = index; i < tempColor.size() - 1; i++) {
                tempColor.set(i, tempColor.get(i + 1));
            }
            tempColor.remove(tempColor.size() - 1);
        }
    }

    /**
     * 添加点
     **/

    public void addPoint(TimeDotBean point) {
        // The new dot is appended with a position from its time, then sorted into time order with
        // the snapshot and colours rebuilt. smallCircleIndex is left as it was, so after sorting
        // it may point at a different dot.
        addOnePoint(point);//添加坐标点
        isUP = true;//状态为非触摸状态
        sortCircle();
        getRandomColor();//生成新的点颜色，并判断首位是否相同
        if (mlistener != null) {
            mlistener.getTime(hour, minute);
            mlistener.getListCurrentPosition(listTimePoint, smallCircleIndex);
        }
        invalidate();
    }

    /**
     * 根据角度确定一个坐标点
     *
     * @param point
     */
    private void addOnePoint(TimeDotBean point) {
        // Places the dot on the outer ring from its stored time using the current centre fields.
        // Before onLayout these are 0, and addCircle corrects the positions on the first draw. It
        // only appends, so callers sort afterwards.
        float x = 0, y = 0;
        float angle = (point.getTimeDotHour() * 60 + point.getTimeDotMinutes()) * 360 / (24 * 60);
        if (angle >= 0 && angle < 90) {//在第一象限
            if (angle == 0) {
                x = horizontalCenter;
                y = verticalCenter - outsideRudia;
            } else {
                x = (float) (horizontalCenter + (outsideRudia * Math.cos(Math.toRadians(90 - angle))));
                y = (float) (verticalCenter - (outsideRudia * Math.sin(Math.toRadians(90 - angle))));
            }


        } else if (angle >= 90 && angle < 180) {//在第二象限
            if (angle == 90) {
                x = horizontalCenter + outsideRudia;
                y = verticalCenter;
            } else {
                x = (float) (horizontalCenter + (outsideRudia * Math.cos(Math.toRadians(angle - 90))));
                y = (float) (verticalCenter + (outsideRudia * Math.sin(Math.toRadians(angle - 90))));
            }


        } else if (angle >= 180 && angle < 270) {//在第三象限
            if (angle == 180) {
                x = horizontalCenter;
                y = verticalCenter + outsideRudia;

            } else {
                x = (float) (horizontalCenter - (outsideRudia * Math.sin(Math.toRadians(angle - 180))));
                y = (float) (verticalCenter + (outsideRudia * Math.cos(Math.toRadians(angle - 180))));
            }


        } else if (angle >= 270 && angle <= 360) {//在第四象限
            if (angle == 270) {
                x = horizontalCenter - outsideRudia;
                y = verticalCenter;

            } else {
                x = (float) (horizontalCenter - (outsideRudia * Math.cos(Math.toRadians(angle - 270))));
                y = (float) (verticalCenter - (outsideRudia * Math.sin(Math.toRadians(angle - 270))));

            }

        }
        point.setWhichDot(point.getWhichDot());
        MyPoint myPoint = new MyPoint((int) x, (int) y);//根据角度计算的出的x,y坐标
        point.setPoint(myPoint);
        listTimePoint.add(point);
    }

    /**
     * 位置改变
     */
    public void ChangPointTime(TimeDotBean point, int index) {
        // Moves the dot at index to the position of point's time, rounded as in setCurrentTime. It
        // selects that dot alone, aims the pointer at it and re-sorts, holding the dot by
        // reference to report its new index. Only the position is written to the dot at index;
        // sortCircle orders by the hour and minute fields that dot already holds. hour and minute
        // end up as the pointer reading from calculateTime.
        hour = point.getTimeDotHour();
        minute = point.getTimeDotMinutes();
        if (minute % 10 >= 0 && minute % 10 < 3) {//保留前面一个整十分钟刻度
            minute = minute - minute % 10;
        } else if (minute % 10 >= 3 && minute % 10 <= 7) {//保留前面一个半刻度，也就是个位数是5分
            minute = minute + 5 - minute % 10;

        } else if (minute % 10 > 7 && minute % 10 <= 10) {//保留后面一个整十数
            minute = minute + 10 - minute % 10;
        }
        float x = 0, y = 0;
        float angle = (hour * 60 + minute) * 360 / (24 * 60);
        if (angle >= 0 && angle < 90) {//在第一象限
            if (angle == 0) {
                x = horizontalCenter;
                y = verticalCenter - outsideRudia;
            } else {
                x = (float) (horizontalCenter + (outsideRudia * Math.cos(Math.toRadians(90 - angle))));
                y = (float) (verticalCenter - (outsideRudia * Math.sin(Math.toRadians(90 - angle))));
            }


        } else if (angle >= 90 && angle < 180) {//在第二象限
            if (angle == 90) {
                x = horizontalCenter + outsideRudia;
                y = verticalCenter;
            } else {
                x = (float) (horizontalCenter + (outsideRudia * Math.cos(Math.toRadians(angle - 90))));
                y = (float) (verticalCenter + (outsideRudia * Math.sin(Math.toRadians(angle - 90))));
            }


        } else if (angle >= 180 && angle < 270) {//在第三象限
            if (angle == 180) {
                x = horizontalCenter;
                y = verticalCenter + outsideRudia;

            } else {
                x = (float) (horizontalCenter - (outsideRudia * Math.sin(Math.toRadians(angle - 180))));
                y = (float) (verticalCenter + (outsideRudia * Math.cos(Math.toRadians(angle - 180))));
            }


        } else if (angle >= 270 && angle <= 360) {//在第四象限
            if (angle == 270) {
                x = horizontalCenter - outsideRudia;
                y = verticalCenter;

            } else {
                x = (float) (horizontalCenter - (outsideRudia * Math.cos(Math.toRadians(angle - 270))));
                y = (float) (verticalCenter - (outsideRudia * Math.sin(Math.toRadians(angle - 270))));

            }
        }

        int keduNum = 20;
        float dpToPx = dpToPx(keduNum, getResources());
        mRockPosition = getBorderPoint(centerPoint, new Point((int) x, (int) y), (int) (verticalCenter - dpToPx - StrokeWidth
                + dpToPx(10, getResources())));
        listTimePoint.get(index).getPoint().set((int) x, (int) y);
        calculateRotation(mRockPosition.x, mRockPosition.y);
        //同一时间两个点重叠了，所以要设置点Unselect,只不过要记住选择的是那个点

        for (int i = 0; i < listTimePoint.size(); i++) {
            if (i == index) {
                listTimePoint.get(i).setSelect(true);
            } else {
                listTimePoint.get(i).setSelect(false);
            }
        }

        calculateTime();
        //排序
        TimeDotBean changedDot = listTimePoint.get(index);
        sortCircle();
        smallCircleIndex = listTimePoint.indexOf(changedDot);

        //设置颜色集合
        getRandomColor();
        if (mlistener != null) {
            mlistener.getListCurrentPosition(listTimePoint, smallCircleIndex);
        }

        isUP = true;
        invalidate();
    }

    /**
     * 移动到左边
     */
    public void toLeft(int current) {
        // Steps the active index forward by one, wrapping the last dot to 0, and selects only that
        // dot. The pointer goes on the touch ring (radius circleRadius - StrokeWidth / 2) in the
        // dot's direction. Example with 3 dots: current 1 becomes 2, and current 2 becomes 0. hour
        // and minute are copied from the dot rather than read back from the pointer angle.
        if (listTimePoint.size() <= 0) return;
        if (listTimePoint.size() > 0) {
            if (current < listTimePoint.size() - 1)
                current += 1;
            else
                current = 0;

        }
        //设置各点为Unselect
        for (int i = 0; i < listTimePoint.size(); i++) {
            listTimePoint.get(i).setSelect(false);
            if (i == current)
                listTimePoint.get(i).setSelect(true);
        }
        // The dot's angle comes from its drawn position in the 12-o'clock convention, (-90, 270].
        // Adding 360 to negative values moves it into 0..360 for the quadrant branches, which
        // reduce to centre + r sin and centre - r cos as in addOnePoint.
        float rot = calculateOutsideRotation(listTimePoint.get(current).getPoint().x, listTimePoint.get(current).getPoint().y);

        int radious = circleRadius - StrokeWidth / 2;
        if (rot < 0)
            rot += 360;
        float x = 0, y = 0;
        if (rot >= 0 && rot < 90) {
            if (rot != 0) {
                x = (float) (horizontalCenter + (radious * Math.cos(Math.toRadians(90 - rot))));
                y = (float) (verticalCenter - (radious * Math.sin(Math.toRadians(90 - rot))));
            } else {
                x = horizontalCenter;
                y = verticalCenter - radious;
            }
        } else if (rot >= 90 && rot < 180) {
            if (rot != 90) {
                x = (float) (horizontalCenter + (radious * Math.cos(Math.toRadians(rot - 90))));
                y = (float) (verticalCenter + (radious * Math.sin(Math.toRadians(rot - 90))));
            } else {
                x = horizontalCenter + radious;
                y = verticalCenter;
            }
        } else if (rot >= 180 && rot < 270) {
            if (rot != 180) {
                x = (float) (horizontalCenter - (radious * Math.sin(Math.toRadians(rot - 180))));
                y = (float) (verticalCenter + (radious * Math.cos(Math.toRadians(rot - 180))));
            } else {
                x = horizontalCenter;
                y = verticalCenter + radious;
            }
        } else if (rot >= 270 && rot <= 360) {
            if (rot != 270) {
                x = (float) (horizontalCenter - (radious * Math.cos(Math.toRadians(rot - 270))));
                y = (float) (verticalCenter - (radious * Math.sin(Math.toRadians(rot - 270))));
            } else {
                x = horizontalCenter - radious;
                y = verticalCenter;
            }
        }

        mRockPosition.set((int) x, (int) y);
        calculateRotation(mRockPosition.x, mRockPosition.y);

        hour = listTimePoint.get(current).getTimeDotHour();
        minute = listTimePoint.get(current).getTimeDotMinutes();
        smallCircleIndex = current;
        if (mlistener != null) {
            mlistener.getTime(hour, minute);
            mlistener.getListCurrentPosition(listTimePoint, smallCircleIndex);
        }
        invalidate();
    }

    /**
     * 移动到右边
     */
    public void toRight(int current) {
        // Mirror of toLeft: steps the index back by one, with 0 wrapping to the last dot. Example
        // with 3 dots: current 0 becomes 2.
        if (listTimePoint.size() <= 0) return;
        if (listTimePoint.size() > 0) {
            if (current > 0)
                current -= 1;
            else
                current = listTimePoint.size() - 1;

        }
        //设置各点为Unselect
        for (int i = 0; i < listTimePoint.size(); i++) {
            listTimePoint.get(i).setSelect(false);
            if (i == current)
                listTimePoint.get(i).setSelect(true);
        }
        float rot = calculateOutsideRotation(listTimePoint.get(current).getPoint().x, listTimePoint.get(current).getPoint().y);

        int radious = circleRadius - StrokeWidth / 2;
        if (rot < 0)
            rot += 360;
        float x = 0, y = 0;
        if (rot >= 0 && rot < 90) {
            if (rot != 0) {
                x = (float) (horizontalCenter + (radious * Math.cos(Math.toRadians(90 - rot))));
                y = (float) (verticalCenter - (radious * Math.sin(Math.toRadians(90 - rot))));
            } else {
                x = horizontalCenter;
                y = verticalCenter - radious;
            }
        } else if (rot >= 90 && rot < 180) {
            if (rot != 90) {
                x = (float) (horizontalCenter + (radious * Math.cos(Math.toRadians(rot - 90))));
                y = (float) (verticalCenter + (radious * Math.sin(Math.toRadians(rot - 90))));
            } else {
                x = horizontalCenter + radious;
                y = verticalCenter;
            }
        } else if (rot >= 180 && rot < 270) {
            if (rot != 180) {
                x = (float) (horizontalCenter - (radious * Math.sin(Math.toRadians(rot - 180))));
                y = (float) (verticalCenter + (radious * Math.cos(Math.toRadians(rot - 180))));
            } else {
                x = horizontalCenter;
                y = verticalCenter + radious;
            }
        } else if (rot >= 270 && rot <= 360) {
            if (rot != 270) {
                x = (float) (horizontalCenter - (radious * Math.cos(Math.toRadians(rot - 270))));
                y = (float) (verticalCenter - (radious * Math.sin(Math.toRadians(rot - 270))));
            } else {
                x = horizontalCenter - radious;
                y = verticalCenter;
            }
        }

        mRockPosition.set((int) x, (int) y);
        calculateRotation(mRockPosition.x, mRockPosition.y);

        hour = listTimePoint.get(current).getTimeDotHour();
        minute = listTimePoint.get(current).getTimeDotMinutes();
        smallCircleIndex = current;
        if (mlistener != null) {
            mlistener.getTime(hour, minute);
            mlistener.getListCurrentPosition(listTimePoint, smallCircleIndex);
        }
        invalidate();

    }


    /***
     * 排序，顺时针转排序，就是一个0到360角度的排序
     */
    private void sortCircle() {
        // Sorts the dots by minutes of the day, ascending. For each slot i it scans from the end
        // and swaps in any later dot with a smaller time, so slot i ends up with the minimum of
        // the rest. Example: 18:00, 06:00, 12:00 becomes 06:00, 12:00, 18:00. It then rebuilds
        // listX/listY from the dots, which requires every dot to have a point.
        TimeDotBean point = new TimeDotBean();
        int i, j;
        /****排序过程*/
        for (i = 0; i < listTimePoint.size(); i++) {
            point = listTimePoint.get(i);
            int p = point.getTimeDotHour() * 60 + point.getTimeDotMinutes();

            for (j = listTimePoint.size() - 1; j > i; j--) {
                TimeDotBean point1 = listTimePoint.get(j);
                int p1 = point1.getTimeDotHour() * 60 + point1.getTimeDotMinutes();

                if (p > p1) {
                    listTimePoint.set(i, point1);
                    listTimePoint.set(j, point);

                    point = point1;
                    p = p1;
                }

            }

        }
        listX.clear();
        listY.clear();
        for (int index = 0; index < listTimePoint.size(); index++) {
            listX.add(listTimePoint.get(index).getPoint().x);
            listY.add(listTimePoint.get(index).getPoint().y);
        }

    }

    /**
     * 判断点是否在环上
     *
     * @param x
     * @param y
     * @return
     */
    private boolean checkTouch(float x, float y) {
        // True when (x, y) lies within 5 px of the touch ring radius. It decides whether the
        // pointer sits exactly under the finger or is projected onto its circle.
        double distance = Math.sqrt((x - horizontalCenter) * (x - horizontalCenter) + (y - verticalCenter) * (y - verticalCenter));
        if (distance >= (touchRadius - 5) && distance <= (touchRadius + 5))
            return true;
        return false;
    }

    /**
     * 判断点击屏幕后，点是否在原点圈画圈范围中
     *
     * @param x
     * @param y
     * @return
     */
    private boolean checkOutsideTouch(float x, float y) {
        // Same 5 px band, around the outer ring radius. It decides whether a dragged dot follows
        // the finger or is projected onto the ring.
        double distance = Math.sqrt((x - horizontalCenter) * (x - horizontalCenter) + (y - verticalCenter) * (y - verticalCenter));
        if (distance >= (outsideRudia - 5) && distance <= (outsideRudia + 5))
            return true;

        return false;
    }


    /**
     * 计算当前旋转角度，包括点击事件
     *
     * @param x
     * @param y
     */
    private void calculateRotation(float x, float y) {
        //算出点(x,y)相对圆心的角度
        rotation = (float) (Math.toDegrees(Math.atan2(y - verticalCenter, x - horizontalCenter)));
        //转换角度，使12点方向为0度
        rotation += 90;
    }

    /**
     * 点外圈画圈，而不是小火箭指针决定的角度
     *
     * @param x
     * @param y
     */
    private float calculateOutsideRotation(float x, float y) {

        // Same angle as calculateRotation, clockwise from 12 o'clock in (-90, 270], but returned
        // without touching rotation. Example: a point straight below the centre gives 90 + 90 =
        // 180.
        return (float) (Math.toDegrees(Math.atan2(y - verticalCenter, x - horizontalCenter))) + 90;
    }

    /**
     * 以p1为圆心、R为半径，取p1指向p2方向上的圆上的点
     *
     * @param p1
     * @param p2
     * @param R
     * @return
     */
    public static Point getBorderPoint(Point p1, Point p2, int R) {
        // Uses only the direction from p1 to p2, so the result lies R px from p1 whatever p2's
        // distance. Example: p1 (100, 100) and p2 (100, 40) give an angle of -π/2 and the point
        // (100, 100 - R). If p2 equals p1 the angle is NaN, which casts to 0, and p1 itself is
        // returned.
        float rate = getRadian(p1, p2);
        double x = R * Math.cos(rate);
        double y = R * Math.sin(rate);
        return new Point(p1.x + (int) x, p1.y + (int) y);
    }

    /**
     * acos of the x offset over the distance gives 0..π, and the sign flips when p2 is above p1
     * (smaller screen y). The result is a screen-space angle in (-π, π], which cos and sin in
     * getBorderPoint turn back into an offset with y growing downward.
     */
    public static float getRadian(Point p1, Point p2) {

        float x = p2.x - p1.x;
        float y = p2.y - p1.y;
        int flag = 1;

        if (p2.y < p1.y) {
            flag = -1;
        }

        return (float) Math.acos(x / (float) Math.sqrt(x * x + y * y)) * flag;
    }

    //由角度换算时间，分钟数不能被整除时取整处理
    private void calculateTime() {
        // Converts rotation to minutes of the day. Positive angles scale directly, 1 degree being
        // 4 minutes; zero and negative angles count back from 1440. Example: -15 gives 1440 - 60 =
        // 1380, which is 23:00, and 97.5 gives 390, which is 06:30. Exactly 0 degrees gives hour
        // 24, which wraps to 0.
        float time;
        if (rotation > 0) {//顺时针角度
            time = Math.abs((rotation / 360) * 24 * 60);
        } else {//负角度，换算成顺时针角度
            time = 1440 - Math.abs((rotation / 360) * 24 * 60);
        }


        hour = (int) (time / 60);
        if (hour == 24) {
            hour = 0;
        }
        minute = (int) (time % 60);

        //取整
        if (minute % 5 >= 3) {
            minute = minute + (5 - minute % 5);//向前取整
        } else if (minute % 5 != 0) {
            minute = minute - minute % 5;//向后取整
        }

        if (minute == 60) {
            minute = 0;
            hour++;
            if (hour == 24) {
                hour = 0;
            }
        }

    }


    //计算12个小时刻度文字的坐标
    private void calculate(int circleRadius) {
        // Places the twelve label anchors every 30 degrees clockwise from the top on a circle of
        // the given radius, using r/2 and r·√3/2 for the off-axis points. Each anchor is then
        // shifted left and down by half of dpToPx(tvSize). half comes from integer division, so an
        // odd radius such as 61 gives 30.
        float top = -circleRadius;
        float half = circleRadius / 2;
        float root = (float) Math.sqrt(3) / 2 * circleRadius;

        x[0] = horizontalCenter - dpToPx(tvSize, getResources()) / 2;
        y[0] = verticalCenter + top + dpToPx(tvSize, getResources()) / 2;

        x[1] = horizontalCenter + half - dpToPx(tvSize, getResources()) / 2;
        y[1] = verticalCenter - root + dpToPx(tvSize, getResources()) / 2;

        x[2] = horizontalCenter + root - dpToPx(tvSize, getResources()) / 2;
        y[2] = verticalCenter - half + dpToPx(tvSize, getResources()) / 2;

        x[3] = horizontalCenter + circleRadius - dpToPx(tvSize, getResources()) / 2;
        y[3] = verticalCenter + dpToPx(tvSize, getResources()) / 2;

        x[4] = horizontalCenter + root - dpToPx(tvSize, getResources()) / 2;
        y[4] = verticalCenter + half + dpToPx(tvSize, getResources()) / 2;

        x[5] = horizontalCenter + half - dpToPx(tvSize, getResources()) / 2;
        y[5] = verticalCenter + root + dpToPx(tvSize, getResources()) / 2;

        x[6] = horizontalCenter - dpToPx(tvSize, getResources()) / 2;
        y[6] = verticalCenter - top + dpToPx(tvSize, getResources()) / 2;

        x[7] = horizontalCenter - half - dpToPx(tvSize, getResources()) / 2;
        y[7] = verticalCenter + root + dpToPx(tvSize, getResources()) / 2;

        x[8] = horizontalCenter - root - dpToPx(tvSize, getResources()) / 2;
        y[8] = verticalCenter + half + dpToPx(tvSize, getResources()) / 2;

        x[9] = horizontalCenter - circleRadius - dpToPx(tvSize, getResources()) / 2;
        y[9] = verticalCenter + dpToPx(tvSize, getResources()) / 2;

        x[10] = horizontalCenter - root - dpToPx(tvSize, getResources()) / 2;
        y[10] = verticalCenter - half + dpToPx(tvSize, getResources()) / 2;

        x[11] = horizontalCenter - half - dpToPx(tvSize, getResources()) / 2;
        y[11] = verticalCenter - root + dpToPx(tvSize, getResources()) / 2;
    }

    /**
     * dp转px
     */
    public static float dpToPx(float dp, Resources resources) {

        // Multiplies dp by the display density; at density 2, 10 dp is 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }

    /**
     * Callbacks are called directly from this view: getTime with the current hour and minute,
     * getListCurrentPosition with the view's own dot list (the field itself, not a copy) and the
     * active index, and getChange(true) while a dot is dragged.
     */
    public interface TimeListener {
        //获取时间
        void getTime(int hour, int minute);

        // 获取当前激活的下标
        void getListCurrentPosition(List<TimeDotBean> datas, int current);

        // 判断是否修改过时间的标记
        void getChange(boolean flg);
    }

    /**
     * 计算从前一个角度顺时针到下一个角度扫过的角度
     *
     * @param pre  前一个角度
     * @param next 下一个角度
     * @return
     */
    private float getAbsRotation(float pre, float next) {
        // Returns the clockwise sweep in degrees from canvas angle pre to next. When next lies in
        // a later quadrant the sweep is next - pre; when it lies in an earlier one it wraps to
        // next + 360 - pre. In the same quadrant next counts as ahead if next + 1 >= pre, so a
        // next up to 1 degree behind gives a small negative sweep that toDrawArc skips. Example:
        // pre 300, next 30 gives 90; pre 45, next 30 gives 345. Inputs outside 0..360 give 0.
        float absRotate = 0;
        if (next >= 270 && next <= 360) {
            if (pre >= 270 && pre <= 360) {
                if (next + 1 >= pre)
                    absRotate = next - pre;
                else
                    absRotate = next + (360 - pre);
            } else if (pre >= 0 && pre < 90 || pre >= 90 && pre < 180 || pre >= 180 && pre < 270) {
                absRotate = next - pre;
            }
        } else if (next >= 0 && next < 90) {
            if (pre >= 270 && pre <= 360) {
                absRotate = next + (360 - pre);
            } else if (pre >= 0 && pre < 90) {
                if (next + 1 >= pre)
                    absRotate = next - pre;
                else
                    absRotate = next + (360 - pre);
            } else if (pre >= 90 && pre < 180 || pre >= 180 && pre < 270) {
                absRotate = next + (360 - pre);
            }
        } else if (next >= 90 && next < 180) {
            if (pre >= 270 && pre <= 360) {
                absRotate = next + (360 - pre);
            } else if (pre >= 0 && pre < 90) {
                absRotate = next - pre;
            } else if (pre >= 90 && pre < 180) {
                if (next + 1 >= pre)
                    absRotate = next - pre;
                else
                    absRotate = next + (360 - pre);
            } else if (pre >= 180 && pre < 270) {
                absRotate = next + (360 - pre);
            }
        } else if (next >= 180 && next < 270) {
            if (pre >= 270 && pre <= 360) {
                absRotate = next + (360 - pre);
            } else if (pre >= 0 && pre < 90) {
                absRotate = next - pre;
            } else if (pre >= 90 && pre < 180) {
                absRotate = next - pre;
            } else if (pre >= 180 && pre < 270) {
                if (next + 1 >= pre)
                    absRotate = next - pre;
                else
                    absRotate = next + (360 - pre);
            }
        }
        return absRotate;
    }

}
