/*
 * Lists project posts (AppItem_file) with a bold title, body text, author name, relative creation
 * time and a rounded avatar. Tapping the avatar looks up the author as a Person in the local
 * database, matching both the held current project id and the author's user id. It then opens
 * PersonInfoActivity with that Person as a serializable extra.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.PersonInfoActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class ProjectMesAdapter extends BaseAdapter {
    public Context context;
    LayoutInflater inflater;
    List<AppItem_file> data;


    public ProjectMesAdapter(Context context, List<AppItem_file> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AppItem_file getItem(int i) {
        if (i < 0)
            return null;
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listviewpromes, null);
            holder.txtfabu = (TextView) view.findViewById(R.id.tv_username);
            holder.txtfabuDate = (TextView) view.findViewById(R.id.txtfabuDate);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.txttext = (TextView) view.findViewById(R.id.tv_content);
            holder.ivUserIcon = (RoundedImageView) view.findViewById(R.id.iv_userson);
            // Fake bold is set once, when the row is inflated; the paint stays with the TextView
            // when the row is recycled.
            holder.title.getPaint().setFakeBoldText(true);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AppItem_file promes = data.get(i);
        holder.title.setText(promes.getTitle());
        holder.txttext.setText(promes.getText());
        holder.txtfabu.setText(promes.getUser_realname());

        holder.txtfabuDate.setText(YUtils.getDateAgo(YUtils.stringDateToLong(promes.getCreate_time())));
        // If the author's icon URL is null or empty, the bundled usericon drawable is shown
        // instead.
        if(promes.getUser_icon_url()!=null&&!"".equals(promes.getUser_icon_url())){
            ImageLoader.getInstance().displayImage(promes.getUser_icon_url(), holder.ivUserIcon);
        }else{
            holder.ivUserIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
        }

        // A new listener on each bind captures this post's author id, so a recycled row opens the
        // author of the post it now shows.
        holder.ivUserIcon.setOnClickListener(new UserIconOnClickListener(promes.getUser()));


        return view;
    }

    private class UserIconOnClickListener implements View.OnClickListener{

        private int personId;

        public UserIconOnClickListener(int personId){
            this.personId = personId;
        }
        @Override
        public void onClick(View view) {
            try {
                // The query filters on both the current project id and the author id, so a Person
                // stored for another project is not picked.
                Person person = NeedApplication.db.findFirst(Selector.from(Person.class).where("project", "=", NeedApplication.getHolder().getSpPid()).and("id", "=", personId));
                Intent intent = new Intent(context, PersonInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("person", person);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (DbException e) {
                // On a database error the exception is printed and no activity is started.
                e.printStackTrace();
            }
        }
    }

    public final class ViewHolder {
        private RoundedImageView ivUserIcon;
        public TextView txtfabu;
        public TextView title;
        public TextView txttext;
        public TextView txtfabuDate;

    }
}
