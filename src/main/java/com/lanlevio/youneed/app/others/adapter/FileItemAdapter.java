/*
 * Shows a comment's attached files as grid cells. A single file gets a larger layout sized from
 * its thumbnail dimensions relative to the screen width; several files use the regular cell with
 * small thumbnails. Every bound ImageView is stored by position in imgList, which getImgList
 * exposes, and on Lollipop and later each image is given the transition name "big_img" plus its
 * position. The holder and the sizing values live in instance fields that each getView call
 * overwrites. The screen size is read once, in the constructor.
 */
package com.lanlevio.youneed.app.others.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class FileItemAdapter extends BaseAdapter {
    // 记录选中条目
    private int selectedPosition = -1;
    private int lastIndex = 0;

    private LayoutInflater inflater; // 视图容器
    private boolean shape;
    private Context context;

    private ArrayList<File> files;

    public ImageView[] getImgList() {
        return imgList;
    }

    /**
     * Its length is fixed to files.size() in the constructor, and getView writes into it by
     * position. The list must therefore be non-null and must not grow past its size at
     * construction.
     */
    private ImageView[] imgList;

    public FileItemAdapter(Context context, ArrayList<File> files) {
        if (files != null) {
            imgList=new ImageView[files.size()];
        }
        this.context = context;
        this.inflater=LayoutInflater.from(context);
        this.files=files;
        // The screen size is captured in pixels once. Rotating or resizing later does not update
        // these values.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }


    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public int getCount() {
        return files.size();
    }

    public Object getItem(int arg0) {
        return files.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * 设置选中的position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // holder is an instance field rather than a local, so it is only valid during the current
        // getView call.
        holder = null;
        if (convertView == null) {
            // The layout is chosen by list size when a view is first inflated. A recycled
            // convertView keeps whichever layout it was created with.
            if (files.size()==1){
                convertView = inflater.inflate(R.layout.item_published_grida_one,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.play= (ImageView) convertView.findViewById(R.id.item_play);
                holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
                convertView.setTag(holder);
            }else {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.play= (ImageView) convertView.findViewById(R.id.item_play);
                holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.clean();
        }
        // setTransitionName exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            holder.image.setTransitionName("big_img" + position);
        imgList[position]=holder.image;
        if (files.size()==1){
            // Converted to dp because the size formulas below work in dp and convert back with
            // dip2px.
            int screenWidthDp = px2dip(context,screenWidth);
            px2dip(context,screenHeight);

            // 获取当前控件的布局对象
            layoutParams = holder.image.getLayoutParams();
            thumbHeight = files.get(position).getThumbnail_height();
            thumbWidth = files.get(position).getThumbnail_width();

            // Zero thumbnail dimensions skip resizing, which keeps the layout's own size and
            // avoids dividing by zero.
            if (thumbHeight!=0&&thumbWidth!=0){
                // Taller than wide: the width is half of (width in dp - 36) and the height keeps
                // the aspect ratio. With screenWidthDp 396 and a 600x800 thumbnail: widthDp = 180,
                // heightDp = 360*800/1200 = 240.
                if (thumbHeight>thumbWidth){

                    int heightDp = (screenWidthDp-36)*thumbHeight/(thumbWidth*2);
                    int widthDp =(screenWidthDp-36)/2;
                    // The dp results go back through dip2px; for example, 180 dp at density 2.75
                    // becomes 495 px.
                    layoutParams.height = dip2px(context,heightDp);
                    layoutParams.width = dip2px(context,widthDp);
                    Log.i("查看图片的宽高","b1:"+heightDp+"\n"+"a1:"+widthDp);
                }else {
                    // Wider or square: the width is two thirds of (screenWidthDp - 36). With
                    // screenWidthDp 396 and an 800x600 thumbnail: widthDp = 240, heightDp =
                    // 360*600*2/2400 = 180. Multiplying before dividing limits integer truncation.
                    int heightDp = (screenWidthDp-36)*thumbHeight*2/(thumbWidth*3);
                    int widthDp =(screenWidthDp-36)*2/3;
                    layoutParams.height = dip2px(context,heightDp);
                    layoutParams.width = dip2px(context,widthDp);
                }
                // 重新设置图片的长宽
                holder.image.setLayoutParams(layoutParams);
            }if ("mp4".equals(files.get(position).getFiletype())){
                GlideLoadUtils.getInstance().glideLoad(context,files.get(position).getSmall_thumbnail(), holder.image);
                holder.play.setVisibility(View.VISIBLE);
            }else {
                GlideLoadUtils.getInstance().glideLoad(context,files.get(0).getUrl(), holder.image);
                holder.play.setVisibility(View.GONE);
            }
        }else {
            // Both branches load small_thumbnail. Only counts other than four set the play icon
            // from the file type.
            if (files.size()==4){
                GlideLoadUtils.getInstance().glideLoad(context,files.get(position).getSmall_thumbnail(), holder.image);
            }else {
                GlideLoadUtils.getInstance().glideLoad(context,files.get(position).getSmall_thumbnail(), holder.image);
                if ("mp4".equals(files.get(position).getFiletype())){
                    holder.play.setVisibility(View.VISIBLE);
                }else {
                    holder.play.setVisibility(View.GONE);
                }
            }

        }

        return convertView;
    }
    /**
     * Scratch state shared across getView calls. It is overwritten on every bind, so it holds no
     * per-position data.
     */
    ViewGroup.LayoutParams layoutParams;
    int thumbHeight ;
    int thumbWidth ;
    int screenWidth ;
    int screenHeight ;
    ViewHolder holder ;
    /**
     * 根据屏幕的dpi转换px适配
     */
    public static int px2dip(Context context,float pxValue){
        final float scale=context.getResources().getDisplayMetrics().density;
        return (int) (pxValue/scale+0.5f);
    }

    /**
     * 根据屏幕的dpi转换dp适配
     */
    public static int dip2px(Context context,float dipValue){
        final float scale=context.getResources().getDisplayMetrics().density;
        return (int) (dipValue*scale+0.5f);
    }
    public class ViewHolder {
        public ImageView delete;
        public ImageView image;
        public ImageView play;

        /**
         * Clears the previous bitmap before the new image loads, so a recycled cell does not
         * briefly show another file.
         */
        public void clean() {
            image.setImageBitmap(null);
        }
    }
    public interface ActionListener {
        void delete(PhotoInfo photoInfo, int position);
    }


}
