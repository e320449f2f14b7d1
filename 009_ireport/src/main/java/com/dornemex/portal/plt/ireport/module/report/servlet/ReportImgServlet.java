/*
 * Serves a report's icon image for the report whose id is given in the "id" request parameter. It
 * queries the custom KSQL report records through the remote report interface with a filter on that
 * id, then writes the first record's stored icon bytes to the response. When no record or icon is
 * found, it loads a default image from the web application's resources instead. init must run
 * before any request, because resource loading depends on the servlet context it stores.
 */
package com.dornemex.portal.plt.ireport.module.report.servlet;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustKSQLReportCollection;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustKSQLReportFactory;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustKSQLReportInfo;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.ICustKSQLReport;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportImgServlet extends HttpServlet {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;
    private final static Logger logger = LoggerFactory.getLogger(ReportImgServlet.class);
    /**
     * 上下文
     */
    private ServletContext context = null;

    /**
     * 默认资源类型图片
     */
    private static final String DEFAULT_COMMON_IMG = "/res/img/global/icons/default-common-img.png";

    public ReportImgServlet() {
        super();
    }

    /**
     * Keeps the servlet context for getDefaultImgContent; until this runs the field is null and
     * resources cannot be opened.
     */
    public void init(ServletConfig config) throws ServletException {
        context = config.getServletContext();
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        PortalContext portalContext = PortalContextUtil.getPortalContext(request);
        try {
            String id = StringUtil.convNull(request.getParameter("id"));
            ICustKSQLReport report = CustKSQLReportFactory.getRemoteInstance();
            // 按ID过滤报表
            EntityViewInfo view = new EntityViewInfo();
            FilterInfo filter = new FilterInfo();
            filter.getFilterItems().add(new FilterItemInfo("id", id));
            view.setFilter(filter);
            CustKSQLReportCollection reportCollection = report.getCustKSQLReportCollection(view);
            // A null or empty collection, or a report without an icon, falls back to the default image.
            if (reportCollection != null && reportCollection.size() > 0 && reportCollection.get(0).getIcon() != null) {
                // Only the first record is used; any further matches are ignored.
                CustKSQLReportInfo info = reportCollection.get(0);
                byte[] imgContent = info.getIcon();
                writeResponse(response,imgContent);
            } else {
                // Passing a null path makes response4FileImg take its default-image branch.
                response4FileImg(response, portalContext, null,DEFAULT_COMMON_IMG);
            }
        } catch (BOSException e) {
            // A BOSException from the factory or the query is only logged, and the response is
            // left without a body.
            logger.error("不能写数据。异常如下：{}", e);
        }
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	// POST is handled exactly like GET, reading the id from the request parameters.
    	doGet(request,response);
    }

    /**
     * 返回文件图片
     *
     * @param response
     * @param portalContext
     * @param imgPath
     * @param defaultImg
     */
    private void response4FileImg(HttpServletResponse response, PortalContext portalContext, String imgPath,String defaultImg) {
        //图片路径为空时取默认图片（defaultImg）
        if (StringUtil.isEmpty(imgPath)) {
            // The default image is read from resources again on every request; nothing is cached.
            byte[] imgContent = getDefaultImgContent(defaultImg);
            if (imgContent != null) {
                writeResponse(response,imgContent);
            } else {
                // If the resource is missing, nothing is written to the response.
                logger.error("默认图片丢失：" + defaultImg);
            }
            return;
        }

    }

    /**
     * 取默认图片
     *
     * @param imgPath
     * @return 图片内容，资源不存在时为null
     */
    private byte[] getDefaultImgContent(String imgPath) {
        // The buffer starts at 1048576 bytes (1 MiB) and grows as needed; the returned array holds the bytes read.
        byte[] imgContent = new byte[1048576];
        // Counts the bytes read so far; it is also the next write offset into the buffer.
        int length = 0;
        InputStream in = context.getResourceAsStream(imgPath);
        if (in == null) {
            return null;
        }
        try {
            int n;
            // Each read fills only the space left in the buffer, and the loop ends when read
            // returns -1 at end of stream. For example, a 1,500,000-byte image fills the
            // 1048576-byte buffer, which doubles to 2097152, and the remaining 451424 bytes are
            // then read.
            while ((n = in.read(imgContent, length, imgContent.length - length)) > 0) {
                length += n;
                if (length == imgContent.length) {
                    // Doubling as soon as the buffer is full means the next read always has free
                    // space, so a read of zero bytes cannot end the loop early.
                    imgContent = Arrays.copyOf(imgContent, length * 2);
                }
            }
        } catch (IOException ioEx) {
            // After a read error, the bytes read before it are still returned.
            logger.error("没有找到资源：" + imgPath);
            ioEx.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException closeEx) {
                logger.error("没有找到资源：" + imgPath);
            }
        }
        // Trims the array to the bytes actually read, so an empty resource gives a zero-length
        // array rather than null.
        return Arrays.copyOf(imgContent, length);
    }

    
    /**
     * Any exception while writing is logged and not rethrown; the output stream is not closed
     * here.
     */
    private void writeResponse(HttpServletResponse response,byte[] result){
        try {
            response.setContentType("image/gif");
            response.getOutputStream().write(result);
        } catch (Exception ex) {
        	logger.error("不能写数据。异常如下：{}", ex);
        }
    }
    
}
