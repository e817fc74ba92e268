/*
 * Full-screen pager of the images whose URLs come from the "image_array" extra, opening at
 * "image_position", with a 1-based position/total counter in the title. Each page is a zoomable
 * PhotoView loaded through GlideLoadUtils; a tap closes the screen, and pages whose URL does not
 * start with "file" also accept a long press. A long press works out the current index, checks
 * whether a saved copy exists, and otherwise asks for confirmation, loads the image as a Bitmap,
 * writes it as a JPEG into a fixed folder under external storage and broadcasts a media scan. The
 * save path and the existence check derive the same file name from the URL through
 * getImagepictureurl, which leaves its result in the shared imageName field, so the two methods
 * must stay in step.
 */
package com.lanlevio.youneed.common;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.HackyViewPager;
import com.view.photoview.PhotoView;
import com.view.photoview.PhotoViewAttacher;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相册大图显示页面
 */
@TargetApi(21)
public class ImageDetailsActivity extends UI implements ViewPager.OnPageChangeListener, View.OnLongClickListener {

    /**
     * Static and shared by the adapter and the long-press handlers; every onCreate replaces it.
     */
    private static String[] imageUrls;

    private ViewPager viewPager;
    private TitleBuilder titleBuilder;
    /**
     * Stays 0 until the first onPageSelected, then holds the selected index plus one; onLongClick
     * undoes this offset.
     */
    int currentPage;
    // 当前的位置
    private int lastPosition = -1;
    //是否保存图片
    boolean imageSaved = false;

    /**
     * Index chosen by the latest long press; the asynchronous save callback reads this field
     * rather than recomputing it.
     */
    int realPosition;
    private int initialPosition;

