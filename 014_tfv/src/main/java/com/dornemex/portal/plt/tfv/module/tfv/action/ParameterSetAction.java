/*
 * Serves the shared parameter record for attachment limits and message notices as two AJAX
 * endpoints. loadParamData reads the first stored record, inserting one with defaults if none
 * exists, and copies its fields into a ParameterSetDTO. saveParamData builds a record from request
 * parameters and updates it when an id is supplied or inserts it otherwise. Both take the EAS
 * context from the request and answer through writeAjaxData with a success flag and any error from
 * handleErr.
 */
package com.dornemex.portal.plt.tfv.module.tfv.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.master.util.StringUtil;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.tfv.DocumentTypeEnum;
import com.dornemex.eas.cp.tfv.ISetParameter;
import com.dornemex.eas.cp.tfv.SendMsgEnum;
import com.dornemex.eas.cp.tfv.SendUrgentMsgEnum;
import com.dornemex.eas.cp.tfv.SetParameterCollection;
import com.dornemex.eas.cp.tfv.SetParameterFactory;
import com.dornemex.eas.cp.tfv.SetParameterInfo;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.tfv.module.tfv.dto.ParameterSetDTO;

public class ParameterSetAction extends BaseAction {

    public void loadParamData() {
        Context ctx = WebContextUtil.getEasContext(getRequest());

        boolean succ = false;
        LocalErr localErr = null;
        SetParameterCollection setParameterCollection = null;
        SetParameterInfo info = null;
        ParameterSetDTO dto = new ParameterSetDTO();
        try {
            setParameterCollection = SetParameterFactory.getLocalInstance(ctx).getSetParameterCollection();
            // Only the first element is read, so the parameters are kept as one shared record.
            info = setParameterCollection.get(0);
            String id = "";
            if (info == null) { // 如果还未保存,则新增一条数据
                SetParameterInfo infoTemp = new SetParameterInfo();
                infoTemp.setSize("50"); // 默认50
                infoTemp.setType(DocumentTypeEnum.UNALLOW);
                infoTemp.setContent(""); // 默认文字说明为空
                infoTemp.setIsSendMsg(SendMsgEnum.UNSEND);
                infoTemp.setIsSendUrgentMsg(SendUrgentMsgEnum.UNSEND);
                ISetParameter setParameter = SetParameterFactory.getLocalInstance(ctx);
                // The id returned by addnew goes into the DTO, so a later save from the client
                // updates this row instead of inserting another.
                id = setParameter.addnew(infoTemp).toString();
                dto.setId(id);
                // Size is held as the string "50" here, so String.valueOf passes it through
                // unchanged.
                dto.setSize(String.valueOf(infoTemp.getSize()));
                // Enum fields are sent to the client as their stored values; saveParamData turns
                // these values back into enums with getEnum.
                dto.setAttchmentType(infoTemp.getType().getValue());
                dto.setContent(infoTemp.getContent());
                dto.setSendMsg(infoTemp.getIsSendMsg().getValue());
                dto.setSendUrgentMsg(infoTemp.getIsSendUrgentMsg().getValue());
            } else {
                dto.setId(info.getId().toString());
                dto.setSize(String.valueOf(info.getSize()));
                dto.setAttchmentType(info.getType().getValue());
                dto.setContent(info.getContent());
                dto.setSendMsg(info.getIsSendMsg().getValue());
                dto.setSendUrgentMsg(info.getIsSendUrgentMsg().getValue());
            }
            // Reached only when the lookup and any default insert finished without an exception.
            succ = true;
        } catch (BOSException e) {
            e.printStackTrace();
            localErr = this.handleErr(e);
            succ = false;
        } catch (EASBizException e) {
            e.printStackTrace();
        }
        // The DTO is sent whatever the outcome, so on a BOSException the client gets succ false
        // together with whatever fields were already set.
        this.writeAjaxData(succ, localErr, dto);

    }

    public void saveParamData() {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String id = this.getRequest().getParameter("id");
        // Request parameter names must match the client form fields exactly, including the
        // spelling attchmentSize and attchmentType.
        String size = this.getRequest().getParameter("attchmentSize");
        String attchmentType = this.getRequest().getParameter("attchmentType");
        String content = this.getRequest().getParameter("content");
        String sendUrgentMsg = this.getRequest().getParameter("sendUrgentMsg");
        String sendMsg = this.getRequest().getParameter("sendMsg");


        boolean succ = false;
        LocalErr localErr = null;

        SetParameterInfo info = new SetParameterInfo();
        info.setSize(size);
        info.setType(DocumentTypeEnum.getEnum(attchmentType));
        info.setContent(content);
        info.setIsSendMsg(SendMsgEnum.getEnum(sendMsg));
        info.setIsSendUrgentMsg(SendUrgentMsgEnum.getEnum(sendUrgentMsg));
        try {
            ISetParameter setParameter = SetParameterFactory.getLocalInstance(ctx);
            // A non-empty id means update the existing record; a missing or empty id inserts a new
            // one.
            if (!StringUtil.isEmpty(id)) {
                info.setId(BOSUuid.read(id));
                setParameter.save(info);
                succ = true;
            } else {
                setParameter.addnew(info);
                succ = true;
            }
        } catch (BOSException e) {
            e.printStackTrace();
            localErr = this.handleErr(e);
            succ = false;
        } catch (EASBizException e) {
            e.printStackTrace();
            localErr = this.handleErr(e);
            succ = false;
        }
        // Saving returns no data, only the success flag and any error.
        this.writeAjaxData(succ, localErr, null);
    }
}
