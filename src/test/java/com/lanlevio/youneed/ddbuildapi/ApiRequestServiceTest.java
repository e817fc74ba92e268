/*
 * Runs ApiRequestService against a Server started for each test, with real synchronous Retrofit
 * calls, and checks how the client and HttpResult handle what comes back. The covered cases are
 * login and its session cookie, user info, project and app queries, and registration with an SMS
 * code. setUp stores the server's address as the host URL and then drops the HttpControl and
 * ApiRequestService singletons. getInstance therefore builds a client after that address is in
 * preferences, instead of reusing one left over from an earlier test. Every call goes through run,
 * which turns the raw JSON body into an HttpResult envelope.
 */
package com.lanlevio.youneed.ddbuildapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanlevio.youneed.common.sharepreference.MyPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;

import backend.Server;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestServiceTest {
    /**
     * Started in setUp and stopped in tearDown; its store also exposes server-side state, such as
     * the SMS code that was issued.
     */
    private Server server;
    private Context context;
    private ApiRequestService api;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        context = RuntimeEnvironment.getApplication();
        // Must come before the client is rebuilt below, so the new client targets this test's
        // server and not a stale host.
        MyPreferences.setHostUrl(context, server.url());
        HttpControl.destory();
        ApiRequestService.destory();
        api = ApiRequestService.getInstance(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * execute() blocks on the test thread, and body() is the parsed JSONObject. HttpResult accepts
     * null, so a missing body gives a failed result here instead of an exception.
     */
    private static HttpResult run(retrofit2.Call<JSONObject> call) throws Exception {
        return new HttpResult(call.execute().body());
    }

    @Test
    public void seedUserLogsInAndReadsBackUserAndProjectApps() throws Exception {
        HttpResult login = run(api.login("13800000001", "123456"));
        assertTrue(login.isSuccess());
        // Login is checked by the envelope and also by the cookie jar. A cookie named sessionid
        // must be in HttpControl's store, and the following user-info call succeeds only after
        // this login.
        boolean hasSession = false;
        for (HttpCookie c : HttpControl.getInstance(context).getCookieStore().getCookies()) {
            hasSession |= "sessionid".equals(c.getName());
        }
        assertTrue(hasSession);

        HttpResult me = run(api.getUserInfo());
        assertTrue(me.isSuccess());
        assertEquals("张工", me.getResult().getString("realname"));

        HttpResult project = run(api.queryFirstProject(0));
        assertEquals("示例大厦工程", project.getResult().getString("name"));
        // The project's s_id field, not another id, is what queryAppList is given.
        HttpResult apps = run(api.queryAppList(project.getResult().getLong("s_id")));
        assertEquals("daka", apps.getResultArr().getJSONObject(0).getString("flag"));
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() throws Exception {
        HttpResult login = run(api.login("13800000001", "654321"));
        assertFalse(login.isSuccess());
        assertEquals("手机号或密码错误", login.getMessage());
        // Without a successful login the user-info call also fails, so no session carried over
        // from setUp.
        HttpResult me = run(api.getUserInfo());
        assertFalse(me.isSuccess());
    }

    @Test
    public void registerTakesArgumentsInTheCallersOrderAndChecksTheSmsCode() throws Exception {
        String tel = "13900000002";
        assertTrue(run(api.sendRegSmsCode(tel)).isSuccess());
        String code = server.store.smsCode(tel);
        // Picks a code that surely differs from the issued one. If the stored code is 000000 it
        // sends 111111, otherwise it sends 000000, and registration must fail.
        assertFalse(run(api.register(tel, "李工", "secret1", "000000".equals(code) ? "111111" : "000000")).isSuccess());

        HttpResult reg = run(api.register(tel, "李工", "secret1", code));
        // The server's message is the assertion text, so a refusal reports its reason.
        assertTrue(reg.getMessage(), reg.isSuccess());
        assertEquals("李工", reg.getResult().getString("realname"));
        assertTrue(run(api.login(tel, "secret1")).isSuccess());
    }

    @Test
    public void httpResultReadsTheEnvelope() throws Exception {
        // An array result is read through getResultArr, and getResult is null for it. A failed
        // envelope still exposes its object result. A null body is unsuccessful, has no result,
        // and carries a non-empty fallback message.
        HttpResult ok = new HttpResult(new JSONObject("{\"success\":true,\"message\":\"\",\"result\":[1,2]}"));
        assertTrue(ok.isSuccess());
        assertEquals(2, ok.getResultArr().length());
        assertNull(ok.getResult());

        HttpResult failed = new HttpResult(new JSONObject("{\"success\":false,\"status_code\":2,\"message\":\"项目不存在\",\"result\":{}}"));
        assertFalse(failed.isSuccess());
        assertEquals("项目不存在", failed.getMessage());
        assertNotNull(failed.getResult());

        HttpResult none = new HttpResult(null);
        assertFalse(none.isSuccess());
        assertNull(none.getResult());
        assertFalse(none.getMessage().isEmpty());
    }
}
