package com.bramevel.mpon.sdk.model;

public class MessageId {
    /**
     * game lobby
     */
    public static final int MESSAGE_JUMP_GAME_LOBBY = 0;
    /**
     * jump init finish
     */
    public static final int MESSAGE_JUMP_INIT_FINISH = 1;
    /**
     * launch game info
     */
    public static final int MESSAGE_LAUNCH_GAME_INFO = 2;
    /**
     * current play game info
     */
    public static final int MESSAGE_CUR_PLAY_GAME_INFO = 3;
    /**
     * played game list
     */
    public static final int MESSAGE_PLAYED_GAME_LIST = 4;
}
