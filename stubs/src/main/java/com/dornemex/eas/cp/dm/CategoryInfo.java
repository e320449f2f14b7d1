// Stand-in for the host class com.dornemex.eas.cp.dm.CategoryInfo (row of T_DM_Category).
package com.dornemex.eas.cp.dm;

import com.dornemex.stub.HostDm;

/** A column of a doc area; its tree is kept by FParentID, FLongNumber ("!"-joined numbers) and FLevel. */
public class CategoryInfo extends com.dornemex.stub.HostInfo {
    public CategoryInfo getParent() {
        return getObject("parent", CategoryInfo.class);
    }

    public void setParent(CategoryInfo parent) {
        put("parent", parent == null ? null : parent.getId().toString());
    }

    public DocAreaInfo getDocArea() {
        return getObject("docArea", DocAreaInfo.class);
    }

    public void setDocArea(DocAreaInfo docArea) {
        put("docArea", docArea);
        put("docAreaID", docArea == null ? null : docArea.getId().toString());
    }

    public String getLongNumber() {
        return getString("longNumber");
    }

    public int getLevel() {
        return getInt("level");
    }

    public String getDescription() {
        return getString("description_l2");
    }

    public DmState getState() {
        return get("state") == null ? null : DmState.getEnum(getInt("state"));
    }

    /** The column's body template (FTemplate), or null. */
    public DocTemplateInfo getTemplate() {
        return getString("template") == null || getString("template").length() == 0 ? null : getObject("template", DocTemplateInfo.class);
    }

    public boolean isCanReSelectTemplate() {
        return getBoolean("canReSelectTemplate");
    }

    public boolean isIsPrintAttach() {
        return getBoolean("isPrintAttach");
    }

    public boolean isCanCopy() {
        return getBoolean("canCopy");
    }

    public boolean isCanDownload() {
        return getBoolean("canDownload");
    }

    /** Whether its documents keep versions. */
    public boolean isIsVerSet() {
        return getBoolean("isVerSet");
    }

    public String getWfPubProcess() {
        return getString("wfPubProcess");
    }

    public String getWfForbProcess() {
        return getString("wfForbProcess");
    }

    public String getWfBorrowProcess() {
        return getString("wfBorrowProcess");
    }

    /** The control units whose documents may be archived into the column (T_DM_CatArchiveCtrlUnit). */
    public ArchiveCtrlUnitCollection getArchiveCtrlUnit() {
        return HostDm.entries(this, "archiveCtrlUnit", new ArchiveCtrlUnitCollection(), ArchiveCtrlUnitInfo.class, "T_DM_CatArchiveCtrlUnit");
    }

    /** The business modules whose documents may be archived into the column (T_DM_CatArchiveModule). */
    public CatArchiveModuleCollection getCatArchiveModule() {
        return HostDm.entries(this, "catArchiveModule", new CatArchiveModuleCollection(), CatArchiveModuleInfo.class, "T_DM_CatArchiveModule");
    }
}
