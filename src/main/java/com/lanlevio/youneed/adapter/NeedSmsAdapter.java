/*
 * Feeds a chat-style message list in which each NeedSms row is drawn according to the sender code
 * from getSend_from. Own messages use the own-message layout with the logged-in user's avatar.
 * SYSTEM and OHTER share the other-party layout, each with its own fixed icon, text prefix and
 * text color. getItemViewType returns that same code, so ListView hands back a recycled view only
 * to rows of the same type, and its ViewHolder has the matching fields filled.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.NeedSms;

import java.util.List;

public class NeedSmsAdapter extends BaseAdapter {

	/**
	 * Sender codes read from NeedSms.getSend_from; they are also used directly as the ListView
	 * view types.
	 */
	public static final int ME = 0;
	public static final int OHTER = 1;
	public static final int SYSTEM = 2;

	List<NeedSms> data;
	public Context context;
	LayoutInflater inflater;
	public NeedSmsAdapter(Context context, List<NeedSms> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
		Log.d("", "data.size" + data.size());
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public NeedSms getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		    NeedSms needsms = data.get(i);
		  int type= getItemViewType(i);
		     // Every code other than SYSTEM and OHTER, including codes above 2, is drawn as the
		     // user's own message.
		     if(type != SYSTEM && type != OHTER){
		    	 ViewHolder holder;
			         if (view == null) {
					holder = new ViewHolder();
					view = inflater.inflate(R.layout.listvewneedsmsme, null);

					holder.img_icon_me = (ImageView) view
							.findViewById(R.id.img_icon_me);

					holder.txt_time_me = (TextView) view
							.findViewById(R.id.txt_time_me);
					holder.txt_xiaoxi_me = (TextView) view
							.findViewById(R.id.txt_xiaoxi_me);
					holder.txt_xiaoxi_me.setTextColor(context.getResources().getColor(R.color.black));
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
					// clean() touches only txt_xiaoxi_me, which exists only in the own-message
					// layout. This works because ListView returns only views made for the same
					// view type, so this holder came from that layout.
					holder.clean();
				}
		    	  // The avatar loads from the user's icon URL unless it is empty, null or the
		    	  // literal text "null"; in those cases the bundled usericon drawable is shown.
		    	  if(!"".equals(NeedApplication.getHolder().getUser().getIcon_url())
		    			  &&NeedApplication.getHolder().getUser().getIcon_url()!=null
		    			  &&!"null".equals(NeedApplication.getHolder().getUser().getIcon_url())){
	    			  ImageLoader.getInstance().displayImage(NeedApplication.getHolder().getUser().getIcon_url(), holder.img_icon_me);		    		  
		    	  }else{
			    	holder.img_icon_me.setImageResource(R.drawable.usericon);
		    	  }
					holder.txt_xiaoxi_me.setText(needsms.getContent());
					holder.txt_time_me.setText(needsms.getCreate_time());
		    }else{
	    	 ViewHolder holder;
				if (view == null) {
					holder = new ViewHolder();
					view = inflater.inflate(R.layout.listvewneedsmsothers, null);

					holder.img_icon_me = (ImageView) view
							.findViewById(R.id.img_icon_other);

					holder.txt_time_others = (TextView) view
							.findViewById(R.id.txt_time_others);
					holder.txt_xiaoxi_others = (TextView) view
							.findViewById(R.id.txt_xiaoxi_others);
					holder.txt_needsms_title = (TextView)view.findViewById(R.id.txt_needsms_title);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
		    	// Each branch sets icon, time, text and text color on every bind, which overwrites
		    	// whatever a recycled row last showed.
		    	if(SYSTEM == type){
		    		holder.img_icon_me.setImageResource(R.drawable.ic_sys_notice);
		    		holder.txt_needsms_title.setVisibility(View.GONE);
					holder.txt_time_others.setText(needsms.getCreate_time());
					holder.txt_xiaoxi_others.setText("系统:\n"+needsms.getContent());
					holder.txt_xiaoxi_others.setTextColor(context.getResources().getColor(R.color.needsms_text_color));
		    	}else if(OHTER == type){
		    		holder.img_icon_me.setImageResource(R.drawable.ic_need_msg_servicer);
		    		holder.txt_xiaoxi_others.setText("客服:"+needsms.getContent());
		    		holder.txt_xiaoxi_others.setTextColor(context.getResources().getColor(R.color.needsms_kefu));
		    		holder.txt_time_others.setText(needsms.getCreate_time());
		    	}
		    }
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// This count must be greater than every code getSend_from can return, because
		// getItemViewType passes that code straight through as the view type.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		NeedSms sms = data.get(position);
		return sms.getSend_from();
	}



	public final class ViewHolder {
		public ImageView img_icon_me;
		public TextView  txt_time_me;
		public TextView  txt_xiaoxi_me;

		public TextView txt_xiaoxi_others;
		public TextView  txt_time_others;
		public TextView  txt_needsms_title;
		public void clean(){
			txt_xiaoxi_me.setText("");
		}
	}
}
