/*
 * Lets the user edit invoice details and hands the edited values back to the screen that opened
 * it. It fills five text fields from the launching intent, and a tap on the right title text sends
 * the current values back as a result and closes. Each value uses the same extra key in both
 * directions, so a caller reads back the keys it sent. The left title control goes back and is
 * guarded against rapid repeat taps.
 */
package com.lanlevio.youneed.project.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;

public class InvoiceWriteActivity extends UI {
    String invoiceTitle;
    String invoiceCode;
    String invoiceAddress;
    String invoicePerson;
    String invoiceTel;
    String defaultValue = "0";
    @Bind(R.id.et_fphead)
    EditText et_fphead;
    @Bind(R.id.et_fpdizhi)
    EditText et_fpdizhi;
    @Bind(R.id.et_fpjsr)
    EditText et_fpjsr;
    @Bind(R.id.et_fphone)
    EditText et_fphone;
    @Bind(R.id.et_fpcode)
    EditText et_fpCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_write_fapiao);
        // Binding must come before the setText calls below, which use the bound fields. A missing
        // extra gives null, which TextView shows as empty text.
        ButterKnife.bind(this);
        invoiceTitle = getIntent().getStringExtra("invoice_title");
        et_fphead.setText(invoiceTitle);
        invoiceCode = getIntent().getStringExtra("invoice_code");
        et_fpCode.setText(invoiceCode);
        invoiceAddress = getIntent().getStringExtra("invoice_address");
        et_fpdizhi.setText(invoiceAddress);
        invoicePerson = getIntent().getStringExtra("invoice_person");
        et_fpjsr.setText(invoicePerson);
        invoiceTel = getIntent().getStringExtra("invoice_tel");
        et_fphone.setText(invoiceTel);

        TitleBuilder titleBuilder = new TitleBuilder(this);
        String from = getIntent().getStringExtra("from");
        // The left label text depends on the caller's 'from' extra.
        titleBuilder.setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(from))
                .setMiddleTitleText("填写发票")
                .setRightText("完成")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Result code 1002 carries the launching intent itself, updated with the
                        // edited values. Any other extras it held, such as 'from', also go back to
                        // the caller.
                        setResult(1002, getIntent()
                                .putExtra("invoice_title", et_fphead.getText().toString())
                                .putExtra("invoice_code", et_fpCode.getText().toString())
                                .putExtra("invoice_address", et_fpdizhi.getText().toString())
                                .putExtra("invoice_person", et_fpjsr.getText().toString())
                                .putExtra("invoice_tel", et_fphone.getText().toString())
                        );
                        finish();

                    }
                })
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YUtils.isFastDoubleClick()) {
                            onBackPressed();
                        }
                    }
                });


    }




    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page resume to the Umeng analytics agent.
        MobclickAgent.onResume(this);
    }


}
