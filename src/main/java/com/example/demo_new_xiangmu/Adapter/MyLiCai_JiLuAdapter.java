/*
 * Shows MyLiCai_JiLu records in mylicai_jilu_item rows with name, type, money and period. The
 * constructor takes only a context. Rows appear once setList hands over a list, and until then
 * getCount reports 0.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.MyLiCai_JiLu;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class MyLiCai_JiLuAdapter extends BaseAdapter {
	private Context context = null;// 上下文
	private LayoutInflater inflater;// 布局填充器
	private ArrayList<MyLiCai_JiLu> arrayList;// 理财记录集合
	
	/**
	 * Each instance keeps the context it is built with.
	 */
	public MyLiCai_JiLuAdapter(Context context) {
		// A null context leaves both context and inflater unset.
		if (context != null) {// 判断活动页面传递过来的上下文对象是否为空
			if (this.context == null) {// 判断自定义的上下文对象是否为空
				this.context = context;// 自定义的上下文对象等于活动页面传递过来的上下文对象
			}// 结束判断自定义的上下文对象是否为空
			if (this.context != null) {// 判断自定义的上下文对象是否为空
				inflater = LayoutInflater.from(this.context);// 创建布局填充器对象
			}// 结束判断自定义的上下文对象是否为空
		}//结束判断活动页面传递过来的上下文对象是否为空
	}
	
	public void setList(ArrayList<MyLiCai_JiLu> list){
		// A null list is ignored and the current rows stay.
		if(list!=null){
			// ArrayList.clone makes a shallow copy: later adds or removes on the caller's list do
			// not reach the adapter until setList is called again, but the bean objects are
			// shared.
			arrayList=(ArrayList<MyLiCai_JiLu>) list.clone();
			// Tells the attached list view to redraw from the new copy.
			notifyDataSetChanged();
		}
		
	}

	@Override
	public int getCount() {
		// Stays 0 until the first non-null setList.
		return arrayList == null ?0:arrayList.size();// 返回集合的大小
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);// 根据索引获取集合中的对象
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// 自定内部类ViewHondle
	class ViewHondler {
		TextView t1, t2, t3, t4, t5, t6;// 填充列表所需要的视图控件
	}// 结束自定内部类ViewHondle
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 声明一个视图控件容器引用
		ViewHondler holder = null;
		// Only t1, t2, t4 and t5 are looked up here, and those four are the fields filled below.
		if (convertView == null) {// 判断当前的条目是否为空
			holder = new ViewHondler();
			convertView = inflater.inflate(R.layout.mylicai_jilu_item, null);
			// 在对应的布局中去寻找Id
			holder.t1 = (TextView) convertView.findViewById(R.id.licaijilu_o1);
			holder.t2 = (TextView) convertView.findViewById(R.id.licaijilu_o2);
			holder.t4 = (TextView) convertView.findViewById(R.id.licaijilu_o4);

			holder.t5 = (TextView) convertView.findViewById(R.id.licaijilu_o5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHondler) convertView.getTag();
		}// 添加数据
		holder.t1.setText(arrayList.get(position).getName());
		holder.t2.setText(arrayList.get(position).getType());
		holder.t4.setText(arrayList.get(position).getMoney());
		holder.t5.setText(arrayList.get(position).getPeriod());
		// 返回视图条目
		return convertView;
	}

	

}
