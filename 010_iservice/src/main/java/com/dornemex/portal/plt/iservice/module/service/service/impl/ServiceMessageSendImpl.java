/*
 * Sends a workflow notification message to one user through SenderAgent. sendMessage reads the
 * solution's languages via getContextLocales and writes localized title, sender and body headers
 * for each language. It then sets fixed numeric headers (type 0, bizType 20, sourceStatus 0,
 * priority 10) and routing strings taken from the context and the message DTO. Nothing is sent
 * when the DTO is null or its user id is empty.
 */
package com.dornemex.portal.plt.iservice.module.service.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.MetaDataLoaderFactory;
import com.dornemex.bos.metadata.management.LanguageCollection;
import com.dornemex.bos.metadata.management.SolutionInfo;
import com.dornemex.bos.service.message.Message;
import com.dornemex.bos.service.message.agent.MessageFactory;
import com.dornemex.bos.service.message.agent.SenderAgent;
import com.dornemex.portal.plt.iservice.module.service.dto.ServiceMessage;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceMessageSend;
import com.dornemex.util.StringUtils;

import java.util.Locale;

/**
 * Message Send
 */
public class ServiceMessageSendImpl implements ServiceMessageSend {
    /*消息_无需任何编辑操作的通知*/
    public static final int NOTICE_VALUE = 0;
    /*消息_业务类型多用户审批待办邮件: 20*/
    public static final int ONLINE_VALUE = 20;
    /*消息_紧急程度空值: 0*/
    public static final int EMPTY_VALUE = 0;
    /*消息_紧急程度中值: 10*/
    public static final int MIDDLE_VALUE = 10;
    
    /**
     *
     * Kingdee 消息发送接口
     */
    @Override
    public void sendMessage(Context ctx, ServiceMessage servMessage) throws BOSException {
        // The agent is fetched before the guard, so it is obtained even when nothing is sent.
        SenderAgent senderAgent = SenderAgent.getSenderAgent();
        /*支持的本地化语言类型*/
        Locale[] locales = getContextLocales(ctx);
        // Reassigned on each loop pass; it holds the locale currently being written.
        Locale locale = null;
        // A null DTO or an empty receiver id skips the whole send without error.
        if ( servMessage != null && !StringUtils.isEmpty( servMessage.getUserId() ) ) {

            /*创建消息_工作流*/
            Message message = MessageFactory.newMessage("kingdee.workflow");
            
            // When locales is null, count is 0 and the loop is skipped, so the message is still
            // sent but without localized title, sender or body.
            for (int i = 0, count = locales == null ? 0 : locales.length; i < count; i++) {/*语言*/
                locale = locales[i];
                /*消息_主题 固定字符:主题*/
                message.setLocaleStringHeader("title", servMessage.getMessageStr(), locale); 
                message.setLocaleStringHeader("sender", servMessage.getSenderStr(), locale);
                // An empty body falls back to the title text, so a message "Approved" with no body
                // gets "Approved" as both title and body.
                if(StringUtils.isEmpty(servMessage.getBodyStr())) {
                    message.setLocaleStringHeader("body", servMessage.getMessageStr(), locale);
                } else {
                    message.setLocaleStringHeader("body", servMessage.getBodyStr(), locale);
                }
            }
            /*原始单据ID*/
            String sourceIDs = "||" + servMessage.getBillId() + "|";
            /*消息_类型 任务任务待办状态通知：0*/
            message.setIntHeader("type", NOTICE_VALUE);
            /*消息_子类型 业务类型多用户审批待办邮件: 20*/
            message.setIntHeader("bizType", ONLINE_VALUE);
            /*消息_状态 任务任务待办状态通知：0*/
            message.setIntHeader("sourceStatus", EMPTY_VALUE);
            /*消息_紧急程度 中值 10*/
            message.setIntHeader("priority", MIDDLE_VALUE);
            /*消息_原始单据ID:来源*/
            message.setStringHeader("sourceIDs", sourceIDs);
            /*AIS*/
            message.setStringHeader("databaseCenter", ctx.getAIS());
            /*solution*/
            message.setStringHeader("solution", ctx.getSolution());
            /*receiver*/
            message.setStringHeader("receiver", servMessage.getUserId());//接收人
            
            // sourceIDs wraps the bill id as "||" + id + "|", so bill "A1" becomes "||A1|". The
            // receiver is the DTO's user id, and databaseCenter and solution come from the
            // context.
            senderAgent.sendMessage(message);
        }
    }
    
    /** 
     * 获取本地化支持列表
     */
    public Locale[] getContextLocales(Context ctx) {
        // Stays null when the solution or its language collection is missing, and sendMessage
        // tolerates that.
        Locale[] locales = null;
        SolutionInfo solution = MetaDataLoaderFactory.getLocalMetaDataLoader(ctx).getSolution();
        if (solution != null) {
            LanguageCollection langs = solution.getLanguages();
            if (langs != null) {
                // One slot per configured language, filled in collection order.
                locales = new Locale[langs.size()];
                for (int i = 0; i < langs.size(); i++) {
                    locales[i] = langs.get(i).getLocale();
                }
            }
        }
        return locales;
    }
}
