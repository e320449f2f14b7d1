/*
 * JPA entity mapped to table T_FME_FtpServer, with one row per FTP server: host, port, login, root
 * path, status, default flag and public addresses. Each field maps to one column and is read and
 * written through plain accessors. Before the first persist, the @PrePersist callback fills an
 * empty id with a generated BOSUuid string, so callers can save a new server without choosing an
 * id.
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

@Entity
@Table(name = "T_FME_FtpServer")
public class FtpServer implements Serializable {

    /**
     * Primary key of at most 50 characters, filled in by prePersist when it is left empty.
     */
    @Id
    @Column(name = "FServerID", length = 50)
    private String id;
    
    /**
     * The field name starts with a capital letter, but the accessors still expose it as the bean
     * property serverName, which is the name BeanUtils copying goes by.
     */
    @Column(name = "FServerName", length = 255)
    private String ServerName;
	
    @Column(name = "FServerHost", length = 255)
    private String serverHost;
	
    /**
     * Integer rather than int, so a port that was never set stays null instead of becoming 0.
     */
    @Column(name = "FServerPort")
    private Integer serverPort;
	
    @Column(name = "FServerUser", length = 255)
    private String serverUser;
	
    @Column(name = "FServerPswd", length = 255)
    private String serverPswd;
    
    @Column(name = "FRootPath", length = 255)
    private String rootPath;
    
    @Column(name = "FServerStatus", length = 50)
    private String serverStatus;
    
    @Column(name = "FIsDefault")
    private Integer isDefault;
    
    @Column(name = "FInternetIP", length = 255)
    private String internetIP;
    
    @Column(name = "FAccessAddress", length = 255)
    private String accessAddress;    
    
    /**
     * Runs before JPA inserts the row. An id the caller already set is kept, and only an empty
     * one, as StringUtil.isEmpty judges it, is replaced.
     */
    @PrePersist
    private void prePersist4CoreBaseEntity(){
        if (StringUtil.isEmpty(this.id)){
            this.id = BOSUuid.create("DDD22DDD").toString();
        }
    }

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getServerName() {
		return ServerName;
	}

	public void setServerName(String serverName) {
		ServerName = serverName;
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public Integer getServerPort() {
		return serverPort;
	}

	public void setServerPort(Integer serverPort) {
		this.serverPort = serverPort;
	}

	public String getServerUser() {
		return serverUser;
	}

	public void setServerUser(String serverUser) {
		this.serverUser = serverUser;
	}

	public String getServerPswd() {
		return serverPswd;
	}

	public void setServerPswd(String serverPswd) {
		this.serverPswd = serverPswd;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public String getServerStatus() {
		return serverStatus;
	}

	public void setServerStatus(String serverStatus) {
		this.serverStatus = serverStatus;
	}

	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}

	public String getInternetIP() {
		return internetIP;
	}

	public void setInternetIP(String internetIP) {
		this.internetIP = internetIP;
	}

	public String getAccessAddress() {
		return accessAddress;
	}

	public void setAccessAddress(String accessAddress) {
		this.accessAddress = accessAddress;
	}    

}
