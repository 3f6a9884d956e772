/*
 * Shows a chef's orders as a pager with one page per day, and reloads them from the network when
 * the screen opens, every 60 seconds, and after a date is picked. update runs the request on a
 * pool thread, parses the JSON into fetchedOrders, sets selectedIndex and posts message 1. The
 * main-thread handler then rebuilds the fragments list and sets a new MyAdapter on the pager. The
 * page listener and MyAdapter both index fragments and orderFoodLst.data by pager position, so
 * those two lists must stay the same length. The back key and the return button both open
 * HomePageActivity with the chef token and finish this screen.
 */
package com.telvavia.cookapp;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavia.cookapp.adapter.NoOrderAdapter;
import com.telvavia.cookapp.adapter.OrderAdapter;
import com.telvavia.cookapp.entity.OrderFoodInfo;
import com.telvavia.cookapp.entity.OrderTimeInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.models.ParameterConfig;
import com.telvavia.cookapp.tool.JSONHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class OrderActivity extends FragmentActivity {

	private TextView tv_msg;
	
	private Button ib_rt_Order;

	/**
	 * Written only on the worker thread. If parsing throws, it keeps the value from the previous
	 * request.
	 */
	private OrderFoodInfo fetchedOrders;

	private OrderFoodInfo orderFoodLst;

	private List<OrderTimeInfo> mydata;

	private static final String UPDATED_AT = "updated_at";

	private String msg;

	private TextView tv_date;
	
	/**
	 * Only read in the shown code, so every request asks for page 1.
	 */
	int page = 1;
	int currentPosition = 0;
	/**
	 * Set on the worker thread just before message 1 is sent, and read by the handler when it
	 * picks the page to show.
	 */
	int selectedIndex = 0;
	OrderAdapter adapter;
	NoOrderAdapter noOrderAdapter;
	private ViewPager orderPager;
	/**
	 * Empty until a day is picked, so the first requests send "&date=" with no value. After a pick
	 * it holds yyyy-MM-dd, and the 60-second refreshes reuse it.
	 */
	String date = "";
	
	/**
	 * One fragment per day, where index i shows orderFoodLst.data entry i and pager position i.
	 */
	List<OrderAdapter> fragments = new ArrayList<OrderAdapter>();
	String data;
	private String chefToken;

	
	/**
	 * Created on the main thread, so handleMessage runs there even though the messages are sent
	 * from the worker. Message 3 only clears the date label.
	 */
	Handler handler = new Handler(){		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:					
				// This runs on the main thread after a successful refresh. It takes over the
				// loaded orders, rebuilds one page per day in orderFoodLst.data, and the pager
				// index given by selectedIndex is applied after the new adapter is set.
				orderFoodLst = (OrderFoodInfo) msg.obj;
				if (orderFoodLst.data.size() > 0) {	
					tv_msg.setVisibility(View.GONE);
					orderPager.setVisibility(View.VISIBLE);
					ParameterConfig.g = 0;
					
					fragments.clear();
					for(int i = 0;i<orderFoodLst.data.size();i++){
						OrderAdapter fragment = new OrderAdapter(i,orderFoodLst,OrderActivity.this);						
						fragments.add(fragment);
						// Each pass writes the first day's orderday. After a rebuild the label
						// therefore shows day 0 until a page change fires onPageSelected.
						tv_date.setText(orderFoodLst.getData().get(0).getOrderday()+"");
					}
										
					// A fresh adapter is set on every rebuild, so the pager drops the pages built
					// from the old list.
					orderPager.setAdapter(new MyAdapter(getSupportFragmentManager()));										
					orderPager.setCurrentItem(selectedIndex);	
				} else {
					tv_msg.setVisibility(View.VISIBLE);
					orderPager.setVisibility(View.GONE);	
				}
				break;
				
			case 3:
				tv_date.setText("");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Re-posts itself after each run, giving a refresh every 60 seconds. It passes mode 1, so each
	 * refresh returns the pager to the first day.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			update(1);
			handler.postDelayed(this, 60000);
		}
	};
	protected void initView() {	
		orderPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private OrderAdapter currentFragment;

			@Override
			public void onPageSelected(int position) {				
				currentPosition = position;
				currentFragment = fragments.get(position);
				// The position indexes orderFoodLst.data directly, which works because fragments
				// was built one entry per day.
				tv_date.setText(orderFoodLst.getData().get(currentPosition).getOrderday()+"");
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		ib_rt_Order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// chefToken is read from the launching intent by update's worker. It stays null if
				// the button is pressed before the first request has run.
				Intent intent = new Intent();
				intent.setClass(OrderActivity.this, HomePageActivity.class);				
				intent    
				   .putExtra("getChefToken", chefToken);
				intent    
				   .putExtra("bbb", "ccc");
				startActivity(intent);	
				finish();
			}
		});
	}
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	    setContentView(R.layout.activity_order);  
	 
	    init();
	    initView();
	}  
	protected void init() {
		SysApplication.getInstance().addActivity(this);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		ib_rt_Order = (Button)findViewById(R.id.btn_go_back9);
		orderPager = (ViewPager)findViewById(R.id.xListView2);
		tv_date = (TextView) findViewById(R.id.tv_date);
				
		mydata = new ArrayList<OrderTimeInfo>();		
		checktime();
		update(1);
		
		// Removing the callback first leaves at most one pending timer chain, even if init runs
		// again.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 60000);
		System.out.println("order计时开始");
	    tv_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				dateDialog();
			}
		});

	}
	
	/**
	 * Sets the date label from today's date. Days 1 to 28 of months other than February print as
	 * yyyyMMdd with no dashes. The other branches print yyyy-MM-dd with dashes, and several of
	 * them roll forward into the next month. For example, 30 April gives 05-02, 27 February
	 * gives 03-01 and 31 December gives 01-02 of the next year.
	 */
	public void checktime(){		
		Calendar calendar = Calendar.getInstance();	
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);		
		String dayStr = frontCompWithZore(day,2);
		String monthStr = frontCompWithZore(month,2);
		// For example, month 6 day 9 prints year0609 with no dashes.
		if(day<=28&&month!=2){			
			tv_date.setText(year + monthStr + dayStr);
		}		
		else if(day == 29&&month!=1&&month!=3&&month!=5&&month!=7&&month!=8&&month!=10&&month!=12){
			String rolledMonthStr = frontCompWithZore(month+1,2);
			String rolledDayStr = frontCompWithZore(1,2);
			tv_date.setText(year + "-" + rolledMonthStr + "-" + rolledDayStr);			
		}
		else if(day == 30&&month!=1&&month!=3&&month!=5&&month!=7&&month!=8&&month!=10&&month!=12){
			String rolledMonthStr = frontCompWithZore(month+1,2);
			String rolledDayStr = frontCompWithZore(2,2);
			tv_date.setText(year + "-" + rolledMonthStr + "-" + rolledDayStr);
		}
		else if(day == 29 && month!=2&&month!=4&&month!=6&&month!=9&&month!=11){
			tv_date.setText(year + "-" + monthStr + "-" + dayStr);
		}
		else if(day == 30&&month!=2&&month!=4&&month!=6&&month!=9&&month!=11){
			// month%12+1 wraps 12 to 1, and the year is raised only in that case.
			String rolledMonthStr = frontCompWithZore(month%12+1,2);
			String rolledDayStr = frontCompWithZore(1,2);
			tv_date.setText((month==12 ? year+1 : year) + "-" + rolledMonthStr + "-" + rolledDayStr);
		}
		else if(day == 31&&month!=2&&month!=4&&month!=6&&month!=9&&month!=11){
			String rolledMonthStr = frontCompWithZore(month%12+1,2);
			String rolledDayStr = frontCompWithZore(2,2);
			tv_date.setText((month==12 ? year+1 : year) + "-" + rolledMonthStr + "-" + rolledDayStr);
		}		

		else if(day == 27&& month == 2){
			String rolledMonthStr = frontCompWithZore(month+1,2);
			String rolledDayStr = frontCompWithZore(1,2);
			tv_date.setText(year + "-" + rolledMonthStr + "-" + rolledDayStr);
		}
		else if(day == 28 && month == 2){
			String rolledMonthStr = frontCompWithZore(month+1,2);
			String rolledDayStr = frontCompWithZore(2,2);
			tv_date.setText(year + "-" + rolledMonthStr + "-" + rolledDayStr);
		}
		else if(day == 29 && month == 2){
			String rolledMonthStr = frontCompWithZore(month+1,2);
			String rolledDayStr = frontCompWithZore(2,2);
			tv_date.setText(year + "-" + rolledMonthStr + "-" + rolledDayStr);
		}
		
		else if(day <= 28 && month == 2){
			tv_date.setText(year + "-" + monthStr + "-" + dayStr);
		}
	}
	
	private void dateDialog() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog takes, so it is passed
		// without adding 1.
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {

						String dayStr = frontCompWithZore(dayOfMonth,2);
						// monthOfYear is zero-based, so picking the third month gives "03".
						String monthStr = frontCompWithZore(monthOfYear+1,2);
						msg = year + "-" + monthStr + "-" + dayStr;
						MyApplication.getInstance().setMsg(msg);
						
						long timeMillis = 0;
						try {
							timeMillis = dateToLong(msg);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The label shows the picked day without dashes, for example year0309,
						// while msg and date keep year-03-09.
						tv_date.setText(year + monthStr + dayStr);												
						date = msg;
						// Mode 2 makes the worker set selectedIndex to the number of days
						// returned.
						update(2);						
					}

				}, year, month, day);		
		dialog.show();
	}
	
	public void update(final int mode) {
		// The check runs on the calling thread, so a missing connection gives a toast and starts
		// no request.
		if (isNetworkAvailable()) {
			
			ThreadManager.getInstance().createLongPool().execute(new Runnable() {
			
				@Override
				public void run() {					
					Intent intent = getIntent();
					// The token is read again from the launching intent on every request.
					chefToken = intent.getStringExtra("getChefToken");
					
					if (0 == 0) {
						
							// The query pieces are joined in the order token, date, page, and the
							// date stays empty until one is picked.
							data = AccessInterface.orderFoodLst("?chefToken="
									+ chefToken, "&date=" + date, "&page="
									+ page);
							
							if (data != null) {
								// The raw response is cached under "Order" before parsing, so it
								// is stored even when parsing later fails.
								AccessInterface.saveLocal(data, "Order");
							}
							
							try {
								 // The page listener and the handler read orderFoodLst on the main
								 // thread, so the response is parsed into fetchedOrders and handed
								 // to the handler, which takes it over when it rebuilds the pages.
								 fetchedOrders = JSONHelper.parseObject(data,
										OrderFoodInfo.class);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else{
							String data = AccessInterface.orderFoodLst("?chefToken="
									+ chefToken, "&date=" + date, "&page="
									+ page);
						
						try {
							 fetchedOrders = JSONHelper.parseObject(data,
									OrderFoodInfo.class);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					
					if (fetchedOrders != null && fetchedOrders.getResult() == 1) { // 成功返回数据
						Message msg = new Message();
						msg.what = 1;
						msg.obj = fetchedOrders;
						
						// With mode 2 the index equals the day count, one past the last page.
						// ViewPager clamps it, so the last day is shown.
						if(mode ==2){
							selectedIndex = fetchedOrders.getData().size();
						}else{
							selectedIndex = 0;
						}
						
						handler.sendMessage(msg);
					}
				}
			});
		} else {
			// The message asks the user to connect to the network.
			Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	private boolean isNetworkAvailable() {
		ConnectivityManager mgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as unavailable.
		return mgr.getActiveNetworkInfo() != null ? mgr.getActiveNetworkInfo().isAvailable()
				: false;
	}
	
	public static String frontCompWithZore(int sourceDate, int formatLength){
		/* 
		 * 0 指前面补充零 
		 * formatLength 字符总长度为 formatLength 
		 * d 代表为整数。 
		*/ 
		return String.format("%0" + formatLength + "d", sourceDate);
	}
	public long dateToLong(String dateText) throws ParseException {
		// The text is parsed as midnight in the default time zone, and the result is milliseconds
		// since the epoch. Text not in yyyy-MM-dd form throws ParseException.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = dateFormat.parse(dateText);
		// 获取时间。
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.getTimeInMillis();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This path takes the token from the launching intent rather than from the chefToken
		// field, so it works before any request has run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			String chef = intent.getStringExtra("getChefToken");
										
			Intent homeIntent = new Intent();
			homeIntent.setClass(OrderActivity.this, HomePageActivity.class);	
			homeIntent.putExtra("getChefToken", chef);
			homeIntent.putExtra("bbb", "ccc");
			startActivity(homeIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the 60-second refresh chain so it does not keep posting after the screen is gone.
		handler.removeCallbacks(runnable);
		System.out.println("order计时暂停");
		super.onDestroy();
	}
	
	/**
	 * Both pages and count come from the shared fragments list, so the list must be filled before
	 * this adapter is set on the pager.
	 */
	class MyAdapter extends FragmentStatePagerAdapter { 
	    
		public MyAdapter(FragmentManager fm) {
			super(fm); 
		}
	
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	
		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
