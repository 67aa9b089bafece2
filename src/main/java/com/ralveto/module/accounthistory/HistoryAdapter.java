/*
 * Feeds a list view whose rows show recent-login users first and stored accounts after them.
 * isRecentUserPosition splits the two kinds of row, and toAccountIndex maps the rest onto the
 * account list. getView inflates rows and reuses them through a tagged ViewHolder. Recent users
 * get a tips icon and no delete action, and accounts get a close icon wired to the holder's
 * DeleteClickListener. setRecentUsers only stores the list and does not refresh the view.
 */
package com.ralveto.module.accounthistory;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveto.user.CidLoginUser;
import com.ralveto.user.UserInfo;
import com.ralveto.utils.MResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 账号适配器，创建并填充item
 */
public class HistoryAdapter extends BaseAdapter {

    /**
     * Shared with DeleteClickListener, which reads its size after a deletion; getCount counts a
     * null list as zero accounts.
     */
    List<UserInfo> accounts;
    private SimpleDateFormat dateFormat;
    /**
     * Null until setRecentUsers is called; while it is null, every position maps straight onto
     * accounts.
     */
    private List<CidLoginUser> recentUsers;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by DeleteClickListener; when it is null, deletions are not reported to anyone.
     */
    HistoryListener listener;

    /**
     * 构造
     * @param context 上下文
     * @param accounts 账号数据列表
     * @param listener 点回调
     */
    public HistoryAdapter(Context context, List<UserInfo> accounts, HistoryListener listener) {
        this.context = context;
        this.accounts = accounts;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        // The pattern puts a fixed label before the month, day and time, so one format call yields
        // a ready-to-show line.
        dateFormat = new SimpleDateFormat("最近登录时间:MM月dd日 HH:mm:ss");
    }

    /**
     * 最近登录的用户排在账号之前，将列表位置换算为账号列表中的下标
     */
    public int toAccountIndex(int position) {
        if (null != recentUsers) {
            // Example: with 2 recent users, list position 2 becomes account index 0 and position 5
            // becomes 3.
            return position - recentUsers.size();
        } else {
            return position;
        }
    }

    public void setRecentUsers(List<CidLoginUser> users) {
        recentUsers = users;
    }

    public boolean isRecentUserPosition(int position) {
        // True for the first recentUsers.size() positions; with no recent users it is always
        // false.
        return recentUsers != null && position < recentUsers.size();
    }

    /**
     * 得到数据的数量，即有多少个list item
     */
    @Override
    public int getCount() {
        // Sum of both lists, each counted only when non-null; for example, 3 accounts plus 2
        // recent users gives 5 rows.
        int count = 0;
        if (null != accounts) {
            count = accounts.size();
            Log.v("show", "userList size=" + count);
        }
        if (null != recentUsers) {
            count += recentUsers.size();
        }
        Log.v("show", "count=" + count);
        return count;
    }

    /**
     * 得到item对应的数据
     */
    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    /**
     * 返回item的id
     */
    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when rows above it are
        // deleted.
        return position;
    }

    /**
     * 得到item对应的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // With no recycled row, inflate the layout and cache its child views in a new holder
        // stored as the tag, so later calls skip the lookups.
        if (null == convertView) {
            convertView = inflater.inflate(MResources.resourceId(context, "sjitem_count_list",
                    "layout"), parent, false);
            holder = new ViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(MResources.resourceId(context, "usertv",
                    "id"));
            holder.deleteView = (ImageView) convertView.findViewById(MResources.resourceId(context, "user_delete_iv",
                    "id"));
            holder.dividerView = convertView.findViewById(MResources.resourceId(context, "v_line",
                    "id"));
            holder.timeView = (TextView) convertView.findViewById(MResources.resourceId(context, "history",
                    "id"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isRecentUserPosition(position)) {
            CidLoginUser user = recentUsers.get(position);

            // Date.setTime takes user.time as epoch milliseconds; an empty userName shows a fixed
            // placeholder label.
            Date date = new Date();
            date.setTime(user.time);
            String name = TextUtils.isEmpty(user.userName) ? "第三方账号" : user.userName;
            String time = dateFormat.format(date);
            holder.nameView.setText(name);
            holder.timeView.setText(time);
            holder.deleteView.setImageResource(MResources.getDrawableId(context, "cf_icon_tips"));
            // Clearing the listener stops a recycled row from deleting through a listener set
            // while it showed an account.
            holder.deleteView.setOnClickListener(null);
        } else {
            holder.nameView.setText(accounts.get(toAccountIndex(position)).name);
            String extra = accounts.get(toAccountIndex(position)).extra;
            if (!TextUtils.isEmpty(extra)) {
                holder.timeView.setText("最近登录：" + extra);
            }
            holder.deleteView.setImageResource(MResources.getDrawableId(context, "cf_close"));
            // The listener gets the account index, not the row position, because
            // DeleteClickListener passes it unchanged to UserManager.removeUser.
            holder.deleteListener.setPosition(toAccountIndex(position));
            holder.deleteView.setOnClickListener(holder.deleteListener);
        }
        return convertView;
    }
}
