// Part of the host stand-in: the host's picture servlet at /easportal/photoShop?id=<attachment id>, which the editors' image uploads link to.
package com.dornemex.stub;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.IAttachment;
import com.dornemex.eas.base.attachment.util.AttachmentUtils;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import java.io.IOException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Streams the stored attachment's content (T_BAS_Attachment) with the content type of its extension. */
public class PhotoShopServlet extends HttpServlet {
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        AttachmentInfo info;
        try {
            String id = new AttachmentUtils().checkID(req.getParameter("id"));
            info = new IAttachment(WebContextUtil.getEasContext(req)).getAttachmentInfo(new ObjectUuidPK(id));
        } catch (BOSException | EASBizException e) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        String type = getServletContext().getMimeType("x." + info.getSimpleName());
        resp.setContentType(type == null ? "application/octet-stream" : type);
        resp.setContentLength(info.getFile().length);
        resp.getOutputStream().write(info.getFile());
    }
}
