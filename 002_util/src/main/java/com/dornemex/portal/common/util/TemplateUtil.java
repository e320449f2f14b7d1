/*
 * Builds the template directory path under the web root and renders a FreeMarker template file
 * with a context map into a string.
 */
package com.dornemex.portal.common.util;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.File;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateUtil {

    private static Logger logger = LoggerFactory.getLogger(TemplateUtil.class);

    public static String getServletTmplRootPath() {
        String servletRootPath = Constant.SYSTEM_ROOT_PATH;
        // No separator is inserted after SYSTEM_ROOT_PATH, so that value is used exactly as
        // stored, and the result always ends with a separator.
        servletRootPath += "WEB-INF" + Constant.SYSTEM_PATH_SEPARATOR + "templet" + Constant.SYSTEM_PATH_SEPARATOR;
        return servletRootPath;
    }

    public static String merge(String tmplFile, Map<String, Object> context) {
        String result = "";

        try {
            File _tmplFile = new File(tmplFile);

            // A fresh Configuration is built on every call, with the file's parent directory as
            // the loading root, so the template is looked up by its bare file name.
            Configuration config = new Configuration();
            config.setDirectoryForTemplateLoading(_tmplFile.getParentFile());
            config.setObjectWrapper(new DefaultObjectWrapper());
            Template template = config.getTemplate(_tmplFile.getName());
            Writer out = new StringWriter();
            template.process(context, out);
            out.flush();
            out.close();

            result = out.toString();
        } catch (Exception ex) {
            // On any failure the exception message, which may be null, is returned in place of
            // rendered output, so callers cannot tell it apart from template text.
            result = ex.getMessage();
            logger.error(ex.getMessage());
        }

        return result;
    }

}
