/*
 * Shows one department level of a contact tree: a list of sub-departments and a list of people,
 * both read from a Bundle passed in through setCustomArguments rather than the standard fragment
 * arguments. Taps on department rows go to the host activity through
 * onItemSelectDepartmentListener. Taps on people open a detail or edit screen, depending on
 * TTJDApplication.getType(). Each load rebuilds every person's selection flag from the static
 * lists in YzxContactFragment. A confirmed long press removes a person through ApiRequestService,
 * then asks the host ContactProjectDepartmentActivity to refresh.
 */
package com.lanlevio.youneed.contact.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.nim.demo.TTJDApplication;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.EditEmployeeActivity;
import com.lanlevio.youneed.contact.activity.TtjdUnregisterPersonDetailActivity;
import com.lanlevio.youneed.contact.adapter.ContactDepartmentAdapter;
import com.lanlevio.youneed.contact.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.main.YzxContactFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsEnterpriceDepartmentFragment extends Fragment {
    private NoScrollListView         departmentListView;
    private NoScrollListView         personListView;

    private TextView emptyDepartmentView;
    private TextView         unmatchCountView;

    private List<Group> departments = new ArrayList<>();
    private List<Person> persons = new ArrayList<>();

    private ContactDepartmentAdapter departmentAdapter;
    private ContactPersonAdapter     personAdapter;

    private onItemSelectDepartmentListener listener;

    /**
     * Kept apart from getArguments(). onSaveInstanceState stores it under "customArguments" and
     * onCreateView restores it from there, so it survives the fragment being recreated.
     */
    private Bundle arguments;

    private Activity activity;

    private boolean manageMode = false;
    private Project project = null;

    /**
     * Counts resumes so that the first onResume after onCreateView, which has already called
     * loadData, does not load the data a second time.
     */
    private int resumeCount = 0;

    public interface onItemSelectDepartmentListener {
        void onItemSelectDepartment(Group group);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement onItemSelectDepartmentListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        listener = (onItemSelectDepartmentListener) activity;
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact_enterprice_department, null);
        // The saved copy is used only when setCustomArguments has not been called on this
        // instance, as after the system recreates the fragment.
        if (arguments == null && savedInstanceState != null) {
            arguments = savedInstanceState.getBundle("customArguments");
        }
        // The order matters: loadData writes to unmatchCountView, so the views must be bound
        // first, and setListeners builds the adapters from the lists and project that loadData has
        // just filled in.
        bindViews(v);
        loadData();
        setListeners();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On creation, the first resume only moves the count from 0 to 1. Any later resume, such
        // as returning from EditEmployeeActivity, sees 1 and reloads.
        if (resumeCount != 0) {
            loadData();
        }else {
            resumeCount++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumeCount = 0;
        // Clears the static adapter reference only while it still points to this fragment's
        // adapter, so an adapter registered by another screen is left in place.
        if (ContactPersonAdapter.instance == personAdapter) ContactPersonAdapter.instance = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (arguments != null) {
            outState.putBundle("customArguments", arguments);
        }
    }

    private void loadData() {
        // getArgs() returns the custom Bundle as it stands. If setCustomArguments was never called
        // and no state was saved, these reads throw NullPointerException.
        departments = (List<Group>) getArgs().getSerializable("GroupList");
        project = (Project) getArgs().getSerializable("Project");
        manageMode = getArgs().getBoolean("is_manage_dosoming");
        persons = (List<Person>) getArgs().getSerializable("Persons");
        // Each person is first unselected, then selected if its id matches any entry in
        // YzxContactFragment.persons or YzxContactFragment.selectPersons. For example, a person
        // with id 7 is marked selected when either static list holds id 7.
        if(persons != null && persons.size() > 0){
            for (int i = 0;i < persons.size(); i++){
                persons.get(i).setSelect(false);
                if(YzxContactFragment.persons != null && YzxContactFragment.persons.size()>0){
                    for(int j= 0;j < YzxContactFragment.persons.size(); j++){
                        if(persons.get(i).getId() == YzxContactFragment.persons.get(j).getId()){
                            persons.get(i).setSelect(true);
                        }
                    }
                }
                if(YzxContactFragment.selectPersons != null ){
                    for(int j= 0;j < YzxContactFragment.selectPersons.size(); j++){
                        if(persons.get(i).getId() == YzxContactFragment.selectPersons.get(j).getId()){
                            persons.get(i).setSelect(true);
                        }
                    }
                }
            }
            // The count label is set only when the list is non-empty. With 3 persons it shows
            // "(3)"; with an empty or null list it keeps its previous text.
            if(persons!= null){
                unmatchCountView.setText("("+persons.size()+")");
            }
        }
    }

    private void bindViews(View v) {
        departmentListView = (NoScrollListView) v.findViewById(R.id.lv_department);
        personListView = (NoScrollListView) v.findViewById(R.id.lv_person);
        emptyDepartmentView = (TextView) v.findViewById(R.id.tv_no_department);
        unmatchCountView = (TextView) v.findViewById(R.id.tv_un_match_num);

    }

    private void setListeners() {
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes departments directly, so the adapter's rows must stay
                // in the same order as this list.
                listener.onItemSelectDepartment(departments.get(position));
                
            }
        });

        // Only in SHOW_OFFICE_AND_EDITOR, and only for non-super persons, does a long press open
        // the delete confirmation. Every case returns true, so the press is always consumed.
        personListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                switch (TTJDApplication.getType()) {

                    case SHOW_OFFICE_AND_EDITOR:
                        if (!persons.get(position).is_super() ) {
                            confirmRemovePerson(persons.get(position));
                            return true;
                        }
                }
                return true;
            }
        });

        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SHOW_DEFAULT and SHOW_OFFICE open the person view without the canEdit flag.
                // SHOW_OFFICE_AND_EDITOR adds canEdit=true. Any other type does nothing. In every
                // handled mode, unregistered persons go instead to
                // TtjdUnregisterPersonDetailActivity, with the name falling back to the phone
                // number when the real name is empty.
                switch (TTJDApplication.getType()) {
                    case SHOW_DEFAULT:
                    case SHOW_OFFICE:
                        if(persons.get(position).isUnreg()){
                            //未注册人员
                            String name =TextUtils.isEmpty(persons.get(position).getRealname()) ? persons.get(position).getTel() : persons.get(position).getRealname();
                            activity.startActivity(new Intent(activity, TtjdUnregisterPersonDetailActivity.class)
                                    .putExtra("name", name).putExtra("tel", persons.get(position).getTel()));
                            return;
                        }
                        Intent intent = new Intent(activity, EditEmployeeActivity.class);
                        Bundle bundle = new Bundle();
                        // isMe is true only when the person's s_id equals the uid stored in
                        // MyPreferences.
                        if(persons.get(position).getS_id() != MyPreferences.getUid(activity)){
                            bundle.putBoolean("isMe",false);
                        }else{
                            bundle.putBoolean("isMe",true);
                        }
                        bundle.putSerializable("Person",persons.get(position));
                        bundle.putSerializable("Project", project);
                        intent.putExtras(bundle);
                        // Started from the activity, so result code 1001 is delivered to the
                        // activity's onActivityResult, not to this fragment's.
                        activity.startActivityForResult(intent, 1001);
                        break;
                    case SHOW_OFFICE_AND_EDITOR:
                        if(persons.get(position).isUnreg()){
                            //未注册人员
                            String name =TextUtils.isEmpty(persons.get(position).getRealname()) ? persons.get(position).getTel() : persons.get(position).getRealname();
                            activity.startActivity(new Intent(activity, TtjdUnregisterPersonDetailActivity.class)
                                    .putExtra("name", name).putExtra("tel", persons.get(position).getTel()));
                            return;
                        }
                        Intent intent_edite = new Intent(activity, EditEmployeeActivity.class);
                        Bundle bundle_edite = new Bundle();
                        if(persons.get(position).getS_id()!= MyPreferences.getUid(activity)){
                            bundle_edite.putBoolean("isMe",false);
                        }else{
                            bundle_edite.putBoolean("isMe",true);
                        }
                        bundle_edite.putSerializable("Person",persons.get(position));
                        bundle_edite.putSerializable("Project", project);
                        bundle_edite.putBoolean("canEdit",true);
                        intent_edite.putExtras(bundle_edite);
                        activity.startActivityForResult(intent_edite, 1001);

                        break;
                }
            }
        });

        applyDisplayType();
        departmentAdapter = new ContactDepartmentAdapter(activity, departments);
        departmentListView.setAdapter(departmentAdapter);

        // The person adapter receives the display type, the project and the manage flag, all read
        // by loadData before this point.
        personAdapter = new ContactPersonAdapter(activity, persons, TTJDApplication.getType());
        personAdapter.setmProject(project);
        personAdapter.setManage(manageMode);
        personListView.setAdapter(personAdapter);

    }

    /**
     * Must be called before the view is created. Otherwise loadData finds no Bundle, unless saved
     * state supplies one.
     */
    public void setCustomArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    private Bundle getArgs() {
        return arguments;
    }

    /**
     * Appends to the list the department adapter was built with, then redraws it. The call is
     * ignored while departments is null.
     */
    public void notifyDepartment(Group group) {
        if(departments == null)
            return;
        departments.add(group);
        departmentAdapter.notifyDataSetChanged();
    }

    private void applyDisplayType() {


        switch (TTJDApplication.getType()) {
            case SHOW_DEFAULT:
                break;
            case SHOW_OFFICE:
                break;
            case SHOW_OFFICE_AND_EDITOR:
                break;
        }
    }


    /**
     * 确认删除
     */
    private void confirmRemovePerson(Person person){

        // isFastDoubleClick filters rapid repeated long presses, so only one confirmation dialog
        // opens per burst.
        if (!YUtils.isFastDoubleClick()) {
            YUtils.comfirmAlert(activity, "删除后该成员将无法接收组织信息，确定删除？", "删除", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    // The request sends the project's s_id, 0L, the person's s_id and the person's
                    // unregistered flag. project must be non-null here, or this line throws.
                    ApiRequestService.getInstance(getContext()).removeUnregPerson(project.getS_id(), 0L, person.getS_id(),person.isUnreg()).enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            // Success is judged by HttpResult built from the response body, not by
                            // the HTTP status alone. On failure, the result itself is passed to
                            // showToast.
                            HttpResult r = new HttpResult(response.body());
                            if (r.isSuccess()) {
                                YUtils.showToast("删除成功");
                                // Removes the first element equal to the person, then redraws and
                                // updates the count. For example, 4 persons become 3 and the label
                                // reads "(3)".
                                persons.remove(person);
                                personAdapter.notifyDataSetChanged();
                                if(persons!= null){
                                    unmatchCountView.setText("("+persons.size()+")");
                                }
                                // The host must be a ContactProjectDepartmentActivity, or this
                                // cast throws. The check skips the refresh when the fragment is
                                // detached or the activity is finishing.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    ((ContactProjectDepartmentActivity) getActivity()).onRefresh();
                                }
                            } else {
                                YUtils.showToast(r);
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            // Network or parsing errors show a toast and leave the list unchanged.
                            YUtils.showToast(t);
                        }
                    });

                }
            });

        }

    }
}
