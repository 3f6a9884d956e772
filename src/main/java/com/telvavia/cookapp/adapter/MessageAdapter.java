/*
 * Feeds a list view with messages from MsgInfo.data, one row per message showing its description
 * and creation time. getView treats a message as read when its IsRead flag is set or when a
 * per-message flag is stored in the "config2" preferences. Unread rows get a prefix and red text,
 * plus a click listener that stores the flag and turns the row gray in place. The fields info and
 * msg are overwritten by both getView and that listener.
 */
package com.telvavia.cookapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavia.cookapp.R;
import com.telvavia.cookapp.entity.MessageInfo;
import com.telvavia.cookapp.entity.MsgInfo;

/**
 * Adapter for the message list; a row shows as read when the service says so or once the chef has
 * tapped it (kept per message under "config2").
 */
public class MessageAdapter extends BaseAdapter {
	/**
	 * Every count, item and row lookup indexes list.data, so positions run from 0 to data.size() -
	 * 1.
	 */
	MsgInfo list = new MsgInfo();
	private static class ViewHolder {
		TextView tv_31;

		TextView tv_33;
	}

	int i = 0;

	private MessageInfo info;

	LayoutInflater mInflater;

	String msg;
	public MessageAdapter(MsgInfo list, Context context) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return this.list.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	Context context;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder mholder;

		if (convertView == null) {

			mholder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_message_list, null);


			mholder.tv_31 = (TextView) convertView.findViewById(R.id.tv_31);

			mholder.tv_33 = (TextView) convertView.findViewById(R.id.tv_33);


			convertView.setTag(mholder);

		} else {
			mholder = (ViewHolder) convertView.getTag();

		}
		SharedPreferences sp = context.getSharedPreferences(
				"config2", Context.MODE_PRIVATE);
		info = list.data.get(position);
		// The row's position is stored on the view because rows are recycled; the click listener
		// reads it back at click time, so it marks the message the row shows now, not the one it
		// was first built for.
		mholder.tv_31.setTag(position);
		boolean	isRead = info.IsRead || sp.getBoolean("is_user_message" + info.getMsgId(), false);
		if (!isRead) {
			msg = "【未读】";
			mholder.tv_31.setText(msg+info.getMsgDesc());
			mholder.tv_31.setTextColor(Color.RED);
			mholder.tv_33.setText(""+info.createTime);
			mholder.tv_33.setTextColor(Color.RED);

			final ViewHolder holder = mholder;
			mholder.tv_31.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences sp = context.getSharedPreferences(
							"config2", Context.MODE_PRIVATE);
					int index = (Integer) holder.tv_31.getTag();
					info = list.data.get(index);
					// commit writes synchronously, so the next getView for this row finds the
					// flag; the key is the prefix plus the id, e.g. id 42 gives is_user_message42.
					sp.edit().putBoolean("is_user_message" + info.getMsgId(), true).commit();
					msg = "【已读】";
					holder.tv_31.setText(msg+info.getMsgDesc());
					holder.tv_31.setTextColor(Color.GRAY);
					holder.tv_33.setTextColor(Color.GRAY);
				}
			});

		} else {
			msg = "【已读】";
			mholder.tv_31.setText(msg+info.getMsgDesc());
			mholder.tv_31.setTextColor(Color.GRAY);
			// createTime is joined to an empty string so that any value type prints as text.
			mholder.tv_33.setText(""+info.createTime);
			mholder.tv_33.setTextColor(Color.GRAY);
		}
		return convertView;
	}

}
