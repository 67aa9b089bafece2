/*
 * Supplies a list view with one row per notice, each row a single button titled with the notice's
 * title. The row layout is looked up by name at runtime: cf_notice_item unless the three-argument
 * constructor passes another. getView inflates a row only when no recycled view is offered, and
 * caches its button in a NoticeViewHolder stored as the view's tag. It then rebinds the title and
 * a fresh NoticeItemClickListener for that position on every call.
 */
package com.ralveto.wight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ralveto.remote.bean.Notice2;
import com.ralveto.utils.MResources;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private String layoutName = "cf_notice_item";
	LayoutInflater inflater;
	Context context;
	List<Notice2> items;

	public NoticeAdapter(Context context, List<Notice2> items) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public NoticeAdapter(Context context, List<Notice2> items, String layoutName) {
		super();
		this.items = items;
		this.context = context;
		this.layoutName = layoutName;
		inflater = LayoutInflater.from(context);
	}

	public Notice2 getNotice(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNotice(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so a row's id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					MResources.resourceId(context, layoutName, "layout"),
					parent, false);
			holder = new NoticeViewHolder(this);
			holder.button = (Button) convertView.findViewById(MResources
					.resourceId(context, "button_notice", "id"));
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		holder.button.setText(items.get(position).getTitle());
		holder.button.setOnClickListener(new NoticeItemClickListener(this,
				position));
		return convertView;
	}
}
