/*
 * Gathers the app, user, payment and role fields into one form sent by POST to the release
 * server's order endpoint. The map is filled once in the constructor and handed out unchanged by
 * getParams; HttpEngine encodes it.
 */
package com.dralato.release.api;

import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.net.HttpEngine;
import com.dralato.release.net.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a game payment with the release server, which answers with its own order id
 * ({"code":1,"data":{"orderId":"..."}}) and later notifies the game's notify url.
 */
public class CreateOrderApi extends StringRequest {
    private final Map<String, String> params = new HashMap<>();

    public CreateOrderApi(String ygAppId, String platformId, UserInfoModel user, GameInfo gameInfo, GamePayInfo payInfo) {
        params.put("ygAppId", ygAppId);
        params.put("platformId", platformId);
        // With no logged-in user, the uid and sessionId are sent empty instead of the request
        // failing.
        params.put("uid", user == null ? "" : user.id);
        params.put("sessionId", user == null ? "" : user.sessionId);
        // Null getter values stay in the map, and HttpEngine sends them as empty values.
        params.put("money", payInfo.getMoney());
        params.put("cpOrderId", payInfo.getCpOrderId());
        params.put("extInfo", payInfo.getExtInfo());
        params.put("notifyUrl", payInfo.getNotifyUrl());
        params.put("productId", payInfo.getProductId());
        params.put("productName", payInfo.getProductName());
        // productCount is an int, so it is turned to text; an unset count goes out as "0".
        params.put("productCount", String.valueOf(payInfo.getProductCount()));
        params.put("ratio", payInfo.getRatio());
        params.put("sign", payInfo.getSign());
        // Without a GameInfo the three role keys are absent from the form, not empty.
        if (gameInfo != null) {
            params.put("roleId", gameInfo.getRoleId());
            params.put("roleName", gameInfo.getRoleName());
            params.put("zoneId", gameInfo.getZoneId());
        }
    }

    @Override
    public String getUrl() {
        return Url.BASE_URL + "platform/nnos/order";
    }

    @Override
    public HttpEngine.Method getMethod() {
        return HttpEngine.Method.POST;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
