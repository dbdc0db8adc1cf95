/*
 * A form where the user picks a product, a ratio, a term and a repayment mode from bottom popups,
 * and types an amount and a rate. Two text watchers keep a monthly-interest label and a fee label
 * up to date as the user types. The "next" button gathers every missing entry into one dialog.
 * When nothing is missing, it checks the login and identity flags read from SharedPreferences and
 * then either broadcasts the choices or sends the user off to register. The int field rate is
 * shared by both watchers, so whichever watcher ran last owns its value.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Activity.RegisterActivity;
import com.example.demo_new_xiangmu.PopupWindows;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.SearchPopuWindowTest;
import com.example.demo_new_xiangmu.WangZhiActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One onClick serves the next button and the four selector rows, told apart by view id in a
 * switch.
 */
public class We_peizi_fragment1 extends Fragment implements View.OnClickListener{
	private PopupWindows popupWindows;
	private View popupView;
	PopupWindow popupWindow;
	private TextView xieyi_text;
	private ImageView peizibili;
	private LinearLayout ratioLayout;
	private LinearLayout productLayout;
	private ImageView peizipinzhong;
	private ImageView peiziqiaxian;
	private ImageView peizihuankuanfangshi;
	private LinearLayout periodLayout;
	private Button btn;
	private SearchPopuWindowTest pop;
	private CheckBox agreementCheckBox;
	
	private TextView search_one;
	private TextView search_two;
	private TextView search_three;
	private TextView search_four;
	private TextView meiyuehuanxi;
	private TextView shoufeidebiaozhu;
	private TextView fuwufei;
	private TextView baozhengjin;
	private EditText shurujine_edittext;
	private EditText peizililv;
	
	/**
	 * Both flags are read in onViewCreated and only read again when the view is rebuilt, so a
	 * login finished meanwhile is not seen by the next button.
	 */
	boolean isLoggedIn;
	boolean isIdentityVerified;
	
	private Bundle bundle;
	
	private ArrayList<String> list1 = new ArrayList<String>();
	
	private ArrayList<String> list2 = new ArrayList<String>();
	private ArrayList<String> list3 = new ArrayList<String>();
	private ArrayList<String> list4 = new ArrayList<String>();
	private ArrayList<String> list5 = new ArrayList<String>();
	
	private static final String SEARCHPROJECT = null;
	private LinearLayout termLayout;
	private LinearLayout repaymentLayout;
	private String amountInput;
	int rate;
	int amountInWan;
	int amountInYuan;
	int spareCount;
	    
