/*
 * Draws a filled curve computed from five input values on a SurfaceView stacked above other
 * windows, showing a bitmap only inside that curve. Each setter stores its value and posts message
 * 1 to mHandler. The handler locks the surface, gets the curve from SpectrumE5.gettotal, scales it
 * to height_y, clips the canvas to it and draws the bitmap through the clip. onMeasure must run
 * before a draw so that height_y and rate_width match the view size. The surface callbacks own the
 * handler's lifetime: creating the surface rebuilds it and triggers a draw, and destroying the
 * surface clears it and sets it to null.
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
import com.peltatra.topview.lemon.maxspect.icv6.util.SpectrumE5;

public class MyView extends SurfaceView implements SurfaceHolder.Callback {
	float x = 0;
	public int y = 0;
	public int mx = 5;
	private Handler mHandler;
	private Canvas canvas;
	private SurfaceHolder holder;
	private boolean run;
	private int width;// 宽度，定背景
	private int height;
	private int height_y = 200;// y轴最高高度
	private double progress1;// 传入的5个进度值，用来计算光谱曲线
	private double progress2;
	private double progress3;
	private double progress4;
	private double progress5;
	private double maxGettotal;
	private Paint mPaint;
	private Context context;
	public Paint mBitPaint;// 画笔

	/** 画源矩形大小 */
	private Rect mSrcRect;
	/** 画目标区域大小 */
	private Rect mDestRect;
	/** 图片 */
	private Bitmap bitmap;
	// 横向缩放率（显示宽度与320相比）
	private float rate_width = 1;
	// 宽度与160相比的比率
	private float rate_hight = 4;

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context=context;
		initHandler();
		holder = this.getHolder();
		holder.addCallback(this);
		this.setZOrderOnTop(true);
		this.setZOrderMediaOverlay(true);
		mPaint = new Paint();


		mSrcRect = new Rect();
		mDestRect = new Rect();
	}

	private void initHandler() {
		if (mHandler == null) {
			// The no-argument Handler binds to the looper of the thread that runs init, so each
			// redraw runs on that thread, one message at a time.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						canvas = null;
						try {
							canvas = holder.lockCanvas();
							if (canvas != null) {
								canvas.drawColor(Color.WHITE);// 背景颜色
							}
							// 设置画笔
							mPaint.setAntiAlias(true);
							mPaint.setColor(Color.BLACK);
							mPaint.setStyle(Paint.Style.STROKE);
							mPaint.setStrokeWidth(3);

							Path path=new Path();
							// The loop below reads indices 0 to 319, so gettotal must return at
							// least 320 values. A shorter array throws, the catch below takes it,
							// and the bitmap is never drawn.
							double[] gettotal = SpectrumE5.gettotal(progress1, progress2, progress3, progress4, progress5);
							maxGettotal = gettotal[0];
							for (int i = 0; i < gettotal.length; i++) {
								if (maxGettotal < gettotal[i])
									maxGettotal = gettotal[i];
							}
							// Scales the tallest value to exactly height_y. For example, with
							// height_y 200 and a maximum of 50, room is 4, and a value of 25 is
							// drawn at y = 200 - 100 = 100. When the maximum is 0 or below, room
							// is 0 and the curve lies flat on the bottom edge.
							double room = maxGettotal > 0 ? height_y / maxGettotal : 0;
							// 画总面积
							path.moveTo(0, height_y + (float) (0 * room));// 起始坐标
							path.lineTo(0, (float) (height_y - gettotal[0] * room));
							float maxy = (float) (gettotal[0] * room);
							float miny = (float) (gettotal[0] * room);
							for (int k = 1; k < 320; k++) {
								path.lineTo(k, (float) (height_y - gettotal[k] * room));
								if (miny > gettotal[k] * room) {
									miny = (float) (gettotal[k] * room);
								}
								if (maxy < gettotal[k] * room) {
									maxy = (float) (gettotal[k] * room);
								}
							}
							path.lineTo(319, height_y + (float) (0 * room));

							path.close();// 闭合路径，形成封闭形状
							int shet_margin = dip2px(getContext(), 40);
							if (canvas != null) {
								// 向下平移并缩放，注意这个变换是累积的
								canvas.translate(0, (float) (height_y * 0.22));
								canvas.scale(rate_width, 0.78f);
								canvas.clipPath(path);
							}

							//贴取图片

							bitmap = null;
							//获取资源图片
							bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.mypng)).getBitmap();
							mSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
							// The destination is 320 units wide in path space, so after scaling it
							// covers the whole measured width. Its height stays the bitmap's own
							// height.
							mDestRect.set(0, 0, 320, bitmap.getHeight());
							//canvas画布渲染绘制

							if (canvas != null) {
								canvas.drawBitmap(bitmap, mSrcRect, mDestRect, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Posts the canvas only when lockCanvas returned one, so a failed lock
							// is never unlocked.
							if (canvas != null) {
								holder.unlockCanvasAndPost(canvas);
							}
						}
					}
				}
			};
		}
	}

	//接受传入的参数progress
	public void setProgress(double progress1, double progress2, double progress3, double progress4, double progress5) {
		this.progress1 = progress1;
		this.progress2 = progress2;
		this.progress3 = progress3;
		this.progress4 = progress4;
		this.progress5 = progress5;
		// The handler is null between surfaceDestroyed and the next surfaceCreated. Values set
		// during that gap are kept and drawn once the surface is created again.
		if (mHandler != null) {//注意handler是否已经形成
			mHandler.sendEmptyMessage(1);
		}
	}


	public void setProgress1(double progress1) {
		this.progress1 = progress1;
		if (mHandler != null) {
			mHandler.sendEmptyMessage(1);
		}
	}

	public void setProgress2(double progress2) {
		this.progress2 = progress2;
		if (mHandler != null) {
			mHandler.sendEmptyMessage(1);
		}
	}

	public void setProgress3(double progress3) {
		this.progress3 = progress3;
		if (mHandler != null) {
			mHandler.sendEmptyMessage(1);
		}
	}

	public void setProgress4(double progress4) {
		this.progress4 = progress4;
		if (mHandler != null) {
			mHandler.sendEmptyMessage(1);
		}
	}

	public void setProgress5(double progress5) {
		this.progress5 = progress5;
		if (mHandler != null) {
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		height = MeasureSpec.getSize(heightMeasureSpec);// 默认的高度
		width = MeasureSpec.getSize(widthMeasureSpec);
		// The view takes 4/5 of the offered width and a fixed height of 168dp. For example, an
		// offered width of 1000 gives rate_width = 800 / 320 = 2.5.
		setMeasuredDimension(width * 4 / 5, dip2px(context,168));
		height_y = dip2px(context, 167);
		rate_width =(float) (width * 4 / 5.0) / (float)320;
		// width / 160 is integer division done before the cast, so 1000 gives 6 rather than 6.25.
		rate_hight =(float) (width /160);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 so the cast rounds to the nearest pixel. For example, 40dp at density 2.625
		// gives 105.5, which becomes 105.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Canvas q = holder.lockCanvas(null);
		holder.unlockCanvasAndPost(q);
		// The handler is rebuilt here because surfaceDestroyed set it to null. The message that
		// follows draws the values stored while the surface was gone.
		initHandler();
		mHandler.sendEmptyMessage(1);// 触发绘制
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mHandler != null) {
			// Drops queued redraws so none of them tries to lock a destroyed surface.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}
}
