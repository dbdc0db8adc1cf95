/*
 * Shows MyPeiZiBeans records in mypeizi_item rows. The constructor keeps the caller's list and an
 * inflater, and getCount and getItem read that list. getView fills five text views per row from
 * the bean at the position.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.MyPeiZiBeans;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 我的配资适配器
 */
public class MyPaiZiBeansAdapter extends  BaseAdapter{
	/** The Context this adapter was built with; each instance keeps its own. */
	private Context context = null;//上下文
	private LayoutInflater inflater;// 布局填充器
	private ArrayList<MyPeiZiBeans> arrayList;

	/**
	 * A null context leaves everything unset and a null list leaves arrayList null; in both cases
	 * getCount returns 0.
	 */
	public MyPaiZiBeansAdapter(Context context,ArrayList<MyPeiZiBeans> arrayList) {
		if (context != null) {// 判断出入过来的内容是否为空
			if (this.context == null) {
				this.context = context;//初始化上下文
			}// 结束判断自定义的上下文是否为空
			if (this.context != null) {// 判断自定义的上下文是否为空
				if(arrayList!=null){
					//判断传递过来的集合是否为空
					this.arrayList = arrayList;
					notifyDataSetChanged();
				}
				inflater = LayoutInflater.from(this.context);// 初始化布局填充器
			}// 结束判断自定义的上下文是否为空
		}// 结束判断传递过来的数据是否为空
	}

	@Override
	public int getCount() {
		return arrayList == null?0:arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to size-1, and
		// NullPointerException if no list was given.
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	
	class ViewHandler{
		TextView t1,t2,t3,t4,t5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHandler holder=null;
		// A new row is inflated once and its five views are cached in a ViewHandler tag; recycled
		// rows take them back from the tag.
		if(convertView==null){
			holder=new ViewHandler();
			convertView=inflater.inflate(R.layout.mypeizi_item, null);
			holder.t1=(TextView) convertView.findViewById(R.id.mypeizi_heyueri);
			holder.t2=(TextView) convertView.findViewById(R.id.mypeizi_zhuangtai);
			holder.t3=(TextView) convertView.findViewById(R.id.mypeizi_yinghuan);
			holder.t4=(TextView) convertView.findViewById(R.id.mypeizi_yingfufaxi);
			holder.t5=(TextView) convertView.findViewById(R.id.mypeizi_shijihuankuanri);
			convertView.setTag(holder);
		}else{
			holder=(ViewHandler) convertView.getTag();
		}
		// hyr, status, money, fx and realPeriod go to t1 through t5; every field is set on each
		// call, so reused rows carry no old text.
		holder.t1.setText(arrayList.get(position).getHyr());
		holder.t2.setText(arrayList.get(position).getStatus());
		holder.t3.setText(arrayList.get(position).getMoney());
		holder.t4.setText(arrayList.get(position).getFx());
		holder.t5.setText(arrayList.get(position).getRealPeriod());
		return convertView;
	}

	

}
