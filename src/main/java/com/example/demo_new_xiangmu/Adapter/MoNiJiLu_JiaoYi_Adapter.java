/*
 * Shows MoNiJiLu_JiaoYi_Beans records in monijilu_jiaoyijilu_item rows. The constructor keeps the
 * caller's list and an inflater, and getCount sizes the view from that list. getView fills each
 * row with created time, stock name, cost price and amount, and colors them by the record's deal
 * flag.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.MoNiJiLu_JiaoYi_Beans;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 模拟交易记录适配器
 */
public class MoNiJiLu_JiaoYi_Adapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<MoNiJiLu_JiaoYi_Beans> list;
	
	/**
	 * A null context leaves both list and inflater unset, so getCount returns 0; a null list does
	 * the same.
	 */
	public MoNiJiLu_JiaoYi_Adapter(Activity context,ArrayList<MoNiJiLu_JiaoYi_Beans> list) {
		if(context!=null){
			if(this.context == null){
				this.context = context;
			}	
			if(this.context != null){
				if(list!=null){
					this.list =list;
					notifyDataSetChanged();
				}
				inflater=LayoutInflater.from(this.context);
			}
		}
	}

	@Override
	public int getCount() {
		return list == null ?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Static, so the holder keeps no reference to the adapter that creates it.
	 */
	private static class ViewHondler{
		//t2 t3 t4 t5  对应  时间 股票 价格 股数
		public TextView t1,t2,t3,t4,t5;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHondler hondler = null;
		// Views are looked up once for each inflated row and kept in its tag; recycled rows reuse
		// them.
		if(convertView==null){
			hondler = new ViewHondler();
			convertView=inflater.inflate(R.layout.monijilu_jiaoyijilu_item, null);
			hondler.t2=(TextView) convertView.findViewById(R.id.monijilu_jiaoyijilu_shijian);
			hondler.t3=(TextView) convertView.findViewById(R.id.monijilu_jiaoyijilu_home);
			hondler.t4=(TextView) convertView.findViewById(R.id.monijilu_jiaoyijilu_chengjiaojia);
			hondler.t5=(TextView) convertView.findViewById(R.id.monijilu_jiaoyijilu_shuliang);
			
			convertView.setTag(hondler);
		}else{
			hondler=(ViewHondler) convertView.getTag();
		}
		// getDeal is compared as exact text, so a null value throws NullPointerException at the
		// equals call.
		String yanse = list.get(position).getDeal();//判断字段的值 1 代表红色 2代表绿色
		// Deal "1" colors name, price and amount red and "2" colors them green, with the time gray
		// in both; any other value leaves the colors the view already had.
		if(yanse.equals("1")){
			hondler.t2.setTextColor(convertView.getResources().getColor(R.color.gray));
			hondler.t3.setTextColor(convertView.getResources().getColor(R.color.red));
			hondler.t4.setTextColor(convertView.getResources().getColor(R.color.red));
			hondler.t5.setTextColor(convertView.getResources().getColor(R.color.red));
		}else if(yanse.equals("2")){
			hondler.t2.setTextColor(convertView.getResources().getColor(R.color.gray));
			hondler.t3.setTextColor(convertView.getResources().getColor(R.color.green));
			hondler.t4.setTextColor(convertView.getResources().getColor(R.color.green));
			hondler.t5.setTextColor(convertView.getResources().getColor(R.color.green));
		}
		// Texts are set after the colors on every call, so a reused view always shows this
		// position's data.
		hondler.t2.setText(list.get(position).getCreated());
		hondler.t3.setText(list.get(position).getStockname());
		hondler.t4.setText(list.get(position).getCostprice());
		hondler.t5.setText(list.get(position).getAmount());
		return convertView;
	}


	
}