	/**
	 * fragmentManager is taken before super.onCreate and is not used again in the code shown.
	 */
	public void onCreate(Bundle savedInstanceState) {
		fragmentManager = getFragmentManager();
		super.onCreate(savedInstanceState);
		// 选项表随fragment建一次；视图重建（如从返回栈回来）不再追加
		initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.we_peizi_fragment1, container, false);
        return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		agreementCheckBox = (CheckBox) view.findViewById(R.id.cb);
		agreementCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

					}

				});
		
		// saveInfo/isLogin and saveShenFen/isZhen default to false, so a missing preference counts
		// as not logged in or not verified.
		SharedPreferences sp = getActivity().getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
		isLoggedIn = sp.getBoolean("isLogin", false);
		
		SharedPreferences shenfen = getActivity().getSharedPreferences("saveShenFen", Context.MODE_PRIVATE);
		isIdentityVerified = shenfen.getBoolean("isZhen", false);
		
		shoufeidebiaozhu = (TextView) view.findViewById(R.id.woyaopeizi_shoufeibiaozhun);
		shoufeidebiaozhu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A fresh layout and PopupWindow are built on every tap; the last one is kept in
				// popupWindow so the touch interceptor can dismiss it.
				popupView = LayoutInflater.from(getActivity()).inflate(R.layout.new_window, null);
				popupView.setFocusable(true); // 这个很重要
				popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popupWindow设置一个背景才有效
				// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
				popupView.measure(0, 0);
				int popupWidth = popupView.getMeasuredWidth();
				int popupHeigh = popupView.getMeasuredHeight();
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				// Centres the popup over the tapped label with its bottom edge on the label's top;
				// e.g. label at x=100, width 200, popup width 120 gives x = 100+100-60 = 140.
				popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
						(location[0] + v.getWidth() / 2) - popupWidth / 2,
						(location[1] - popupHeigh));

				// 监听触屏事件，如果在popupWindow外部触屏就取消popupWindow
				popupWindow.setTouchInterceptor(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Touches outside arrive here because the window is focusable and has a
						// background; returning true consumes the outside touch after dismissing.
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							popupWindow.dismiss();
							return true;
						}

						return false;
					}
				});
			}
		});
		
		//跳转到协议page
				xieyi_text = (TextView) view.findViewById(R.id.peizixieyi);
				xieyi_text.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), WangZhiActivity.class);
						intent.setFlags(1);
						
						startActivity(intent);
					}
				});
		
		peizibili = (ImageView) view.findViewById(R.id.peizibili_image);
		ratioLayout = (LinearLayout) view.findViewById(R.id.wepeizi_lin3);
		productLayout = (LinearLayout) view.findViewById(R.id.wepeizi_lin1);
		peizipinzhong = (ImageView) view.findViewById(R.id.peizipinzhong_image);
		peiziqiaxian = (ImageView) view.findViewById(R.id.peiziqixian_image);
		periodLayout = (LinearLayout) view.findViewById(R.id.wepeizi_lin4);
		termLayout = (LinearLayout) view.findViewById(R.id.wepeizi_lin5);
		btn = (Button) view.findViewById(R.id.wepeizi_fragment_xiayibu);
		btn.setOnClickListener(this);
		ratioLayout.setOnClickListener(this);
		productLayout.setOnClickListener(this);
		periodLayout.setOnClickListener(this);
		termLayout.setOnClickListener(this);
		
		// The popups write the chosen item into these labels, and the next button treats the text
		// 请选择 as nothing chosen.
		search_one = (TextView) view.findViewById(R.id.peizipinzhong_text);
		search_two = (TextView) view.findViewById(R.id.peizibili_text);
		search_three = (TextView) view.findViewById(R.id.peiziqixian_text);
		search_four = (TextView) view.findViewById(R.id.huankuanfangshi_text);
		meiyuehuanxi = (TextView) view.findViewById(R.id.meiyuehuanxi);
		fuwufei = (TextView) view.findViewById(R.id.fuwufei);
		shurujine_edittext = (EditText) view.findViewById(R.id.shurujine_edittext);
		peizililv = (EditText) view.findViewById(R.id.shurulilv_edit);
		
		//输入的利率进行监听
		peizililv.addTextChangedListener(new TextWatcher() {
	        
	        @Override  
	        public void onTextChanged(CharSequence s, int start, int before, int count) {  
	              
	        }  
	        
	        @Override  
	        public void beforeTextChanged(CharSequence s, int start, int count,  
	                int after) {  
	        }  
	          
	        @Override  
	        public void afterTextChanged(Editable s) {  
	        	// Only edits to the rate field run this, so changing the amount alone leaves the
	        	// interest label as it was.
	        	rateInput = peizililv.getText().toString().trim();//利率
				amountString = shurujine_edittext.getText().toString().trim();//金额
				if(!TextUtils.isEmpty(rateInput)&&!TextUtils.isEmpty(amountString)){
					// Both fields must hold whole numbers that fit an int. Decimals, signs-only or
					// other text leave the last shown value, as an empty field does.
					try {
						rate = Integer.parseInt(rateInput);
						amountInWan = Integer.parseInt(amountString);
					} catch (NumberFormatException e) {
						return;
					}
					// The amount is typed in units of 10000; the int product wraps negative for
					// amounts above 214748.
					amountInYuan =amountInWan*10000;
				// Annual percent rate spread over 12 months: amount 5 and rate 12 give
				// 50000*12/1200 = 500.0.
				double a = amountInYuan*(double)rate/1200.0;
				BigDecimal bb = new BigDecimal(a);  
				
				// Rounds half up to two places, but a1+"" prints the double, so 500 shows as
				// "500.0" and not "500.00".
				double a1=bb.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				meiyuehuanxi.setText(a1+"");
				
				
				}
			}  
	    });
		
		//添加对输入框的金额输入的监听
		shurujine_edittext.addTextChangedListener(new TextWatcher() {
	        
	        @Override  
	        public void onTextChanged(CharSequence s, int start, int before, int count) {  
	              
	        }  
	        
	        @Override  
	        public void beforeTextChanged(CharSequence s, int start, int count,  
	                int after) {  
	        }  
	          
	        @Override  
	        public void afterTextChanged(Editable s) {  
	        	
	        	// Recomputes the fee from the amount alone, each time the amount field changes; an
	        	// empty field leaves the last fee shown.
	        	amountInput = shurujine_edittext.getText().toString().trim();
				if(!TextUtils.isEmpty(amountInput)){
					// The parsed amount is written into the shared rate field. The rate watcher
					// reassigns it on its next run. An amount that is no whole int leaves the fee.
					try {
						rate = Integer.parseInt(amountInput);
					} catch (NumberFormatException e) {
						return;
					}
					// a3 is only printed to standard output and is not used for the label.
					String a3 = rate*0.0025+200+"";
					System.out.println(a3);
					
					// Fee is amount*25+200 once the 10000 unit is applied; amount 5 gives
					// 5*0.0025*10000+200 = 325.0.
					double a = (rate*0.0025)*10000+200;
					BigDecimal bb = new BigDecimal(a);  
					
					double a1=bb.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					fuwufei.setText(a1+"");	
				}
			}  
        });

	}

	private FragmentManager fragmentManager;
	private String amountString;
	private String rateInput;
	int index = 0;
	/**
	 * Used as the flags of the register intent in the next button branch.
	 */
	int flags=1;
	We_peizi_fragment1 fragment1;
	We_peizi_fragment2 fragment2;
	
	/**
	 * list1 feeds the product row, list2 the 股票 ratios, list5 the 期货 ratios, list3 the terms and
	 * list4 the repayment modes; each call appends, so it must run once per fragment.
	 */
	private void initData() {
		list1.add("股票");
		list1.add("期货");

		list2.add("1:2");
		list2.add("1:3");
		list2.add("1:4");
		list2.add("1:5");

		list3.add("1个月");
		list3.add("2个月");
		list3.add("3个月");
		list3.add("6个月");
		list3.add("12个月");

		list4.add("到期还款");
		list4.add("按月付息，到期还款");
		
		list5.add("1:2");
		list5.add("1:3");
		list5.add("1:4");
		list5.add("1:5");
		list5.add("1:6");
		list5.add("1:7");
		list5.add("1:8");
		list5.add("1:9");
		list5.add("1:10");

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.wepeizi_lin1:
			// The popup gets the option list and the label that shows the choice; the dismiss
			// listener sets the window alpha back to 1 so the screen is at full opacity again.
			pop = new SearchPopuWindowTest(list1, getActivity(), search_one);

			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getActivity().getWindow()
							.getAttributes();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);

				}
			});
			pop.showAtLocation(
					(View) getActivity().findViewById(R.id.peizipinzhong_image),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;

		case R.id.wepeizi_lin3:
			// The ratio options depend on the chosen product: 股票 offers up to 1:5 and 期货 up to
			// 1:10, and with no product chosen a tap on the ratio row does nothing.
			if(search_one.getText().equals("股票")){
				pop = new SearchPopuWindowTest(list2, getActivity(), search_two);

				pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getActivity().getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getActivity().getWindow().setAttributes(lp);
					}
				});
				pop.showAtLocation((View) getActivity().findViewById(R.id.wepeizi_lin3),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}else if(search_one.getText().equals("期货")){

				pop = new SearchPopuWindowTest(list5, getActivity(), search_two);

				pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getActivity().getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getActivity().getWindow().setAttributes(lp);
					}
				});
				pop.showAtLocation(
						(View) getActivity().findViewById(R.id.peizibili_image),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			break;
		case R.id.wepeizi_lin4:
		case R.id.wepeizi_lin5:

			Log.v("TAG", "点击了第三项");
			// The term row and the repayment row share this branch; the id picks the list and the
			// target label, and both popups are anchored at the ratio image.
			pop = v.getId() == R.id.wepeizi_lin4 ? new SearchPopuWindowTest(list3, getActivity(), search_three)
					: new SearchPopuWindowTest(list4, getActivity(), search_four);

			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getActivity().getWindow()
							.getAttributes();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);

				}
			});
			pop.showAtLocation(
					(View) getActivity().findViewById(R.id.peizibili_image),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case R.id.wepeizi_fragment_xiayibu:// 下一步

			// The repayment label is not read here, so a missing repayment mode does not block the
			// next step.
			String sr1 = shurujine_edittext.getText().toString().trim();
			String sr2 = peizililv.getText().toString();
			String sr3 = search_one.getText().toString();
			String sr4 = search_two.getText().toString();
			String sr5 = search_three.getText().toString().trim();
			// Messages are joined rather than returned one at a time, so a single dialog shows
			// every missing entry at once.
			String str = "";
			if (sr1.equals("")) {
				str += "输入金额不能为空！";
			}
			if (sr2.equals("")) {
				str += "输入利率不能为空！";
			}
			if (sr3.equals("请选择")) {
				str += "选择品种交易！";
			}
			if (sr4.equals("请选择")) {
				str += "选择配资比例！";
			}
			if (sr5.equals("请选择")) {
				str += "选择配资期限！";
			}
			boolean checked = agreementCheckBox.isChecked();
			if (!checked) {
				str += "请勾选协议！";
			}

			if (str.equals("") || str == null) {
				if (checked) {
					// 判断是否登录
					if (isLoggedIn) {
						// 判断是否实名认证
						if (isIdentityVerified) {
							// The selector labels go in as CharSequence extras, while the amount
							// and the rate go in as trimmed Strings.
							Intent intent = new Intent("chuanzhi");

							intent.putExtra("key", search_one.getText());
							intent.putExtra("jinqian", shurujine_edittext.getText().toString().trim());
							intent.putExtra("bili", search_two.getText());
							intent.putExtra("qixian", search_three.getText());
							intent.putExtra("lilv",
									peizililv.getText().toString().trim());
							intent.putExtra("fangshi_1", search_four.getText());

							getActivity().sendBroadcast(intent);

						} else {
							Toast.makeText(getActivity(), "请先实名认证！！~", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(getActivity(), "请登录！！~", Toast.LENGTH_SHORT).show();
						// Opens registration with the flags field and finishes the host activity,
						// so going back does not return to this form.
						Intent intent = new Intent();
						intent.setClass(getActivity(), RegisterActivity.class);
						intent.setFlags(flags);
						getActivity().startActivity(intent);
						getActivity().finish();
					}
				} else {
					new AlertDialog.Builder(getActivity()).setTitle("提示")
							.setMessage(str)
							.setPositiveButton("确定", null)
							.create().show();
				}
			} else {
				// Shown whenever at least one entry is missing, listing all of them.
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage(str)
						.setPositiveButton("确定", null)
						.create().show();
			}

			break;
		}

	}

	/**
	 * Checks the fields in order and toasts the first empty one; it returns true only when every
	 * earlier field is filled and the term label still reads 请选择.
	 */
	private boolean checkEdit() {
		boolean isCommence = false;
		if (shurujine_edittext.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "输入金额不能为空", Toast.LENGTH_SHORT).show();
		} else if (peizililv.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "输入利率不能为空", Toast.LENGTH_SHORT).show();
		} else if (search_one.getText().equals("请选择")) {
			Toast.makeText(getActivity(), "输入品种交易", Toast.LENGTH_SHORT).show();
		} else if (search_two.getText().equals("请选择")) {
			Toast.makeText(getActivity(), "输入配资比例", Toast.LENGTH_SHORT).show();
		} else if (search_three.getText().equals("请选择")) {
			Toast.makeText(getActivity(), "输入配资期限", Toast.LENGTH_SHORT).show();
			isCommence = true;
		}
		return isCommence;
	}

}
