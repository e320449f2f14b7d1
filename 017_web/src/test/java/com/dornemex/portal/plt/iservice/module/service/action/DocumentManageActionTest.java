/*
 * Tests the document actions of a service. A file is uploaded to a temporary slot, saved against a
 * service definition, listed, opened, downloaded and deleted, while the service's FDocCount
 * follows the number of documents. Other tests cover unknown ids, the category navigation, who may
 * manage documents, and importing initial contents from files under the iservice war folder. The
 * @Before hook seeds the services and signs in as the administrator.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDocument;
import com.dornemex.portal.web.JobTestCase;
import java.io.File;
import org.apache.commons.io.FileUtils;
import org.junit.*;

/** Documents of a service: upload, save, list, download, delete, import of initial contents. */
public class DocumentManageActionTest extends JobTestCase {
    /**
     * A is the action prefix, V the view prefix, and D the prefix of the document form fields.
     */
    private static final String A = "/plt_iservice/service/", V = "/WEB-INF/fragments/service/", D = "serviceDocument.";
    /**
     * Reads the document count kept on a service definition.
     */
    private static final String DOCS = "SELECT FDocCount FROM T_JP_ServiceDefinition WHERE FId = ?";

    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
    }

    @Test
    public void documentFromUploadToDelete() throws Exception {
        String svc = service("OTHER", 0, USER);
        upload(A + "uploadTempDoc.action", "guide.txt", "text/plain", "read me".getBytes());
        assertEquals(V + "uploadResult.jsp", response.getForwardedUrl());
        // The temporary upload can already be read back before any save.
        assertEquals("read me", body(A + "showTempDoc.action"));
        // The save takes the temporary file. The display name Guide plus the upload's .txt suffix
        // later gives the download name Guide.txt.
        assertEquals(V + "uploadResult.jsp", view(A + "saveDocument.action", D + "serviceDefId", svc, D + "displayName", names("Guide"), "updateFlag", "true"));
        assertEquals(Boolean.TRUE, request.getAttribute("success"));
        assertEquals(1, count(DOCS, svc));
        JSONObject page = call(A + "findDocList.action", D + "serviceDefId", svc, "pagingParam.pageNo", "1", "pagingParam.pageSize", "5");
        assertEquals(1, page.getIntValue("total"));
        String doc = page.getJSONArray("rows").getJSONObject(0).getString("id");
        assertEquals(V + "document/uploadDocWin.jsp", view(A + "showUploadDocWin.action", D + "id", doc));
        assertEquals(".txt", ((ServiceDocument) request.getAttribute("serviceDocument")).getDocSuffix());
        assertEquals("read me", body(A + "downloadDoc.action", "docId", doc));
        assertTrue(response.getHeader("Content-Disposition").endsWith("filename=Guide.txt"));
        // One download raises FDownloadCount to 1.
        assertEquals(1, count("SELECT FDownloadCount FROM T_JP_ServiceDocument WHERE FId = ?", doc));
        // The id list holds an empty entry and an unknown id beside svc, and the result map must
        // still key svc's documents.
        JSONObject map = call(A + "findServiceDocList.action", "idList", svc + ",,ist-none");
        assertEquals(doc, JSONPath.eval(map, "$.result['" + svc + "'][0].id"));
        assertTrue(call(A + "deleteDoc.action", D + "id", doc, D + "serviceDefId", svc).getBooleanValue("success"));
        // Deleting the only document brings FDocCount back to 0.
        assertEquals(0, count(DOCS, svc));
    }

    @Test
    public void unknownDocumentsAreErrors() throws Exception {
        assertEquals(V + "error.jsp", view(A + "downloadDoc.action", "docId", "ist-none"));
        // Saving against an unknown document id sets success to false.
        view(A + "saveDocument.action", D + "id", "ist-none", D + "serviceDefId", SVC1);
        assertEquals(Boolean.FALSE, request.getAttribute("success"));
    }

    @Test
    public void navigationListsCategoriesWithServices() throws Exception {
        assertEquals(V + "document/serviceNav.jsp", view(A + "findServiceNav.action", "pltInsId", "p1"));
        assertTrue(((java.util.List<?>) JSONPath.eval(request.getAttribute("categoryList"), "$.id")).contains(CAT));
        assertTrue(((java.util.List<?>) JSONPath.eval(request.getAttribute("subServiceMap"), "$['" + CAT + "'].id")).contains(SVC1));
    }

    @Test
    public void onlyAdministratorAndManagerManageDocuments() throws Exception {
        assertEquals(V + "document/docListPage.jsp", view(A + "findDocListPage.action", "serviceDefId", SVC2));
        assertEquals(Boolean.TRUE, request.getAttribute("isManager"));
        signIn("user", "user");
        view(A + "findDocListPage.action", "serviceDefId", SVC1);
        // The plain user counts as a manager of SVC1 but not of SVC2, so the flag depends on the
        // service as well as on the user.
        assertEquals(Boolean.TRUE, request.getAttribute("isManager"));
        view(A + "findDocListPage.action", "serviceDefId", SVC2);
        assertEquals(Boolean.FALSE, request.getAttribute("isManager"));
    }

    @Test
    public void importFillsDocumentsFromFiles() throws Exception {
        String doc = id("ist-doc");
        sql("INSERT INTO T_JP_ServiceDocument (FId, FServiceDefId, FDocType) VALUES (?, ?, 'DOC')", doc, SVC1);
        // The initial-content file is named after the document id, an underscore and a file name,
        // inside the blob folder of the table.
        File war = new File(Constant.SYSTEM_ROOT_PATH + "../plt_iservice.war"), f = new File(war, "res/file/init_data/blob/T_JP_ServiceDocument/" + doc + "_guide.doc");
        // The war folder is removed afterwards only if this test created it, so a folder that
        // already existed survives.
        boolean made = !war.exists();
        FileUtils.writeStringToFile(f, "initial", "UTF-8");
        try {
            assertTrue(call(A + "importContent4File.action").getBooleanValue("success"));
        } finally {
            f.delete();
            if (made) {
                FileUtils.deleteDirectory(war);
            }
        }
        java.sql.Blob b = (java.sql.Blob) field("T_JP_ServiceDocument", "FContent", doc);
        // Blob positions start at 1, so reading from position 1 for the full length returns the
        // whole content.
        assertEquals("initial", new String(b.getBytes(1, (int) b.length()), "UTF-8"));
    }
}
