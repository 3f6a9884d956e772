/*
 * Shows one full-screen image per entry of GUIDES in a ViewPager. The start button records in the
 * "config" preferences that the guide was seen, opens MainActivity with the Token extra passed
 * along, and closes this screen.
 */
package com.telvavia.cookapp;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 第一次运行时的引导页，点“开始”后记住已看过并进入登录页
 */
public class GuideActivity extends BaseActivity {
	/**
	 * Array order is page order, and its length is the page count the adapter reports.
	 */
	private static final int[] GUIDES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
	private ViewPager vp_guide;
	private Button btn_start;

	@Override
	protected void init() {
		setContentView(R.layout.activity_guide);
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		btn_start = (Button) findViewById(R.id.btn_start);
		vp_guide.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return GUIDES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Holds because instantiateItem returns the ImageView itself as the page key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(GuideActivity.this);
				image.setImageResource(GUIDES[position]);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				// The pager shows only views added to its container, so each new page must be
				// attached here before it is returned.
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Detaches pages the pager drops, so the container keeps only the pages the pager
				// currently holds.
				container.removeView((View) object);
			}
		});
	}

	@Override
	protected void initView() {
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so the flag is on disk before the next screen
				// starts.
				getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("is_user_guide_showed", true).commit();
				startActivity(new Intent(GuideActivity.this, MainActivity.class).putExtra("Token", getIntent().getStringExtra("Token")));
				finish();
			}
		});
	}
}
