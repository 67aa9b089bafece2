/*
 * Tests both directions of the fusion envelope. The first test builds a request, reads its form
 * body back and decrypts _datas with the body's own _timeStamp, then compares the query against a
 * signature worked out by hand. The second test encrypts JSON under a fixed timestamp, wraps it as
 * a reply and checks that ResponseParser fills OrderStatus. It also checks that a non-zero _code
 * yields only the message.
 */
package com.sellara.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.utils.RHUtils;
import com.game.utils.crypto.DesCipher;
import com.velsatro.rh.bean.ApiResult;
import com.velsatro.rh.bean.OrderStatus;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 3DES envelope of the fusion server: what BlendRequests sends and what ResponseParser reads. */
@RunWith(RobolectricTestRunner.class)
public class BlendEnvelopeTest {
    private static final String KEY = "game-secret-key";

    /**
     * Splits a form-encoded body into an insertion-ordered map of decoded values. Every pair must
     * contain '=', since indexOf gives -1 otherwise and substring(0, -1) throws.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    @Test
    public void timedRequestCarriesSortedSignedQueryEncryptedWithTimestamp() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "x y");
        params.put(BlendRequests.UNSIGN_PREFIX + "note", "free");
        Request request = BlendRequests.buildRequest(RuntimeEnvironment.getApplication(),
                BlendRequests.MODE_SIMPLE, KEY, null, "http://127.0.0.1/channel/App/init", "post", params, 7);

        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        Map<String, String> body = form(buffer.readUtf8());
        assertEquals("7", body.get("_appId"));
        assertEquals("1", body.get("_type"));
        String query = DesCipher.decryptSalted(body.get("_datas"), body.get("_timeStamp"), KEY);
        // keys sorted, "[unsign]" keys sent but left out of the signature, compatibleLogin added
        String sign = RHUtils.getMD5Str("x y" + "2" + "1" + KEY);
        // The unsigned key comes first with its prefix stripped, and the space in "x y" is
        // form-encoded as '+'.
        assertEquals("note=free&a=x+y&b=2&compatibleLogin=1&sign=" + sign, query);
    }

    @Test
    public void replyIsDecryptedWithItsTimestampOnlyWhenCodeIsZero() throws Exception {
        DESType desType = new DESType();
        desType.key = KEY;
        String data = DesCipher.encrypt("{\"order_id\":\"A1\",\"status\":2}", "1700000000", KEY);
        String ok = "\ufeff{\"_code\":0,\"_msg\":\"ok\",\"_timeStamp\":\"1700000000\",\"_datas\":\"" + data + "\"}";
        ApiResult result = ResponseParser.parseResponse("http://h/channel/App/queryOrder", ok, desType, new OrderStatus());
        OrderStatus status = (OrderStatus) result.getData();
        assertEquals("A1", status.orderId);
        assertEquals(2, status.status);

        // A failing reply carries an empty _datas, so the message comes through but getData stays
        // null.
        String failed = "{\"_code\":3,\"_msg\":\"bad sign\",\"_datas\":\"\"}";
        result = ResponseParser.parseResponse("http://h/channel/App/queryOrder", failed, desType, new OrderStatus());
        assertEquals("bad sign", result.getMsg());
        assertNull(result.getData());
    }
}
