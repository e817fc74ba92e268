/*
 * Shows a supplier (GHS) record for a file group, or collects a new one, and sends it to the
 * server. The launching intent's "flag" extra picks the mode. "list" shows the passed GHS
 * read-only, and lets its owner unlock the fields and send an update. Any other value opens an
 * empty form filled from a SharedPreferences draft and sends a create request. Back navigation
 * writes the form text through saveGYS into the preferences file named by NEW_GYS_LIST. A
 * successful request deletes that file and closes the screen.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.GHS;
import com.lanlevio.youneed.utils.YUtils;

/**
 * 供应商界面
 * */
public class NewGYSListActivity extends BaseActivity {

    private TextView message_title;
    private EditText etWZName;
    private EditText etGYS;
    private EditText etGYSFZR;
    private EditText etGYSFZRTel;
    private EditText etSHR;
    private EditText etSHRTel;
    private EditText etBZ;
    private Button btnSub;

    /**
     * Only set in "list" mode; it stays null for new entries, so the back handlers treat new-entry
     * mode as non-owner and finish directly.
     */
    private GHS ghs;
    /**
     * Read in both modes; supplies the flag and project id sent to the server and the group id
     * used in the draft file name.
     */
    private File_Group zfile_group;

    /**
     * Activity reference handed to the progress dialog and the back-reminder helper.
     */
    private BaseActivity instence;
    private Button btnEdit;

    /**
     * Preferences file name for the draft; assigned only in initCaoGao.
     */
    private String NEW_GYS_LIST;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence = this;
        setContentView(R.layout.newgyslist);

