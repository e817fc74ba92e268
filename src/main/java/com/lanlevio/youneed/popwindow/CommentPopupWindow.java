/*
 * Shows a full-screen, focusable comment box over a translucent backdrop and sends what the user
 * types either to the server or to a local broadcast. The first constructor binds the send button
 * to a chain of tag checks that picks one write method. Each write method builds RequestParams
 * from the given object and the box text, posts them through NeedApplication, and on success sends
 * a Message to a static handler of the matching activity. The second constructor prefills the box
 * and routes sends through onClick, which broadcasts the trimmed text locally instead of calling
 * the server. In both modes, a touch released above the send row closes the window.
 */
package com.lanlevio.youneed.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lidroid.xutils.http.RequestParams;
import com.obrivia.BaseCommand;
import com.obrivia.command.uicontrol.CommandUIControlInputBox;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AppJCChuliActivity;
import com.lanlevio.youneed.activity.AppTaskDetailActivity;
import com.lanlevio.youneed.activity.AppWorkBaoGaoDetailActivity;
import com.lanlevio.youneed.activity.CommonWebViewActivity;
import com.lanlevio.youneed.activity.CompanyNewsWebActivity;
import com.lanlevio.youneed.activity.FIleVedioActivity;
import com.lanlevio.youneed.activity.ImagesActivity;
import com.lanlevio.youneed.activity.StoryDetailActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.EngineCheck;
import com.lanlevio.youneed.model.PMWorkTaskBean;
import com.lanlevio.youneed.model.UserStory;
import com.lanlevio.youneed.model.WorkBaoGao;
import com.lanlevio.youneed.utils.YUtils;

/**
 * @Description: 编辑评论弹框
 * @ClassName: CommentPopupWindow
 */
public class CommentPopupWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Created from the command in onClick and registered there for the input-box action; the value
     * passed to the constructor is replaced on each accepted send.
     */
    private CommandUIControlInputBox.InputBoxLocalBroadCastReceiver mInputBoxLocalBroadCastReceiver;
    /**
     * Overwritten in onClick by LocalBroadcastManager.getInstance(context), so that instance, not
     * the constructor argument, sends the broadcast.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Read only in onClick, where it is cast to CommandUIControlInputBox; any other BaseCommand
     * makes that cast throw when send is pressed in edit mode.
     */
    private BaseCommand command;
    /**
     * In comment mode, selects which write method and which activity handler a send goes to;
     * writeFlieComment also reads it inside its success callback.
     */
    private String tag ;
	private View menuview;
	private EditText et_comment;
	private Button btn_comment_send;
	private Context context;
	private String text;
	private String hintText;
    private LinearLayout lilFaSong;
    
    /**
     * Comment mode. The object must be of the type the tag implies, or the cast in the send
     * handler throws ClassCastException: String for "system" and for any unmatched tag, UserStory
     * for "story", WorkBaoGao for "flag", PMWorkTaskBean for "pm", AppItem_file for "APPFILE" or
     * "VD", and EngineCheck for "EG".
     */
    public CommentPopupWindow(final Activity context, final Object object,String tag) {
        super(context);
        this.context = context;
        this.tag = tag;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuview = inflater.inflate(R.layout.pop_comment, null);
        et_comment = (EditText) menuview.findViewById(R.id.et_comment);

        btn_comment_send = (Button) menuview.findViewById(R.id.btn_comment_send);
        // The row with id rlfasong also sets the boundary used by the touch listener below.
        lilFaSong = (LinearLayout) menuview.findViewById(R.id.rlfasong);

        /*点击发布 */
        btn_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A send is ignored while YUtils.isFastDoubleClick() returns true; blank or
                // whitespace-only text shows a toast and leaves the window open.
                if(!YUtils.isFastDoubleClick()) {
                    if ("".equals(et_comment.getText().toString().trim())) {
                        YUtils.showLToast(context, "请填写评论后再发布");
                    } else {
                        // Tags are compared exactly and case-sensitively; a tag that matches none
                        // of the branches falls through to the company-news branch.
                        if ("system".equals(tag)) {//回复系统消息
                            String string = (String) object;
                            writeComment(string);
                        } else
                        if ("story".equals(tag)) {//回复说说
                            UserStory userStory = (UserStory) object;
                            // The numeric id is turned into text, so a story with id 42 is sent as
                            // "42".
                            writeStoryComment(userStory.getId() + "");
                        } else if ("flag".equals(tag)) {
                            WorkBaoGao wgb = (WorkBaoGao) object;
                            writeFlagComment(wgb);
                        } else if ("pm".equals(tag)) {
                            PMWorkTaskBean pmWorkTaskBean = (PMWorkTaskBean) object;
                            writePMComment(pmWorkTaskBean);
                        }//回复文件
                        else if ("APPFILE".equals(tag) || "VD".equals(tag)) {
                            AppItem_file file = (AppItem_file) object;
                            writeFlieComment(file);
                        }else if ("EG".equals(tag)) {
                            EngineCheck eg = (EngineCheck) object;
                            writeEGComment(eg);
                        }else{///回复公司新闻
                            String string = (String) object;
                            writeComComment(string);}
                        // Dismissal follows the write method's return and does not depend on
                        // whether the request succeeds.
                        dismiss();
                    }

                }
            }
        });

		// 设置弹出窗体的View
		this.setContentView(menuview);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);// 布局height

		// 设置弹出窗体可点击

        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //menuview添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        menuview.setOnTouchListener(new View.OnTouchListener() {
        	@Override
			public boolean onTouch(View v, MotionEvent event) {
        		// getTop() gives the send row's offset inside menuview, and event.getY() is
        		// relative to menuview because the listener is attached to it, so both use the
        		// same coordinates. Example: with the row's top at 1500, lifting a finger at y=400
        		// closes the window, while y=1600 does not.
        		int height = menuview.findViewById(R.id.rlfasong).getTop();
        		int y=(int) event.getY();
        		// Only ACTION_UP is tested, so a drag that starts above the row and ends inside it
        		// keeps the window open.
        		if(event.getAction()==MotionEvent.ACTION_UP){
        			if(y<height){
        				dismiss();
        			}}
                // Every event that reaches this listener is consumed, whether or not it closes the
                // window.
                return true;
			}
		});

    }

