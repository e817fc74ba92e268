/*
 * Lets the user pick pictures for a file group, enter a description and upload them, keeping a
 * local database record when the server step fails. The cap of six pictures is passed to the
 * adapter and the album, and is checked for camera shots. The chosen pictures live in the static
 * Bimp.tempSelectBitmap list, which the camera result, the album and gallery screens and this
 * activity all read and change. onResume refreshes the grid from that list and onDestroy empties
 * it. Uploading runs in two steps: uploadMulPics sends the image files, then createFile posts the
 * returned ids with the title.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.UploadImgParams;
import com.lanlevio.youneed.multpicsupload.AlbumActivity;
import com.lanlevio.youneed.multpicsupload.Bimp;
import com.lanlevio.youneed.multpicsupload.FileUtils;
import com.lanlevio.youneed.multpicsupload.GalleryActivity;
import com.lanlevio.youneed.multpicsupload.ImageItem;
import com.lanlevio.youneed.multpicsupload.PictureAdapter;
import com.lanlevio.youneed.popwindow.SelectPicPopupWindow;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.utils.UploadImgsOrVedioUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImagesAddActivity extends BaseActivity implements View.OnClickListener {
    private Button btnSub;
    private TextView message_title = null;
    public static Bitmap bimap;
    private EditText file_title = null;
    private BaseActivity instence;
    private AppItem_file file;
    private File_Group file_group;
    private ByteArrayOutputStream bitmap;
    /**
     * onActivityResult handles only this request code, so camera results must come back under it.
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Copy of the selection taken at each upload. It is kept as a field so a retry can refill
     * Bimp.tempSelectBitmap after saveImage has cleared it.
     */
    private List<ImageItem> imgList = new ArrayList<ImageItem>();
    /**
     * Shared-preferences key for the draft description. It is built only in onCreate, when a file
     * is passed and it is already uploaded, and stays null otherwise.
     */
    private String NEW_IMAGE_LIST;
    /**
     * Holds only the last file written, because each pass of the upload loop overwrites it.
     */
    private File tempFile;
    private GridView noScrollgridview;
    private PictureAdapter picAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence = ImagesAddActivity.this;
        setContentView(R.layout.appimagesadd);
        // Both extras are read before initViews, which dereferences file_group for the hint and
        // the title, so the intent must carry "file_group".
        file_group = (File_Group) getIntent().getSerializableExtra("file_group");
        file = (AppItem_file) getIntent().getSerializableExtra("images");
        initViews();
        if (null != file) {
            // A file not yet uploaded shows its own stored title; an uploaded one takes the draft
            // kept under NEW_IMAGE_LIST instead.
            if (!file.isUpload()) {
                file_title.setText(file.getTitle());
            } else {
                // Joins the project id, user uid and group id with dashes; for example, project
                // 12, uid 7 and group 3 give the key "12-7-3".
                NEW_IMAGE_LIST = NeedApplication.getHolder().getProject()
                        .getId()
                        + "-"
                        + NeedApplication.getHolder().getUser()
                        .getUid()
                        + "-"
                        + file_group.getId();
                // 判断是否有SP保存数据
                if (null != getSP(NEW_IMAGE_LIST)) {
                    String content = getSP(NEW_IMAGE_LIST);
                    file_title.setText(content);
                    // EditText光标置于文字末尾
                    file_title.setSelection(content.length());
                }
            }
        }
    }

    private void initViews() {
        file_title = (EditText) findViewById(R.id.file_title);
        file_title.setHint("请输入" + file_group.getName() + "描述");
        message_title = (TextView) findViewById(R.id.message_title);
        message_title.setText(file_group.getName());
        btnSub = (Button) findViewById(R.id.btnSub);
        btnSub.setOnClickListener(this);
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if (null == file) {
            // With no file, the adapter starts in mode 0 with nothing preloaded; 6 is the same
            // picture cap used elsewhere.
            picAdapter = new PictureAdapter(this, 0, null, 6, 1);
        } else {
            // Each stored path is pushed into the shared selection so that the grid and a later
            // upload both see it. trim drops any spaces around each path.
            for (int i = 0; i < file.getMulFailFilePaths().length; i++) {
                ImageItem im = new ImageItem();
                im.setImagePath(file.getMulFailFilePaths()[i].trim());
                Bimp.tempSelectBitmap.add(im);
            }
            picAdapter = new PictureAdapter(this, 2, file, 6, 1);
        }
        noScrollgridview.setAdapter(picAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // Positions 0 to size-1 are selected pictures, so a tap one past the last opens
                // the picker. For example, with three pictures, position 3 adds another; other
                // positions open GalleryActivity at that index.
                if (position == Bimp.getTempSelectBitmap().size()) {
                    selectImage();
                } else {
                    Intent intent = new Intent(instence,
                            GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // The shot is ignored when six pictures are already chosen or the camera did not
                // return RESULT_OK.
                if (Bimp.tempSelectBitmap.size() < 6 && resultCode == RESULT_OK) {

                    String fileName = String.valueOf(System.currentTimeMillis());
                    // filepath was set by goCamera before the camera started, and the picture is
                    // read back from it compressed.
                    Bitmap bm = UploadImgUtils.getCompressedBitmap(instence,
                            filepath);
                    // Only a 90 degree reading is rotated by toturn; any other angle is kept as
                    // taken.
                    if (YUtils.readPictureDegree(filepath) == 90) {
                        bm = UploadImgUtils.toturn(bm);
                    }
                    // The compressed bitmap is also saved under a timestamp name. The item keeps
                    // the bitmap in memory and the original camera path, and the upload later
                    // writes that bitmap out again.
                    FileUtils.saveBitmap(bm, fileName);

                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    takePhoto.setImagePath(filepath);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
        }
    }

    private SelectPicPopupWindow menuWindow;
    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed before either choice runs, so it is gone when the camera or
            // album opens.
            menuWindow.dismiss();
            switch (v.getId()) {
                // 拍照button
                case R.id.item_popupwindows_camera:
                    goCamera();
                    break;

                // 相册选择图片
                case R.id.item_popupwindows_Photo:
                    Intent intent = new Intent(instence, AlbumActivity.class);
                    // The album gets the same six-picture cap as the grid and the camera check.
                    intent.putExtra("PICNUMS", 6);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    };

    public void selectImage() {
        // 强制隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token before the popup is shown
        // at the bottom of the screen.
        imm.hideSoftInputFromWindow(instence.getCurrentFocus()
                        .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick, "拍照", "从相册中选取");
        // 显示窗口
        menuWindow.showAtLocation(findViewById(R.id.llImage),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    private String filepath;

    /**
     * 相机拍照
     */
    private void goCamera() {
        // The path must be set before the camera launches, since onActivityResult reads this field
        // when the shot returns.
        filepath = UploadImgUtils.iniFilePath(instence);
        UploadImgUtils.goCamera(instence, filepath);
    }

    @Override
    public void onBackdialog(View view) {
        // Any non-blank description or any selected picture counts as content and goes to
        // backTixing; only an empty screen finishes directly.
        if ((file_title.getText().toString().trim() != null && !""
                .equals(file_title.getText().toString().trim()))
                || (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap
                .size() > 0)) {
            YUtils.backTixing(instence);
        } else {
            finish();
        }
        // The description is saved under NEW_IMAGE_LIST on both paths, and again in onBackPressed.
        saveSP(NEW_IMAGE_LIST, file_title.getText().toString());
        // 友盟事件统计
        MobclickAgent.onEvent(context, "myproject-project-files-2-2");
        super.onBackdialog(view);
    }

    @Override
    public void onBackPressed() {
        saveSP(NEW_IMAGE_LIST, file_title.getText().toString());
        super.onBackPressed();
    }

    /**
     * 保存到本地数据库
     */
    public void saveImage() {
        // A new record is built only the first time. After that, file is non-null and later calls
        // take the update branch, so repeated failures do not add records.
        if (null == file) {
            file = new AppItem_file();
            // 创建一个负的id
            file.setId(-Math.abs((int) System.currentTimeMillis()));
            file.setProject(NeedApplication.getHolder().getProject().getId());
            file.setTitle(file_title.getText().toString().trim());
            file.setCreate_time(getCurSysTime());
            file.setTimeline((int) System.currentTimeMillis());
            file.setFile_group(file_group.getId());
            file.setUpload(false);
            file.setFiletype("jpg");
            file.setIs_active(true);
            file.setUser_realname(NeedApplication.getHolder().getUser()
                    .getRealname());
            List<String> imageLocPath = new ArrayList<String>();
            // More than one picture sets type 2, and one or zero sets type 1. Both branches store
            // the paths as List.toString, for example "[/a.jpg, /b.jpg]".
            if (Bimp.tempSelectBitmap.size() > 1) {
                file.setMul_file_type(2);
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    imageLocPath.add(Bimp.tempSelectBitmap.get(i)
                            .getImagePath());
                }
                file.setFailFilePath(imageLocPath.toString());

            } else {
                file.setMul_file_type(1);
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    imageLocPath.add(Bimp.tempSelectBitmap.get(i)
                            .getImagePath());
                }
                file.setFailFilePath(imageLocPath.toString());
            }
            file.setUser(NeedApplication.getHolder().getUser().getUid());
            try {
                // The selection is cleared only when the write succeeds; on DbException it stays
                // and only the stack trace is printed.
                NeedApplication.db.replace(file);
                Bimp.tempSelectBitmap.clear();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            // 更新已存在数据库的
            file.setCreate_time(getCurSysTime());
            file.setTimeline((int) System.currentTimeMillis());
            try {
                NeedApplication.db.replace(file);
                Bimp.tempSelectBitmap.clear();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The album, the gallery and the camera result all change the static selection, so the
        // grid is redrawn whenever the screen returns.
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSub:
                uploadMulPics(); // 上传多张图片
                break;
        }

    }

    /**
     * 上传多张图片
     */

    public void uploadMulPics() {

        // A second tap arriving too soon is dropped, so one press does not start two uploads.
        if (YUtils.isFastDoubleClick()) {
            return;
        }
        // The length is checked untrimmed, so a description of only spaces passes here.
        if (file_title.getText().toString().length() == 0) {
            YUtils.showLToast(instence, "请输入描述");
            return;
        }
        if ((Bimp.tempSelectBitmap == null)
                || (Bimp.tempSelectBitmap.size() == 0)) {
            YUtils.showLToast(instence, "请选择照片后再上传");
            return;
        } else {
            // The progress dialog stays up until one of the upload callbacks hides it.
            NeedApplication.showDialog("", "正在上传...", instence);


            if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
                // 重试时不重复添加上次的图片
                imgList.clear();
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    imgList.add(Bimp.tempSelectBitmap.get(i));
                }
                List<UploadImgParams> paramses = new ArrayList<UploadImgParams>();
                for (int i = 0; i < imgList.size(); i++) {
                    // Each picture's in-memory bitmap is written to a new timestamp-named file
                    // through saveBitmap. Its length is cast to int for the upload parameters.
                    tempFile = new File(
                            saveBitmap(imgList.get(i).getBitmap(), "" + new Date().getTime()));
                    UploadImgParams uploadImgParams = new UploadImgParams(
                            "jpg", tempFile, (int) tempFile.length(),
                            new Date().getTime() + ".jpg", "project");
                    paramses.add(uploadImgParams);
                }

                // On success, the returned ids go to createFile. On failure, the retry button
                // reruns this whole method, including the checks above.
                UploadImgsOrVedioUtils.upLoadMulImgs(paramses,
                        new UploadImgListener() {

                            @Override
                            public void onSuccess(List<String> imgFiles) {
                                createFile(imgFiles);
                            }

                            @Override
                            public void onFail() {
                                NeedApplication.hideDialog();
                                new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试",
                                        new AbstractBaseAlert.OnPressOKButtonListener() {
                                            @Override
                                            public void onOKButtonPressed() {
                                                uploadMulPics();
                                            }
                                        }).show();
                            }
                        });
            } else {
                YUtils.showLToast(instence, "请选择图片");
            }
        }
    }


    /**
     * 多图并列上传
     */
    private void createFile(List<String> imgFiles) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("flag", file_group.getFlag());
        // 返回的图片集合，以逗号拼接
        params.addBodyParameter("fileid", StringUtils.stringJoin(imgFiles, ","));
        params.addBodyParameter("title", file_title.getText().toString());
        params.addBodyParameter("project_id", file_group.getProject() + "");
        HttpCallBackSample callBackSample = HttpCallBackFactory
                .initRequest(HttpCallBackFactory.TYPE.CREATE_FILE_BY_GROUP,
                        new HttpCallResultBack() {
                            @Override
                            public void doResult(HttpResult result) {
                                // Success clears the selection and the saved draft, then closes
                                // the screen.
                                if (result.isSuccess()) {
                                    NeedApplication.hideDialog();
                                    YUtils.showToast(context, "上传成功");
                                    Bimp.tempSelectBitmap.clear();
                                    // 成功后清除缓存过的spname
                                    deleteSp(NEW_IMAGE_LIST);
                                    saveSP(NEW_IMAGE_LIST, null);
                                    finish();
                                } else {
                                    NeedApplication.hideDialog();
                                    // When the server refuses, the record is kept locally.
                                    // saveImage may empty the selection, so the retry refills it
                                    // from imgList before uploading again.
                                    saveImage();
                                    new OkCancelAlertDialog(context, "上传失败，请稍后重试",
                                            "重试",
                                            new AbstractBaseAlert.OnPressOKButtonListener() {
                                                @Override
                                                public void onOKButtonPressed() {
                                                    if (Bimp.tempSelectBitmap.isEmpty()) {
                                                        Bimp.tempSelectBitmap.addAll(imgList);
                                                    }
                                                    uploadMulPics();
                                                }
                                            }).show();
                                }

                            }

                            @Override
                            public void doFailure() {
                                NeedApplication.hideDialog();
                                // A transport failure takes the same path as a refused result:
                                // save locally, then offer a retry that restores the selection
                                // from imgList.
                                saveImage();
                                new OkCancelAlertDialog(context, "上传失败，请稍后重试", "重试",
                                        new AbstractBaseAlert.OnPressOKButtonListener() {
                                            @Override
                                            public void onOKButtonPressed() {
                                                if (Bimp.tempSelectBitmap.isEmpty()) {
                                                    Bimp.tempSelectBitmap.addAll(imgList);
                                                }
                                                uploadMulPics();
                                            }
                                        }).show();

                            }
                        });

        // Automatic loading is turned off; the dialog opened in uploadMulPics is hidden by hand in
        // each callback instead.
        callBackSample.setLoading_auto(false);
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selection is static and outlives this screen, so it is emptied here; the next
        // opening then starts from only what initViews adds.
        Bimp.tempSelectBitmap.clear();
    }

    // 拦截手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With unsaved content, the reminder is shown, the description is saved, and returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((file_title.getText().toString().trim() != null && !""
                    .equals(file_title.getText().toString().trim()))
                    || (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap
                    .size() > 0)) {
                YUtils.backTixing(instence);
                saveSP(NEW_IMAGE_LIST, file_title.getText().toString());
                return true;
            } else {
                // With nothing entered, the screen simply finishes.
                finish();
            }
        }

        // Otherwise the key is passed on, so the default back handling runs after finish.
        return super.onKeyDown(keyCode, event);

    }

}
