/*
 * Shows a list of kitchenLstInfo as item_kitchen rows with name, address and the phone in
 * parentheses, plus a button that opens KitchenTwoActivity for that kitchen. The chefToken given
 * to the constructor is passed along unchanged in the intent's getChefToken extra, so the next
 * screen acts for the same chef. Rows are reused through a ViewHolder kept as the view's tag, and
 * getCount, getItem and getView all read the same list.
 */
package com.telvavia.cookapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telvavia.cookapp.KitchenTwoActivity;
import com.telvavia.cookapp.R;
import com.telvavia.cookapp.entity.kitchenLstInfo;

import java.util.ArrayList;
import java.util.List;

public class KitchenAdapter extends BaseAdapter
{

	LayoutInflater mInflater;
	List<kitchenLstInfo> list = new ArrayList<kitchenLstInfo>();
	Context context;
	int i = 0;
	String chefToken;

	public KitchenAdapter(List<kitchenLstInfo> kitchens, Context context, String chefToken)
	{
		this.list = kitchens;
		this.context = context;
		this.chefToken = chefToken;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount()
	{

		return list.size();
	}

	public Object getItem(int position)
	{
		return list.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder mholder = null;
		// Only a fresh row is inflated and has its views looked up; recycled rows return their
		// holder from the tag.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_kitchen, null);
			mholder = new ViewHolder();
			mholder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			mholder.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
			mholder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			mholder.tokitchen = (Button) convertView.findViewById(R.id.bt_tokitchen);
			convertView.setTag(mholder);
		} else
		{
			mholder = (ViewHolder) convertView.getTag();
		}

		kitchenLstInfo info = list.get(position);
		mholder.tv_5.setText(info.getCrName());
		mholder.tv_6.setText(info.getCrAddress());
		// For example, a phone of 12345 shows as (12345), and a null phone shows as (null).
		mholder.phone.setText("(" + info.getCrPhone() + ")");

		// The listener is replaced on each bind, so a recycled row's button opens the kitchen it
		// now shows. CrName and Crid are read from the list at click time.
		mholder.tokitchen.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				context.startActivity(new Intent(context, KitchenTwoActivity.class).putExtra("CrName", list.get(position).getCrName()).putExtra("Crid", list.get(position).getCrid())
						.putExtra("getChefToken", chefToken));

			}
		});
		return convertView;
	}

	private static class ViewHolder
	{
		TextView tv_5, tv_6, phone;
		Button tokitchen;
	}
}
