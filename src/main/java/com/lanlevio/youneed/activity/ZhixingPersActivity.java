/*
 * Shows the people list for one work task. The PMWorkTaskBean sent as the serializable extra "zhi"
 * is passed whole to ZhixingItemAdapter, which builds the rows. The back button just finishes the
 * screen.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ZhixingItemAdapter;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.model.PMWorkTaskBean;

public class ZhixingPersActivity extends BaseActivity {
	private Button btnBack;
	private TextView tvTitle;
	private ListView lv;
	private ZhixingItemAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhixing_pers);
		// The caller must put the bean under the key "zhi". If no extra is present, the adapter
		// receives null.
		PMWorkTaskBean pm = (PMWorkTaskBean) getIntent().getSerializableExtra("zhi");
		btnBack = (Button) findViewById(R.id.btnExit);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZhixingPersActivity.this.finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText("执行人");

		lv = (ListView) findViewById(R.id.lv_zhixing_pers);
		adapter = new ZhixingItemAdapter(this, pm);
		lv.setAdapter(adapter);
	}
}