        btnEdit = (Button) findViewById(R.id.btnEdit);
        message_title = (TextView) findViewById(R.id.message_title);
        etWZName = (EditText) findViewById(R.id.etWZName);
        etGYS = (EditText) findViewById(R.id.etGYS);
        etGYSFZR = (EditText) findViewById(R.id.etGYSFZR);
        etGYSFZRTel = (EditText) findViewById(R.id.etGYSFZRTel);
        etSHR = (EditText) findViewById(R.id.etSHR);
        etSHRTel = (EditText) findViewById(R.id.etSHRTel);
        etBZ = (EditText) findViewById(R.id.etBZ);
        btnSub = (Button) findViewById(R.id.btnSub);
        // Requires the intent to carry a "flag" string extra, otherwise this throws; any value
        // other than "list" selects new-entry mode.
        if (getIntent().getExtras().getString("flag").equals("list")) {
            ghs = (GHS) getIntent().getSerializableExtra("ghs");
            zfile_group = (File_Group) getIntent().getSerializableExtra("zfile_group");

            // The edit button is wired up only when the record's user matches the logged-in uid;
            // for other users it keeps its layout visibility and has no listener.
            if (ghs.getUser() == NeedApplication.getHolder().getUser().getUid()) {
                btnEdit.setVisibility(View.VISIBLE);
                btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YUtils.isFastDoubleClick()) {
                            // Project status 2 blocks editing with an OK-only notice; status 1
                            // offers to open CommonWebViewActivity with type "chongzhi"; any other
                            // status unlocks the form.
                            if(NeedApplication.getHolder().getProject().getStatus() == 2){
                                new OkAlertDialog(context, context.getString(R.string.xiangmuyiguanbi), new AbstractBaseAlert.OnPressOKButtonListener() {
                                    @Override
                                    public void onOKButtonPressed() {

                                    }
                                }).show();
                            }else if(NeedApplication.getHolder().getProject().getStatus() == 1){
                                new OkCancelAlertDialog(context, context.getString(R.string.xiangmuyiqianfei), context.getString(R.string.txt_chongzhi), new AbstractBaseAlert.OnPressOKButtonListener() {
                                    @Override
                                    public void onOKButtonPressed() {
                                        Intent it = new Intent(context, CommonWebViewActivity.class);
                                        it.putExtra("type", "chongzhi");
                                        startActivity(it);
                                    }
                                }).show();
                            }else{
                                MobclickAgent.onEvent(context, "myproject-project-gyslist-xiangxi-2");
                                etBZ.setEnabled(true);
                                etSHRTel.setEnabled(true);
                                etGYSFZRTel.setEnabled(true);
                                etGYSFZRTel.setEnabled(true);
                                etSHR.setEnabled(true);
                                etGYSFZR.setEnabled(true);
                                etGYSFZR.setEnabled(true);
                                etGYS.setEnabled(true);
                                etWZName.setEnabled(true);
                                // Swapping Edit for Submit also marks the screen as editing, which
                                // the back handlers test through btnSub's visibility.
                                btnEdit.setVisibility(View.GONE);
                                btnSub.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }


            // Fields start filled from the record and disabled, so list mode is read-only until
            // the Edit button enables them.
            message_title.setText(ghs.getName());
            etWZName.setText(ghs.getName());
            etWZName.setEnabled(false);
            etGYS.setText(ghs.getGhs());
            etGYS.setEnabled(false);
            etGYSFZR.setText(ghs.getGhs_fzr());
            etGYSFZR.setEnabled(false);
            etGYSFZRTel.setText(ghs.getGhs_fzr_tel());
            etGYSFZRTel.setEnabled(false);
            etSHR.setEnabled(false);
            etSHR.setText(ghs.getShr());
            etSHRTel.setText(ghs.getShr_tel());
            etSHRTel.setEnabled(false);
            etGYSFZRTel.setEnabled(false);
            etBZ.setText(ghs.getBz());
            etBZ.setEnabled(false);
            // The hint is cleared so an empty remark field in read-only mode shows nothing.
            etBZ.setHint("");
            // In list mode Submit always sends an update for the existing record id, never a
            // create.
            btnSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!YUtils.isFastDoubleClick()) {
                        MobclickAgent.onEvent(context, "myproject-project-gyslist-xinjian-1");
                        UpdateGYS();
                    }
                }
            });
        } else {
            zfile_group = (File_Group) getIntent().getSerializableExtra("zfile_group");
            message_title.setText(zfile_group.getName());
            // Fills the form from any saved draft for this project, user and group before the user
            // types.
            initCaoGao();

            btnEdit.setVisibility(View.GONE);
            btnSub.setVisibility(View.VISIBLE);

            btnSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!YUtils.isFastDoubleClick())
                        subNewGYS();
                }
            });
        }

    }

	public void initCaoGao() {
		// 实例化SharedPreferences对象（参数：存储数据的文件名称，获取存储数据的访问权限）
		NEW_GYS_LIST = NeedApplication.getHolder().getProject().getId() + "-"
				+ NeedApplication.getHolder().getUser().getUid()
				+ zfile_group.getId();
		SharedPreferences sp = getSharedPreferences(NEW_GYS_LIST,
				MODE_PRIVATE);

        // A missing key yields the "" default, so a first visit leaves every field empty.
        if(sp.getString("wzName","") != null)
            etWZName.setText(sp.getString("wzName","").toString());
        if(sp.getString("gys","") != null)
            etGYS.setText(sp.getString("gys", "").toString());
        if(sp.getString("gystel","") != null)
            etGYSFZRTel.setText(sp.getString("gystel","").toString());
        if(sp.getString("gysfzr","") != null)
            etGYSFZR.setText(sp.getString("gysfzr","").toString());
        if(sp.getString("shr","") != null)
            etSHR.setText(sp.getString("shr","").toString());
        if(sp.getString("shrtel","") != null)
            etSHRTel.setText(sp.getString("shrtel", "").toString());
        if(sp.getString("bz","") != null)
            etBZ.setText(sp.getString("bz", "").toString());
	}

    /**
     * Sends the trimmed field text plus the group's flag and project id as a create request; a
     * blank form is sent as empty strings.
     */
    public void subNewGYS() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("flag", zfile_group.getFlag());
        params.addBodyParameter("name", etWZName.getText().toString().trim());
        params.addBodyParameter("ghs", etGYS.getText().toString().trim());
        params.addBodyParameter("ghs_fzr", etGYSFZR.getText().toString().trim());
        params.addBodyParameter("ghs_fzr_tel", etGYSFZRTel.getText().toString().trim());
        params.addBodyParameter("shr", etSHR.getText().toString().trim());
        params.addBodyParameter("shr_tel", etSHRTel.getText().toString().trim());
        params.addBodyParameter("bz", etBZ.getText().toString().trim());
        params.addBodyParameter("project_id", zfile_group.getProject() + "");

        NeedApplication.showDialog("", "正在上传...",instence);
        // Both callbacks hide the progress dialog shown above. Only success toasts, deletes the
        // draft and finishes; a failed result goes to failureResult and leaves the form open for
        // another try.
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CREATE_GYSADDRESS_BY_GROUP, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (!result.isSuccess()) {
                    NeedApplication.failureResult(result);

                    NeedApplication.hideDialog();
                } else {
                    NeedApplication.hideDialog();
                    YUtils.showToast(context, "上传成功");
                    deleteSp(NEW_GYS_LIST);
                    finish();
                }
            }

            @Override
            public void doFailure() {
                NeedApplication.hideDialog();
            }
        });
        // loading_auto is turned off for this request; the dialog shown above is the one the
        // callbacks hide.
        callBackSample.setLoading_auto(false);
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

    /**
     * Same body as subNewGYS plus the record id, sent as an update request; the response handling
     * matches the create path.
     */
    private void UpdateGYS() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("id", String.valueOf(ghs.getId()));
        params.addBodyParameter("flag", zfile_group.getFlag());
        params.addBodyParameter("name", etWZName.getText().toString().trim());
        params.addBodyParameter("ghs", etGYS.getText().toString().trim());
        params.addBodyParameter("ghs_fzr", etGYSFZR.getText().toString().trim());
        params.addBodyParameter("ghs_fzr_tel", etGYSFZRTel.getText().toString().trim());
        params.addBodyParameter("shr", etSHR.getText().toString().trim());
        params.addBodyParameter("shr_tel", etSHRTel.getText().toString().trim());
        params.addBodyParameter("bz", etBZ.getText().toString().trim());
        params.addBodyParameter("project_id", zfile_group.getProject() + "");

        NeedApplication.showDialog("", "正在上传...",instence);
        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.UPDATE_GYSADDRESS_BY_GROUP, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (!result.isSuccess()) {
                    NeedApplication.failureResult(result);
                    NeedApplication.hideDialog();
                } else {
                    NeedApplication.hideDialog();
                    YUtils.showToast(context, "更新成功");
                    deleteSp(NEW_GYS_LIST);
                    finish();
                }
            }

            @Override
            public void doFailure() {
                NeedApplication.hideDialog();
            }
        });
        httpCallBackSample.setParams(params);
        NeedApplication.post(httpCallBackSample);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void saveGYS() {
        // Stores the untrimmed field text; the keys must match those read in initCaoGao. Note
        // "gystel" holds the contact phone and "gysfzr" the contact name.
        SharedPreferences sp = getSharedPreferences(NEW_GYS_LIST, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("wzName", etWZName.getText().toString());
        editor.putString("gys", etGYS.getText().toString());
        editor.putString("gystel", etGYSFZRTel.getText().toString());
        editor.putString("gysfzr", etGYSFZR.getText().toString());
        editor.putString("shr", etSHR.getText().toString());
        editor.putString("shrtel", etSHRTel.getText().toString());
        editor.putString("bz", etBZ.getText().toString());

        // commit writes synchronously, so the draft is on disk before the back navigation that
        // follows.
        editor.commit();

    }

	@Override
	public void onBackPressed() {
		// The draft is saved before the superclass handles the back press.
		saveGYS();
		super.onBackPressed();
	}

	@Override
	public void onBackdialog(View v) {
		// Only the record owner can be mid-edit. For everyone else, including new entries where
		// ghs is null, the screen finishes at once.
		if (ghs != null
				&& ghs.getUser() == NeedApplication.getHolder().getSpUid()) {
			if (btnSub.getVisibility() == View.VISIBLE) {
				// While editing, an all-blank form (after trimming) closes without asking; any
				// text shows the backTixing reminder instead.
				if ("".equals(etBZ.getText().toString().trim())
						&& "".equals(etGYS.getText().toString().trim())
						&& "".equals(etGYSFZR.getText().toString().trim())
						&& "".equals(etGYSFZRTel.getText().toString().trim())
						&& "".equals(etSHR.getText().toString().trim())
						&& "".equals(etSHRTel.getText().toString().trim())
						&& "".equals(etWZName.getText().toString().trim())) {
					finish();
				} else {
					YUtils.backTixing(instence);
				}
			} else {
				finish();
			}

		} else {
			finish();
		}
		// Runs after every branch, including after finish, so the draft and the superclass handler
		// are reached on each path.
		saveGYS();
		super.onBackdialog(v);
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This mirrors onBackdialog for the hardware back key; the draft is saved on every path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same checks as onBackdialog for the hardware back key, but saveGYS runs only when
            // the reminder is shown.
            if (ghs != null
                    && ghs.getUser() == NeedApplication.getHolder().getSpUid()) {
                if (btnSub.getVisibility() == View.VISIBLE) {
                    if ("".equals(etBZ.getText().toString().trim())
                            && "".equals(etGYS.getText().toString().trim())
                            && "".equals(etGYSFZR.getText().toString().trim())
                            && "".equals(etGYSFZRTel.getText().toString().trim())
                            && "".equals(etSHR.getText().toString().trim())
                            && "".equals(etSHRTel.getText().toString().trim())
                            && "".equals(etWZName.getText().toString().trim())) {
                        finish();
                    } else {
                        YUtils.backTixing(instence);
                        // The event is consumed here so the superclass does not also act on this
                        // back press while the reminder is up.
                        saveGYS();
                        return true;
                    }
                } else {
                    finish();
                }

            } else {
                finish();
            }
        }

        // Back events reach the superclass after the checks above unless the prompt was shown.
        return super.onKeyDown(keyCode, event);
    }

}
