/*
 * Shows a dialog-style fragment with a prefilled comment field and two buttons. Each button hands
 * the typed text to a `commentSubmit` callback, one marked as a release and one not, and then
 * closes the dialog. The text and callback come through the constructor rather than arguments,
 * which is why the ValidFragment lint check is suppressed. As a keyboard-state listener, the
 * dialog closes itself as soon as a soft keyboard opens. Taps on `li_weig`, or on the dimmed area
 * above the comment panel, close it without calling back.
 */
package com.lanlevio.youneed.common.popwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;

@SuppressLint("ValidFragment")
public class CommentDialog extends DialogFragment implements
		View.OnClickListener, SoftKeyboardStatehelper.SoftKeyboardStateListener {

	private View rootView;
	private EditText commentEditText;
	private Button sendButton;
	private Button sendNoButton;
	private LinearLayout weigLayout;

	private Activity activity;

	private String unusedText = "";
	private String unusedHint = "";
	private String content = "";//输入框保存的文字
	private String hintStr = "";//输入框提示文字
	private String toUserId = null;

	commentSubmit listener;

	public CommentDialog(Activity activity, String content,
						 commentSubmit listener) {
		this.activity = activity;
		this.content = content;
		this.listener = listener;
	}

	@Override
	public void onSoftKeyboardOpened(int keyboardHeightInPx) {
		//当键盘弹出来，则dialog消失
		dismiss();
	}

	@Override
	public void onSoftKeyboardClosed() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int style = DialogFragment.STYLE_NORMAL, theme = android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar;
		setStyle(style, theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated straight into the container, and the window background is then
		// set to black with alpha 0xB0 (about 69 percent), so the screen behind shows dimmed.
		rootView = inflater.inflate(R.layout.comment_dialogwindow, container);
		// 设置半透明背景
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(0xB0000000));

		sendButton = (Button) rootView.findViewById(R.id.btn_comment_send);
		sendNoButton = (Button) rootView.findViewById(R.id.btn_comment_sendno);
		commentEditText = (EditText) rootView.findViewById(R.id.et_comment);
		commentEditText.setText(content);
		weigLayout = (LinearLayout) rootView.findViewById(R.id.li_weig);
		commentEditText.requestFocus();

		sendButton.setOnClickListener(this);
		sendNoButton.setOnClickListener(this);
		weigLayout.setOnClickListener(this);


		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only an ACTION_UP above the top edge of `lil_commend` closes the dialog.
				// Returning true consumes every touch on the root, so none pass through.
				int top = rootView.findViewById(R.id.lil_commend).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});

		return rootView;
	}

	@Override
	public void onClick(View v) {
		// `isFastDoubleClick` filters rapid repeat taps so one press cannot submit twice. The
		// boolean tells the callback whether the text is released (true) or kept (false).
		if(!YUtils.isFastDoubleClick()) {
			switch (v.getId()) {
				case R.id.btn_comment_send:
					listener.submitdialog(commentEditText.getText().toString(), true);
					dismiss();
					break;
				case R.id.li_weig:
					dismiss();
					break;
				case R.id.btn_comment_sendno:
					listener.submitdialog(commentEditText.getText().toString(), false);
					dismiss();
					break;
				default:
					break;
			}
		}
	}

	public void fanHui(){
		dismiss();
	}

	public String getHintStr() {
		return hintStr;
	}

	public void setHintStr(String hintStr) {
		this.hintStr = hintStr;
		// Before `onCreateView` the field does not exist, and `onCreateView` never reads
		// `hintStr`, so a hint set that early is only stored.
		if (commentEditText != null) {
			commentEditText.setHint(hintStr);
		}
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	/**
	 * 清理缓存数据
	 */
	public void cleanCacheData() {
		// Resets the hint to a fixed prompt rather than to `hintStr`, empties the field and
		// forgets the target user id.
		if (commentEditText != null) {
			commentEditText.setHint("说点什么吧...");
			commentEditText.setText(null);
		}
		this.toUserId = null;
	}

	// 提交结果回调接口
	public interface commentSubmit {
		void submitdialog(String content, boolean isRelease);
	}
}
