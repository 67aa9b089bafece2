/*
 * Checks request building and reply parsing for the H5 web API with no network involved: requests
 * are inspected as Apache HttpPost objects, and replies are built as BasicHttpResponse objects.
 * The init action's form gets a sign field, the MD5 of the values joined in key order followed by
 * the init key string, while the update action's form carries no sign. Reply parsing depends on
 * the action: update yields an UpdateBean when code is 1 and null otherwise, init yields the code
 * number, and a body that is not JSON gives null.
 */
package com.h5.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.utils.RHUtils;
import com.h5.bean.UpdateBean;

import java.util.HashMap;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 API calls: the form ApiRequestFactory posts and what ApiResponseFactory reads back. */
@RunWith(RobolectricTestRunner.class)
public class ApiFactoriesTest {

    /**
     * Wraps a body as a 200 reply with a JSON entity, so handleResponse reads it as it would a
     * server reply.
     */
    private static BasicHttpResponse reply(String body) {
        BasicHttpResponse r = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        r.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
        return r;
    }

    @Test
    public void signsOnlyTheInitCallOverSortedValues() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("b", "2");
        params.put("a", "1 x");
        HttpUriRequest init = ApiRequestFactory.getRequest(WebApi.ACTION_INIT, params);
        assertEquals("POST", init.getMethod());
        assertEquals(WebApi.ACTION_INIT, init.getURI().toString());
        // Worked example: the keys sort as a then b, so the signed text is "1 x" + "2" + the init
        // key string. In the form body itself, the space is URL-encoded as "+".
        assertEquals("a=1+x&b=2&sign=" + RHUtils.getMD5Str("1 x2YOUR_INIT_KEY"),
                EntityUtils.toString(((HttpPost) init).getEntity()));
        HttpPost update = (HttpPost) ApiRequestFactory.getRequest(WebApi.ACTION_UPDATE, params);
        assertEquals("a=1+x&b=2", EntityUtils.toString(update.getEntity()));
    }

    @Test
    public void readsRepliesPerAction() {
        // The body starts with a byte-order mark that parsing has to tolerate. Its data field is
        // itself a JSON string and is expected back unparsed.
        UpdateBean ub = (UpdateBean) ApiResponseFactory.handleResponse(WebApi.ACTION_UPDATE,
                reply("\ufeff{\"code\":1,\"msg\":\"new\",\"data\":\"{\\\"v\\\":2}\"}"));
        assertEquals("new", ub.getMsg());
        assertEquals("{\"v\":2}", ub.getData());
        assertNull(ApiResponseFactory.handleResponse(WebApi.ACTION_UPDATE, reply("{\"code\":0,\"msg\":\"none\"}")));
        assertEquals(3, ApiResponseFactory.handleResponse(WebApi.ACTION_INIT, reply("{\"code\":3}")));
        assertNull(ApiResponseFactory.handleResponse(WebApi.ACTION_INIT, reply("not json")));
    }
}
