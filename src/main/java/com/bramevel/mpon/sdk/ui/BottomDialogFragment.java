/*
 * Bottom sheet dialog offering share, a collect toggle and cache clearing for one game.
 * onCreateView gets the game back from the arguments if needed, checks the tb_collect table to
 * label the collect button, and wires every button to onClick. onClick runs the chosen action,
 * reports an event code with the game id and version number, then dismisses. onStart makes the
 * window transparent, animated, bottom-aligned and screen-wide.
 */
package com.bramevel.mpon.sdk.ui;

import app.launcher.cache.FileCacheManager;
import app.launcher.db.GameRecordDao;
import app.net.request.ApiRepository;
import app.res.LayoutIds;
import com.tencent.tmgp.syriro.perfecttower.R;
import app.util.image.ToastUtils;
import app.web.bridge.ShareHandler;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bramevel.mpon.sdk.network.bean.GameBean;

public class BottomDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Every id here must exist in the inflated layout, since onCreateView calls setOnClickListener
     * on each one without a null check.
     */
    public static final int[] buttonIds = new int[]{
            R.id.btn_share, R.id.btn_collect, R.id.btn_clear, R.id.btn_cancel,
    };

    public GameBean gameBean;
    /**
     * Set in onCreateView from the collect table and read in onClick to choose between delete and
     * upsert.
     */
    public boolean collected;

    /**
     * Used by the system to make the dialog again after a restore; the game comes back from the
     * arguments.
     */
    public BottomDialogFragment() {
    }

    /**
     * Keeps the game both in the field and under the key game_bean in the arguments; onCreateView
     * reads that key when the field is null.
     */
    public BottomDialogFragment(GameBean gameBean) {
        this.gameBean = gameBean;
        Bundle args = new Bundle();
        args.putSerializable("game_bean", gameBean);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(LayoutIds.fm_bottom_dialog, null);

        TextView btnCollect = view.findViewById(R.id.btn_collect);
        if (gameBean == null && getArguments() != null) {
            gameBean = (GameBean) getArguments().getSerializable("game_bean");
        }
        // Without a game, the collect button is hidden, since there is nothing to look up or
        // store.
        if (gameBean != null) {
            collected = GameRecordDao.getInstance().existsRecord("tb_collect", gameBean);
            btnCollect.setText(collected ? "取消收藏" : "收藏");
        } else {
            btnCollect.setVisibility(View.GONE);
        }

        for (int id : buttonIds) {
            view.findViewById(id).setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // action stays 0 for cancel, and for collect when there is no game. When gameBean is set,
        // that 0 is still reported; pressing cancel, for example, reports code 0.
        int action = 0;

        if (view.getId() == R.id.btn_share) {
            action = 2013;
            if (!ShareHandler.sendShareIntent(getActivity())) {
                ToastUtils.show(getActivity(), "分享失败");
            }
            dismiss();
        } else if (view.getId() == R.id.btn_collect) {
            if (gameBean != null) {
                if (collected) {
                    action = 2015;
                    GameRecordDao.getInstance().deleteRecord("tb_collect", gameBean);
                    ToastUtils.show(getActivity(), "取消收藏成功");
                } else {
                    action = 2014;
                    GameRecordDao.getInstance().upsertRecord("tb_collect", gameBean);
                    ToastUtils.show(getActivity(), "收藏成功");
                }
            }
        } else if (view.getId() == R.id.btn_clear) {
            action = 2016;
            ToastUtils.show(getActivity(), "清除缓存");
            FileCacheManager.getInstance().clearAllCaches();
        }

        // Events are reported only when a game is present, so the clear action without a game goes
        // unreported.
        if (gameBean != null) {
            ApiRepository.getInstance().reportEvent(action, gameBean.gameId, gameBean.versionDetail.versionNum);
        }

        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        //自定义显示效果
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.AnimBottomDialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Width equals the full display width in pixels, so together with bottom gravity the sheet
        // spans the whole bottom edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }
}
