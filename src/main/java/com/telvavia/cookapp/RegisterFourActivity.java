/*
 * Qualification form. The button checks the name, gathers the text fields and radio choices, and
 * runs the submit request on the shared pool. The pool thread stores the returned list in
 * submitResult and posts a message. handler, on the UI thread, opens SuccessActivity with the name
 * and token when the first element is "1". Otherwise it toasts the second element, or a network
 * prompt when the list is null.
 */
package com.telvavia.cookapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.tool.Tools;

import java.util.List;

/**
 * 资质认证：提交厨师资料，成功后进入提交成功页
 */
public class RegisterFourActivity extends BaseActivity {
	private EditText et_name, et_age, et_work, et_tome;
	private RadioGroup rg_sex, rg_bloo;
	private Button bt_next_4;
	/**
	 * Reply as a list: index 0 holds the status, where "1" means success, and index 1 holds the
	 * message shown on failure.
	 */
	private List<String> submitResult;
	/**
	 * Kept in a field because handler forwards it to the success page after the request returns.
	 */
	private String chefName;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (submitResult != null && "1".equals(submitResult.get(0))) {
				Intent intent = new Intent(RegisterFourActivity.this, SuccessActivity.class);
				intent.putExtra("getChefName", chefName);
				intent.putExtra("getHealthCopies", "");
				intent.putExtra("getChefCopies", "");
				intent.putExtra("getIdCopies", "");
				intent.putExtra("getChefToken", getIntent().getStringExtra("getChefToken"));
				startActivity(intent);
				finish();
			} else {
				Tools.myToast(submitResult == null ? "请连接网络" : submitResult.get(1), RegisterFourActivity.this);
			}
		}
	};

	@Override
	protected void init() {
		setContentView(R.layout.activity_register_four);
		SysApplication.getInstance().addActivity(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_age = (EditText) findViewById(R.id.et_age);
		et_work = (EditText) findViewById(R.id.et_work);
		et_tome = (EditText) findViewById(R.id.et_tome);
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		rg_bloo = (RadioGroup) findViewById(R.id.rg_bloo);
		bt_next_4 = (Button) findViewById(R.id.bt_next_4);
	}

	@Override
	protected void initView() {
		bt_next_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chefName = et_name.getText().toString().trim();
				if (chefName.equals("")) {
					Tools.myToast("姓名不能为空", RegisterFourActivity.this);
					return;
				}
				final String chefToken = getIntent().getStringExtra("getChefToken");
				final String birthDay = et_age.getText().toString().trim();
				// Any selection other than the woman button, including nothing checked (-1), sends
				// 男.
				final String gender = rg_sex.getCheckedRadioButtonId() == R.id.woman ? "女" : "男";
				// True only when the yes button is checked; no choice counts as false.
				final boolean isWork = rg_bloo.getCheckedRadioButtonId() == R.id.yes;
				final String comName = et_work.getText().toString().trim();
				final String desc = et_tome.getText().toString().trim();
				// 证件照片没有上传入口，复印件地址为空
				ThreadManager.getInstance().createLongPool().execute(new Runnable() {
					public void run() {
						submitResult = AccessInterface.Next(chefToken, chefName, birthDay, gender, isWork, comName, desc, "", "", "");
						handler.sendEmptyMessage(1);
					}
				});
			}
		});
	}
}
