/*
 * Shows a chef's trade records and total amount, loaded page by page from the server. init reads
 * the chef token, makes this activity the list's load-more listener and fetches page 1 on a pooled
 * thread. The result is kept in the shared trade field, and message 1 tells the main-thread
 * handler to show the total and either set a TradeAdapter over the rows or show the empty text.
 * onLoadMore fetches the next page, appends its rows to trade and posts message 1 again. The back
 * button and the back key both return to IndividualActivity with the token and "bbb" set to "ccc".
 */
package com.telvavia.cookapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telvavia.cookapp.adapter.TradeAdapter;
import com.telvavia.cookapp.entity.Trade;
import com.telvavia.cookapp.entity.TradeItem;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.tool.JSONHelper;
import com.telvavia.cookapp.view1.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TradeActivity extends Activity implements XListView.IXListViewListener {
	private Button btn_back;
	private String chefToken, sourceTag;
	private XListView xListView;
	private Intent intent;
	private LinearLayout layout_list;
	private TextView tv_null, tv_trade_money;
	/**
	 * One-based page sent as "&page=N"; it advances before each load-more request, even one that
	 * later fails.
	 */
	private int page = 1;
	/**
	 * Written by pool threads and read by the handler on the main thread.
	 */
	private Trade trade;
	private ListAdapter adapter;

	/**
	 * 判断网络是否可用
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null) {
			return cm.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade);
		init();
		initView();
	}

	public void init() {
		btn_back = (Button) findViewById(R.id.btn_go_back19_change);
		tv_trade_money = (TextView) findViewById(R.id.tv_trade_money);
		tv_null = (TextView) findViewById(R.id.tv_null);
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		intent = getIntent();
		chefToken = intent.getStringExtra("getChefToken");
		xListView = (XListView) findViewById(R.id.xListView_trade);
		// Enables pull-up loading so the list calls onLoadMore.
		xListView.setPullLoadEnable(true);
		this.xListView.setXListViewListener(this); // 设置上拉刷新的接口
		initdata();
	}

	public void initdata() {
		// With no network nothing is fetched, and the screen keeps its layout defaults.
		if (isNetworkAvailable()) {
			ThreadManager.getInstance().createLongPool().execute(new Runnable() {
				@Override
				public void run() {
					String loadLocal = null;
					if (loadLocal == null) {
						// Sent as two query fragments, e.g. token "abc" on page 1 gives
						// "?chefToken=abc" and "&page=1".
						trade = AccessInterface.chefAccountTradeDetail("?chefToken=" + chefToken, "&page=" + page);
					} else {
						try {
							trade = JSONHelper.parseObject(loadLocal, Trade.class);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// A null result posts nothing, so the handler never reads a null trade on this
					// path.
					if (trade != null) {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}
			});
		}
	}

	public void initView() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(TradeActivity.this, IndividualActivity.class);
				intent.putExtra("getChefToken", chefToken);
				sourceTag = "ccc";
				intent.putExtra("bbb", sourceTag);
				startActivity(intent);
				finish(); // 跳转之后自杀，释放资源
			}
		});
	}

	/**
	 * 键盘点击方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下键盘事件
			intent = new Intent(TradeActivity.this, IndividualActivity.class);
			intent.putExtra("getChefToken", chefToken);
			sourceTag = "ccc";
			intent.putExtra("bbb", sourceTag);
			startActivity(intent);
			finish(); // 跳转之后自杀，释放资源
		}

		return super.onKeyDown(keyCode, event);

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The total is shown even when there are no rows.
				tv_trade_money.setText(trade.getTotalMoney() + "");
				// A null row list shows tv_null and hides the list; a non-null list, even an empty
				// one, shows the list.
				if (trade.getContactItem() != null) {
					tv_null.setVisibility(View.GONE);
					layout_list.setVisibility(View.VISIBLE);
					adapter = new TradeAdapter(trade.getContactItem(), TradeActivity.this);
					xListView.setAdapter(adapter);
				} else {
					tv_null.setVisibility(View.VISIBLE);
					layout_list.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	

	@Override
	public void onLoadMore() {
		// 分页上拉加载更多
		if (isNetworkAvailable() == true) {
			// Incremented before the request, so after page 1 the first pull asks for page 2.
			page++;
			ThreadManager.getInstance().createLongPool().execute(new Runnable() {
				@Override
				public void run() {
					Trade nextPage = AccessInterface.chefAccountTradeDetail("?chefToken=" + chefToken, "&page=" + page);
					// Nothing to merge into when the first page never loaded (trade is null), and
					// nothing to add when this page came back without rows (a failed request).
					if (nextPage != null && trade != null && nextPage.getContactItem() != null) {
						// Merges the new page into the existing trade; the rows go into a copy, so
						// the list on screen is not changed under its adapter.
						trade.setMessage(nextPage.getMessage());
						trade.setResult(nextPage.getResult());
						trade.setTotal(nextPage.getTotal());
						trade.setTotalMoney(nextPage.getTotalMoney());
						List<TradeItem> items = new ArrayList<TradeItem>(trade.getContactItem());
						for (int i = 0; i < nextPage.getContactItem().size(); i++) {
							items.add(nextPage.getContactItem().get(i));
						}
						trade.setContactItem(items);
						// Message 1 shows the total and sets a new adapter with the appended rows.
						handler.sendEmptyMessage(1);
					}
				}
			});
			// Called right after the request is queued, not when it finishes.
			onLoad();
		}
	}

	/**
	 *  停止加载更多
	 */
	private void onLoad() {
		xListView.stopLoadMore();
	}
}
