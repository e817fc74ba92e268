/*
 * Shows DongtaiBean posts as rows of an Android list, inflating a row layout once and reusing it
 * through a ViewHolder kept in the view's tag. getView fills each row from the bean at its
 * position: the time, the content or name-value lines, the title, the author details, the image
 * grid and the counts. When a post belongs to the logged-in user, a delete button asks for
 * confirmation. deleteItem then sends a request and, on success, removes the bean from the shared
 * items list and refreshes the list.
 */
package com.lanlevio.youneed.app.statistics;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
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
import com.lanlevio.youneed.app.dongtai.DongtaiBean;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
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

public class AppItemGongqiListAdapter extends BaseAdapter {

	public Activity context;
    private ActionListner listener;
	private CheckType checkType=CheckType.Project_Type;
	List<DongtaiBean> items;
	LayoutInflater inflater;
	private int screenWidth;
	/**
	 * screenWidth is in pixels and screenWidthDip is the same width in dip; imageGridWidth is the
	 * pixel width used for the two-column grid of four images.
	 */
	private int screenWidthDip;
	private int imageGridWidth;
	private Drawable boyIcon;
	private Drawable girlIcon;


	public AppItemGongqiListAdapter(Activity context, List<DongtaiBean> list) {
		this.context = context;
		this.listener=listener;
		this.checkType=checkType;
		this.items = list;

		inflater = LayoutInflater.from(context);
		screenWidth= YUtils.getScreenWidth(context);
		screenWidthDip=YUtils.px2dip(context,screenWidth);
		// Integer maths: on a 360 dip screen, (360 - 36) / 3 * 2 = 108 * 2 = 216 dip, which is
		// then converted to pixels, giving the width of two of three equal columns.
		imageGridWidth=YUtils.dip2px(context,(screenWidthDip-36)/3*2);
		boyIcon=context.getResources().getDrawable(R.drawable.boy);
		girlIcon=context.getResources().getDrawable(R.drawable.girl);
		// setCompoundDrawables draws each icon with the drawable's own bounds, so the bounds are
		// set here once, from the minimum size, before getView uses the icons.
		boyIcon.setBounds(0, 0, boyIcon.getMinimumWidth(), boyIcon.getMinimumHeight());
		girlIcon.setBounds(0, 0, girlIcon.getMinimumWidth(), girlIcon.getMinimumHeight());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DongtaiBean getItem(int position) {
		// A negative position gives null; a position at or past the end is not checked and fails
		// in the list.
		return position < 0 ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView != null) {
			// A recycled row already carries its holder in its tag, which was set below when the
			// row was first inflated.
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.lv_appitem_project_gongqi_list, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		
		final DongtaiBean item = items.get(position);
		vh.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(item.getCreate_time())));

		if(!TextUtils.isEmpty(item.getContent())){
			vh.logText.setText(item.getContent());
		}else {
			// Without plain content, each content_list entry becomes a line such as name：value,
			// and the lines are joined with newlines.
			if(item.getContent_list()!=null&&item.getContent_list().size()>0){
				StringBuffer sb=new StringBuffer();
				for (DongtaiBean.ContentListBean itemt:item.getContent_list()
				     ) {
					   sb.append(itemt.getName()+"："+itemt.getValue()+"\n");
				}
				vh.logText.setText(sb.toString());
			}else {
				// Setting null clears any text left over from the row's previous item.
				vh.logText.setText(null);
			}
		}
		
		// 新消息标注
		if (item.getHighlight_style()==1) {
			vh.ivNewFlag.setVisibility(View.VISIBLE);
		} else {
			vh.ivNewFlag.setVisibility(View.GONE);
		}

