// Stand-in for the host class com.dornemex.eas.cp.dm.web.SmartFile.
package com.dornemex.eas.cp.dm.web;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.eas.base.attachment.util.StringUtil4File;
import com.dornemex.stub.HostDm;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * An uploaded document body. It is kept as an attachment of a business object, or — for doc areas whose files go to
 * an FTP save path — as a document of the file-management service under that save path: a T_FME_Document row holding
 * the bytes (FContent), which IFMEService hands out.
 */
public class SmartFile {
    private final String fieldName;
    private final String filePathName;
    private final byte[] content;

    SmartFile(String fieldName, String filePathName, byte[] content) {
        this.fieldName = fieldName;
        this.filePathName = filePathName;
        this.content = content;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFilePathName() {
        return filePathName;
    }

    public boolean isMissing() {
        return content == null || content.length == 0;
    }

    /** Stores the file as an attachment of the business object. */
    public boolean saveTODB(Context ctx, String boID, String contentType) throws Exception {
        SimpleAttachmentInfo file = new SimpleAttachmentInfo();
        file.setMainName(StringUtil4File.getMainFileName(filePathName == null ? boID : filePathName));
        file.setExtName(StringUtil4File.getExtendedFileName(filePathName == null ? "" : filePathName));
        file.setContent(content);
        AttachmentManagerFactory.getServerManager(ctx).addNewAttachment(ctx, boID, file);
        return true;
    }

    /** Stores a web-archive (MHT) body as an attachment of the business object. */
    public boolean saveMhtTODB(Context ctx, String boID) throws Exception {
        return saveTODB(ctx, boID, "mht");
    }

    public void saveAs(String path, int option) throws IOException {
        File target = new File(path);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), content);
    }

    public boolean save2FtpServer(Context ctx, String businessID, String documentId) throws IOException {
        return save2FtpServer(ctx, businessID, documentId, null);
    }

    /** Stores the file (the body businessID) under the save path of the document's doc area; method names a "save as" copy. */
    public boolean save2FtpServer(Context ctx, String businessID, String documentId, String method) throws IOException {
        businessID = businessID.replace(' ', '+'); // ids decoded once more than sent: a "+" that arrived as a blank is put back
        documentId = documentId.replace(' ', '+');
        String path = HostDm.value("SELECT a.FFtpPath FROM T_DM_Document d JOIN T_DM_Category c ON c.FID = d.FCategoryID"
                + " JOIN T_DM_DocArea a ON a.FID = c.FDocAreaID WHERE d.FID = ?", documentId);
        // a "save as" copy is a document of its own, and the body stays as it was
        String id = method == null ? businessID : com.dornemex.bos.util.BOSUuid.create("FMED").toString();
        HostDm.update("MERGE INTO T_FME_Document (FID, FName_l2, FSavePathID, FContent) KEY(FID) VALUES (?, ?, ?, ?)", id, filePathName, path, content);
        return true;
    }
}
