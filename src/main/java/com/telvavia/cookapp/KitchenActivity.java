/*
 * Shows the kitchens found for a road in 上海 and moves the user between screens, passing along the
 * chef token from the launching intent. init prepares the views and calls find, whose worker
 * thread fetches an address for lat/lot, then requests the kitchen list with signed headers and
 * parses it. The worker hands results to handler, which runs on the main thread and either
 * installs the adapter or shows a not-found toast. The worker also writes list, stringArrs,
 * adapter and chefToken, and the item-click handler reads them later, so item clicks only work
 * once find has stored a long response. The back key and the return button both open
 * HomePageActivity with the token and finish this screen.
 */
package com.telvavia.cookapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.telvavia.cookapp.adapter.KitchenAdapter;
import com.telvavia.cookapp.entity.kitchenLstInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.models.ParameterConfig;
import com.telvavia.cookapp.rsa.MD5;
import com.telvavia.cookapp.tool.Tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class KitchenActivity extends BaseActivity implements TencentLocationListener {
	private double lat;//纬度
	private double lot;//经度
	private String tencent="张江路";
	private Intent intent;
	private MyApplication app;
	private	Button ib_rt_Kitchen;
	/**
	 * Holds the characters of the last response body. Only its length is used, as the over-100
	 * test in find and in item clicks, and it stays null until a 200 response has been read.
	 */
	private char[] stringArrs;
	TencentLocationManager locationManager;
	private ListView lv_list_shop;
	/**
	 * Filled by AccessInterface.analyse on find's worker thread; the result field of element 0
	 * decides whether the whole list counts as found.
	 */
	private List<kitchenLstInfo> list=null;
	KitchenAdapter adapter;
	private int[] head = new int[]{};//图片ID 
	public String data;
	String LocInfo;
	protected TencentMap tencentMap;
	/**
	 * Reused for each message that find sends; every send first assigns a new Message.
	 */
	private Message msg;
	private String chefToken;
	private Button bt_my;
	String task;
	Context context;
	LinearLayout kitchenLayout;
	
	@Override
	protected void init() {
		// 隐藏输入键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// 实例化Activity页面
		setContentView(R.layout.activity_kitchen);
		// 添加Activity 到堆栈
		SysApplication.getInstance().addActivity(KitchenActivity.this);
		app = (MyApplication)getApplicationContext();
		ib_rt_Kitchen=(Button)findViewById(R.id.btn_go_back4);
		lv_list_shop = (ListView)findViewById(R.id.lv_list_shop);
		kitchenLayout=(LinearLayout)findViewById(R.id.kitchen);
		bt_my=(Button)findViewById(R.id.bt_my);
		// 定位参数
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setInterval(500);
		request.setRequestLevel(1);
		// The argument becomes the road parameter of the list request; the city parameter is also
		// fixed to 上海 inside find.
		find("上海");
	}

	@Override
	protected void initView() {
		ib_rt_Kitchen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// chefToken is the field that find's worker sets, so it is null if the button is
				// pressed before the worker reaches that assignment; the keyboard is hidden with
				// the clicked view's window token after finish.
				intent = new Intent();
				intent.setClass(KitchenActivity.this, HomePageActivity.class);
				intent.putExtra("getChefToken",chefToken);
				intent.putExtra("bbb", "ccc");
				startActivity(intent);
				finish();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
			}
		});
		bt_my.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reuses the launching intent object itself, retargets it to AuditActivity and
				// sends the same token back in.
				intent = getIntent();
				String ChefToken = intent.getStringExtra("getChefToken");
				startActivity(intent.setClass(KitchenActivity.this,AuditActivity.class)
						.putExtra("getChefToken", ChefToken));
				finish();
			}
		});
		
		kitchenLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The listener is only attached to kitchenLayout, so a tap on that background
				// always takes the kitchen case and hides the keyboard.
				switch (v.getId()) {

				// 隐藏键盘
				case R.id.kitchen:

					InputMethodManager imm = (InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);

					/*
					 * 隐藏软键盘，第一个参数是当前处于活动状态的view的窗口令牌
					 */
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

					break;

				default:
					break;

				}

			}
		});
		lv_list_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
			  // Checks run in order: network first, then a body longer than 100 characters, then
			  // result 1 on the first entry; for example an 80-character body gives the expired
			  // toast. On success the tapped entry's CrName and Crid go to KitchenTwoActivity with
			  // the launching token.
			  if(isNetworkAvailable()){	
				if(stringArrs.length>100){
				if(list.get(0).result==1){	
				kitchenLstInfo kitchen=list.get(position);
				String CrName=kitchen.getCrName();
				String Crid=kitchen.getCrid();
				intent = getIntent();
				String ChefToken = intent.getStringExtra("getChefToken");
				startActivity(new Intent(KitchenActivity.this,KitchenTwoActivity.class)
				.putExtra("CrName", CrName)
				.putExtra("getChefToken", ChefToken)
				.putExtra("Crid", Crid));}
				else{Toast.makeText(KitchenActivity.this,"未找到该路段的厨房",Toast.LENGTH_SHORT).show();}
			}else{
				Toast.makeText(KitchenActivity.this,"此信息已过期！~",Toast.LENGTH_SHORT).show();}}
			
			else{Toast.makeText(KitchenActivity.this,"请连接网络",Toast.LENGTH_SHORT).show();}
					
			}
		});
		
	}

	/**
	 * 网络是否可用
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network (no connection) returns false without calling isAvailable.
		return (cm.getActiveNetworkInfo() != null) ? cm.getActiveNetworkInfo().isAvailable(): false;
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// 获取定位结果，error为0表示定位成功
		if (error == TencentLocation.ERROR_OK) { // 定位成功

			// Most of these values are read but unused; only the provider affects the output, and
			// the address is printed only for the network provider.
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			double altitude = location.getAltitude();// double 海拔
			float accuracy = location.getAccuracy();// float 精度，单位是米
			String nation=location.getNation();// String 国家
			String province=location.getProvince();// String 省
			String city=location.getCity();// String 市
			String district=location.getDistrict(); // String 当前区信息
			String town=location.getTown();// String 镇信息
			String village=location.getVillage();// String 村信息
			String street=location.getStreet();// String 路信息
			String streetNo=location.getStreetNo();// String 门牌号信息
			String provider = location.getProvider();
			// 定位方式
			if ("gps".equals(provider)) {
				System.out.printf("定位方式:%s%n", "GPS");
			} else if ("network".equals(provider)) {
				System.out.printf("定位方式:%s%n", "NetWork");
				System.out.printf("地址:%s%n", location.getAddress());
			}
			// 停止定位一次性定位成功就停止掉
			locationManager.removeUpdates(this);
		} else { // 定位失败
			// On failure the error is printed and updates stay registered, so the listener keeps
			// receiving results.
			System.out.printf("reason:%s%n", reason);
			System.out.printf("error:%s%n", error+"");
		}
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

	// 销毁实例
	public void destroyLocManager() {
		// The null check lets this run more than once; the field is cleared afterwards.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		locationManager = null;
	}
	/**
	 * Created as a field, so it is bound to the main thread's looper and view changes from find's
	 * results run here. The address message leaves what at 0, so it also passes through case 0 and
	 * sets whatever adapter holds then, null before the list has arrived.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
            switch (msg.what) {
			case 0:
				lv_list_shop.setAdapter(adapter); 
				break;
		    case 1:
		    	Tools.myToast("未找到相应位置的厨房", KitchenActivity.this);
				break;

			default:
				break;
		  }
		    // Only the location message carries tencent; the list and not-found messages leave it.
		    Bundle data=msg.getData();
		    if (data.containsKey("tencent")) {
		    	tencent=data.getString("tencent");
		    }
		}		
	};
	
    /*
     *获取厨房列表
     */
	void find(final String road){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// The address is bundled under "tencent" and posted before the list request
				// starts, so handler usually stores it before any list message arrives.
				String address=AccessInterface.Tencent("?location="+lat+","+lot+"&key=YOUR_TENCENT_MAP_KEY");
				
				Bundle bundle = new Bundle();  
		        bundle.putString("tencent", address);  //往Bundle中存入数据
				msg = new Message();
			    msg.setData(bundle);
			    handler.sendMessage(msg);//将这个消息放到消息队别中等待处理 
				try {
					intent = getIntent();
					// chefToken is written on this worker thread; the return button reads it on
					// the main thread.
					chefToken = intent.getStringExtra("getChefToken");
					// The day is today and the city is always 上海; only the road comes from the
					// argument, and chefToken is read from the launching intent and sent
					// unencoded.
					String urlString=ParameterConfig.kitchenLstUrl+
							"?chefToken="+chefToken+"&day="+URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),"UTF-8")+"&road="+URLEncoder.encode(road, "UTF-8")+"&city="+URLEncoder.encode("上海", "UTF-8");
					URL http_url=       
					new URL(urlString);
					
					if(http_url!=null){
						HttpURLConnection conn=(HttpURLConnection)
						http_url.openConnection();
						// The signature is built from token, nonce and timestamp sorted in String
						// order and joined, then privataKey is appended and MD5 applied. For
						// example values "b1", "a9", "c3" give "a9b1c3" plus the key; all four
						// values go out as headers.
						String _token=ParameterConfig.token;
						String _nonce=AccessInterface.GetNonceStr();
						String _timeStamp=AccessInterface.GetTimestamp();
						String paramStr = "";
						ArrayList<String> params = new ArrayList<String>();
						params.add(_token);
						params.add(_nonce);
						params.add(_timeStamp);
						Collections.sort(params);
						for (int i = 0; i < params.size(); i++) {
							paramStr += params.get(i);
						}
						String privataKey=ParameterConfig.privataKey;
						String signature=MD5.GetMD5Code(paramStr+privataKey);
						conn.setRequestProperty("token",_token);
						conn.setRequestProperty("nonce",_nonce);
						conn.setRequestProperty("timeStamp",_timeStamp);
						conn.setRequestProperty("signature",signature);
						// Only the connect step has a 5-second limit; no read timeout is set.
						conn.setConnectTimeout(5000);
						conn.setRequestMethod("GET");
						conn.setDoInput(true);
			            // Any status other than 200 sends no message, so the user sees neither a
			            // list nor a toast.
			            if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){ 
			            	 InputStream is= conn.getInputStream();
			            	 BufferedReader buf = new BufferedReader(new InputStreamReader(is));
			                 // Only the first line of the body is read, and the public data field
			                 // keeps it.
			                 data = buf.readLine();
			                 buf.close();
			                 is.close();
			                // 解析厨房列表数据
			            	 stringArrs=data.toCharArray();
			            	 list=AccessInterface.analyse(data);
			            	 // A body of 100 characters or fewer, or a long body whose first entry has
			            	 // a result other than 1, gets the not-found message.
			            	 if(stringArrs.length>100){
			            	 if(list.get(0).result==1){
			            	 adapter = new KitchenAdapter(list,KitchenActivity.this,chefToken);								
							 msg = new Message();
							 msg.what=0;
							 handler.sendMessage(msg);//将这个消息放到消息队别中等待处理 
			            	 } else {
			            		 msg = new Message();
			            		 msg.what=1;
			            		 handler.sendMessage(msg);
			            	 }
			            }else {
			    			msg = new Message();
							msg.what=1;
							handler.sendMessage(msg);//将这个消息放到消息队别中等待处理  
						} 
				}
				}
				}catch (Exception e) {
					// Any failure, whether encoding, I/O or parsing, is only printed; no message
					// is sent, so the screen stays unchanged.
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/*
	 *腾讯LBS位置详情
	 */
	void ludan(){
		// Runs the address lookup on the long pool and writes tencent straight from that thread
		// instead of through handler.
		ThreadManager.getInstance().createLongPool().execute(new Runnable() {
			
			@Override
			public void run() {
				tencent=AccessInterface.Tencent("?location="+lat+","+lot+"&key=YOUR_TENCENT_MAP_KEY");
	
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Opens the home page with the launching token and finishes, then still hands the key
		// event to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)  ) {
			
			// Reads the launching intent itself: the intent field is first assigned only in a click
			// handler or in find's worker thread.
			String ChefToken = getIntent().getStringExtra("getChefToken");
			
			intent = new Intent();
			intent.setClass(getApplicationContext(), HomePageActivity.class);
			intent.putExtra("getChefToken", ChefToken);
			intent.putExtra("bbb", "ccc");
			startActivity(intent);
			finish();
		
		}

		return super.onKeyDown(keyCode, event);
	}
	
}
