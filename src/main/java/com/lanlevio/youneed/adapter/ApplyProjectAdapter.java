/*
 * Backs a list of project applications: getView inflates or reuses a row, then shows the
 * applicant's name, message, time and icon. Depending on the application's status, it shows either
 * the accept/refuse buttons or a coloured status label. Each row's ViewHolder is also the click
 * listener for both buttons and holds the ProjectApply last bound to it. Accepting opens a
 * group-choice dialog and posts to temp_handler. Refusing posts straight to
 * ApplyProjectActivity.mHandler. setTemp_handler must be called before a user confirms an accept,
 * because the OK callback dereferences temp_handler.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.ApplyProjectActivity;
import com.lanlevio.youneed.dialog.GroupAlertDialogCustom;
import com.lanlevio.youneed.model.ProjectApply;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

/** 
 * 名称:ApplyProjectAdapter.java 
 * 描述：申请列表适配器
 *
 */
public class ApplyProjectAdapter extends BaseAdapter{
	LayoutInflater inflater;
	List<ProjectApply> data;
	public Context context;
	/**
	 * Receives accept messages. It is read only when the dialog's OK is pressed, so it can be set
	 * after construction.
	 */
	public Handler temp_handler;
	

	public Handler getTemp_handler() {
		return temp_handler;
	}



	public void setTemp_handler(Handler temp_handler) {
		this.temp_handler = temp_handler;
	}



	/**
	 * The list is kept by reference, so callers change rows by editing that list and calling
	 * notifyDataSetChanged.
	 */
	public ApplyProjectAdapter(Context context,List<ProjectApply> data) {
		super();
		this.context = context;
		this.data = data;
		inflater=LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ProjectApply getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view=null;
		// A new row is inflated and wired once. The holder is registered as the buttons' listener
		// here, so a recycled row keeps its listener and only the bound data changes.
		if(convertView==null){
			view=new ViewHolder();
		
		convertView=inflater.inflate(R.layout.listview_applycl, null);
		view.btnAdd=(Button) convertView.findViewById(R.id.btnAdd);
		view.btnAdd.setOnClickListener(view);
		view.btnRefuse=(Button) convertView.findViewById(R.id.btnRefuse);
		view.btnRefuse.setOnClickListener(view);
		view.image=(ImageView) convertView.findViewById(R.id.proImage);
		view.proNamecl=(TextView) convertView.findViewById(R.id.proNamecl);
		view.proStatus=(TextView) convertView.findViewById(R.id.txtStatus);
		view.proYanz =(TextView) convertView.findViewById(R.id.txtYanZ);
		view.tvTime=(TextView)convertView.findViewById(R.id.tv_applycl_item_time);
		convertView.setTag(view);
		}else{
			view=(ViewHolder) convertView.getTag();
		}
		
			ProjectApply proapply=data.get(position);
			view.proNamecl.setText(proapply.getUser_name());
			view.proYanz.setText(proapply.getText());
			// Storing the current item lets onClick act on whatever application the recycled row
			// shows now, not the one it showed when inflated.
			view.apply=proapply;
			view.tvTime.setText(proapply.getCreate_time());
			ImageLoader.getInstance().displayImage(proapply.getIcon_url(),view.image);
			// Status 0 is pending, so both buttons show and the label hides. Status 1 or 2 hides
			// the buttons and shows a green or red label. Any other value leaves visibility as the
			// previous item bound to this view left it.
			switch (proapply.getStatus()) {
			case 0:
				view.btnAdd.setVisibility(View.VISIBLE);
				view.proStatus.setVisibility(View.GONE);
				view.btnRefuse.setVisibility(View.VISIBLE);
				break;
			case 1:
				view.btnAdd.setVisibility(View.GONE);
				view.btnRefuse.setVisibility(View.GONE);
				view.proStatus.setVisibility(View.VISIBLE);
				view.proStatus.setText("已同意");
				view.proStatus.setTextColor(Color.GREEN);
				break;
			case 2:
				view.btnAdd.setVisibility(View.GONE);
				view.btnRefuse.setVisibility(View.GONE);
				view.proStatus.setVisibility(View.VISIBLE);
				view.proStatus.setText("已拒绝");
				view.proStatus.setTextColor(Color.RED);
				break;
			default:
				break;
			}
		
		return convertView;
	}
	
	public class ViewHolder implements View.OnClickListener{
		public ImageView image;
		public TextView proNamecl;
		public Button btnAdd,btnRefuse;
		public ProjectApply apply;
		public TextView proStatus,tvTime;
		public TextView proYanz;
		
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.btnAdd) {
				if (apply!=null) {
					final GroupAlertDialogCustom mydialog = new GroupAlertDialogCustom(context);
					mydialog.show();
					mydialog.setMessage("是否同意" + apply.getUser_name() +"加入项目？请选择一个分组。");
					mydialog.setOnOKListener("同意", new GroupAlertDialogCustom.AlertDialogOKListener() {
						
						@Override
						public void onOKClick() {
							// Pressing OK with no group selected only shows a toast; no message is
							// sent.
							if (mydialog.getSelectedGroup() == null) {
								YUtils.showToast(context, "请选择一个分组。");
							} else {
								// what is the application id, arg1 = 1 marks accept, and arg2 is
								// the chosen group id. For example, application 42 into group 7
								// gives what=42, arg1=1, arg2=7.
								temp_handler.obtainMessage(apply.getId(), 1, mydialog.getSelectedGroup().getId()).sendToTarget();
								
							}
						}
					});
					mydialog.setOnCancelListener("取消", new GroupAlertDialogCustom.AlertDialogCancelListener() {
						
						@Override
						public void onCancelClick() {
							
						}
					});
				}
			}
			if (v.getId()==R.id.btnRefuse) {
				if (apply!=null) {
					// Refuse is sent without a dialog and uses a different layout: what=2 is the
					// action code and arg1 is the application id. For example, application 42
					// gives what=2, arg1=42.
					Message msg=new Message();
					msg.what=2;
					msg.arg1=apply.getId();
					ApplyProjectActivity.mHandler.sendMessage(msg);
				}
			}
		}
	}
		
	

}
