/*
 * Hosts the contact-picker fragment and hands its picks back to the caller. onCreate reads the
 * optional "hx_group", "persons" and "type" extras, reuses or adds the fragment under the tag
 * "contacts", and passes it those values. The static sendResult returns
 * ContactsNewFragment.selectPersons to the caller with result code 2 and closes the screen,
 * working through the static context field.
 */
package com.lanlevio.youneed.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.HX_Group;
import com.lanlevio.youneed.model.Person;

import java.util.ArrayList;

/**
 * 联系人选择
 */
public class ContactActivity extends FragmentActivity {
    // 显示的Fragment
    private ContactsNewFragment contactsFragment;

    private FragmentManager fm;

    private FragmentTransaction ft;


    /**
     * Holds the latest created instance so the static sendResult can reach it; it is set only in
     * onCreate.
     */
    public static ContactActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_company);
        context = this;
        HX_Group hx_group = new HX_Group();
        ArrayList<Person> persons = new ArrayList<Person>();
        // Both extras are optional; when absent, an empty group and an empty list are used. "type"
        // has no default and may be null.
        if (getIntent().hasExtra("hx_group")){
            hx_group = (HX_Group) getIntent().getSerializableExtra("hx_group");
        }
        if (getIntent().hasExtra("persons")){
            persons = (ArrayList<Person>) getIntent().getSerializableExtra("persons");
        }
        String type = getIntent().getStringExtra("type");

        fm = this.getSupportFragmentManager();
        // After a recreation the fragment manager may already hold the fragment under "contacts".
        // Looking it up by tag avoids adding a second copy; setFrom still runs either way.
        contactsFragment = (ContactsNewFragment) fm.findFragmentByTag("contacts");
        ft = fm.beginTransaction();
        if (contactsFragment == null) {
            contactsFragment = ContactsNewFragment.newInstance("flag",
                    "contacts");
            ft.add(R.id.realtabcontent, contactsFragment, "contacts");
        }
        contactsFragment.setFrom(hx_group,persons,type);
        ft.show(contactsFragment);


        ft.commitAllowingStateLoss();

        if (ContactsNewFragment.selectPersons!=null){
            Log.e("xuanze de ren",ContactsNewFragment.selectPersons.size()+"ren");
        }
    }

    /**
     * Can only be called after onCreate has set context. It returns the current static selection
     * list under "persons" and finishes the activity.
     */
    public static void sendResult(){
        Intent intent = new Intent();
        intent.putExtra("persons", ContactsNewFragment.selectPersons);
        context.setResult(2,intent);
        context.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the picker is closed, empties the shared static lists and resets the type, so the
        // next selection starts from nothing; a recreation (a turn) keeps the user's picks.
        if (!isFinishing()) return;
        if (ContactsNewFragment.persons!=null)
        ContactsNewFragment.persons.clear();
        if (ContactsNewFragment.selectPersons!=null)
        ContactsNewFragment.selectPersons.clear();
        ContactsNewFragment.type = "";
    }
}