/*
* @Description: 编辑内容弹出框
**/
public CommentPopupWindow(final Activity context, LocalBroadcastManager localBroadcastManager, CommandUIControlInputBox.InputBoxLocalBroadCastReceiver mInputBoxLocalBroadCastReceiver,BaseCommand commend, String text, String hintText, final String btn_name) {
    super(context);
    this.context = context;
    this.tag = tag;
    this.text = text;
    this.hintText = hintText;
    this.localBroadcastManager = localBroadcastManager;
    this.mInputBoxLocalBroadCastReceiver=mInputBoxLocalBroadCastReceiver;
    this.command = commend;
    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    menuview = inflater.inflate(R.layout.pop_comment, null);
    et_comment = (EditText) menuview.findViewById(R.id.et_comment);
    btn_comment_send = (Button) menuview.findViewById(R.id.btn_comment_send);
    // The window itself is the click listener here, so sends go through onClick rather than the
    // tag dispatch.
    btn_comment_send.setOnClickListener(this);
    lilFaSong = (LinearLayout) menuview.findViewById(R.id.rlfasong);
    et_comment.setHint(hintText);
    // The hint is visible only while the prefilled text is empty.
    et_comment.setText(text);
    btn_comment_send.setText(btn_name);
    // 设置弹出窗体的View
    this.setContentView(menuview);
    // 设置弹出窗体的宽
    this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
    // 设置弹出窗体的高
    this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);// 布局height

    // 设置弹出窗体可点击

    this.setFocusable(true);

    // 实例化一个ColorDrawable颜色为半透明
    ColorDrawable dw = new ColorDrawable(0xb0000000);
    //设置弹出窗体的背景
    this.setBackgroundDrawable(dw);
    //menuview添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
    menuview.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Same dismissal rule as in the comment-mode constructor.
            int height = menuview.findViewById(R.id.rlfasong).getTop();
            int y=(int) event.getY();
            if(event.getAction()==MotionEvent.ACTION_UP){
                if(y<height){
                    dismiss();
                }}
            return true;
        }
    });

}
    /*评论内容*/
    private void writeEGComment(EngineCheck egComment) {
        // Engine-check comment: posts object_id, the file group's flag, the untrimmed box text,
        // project_id and type "0" to REPLAY_FILERECORD_BY_ID. Success sends what=0 to
        // AppJCChuliActivity.handler; other results go to NeedApplication.failureResult.
        RequestParams params = new RequestParams();
        params.addBodyParameter("object_id",egComment.getId()+"");
        params.addBodyParameter("flag",egComment.getFileGroup().getFlag());
        params.addBodyParameter("content",et_comment.getText().toString());
        params.addBodyParameter("project_id", egComment.getProject() + "");
        params.addBodyParameter("type", "0");
        HttpCallBackSample mCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REPLAY_FILERECORD_BY_ID,
                new HttpCallResultBack() {
                    @Override
                    public void doResult(HttpResult mResult) {
                        if (mResult.isSuccess()) {
                            Message msg = new Message();
                            msg.what = 0;
                            AppJCChuliActivity.handler.sendMessage(msg);
                        }else {
                            NeedApplication.failureResult(mResult);
                        }

                    }

                    @Override
                    public void doFailure() {

                    }
                });
        mCallBackSample.setParams(params);
        NeedApplication.post(mCallBackSample);
    }

    /*评论内容*/
    public void writeFlieComment(AppItem_file file) {
        // Shared by the "APPFILE" and "VD" tags. It builds the same fields as writeEGComment, and
        // the tag read in the callback picks which activity is notified.
        RequestParams params = new RequestParams();
        params.addBodyParameter("object_id",file.getId()+"");
        params.addBodyParameter("flag",file.getFileGroup().getFlag());
        params.addBodyParameter("type", "0");
        params.addBodyParameter("content",et_comment.getText().toString());
        params.addBodyParameter("project_id", file.getProject() + "");
        HttpCallBackSample mCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REPLAY_FILERECORD_BY_ID,
                new HttpCallResultBack() {
                    @Override
                    public void doResult(HttpResult mResult) {
                        if (mResult.isSuccess()) {
                            Message msg = new Message();
                            msg.what = 0;
                            // Any tag other than "APPFILE", including "VD", is sent to
                            // FIleVedioActivity.commentHandler.
                            if("APPFILE".equals(tag)){
                                ImagesActivity.handler.sendMessage(msg);
                            }else{
                                FIleVedioActivity.commentHandler.sendMessage(msg);
                            }
                        }else {
                            NeedApplication.failureResult(mResult);
                        }

                    }

                    @Override
                    public void doFailure() {

                    }
                });
        mCallBackSample.setParams(params);
        NeedApplication.post(mCallBackSample);
    }

    /*评论说说*/
    private void writeStoryComment(String id) {
        // Story reply: sends only story_id and the trimmed content. On success it shows a toast
        // and sends what=0 to StoryDetailActivity.handler; an unsuccessful result is not passed to
        // failureResult.
        final RequestParams params = new RequestParams();
        params.addBodyParameter("story_id", id);
        params.addBodyParameter("content", et_comment.getText().toString().trim());
        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REPLY_STORY, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult mResult) {
                if (mResult.isSuccess()) {
                    YUtils.showToast(context, "评论成功");
                    Message msg = new Message();
                    msg.what = 0;
                    StoryDetailActivity.handler.sendMessage(msg);
                }

            }

            @Override
            public void doFailure() {

            }
        });
        httpCallBackSample.setParams(params);
        NeedApplication.post(httpCallBackSample);
    }