		//自己的记录可删除
		if(item.getUser_id()==MyPreferences.getUid(context)){

			vh.tvDelete.setVisibility(View.VISIBLE);
			vh.tvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!YUtils.isFastDoubleClick()){
						YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
							@Override
							public void onClick(QMUIDialog dialog, int index) {
								dialog.dismiss();
								// The position captured when the row was bound picks the item to
								// delete.
								deleteItem(position, items.get(position));
							}
						});
					}
				}
			});
		}else {
			vh.tvDelete.setVisibility(View.GONE);
		}
		//发言人名字
		vh.tvName.setText(item.getUser_realname());
		//男女图标
		if(item.getUser_sex()){
			vh.tvAge.setCompoundDrawables(boyIcon,null,null,null);
		}else {
			vh.tvAge.setCompoundDrawables(girlIcon,null,null,null);
		}
        //手机
		if(!TextUtils.isEmpty(item.getUser_moblie_phone())){
			vh.tvDevice.setVisibility(View.VISIBLE);
			vh.tvDevice.setText(item.getUser_moblie_phone());
		}else{
			vh.tvDevice.setVisibility(View.GONE);
		}

		//岗位年龄
		vh.tvAge.setText(" "+item.getUser_age()+"岁·"+((!TextUtils.isEmpty(item.getUser_title())?item.getUser_title():"未分岗位")));

		if(item.getFiles()!=null&&item.getFiles().size()>0) {
			vh.imgGv.setVisibility(View.VISIBLE);
			// One file fills the width in one column. Four files get two columns at
			// imageGridWidth, so they form a two-by-two block. Any other count uses three
			// full-width columns.
			if (item.getFiles().size() == 1) {
				vh.imgGv.setNumColumns(1);
				vh.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				vh.imgGv.setAdapter(new FileItemAdapter(context, item.getFiles()));
			} else if (item.getFiles().size() == 4) {
				//横向个数
				vh.imgGv.getLayoutParams().width = imageGridWidth;
				vh.imgGv.setNumColumns(2);
				Log.i("查看四张图片是后的状态", "" + item.getFiles().size());
				vh.imgGv.setAdapter(new FileItemAdapter(context, item.getFiles()));
			} else {
				vh.imgGv.setNumColumns(3);
				vh.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				vh.imgGv.setAdapter(new FileItemAdapter(context, item.getFiles()));
			}
		}else {
			vh.imgGv.setVisibility(View.GONE);
		}

		vh.imgGv.setClickable(false);
		vh.imgGv.setFocusable(false);
		vh.imgGv.setEnabled(false);

		//设置数量
		vh.tvPinglunNum.setText("评论 "+item.getReply_count());
		vh.tvScanNum.setText("浏览 "+item.getFoot_count());
		// Shows count over allcount, for example 查阅 3/10.
		vh.tvPersonNum.setText("查阅 "+item.getCount()+"/"+item.getAllcount());
		GlideLoadUtils.getInstance().glideLoad(context,item.getUser_icon_url(),vh.userIconIv,0);
		YUtils.goTtjdPersonDetail(context,items.get(position).getUser_id(),vh.userIconIv);

		//标题设置
		if(!TextUtils.isEmpty(item.getTitle())){
			vh.logTexttitle.setText(item.getTitle());
		}else {
			vh.logTexttitle.setText(null);
		}

		return convertView;
	}



	static class ViewHolder {
		 @Bind(R.id.iv_head)
		 CircleImageView userIconIv;
		 @Bind(R.id.tv_name)
		 TextView tvName;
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
		 @Bind(R.id.tv_age)
		 TextView tvAge;
		@Bind(R.id.tv_person_num)
		TextView tvPersonNum;
		@Bind(R.id.tv_pinglun_num)
		TextView tvPinglunNum;
		@Bind(R.id.tv_scan_num)
		TextView tvScanNum;
		@Bind(R.id.tv_device)
		TextView tvDevice;
		@Bind(R.id.logTexttitle)
		TextView logTexttitle;




		ViewHolder(View view) {
			// ButterKnife.bind fills every @Bind field from the row view; until it runs, the
			// fields are null.
			ButterKnife.bind(this, view);

		}
	}

	private void deleteItem(final int position, DongtaiBean it) {
		// The post is deleted on the server by its s_id, and the list only changes once the reply
		// below reports success.
		ApiRequestService.getInstance(context).delete_gongqi_by_id(it.getS_id()).enqueue(
				new Callback<JSONObject>() {
					@Override
					public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						HttpResult result = new HttpResult(response.body());
						if (result != null && result.isSuccess()) {
							// The bean is removed at the position passed in, then
							// notifyDataSetChanged redraws the rows from the updated items list.
							items.remove(position);
							notifyDataSetChanged();
							YUtils.showToast("删除成功");
						} else {
							// On any reply that is not a success, the HttpResult itself is handed
							// to showToast.
							YUtils.showToast(result);
						}
					}

					@Override
					public void onFailure(Call<JSONObject> call, Throwable t) {
						// A network failure leaves the list unchanged.
						YUtils.showToast(R.string.connect_failure);
					}
				}
		);
	}


    public interface ActionListner {
        void onDelete(SG_Log object, int position);
        void onEdit(SG_Log object, int position);
    }


	public enum CheckType{
		
		Project_Type,
		Project_Acceptance
	}
	
}
