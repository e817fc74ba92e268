/*
 * Lists the users who liked one story, whose id arrives as the intent extra storyId. initViews
 * wires the back button, reads the id and posts the query; the reply's array is turned into Person
 * objects and shown through a new StoryFavUserAdapter. Tapping a row opens MyStoryActivity for
 * that user with their id, icon url and name.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.StoryFavUserAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Person;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 现场点赞用户列表
 * 
 */
public class StoryFavoriteAcitvity extends Activity {

	private Button btnBack;// 返回
	private ListView lvFavoriteUser;// 喜欢过的用户列表

	/**
	 * Defaults to 0 when the launcher passes no storyId; the query is still sent with that value.
	 */
	private int storyId;// 现场ID
	private TextView tvTitle;// 标题

	private Activity context;

	private StoryFavUserAdapter adapter;
	private List<Person> userList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.story_favorite);

		initViews();

		/**
		 * 跳转到用户的现场页
		 */

		lvFavoriteUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows exist only after a successful reply has set the adapter, so adapter is set
				// whenever this fires.
				Person person = adapter.getItem(position);
				Intent intent = new Intent(context, MyStoryActivity.class);
				intent.putExtra("userid", person.getId());
				intent.putExtra("user_iconurl", person.getIcon_url());
				intent.putExtra("username", person.getRealname());
				startActivity(intent);
			}
		});

	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnExit);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Read before queryFavUsers, which sends it as story_id.
		storyId = getIntent().getIntExtra("storyId", 0);

		tvTitle = (TextView) findViewById(R.id.message_title);// 标题
		tvTitle.setText("喜欢过的用户");
		lvFavoriteUser = (ListView) findViewById(R.id.lv_favorite_user);

		userList = new ArrayList<>();
		queryFavUsers();
	}

	/**
	 * 查询喜欢过该现场的用户
	 */

	private void queryFavUsers() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("story_id", storyId + "");
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_FAVORITE_USER,
				new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						// Only a successful result builds the adapter; an unsuccessful reply or a
						// failure leaves the list without one.
						if (result.isSuccess()) {
							Person person;
							JSONArray array = result.getResultArr();
							if (array != null && array.length() > 0) {
								// Each element yields one Person, with missing fields taking the
								// optInt and optString defaults (0 and an empty string). A
								// JSONException from getJSONObject is printed, and the partly
								// filled Person is still added.
								for (int i = 0; i < array.length(); i++) {
									person = new Person();
									try {
										person.setId(array.optJSONObject(i).optInt("id"));
										person.setRealname(array.getJSONObject(i).optString("name"));
										person.setIcon_url(array.getJSONObject(i).optString("icon_url"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									userList.add(person);
								}
							}

							// The adapter is built even for an empty array, which shows an empty
							// list.
							adapter = new StoryFavUserAdapter(context, userList);
							lvFavoriteUser.setAdapter(adapter);

						}
					}

					@Override
					public void doFailure() {

					}
				});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}
}