/*评论公司新闻*/
    private void writeComComment(String id) {
        // Company-news reply: the company id comes from the application holder, and success sends
        // what=1 rather than 0 to CompanyNewsWebActivity.handler.
        final RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("company_id", "" + NeedApplication.getHolder().getSpCid());
        params.addBodyParameter("content", et_comment.getText().toString().trim());
        HttpCallBackSample mCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REPLAY_NEWS_BY_ID,
                new HttpCallResultBack() {
                    @Override
                    public void doResult(HttpResult mResult) {
                        if (mResult.isSuccess()) {
                            YUtils.showLToast(context, "评论成功");
                            Message msg = new Message();
                            msg.what = 1;
                            CompanyNewsWebActivity.handler.sendMessage(msg);
                        }else {
                            NeedApplication.failureResult(mResult);
                        }

                    }

                    @Override
                    public void doFailure() {

                    }
                });
        mCallBackSample.setParams(params);
        NeedApplication.post(mCallBackSample);
    }
    /*评论系统新闻*/
    private void writeComment(String id) {
        // System-news reply used by the "system" tag. company_id is sent as an empty string, and
        // this is the only write method whose doFailure shows a toast.
        final RequestParams params = new RequestParams();
        params.addBodyParameter("id",id);
        params.addBodyParameter("company_id", "");
        params.addBodyParameter("content",et_comment.getText().toString().trim());
        HttpCallBackSample mCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REPLAY_SYSTEM_NEWS_BY_ID,
                new HttpCallResultBack() {
                    @Override
                    public void doResult(HttpResult mResult) {
                        if (mResult.isSuccess()) {
                            YUtils.showLToast(context,"评论成功");
                            Message msg=new Message();
                            msg.what=1;
                            CommonWebViewActivity.handler.sendMessage(msg);
                        }else {
                            NeedApplication.failureResult(mResult);
                        }

                    }

                    @Override
                    public void doFailure() {
                        YUtils.showLToast(context,"评论失败");

                    }
                });
        mCallBackSample.setParams(params);
        NeedApplication.post(mCallBackSample);
    }
