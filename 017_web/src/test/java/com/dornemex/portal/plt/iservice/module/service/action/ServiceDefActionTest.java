/*
 * Administers the service tree through the definition actions: saving categories and services,
 * reading the tree, deleting nodes, moving and numbering them, choosing the node info page, and
 * uploading the flowchart image. The helpers build the request parameters and read back either the
 * saved entity from the request or the JSON body. Cases create nodes under the seeded root or
 * category, then check the forwarded JSP, the tree JSON or the definition row.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.web.JobTestCase;
import org.junit.*;

/** Service tree administration and the flowchart image upload. */
public class ServiceDefActionTest extends JobTestCase {
    /**
     * A is the action namespace, V is the fragment folder for forwarded pages, and D is the prefix
     * of the bound definition fields.
     */
    private static final String A = "/plt_iservice/service/", V = "/WEB-INF/fragments/service/", D = "serviceDefinition.";

    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
    }

    /**
     * Builds eight fixed name/value entries, then appends any extra pairs. For example, more = {D
     * + "id", svc} gives ten entries and turns the save into an update. Returns the id of the
     * saved entity placed in the request.
     */
    private String save(String type, String parent, String name, String state, String... more) throws Exception {
        String[] p = java.util.Arrays.copyOf(new String[] {D + "nodeType", type, D + "parentNodeId", parent, D + "state", state, D + "displayName", names(name)}, 8 + more.length);
        System.arraycopy(more, 0, p, 8, more.length);
        view(A + "saveService.action", p);
        return ((ServiceDefinition) request.getAttribute("serviceDefinition")).getId();
    }

    /**
     * With no argument the empty array is sent, so no parameters go out and the top level is
     * returned. Otherwise the first id is sent.
     */
    private JSONArray tree(String... id) throws Exception {
        return JSON.parseArray(body(A + "findServiceList4Tree.action", id.length > 0 ? new String[] {"id", id[0]} : id));
    }

    /**
     * Tries a delete and returns the error code from errinfo.
     */
    private String error(String id) throws Exception {
        return call(A + "deleteService.action", D + "id", id).getJSONObject("errinfo").getString("code");
    }

    @Test
    public void savedNodesMakeTheTree() throws Exception {
        String cat = save("CATEGORY", ROOT, "Tree cat", "ENABLE");
        // The forwarded page follows the node type: a category goes to category.jsp.
        assertEquals(V + "servicedef/category.jsp", response.getForwardedUrl());
        String svc = save("URL", cat, "Tree svc", "DISABLE");
        assertEquals(V + "servicedef/service.jsp", response.getForwardedUrl());
        JSONArray top = tree();
        assertEquals(ROOT, top.getJSONObject(0).getString("id"));
        // The new category has a child, so it is marked as a parent.
        assertTrue(top.getJSONObject(col(top, "id").indexOf(cat)).getBooleanValue("isParent"));
        JSONObject s = tree(cat).getJSONObject(0);
        assertEquals(svc, s.getString("id"));
        // A disabled node's name is shown with the state suffix.
        assertEquals("Tree svc(禁用)", s.getString("name"));
        // The extra id pair updates the existing node, and the node is now enabled, so no suffix
        // is shown.
        save("URL", cat, "Tree svc 2", "ENABLE", D + "id", svc);
        assertEquals("Tree svc 2", tree(svc).getJSONObject(0).getString("name"));
    }

    @Test
    public void deletedNodesLeaveTheLists() throws Exception {
        String cat = save("CATEGORY", ROOT, "Off cat", "DISABLE");
        assertTrue(col(call(A + "findAllService.action").getJSONArray("result"), "id").contains(cat));
        // Delete only sets the state to DELETED, and such nodes drop out of findAllService.
        assertTrue(call(A + "deleteService.action", D + "id", cat).getBooleanValue("success"));
        assertEquals("DELETED", field("T_JP_ServiceDefinition", "FState", cat));
        assertFalse(col(call(A + "findAllService.action").getJSONArray("result"), "id").contains(cat));
        // Deleting an unknown id still reports success.
        assertTrue(call(A + "deleteService.action", D + "id", "ist-none").getBooleanValue("success"));
    }

    @Test
    public void busyNodesAreNotDeleted() throws Exception {
        // The seeded category still has services, so it is refused with iservice_106.
        assertEquals("iservice_106", error(CAT));
        String svc = service("OTHER", 0, null);
        sql("INSERT INTO T_JP_ServiceInstance (FId, FCreator, FLastUpdater, FStartTime, FServiceDefId, FUserId, FState, FMarkFlag)"
                + " VALUES (?, 'x', 'x', NOW(), ?, ?, 'RUNNING', 'NO')", id("ist-ins"), svc, ADMIN);
        // A service with a RUNNING instance is refused with iservice_105.
        assertEquals("iservice_105", error(svc));
    }

    @Test
    public void sortMovesAndNumbersNodes() throws Exception {
        String from = save("CATEGORY", ROOT, "From", "ENABLE"), to = save("CATEGORY", ROOT, "To", "ENABLE");
        String a = save("URL", from, "A", "ENABLE"), b = save("URL", to, "B", "ENABLE");
        // Moves a under to. The order follows each id's place in nodeIds counting from 1, so b
        // gets 1, the empty entry takes 2, and a gets 3.
        assertTrue(call(A + "sortTreeNode.action", "serviceTreeSortDTO.treeSortType", "leaf2Category", "serviceTreeSortDTO.nodeId", a,
                "serviceTreeSortDTO.targetNodePid", to, "serviceTreeSortDTO.nodeIds", b + ",," + a).getBooleanValue("success"));
        assertEquals(to, field("T_JP_ServiceDefinition", "FParentNodeId", a));
        assertEquals(3, count("SELECT FNodeOrder FROM T_JP_ServiceDefinition WHERE FId = ?", a));
        assertEquals(1, count("SELECT FNodeOrder FROM T_JP_ServiceDefinition WHERE FId = ?", b));
    }

    @Test
    public void nodeInfoPageByNodeType() throws Exception {
        // The page follows nodeType.
        assertEquals(V + "servicedef/root.jsp", view(A + "showNodeInfo.action", D + "nodeType", "ROOT", "pltInsId", "p1"));
        assertEquals(V + "servicedef/category.jsp", view(A + "showNodeInfo.action", D + "nodeType", "CATEGORY", D + "parentNodeId", CAT));
        // For a new category, the parent id from the request is kept on the model.
        assertEquals(CAT, ((ServiceDefinition) request.getAttribute("serviceDefinition")).getParentNodeId());
        assertEquals(V + "servicedef/service.jsp", view(A + "showNodeInfo.action", D + "nodeType", "URL", D + "id", SVC1));
        assertEquals("img-" + SVC1, ((ServiceDefinition) request.getAttribute("serviceDefinition")).getWorkflowImg());
        // Without a nodeType the error page is shown.
        assertEquals(V + "error.jsp", view(A + "showNodeInfo.action", D + "id", SVC1));
        assertEquals(V + "servicedef/easMenuSelector.jsp", view(A + "showEasMenuSelector.action", "pltInsId", "p2", D + "id", SVC1));
        // pltInsId is passed on to the page as a request attribute.
        assertEquals("p2", request.getAttribute("pltInsId"));
    }

    @Test
    public void uploadedImageBecomesTheFlowchart() throws Exception {
        // A valid PNG is held as the temporary image, and showTempImg serves it as image/png.
        upload(A + "uploadTempImg.action", "flow.png", "image/png", png());
        assertEquals(V + "uploadResult.jsp", response.getForwardedUrl());
        body(A + "showTempImg.action");
        assertEquals("image/png", response.getContentType());
        // With updateFlag true, the save stores the temporary image as a FLOWCHART document and
        // puts that document's id in FWorkflowImg.
        String svc = save("URL", CAT, "Flow svc", "ENABLE", "updateFlag", "true");
        String img = (String) field("T_JP_ServiceDefinition", "FWorkflowImg", svc);
        assertEquals("FLOWCHART", value("SELECT FDocType FROM T_JP_ServiceDocument WHERE FId = ? AND FServiceDefId = ?", img, svc));
        // Bytes that are not an image give success false with error 405.
        upload(A + "uploadTempImg.action", "flow.png", "image/png", "not an image".getBytes());
        assertEquals(Boolean.FALSE, request.getAttribute("success"));
        assertEquals("405", ((LocalErr) request.getAttribute("localErr")).getCode());
    }

    @Test
    public void failedUploadKeepsTheLastImage() throws Exception {
        // A failed upload after a good one leaves the good image in place, and showTempImg returns
        // its exact bytes.
        upload(A + "uploadTempImg.action", "flow.png", "image/png", png());
        upload(A + "uploadTempImg.action", "flow.png", "image/png", "not an image".getBytes());
        body(A + "showTempImg.action");
        assertArrayEquals(png(), response.getContentAsByteArray());
    }
}
