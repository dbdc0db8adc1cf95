/*
 * Feeds a list of MoNi_List_ZiXuan entries into a list view, one item_moni_two row each. The
 * constructor stores the caller's list and an inflater, and getCount sizes the view from that
 * list. getView fills a new or reused row, tints its background by the sign of getHighLow, and
 * shows the yincangbuju_zixuan block only on the first row.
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

import com.example.demo_new_xiangmu.Beans.MoNi_List_ZiXuan;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 模拟炒股---自选适配器
 */
@SuppressLint("UseValueOf")
public class MoNiAdapter extends BaseAdapter {
	/** The Context this adapter was built with; each instance keeps its own. */
	private Context context = null;// 上下文
	private LayoutInflater inflater;// 布局填充器
	/**
	 * Holds the caller's list itself, not a copy, so later changes to it show the next time the
	 * list view asks for rows.
	 */
	private ArrayList<MoNi_List_ZiXuan> arrayList;
	
	/**
	 * With a null context nothing is stored, so the list stays null and getCount reports 0; a null
	 * list also leaves getCount at 0.
	 */
	public MoNiAdapter(Context context,
			ArrayList<MoNi_List_ZiXuan> arrayList2) {
		if (context != null) {// 判断活动页面传入的变量是否为空
			if (this.context == null) {// 判断自定义的变量是否为空
				this.context = context;// 如果自定义变量为空,那么把活动页面的传递过来的变量赋值给自定义的变量
			}
			if (this.context != null) {// 判断自定义的变量是否为空
				if (arrayList2 != null) {// 判断集合是否为空
					arrayList = arrayList2;// 把传递过来的集合赋值给该适配器的集合
					notifyDataSetChanged();// 更新数据
				}// 结束判断集合是否为空
				inflater = LayoutInflater.from(this.context);// 布局填充器对象
			}// 结束判断自定义的变量是否为空
		}// 结束判断活动页面传入的变量是否为空
	}// 结束适配器的构造函数

	@Override
	public int getCount() {
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder{
		TextView t1,t2,t3,t4;
		RelativeLayout layout,layout2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Only a fresh row is inflated and searched; the ViewHolder kept as its tag lets reused
		// rows skip findViewById.
		if(convertView==null){
			holder =new ViewHolder();
			convertView=inflater.inflate(R.layout.item_moni_two, null);
			holder.layout=(RelativeLayout) convertView.findViewById(R.id.panduanbeijingse);
			holder.t1=(TextView) convertView.findViewById(R.id.moni_two_t1_1);
			holder.t2=(TextView) convertView.findViewById(R.id.moni_two_t2_2);
			holder.t3=(TextView) convertView.findViewById(R.id.moni_two_t3_3);
			holder.t4=(TextView) convertView.findViewById(R.id.moni_two_t4_4);
			holder.layout2=(RelativeLayout) convertView.findViewById(R.id.yincangbuju_zixuan);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		String highLow = arrayList.get(position).getHighLow();
		// Parses the text as a float, so "-0.52" gives -0.52; text that is not a number throws
		// NumberFormatException.
		float a = new Float(highLow);
		// Negative is green and positive is red; zero sets no background and leaves the row as it
		// was.
		if(a<0){
			holder.layout.setBackgroundColor(convertView.getResources().getColor(R.color.green));
		}else if(a>0){
			holder.layout.setBackgroundColor(convertView.getResources().getColor(R.color.red));
		}
		// The else branch is needed because rows are reused: a view first built for position 0
		// would otherwise keep layout2 showing.
		if(position==0){
			holder.layout2.setVisibility(View.VISIBLE);
		}else{
			holder.layout2.setVisibility(View.INVISIBLE);
		}
		 
		holder.t1.setText(arrayList.get(position).getStockname());
		holder.t2.setText(arrayList.get(position).getStockcode());
		holder.t3.setText(arrayList.get(position).getLast_price());
		holder.t4.setText(arrayList.get(position).getHighLow());
		return convertView;
	}

}
