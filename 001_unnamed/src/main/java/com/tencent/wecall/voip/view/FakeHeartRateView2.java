/*
 * Draws an animated, heart-rate-like wave on a transparent SurfaceView, one frame for each call to
 * draw() made from a separate drawing thread. On each frame, updatePointList takes a point from
 * the holder's pool and places it one minInterval from the newest point. Its y comes from a
 * periodic function of a running phase, scaled by the current heart rate. draw() then joins all
 * points with a stroke whose width steps between paintWidthMin at the newest end and paintWidthMax
 * at the oldest, and paints a glowing dot just beyond the newest point. In
 * MODE_SPAWN_POINT_MOVE_THEN_STILL the newest point walks across the width; once it passes the far
 * edge, the mode becomes MODE_SPAWN_POINT_STILL, new points appear at a fixed edge, and older
 * points scroll away and return to the pool. Config holds the tunable values and is one mutable
 * object shared by the XML loader, the setters and the drawing code.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.LinkedBlockingDeque;

import unnamed.ResourceIds;
import unnamed.PermActivityUtil;
import unnamed.VectorUtil;

public class FakeHeartRateView2 extends SurfaceView implements SurfaceHolder.Callback{
    
    /**
     * Owns the deque of drawn points and the pool of recycled ones.
     */
    private FakeHeartRateViewHolder holder = null;
    
    /**
     * Set in the constructor; draw() locks and posts its canvas on every frame.
     */
    private SurfaceHolder mSurfaceHolder = null;
    /** 所有绘制操作要作用于该画布上 */
    private Canvas mCanvas = null;
    /** 用于RadialGradient创建和复用的点 */
    private Point mStartPoint = new Point();
    /** 用于绘制波形图的画笔 */
    private Paint mPaint = null;
    /**
     * Fills the small white dot drawn at the centre of the spawn point.
     */
    private Paint mPaintForInnerPoint = null;
    /** 用于绘制笔画端点处像光晕一样渐变的发光的圆心 */
    private Paint mPaintBlurLight = null;
    /**
     * Newest point of the current frame: the head of the list for left-to-right, the tail
     * otherwise.
     */
    private Point mSpawnPoint = null;
    /** 用于绘制笔画端点处像光晕一样渐变的发光 */
    private RadialGradient mRadialGradient = null;
    /**
     * Translation applied to mRadialGradient, so one shader follows the spawn point from frame to
     * frame.
     */
    private Matrix mMatrix = new Matrix();
    
    private Config mConfig = null;
    
    /**
     * Receives the view's drawing rectangle once, for building the line gradient.
     */
    private Rect mRect = new Rect();
    /**
     * Drawable width and height inside the padding; -1 until the first draw() reads the view size,
     * and not recomputed after that.
     */
    private int mAvailableWidth = -1;
    private int mAvailableHeight = -1;
    /**
     * Phase argument for getYOnMath, advanced by minInterval for each new point and reset to 0 by
     * clear().
     */
    private float currentX = 0F;
    /**
     * Stroke width for the segment being drawn, stepped by paintWidthIncrement along the list.
     */
    private float mCurrentPaintWidth = 0F;
    /**static value */
    private float staticValue = -1F;
    /**
     * 1 / (maxHeartRate + minHeartRate), computed on the first getYOnDraw call and never
     * refreshed, so later changes to the range in Config are not reflected.
     */
    private float reciprocalOfSumOfMinAndMaxHeartRate = -1F;
    /**
     * End of the previous segment; it is seeded with the first point, so the first drawLine is a
     * zero-length dot.
     */
    private float lastX = -1F, lastY = -1F;
    /**
     * Width step per segment, (max - min) / (points - 1), negated for right-to-left.
     */
    private float paintWidthIncrement = 0F;
    /**
     * x of the glow and dot, one minInterval beyond the newest point.
     */
    private float spawnPointX = 0F;
    
    
    /**
     * Starts at 5, outside the default 40–130 range, and is clamped only when set through
     * updateHeartRate(float).
     */
    private float mCurrentHeartRate = 5F;
    
    /**
     * Set after the first draw on a device that is not low-end builds the line gradient; the
     * gradient is never rebuilt.
     */
    private boolean mIsInitShader = false;
    //whether the view size has changed
    private boolean mIsAvailableWidthUpdate = false;
    /**
     * When false, draw() returns before touching the surface.
     */
    private boolean mIsStartDrawing = true;
    /**
     * Tracks the surface lifecycle; HeartRateThread calls draw() only while this is true.
     */
    private boolean mIsCreated = false;// 增加是否创建的判断
    /**
     * On low-end devices the line keeps its plain colour and the glow is skipped.
     */
    private boolean mIsLowEndPhone = false;
    
    public static final String TAG = "FakeHeartRateView";
    
    public FakeHeartRateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mConfig must exist before initPaint reads it; because initPaint runs before
        // updateConfigFromXML, the line colour and inner-point stroke width come from Config
        // defaults, not from XML.
        holder = new FakeHeartRateViewHolder();
        mConfig = new Config();
        initPaint();
        updateConfigFromXML(context, attrs);
        
        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);
        // A transparent format plus setZOrderOnTop puts the surface above the window, so pixels
        // cleared each frame show what lies beneath.
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        this.setZOrderOnTop(true);
        mIsLowEndPhone = PermActivityUtil.isLowEndDevice();
    }
    
    

    /**
     * 影响起伏图个数
     */
    public void setTimes(float times){
        mConfig.times = times;
        // period becomes times·π, so 5.5 gives about 17.28; resetting staticValue to -1 makes the
        // next getYOnMath call use the new period.
        mConfig.period = (float) (mConfig.times * Math.PI);
        this.staticValue = -1F;
    }
    
    public float getTimes(){
        return mConfig.times;
    }
    
    public boolean isStartDrawing(){
        return mIsStartDrawing;
    }
    
    public void setIsStartDrawing(boolean isStartDrawing){
        this.mIsStartDrawing = isStartDrawing;
    }
    
    public void clear(){
        // Restarts the wave: the phase returns to 0, all points and pooled points are dropped, and
        // the mode goes back to moving, so the next point starts at the edge again.
        this.currentX = 0F;
        holder.pointList.clear();
        holder.pointPool.clear();
        mConfig.mode = Config.MODE_SPAWN_POINT_MOVE_THEN_STILL;
    }
    
    private void updateConfigFromXML(Context context, AttributeSet attrs) {       
        // The indices passed to the getters are positions in the FakeHeartRateView styleable
        // array; any attribute left unset keeps the current Config value.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.FakeHeartRateView);
        
        mConfig.direction = attributes.getInt(4, mConfig.direction);
        mConfig.paddingLeft = attributes.getDimensionPixelSize(10, mConfig.paddingLeft);
        mConfig.paddingRight = attributes.getDimensionPixelSize(11, mConfig.paddingRight);
        mConfig.paddingTop = attributes.getDimensionPixelSize(12, mConfig.paddingTop);
        mConfig.paddingBottom = attributes.getDimensionPixelSize(9, mConfig.paddingBottom);
        
        mConfig.paintWidthMin = attributes.getFloat(14, mConfig.paintWidthMin);
        mConfig.paintWidthMax = attributes.getFloat(13, mConfig.paintWidthMax);
        
        mConfig.minInterval = attributes.getInt(8, mConfig.minInterval);
        
        
        mConfig.period = attributes.getFloat(5, mConfig.period);
        // The heart-rate bounds are read as ints and widened to float.
        mConfig.minHeartRate = attributes.getInt(7, (int)mConfig.minHeartRate);
        mConfig.maxHeartRate = attributes.getInt(6, (int)mConfig.maxHeartRate);
        
        mConfig.colorStart = attributes.getColor(3, mConfig.colorStart);
        mConfig.colorEnd = attributes.getColor(2, mConfig.colorEnd);
  
        mConfig.spawnPointWidth = attributes.getDimension(17, mConfig.spawnPointWidth);  
        mConfig.spawnInnerPointWidth = attributes.getDimension(15, mConfig.spawnInnerPointWidth);
        mConfig.spawnBlurLightWidth = attributes.getDimension(16, mConfig.spawnBlurLightWidth);
        
  
        mConfig.colorBlurLightCenter = attributes.getColor(0, mConfig.colorBlurLightCenter);
        mConfig.colorBlurLightEdge = attributes.getColor(1, mConfig.colorBlurLightEdge);

        // recycle returns the TypedArray for reuse, so it must not be read after this.
        attributes.recycle();
    }
    
    public Config getConfig(){
        return mConfig;
    }
   
    public void setConfig(Config config){
        // Replacing Config does not reset staticValue, the cached reciprocal, the line shader or
        // the glow shader; these keep values derived from the old Config.
        mConfig = config;
    }
    
    public void updateHeartRate(float heartRate){
        // Clamps to [minHeartRate, maxHeartRate]; with the defaults, 150 becomes 130 and 20
        // becomes 40.
        if(heartRate > mConfig.maxHeartRate){
            mCurrentHeartRate = mConfig.maxHeartRate;
        } else if(heartRate < mConfig.minHeartRate){
            mCurrentHeartRate = mConfig.minHeartRate;
        } else{
            mCurrentHeartRate = heartRate;
        }
    }
    
  /**
   * When forceUpdate is true the heart rate is set without clamping to the configured range
   */
    public void updateHeartRate(float heartRate, boolean forceUpdate){
        if(forceUpdate){
            mCurrentHeartRate = heartRate;
        } else{
           updateHeartRate(heartRate);
        }
    }
    
    private void initPaint(){
        mPaint = new Paint();
        mPaint.setColor(mConfig.colorLine);
        mPaint.setAntiAlias(true);
        // Round caps and joins hide the seams between short segments drawn at different widths.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        
        mPaintForInnerPoint = new Paint();
        mPaintForInnerPoint.setStrokeWidth(mConfig.spawnInnerPointWidth);
        mPaintForInnerPoint.setColor(Color.WHITE);//0xFFFFFFFF
        mPaintForInnerPoint.setAntiAlias(true);
        mPaintForInnerPoint.setStrokeCap(Paint.Cap.ROUND);
        
        mPaintBlurLight = new Paint();
        mPaintBlurLight.setAntiAlias(true);
    }
    
    private void initPaintShader(Rect drawingRect){
        // Horizontal gradient from colorStart at the left padding edge to colorEnd at the right
        // one; CLAMP holds the end colours outside that span.
        mPaint.setShader(new LinearGradient(
                drawingRect.left + mConfig.paddingLeft,//x0, 
                drawingRect.centerY(),//y0, 
                drawingRect.right - mConfig.paddingRight,//x1, 
                drawingRect.centerY(),//y1, 
                mConfig.colorStart, 
                mConfig.colorEnd, 
                Shader.TileMode.CLAMP));
    }

    /**
     * Sets the line color of the heart rate view.
     */
    public void setLineColor(int lineColor) {
        // Where the gradient shader is installed, the shader's colours take precedence over this
        // paint colour.
        if(mConfig != null){
            mConfig.colorLine = lineColor;
            mPaint.setColor(mConfig.colorLine);     
        }
    }
 
    /**
     * Called by other threads
     */
    public void draw(){
        if(!isStartDrawing()){
            return;
        }
        // lockCanvas returns null when the surface is not available, and the frame is then
        // skipped.
        mCanvas = mSurfaceHolder.lockCanvas();
        if(mCanvas == null){
            return;
        }
        // CLEAR wipes the previous frame to full transparency, since every frame redraws all
        // points.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if(mIsLowEndPhone == false){
            if (mIsInitShader == false) {
                getDrawingRect(mRect);
                initPaintShader(mRect);
                mIsInitShader = true;
            }
        }

        // Sizes are read once, on the first frame, from the view's current size minus padding.
        if (mAvailableWidth == -1) {
            mAvailableWidth = this.getWidth() - mConfig.paddingLeft - mConfig.paddingRight;
            mAvailableHeight = this.getHeight() - mConfig.paddingTop - mConfig.paddingBottom;
        }
        // Adds one point, so the list holds at least one entry from here on.
        updatePointList();
        lastX = holder.pointList.getFirst().x;
        lastY = holder.pointList.getFirst().y;
        // Example: 11 points with paintWidthMin 2 and paintWidthMax 12 give a step of 1; the loop
        // adds it once per point, so the last segment is drawn at 12.
        paintWidthIncrement = (mConfig.paintWidthMax - mConfig.paintWidthMin) / (holder.pointList.size() - 1);
        // Left-to-right keeps the newest point at the head and right-to-left keeps it at the tail;
        // in both cases the newest end is drawn with paintWidthMin.
        if (mConfig.direction == Config.DIRECTION_LEFT_TO_RIGHT) {
            mCurrentPaintWidth = mConfig.paintWidthMin;
            mSpawnPoint = holder.pointList.getFirst();
        } else {
            mCurrentPaintWidth = mConfig.paintWidthMax;
            mSpawnPoint = holder.pointList.getLast();
            paintWidthIncrement = -paintWidthIncrement;
        }
        mPaint.setStrokeWidth(mCurrentPaintWidth);
        for (Point point : holder.pointList) {
            // The assignments inside the call move lastX and lastY to this point after the segment
            // from the previous point is drawn.
            mCanvas.drawLine(lastX,lastY, lastX = point.x, lastY = point.y, mPaint);
            mCurrentPaintWidth += paintWidthIncrement;
            mPaint.setStrokeWidth(mCurrentPaintWidth);
            
            // once the spawn point stands still, the existing points scroll away from it
            if(mConfig.mode == Config.MODE_SPAWN_POINT_STILL){
                if (mConfig.direction == Config.DIRECTION_LEFT_TO_RIGHT){
                    // Each still-mode frame shifts every point by minInterval, and a point more
                    // than one interval past the far edge is recycled; removing during this
                    // for-each is allowed because the LinkedBlockingDeque iterator is weakly
                    // consistent.
                    point.x += mConfig.minInterval;
                    if (point.x > mConfig.paddingLeft + mAvailableWidth + mConfig.minInterval) {
                        holder.recyclePoint(point);
                        holder.pointList.remove(point);
                    } 
                } else {
                    point.x -= mConfig.minInterval;
                    if (point.x < mConfig.paddingLeft + 0 - mConfig.minInterval) {
                        holder.recyclePoint(point);
                        holder.pointList.remove(point);
                    }
                }
            }
        }
        
        if (mConfig.direction == Config.DIRECTION_LEFT_TO_RIGHT) {
            // The glow sits one interval ahead of the newest point; in still mode the newest point
            // has just been shifted, so this puts the glow back on the spawn edge, which is
            // paddingLeft for left-to-right.
            spawnPointX = mSpawnPoint.x - mConfig.minInterval;
        } else {
            spawnPointX = mSpawnPoint.x + mConfig.minInterval;
        }
        
        if (mIsLowEndPhone == false) {// draw the spawn strip light
            // The gradient is built once at the first spawn position, which is saved in
            // mStartPoint; later frames translate it by the offset from there instead of
            // allocating a new shader.
            if (mRadialGradient == null) {
                mStartPoint.x = spawnPointX;
                mStartPoint.y = mSpawnPoint.y;
                mRadialGradient = new RadialGradient(
                        spawnPointX,
                        mSpawnPoint.y,
                        mConfig.spawnBlurLightWidth,
                        mConfig.colorBlurLightCenter, 
                        mConfig.colorBlurLightEdge, 
                        Shader.TileMode.CLAMP);
            } else {
                mMatrix.setTranslate(spawnPointX - mStartPoint.x,
                        mSpawnPoint.y - mStartPoint.y);
                mRadialGradient.setLocalMatrix(mMatrix);
            }
            mPaintBlurLight.setShader(mRadialGradient);
            mCanvas.drawCircle(spawnPointX,
                    mSpawnPoint.y, mConfig.spawnBlurLightWidth, mPaintBlurLight);
        }
        // draw the spawn light point
        mCanvas.drawCircle(spawnPointX,
                mSpawnPoint.y, mConfig.spawnPointWidth, mPaint);
        // draw the inner one of the spawn light point
        mCanvas.drawCircle(spawnPointX,
                    mSpawnPoint.y, mConfig.spawnInnerPointWidth, mPaintForInnerPoint);
                
        // Posting releases the canvas lock; every early return above happens before the lock or
        // when locking failed.
        mSurfaceHolder.unlockCanvasAndPost(mCanvas);
    }
 
    private void updatePointList(){
        // Reuses a pooled point when one exists, otherwise allocates.
        Point currentPoint = holder.getPoint();
        //update the x
        if (mConfig.direction == Config.DIRECTION_LEFT_TO_RIGHT) {
            // The first point goes at the right edge and each new one one interval left of the
            // head; with width 100, paddingLeft 0 and interval 5, the 22nd point lands at -5, is
            // still added, and switches the mode so later points sit at paddingLeft.
            if(mConfig.mode == Config.MODE_SPAWN_POINT_MOVE_THEN_STILL){
                if(holder.pointList.isEmpty()){
                    currentPoint.x = mConfig.paddingLeft + mAvailableWidth; 
                } else{
                    currentPoint.x = holder.pointList.getFirst().x - mConfig.minInterval;
                }
                
                if(currentPoint.x < mConfig.paddingLeft){
                    mConfig.mode = Config.MODE_SPAWN_POINT_STILL;
                }
            }else {
                currentPoint.x = mConfig.paddingLeft + 0;
            }
            
        } else {
            // Mirror case: the first point goes at paddingLeft, growth continues rightwards from
            // the tail, and once a point passes the right edge, later points sit at that edge.
            if(mConfig.mode == Config.MODE_SPAWN_POINT_MOVE_THEN_STILL){
                if(holder.pointList.isEmpty()){
                    currentPoint.x = mConfig.paddingLeft; 
                } else{
                    currentPoint.x = holder.pointList.getLast().x + mConfig.minInterval;
                }
                
                if(currentPoint.x > mConfig.paddingLeft + mAvailableWidth){
                    mConfig.mode = Config.MODE_SPAWN_POINT_STILL;
                }
            } else{
                currentPoint.x = mAvailableWidth + mConfig.paddingLeft;
            }
        }
        
        //update the y
        currentPoint.y = getYOnDraw(getYOnMath(currentX));
        currentX += mConfig.minInterval;
        
        // holder.add puts the point at the head or the tail according to the direction.
        holder.add(currentPoint);
    }
    
    /**
     *   update the y for math
     */
    private float getYOnMath(float currentX){
        // Before the first draw sets the width there is no horizontal scale, so the wave is flat.
        if(mAvailableWidth == -1){
            return 0;
        }
        if (staticValue == -1F || mIsAvailableWidthUpdate) {
            // Example: a period of 5.0 over a width of 500 gives 0.01, so currentX 100 yields
            // arguments 2.3 and 4.6.
            staticValue = mConfig.period / mAvailableWidth;
            mIsAvailableWidthUpdate = false;
        }
        return (float) (VectorUtil.sin(2.3 * staticValue * (double) currentX) + VectorUtil.sin(4.6 * staticValue * (double) currentX)) * 0.568f;
    }
    
    /**
     *   update the y for draw: mCurrentHeartRate will be affected by parameter: mMaxHeartRate and mMinHeartRate;
     */
    private float getYOnDraw(float mathY){
        if(reciprocalOfSumOfMinAndMaxHeartRate == -1F){
            //static value
            reciprocalOfSumOfMinAndMaxHeartRate = 1F / (mConfig.maxHeartRate + mConfig.minHeartRate);
        }
        // Offsets y around the vertical centre by half the height × mathY × rate/(min+max); with
        // height 200, rate 85 under the defaults (factor 0.5) and mathY 0.5, the result is 25 +
        // 100 + paddingTop.
        return (mCurrentHeartRate) * reciprocalOfSumOfMinAndMaxHeartRate * mathY
                * ((float)(mAvailableHeight >> 1))
                + ((float)(mAvailableHeight >> 1)) + mConfig.paddingTop;
    } 


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mIsCreated = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsCreated = false;
    }

    /**
     * @return the mIsCreated
     */
    public boolean isCreated() {
        return mIsCreated;
    }
  
    /**
     * Lightweight point with float coordinates
     */
    public static class Point{
        /**
         * Mutable and reused through the pool, so a reference to a recycled point sees zeroed
         * coordinates.
         */
        public float x, y;
        
        public String toString(){            
            // Coordinates are truncated to int for display.
            return ("(" + (int)x + ", " +(int)y + ")");
        }
    }
    
    /**
     * Holds the drawn points and a pool of reusable points
     * 
     */
   class FakeHeartRateViewHolder{
        /**
         * Drawn points in screen order; read and changed by draw() on the drawing thread and
         * emptied by clear().
         */
        private LinkedBlockingDeque<Point> pointList = new LinkedBlockingDeque<Point>();
        /**
         * Recycled points waiting to be reused by getPoint.
         */
        private LinkedBlockingDeque<Point> pointPool = new LinkedBlockingDeque<Point>();
        
        private FakeHeartRateViewHolder(){
        }
        
        public void add(Point currentPoint){
            if(mConfig.direction == Config.DIRECTION_LEFT_TO_RIGHT){
                // Left-to-right keeps the newest point at the head.
                pointList.addFirst(currentPoint);
            } else{
                pointList.add(currentPoint);
            }
        }
        
        public void recyclePoint(Point originPoint){
            // Zeroed before pooling; updatePointList overwrites both coordinates on reuse anyway.
            originPoint.x = 0;
            originPoint.y = 0;
            pointPool.addLast(originPoint);
        }
        
        public Point getPoint(){
            if(pointPool.isEmpty()){
                return new Point();
            }else{
                return pointPool.removeFirst();
            }
        }
    }
   
   /**
    * getConfig returns this live object, so edits to it apply from the next frame, except for
    * values already cached by the view.
    */
   public static class Config{
       public static final int DIRECTION_RIGHT_TO_LEFT = 0;
       public static final int DIRECTION_LEFT_TO_RIGHT = 1;
       public int direction = DIRECTION_LEFT_TO_RIGHT;
       
       /**
        * In still mode new points appear at a fixed edge and old ones scroll; in move-then-still
        * mode new points first advance across the width.
        */
       public static final int MODE_SPAWN_POINT_STILL = 1;
       public static final int MODE_SPAWN_POINT_MOVE_THEN_STILL = 2;
       public int mode = MODE_SPAWN_POINT_MOVE_THEN_STILL;
       
       public int paddingLeft = 0, paddingRight = 0, paddingTop = 0, paddingBottom = 0;
       public boolean isDebug = false;

       /**
        * dp sizes are converted to pixels when each Config is constructed.
        */
       public int minInterval = PermActivityUtil.dip2px(1.8F);
       public float paintWidthMin = PermActivityUtil.dip2px(2.0F);
       public float paintWidthMax = 1F;
       /**
        * times feeds period only through setTimes; the two defaults are independent until setTimes
        * is called.
        */
       public float times = 5.5F;
       public float period = 5.0F;
       
       public float minHeartRate = 40F;
       public float maxHeartRate = 130F;
       
       public int colorStart = 0xFFFF0000;//RED
       public int colorEnd = 0xFF0000FF;//BLUE
       public int colorLine = 0xFFFF0000;//RED
       public int colorBlurLightCenter = Color.parseColor("#afff0000");;
       public int colorBlurLightEdge = Color.parseColor("#00ff0000");;

       public float spawnPointWidth = PermActivityUtil.dip2px(4.8F);
       public float spawnInnerPointWidth = PermActivityUtil.dip2px(3F);
       public float spawnBlurLightWidth = PermActivityUtil.dip2px(26.0F);
   }
}
