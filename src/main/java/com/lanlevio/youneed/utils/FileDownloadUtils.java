/*
 * Resolves server file ids to download URLs and fetches the images. Both getUrlByFile overloads
 * join the ids with commas into a "fileid" parameter, add 80 by 80 "img_w"/"img_h" when isSmall is
 * set, and post a GET_URL_BY_FILE request through NeedApplication.post. On success they parse the
 * single result and each array element into a File. Each File gets a random UUID name under the
 * sdcard files folder as its big path, a download of its "geturl" is started, and the File is
 * stored with NeedApplication.db.replace. The ImageView overload also displays the images through
 * showImageView. The Handler overload uses downloadImgByUrl and records failures in failureMap.
 */
package com.lanlevio.youneed.utils;

import android.os.Handler;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.FileRequestCallBack;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FileDownloadUtils {

    /**
     * 展示imageview
     */
    public static void getUrlByFile(List<Integer> fileids, final ImageView mImgView, boolean isSmall) {
        // An empty id list sends no request and never calls back.
        if (fileids.size() != 0) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("fileid", StringUtils.stringJoin(fileids, ","));
            // Only small requests ask for 80 by 80 images. Otherwise the server chooses the size.
            if (isSmall){
                params.addBodyParameter("img_w", String.valueOf(80));
                params.addBodyParameter("img_h", String.valueOf(80));
            }
            HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_URL_BY_FILE, new HttpCallResultBack() {
                @Override
                public void doResult(HttpResult result) {
                    File file =null;
                    // An unsuccessful result does nothing, and doFailure is left empty in this
                    // overload.
                    if (result.isSuccess()) {
                        if (result.getResult() != null) {
                            try {
                                file = JSON.parseObject(result.getResult().toString(), File.class);
                                // A random UUID gives each parsed File its own big-image path, so
                                // downloads do not overwrite one another.
                                file.setLocalpathBig("/sdcard/yourneed/files/" + UUID.randomUUID());
                                String url = result.getResult().optString("geturl");
                                if (null != url) {
                                    showImageView(file, url, mImgView,null);
                                }
                                // The File is stored after its download has been started, so the
                                // database holds the path that the download writes to.
                                NeedApplication.db.replace(file);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        List<String> imgurl = new ArrayList<String>();
                        if (result.getResultArr() != null) {
                            for(int i = 0; i < result.getResultArr().length(); i++){
                                file = JSON.parseObject(result.getResultArr().optJSONObject(i).toString(), File.class);
                                file.setLocalpathBig("/sdcard/yourneed/files/" + UUID.randomUUID());
                                String url = result.getResultArr().optJSONObject(i).optString("geturl");
                                if (null != url) {
                                    // Each array item is downloaded twice: here to getLoaclpath,
                                    // and again to getLocalpathBig by showImageView. All items are
                                    // displayed into the same mImgView.
                                    FileRequestCallBack<java.io.File> handler = new FileRequestCallBack<java.io.File>();
                                    handler.setFile(file);
                                    NeedApplication.tempHttpUtils.download(url,file.getLoaclpath(), true, false, handler);
                                    imgurl.add(url);
                                }
                                try {
                                    showImageView(file, url, mImgView,null);
                                    NeedApplication.db.replace(file);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void doFailure() {

                }
            });
            // The parameters must be set before posting, because the request is sent inside
            // NeedApplication.post.
            callBackSample.setParams(params);
            NeedApplication.post(callBackSample);
        }
    }

    /**
     * Saves the image to the File's big path and shows the same URL in the view through
     * ImageLoader. mHandler is optional and is only attached when given.
     */
    public static void showImageView(File file, String imgUrl, ImageView mImgView,Handler mHandler) {
        FileRequestCallBack<java.io.File> handler = new FileRequestCallBack<java.io.File>();
        handler.setFile(file);
        if (mHandler != null) {
            handler.setHandler(mHandler);
        }
        NeedApplication.tempHttpUtils.download(imgUrl, file.getLocalpathBig(), true, false, handler);
        ImageLoader.getInstance().displayImage(imgUrl, mImgView);
    }


    /**
     * isSmall chooses both the target path and the flag. For example, isSmall set to true writes
     * to getLoaclpath with big_image false, and isSmall set to false writes to getLocalpathBig
     * with big_image true.
     */
    public static void downloadImgByUrl(File file, String imgUrl,Handler mHandler,boolean isSmall,AppItem_file appFile) {
        FileRequestCallBack<java.io.File> handler = new FileRequestCallBack<java.io.File>();
        handler.setFile(file);
        if (appFile!=null){
            handler.setAppfile(appFile);
        }
        if (mHandler != null) {
            handler.setHandler(mHandler);
        }
        handler.setBig_image(!isSmall);
        NeedApplication.tempHttpUtils.download(imgUrl, isSmall?file.getLoaclpath():file.getLocalpathBig(), true, false, handler);
    }

    /**
     * @param fileids
     * @param tmpMainHandler
     * @param isSmall
     * @param failureMap
     */
    public static void getUrlByFile(final List<Integer> fileids, final Handler tmpMainHandler, final boolean isSmall, final Map<Integer, Boolean> failureMap,final AppItem_file appFile) {
        if (fileids.size() != 0) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("fileid", StringUtils.stringJoin(fileids, ","));
            if (isSmall){
                params.addBodyParameter("img_w", String.valueOf(80));
                params.addBodyParameter("img_h", String.valueOf(80));
            }
            HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_URL_BY_FILE, new HttpCallResultBack() {
                @Override
                public void doResult(HttpResult result) {
                    File file =null;
                    if (result.isSuccess()) {
                        if (result.getResult() != null) {
                            try {
                                file = JSON.parseObject(result.getResult().toString(), File.class);
                                file.setLocalpathBig("/sdcard/yourneed/files/" + UUID.randomUUID());
                                String url = result.getResult().optString("geturl");
                                if (null != url) {
                                    downloadImgByUrl(file, url, tmpMainHandler, isSmall,appFile);
                                }
                                NeedApplication.db.replace(file);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        if (result.getResultArr() != null) {
                            // The array length is read once before the loop.
                            int len = result.getResultArr().length();
                            for(int i = 0; i < len; i++){
                                file = JSON.parseObject(result.getResultArr().optJSONObject(i).toString(), File.class);
                                file.setLocalpathBig("/sdcard/yourneed/files/" + UUID.randomUUID());
                                String url = result.getResultArr().optJSONObject(i).optString("geturl");
                                if (null != url) {
                                    downloadImgByUrl(file, url, tmpMainHandler, isSmall,appFile);
                                }
                                try {
                                    NeedApplication.db.replace(file);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void doFailure() {
                    // On failure every requested id is mapped to false. A null map is skipped, and
                    // success adds no entries.
                    if (failureMap!=null) {
                        for (Integer fileid : fileids) {
                            failureMap.put(fileid, false);
                        }
                    }
                }
            });
            callBackSample.setParams(params);
            NeedApplication.post(callBackSample);
        }
    }
}
