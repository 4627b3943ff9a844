package app.network.api;

import app.network.core.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import com.bramevel.mpon.sdk.network.bean.DeveloperGameListRespBean;
import com.bramevel.mpon.sdk.network.bean.DeveloperLoginResBean;

/**
 * 开发者API接口，包含开发者登录和游戏列表查询
 */
public interface DeveloperApi {

    /**
     * 开发者登录
     *
     * @param userName 开发者账号
     * @param password 密码
     */
    @GET("developer/login/")
    Call<BaseResponse<DeveloperLoginResBean>> login(@Query("username") String userName,
                                                     @Query("pwd") String password);

    /**
     * 获取开发者的游戏列表
     *
     * @param userName   开发者账号
     * @param sessionKey 开发者Session
     * @param md5        验签
     * @param ts         时间戳
     */
    @GET("developer/game_list/")
    Call<BaseResponse<DeveloperGameListRespBean>> getGameList(@Query("username") String userName,
                                                               @Query("session_key") String sessionKey,
                                                               @Query("__md5") String md5,
                                                               @Query("ts") String ts);
}
