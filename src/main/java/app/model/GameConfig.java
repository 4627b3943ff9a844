/*
 * Gson model of one statistics event. Each field goes out under the snake_case key in its
 * annotation, so renaming a Java field leaves the JSON unchanged.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One statistics event as the server's statistic/push_data/ takes it.
 */
public class GameConfig {
    @SerializedName("game_id")
    public String gameId;
    @SerializedName("game_version")
    public String gameVersion;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("sdk_version")
    public String sdkVersion;
    /**
     * The only numeric field, so an unset account id is sent as 0, not left out.
     */
    @SerializedName("account_id")
    public int accountId;
}
