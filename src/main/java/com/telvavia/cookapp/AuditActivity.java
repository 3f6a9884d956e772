/*
 * Shows a chef's reservation applications in a pull-to-refresh list and routes the chef onward
 * from it. init() sets up the views and, when online, runs loadAny() on a pool thread. loadAny()
 * fetches one page for the token in the launching intent and builds a new adapter. The handler
 * then attaches that adapter on the main thread through messages 0, 1 and 2. Refresh and load-more
 * share the page field, and every navigation path reuses and retargets the intent field.
 */
package com.telvavia.cookapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.telvavia.cookapp.adapter.AuditAdapter;
import com.telvavia.cookapp.entity.SubListInfo;
import com.telvavia.cookapp.entity.subscribeCookRoomLstInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.models.ParameterConfig;
import com.telvavia.cookapp.tool.Tools;
import com.telvavia.cookapp.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AuditActivity extends BaseActivity implements XListView.IXListViewListener  {

	private static final String UPDATED_AT = "updated_at";
	private Intent intent;
	private Button bt_audit;
	private Button bt_apply_return;
	/**
	 * Written by loadAny() on a worker thread and read on the main thread by the item click
	 * listener; its data list is in the same order as the adapter rows.
	 */
	private SubListInfo subscribeCookRoomLst;
	AuditAdapter adapter;
	private XListView mListView;
	private SharedPreferences sp;
	private String chefToken;
	/**
	 * Page number sent with each request, starting at 1; onLoadMore adds one and onRefresh takes
	 * one off, never going below 1.
	 */
	int page = 1;

	/**
	 * Only attaches listeners to the views and intent assigned in init(), so it depends on init()
	 * having run first.
	 */
	@Override
	protected  void initView() {
		bt_audit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable()) {

					// Re-reads the token from the same intent object it then retargets, so the
					// token extra reaches KitchenActivity unchanged.
					chefToken = intent.getStringExtra("getChefToken");
					intent.setClass(getApplicationContext(), KitchenActivity.class);
					intent.putExtra("getChefToken", chefToken);
					startActivity(intent);
				} else {

					Toast.makeText(AuditActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		bt_apply_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable()) {

					intent.setClass(getApplicationContext(), HomePageActivity.class);
					intent.putExtra("getChefToken", chefToken);
					intent.putExtra("bbb", "bbb");
					startActivity(intent);

					finish();
				} else {
					Toast.makeText(AuditActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private subscribeCookRoomLstInfo sub;
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if (isNetworkAvailable()) {
					// Maps the clicked row to a data index: rows 0 and 1 both read item 0, and any
					// later row n reads item n-1, e.g. position 3 reads data[2].
					if (position == 0) {
						sub = subscribeCookRoomLst.data.get(position);
					} else {
						sub = subscribeCookRoomLst.data.get(position-1);
					}
					int status = sub.getApplyStatus();
					// Only status 2 navigates, setting the shared ParameterConfig.Audit flag to 1
					// and opening DishesActivity with "go" = "1". Statuses 0, 1, -1, 3 and 4 each
					// show a toast, and any other value does nothing.
					if (status == 2) {
						ParameterConfig.Audit = 1;

						chefToken = intent.getStringExtra("getChefToken");
						intent.setClass(getApplicationContext(), DishesActivity.class);
						intent.putExtra("go", "1");
						intent.putExtra("getChefToken", chefToken);
						startActivity(intent);
						Tools.myToast("预约未完成，请按时完成您的预约", AuditActivity.this);
					} else if (status == 0) {
						Tools.myToast("待审核", AuditActivity.this);
					} else if (status == 1) {
						Tools.myToast("审核进行中", AuditActivity.this);
					} else if (status == -1) {
						Tools.myToast("审核未通过", AuditActivity.this);
					} else if (status == 3) {
						Tools.myToast("预约完成", AuditActivity.this);
					} else if (status == 4) {
						Tools.myToast("完成", AuditActivity.this);
					}
				} else {
					Toast.makeText(AuditActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_audit);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //软盘不在界面生成时弹出
		SysApplication.getInstance().addActivity(this);
		bt_audit = (Button) findViewById(R.id.bt_audit);
		intent = getIntent();
		sp = getSharedPreferences("code", Context.MODE_PRIVATE);
		bt_apply_return = (Button) findViewById(R.id.bt_apply_return);
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		if (isNetworkAvailable()) {
			
		ThreadManager.getInstance().createLongPool().execute(new Runnable() {
					
					@Override
					public void run() {
						loadAny();
						// Message 0 is posted only when the page has a data list, so the adapter
						// is attached on the main thread and not from this worker.
						if (subscribeCookRoomLst.data != null) {
							Message msg = new Message();
							msg.what = 0;
							handler.sendMessage(msg);
						}	
					}
				});
		} else {
			Toast.makeText(AuditActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
		}

	}
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

			return connectivity.getActiveNetworkInfo() != null ? connectivity
					.getActiveNetworkInfo().isAvailable() : false;
		
	}
	private void onLoad() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
		Date date = new Date(System.currentTimeMillis());
		String time= sdf.format(date);
		// Ends both the pull-down and pull-up indicators, whichever started this update, and shows
		// the formatted time as the last refresh time.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(time+"");
		//添加记录
				SharedPreferences sp = getSharedPreferences("updated_at", Context.MODE_PRIVATE);
				// commit() writes the same time string synchronously under the key updated_at in
				// the preferences file of the same name.
				sp.edit().putString(UPDATED_AT, time+"").commit();
	}
	
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Message 0 is the first load, 1 a refresh, which also closes the header's progress
			// dialog and toasts success, and 2 a load-more; 1 and 2 also run onLoad().
			switch (msg.what) {
			case 0:
				mListView.setAdapter(adapter);
				break;
			case 1:
				onLoad();
				mListView.setAdapter(adapter);
				mListView.mHeaderView.pbarDialog.cancel();
				Toast.makeText(AuditActivity.this, "刷新成功！", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				onLoad();
				mListView.setAdapter(adapter);
				break;
			default:
				break;
			}
			
		}
		
	};
	
	
	  /**
	   * Runs on a worker thread. It builds the query from the current token and page, e.g. page 2
	   * gives "?chefToken=<token>" and "&page=2", and replaces both subscribeCookRoomLst and
	   * adapter with that page.
	   */
	  public void loadAny(){
	   
		  chefToken = intent.getStringExtra("getChefToken");
		  	subscribeCookRoomLst = AccessInterface.subscribeCookRoomLst("?chefToken="+chefToken,"&page="+page);

			adapter = new AuditAdapter(subscribeCookRoomLst, AuditActivity.this);

	  }

	@Override
	public void onRefresh() {

		// Steps back one page: from page 3 the refresh loads page 2, and from page 1 or 2 it
		// reloads page 1.
		page--;
		if (page <= 1) {
			page = 1;
		}
		if (isNetworkAvailable()) {
			ThreadManager.getInstance().createLongPool().execute(new Runnable() {

				@Override
				public void run() {
					loadAny();
					if (subscribeCookRoomLst.data != null) {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}
			});
		} else {
			Toast.makeText(AuditActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
		}
		// Runs straight after queuing the fetch, so the indicators stop before the result arrives;
		// message 1 calls onLoad() again when it does.
		onLoad();

	}

	@Override
	public void onLoadMore() {
		// Advances one page; no upper bound is set on page.
		page++;
		
		if (isNetworkAvailable()) {
			ThreadManager.getInstance().createLongPool().execute(new Runnable() {

				@Override
				public void run() {

					loadAny();
					// Message 2 shows the page that loadAny() has just loaded.
					handler.sendEmptyMessage(2);

				}
			});
			onLoad();
		} else {
			Toast.makeText(AuditActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK){
			String token = intent.getStringExtra("getChefToken");
			// A fresh Intent is used, so only the token and "bbb" = "ccc" are passed on, not the
			// launching intent's other extras.
			intent = new Intent();
			// The int stored under "code" in the "code" preferences picks the target: 0, which is
			// also the default when nothing is stored, opens KitchenActivity, and 1 opens
			// HomePageActivity.
			if (sp.getInt("code", 0)==0) {
				intent.setClass(getApplicationContext(), KitchenActivity.class);
			}
			if (sp.getInt("code", 0)==1) {
				intent.setClass(getApplicationContext(), HomePageActivity.class);
			}
			intent.putExtra("getChefToken", token);
			intent.putExtra("bbb", "ccc");
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}


}
