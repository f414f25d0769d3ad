/*
 * Draws a handwriting-practice sheet on a SurfaceView. The sheet has a white background, the
 * current font library name in the top-left corner, a red square grid with dashed diagonals and
 * midlines sized to one glyph, and the current character in a light tint. The constructor reads
 * the screen size from PractiseActivity to set the glyph size and baseline. It then loads the
 * default typeface from assets, configures the paints and computes the grid corners from the font
 * metrics. Each redraw runs on a new background thread. When the surface is destroyed, the current
 * library and word index are stored through UserRecordUtil.
 */
package com.rallevio.imitate.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rallevio.imitate.provider.UserRecordUtil;

public class PractiseWriteView extends SurfaceView implements SurfaceHolder.Callback {
	
	private static final String FONT_DIR = "fonts/"; //字体文件的位置
	
	public final static String fontStyle = "gb2313.ttf";
	
	/**
	 * Set by initScreenParams to three quarters of the screen width. On a 720 px wide screen this
	 * gives 540 px glyphs starting at x = 90, leaving 90 px on each side.
	 */
	private int DEFAULT_TEXT_SIZE = 0;//默认的字体大小
	
	private int DEFAULT_START_X = 0;//初始的字体绘制x坐标；
	
	private int DEFAULT_START_Y = 0;//初始的字体绘制y坐标；
	
	private static final int DEFAULT_FONTLIB_TEXT_SIZE = 25;//默认所选字库名称字体大小
	
