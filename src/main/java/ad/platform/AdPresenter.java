/*
 * Base class for presenters that drive one kind of ad in an activity and report back to the page
 * shown in an MponWebView. Subclasses build an ad from a request bean and return an int id. The
 * page then passes that id to showAd, hideAd and destroyAd, and releaseAll tears everything down
 * at once.
 */
package ad.platform;

import com.google.gson.JsonObject;

import android.app.Activity;
import android.view.ViewGroup;

import app.launcher.DeveloperSession;
import app.net.request.ApiRepository;

import com.bramevel.mpon.sdk.network.bean.DeveloperGameListRespBean;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.web.MponWebView;

public abstract class AdPresenter<T> {
    public Activity activity;
    public MponWebView webView;
    public ViewGroup container;

    public AdPresenter(Activity activity, ViewGroup container, MponWebView webView) {
        this.activity = activity;
        this.container = container;
        this.webView = webView;
    }

    /**
     * Returns the id that the page later passes to showAd, hideAd and destroyAd.
     */
    public abstract int createAd(T t);

    public abstract void showAd(int adId);

    public abstract void destroyAd(int adId);

    public abstract void hideAd(int adId);

    public abstract void releaseAll();

    /**
     * Sends a result code together with isEnded, so the page learns whether the video ran to its
     * end.
     */
    public void notifyRewardShow(int errCode, boolean finish) {
        JsonObject data = new JsonObject();
        data.addProperty("code", errCode);
        data.addProperty("isEnded", finish);
        webView.callbackWithJson("rewardedVideoAdShow", data);
    }

    /**
     * Chooses identifiers in this order: the current game's id and version, then the developer id
     * and token when credentials exist, then the selected game's id with an empty version. If none
     * is present, nothing is reported.
     */
    public void reportAdStatus(int taskId) {
        GameBean gameBeanIn = DeveloperSession.getInstance().getCurrentGame();
        DeveloperGameListRespBean.GameBean gameBeanCp = DeveloperSession.getInstance().getSelectedGame();
        if(gameBeanIn != null){
            ApiRepository.getInstance().reportEvent(taskId,gameBeanIn.gameId,gameBeanIn.versionDetail.versionNum);
        }else {
            if(DeveloperSession.getInstance().hasCredentials()){
                ApiRepository.getInstance().reportEvent(taskId,
                    DeveloperSession.getInstance().getDeveloperId(),
                    DeveloperSession.getInstance().getDeveloperToken());
            }else if(gameBeanCp != null){
                ApiRepository.getInstance().reportEvent(taskId,gameBeanCp.gameId,"");
            }
        }
    }
}
