package com.example.demo_new_xiangmu.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.PeiZiLieBiao_QianXian;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 配资--列表--优选---转牌
 */
public class PeiZiAdapter2 extends BaseAdapter { 
	/** The Context this adapter was built with; each instance keeps its own. */
	private Context context = null;// 上下文
	private LayoutInflater inflater;// 布局填充器
	private ArrayList<PeiZiLieBiao_QianXian> arrayList;// 配资列表集合

	/**
	 * If the context is null, the list stays null and getCount returns 0. A non-null list is kept
	 * by reference.
	 */
	public PeiZiAdapter2(Context context,
			ArrayList<PeiZiLieBiao_QianXian> arrayList) {// 定义参数传递该适配器
		if (context != null) {// 判断活动页面传递的上下文对象是否为空
			if (this.context == null) {// 判断自定义的上下文对象是否为空
				this.context = context;// 初始化
			}// 结束判断自定义的上下文对象是否为空
			if (this.context != null) {// 判断自定义的上下文对象是否为空
				if (arrayList != null) {// 判断传递过来的集合是否为空
					this.arrayList = arrayList;// 初始化
					notifyDataSetChanged();// 更新内容
				}// 结束判断传递过来的集合是否为空
				inflater = LayoutInflater.from(this.context);// 创建布局填充器对象
			}// 结束判断自定义的上下文对象是否为空
		}// 结束判断活动页面传递的上下文对象是否为空
	}// 结束适配器的初始化方法

	@Override
	public int getCount() {
		return arrayList == null ? 0 : arrayList.size();// 返回集合的大小
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);// 根据索引得到集合中的对象
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 内部类ViewHolder
	private class ViewHolder {
		TextView t1, t2, t3, t4, t5, t6, t7;// 标题，金额，年化利率，周期，状态，进度
		RelativeLayout r1;
	}// 结束内部类ViewHolder

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 声明一个视图对象引用
		ViewHolder holder = null;
		// A new row is inflated and tagged. A recycled row reuses the holder from getTag.
		if (convertView == null) {// 判断视图对象是否为空
			holder = new ViewHolder();// 创建视图对象
			convertView = inflater.inflate(R.layout.item2, null);// 用布局填充器渲染布局
			// 在布局中找到Id
			holder.t1 = (TextView) convertView.findViewById(R.id.peizi_qixian_t1);
			holder.t2 = (TextView) convertView
					.findViewById(R.id.peizi_qixian_t2);
			holder.t3 = (TextView) convertView
					.findViewById(R.id.peizi_qixian_t3);
			holder.t4 = (TextView) convertView
					.findViewById(R.id.peizi_qixian_t4);
			// 状态
			holder.t6 = (TextView) convertView
					.findViewById(R.id.peizi_qixian_t6);
			holder.t7 = (TextView) convertView
					.findViewById(R.id.progress_qixian_zhi);
			holder.r1 = (RelativeLayout) convertView
					.findViewById(R.id.biansedexiangdui_two);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Centum is compared as exact text. "100" uses jdt_bg01; every other value, such as "0" or
		// "50", uses jdt_bg, the row's own background, so a reused row never keeps a full one.
		String centum = arrayList.get(position).getCentum();

		if (centum.equals("100")) {
			holder.r1.setBackgroundDrawable(convertView.getResources()
					.getDrawable(R.drawable.jdt_bg01));
		} else {

			holder.r1.setBackgroundDrawable(convertView.getResources()
					.getDrawable(R.drawable.jdt_bg));
		}

		holder.t1.setText(arrayList.get(position).getTitle());
		holder.t2.setText(arrayList.get(position).getMoney());
		holder.t3.setText(arrayList.get(position).getAnnualRate());
		holder.t4.setText(arrayList.get(position).getPeriod());
		holder.t6.setText(arrayList.get(position).getStatus());
		// t7 shows the raw centum text that chose the background above.
		holder.t7.setText(arrayList.get(position).getCentum());
		// 返回该视图条目对象
		return convertView;
	}

}
