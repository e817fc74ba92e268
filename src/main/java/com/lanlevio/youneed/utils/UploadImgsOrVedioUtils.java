/*
 * Uploads files in two steps: a request to the application's server returns a file id, a post URL,
 * a token and a key, and the file is then posted with that token and key to the returned URL.
 * Several files go one at a time. upLoadMulImgs stores the list, upLoadOneImg requests credentials
 * for the item at num, and each successful post in upLoadMulImgsToQiNiu advances num and starts
 * the next item until all ids are collected. num, upLoadImgTemps and fileIds are static and
 * shared, so a batch expects no other upload to start before it ends. Each call to the listener is
 * followed by setting num to 0 and clearing the stored list.
 */
package com.lanlevio.youneed.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.UploadImgParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImgsOrVedioUtils {

    /**
     * Index of the item being uploaded in upLoadImgTemps, which also counts the files finished so
     * far in a batch.
     */
    private static int num = 0;
    /*上传图片的临时缓存的集合*/
    private static List<UploadImgParams> upLoadImgTemps=new ArrayList<UploadImgParams>();
    /*上传filleIds的临时缓存的集合*/
    private static List<String> fileIds=new ArrayList<String>();

    /**
     * 作用：上传图片
     * @param uplaogImg 要上传的图片
     * @param listener 图片上传成功或失败后的回调
     */
    public static void upLoadOneImg(final UploadImgParams uplaogImg, final UploadImgListener listener){


        RequestParams params = new RequestParams();

        params.addBodyParameter("group_type",uplaogImg.getGroupType());
        params.addBodyParameter("filetype",uplaogImg.getFileType());
        params.addBodyParameter("filename",uplaogImg.getFileName());
        params.addBodyParameter("size",""+uplaogImg.getFileSize());

        HttpCallBackSample callBackSample= HttpCallBackFactory.initRequest(
                HttpCallBackFactory.TYPE.GET_QN_UPLOAD_FILES_URL,new HttpCallResultBack() {
                    @Override
                    public void doResult(HttpResult result) {
                        if (result.isSuccess()){
                            // optInt yields 0 and optString an empty string when the field is
                            // absent, so a missing id is passed on as "0".
                            final int fileid = result.getResult().optInt("fileid");
                            final String posturl = result.getResult().optString("posturl");
                            JSONObject params=result.getResult().optJSONObject("params");

                            try{
                                final String token = params.getString("token");
                                final String key= params.getString("key");
                                // More than one stored item means a batch is running, so the item
                                // at num goes through the batch path; a direct single call
                                // normally finds the list empty, and a one-item batch also takes
                                // the single path.
                                if (upLoadImgTemps.size()>1){
                                    upLoadMulImgsToQiNiu(token,posturl,key,upLoadImgTemps.get(num),""+fileid,listener);
                                }else{
                                    upLoadOneImgToQiNiu(token,posturl,key,uplaogImg,""+fileid,listener);
                                }
                            }catch(JSONException e){
                                e.printStackTrace();
                            }
                        }else{
                            listener.onFail();
                            num=0;
                            upLoadImgTemps.clear();
                            fileIds.clear();
                        }
                    }

                    @Override
                    public void doFailure() {
                        listener.onFail();
                        num=0;
                        upLoadImgTemps.clear();
                        fileIds.clear();
                    }
                });
        callBackSample.setParams(params);
        callBackSample.setLoading_auto(false);

        // Sends the credential request; its outcome arrives in doResult or doFailure above.
        NeedApplication.post(callBackSample);


    }


    /**
     * 作用：上传一张图片至七牛
     * @param token
     * @param url
     * @param key
     * @param upLoadBean
     * @param fileid 从服务器返回的图片id
     */
    public static void upLoadOneImgToQiNiu(final String token, final String url,
                                           final String key, final UploadImgParams upLoadBean, final String fileid,
                                           final UploadImgListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params=new RequestParams();
                // The file goes with the token and key from the credential response to the posturl
                // returned by the server.
                params.addBodyParameter("file",upLoadBean.getFile());
                params.addBodyParameter("token",token);
                params.addBodyParameter("key",key);

                NeedApplication.tempHttpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // This local list hides the static fileIds for the rest of the
                                // method, so the single upload reports only its own id.
                                List<String> fileIds = new ArrayList<String>();
                                fileIds.add(fileid);
                                listener.onSuccess(fileIds);
                                num=0;
                                upLoadImgTemps.clear();
                                fileIds.clear();
                            }
                            @Override
                            public void onFailure(HttpException e, String s) {
                                listener.onFail();
                                num=0;
                                upLoadImgTemps.clear();
                                fileIds.clear();
                            }
                        });
            }
        }).start();
    }

    /**
     * 作用：上传多张图片的方法
     * @param uploadImgParamses 要上传的图片
     * @param listener 上传后的回调
     */
    public static void upLoadMulImgs(List<UploadImgParams> uploadImgParamses, final UploadImgListener listener){
        // The field now refers to the caller's list itself, so the clear calls that end a batch
        // also empty that list; num must be 0 here so the batch starts at the first item.
        upLoadImgTemps = uploadImgParamses;
        upLoadOneImg(uploadImgParamses.get(num),listener);
    }

    /**
     * 作用：上传多张图片至七牛
     * @param token
     * @param url
     * @param key
     * @param upLoadBean
     * @param fileid 从服务器返回的图片id
     */
    public static void upLoadMulImgsToQiNiu(final String token, final String url,
                                           final String key, final UploadImgParams upLoadBean, final String fileid,
                                           final UploadImgListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params=new RequestParams();
                params.addBodyParameter("file",upLoadBean.getFile());
                params.addBodyParameter("token",token);
                params.addBodyParameter("key",key);

                NeedApplication.tempHttpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // Trace for three files: ids accumulate as num goes to 1, 2 and 3;
                                // at 1 and 2 the next item starts through upLoadMulImgs, and at 3
                                // the listener receives all three ids in upload order.
                                fileIds.add(fileid);
                                num++;
                                if (num==upLoadImgTemps.size()){
                                    listener.onSuccess(fileIds);
                                    num=0;
                                    upLoadImgTemps.clear();
                                    fileIds.clear();
                                }else{
                                    // Re-enters the chain with the same list, so upLoadOneImg
                                    // requests credentials for the item now at num.
                                    upLoadMulImgs(upLoadImgTemps,listener);
                                }
                            }
                            @Override
                            public void onFailure(HttpException e, String s) {
                                // One failed post ends the whole batch: ids already collected are
                                // not reported, and the listener gets only onFail.
                                listener.onFail();
                                num=0;
                                upLoadImgTemps.clear();
                                fileIds.clear();
                            }
                        });
            }
        }).start();
    }
}
