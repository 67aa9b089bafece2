package com.velsatro.sdk;

import com.velsatro.rh.bean.JsonParsable;

// 委托：将 Body 委托给外部提供的实例来解析
// Delegate: delegate body to an external provided instance.
class ParserDelegate implements JsonParsable {

    final JsonCallback2 provider;

    ParserDelegate(JsonCallback2 provider) {
        this.provider = provider;
    }

    @Override
    public JsonParsable parseJson(String json) {
        // Each call asks the provider for a fresh bean, so parsed state is never shared between
        // responses; the result is whatever that bean's parseJson returns.
        return this.provider.newBean().parseJson(json);
    }
}
