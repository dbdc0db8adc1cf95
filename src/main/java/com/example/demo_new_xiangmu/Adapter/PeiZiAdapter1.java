/*
 * Shows MoNi_List_ChiCang entries in item_moni_one rows with stock name, code, last price, cost
 * price and the getProfitossprice value. The constructor keeps the caller's list and an inflater.
 * getView fills each row, colors t5 by the sign of getProfitossprice, and shows
 * shifouxianshi_buju_chicang only on the first row.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.MoNi_List_ChiCang;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 模拟炒股---持仓适配器
 */
public class PeiZiAdapter1 extends BaseAdapter {
	/** The Context this adapter was built with; each instance keeps its own. */
	private Context context = null;// 上下文
	private LayoutInflater inflater;// 布局填充器
	private ArrayList<MoNi_List_ChiCang> arrayList;

	/**
	 * A null context or a null list leaves arrayList null, so getCount returns 0.
	 */
	public PeiZiAdapter1(Context context,
			ArrayList<MoNi_List_ChiCang> arrayList2) { // 构造方法传递上下文对象和集合
		if (context != null) { // 判断传进来的上下文参数是否为空
			if (this.context == null) { // 判断自己声明的参数是否为空
				this.context = context;
			} // 结束判断自己声明的参数是否为空
				// 如果自己声明的参数不为空
			if (this.context != null) {
				if (arrayList2 != null) { // 判断列表集合参数是否为空
					this.arrayList = arrayList2;
					notifyDataSetChanged();
				} // 结束判断列表集合参数是否为空
					// 创建布局填充器对象
				inflater = LayoutInflater.from(this.context);
			} // 结束判断自己声明的参数是否为空
		} // 结束判断传进来的上下文参数是否为空

	} // 结束该适配器的构造函数

	// 对于基类的重写方法

	@Override
	public int getCount() {
		// 如果集合为Null 长度为0 否则为集合的大小
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, so callers can cast it to MoNi_List_ChiCang.
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	// 条目视图控件容器
	class ViewHolder {
		TextView t1,t2,t3,t4,t5;
		RelativeLayout layout;
	}

	@SuppressLint({ "ResourceAsColor", "UseValueOf" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 声明一个布局控件对象=null
		ViewHolder holder = null;
		// Only a newly inflated row does the six lookups; a reused row gets them back from its
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_moni_one, null);
			holder.t1=(TextView) convertView.findViewById(R.id.moni_chicang_one_t1_1);
			holder.t2=(TextView) convertView.findViewById(R.id.moni_chicang_one_t2_2);
			holder.t3=(TextView) convertView.findViewById(R.id.moni_chicang_one_t3_3);
			holder.t4=(TextView) convertView.findViewById(R.id.moni_chicang_one_t4_4);
			holder.t5=(TextView) convertView.findViewById(R.id.moni_chicang_one_t5_5);
			holder.layout=(RelativeLayout) convertView.findViewById(R.id.shifouxianshi_buju_chicang);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The value is text; new Float parses it, so "12.5" gives 12.5 and "-3" gives -3.0, while
		// non-numeric text throws NumberFormatException.
		String profitossprice = arrayList.get(position).getProfitossprice();
		float a = new Float(profitossprice);

		// Below zero t5 turns green and above zero red; exactly zero sets no color, so the view
		// keeps its previous one.
		if(a<0){
			holder.t5.setTextColor(convertView.getResources().getColor(R.color.green));
		}else if(a>0){
			holder.t5.setTextColor(convertView.getResources().getColor(R.color.red));
		}
		
		// Rows are reused, so every position other than 0 must hide the layout explicitly;
		// INVISIBLE still reserves its space.
		if(position==0){
			holder.layout.setVisibility(View.VISIBLE);
		}else{
			holder.layout.setVisibility(View.INVISIBLE);
		}
		holder.t1.setText(arrayList.get(position).getStockname());
		holder.t2.setText(arrayList.get(position).getStockcode());
		holder.t3.setText(arrayList.get(position).getLast_price());
		holder.t4.setText(arrayList.get(position).getCostprice());
		holder.t5.setText(arrayList.get(position).getProfitossprice());
		return convertView;
	}
}