/*工作报告评论*/
    public void writeFlagComment(WorkBaoGao wgb) {

        // Checks again that the trimmed text is non-empty, even though the send handler already
        // did, so a direct call with an empty box shows a toast instead of posting.
        if(!"".equals(et_comment.getText().toString().trim())&&et_comment.getText().toString().trim()!=null){
        RequestParams params = new RequestParams();
        params.addBodyParameter("object_id", wgb.getId() + "");
        params.addBodyParameter("flag", wgb.getFileGroup().getFlag());
        // Sent untrimmed, so "  ok " reaches the server with its spaces, unlike the story and news
        // replies.
        params.addBodyParameter("content",et_comment.getText().toString());
        params.addBodyParameter("project_id", wgb.getProject() + "");
        params.addBodyParameter("type", "0");
        HttpCallBackSample mCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REPLAY_FILERECORD_BY_ID,
                new HttpCallResultBack() {
                    @Override
                    public void doResult(HttpResult mResult) {
                        if (mResult.isSuccess()) {
                            Message msg = new Message();
                            msg.what = 0;
                            AppWorkBaoGaoDetailActivity.handler.sendMessage(msg);
                        }else {
                            NeedApplication.failureResult(mResult);
                        }

                    }

                    @Override
                    public void doFailure() {

                    }
                });
        mCallBackSample.setParams(params);
        NeedApplication.post(mCallBackSample);}
        else {
            YUtils.showToast(context, "请输入评论内容");
        }
    }
/*任务评论*/
    public void writePMComment(PMWorkTaskBean pmWorkTaskBean) {

        // Same guard and fields as writeFlagComment; success sends what=0 to
        // AppTaskDetailActivity.handler.
        if(!"".equals(et_comment.getText().toString().trim())&&et_comment.getText().toString().trim()!=null){
            RequestParams params = new RequestParams();
            params.addBodyParameter("object_id", pmWorkTaskBean.getId() + "");
            params.addBodyParameter("flag", pmWorkTaskBean.getFileGroup().getFlag());
            params.addBodyParameter("content",et_comment.getText().toString());
            params.addBodyParameter("project_id", pmWorkTaskBean.getProject() + "");
            params.addBodyParameter("type", "0");
            HttpCallBackSample mCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REPLAY_FILERECORD_BY_ID,
                    new HttpCallResultBack() {
                        @Override
                        public void doResult(HttpResult mResult) {
                            if (mResult.isSuccess()) {
                                Message msg = new Message();
                                msg.what = 0;
                                AppTaskDetailActivity.handler.sendMessage(msg);
                            }else {
                                NeedApplication.failureResult(mResult);
                            }

                        }

                        @Override
                        public void doFailure() {

                        }
                    });
            mCallBackSample.setParams(params);
            NeedApplication.post(mCallBackSample);}
        else {
            YUtils.showToast(context, "请输入评论内容");
        }
    }

    /**
     * Handles the edit-mode send button only; other view ids fall through the switch without
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_send:

                if(!YUtils.isFastDoubleClick()) {
                    if ("".equals(et_comment.getText().toString().trim())) {
                        YUtils.showLToast(context, "请填写评论后再发布");
                    } else {
                        // Replaces whatever manager the constructor received with the context's
                        // shared instance.
                        localBroadcastManager = LocalBroadcastManager.getInstance(context);//获取本地广播
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.easyshare.webAppAndroid.LOCAL_BROADCAST_INPUTBOX");
                        // Creating this inner-class instance needs a CommandUIControlInputBox as
                        // its outer object, which is why command is cast.
                        mInputBoxLocalBroadCastReceiver = ((CommandUIControlInputBox) command).new InputBoxLocalBroadCastReceiver();

                        // Registering before sendBroadcast makes this receiver one of those that
                        // get the intent; a new receiver is created and registered on each
                        // accepted send.
                        localBroadcastManager.registerReceiver(mInputBoxLocalBroadCastReceiver, filter);
                        Intent intent=new Intent("com.easyshare.webAppAndroid.LOCAL_BROADCAST_INPUTBOX");
                        // The trimmed text travels in the "data" extra of an intent whose action
                        // matches the filter above.
                        intent.putExtra("data", et_comment.getText().toString().trim());
                        localBroadcastManager.sendBroadcast(intent);
                        dismiss();}

                }
                break;
        }
    }
}
