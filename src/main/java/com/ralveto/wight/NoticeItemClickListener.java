/*
 * Opens a notice's link when its row button is clicked, reading the notice from the adapter's list
 * at the stored position. For a signed-in user with an id, the user id and token are added to the
 * link as query parameters. The open type then picks either an external view intent or the in-app
 * web activity.
 */
package com.ralveto.wight;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralveto.component.CommonWebActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;

class NoticeItemClickListener implements View.OnClickListener {
	final NoticeAdapter adapter;
	final int position;

	NoticeItemClickListener(NoticeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final String linkUrl = this.adapter.items.get(this.position).getLinkUrl();
		String url = linkUrl;
		UserInfo currentuser = UserManager.getInstance().getCurrentUser();
		if (currentuser != null && currentuser.userId != null) {

			// Joins with & when the link already has a query and starts one with ? otherwise:
			// page?a=1 becomes page?a=1&uid=U&token=T, and page becomes page?uid=U&token=T.
			url = linkUrl.contains("?") ? (linkUrl + "&uid="
					+ currentuser.userId + "&token=" + AppConfig.EncryptToken)
					: (linkUrl + "?uid=" + currentuser.userId + "&token="
							+ AppConfig.EncryptToken);
		}
		Logger.logVerboseText(" url + " + linkUrl);
		if ("1".equals(this.adapter.items.get(this.position).getOpenType())) {
			this.adapter.context.startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			// Type 2 loads the built url in CommonWebActivity, passing the notice title; any other
			// type does nothing.
			if ("2".equals(this.adapter.items.get(this.position).getOpenType())) {
				Intent intent = new Intent(this.adapter.context,
						CommonWebActivity.class);
				intent.putExtra("linkUrl", url);
				intent.putExtra("title",
						this.adapter.items.get(this.position).getTitle());
				this.adapter.context.startActivity(intent);
			}
		}
	}
}
