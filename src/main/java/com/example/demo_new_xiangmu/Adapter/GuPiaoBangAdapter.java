/*
 * Shows a stock ranking list in which each row gives name, code, last price, previous close and
 * the percentage change between them, coloured by its sign. Data arrives through setList as a
 * shallow copy. getView parses both price strings, rounds them to two places, computes the change,
 * and uses red for a rise and green otherwise.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.GuPiaoBangBeans;
import com.example.demo_new_xiangmu.R;

import java.math.BigDecimal;
import java.util.ArrayList;

@SuppressLint("UseValueOf")
public class GuPiaoBangAdapter extends BaseAdapter {
	/** The Context this adapter was built with; each instance keeps its own. */
	private Context context = null;
	private ArrayList<GuPiaoBangBeans> arrayList;
	private LayoutInflater inflater;
	public GuPiaoBangAdapter(Context context){
		if(context != null){
			if(this.context == null){
			  this.context = context;
				}
			if(this.context != null){
				inflater = LayoutInflater.from(this.context);
			}
		}
	}
	/**
	 * A null list is ignored and the old rows stay. A copy is kept, so later changes to the
	 * caller's list need another setList call.
	 */
	public void setList(ArrayList<GuPiaoBangBeans> list){
		if(list != null){
			this.arrayList = (ArrayList<GuPiaoBangBeans>) list.clone();
			notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHondler hondler;
		if (convertView == null) {
			hondler = new ViewHondler();
			convertView = inflater.inflate(R.layout.gupiaobang_xml, null);
			
			hondler.t1 =(TextView) convertView.findViewById(R.id.gupiaobang_title);
			hondler.t2=(TextView) convertView.findViewById(R.id.gupiaobang_title_two);
			hondler.t3=(TextView) convertView.findViewById(R.id.gupiaobang_title_t1);
			hondler.t4=(TextView) convertView.findViewById(R.id.gupiaobang_title_t2);
			hondler.t5=(TextView) convertView.findViewById(R.id.gupiaobang_title_t3);
	
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		

		String y1=arrayList.get(position).getLast_price();
		String y2=arrayList.get(position).getPrev_close_price();
		
	    // Both price strings must be numeric. A null or non-numeric value makes these conversions
	    // throw, and the row cannot be drawn.
	    float a1=new Float(y1);
		float a2=new Float(y2);
		double b=Double.parseDouble(y1);
		double c=Double.parseDouble(y2);
		
	    BigDecimal bg_d5 = new BigDecimal(b);//保留两位小数
	    // The half-up rounding to two places feeds only the change calculation; the price cells
	    // below show the unrounded doubles.
	    double f_d5 = bg_d5.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	    
	    BigDecimal bg_d6 = new BigDecimal(c);//保留两位小数
	    double f_d6 = bg_d6.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	    

	    // This is the change relative to the previous close. A previous close that rounds to 0.00
	    // gives no ratio, so the change shows as 0.0.
	    double lilv=f_d6==0?0:(f_d5-f_d6)/f_d6*100;//(现价-昨收)/昨收
	    
	    BigDecimal bg_d7 = new BigDecimal(lilv);//保留两位小数
	    // For example, prices 10.5 and 10.0 give 5.0 (percent). Changes under 0.005% show as 0.0.
	    double f_d7 = bg_d7.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
	    
		hondler.t1.setText(arrayList.get(position).getStockname());
		hondler.t2.setText(arrayList.get(position).getStockcode());
		// Concatenation prints the double the way Java does, so a price of "10" appears as "10.0".
		hondler.t3.setText(""+b);
		hondler.t4.setText(""+c);
		hondler.t5.setText(""+f_d7+"%");
		// For example, a last price of 9.8 and a previous close of 10 give -2.0 after rounding,
		// shown as "-2.0%" in green. A change of exactly 0.0 is also green, because only values
		// above zero are red.
		if(f_d7>0)
	      {
			if(convertView != null){
				// Colours are set in both branches because a recycled row would otherwise keep the
				// previous row's colour.
				hondler.t3.setTextColor(convertView.getResources().getColor(R.color.red));
				hondler.t4.setTextColor(convertView.getResources().getColor(R.color.red));
				hondler.t5.setTextColor(convertView.getResources().getColor(R.color.red));
			}
		}
		else
        {  
        	if(convertView != null){
        		hondler.t3.setTextColor(convertView.getResources().getColor(R.color.green));
				hondler.t4.setTextColor(convertView.getResources().getColor(R.color.green));
				hondler.t5.setTextColor(convertView.getResources().getColor(R.color.green));
			}
         }

		return convertView;
	}
	
	 class ViewHondler{
		TextView t1,t2,t3,t4,t5;
	}
}
