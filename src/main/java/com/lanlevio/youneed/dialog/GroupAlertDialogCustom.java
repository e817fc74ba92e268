/*
 * Shows a dialog that lists the current project's groups from the local database and lets the user
 * tap one before pressing agree or refuse. onCreate inflates the layout, sizes the window, wires
 * both buttons, runs the query and hands the rows to a GroupAdapter. A row tap stores the position
 * in that adapter, and getSelectedGroup reads it back from there. The label and listener setters
 * touch the buttons found in onCreate, so the dialog must have been created first.
 */
package com.lanlevio.youneed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.GroupAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupAlertDialogCustom extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * Found in onCreate; argee leads to okListener and refuse to cancelListener.
	 */
	private Button argee, refuse;
	private TextView message;
	private ListView grouplist;
    private List<String> list = new ArrayList<String>();
    /**
     * Starts empty and is replaced by the query result in onCreate.
     */
    private List<Group> listgroup = new ArrayList<Group>();
    private ArrayAdapter<String> adapter;
	private AlertDialogOKListener okListener;
	private AlertDialogCancelListener cancelListener;

	public GroupAlertDialogCustom(Context context, int theme) {
		super(context, theme);
	}

	public GroupAlertDialogCustom(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_button_argee:
			this.dismiss();
			okListener.onOKClick();
			break;
		case R.id.dialog_button_refuse:
			this.dismiss();
			cancelListener.onCancelClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_base_group);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Same sizing as the picker dialog: at density 3.0 the width is 3 × 320 × 0.95 = 912 px.
		p.width = (int) (dm.density * 320 * 0.95);
		this.getWindow().setAttributes(p);
		grouplist = (ListView) this.findViewById(R.id.grouplist);
		message = (TextView) this.findViewById(R.id.message);
		argee = (Button) this.findViewById(R.id.dialog_button_argee);
		refuse = (Button) this.findViewById(R.id.dialog_button_refuse);
		argee.setOnClickListener(this);
		refuse.setOnClickListener(this);

		// Only the two buttons close the dialog.
		setCanceledOnTouchOutside(false);
		try {
			// Selects Group rows whose "project" equals the current project id from
			// NeedApplication.getHolder() and whose "type" is not "root", ordered by the "sorted"
			// column.
			listgroup = NeedApplication.db.findAll(Selector.from(Group.class)
                    .where("project",
                            "=",
                            NeedApplication
                                    .getHolder()
                                    .getProject()
                                    .getId())
                    .and("type", "!=", "root")
                    .orderBy("sorted"));
			grouplist.setAdapter(new GroupAdapter(getContext(),
					listgroup));
			grouplist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						// Storing the selection in the adapter and calling notifyDataSetChanged
						// makes the list redraw so its rows can reflect the pick.
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							((GroupAdapter) grouplist.getAdapter()).setSelectedGroup(position);
							((GroupAdapter) grouplist.getAdapter())
									.notifyDataSetChanged();
						}
					});
		} catch (DbException e) {
			// On a database error the stack trace is printed, and neither the adapter nor the item
			// listener is set.
			e.printStackTrace();

		}
	}

	/**
	 * Returns whatever the adapter holds as selected; nothing here picks a default before the
	 * first tap.
	 */
	public Group getSelectedGroup(){
		return ((GroupAdapter) grouplist.getAdapter()).getSelectedGroup();
	}
	public void setMessage(String messagestr) {
		message.setText(messagestr);
	}

	public void setOnCancelListener(AlertDialogCancelListener listener) {
		cancelListener = listener;
		// Gives agree and refuse MATCH_PARENT width and the same weight of 3, so they share the
		// row equally.
		LinearLayout.LayoutParams oklayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		oklayoutParams.weight = 3;
		argee.setLayoutParams(oklayoutParams);
		LinearLayout.LayoutParams divilayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		divilayoutParams.weight = 5;

		LinearLayout.LayoutParams cancellayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cancellayoutParams.weight = 3;
		refuse.setLayoutParams(cancellayoutParams);

	}

	public void setOnCancelListener(String cancelTextstr,
			AlertDialogCancelListener listener) {
		// Sets the refuse label, then applies the same equal button weights as the one-argument
		// overload.
		refuse.setText(cancelTextstr);
		cancelListener = listener;

		LinearLayout.LayoutParams oklayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		oklayoutParams.weight = 3;
		argee.setLayoutParams(oklayoutParams);
		LinearLayout.LayoutParams divilayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		divilayoutParams.weight = 5;

		LinearLayout.LayoutParams cancellayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cancellayoutParams.weight = 3;
		refuse.setLayoutParams(cancellayoutParams);
	}

	public void setOnOKListener(AlertDialogOKListener listener) {
		okListener = listener;
	}

	public void setOnOKListener(String OKTextstr,
			AlertDialogOKListener listener) {
		// Sets the agree button's label before storing the listener.
		argee.setText(OKTextstr);
		okListener = listener;
	}

	/**
	 * onOKClick runs after the agree button has dismissed the dialog.
	 */
	public interface AlertDialogOKListener {

		public void onOKClick();

	}

	public interface AlertDialogCancelListener {
		public void onCancelClick();
	}

}
