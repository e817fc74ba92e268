/*
 * Shows a checkable list of a company's people, loaded from the server, and hands the ticked ones
 * to WebJsActivity. onCreate reads max_count and companyId from the intent and starts the request,
 * then builds the adapter over dataList. The request callback appends parsed Person objects to
 * that same list and refreshes the adapter. Ticks are kept on each Person's isSlecte flag, which
 * the adapter sets. Submit walks dataList, collects flagged entries into a JSON object, sends it
 * as message 0 through WebJsActivity.addPersonHandler and finishes.
 */
package com.obrivia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.obrivia.adapter.SelectCompanyContactAdapter;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.URLProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSelectCompanyContactActivity extends Activity implements View.OnClickListener {
	

    /**
     * The adapter keeps this same list reference, so the callback's addAll shows up after
     * notifyDataSetChanged; replacing the list object would leave the adapter on the old one.
     */
    private List<Person> dataList = new ArrayList<>();
	private ListView lv_oa_contact;
	private Button btnSub;
	private Button btnBack;
	private SelectCompanyContactAdapter mSelectCompanyContactAdapter;
	private List<Person> selectList = new ArrayList<Person>();
	/**
	 * Falls back to 0 when the extra is missing, and the adapter treats 0 as no limit on picks.
	 */
	private int max_count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_company_contact);
		initData();
		initView();
	}

	private void initData() {
		max_count = getIntent().getIntExtra("max_count", 0);
		// The company's people come from the server (the answer arrives after the adapter is built).
		queryOAPerson(getIntent().getStringExtra("companyId"));
	}

	private void initView() {
		lv_oa_contact = (ListView) findViewById(R.id.lv_oa_contact);
		btnSub = (Button) findViewById(R.id.btnSub);
		btnBack = (Button) findViewById(R.id.btnExit);
		btnSub.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		// The constructor clears isSlecte only on entries already in dataList, which is normally
		// still empty here.
		mSelectCompanyContactAdapter = new SelectCompanyContactAdapter(
				WebSelectCompanyContactActivity.this, dataList,max_count);
		lv_oa_contact.setAdapter(mSelectCompanyContactAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSub:
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			
			// If nothing is ticked, "persons" is never put and an empty JSON object is still sent.
			for (int c = 0; c < dataList.size(); c++) {
				if (dataList.get(c).isSlecte()) {// 是否被选中
					JSONObject json = new JSONObject();
					try {
						json.put("id", dataList.get(c).getId());
						json.put("username", dataList.get(c).getRealname());
						json.put("hxuername", dataList.get(c).getHxusername());
						json.put("icon_url", dataList.get(c).getIcon_url());
						jsonArray.put(json);
						// The same array is put again on every pick, so the final object holds all
						// picked entries under "persons".
						jsonObject.put("persons", jsonArray);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				
				}
			}
			
			Message msg = new Message();
			msg.what = 0;
			msg.obj = jsonObject;
			WebJsActivity.addPersonHandler.sendMessage(msg);
			finish();
			break;
		case R.id.btnExit:
			finish();
			break;
		}
	}

	private void queryOAPerson(String companyId) {
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUERY_OA_PERSON, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult hr) {
						if (hr.isSuccess()) {
							if ((hr.getResultArr() != null)
									&& (hr.getResultArr().length()) > 0) {
								// fastjson maps each element of the result array onto a Person.
								List<Person> list = JSON.parseArray(hr
										.getResultArr().toString(),
										Person.class);
								dataList.addAll(list);
							}
						}
						// Runs on failure or an empty array too, leaving the list unchanged.
						mSelectCompanyContactAdapter.notifyDataSetChanged();
					}

					@Override
					public void doFailure() {

					}
				});
		// The company id is sent under the key company_id.
		callBackSample.setParams(URLProcessor.buildParameter("company_id",
				companyId));
		NeedApplication.post(callBackSample);
	}
}
