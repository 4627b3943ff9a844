/*
 * Binds a developer's game to a row with its name, player count, rounded icon, a review status
 * label and up to five version buttons: check, online, refuse, test and roll. Each button shows
 * only when its version object is present. Tapping a button opens GameLoadingActivity with the
 * game and a tag naming that version, or shows a toast when the version has no file.
 */
package com.bramevel.mpon.sdk.ui.adapter;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.res.LayoutIds;
import app.res.StringIds;
import app.util.image.ImageLoader;
import app.util.image.ScreenUtils;
import app.util.image.ToastUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.network.bean.DeveloperGameListRespBean;
import com.bramevel.mpon.sdk.network.bean.Version;
import com.bramevel.mpon.sdk.ui.activity.GameLoadingActivity;

public class DeveloperGameListAdapter extends BaseQuickAdapter<DeveloperGameListRespBean.GameBean, BaseViewHolder> {

    public DeveloperGameListAdapter() {
        super(LayoutIds.listview_developer_item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DeveloperGameListRespBean.GameBean gameBean) {
        baseViewHolder.setText(R.id.tv_name, gameBean.gameName);
        baseViewHolder.setText(R.id.tv_num, gameBean.playerNum);
        ImageView iconImage = baseViewHolder.getView(R.id.iv_logo);
        // Uses the same radius dimension as ColumnType7Adapter, resolved against the SDK context.
        ImageLoader.loadRounded(mContext, iconImage, gameBean.gameIcon, ScreenUtils.getDimenPx(SdkConfig.getContext(), R.dimen.common_icon_radius_8));
        // 1：审核中 2：审核通过 3：审核驳回
        Version checkVersion = gameBean.checkVersion;
        // The status label and the check button depend on checkVersion alone; without it, both are
        // hidden.
        if (checkVersion != null) {
            switch (checkVersion.checkStatus) {
                case 1:
                    baseViewHolder.setText(R.id.tv_check_status, "审核中");
                    break;
                case 2:
                    baseViewHolder.setText(R.id.tv_check_status, "审核通过");
                    break;
                case 3:
                    baseViewHolder.setText(R.id.tv_check_status, "审核拒绝");
                    break;
                // Any other status sets no text, so the label keeps whatever the view last held.
                default:
                    break;
            }

            // The listener reads gameBean.checkVersion again at click time. A versionFile that is
            // empty or null gives the toast instead of a launch.
            baseViewHolder.getView(R.id.bt_check_version).setOnClickListener(v -> {
                if(!TextUtils.isEmpty(gameBean.checkVersion.versionFile)) {
                    GameLoadingActivity.start(mContext, gameBean, "check_version");
                }else{
                    ToastUtils.show(mContext, StringIds.severNoThisVersionGame);
                }
            });
            baseViewHolder.getView(R.id.bt_check_version).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_check_status).setVisibility(View.VISIBLE);
        } else {
            // Visibility is set on both branches because rows are reused; a row that showed a
            // button for one game must hide it for the next.
            baseViewHolder.getView(R.id.bt_check_version).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.tv_check_status).setVisibility(View.GONE);
        }

        // Follows the same pattern as the check version; only the tag string passed to
        // GameLoadingActivity differs, here online_version.
        if (gameBean.onlineVersion != null) {
            baseViewHolder.getView(R.id.bt_online_version).setOnClickListener(v -> {
                if(!TextUtils.isEmpty(gameBean.onlineVersion.versionFile)) {
                    GameLoadingActivity.start(mContext, gameBean, "online_version");
                }else{
                    ToastUtils.show(mContext, StringIds.severNoThisVersionGame);
                }
            });
            baseViewHolder.getView(R.id.bt_online_version).setVisibility(View.VISIBLE);
        } else {
            // A hidden button may keep a listener from an earlier bind, but a GONE view receives
            // no clicks.
            baseViewHolder.getView(R.id.bt_online_version).setVisibility(View.GONE);
        }

        // Each remaining block repeats the pattern with its own tag: refuse_version, test_version
        // and roll_version.
        if (gameBean.refuseVersion != null) {
            baseViewHolder.getView(R.id.bt_refuse_version).setOnClickListener(v -> {
                if(!TextUtils.isEmpty(gameBean.refuseVersion.versionFile)) {
                    GameLoadingActivity.start(mContext, gameBean, "refuse_version");
                }else{
                    ToastUtils.show(mContext, StringIds.severNoThisVersionGame);
                }
            });
            baseViewHolder.getView(R.id.bt_refuse_version).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.bt_refuse_version).setVisibility(View.GONE);
        }

        if (gameBean.testVersion != null) {
            baseViewHolder.getView(R.id.bt_test_version).setOnClickListener(v -> {
                if(!TextUtils.isEmpty(gameBean.testVersion.versionFile)) {
                    GameLoadingActivity.start(mContext, gameBean, "test_version");
                }else{
                    ToastUtils.show(mContext, StringIds.severNoThisVersionGame);
                }
            });
            baseViewHolder.getView(R.id.bt_test_version).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.bt_test_version).setVisibility(View.GONE);
        }

        if (gameBean.rollVersion != null) {
            baseViewHolder.getView(R.id.bt_roll_version).setOnClickListener(v -> {
                if(!TextUtils.isEmpty(gameBean.rollVersion.versionFile)) {
                    GameLoadingActivity.start(mContext, gameBean, "roll_version");
                }else{
                    ToastUtils.show(mContext, StringIds.severNoThisVersionGame);
                }
            });
            baseViewHolder.getView(R.id.bt_roll_version).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.bt_roll_version).setVisibility(View.GONE);
        }

    }

}
