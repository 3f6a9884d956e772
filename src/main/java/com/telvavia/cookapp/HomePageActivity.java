/*
 * Runs a cook's home screen: it shows sales and cost figures, message and order badges, and the
 * cook's current address, and links to four other screens. init builds the views, calls update at
 * once and schedules runnable, which calls update again every 30 seconds. update downloads account
 * details on a pool thread, caches them and posts message 9, whose handler fills the views on the
 * main thread. The address comes from the local "GPS" cache or, failing that, from one location
 * fix that ludan reverse-geocodes on a pool thread and hands back as message 10.
 */
package com.telvavia.cookapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.telvavia.cookapp.entity.accountDetailInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.models.ParameterConfig;
import com.telvavia.cookapp.tool.Tools;
import com.telvavia.viewbadger.BadgeView;

/**
 * The handler is an anonymous inner class, so it keeps a reference to this activity while messages
 * are queued.
 */
@SuppressLint("HandlerLeak")
public class HomePageActivity extends BaseActivity {
	private ImageButton ib_individual;// 个人中心
	private ImageButton ib_kitchen;// 厨房设置
	private ImageButton ib_message;// 菜品
	private ImageButton ib_order;
	/**
	 * Opened in init with the preferences file "code"; its int key "code" chooses where the
	 * kitchen button goes.
	 */
	private SharedPreferences sp;
	private TextView tv_sale;
	private TextView tv_sale2;
	private TextView tv_sale3;
	private TextView tv_sale4;
	private TextView tv_tishi;
	private TextView tv_head16;

	private TextView tv_Sale_pcost;
	private TextView tv_Sale_dcost;
	private TextView tv_Sale_mcost;
	private TextView tv_Sale_recose;
	private TextView tv_Sale_chun;
	private BadgeView msgBadge;
	private BadgeView orderBadge;

	/**
	 * Written by the update pool thread and read by handler case 9, which takes its figures from
	 * this field rather than from the message bundle.
	 */
	private accountDetailInfo analysisaccountDetail;
	/**
	 * Comes from message 9 and is passed on to the personal centre screen as a string extra.
	 */
	private boolean isActive;
	/**
	 * True for 1.5 seconds after a first back press; a second press in that window exits the app.
	 */
	private boolean isExit;
	/**
	 * Address text written by ludan's pool thread and read by handler case 10 on the main thread.
	 */
	private String tencent;
	/**
	 * Set by the location callback before ludan runs, so the geocode request uses this fix.
	 */
	private double lat;
	private double lot;
	/**
	 * 定位管理对象
	 */
	TencentLocationManager locationManager;
	/**
	 * 定位回调（onDestroy 时停止定位）
	 */
	TencentLocationListener locationListener;
	/**
	 * 地图引用
	 */
	protected TencentMap tencentMap;

