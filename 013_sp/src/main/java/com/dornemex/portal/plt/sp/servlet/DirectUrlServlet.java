/*
 * Maps the url request parameter to a resource under the sp pages directory and forwards the
 * request there. It redirects to an error page when the parameter is empty or the normalized path
 * leaves that directory; POST is handled the same way as GET.
 */
package com.dornemex.portal.plt.sp.servlet;

import com.dornemex.bos.sql.util.StringUtil;
import com.dornemex.portal.common.util.Constant;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;

public class DirectUrlServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        String oldUrl = request.getParameter("url");
        String newUrl = "";
        if (!StringUtil.isEmpty(oldUrl)) {
            newUrl = Constant.SYSTEM_PATH_SEPARATOR + "pages" + Constant.SYSTEM_PATH_SEPARATOR + "sp"+Constant.SYSTEM_PATH_SEPARATOR
                    + oldUrl;
        }
        /*
        *判断相对路径的合法性
        *1.格式不对，如包含..符号.这属于越权
        */
        String realPath = FilenameUtils.normalize(newUrl);// 处理路径字符串会出现的问题
        // An empty parameter leaves newUrl empty, which never matches the prefix. A parameter such
        // as ../x.jsp normalizes to a path under pages but outside sp and is redirected, and
        // normalize returns null when dot-dot segments climb above the root.
        if (realPath == null || !realPath.startsWith(Constant.SYSTEM_PATH_SEPARATOR + "pages"
                + Constant.SYSTEM_PATH_SEPARATOR + "sp" + Constant.SYSTEM_PATH_SEPARATOR)) {// 路径是乱写的
            response.sendRedirect("/eassso/unreg/unvalibaleParam.jsp");
            return;
        }
        RequestDispatcher dispatcher = request.getRequestDispatcher(realPath);
        dispatcher.forward(request, response);
    }


    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        doGet(request, response);
    }
}
