/*
 * JPA entity for a node in the page tree, extending TreeBaseEntity and storing display, type,
 * status, permission-control, user, preference and search-related settings as columns of
 * T_JP_Page. Two transient fields carry in-memory values that are never persisted. Pages sort
 * through compareTo by the node order inherited from TreeBaseEntity, so a list of pages passed to
 * Collections.sort comes out in ascending node order.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.TreeBaseEntity;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "T_JP_Page")
public class Page extends TreeBaseEntity implements Comparable<Page> {
    @Column(name = "FPageNumber", length = 30)
    private String pageNumber;

    @Column(name = "FDisplayName", length = 255)
    private String displayName;

    /**
     * Enum stored by constant name in a 60-character column, so renaming a NodeTypeEnum constant
     * breaks the mapping of existing rows.
     */
    @Column(name = "FNodeType", length = 60)
    @Enumerated(EnumType.STRING)
    private NodeTypeEnum nodeType;
    
    /**
     * Free-form extension string of up to 800 characters; this class enforces no format on it.
     */
    @Column(name = "FNodeExt", length = 800)
    private String nodeExt;

    @Column(name = "FDescription", length = 600)
    private String description;

    @Column(name = "FSettingInfo", length = 255)
    private String settingInfo;

    @Column(name = "FStatus", length = 60)
    @Enumerated(EnumType.STRING)
    private StatusEnum status;

    @Column(name = "FIcon", length = 100)
    private String icon;
    
    /**
     * Permission flags are Boolean wrappers and may load as null, which callers must tell apart
     * from false before unboxing.
     */
    @Column(name = "FPermViewCtrl")
	private Boolean permViewCtrl;
	
	@Column(name = "FPermEditCtrl")
	private Boolean permEditCtrl;

    @Column(name = "FResLevel", length = 60)
    @Enumerated(EnumType.STRING)
    private ResLevelEnum resLevel;

    @Column(name = "FUserId", length = 44)
    private String userId;
    
    /**
     * Widest text column in this entity at 3000 characters; the value is kept here as an opaque
     * string.
     */
    @Column(name = "FPreferences", length = 3000)
    private String preferences;
    
    /**
     * Holds another page's id as a plain 44-character string rather than a JPA relationship, so
     * nothing here checks that the referenced page exists.
     */
    @Column(name="FDefaultPageId", length=44)
    private String defaultPageId ;
    
    @Column(name="FControlParam", length=200)
    private String controlParam ;
    
    @Column(name="FShowPltButton")
    private Boolean showPltButton ;
    
    @Column(name="FFirstSpell", length=50)
    private String firstSpell ;
    
    @Column(name="FAllSpell", length=200)
    private String allSpell ;
    
    @Column(name="FCanSearch")
    private Boolean canSearch ;
    
    @Column(name="FCanAddFav")
    private Boolean canAddFav ;

    /**
     * Transient and primitive: never persisted, and it reads false on every freshly loaded page
     * until set.
     */
    @Transient
    private boolean dispaly;

	/**
	 * Transient, so it is null on every freshly loaded page until assigned.
	 */
	@Transient
	private String pageUrl;
    
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public NodeTypeEnum getNodeType() {
        return nodeType;
    }

    public void setNodeType(NodeTypeEnum nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeExt() {
		return nodeExt;
	}

	public void setNodeExt(String nodeExt) {
		this.nodeExt = nodeExt;
	}

	public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(String settingInfo) {
        this.settingInfo = settingInfo;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Boolean getPermViewCtrl() {
		return permViewCtrl;
	}

	public void setPermViewCtrl(Boolean permViewCtrl) {
		this.permViewCtrl = permViewCtrl;
	}

	public Boolean getPermEditCtrl() {
		return permEditCtrl;
	}

	public void setPermEditCtrl(Boolean permEditCtrl) {
		this.permEditCtrl = permEditCtrl;
	}

	public ResLevelEnum getResLevel() {
        return resLevel;
    }

    public void setResLevel(ResLevelEnum resLevel) {
        this.resLevel = resLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    
	public String getPreferences() {
		return preferences;
	}

	public void setPreferences(String preferences) {
		this.preferences = preferences;
	}

	public String getDefaultPageId() {
		return defaultPageId;
	}

	public void setDefaultPageId(String defaultPageId) {
		this.defaultPageId = defaultPageId;
	}

	public String getControlParam() {
		return controlParam;
	}

	public void setControlParam(String controlParam) {
		this.controlParam = controlParam;
	}

	public Boolean getShowPltButton() {
		return showPltButton;
	}

	public void setShowPltButton(Boolean showPltButton) {
		this.showPltButton = showPltButton;
	}

	public String getFirstSpell() {
		return firstSpell;
	}

	public void setFirstSpell(String firstSpell) {
		this.firstSpell = firstSpell;
	}

	public String getAllSpell() {
		return allSpell;
	}

	public void setAllSpell(String allSpell) {
		this.allSpell = allSpell;
	}

	public Boolean getCanSearch() {
		return canSearch;
	}

	public void setCanSearch(Boolean canSearch) {
		this.canSearch = canSearch;
	}

	public Boolean getCanAddFav() {
		return canAddFav;
	}

	public void setCanAddFav(Boolean canAddFav) {
		this.canAddFav = canAddFav;
	}

	public boolean isDispaly() {
        return dispaly;
    }

    public void setDispaly(boolean dispaly) {
        this.dispaly = dispaly;
    }

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	
    /**
     * Delegates to the node order value's own compareTo, so both this page and the argument must
     * be non-null with a non-null node order, or the call throws NullPointerException. Equal node
     * orders compare as 0, and a stable sort such as Collections.sort then keeps those pages in
     * their input order.
     */
    @Override
    public int compareTo(Page page) {
        return this.getNodeOrder().compareTo(page.getNodeOrder());
    }
}
