/*
 * Lists applications to join a project and lets the user accept them. An application whose
 * is_active flag is true shows the add button, and any other shows the added label. Tapping the
 * button posts the application id to the accept endpoint. On success the flag is cleared and the
 * list redrawn, which moves that row to the added state; otherwise the server's message is shown
 * as a toast.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.MemberApply;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMemberApplyAdapter extends BaseAdapter {
    private List<MemberApply> memberApplies = null;
    private Activity activity;
    private LayoutInflater inflater;

    public NewMemberApplyAdapter(Activity activity, List<MemberApply> memberApplies) {
        this.activity = activity;
        this.memberApplies = memberApplies;
        inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return this.memberApplies.size();
    }

    public Object getItem(int position) {
        return memberApplies.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final MemberApplyHolder holder;
        if (convertView == null) {
            holder = new MemberApplyHolder();

            convertView = inflater.inflate(R.layout.lv_item_newmember_apply, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.riv_newfriends_icon);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.tv_newfriends_name);
            holder.markLabel = (TextView) convertView.findViewById(R.id.tv_mark);
            holder.remarkLabel = (TextView) convertView.findViewById(R.id.tv_newfriends_beizhu);
            holder.addButton = (TextView) convertView.findViewById(R.id.btn_newfriends_add);
            holder.addedLabel = (TextView) convertView.findViewById(R.id.tv_newfriends_added);
            convertView.setTag(holder);
        } else {
            holder = (MemberApplyHolder) convertView.getTag();
        }

        final MemberApply memberApply = memberApplies.get(position);
        GlideLoadUtils.getInstance().glideLoad(activity, memberApply.getIcon_url(), holder.icon);
        holder.nameLabel.setText(memberApply.getRealname());
        // Wraps the applicant-supplied info in full-width parentheses next to the name.
        holder.markLabel.setText("（" + memberApply.getCustomer_apply_info() + "）");
        holder.remarkLabel.setText(memberApply.getSys_apply_info());

        // Hands the applicant's user value and the icon view to YUtils.goTtjdPersonDetail on each
        // bind.
        YUtils.goTtjdPersonDetail(activity, memberApplies.get(position).getUser(), holder.icon);

        // The flag alone sets both widgets, so a recycled row always gets a definite state.
        if (memberApply.isIs_active()) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addedLabel.setVisibility(View.GONE);
        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.addedLabel.setVisibility(View.VISIBLE);
        }

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The numeric id is turned into a string by concatenation because the request
                // parameters are a String-to-String map.
                acceptMemberApply("" + memberApply.getId(), memberApply);
            }
        });
        return convertView;
    }

    /**
     * On success, the application is marked inactive and the list redrawn, so its row shows the
     * added label.
     */
    private void acceptMemberApply(final String s_id, final MemberApply memberApply) {
        Map<String, String> params = new HashMap<>();
        params.put("s_id", s_id);
        ApiRequestService.getInstance(activity).post("nsp2/project/accept_apply_join_project", params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult != null && httpResult.isSuccess()) {
                    memberApply.setIs_active(false);
                    notifyDataSetChanged();
                    YUtils.showToast("添加成功");
                } else {
                    // A reply that is not a success shows the server's own message instead of a
                    // fixed text.
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    class MemberApplyHolder {
        ImageView icon;
        TextView nameLabel;
        TextView markLabel;
        TextView remarkLabel;
        TextView addedLabel;
        TextView addButton;
    }
}
