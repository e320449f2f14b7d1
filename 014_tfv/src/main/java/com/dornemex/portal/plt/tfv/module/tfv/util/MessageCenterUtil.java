/*
 * Sends notifications through the platform. SendUrgentMobile builds a SendMessageParamInfo holding
 * the text and the cell numbers of the given persons, then passes it to the remote mobile message
 * facade. sendMSG builds one workflow Message with per-locale title, sender and body headers plus
 * a link to the document edit page, and sends it once for each usable receiver id.
 * getContextLocales supplies the locales that sendMSG loops over. The two private helpers turn a
 * comma-separated string of person ids into either a name list or a receiver collection, looking
 * up each id through the person factory.
 */
package com.dornemex.portal.plt.tfv.module.tfv.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.metadata.MetaDataLoaderFactory;
import com.dornemex.bos.metadata.management.LanguageCollection;
import com.dornemex.bos.metadata.management.SolutionInfo;
import com.dornemex.bos.service.message.Message;
import com.dornemex.bos.service.message.agent.MessageFactory;
import com.dornemex.bos.service.message.agent.SenderAgent;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.message.util.MessageUtils;
import com.dornemex.eas.base.permission.IUser;
import com.dornemex.eas.base.permission.UserFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.receiver.BasReceiverCollection;
import com.dornemex.eas.base.receiver.BasReceiverInfo;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.eip.pc.web.service.SendUrgentService;
import com.dornemex.eas.hr.perf.app.PfServerUtils;
import com.dornemex.eas.mobile.MsgFacadeFactory;
import com.dornemex.eas.mobile.SendMessageParamInfo;
import com.dornemex.util.UuidException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class MessageCenterUtil extends SendUrgentService {

    private IPerson iPerson = null;

    /**
     * 紧急信息
     *
     * @param sender
     * @param receiver
     * @param content
     * @return
     * @throws BOSException
     * @throws EASBizException
     */
    public boolean SendUrgentMobile(String sender, Set<PersonInfo> receiver, String content) throws BOSException, EASBizException {

        SendMessageParamInfo msgInfo = new SendMessageParamInfo();
        msgInfo.setContent(content);
        // The sender argument is stored through setReceiver, while recipients are addressed by the
        // phone-number set built below.
        msgInfo.setReceiver(sender);
        // With a null set no phone numbers are attached, but the message is still passed to the
        // facade.
        if (receiver != null) {
            Iterator<PersonInfo> ite = receiver.iterator();
            PersonInfo personInfo = null;
            // The HashSet drops duplicate cell numbers, so two persons sharing one number produce
            // a single entry.
            Set phoneNumber = new HashSet<String>();
            while (ite.hasNext()) {
                personInfo = ite.next();
                phoneNumber.add(personInfo.getCell());
            }
            msgInfo.setPhoneNumber(phoneNumber);
        }

        // The result is whatever boolean the remote facade returns.
        return MsgFacadeFactory.getRemoteInstance().sendMsg(msgInfo);

    }

    /**
     * 待阅信息
     *
     * @param ctx
     * @param ids
     * @param pritoty
     * @param title
     * @param content
     * @param billId
     * @return
     * @throws BOSException
     * @throws EASBizException
     */
    public boolean sendMSG(Context ctx, String[] ids, String pritoty, String title, String content, String billId) throws BOSException, EASBizException {
        SenderAgent senderAgent = SenderAgent.getSenderAgent();
        // The array from getContextLocales is null when the solution or its language list is
        // missing; locales.length is read below, so this call needs a non-null result.
        Locale[] locales = getContextLocales(ctx);
        Locale locale = null;
        // One Message object is built and reused for every receiver; only the receiver header
        // changes between sends.
        Message message = MessageFactory.newMessage("kingdee.workflow");
        if (title != null)
            title = title.trim();
        IUser iUser = UserFactory.getLocalInstance(ctx);
        // The sender name shown in the message comes from the user calling in the context, not
        // from a parameter.
        UserInfo userInfo = iUser.getUserInfo(ctx.getCaller());
        String senderStr = userInfo.getName();
        if (content != null) {
            content = content.trim();
        }
        int m = locales.length;
        // Every locale gets the same title, sender and body, so the text is registered under each
        // language without being translated.
        for (int j = 0; j < m;
             j++) {
            locale = locales[j];
            message.setLocaleStringHeader("title", title, locale);
            message.setLocaleStringHeader("sender", senderStr, locale);
            message.setLocaleStringHeader("body", content, locale);
        }
        message.setIntHeader("type", 0);//0-任务
        message.setIntHeader("bizType", 60);
        message.setIntHeader("sourceStatus", 0);//0:没有处理  1：已经处理
        // pritoty must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // on null or other text before anything is sent.
        int pritotyValue = Integer.parseInt(pritoty);
        message.setIntHeader("priority", pritotyValue);
        message.setStringHeader("databaseCenter", ctx.getAIS());
        message.setStringHeader("solution", ctx.getSolution());
        message.setStringHeader("bizPackage", "com.dornemex.eas.cp.tfv.app");
        message.setStringHeader("realBizPackage", "com.dornemex.eas.cp.tfv.app");
        message.setStringHeader("sourceID", "");

        String billURL = "/easweb/cp/tfv/documentViewEdit.jsf?tfv_billId=" + billId;

        // For billId abc the header becomes
        // CPOVMSG::billPassURL:null;billURL:/easweb/cp/tfv/documentViewEdit.jsf?tfv_billId=abc;billID:abc.
        StringBuffer sourceIdsSB = new StringBuffer("CPOVMSG::billPassURL:null;billURL:");
        sourceIdsSB.append(billURL);
        sourceIdsSB.append(";");
        sourceIdsSB.append("billID:");
        sourceIdsSB.append(billId);

        message.setStringHeader("sourceIDs", sourceIdsSB.toString());


        // ids must not be null, and entries that PfServerUtils.objectIsNull reports are skipped.
        int n = ids.length;
        for (int i = 0; i < n;
             i++) {
            if (!PfServerUtils.objectIsNull(ids[i])) {
                message.setStringHeader("receiver", ids[i]);
                senderAgent.sendMessage(message);
            }

        }

        // Returns true however many messages were actually sent, including none.
        return true;
    }


    /**
     * 获取环境中语言集
     * @param ctx
     * @return
     */
    public Locale[] getContextLocales(Context ctx) {
        Locale[] locales = null;

        // The solution is read from the local metadata loader; a null solution or language
        // collection leaves the result null rather than an empty array.
        SolutionInfo solu = MetaDataLoaderFactory.getLocalMetaDataLoader(ctx).getSolution();
        if (solu != null) {
            LanguageCollection langs = solu.getLanguages();
            if (langs != null) {
                // The array has one Locale per language, in collection order.
                locales = new Locale[langs.size()];
                for (int i = 0; i < langs.size();
                     ++i) {
                    locales[i] = langs.get(i).getLocale();
                }
            }
        }

        return locales;
    }

    /**
     * 获取名称集合
     *
     * @param ctx
     * @param receiver
     * @return
     * @throws EASBizException
     * @throws BOSException
     * @throws UuidException
     */
    private String getNReceiver(Context ctx, String receiver) throws EASBizException, BOSException, UuidException {
        StringBuffer bf = new StringBuffer();
        if (receiver != null) {
            // Splitting on commas does not trim, so each piece is passed to BOSUuid.read as is,
            // and an unreadable id raises UuidException.
            String[] args = receiver.split(",");

            for (int i = 0, length = args.length; i < length; i++) {
                PersonInfo personInfo = PersonFactory.getLocalInstance(ctx).getPersonInfo(new ObjectUuidPK(BOSUuid.read(args[i])));
                bf.append(personInfo.getName());
                // Each name is followed by a comma that is cut off at the end; for example, ids
                // for persons named X and Y give X,Y.
                bf.append(",");
            }
        }

        // With null input the buffer stays empty, and returning early here avoids calling
        // substring(0, -1).
        if (bf.length() == 0) {
            return "";
        }
        return bf.substring(0, bf.length() - 1);
    }

    /**
     * 获取接受者集
     *
     * @param ctx
     * @param receiver
     * @return
     * @throws EASBizException
     * @throws BOSException
     * @throws UuidException
     */
    private BasReceiverCollection getReceiver(Context ctx, String receiver) throws EASBizException, BOSException, UuidException {
        // A single MessageUtils instance turns every looked-up person into a BasReceiverInfo.
        MessageUtils mu = MessageUtils.init();

        BasReceiverCollection receivers = new BasReceiverCollection();

        // A null string yields an empty collection rather than null.
        if (receiver != null) {
            String[] args = receiver.split(",");

            for (int i = 0, length = args.length; i < length; i++) {
                PersonInfo personInfo = PersonFactory.getLocalInstance(ctx).getPersonInfo(new ObjectUuidPK(BOSUuid.read(args[i])));
                BasReceiverInfo info = mu.getRptReceiverInfo(personInfo);
                receivers.add(info);
            }
        }
        return receivers;

    }
}
