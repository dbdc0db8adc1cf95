/*
 * Runs the buy screen for one stock. It reads the per-share price, the user's balance and the
 * stock code from the fragment arguments, and the user id from preferences. From these it works
 * out how many shares half or all of the balance can buy. A background request stores the market
 * trading status in a shared field; the half, full, minus, plus and buy controls act only when
 * that status is "1" and show a closed-market dialog when it is "2". The buy button posts the
 * order from a thread-pool worker, which reports back to a UI-thread handler that shows the
 * result. onCreate must run before onViewCreated because the arguments bundle is captured there.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

//个股买入
public class GeGuXiangQing_Fragment1 extends Fragment {
	/**
	 * Arguments captured in onCreate; onViewCreated reads the price, balance and stock code from
	 * them, so it fails if no arguments were set.
	 */
	private Bundle bundle;
	private String	miegu_qianshu;
	private String	daima_gupiao;
	/**
	 * Shares affordable with half the balance, computed once in onViewCreated and used by the
	 * buy-half shortcut.
	 */
	private int halfCount ;
	private int fullCount;
	private TextView t1;
	private TextView t2;
	/**
	 * Written by the status thread and read by the click listeners on the UI thread, so volatile
	 * makes the write visible; it is null until the request finishes, and while null every
	 * listener that checks for "1" or "2" does nothing.
	 */
	private volatile String tradeStatus;
	//股票张数输入框
	private EditText editText;
	//减号按钮
	private ImageView image1;
	//加号按钮
	private ImageView image2;
	//买入按钮btn;
	private Button btn;
	private float cash;
	//买一半、买全部
	private LinearLayout layout1;
	private LinearLayout layout2;
	private String yonghu_shuru;
	/**
	 * Parsed once from the arguments; every branch tests only > 0 or < 0, so a balance of exactly
	 * 0 matches neither and those checks take no action.
	 */
	private float balance;
	private String qianshu;
	private String inputText;
	private String buyResult;
	/**
	 * Filled by the worker thread before it sends message -1, then read by the handler to build
	 * the failure dialog.
	 */
	private String buyMsg;
	private Handler handler;
	/**
	 * The user id sent with each buy order; it is loaded from preferences, with the field's
	 * current value, still null at that point, as the default.
	 */
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.geguxiangqing_fragment1, container, false);
	}
	
	@SuppressLint("UseValueOf")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		miegu_qianshu = bundle.getString("jiaqian");
		qianshu = bundle.getString("yonghu_yue_gegu");
		daima_gupiao = bundle.getString("code_piao");
		editText = (EditText) view.findViewById(R.id.shurukuang_gegu);
		image1 = (ImageView) view.findViewById(R.id.jianhao_gegu);
		image2 = (ImageView) view.findViewById(R.id.jiahao_gegu);
		btn = (Button) view.findViewById(R.id.gegu_mairu_btn);
		t1 = (TextView) view.findViewById(R.id.maiyiban_mairu);
		t2 = (TextView) view.findViewById(R.id.maiquanbu_mairu);
		layout1 = (LinearLayout) view.findViewById(R.id.maiyiban_mairu_buju);
		layout2 = (LinearLayout) view.findViewById(R.id.maiquanbu_mairu_buju);
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"shiming", Context.MODE_PRIVATE);
		// Reads key "uid_1" from the private "shiming" preferences.
		id = preferences.getString("uid_1", id);
		
		// 根据余额计算可买股数
		balance = new Float(qianshu);
		if (balance > 0) {

			float qian =new  Float(qianshu);
			
			float unitPrice= new Float(miegu_qianshu);
			// Casting truncates toward zero, e.g. a balance of 1000 at price 3 gives 333.33, so
			// fullCount is 333 and halfCount is 166.
			float  bala =qian/unitPrice ;
			float bala2 =bala/2;
			halfCount = (int) bala2;
			fullCount= (int) bala;
			t1.setText(halfCount+"");
			t2.setText(fullCount+"");
			

		}else if(balance < 0){
			editText.setFocusable(false);
			t1.setText("余额不足");
			t2.setText("余额不足");
		}
		
		
		//判断交易状态
		new Thread() {
			@Override
			public void run() {
				String httpUrl = "http://demo.stockapp.example/api/getIstrade";

				HttpPost httpRequest = new HttpPost(httpUrl);
				try {
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {// 当且仅当服务器返回200的时候才把服务器端返回的数据取出来
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());// 取出来的字符串
						JSONObject  json = new JSONObject(strResult);
		                tradeStatus = json.getString("data");
					
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
		
		
		
		//买一半
		layout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("1".equals(tradeStatus)) {
				
				// Setting the text triggers afterTextChanged, which re-checks the cost against the
				// balance.
				editText.setText(halfCount+"");
				
				} else if("2".equals(tradeStatus)) {
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("已经休市啦,工作日 9:30-11:30、13:00-15:00 可买卖股票~~")
		    		.setPositiveButton("确定", null).create().show();
				}
			}
		});
		
		layout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("1".equals(tradeStatus)) {
				editText.setText(fullCount+"");
				} else if("2".equals(tradeStatus)) {
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("已经休市啦,工作日 9:30-11:30、13:00-15:00 可买卖股票~~")
		    		.setPositiveButton("确定", null).create().show();
				}
				
			}
		});
		
		//处理购买结果handler
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 0){
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("购买成功!")
		    		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Pressing OK on the success dialog closes the hosting activity.
								getActivity().finish();
								
							}
						}).create().show();
				} else if (msg.what == -1) {
					// On failure the progress dialog is closed here; on success the worker closes
					// it.
					MyProgressDialog1.dismissDialog();
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(buyMsg)
							.setPositiveButton("确定", null).create().show();
				}
			}
		};
		
		editText.addTextChangedListener( new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
	
			}
			@SuppressLint("UseValueOf")
			@Override
			public void afterTextChanged(Editable arg0) {
				// Runs after every edit, including setText calls made by the shortcut and step
				// buttons, and stores the trimmed text that the buy request later sends.
				yonghu_shuru = editText.getText().toString().trim();
				if (!TextUtils.isEmpty(yonghu_shuru)) {
				
					float cash = new Float(miegu_qianshu);
					// parseInt throws on non-digit input or on values beyond int range.
					int  i =Integer.parseInt(yonghu_shuru);
					if (balance > 0) {
					float cost =i*cash;
					
					// Example: balance 1000, price 3, input 400 costs 1200, so a becomes 333, the
					// button is greyed and a dialog shows the maximum. The setText call re-enters
					// this watcher, and since 333 shares cost no more than the balance, that
					// nested pass normally turns the button red and clickable again.
					if (cost > balance) {
						
					
						float  bala =balance/cash ;
						int  a =(int)bala;
						System.out.println(a);
						btn.setBackgroundColor(getActivity().getResources()
									.getColor(R.color.gray));
						btn.setClickable(false);
						editText.setText(a+"");
						new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("最多可以买"+a+"股")
			    		.setPositiveButton("确定", null).create().show();
					} else if(cost <= balance){
						btn.setBackgroundColor(getActivity().getResources()
									.getColor(R.color.red));
						btn.setClickable(true);
					}
				} else if (balance < 0) {
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("余额不足")
		    		.setPositiveButton("确定", null).create().show();

				}
			}
		  }
		});
		
		
		// 减号监听
		image1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if ("1".equals(tradeStatus)) {
					
					if (balance > 0) {
						yonghu_shuru = editText.getText().toString().trim();
						String content = "";
						if (yonghu_shuru.equals("")) {
							content += "请输入股数！";
						}
						if (content != null && !content.equals("")) {
							new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(content)
					    		.setPositiveButton("确定", null).create().show();
						}else {
							
							int  i =Integer.parseInt(yonghu_shuru);
							// Steps down by 100 shares: 150 becomes 50. At 100 the result 0
							// matches neither branch and nothing changes; at 50 the result -50
							// shows the negative-value warning.
							int  j = i-100;
							if (j > 0) {
						    float unitPrice =new Float(miegu_qianshu);
							float cost =i*unitPrice;
							float cost2 =j*unitPrice;
							editText.setText(j+"");
							// Checks both the old and the new count. If either costs more than the
							// balance, the box is reset to the maximum affordable shares and the
							// buy and minus controls are disabled.
							if (cost > balance || cost2 > balance) {
								float  bala =balance/unitPrice ;
								int  a =(int)bala;
								editText.setText((a+""));
								btn.setBackgroundColor(getActivity().getResources()
											.getColor(R.color.gray));
								btn.setClickable(false);
								image1.setClickable(false);
								
							} else if(cost < balance || cost2 < balance){
								btn.setBackgroundColor(getActivity().getResources()
											.getColor(R.color.red));
								btn.setClickable(true);
							}
							}else if(j < 0) {
								new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("再减就成负数啦！~")
					    		.setPositiveButton("确定", null).create().show();
							}
							
						}
					}else if (balance < 0) {
						new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("余额不足")
			    		.setPositiveButton("确定", null).create().show();
					}
				} else if("2".equals(tradeStatus)){
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("已经休市啦,工 作日 9:30-11:30、13:00-15:00 可买卖股票~~")
		    		.setPositiveButton("确定", null).create().show();
				}
			}
		});

		// 加号监听
		image2.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View arg0) {
				if ("1".equals(tradeStatus)) {
					if (balance > 0) {
						yonghu_shuru = editText.getText().toString().trim();
						String content = "";
						if (yonghu_shuru.equals("")) {
							content += "请输入股数!";
						}
						if (content != null && !content.equals("")) {
							new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(content)
				    		.setPositiveButton("确定", null).create().show();
						}else {
							
							int  i =Integer.parseInt(yonghu_shuru);
							// Steps up by 100 shares, writing the new count before the check.
							// Example: balance 1000, price 3, input 300 gives 400 costing 1200, so
							// the box is reset to 333 and the plus button is disabled.
							int  j =i+100;
							float unitPrice =new Float(miegu_qianshu);
							float cost =i*unitPrice;
							float cost2 =j*unitPrice;
						    editText.setText(j+"");
						    
						    
						    if (cost > balance || cost2 > balance) {
						    	float  bala =balance/unitPrice ;
						    	int  a =(int)bala;
						    	btn.setBackgroundColor(getActivity().getResources()
						    			.getColor(R.color.gray));
						    	btn.setClickable(false);
						    	image2.setClickable(false);
						    	editText.setText((a+""));
						    } else if(cost < balance || cost2 < balance){
						    	btn.setBackgroundColor(getActivity().getResources()
						    			.getColor(R.color.red));
						    	btn.setClickable(true);
							}
						}
					}else if (balance < 0) {
						new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("余额不足")
			    		.setPositiveButton("确定", null).create().show();
					}
				} else if("2".equals(tradeStatus)){
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("已经休市啦,工 作日 9:30-11:30、13:00-15:00 可买卖股票~~")
		    		.setPositiveButton("确定", null).create().show();
				}
			}
		});

		// 买入按钮监听
		btn.setOnClickListener(new View.OnClickListener() {

			/**
			 * 判断用户账户是有钱
			 * 
			 * @param arg0
			 */
			@Override
			public void onClick(View arg0) {
				// A balance above zero is required. The empty-input prompt is built here, but it
				// is only shown when the market status is "1".
				if (balance > 0) {
					inputText = editText.getText().toString();
					String content = "";
					if (inputText.equals("")) {
						content += "请输入股数！";
					}
					if ("1".equals(tradeStatus)) {
						if (!content.equals("") && content != null) {
							new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(content)
				    		.setPositiveButton("确定", null).create().show();
						} else {
							// With no connection a dialog is shown and no request is sent.
							if (NetInfo.checkNet(getActivity())) {
								//进度条开始转啦
								MyProgressDialog1.createLoadingDialog(getActivity(),"拼命加载中，请稍后..");
								// The order is posted off the UI thread. amount is taken from
								// yonghu_shuru, the trimmed text of the last edit, not from
								// inputText.
								ThreadPoolUtils.execute(new Runnable() {
									
									@Override
									public void run() {
										String httpUrl = "http://demo.stockapp.example/api/buyStock";
										HttpPost httpRequest = new HttpPost(httpUrl);
										List<NameValuePair> params = new ArrayList<NameValuePair>();
										params.add(new BasicNameValuePair("uid", id));
										params.add(new BasicNameValuePair("stockcode",daima_gupiao));
										params.add(new BasicNameValuePair("amount",yonghu_shuru));
										try {
											httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
											HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
											// A non-200 reply is reported as a network failure
											// through message -1.
											if (httpResponse.getStatusLine().getStatusCode() == 200) {
												String strResult = EntityUtils.toString(httpResponse
														.getEntity());
												JSONObject  json = new JSONObject(strResult);
												System.out.println(json);
												buyResult = json.getString("data");
												System.out.println(buyResult);
												// A "data" value of "1" means the purchase
												// succeeded; any other value sends the server's
												// "msg" text as the failure reason.
												if (buyResult.equals("1")) {
													Log.v("TAG", "执行到此了没？");
													handler.sendEmptyMessage(0);
													MyProgressDialog1.dismissDialog();
												} else {
													buyMsg = json.getString("msg");
													handler.sendEmptyMessage(-1);
												}
											} else {
												buyMsg = "网络请求失败~请稍后再试~";
												handler.sendEmptyMessage(-1);
											}
										} catch (UnsupportedEncodingException e) {
											// An encoding failure is only logged and sends no
											// message to the handler.
											e.printStackTrace();
										} catch (ClientProtocolException e) {
											e.printStackTrace();
											buyMsg = "网络请求失败~请稍后再试~";
											handler.sendEmptyMessage(-1);
										} catch (IOException e) {
											e.printStackTrace();
											buyMsg = "网络请求失败~请稍后再试~";
											handler.sendEmptyMessage(-1);
										} catch (JSONException e) {
											e.printStackTrace();
											buyMsg = "网络请求失败~请稍后再试~";
											handler.sendEmptyMessage(-1);
										}
									}
								});
								
							}else {
								new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("当前无网路连接~请稍后再试~")
					    		.setPositiveButton("确定", null).create().show();
							}
							
							
							
						}
					}else if("2".equals(tradeStatus)){
						new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("已经休市啦,工 作日 9:30-11:30、13:00-15:00 可买卖股票~~")
			    		.setPositiveButton("确定", null).create().show();
					}
				}else if (balance < 0) {
					// A negative balance stops the purchase with the insufficient-balance dialog.
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("余额不足")
		    		.setPositiveButton("确定", null).create().show();
				}
			}

			

			
		});

		
		
	}

	
}
