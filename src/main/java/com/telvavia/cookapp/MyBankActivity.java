/*
 * Binds a bank account for the cook. onCreate inflates the layout, then calls init and initView in
 * that order, because the listeners use the views found in init. init reads the name and token
 * extras, and initdata fetches the existing bank info on a pooled thread; what 3 copies the ID and
 * card numbers into the fields. Submitting validates the ID number and calls
 * AccessInterface.bindBank on a worker thread. A result whose first element is "1" returns to
 * IndividualActivity; any other result shows the second element as a toast.
 */
package com.telvavia.cookapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.telvavia.cookapp.entity.MyString;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.ThreadManager;

import java.util.List;

public class MyBankActivity extends Activity {
	private Button btn_back;
	private EditText tv_idcode, tv_bankcode,tv_name;
	private RadioButton bankname;
	private Button btn_submit;
	private String name, idCode, bankCode;
	/**
	 * Index 0 holds the status, where "1" means bound, and index 1 holds the message shown on
	 * failure.
	 */
	private List<String> bindResult;
	private Intent intent;
	private String selectedBankName;
	private MyString bankResult;
	private String chefToken;

	/**
	 * what 1 means the bind succeeded, what 2 means it failed, and what 3 means the bank info
	 * arrived for prefilling.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:

				Toast.makeText(MyBankActivity.this, "提交完成", Toast.LENGTH_SHORT)
						.show();
				intent = new Intent(MyBankActivity.this,
						IndividualActivity.class);
				// Passes the token and "bbb"="ccc" on, the same as the back button does.
				intent.putExtra("getChefToken", chefToken);
				intent.putExtra("bbb", "ccc");
				startActivity(intent);
				MyBankActivity.this.finish();

				break;
			case 2:
				Toast.makeText(MyBankActivity.this, bindResult.get(1),
						Toast.LENGTH_SHORT).show();

				break;
			case 3:
				// Appending "" turns the values into text; a null value shows as "null".
				tv_idcode.setText(bankResult.getContactItem().getIdCode() + "");
				tv_bankcode.setText(bankResult.getContactItem().getBankCode() + "");
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank);

		init();
		initView();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		} else {
			return false;
		}

	}

	public void init() {
		btn_back = (Button) findViewById(R.id.btn_go_back20_change);

		tv_name = (EditText) findViewById(R.id.tv_name);
		tv_idcode = (EditText) findViewById(R.id.tv_idcode);
		tv_bankcode = (EditText) findViewById(R.id.tv_bankcode);
		bankname = (RadioButton) findViewById(R.id.bankname);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		// 获取用户名
		intent = getIntent();
		// The name comes from the "chefName" extra and is shown read-only context for the form and
		// sent unchanged to bindBank.
		name = intent.getStringExtra("chefName");
		this.idCode = "";
		this.bankCode = "";
		// The bank name sent to bindBank is this fixed value.
		selectedBankName = "招商银行";
		chefToken = intent.getStringExtra("getChefToken");
		initdata();
	}

	public void initdata() {
		// 为用户名控件赋值
		tv_name.setText(name);

		if (isNetworkAvailable()) {

			ThreadManager.getInstance().createLongPool()
					.execute(new Runnable() {

						@Override
						public void run() {
							// 请求银行信息
							bankResult = AccessInterface.bankInfo("?chefToken="
									+ MyBankActivity.this.chefToken);
							// Posts what 3 only for a non-null response; otherwise the ID and card
							// fields stay empty.
							if (bankResult != null) {
								Message msg = new Message();
								msg.what = 3;
								handler.sendMessage(msg);
							}
						}
					});
		}
	}

	public void initView() {

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				idCode = tv_idcode.getText().toString();
				bankCode = tv_bankcode.getText().toString();

				// An empty ID is rejected first, then one under 16 characters. For example, 15
				// characters fails and 18 passes. With no network the click does nothing.
				if (idCode == null || "".equals(idCode)) {
					Toast.makeText(MyBankActivity.this, "身份证号不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (idCode.length() < 16) {
					Toast.makeText(MyBankActivity.this, "请输入正确的身份证号",
							Toast.LENGTH_SHORT).show();
				} else if (isNetworkAvailable()) {
					ThreadManager.getInstance().createLongPool()
							.execute(new Runnable() {

								@Override
								public void run() {
									// The card number is sent without any check; the fifth
									// argument is always an empty string.
									bindResult = AccessInterface.bindBank(chefToken,
											idCode, bankCode, name, "", selectedBankName);
									// Comparing from the literal "1" means a null status falls to
									// the failure branch without throwing.
									if ("1".equals(bindResult.get(0))) {
										Message msg = new Message();
										msg.what = 1;
										handler.sendMessage(msg);
									} else {
										Message msg = new Message();
										msg.what = 2;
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

				// Goes back by starting a fresh IndividualActivity with the token rather than just
				// finishing.
				intent = new Intent(MyBankActivity.this,
						IndividualActivity.class);
				intent.putExtra("getChefToken", chefToken);
				intent.putExtra("bbb", "ccc");
				startActivity(intent);

				MyBankActivity.this.finish();
			}
		});
	}
}
