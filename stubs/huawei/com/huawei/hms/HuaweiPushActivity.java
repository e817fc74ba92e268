// Stand-in for Huawei HMS push's activity (com.huawei.hms), which no registry serves. There is
// no HMS push here: the screen says so.
package com.huawei.hms;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class HuaweiPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("华为推送服务不可用");
        setContentView(text);
    }
}
