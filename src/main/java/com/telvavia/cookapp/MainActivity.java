/*
 * Runs the login screen and the auto-login shortcut. init inflates the layout, registers with
 * SysApplication and, when the "userInfo" preferences hold AUTO_ISCHECK, forwards the saved token
 * and profile strings straight to HomePageActivity and closes itself. initView wires the buttons
 * and reads the views found in init, so init must run first. A login click validates the phone
 * number, password length and network, then calls AccessInterface.Login on a pooled thread. That
 * thread talks back through handler (what 2 shows the progress dialog, what 1 reports failure) or
 * starts HomePageActivity itself on success. The same handler also resets the double-back exit
 * flag.
 */
package com.telvavia.cookapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavia.cookapp.entity.MainInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.models.ParameterConfig;
import com.telvavia.cookapp.tool.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends BaseActivity {
	// 登录输入信息的验证
	private EditText LoginName, LoginPwd;

	private Button bt_apply, bt_login;
	private boolean isExit;

	/**
	 * vCode and vToken are never assigned in this class, so Login always receives them as null.
	 */
	private String loginName, loginPwd, vCode = null, vToken = null;
	private SharedPreferences sp;
	/**
	 * Points at the most recently initialised login screen; init overwrites it each time.
	 */
	public static MainActivity instance = null;
	private CheckBox auto_login;
	LinearLayout main;
	// 创建忘记密码
	private TextView foget_pwd;

	@Override
	protected void init() {
		// 设置软键盘不自动弹出
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_main);
		SysApplication.getInstance().addActivity(this);
		instance = this;
		bt_apply = (Button) findViewById(R.id.bt_apply);
		bt_login = (Button) findViewById(R.id.bt_login);
		LoginName = (EditText) findViewById(R.id.loginName);
		LoginPwd = (EditText) findViewById(R.id.loginPwd);
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		auto_login = (CheckBox) findViewById(R.id.auto_login);
		main = (LinearLayout) findViewById(R.id.main);

		// 获得忘记密码控件
		foget_pwd = (TextView) findViewById(R.id.foget_pwd);

		// AUTO_ISCHECK becomes true only after a successful login with the box checked, and it is
		// cleared when the box is unticked.
		if (sp.getBoolean("AUTO_ISCHECK", false)) {
			LoginName.setText(sp.getString("USER_NAME", ""));
			// A successful remembered login removes PASSWORD, so after that this normally fills in
			// the empty default.
			LoginPwd.setText(sp.getString("PASSWORD", ""));
			if (sp.getBoolean("AUTO_ISCHECK", false)) {
				// 记住密码并自动登录,把复选框设为选中状态
				auto_login.setChecked(true);
				// 一种跳转页面的方式
				String chefToken = sp.getString("chefToken", "");
				String ChefName = sp.getString("ChefName", "");
				String HealthCopies = sp.getString("HealthCopies", "");
				String ChefCopies = sp.getString("ChefCopies", "");
				String IdCopies = sp.getString("IdCopies", "");
				// "bbb" is stored as "ccc" at login and passed through unchanged with the other
				// extras.
				String bbb = sp.getString("bbb", "");
				Intent intent = new Intent(MainActivity.this, HomePageActivity.class);
				intent.getStringExtra("q");
				intent.putExtra("getChefToken", chefToken);
				intent.putExtra("getChefName", ChefName);
				intent.putExtra("getHealthCopies", HealthCopies);
				intent.putExtra("getChefCopies", ChefCopies);
				intent.putExtra("getIdCopies", IdCopies);
				intent.putExtra("bbb", bbb);
				// finish() only marks the activity to close after this callback returns, so the
				// startActivity call that follows still launches the home screen.
				finish();
				startActivity(intent);
			}
		}
	}

	@Override
	protected void initView() {
		// 注册监听器接口
		bt_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent register = new Intent(MainActivity.this,
						RegisterActivity.class);
				startActivity(register);
			}
		});

		// 登录监听器接口
		bt_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before any toast or progress dialog appears.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				String PhoneNo = LoginName.getText().toString();
				String Password = LoginPwd.getText().toString();
				// 判断电话号码是否为空
				if (PhoneNo != null && !PhoneNo.equals("")) {
					// 验证手机号码的正确性
					Pattern phonePattern = Pattern
							.compile("^((13[0-9])|(14[^4,\\D])|(15[^4,\\D])|(17[^4,\\D])|(18[0-9]))\\d{8}$");
					// Accepts exactly 11 digits. The number starts with 13 or 18 plus any digit,
					// or with 14, 15 or 17 plus any digit except 4. For example "15012345678"
					// matches and "15412345678" fails.
					Matcher phoneMatcher = phonePattern.matcher(PhoneNo);

					// 判断电话号码格式的正确性
					if (!phoneMatcher.matches()) {
						LoginName.setText("");
						Toast.makeText(MainActivity.this,
								R.string.telephone_format, Toast.LENGTH_LONG)
								.show();

					}
					// 判断密码是否为空
					else if (Password != null && !Password.equals("")) {
						// A password of 1 to 5 characters, e.g. "12345", is cleared and rejected
						// before any network call.
						if (Password.length() < 6) {
							LoginPwd.setText("");
							Toast.makeText(MainActivity.this, "密码至少为6位！",
									Toast.LENGTH_LONG).show();
						} else {
							// 判断是否有网络，然后进行登录
							// 判断是否有网可用
							if (isNetworkAvailable()) {

								// 监听是否有其他方式跳转过来的，取到其中的Token
								Intent intent = getIntent();
								// A "Token" extra from the launching intent replaces the global
								// ParameterConfig.token; without it the existing value is left
								// unchanged.
								String Token = intent.getStringExtra("Token");
								if (Token != null) {
									ParameterConfig.token = Token;
								}
								ThreadManager.getInstance().createLongPool()
										.execute(new Runnable() {
											@Override
											public void run() {
												// what 2 makes handler build the progress dialog on
												// the UI thread; the one-second sleep follows before
												// the fields are read and Login is called.
												Message msg1 = new Message();
												msg1.what = 2;
												handler.sendMessage(msg1);
												SystemClock.sleep(1000);
												// The fields are read again here, and these copies
												// are both sent and saved.
												loginName = LoginName.getText() + "";
												loginPwd = LoginPwd.getText() + "";
												MainInfo login = AccessInterface.Login(loginName, loginPwd, vCode, vToken);
												// 判断是否有登录成功
												if (login.getMessage().equals("success！")) {
													m_pDialog.cancel();
													// 判断是否要记住用户名和密码一起自动跳转
													if (auto_login.isChecked()) {
														// These keys are exactly what init reads on the next
														// launch to skip this screen.
														SharedPreferences.Editor editor = sp.edit();
														// 登录成功后才记住并自动登录；密码不存（自动登录用令牌），旧版存下的明文密码一并删除
														editor.putBoolean("AUTO_ISCHECK", true);
														editor.putString("USER_NAME", loginName);
														editor.remove("PASSWORD");
														editor.putString("chefToken", login.getToken());
														editor.putString("ChefName", login.getChefName());
														editor.putString("HealthCopies", login.getHealthCopies());
														editor.putString("ChefCopies", login.getChefCopies());
														editor.putString("IdCopies", login.getIdCopies());
														editor.putString("bbb", "ccc");
														editor.commit();
													}
													// 一种跳转页面的方式
													String chefToken = login.getToken();
													String ChefName = login.getChefName();
													String HealthCopies = login.getHealthCopies();
													String ChefCopies = login.getChefCopies();
													String IdCopies = login.getIdCopies();

													// Extras are keyed with a "get" prefix;
													// HomePageActivity receives the same keys on the
													// auto-login path.
													Intent intent = new Intent();
													intent.setClass(MainActivity.this, HomePageActivity.class);
													intent.putExtra("getChefName", ChefName);
													intent.putExtra("getHealthCopies",
															HealthCopies);
													intent.putExtra("getChefCopies",
															ChefCopies);
													intent.putExtra("getIdCopies",
															IdCopies);
													intent.putExtra("getChefToken",
															chefToken);
													intent.putExtra("bbb", "ccc");
													startActivity(intent);
													finish();
												} else {
													// what 1 makes handler clear the password, show the
													// error toast, cancel the dialog and re-enable the
													// login button.
													Message msg = new Message();
													msg.what = 1;
													handler.sendMessage(msg);
												}
											}
										});
							} else {
								// 如果没有网络，提示用户连接网络
								Toast.makeText(MainActivity.this, "请连接网络",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						LoginPwd.setText("");
						Toast.makeText(MainActivity.this, R.string.pass_null,
								Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(MainActivity.this, R.string.telephone_null,
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// 当用户点击登录页面的空白处时就让键盘隐藏
		main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a click on the main layout itself hides the keyboard; any other id is
				// ignored.
				switch (v.getId()) {
				case R.id.main:
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					break;

				default:
					break;
				}
			}
		});

		// 设置记住用户名和密码复选框，记住用户名功能
		auto_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// 取消勾选时立即不再自动登录；勾选要等登录成功后才记住（见登录处）
				if (!auto_login.isChecked()) {
					sp.edit().putBoolean("AUTO_ISCHECK", false).commit();
				}
			}
		});

		// 忘记密码
		foget_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Starts Foget_one with no extras.
				Intent intent = new Intent(MainActivity.this, Foget_one.class);
				startActivity(intent);

			}
		});
	};

	// 判断是否有网络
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

	// 监听键盘
	private void listenerSoftInput() {
		final View activityRootView = findViewById(R.id.loginRoot11);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// 根视图高度与主布局高度之差
						int heightDiff = activityRootView.getRootView()
								.getHeight() - activityRootView.getHeight();
						// 当活动页面的之外有100个像素单位时，一般都是键盘
						// 当前 Activity（MainActivity）的顶层布局对象的高度显然会减少
						if (heightDiff > 100) {
							// Example: a root view 1920 px tall with the layout shrunk to 1100 px
							// gives a difference of 820, which is over 100, so the view scrolls.
							scrollToBottom();
						}
					}
				});
	}

	// 当键盘显示时，将活动页面移动的最底层
	private void scrollToBottom() {
		// The 100 ms delay lets the ScrollView lay out at its new height before it scrolls fully
		// down.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ScrollView sv = (ScrollView) findViewById(R.id.scrollview);
				sv.fullScroll(View.FOCUS_DOWN);
			}
		}, 100);
	}

	// 处理登录失败、显示进度框，并重置按两次返回的退出状态
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				isExit = false;
			}
			if (msg.what == 1) {
				LoginPwd.setText("");
				Tools.myToast("账号或密码错误", MainActivity.this);
				// m_pDialog is set by the what 2 message. The worker sends that message before
				// what 1 to the same handler, so the dialog exists by the time this runs.
				m_pDialog.cancel();
				bt_login.setEnabled(true);
			}
			if (msg.what == 2) {
				showProgressDialog();
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Created anew by every showProgressDialog call; it is cancelled from the worker thread on
	 * success and by handler on failure.
	 */
	ProgressDialog m_pDialog;

	// 按两次返回,退出应用
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first Back press sets isExit and schedules what 0 to clear it after 1500 ms. A
			// second press inside that window calls SysApplication.exit.
			if (!isExit) {
				isExit = true;
				handler.sendEmptyMessageDelayed(0, 1500);
				Toast.makeText(MainActivity.this, "再按一次退出应用", 1000).show();
				// Returns without calling super, so the first press does not close the screen.
				return false;
			} else {
				SysApplication.exit();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	int counter = 0;

	// 显示进度框
	private void showProgressDialog() {
		// The button stays disabled until a failed login re-enables it. On success the activity
		// finishes instead.
		bt_login.setEnabled(false);
		m_pDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为圆形，旋转的
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog提示信息
		m_pDialog.setMessage("正在登录中...");
		// 设置ProgressDialog 的进度条是否不明确
		m_pDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		m_pDialog.setCancelable(true);
		// 让ProgressDialog显示
		m_pDialog.show();

	}
}
