/*
 * Home-screen fragment that shows a rotating banner, a horizontally auto-scrolling strip of up to
 * six stock quote cards, a short investment list and, for logged-in users, an account summary with
 * a circular percentage gauge. onViewCreated wires the views, starts two java.util.Timer tasks
 * (quote refresh every 20 s, strip scroll every 100 ms) and a banner thread, and fires the one-off
 * network requests. Background work never changes views directly: the account fetch reports
 * through mHandler, the timer tasks post Runnables to the scroll view, and Volley delivers its
 * responses on the main thread. Shared state such as s_list, the account strings and the scroll
 * counters lives in fields that those callbacks write and that click handlers read. onDestroy
 * cancels the timers and stops the shared quote request queue.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.demo_new_xiangmu.Activity.RegisterActivity;
import com.example.demo_new_xiangmu.Activity.WePeiZiActivity;
import com.example.demo_new_xiangmu.Adapter.GridViewAdapter;
import com.example.demo_new_xiangmu.Adapter.HomeListViewAdapter;
import com.example.demo_new_xiangmu.Beans.GridViewBeans;
import com.example.demo_new_xiangmu.Beans.HomeListView_Beans;
import com.example.demo_new_xiangmu.HomeGuPiao_XiangQingActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;
import com.example.demo_new_xiangmu.welicai.MoreLiCaiListActivity;
import com.example.demo_new_xiangmu.welicai.ProjectDetailsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled in onViewCreated and by the timer, thread and network callbacks; several are
 * written on a background thread and read on the main thread after a Handler message.
 */
public class PeoplePeiZi extends Fragment {
	/**
	 * User id read from the shiming preferences and appended to the account request; it keeps its
	 * previous value, null on a fresh instance, when the key is absent.
	 */
	private String id;
	private TextView title;
	private Context context; 
	private static final int ID = 1;
	private String[] titles; // 头标题 
	private ArrayList<View> dots; // 图片标题正文的那些点
	private ViewPager pager;
	private LinearLayout contentLayout;
	
	MyListView listView;
	HomeListView_Beans homeListView_Beans;
	HomeListViewAdapter homeListViewAdapter;
	
	
	GridView gridView;
	private TextView t_one_01;
	private TextView t_one_02;
	private TextView t_one_03;
	private TextView t_one_04;
	private TextView t_one_05;
	private String string;
	private String string2;
	private String string3;
	ArrayList<GridViewBeans> gridViewBeans2 = new ArrayList<GridViewBeans>();
	GridViewBeans gridViewBeans;
	GridViewAdapter gridViewAdapter;
	
	private String totalAssetsText;// 总资产
	private String positionsText;// 持股市值
	private String balanceText;// 可用余额
	private String assetsPercent;
	private int uid;
	private TextView totalAssetsView;// 总资产
	private TextView positionsView;// 持股市值
	private TextView balanceView;// 可用余额
	private String highLow;
	private String highLowRatio;
	private String lastPrice;
	private String stockName;
	private String gupiao_code;
	private TextView extraView4;
	private String extraText2;
	private  TextView extraView5;
	private  String extraText;
	private Handler mHandler;
	/**
	 * Stock codes from the latest quote refresh, in the same order as stockCards, so index i is
	 * the code shown on card i; cleared at the start of each refresh and read by the card click
	 * handlers.
	 */
	List<String> s_list = new ArrayList<String>();
	/**
	 * Queue for the quote refresh, created lazily on the first tick with a live activity and then
	 * reused; stopped in onDestroy.
	 */
	RequestQueue requestQueue;
	private LinearLayout layout;// 模拟ｐ２ｐ打开预约
	/**
	 * timer runs the quote task and timer1 the auto-scroll task; timer2 is only created when the
	 * user lifts a finger off the strip, and then runs task2.
	 */
	Timer timer ;
	Timer timer1;
	Timer timer2;
	/**
	 * Scroll position captured when the strip is pressed; task2 then uses it as a counter that
	 * grows by two each tick.
	 */
	int scrollX1;
	int scrollX2;
	int scrollX3;  
	private LinearLayout header;
	private LinearLayout home_peizi;
	private LinearLayout home_licai; 
	
