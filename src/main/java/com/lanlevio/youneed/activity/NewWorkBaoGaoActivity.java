/*
 * Builds and submits a daily, weekly or monthly work report, with the kind chosen by the "type"
 * extra, optional photos and a required list of recipients. Photos live in the static
 * Bimp.tempSelectBitmap list. The camera result adds to it, the album and gallery screens are
 * opened on it, the grid adapter shows it, and onDestroy empties it. Submitting first uploads each
 * selected bitmap through UploadImgsOrVedioUtils, then hands the returned object names to
 * createBaogao, which checks the text fields and posts the report. With no photos, createBaogao is
 * called at once with null. The back key and back button check for any entered text or photo
 * before finishing.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.view.NoScrollGridView;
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
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.Person;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewWorkBaoGaoActivity extends BaseActivity implements View.OnClickListener{
	
	private Activity context;
	private PictureAdapter adapter;
	private File_Group fileGroup;
	/**
	 * Picks the report kind. Values 0, 1 and 2 set the title and hints in initViews, and any other
	 * value leaves the layout defaults. It is also sent unchanged as the "type" body parameter.
	 */
	private int type;			//	0,1,2
	private NoScrollGridView noScrollgridview;
	private TextView tvTitle,tvNames;
	private Button btnBack,btnSub;
	private EditText etCompleted,etNoCompleted,etXieTiao,etPlan,etBeiZhu;
	/**
	 * Recipients last returned by the selection screen. They are handed back to that screen when
	 * it is reopened, so the earlier choice travels with it.
	 */
	private ArrayList<Person> persons = new ArrayList<Person>();
	/**
	 * Id strings parallel to persons, joined with commas into receive_user_ids. While this is
	 * empty, createBaogao refuses to post.
	 */
	private List<String> personIds = new ArrayList<String>();
	/**
	 * Request code for the recipient picker. Its result is accepted only when the result code is
	 * 1.
	 */
	private static final int ADD_CONTANCT = 100;

    /**
     * Copy of the shared Bimp list taken at submit time, so the upload loop works on a fixed list.
     */
    private List<ImageItem> imgList = new ArrayList<ImageItem>();
    private File tempFile;
    /**
     * onActivityResult treats request code 0 as the camera result.
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Set by goCamera just before the camera starts and read back in onActivityResult to load the
     * captured photo.
     */
    private String filepath ;
    private SelectPicPopupWindow menuWindow;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.new_work_baogao);
		initViews();
		
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The grid has one cell more than the selected images. Position equal to the count
                // is the add cell. With 2 photos, positions 0 and 1 open the gallery on that
                // image, and position 2 opens the camera/album popup.
                if (position == Bimp.getTempSelectBitmap().size()) {//最后一个显示加号
                    //选择照片拍照弹出窗口
                    selectImage();
                } else {
                    Intent intent = new Intent(context, GalleryActivity.class);
                    // The gallery gets the tapped index and the same limit of 4 that the album
                    // receives.
                    intent.putExtra("ID", position);
                    intent.putExtra("PICNUMS", 4);// 最大图片数
                    startActivity(intent);
                }
            }
        });
	}
	
	private void initViews(){
		// Falls back to 0, the daily layout, when the extra is absent.
		type = getIntent().getIntExtra("type",0);
		// Needed later: createBaogao sends this group's flag with every report.
		fileGroup = (File_Group) getIntent().getSerializableExtra("file_group");
		
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvNames = (TextView) findViewById(R.id.tv_names);
		tvNames.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.btnExit);
		btnBack.setOnClickListener(this);
		btnSub = (Button) findViewById(R.id.btnSub);
		btnSub.setOnClickListener(this);
		noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
		etBeiZhu = (EditText) findViewById(R.id.et_new_work_baogao_beizhu);
		etNoCompleted = (EditText) findViewById(R.id.et_new_work_baogao_nocomplete);
		etXieTiao = (EditText) findViewById(R.id.et_new_work_baogao_xietiao);
		etPlan = (EditText) findViewById(R.id.et_new_work_baogao_plan);
		etCompleted = (EditText) findViewById(R.id.et_new_work_baogao_completed);

		adapter = new PictureAdapter(this,0,null,4,1);
		// Transparent selector removes the default highlight drawn on a tapped cell.
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		noScrollgridview.setAdapter(adapter);
		
		switch (type) {
		case 0:
			tvTitle.setText("日报");
			
			etCompleted.setHint(R.string.work_baogao_jinri);
			etNoCompleted.setHint(R.string.work_baogao_jinri_wei);
			etPlan.setHint(R.string.work_baogao_tomrrow);

			break;
		case 1:
			tvTitle.setText("周报");
			
			etCompleted.setHint(R.string.work_baogao_benzhou);
			etNoCompleted.setHint(R.string.work_baogao_benzhou_wei);
			etPlan.setHint(R.string.work_baogao_next_week);
			break;
		case 2:
			tvTitle.setText("月报");
			
			etCompleted.setHint(R.string.work_baogao_benyue);
			etNoCompleted.setHint(R.string.work_baogao_benyue_wei);
			etPlan.setHint(R.string.work_baogao_next_month);
			break;
		default:
			break;
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A photo is kept only while fewer than 6 are selected and the camera returned
                // RESULT_OK. A cancelled capture leaves the list unchanged.
                if (Bimp.tempSelectBitmap.size() < 6&& resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());

                    // Rotation is read from the original file before compression. Only exactly 90
                    // degrees triggers a turn, and every other angle is kept as captured.
                    int degree = YUtils.readPictureDegree(filepath);

                    Bitmap bm = UploadImgUtils.getCompressedBitmap(context, filepath);

                    if(degree == 90)
                        bm = UploadImgUtils.toturn(bm);

                    // A compressed copy is saved under a millisecond timestamp name, while the
                    // ImageItem still records the original camera path.
                    FileUtils.saveBitmap(bm, fileName);

                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    takePhoto.setImagePath(filepath);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
            case ADD_CONTANCT:
                // The selection screen signals success with result code 1 rather than RESULT_OK.
                if(resultCode == 1){
                    // Ids are rebuilt from scratch, so anyone removed in the picker is dropped
                    // from the request too.
                    personIds.clear();
                    persons = (ArrayList<Person>) data.getExtras().getSerializable("person");
                    if(null==persons||persons.size()==0){
                        tvNames.setText("");
                    }else{
                        String names="";
                        for(int i=0;i<persons.size();i++){
                            // Each name is followed by eight spaces. For recipients A and B the
                            // label reads "A        B        ", trailing spaces included.
                            names+=persons.get(i).getRealname()+"        ";
                            personIds.add(""+persons.get(i).getId());
                        }
                        tvNames.setText(names);
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * 选择照片
     */
    public void selectImage() {
        //拍照窗口消失键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first so it does not cover the popup anchored at the bottom.
        imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(context, itemsOnClick,"拍照","从相册中选取");
        //显示窗口
        menuWindow.showAtLocation(context.findViewById(R.id.llImage), Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed before acting, so it is not left open behind the camera or
            // album screen.
            menuWindow.dismiss();
            switch (v.getId()) {
                // 拍照
                case R.id.item_popupwindows_camera:
                    goCamera();
                    break;
                // 相册选择图片
                case R.id.item_popupwindows_Photo:
                    // Not started for a result. The grid picks up album changes through the shared
                    // Bimp list when onResume refreshes the adapter.
                    Intent intent = new Intent(context,AlbumActivity.class);
                    intent.putExtra("PICNUMS", 4);//最大图片数
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    };

    private void goCamera(){
        // A fresh target path for every shot, stored so onActivityResult can find the file.
        filepath = UploadImgUtils.iniFilePath(context);
        UploadImgUtils.goCamera(context,filepath);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnExit:
			YUtils.backTixing(context);
			break;
		case R.id.btnSub:
			UploadImgs();
			break;
		case R.id.tv_names:
			// Opens the picker with the current selection and type 2, and waits for ADD_CONTANCT
			// in onActivityResult.
			Intent itShenHe = new Intent(context, AddTaskSelectPeopleActivity.class);
	        Bundle bundle = new Bundle();
	        bundle.putSerializable("person", persons);
	        itShenHe.putExtras(bundle);
	        itShenHe.putExtra("type", 2);
	        startActivityForResult(itShenHe,ADD_CONTANCT);
			break;
		default:
			break;
		}
	}

    private  void UploadImgs(){
        // isFastDoubleClick drops rapid repeat taps, so one tap cannot start two uploads.
        if(!YUtils.isFastDoubleClick()) {
            // The progress dialog opened here is hidden on every exit: validation toasts, upload
            // failure, and server success or error.
            NeedApplication.showDialog("", "正在上传", context);
            if(null!=Bimp.tempSelectBitmap&&Bimp.tempSelectBitmap.size()>0) {
                imgList.clear();
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    imgList.add(Bimp.tempSelectBitmap.get(i));
                }
                List<UploadImgParams> paramses = new ArrayList<UploadImgParams>();
                for (int i = 0; i < imgList.size(); i++) {
                    // Each bitmap is written to a new file through saveBitmap, and the returned
                    // path becomes the file sent in the upload.
                    tempFile = new File(saveBitmap(imgList.get(i).getBitmap(),
                            "" + new Date().getTime()));
                    // Each entry carries the "jpg" type, the file, its length cast to int, a
                    // remote name of current millis plus ".jpg", and the "project" category.
                    UploadImgParams uploadImgParams = new UploadImgParams("jpg",
                            tempFile, (int) tempFile.length(),
                            new Date().getTime() + ".jpg", "project");
                    paramses.add(uploadImgParams);
                }
                UploadImgsOrVedioUtils.upLoadMulImgs(paramses, new UploadImgListener() {
                    @Override
                    public void onSuccess(List<String> objectNames) {
                        // The uploaded object names become the comma-joined "fileid" parameter of
                        // the report.
                        createBaogao(objectNames);
                    }

                    @Override
                    public void onFail() {
                        NeedApplication.hideDialog();
                        // Retry calls UploadImgs again, which repeats the double-click check and
                        // re-encodes and re-uploads every image.
                        new OkCancelAlertDialog(
                                context, "上传失败，请稍后重试",
                                "重试", new AbstractBaseAlert.OnPressOKButtonListener() {

                            @Override
                            public void onOKButtonPressed() {
                                UploadImgs();
                            }
                        }).show();
                    }
                });

            }else{
                // With no photos, the report is posted directly with no fileid parameter.
                createBaogao(null);
            }
        }
    }
	
	private void createBaogao(List<String> fileIds) {
		String completed = etCompleted.getText().toString().trim();
		String noCompleted = etNoCompleted.getText().toString().trim();
		String xietiao = etXieTiao.getText().toString().trim();
		String plan = etPlan.getText().toString().trim();
		String beizhu = etBeiZhu.getText().toString().trim();
		
		
		RequestParams params = new RequestParams();
		// The project id comes from the application holder, not from fileGroup.
		params.addBodyParameter("project_id",NeedApplication.getHolder().getProject().getId()+"");
		params.addBodyParameter("flag", fileGroup.getFlag());
		// The completed-work field is checked first and is mandatory for every report type. When
		// it is blank, its toast is shown even if no recipient is chosen.
		if(null!=completed&&!"".equals(completed)){
			// Recipients are checked second. Failing either check hides the dialog and leaves the
			// form as it is.
			if (personIds.size()==0){
				YUtils.showToast(context, "请选择接收人");
                NeedApplication.hideDialog();
			}else{
				params.addBodyParameter("receive_user_ids", StringUtils.stringJoin(personIds, ","));
				params.addBodyParameter("type", type+"");
				if(null!=completed&&!"".equals(completed))
					params.addBodyParameter("complete_desc", completed);
				// Each optional field is added only when non-empty after trimming, so blank fields
				// are never sent as keys.
				if(null!=noCompleted&&!"".equals(noCompleted))
					params.addBodyParameter("no_complete_desc", noCompleted);
				if(null!=xietiao&&!"".equals(xietiao))
					params.addBodyParameter("xietiao_desc", xietiao);
				if(null!=plan&&!"".equals(plan))
					params.addBodyParameter("plan_desc", plan);
				if(null!=beizhu&&!"".equals(beizhu))
					params.addBodyParameter("beizhu", beizhu);
                if(null!=fileIds&&fileIds.size()>0)
                    params.addBodyParameter("fileid", StringUtils.stringJoin(fileIds, ","));
                // A successful reply finishes the screen, and onDestroy then clears the shared
                // photo list.
                HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CREATE_WORK_BAOGAO, new HttpCallResultBack() {

                    @Override
                    public void doResult(HttpResult result) {
                        if (result.isSuccess()) {
                            YUtils.showToast(context, "日志创建成功");
                            NeedApplication.hideDialog();
                            finish();

                        } else {
                            // A server-side error keeps the screen open with its inputs and
                            // photos, so the user can submit again.
                            NeedApplication.failureResult(result);
                            NeedApplication.hideDialog();
                        }
                    }

                    @Override
                    public void doFailure() {
                        NeedApplication.hideDialog();
                        YUtils.showToast(context, "上传失败，请稍后重试");
                    }
                });
                httpCallBackSample.setParams(params);
                NeedApplication.post(httpCallBackSample);

            }
		}else{
			YUtils.showToast(context, "请输入今日完成的工作");
			NeedApplication.hideDialog();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Refreshes the grid because the album or gallery screen may have changed the shared Bimp
		// list while this screen was paused.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Emptying the static list on exit means the next report starts with no photos.
		Bimp.tempSelectBitmap.clear();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			String plan = etPlan.getText().toString().trim();
			String completed = etCompleted.getText().toString().trim();
			String noCompleted = etNoCompleted.getText().toString().trim();
			String xietiao = etXieTiao.getText().toString().trim();
			String beizhu = etBeiZhu.getText().toString().trim();
			// Any trimmed non-empty text field or any selected photo counts as entered work.
			// Chosen recipients alone do not.
			if((null != plan && !"".equals(plan)) || (null != completed && !"".equals(completed))
					|| (null != noCompleted && !"".equals(noCompleted))
					|| (null != xietiao && !"".equals(xietiao))
					|| (null != beizhu && !"".equals(beizhu))
					|| (null != Bimp.tempSelectBitmap && Bimp.tempSelectBitmap.size()>0)
					){
				// Returning true consumes the back key, so the default back handling is skipped.
				YUtils.backTixing(context);
				return true;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackdialog(View view) {
		// The superclass handling runs first, then the same entered-work check as the back key
		// decides between backTixing and finish.
		super.onBackdialog(view);
		String plan = etPlan.getText().toString().trim();
		String completed = etCompleted.getText().toString().trim();
		String noCompleted = etNoCompleted.getText().toString().trim();
		String xietiao = etXieTiao.getText().toString().trim();
		String beizhu = etBeiZhu.getText().toString().trim();
		if((null != plan && !"".equals(plan)) || (null != completed && !"".equals(completed))
				|| (null != noCompleted && !"".equals(noCompleted))
				|| (null != xietiao && !"".equals(xietiao))
				|| (null != beizhu && !"".equals(beizhu))
				|| (null != Bimp.tempSelectBitmap && Bimp.tempSelectBitmap.size()>0)
				){
			YUtils.backTixing(context);
		}else{
			finish();
		}
	}
}
