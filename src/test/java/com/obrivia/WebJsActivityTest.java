package com.obrivia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lanlevio.youneed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebJsActivityTest {

    private WebJsActivity activity;
    private ShadowWebView web;

    private void open() {
        Intent intent = new Intent().putExtra("url", "http://localhost/pa/test");
        activity = Robolectric.buildActivity(WebJsActivity.class, intent).setup().get();
        web = shadowOf((WebView) activity.findViewById(R.id.webjs_webview));
    }

    private void call(String name, String param, String uuid) {
        ((WebJsActivity.JsInterface) web.getJavascriptInterface("ttjd")).call(name, param, uuid);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toastIsShownAndThePageIsAnswered() {
        open();
        assertEquals("http://localhost/pa/test", web.getLastLoadedUrl());

        call("popup.toast", "{\"content\":\"保存成功\"}", "t-1");

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:app_result('t-1','true','{\"toast\":\"toast\"}')", web.getLastLoadedUrl());
    }

    @Test
    public void unknownCommandIsRefused() {
        open();
        call("accelerator.start_shark_off", "{}", "x-1");
        assertEquals("javascript:app_result('x-1','false','{\"content\":\"不支持的命令：accelerator.start_shark_off\"}')",
                web.getLastLoadedUrl());
    }

    @Test
    public void scanResultGoesBackToThePage() {
        open();
        call("code_scanner.scan", "{}", "q-1");
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), started.getComponent().getClassName());

        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK,
                new Intent().putExtra("result", "http://localhost/p?id=7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:app_result('q-1','true','{\"result\":\"http:\\\\/\\\\/localhost\\\\/p?id=7\"}')",
                web.getLastLoadedUrl());
    }
}
