/*
 * JPA entity for the T_FME_SavePath table. Each row records one save directory: a display name, a
 * path name, a status string and the id of the server it lives on. The string primary key may be
 * set by the caller, or left empty and filled in by the entity when it is first persisted.
 */
package com.dornemex.portal.biz.module.fme.entity;

import com.dornemex.bos.util.BOSUuid;
import com.dornemex.portal.common.util.StringUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.Table;

/**
 * A storage directory on an FTP server (serverID) that documents are saved to.
 */
@Entity
@Table(name = "T_FME_SavePath")
public class SavePath implements Serializable {

    @Id
    @Column(name = "FPathID", length = 50)
    private String id;

    @Column(name = "FDisplayName", length = 255)
    private String displayName;

    @Column(name = "FPathName", length = 255)
    private String pathName;

    @Column(name = "FPathStatus", length = 50)
    private String pathStatus;

    @Column(name = "FServerID", length = 50)
    private String serverID;

    /**
     * The persistence provider calls this before inserting the row, and no caller needs to call
     * it.
     */
    @PrePersist
    private void prePersist4CoreBaseEntity() {
        // A caller-set id is kept. A null or empty id is replaced with a new BOSUuid, made from
        // the fixed type argument and stored as its string form.
        if (StringUtil.isEmpty(this.id)) {
            this.id = BOSUuid.create("2A4B1C3D").toString();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getPathStatus() {
        return pathStatus;
    }

    public void setPathStatus(String pathStatus) {
        this.pathStatus = pathStatus;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

}
