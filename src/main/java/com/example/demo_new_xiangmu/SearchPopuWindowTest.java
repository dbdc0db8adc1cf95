/*
 * A popup list of strings that copies the tapped string into the given TextView and closes. The
 * constructor dims the host window, which requires mContext to be an Activity. It then sizes the
 * popup to full width and a third of the screen height, and makes it focusable with a background
 * so it receives touches. It closes on an item tap, on the button, and on a release above the
 * scroll area.
 */
package com.example.demo_new_xiangmu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchPopuWindowTest extends PopupWindow {
	private Button btn5;
	private View mMenuView;
	private ListView listView;
	private Context mContext;
	private ArrayAdapter<String> mAdapter;
	private TextView tv;
	//用于加载数据
	private ArrayList<String> mData;

	public SearchPopuWindowTest(final ArrayList<String> mData,	Context mContext, TextView tv) {
		super();
		this.mData=mData;
		this.mContext=mContext;
		this.tv=tv;
		Log.v("TAG", "构造方法"+mData.size());
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//视图填充器中赛 要弹出来的pop_view
		mMenuView = inflater.inflate(R.layout.sousuo_popuwindow_test, null);
		// 找布局中的控件
		listView = (ListView) mMenuView.findViewById(R.id.search_listView);
		//根据构造方法传过来的值设置listView
		mAdapter=new ArrayAdapter<String>(mContext, R.layout.search_item, mData);
		listView.setAdapter(mAdapter);
		//设置Item的监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//使设置在输入框中
				SearchPopuWindowTest.this.tv.setText(mData.get(position));
				//每次点击就需要关闭pop
				dismiss();
			}
		});
		

		btn5 = (Button) mMenuView.findViewById(R.id.sousuo_popu_button);
		btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 dismiss();
			}
		});
		

		
		// Dims the whole host window to 60% opacity while the popup is built; the cast throws
		// ClassCastException for a non-Activity context.
		WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
		lp.alpha = 0.6f;
		((Activity)mContext).getWindow().setAttributes(lp);

		// 导入布局
		this.setContentView(mMenuView);
		// 设置宽高
		this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		// A screen 1920 pixels tall gives a popup 640 pixels tall.
		this.setHeight(mContext.getResources().getDisplayMetrics().heightPixels/3);
		// 设置弹出窗口可点击
		this.setFocusable(true);
		// 设置弹出窗口的动画
		this.setAnimationStyle(R.style.popwin_anim_style);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置可以点击区域
		this.setBackgroundDrawable(dw);

		// 点击内容区域上方时关闭弹窗
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Top edge of the scroll area within the popup view; touches above it count as
				// outside the list.
				int height = mMenuView.findViewById(R.id.sousuo_popu_scroll)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {//如果是手指开始松开
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch on the popup view, not just the releases that close it.
				return true;
			}
		});

	}

	protected void StartActivity(Intent intent) {
		
	}

	protected Context getActivity() {
		return null;
	}

}