	/**
	 * Login flag from the saveInfo preferences; read twice in onViewCreated and again by the P2P
	 * click handler, and checked by every stock-card click.
	 */
	private boolean isLoggedIn;
	ScrollView scrollView;
	private RotateAnimation loadingAnimation;
	private TextView textView;
	private CircularProgressBar mCircularProgressBar;
	private RateTextCircularProgressBar mRateTextCircularProgressBar;
	private final Handler handler4 = new Handler();
	double progress2;
	
	HorizontalScrollView horizontalScrollView;
	private LinearLayout stockCard1;
	private LinearLayout stockCard2;
	private LinearLayout stockCard3;
	private LinearLayout stockCard4;
	private LinearLayout stockCard5;
	private LinearLayout stockCard6;
	
	private  LinearLayout gundong_ceshi;

	private RelativeLayout fragment1_btn1;
	private RelativeLayout fragment2_btn2;
	private RelativeLayout fragment3_btn3;
	private RelativeLayout fragment4_btn4;
	private RelativeLayout fragment5_btn5;

	private List<ImageView> images; // 显示所有图片
	private int[] imageIds; // 所有图片的id
	private View dotView0;// 底下的小点
	private View dotView1;
	private View dotView2;
	private View dotView3;
	private View dotView4;
	/**
	 * Banner page the thread will request next; the thread wraps it into 0..2.
	 */
	private int pageIndex;// 页面索引
	private ScheduledExecutorService scheduledExecutorService;//定时任务执行服务
	Notification notification;
	private PendingIntent pendingIntent;
	View view1;

	private boolean isPaused;
	private NotificationManager manager;
	ArrayList<HomeListView_Beans> arrayList = new ArrayList<HomeListView_Beans>();
	
	private int progress = 0;
	/**
	 * Dot currently highlighted, so onPageSelected can reset it before highlighting the new one.
	 */
	private int oldPosition = 0;// 记录上一次点的位置
	private int currentItem; // 当前图片的索引号

	private ViewPagerAdapter adapter; 
	private OnOKClickListener mClickListener;// 点击监听事件
	public void setOnNoClickListener(OnOKClickListener mClickListener) {
		this.mClickListener = mClickListener;
	}
	
