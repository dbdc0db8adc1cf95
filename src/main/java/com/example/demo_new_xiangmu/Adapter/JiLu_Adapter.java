/*
 * Shows at most the first three account transaction records, each with account, amount, status and
 * balance. The list comes either from the constructor, stored by reference, or from setList,
 * stored as a copy. getCount caps the row count at three, and getView binds only those positions.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.JiaoYiJuLu_zhanghu_item_beans;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;
import java.util.List;

public class JiLu_Adapter extends BaseAdapter {
	/** The Context this adapter was built with; each instance keeps its own. */
	private Context context = null;
	private List<JiaoYiJuLu_zhanghu_item_beans> arrayList;
	private LayoutInflater inflater;
	/**
	 * A null Context leaves the inflater null, so getView would fail. A null list gives zero rows
	 * until setList supplies one.
	 */
	public JiLu_Adapter(Context context, List<JiaoYiJuLu_zhanghu_item_beans> arrayList){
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
	/**
	 * Copies the list and ignores null.
	 */
	public void setList(ArrayList<JiaoYiJuLu_zhanghu_item_beans> list){
		if(list!=null){
			this.arrayList=(ArrayList<JiaoYiJuLu_zhanghu_item_beans>)list.clone();
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		// For example, five records give 3 rows, two records give 2, and a null list gives 0.
		return arrayList == null ? 0 : Math.min(3, arrayList.size());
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only positions 0 to 2 are inflated and bound; getCount shows at most those three rows.
		if(position<3){
		ViewHondler hondler;
		if (convertView == null) {
			hondler = new ViewHondler();
			convertView = inflater.inflate(R.layout.jiaoyijilu_zhanghu_item, null);
			hondler.t1 = (TextView) convertView.findViewById(R.id.jiaoyijilu_zhanghu_1);
			hondler.t2 = (TextView) convertView.findViewById(R.id.jiaoyijilu_jinqian_1);
			hondler.t3 = (TextView) convertView.findViewById(R.id.jiaoyijilu_zhuangtai_3);
			hondler.t4 = (TextView) convertView.findViewById(R.id.jiaoyijilu_yue_4);
			
			convertView.setTag(hondler);
	    }else{
	    	hondler = (ViewHondler) convertView.getTag();
	    }
		// The status view is hidden on every bind, including recycled rows. Its text is still set,
		// so the view holds the current record's status.
		hondler.t3.setVisibility(View.INVISIBLE);
		hondler.t1.setText(arrayList.get(position).getAccount());
		hondler.t2.setText(arrayList.get(position).getMoney());
		hondler.t3.setText(arrayList.get(position).getStatus());
		hondler.t4.setText(arrayList.get(position).getBalance());
		
	  }
		return convertView;
	}
	class ViewHondler{
	TextView t1,t2,t3,t4;
}
}
