/*
 * Lists companies with name, phone and address, and optionally a logo. The status value fixed at
 * construction decides whether the logo image is shown at all. A recycled row is cleared through
 * ViewHolder.clean before it is rebound. Rows alternate gray backgrounds by position parity.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.CompanyBean;

import java.util.List;

/**
 * 名称:CompanyShowAdapter.java 
 * 描述：展示公司列表的适配器
 *
 */
public class CompanyShowAdapter extends BaseAdapter{

	/**
	 * 1 shows a logo column; any other value hides the image view.
	 */
	private final int  status;

	private Context context;
	private List<CompanyBean> data;
	
	public CompanyShowAdapter(int status, Context context, List<CompanyBean> data) {
		super();
		this.status = status;
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder = null;
	        if (convertView == null) {
	                holder = new ViewHolder();

	                // Inflated with a null parent, so the row is not attached here; the ListView
	                // adds it.
	                convertView = LayoutInflater.from(context).inflate(
	                                R.layout.listview_company_show_item, null);

	                holder.ivComImage = (ImageView) convertView.findViewById(R.id.iv_item_company_show);
	                holder.tvName = (TextView) convertView
	                                .findViewById(R.id.tv_company_item_name);
	                holder.tvPhone = (TextView) convertView
	                                .findViewById(R.id.tv_company_item_phone);
	                holder.tvAdress = (TextView) convertView
	                                .findViewById(R.id.tv_company_item_address);
	                convertView.setTag(holder);
	        } else {
	                holder = (ViewHolder) convertView.getTag();
	                // Clearing first keeps a reused row from showing the previous company's logo
	                // or text while the new image loads.
	                holder.clean();
	        }

	        // Set on every bind: odd positions get list_gray_item2 and even ones get
	        // list_gray_item1, so a recycled view takes the right colour.
	        if (position % 2 == 1) {
	                convertView.setBackgroundResource(R.drawable.list_gray_item2);
	        } else {
	                convertView.setBackgroundResource(R.drawable.list_gray_item1);
	        }

	        if (status==1) {
				holder.ivComImage.setVisibility(View.VISIBLE);
				holder.tvName.setText(data.get(position).getName());
				// The URL is loaded only when it is non-empty, non-null and not the literal text
				// "null"; any of those cases shows the empty_photo placeholder. For example, a
				// logo_url of "null" gives the placeholder. "".equals(null) is false, so a null
				// URL reaches the explicit null test.
				if (!"".equals(data.get(position).getLogo_url()) && data.get(position).getLogo_url() != null && !"null".equals(data.get(position).getLogo_url()) ) {
					ImageLoader.getInstance().displayImage(data.get(position).getLogo_url(), holder.ivComImage);
				}else {
					holder.ivComImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.empty_photo));
				}
			}else {
				holder.ivComImage.setVisibility(View.GONE);
				holder.tvName.setText(data.get(position).getName());
			}

	        // The values are prefixed with phone and address labels. String concatenation turns a
	        // null value into the text "null".
	        holder.tvPhone.setText("电话："+data.get(position).getPhone());
	        holder.tvAdress.setText("地址："+data.get(position).getAddress());

	        return convertView;
	}

	class ViewHolder {

	        private ImageView ivComImage;
	        
	        private TextView tvName;
	        private TextView tvPhone;
	        private TextView tvAdress;

	       /**
	        * Resets the image and all three texts; ivComImage is cleared even when it is hidden.
	        */
	       void clean() {
	    	   ivComImage.setImageBitmap(null);
		        tvAdress.setText("");
		        tvName.setText("");
		        tvPhone.setText("");
			}
	}

}
