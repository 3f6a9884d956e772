/*
 * Lists trade records, one row per TradeItem showing its time, amount, confirmed amount and
 * description. Every getView call inflates a fresh row and ignores convertView, so no holder is
 * reused across positions.
 */
package com.telvavia.cookapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavia.cookapp.R;
import com.telvavia.cookapp.entity.TradeItem;

import java.util.List;

public class TradeAdapter extends BaseAdapter {

	private List<TradeItem> list;

	private Context context;

	public TradeAdapter(List<TradeItem> list, Context context) {
		this.list = list;
		this.context = context;
	}

	private static class ViewHolder {
		TextView tv_trade_mtime;
		TextView tv_trade_mmoney;
		TextView tv_trade_mallmoney;
		TextView tv_trade_desc;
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

		ViewHolder mholder;
		mholder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_trade_item, null);
		mholder.tv_trade_mtime = (TextView) view
				.findViewById(R.id.tv_trade_mtime);
		mholder.tv_trade_mmoney = (TextView) view
				.findViewById(R.id.tv_trade_mmoney);
		mholder.tv_trade_mallmoney = (TextView) view
				.findViewById(R.id.tv_trade_mallmoney);
		mholder.tv_trade_desc = (TextView) view.findViewById(R.id.tv_trade_desc);

		// getSource() must not be null for any item, since equals is called on it in the check
		// below.
		mholder.tv_trade_mtime.setText(list.get(position).getCreatetime());
		// cancelled entries are shown in red as a negative amount
		if (list.get(position).getSource().equals("ORDER_PRODUCT_CANCEL")
				|| list.get(position).getSource().equals("DRAW_MONEY_CANCEL")
				|| list.get(position).getSource().equals("OTHER_MONEY_CANCEL")) {
			// Reached for any of the three cancel sources; e.g. an amount of 50 shows as -50 in
			// red.
			mholder.tv_trade_mmoney.setTextColor(view.getResources().getColor(
					R.color.red));
			mholder.tv_trade_mmoney.setText("-" + list.get(position).getAmount()
					+ "");
		} else {
			// No color is set here: every row is newly inflated and starts with the layout's
			// color, so no red carries over from a cancelled row.
			mholder.tv_trade_mmoney.setText(list.get(position).getAmount() + "");
		}

		// The confirmed amount is shown as given, without the minus sign used for cancelled
		// amounts.
		mholder.tv_trade_mallmoney.setText(list.get(position)
				.getConfirmamount() + "");
		mholder.tv_trade_desc.setText(list.get(position).getDesc() + "");

		view.setTag(mholder);
		return view;
	}

}
