/*
 * Shows one placeholder row from item_null telling the user there are no orders yet and asking
 * them to book a kitchen. The row is the same for every position and reuses its ViewHolder through
 * the view's tag.
 */
package com.telvavia.cookapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telvavia.cookapp.R;
import com.telvavia.cookapp.entity.NoOrderInfo;

public class NoOrderAdapter extends BaseAdapter
{

	LayoutInflater mInflater;
	NoOrderInfo list = new NoOrderInfo();
	Context context;

	public NoOrderAdapter(NoOrderInfo info, Context context)
	{
		this.list = info;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		// The count is fixed at one whatever the NoOrderInfo holds, so the list never looks empty.
		return 1;
	}

	/**
	 * getItem and getItemId return the constant 1 for any position, since the single row carries
	 * no data.
	 */
	public Object getItem(int position)
	{
		return 1;
	}

	public long getItemId(int position)
	{
		return 1;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mholder;
		// The layout is inflated only for a fresh row; a recycled row brings its holder back
		// through getTag.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_null, null);
			mholder = new ViewHolder();

			mholder.tv_99 = (TextView) convertView.findViewById(R.id.tv_99);

			convertView.setTag(mholder);
		} else
		{
			mholder = (ViewHolder) convertView.getTag();
		}
		// The message is set on every bind, recycled rows included.
		mholder.tv_99.setText("您还没有订单，请预约厨房！");
		return convertView;
	}

	class ViewHolder
	{
		TextView tv_21;
		TextView tv_26;
		Button iv_24;
		Button iv_25;
		TextView tv_23;
		TextView tv_99;
	}

}
