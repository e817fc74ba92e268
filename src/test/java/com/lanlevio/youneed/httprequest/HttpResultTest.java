/*
 * Checks how HttpResult reads a server reply envelope from raw text. It covers the success flag,
 * status, message, dialog and point fields, and the two views of the result: getResult for an
 * object and getResultArr for a list. When the result is an object holding resultlist, both views
 * are filled from the same answer. A body that is not JSON, or null, yields an unsuccessful result
 * with empty defaults.
 */
package com.lanlevio.youneed.httprequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpResultTest {

    @Test
    public void envelopeFieldsAreRead() {
        HttpResult r = new HttpResult("{\"success\":false,\"status_code\":5,\"message\":\"请重新登录\","
                + "\"dialog\":1,\"jifen\":3,\"jifen_msg\":\"积分+3\",\"result\":{}}");
        assertFalse(r.isSuccess());
        assertEquals(5, r.getStatus_code());
        assertEquals("请重新登录", r.getMessage());
        assertEquals(1, r.getDialog());
        assertEquals(3, r.getJifen());
        assertEquals("积分+3", r.getJifen_msg());
    }

    @Test
    public void arrayResultIsTheListAndHasNoObjectView() {
        // When result is itself an array, getResultArr returns it and getResult is null.
        HttpResult r = new HttpResult("{\"success\":true,\"result\":[{\"id\":1},{\"id\":2}]}");
        assertTrue(r.isSuccess());
        assertEquals(2, r.getResultArr().length());
        assertNull(r.getResult());
    }

    @Test
    public void resultListAndItsSiblingsAreBothViewsOfOneAnswer() throws Exception {
        HttpResult r = new HttpResult("{\"success\":true,\"result\":{\"resultlist\":[{\"id\":7,\"is_active\":true}],"
                + "\"have_new_data\":[{\"project_id\":\"7\",\"have_new_data\":true}]}}");
        // getResultArr picks the object's resultlist array, while getResult still exposes the
        // whole object with its other keys.
        assertEquals(7, r.getResultArr().getJSONObject(0).getInt("id"));
        JSONArray newData = r.getResult().getJSONArray("have_new_data");
        assertEquals("7", newData.getJSONObject(0).getString("project_id"));
        assertEquals(7, r.getResult().getJSONArray("resultlist").getJSONObject(0).getInt("id"));
    }

    @Test
    public void plainObjectResultHasNoList() {
        HttpResult r = new HttpResult("{\"success\":true,\"result\":{\"id\":3,\"name\":\"a\"}}");
        assertEquals(3, r.getResult().optInt("id"));
        // An object result without resultlist leaves getResultArr null.
        assertNull(r.getResultArr());
    }

    @Test
    public void aBodyThatIsNotJsonIsAnUnsuccessfulAnswer() {
        HttpResult r = new HttpResult("<html>502</html>");
        assertFalse(r.isSuccess());
        // Unparseable input falls back to defaults: success false, an empty message, dialog 0 and
        // both result views null.
        assertEquals("", r.getMessage());
        assertEquals(0, r.getDialog());
        assertNull(r.getResult());
        assertNull(r.getResultArr());
        assertFalse(new HttpResult(null).isSuccess());
    }
}
