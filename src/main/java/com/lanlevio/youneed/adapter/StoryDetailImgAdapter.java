/*
 * Feeds a list view with one row per image of a story. Each row sizes its image to the screen
 * width less margins, loads the picture asynchronously through the shared ImageLoader, and shows a
 * caption only when one exists. The image list and the story's scale list are both read by the
 * same position, so they must hold entries in the same order, and the scale list must be at least
 * as long as the image list.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.UserStory;
import com.lanlevio.youneed.multpicsupload.ImageItem;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class StoryDetailImgAdapter extends BaseAdapter {

    private List<ImageItem> data;
    private Context context;
    private LayoutInflater inflater;
    private UserStory story;

    public StoryDetailImgAdapter(List<ImageItem> data, Context context, UserStory story) {
        super();
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.story = story;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ImageItem getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Row views are recycled. A view is inflated and its child views are cached in a
        // ViewHolder stored as the tag only when no recycled view is supplied; later calls read
        // the holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_storydetail, null);
            viewHolder.ivStoryImg = (ImageView) view.findViewById(R.id.iv_story_detail_image);
            viewHolder.tvStoryImgContent = (TextView) view.findViewById(R.id.tv_story_detail_image_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // A total of 16dp of horizontal margin is subtracted from the screen width to get the
        // image width.
        int screenWidthImg = screenWidth - YUtils.dip2px(context, 16);

        ImageItem img = data.get(i);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.ivStoryImg.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = screenWidthImg;// 控件的宽设成屏幕宽度减去边距
        // The scale is parsed from a string as width divided by height, and a non-numeric entry
        // makes parseFloat throw. The height divides the full screen width by it: for example, a
        // 1080px screen with a scale of 1.5 gives a height of 720px.
        float screenScale = Float.parseFloat(story.getFileScale().get(i));
        linearParams.height = (int) (screenWidth / screenScale);// 按图片宽高比计算控件的高

        viewHolder.ivStoryImg.setLayoutParams(linearParams);

        ImageLoader.getInstance().displayImage(img.getImagePath(), viewHolder.ivStoryImg);
        // A literal "null" string is treated the same as a missing caption. Visibility is set in
        // both branches because a recycled row may still carry the state of the previous image.
        if (img.getImageContent() == null || "".equals(img.getImageContent()) || "null".equals(img.getImageContent())) {
            viewHolder.tvStoryImgContent.setVisibility(View.GONE);
        } else {
            viewHolder.tvStoryImgContent.setVisibility(View.VISIBLE);
            viewHolder.tvStoryImgContent.setText(img.getImageContent());
        }
        return view;
    }

    public class ViewHolder {
        void clean() {
        }

        ImageView ivStoryImg;
        TextView tvStoryImgContent;
    }
}
