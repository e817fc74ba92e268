/*
 * Shows the comments of the current project and opens the item each comment is about. The list is
 * fetched again on every onResume through one POST, whose result fills three lists: comments,
 * engine checks, and files (background images, album images and documents together). Tapping a
 * comment reads its typeflag and object_id, finds the matching engine check or file in those
 * lists, and starts the detail screen for that kind.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppCommentListAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.EngineCheck;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.PLContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CommentListActivity extends Activity {
	private ListView  lv_comment_list;
	private List<PLContent> pls;
	private Button btnBack;
	private AppCommentListAdapter adapter_pl;
	// 用于点击评论时查找详情
		private List<AppItem_file> files = new ArrayList<AppItem_file>();
		private List<EngineCheck> engineChecks = new ArrayList<EngineCheck>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentlist);
		lv_comment_list=(ListView) findViewById(R.id.lv_comment_list);
		btnBack=(Button) findViewById(R.id.backYY);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if(pls==null)
			pls=new ArrayList<PLContent>();
		// The adapter is given these same list objects, so refreshes clear and refill them in
		// place instead of assigning new lists.
		adapter_pl= new AppCommentListAdapter(getApplicationContext(), pls, engineChecks, files);
		lv_comment_list.setAdapter(adapter_pl);
		lv_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PLContent pl=adapter_pl.getItem(position);
				Intent intent =new Intent();
				Bundle bundle =new Bundle();
				// Typeflags other than bgimages, images, files and jc start nothing. When no item
				// matches the object_id, the lookup returns null and that null goes into the
				// extras.
				if("bgimages".equals(pl.getTypeflag()))
				{
					bundle.putSerializable("bgimages",getFileByFileRecordId(pl.getObject_id()));
					intent.putExtras(bundle);
					intent.setClass(getApplicationContext(), AppBgJGInfoActivity.class);
					startActivity(intent);
				}
				else if("images".equals(pl.getTypeflag())||"files".equals(pl.getTypeflag()))
				{
					bundle.putSerializable("images",getFileByFileRecordId(pl.getObject_id()));
					intent.putExtras(bundle);
					intent.setClass(getApplicationContext(), ImagesActivity.class);
					startActivity(intent);
				}
				else if("jc".equals(pl.getTypeflag()))
				{
					bundle.putSerializable("ec",getEngineCheckById(pl.getObject_id()));
					intent.putExtras(bundle);
					intent.setClass(getApplicationContext(), AppJCChuliActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Linear scan by id; returns the first match, or null when none matches.
	 */
	public AppItem_file getFileByFileRecordId(int filerecord_id) {
		for (AppItem_file f : files) {
			if (f.getId() == filerecord_id) {
				return f;
			}
		}
		return null;
	}
	
	/**
	 * Same linear search over engineChecks, giving null when no check has that id.
	 */
	public EngineCheck getEngineCheckById(int engineCheckId) {
		for (EngineCheck e : engineChecks) {
			if (e.getId() == engineCheckId) {
				return e;
			}
		}
		return null;
	}
	
	public void getPlContentsList() {

		// 拿到项目中有评论的文档列表
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", NeedApplication.getHolder().getProject().getId() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUERY_REPLAY_FILERECORD_BY_TIMELINE,// 获取评论的文档列表
				new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// All three lists are emptied before parsing, so a reload never
							// duplicates rows; a failed result or doFailure leaves the old rows as
							// they were.
							pls.clear();
							engineChecks.clear();
							files.clear();
							JSONArray jsonArrayPls = result.getResult().optJSONArray("ic_pinglun");
							if (jsonArrayPls != null) {
								List<PLContent> plContents = JSON.parseArray(jsonArrayPls.toString(), PLContent.class);
								pls.addAll(plContents);
							}
							
							//工程检查，评论
							JSONArray jsonArrayEgs=result.getResult().optJSONArray("jc");
							if (jsonArrayEgs != null && jsonArrayEgs.length() > 0) {
								for (int i = 0; i < jsonArrayEgs.length(); i++) {
									EngineCheck eg = JSON.parseObject(jsonArrayEgs.optJSONObject(i).toString(), EngineCheck.class);
									// Each check gets the logged-in user's real name and the
									// current project id from the holder, not from the response.
									eg.setUser_realname(NeedApplication.getHolder().getUser().getRealname());
									eg.setProject(NeedApplication.getHolder().getProject().getId());
									// file_group is read with optInt, so a missing value becomes
									// 0; getFG returns null for an id with no stored File_Group.
									eg.setFileGroup(getFG(jsonArrayEgs.optJSONObject(i).optInt("file_group")));
									engineChecks.add(eg);
								}
							}
							
							//用户背景或合同图片
							JSONArray jsonArrayBgImages = result.getResult().optJSONArray("bgimages");
							jsonarrayResolve(jsonArrayBgImages);
							
							//项目相册图片
							JSONArray jsonArrayImages = result.getResult().optJSONArray("images");
							jsonarrayResolve(jsonArrayImages);
							
							//项目文档文件
							JSONArray jsonArrayFiles = result.getResult().optJSONArray("files");
							jsonarrayResolve(jsonArrayFiles);
							// A single notify after all lists are filled, since the adapter was
							// given all three lists.
							adapter_pl.notifyDataSetChanged();
						} else {
							NeedApplication.failureResult(result);
						}
					}

					@Override
					public void doFailure() {
						
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the comments each time the screen returns to the foreground,
		// including after a detail screen closes.
		getPlContentsList();
	}
	
	public File_Group getFG(int id){
	    try {
	      // Looks the group up in the local database; a DbException is printed and treated like a
	      // missing row, giving null.
	      File_Group group = NeedApplication.db.findById(File_Group.class, id);
	      if (group != null) {
	        return group;
	      }
	    } catch (DbException e) {
	      e.printStackTrace();
	    }
	    return null;
	  }
	
	public void jsonarrayResolve(JSONArray jsonArray)
	{
		// A null array, meaning the key was absent, adds nothing.
		if(jsonArray!=null)
		{
			List<AppItem_file> appItem_files =JSON.parseArray(jsonArray.toString(), AppItem_file.class);
			files.addAll(appItem_files);
		}
	}
}
