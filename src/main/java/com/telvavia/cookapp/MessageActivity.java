/*
 * Shows a list of messages. init inflates the layout, then checks the network. On a pooled thread
 * it requests the first page of 20 messages using the token in the "getChefToken" extra. It builds
 * a MessageAdapter when the result code is 1, then posts what 1 to handler to attach the adapter
 * when data is present, or what 0 otherwise. initView only wires the back button, which finishes
 * the screen.
 */
package com.telvavia.cookapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.telvavia.cookapp.adapter.MessageAdapter;
import com.telvavia.cookapp.entity.MsgInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;

/**
 * 消息处理的类
 *
 */
public class MessageActivity extends BaseActivity{
	private Button ib_rt_Message;
	// 声明ListView控件
	private ListView list_message;
	MessageAdapter adapter;
	// 声明一个存放消息的对象
	private MsgInfo msgLst;
	/**
	 * Runs on the UI thread. Only what 1 attaches the adapter; what 0 falls to default, so the
	 * list stays empty.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list_message.setAdapter(adapter);
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void initView() {
		// Finishing simply returns to the activity underneath; nothing is passed back.
		ib_rt_Message.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MessageActivity.this.finish();
			}
		});
		
	}

	@Override
	protected void init() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_message);
		SysApplication.getInstance().addActivity(this);

		// 获取控件
		ib_rt_Message = (Button) findViewById(R.id.btn_go_back10);
		list_message = (ListView) findViewById(R.id.list_message);

		// 判断是否有网
		if (isNetworkAvailable()) {

			ThreadManager.getInstance().createLongPool()
					.execute(new Runnable() {
						@Override
						public void run() {
							// 获得该活动页面的意图，从中取到chefToken,以进行下一步的访问
							Intent intent = getIntent();
							String chefToken = intent
									.getStringExtra("getChefToken");

							// Builds query parts such as "?chefToken=abc", "&page=1" and
							// "&pageSize=20"; only page 1 is ever requested.
							int pageSize = 20;

							msgLst = AccessInterface.msgLst(
									"?chefToken=" + chefToken, "&page=" + 1,
									"&pageSize=" + pageSize);

							// 判断公告消息列表是否有值
							if (msgLst.getResult() == 1) {
								// 给消息信息填充数据
								adapter = new MessageAdapter(msgLst,
										(MessageActivity.this.getBaseContext()));
							}

							// 没有返回数据时发送空消息
							if (msgLst.data == null) {
								Message msg = new Message();
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								// 通知设置列表适配器
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						}
					});

		} else {
			// 提示网络连接
			Toast.makeText(MessageActivity.this, "请连接网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 判断是否有网
	private boolean isNetworkAvailable() {
		// Returns false when there is no active network; otherwise it reports whether that network
		// is available.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		} else {
			return false;
		}
	}
}
