/*
 * Turns off the base list's header drag and adapts a load-more-only listener, forwarding
 * onLoadMore and ignoring onRefresh. The setter takes a different parameter type, so it overloads
 * rather than overrides the base setter.
 */
package com.telvavia.cookapp.view1;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有加载更多、没有下拉刷新的 XListView
 */
public class XListView extends com.telvavia.cookapp.view.XListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEnablePullRefresh = false;
	}

	public void setXListViewListener(final IXListViewListener listener) {
		super.setXListViewListener(new com.telvavia.cookapp.view.XListView.IXListViewListener() {
			public void onRefresh() {
			}

			public void onLoadMore() {
				listener.onLoadMore();
			}
		});
	}

	/** 加载更多的回调 */
	public interface IXListViewListener {
		void onLoadMore();
	}
}
