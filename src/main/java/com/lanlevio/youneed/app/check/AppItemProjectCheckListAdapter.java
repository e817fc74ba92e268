/*
 * Shows inspection, acceptance and activity records as list rows and lets each record's author
 * delete it on the server. getView reuses the holder stored in a row's tag and builds the body
 * text from the adapter's CheckType. In Workcenter mode it uses each item's typeflag instead. It
 * then sets the author, title, files grid, new-flag and avatar. A confirmed delete calls
 * deleteItem, which picks one of three server calls and, on success, removes the record from the
 * shared items list.
 */
package com.lanlevio.youneed.app.check;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.app.others.bean.AppItem_file;
import com.lanlevio.youneed.app.sglog.SG_Log;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemProjectCheckListAdapter extends BaseAdapter {

	public Context context;
	LayoutInflater inflater;

	/**
	 * The constructor overwrites this default with its argument. If that argument is null, no
	 * branch in getView sets the body text.
	 */
	private CheckType checkType=CheckType.Project_Type;


	public enum CheckType
	{
		//工程检查
		Project_Type,
		//工程验收
		Project_Acceptance,
       //作战中心历史记录
		Workcenter


	}
	/**
	 * The list is held by reference, so removals in deleteItem also shrink the caller's list.
	 */
	List<AppItem_file> items;
	private ActionListner actionListener;

	public interface ActionListner {
		void onEdit(SG_Log log, int position);

		void onDelete(SG_Log log, int position);
	}

	public AppItemProjectCheckListAdapter(Context ctx, List<AppItem_file> items, CheckType checkType) {
		this.context = ctx;
		this.actionListener = actionListener;
		this.checkType=checkType;
		this.items = items;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public AppItem_file getItem(int position) {
		// Negative positions give null, but positions at or past getCount still reach List.get and
		// throw.
		if (position < 0)
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries the holder that was attached to its tag when it was
		// inflated.
		if (convertView != null) {
			holder = (ViewHolder)convertView.getTag();
		} else {
			holder = new ViewHolder(convertView = inflater.inflate(R.layout.lv_appitem_projectcheck_list, parent, false));
			convertView.setTag(holder);
		}
		final AppItem_file item = items.get(position);		holder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong((item.getCreate_time()))));

			//这是是布局的显示
			if(checkType==CheckType.Project_Type) {
				holder.logText.setText("检查内容:" + item.getContent() + "\n" + "检查部位:" + item.getPosition() + "\n" + "施工企业:" + item.getUnit() + "\n" + "检查情况:" + item.getCondition() + "\n" + "处理意见:" +
						item.getAdvice());
			}else if(checkType==CheckType.Project_Acceptance)
			{
				holder.logText.setText("验收内容:" + item.getContent() + "\n" + "验收部位:" + item.getPosition() + "\n" + "施工企业:" + item.getUnit() + "\n" + "验收情况:" + item.getText() + "\n" + "验收结论:" +
						item.getResult());
			}else if(checkType==CheckType.Workcenter)
			{   if("project_check".equals(item.getTypeflag())){
				 // In Workcenter mode, project_check uses the acceptance text and gongchengjiancha
				 // uses the inspection text. For any other typeflag than these and dongtai, the
				 // recycled row keeps its old text.
				 holder.logText.setText("验收内容:" + item.getContent() + "\n" + "验收部位:" + item.getPosition() + "\n" + "施工企业:" + item.getUnit() + "\n" + "验收情况:" + item.getText() + "\n" + "验收结论:" +
						item.getResult());
			}else if("gongchengjiancha".equals(item.getTypeflag()))
			   {
				   holder.logText.setText("检查内容:" + item.getContent() + "\n" + "检查部位:" + item.getPosition() + "\n" + "施工企业:" + item.getUnit() + "\n" + "检查情况:" + item.getCondition() + "\n" + "处理意见:" +
						   item.getAdvice());
			   }else if("dongtai".equals(item.getTypeflag())){
				holder.logText.setText(item.getContent());
			}


			}
			// When both names are set, user_name wins because it is applied second. When neither
			// is set, a recycled row keeps the previous name.
			if(!TextUtils.isEmpty(item.getUser_realname())){
				holder.say.setText(item.getUser_realname());
			}
			if(!TextUtils.isEmpty(item.getUser_name())){
				holder.say.setText(item.getUser_name());
			}
			if(item.getUser_title() != null){
				holder.title.setText(item.getUser_title());
			} else {
				holder.title.setText("未分岗位");
			}
			// A new FileItemAdapter is built on every bind. The grid is hidden when files is null
			// or empty.
			if (item.getFiles()!=null && item.getFiles().size()>0) {
				holder.imgGv.setVisibility(View.VISIBLE);
				FileItemAdapter gridViewAdapter = new FileItemAdapter(context, item.getFiles());
				holder.imgGv.setAdapter(gridViewAdapter);
			} else {
				holder.imgGv.setVisibility(View.GONE);
			}

			holder.imgGv.setClickable(false);
			holder.imgGv.setFocusable(false);
			holder.imgGv.setEnabled(false);

			// Both sides are compared as strings, so a numeric 1 or a string "1" shows the flag. A
			// null value becomes "null" and hides it.
			if (TextUtils.equals(item.getHighlight_style()+"","1")) {
				holder.ivNewFlag.setVisibility(View.VISIBLE);
			} else {
				holder.ivNewFlag.setVisibility(View.GONE);
			}
		// The delete button appears only when the item's user matches the stored uid as text.
		// Otherwise it is hidden explicitly, because a recycled row may have shown it.
		if (TextUtils.equals(item.getUser()+"",MyPreferences.getUid(context)+"")) {
			holder.tvDelete.setVisibility(View.VISIBLE);
			holder.tvDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (YUtils.isFastDoubleClick()) {
						return;
					}
					YUtils.comfirmAlert(context, new QMUIDialogAction.ActionListener() {//根据弹框提示弹出框

						@Override
						public void onClick(QMUIDialog dialog, int index) {
							dialog.dismiss();

							// Codes sent are 0 for inspection, 1 for acceptance and 2 for dongtai.
							// A Workcenter item with any other typeflag is left undeleted.
							if(checkType==CheckType.Project_Type) {
								deleteItem(position, item, 0);
							}else if(checkType==CheckType.Project_Acceptance)
							{
								deleteItem(position, item, 1);
							}else if(checkType==CheckType.Workcenter){
								if("project_check".equals(item.getTypeflag())) {
									deleteItem(position, item, 1);
								}else if("gongchengjiancha".equals(item.getTypeflag()))
								{
									deleteItem(position, item, 0);
								}else if("dongtai".equals(item.getTypeflag()))
								{
									deleteItem(position, item, 2);
								}
							}

						}
					});
				}
			});
		} else {
			holder.tvDelete.setVisibility(View.GONE);
		}
			GlideLoadUtils.getInstance().glideLoad(context, item.getUser_icon_url(), holder.rivMobileContactIcon);
		return convertView;
	}

	/**
	 * Each branch tests typeflag before the code, and the first match wins. For example, a
	 * Workcenter project_check item arrives with type 1. It fails the first test because its flag
	 * differs and type is not 0, so it reaches delete_projectcheck.
	 */
	private void deleteItem(final int position, final AppItem_file item, final int type) {
		Call<JSONObject> call = null;
		if("gongchengjiancha".equals(item.getTypeflag())||type==0) {
		  call=ApiRequestService.getInstance(context).del_gongchengjiancha_by_id(item.getProject(), item.getS_id());

		} else if ("project_check".equals(item.getTypeflag())||type==1) {
			call=ApiRequestService.getInstance(context).delete_projectcheck(item.getProject(), item.getS_id());
		} else if ("dongtai".equals(item.getTypeflag())||type==2) {
			call=ApiRequestService.getInstance(context).delete_dongtai(item.getProject(), item.getS_id());
		} else {
			// If neither the flag nor the code matches, no request is sent.
			return;
		}

		// Retrofit delivers these callbacks on the Android main thread, so they can change the
		// list and the adapter directly.
		call.enqueue(new Callback<JSONObject>() {

			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult result = new HttpResult(response.body());
				if (result != null && result.isSuccess()) {
					// Removes the deleted record itself, since an earlier delete may have moved it
					// from the position captured when the row was bound, then redraws the list.
					items.remove(item);
					notifyDataSetChanged();
					YUtils.showToast("删除成功");
				} else {
					YUtils.showToast(result);
				}
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
				// A network or conversion failure leaves the list unchanged.
				YUtils.showToast(R.string.connect_failure);
			}
		});
	}

	/**
	 * The generated ViewBinder fills these fields during construction. Each inflated row gets one
	 * holder.
	 */
	static class ViewHolder {
		@Bind(R.id.iv_head)
		CircleImageView rivMobileContactIcon;
		@Bind(R.id.name)
		TextView say;
		@Bind(R.id.title)
		TextView title;
		@Bind(R.id.tv_time)
		TextView sayTime;
		@Bind(R.id.logText)
		TextView logText;
		@Bind(R.id.gv_imgs)
		NoScrollGridView imgGv;
		@Bind(R.id.iv_new_flag)
		ImageView ivNewFlag;
		@Bind(R.id.tv_delete)
		TextView tvDelete;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
