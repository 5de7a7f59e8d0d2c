/*
 * A ten-step slider drawn as a right triangle that grows from x = 100 to Width - 100 along a
 * baseline at 70% of the height. onLayout fixes that geometry and creates the thumb position.
 * setPosition and touch drags then set currentPosition, the inner triangle's right edge (percent)
 * and its apex height h, all snapped to evenly spaced steps, and call invalidate so onDraw
 * repaints. min is a lower bound that both paths respect. The listener receives onProgressChanged
 * on every drag move and onStopTrackingTouch when the finger lifts or the gesture is cancelled.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class TriangleView extends View {
	private int Width=450;
	private int height;
	private Paint bitmapPaint;
	private int fixationX=0,
				fixationY=0,
				min=0;
	private boolean flag=false,enabled=true;
	private float percent=100;
	private int h=0,h2=0;
	/**
	 * Holds the step under the finger from the first pass of countScope, before it is checked
	 * against min.
	 */
	private int recordPosition; //要记录的位置 主要控制不小于最小

	private int triangleColor; //外部三角形颜色
	private int innerTriangleColor; //内部三角形颜色
	private int tvSize; //文字大小
	private String tvName1,tvName2,tvName3;
	private int currentPosition; //当前位置
	private Bitmap arrowsBack;
	private Point mRockPosition;

	private onTriangleViewChangeListener mListenr;
	private Context mContext;
	
	public void setMin(int min) {
		this.min = min;
	}
	/**
	 * This constructor calls initData without attributes, so the labels start empty.
	 */
	public TriangleView(Context context) {
		super(context);
		this.mContext = context;
		initData(null);
		tvName1 = tvName2 = tvName3 = "";
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setWidth(int width) {
		Width = width;
	}

	public void setmListenr(onTriangleViewChangeListener listener){
		mListenr = listener;
	}
	public TriangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initData(attrs);
	}
	@SuppressLint("NewApi") public TriangleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initData(attrs);
	}
	@SuppressLint("NewApi") public TriangleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.mContext = context;
		initData(attrs);
	}

	private void initData(AttributeSet attrs) {
		// Attributes are read by index inside customTriangle, so reordering that styleable changes
		// which value lands in which field. getString returns null for any label that is not set,
		// and onDraw calls length() on the labels, so XML use must set all three.
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.customTriangle);
		try {
			// 按customTriangle中的属性下标读取
			triangleColor = typedArray.getColor(1, getResources().getColor(R.color.white));
			innerTriangleColor = typedArray.getColor(0, Color.parseColor("#4283C5"));
			tvSize = typedArray.getDimensionPixelOffset(2, 25);
			tvName1 = typedArray.getString(3);
			tvName2 = typedArray.getString(4);
			tvName3 = typedArray.getString(5);
			// 重新设置滑块图标大小
			arrowsBack = BitmapFactory.decodeResource(getResources(), R.mipmap.quick_setting_arrow);
			// Scales the thumb to a 30dp square, for example 60 by 60 pixels at density 2.
			Bitmap bitddd = Bitmap.createScaledBitmap(arrowsBack, (int) dpToPx(30, getResources()), (int) dpToPx(30, getResources()), false);
			arrowsBack = bitddd;
		} finally {
			typedArray.recycle();
		}

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
	}

	public void setPosition(int position) {
		// Values outside 1 to 10 or below min are ignored. mRockPosition is created in onLayout,
		// so this call needs layout to have run first.
		if(position > 0 && position <=10 && position >= min){
			// i is half of one step. For example, Width 560 gives a track of 360 and a step of 40,
			// so i is 20, position 2 puts percent at 140, and position 10 puts it at 460.
			int i = (Width-200)/9/2;
			if(position == 1){
				currentPosition=1;
				percent=100;
			}else if(position == 2){
				currentPosition=2;
				percent=(i*2+100);
			}else if(position == 3){
				currentPosition=3;
				percent=(i*4+100);
			}else if(position == 4){
				currentPosition=4;
				percent=(i*6+100);
			}else if(position == 5){
				currentPosition=5;
				percent=(i*8+100);
			}else if(position == 6){
				currentPosition=6;
				percent=(i*10+100);
			}else if(position == 7){
				currentPosition=7;
				percent=(i*12+100);
			}else if(position == 8){
				currentPosition=8;
				percent=(i*14+100);
			}else if(position == 9){
				currentPosition=9;
				percent=(i*16+100);
			}else if(position == 10){
				currentPosition=10;
				percent=(Width-100);
			}
			// The apex rises in proportion to the distance from x 100, with a factor of
			// atan(fixationY / track). For example, fixationY 140 and a track of 360 give a factor
			// of about 0.371, so percent 140 gives h = 140 - 14.8, which becomes 125.
			h=(int) (fixationY-(percent-100)*Math.atan(fixationY/(float)(Width-200)));
			mRockPosition.set((int) (percent-arrowsBack.getWidth()/2), fixationY);
			invalidate();
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.TRANSPARENT);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.FILL);


		paint.setColor(triangleColor);
		Path path=new Path();
		// Outer triangle: the apex sits at the right end at height h2, and it narrows to a point
		// on the baseline at x 100.
		path.moveTo(fixationX, h2);// Path 线的起始坐标
		path.lineTo(100, fixationY);// 终点坐标
		path.lineTo(fixationX, fixationY);
		path.close();
		canvas.drawPath(path, paint);


		// The inner triangle uses the same slope, cut off at percent, so it shows the filled part
		// of the track.
		paint.setColor(innerTriangleColor);
		path=new Path();
		path.moveTo(percent, h);// Path 线的起始坐标
		path.lineTo(100, fixationY);// 终点坐标
		path.lineTo(percent, fixationY);
		path.close();
		canvas.drawPath(path, paint);
		// The thumb's top edge sits on the baseline, so the bitmap hangs below the triangle.
		canvas.drawBitmap(arrowsBack, mRockPosition.x, mRockPosition.y, bitmapPaint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(tvSize);
		Rect rect= new Rect();

		paint.getTextBounds(tvName1, 0, tvName1.length(), rect);
		// The first label ends at x 100, the second is centred on the view, and the third starts
		// at Width - 100, all on the baseline.
		canvas.drawText(tvName1, 100-rect.width(), fixationY, paint);
		paint.setColor(Color.BLACK);
		paint.getTextBounds(tvName2, 0, tvName2.length(), rect);
		canvas.drawText(tvName2, Width/2-rect.width()/2, fixationY, paint);
		paint.setColor(Color.WHITE);
		canvas.drawText(tvName3, Width-100, fixationY, paint);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Grabs the thumb when the touch falls between 20 pixels left of its left edge and 60
			// pixels right of it. Drags that start elsewhere are ignored until the next down.
			if(event.getX()>= mRockPosition.x-20 && (event.getX()-10)<= mRockPosition.x+50){
				flag=true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(flag && enabled){
				if(checkTouch(event.getX())){
					countScope(event);
					h=(int) (fixationY-(percent-100)*Math.atan(fixationY/(float)(Width-200)));
					mRockPosition.set((int) (percent-arrowsBack.getWidth()/2), fixationY);
				}else if(event.getX()>=Width-100){
					percent=Width-100;
					h=(int) (fixationY-(percent-100)*Math.atan(fixationY/(float)(Width-200)));
					currentPosition=10;
					mRockPosition.set(Width-100-arrowsBack.getWidth()/2, fixationY);
				}else if(recordPosition==min){
					percent=100;
					h=(int) (fixationY-(percent-100)*Math.atan(fixationY/(float)(Width-200)));
					currentPosition=1;
					mRockPosition.set(100-arrowsBack.getWidth()/2, fixationY);
					if(min > 1){
						setPosition(min);
					}
				}
				if(mListenr != null){
					mListenr.onProgressChanged(currentPosition);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if(flag && enabled){
				if(checkTouch(event.getX())){
					countScope(event);
					h=(int) (fixationY-(percent-100)*Math.atan(fixationY/(float)(Width-200)));
					mRockPosition.set((int) (percent-arrowsBack.getWidth()/2), fixationY);
				}else if(event.getX()>=Width-100){
					percent=Width-100;
					h=(int) (fixationY-(percent-100)*Math.atan(fixationY/(float)(Width-200)));
					currentPosition=10;
					mRockPosition.set(Width-100-arrowsBack.getWidth()/2, fixationY);
				}else if(recordPosition==min){
					percent=100;
					h=(int) (fixationY-(percent-100)*Math.atan(fixationY/(float)(Width-200)));
					currentPosition=1;
					mRockPosition.set(100-arrowsBack.getWidth()/2, fixationY);
					if(min > 1){
						setPosition(min);
					}
				}
				flag=false;
				if(mListenr != null){
					mListenr.onStopTrackingTouch(currentPosition);
				}
				invalidate();
			}
			flag=false;
			break;
		default:
			break;
		}
		// Always returns true so this view keeps receiving the rest of the gesture.
		return true;
	}
	public void countScope(MotionEvent event){
		// First pass: maps x onto a step, with each step centred on a multiple of 2i measured from
		// x 100. For example, with i 20, x 175 gives an offset of 75, which lies between 60 and
		// 100, so the step is 3. An offset exactly on a boundary such as 60 matches no branch and
		// keeps the previous value.
		int i = (Width-200)/9/2;
		if((event.getX()-100)<i){
			recordPosition=1;
		}else if((event.getX()-100)>i && (event.getX()-100)<i*3){
			recordPosition=2;
		}else if((event.getX()-100)>i*3 && (event.getX()-100)<i*5){
			recordPosition=3;
		}else if((event.getX()-100)>i*5 && (event.getX()-100)<i*7){
			recordPosition=4;
		}else if((event.getX()-100)>i*7 && (event.getX()-100)<i*9){
			recordPosition=5;
		}else if((event.getX()-100)>i*9 && (event.getX()-100)<i*11){
			recordPosition=6;
		}else if((event.getX()-100)>i*11 && (event.getX()-100)<i*13){
			recordPosition=7;
		}else if((event.getX()-100)>i*13 && (event.getX()-100)<i*15){
			recordPosition=8;
		}else if((event.getX()-100)>i*15 && (event.getX()-100)<i*17){
			recordPosition=9;
		}else if((event.getX()-100)>i*17){
			recordPosition=10;
		}
		// Stops before anything moves when the finger is below min, so the thumb stays at its last
		// allowed step.
		if(recordPosition < min){
			return;
		}

		// Second pass: the same ranges, now setting currentPosition and snapping percent to the
		// step centre. For example, step 3 gives 4i + 100, which is 180.
		if((event.getX()-100)<i){
			currentPosition=1;
			percent=100;
		}else if((event.getX()-100)>i && (event.getX()-100)<i*3){
			currentPosition=2;
			percent=(i*2+100);
		}else if((event.getX()-100)>i*3 && (event.getX()-100)<i*5){
			currentPosition=3;
			percent=(i*4+100);
		}else if((event.getX()-100)>i*5 && (event.getX()-100)<i*7){
			currentPosition=4;
			percent=(i*6+100);
		}else if((event.getX()-100)>i*7 && (event.getX()-100)<i*9){
			currentPosition=5;
			percent=(i*8+100);
		}else if((event.getX()-100)>i*9 && (event.getX()-100)<i*11){
			currentPosition=6;
			percent=(i*10+100);
		}else if((event.getX()-100)>i*11 && (event.getX()-100)<i*13){
			currentPosition=7;
			percent=(i*12+100);
		}else if((event.getX()-100)>i*13 && (event.getX()-100)<i*15){
			currentPosition=8;
			percent=(i*14+100);
		}else if((event.getX()-100)>i*15 && (event.getX()-100)<i*17){
			currentPosition=9;
			percent=(i*16+100);
		}else if((event.getX()-100)>i*17){
			currentPosition=10;
			percent=(Width-100);
		}
	}

	private boolean checkTouch(float x){
		if(x>=100 && x<=Width-100){
			return true;
		}
		return false;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		height=getMeasuredHeight();
		Width = getMeasuredWidth();
		fixationX=Width-100;
		fixationY =height*70/100;
		// h2 is the apex height at the right end, worked out with the same formula as h but with x
		// at fixationX.
		h2 = (int)(fixationY-(fixationX-100)*Math.atan(fixationY/(float)(Width-200)));
		// The thumb is placed at step 1 only on the first layout. Later layouts keep wherever it
		// was.
		if(mRockPosition == null){
			mRockPosition = new Point(100- arrowsBack.getWidth()/2,  fixationY);
		}
	}
	public interface onTriangleViewChangeListener{
		void onProgressChanged(int progress);
		void onStopTrackingTouch(int result);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// When disabled, drags no longer move the thumb and the view is drawn at half opacity.
		// setPosition still works.
		this.enabled = enabled;
		if(enabled){
			setAlpha(1.0f);
		}else{
			setAlpha(0.5f);
		}
	}

	public static float dpToPx(float dp, Resources resources) {
		return TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}

}
