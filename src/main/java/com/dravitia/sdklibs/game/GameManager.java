/*
 * Exposes one process-wide GameManager that holds the GameInfo and the session data from a login
 * server result. The instance field is public and non-final, so code can replace it as well as
 * read it through getInstance.
 */
package com.dravitia.sdklibs.game;

import com.dravitia.sdklibs.server.protols.LoginServerResult;

public class GameManager {

    public static GameManager instance = new GameManager();

    public static GameManager getInstance() {
        return instance;
    }

    protected GameInfo gameInfo = new GameInfo();

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public LoginServerResult.ServerData userSessionData = null;

    public LoginServerResult.ServerData getUserSessionData() {
        return userSessionData;
    }

    public void setUserSessionData(LoginServerResult.ServerData userSessionData) {
        this.userSessionData = userSessionData;
    }
}
