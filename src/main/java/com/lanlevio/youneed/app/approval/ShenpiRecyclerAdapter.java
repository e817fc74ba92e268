/*
 * Binds approval items into list rows: each bind fetches the row's views by id, loads the avatar,
 * maps the numeric status to a label and text style, toggles the new-item flag and builds a name
 * line that marks the current user's own items. A detail text is then built, either from the
 * item's configured fields looked up by name or, without configs, from fixed fields chosen by
 * type. The view fields are shared by every bind and reassigned at its start, and the context
 * passed to the constructor is reused for image loading and the stored user id.
 */
package com.lanlevio.youneed.app.approval;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.report.ReportBean;
import com.lanlevio.youneed.common.lrecyclerview.base.ListBaseAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.SuperViewHolder;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.JavaValueUtil;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.YUtils;

public class ShenpiRecyclerAdapter extends ListBaseAdapter<ShenpiBean> {
    private ActionListner actionListener;

    /**
     * Both callbacks take a row position and a ReportBean, not the ShenpiBean that this adapter's
     * list holds.
     */
    public interface ActionListner {
        void onEdit(int position, ReportBean itemBean);

        void onDelete(int position, ReportBean itemBean);
    }

    @Override
    public int getLayoutId() {
        // Row layout whose child views are looked up by id in onBindItemHolder.
        return R.layout.lv_appitem_shenpi_recycler;
    }

    /**
     * Set by the constructor; used for avatar loading and for reading the stored user id.
     */
    public Context context;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // mDataList is inherited from the base adapter, and position must be a valid index into
        // it.
        ShenpiBean shenpiBean = mDataList.get(position);
        // These assignments overwrite the shared fields on every bind, so after a call they point
        // at the views of the row bound last.
        tvType = holder.getView(R.id.tv_type);
        tvStatus = holder.getView(R.id.tv_status);
        tvName = holder.getView(R.id.name);
        tvTime = holder.getView(R.id.tv_time);
        ivNewFlag = holder.getView(R.id.iv_new_flag);
        ivHead = holder.getView(R.id.iv_head);
        tvTitle = holder.getView(R.id.tv_tixing);
        tvLog = holder.getView(R.id.logText);

