/*
 * Shows a success screen whose return button opens HomePageActivity, passing on the chef name,
 * copy fields and chef token it received.
 */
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
				// Reuses the launching Intent and only retargets it, so its existing extras travel
				// along, with "bbb" set to "ccc".
				Intent intent = getIntent();
				
				String   chefName= intent.getStringExtra("getChefName");
				String healthCopies = intent.getStringExtra("getHealthCopies");
				String chefCopies = intent.getStringExtra("getChefCopies");
				String idCopies = intent.getStringExtra("getIdCopies");
				String chefToken = intent.getStringExtra("getChefToken");
				intent.setClass(getApplicationContext(), HomePageActivity.class);
				intent.putExtra("getChefName", chefName);
				intent.putExtra("getHealthCopies", healthCopies);
				intent.putExtra("getChefCopies", chefCopies);
				intent.putExtra("getIdCopies", idCopies);
				intent.putExtra("getChefToken", chefToken);
				intent.putExtra("bbb", "ccc");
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