	/**
	 * The six card containers in display order; quote entry i is rendered into stockCards.get(i).
	 */
	List<LinearLayout> stockCards = new ArrayList<LinearLayout>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_frgament1_renrenpeizi, container, false); 
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState); 
		
		totalAssetsView = (TextView) view.findViewById(R.id.shouye_zongzichan);
		positionsView = (TextView) view.findViewById(R.id.shouye_chigushizhi);
		balanceView = (TextView) view.findViewById(R.id.shouye_keyongyue);

		listView = (MyListView) view.findViewById(R.id.home_listView);
		layout = (LinearLayout) view.findViewById(R.id.lin4);

		gridViewBeans = new GridViewBeans();

		stockCard1 = (LinearLayout) view.findViewById(R.id.l1);
		stockCard2 = (LinearLayout) view.findViewById(R.id.l2);
		stockCard3 = (LinearLayout) view.findViewById(R.id.l3);
		stockCard4 = (LinearLayout) view.findViewById(R.id.l4);
		stockCard5 = (LinearLayout) view.findViewById(R.id.l5);
		stockCard6 = (LinearLayout) view.findViewById(R.id.l6);

		home_peizi = (LinearLayout) view.findViewById(R.id.home_peizi_dianji);
		home_licai = (LinearLayout) view.findViewById(R.id.home_licai_dianji);
		
		//读取保存的用户id
		SharedPreferences preferences2 = getActivity().getSharedPreferences("shiming", Context.MODE_PRIVATE);
		// The stored id is the fallback default, so a missing uid_1 key leaves the field
		// unchanged.
		id = preferences2.getString("uid_1", id);
		
		manager =  (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE); 
		textView = (TextView) view.findViewById(R.id.peizi_denglutextview1);

		//判断是否登录
		SharedPreferences share = getActivity().getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
		isLoggedIn = share.getBoolean("isLogin", false);
		// Logged-in users have the login prompt hidden; otherwise it stays visible and opens
		// registration when tapped.
		if (isLoggedIn) {
			textView.setVisibility(View.GONE);
		}
		
		// 顶部广告栏──移动镜头并且实现了镜头的循环移动

		pager = (ViewPager) view.findViewById(R.id.viewPagerId_top1);

		 dotView0 = view.findViewById(R.id.dot_0);
		 dotView1 = view.findViewById(R.id.dot_1);
		 dotView2 = view.findViewById(R.id.dot_2);

		mRateTextCircularProgressBar = (RateTextCircularProgressBar) view
				.findViewById(R.id.rate_progress_bar);
		// The gauge runs 0..100, so assetsPercent is drawn as a percentage.
		mRateTextCircularProgressBar.setMax(100);
		mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(
				20.0F);

		// Built here on the main thread, so handleMessage runs there; what 9 means the account
		// fields were filled by the worker, -1 means the request failed.
		mHandler = new Handler() {

			@SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 在这里可以更新UI
				if(msg.what==9){
				totalAssetsView.setText(totalAssetsText);
				positionsView.setText(positionsText);
				balanceView.setText(balanceText);
				// assetsPercent is parsed only now, on the main thread; a negative value is drawn
				// as 1.0 instead, so "-3.5" draws 1 while "42.5" draws 42.5 of 100.
				progress2 = Double.parseDouble(assetsPercent);

				if (progress2<0.0) {
					mRateTextCircularProgressBar.setProgress(1.0);
				} else {
					mRateTextCircularProgressBar.setProgress(progress2);
				}
				
				// Both branches dismiss the loading dialog opened before the request started.
				MyProgressDialog1.dismissDialog();
			    } else if (msg.what == -1) {
					MyProgressDialog1.dismissDialog();
					// The fragment may already be detached when the failure arrives, so the toast
					// needs a live activity.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
					}
				}
			}

		};

		scrollView = (ScrollView) view.findViewById(R.id.menglingxue);

		gundong_ceshi = (LinearLayout) view.findViewById(R.id.ceshi_gundong);
		// Only logs when the content reaches the top or bottom during a drag; returning false
		// leaves normal scrolling untouched.
		scrollView
				.setOnTouchListener(new View.OnTouchListener() {
					private int beginY;
					@Override
					public boolean onTouch(View view,
							MotionEvent motionEvent) {
						switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_DOWN: // 按下

							break;
						case MotionEvent.ACTION_MOVE:
							int scrollY = view.getScrollY();
							int height = view.getHeight();
							int scrollViewMeasuredHeight = scrollView
									.getChildAt(0).getMeasuredHeight();

							// 滚动到顶了
							if (scrollY == 0) {
								System.out
										.println("滑动到了顶端 view.getScrollY()="
												+ scrollY);
							}

							// 滚动到底了
							if (scrollY + height == scrollViewMeasuredHeight) {
								System.out
										.println("滑动到了底部 scrollY="
												+ scrollY);
								System.out
										.println("滑动到了底部 height="
												+ height);
								System.out
										.println("滑动到了底部 scrollViewMeasuredHeight="
												+ scrollViewMeasuredHeight);
							}
							break;
						}
						return false;
					}
				});
		

		//横向ScrollView
		horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hahahhah);
		
		stockCards.add(stockCard1);
		stockCards.add(stockCard2);
		stockCards.add(stockCard3);
		stockCards.add(stockCard4);
		stockCards.add(stockCard5);
		stockCards.add(stockCard6); 
		 
		// The null checks keep a second onViewCreated on the same instance from starting another
		// timer; the first quote load runs after 1 s and then every 20 s.
		if (timer==null) {
			timer = new Timer();
			timer.schedule(task,1000, 20000);
		} 
		
		// 构建任务  顶部股票轮播 

		if (timer1==null) {
			timer1 = new Timer();
			// Scroll tick every 100 ms after a 1 s delay; each tick moves the strip one pixel.
			timer1.schedule(task1, 1000, 100);
		}
		
		 
		String urlPath = "http://api.lendingsite.example/api/getInvestList2?num=2";
		// A separate queue from the quote one; this request runs once per view creation.
		RequestQueue rQueue = Volley.newRequestQueue(getActivity());

		// The error listener is null, so a failed request leaves the list as it was.
		StringRequest stringRequest = new StringRequest(urlPath,new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {

							JSONObject jsonObject = new JSONObject(response);
							JSONArray jsonArray = jsonObject.getJSONArray("data");

							// Each entry is appended to arrayList and the adapter is rebuilt and
							// reattached after every entry; arrayList keeps response order, which
							// the item click relies on.
							for (int i = 0; i < jsonArray.length(); i++) {
								String json = jsonArray.get(i).toString();
								JSONObject jsonObject2 = new JSONObject(json);
								homeListView_Beans = new HomeListView_Beans();
								homeListView_Beans.setCentum(jsonObject2.getString("centum"));
								homeListView_Beans.setId(jsonObject2.getString("id"));
								homeListView_Beans.setPeriod(jsonObject2.getString("period"));
								homeListView_Beans.setRate(jsonObject2.getString("rate"));
								homeListView_Beans.setTitle(jsonObject2.getString("title"));
								arrayList.add(homeListView_Beans);
								homeListViewAdapter = new HomeListViewAdapter(
										getActivity(), arrayList);
								listView.setAdapter(homeListViewAdapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, null);
		rQueue.add(stringRequest); 
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ProjectDetailsActivity.class);
				// position indexes arrayList directly, which lines up with the rows because the
				// adapter was built on that same list.
				intent.putExtra("licai_id_a", arrayList.get(position).getId());
				startActivity(intent);
			}
		}); 
		
		// Cards open the quote detail only when logged in and a code exists for that slot; a
		// logged-in tap on a card with no code yet does nothing, while a logged-out tap shows the
		// login toast.
		stockCard1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isLoggedIn && s_list.size() > 0) {
					Intent intent = new Intent();
					intent.setClass(getActivity(),HomeGuPiao_XiangQingActivity.class);
					intent.putExtra("code", s_list.get(0));
					startActivity(intent);
				}else if (!isLoggedIn) Toast.makeText(getActivity(), "请登录！！~", Toast.LENGTH_SHORT).show();
			}
		});
		
		// Same rule as the first card with index 1; each card k checks s_list.size() > k before
		// reading index k.
		stockCard2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isLoggedIn && s_list.size() > 1) {
					Intent intent = new Intent();
					intent.setClass(getActivity(),HomeGuPiao_XiangQingActivity.class);
					intent.putExtra("code", s_list.get(1));
					startActivity(intent);
				}else if (!isLoggedIn) Toast.makeText(getActivity(), "请登录！！~", Toast.LENGTH_SHORT).show();
			}
		});
		
		stockCard3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isLoggedIn && s_list.size() > 2) {
					Intent intent = new Intent();
					intent.setClass(getActivity(),HomeGuPiao_XiangQingActivity.class);
					intent.putExtra("code", s_list.get(2));
					startActivity(intent);
				}else if (!isLoggedIn) Toast.makeText(getActivity(), "请登录！！~", Toast.LENGTH_SHORT).show();
			}
		});
		
		stockCard4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isLoggedIn && s_list.size() > 3) {
					Intent intent = new Intent();
					intent.setClass(getActivity(),HomeGuPiao_XiangQingActivity.class);
					intent.putExtra("code", s_list.get(3));
					startActivity(intent);
				}else if (!isLoggedIn) Toast.makeText(getActivity(), "请登录！！~", Toast.LENGTH_SHORT).show();
			}
		});
		
		
		stockCard5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isLoggedIn && s_list.size() > 4) {
					Intent intent = new Intent();
					intent.setClass(getActivity(),HomeGuPiao_XiangQingActivity.class);
					intent.putExtra("code", s_list.get(4));
					startActivity(intent);
				}else if (!isLoggedIn) Toast.makeText(getActivity(), "请登录！！~", Toast.LENGTH_SHORT).show();
			}
		});
		
		stockCard6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isLoggedIn && s_list.size() > 5) {
					Intent intent = new Intent();
					intent.setClass(getActivity(),HomeGuPiao_XiangQingActivity.class);
					intent.putExtra("code", s_list.get(5));
					startActivity(intent);
				}else if (!isLoggedIn) Toast.makeText(getActivity(), "请登录！！~", Toast.LENGTH_SHORT).show();
			}
		});
		 

		// The flag is read again here to gate the account request.
		SharedPreferences share2 = getActivity().getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
		isLoggedIn = share2.getBoolean("isLogin", false);
		
		// 登录之后才能使用
		if (isLoggedIn) {
			//判断网络状况！！
			if(NetInfo.checkNet(getActivity())){
				// The dialog is shown before the worker starts and mHandler dismisses it on either
				// outcome.
				MyProgressDialog1.createLoadingDialog(getActivity(), "拼命加载中，请稍后..");
				// Runs on a pool thread, so it only stores the four strings in fields and signals
				// mHandler; the handler reads them after the message arrives.
				ThreadPoolUtils.execute(new Runnable() {
					
					@Override
					public void run() {
						String path = "http://api.lendingsite.example/api/mockAccount?uid="+id;
						HttpGet get = new HttpGet(path);
						HttpClient client = new DefaultHttpClient();
						try {
							HttpResponse response = client.execute(get);
							// Only status 200 parses the body; any other status, or a protocol,
							// I/O or JSON error, sends -1 so the dialog is still closed.
							if (response.getStatusLine().getStatusCode() == 200) {
								String result = EntityUtils.toString(response.getEntity(), "utf-8");
								JSONObject jsonObject2 = new JSONObject(result);
								JSONObject jsonObject = jsonObject2.getJSONObject("data");
								totalAssetsText = jsonObject.getString("totalAssets");
								positionsText = jsonObject.getString("positions");
								balanceText = jsonObject.getString("balance");
								assetsPercent = jsonObject.getString("assetsPercent");

								mHandler.sendEmptyMessage(9);
							} else {
								mHandler.sendEmptyMessage(-1);
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(-1);
						} catch (IOException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(-1);
						} catch (JSONException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(-1);
						}
					}
				});
			}else {
				Toast.makeText(getActivity(), "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getActivity(), "请登录！！~", Toast.LENGTH_SHORT).show();
		}

		// h理财监听点击事件
		home_licai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Fragment跳转
				Intent intent = new Intent();
				intent.setClass(getActivity(), MoreLiCaiListActivity.class);
				startActivity(intent);
			}
		});

		// 点击模拟操盘进入配资首页
		home_peizi.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), WePeiZiActivity.class);
				startActivity(intent);
			} 
		});

		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Fragment跳转
				Intent intent = new Intent();
				intent.setClass(getActivity(), RegisterActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		
		// 模拟P2P预约路
		layout.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				
				SharedPreferences share = getActivity().getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
				// Re-read on each tap, so the current login state decides: logged-in users trigger
				// a broadcast with action moni_p2p, others go to registration.
				isLoggedIn = share.getBoolean("isLogin", false);

				if (isLoggedIn) {
					Intent intent = new Intent("moni_p2p");
					getActivity().sendBroadcast(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(getActivity(), RegisterActivity.class);
					startActivity(intent);
				}
				
			}
		});

		
		// 把图片添加到集合中
		imageIds = new int[] { R.drawable.banner01, R.drawable.banner02,
				R.drawable.banner03};
		// dots must have as many entries as imageIds, because onPageSelected indexes dots by page
		// position.
		dots = new ArrayList<View>();
		
		dots.add(dotView0);
		dots.add(dotView1);
		dots.add(dotView2);

		images = new ArrayList<ImageView>();
		for (int i = 0; i < imageIds.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			// These ImageViews are created once and reused by the adapter for every visit to their
			// page.
			imageView.setBackgroundResource(imageIds[i]);
			images.add(imageView);
		}
		
		adapter = new ViewPagerAdapter();
		pager.setAdapter(adapter);
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Reset the previous dot to viewpager1 and mark the new one with viewpager2, e.g.
				// moving from page 0 to 1 resets dot 0 then marks dot 1.
				dots.get(oldPosition).setBackgroundResource(
						R.drawable.viewpager1);
				dots.get(position).setBackgroundResource(R.drawable.viewpager2);

				oldPosition = position;
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// Plain background thread driving the banner; it waits 5 s per step and hands the page
		// index to handler, because setCurrentItem must run on the main thread. It ends once
		// getActivity() returns null after detach.
		new Thread() {
			public void run() {
				
				// 首页离开（fragment脱离activity）后结束
				while (getActivity() != null) {
					// Wraps the counter into 0..2: after page 2 the increment gives 3, and (3 + 3)
					// % 3 is 0, so pages cycle 0, 1, 2, 0.
					pageIndex = (pageIndex + 3) % 3;
					
					// 休眠五秒
					try {
						// An interrupt only logs; the loop then sends the index without the full
						// wait.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 主线程发送消息
					handler.sendEmptyMessage(pageIndex);

					pageIndex++;
				}
			};
		}.start();
		
	}
	
	/**
	 * Runs on the timer thread every 100 ms and posts the real work to the scroll view, since
	 * views may only be changed on the main thread.
	 */
	TimerTask task1 = new TimerTask() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			// 滚动视图只能在主线程操作
			horizontalScrollView.post(new Runnable() {
			@Override
			public void run() {

			// The position is incremented and compared with a step of 0; for a position of 0 or
			// more the test holds, e.g. 120 becomes 121 and 0 < 121, so step becomes 1 and the
			// strip moves right one pixel.
			int scrollX = horizontalScrollView.getScrollX();
			scrollX++;
			// 每次只向右滚动一步
			int step = 0;
			if (step < scrollX++) {
				step++;
				horizontalScrollView.scrollBy(step, 30);
			}
			// The touch listener is reattached on every tick. A press records the position and
			// cancels timer1; a release starts timer2 only if it does not exist yet, so only the
			// first release resumes scrolling, after 2 s. Returning true on release consumes that
			// event.
			horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						scrollX1 = horizontalScrollView.getScrollX();
						timer1.cancel();

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						if (timer2 == null) {
							timer2 = new Timer();
							timer2.schedule(task2, 2000, 100);
						}
						return true;
					}

					return false;
				}
			});
				
			// 判断是否滚到最右侧
			View contentView = horizontalScrollView.getChildAt(horizontalScrollView
							.getChildCount() - 1);
			int rightEdge = contentView.getRight();
			int temleft = horizontalScrollView.getScrollX();
			int scrollToRight = rightEdge - temleft
					- horizontalScrollView.getWidth();

			if (scrollToRight == 0) {
				horizontalScrollView.scrollTo(0, 0);
			}
			}
			});
		}
	};

	/**
	 * Resumed scrolling after a touch, with the same one-pixel step and wrap as task1; its
	 * comparison uses scrollX1 rather than the view's position, and it does not reattach the touch
	 * listener.
	 */
	TimerTask task2 = new TimerTask() {
		@Override
		public void run() {
			horizontalScrollView.post(new Runnable() {
			@Override
			public void run() {
			scrollX1++;
			int step = 0;
			if (step < scrollX1++) {
				step++;
				horizontalScrollView.scrollBy(step, 30);
			}
			View contentView = horizontalScrollView.getChildAt(horizontalScrollView
							.getChildCount() - 1);
			int rightEdge = contentView.getRight();
			int leftEdge = contentView.getLeft();
			int temleft = horizontalScrollView.getScrollX();
			int scrollToRight = rightEdge - temleft
					- horizontalScrollView.getWidth();
			
			if (scrollToRight == 0) {
				horizontalScrollView.scrollTo(0, 0);
			}
			}
			});
		}
	};
	
	
	/**
	 * Quote refresh run on timer's thread every 20 s; it only builds and enqueues a Volley
	 * request, whose listener then runs on the main thread and rebuilds the cards.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			
			String path2 = "http://api.lendingsite.example/api/getQuote";

			// Skips the tick while the fragment is detached, since creating the queue needs an
			// activity.
			if (getActivity() != null) {
				
				// 每次刷新共用一个请求队列，首页销毁时停掉
				if (requestQueue == null) {
					requestQueue = Volley.newRequestQueue(getActivity());
				}
				StringRequest request = new StringRequest(path2,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {
									JSONObject jsonObject = new JSONObject(
											response);
									JSONArray jsonArray = jsonObject
											.getJSONArray("data");

									// s_list is emptied before the loop and refilled with one code
									// per rendered card, keeping index i aligned with card i.
									s_list.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										String item = jsonArray.get(i)
												.toString();

										JSONObject jsonObject2 = new JSONObject(
												item);
										
										// Checked again inside the response because the fragment
										// can detach between the request and its delivery; an
										// entry skipped this way adds no code.
										if (getActivity()!=null) {
											LayoutInflater inflater = LayoutInflater.from(getActivity());
											view1 = inflater.inflate(R.layout.home_gridview_item, null);// 设置动态布局
											
											t_one_01 = (TextView) view1
													.findViewById(R.id.home_title);
											t_one_02 = (TextView) view1
													.findViewById(R.id.home_two);
											t_one_03 = (TextView) view1
													.findViewById(R.id.home_three);
											t_one_04 = (TextView) view1
													.findViewById(R.id.home_four);

											
											gupiao_code = jsonObject2.getString("stockcode");
											highLow = jsonObject2.getString("highLow");
											highLowRatio = jsonObject2.getString("highLowRatio");
											lastPrice = jsonObject2.getString("last_price");
											stockName = jsonObject2.getString("stockname");
											// A positive highLow colours price, ratio and change
											// with zhutitwo; zero or negative uses green, so
											// "0.35" takes zhutitwo while "-0.12" or "0" takes
											// green.
											if (Float.parseFloat(highLow)>0) {
												t_one_02.setTextColor(getActivity().getResources().getColor(R.color.zhutitwo));
												t_one_03.setTextColor(getActivity().getResources().getColor(R.color.zhutitwo));
												t_one_04.setTextColor(getActivity().getResources().getColor(R.color.zhutitwo));	
											}else {
												t_one_02.setTextColor(getActivity().getResources().getColor(R.color.green));
												t_one_03.setTextColor(getActivity().getResources().getColor(R.color.green));
												t_one_04.setTextColor(getActivity().getResources().getColor(R.color.green));
											}
												t_one_01.setText(stockName);
												t_one_02.setText(lastPrice);
												t_one_03.setText(highLowRatio);
												t_one_04.setText(highLow);
												
												// Each refresh replaces the card's previous child
												// with the newly inflated view, so cards do not pile
												// up views.
												stockCards.get(i).removeAllViews();
												//将跳转到股票详情页需要的参数
												s_list.add(gupiao_code);
												stockCards.get(i).addView(view1);
											}

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, null);
				requestQueue.add(request);
			}
		}
	};
	
	
	
   /**
    * Callback type held by setOnNoClickListener.
    */
   public interface OnOKClickListener {
        public void onOKClick(View view);
    }

	// 首页销毁：停下行情刷新和滚动的定时器及其请求队列
	@Override
	public void onDestroy() {
		super.onDestroy();
		// timer and timer1 are created together in onViewCreated, so one null check covers both;
		// timer2 exists only if the strip was touched and released.
		if (timer != null) {
			timer.cancel();
			timer1.cancel();
		}
		if (timer2 != null) {
			timer2.cancel();
		}
		if (requestQueue != null) {
			// Stops the quote queue; the investment list used its own queue.
			requestQueue.stop();
		}
	}

	/**
	 * Main-thread handler for the banner thread: msg.what is the page index 0..2, passed straight
	 * to setCurrentItem.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			pager.setCurrentItem(msg.what);// 发送的what
		};
	};

	/**
	 * Serves the three pre-built ImageViews; each page's key object is the ImageView itself, which
	 * is why isViewFromObject compares identity.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the same instance added in instantiateItem lets it be added again when the
			// page comes back.
			container.removeView(images.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images.get(position));
			return images.get(position);
		}
		
	}

}
