// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class IMMessageImpl implements IMMessage {
    String uuid;
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    MsgTypeEnum msgType;
    String content;
    public long time;
    MsgStatusEnum status;
    MsgDirectionEnum direct;

    public static IMMessageImpl outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String content) {
        IMMessageImpl m = new IMMessageImpl();
        m.uuid = UUID.randomUUID().toString().replace("-", "");
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.fromAccount = NimCore.account();
        m.msgType = type;
        m.content = content;
        m.time = System.currentTimeMillis();
        m.status = MsgStatusEnum.sending;
        m.direct = MsgDirectionEnum.Out;
        return m;
    }

    /** The copy a one-to-one message's receiver keeps: its session is the sender. */
    static IMMessageImpl incoming(IMMessage sent, String from) {
        IMMessageImpl m = new IMMessageImpl();
        m.uuid = sent.getUuid();
        m.sessionId = from;
        m.sessionType = sent.getSessionType();
        m.fromAccount = from;
        m.msgType = sent.getMsgType();
        m.content = sent.getContent();
        m.time = sent.getTime();
        m.status = MsgStatusEnum.success;
        m.direct = MsgDirectionEnum.In;
        return m;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }
}
