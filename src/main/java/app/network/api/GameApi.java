package app.network.api;

import app.network.core.BaseResponse;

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
    @e.b.e_2(value = "wx/login/")
    e.b_2<BaseResponse<WxLoginBean>> wxLogin(@e.b.q("uid") String uid);

    /**
     * 游戏登录
     *
     * @param appId 应用ID
     * @param uid   用户ID
     */
    @e.b.e_2(value = "game/login/")
    e.b_2<BaseResponse<LoginBean>> login(@e.b.q("app_id") String appId, @e.b.q("uid") String uid);

    /**
     * 获取游戏列表
     *
     * @param appId      应用ID
     * @param uid        用户ID
     * @param sessionKey Session
     * @param md5        验签
     * @param ts         时间戳
     */
    @e.b.e_2(value = "game/game_list/1")
    e.b_2<BaseResponse<List<HomeBean>>> getGameList(@e.b.q("app_id") String appId, @e.b.q("uid") String uid,
                                                    @e.b.q("session_key") String sessionKey, @e.b.q("__md5") String md5,
                                                    @e.b.q("ts") String ts);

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
    @e.b.e_2(value = "game/detail/")
    e.b_2<BaseResponse<GameBean>> getGameDetail(@e.b.q("app_id") String appId, @e.b.q("uid") String uid,
                                                @e.b.q("session_key") String sessionKey, @e.b.q("__md5") String md5,
                                                @e.b.q("ts") String ts, @e.b.q("game_id") String gameId);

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
    @e.b.e_2(value = "game/detail/")
    e.b_2<BaseResponse<GameBean>> getGameDetail(@e.b.q("app_id") String appId, @e.b.q("uid") String uid,
                                                @e.b.q("session_key") String sessionKey, @e.b.q("__md5") String md5,
                                                @e.b.q("ts") String ts, @e.b.q("game_id") String gameId,
                                                @e.b.q("column_id") int columnId);

    /**
     * 提交统计信息
     *
     * @param params 表单字段
     */
    @e.b.d_2
    @e.b.l(value = "statistic/push_data/  ")
    e.b_2<BaseResponse> pushStatistics(@e.b.c_2 Map<String, Object> params);

    /**
     * 获取排行榜列表
     *
     * @param appId      应用ID
     * @param uid        用户ID
     * @param sessionKey Session
     * @param md5        验签
     * @param ts         时间戳
     */
    @e.b.e_2(value = "game/billboard_list/")
    e.b_2<BaseResponse<List<BillboardBean>>> getBillboardList(@e.b.q("app_id") String appId, @e.b.q("uid") String uid,
                                                              @e.b.q("session_key") String sessionKey,
                                                              @e.b.q("__md5") String md5, @e.b.q("ts") String ts);
}
