/*
 * Shows a choice of three report kinds and opens NewWorkBaoGaoActivity for the chosen one. It
 * passes along the file_group extra it received, adds an int "type" for the kind, then closes so
 * that going back skips this chooser.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.File_Group;

public class SelectWorkBaoGaoTypeActivity extends Activity implements View.OnClickListener {
	private Activity context;
	private Button btnExit; //返回按钮
	private TextView tvTitle; //标题
	private ImageView ivRibao; // 日报
	private ImageView ivZhoubao; // 周报
	private ImageView ivYuebao; // 月报
	private File_Group fileGroup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.select_work_report);
		fileGroup = (File_Group) getIntent().getSerializableExtra("file_group");
		tvTitle = (TextView) this.findViewById(R.id.message_title);
		tvTitle.setText("任务日志");
		ivRibao = (ImageView) this.findViewById(R.id.iv_ribao);
		ivZhoubao = (ImageView) this.findViewById(R.id.iv_zhoubao);
		ivYuebao = (ImageView) this.findViewById(R.id.iv_yuebao);
		ivRibao.setOnClickListener(this);
		ivZhoubao.setOnClickListener(this);
		ivYuebao.setOnClickListener(this);
		btnExit = (Button) findViewById(R.id.btnExit);
		btnExit.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// The intent is built before the switch for every click, including the back button, which
		// ignores it and just finishes.
		Intent it = new Intent(context ,NewWorkBaoGaoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("file_group", fileGroup);
		it.putExtras(bundle);
		// Unknown view ids fall through to default and do nothing, so the screen stays open.
		switch (view.getId()) {
		case R.id.btnExit:
			finish();
			break;
		case R.id.iv_ribao:
			it.putExtra("type", 0);//日报为0
			startActivity(it);
			finish();	
			break;
		case R.id.iv_zhoubao:
			it.putExtra("type", 1);//周报为1
			startActivity(it);
			finish();
			break;
		case R.id.iv_yuebao:
			it.putExtra("type", 2);//月报为2
			startActivity(it);
			finish();
			break;
		default:
			break;
		}
	}

}
