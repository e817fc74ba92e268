/*
 * Shows the current company's contacts sorted by name and opens a detail screen for a tapped
 * person. When the activity is created, the views are set up with an empty list, then
 * queryOAPerson resolves the company and sends the newest stored timeline with a contact request.
 * Its callback stores any returned persons locally and calls fillPerson, which reads this
 * company's persons back from the database and appends them to the list the adapter shows.
 */
package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.IndexSwitchActivity;
import com.lanlevio.youneed.activity.PersonInfoActivity;
import com.lanlevio.youneed.adapter.OAPersonAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.CompanyBean;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;
import com.lanlevio.youneed.utils.URLProcessor;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * OA协同
 * 通讯录
 */
public class OAContactFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The host activity, set in onAttach; it is used for view lookups and for starting activities.
     */
    private Activity context;
    private ListView oaContactListView;
    /**
     * This is the list the adapter was built with; fillPerson appends to it and then notifies the
     * adapter.
     */
    private List<Person> persons;
    private OAPersonAdapter adapter;

    private Button btnQiehuan;

    public static OAContactFragment newInstance(String param1, String param2) {
        OAContactFragment fragment = new OAContactFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OAContactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_oa_contact, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //加载组件
        initViews();
        //查询人员
        queryOAPerson();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // Views are looked up through the host activity, so these ids must be present in its
        // hierarchy when onActivityCreated runs.
        oaContactListView = (ListView)context.findViewById(R.id.oa_contact_list);
        persons = new ArrayList<Person>();
        adapter = new OAPersonAdapter(persons, context);
        oaContactListView.setAdapter(adapter);
        btnQiehuan = (Button)context.findViewById(R.id.btn_oa_contacts_qiehuan);
        btnQiehuan.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent itChange = new Intent(context, IndexSwitchActivity.class);
                                              // The extra "from" with value "contact" tells the
                                              // switch screen which page opened it.
                                              itChange.putExtra("from", "contact");
                                              context.startActivity(itChange);
                                          }
                                      }
        );
        oaContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The tapped Person is passed as a Serializable under the key "person", so Person
                // must be serializable for putSerializable to work.
                Person p = adapter.getItem(position);
                Intent intent = new Intent();
                //把人员信息存入Intent
                Bundle bundle = new Bundle();
                bundle.putSerializable("person", p);
                intent.putExtras(bundle);

                intent.setClass(getActivity().getApplicationContext(), PersonInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 查询个人
     */
    private void queryOAPerson() {
        // The callback is built first but posted only after a company is found below. Every reply,
        // even one that is not a success, ends in fillPerson; doFailure is empty.
        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_OA_PERSON, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        if (result.getResultArr().length() > 0)
                        {
                            List<Person> personList = JSON.parseArray(result.getResultArr().toString(), Person.class);
                            try {
                                NeedApplication.db.replaceAll(personList);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                fillPerson();
            }

            @Override
            public void doFailure() {

            }
        });
        int comId = 0;
        long timeline = 0;
        // Same company fallback as the chat page, but this one uses findFirst by id; if no
        // company is found, the query is skipped.
        if(NeedApplication.getHolder().getCompany()==null){
            if(MyPreferencesManager.getComid(context)>0){
                try {
                    // If the stored company id has no matching row, findFirst yields no company,
                    // the second check returns, and no request is sent.
                    NeedApplication.getHolder().updateCurrentCompany(NeedApplication.db.findFirst(Selector.from(CompanyBean.class).where("id","=",MyPreferencesManager.getComid(context))));
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }

        if(NeedApplication.getHolder().getCompany()==null){
            return;
        }
        comId = NeedApplication.getHolder().getCompany().getId();
        try {
            // Ordering by timeline in descending order makes findFirst return the newest stored
            // person of this company. Its timeline is sent with the request; it stays 0 when none
            // is stored.
            Person p = NeedApplication.db.findFirst(Selector.from(Person.class).where("company", "=", comId).orderBy("timeline", true));
            if(p!=null){
                timeline = p.getTimeline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both values go to the server as strings, for example company_id "7" and timeline "0" on
        // a first load.
        httpCallBackSample.setParams(URLProcessor.buildParameter("company_id", String.valueOf(comId),"timeline", String.valueOf(timeline)));
        NeedApplication.post(httpCallBackSample);
    }

    /**
     * 填充Person
     */
    private void fillPerson() {
        try {
            // Reads every stored person of the current company, sorts them by name and appends
            // them to the shown list. The adapter is notified even when nothing is found; a
            // database error is printed and leaves the list as it was.
            List<Person> personList = NeedApplication.db.findAll(Selector.from(Person.class).where("company", "=", NeedApplication.getHolder().getCompany().getId()));
            if (personList != null && personList.size() > 0) {
                personList = YUtils.sortByName(personList);

                persons.addAll(personList);
            }
            adapter.notifyDataSetChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

}
