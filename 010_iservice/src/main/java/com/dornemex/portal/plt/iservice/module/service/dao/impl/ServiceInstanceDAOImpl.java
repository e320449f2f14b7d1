/*
 * Reads a user's service instance history by joining instances to their definitions in JPQL and
 * turning each result row into a ServRecDTO. The three public queries differ only in their filters
 * and sort order, and all of them hand their rows to builtRec. builtRec maps columns by position
 * and works out how many whole days each instance has been in use. Paging is applied on the query
 * through setFirstResult and setMaxResults.
 */
package com.dornemex.portal.plt.iservice.module.service.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.iservice.common.enums.InsStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.MarkFlagEnum;
import com.dornemex.portal.plt.iservice.common.enums.NodeTypeEnum;
import com.dornemex.portal.plt.iservice.common.enums.ServiceTypeEnum;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceInstanceDAO;
import com.dornemex.portal.plt.iservice.module.service.dto.ServRecDTO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceInstance;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;

/**
 * ServiceInstanceDAO implementation.
 * 
 */
public class ServiceInstanceDAOImpl extends BaseDAOImpl<ServiceInstance>
		implements ServiceInstanceDAO {

	/**
	 * All three queries select the same 17 columns in the same order because builtRec reads them
	 * by index. A new column must therefore go into each query at the same position.
	 */
	private static final String JPQL_GET_SERV_REC_BY_USER = "SELECT si.insParam,si.startTime,si.endTime,si.markFlag,si.procInstId,si.state,"
			+ "si.createTime,sd.displayName,sd.nodeType,sd.serviceStandard,sd.managerId,sd.tel,sd.serviceType,sd.managerDisplayName,si.id,sd.id,sd.defParam"
			+ " FROM ServiceInstance si,ServiceDefinition sd WHERE si.serviceDefId = sd.id and si.userId = :userid and si.state = :state "
			+ " order by si.createTime desc";

	/**
	 * Has no state filter and sorts by startTime instead of createTime.
	 */
	private static final String JPQL_GET_ALL_REC_BY_USER = "SELECT si.insParam,si.startTime,si.endTime,si.markFlag,si.procInstId,si.state,"
			+ "si.createTime,sd.displayName,sd.nodeType,sd.serviceStandard,sd.managerId,sd.tel,sd.serviceType,sd.managerDisplayName,si.id,sd.id,sd.defParam"
			+ " FROM ServiceInstance si ,ServiceDefinition sd WHERE si.serviceDefId = sd.id and si.userId = :userid"
			+ " order by si.startTime desc";

	/**
	 * getEvalServRec binds the state and markFlag filter values itself; the caller does not supply
	 * them.
	 */
	private static final String JPQL_GET_EVAL_REC_BY_USER = "SELECT si.insParam,si.startTime,si.endTime,si.markFlag,si.procInstId,si.state,"
			+ "si.createTime,sd.displayName,sd.nodeType,sd.serviceStandard,sd.managerId,sd.tel,sd.serviceType,sd.managerDisplayName,si.id,sd.id,sd.defParam "
			+ " FROM ServiceInstance si ,ServiceDefinition sd WHERE si.serviceDefId = sd.id  "
			+ " and si.userId = :userid and si.state = :state and si.markFlag = :markFlag "
			+ "order by si.startTime desc";

	@Override
	public List<ServRecDTO> getServRec(String userid, InsStateEnum state,
			int startIndex, int lastIndex) throws DataAccessException {
		Query query = em
				.createQuery(JPQL_GET_SERV_REC_BY_USER);

		query.setParameter("userid", userid);
		query.setParameter("state", state);
		// startIndex is the number of rows skipped and lastIndex caps the row count, so 20 and 10
		// return the 21st to 30th records.
		query.setFirstResult(startIndex);
		query.setMaxResults(lastIndex);

		List recList = query.getResultList();

		return builtRec(recList);
	}

	@Override
	public List<ServRecDTO> getAllServRec(String userid, int startIndex,
			int lastIndex) throws DataAccessException {

		Query query = em.createQuery(JPQL_GET_ALL_REC_BY_USER);

		query.setParameter("userid", userid);
		query.setFirstResult(startIndex);
		query.setMaxResults(lastIndex);

		List recList = query.getResultList();

		return builtRec(recList);

	}

	@Override
	public List<ServRecDTO> getEvalServRec(String userid, int startIndex,
			int lastIndex) throws DataAccessException {
		Query query = em.createQuery(JPQL_GET_EVAL_REC_BY_USER);

		query.setParameter("userid", userid);
		// Restricts the result to completed instances whose markFlag is NO.
		query.setParameter("state", InsStateEnum.COMPLETE);
		query.setParameter("markFlag", MarkFlagEnum.NO);
		query.setFirstResult(startIndex);
		query.setMaxResults(lastIndex);
		List recList = query.getResultList();

		return builtRec(recList);
	}

	private List<ServRecDTO> builtRec(List recList) {

		List<ServRecDTO> servList = new ArrayList<ServRecDTO>();

		for (int i = 0; i < recList.size(); i++) {
			Object[] objs = (Object[]) recList.get(i);

			// Index map: 0 insParam, 1 startTime, 2 endTime, 3 markFlag, 4 procInstId, 5 state, 6
			// createTime, 7 displayName, 8 nodeType, 9 serviceStandard, 11 tel, 12 serviceType, 13
			// managerDisplayName, 14 instance id, 15 definition id, 16 defParam.
			MarkFlagEnum markFlag = ((MarkFlagEnum) objs[3]);

			NodeTypeEnum nodeType = ((NodeTypeEnum) objs[8]);

			ServRecDTO rec = new ServRecDTO();

			rec.setInsParam((String) objs[0]); // setInsParam

			// Start time, end time and service type are set only when present; otherwise the DTO
			// keeps its own defaults.
			if(null!=objs[1]){
				rec.setStartTime((Timestamp) objs[1]); // setStartTime
			}
			
			if(null!=objs[2]){
				rec.setEndTime((Timestamp) objs[2]); // setEndTime
			}

			// Stored as the name string of the enum constant, for example NO.
			rec.setMarkFlag(markFlag.name()); // setMarkFlag

			rec.setProcInstId((String) objs[4]); // setProcInstId

			rec.setState((InsStateEnum) objs[5]); // setState

			rec.setCreateTime((Timestamp) objs[6]); // setCreateTime
																// 申请时间

			rec.setServiceName((String) objs[7]); // setServiceName

			rec.setNodeType(nodeType); // setNodeType

			rec.setServiceStandard((Double) objs[9]); // setServiceStandard

			rec.setTel((String) objs[11]); // setTel

			if(null!=objs[12]){ 
				rec.setServiceType((ServiceTypeEnum) objs[12]); // setServiceType
			}

			rec.setManagerName((String) objs[13]); // setManagerName

			// Use time is counted in whole days by integer division by 86,400,000 ms, so a start
			// at 10:00 and an end 70 hours later give 2. Completed instances measure from start to
			// end, drafts skip setUseTime, and every other state measures from start to now.
			if (rec.getState().equals(InsStateEnum.COMPLETE)) { //设置已使用时间
				long userTime = (rec.getEndTime().getTime() - rec
						.getStartTime().getTime())
						/ (24 * 3600 * 1000);
				rec.setUseTime(userTime);
			} else if (!rec.getState().equals(InsStateEnum.DRAFT)) {
				Date now = new Date();
				long userTime = (now.getTime() - rec.getStartTime().getTime())
						/ (24 * 3600 * 1000);
				rec.setUseTime(userTime);
			}

			rec.setServiceInstancefid((String) objs[14]); // setServiceInstancefid
			
			rec.setServiceDefinefid((String) objs[15]); // setServiceDefinefid

			rec.setDefParam((String) objs[16]); // setDefParam

			servList.add(rec);
		}
		return servList;
	}
}
