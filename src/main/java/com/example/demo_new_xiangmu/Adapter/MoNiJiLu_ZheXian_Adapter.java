/*
 * Lists MoNiJiLu_ZheXian_Beans records as monijilu_zhexianjilu_item rows showing time, money,
 * account and status. The constructor stores the caller's list and an inflater. getView fills each
 * row and colors the status text by its value.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.MoNiJiLu_ZheXian_Beans;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 模拟交易曲线适配器
 */
public class MoNiJiLu_ZheXian_Adapter extends BaseAdapter {
	
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<MoNiJiLu_ZheXian_Beans> list;
	
	/**
	 * A null context or a null list leaves list null, so getCount gives 0.
	 */
	public MoNiJiLu_ZheXian_Adapter(Activity context,ArrayList<MoNiJiLu_ZheXian_Beans> list ) {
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
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean, so getItem(3) yields Integer 3.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHondler{
		TextView t1,t2,t3,t4;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHondler hondler = null;
		if(convertView == null){
			hondler = new ViewHondler();
			convertView = inflater.inflate(R.layout.monijilu_zhexianjilu_item, null);
			hondler.t1=(TextView) convertView.findViewById(R.id.monijilu_zhexian_time);
			hondler.t2=(TextView) convertView.findViewById(R.id.monijilu_zhexian_money);
			hondler.t3=(TextView) convertView.findViewById(R.id.monijilu_zhexian_yonghu);
			hondler.t4=(TextView) convertView.findViewById(R.id.monijilu_zhexian_zhuangtai);
			convertView.setTag(hondler);
		}else{
			
			hondler=(ViewHondler) convertView.getTag();
			
		}
		// getStatus is read once for the color test; a null status throws at equals.
		String status=list.get(position).getStatus();
		
		// "成功" sets the status text red and "待审" sets it green; any other text keeps the color the
		// reused view last had.
		if(status.equals("成功")){
			hondler.t4.setTextColor(convertView.getResources().getColor(R.color.red));
			
		}else if(status.equals("待审")){
			hondler.t4.setTextColor(convertView.getResources().getColor(R.color.green));
		}
			
			// Time, money, account and status all come from the same bean and are refreshed on
			// every call.
			hondler.t1.setText(list.get(position).getCreated());
			hondler.t2.setText(list.get(position).getMoney());
			hondler.t3.setText(list.get(position).getAccount());
			hondler.t4.setText(list.get(position).getStatus());
		return convertView;
	}

	

	

	
}
