/*
 * Shows a chef's account, namely the balance, two cashed totals and a paged list of account
 * entries, with a way to start a withdrawal. onCreate() calls init(), which binds the views, reads
 * the token, masked number and phone from the launching intent, and calls initdata(). Worker
 * threads fetch the data and post messages that the handler applies on the main thread. Message 1
 * redraws the figures and list from the shared contact field. Message 2 checks the fetched bank
 * info before opening TakeMoneyActivity. The back button and the back key both go to
 * IndividualActivity.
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
import android.widget.Toast;

import com.telvavia.cookapp.adapter.ContactAdapter;
import com.telvavia.cookapp.entity.Contact;
import com.telvavia.cookapp.entity.ContactItem;
import com.telvavia.cookapp.entity.MyString;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.tool.JSONHelper;
import com.telvavia.cookapp.view1.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressWarnings("deprecation")
public class ContactActivity extends Activity implements XListView.IXListViewListener {

	private Button btn_back;
	private Intent intent;
	private String chefToken;
	private ListAdapter adapter;
	private XListView xListView;
	private TextView tv_takemoney;
	private TextView tv_yu_money;
	private TextView tv_trade_money;
	private TextView tv_trade_money_in;
	private String maskNumber;
	private String fullPhone;
	private TextView tv_null;
	private LinearLayout layout_list;
	private String transferTag;
	private List<String> list;
	/**
	 * Page sent with each account request; reset to 1 on restart and raised by one on each
	 * load-more made while online.
	 */
	private int page = 1;
	/**
	 * Holds every page loaded so far; written on worker threads and read by message 1 on the main
	 * thread.
	 */
	private Contact contact;
	/**
	 * Set by the withdrawal button's fetch and read only by message 2.
	 */
	private MyString bankResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contact);
		init();
		initView();

	}


	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// False when no network is active, otherwise the active network's isAvailable().
		return connectivity.getActiveNetworkInfo() != null ? connectivity
				.getActiveNetworkInfo().isAvailable() : false;

	}

	public void init() {
			
		btn_back = (Button) findViewById(R.id.btn_go_back20_change);
		intent = getIntent();
		chefToken = intent.getStringExtra("getChefToken");
		xListView = (XListView) findViewById(R.id.xListView_contact);
		tv_takemoney = (TextView) findViewById(R.id.tv_takemoney);
		tv_yu_money = (TextView) findViewById(R.id.tv_yu_money);
		tv_trade_money = (TextView) findViewById(R.id.tv_trade_money);
		tv_trade_money_in = (TextView) findViewById(R.id.tv_trade_money_in);
		tv_null = (TextView) findViewById(R.id.tv_null);
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		list = new ArrayList<String>();

		maskNumber = intent.getStringExtra("maskNumber");
		fullPhone = intent.getStringExtra("et_foget_phone");
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		initdata();
	}
	@Override
	protected void onRestart() {

		// Reloads the account data from page 1 every time the screen comes back to the foreground.
		page = 1;
		initdata();
		super.onRestart();
	}

	public void initdata() {
		// Offline, nothing is fetched and no message is shown.
		if (isNetworkAvailable()) {
			ThreadManager.getInstance().createLongPool().execute(new Runnable() {

				@Override
				public void run() {
					String jsonString =null;
					
					if (jsonString == null) {

						// Fetches the current page, e.g. page 1 sends "?chefToken=<token>" and
						// "&page=1", and replaces contact with that page alone.
						contact = AccessInterface.chefAccountDetail("?chefToken="+chefToken, "&page="+page);
					} else {
						try {
							contact = JSONHelper.parseObject(jsonString,
									Contact.class);
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					// A null result posts nothing, so the screen keeps its previous figures.
					if (contact != null) {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}
			});
		}
	}



	public void initView() {

		tv_takemoney.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The bank details are checked before leaving the screen; offline a tap does
				// nothing.
				if (isNetworkAvailable()) {
					ThreadManager.getInstance().createLongPool().execute(new Runnable() {

						@Override
						public void run() {
						
							bankResult = AccessInterface.bankInfo("?chefToken="+chefToken);
							// Message 2 reads bankResult, so it is posted only when the fetch
							// returned an object.
							if (bankResult != null) {
								Message msg = new Message();
								msg.what =2;
								handler.sendMessage(msg);
							} 						
						}
					});
				}
		
			}
		});
		
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to IndividualActivity with the token and "bbb" = "ccc", then closes this
				// screen, the same as the back key.
				intent = new Intent(ContactActivity.this,
						IndividualActivity.class);
				intent.putExtra("getChefToken", chefToken);
				transferTag = "ccc";
				intent.putExtra("bbb", transferTag);
				startActivity(intent);
				finish();
			}
		});
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				tv_yu_money.setText(contact.getAmount()+"");
				tv_trade_money.setText(contact.getCashedMoney()+"");
				tv_trade_money_in.setText(contact.getCashedToMoney()+"");
				// A null entry list shows the empty-state text instead of the list. A non-null
				// list gets a new adapter each time, so appended pages appear by rebuilding the
				// adapter.
				if (contact.getContactItem() != null) {
					tv_null.setVisibility(View.GONE);
					layout_list.setVisibility(View.VISIBLE);
					adapter = new ContactAdapter(contact.getContactItem(), ContactActivity.this);
					xListView.setAdapter(adapter);
				} else {
					tv_null.setVisibility(View.VISIBLE);
					layout_list.setVisibility(View.GONE);

				}
				break;
			case 2:
				
				// A missing or empty bank code blocks the withdrawal and shows a toast pointing to
				// the personal info screen.
				if (bankResult.getContactItem().getBankCode()==null||"".equals(bankResult.getContactItem().getBankCode())) {
					Toast.makeText(ContactActivity.this, "请在个人信息界面完成实名认证", Toast.LENGTH_SHORT).show();
				} else {
					// maskNumber and the full number are the values received from the launching
					// intent and are passed through unchanged.
					intent = new Intent(ContactActivity.this, TakeMoneyActivity.class);
					intent.putExtra("maskNumber", maskNumber);
					intent.putExtra("et_foget_phone", fullPhone);
					intent.putExtra("getChefToken", chefToken);
					transferTag = "ccc";
					intent.putExtra("bbb", transferTag);
					startActivity(intent);
				}
				
				break;
			}

		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same target and extras as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent(ContactActivity.this,IndividualActivity.class);
			intent.putExtra("getChefToken", chefToken);
			transferTag = "ccc";
			intent.putExtra("bbb", transferTag);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onLoadMore() {
		   if (isNetworkAvailable()) {
				// The page advances only when a request is made, e.g. after pages 1 and 2 a
				// load-more requests page 3.
				page++;
				ThreadManager.getInstance().createLongPool().execute(new Runnable() {

					@Override
					public void run() {
						Contact nextPage = AccessInterface.chefAccountDetail("?chefToken="+chefToken, "&page="+page);
						// Nothing to add to when the first page never loaded, or when this page came
						// back without entries (a failed request).
						if (nextPage!=null && contact!=null && nextPage.getContactItem()!=null) {
							// The existing contact is updated in place and the new entries are
							// appended to a copy, so earlier pages stay in the list and the list on
							// screen is not changed under its adapter.
							contact.setMessage(nextPage.getMessage());
							contact.setResult(nextPage.getResult());
							contact.setAmount(nextPage.getAmount());
							contact.setCashedMoney(nextPage.getCashedMoney());
							contact.setCashedToMoney(nextPage.getCashedToMoney());
							contact.setTotaPage(nextPage.getTotaPage());
							// E.g. 10 entries already shown and 10 on this page give a new list of
							// 20.
							List<ContactItem> items = new ArrayList<ContactItem>(contact.getContactItem());
							for (int i = 0; i < nextPage.getContactItem().size(); i++) {
								items.add(nextPage.getContactItem().get(i));
							}
							contact.setContactItem(items);

							// Message 1 shows the figures and sets a new adapter with the appended
							// rows.
							handler.sendEmptyMessage(1);
						}
			     
					}
				});
				// Stops the load-more footer right after queuing the request, before the result is
				// back.
				onLoad();
		   }
		
	}
	/**
	 * Unlike AuditActivity's onLoad, this one only ends the load-more state and records no time.
	 */
	private void onLoad() {

		xListView.stopLoadMore();

	}

}
