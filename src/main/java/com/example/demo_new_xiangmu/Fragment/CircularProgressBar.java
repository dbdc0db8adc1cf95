/*
 * Draws a ring: a full background circle, then an arc clockwise from the top whose sweep is the
 * ratio of progress to max. Every setter stores its value and calls invalidate, so the ring
 * redraws on the next frame.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 圆环进度条：底色圆环加进度弧
 */
public class CircularProgressBar extends View {

	private int mMax = 100;
	private double mProgress;
	private float mCircleWidth = 10f;
	private int mPrimaryColor = Color.parseColor("#FFD84315");
	private int mBackgroundColor = Color.parseColor("#FFE0E0E0");
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();

	public CircularProgressBar(Context context) {
		super(context);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	public void setProgress(double progress) {
		mProgress = progress;
		invalidate();
	}

	/**
	 * 进度占最大值的比例
	 */
	public float getRate() {
		// A max of zero or less gives 0 instead of dividing by it; progress 25 of max 100 gives
		// 0.25.
		return mMax <= 0 ? 0 : (float) (mProgress / mMax);
	}

	public void setCircleWidth(float circleWidth) {
		mCircleWidth = circleWidth;
		invalidate();
	}

	public void setPrimaryColor(int color) {
		mPrimaryColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on the oval's edge, so the oval is inset by half the stroke to keep
		// the ring inside the largest centred square.
		float half = mCircleWidth / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + half;
		float top = (getHeight() - size) / 2 + half;
		mOval.set(left, top, left + size - mCircleWidth, top + size - mCircleWidth);
		mPaint.setStrokeWidth(mCircleWidth);
		mPaint.setColor(mBackgroundColor);
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		mPaint.setColor(mPrimaryColor);
		// Start angle -90 is the top; the ratio is clamped to 0..1, so 0.25 sweeps 90 degrees and
		// progress beyond max draws a full ring.
		canvas.drawArc(mOval, -90, 360 * Math.max(0, Math.min(1, getRate())), false, mPaint);
	}

}
