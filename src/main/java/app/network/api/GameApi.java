package app.network.api;

import app.network.core.BaseResponse;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.bramevel.mpon.sdk.network.bean.BillboardBean;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.network.bean.WxLoginBean;

import java.util.List;
import java.util.Map;

/**
 * 游戏API接口，包含登录、游戏列表、详情、排行榜等游戏相关接口
 */
public interface GameApi {

    /**
     * 微信登录
     *
     * @param uid 用户ID
     */
    @GET(value = "wx/login/")
    Call<BaseResponse<WxLoginBean>> wxLogin(@Query("uid") String uid);

    /**
     * 游戏登录
     *
     * @param appId 应用ID
     * @param uid   用户ID
     */
    @GET(value = "game/login/")
    Call<BaseResponse<LoginBean>> login(@Query("app_id") String appId, @Query("uid") String uid);

    /**
     * 获取游戏列表
     *
     * @param appId      应用ID
     * @param uid        用户ID
     * @param sessionKey Session
     * @param md5        验签
     * @param ts         时间戳
     */
    @GET(value = "game/game_list/1")
    Call<BaseResponse<List<HomeBean>>> getGameList(@Query("app_id") String appId, @Query("uid") String uid,
                                                    @Query("session_key") String sessionKey, @Query("__md5") String md5,
                                                    @Query("ts") String ts);

    /**
     * 获取游戏详细信息
     *
     * @param appId      应用ID
     * @param uid        用户ID
     * @param sessionKey Session
     * @param md5        验签
     * @param ts         时间戳
     * @param gameId     游戏ID
     */
    @GET(value = "game/detail/")
    Call<BaseResponse<GameBean>> getGameDetail(@Query("app_id") String appId, @Query("uid") String uid,
                                                @Query("session_key") String sessionKey, @Query("__md5") String md5,
                                                @Query("ts") String ts, @Query("game_id") String gameId);

    /**
     * 获取游戏详细信息，附带栏目ID
     *
     * @param appId      应用ID
     * @param uid        用户ID
     * @param sessionKey Session
     * @param md5        验签
     * @param ts         时间戳
     * @param gameId     游戏ID
     * @param columnId   栏目ID
     */
    @GET(value = "game/detail/")
    Call<BaseResponse<GameBean>> getGameDetail(@Query("app_id") String appId, @Query("uid") String uid,
                                                @Query("session_key") String sessionKey, @Query("__md5") String md5,
                                                @Query("ts") String ts, @Query("game_id") String gameId,
                                                @Query("column_id") int columnId);

    /**
     * 提交统计信息
     *
     * @param params 表单字段
     */
    @FormUrlEncoded
    @POST(value = "statistic/push_data/  ")
    Call<BaseResponse> pushStatistics(@FieldMap Map<String, Object> params);

    /**
     * 获取排行榜列表
     *
     * @param appId      应用ID
     * @param uid        用户ID
     * @param sessionKey Session
     * @param md5        验签
     * @param ts         时间戳
     */
    @GET(value = "game/billboard_list/")
    Call<BaseResponse<List<BillboardBean>>> getBillboardList(@Query("app_id") String appId, @Query("uid") String uid,
                                                              @Query("session_key") String sessionKey,
                                                              @Query("__md5") String md5, @Query("ts") String ts);
}
