package app.network.api;

import app.network.core.BaseResponse;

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
    @e.b.e_2("developer/login/")
    e.b_2<BaseResponse<DeveloperLoginResBean>> login(@e.b.q("username") String userName,
                                                     @e.b.q("pwd") String password);

    /**
     * 获取开发者的游戏列表
     *
     * @param userName   开发者账号
     * @param sessionKey 开发者Session
     * @param md5        验签
     * @param ts         时间戳
     */
    @e.b.e_2("developer/game_list/")
    e.b_2<BaseResponse<DeveloperGameListRespBean>> getGameList(@e.b.q("username") String userName,
                                                               @e.b.q("session_key") String sessionKey,
                                                               @e.b.q("__md5") String md5,
                                                               @e.b.q("ts") String ts);
}
