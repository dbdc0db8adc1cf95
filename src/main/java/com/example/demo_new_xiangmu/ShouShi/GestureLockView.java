/*
 * Draws a 3×3 grid of points and turns a finger stroke into a digit string. Each point the finger
 * comes near is marked selected, and its number 1–9 is appended in the order touched. When the
 * finger lifts, the string goes to the listener. states holds each point's mark and password holds
 * the order, and onDraw renders both, so clear and showWrong only change these and ask for a
 * redraw.
 */
package com.example.demo_new_xiangmu.ShouShi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势密码的九宫格：手指连过的点组成密码（点的编号1-9），抬起时交给监听者
 */
public class GestureLockView extends View {

	public interface OnDrawListener {
		void onDraw(String password);
	}

	/**
	 * One mark per point at index row * 3 + column, so the point number is index + 1.
	 */
	private final int[] states = new int[9];
	private final StringBuilder password = new StringBuilder();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final OnDrawListener listener;
	private float fingerX, fingerY;
	private boolean drawing;

	public GestureLockView(Context context, OnDrawListener listener) {
		super(context);
		this.listener = listener;
		paint.setStrokeWidth(6);
	}

	// 清除已画的手势
	public void clear() {
		for (int i = 0; i < 9; i++) {
			states[i] = Constants.POINT_STATE_NORMAL;
		}
		password.setLength(0);
		invalidate();
	}

	// 把已画的点标成错误状态（红色），下次按下时清除
	public void showWrong() {
		for (int i = 0; i < 9; i++) {
			if (states[i] == Constants.POINT_STATE_SELECTED) {
				states[i] = Constants.POINT_STATE_WRONG;
			}
		}
		invalidate();
	}

	/**
	 * Centre coordinate of column or row 0–2, taken from the width alone, so rows are spaced by
	 * the width too; on a view 300 px wide, index 1 gives 150.
	 */
	private float center(int index) {
		return (index + 0.5f) * getWidth() / 3;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		fingerX = event.getX();
		fingerY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// There is no break here: ACTION_DOWN resets the previous drawing and then falls
			// through, so the point under the first touch is tested as well.
			clear();
			drawing = true;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < 9; i++) {
				float dx = fingerX - center(i % 3), dy = fingerY - center(i / 3);
				// A point is picked only once, when the finger is within a tenth of the width of
				// its centre (squared distance under width²/100); at 300 px that radius is 30, the
				// same as the drawn circle.
				if (states[i] == Constants.POINT_STATE_NORMAL
						&& dx * dx + dy * dy < getWidth() * getWidth() / 100f) {
					states[i] = Constants.POINT_STATE_SELECTED;
					password.append(i + 1);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			// A tap that hits no point sends nothing, so listeners never get an empty string.
			if (password.length() > 0) {
				listener.onDraw(password.toString());
			}
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getWidth() / 10f;
		for (int i = 0; i < password.length(); i++) {
			// Digits '1'–'9' map back to indexes 0–8. Lines join consecutive points, and while the
			// finger is down the last point is linked to it.
			int p = password.charAt(i) - '1';
			paint.setColor(states[p] == Constants.POINT_STATE_WRONG ? Color.RED : 0xFFD84315);
			if (i + 1 < password.length()) {
				int q = password.charAt(i + 1) - '1';
				canvas.drawLine(center(p % 3), center(p / 3), center(q % 3), center(q / 3), paint);
			} else if (drawing) {
				canvas.drawLine(center(p % 3), center(p / 3), fingerX, fingerY, paint);
			}
		}
		for (int i = 0; i < 9; i++) {
			paint.setColor(states[i] == Constants.POINT_STATE_NORMAL ? Color.GRAY
					: states[i] == Constants.POINT_STATE_WRONG ? Color.RED : 0xFFD84315);
			// Untouched points are drawn as outlines, and selected or wrong ones as filled discs.
			paint.setStyle(states[i] == Constants.POINT_STATE_NORMAL ? Paint.Style.STROKE : Paint.Style.FILL);
			canvas.drawCircle(center(i % 3), center(i / 3), r, paint);
		}
	}
}
