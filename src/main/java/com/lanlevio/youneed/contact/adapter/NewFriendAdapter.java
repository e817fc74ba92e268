/*
 * Shows incoming friend applications and lets the user accept one. Each row's button depends on
 * the application status: 0 shows the add button and 1 shows the added label. A tap runs two
 * independent asynchronous calls. acceptFriend reports the acceptance to the app server and
 * updates the row, while addFriend adds the applicant's IM account directly through the IM friend
 * service. Neither call waits for the other, and the IM add is sent whatever the server replies.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.FriendApply;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewFriendAdapter extends BaseAdapter {
    private List<FriendApply> friendApplies = null;
    private Activity activity;
    private LayoutInflater inflater;

    public NewFriendAdapter(Activity activity, List<FriendApply> friendApplies) {
        this.activity = activity;
        this.friendApplies = friendApplies;
        inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return this.friendApplies.size();
    }

    public Object getItem(int position) {
        return friendApplies.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendApplyHolder holder;
        if (convertView == null) {
            holder = new FriendApplyHolder();

            convertView = inflater.inflate(R.layout.lv_item_newfriend, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.riv_newfriends_icon);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.tv_newfriends_name);
            holder.remarkLabel = (TextView) convertView.findViewById(R.id.tv_newfriends_beizhu);
            holder.addButton = (TextView) convertView.findViewById(R.id.btn_newfriends_add);
            holder.addedLabel = (TextView) convertView.findViewById(R.id.tv_newfriends_added);
            convertView.setTag(holder);
        } else {
            holder = (FriendApplyHolder) convertView.getTag();
        }

        final FriendApply friendApply = friendApplies.get(position);
        GlideLoadUtils.getInstance().glideLoad(activity, friendApply.getFriend_icon_url(), holder.icon);
        holder.nameLabel.setText(friendApply.getFriend_realname());
        holder.remarkLabel.setText(friendApply.getContent());

        // Runs on every bind with the applicant's friend id and the icon view.
        YUtils.goTtjdPersonDetail(activity, friendApplies.get(position).getFriend_id(), holder.icon);

        // Any status other than 0 or 1 changes neither widget, so a recycled row keeps whatever
        // the previous binding set.
        switch (friendApply.getStatus()) {
            case 0:
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addedLabel.setVisibility(View.GONE);
                break;
            case 1:
                holder.addButton.setVisibility(View.GONE);
                holder.addedLabel.setVisibility(View.VISIBLE);
                break;
        }

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptFriend(friendApply, holder);
                // The reason is null because a direct add carries no verification message.
                addFriend(null, true, friendApply.getFriend_hxusername());
            }
        });
        return convertView;
    }

    /**
     * Updates the holder captured at click time, then marks the application accepted and redraws,
     * so a recycled row shows its own state again. A non-success body gives no feedback.
     */
    private void acceptFriend(final FriendApply apply, final FriendApplyHolder holder) {
        ApiRequestService.getInstance(activity).doFriendRequest(apply.getId(), 1, 0).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult != null && httpResult.isSuccess()) {
                    holder.addedLabel.setVisibility(View.VISIBLE);
                    holder.addButton.setVisibility(View.GONE);
                    // Status 1 is the value getView maps to the added label, so later redraws keep
                    // the accepted state.
                    apply.setStatus(1);
                    notifyDataSetChanged();

                    FriendApply friendApply = JSON.parseObject(httpResult.getResult().toString(), FriendApply.class);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * When isDirectAdd is true, the account is added without verification; otherwise a request
     * carrying reason is sent. With no network it returns before the progress dialog is shown.
     */
    private void addFriend(String reason, boolean isDirectAdd, String account) {
        if (!NetworkUtil.isNetAvailable(activity)) {
            YUtils.showToast(R.string.network_is_not_available);
            return;
        }

        VerifyType type;
        if (isDirectAdd) {
            type = VerifyType.DIRECT_ADD;
        } else {
            type = VerifyType.VERIFY_REQUEST;
        }

        YUtils.showProgressDialog(activity, "", true, null);

        // Copied into a final local so the anonymous callback can pick which success toast to
        // show.
        final VerifyType verifyType = type;
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, type, reason))
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        onAddFriendSuccess((Void) param);
                    }

                    private void onAddFriendSuccess(Void param) {
                        YUtils.dismissProgressDialog();

                        if (VerifyType.DIRECT_ADD == verifyType) {
                            YUtils.showToast("添加好友成功");
                        } else {
                            YUtils.showToast("添加好友请求发送成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        YUtils.dismissProgressDialog();
                        // 408 (the HTTP request-timeout code) is reported as no network. Any other
                        // code is shown raw in the toast.
                        if (code == 408) {
                            YUtils.showToast(R.string.network_is_not_available);
                        } else {
                            YUtils.showToast("on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Only closes the dialog; the user gets no message for an exception.
                        YUtils.dismissProgressDialog();
                    }

                });
    }

    class FriendApplyHolder {
        ImageView icon;
        TextView nameLabel;
        TextView remarkLabel;
        TextView addedLabel;
        TextView addButton;
    }
}
