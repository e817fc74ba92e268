/*
 * Shows a list of inspection, acceptance and post entries as rows, fills each row from one
 * AppItem_file, and lets the entry's own user delete it. The constructor reads the screen width
 * once to size image grids and prepares the two gender icons. getView reuses rows through the
 * ViewHolder kept in the row's tag, picks the body text by typeflag and then by type, and wires
 * the delete button. A confirmed delete calls deleteItem, which asks the server to remove the
 * entry and, on success, removes it from items and refreshes the list.
 */
package com.lanlevio.youneed.app.check;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.demo.TTJDApplication;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.app.others.bean.AppItem_file;
import com.lanlevio.youneed.app.sglog.SG_Log;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemInspectCheckListAdapter extends BaseAdapter {
	public Activity context;
	/**
	 * Backing list shared with the caller: getView reads it by position and deleteItem removes
	 * from it, so changes made elsewhere show only after notifyDataSetChanged.
	 */
	List<AppItem_file> items;
	LayoutInflater inflater;

	private Drawable boyDrawable;
	private Drawable girlDrawable;
	/**
	 * Pixel width used for a four-image grid, set once in the constructor.
	 */
	private int imageGridWidth;
	private  int screenWidth;
	private  int screenWidthDp;
	
	public AppItemInspectCheckListAdapter(Activity context, List<AppItem_file> items) {
		this.context = context;
		this.items = items;

		inflater = LayoutInflater.from(context);
		
		//控制大小相关
		screenWidth = YUtils.getScreenWidth(context);
		screenWidthDp = YUtils.px2dip(context, screenWidth);//宽度dp
		// Takes the screen width in dp, less 36, divides by three with integer division and
		// doubles it. A 360 dp screen gives (360-36)/3 = 108, times 2 = 216 dp, which is then
		// turned back into pixels.
		imageGridWidth = YUtils.dip2px(context, ((screenWidthDp-36)/3)*2);
		boyDrawable = context.getResources().getDrawable(R.drawable.boy);
		girlDrawable = context.getResources().getDrawable(R.drawable.girl);
		// Bounds must be set here because setCompoundDrawables in getView draws a drawable at its
		// bounds, not at its intrinsic size.
		boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
		girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public AppItem_file getItem(int position) {
		// A negative position yields null instead of an exception, but positions past the end
		// still throw from the list.
		return position < 0 ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled. A row is inflated and its holder stored as the tag only when
		// convertView is null, so each field below must be set on every call or a reused row shows
		// the previous entry's values.
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();

		} else {
			convertView = inflater.inflate(R.layout.listview_appitem_projectcheck_list_new, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		AppItem_file item_file = items.get(position);

		// The creation time string is turned into a long and shown as a relative time.
		holder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(item_file.getCreate_time())));
		
		// typeflag is checked before the numeric type, so a recognised typeflag picks the text
		// whatever the type is. Type 0 then falls back to the inspection labels and type 1 to the
		// acceptance labels. In each branch the array passed as the second argument repeats the
		// six labels that head the lines of the text, so editing a label means editing both
		// places.
		if ("project_check".equals(item_file.getTypeflag())) {
			holder.logText.setText(
					LfTextUtils.makeTxtStringBuilder("验收内容："+item_file.getContent()+"\n验收部位："+item_file.getPosition()+"\n施工单位："+item_file.getUnit()
							+"\n验收情况："+item_file.getText()+"\n验收结论："+ item_file.getResult()+"\n验收人员："+item_file.getCheckuser(), new String[] {
									"验收内容：", "验收部位：","施工单位：","验收情况：","验收结论：", "验收人员：",}));
		}else if ("gongchengjiancha".equals(item_file.getTypeflag())) {
			holder.logText.setText(
					LfTextUtils.makeTxtStringBuilder("检查内容："+item_file.getContent()+"\n检查部位："+item_file.getPosition()+"\n施工单位："+item_file.getUnit()
							+"\n检查情况："+item_file.getCondition()+"\n处理意见："+ item_file.getAdvice()+"\n检查人员："+item_file.getCheckuser(), new String[] {
									"检查内容：", "检查部位：","施工单位：","检查情况：","处理意见：", "检查人员：",}));
		}else if ("dongtai".equals(item_file.getTypeflag())) {
			// The post topic is wrapped in # marks, with a fixed placeholder topic when the title
			// is empty.
			if(!TextUtils.isEmpty(item_file.getTitle())){
				holder.tvTitle.setText("#"+item_file.getTitle()+"#");
			}else{
				holder.tvTitle.setText("#无动态主题#");
			}
			holder.logText.setText(
					item_file.getContent());
		}else if (item_file.getType() == 0) {
			holder.logText.setText(
					LfTextUtils.makeTxtStringBuilder("检查内容："+item_file.getContent()+"\n检查部位："+item_file.getPosition()+"\n施工单位："+item_file.getUnit()
							+"\n检查情况："+item_file.getCondition()+"\n处理意见："+ item_file.getAdvice()+"\n检查人员："+item_file.getCheckuser(), new String[] {
									"检查内容：", "检查部位：","施工单位：","检查情况：","处理意见：", "检查人员：",}));
		}else if (1 == item_file.getType()) {
			holder.logText.setText(
					LfTextUtils.makeTxtStringBuilder("验收内容："+item_file.getContent()+"\n验收部位："+item_file.getPosition()+"\n施工单位："+item_file.getUnit()
							+"\n验收情况："+item_file.getText()+"\n验收结论："+ item_file.getResult()+"\n验收人员："+item_file.getCheckuser(), new String[] {
									"验收内容：", "验收部位：","施工单位：","验收情况：","验收结论：", "验收人员：",}));
		}
		// When both names are present, the user name is set second and is the one that shows.
		if( !TextUtils.isEmpty(item_file.getUser_realname())){
			holder.tvName.setText(item_file.getUser_realname());
		}
		if( !TextUtils.isEmpty(item_file.getUser_name())){
			holder.tvName.setText(item_file.getUser_name());
		}
		// The grid shape depends on the image count. One image gets a single full-width column,
		// exactly four get two columns at imageGridWidth, and any other count gets three columns
		// at full width.
		if(item_file.getFiles()!=null&&item_file.getFiles().size()>0){
			holder.imgGv.setVisibility(View.VISIBLE);
			if(item_file.getFiles().size()==1){//只有一个时
				holder.imgGv.setNumColumns(1);
				holder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				holder.imgGv.setAdapter(new FileItemAdapter(context, item_file.getFiles()));
			}else if(item_file.getFiles().size()==4){//只有四个时
				holder.imgGv.getLayoutParams().width = imageGridWidth;
				holder.imgGv.setNumColumns(2);
				holder.imgGv.setAdapter(new FileItemAdapter(context, item_file.getFiles()));
			}else{
				holder.imgGv.setNumColumns(3);
				holder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				holder.imgGv.setAdapter(new FileItemAdapter(context, item_file.getFiles()));
			}
		}else{
			holder.imgGv.setVisibility(View.GONE);
		}
		holder.imgGv.setClickable(false);
		holder.imgGv.setFocusable(false);
		holder.imgGv.setEnabled(false);
		
		if(item_file.getHighlight_style() == 1){
			holder.ivNewFlag.setVisibility(View.VISIBLE);
		}else{
			holder.ivNewFlag.setVisibility(View.GONE);
		}
		// Delete is offered only when the entry's user id equals the uid read through
		// TTJDApplication.getHolder().getSpUid.
		if(item_file.getUser()==TTJDApplication.getHolder().getSpUid(context)){
			holder.tvDelete.setVisibility(View.VISIBLE);
			holder.tvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rapid repeat taps are dropped by isFastDoubleClick, and deletion runs only
					// from the confirmation dialog's action.
					if (!YUtils.isFastDoubleClick()) {
						YUtils.comfirmAlert(context, new QMUIDialogAction.ActionListener() {
							
							@Override
							public void onClick(QMUIDialog dialog, int index) {
								dialog.dismiss();
								// position is the index captured when this row was bound, and the
								// entry is read from items again at click time.
								deleteItem(position, items.get(position));
							}
						});
					}
				}
			});
		}else{
			holder.tvDelete.setVisibility(View.GONE);
		}
		// The empty-string prefix turns the count into text, because passing an int straight to
		// setText is taken as a string resource ID.
		holder.tvPinglunNum.setText(""+item_file.getReply_count());
		holder.tvScanNum.setText(""+item_file.getRead_count());
		holder.tvPersonNum.setText(""+item_file.getCount());
		// A true isUser_sex selects the boy icon and false selects the girl icon, drawn to the
		// left of the age text.
		if(item_file.isUser_sex()){
			holder.tvAge.setCompoundDrawables(boyDrawable, null, null, null);
		}else{
			holder.tvAge.setCompoundDrawables(girlDrawable, null, null, null);
		}
		
		if(!TextUtils.isEmpty(items.get(position).getUser_moblie_phone())){
			holder.tvDevice.setVisibility(View.VISIBLE);
			holder.tvDevice.setText(item_file.getUser_moblie_phone()); 
		}else{
			holder.tvDevice.setVisibility(View.GONE);
		}
		// Shows the age, a separator and the job title, with a fixed placeholder when the title is
		// empty.
		holder.tvAge.setText(" "+item_file.getUser_age()+"岁·"+(TextUtils.isEmpty(item_file.getUser_title())?"未分岗位":item_file.getUser_title()));
		
		GlideLoadUtils.getInstance().glideLoad(context,item_file.getUser_icon_url(),holder.userIconIv);
		YUtils.goTtjdPersonDetail(context, item_file.getUser_id(), holder.userIconIv);

		return convertView;
	}
	
	/**
	 * Only entries of type 0 or 1 send a request, and other types do nothing here. The call is
	 * queued with Retrofit's enqueue, so the result arrives later in one of the two callbacks.
	 */
	private void deleteItem(final int position,AppItem_file item_file) {
		if (item_file.getType() == 0 || 1 == item_file.getType()) {
			ApiRequestService.getInstance(context).deleteProjectinspectcheck(item_file.getProject(),item_file.getS_id())
			.enqueue(new Callback<JSONObject>() {
				@Override
				public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
					// The body is wrapped in HttpResult, and a result that is not successful is
					// handed to showToast so its message reaches the user.
					HttpResult result = new HttpResult(response.body());
					if (result != null && result.isSuccess()) {
						// The entry is removed by the index captured at bind time, and
						// notifyDataSetChanged then keeps the list view in step with items.
						items.remove(position);
						notifyDataSetChanged();
						YUtils.showToast("删除成功");
					}else {
						YUtils.showToast(result);
					}
				}
				@Override
				public void onFailure(Call<JSONObject> call, Throwable t) {
					// Network or conversion failures show the generic connect-failure string.
					YUtils.showToast(R.string.connect_failure);
				}
			});
		}
	}

	/**
	 * Keeps one row's views so getView can skip view lookups on reused rows. The fields are not
	 * private because the generated binder assigns them directly.
	 */
	static class ViewHolder {

		@Bind(R.id.iv_head)CircleImageView userIconIv;
		@Bind(R.id.tv_name)TextView tvName;
		@Bind(R.id.tv_time)TextView sayTime;
		@Bind(R.id.logText)TextView logText;
		@Bind(R.id.gv_imgs)NoScrollGridView imgGv;
		
		@Bind(R.id.iv_new_flag)ImageView ivNewFlag;
		@Bind(R.id.tv_delete)TextView tvDelete;
		@Bind(R.id.tv_age)TextView tvAge;
		//动态部分主题
		@Bind(R.id.tv_title)TextView tvTitle;
		@Bind(R.id.tv_device)TextView tvDevice;
		@Bind(R.id.tv_person_num)TextView tvPersonNum;
		@Bind(R.id.tv_pinglun_num)TextView tvPinglunNum;
		@Bind(R.id.tv_scan_num)TextView tvScanNum;
		

		/**
		 * Runs once per inflated row, from getView's inflate branch.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
	
	/** 操作监听 */
	public interface ActionListner {
		/** 删除了某条日志 */
		void onDelete(SG_Log item, int position);

		/** 编辑了某条日志 */
		void onEdit(SG_Log item, int position);
	}
}
