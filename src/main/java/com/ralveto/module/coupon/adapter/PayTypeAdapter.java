/*
 * Lists payment configs, and each row shows the config's class name, an icon chosen by its pay
 * class and a check box. Resource ids are resolved by name and type through MResources. The layout
 * name defaults to sjpayitem unless the three-argument constructor supplies another.
 */
package com.ralveto.module.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.utils.MResources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTypeAdapter extends BaseAdapter {

    private String layoutName = "sjpayitem";  // 布局名称
    /**
     * Raw map from row position to Boolean; it is public and not written in this class. Keys must
     * be Integer positions because getView looks them up with a boxed pos, and a non-Boolean value
     * throws ClassCastException there.
     */
    public Map checkedStates=new HashMap();
    private Context context;
    LayoutInflater inflater;
    private List<PayConfig> configs;

    public PayTypeAdapter(Context context,List<PayConfig> configs) {
        this.configs = configs;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public PayTypeAdapter(Context context, List<PayConfig> configs, String layoutName) {
        this.configs = configs;
        this.context = context;
        this.layoutName = layoutName;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Throws IndexOutOfBoundsException for a bad index, as List.get does; getItem delegates here.
     */
    public PayConfig getPayConfig(int i) {
        return configs.get(i);
    }

    @Override
    public int getCount() {
        return configs == null ? 0 : configs.size();
    }

    @Override
    public Object getItem(int i) {
        return getPayConfig(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        PayTypeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(MResources.resourceId(context,layoutName,"layout"), parent, false);
            holder = new PayTypeViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(MResources.resourceId(context,"img","id"));
            holder.nameView = (TextView) convertView.findViewById(MResources.resourceId(context,"tv_type","id"));
            holder.checkBox = (CheckBox) convertView.findViewById(MResources.resourceId(context,"cbx_sure","id"));
            convertView.setTag(holder);
        } else {
            holder = (PayTypeViewHolder) convertView.getTag();
        }
        holder.nameView.setText(configs.get(pos).getClassName());
        String icon = AppConfig.ICON.get(configs.get(pos).getPayClass());
        // A missing or empty AppConfig.ICON entry falls back to the sj_ptb drawable, so every row
        // gets an icon name.
        if(icon==null||"".equals(icon)){
            icon = "sj_ptb";
        }
        holder.iconView.setImageResource(MResources.resourceId(context,icon,"drawable"));

        // Rows without an entry are set unchecked explicitly, so a recycled check box never shows
        // another row's state.
        if(checkedStates!=null&&checkedStates.containsKey(pos)) {
            holder.checkBox.setChecked(((Boolean)checkedStates.get(pos)).booleanValue());
        }else{
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

}
