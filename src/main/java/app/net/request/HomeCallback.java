package app.net.request;

import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.network.bean.HomeBean;

import app.network.core.ApiCallback;
import app.network.core.BaseResponse;
import app.network.core.Callback;
import app.launcher.db.GameRecordDao;

import retrofit2.Response;

import java.util.List;

public class HomeCallback extends ApiCallback<BaseResponse<List<HomeBean>>>{
    public final ApiRepository repository;
    public final Callback listener;

    public HomeCallback(ApiRepository repository, Callback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<BaseResponse<List<HomeBean>>> result) {
        List<HomeBean> list = result.body().data;
        if (listener != null) {
            // locally stored recent and collected games are inserted as extra columns
            List<GameBean> recallList = GameRecordDao.getInstance().queryRecent("tb_recently");
            // Fills the recent column from the local table. It is added only when that table has
            // rows and the server gave a list; no list goes on as null.
            if (list != null && recallList != null && recallList.size() > 0) {
                HomeBean home = new HomeBean();
                home.gameList = recallList;
                home.columnType = 103;
                // The recent column lands right after the first server column, if there is one.
                list.add(Math.min(1, list.size()), home);
            }
            List<GameBean> collectList = GameRecordDao.getInstance().queryRecent("tb_collect");
            if (list != null && collectList != null && collectList.size() > 0) {
                HomeBean home = new HomeBean();
                home.gameList = collectList;
                home.columnType = 102;
                // Index 2 is counted after the recent insert. With both present the order is first
                // server column, recent, collected; a shorter list takes it at its end.
                list.add(Math.min(2, list.size()), home);
            }
            listener.call(list);
        }
    }

    @Override
    public void onError(int e) {
        super.onError(e);
        if (listener != null) {
            listener.call(null);
        }
    }
}
