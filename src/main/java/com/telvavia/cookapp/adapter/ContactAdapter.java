/*
 * Shows a List of ContactItem as activity_contact_item rows with creation time, amount, status and
 * an optional ad description. Each getView call inflates a fresh row and builds a new ViewHolder
 * rather than using convertView, so a row's contents depend only on its current position.
 */
package com.telvavia.cookapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavia.cookapp.R;
import com.telvavia.cookapp.entity.ContactItem;

import java.util.List;

// 继承BaseAdapter
public class ContactAdapter extends BaseAdapter {

	private Context context;
	private List<ContactItem> list;

	public ContactAdapter(List<ContactItem> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * The row count equals the list size.
	 */
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mholder = new ViewHolder();
		View cView = LayoutInflater.from(context).inflate(
				R.layout.activity_contact_item, null);
		mholder.mtime = (TextView) cView
				.findViewById(R.id.contact_item_tv_mtime);
		mholder.mmoney = (TextView) cView
				.findViewById(R.id.contact_item_tv_mmoney);
		mholder.mstatus = (TextView) cView
				.findViewById(R.id.contact_item_tv_mstatus);
		mholder.maddesc = (TextView) cView
				.findViewById(R.id.contact_item_tv_maddesc);
		// Fields are filled only when the list is non-null. The description view is hidden when
		// getAdDesc returns null and shown otherwise, so entries without a description take no
		// space.
		if (list != null) {
			if (list.get(position).getAdDesc() == null) {
				mholder.maddesc.setVisibility(View.GONE);
			} else {
				mholder.maddesc.setVisibility(View.VISIBLE);
			}
			// Concatenating with "" turns the amount into a String, so setText shows its digits
			// rather than reading an int amount as a resource id.
			mholder.mmoney.setText(list.get(position).getAmount() + "");
			mholder.mstatus.setText(list.get(position).getStatus());
			mholder.maddesc.setText(list.get(position).getAdDesc());
			mholder.mtime.setText(list.get(position).getCreatetime());
		}
		cView.setTag(mholder);
		return cView;
	}

	private static class ViewHolder {
		TextView mtime;
		TextView mstatus;
		TextView mmoney;
		TextView maddesc;
		TextView mtag;
	}

}
