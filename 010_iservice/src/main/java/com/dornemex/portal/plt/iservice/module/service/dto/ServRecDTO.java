/*
 * Flat, mutable bean for one service record. It mixes values shaped like ServiceDefinition fields
 * (nodeType, serviceType, serviceStandard, managerId, tel, defParam) with values shaped like
 * ServiceInstance fields (insParam, state, startTime, endTime, procInstId), plus a block of task
 * fields such as opinion and assignId. Every accessor only reads or writes its own field, and
 * nothing is validated, defaulted or derived. Whoever fills the bean therefore decides which
 * groups are set, and the rest stay null.
 */
package com.dornemex.portal.plt.iservice.module.service.dto;

import com.dornemex.portal.plt.iservice.common.enums.InsStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.NodeTypeEnum;
import com.dornemex.portal.plt.iservice.common.enums.ServiceTypeEnum;

import java.sql.Timestamp;

public class ServRecDTO {
    private String serviceName; /* serviceDef DisplayName*/
    private String insParam;
    /**
     * Held as text here, although ServiceInstance keeps its mark as MarkFlagEnum, so a mapper must
     * convert it; calling name() on a null enum throws NullPointerException.
     */
    private String markFlag;
    private NodeTypeEnum nodeType;
    /**
     * Boxed like the entity column it mirrors, so it may be null; unboxing it into a double
     * without a check throws NullPointerException.
     */
    private Double serviceStandard;
    private ServiceTypeEnum serviceType;
    private String managerId;
    private String managerName;
    private String tel;
    private String currentNode; /*wf-node CurrentNode*/ 
    private String currentPerson; /*wf-node CurrentPerson*/
    private Timestamp startTime;
    private Timestamp endTime;
    /**
     * Same InsStateEnum type as ServiceInstance.state, so it copies across without conversion.
     */
    private InsStateEnum state;
    /**
     * Primitive long, so an unfilled record reads as 0 rather than null, unlike the Timestamp
     * fields beside it.
     */
    private long useTime;
    private String procInstId;
    private String serviceInstancefid;
    private String serviceDefinefid;
    /**
     * Held as text here, while ServiceDefinition.serviceScore is a Double, so any number must be
     * formatted on the way in and parsed on the way out.
     */
    private String score;
    private String defParam;
    /*task*/
    private String isPass;
    private String assignId;
    private String opinion;
    private String passName;
    private Timestamp createTime;
    
    public String getDefParam() {
        return defParam;
    }

    public void setDefParam(String defParam) {
        this.defParam = defParam;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getServiceDefinefid() {
        return serviceDefinefid;
    }

    public void setServiceDefinefid(String serviceDefinefid) {
        this.serviceDefinefid = serviceDefinefid;
    }

    public String getServiceInstancefid() {
        return serviceInstancefid;
    }

    public void setServiceInstancefid(String serviceInstancefid) {
        this.serviceInstancefid = serviceInstancefid;
    }

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(String currentNode) {
        this.currentNode = currentNode;
    }

    public String getCurrentPerson() {
        return currentPerson;
    }

    public void setCurrentPerson(String currentPerson) {
        this.currentPerson = currentPerson;
    }

    public Timestamp getStartTime() {
        return startTime;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public InsStateEnum getState() {
        return state;
    }

    public void setState(InsStateEnum state) {
        this.state = state;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getInsParam() {
        return insParam;
    }

    public void setInsParam(String insParam) {
        this.insParam = insParam;
    }

    public String getMarkFlag() {
        return markFlag;
    }

    public void setMarkFlag(String markFlag) {
        this.markFlag = markFlag;
    }

    public NodeTypeEnum getNodeType() {
        return nodeType;
    }

    public void setNodeType(NodeTypeEnum nodeType) {
        this.nodeType = nodeType;
    }

    public Double getServiceStandard() {
        return serviceStandard;
    }

    public void setServiceStandard(Double serviceStandard) {
        this.serviceStandard = serviceStandard;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    /**
     * The parameter is named manager but it fills managerName; the class has no field called
     * manager.
     */
    public void setManagerName(String manager) {
        this.managerName = manager;
    }

    public ServiceTypeEnum getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceTypeEnum serviceType) {
        this.serviceType = serviceType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setPassName(String passName) {
        this.passName = passName;
    }

    public String getPassName() {
        return passName;
    }

    /**
     * isPass is a String, not a boolean, so it can be null or any text, and readers must compare
     * string values rather than test a flag.
     */
    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getAssignId() {
        return assignId;
    }
}
