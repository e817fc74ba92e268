/*
 * Shows a full-screen comment input popup that can attach photos and passes the text to a
 * `commentSubmit` callback. Photos come from `openPhotoPicker`, whose result the host must forward
 * to `photoResult`. That method compresses them into new JPEG files and appends them to `photos`,
 * the list the grid adapter reads. Pressing send disables the button and calls `uploadAndSubmit`.
 * It either submits at once, or uploads the photos and on success stores their joined file ids
 * before submitting, so the callback can read `getFileids`. `cleanCacheData` resets text, ids and
 * photos for the next comment.
 */
package com.lanlevio.youneed.common.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.common.utils.FileUtils;
import com.lanlevio.youneed.common.utils.QiniuUploadManager;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CommentPopupwindow extends PopupWindow implements View.OnClickListener, IEmoticonSelectedListener, PictureAdapter.ActionListener {

    private String unusedText = "";
    private String unusedHint = "";
    private String content = "";//输入框保存的文字
    private String hintStr = "";//输入框提示文字
    private String toUserId = null;//被哪个用户评论
    private String childId = null;//子评论ID
    private String fileIds;//保存图片的id
    /**
     * This list is shared with `pictureAdapter`, so every change is followed by
     * `notifyDataSetChanged` before the grid can show it.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<>();
    private View rootView;
    private EditText commentEditText;
    private TextView sendButton;
    private ImageView imageButton;

    private Activity activity;

    commentSubmit listener;

    private NoScrollGridView photoGrid;
    private PictureAdapter pictureAdapter;
    private QiniuUploadManager uploadManager;
    /**
     * Holds the image id last given to a camera photo, starting from zero.
     */
    private int imageIdCounter;

    protected Container container;
    private LinearLayout weigLayout;


    public CommentPopupwindow(Activity activity, String content,
                              commentSubmit listener) {
        super(activity);
        this.activity = activity;
        this.uiHandler = new Handler();
        this.content = content;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.comment_popupwindow, null);

        sendButton = (TextView) rootView.findViewById(R.id.btn_comment_send);
        commentEditText = (EditText) rootView.findViewById(R.id.et_comment);
        imageButton = (ImageView) rootView.findViewById(R.id.img_button);
        photoGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_imgs);
        commentEditText.setText(content);
        weigLayout = (LinearLayout) rootView.findViewById(R.id.li_weig);


        sendButton.setOnClickListener(this);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!YUtils.isFastDoubleClick()) {
                    openPhotoPicker();
                }
            }
        });
        weigLayout.setOnClickListener(this);
        // Only a non-empty starting text turns the send label blue. Otherwise the label keeps the
        // layout's colour until the first edit.
        if (content == null || content.length() == 0) {

        } else {
            sendButton.setTextColor(Color.parseColor("#0079fe"));
        }



        commentEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Recolours send after every edit: blue when the field has any character, grey when it
            // is empty. The colour follows the text, not whether the button is enabled.
            @Override
            public void afterTextChanged(Editable s) {
                if (commentEditText.getText().toString().length() > 0) {
                    sendButton.setTextColor(Color.parseColor("#0079fe"));
                } else {
                    sendButton.setTextColor(Color.parseColor("#7f7f7f"));
                }
            }
        });

        //照片预览选择
        pictureAdapter = new PictureAdapter(this.activity, 0, photos,3,3,this);
        photoGrid.setAdapter(pictureAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index `photos.size()`, one past the last photo, does not open the
                // preview. Any other cell opens it at that index, with the current list as the
                // selection and a limit of three.
                if(position!=photos.size()){
                    PickerAlbumPreviewActivity.start(activity, photos, position, false, false,photos,3);
                }
            }
        });
        // 设置SelectPicPopupWindow的View
        this.setContentView(rootView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可获取焦点
        this.setFocusable(true);
        //设置软键盘的显示模式
        setInputMethodMode(INPUT_METHOD_FROM_FOCUSABLE);
        // Focusable with INPUT_METHOD_FROM_FOCUSABLE lets the keyboard attach to the field.
        // ADJUST_RESIZE shrinks the window above the keyboard instead of covering the input panel.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read on every touch, so a layout resized by the keyboard is
                // taken into account. An ACTION_UP above it dismisses, and returning true swallows
                // all root touches.
                int top = v.findViewById(R.id.lil_commend).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public String getHintStr() {
        return hintStr;
    }

    public void setHintStr(String hintStr) {
        this.hintStr = hintStr;
        if (commentEditText != null) {
            commentEditText.setHint(hintStr);
        }
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getFileids() {
        return fileIds;
    }

    public void setFileids(String fileids) {
        this.fileIds = fileids;
    }

    /**
     * 清理缓存数据
     */
    public void cleanCacheData() {
        // Clears everything tied to the previous target: text, user and child ids, uploaded file
        // ids and the photo list. It then hides the grid and re-enables send. The compressed files
        // written for the photos stay on disk.
        if (commentEditText != null) {
            commentEditText.setHint("说点什么吧...");
            commentEditText.setText(null);
        }
        this.toUserId = null;
        this.childId = null;
        this.fileIds = null;
        this.photos.clear();
        photoGrid.setVisibility(View.GONE);
        sendButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if(!YUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_comment_send:
                    // Whitespace-only text counts as empty. Send stays disabled until
                    // `sendEnable`, `setSendBtnEnable`, `cleanCacheData` or an upload failure
                    // re-enables it, which blocks a second submission while uploading.
                    if (commentEditText.getText().toString().trim().length() > 0) {
                        sendButton.setEnabled(false);
                        //先判断是否有图片关联
                        uploadAndSubmit();
                    } else {
                        YUtils.showToast("请输入评论内容");
                    }
                    break;
                case R.id.li_weig:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 输入框设置焦点，显示软键盘并设置光标到最后
     *
     * @param editText
     */
    private void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        // Moves the cursor to the end only while `inputFocusPending` is false and then sets it, so
        // repeated calls leave the user's cursor alone. The keyboard is requested through the
        // container's activity.
        if (!inputFocusPending) {
            editText.setSelection(editText.getText().length());
            inputFocusPending = true;
        }
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Created on the thread that builds the popup; only `popupInputMethodWindow` posts to it.
     */
    private Handler handler = new Handler();

    /**
     * Follows the same steps as `focusAndShowKeyboard` but uses `activity`. After
     * `hideInputMethod` clears the flag, the next call puts the cursor after the last character.
     */
    public void showInputMethod() {
        if (commentEditText != null) {
            commentEditText.requestFocus();
            if (!inputFocusPending) {
                commentEditText.setSelection(commentEditText.getText().length());
                inputFocusPending = true;
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentEditText, 0);
        }
    }

    /**
     * Clears `inputFocusPending` so the next show moves the cursor to the end, and removes any
     * queued `refocusRunnable` from `uiHandler`. It then hides the keyboard using the field's
     * window token and drops focus.
     */
    public void hideInputMethod() {
        inputFocusPending = false;
        uiHandler.removeCallbacks(refocusRunnable);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
        commentEditText.clearFocus();
    }

    protected Handler uiHandler;
    /**
     * True means the cursor has already been placed. It starts true, so the first show does not
     * move the cursor, and only `hideInputMethod` sets it back to false.
     */
    private boolean inputFocusPending = true;

    /**
     * Refocuses the field and asks for the keyboard whenever it runs from `uiHandler`.
     * `hideInputMethod` removes it if it is still queued.
     */
    private Runnable refocusRunnable = new Runnable() {
        @Override
        public void run() {
            focusAndShowKeyboard(commentEditText);
        }
    };

    public void setSendBtnEnable(boolean enable) {
        sendButton.setEnabled(enable);
    }

    @Override
    public void onEmojiSelected(String key) {

        Editable mEditable = commentEditText.getText();
        // `/DEL` becomes a delete key press, so the field removes the character before the cursor
        // as a backspace would. Any other key replaces the current selection.
        if (key.equals("/DEL")) {
            commentEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
        } else {
            int start = commentEditText.getSelectionStart();
            int end = commentEditText.getSelectionEnd();
            // A negative selection start (-1 when there is no cursor) becomes 0. With the cursor
            // at 5 and nothing selected, start and end are both 5 and the key is inserted there.
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);

            mEditable.replace(start, end, key);

        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    @Override
    public void delete(PhotoInfo info, int position) {
        // The photo leaves the list only if deleting its file succeeds; otherwise the grid stays
        // unchanged. The grid hides once the last photo is gone.
        if (new File(photos.get(position).getAbsolutePath()).delete()) {
            photos.remove(position);
            pictureAdapter.notifyDataSetChanged();
            if (photos.size() == 0) {
                photoGrid.setVisibility(View.GONE);
            }
        }
    }

    // 提交结果回调接口
    public interface commentSubmit {
        void submit(String content, boolean isRelease);
    }

    /**
     * 草稿形式提交
     */
    public void  fanHui(){
        // Hands the current text to the callback as a draft (false) without uploading photos. The
        // keyboard is hidden 100 ms later from a Timer thread.
        listener.submit(commentEditText.getText().toString(), false);
        new Timer().schedule(new TimerTask() {
            public void run() {
                YUtils.hideSoftInputMethod(activity);

            }
        }, 100);
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // After the popup appears, `toggleSoftInput` flips the keyboard state. `inputFocusPending`
        // is set so a following show call does not move the cursor.
        super.showAtLocation(parent, gravity, x, y);
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        inputFocusPending = true;
    }
    public void showSoftKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        inputFocusPending = true;
    }
    public void popupInputMethodWindow() {
        // A zero delay still defers the toggle until the handler's queue reaches it, after the
        // current work on that thread finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 弹出拍照相册
     */
    private void openPhotoPicker() {
        // Does nothing once three photos are attached. Otherwise it asks for up to the remaining
        // slots (one photo attached gives a limit of 2) under request code 14, which `photoResult`
        // checks.
        if (photos.size() != 3) {
            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.titleResId = R.string.add_pic;
            option.crop = false;
            option.multiSelectMaxCount = 3 - photos.size();
            option.multiSelect = true;
            option.cropOutputImageWidth = 240;
            option.cropOutputImageHeight = 240;
            YUtils.pickImage(activity, 14, option);
        }
    }


    public void photoResult(Intent data, int resultCode, int requestCode) {
        // Code 14 handles new picks. A `photo_list` is compressed on a worker thread and merged on
        // the UI thread. A camera `file_path` is compressed synchronously on the calling thread.
        // Both are processed if one result carries both.
        if (resultCode == Activity.RESULT_OK && requestCode == 14) {//选择图片回调
            ArrayList<PhotoInfo> photolist = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            String cameraPath = data.getStringExtra("file_path");
            if (photolist != null) {
                YUtils.showProgressDialog(activity, "图片压缩中...");
                new Thread(new Runnable() {
                    public void run() {
                        System.out.println(photolist.size());
                        int plength = photolist.size();
                        final ArrayList<PhotoInfo> compressed = new ArrayList<>();
                        Bitmap bitmap;
                        for (int n = 0; n < plength; n++) {
                            // The current time in milliseconds names each compressed file. Only
                            // photos whose file exists at `SDPATH/<name>.JPEG` afterwards are
                            // added; the rest are skipped.
                            String microphotoid = String.valueOf(System.currentTimeMillis());
                            //图片压缩
                            bitmap = UploadImgUtils.getCompressedBitmap(activity, photolist.get(n).getAbsolutePath());
                            int degree = YUtils.readPictureDegree(photolist.get(n).getAbsolutePath());
                            // Only a 90-degree reading is corrected through `toturn`. Any other
                            // value is saved as decoded.
                            if (degree == 90) {
                                //纠正图片旋转问题
                                bitmap = UploadImgUtils.toturn(bitmap);
                                FileUtils.saveBitmap(bitmap, microphotoid);
                            } else {
                                FileUtils.saveBitmap(bitmap, microphotoid);
                            }
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setImageId(photolist.get(n).getImageId());
                            String path = FileUtils.SDPATH + "/" + microphotoid + ".JPEG";
                            if (FileUtils.fileIsExists(path)) {
                                photoInfo.setAbsolutePath(path);
                                photoInfo.setFilePath("file://" + path);
                                photoInfo.setChoose(true);
                                compressed.add(photoInfo);
                            }
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The merge happens on the UI thread because `photos` backs the
                                // adapter. The progress dialog closes only here, after every
                                // picked photo has been tried.
                                photos.addAll(compressed);
                                photoGrid.setVisibility(View.VISIBLE);
                                pictureAdapter.notifyDataSetChanged();
                                YUtils.dismissProgressDialog();
                            }
                        });
                    }
                }).start();

            }
            if (cameraPath != null) {
                String microphotoId = String.valueOf(System.currentTimeMillis());
                Bitmap cameraBitmap = UploadImgUtils.getCompressedBitmap(activity, cameraPath);
                int degree = YUtils.readPictureDegree(cameraPath);
                if (degree == 90) {
                    cameraBitmap = UploadImgUtils.toturn(cameraBitmap);
                    FileUtils.saveBitmap(cameraBitmap, microphotoId);
                } else {
                    FileUtils.saveBitmap(cameraBitmap, microphotoId);
                }
                PhotoInfo photoInfo = new PhotoInfo();
                // The first camera photo gets 2147473647 and seeds the counter, and each later one
                // takes the next value, so the second gets 2147473648.
                if (imageIdCounter == 0) {
                    photoInfo.setImageId(2147473647);
                    imageIdCounter = 2147473647;
                } else {
                    photoInfo.setImageId(++imageIdCounter);
                }
                // The grid is shown and the photo added only when the saved file exists. The image
                // id is used up either way.
                if (FileUtils.fileIsExists(FileUtils.SDPATH + "/" + microphotoId + ".JPEG")) {
                    photoGrid.setVisibility(View.VISIBLE);
                    photoInfo.setAbsolutePath(FileUtils.SDPATH + "/" + microphotoId + ".JPEG");
                    photoInfo.setFilePath("file://" + FileUtils.SDPATH + "/" + microphotoId + ".JPEG");
                    photos.add(photoInfo);
                    photoInfo.setChoose(true);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 5) {//调用预览回调
            ArrayList<PhotoInfo> list = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
            if (list != null && list.size() > 0) {
                photoGrid.setVisibility(View.VISIBLE);
                this.photos.clear();
                this.photos.addAll(list);
                pictureAdapter.notifyDataSetChanged();
                return;
            } else {
                photoGrid.setVisibility(View.GONE);
                this.photos.clear();
                pictureAdapter.notifyDataSetChanged();
            }
        }
        // Toggles the keyboard for every path that did not return above, including results with
        // other codes.
        popupInputMethodWindow();
    }

    /**
     * 提交
     * 如果选择的有图片，触发上传逻辑，否则直接提交
     */
    private void uploadAndSubmit() {
        // The upload manager is created on the first send that has photos and reused after that.
        // Each send passes it the current photos, their count and a new listener before `upload`
        // starts.
        if (photos != null && photos.size() > 0) {//有图片
            if (uploadManager == null) {
                uploadManager = new QiniuUploadManager(activity);
            }
            uploadManager.setUploadPhotos(photos)
                    .setUploadTotal(photos.size()).setListener(new QiniuUploadManager.OnUploadResponseListener() {
                @Override
                public void success() {
                    // Success goes on to submit and leaves send disabled; only the failure
                    // callbacks re-enable it.
                    submitWithFileIds();
                }

                @Override
                public void uploadError() {
                    // Each failure path closes the progress dialog, shows a message and re-enables
                    // send so the user can retry.
                    YUtils.dismissProgressDialog();
                    sendButton.setEnabled(true);
                    YUtils.showToast("上传失败请重试");
                }

                @Override
                public void requestCertificate() {
                    YUtils.dismissProgressDialog();
                    YUtils.showToast("上传失败");
                    sendButton.setEnabled(true);

                }

                @Override
                public void networdError() {
                    YUtils.dismissProgressDialog();
                    YUtils.showToast("网络异常，请检查网络");
                    sendButton.setEnabled(true);

                }

                @Override
                public void uploadProgress(int alreadyCompleted, int failed, int total) {
                    // Shows completed uploads over `photos.size()`, for example "上传中...2/3"; the
                    // failed count is not displayed.
                    YUtils.updateLoadingMessage("上传中..." + alreadyCompleted + "/" + photos.size());
                }
            });
            uploadManager.upload();
        } else {
            // Without photos the text is submitted at once as a release, and `fileIds` keeps
            // whatever it already held.
            listener.submit(commentEditText.getText().toString(), true);
        }
    }

    /**
     * 提交并附带上传后的图片id
     */
    private void submitWithFileIds() {
        // Photos with file id 0 are skipped. Ids 101 and 102 become "101,102", and no ids gives
        // null. The string is stored before the callback runs so the callback can read it through
        // `getFileids`.
        ArrayList<String> fileIds = new ArrayList<>();
        for (PhotoInfo photo : photos) {
            if (photo.getFileid() != 0) {
                fileIds.add(photo.getFileid() + "");
            }
        }

        String fileidsStr = fileIds.size() > 0 ? StringUtil.stringJoin(fileIds, ",") : null;
        this.setFileids(fileidsStr);
        listener.submit(commentEditText.getText().toString(), true);
        fileIds.clear();
        System.gc();
    }

    /**
     * Lets the host re-enable send, since a successful submit leaves the button disabled.
     */
    public void sendEnable() {
        this.sendButton.setEnabled(true);
    }
}