	// Handler的消息处理，以及审核提示
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every handled message clears the pending exit, including the delayed message 0 from
			// onKeyDown, so a refresh or address arriving inside the 1.5-second window also resets
			// the double press.
			isExit = false;
			switch (msg.what) {
			case 9:
				Bundle bundle = msg.getData();
				isActive = bundle.getBoolean("isActive");
				// Net income is sales minus the four costs, for example 100 - 20 - 10 - 5 - 15 =
				// 50.
				double Chun = analysisaccountDetail.getSalesMoney() - analysisaccountDetail.getPcost()
						- analysisaccountDetail.getDcost() - analysisaccountDetail.getMcost()
						- analysisaccountDetail.getRecost();

				tv_sale.setText(analysisaccountDetail.getSalesMoney() + "");
				tv_sale3.setText(analysisaccountDetail.getConfirmAmount() + "");
				tv_sale4.setText(analysisaccountDetail.getUnconfirmAmount() + "");
				tv_sale2.setText(analysisaccountDetail.getSaleCount() + "");
				tv_Sale_pcost.setText(analysisaccountDetail.getPcost() + "");
				tv_Sale_dcost.setText(analysisaccountDetail.getDcost() + "");
				tv_Sale_mcost.setText(analysisaccountDetail.getMcost() + "");
				tv_Sale_recose.setText(analysisaccountDetail.getRecost() + "");
				tv_Sale_chun.setText(Chun + "");

				int msgCount = analysisaccountDetail.getMsgCount();
				// A new badge takes the old one's place on each refresh while the count is above
				// zero. With a count of zero, the badge shown is hidden.
				if (msgCount > 0) {
					View targetView = (View) findViewById(R.id.ib_individual);
					msgBadge = new BadgeView(HomePageActivity.this, targetView);
					msgBadge.setText(msgCount + "");
					msgBadge.show();

				} else if (msgBadge != null) {
					msgBadge.setVisibility(View.GONE);
				}
				if (analysisaccountDetail.getOrderCount() > 0) {

					View targetView = (View) findViewById(R.id.ib_order);
					orderBadge = new BadgeView(HomePageActivity.this, targetView);
					orderBadge.setText(analysisaccountDetail.getOrderCount() + "");
					orderBadge.show();
				} else if (orderBadge != null) {
					orderBadge.setVisibility(View.GONE);
				}
				Log.i("============", isActive + "");
				// The prompt shows only while the shared Audit flag is 0; setting it to 1 keeps
				// later refreshes from showing it again.
				if (ParameterConfig.Audit == 0) {
					tv_tishi.setText("您可以现在就预约厨房！~");
					tv_tishi.setBackgroundColor(Color.parseColor("#FFCC33"));
					tv_tishi.setFocusable(true);
					tv_tishi.requestFocus();
					ParameterConfig.Audit = 1;
				}

				break;
			// what=10, posted by ludan() once the geocoder has answered, shows and saves the address.
			case 10:
				tv_head16.setText(tencent);
				AccessInterface.saveLocal(tencent, "GPS");
				break;
			}
		}
	};
	/**
	 * Posts itself again after each run, so one post from init keeps the refresh going until
	 * onDestroy removes it.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			update();
			handler.postDelayed(this, 30 * 1000);
		}
	};

	@Override
	protected void initView() {
		// 个人中心按钮
		ib_individual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取当前网络状态
				if (isNetworkAvailable()) {
					// Reuses the intent that opened this screen, so all its extras travel on and
					// only the target class changes; finishing removes the home screen from the
					// back stack.
					Intent intent = getIntent();
					String token = intent.getStringExtra("getChefToken");
					intent.setClass(getApplicationContext(), IndividualActivity.class);
					intent.putExtra("getChefToken", token);
					intent.putExtra("isActive", isActive + "");
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(HomePageActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}

			}
		});
		// 厨房设置按钮
		ib_kitchen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取当前网络状态
				if (isNetworkAvailable()) {
					// Code 0 opens kitchen settings and closes this screen; code 1 opens the audit
					// screen and keeps it; any other value does nothing.
					if ((sp.getInt("code", 0) == 0)) {
						Intent intent = getIntent();
						String token = intent.getStringExtra("getChefToken");
						intent.setClass(getApplicationContext(), KitchenActivity.class);
						intent.putExtra("getChefToken", token);
						startActivity(intent);
						finish();
					}
					if ((sp.getInt("code", 0) == 1)) {
						Intent intent = getIntent();
						String token = intent.getStringExtra("getChefToken");
						intent.setClass(getApplicationContext(), AuditActivity.class);
						intent.putExtra("getChefToken", token);
						startActivity(intent);
					}
				} else {
					Toast.makeText(HomePageActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}

			}
		});
		// 菜品按钮
		ib_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取当前网络状态
				if (isNetworkAvailable()) {
					Intent intent = getIntent();
					String token = intent.getStringExtra("getChefToken");
					intent.getStringExtra("isActive");
					intent.setClass(getApplicationContext(), DishesListActivity.class);
					intent.putExtra("getChefToken", token);
					intent.putExtra("home", "1");
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(HomePageActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}

			}
		});
		// 进行中按钮
		ib_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取当前网络状态
				if (isNetworkAvailable()) {
					Intent intent = getIntent();
					String token = intent.getStringExtra("getChefToken");
					intent.setClass(getApplicationContext(), OrderActivity.class);
					intent.putExtra("getChefToken", token);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(HomePageActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Skips the download and shows a toast when there is no network; otherwise all network and
	 * parsing work runs on a pool thread.
	 */
	public void update() {
		// 获取当前网络状态
		if (isNetworkAvailable()) {
			// 启动线程处理数据
			ThreadManager.getInstance().createLongPool().execute(new Runnable() {
				@Override
				public void run() {
					Intent intent = getIntent();
					String token = intent.getStringExtra("getChefToken");
					boolean isLong = true;
					String longJson = null;
					if (isLong) {
						longJson = AccessInterface.accountDetail("?chefToken=" + token);
						// A failed download leaves the cache as it was, so the figures are parsed
						// from the last saved JSON, if any.
						if (longJson != null) {
							AccessInterface.saveLocal(longJson, "homepage");
						}
						// Reading back from the cache means the same text is parsed whether it was
						// just downloaded or saved on an earlier refresh.
						String savedJson = AccessInterface.loadLocal("homepage");
						analysisaccountDetail = AccessInterface.analysisaccountDetail(savedJson);
					} else {
						analysisaccountDetail = AccessInterface.analysisaccountDetail(longJson);
					}

					if (analysisaccountDetail != null) {
						// Only a result of 1 updates the screen; a null parse or any other result
						// leaves the views unchanged.
						if (analysisaccountDetail.getResult() == 1) {
							double OrderCount = analysisaccountDetail.getOrderCount();
							double SalesMoney = analysisaccountDetail.getSalesMoney();
							double ConfirmAmount = analysisaccountDetail.getConfirmAmount();
							double UnconfirmAmount = analysisaccountDetail.getUnconfirmAmount();
							double saleCount = analysisaccountDetail.getSaleCount();
							int msgCount = analysisaccountDetail.getMsgCount();
							boolean isActive = analysisaccountDetail.isActive();

							// The handler reads only isActive from this bundle.
							Message msg = new Message();
							Bundle data = new Bundle();
							data.putDouble("OrderCount", OrderCount);
							data.putDouble("SalesMoney", SalesMoney);
							data.putDouble("ConfirmAmount", ConfirmAmount);
							data.putDouble("UnconfirmAmount", UnconfirmAmount);
							data.putBoolean("isActive", isActive);
							data.putDouble("saleCount", saleCount);
							data.putInt("msgCount", msgCount);
							msg.setData(data);
							msg.what = 9;

							handler.sendMessage(msg);
						}
					}
				}
			});
		} else {
			Tools.myToast("请连接网络", this);
		}
	}

	@Override
	protected void init() {
		// 初始化布局
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setContentView(R.layout.activity_home_page);
		SysApplication.getInstance().addActivity(this);
		// The preferences file shares its name with the key read by the kitchen button.
		sp = getSharedPreferences("code", Context.MODE_MULTI_PROCESS + Context.MODE_PRIVATE);

		ib_individual = (ImageButton) this.findViewById(R.id.ib_individual);
		ib_kitchen = (ImageButton) this.findViewById(R.id.ib_kitchen);
		ib_message = (ImageButton) this.findViewById(R.id.ib_message);
		ib_order = (ImageButton) this.findViewById(R.id.ib_order);
		tv_sale3 = (TextView) this.findViewById(R.id.tv_Sale3);
		tv_sale4 = (TextView) this.findViewById(R.id.tv_Sale4);
		tv_tishi = (TextView) this.findViewById(R.id.tishixinxi);
		tv_head16 = (TextView) this.findViewById(R.id.tv_head16);

		tv_sale = (TextView) this.findViewById(R.id.tv_Sale);
		tv_sale2 = (TextView) this.findViewById(R.id.tv_Sale2);

		tv_Sale_pcost = (TextView) this.findViewById(R.id.tv_Sale_pcost);
		tv_Sale_dcost = (TextView) this.findViewById(R.id.tv_Sale_dcost);
		tv_Sale_mcost = (TextView) this.findViewById(R.id.tv_Sale_mcost);
		tv_Sale_recose = (TextView) this.findViewById(R.id.tv_Sale_recose);
		tv_Sale_chun = (TextView) this.findViewById(R.id.tv_Sale_chun);
		// update is called at once, and runnable first runs 30 seconds later; removeCallbacks
		// keeps a second init from starting a second chain.
		update();
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 30 * 1000);
		System.out.println("home开始计时");
		// 调用腾讯的SDK定位，获取地址的存储
		String tencentLoad = AccessInterface.loadLocal("GPS");
		// A location request is made only when no address has been saved; a saved one is shown as
		// is.
		if (tencentLoad == null) {
			TencentLocationRequest request = TencentLocationRequest.create();
			request.setInterval(500);
			request.setRequestLevel(1);
			// 获取定位管理对象
			locationManager = TencentLocationManager.getInstance(this);
			// 监听地址变化，定位回调接口
			int error = locationManager.requestLocationUpdates(request, locationListener = new TencentLocationListener() {

				@Override
				public void onStatusUpdate(String name, int status, String desc) {
					System.out.printf("name:%s%n", name);
					System.out.printf("status:%s%n", status + "");
					System.out.printf("desc:%s%n", desc);
				}

				@Override
				public void onLocationChanged(TencentLocation location, int error, String reason) {
					// A failed fix only logs the reason and error, and updates keep coming until
					// one succeeds or onDestroy removes the listener.
					if (error == TencentLocation.ERROR_OK) {
						lat = location.getLatitude();
						lot = location.getLongitude();
						double alt = location.getAltitude();
						float acc = location.getAccuracy();
						String nation = location.getNation();
						String province = location.getProvince();
						String city = location.getCity();
						String district = location.getDistrict();
						String town = location.getTown();
						String village = location.getVillage();
						String street = location.getStreet();
						String streetNo = location.getStreetNo();
						System.out.println(lat + " " + lot + " " + alt + " " + acc + " " + nation + " " + province + " " + city + " " + district + " " + town + " " + village + " " + street + " " + streetNo + "22222");
						String provider = location.getProvider();
						// ludan() fills tencent on a pool thread; its handler message 10 then shows
						// and saves the address, so this thread does not wait for the geocoder.
						ludan();

						if ("gps".equals(provider)) {
							System.out.printf("定位方式:%s%n", "GPS");
						} else if ("network".equals(provider)) {
							System.out.printf("定位方式:%s%n", "NetWork");
							System.out.printf("地址:%s%n", location.getAddress());
						}
						// Stopping after the first good fix means each address lookup starts from
						// a single location.
						locationManager.removeUpdates(this);
					} else {
						System.out.printf("reason:%s%n", reason);
						System.out.printf("error:%s%n", error + "");
					}
				}
			});

			switch (error) {
			case 0:
				break;
			case 2:
				break;
			case 1:
				break;
			case 3:
				break;
			default:
				break;
			}
		} else {
			tv_head16.setText(tencentLoad);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press consumes the key and schedules message 0, which clears isExit after
			// 1500 ms.
			if (!isExit) {
				isExit = true;
				handler.sendEmptyMessageDelayed(0, 1500);
				Toast.makeText(this, "再按一次退出程序", 1000).show();
				return false;
			}
			// Reached only by a second press while isExit is still true.
			SysApplication.exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reverse-geocodes the current lat and lot. The result lands in tencent asynchronously, so
	 * callers cannot rely on it being set on return; an address found is handed to the handler.
	 */
	void ludan() {

		ThreadManager.getInstance().createLongPool().execute(new Runnable() {
			public void run() {
				// lat and lot are read when this thread runs; a null answer sends nothing, so the
				// header text stays as it was.
				tencent = AccessInterface.TencentAddress("?location=" + lat + "," + lot + "&key=YOUR_TENCENT_MAP_KEY");
				if (tencent != null) {
					handler.sendEmptyMessage(10);
				}
			}
		});
	}

	// 获取当前网络状态
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as unavailable, so the click and refresh paths show their
		// toast.
		if (cm.getActiveNetworkInfo() != null) {
			return cm.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	@Override
	protected void onDestroy() {

		// Stops the repeating refresh so the runnable does not keep posting after the screen is
		// gone, and the location updates if no fix has arrived yet.
		handler.removeCallbacks(runnable);
		// locationManager is set only when init had no saved address, so otherwise there is
		// nothing to remove.
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
		System.out.println("home暂时关闭");
		super.onDestroy();

	}

}
