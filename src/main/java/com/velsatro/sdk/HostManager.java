/*
 * Singleton holding the ordered API host list and failing over between hosts. hostIndex counts
 * attempts and hostIndex / 3 picks the host, so each host gets three attempts before the next is
 * used. getUrl builds URLs from the current host, switchHost is called after a failed request,
 * saveHosts persists the list with the current host first, and loadHostsFromLocal and setHosts
 * replace the list from preferences or server data.
 */
package com.velsatro.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 域名管理类
 *
 */
public class HostManager {
    /**
     * Static, so it applies to every URL built by any instance; https is chosen only when secure
     * is true at construction.
     */
    public static String PROTOCOL = "http://";

    //是否https
    private boolean secure = false;

    //初始域名, 获取域名后再进行替换操作
    private String DEFAULT_HOST = "sdk.example";

    //默认的域名分隔符 .
    public static String DOMAIN_SEPARATOR = ".";

    /**
     * 从服务器中返回的域名列表的顺序
     */
    private List<String> hosts = null;
    public List<String> sortedHosts;

    //给每一个域名尝试三次
    private int hostIndex = 0;

    private static HostManager instance = null;

    private HostManager() {
        if (secure) {
            PROTOCOL = "https://";
        }
        hosts = new ArrayList<String>();
        hosts.add(DEFAULT_HOST);
    }

    public static HostManager getInstance() {
        if (instance == null) {
            synchronized (HostManager.class) {
                if (instance == null) {
                    instance = new HostManager();
                }
            }
        }
        return instance;
    }

    private String getUrl(String host, String api, boolean isPay) {
        String url = PROTOCOL + "api" + DOMAIN_SEPARATOR + host + api;
        String urlPay = PROTOCOL + "pay" + DOMAIN_SEPARATOR + host + api;
        return isPay ? urlPay : url;
    }

    private void logHosts(String tag) {
        if (hosts != null) {
            for (String host : hosts) {
                Log.v("blend", tag + ":" + host);
            }
        }
    }

    /**
     * 描述：获取当前域名下的接口地址
     *
     * @param api   接口
     * @param isPay 是否支付链接(支付链接及：域名前缀： api-> pay)
     */
    public String getUrl(String api, boolean isPay) {
        // With two hosts, hostIndex 0-2 uses the first, 3-5 the second, and 6 is past the end, so
        // the first is used again.
        int index = hostIndex / 3;
        if (index > hosts.size() - 1) {
            index = 0;
        }
        return getUrl(hosts.get(index), api, isPay);
    }

    /**
     * 从本地缓存域名
     */
    public void loadHostsFromLocal(Context context) {
        try {
            JSONArray urlJSONArray = readLocalHosts(context);
            if (urlJSONArray != null) {
                int size = urlJSONArray.length();
                if (size > 0) {
                    // Only a non-empty saved array replaces the list; duplicates are skipped and
                    // hostIndex keeps its value.
                    hosts.clear();
                }
                for (int i = 0; i < size; i++) {
                    String url = String.valueOf(urlJSONArray.get(i));
                    if (!hosts.contains(url)) {
                        hosts.add(url);
                    }
                }
            }
            //打印域名列表
            logHosts("getHostFromLocal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取到的域名列表
     *
     * @param data
     */
    public void setHosts(List<String> data) {
        //有服务器获取的域名数据
        if (data != null && data.size() > 0) {
            // Reached only for non-empty data; null or empty data keeps the list and the attempt
            // count.
            if (hosts != null) {
                hosts.clear();
            } else {
                hosts = new ArrayList<String>();
            }
            hosts.addAll(data);
            //重置index为0
            hostIndex = 0;
        }
        //打印域名列表
        logHosts("addDomains");
    }

    public JSONArray readLocalHosts(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE);
        try {
            String base_url = prefs.getString("base_url", "");
            if (TextUtils.isEmpty(base_url)) {
                return null;
            } else {
                return new JSONArray(base_url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable saved data is deleted so later reads return null without the exception.
            prefs.edit().remove("base_url").apply();
        }
        return null;
    }

    /**
     * 描述：域名访问失败时调用此方法
     */
    public void switchHost() {
        // Advances while hostIndex / 3 still names a host; with two hosts, the failure at 6 resets
        // it to 0.
        if (hostIndex / 3 <= hosts.size() - 1) {
            hostIndex++;
        } else {
            hostIndex = 0;
        }
    }

    /**
     * 保存当前可用的域名
     *
     * @param context
     */
    public void saveHosts(Context context) {
        int index = hostIndex / 3;
        SharedPreferences spf = context.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE);
        if (sortedHosts != null) {
            sortedHosts.clear();
        }
        sortedHosts = new ArrayList<>(hosts);
        // For example, hosts [a, b, c] with hostIndex 4 (index 1) are saved as [b, a, c]; an index
        // past the end keeps the order.
        if (index <= sortedHosts.size() - 1) {
            String host = sortedHosts.remove(index);
            sortedHosts.add(0, host);
        }
        JSONArray array = new JSONArray();
        for (String hs : sortedHosts) {
            array.put(hs);
        }
        spf.edit().putString("base_url", array.toString()).apply();
    }
}
