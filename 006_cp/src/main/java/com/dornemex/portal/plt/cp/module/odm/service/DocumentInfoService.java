/*
 * Declares the portal's document service. It covers a paged list of documents the current user can
 * see, loading one document with its read count, and listing its attachments and reading their
 * bytes. It also records and lists reads, and checks permission and license, returning an error
 * message. Most methods take the portal context. The permission, history and count methods take
 * the business context directly.
 */
package com.dornemex.portal.plt.cp.module.odm.service;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cp.module.odm.dto.OdmInfoDTO;
import com.dornemex.portal.plt.cp.module.odm.dto.OdmReadHistoryDTO;

import java.util.List;
import java.util.Map;

public interface DocumentInfoService
{

    public abstract PageList queryPageOdmList(PortalContext portalcontext, Map map)
        throws Exception;

    public abstract OdmInfoDTO getOdmInfo(PortalContext portalcontext, String id, String sourcePK, String callBackUrl)
        throws Exception;

    public abstract List queryAttachmentList(PortalContext portalcontext, String fboid)
        throws Exception;

    public abstract void recordReaded(PortalContext portalcontext, String portletId)
        throws Exception;

    /**
     * An empty string means the check passed; any other text is the message to show.
     */
    public abstract String checkPermissionAndLicense(Context context, String billId);

    public abstract List<OdmReadHistoryDTO> queryDocumentReadHistoryList(Context context, int pageSize, int pageNo, String portletId)
    throws Exception;

    public abstract int recordReadCount(Context context, String portletId);

    public abstract byte[] getOdmInfoData(PortalContext portalcontext, String billId)throws Exception;

}