        // A null item leaves every view of the row with whatever an earlier bind put there.
        if (shenpiBean != null) {
            GlideLoadUtils.getInstance().glideLoad(context, shenpiBean.getUser_icon_url(), ivHead);
            tvTitle.setText(shenpiBean.getShenpi_tit());
            // Statuses 0 and 3 show the same label but differ in title style: 0 styles the title
            // as DOING_0, while 3 styles it as SURE_0.
            switch (shenpiBean.getStatus()) {
                case 0:
                    tvStatus.setText("(流转中)");
                    LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.DOING_0);
                    LfTextUtils.setStatus(tvTitle, LfTextUtils.TextStatus.DOING_0);
                    break;
                case 1:
                    tvStatus.setText("(已通过)");
                    LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.SURE_0);
                    LfTextUtils.setStatus(tvTitle, LfTextUtils.TextStatus.SURE_0);
                    break;
                case 2:
                    tvStatus.setText("(未通过)");
                    LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.ERROR_0);
                    LfTextUtils.setStatus(tvTitle, LfTextUtils.TextStatus.SURE_0);
                    break;
                case 3:
                    tvStatus.setText("(流转中)");
                    LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.DOING_0);
                    LfTextUtils.setStatus(tvTitle, LfTextUtils.TextStatus.SURE_0);
                    break;
                case 4:
                    tvStatus.setText("(已撤销)");
                    LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.CANCEL_0);
                    LfTextUtils.setStatus(tvTitle, LfTextUtils.TextStatus.CANCEL_0);
                    break;
                // Unlike the numbered cases, this branch leaves tvTitle's style as it was.
                default:
                    tvStatus.setText("(流转中)");
                    LfTextUtils.setStatus(tvStatus, LfTextUtils.TextStatus.DOING_0);
                    break;
            }
            // Any non-zero highlight_style shows the flag; for example, 2 makes it visible and 0
            // hides it.
            if (shenpiBean.getHighlight_style() == 0) {
                ivNewFlag.setVisibility(View.GONE);
            } else {
                ivNewFlag.setVisibility(View.VISIBLE);
            }
            if (shenpiBean.getHighlight_style() == 0) {
                ivNewFlag.setVisibility(View.GONE);
            } else {
                ivNewFlag.setVisibility(View.VISIBLE);
            }

            // A match with the stored uid means the current user made this request, so the name
            // line starts with the prefix and 0 and 1 are passed as the bounds to makeTvColorBlue.
            if (shenpiBean.getUser_id() == MyPreferences.getUid(context)) { //添加的id和自己的id相同,说明申请的是自己的审批
                tvName.setText(LfTextUtils.makeTvColorBlue("我的" + shenpiBean.getTitle(),0,1));
            } else {
                // Java concatenation writes a null real name as the text "null", while the bound
                // passed to makeTvColorBlue falls back to 0.
                tvName.setText(LfTextUtils.makeTvColorBlue(shenpiBean.getUser_realname()+"的"+shenpiBean.getTitle(),0,shenpiBean.getUser_realname()!=null?shenpiBean.getUser_realname().length():0));
            }

            // Each config adds its title and a full-width colon; only configs with a non-null
            // param count toward the limit. The first counted one gets a newline, and the loop
            // stops at the second. For example, configs A(param a), B(no param), C(param c),
            // D(param d) give "A：va\nB：C：vc", and D is never reached.
            if (shenpiBean.getConfigs() != null && shenpiBean.getConfigs().size() > 0) { //有数据
                int length = shenpiBean.getConfigs().size();
                StringBuilder contentTxtBuilder = new StringBuilder();
                int viewCount = 0;
                for (int i = 0; i < length; i++) {
                    contentTxtBuilder.append(shenpiBean.getConfigs().get(i).getTitle() + "：");
                    if (shenpiBean.getConfigs().get(i).getParam() != null) {
                        // The param is a field name that is read from the bean itself.
                        Object filedVaule = JavaValueUtil.getFieldValueByName(shenpiBean.getConfigs().get(i).getParam(), shenpiBean);
                        // When the lookup yields null, only the title label stays in the text.
                        if (filedVaule != null) {
                            contentTxtBuilder.append(filedVaule.toString());
                        }
                        viewCount++;
                        if (viewCount == 1) {
                            contentTxtBuilder.append("\n");
                        } else if (viewCount == 2) {
                            break;
                        }
                    }
                }
                // setText receives a String copy, so later changes to the builder do not reach the
                // view.
                tvLog.setText(contentTxtBuilder.toString());
                contentTxtBuilder.reverse();
            } else {  //无配置时按类型显示固定字段
                // Types 0 to 5 each build a multi-line text and pass the label strings to
                // makeTxtStringBuilder; any other type leaves tvLog holding an earlier row's text.
                switch (shenpiBean.getType()) {
                    case 0://申请
                        tvLog.setText(LfTextUtils.makeTxtStringBuilder("申请内容：" + shenpiBean.getShen_pi_biao_ti() + "\n" + "申请事由：" + shenpiBean.getShen_pi_nei_rong(), new String[]{"申请内容：", "申请事由："}));
                        break;
                    case 1://请假
                        // The label array lists the labels in a different order from the text, and
                        // the same is true for the travel and outing cases below.
                        tvLog.setText(LfTextUtils.makeTxtStringBuilder("请假类型：" + shenpiBean.getQingjia_qingjialeixing()
                                + "\n" + "请假时间：" + shenpiBean.getQingjia_qingjiatianshu() + "\n" +
                                "开始时间：" + shenpiBean.getQingjia_kaishishijian() + "\n" + "结束时间：" + shenpiBean.getQingjia_jieshushijian() +
                                "\n" + "请假事由：" + shenpiBean.getQingjia_qingjialiyou(), new String[]{"请假类型：", "开始时间：", "结束时间：", "请假时间：", "请假事由："}));
                        break;
                    case 2: //报销
                        tvLog.setText(LfTextUtils.makeTxtStringBuilder("报销类别：" + shenpiBean.getBaoxiao_baoxiaoleibie() + "\n" +
                                "报销 (元)：" + shenpiBean.getBaoxiao_jine() + "\n" + "报销说明：" + shenpiBean.getBaoxiao_bvaoxiaoshuoming(), new String[]{"报销类别：", "报销 (元)：", "报销说明："}));
                        break;
                    case 3://采购
                        tvLog.setText(LfTextUtils.makeTxtStringBuilder("物料名称：" + shenpiBean.getCaigou_wuliaomingcheng() + "\n" +
                                "规格型号：" + shenpiBean.getCaigou_guigexinghao() + "\n" +
                                "采购数量：" + shenpiBean.getCaigou_caigoushuliang() + "\n" +
                                "期望交付时间：" + shenpiBean.getCaigou_qiwangjiaofushijian() + "\n" +
                                "采购说明：" + shenpiBean.getCaigou_caigoushuoming(), new String[]{"物料名称：", "规格型号：", "采购数量：", "期望交付时间：", "采购说明："}));
                        break;
                    case 4://出差
                        tvLog.setText(LfTextUtils.makeTxtStringBuilder("出差地点：" + shenpiBean.getChuchai_chuchaididian() + "\n" +
                                "出差时间：" + shenpiBean.getChuchai_chuchaitianshu() + "\n" +
                                "开始时间：" + shenpiBean.getChuchai_kaishishijian() + "\n" +
                                "结束时间：" + shenpiBean.getChuchai_jieshushijian() + "\n" +
                                "出差事由：" + shenpiBean.getChuchai_chuchaishiyou(), new String[]{"出差地点：", "开始时间：", "结束时间：", "出差时间：", "出差事由："}));
                        break;
                    case 5://外出
                        tvLog.setText(LfTextUtils.makeTxtStringBuilder("外出去向：" + shenpiBean.getWaichu_waichufangxiang() + "\n" +
                                "外出时间：" + shenpiBean.getWaichu_waichushichang() + "\n" +
                                "开始时间：" + shenpiBean.getWaichu_kaishishijian() + "\n" +
                                "结束时间：" + shenpiBean.getWaichu_jieshushijian() + "\n" +
                                "外出事由：" + shenpiBean.getWaichu_waichushiyou(), new String[]{"外出去向：", "开始时间：", "结束时间：", "外出时间：", "外出事由："}));
                        break;
                }
            }
            // The creation time string is converted to a long and then shown as a relative age.
            tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(shenpiBean.getCreate_time())));
        }

    }

    /**
     * Instance fields rather than locals, so all bound rows share them.
     */
    TextView tvType, tvStatus, tvName, tvTime, tvLog, tvTitle;
    ImageView ivNewFlag;
    CircleImageView ivHead;

    /**
     * The listener is stored in the field, and the context goes both to the base adapter and to
     * the public field.
     */
    public ShenpiRecyclerAdapter(Context context, ActionListner actionListner) {
        super(context);
        this.context = context;
        this.actionListener = actionListner;
    }
}
