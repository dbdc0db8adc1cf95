/*
 * Fills a grid of stock tiles, each showing a name, last price, a high-low ratio and a high-low
 * value from one GridViewBeans entry. The constructor keeps the caller's list by reference, so
 * changes to it show once notifyDataSetChanged is called on this adapter.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.GridViewBeans;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter{
	private Activity context = null;
	private ArrayList<GridViewBeans> arrayList;
	private LayoutInflater inflater;
	/**
	 * The Activity must be non-null for the inflater to exist; a null list yields zero tiles.
	 */
	public GridViewAdapter(
			Activity context,ArrayList<GridViewBeans> arrayList) {
		if(context != null){
			if(this.context == null){
				this.context = context;
				}
			if(this.context != null){
				if(arrayList != null){
					this.arrayList=arrayList;
					notifyDataSetChanged();
				}
				inflater = LayoutInflater.from(this.context);
			}
		}
	}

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
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHondler hondler;
		// Only a fresh view is inflated and searched for its four TextViews; a recycled one
		// carries its holder in its tag.
		if (convertView == null) {
			hondler = new ViewHondler();
			convertView = inflater.inflate(R.layout.home_gridview_item, null);
			hondler.t1 = (TextView) convertView.findViewById(R.id.home_title);
			hondler.t2 = (TextView) convertView.findViewById(R.id.home_two);
			hondler.t3 = (TextView) convertView.findViewById(R.id.home_three);
			hondler.t4 = (TextView) convertView.findViewById(R.id.home_four);
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		// Values go to the holder fields as the code assigns them, not in field order: t2 gets the
		// name and t1 the last price.
		hondler.t2.setText(arrayList.get(position).getStockname());
		  hondler.t1.setText(arrayList.get(position).getLast_price());
		hondler.t3.setText(arrayList.get(position).getHighLowRatio());
		hondler.t4.setText(arrayList.get(position).getHighLow());
		
		return convertView;
	}
	
	 class ViewHondler{
		TextView t1,t2,t3,t4;
	}
}
