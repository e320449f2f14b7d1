// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentInfo (row of T_DM_Document).
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.stub.HostDm;

/**
 * A document of a column. Versions of one document share FSourceID (the first version's id); the current one has
 * FIsHistory = 0. The HTML body is FContent; office bodies are attachments of the document's id.
 */
public class DocumentInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("DMDC");
    }

    /** The column, read in full. */
    public CategoryInfo getCategory() {
        return getLoaded("category", CategoryInfo.class, "T_DM_Category");
    }

    public void setCategory(CategoryInfo category) {
        put("category", category);
        put("categoryID", category == null ? null : category.getId().toString());
    }

    public String getTitle() {
        return getString("title");
    }

    public String getVersion() {
        return getString("version");
    }

    public void setVersion(String version) {
        put("version", version);
    }

    public DocumentInfo getSource() {
        return getObject("source", DocumentInfo.class);
    }

    public void setSource(DocumentInfo source) {
        put("source", source);
        put("sourceID", source == null ? null : source.getId().toString());
    }

    public DocWfState getWfState() {
        String s = getString("wfState");
        return DocWfState.getEnum(s == null || s.length() == 0 ? 0 : Integer.parseInt(s.trim()));
    }

    public int getState() {
        return getInt("state");
    }

    public String getSummary() {
        return getString("summary");
    }

    public String getKeyWord() {
        return getString("keyWord");
    }

    public String getDocMarkNumber() {
        return getString("docMarkNumber");
    }

    /** The author (FAuthorID), a person holding only the id. */
    public com.dornemex.eas.basedata.person.PersonInfo getAuthor() {
        return getObject("author", com.dornemex.eas.basedata.person.PersonInfo.class);
    }

    public java.util.Date getAuthorDate() {
        return (java.util.Date) get("authorDate");
    }

    public String getContentType() {
        return getString("contentType");
    }

    public boolean isIsPrintAttach() {
        return getBoolean("isPrintAttach");
    }

    public void setIsPrintAttach(boolean value) {
        put("isPrintAttach", value ? 1 : 0);
    }

    public boolean isCanCopy() {
        return getBoolean("canCopy");
    }

    public void setCanCopy(boolean value) {
        put("canCopy", value ? 1 : 0);
    }

    public boolean isCanDownload() {
        return getBoolean("canDownload");
    }

    public void setCanDownload(boolean value) {
        put("canDownload", value ? 1 : 0);
    }

    public DocTemplateInfo getTemplate() {
        return getString("template") == null || getString("template").length() == 0 ? null : getObject("template", DocTemplateInfo.class);
    }

    public void setTemplate(DocTemplateInfo template) {
        put("template", template == null ? null : template.getId().toString());
    }

    public DocumentAssociateDocCollection getAssociateDoc() {
        return HostDm.entries(this, "associateDoc", new DocumentAssociateDocCollection(), DocumentAssociateDocInfo.class, "T_DM_DocumentAssociateDoc");
    }

    public DocumentPersonCollection getPerson() {
        return HostDm.entries(this, "person", new DocumentPersonCollection(), DocumentPersonInfo.class, "T_DM_DocumentPerson");
    }

    public DocumentAdminCollection getAdmin() {
        return HostDm.entries(this, "admin", new DocumentAdminCollection(), DocumentAdminInfo.class, "T_DM_DocumentAdmin");
    }

    public DocumentRoleCollection getRole() {
        return HostDm.entries(this, "role", new DocumentRoleCollection(), DocumentRoleInfo.class, "T_DM_DocumentRole");
    }

    public int getReadCount() {
        return getInt("readCount");
    }

    public void setReadCount(int value) {
        put("readCount", value);
    }

    public String getTag() {
        return getString("tag");
    }
}
