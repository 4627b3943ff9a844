/*
 * Holds a single process-wide developer session: login id and token, the login response, the game
 * picked from the developer game list, and the game currently running with its paused flag. Only
 * the current-game accessors lock on the instance. isGameActive combines the paused flag and
 * currentGame, so a game counts as active only while it is set and not paused.
 */
package app.launcher;

import android.text.TextUtils;

import com.bramevel.mpon.sdk.network.bean.DeveloperGameListRespBean;
import com.bramevel.mpon.sdk.network.bean.DeveloperLoginResBean;
import com.bramevel.mpon.sdk.network.bean.GameBean;

public class DeveloperSession {
    
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    public static volatile DeveloperSession instance;
    
    /**
     * Starts empty rather than null, so hasCredentials reports false until both setters have run.
     */
    public String developerId = "";
    public String developerToken = "";
    public String extra = "";
    public DeveloperLoginResBean loginResult;
    public volatile boolean paused = false;
    public GameBean currentGame;
    
    public DeveloperGameListRespBean.GameBean selectedGame;
    
    /**
     * Locks only while the instance is still null; after the first call every caller gets the same
     * object without locking.
     */
    public static DeveloperSession getInstance() {
        if (instance == null) {
            synchronized (DeveloperSession.class) {
                if (instance == null) {
                    instance = new DeveloperSession();
                }
            }
        }
        return instance;
    }
    
    
    /**
     * Synchronized on the session instance, pairing with getCurrentGame.
     */
    synchronized public void setCurrentGame(GameBean game) {
        currentGame = game;
    }
    
    synchronized public GameBean getCurrentGame() {
        return currentGame;
    }
    
    
    public String getDeveloperId() {
        return developerId;
    }
    
    public String getDeveloperToken() {
        return developerToken;
    }
    
    public DeveloperLoginResBean getLoginResult() {
        return loginResult;
    }
    
    public void setLoginResult(DeveloperLoginResBean result) {
        loginResult = result;
    }
    
    /**
     * TextUtils.isEmpty treats null and "" alike, so a null id or token also yields false.
     */
    public boolean hasCredentials() {
        return !TextUtils.isEmpty(developerId) && !TextUtils.isEmpty(developerToken);
    }
    
    
    public DeveloperGameListRespBean.GameBean getSelectedGame() {
        return selectedGame;
    }
    
    public void setSelectedGame(DeveloperGameListRespBean.GameBean game) {
        selectedGame = game;
    }
    
    public void setDeveloperToken(String token) {
        developerToken = token;
    }
    
    public void setDeveloperId(String id) {
        developerId = id;
    }
    
    
    /**
     * For example, with a game set and paused false this returns true; pausing it, or clearing the
     * game, makes it false.
     */
    public boolean isGameActive() {
        return !paused && currentGame != null;
    }
    
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
