/*
 * Supplies grid cells from one of three sources chosen by flag. Flag 0 uses the static list
 * Bimp.tempSelectBitmap. Flag 1 uses the File entries of the given AppItem_file, shown through
 * ImageLoader. Any other flag uses the local paths from file.getMulFailFilePaths. getCount and
 * getView must make the same choice so that positions match. selectedPosition is only stored and
 * returned here.
 */
package com.lanlevio.youneed.multpicsupload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File;

@SuppressLint("HandlerLeak")
public class PictureAdapter extends BaseAdapter {
	
	private LayoutInflater inflater; // 视图容器
	private int selectedPosition = -1;// 选中的位置
	private boolean shape;
	
	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}
	private Activity context;
	private int type;//表明是从哪里调用该适配器，为1时末尾显示添加图片按钮
	private int flag=0;//flag=1则说明是从网络上来的，flag=0说明是本地新添加的，flag=2说明重传哪个失败的图片
	private AppItem_file file;//应用里类型模块里传递过来的参数
	private int picCounts;//能发送的图片张数
	public PictureAdapter(Activity context,int flag,AppItem_file file,int picCounts,int type) {
		this.context=context;
		inflater = LayoutInflater.from(context); 
		this.flag=flag;
		this.file=file;
		this.picCounts=picCounts;
		this.type=type;
	}

	@Override
	public int getCount() {		
		// Flag 0 with picCounts 9 and 4 selected: type 1 gives 5 cells, the fifth being the add
		// button, and type 0 gives 4. Once 9 are selected the count stays 9, with no add cell.
		return flag==0?(Bimp.tempSelectBitmap.size()==picCounts? picCounts:(type==0?Bimp.tempSelectBitmap.size():Bimp.tempSelectBitmap.size() + 1)):(flag==1?file.getFileList().size():file.getMulFailFilePaths().length);
	}

	@Override
	public Object getItem(int arg0) {
		// Only flag 1 returns a File; every other flag, 0 included, indexes getMulFailFilePaths.
		return flag==1?file.getFileList().get(arg0):file.getMulFailFilePaths()[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A single image from a non-local source gets its own layout, so both layouts must
			// contain item_grida_image.
			if (getCount()==1&&flag!=0) {
				convertView = inflater.inflate(R.layout.item_published_singal_item, parent,false);
			}else{
				convertView = inflater.inflate(R.layout.item_published_grida, parent,false);
			}
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (flag==0) {
			if (type==1) {
				// The position just past the selected images is the add-picture cell, e.g.
				// position 4 when 4 are selected.
				if (position ==Bimp.tempSelectBitmap.size()) {
					holder.image.setImageBitmap(BitmapFactory.decodeResource(convertView.getResources(), R.drawable.icon_add_pic_unfocused));
					if (position == picCounts && flag==0) {
						holder.image.setVisibility(View.GONE);
					}
				}else {
					holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
				}
			}else{
				// Guards against an empty selection, where get(position) would throw.
				if (Bimp.tempSelectBitmap!=null&&Bimp.tempSelectBitmap.size()>0) {
					holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
				}
			}
		}else if(flag==1){
			// Reloads the File by id to read its big-image URI; a null URI or the literal string
			// "null" loads nothing into the view.
			int id=file.getFileList().get(position).getId();
			try {
				File f=NeedApplication.db.findById(File.class, id);
				String big= f.getFileUriBig();
				if(big!=null&&!"null".equals(big)){
					ImageLoader.getInstance().displayImage(big.trim(),holder.image);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else{
			String url="file://"+file.getMulFailFilePaths()[position].trim();
			ImageLoader.getInstance().displayImage(url,holder.image);
		}
		
		return convertView;
	}
	  
	/**
	 * Stored as the row's tag so recycled views skip findViewById.
	 */
	public class ViewHolder {
		public ImageView image;
	}

	
}
