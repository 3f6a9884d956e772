package com.telvavia.cookapp;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.telvavia.cookapp.manage.SysApplication;

public class SuccessActivity extends BaseActivity {
	private Button bt_return;

	@Override
	protected void initView() {

		bt_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				
				String bbb = "ccc";
				String   getChefName= intent.getStringExtra("getChefName");
				String getHealthCopies = intent.getStringExtra("getHealthCopies");
				String getChefCopies = intent.getStringExtra("getChefCopies");
				String getIdCopies = intent.getStringExtra("getIdCopies");
				String getChefToken = intent.getStringExtra("getChefToken");
				intent.setClass(getApplicationContext(), HomePageActivity.class);
				intent.putExtra("getChefName", getChefName);
				intent.putExtra("getHealthCopies", getHealthCopies);
				intent.putExtra("getChefCopies", getChefCopies);
				intent.putExtra("getIdCopies", getIdCopies);
				intent.putExtra("getChefToken", getChefToken);
				intent.putExtra("bbb", bbb);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_success);
		SysApplication.getInstance().addActivity(this);
		bt_return = (Button) findViewById(R.id.bt_return);
	}

}
