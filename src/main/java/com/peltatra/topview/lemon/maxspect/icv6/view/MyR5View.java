/*
 * Draws a spectrum curve on a SurfaceView. Callers pass a mode string and a Spectrum, then set
 * channel values; each setter stores its values and posts message 1 to a Handler. The handler asks
 * Spectrum.gettotal for a point array chosen by mode and the seawater/freshwater flag. It builds a
 * closed path scaled so the highest point reaches the top, clips the canvas to it and draws the
 * mypng bitmap so the image shows only beneath the curve. The Handler exists only between
 * surfaceCreated and surfaceDestroyed, and onMeasure supplies the height and horizontal scale the
 * drawing uses.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.Spectrum;

public class MyR5View extends SurfaceView implements SurfaceHolder.Callback {

    private Context context;

    float x = 0;
    public int y = 0;
    public int mx = 5;

    private SurfaceHolder holder;                                 //定义SurfaceHolder对象
    private Canvas canvas;                                        //定义Canvas对象
    private Handler mHandler;
    private int height;
    private int width;
    /**
     * Pixel y of the curve's baseline; it starts at 200 and onMeasure replaces it with 228dp
     * converted to pixels.
     */
    private int height_y = 200;

    /**
     * Factor that stretches the 320-unit path width to the measured view width; set in onMeasure.
     */
    private float rate_width = 1;
    private float rate_hight = 4;

    private Spectrum spectrum;
    private double progress1;
    private double progress2;
    private double progress3;

    private double progress4;
    private double progress5;
    private double progress6;
    private double maxGettotal;//记录点的最大值

    private Paint mPaint;//背景画笔

    private Bitmap bitmap;

    public Paint mBitPaint;//图片画笔
    private Rect mDestRect;//画布区域
    private Rect mSrcRect;//原图选定区域
    private String str;
    /**
     * true selects the R5 seawater spectrum, false the freshwater one; it is read only when the
     * mode string is R5.
     */
    private boolean isM_Or_F = true;

    public MyR5View(Context context) {
        super(context);
        init(context);
    }

    public MyR5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    //第一步传递数据
    public void setSpectrumData(String str, Spectrum spectrum) {
        // Must be called before the first draw: a null mode string or Spectrum makes the draw
        // throw inside the try, so the frame stays plain white.
        this.str = str;
        this.spectrum = spectrum;
    }

    public void setM_Or_F(boolean m_Or_F) {
        isM_Or_F = m_Or_F;
    }

    //步骤一、重写SurfaceView的构造函数
    private void init(Context context) {
        this.context = context;
        //步骤二、初始化SurfaceHolder对象
        holder = getHolder();                   //获取SurfaceHolder对象
        holder.addCallback(this);               //添加回调方法
        setZOrderOnTop(true);                   //把surfaceview放在最顶层
        setZOrderMediaOverlay(true);            //使设为透明

        mPaint = new Paint();
        mSrcRect = new Rect();
        mDestRect = new Rect();
    }

    //步骤四：初始化Handler
    private void initHandler() {
        // new Handler() binds to the looper of the thread calling initHandler, here
        // surfaceCreated, so every redraw runs on that thread one message at a time.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {           //当时1的时候更新view
                    canvas = null;                          //初始化Canvas
                    try {
                        //步骤三、获取SurfaceHolder对象的Canvas对象，并且锁定Canvas对象，保证资源同步
                        canvas = holder.lockCanvas();                  //获取canvas对象
                        // lockCanvas can return null when the surface is not ready; each drawing
                        // call below is guarded, and the finally block posts only a canvas that
                        // was actually locked.
                        if (canvas != null)
                            canvas.drawColor(Color.WHITE);

                        mPaint.setAntiAlias(true);
                        mPaint.setColor(Color.BLACK);
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setStrokeWidth(3);

                        Path path = new Path();


                        double[] gettotal;//总值的点
                        //根据状态显示不同的图
                        if (str.equals("E5")) {
                            // The mode string picks the gettotal overload: E5 and any unknown mode
                            // pass five values, R5 passes four (plus a label for seawater), and R6
                            // passes six. Values a mode does not pass keep whatever was set last.
                            gettotal= spectrum.gettotal(progress1, progress2, progress3, progress4, progress5);
                        }else if (str.equals("R5")&&isM_Or_F){
                            LogUtil.e("TAG","海水--------------------");
                            gettotal= spectrum.gettotal(progress1, progress2, progress3, progress4,"R5海水灯");
                        }else if(str.equals("R5")&&!isM_Or_F){
                            LogUtil.e("TAG","淡水--------------------");
                            gettotal=spectrum.gettotal(progress1, progress2, progress3, progress4);
                        }else if (str.equals("R6")){
                            gettotal= spectrum.gettotal(progress1, progress2, progress3, progress4,progress5,progress6);
                        }else {
                            gettotal= spectrum.gettotal(progress1, progress2, progress3, progress4,progress5);
                        }
                        // An empty array throws here and the frame stays white. If the maximum is
                        // 0, the scale falls back to 1 so the curve lies on the baseline.
                        maxGettotal = gettotal[0];//取得最大点的值
                        for (int i = 0; i < gettotal.length; i++) {
                            if (maxGettotal < gettotal[i])
                                maxGettotal = gettotal[i];
                        }
                        if (maxGettotal == 0)
                            maxGettotal = 1;

                        double offset=0;
                        // The path starts at the baseline (offset is 0), rises to the first point,
                        // follows each point one x unit apart and returns to the baseline at x 319
                        // before closing. A point sits at height_y minus value times height_y over
                        // the maximum: with height_y 456, maximum 100 and value 50, y is 456 -
                        // 50*4.56 = 228, and the maximum itself lands at y 0.
                        path.moveTo(0, (float) (height_y +offset*(height_y /maxGettotal)));
                        path.lineTo(0, (float) (height_y -gettotal[0]*(height_y /maxGettotal)));

                        float min = (float) (gettotal[0] * (height_y /maxGettotal));//最小的瞬间值
                        float max = (float) (gettotal[0] * (height_y /maxGettotal));//最大的瞬间值

                        for (int i = 1; i < gettotal.length; i++) {
                            //绘制总值
                            path.lineTo(i, (float) (height_y -gettotal[i] * (height_y /maxGettotal)));
                            //获取瞬间的最小值
                            if (min > gettotal[i] * (height_y/maxGettotal)) {
                                min = (float) (gettotal[i] * (height_y/maxGettotal));
                            }
                            //获取瞬间的最大值
                            if (max < gettotal[i] * (height_y/maxGettotal)) {
                                max = (float) (gettotal[i] * (height_y /maxGettotal));
                            }
                        }
                        path.lineTo(319, (float) (height_y +offset*(height_y /maxGettotal)));
                        path.close();


                        dip2px(getContext(),40);

                        if (canvas != null) {
                            // After these transforms a path y maps to 0.22*height_y + 0.78*y, so
                            // the peak sits 22% down from the top and the baseline stays at the
                            // bottom edge. x is stretched by rate_width, and the clip then limits
                            // the bitmap to the area under the curve.
                            canvas.translate(0, (float) (height_y * 0.22));
                            canvas.scale(rate_width, 0.78F);
                            canvas.clipPath(path);
                        }

                        bitmap = null;
                        bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.mypng)).getBitmap();

                        mSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        // The destination is as wide as the point count in path units, so after
                        // scaling the image spans the curve horizontally, while its height is the
                        // bitmap's own scaled by 0.78.
                        mDestRect.set(0, 0, gettotal.length, bitmap.getHeight());
                        if (canvas != null) {
                            canvas.drawBitmap(bitmap, mSrcRect, mDestRect, null);
                        }
                    } catch (Exception e) {
                        // Any failure, such as an empty point array or a missing Spectrum, is only
                        // printed; finally still posts the locked canvas so the surface is not
                        // left locked.
                        e.printStackTrace();
                    } finally {
                        if (canvas != null) {
                            //步骤五：释放锁
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                }

            }

        };
    }

    public void setProgressR5ds(double a1, double a2, double a3, double a4) {
        this.progress1 = a1;
        this.progress2 = a2;
        this.progress3 = a3;
        this.progress4 = a4;

        // Before surfaceCreated and after surfaceDestroyed the handler is null, so the values are
        // only stored and are drawn at the next creation.
        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    public void setProgressR5hs(double a1, double a2, double a3, double a4) {
        this.progress1 = a1;
        this.progress2 = a2;
        this.progress3 = a3;
        this.progress4 = a4;

        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    public void setProgressR6(double a1, double a2, double a3, double a4,double a5,double a6) {
        this.progress1 = a1;
        this.progress2 = a2;
        this.progress3 = a3;
        this.progress4 = a4;
        this.progress5 = a5;
        this.progress6 = a6;

        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    public void setProgressE5(double a1, double a2, double a3, double a4,double a5) {
        this.progress1 = a1;
        this.progress2 = a2;
        this.progress3 = a3;
        this.progress4 = a4;
        this.progress5 = a5;

        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    //几个设置钟色温的方法
    public void setProgress1(double progress1) {
        this.progress1 = progress1;
        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    public void setProgress2(double progress2) {
        this.progress2 = progress2;
        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    public void setProgress3(double progress3) {
        this.progress3 = progress3;
        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    public void setProgress4(double progress4) {
        this.progress4 = progress4;
        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    public void setProgress5(double progress5) {
        this.progress5 = progress5;
        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    public void setProgress6(double progress6) {
        this.progress6 = progress6;
        if (mHandler != null)
            mHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // The measured width is four fifths of the offered width and the height is fixed at 228dp,
        // ignoring the offered height. For a 1080-pixel width the view is 864 wide and rate_width
        // becomes 864/320 = 2.7.
        setMeasuredDimension(width * 4 / 5, dip2px(context, 228));//宽*4/5,高为自定义
        height_y = dip2px(context, 228);

        rate_width = width * 4 / 5.0F / 320.0F;

        rate_hight = width / 220;
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 228dp at
        // density 2.75 gives 627.0 + 0.5, cast to 627.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //开始绘图
        holder.unlockCanvasAndPost(holder.lockCanvas(null));

        // The whole surface is locked and posted once before the handler exists; the message sent
        // next performs the first real draw with the current values.
        initHandler();
        mHandler.sendEmptyMessage(1);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mHandler != null) {
            // Removing queued messages keeps a pending redraw from locking a destroyed surface;
            // nulling the handler makes later setters skip posting until the next surfaceCreated.
            mHandler.removeCallbacksAndMessages(null);//清空刷新的方法 这样就可以停止更新
            mHandler = null;
        }
    }
}
