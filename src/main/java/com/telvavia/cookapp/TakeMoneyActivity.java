/*
 * Collects a withdrawal amount and an SMS code for a chef account and submits the withdrawal
 * request. The chef token and the masked and full phone numbers come from the launching intent. A
 * code request on a pooled thread stores the smsToken, which the submit button later sends with
 * the amount and the code. Background runnables report to the main-thread handler by message code:
 * 2 for a failed code request, 4 for an accepted withdrawal and 5 for a rejected one. The shared
 * TimeCount blocks the code link for a minute after a successful request or submit.
 */
package com.telvavia.cookapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.tool.Tools;

import java.util.List;

public class TakeMoneyActivity extends Activity {
	/**
	 * Read from the phone field at click time and compared with maskNumber to pick the number the
	 * code is sent to.
	 */
	private String phoneNo;
	private Button btn_back;
	private EditText et_foget_money, et_phone_foget, et_proving_foget;
	private String maskNumber; // 截取手机号的中间部分
	private String fullPhone;
	private Button bt_next_foget;
	/**
	 * Always set to "ccc" and passed under the "bbb" extra when leaving for ContactActivity.
	 */
	private String sourceTag;
	private TextView get_identify_code_foget; // 重新验证
	private Intent intent;
	private String chefToken, smsToken; // 上一页传来的chefToken,获取验证码成功返回smsToken
	/**
	 * One countdown shared by the code request and the submit; onTick keeps the code link
	 * unclickable while it runs.
	 */
	private TimeCount time;
	/**
	 * Parsed on the main thread and then read by the submit runnable on a pool thread.
	 */
	private int money; // 用户输入的提现金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_money);
		init();
		initView();
	}

	public void init() {
		btn_back = (Button) findViewById(R.id.btn_go_back21_change);
		et_foget_money = (EditText) findViewById(R.id.et_foget_money);
		et_phone_foget = (EditText) findViewById(R.id.et_phone_foget);
		et_proving_foget = (EditText) findViewById(R.id.et_proving_foget);
		bt_next_foget = (Button) findViewById(R.id.bt_next_foget);
		get_identify_code_foget = (TextView) findViewById(R.id.get_identify_code_foget);
		// Ticks every second for 60 seconds, so the link counts down from about 60 to 0 before
		// onFinish re-enables it.
		time = new TimeCount(60000, 1000); // 前面一个参数是总时间,后一个是间隔
		intent = getIntent();
		// The field shows the masked number, so the 11-digit check below runs against this masked
		// text; the code is requested for the full number held in fullPhone.
		maskNumber = intent.getStringExtra("maskNumber"); // 得到截掉中间部分的手机号
		chefToken = intent.getStringExtra("getChefToken");
		fullPhone = intent.getStringExtra("et_foget_phone");
		et_phone_foget.setText(maskNumber);
	}

	public void initView() {
		// 获取验证码
		get_identify_code_foget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneNo = et_phone_foget.getText().toString().trim();
				// The text must be exactly 11 characters long and start with "1", so "13812345678"
				// passes and "23812345678" or a 10-character value is rejected before any network
				// call.
				if (phoneNo.length() != 11 || phoneNo.substring(0, 1).indexOf("1") < 0) {
					Toast.makeText(getApplicationContext(), "请先输入正确的手机号,否则无法自动获取验证码", Toast.LENGTH_LONG).show();
					return;
				}
				// Without an active network only a toast is shown and no request starts.
				if (isNetworkAvailable()) {
					ThreadManager.getInstance().createLongPool().execute(new Runnable() {
						@Override
						public void run() {
							// Index 0 is the status ("1" means success), index 1 is a value or
							// message, and index 4 is the smsToken; a shorter list would throw
							// here.
							// While the field still shows the masked number, the code goes to the full one.
							List<String> Infos = AccessInterface.getProving(phoneNo.equals(maskNumber) ? fullPhone : phoneNo, 3);
							if (Infos.get(0).equals("1")) {
								// Kept in a field so the submit runnable can send it; if no code
								// was requested successfully, submit sends it as null.
								smsToken = Infos.get(4);
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putString("smsToken", smsToken);
								data.putString("value", Infos.get(1));
								msg.setData(data);
								msg.what = 3;
								handler.sendMessage(msg);
								// Starting the countdown disables the link, so no second request
								// can be made until onFinish.
								time.start(); // 获取成功，开始计时
							} else {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}
						}
					});
				} else {
					Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_LONG).show();
				}
			}
		});
		// 下一步
		bt_next_foget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field gives money 0, which the next check rejects with the prompt for a
				// positive integer.
				if (et_foget_money.getText().toString() != null && !"".equals(et_foget_money.getText().toString())) {
					money = Integer.parseInt(et_foget_money.getText().toString());
				} else {
					money = 0;
				}
				// Zero and negative values such as "-5" stop here and never reach the server.
				if (money <= 0) {
					Toast.makeText(TakeMoneyActivity.this, "请输入大于0的整数额度", Toast.LENGTH_SHORT).show();
				} else if (isNetworkAvailable() == true) {
					ThreadManager.getInstance().createLongPool().execute(new Runnable() {
						@Override
						public void run() {
							// The code is read when the runnable runs and is sent with the amount
							// as a decimal string, so 200 becomes "200".
							String smsCode = et_proving_foget.getText().toString();
							List<String> Infos = AccessInterface.chefAccountApply(chefToken, money + "", smsCode,
									smsToken);
							// Status "1" posts message 4, which leaves the screen; any other
							// status posts message 5 with the server's text from index 1 for a
							// toast.
							if (Infos.get(0).equals("1")) {
								String info = Infos.get(1);
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putString("info", info);
								msg.setData(data);
								msg.what = 4;
								handler.sendMessage(msg);
								time.start(); // 获取成功，开始计时
							} else {
								String info = Infos.get(1);
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putString("info", info);
								msg.setData(data);
								msg.what = 5;
								handler.sendMessage(msg);
							}
						}
					});
				} else {
					Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_LONG).show();
				}
			}
		});
		// 返回
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button, the hardware back key and a successful submit all return to
				// ContactActivity with the same token and masked number and the "bbb" tag set to "ccc".
				intent = new Intent(TakeMoneyActivity.this, ContactActivity.class);
				intent.putExtra("maskNumber", maskNumber);
				intent.putExtra("et_foget_phone", fullPhone);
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
		// Navigation and finish happen here, but the key event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下键盘事件
			intent = new Intent(TakeMoneyActivity.this, ContactActivity.class);
			intent.putExtra("maskNumber", maskNumber);
			intent.putExtra("et_foget_phone", fullPhone);
			intent.putExtra("getChefToken", chefToken);
			sourceTag = "ccc";
			intent.putExtra("bbb", sourceTag);
			startActivity(intent);
			finish(); // 跳转之后自杀，释放资源
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Created on the main thread when the activity is constructed, so it runs the UI work the pool
	 * threads cannot do.
	 */
	Handler handler = new Handler() {
		private String value;

		@Override
		public void handleMessage(Message msg) {
			// Message 2 comes from a code request whose status is not "1".
			if (msg.what == 2) {
				Tools.myToast("该手机未注册", TakeMoneyActivity.this);
			}
			// Message 4 returns to ContactActivity with the same extras that the back paths send.
			if (msg.what == 4) {
				Toast.makeText(TakeMoneyActivity.this, "提款信息已成功提交", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(TakeMoneyActivity.this, ContactActivity.class);
				intent.putExtra("maskNumber", maskNumber);
				intent.putExtra("et_foget_phone", fullPhone);
				intent.putExtra("getChefToken", chefToken);
				sourceTag = "ccc";
				intent.putExtra("bbb", sourceTag);
				startActivity(intent);
				finish();
			}
			// Message 5 shows the server's "info" text unchanged.
			if (msg.what == 5) {
				Bundle data = msg.getData();
				value = data.getString("info");
				Toast.makeText(TakeMoneyActivity.this, value, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 判断网络是否可用
	 */
	private boolean isNetworkAvailable() {
		// Returns false when there is no active network; otherwise it returns that network's
		// availability.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null) {
			return cm.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	/**
	 * 倒计时
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the link after the countdown so a new code can be requested.
			get_identify_code_foget.setText("重新验证");
			get_identify_code_foget.setClickable(true);
			get_identify_code_foget.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			get_identify_code_foget.setClickable(false);
			// Shows whole seconds left, e.g. 42 500 ms remaining gives "42秒".
			get_identify_code_foget.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
