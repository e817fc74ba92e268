/*
 * Loads the local database's group-chat rows for the current user and project and opens a chat
 * screen when one is tapped. onCreate binds the adapter to promes_list once. onResume refills that
 * same list through fillMyProMes each time the screen shows. The click handler reads the tapped
 * entry from the list by position, so the list must stay in the adapter's order.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.GroupChatAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.utils.YUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupChatListActivity extends BaseActivity{
	private String URL="query_project_message";
	private String URL_OLD="query_project_message_old";
	private Button btnNew;
	private ListView lv_promes;
	private List<Group> promes_list;
	private GroupChatAdapter promes_adapter;
	
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupchatlist);
		btnNew=(Button) findViewById(R.id.btnNew);
		lv_promes=(ListView) findViewById(R.id.lv_promes);
		promes_list=new ArrayList<Group>();
		promes_adapter=new GroupChatAdapter(getApplicationContext(), promes_list);
		lv_promes.setAdapter(promes_adapter);
		handler=new Handler();
		lv_promes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// isFastDoubleClick filters rapid repeat taps, so one selection starts only a
				// single chat screen.
				if (!YUtils.isFastDoubleClick()) {
					Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
					Bundle bundle = new Bundle();
					// The whole Group goes in as a Serializable, alongside its hx group id under
					// groupId and chat type 2.
					bundle.putSerializable("group", (Serializable) promes_list.get(position));
					bundle.putString("groupId", promes_list.get(position).getHxgroup_id());
					bundle.putInt("chatType", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}
	public void fillMyProMes() {
		// Clearing first means a failed query or a null result leaves the list empty rather than
		// showing stale rows.
		promes_list.clear();
		try {
			// Only rows for the logged-in user's uid and the current project with is_needhx true
			// are loaded, sorted by the sorted column.
			List<Group> projectMeses=NeedApplication.db.findAll(Selector.from(Group.class).where("userinfo_id", "=", NeedApplication.getHolder().getUser().getUid())
					.and("project_id", "=", NeedApplication.getHolder().getProject().getId()).
					and("is_needhx", "=", true).orderBy("sorted"));
			
			if (projectMeses!=null) {
				promes_list.addAll(projectMeses);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// This runs even after a DbException, so the view always reflects the cleared or refilled
		// list.
		promes_adapter.notifyDataSetChanged();
	}
	@Override
	public void onResume() {
		// Reloading on every resume picks up rows changed while another screen was in front.
		fillMyProMes();
		super.onResume();
	}
}
