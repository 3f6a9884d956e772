/*
 * Lists the food items of one order entry, one row per OrderFoodListInfo with its name, sale
 * count, unit price and line total. Rows are recycled through a ViewHolder kept in the view tag.
 * Each bind sets every text and visibility again, so a recycled row keeps nothing from its
 * previous item. OrderAdapter builds one of these for the nested list on each page.
 */
package com.telvavia.cookapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavia.cookapp.R;
import com.telvavia.cookapp.entity.OrderFoodListInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderFoodAdapter extends BaseAdapter {
	List<OrderFoodListInfo> list = new ArrayList<OrderFoodListInfo>();
	private static class ViewHolder {
		TextView tv_order_name;

		TextView tv_order_num;

		TextView tv_order_money;

		TextView tv_order_allmoney;
		TextView tv_order_null;
		LinearLayout layout_aa;
	}

	LayoutInflater mInflater;
	Context context;
	public OrderFoodAdapter(List<OrderFoodListInfo> list, Context context) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder mholder;

		// A new row is inflated and its views are looked up once; later calls for a recycled row
		// get the same holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_food, null);

			mholder = new ViewHolder();

			mholder.layout_aa = (LinearLayout) convertView
					.findViewById(R.id.layout_aa);
			mholder.tv_order_name = (TextView) convertView
					.findViewById(R.id.tv_order_name);

			mholder.tv_order_num = (TextView) convertView
					.findViewById(R.id.tv_order_num);

			mholder.tv_order_money = (TextView) convertView
					.findViewById(R.id.tv_order_money);

			mholder.tv_order_allmoney = (TextView) convertView
					.findViewById(R.id.tv_order_allmoney);

			mholder.tv_order_null = (TextView) convertView
					.findViewById(R.id.tv_order_null);

			convertView.setTag(mholder);

		} else {
			mholder = (ViewHolder) convertView.getTag();

		}
		
		// When the list is empty the row shows only tv_order_null; otherwise that view is hidden
		// and the item layout is shown.
		if (list.size() > 0) {
			mholder.tv_order_null.setVisibility(View.GONE);
			mholder.layout_aa.setVisibility(View.VISIBLE);

			// long food names are cut to 11 characters
			String name;
			// The cut applies only above 11, so a name of exactly 11 characters is shown whole.
			if (list.get(position).getFoodName().length() > 11) {
				name = list.get(position).getFoodName().substring(0, 11);
			} else {
				name = list.get(position).getFoodName();
			}
			mholder.tv_order_name.setText(name);
			mholder.tv_order_num.setText(list.get(position).getSaleCount() + "");
			mholder.tv_order_money.setText(list.get(position).getFoodPrice()
					+ "");
			// The line total is worked out here as count times price, e.g. 3 at 12 gives 36,
			// rather than read from the item.
			mholder.tv_order_allmoney.setText(list.get(position)
					.getSaleCount()
					* list.get(position).getFoodPrice()
					+ "");
			mholder.tv_order_null.setVisibility(View.GONE);

		} else {
			mholder.tv_order_null.setVisibility(View.VISIBLE);
			mholder.layout_aa.setVisibility(View.GONE);
		}

		return convertView;
	}

}
