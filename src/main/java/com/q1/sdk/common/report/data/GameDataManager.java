package com.q1.sdk.common.report.data;

/**
 * 保存当前角色与区服。角色登录、创建、升级时保存整个角色，选服时只保存区服。
 */
public class GameDataManager {

    private static volatile GameDataManager sInstance;
    private GameData gameData = new GameData();

    public static GameDataManager getInstance() {
        if (sInstance == null) {
            synchronized (GameDataManager.class) {
                if (sInstance == null) {
                    sInstance = new GameDataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * login, create and upgrade carry the whole role, in any letter case.
     */
    public boolean needSaveRoleInfo(String action) {
        return "login".equalsIgnoreCase(action) || "create".equalsIgnoreCase(action)
                || "upgrade".equalsIgnoreCase(action);
    }

    /**
     * A null GameData is ignored.
     */
    public void save(GameData gameData) {
        if (gameData != null) {
            this.gameData = gameData;
        }
    }

    /**
     * Keeps the saved role and replaces its server.
     */
    public void saveServerInfo(String serverId, String serverName) {
        gameData = new GameData(gameData.getRoleId(), gameData.getRoleName(), gameData.getRoleLevel(), serverId, serverName);
    }

    public GameData getGameData() {
        return gameData;
    }
}