    ImagePagerAdapter pagerAdapter;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_details);
        imageUrls = getIntent().getStringArrayExtra("image_array");
        initialPosition = getIntent().getIntExtra("image_position", 0);
        titleBuilder = new TitleBuilder(this);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Restores the lock flag stored by onSaveInstanceState under the same "isLocked" key.
        if (savedInstanceState != null){
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            ((HackyViewPager) viewPager).setLocked(isLocked);
        }
        // The initial item is selected before the listener is registered, so onPageSelected does
        // not fire for it and currentPage stays 0 until the user swipes.
        viewPager.setCurrentItem(initialPosition);
        viewPager.setOnPageChangeListener(this);
        viewPager.setEnabled(false);
        // E.g. initialPosition 2 with 5 images shows "3/5".
        titleBuilder.setMiddleTitleText((initialPosition + 1) + "/" + imageUrls.length);
    }

    @Override
    public boolean onLongClick(View v) {
        // currentPage 0 means no swipe yet, so the starting image is used; otherwise the +1 offset
        // is removed, e.g. currentPage 4 gives index 3.
        if(currentPage==0){
            realPosition = initialPosition;
        }else {
            realPosition = currentPage-1;
        }
        Log.i("查看预加载数据", imageUrls.length+imageUrls[realPosition]+"\nrealPosition"+realPosition);
        // fileIsExists also returns false when external storage is not mounted, so the
        // confirmation dialog is shown in that case too.
        if(fileIsExists(imageUrls[realPosition])){
            YUtils.knownAlert(ImageDetailsActivity.this, "图片已保存", "确定", null);
        }else{
            YUtils.okCancelAlert(ImageDetailsActivity.this, "是否保存图片?", "确定",new QMUIDialogAction.ActionListener() {
                          @Override
                          public void onClick(QMUIDialog dialog, int index) {
                              dialog.dismiss();
                              Toast.makeText(ImageDetailsActivity.this, "照片已经保存!",
                                      Toast.LENGTH_LONG).show();
                              // The load is asynchronous, and the callback reads realPosition when
                              // it fires, so it uses whatever index the latest long press set.
                              GlideLoadUtils.getInstance().glideLoadAsBitmap(context, imageUrls[realPosition], 0, new SimpleTarget(){
                                  @Override
                                  public void onResourceReady(Object resource, Transition transition) {
                                      saveBitmap((Bitmap) resource, transition);
                                  }

                                  public void saveBitmap(Bitmap bm,Transition<? super Bitmap> transition) {
                                      bitmap = bm;
                                      inPutpict(imageUrls[realPosition],bitmap);
                                  }
                              });
                          }
                      });
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (viewPager != null)
            viewPager.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Same 1-based counter as in onCreate; currentPage receives the +1 offset that onLongClick
        // removes.
        titleBuilder.setMiddleTitleText((position + 1) + "/" + imageUrls.length);
        currentPage = position+1;
        lastPosition = position;
    }

    /**
     * True only when the pager exists and is a HackyViewPager; this guards the cast in
     * onSaveInstanceState.
     */
    private boolean isHackyPager(){
        boolean flag = false;
        if (viewPager != null){
            if (viewPager instanceof HackyViewPager){
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag goes into the bundle before super is called, and onCreate reads it back from
        // savedInstanceState.
        if (isHackyPager()){
            boolean flag = ((HackyViewPager)viewPager).isLocked();
            outState.putBoolean("isLocked", flag);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
   }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so the analytics library can track each
        // visit to this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Builds one PhotoView per position on demand and removes it when the pager drops it; getCount
     * reads the static imageUrls, so the array must be set before setAdapter, as onCreate does.
     */
    class ImagePagerAdapter extends PagerAdapter{
        private LayoutInflater inflater;
        private View currentView;

        public ImagePagerAdapter(){
            inflater = LayoutInflater.from(ImageDetailsActivity.this);
        }
        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the PhotoView itself, as instantiateItem returns it.
            return view == object;
        }

        /**
         * 创建子页面
         * @param imageGallery
         * @param position
         * @return
         */
        public View createItemView(ViewGroup imageGallery, int position){
            // The view is added to the container here because PagerAdapter expects instantiateItem
            // to add the page it returns.
            PhotoView photoView = new PhotoView(imageGallery.getContext());
            imageGallery.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {
                    onBackPressed();
                    overridePendingTransition(R.anim.push_out_detail, R.anim
                            .push_in_image);
                }
            });

            // Both branches load the image the same way; only URLs not starting with "file" get
            // the long-press save listener.
            if(imageUrls[position].startsWith("file")){//加载本地图片
                GlideLoadUtils.getInstance().glideLoad(context, imageUrls[position], photoView);
            }else{//加载网络图片
                photoView.setOnLongClickListener(ImageDetailsActivity.this);
                GlideLoadUtils.getInstance().glideLoad(context, imageUrls[position], photoView);
            }
            return photoView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentView = (View) object;
        }
    }

    /**
     * Scratch fields written while a file name is derived in inPutpict and fileIsExists; imageName
     * holds the final name.
     */
    String jpegName,slashName,jpgName;
    String imageName;
    /**
     * Derives a file name from the URL, then writes the bitmap into the folder as a JPEG unless a
     * file with that name already exists.
     */
    public void inPutpict(String imageUrl,Bitmap bitmap) {  //把bitmap按照"指定路径+名称+格式"将bitmap类对象以文件的形式保存到设备上
       String fileDir = Environment.getExternalStorageDirectory() + "/天天建道/";
       if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断是否存在SD卡
           isExist(fileDir);//判断文件夹是否存在，如果不存在则创建文件夹
           Log.i("查看URL",imageUrl);//图片的网络URL
             try {
                final File file = new File(fileDir,imageUrl + ".jpeg");
                 // Keeps the text from just after the first " http" up to the first "?", or to the
                 // end if there is none; without " http" indexOf gives -1, so the start is 0. E.g.
                 // "p/sys/a/b.jpg?x=1" gives "p/sys/a/b.jpg".
                 String finalUrl = imageUrl.substring(imageUrl.indexOf(" http")+1, imageUrl.indexOf("?") != -1 ? imageUrl.indexOf("?") : imageUrl.length());
                 // The default name is the last path segment after encoding, e.g. "b.jpg"; the
                 // suffix checks below may replace it.
                 getImagepictureurl(finalUrl.substring(finalUrl.lastIndexOf("/") + 1));
                 Log.i("查看URL",finalUrl);//图片的网络URL
                 Boolean endsWithJpeg =finalUrl.endsWith(".JPEG");
                 Boolean endsWithJpg =finalUrl.endsWith(".jpg");
                 Boolean endsWithSlash =finalUrl.endsWith(  "/");
                // For URLs ending in .JPEG (case-sensitive), .jpg or "/", the name becomes
                // everything after the first "sys/" minus that suffix, then encoded; e.g.
                // "p/sys/a/b.jpg" gives "a/b", encoded as "a2b", so the file is "a2b.jpeg".
                // Without "sys/" the cut starts at index 3.
                if(endsWithJpeg ){
                    jpegName = finalUrl.substring(finalUrl.indexOf("sys/") + 4, finalUrl.indexOf(".JPEG"));  //截取网络URL指定字符
                    getImagepictureurl(jpegName);//如果.JPEG的文件进行
                    Log.i("查看URL","截取之后的"+endsWithJpeg.toString()+imageName);
                }
                 // E.g. "p/sys/a/" gives "a".
                 if (endsWithSlash){
                     slashName = finalUrl.substring(finalUrl.indexOf("sys/") + 4, finalUrl.length()-1);  //截取网络URL指定字符
                     getImagepictureurl(slashName);//如果以/结尾的文件进行
                     Log.i("查看URL","截取之后的"+imageName);
                 }
                 if(endsWithJpg){
                     jpgName = finalUrl.substring(finalUrl.indexOf("sys/") + 4, finalUrl.indexOf(".jpg"));  //截取网络URL指定字符
                     getImagepictureurl(jpgName);//如果.jpg的文件进行截取
                 }
                // Uses whatever the last getImagepictureurl call left in imageName.
                final File file1 = new File(fileDir,imageName + ".jpeg");
                Log.i("查看预加载数据","截取之后的"+imageName);
                // An existing file is left as it is, so saving the same URL again writes nothing.
                if(!file1.exists()){
                    Log.i("查看URL","保存图片路径" + file1.getAbsolutePath());
                    FileOutputStream fout = new FileOutputStream(file1);  //文件输出流
                    // JPEG quality 85 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);   //将bitmap压缩成指定格式和压缩率的文件流，并写到fout所指定
                    fout.flush();
                    fout.close();
                    // 保存图片后发送广播通知更新数据库
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(file1));
                    sendBroadcast(scanIntent);
                }
            } catch (FileNotFoundException e) {
                // Write failures are only printed as stack traces; nothing is shown to the user.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Without mounted external storage nothing is written.
            Toast.makeText(ImageDetailsActivity.this, "请插入SD卡!",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * mkdir creates only the last level of the path.
     */
    public static void isExist(String fileDir){ //如果文件夹不存在就创建文件夹
        File file = new File(fileDir);
        if(!file.exists()){
            file.mkdir();
        }
    }


    /**
     * Repeats inPutpict's name derivation step for step so both look for the same file; it also
     * creates the folder, and it returns false with a toast when external storage is not mounted.
     */
    public boolean fileIsExists(String imageUrl) {//判断图片是否已保存
        String fileDir = Environment.getExternalStorageDirectory() + "/天天建道/";
        boolean flag = true;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断是否存在SD卡
            isExist(fileDir);//判断文件夹是否存在，如果不存在则创建文件夹
            // Same trimming as in inPutpict, e.g. "p/sys/a/b.jpg?x=1" gives "p/sys/a/b.jpg".
            String finalUrl = imageUrl.substring(imageUrl.indexOf(" http") + 1, imageUrl.indexOf("?") != -1 ? imageUrl.indexOf("?") : imageUrl.length());
            getImagepictureurl(finalUrl.substring(finalUrl.lastIndexOf("/") + 1));
            Boolean endsWithJpeg = finalUrl.endsWith(".JPEG");
            Boolean endsWithJpg = finalUrl.endsWith(".jpg");
            Boolean endsWithSlash = finalUrl.endsWith("/");
            if (endsWithJpeg) {
                jpegName = finalUrl.substring(finalUrl.indexOf("sys/") + 4, finalUrl.indexOf(".JPEG"));  //截取网络URL指定字符
                getImagepictureurl(jpegName);//如果.JPEG的文件进行
            }
            if (endsWithSlash) {
                slashName = finalUrl.substring(finalUrl.indexOf("sys/") + 4, finalUrl.length() - 1);  //截取网络URL指定字符
                getImagepictureurl(slashName);//如果以/结尾的文件进行
                Log.i("查看URL", "截取之后的" + imageName);
            }
            if (endsWithJpg) {
                jpgName = finalUrl.substring(finalUrl.indexOf("sys/") + 4, finalUrl.indexOf(".jpg"));  //截取网络URL指定字符
                getImagepictureurl(jpgName);//如果.jpg的文件进行截取
                Log.i("查看URL", "截取之后的" + imageName);
            }
            // The result depends on imageName as left by the calls above.
            final File file1 = new File(fileDir, imageName + ".jpeg");
             if (file1.exists()) {
                 flag = true;
            } else {
                flag = false;
            }

        }else{
            flag = false;
            Toast.makeText(ImageDetailsActivity.this, "请插入SD卡!",
                    Toast.LENGTH_LONG).show();
        }
        return flag;

    }
      /**
       * Replaces "-" with "1", "/" with "2" and "%" with "3", in that order. For example,
       * "img/a-b" gives "img/a1b", then "img2a1b". imageName is always assigned the resulting
       * string.
       */
      public String getImagepictureurl(String imageString) {
        // Each replacement works on the output of the one before, and the returned string equals
        // the value stored in imageName.
        imageName = imageString;
        if(imageString.indexOf("-")!=-1){
            imageName = imageString.replace("-","1");
            imageString = imageName;
        }
        if(imageString.indexOf("/")!=-1){
            imageName = imageString.replace("/","2");
            imageString = imageName;
        }
        if(imageString.indexOf("%")!=-1){
            imageName = imageString.replace("%","3");
            imageString = imageName;
        }
        return imageString;
    }
}
