/*
 * Shows one chef's dishes in a pull-to-refresh XListView and fetches them a page at a time from
 * the server on a pool thread. Each fetch writes the shared fields data, foodLst and adapter off
 * the main thread. It then posts a message, and the handler attaches the new adapter on the UI
 * thread (0 for the first load, 1 for refresh, 2 for load more). The header back button and the
 * back key return to the screen picked by the "home" extra, a tapped row opens
 * DishesChangeActivity with that dish, and the other button opens DishesActivity.
 */
package com.telvavia.cookapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telvavia.cookapp.adapter.DisheListAdapter;
import com.telvavia.cookapp.entity.DisheInfo;
import com.telvavia.cookapp.entity.DisheListInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.HttpAcc;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.tool.JSONHelper;
import com.telvavia.cookapp.view.XListView;
import com.telvavia.cookapp.view.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class DishesListActivity extends Activity implements IXListViewListener{
	private Button ib_dishes_list,bt_dishes_list;
	private XListView mListView1;
	private Intent intent;
	private String chefToken,data;
	/**
	 * Starts as an empty DisheInfo so its data field can be checked before the first fetch; each
	 * successful load replaces the whole object.
	 */
	private DisheInfo foodLst=new DisheInfo();
	private String home="";
	DisheListAdapter adapter;
	/**
	 * Page number sent with each request; starts at 1, load more adds one before fetching and
	 * refresh steps back one but never below 1.
	 */
	int page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		HttpAcc.nuke();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dishes_list);
		
		SysApplication.getInstance().addActivity(this);
		ImageLoaderConfiguration config=ImageLoaderConfiguration.createDefault(this);
		
		intent=getIntent();
		// "1" or "2" here picks where back navigation goes; it is also forwarded to
		// DishesChangeActivity.
		home=intent.getStringExtra("home");
		chefToken=intent.getStringExtra("getChefToken");
		
		initView();	
		// The shared ImageLoader gets its default configuration before the first fetch thread is
		// started.
		ImageLoader.getInstance().init(config);
		// Without a network nothing is fetched and the list stays empty; the click handlers are
		// still wired by init below.
		if (isNetworkAvailable()==true) {
			ThreadManager.getInstance().createLongPool().execute(new Runnable() {
				public void run(){
				chefToken=intent.getStringExtra("getChefToken");
				String  savedJson=null;
				if(savedJson==null){	
					// Token and page are passed as ready-made query fragments, e.g.
					// "?chefToken=<token>" and "&page=1".
					data= AccessInterface.foodLst("?"+"chefToken="+chefToken,"&"+"page="+page);
						if(data!=null){
					 	    // Only a non-null answer overwrites the copy stored under
					 	    // "DushesList", so when the request fails the list is built from the
					 	    // previously saved answer, if any.
					 	    AccessInterface.saveLocal(data, "DushesList");
						}
						//读取本地的dushesList数据
						savedJson=AccessInterface.loadLocal("DushesList");
						try {
							DisheInfo loaded=JSONHelper.parseObject(savedJson,DisheInfo.class);
							// No answer and no saved copy (null) keeps the empty list.
							if(loaded!=null){
								foodLst=loaded;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}else{
					try {
						foodLst=JSONHelper.parseObject(savedJson,DisheInfo.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
					// Built on the pool thread but only attached to the list by the handler on the
					// UI thread.
					adapter = new DisheListAdapter(foodLst, DishesListActivity.this);
					// Message 0 is sent only when the parsed list has data; otherwise the list
					// stays without an adapter.
					if (foodLst.data!=null) {
						Message msg=new Message();
						msg.what=0;
						handler.sendMessage(msg);
					}
			}
			});
		}else {
			Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
		}
		init();
	}
	private void init() {
		//返回上一页
		ib_dishes_list.setOnClickListener(new OnClickListener() {
			public void onClick(View v){
				// Reuses the incoming intent, so its other extras go along; the target class
				// follows home and "bbb" is set to "bbb", where the back key sends "ccc".
				chefToken=intent.getStringExtra("getChefToken");
				if("1".equals(home)){
					intent.setClass(getApplicationContext(), HomePageActivity.class);
				}
				 if("2".equals(home)){
					intent.setClass(getApplicationContext(), IndividualActivity.class);
				}
				intent.putExtra("getChefToken", chefToken);
				intent.putExtra("bbb", "bbb");
				 startActivity(intent);
				 finish();
			}
		});
		bt_dishes_list.setOnClickListener(new OnClickListener() {
			public void onClick(View v){
				if (isNetworkAvailable()==true) {
					// The shared intent is reused here too, so extras set earlier travel with "go"
					// set to "2".
					intent.setClass(getApplicationContext(), DishesActivity.class);
					intent.putExtra("getChefToken", chefToken);
					intent.putExtra("go","2");
					startActivity(intent);
				}else{
					Toast.makeText(DishesListActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		mListView1.setOnItemClickListener(new OnItemClickListener() {//点击事件

			// The XListView header takes row 0, so row n maps to foodLst.data index n-1; tapping
			// the first dish (position 1) reads index 0.
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				//获取被点击控件的数据；
				DisheListInfo listdata=foodLst.data.get(position-1);
				// Each value is made a String with +"", so a null field is passed on as the text
				// "null".
				String foodName=listdata.getFoodName()+"";
				String foodPrice=listdata.getFoodPrice()+"";
				String foodCount=listdata.getFoodCount()+"";
				String foodImg=listdata.getFoodImg()+"";
				if (isNetworkAvailable()==true) {
					String chefToken=intent.getStringExtra("getChefToken");
					intent.setClass(getApplicationContext(), DishesChangeActivity.class);
					intent.putExtra("getChefToken", chefToken);
					intent.putExtra("foodName", foodName);
					intent.putExtra("foodPrice",foodPrice);
					intent.putExtra("foodCount", foodCount);
					intent.putExtra("foodImg", foodImg);
					intent.putExtra("home", home);
					startActivity(intent);
				}else{
					Toast.makeText(DishesListActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String chefToken=intent.getStringExtra("getChefToken");
			// A fresh Intent, so unlike the header button none of the incoming extras are
			// forwarded; only the token and "bbb" set to "ccc" are.
			intent=new Intent();
		if("1".equals(home)){
			intent.setClass(getApplicationContext(), HomePageActivity.class);
		}
		 if("2".equals(home)){
			intent.setClass(getApplicationContext(), IndividualActivity.class);
		}
	     intent.putExtra("getChefToken", chefToken);
		 intent.putExtra("bbb", "ccc");
		 startActivity(intent);
		 finish();
	}
		return super.onKeyDown(keyCode, event);
	}
	private boolean isNetworkAvailable(){
		ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		// False when there is no active network; otherwise whether that network reports itself
		// available.
		return cm.getActiveNetworkInfo()!=null?cm.getActiveNetworkInfo().isAvailable():false; 
	}

	private void initView() {
		ib_dishes_list=(Button) findViewById(R.id.btn_go_back7);
		bt_dishes_list=(Button) findViewById(R.id.bt_dishes_list);
		mListView1=(XListView) findViewById(R.id.xListView1);
		// Enables the pull-up footer so onLoadMore can fire; this activity receives both refresh
		// and load-more callbacks.
		mListView1.setPullLoadEnable(true);
		mListView1.setXListViewListener(this);
	}
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0://更新
				mListView1.setAdapter(adapter);
				break;
			// Refresh result: stops header and footer, shows the new page, then waits 200 ms on
			// the UI thread before closing the header's progress dialog and confirming with a
			// toast.
			case 1:
				onLoad();//下拉刷新
				mListView1.setAdapter(adapter);
				try {
					Thread.sleep(200);
					mListView1.mHeaderView.pbarDialog.cancel();
					 Toast.makeText(DishesListActivity.this, "刷新成功！", Toast.LENGTH_SHORT).show();	
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
				break;
			// Load-more result, sent on every load-more run even when the old list was kept.
			case 2:
				onLoad();//上拉加载
				mListView1.setAdapter(adapter);
				break;
			}
		};
	};
	private static final String UPDATED_AT="updated_at";
	/**
	 * Stops both the refresh header and the load-more footer, shows the current time as the last
	 * update and saves that text under "updated_at" in a private preferences file of the same
	 * name; commit writes it synchronously.
	 */
	private void onLoad(){
		   SimpleDateFormat formatter=new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
		   //获取当前时间
		   Date curDate=new Date(System.currentTimeMillis());
		   String str=formatter.format(curDate);
		   mListView1.stopRefresh();
		   mListView1.stopLoadMore();
		   mListView1.setRefreshTime(str+"");
		   SharedPreferences sp=this.getSharedPreferences(UPDATED_AT, Context.MODE_PRIVATE);
		   sp.edit().putString(UPDATED_AT, str+"").commit();
	}
	public void onRefresh() {
		// Steps back one page, floored at 1: page 3 becomes 2, page 1 becomes 0 and is reset to 1.
		page=page-1;
		if(page<=1){
			page=1;
		}
		if (isNetworkAvailable()==true) {
			ThreadManager.getInstance().createLongPool().execute(new Runnable() {
				public void run() {
					data= AccessInterface.foodLst("?"+"chefToken="+chefToken,"&"+"page="+page);
					try {
						// Unlike the first load there is no saved-copy fallback; message 1 goes
						// out only when the parsed result has data.
						foodLst=JSONHelper.parseObject(data, DisheInfo.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					adapter = new DisheListAdapter(foodLst,DishesListActivity.this);
					if (foodLst.data!=null) {
						Message msg=new Message();
						msg.what=1;
						handler.sendMessage(msg);
					}
				}
			});
		}else {
			Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
		}
		// Runs right away without waiting for the fetch, so the header stops and the time is
		// stamped at once; the handler calls it again when the page arrives.
		onLoad();	
	}
	public void onLoadMore() {
		// Advances before the request, e.g. from 1 to 2, and is not stepped back when the new page
		// comes back empty.
		page=page+1;
			if (isNetworkAvailable()==true) {
				ThreadManager.getInstance().createLongPool().execute(new Runnable() {
					private DisheInfo nextPage;
					public void run() {	
						data= AccessInterface.foodLst("?"+"chefToken="+chefToken,"&"+"page="+page);
						try {
							nextPage=JSONHelper.parseObject(data, DisheInfo.class);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// An empty or unreadable answer (nextPage null) keeps the dishes shown.
						if(nextPage!=null&&nextPage.data!=null){
							// The new page replaces the shown dishes rather than being added after
							// them.
							foodLst=nextPage;
						}
						System.out.println("data"+data+"page="+page);
						adapter = new DisheListAdapter(foodLst,DishesListActivity.this);
						handler.sendEmptyMessage(2);
						}
					 });
				// Like onRefresh, stamps the time immediately; only reached when a fetch was
				// started.
				onLoad();
				}else {
					Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
				}
		}
}
