// Stand-in for the host class com.dornemex.eas.cp.dm.web.SmartUpload.
package com.dornemex.eas.cp.dm.web;

import java.util.ArrayList;
import java.util.List;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/** Reads the files of a multipart request (the document editor's upload of a document body). */
public class SmartUpload {
    /** The uploaded files, in request order. */
    public static class Files {
        private final List<SmartFile> files = new ArrayList<SmartFile>();

        public int getCount() {
            return files.size();
        }

        public SmartFile getFile(int index) {
            return files.get(index);
        }
    }

    private HttpServletRequest request;
    private final Files files = new Files();

    public void initialize(ServletConfig config, HttpServletRequest request, HttpServletResponse response) throws ServletException {
        this.request = request;
    }

    public void upload() throws ServletException {
        if (!ServletFileUpload.isMultipartContent(request)) {
            return;
        }
        try {
            for (FileItem item : new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request)) {
                if (!item.isFormField()) {
                    files.files.add(new SmartFile(item.getFieldName(), item.getName(), item.get()));
                }
            }
        } catch (FileUploadException e) {
            throw new ServletException(e);
        }
    }

    public Files getFiles() {
        return files;
    }
}