	private static final int DEFAULT_STROKE_WIDTH = 1;//画笔的粗细； 

	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private Paint dotLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Dash pattern of 5 px drawn and 5 px skipped, offset by a phase of 1.
	 */
	private PathEffect dotLineEffect = new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 1f);
	
	private Paint fontLibPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * float左上角初始的x,y坐标；右上角初始的x,y坐标；左下角初始的x,y坐标；右下角初始的x，y坐标
	 */
	private float leftTopX;
	
	private float leftTopY;
	
	private float rightTopX;
	
	private float rightTopY;
	
	private float leftBottomX;
	
	private float leftBottomY;
	
	private float rightBottomX;
	
	private float rightBottomY;
	
	private final int DEFAULT_TEXT_PAINT_COLOR = 0xffeb8b75;
	
	private final int DEFAULT_LINE_PAINT_COLOR = 0xffff0000;
	
	private final int DEFAULT_CANVAS_COLOR = 0xffffffff;
	
	private final int DEFAULT_PEN_COLOR = 0xff000000;
	
	private final static String DEFAULT_FONT_DEMO="字";
	
     private	SurfaceHolder surfaceHolder;
	 
	 private Typeface copyBookFace;
	 
	 /**
	  * Captured when the class loads, before any constructor installs its wrapper, so crashes can
	  * still be passed on to the earlier default handler.
	  */
	 private static final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
	
	public PractiseWriteView(Context context,AttributeSet attr){
		super(context,attr);
		// Replaces the process-wide default handler on every construction; the wrapper prints the
		// message, then delegates to systemHandler if there was one.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
			  System.out.println(ex.getLocalizedMessage());  
			  if(systemHandler!=null){
				  systemHandler.uncaughtException(thread, ex);
			  }
				
			}
		});
		// Must precede initView, because initPaint reads DEFAULT_TEXT_SIZE and initCoordinate
		// reads the start coordinates.
		initScreenParams();
		initView(context);
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
	}
	
	private void initScreenParams() {
		int screenHeight = PractiseActivity.getSCREEN_HEIGHT();
		int screenWidth = PractiseActivity.getSCREEN_WIDTH();
		DEFAULT_TEXT_SIZE = screenWidth * 3/4;
		DEFAULT_START_X = screenWidth/8;
		DEFAULT_START_Y = screenHeight/2;
		
	}

	private void initPaint(){
		
		textPaint.setTextSize(DEFAULT_TEXT_SIZE);
		textPaint.setColor(DEFAULT_TEXT_PAINT_COLOR);
		textPaint.setTypeface(copyBookFace);
		
		framePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
		framePaint.setColor(DEFAULT_LINE_PAINT_COLOR);
		
		dotLinePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
		dotLinePaint.setStyle(Paint.Style.STROKE);
		dotLinePaint.setColor(DEFAULT_LINE_PAINT_COLOR);
		dotLinePaint.setPathEffect(dotLineEffect);
		
		fontLibPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
		fontLibPaint.setColor(DEFAULT_PEN_COLOR);
		fontLibPaint.setTextSize(DEFAULT_FONTLIB_TEXT_SIZE);
	}
	
	/**
	 * Recomputes the grid after switching the typeface, because the metrics and the sample width
	 * depend on it; nothing is redrawn here, so surfaceFreshen is needed to show the change.
	 */
	public void setTextPaintTypeface(Context ctx,String fontFile){
			copyBookFace= Typeface.createFromAsset(ctx.getAssets(), FONT_DIR+fontFile);
			textPaint.setTypeface(copyBookFace);
			initCoordinate();
	}
	
	private void initView(Context context){
		
		copyBookFace = Typeface.createFromAsset(context.getAssets(), FONT_DIR+fontStyle);
		
		initPaint();
		
		initCoordinate();
	}

	/**
	 * The box runs from baseline plus fm.top (negative, above the baseline) to baseline plus
	 * fm.bottom, and is as wide as the sample character. For example, baseline 640, top -500 and
	 * bottom 130 give y from 140 to 770.
	 */
	private void initCoordinate() {
		
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		leftTopX = DEFAULT_START_X;
		leftTopY = DEFAULT_START_Y + fm.top;
		
		rightTopX = DEFAULT_START_X + getStringWidth(DEFAULT_FONT_DEMO);
		rightTopY = leftTopY;
		
		leftBottomX = leftTopX;
		leftBottomY = DEFAULT_START_Y + fm.bottom;
		
		rightBottomX = rightTopX;
		rightBottomY = leftBottomY;
	}
	
	private float getStringWidth(String str){
		return textPaint.measureText(str);
	}
	
	private void paintWhite(Canvas canvas){
		canvas.drawColor(DEFAULT_CANVAS_COLOR);
	}
	
	private void drawText(String drawText,Canvas canvas){
			canvas.drawText(drawText,DEFAULT_START_X,DEFAULT_START_Y,textPaint);
	}
	
	/**
	 * Works only from the corners computed in initCoordinate: four solid red edges, then dashed
	 * diagonals and dashed midlines through the box centre.
	 */
	private void drawLine(float stringWidth,Canvas canvas){
		//画它的边框
		//上边
		canvas.drawLine(leftTopX,leftTopY,rightTopX,rightTopY,framePaint);
		//左边
		canvas.drawLine(leftTopX,leftTopY,leftBottomX,leftBottomY,framePaint);
		//右边
		canvas.drawLine(rightTopX,rightTopY,rightBottomX,rightBottomY,framePaint);
		//下边
		canvas.drawLine(rightBottomX,rightBottomY,leftBottomX,leftBottomY,framePaint);
		
		//画它的对角线
		//左上角对右下角
		canvas.drawLine(leftTopX,leftTopY,rightBottomX,rightBottomY,dotLinePaint);
		//右上角对左下角
		canvas.drawLine(rightTopX,rightTopY,leftBottomX,leftBottomY,dotLinePaint);
		
		//横行坐标
		canvas.drawLine(leftTopX,leftTopY+(leftBottomY-leftTopY)/2.0f,rightTopX,rightTopY+(rightBottomY-rightTopY)/2.0f,dotLinePaint);
		
		//竖向坐标
		canvas.drawLine(leftTopX+(rightTopX-leftTopX)/2.0f,leftTopY,leftBottomX+(rightBottomX-leftBottomX)/2.0f,leftBottomY,dotLinePaint);
	}
	
	private void drawFontLib(String fontlib,Canvas canvas){
			// Fixed pixel position, independent of screen size.
			canvas.drawText(fontlib,25,35,fontLibPaint);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each surface creation starts one background redraw.
		drawSurface();
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	  //当surface销毁的时候把对应哪一个汉字数据记录起来
	  UserRecordUtil.insertLatestUserRecord(getContext(),PractiseActivity.getCurFontLib(),PractiseActivity.getCurWordIndex());
	}
	
	
	/**
	 * Repaints by calling surfaceCreated directly, which only starts drawSurface.
	 */
	public void surfaceFreshen(){
		this.surfaceCreated(surfaceHolder);
	}
	
	/**
	 * Falls back to the sample character when PractiseActivity has no current word. Drawing order
	 * matters: the background clears the sheet, the grid goes next, and the glyph comes last so it
	 * overlays the lines.
	 */
	private void drawSurface(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Canvas canvas=null;
				String curWord = PractiseActivity.getCurWord();
				
				if(curWord==null){
					curWord = DEFAULT_FONT_DEMO;
				}
				//获取Canvas对象；surface未就绪或已销毁时不绘制，surfaceCreated时会重绘
				canvas=surfaceHolder.lockCanvas();
				if(canvas==null){
					return;
				}
				
				paintWhite(canvas);
				drawFontLib(PractiseActivity.getFontLibName(getContext()),canvas);
				drawLine(getStringWidth(curWord),canvas);
				drawText(curWord,canvas);
				//执行完对当前Canvas的操作后，最后去除
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}).start();
		
	}
	
	
	

}
