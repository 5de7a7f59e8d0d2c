/*
 * Draws a two-sided step selector: two triangles meet at an apex on a base line, and the user
 * drags a slider bitmap along the base. Left of the apex is side 0 and right is side 1, each cut
 * into steps 0 to 10 that are shown as a signed percentage. onLayout computes the shared geometry
 * (w1, fixationY1, h1, 100 px margins) and, on its first run, centres the slider and sets full
 * ranges. onTouchEvent snaps the finger x to a step through countScope or preinstallCountScope,
 * derives percentY and the slider corner, then notifies the listener; setPosition and setSkip set
 * steps from code. The range setters store per-side limits that the touch code enforces and onDraw
 * paints gray.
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
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

public class PolygonView extends View {
	/**
	 * Overwritten with the measured size in onLayout; setHeight and setWidth only matter to the
	 * range setters and setSkip called before that.
	 */
	private int height; //PolygonView高度
	private int Width; //PolygonView宽度
	private onPolygonViewChangeListener mListener; //回调监听
	/**
	 * Band (0 to 10) the latest touch fell in, before the side's min/max checks; the out-of-bounds
	 * clamp in onTouchEvent compares it with rightMax or leftMax.
	 */
	private int recordPosition;                   //游标移动到的变动值
	/**
	 * Accepted step, 0 to 10, on the side given by forwardReverse; onDraw shows it times ten and
	 * both listener callbacks receive it.
	 */
	private int currentPosition;                  //手指放开后的变动值
	/**
	 * Rewritten by countScope, preinstallCountScope, setSkip and setPosition to the side they
	 * handled; onDraw uses it for the + or - sign.
	 */
	private int forwardReverse = 1;               //正负转, 0是负转, 1是正转
	private String reversal;                      //负转的志
	private String corotation;                    //正转值
	private int  triangleColor;                     //第一个三角形颜色
	private int  innerTriangleColor;				//第二个三角形内的填充色
	/**
	 * w1, fixationX1, fixationY1 and h1 are recomputed on each layout: the triangles share the
	 * apex (w1, fixationY1) on the base line and rise to h1 at x = 100 and x = fixationX1.
	 */
	private int w1;                                 //width一半
	private int h1;                                 //三角形顶端的y坐标
	private int fixationX1;                         //右边界x坐标
	private int fixationY1;                         //高度的drawH%
	/**
	 * Allowed steps per side, 0 to 10 inclusive; when a side's min equals its max, touches on that
	 * side move nothing.
	 */
	private int rightMax=10;
	private int rightMin=0;
	private int leftMin=0;
	private int leftMax=10;
	/**
	 * percentX1/Y1 to percentX4/Y4 are the base x and edge y of rightMin, rightMax, leftMin and
	 * leftMax, written by the range setters and read only by onDraw.
	 */
	private float percentX1;                        //正转最小值范围
	private int percentY1;
	private float percentX2;
	private int percentY2;
	private float percentX3;
	private int percentY3;
	private float percentX4;
	private int percentY4;
	/**
	 * percentX is the selected step's x on the base line, percentY the y where that x meets the
	 * slanted edge; with the apex they outline the highlighted triangle.
	 */
	private float percentX;
	private int percentY;
	private int tvSize=40;
	/**
	 * Top-left corner of the slider bitmap; null until the first layout, which is how onLayout
	 * detects its first run.
	 */
	private Point mRockPosition; 					//摇杆的位置
	private boolean flag=false;                     //是否正在拖动滑块
	private Bitmap arrowsBack;                       //按钮的Bitmap
	private boolean enabled = true;                 //按键点击
	private Paint bitmapPaint;                      //滑块画笔
	private String Name;
	private int NameSize;                           //名称字号大小
	private Context mContext;
	/**
	 * When true, touches go through preinstallCountScope, which accepts only steps 2, 4, 6, 8 and
	 * 10.
	 */
	private boolean preinstallOpen;
	
	/**
	 * When set, onDraw draws maxHintBtn after the name and stores its corner in mMaxHintPosition
	 * for the ACTION_DOWN hit test.
	 */
	private boolean isShowHintBtn = false;
	private Bitmap maxHintBtn;
	private Point mMaxHintPosition;
	
	/**
	 * Base line sits at this percentage of the height, e.g. 65% of 500 px gives fixationY1 = 325.
	 */
	private int drawH = 65;//底色的高度比例
	public boolean isPreinstallOpen() {
		return preinstallOpen;
	}

	public void setPreinstallOpen(boolean preinstallOpen) {
		this.preinstallOpen = preinstallOpen;
	}

	public PolygonView(Context context) {
		super(context);
		mContext = context;
		initData(null);
		// Both texts are set to empty strings so onDraw can measure them; getTextBounds reads
		// their length and would throw on null.
		Name = polygonHintText1 = "";
	}
	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		Width = width;
	}


	/**
	 * The listener may stay null; each callback site checks it first.
	 */
	public void setmListener(onPolygonViewChangeListener mListener) {
		this.mListener = mListener;
	}

	public int getForwardReverse() {
		return forwardReverse;
	}

	public void setName(String name) {
		Name = name;
		invalidate();
	}
	 private Bitmap forwardBack;
	 private Bitmap oppositeBack;
	 private String polygonHintText1;
	 private int polygonHintTextSize;
	
	public void setPolygonHintText1(String polygonHintText1) {
		this.polygonHintText1 = polygonHintText1;
		invalidate();
	}

	public void setShowHintBtn(boolean isShowHintBtn) {
		this.isShowHintBtn = isShowHintBtn;
	}

	public PolygonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initData(attrs);
	}

	public PolygonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initData(attrs);
	}

	/**
	 * Stores the flag onTouchEvent checks before moving the slider, and dims the view to half
	 * opacity while disabled.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled){
			this.setAlpha(0.5f);
		}else {
			this.setAlpha(1.0f);
		}
	}
	public int getCurrentPosition() {
		return currentPosition;
	}
	
	/**
	 * Attributes are read by index, so each index must match that attribute's position in
	 * R.styleable.customPolygon. The Context-only constructor calls it without attributes, so
	 * the texts start empty.
	 */
	private void initData(AttributeSet attrs) {
		TypedArray arr = mContext.obtainStyledAttributes(attrs, R.styleable.customPolygon);
		try{
			// Attribute index 6 gives the outer triangle colour (white by default), index 3 the
			// highlighted triangle colour.
			triangleColor = arr.getColor(6,getResources().getColor(R.color.white));
			innerTriangleColor = arr.getColor(3,Color.parseColor("#4283C5"));;			//三角形内填充色
			// Default sizes here are raw pixels, not dp.
			tvSize =arr.getDimensionPixelOffset(7,  25);
			NameSize =arr.getDimensionPixelOffset(5,   50);
			Name =arr.getString(4);
			
			corotation =arr.getString(0);
			reversal =arr.getString(8);    
			
			polygonHintText1 =arr.getString(1);    
			polygonHintTextSize =arr.getDimensionPixelOffset(2,   15);
			
			//滑块图片转化
			arrowsBack = BitmapFactory.decodeResource(getResources(), R.mipmap.quick_setting_arrow);
			// The slider is scaled to a 28 dp square; each slider placement subtracts half its
			// width so the bitmap is centred on percentX.
			arrowsBack = Bitmap.createScaledBitmap(arrowsBack, (int) dpToPx(28f, getResources()), (int) dpToPx(28f, getResources()), false);
			
			//"正转"的图片转化
			forwardBack = BitmapFactory.decodeResource(getResources(), R.mipmap.forward);
			forwardBack = Bitmap.createScaledBitmap(forwardBack, (int) dpToPx(20f, getResources()), (int) dpToPx(20f, getResources()), false);
			//"负转"的图片转化
			oppositeBack = BitmapFactory.decodeResource(getResources(), R.mipmap.opposite);
			oppositeBack = Bitmap.createScaledBitmap(oppositeBack, (int) dpToPx(20f, getResources()), (int) dpToPx(20f, getResources()), false);
			
			maxHintBtn = BitmapFactory.decodeResource(getResources(), R.mipmap.title_help);
			maxHintBtn = Bitmap.createScaledBitmap(maxHintBtn, (int) dpToPx(20f, getResources()), (int) dpToPx(20f, getResources()), false);
			
			
		}finally{
			// Recycled in finally so the TypedArray is released even if a bitmap decode throws.
			arr.recycle();
		}		
		 bitmapPaint = new Paint();
		  bitmapPaint.setAntiAlias(true);                       //防止边缘锯齿
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT); 
		// Shapes are painted back to front: outer triangles, the highlighted selection, gray
		// out-of-range areas over it, the marker bar, texts and icons, and the slider last so it
		// stays on top.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.TRANSPARENT);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3f);
		
        paint.setColor(triangleColor);
        //渲染左边的三角形
        Path path = new Path();
        path.moveTo(100, h1);
        path.lineTo(100, fixationY1);
       
        path.lineTo(w1, fixationY1);
        path.close();
        canvas.drawPath(path, paint);
        //渲染右边的三角形
        Path path1= new Path();
        path1.moveTo(fixationX1, h1);
        path1.lineTo(w1,fixationY1);
        path1.lineTo(fixationX1, fixationY1);
        path1.close();
        canvas.drawPath(path1, paint);
        
        //渲染当前选中范围的三角形
        paint.setColor(innerTriangleColor);
        	// Highlighted triangle from the selected step's edge point down to the base and across
        	// to the apex; at step 0 percentX equals w1 and it collapses to nothing.
        	Path path2 = new Path();
        	path2.moveTo(percentX,percentY);
        	path2.lineTo(w1,fixationY1);
        	path2.lineTo(percentX,fixationY1);
        	path2.close();
        	canvas.drawPath(path2, paint);
        
        //渲染不可选择的范围
        paint.setColor(Color.GRAY);
        	// Gray triangle between the apex and rightMin, covering steps below the right-side
        	// minimum.
        	Path path3= new Path();
        	path3.moveTo(percentX1,percentY1);
        	path3.lineTo(w1,fixationY1);
        	path3.lineTo(percentX1,fixationY1);
        	path3.close();
        	canvas.drawPath(path3, paint);
        
        
        	// Gray quadrilateral from rightMax out to the right margin, covering steps above the
        	// right-side maximum.
        	Path path4= new Path();
        	path4.moveTo(percentX2,percentY2);
        	path4.lineTo(percentX2,fixationY1);
        	path4.lineTo(fixationX1,fixationY1);
        	path4.lineTo(fixationX1,h1);
        	path4.close();
        	canvas.drawPath(path4, paint);
        	
        	// Gray triangle between the apex and leftMin.
        	Path path5= new Path();
        	path5.moveTo(percentX3,percentY3);
        	path5.lineTo(w1,fixationY1);
        	path5.lineTo(percentX3,fixationY1);
        	path5.close();
        	canvas.drawPath(path5, paint);
        
        
        paint.setColor(Color.GRAY);

        	// Gray quadrilateral from the left margin at x = 100 in to leftMax.
        	Path path6= new Path();
        	path6.moveTo(100,h1);
        	path6.lineTo(100,fixationY1);
        	path6.lineTo(percentX4,fixationY1);
        	path6.lineTo(percentX4, percentY4);
        	path6.close();
        	canvas.drawPath(path6, paint);
        
        paint.setColor(Color.YELLOW );
        	// A 2 px wide yellow bar from just under the slanted edge down to the base marks the
        	// selected step.
        	Path path7= new Path();
        	path7.moveTo(percentX,percentY+1);
        	path7.lineTo(percentX,fixationY1);
        	path7.lineTo(percentX+2,fixationY1);
        	path7.lineTo(percentX+2,percentY+1);
        	
        	path7.close();
        	canvas.drawPath(path7, paint);
        

        paint.setColor(Color.YELLOW);
        paint.setTextSize(tvSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);  //设置为粗体
        Rect bounds = new Rect();
        String text=null;
        // Step times ten with the side's sign, e.g. step 3 with forwardReverse 0 gives "-30%";
        // step 0 gives "0%" on either side.
        if (forwardReverse==1) {
			if (currentPosition==0) {
				text =currentPosition*10+"%";
				paint.getTextBounds(text, 0,text.length(), bounds);//获取文本真实大小
			}else {
				text ="+"+currentPosition*10+"%";
				paint.getTextBounds(text, 0,text.length(), bounds);//获取文本真实大小
			}
		}else {
			if (currentPosition==0) {
				text =currentPosition*10+"%";
			}else {
				text ="-"+currentPosition*10+"%";
			}
			paint.getTextBounds(text, 0,text.length(), bounds);//获取文本真实大小
		}
        // Centred on the apex, 40 px above the base line.
        canvas.drawText(text, w1-bounds.width()/2, fixationY1-40,paint);
        
        Rect bounds1 = new Rect();
        paint.setColor(Color.YELLOW);
        paint.setTextSize(NameSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);  //设置为粗体
        String text1=Name;
        paint.getTextBounds(text1, 0,text1.length(), bounds1);//获取文本真实大小
        // Name starts at x = 90 and is vertically centred on h1 / 2; it must not be null, since
        // its length is read above.
        canvas.drawText(Name, 90, h1/2+bounds1.height()/2, paint);
      if(isShowHintBtn) {
    	  // Stores where the button is drawn, 20 px past the end of the name, so ACTION_DOWN tests
    	  // touches against that spot.
    	  mMaxHintPosition.set(bounds1.width()+110, h1/2-maxHintBtn.getHeight()/2);
    	  canvas.drawBitmap(maxHintBtn, bounds1.width()+110, h1/2-maxHintBtn.getHeight()/2, paint);
      }
      
      //"正转"/"负转"图片的渲染
      canvas.drawBitmap(oppositeBack, (int)(dpToPx(12f,getResources()))+100, fixationY1/2+(int)(dpToPx(10f,getResources())), paint);
      canvas.drawBitmap(forwardBack, fixationX1- (int)(dpToPx(30f,getResources())), fixationY1/2+(int)(dpToPx(10f,getResources())), paint);
        
      
      Rect bounds3 = new Rect();
      paint.setColor(Color.WHITE);
      paint.setTextSize(polygonHintTextSize);
      String text3=polygonHintText1;
      paint.getTextBounds(text3, 0,text3.length(), bounds3);//获取文本真实大小
      // Hint text is centred under the apex, one text height below the base line; like Name it
      // must not be null.
      canvas.drawText(polygonHintText1, w1-bounds3.width()/2, fixationY1+bounds3.height(), paint);
      
      //画滑块
        canvas.drawBitmap(arrowsBack, mRockPosition.x,  mRockPosition.y, bitmapPaint);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// A release without a drag, or while disabled, only clears the drag state; no callback
			// fires.
			if(!flag||!enabled){flag=false;return true;}
			// Inside the triangles (x from 100 to Width - 100) the touch is snapped to a step and
			// the edge height recomputed; if the step was rejected, percentX is unchanged and the
			// slider stays where it was.
			if (checkTouch(event.getX())) {
				if(!preinstallOpen)
					countScope(event);
				else 
					preinstallCountScope(event);
				if (percentX>w1) {
					// Same slope as h1: with w1 = 240 and fixationY1 = 325, atan(325 / 240) is
					// about 0.935, so step 3 on the right (percentX = 282) gives 325 - 42 * 0.935,
					// truncated to 285.
					percentY=(int) (fixationY1-((percentX-w1) *Math.atan((float)fixationY1/(float)w1)));
				}else {
					percentY=(int) (fixationY1-((w1-percentX) *Math.atan((float)fixationY1/w1)));
				}
				// Slider is centred on percentX and hangs below the base line.
				mRockPosition.set((int)(percentX-arrowsBack.getWidth()/2), fixationY1);
			}else {
				// Outside the triangles the band is still computed; a finger past the right margin
				// gives band 10, and it is snapped to rightMax through setSkip when the right side
				// is active and that band does not exceed rightMax.
				if(!preinstallOpen)
					countScope(event);
				else 
					preinstallCountScope(event);
				
				if (event.getX()>=Width-100 && recordPosition<=rightMax&&forwardReverse==1) {
					recordPosition=rightMax;
					setSkip(recordPosition, event.getX());
					percentY=(int) (fixationY1-((percentX-w1) *Math.atan((float)fixationY1/w1)));
					mRockPosition.set((int)(percentX-arrowsBack.getWidth()/2), fixationY1);
				}else if (forwardReverse==0&&recordPosition<=leftMax) {
					recordPosition=leftMax;
					setSkip(recordPosition, event.getX());
					percentY=(int) (fixationY1-((w1-percentX) *Math.atan((float)fixationY1/w1)));
					mRockPosition.set((int)(percentX-arrowsBack.getWidth()/2), fixationY1);
					
				}
			}
			// Drag ends here; the stop callback reports the final side and step.
			flag=false;
			if (mListener != null) {
				//回调加载,回调监听接口
				mListener.onStopTrackingTouch(forwardReverse, currentPosition);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag starts once the finger comes within 50px before or 100px past the slider's
			// top-left corner. flag then stays set until ACTION_UP or ACTION_CANCEL.
			if (event.getX()>=mRockPosition.x-50 && event.getX()<=mRockPosition.x+100 ) {
				if (event.getY()>=mRockPosition.y-50 && event.getY()<=mRockPosition.y+100) {
					flag=true;
				}
			}
			// While dragging, the same snapping as on release runs for each move event, and
			// onProgressChanged fires on every move even when the step has not changed.
			if (flag&&enabled) {
				if (checkTouch(event.getX())) {
					if(!preinstallOpen)
						countScope(event);
					else 
						preinstallCountScope(event);
					//圆形绘制在游标当前的位置
					if (percentX>w1) {
						percentY=(int) (fixationY1-((percentX-w1) *Math.atan((float)fixationY1/w1)));
					}else {
						percentY=(int) (fixationY1-((w1-percentX) *Math.atan((float)fixationY1/w1)));
					}
					mRockPosition.set((int)(percentX-arrowsBack.getWidth()/2), fixationY1);
				}else {
					//当游标滑到控件左边或者右边时圆形绘制地位置
					if(!preinstallOpen)
						countScope(event);
					else 
						preinstallCountScope(event);
					// Same margin clamp as on release.
					if (event.getX()>=Width-100 && recordPosition<=rightMax&&forwardReverse==1) {
						recordPosition=rightMax;
						setSkip(recordPosition, event.getX());
						percentY=(int) (fixationY1-((percentX-w1) *Math.atan((float)fixationY1/w1)));
						mRockPosition.set((int)(percentX-arrowsBack.getWidth()/2), fixationY1);
					}else if (forwardReverse==0&&recordPosition<=leftMax) {
						recordPosition=leftMax;
						setSkip(recordPosition, event.getX());
						percentY=(int) (fixationY1-((w1-percentX) *Math.atan((float)fixationY1/w1)));
						mRockPosition.set((int)(percentX-arrowsBack.getWidth()/2), fixationY1);
					}
				}
				 if (mListener != null) {
					 mListener.onProgressChanged(forwardReverse, currentPosition);
				 }
				invalidate();
			}			
			break;
		case MotionEvent.ACTION_DOWN:
			// Down events only hit-test the hint button, from 30 px before to 50 px past its
			// stored corner; a drag starts in ACTION_MOVE, and returning true keeps move and up
			// events coming.
			if(event.getX()>=mMaxHintPosition.x-30&&event.getX()<=mMaxHintPosition.x+50) {
				if(event.getY()>=mMaxHintPosition.y-30&&event.getY()<=mMaxHintPosition.y+50) {
					if(isShowHintBtn&&mListener!=null) {
						mListener.onClickHintBtn();
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
	/**
	 * Snaps the event x to a step on its side of the apex, in bands dd = (w1 - 100) / 10 px wide;
	 * with w1 = 240, dd = 14, so x = 290 (offset 50) is band 3 and percentX becomes 282. A band
	 * above the side's max, or a side whose min equals its max, leaves the step and side
	 * unchanged; a band below the min is raised to the min through setSkip. An x exactly at w1
	 * changes nothing.
	 */
	private void countScope(MotionEvent event) {
		// Integer division can widen the last band: w1 = 245 gives dd = 14, so steps sit 14 px
		// apart but step 10 is pinned 145 px from the apex; if w1 is 100 to 109, dd is 0 and every
		// off-centre touch lands in band 10.
		int dd=(w1-100)/10;
		if (event.getX()>w1) {
			if (event.getX()-w1<dd) {
				recordPosition=0;//第一个
			}else if (event.getX()-w1>=dd&&event.getX()-w1<dd*2) {
				recordPosition=1;//第二个
			}else if (event.getX()-w1>=dd*2&&event.getX()-w1<dd*3) {
				recordPosition=2;//第三个
			}else if (event.getX()-w1>=dd*3&&event.getX()-w1<dd*4) {
				recordPosition=3;//第四个
			}else if (event.getX()-w1>=dd*4&&event.getX()-w1<dd*5) {
				recordPosition=4;//第五个
			}else if (event.getX()-w1>=dd*5&&event.getX()-w1<dd*6) {
				recordPosition=5;//第六个
			}else if (event.getX()-w1>=dd*6&&event.getX()-w1<dd*7) {
				recordPosition=6;//第七个
			}else if (event.getX()-w1>=dd*7&&event.getX()-w1<dd*8) {
				recordPosition=7;//第八个
			}else if (event.getX()-w1>=dd*8&&event.getX()-w1<dd*9) {
				recordPosition=8;//第九个
			}else if (event.getX()-w1>=dd*9&&event.getX()-w1<dd*10) {
				recordPosition=9;//第十个
			}else  {
				recordPosition=10;
			}
			// Equal min and max lock this side: the band is recorded but nothing moves.
			if (rightMin==rightMax) {
				return;
			}
			if (recordPosition>rightMax ) {
				return;
			}
			// Below the minimum: snap to rightMin; setSkip sets currentPosition, percentX and
			// forwardReverse for the right side because x is right of w1.
			if (recordPosition<rightMin) {
				recordPosition=rightMin;
				setSkip(recordPosition, event.getX());
				return ;
			}
			if (recordPosition<rightMin) {
				return ;
			}
			//范围内取值
			if (event.getX()-w1<dd) {
				//游标维护圆相对第一个位置
						currentPosition=0;//第一个
								percentX=w1;
			}else if (event.getX()-w1>=dd&&event.getX()-w1<dd*2) {
						//游标维护圆相对第二个位置
						currentPosition=1;//第二个
								percentX=w1+dd;
			}else if (event.getX()-w1>=dd*2&&event.getX()-w1<dd*3) {
						//游标维护圆相对第三个位置
						currentPosition=2;//第三个
							percentX=w1+dd*2;
			}else if (event.getX()-w1>=dd*3&&event.getX()-w1<dd*4) {
						//游标维护圆相对第四个位置
						currentPosition=3;//第四个
							percentX=w1+dd*3;
			}else if (event.getX()-w1>=dd*4&&event.getX()-w1<dd*5) {
						//游标维护圆相对第五个位置
						currentPosition=4;//第五个
							percentX=w1+dd*4;
			}else if (event.getX()-w1>=dd*5&&event.getX()-w1<dd*6) {
						//游标维护圆相对第六个位置
						currentPosition=5;//第六个
							percentX=w1+dd*5;
			}else if (event.getX()-w1>=dd*6&&event.getX()-w1<dd*7) {
						//游标维护圆相对第七个位置
						currentPosition=6;//第七个
							percentX=w1+dd*6;
			}else if (event.getX()-w1>=dd*7&&event.getX()-w1<dd*8) {
						//游标维护圆相对第八个位置
						currentPosition=7;//第八个
							percentX=w1+dd*7;
			}else if (event.getX()-w1>=dd*8&&event.getX()-w1<dd*9) {
						//游标维护圆相对第九个位置
						currentPosition=8;//第九个
							percentX=w1+dd*8;
			}else if (event.getX()-w1>=dd*9&&event.getX()-w1<dd*10) {
						//游标维护圆相对第十个位置
						currentPosition=9;//第十个 
							percentX=w1+dd*9;
			}else  {
						//游标维护圆相对第十一个位置
						currentPosition=10;
						// Band 10 is pinned to the right margin instead of w1 + dd * 10, so the
						// end step meets the triangle's outer edge.
						percentX=Width-100;
			}
			// Reached only after a step was accepted, so in this method the side changes only
			// together with the step.
			forwardReverse=1;
		}else if (event.getX()<w1) {
			if (w1-event.getX()<dd) {
				recordPosition=0;//第一个
			}else if (w1-event.getX()>=dd&&w1-event.getX()<dd*2) {
				recordPosition=1;//第二个
			}else if (w1-event.getX()>=dd*2&&w1-event.getX()<dd*3) {
				recordPosition=2;//第三个
			}else if (w1-event.getX()>=dd*3&&w1-event.getX()<dd*4) {
				recordPosition=3;//第四个
			}else if (w1-event.getX()>=dd*4&&w1-event.getX()<dd*5) {
				recordPosition=4;//第五个
			}else if (w1-event.getX()>=dd*5&&w1-event.getX()<dd*6) {
				recordPosition=5;//第六个
			}else if (w1-event.getX()>=dd*6&&w1-event.getX()<dd*7) {
				recordPosition=6;//第七个
			}else if (w1-event.getX()>=dd*7&&w1-event.getX()<dd*8) {
				recordPosition=7;//第八个
			}else if (w1-event.getX()>=dd*8&&w1-event.getX()<dd*9) {
				recordPosition=8;//第九个
			}else if (w1-event.getX()>=dd*9&&w1-event.getX()<dd*10) {
				recordPosition=9;//第十个
			}else  {
				recordPosition=10;
			}
			if (leftMax==leftMin) {
				return;
			}
			if (recordPosition>leftMax) {
				return;
			}
			if (recordPosition<leftMin) {
				recordPosition=leftMin;
				// setSkip gets an x left of the apex, so even when leftMin equals rightMin it
				// takes its left branch.
				setSkip(recordPosition, event.getX());
				return ;
			}
			if (recordPosition<leftMin) {
				return ;
			}
			//范围内取值
			if (w1-event.getX()<dd) {
				//游标维护圆相对第一个位置
						currentPosition=0;//第一个
								percentX=w1;
			}else if (w1-event.getX()>=dd&&w1-event.getX()<dd*2) {
						//游标维护圆相对第二个位置
						currentPosition=1;//第二个
								percentX=w1-dd*1;
			}else if (w1-event.getX()>=dd*2&&w1-event.getX()<dd*3) {
						//游标维护圆相对第三个位置
						currentPosition=2;//第三个
								percentX=w1-dd*2;
			}else if (w1-event.getX()>=dd*3&&w1-event.getX()<dd*4) {
						//游标维护圆相对第四个位置
						currentPosition=3;//第四个
								percentX=w1-dd*3;
			}else if (w1-event.getX()>=dd*4&&w1-event.getX()<dd*5) {
						//游标维护圆相对第五个位置
						currentPosition=4;//第五个
								percentX=w1-dd*4;
			}else if (w1-event.getX()>=dd*5&&w1-event.getX()<dd*6) {
						//游标维护圆相对第六个位置
						currentPosition=5;//第六个
								percentX=w1-dd*5;
			}else if (w1-event.getX()>=dd*6&&w1-event.getX()<dd*7) {
						//游标维护圆相对第七个位置
						currentPosition=6;//第七个
								percentX=w1-dd*6;
			}else if (w1-event.getX()>=dd*7&&w1-event.getX()<dd*8) {
						//游标维护圆相对第八个位置
						currentPosition=7;//第八个
								percentX=w1-dd*7;
			}else if (w1-event.getX()>=dd*8&&w1-event.getX()<dd*9) {
						//游标维护圆相对第九个位置
						currentPosition=8;//第九个
								percentX=w1-dd*8;
			}else if (w1-event.getX()>=dd*9&&w1-event.getX()<dd*10) {
						//游标维护圆相对第十个位置
						currentPosition=9;//第十个 
								percentX=w1-dd*9;
			}else  {
						//游标维护圆相对第十一个位置
						currentPosition=10;
						// Band 10 is pinned to the left margin at x = 100.
						percentX=100;
			}
			forwardReverse=0;
		}
	}
	
	//预设
	private void preinstallCountScope(MotionEvent event) {
		// Same banding and range checks as countScope, then only even steps: step k (2, 4, 6, 8)
		// needs an offset strictly between dd * k and dd * (k + 1), step 10 at least dd * 11. Odd
		// bands and exact band edges keep the previous step but still set forwardReverse; e.g. w1
		// = 240, dd = 14: x = 300 (offset 60) gives step 4 at 296, x = 320 (band 5) only sets the
		// side, and step 10 needs x >= 394, past the margin at 380.
		int dd=(w1-100)/10;
		if (event.getX()>w1) {
			if (event.getX()-w1<dd) {
				recordPosition=0;//第一个
			}else if (event.getX()-w1>=dd&&event.getX()-w1<dd*2) {
				recordPosition=1;//第二个
			}else if (event.getX()-w1>=dd*2&&event.getX()-w1<dd*3) {
				recordPosition=2;//第三个
			}else if (event.getX()-w1>=dd*3&&event.getX()-w1<dd*4) {
				recordPosition=3;//第四个
			}else if (event.getX()-w1>=dd*4&&event.getX()-w1<dd*5) {
				recordPosition=4;//第五个
			}else if (event.getX()-w1>=dd*5&&event.getX()-w1<dd*6) {
				recordPosition=5;//第六个
			}else if (event.getX()-w1>=dd*6&&event.getX()-w1<dd*7) {
				recordPosition=6;//第七个
			}else if (event.getX()-w1>=dd*7&&event.getX()-w1<dd*8) {
				recordPosition=7;//第八个
			}else if (event.getX()-w1>=dd*8&&event.getX()-w1<dd*9) {
				recordPosition=8;//第九个
			}else if (event.getX()-w1>=dd*9&&event.getX()-w1<dd*10) {
				recordPosition=9;//第十个
			}else if (event.getX()-w1>=dd*10) {
				recordPosition=10;
			}
			if (rightMax==rightMin) {
				return;
			}
			if (recordPosition>rightMax ) {
				return;
			}
			if (recordPosition<rightMin) {
				recordPosition=rightMin;
				setSkip(recordPosition, event.getX());
				return ;
			}
			// Bands 0 and 1 return here without touching the step or side.
			if (recordPosition<2) {
				return ;
			}
			//范围内取值
			if (event.getX()-w1>dd*2&&event.getX()-w1<dd*3) {
						//游标维护圆相对第三个位置
						currentPosition=2;//第三个
							percentX=w1+dd*2;
			}else if (event.getX()-w1>dd*4&&event.getX()-w1<dd*5) {
						//游标维护圆相对第五个位置
						currentPosition=4;//第五个
							percentX=w1+dd*4;
			}else if (event.getX()-w1>dd*6&&event.getX()-w1<dd*7) {
						//游标维护圆相对第七个位置
						currentPosition=6;//第七个
							percentX=w1+dd*6;
			}else if (event.getX()-w1>dd*8&&event.getX()-w1<dd*9) {
						//游标维护圆相对第九个位置
						currentPosition=8;//第九个
							percentX=w1+dd*8;
			}else if (event.getX()-w1>=dd*11) {
						//游标维护圆相对第十一个位置
						currentPosition=10;
						percentX=Width-100;
			}
			forwardReverse=1;
		}else if (event.getX()<w1) {
			if (w1-event.getX()<dd) {
				recordPosition=0;//第一个
			}else if (w1-event.getX()>=dd&&w1-event.getX()<dd*2) {
				recordPosition=1;//第二个
			}else if (w1-event.getX()>=dd*2&&w1-event.getX()<dd*3) {
				recordPosition=2;//第三个
			}else if (w1-event.getX()>=dd*3&&w1-event.getX()<dd*4) {
				recordPosition=3;//第四个
			}else if (w1-event.getX()>=dd*4&&w1-event.getX()<dd*5) {
				recordPosition=4;//第五个
			}else if (w1-event.getX()>=dd*5&&w1-event.getX()<dd*6) {
				recordPosition=5;//第六个
			}else if (w1-event.getX()>=dd*6&&w1-event.getX()<dd*7) {
				recordPosition=6;//第七个
			}else if (w1-event.getX()>=dd*7&&w1-event.getX()<dd*8) {
				recordPosition=7;//第八个
			}else if (w1-event.getX()>=dd*8&&w1-event.getX()<dd*9) {
				recordPosition=8;//第九个
			}else if (w1-event.getX()>=dd*9&&w1-event.getX()<dd*10) {
				recordPosition=9;//第十个
			}else if (w1-event.getX()>=dd*10) {
				recordPosition=10;
			}
			if (leftMax==leftMin) {
				return;
			}
			if (recordPosition>leftMax ) {
				return;
			}
			if (recordPosition<leftMin) {
				recordPosition=leftMin;
				setSkip(recordPosition, event.getX());
				return ;
			}
			if (recordPosition<2) {
				return ;
			}
			//范围内取值
			if (w1-event.getX()>dd*2&&w1-event.getX()<dd*3) {
						//游标维护圆相对第三个位置
						currentPosition=2;//第三个
							percentX=w1-dd*2;
			}else if (w1-event.getX()>dd*4&&w1-event.getX()<dd*5) {
						//游标维护圆相对第五个位置
						currentPosition=4;//第五个
							percentX=w1-dd*4;
			}else if (w1-event.getX()>dd*6&&w1-event.getX()<dd*7) {
						//游标维护圆相对第七个位置
						currentPosition=6;//第七个
							percentX=w1-dd*6;
			}else if (w1-event.getX()>dd*8&&w1-event.getX()<dd*9) {
						//游标维护圆相对第九个位置
						currentPosition=8;//第九个
							percentX=w1-dd*8;
			}else if (w1-event.getX()>=dd*11) {
						//游标维护圆相对第十一个位置
						currentPosition=10;
						percentX=100;
			}
			forwardReverse=0;
		}
	}
	//外部调用回显                 
	
	public void setSkip(int position1,float startX) {
		int dd=(w1-100)/10;
		if (position1==rightMin && !(position1==leftMin && startX<w1)) {
			// Only the right branch recomputes fixationY1 from height.
			fixationY1=height*drawH/100;
			if (position1==0) {
				currentPosition=0;//第一个
						// (Width - 200) / 2 + 100 equals Width / 2, the apex, for widths of 200 px
						// or more.
						percentX=(Width-200)/2+100;
			}else if (position1==1) {
				currentPosition=1;
				percentX=Width/2+dd;
			}else if (position1==2) {
				currentPosition=2;
				percentX=Width/2+dd*2;
			}else if (position1==3) {
				currentPosition=3;
				percentX=Width/2+dd*3;
			}else if (position1==4) {
				currentPosition=4;
				percentX=Width/2+dd*4;
			}else if (position1==5) {
				currentPosition=5;
				percentX=Width/2+dd*5;
			}else if (position1==6) {
				currentPosition=6;
				percentX=Width/2+dd*6;
			}else if (position1==7) {
				currentPosition=7;
				percentX=Width/2+dd*7;
			}else if (position1==8) {
				currentPosition=8;
				percentX=Width/2+dd*8;
			}else if (position1==9) {
				currentPosition=9;
				percentX=Width/2+dd*9;
			}else if (position1==10) {

				LogUtil.e("TAG","正转10");

				currentPosition=10;
				percentX=Width-100;
			}
			forwardReverse=1;
			invalidate();
		}else if (position1==leftMin) {
			if (position1==0) {
				currentPosition=0;//第一个
						percentX=(Width-200)/2+100;
			}else if (position1==1) {
				currentPosition=1;
				percentX=Width/2-dd;
			}else if (position1==2) {
				currentPosition=2;
				percentX=Width/2-dd*2;
			}else if (position1==3) {
				currentPosition=3;
				percentX=Width/2-dd*3;
			}else if (position1==4) {
				currentPosition=4;
				percentX=Width/2-dd*4;
			}else if (position1==5) {
				currentPosition=5;
				percentX=Width/2-dd*5;
			}else if (position1==6) {
				currentPosition=6;
				percentX=Width/2-dd*6;
			}else if (position1==7) {
				currentPosition=7;
				percentX=Width/2-dd*7;
			}else if (position1==8) {
				currentPosition=8;
				percentX=Width/2-dd*8;
			}else if (position1==9) {
				currentPosition=9;
				percentX=Width/2-dd*9;
			}else if (position1==10) {
				currentPosition=10;
				percentX=100;
			}
			forwardReverse=0;
			invalidate();
		}
	}
	//对外提供设置位置的方法
	public void setPosition(int sign,int position1) {
		//sign： n  正负  n为1则为右边，为0则为左边
		//position1： 位置，游标点所在的值
		if (!(position1>=0 && position1<=10 && sign<2)) {
			return;
		}
		if (sign==0) {
			if (!(position1>=leftMin && position1<=leftMax)) {
				return;
			}
		}else if (sign==1) {
			if (!(position1>=rightMin && position1<=rightMax)) {
				return;
			}
		}
		forwardReverse=sign;
		int dd=(w1-100)/10;
		if (sign==0) {
			//返回游标所在得值、位置
			if (position1==0) {
				currentPosition=0;//第一个
						percentX=w1;
			}else if (position1==1) {
				currentPosition=1;
				percentX=w1-dd;
			}else if (position1==2) {
				currentPosition=2;
				percentX=w1-dd*2;
			}else if (position1==3) {
				currentPosition=3;
				percentX=w1-dd*3;
			}else if (position1==4) {
				currentPosition=4;
				percentX=w1-dd*4;
			}else if (position1==5) {
				currentPosition=5;
				percentX=w1-dd*5;
			}else if (position1==6) {
				currentPosition=6;
				percentX=w1-dd*6;
			}else if (position1==7) {
				currentPosition=7;
				percentX=w1-dd*7;
			}else if (position1==8) {
				currentPosition=8;
				percentX=w1-dd*8;
			}else if (position1==9) {
				currentPosition=9;
				percentX=w1-dd*9;
			}else if (position1==10) {
				currentPosition=10;
				percentX=100;
			}
				//游标维护圆根据游标的位置绘制
				percentY=(int)(fixationY1-((w1-percentX) *Math.atan((float)fixationY1/w1)));
		}else {
			//返回游标所在得值、位置
			if (position1==0) {
				currentPosition=0;//第一个
						percentX=w1;
			}else if (position1==1) {
				currentPosition=1;
				percentX=w1+dd;
			}else if (position1==2) {
				currentPosition=2;
				percentX=w1+dd*2;
			}else if (position1==3) {
				currentPosition=3;
				percentX=w1+dd*3;
			}else if (position1==4) {
				currentPosition=4;
				percentX=w1+dd*4;
			}else if (position1==5) {
				currentPosition=5;
				percentX=w1+dd*5;
			}else if (position1==6) {
				currentPosition=6;
				percentX=w1+dd*6;
			}else if (position1==7) {
				currentPosition=7;
				percentX=w1+dd*7;
			}else if (position1==8) {
				currentPosition=8;
				percentX=w1+dd*8;
			}else if (position1==9) {
				currentPosition=9;
				percentX=w1+dd*9;
			}else if (position1==10) {
				currentPosition=10;
				percentX=Width-100;
			}
				//游标维护圆根据游标的位置绘制
				percentY=(int) (fixationY1-((percentX-w1) *Math.atan((float)fixationY1/w1)));
		}
		
		//摇杆的位置
		mRockPosition.set((int)(percentX-arrowsBack.getWidth()/2), fixationY1);
		// Redraws with the new slider position.
		invalidate();
	}
	//为可选择范围设定最小值	
	public void setRightMinRange(int position1) {
			// Stores the right-side minimum and where it meets the slanted edge; dd uses Width /
			// 2, which equals w1 after layout, so these setters also work from setWidth and
			// setHeight before it. Values outside 0 to 10 are stored but leave percentX1
			// unchanged.
			rightMin=position1;
			int dd=(Width/2-100)/10;
			fixationY1=height*drawH/100;
			if (position1==0) {
				percentX1=(Width-200)/2+100;
			}else if (position1==1) {
				percentX1=Width/2+dd;
			}else if (position1==2) {
				percentX1=Width/2+dd*2;
			}else if (position1==3) {
				percentX1=Width/2+dd*3;
			}else if (position1==4) {
				percentX1=Width/2+dd*4;
			}else if (position1==5) {
				percentX1=Width/2+dd*5;
			}else if (position1==6) {
				percentX1=Width/2+dd*6;
			}else if (position1==7) {
				percentX1=Width/2+dd*7;
			}else if (position1==8) {
				percentX1=Width/2+dd*8;
			}else if (position1==9) {
				percentX1=Width/2+dd*9;
			}else if (position1==10) {
				percentX1=Width-100;
			}
			// Same slope as h1, with Width / 2 in place of w1.
			percentY1=(int) (fixationY1-((percentX1-Width/2) *Math.atan((float)fixationY1/(Width/2))));
			invalidate();
	}
	//为可选择范围设定最大值	
	public void setRightMaxRange(int position1) {
		// Same as setRightMinRange for rightMax; e.g. 480 x 500 and rightMax 7 gives percentX2 =
		// 240 + 98 = 338 and percentY2 = 325 - 98 * 0.935, about 233.
		rightMax=position1;
		int dd=(Width/2-100)/10;
		fixationY1=height*drawH/100;
		if (position1==0) {
			percentX2=(Width-200)/2+100;
		}else if (position1==1) {
			percentX2=Width/2+dd;
		}else if (position1==2) {
			percentX2=Width/2+dd*2;
		}else if (position1==3) {
			percentX2=Width/2+dd*3;
		}else if (position1==4) {
			percentX2=Width/2+dd*4;
		}else if (position1==5) {
			percentX2=Width/2+dd*5;
		}else if (position1==6) {
			percentX2=Width/2+dd*6;
		}else if (position1==7) {
			percentX2=Width/2+dd*7;
		}else if (position1==8) {
			percentX2=Width/2+dd*8;
		}else if (position1==9) {
			percentX2=Width/2+dd*9;
		}else if (position1==10) {
			percentX2=Width-100;
		}
		percentY2=(int) (fixationY1-((percentX2-Width/2) *Math.atan((float)fixationY1/(Width/2))));
		invalidate();
	}
	//为可选择范围设定最小值	
	public void setLeftMinRange(int position1) {
		// Mirror image on the left: x moves left from Width / 2 by dd per step, and step 10 sits
		// at x = 100.
		leftMin=position1;
		int dd=(Width/2-100)/10;
		fixationY1=height*drawH/100;
		if (position1==0) {
			percentX3=(Width-200)/2+100;
		}else if (position1==1) {
			percentX3=Width/2-dd;
		}else if (position1==2) {
			percentX3=Width/2-dd*2;
		}else if (position1==3) {
			percentX3=Width/2-dd*3;
		}else if (position1==4) {
			percentX3=Width/2-dd*4;
		}else if (position1==5) {
			percentX3=Width/2-dd*5;
		}else if (position1==6) {
			percentX3=Width/2-dd*6;
		}else if (position1==7) {
			percentX3=Width/2-dd*7;
		}else if (position1==8) {
			percentX3=Width/2-dd*8;
		}else if (position1==9) {
			percentX3=Width/2-dd*9;
		}else if (position1==10) {
			percentX3=100;
		}
		percentY3=(int) (fixationY1-(((Width/2)-percentX3) *Math.atan((float)fixationY1/(Width/2))));
		invalidate();
}
	//为可选择范围设定最大值	
	public void setLeftMaxRange(int position1) {
		// onDraw grays from the left margin in to percentX4, and the touch code rejects left bands
		// above leftMax.
		leftMax=position1;
		int dd=(Width/2-100)/10;
		fixationY1=height*drawH/100;
		if (position1==0) {
			percentX4=(Width-200)/2+100;
		}else if (position1==1) {
			percentX4=Width/2-dd;
		}else if (position1==2) {
			percentX4=Width/2-dd*2;
		}else if (position1==3) {
			percentX4=Width/2-dd*3;
		}else if (position1==4) {
			percentX4=Width/2-dd*4;
		}else if (position1==5) {
			percentX4=Width/2-dd*5;
		}else if (position1==6) {
			percentX4=Width/2-dd*6;
		}else if (position1==7) {
			percentX4=Width/2-dd*7;
		}else if (position1==8) {
			percentX4=Width/2-dd*8;
		}else if (position1==9) {
			percentX4=Width/2-dd*9;
		}else if (position1==10) {
			percentX4=100;
		}
		percentY4=(int) (fixationY1-(((Width/2)-percentX4) *Math.atan((float)fixationY1/(Width/2))));
		invalidate();
	}
	//判断点击位置在三角行范围内
	private boolean checkTouch(float x) {
		boolean flag=true;
		// Both margins are inclusive: x = 100 and x = Width - 100 count as inside.
		if (!(x>=100 &&x<=Width-100)) {
			flag=false;
		}
		return flag;
	}
	/**获取控件的宽高并计算绘制位置*/
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	height=getMeasuredHeight();
    	Width=getMeasuredWidth();
    	// The triangles span x = 100 to Width - 100, leaving 100 px margins; 480 px wide gives
    	// fixationX1 = 380 and w1 = 240.
    	fixationX1=Width-100;
    	fixationY1=height*drawH/100;
    	w1=Width/2;
    	// At 480 x 500: fixationY1 = 325 and atan(325 / 240) is about 0.935, so h1 = 325 - 140 *
    	// 0.935, truncated to 194.
    	h1=(int) (fixationY1-((fixationX1-w1)*Math.atan((float)fixationY1/w1)));
    	// Recreated on each layout; it stays (0, 0) until onDraw next draws the hint button.
    	mMaxHintPosition = new Point();
    	// Only the first layout centres the slider and sets full ranges; later layouts refresh the
    	// geometry above but keep the slider and range points computed before.
    	if (mRockPosition == null) {
    		// Apex x, so percentX - w1 is 0 and percentY equals fixationY1, leaving the
    		// highlighted triangle empty.
    		percentX=(Width-200)/2+100;
				percentY=(int) (fixationY1-((percentX-w1) *Math.atan((float)fixationY1/w1)));
    		mRockPosition = new Point((Width-200)/2+100 - arrowsBack.getWidth() / 2, fixationY1);
    		setLeftMinRange(0);
    		setLeftMaxRange(10);
    		setRightMinRange(0);
    		setRightMaxRange(10);
    	}
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size the view asks for 480 x 500 px, capped by the parent's size under
        // AT_MOST.
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);   // 测量模式
        int specSize = MeasureSpec.getSize(measureSpec);   // 规格大小
        int result = 500;   // 最终返回的大小
        if (specMode == MeasureSpec.EXACTLY) {  // 如果确切指明了控件大小, 我们就设置为控件的大小
            result = specSize;
        } else {    // 如果测量模式不带确切指明大小,
            result = 500;    // 使用默认大小
            if (specMode == MeasureSpec.AT_MOST) {  // 如果精确度中广泛,
                result = Math.min(result, specSize);    // 如果我们应用的默认大小小于等于指定的大小,
                // 那么我们使用我们的默认大小, 否则使用我们规定的大小
            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 480;
        if (specMode == MeasureSpec.EXACTLY) {  // 如果确切指明了控件大小, 我们就设置为控件的大小
            result = specSize;
        } else {
            result = 480;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 单位转换
     */
    public static  float dpToPx(float dp, Resources resources) {
        // Uses the display density, e.g. 28 dp at density 2.0 gives 56 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
	//回调接口
	public interface onPolygonViewChangeListener{
		/**
		 * Fired on ACTION_DOWN inside the hint button's hit box while the button is shown.
		 */
		void onClickHintBtn();
		/**
		 * progress改变回调onProgressChanged(int m, int progress)
		 */
		void onProgressChanged(int m,int progress);
		/**
		 *停止拖动回调onStopTrackingTouch(int m, int progress)
		 */
		void onStopTrackingTouch(int m,int progress);
	}
}
