/*
 * Names the server action for the cracked-game push message and wraps the JSON reply in a
 * PushConfig, adding no request keys.
 */
package app.push.crack;

import android.content.Context;

import net.protocol.listener.ProtocolListener;

import core.net.protocol.BaseProtocol;

import java.util.TreeMap;

import org.json.JSONObject;

import app.push.PushConfig;

import util.log.common.LogUtil;

/**
 * 获取破解版游戏推送消息
 */
public class GetCrackGamePushMsgProtocol extends BaseProtocol {


    public GetCrackGamePushMsgProtocol(Context context, ProtocolListener l) {
        super(context, l);
        // Assigned after super, so it replaces any action name the base constructor set.
        mActionName = "v3.content.getCrackGamePushMsg";
    }

    @Override
    public PushConfig parseResult(JSONObject result) {
        LogUtil.i("ProtocolGetCrackGamePushMsg:parseResult");

        return new PushConfig(result);
    }

    @Override
    public void setupKeyValues(TreeMap kvDict) {
        // Only logs and adds nothing to kvDict.
        LogUtil.i("ProtocolGetCrackGamePushMsg:setupKeyValues");
    }
}
