/*
 * Runs the registration screen: the user enters a phone number, requests an SMS verification code,
 * then submits the code with a twice-typed password. Both network calls run on a pool thread from
 * ThreadManager, and their results come back to the UI thread through the handler as message
 * codes. The code request stores smsToken and loginName, and the register call later sends them
 * with the password and code. On a result of 1 the inputs are cleared, HomePageActivity opens with
 * the returned chef token, and this screen finishes. initView attaches listeners to views that
 * init must already have looked up.
 */
package com.telvavia.cookapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavia.cookapp.entity.RegisterInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.tool.Tools;

import java.util.List;

public class RegisterActivity extends BaseActivity {
	public Button bt_next;
	public Button ib_register;
	private EditText ed_pwd;
	private EditText ed_pwd_two;
	/**
	 * Countdown started after a code is sent successfully; while it runs, the code button cannot
	 * be clicked.
	 */
	private TimeCount time;
	public TextView get_identify_code = null;
	public EditText cookMobile = null;
	public EditText et_proving = null;
	String proving = null;
	private String loginName;
	/**
	 * Set from the code-request response (index 4) and passed to AccessInterface.register together
	 * with the typed code.
	 */
	String smsToken = null;
	LinearLayout registe;
	/**
	 * Assigned on the worker thread before message 1 is sent, so handleMessage can read its server
	 * message.
	 */
	private RegisterInfo register;
	private String phoneNo;
	/**
	 * Built during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread. Codes: 1 shows the register failure message, 2 shows that the code request was
	 * refused, 3 confirms the code was sent, and 9 clears all four inputs.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Tools.myToast(register.getMessage(), RegisterActivity.this);
				msg.what = 0;
			}
			if (msg.what == 2) {
				Tools.myToast("该手机已被注册", RegisterActivity.this);
			}
			if (msg.what == 3) {
				Bundle data = msg.getData();
				loginName = data.getString("loginName");
				smsToken = data.getString("smsToken");
				Tools.myToast("验证码已发送,请注意查收", RegisterActivity.this);
			}
			if (msg.what == 9) {
				cookMobile.setText("");
				et_proving.setText("");
				ed_pwd.setText("");
				ed_pwd_two.setText("");

			}
		}

	};

	@Override
	protected void init() {
		// Keeps the soft keyboard closed when the screen first opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_register);
		SysApplication.getInstance().addActivity(this);
		// 60000 ms total with one tick per 1000 ms, giving about 60 label updates.
		time = new TimeCount(60000, 1000);
		bt_next = (Button) findViewById(R.id.bt_next);
		ib_register = (Button) findViewById(R.id.btn_go_back);
		cookMobile = (EditText) findViewById(R.id.et_phone);
		et_proving = (EditText) findViewById(R.id.et_proving);
		get_identify_code = (TextView) findViewById(R.id.get_identify_code);
		registe = (LinearLayout) findViewById(R.id.register);
		ed_pwd = (EditText) findViewById(R.id.et_pwd);
		ed_pwd_two = (EditText) findViewById(R.id.et_pwd_two);

	}

	@Override
	protected void initView() {
		ib_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});
		get_identify_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneNo = cookMobile.getText().toString().trim();
				// A valid number has 11 characters and starts with "1": "13800000000" passes,
				// while "23800000000" or a 10-digit entry clears the field and shows a toast.
				if (phoneNo.length() == 11 && phoneNo.substring(0, 1).indexOf("1") >= 0) {
					if (isNetworkAvailable()) {
						ThreadManager.getInstance().createLongPool().execute(new Runnable() {
							public void run() {
								List<String> Infos = AccessInterface.getProving(phoneNo, 1);
								// The response list uses index 0 as the status ("1" means sent),
								// index 3 as the login name and index 4 as the SMS token.
								if (Infos.get(0).equals("1")) {

									smsToken = Infos.get(4);
									loginName = Infos.get(3);
									Message msg = new Message();
									Bundle data = new Bundle();
									data.putString("smsToken", smsToken);
									data.putString("loginName", loginName);
									msg.setData(data);
									msg.what = 3;
									handler.sendMessage(msg);
									// The timer starts only on success, so after a failed request
									// the button stays clickable.
									time.start();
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
					// Runs at once on the UI thread, before the worker answers, so any old code is
					// cleared for every valid number.
					et_proving.setText("");
				} else {
					cookMobile.setText("");
					Toast.makeText(getApplicationContext(), "请先输入正确的手机号,否则无法自动获取验证码", Toast.LENGTH_LONG).show();
				}
			}

		});

		bt_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String PhoneNo = cookMobile.getText().toString().trim();
				// Replaces any login name from the code request with the typed phone number, and
				// that number is what register receives.
				loginName = cookMobile.getText().toString().trim();
				if (PhoneNo.length() == 11 && PhoneNo.substring(0, 1).indexOf("1") >= 0) {
					String identify_code = et_proving.getText().toString().trim();
					// Checks run in order and the first failure shows its toast: code missing,
					// code shorter than 6 characters, passwords empty, passwords too short.
					if (identify_code.length() <= 0) {
						Toast.makeText(getApplicationContext(), "请先点击获取验证码按钮", Toast.LENGTH_LONG).show();
					} else if (identify_code.length() < 6) {
						Toast.makeText(getApplicationContext(), "验证码位数错误,请核对!", Toast.LENGTH_LONG).show();
					} else if (ed_pwd.getText().toString().equals("") && ed_pwd_two.getText().toString().equals("")) {
						Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_LONG).show();

					} else if (ed_pwd.getText().length() < 6 && ed_pwd_two.length() < 6) {
						Toast.makeText(getApplicationContext(), "密码长度不能低于6位", Toast.LENGTH_LONG).show();
					} else {
						proving = "" + et_proving.getText();
						final String pwd = "" + ed_pwd.getText();
						final String pwdTwo = "" + ed_pwd_two.getText();
						if (et_proving.getText().toString().equals(proving)) {
							if (pwd.equals(pwdTwo)) 
							{
								if (isNetworkAvailable()) {
									// Registration runs off the UI thread, and pwd and pwdTwo are
									// final so the Runnable can capture them.
									ThreadManager.getInstance().createLongPool().execute(new Runnable() {
										public void run() {
											register = AccessInterface.register(pwd, loginName, proving, smsToken);
											// A result of 1 means success, and any other value
											// shows the server message through code 1.
											if (register.getResult() == 1) {
												Message msg = new Message();
												msg.what = 9;
												// Clears the inputs through the handler, because
												// views must only be touched on the UI thread.
												handler.sendMessage(msg);
												String chefToken = register.getChefToken();
												System.out.println(chefToken);
												Intent intent = new Intent();
												intent.setClass(getApplicationContext(), HomePageActivity.class);
												intent.putExtra("getChefToken", register.getChefToken());
												startActivity(intent);
												RegisterActivity.this.finish();
											}
											else {
												Message msg = new Message();
												msg.what = 1;

												handler.sendMessage(msg);
											}
										}
									});

								} else {
									Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_LONG).show();
								}
							} else {
								ed_pwd.setText("");
								ed_pwd_two.setText("");
								Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getApplicationContext(), "请输入正确的验证码", Toast.LENGTH_LONG).show();
						}
					}
				} else {
					cookMobile.setText("");
					Toast.makeText(getApplicationContext(), "请先输入正确的手机号,否则无法自动获取验证码", Toast.LENGTH_LONG).show();
				}

			}

		});
		// Tapping the page background hides the keyboard; the switch matches only this layout's
		// id.
		registe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.register:
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					break;
				}
			}
		});
		ed_pwd_two.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Hides the keyboard both when the second password field gains focus and when it
				// loses focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});

	}

	/**
	 * While the countdown runs, onTick disables the code button and shows the seconds left;
	 * onFinish re-enables it with a retry label.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_identify_code.setText("重新验证");
			get_identify_code.setClickable(true);
			get_identify_code.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			get_identify_code.setClickable(false);
			// Integer division truncates: 59400 ms left shows "59秒".
			get_identify_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, getActiveNetworkInfo returns null and the method reports false.
		if (mConnectivity.getActiveNetworkInfo() != null) {
			return mConnectivity.getActiveNetworkInfo().isAvailable();
		}
		return false;

	}

	/**
	 * Treats a root-view height more than 100 px smaller than the window's height as an open
	 * keyboard, and scrolls the form to the bottom.
	 */
	private void listenerSoftInput() {
		final View activityRootView = findViewById(R.id.loginRoot2);

		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
				if (heightDiff > 100) {
					scrollToBottom();
				}
			}
		});
	}

	private void scrollToBottom() {
		// The scroll runs 100 ms later through a Handler on the calling thread's looper, and is
		// not applied inside the layout callback.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				ScrollView sv = (ScrollView) findViewById(R.id.scrollview2);
				sv.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}, 100);
	}
}
