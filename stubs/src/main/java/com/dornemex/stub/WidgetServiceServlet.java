// Part of the host stand-in: the outside services the widget portlets embed (Baidu apps, iGoogle gadgets and their
// directory, Google Maps, weather, online service), answered on this machine at /stub/widget/<service>; the portlets'
// settings (init-params in portlet.xml) point here. The answer shows the service and the parameters it was sent, as
// an HTML page, or as a script writing that page when the request asks for output=js (a gadget's <script src>).
package com.dornemex.stub;

import java.io.IOException;
import java.util.Map;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang.StringEscapeUtils;

public class WidgetServiceServlet extends HttpServlet {
    /**
     * Unlike the real services, this only lists the requested path and parameters, not their
     * content.
     */
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        StringBuilder html = new StringBuilder("<div class=\"widget-stub\"><b>")
                .append(StringEscapeUtils.escapeHtml(String.valueOf(req.getPathInfo()))).append("</b><ul>");
        for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) {
            html.append("<li>").append(StringEscapeUtils.escapeHtml(e.getKey())).append(" = ")
                    .append(StringEscapeUtils.escapeHtml(String.join(", ", e.getValue()))).append("</li>");
        }
        html.append("</ul></div>");
        if ("js".equals(req.getParameter("output"))) {
            resp.setContentType("text/javascript;charset=UTF-8");
            resp.getWriter().write("document.write(\"" + StringEscapeUtils.escapeJavaScript(html.toString()) + "\");");
        } else {
            resp.setContentType("text/html;charset=UTF-8");
            resp.getWriter().write("<html><body>" + html + "</body></html>");
        }
    }
}
