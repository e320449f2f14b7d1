/*
 * Keeps the T_JP_ServiceInstance table in step with saves and deletes of business objects. Once
 * registered as a BOS service, execute filters each operation by execution mode, entity metadata
 * and operation identifier, then walks the operation parameters. For add or update it inserts one
 * DRAFT row for each object that carries an ISERVICE_ServiceID extended property, unless isHaveRec
 * finds a row for the same service definition and object. For delete it removes rows whose
 * FInsParam matches the primary key string. The object id written to FInsParam is the key the
 * workflow handlers later use to update the same row.
 */
package com.dornemex.portal.plt.iservice.facade.bos;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectValue;
import com.dornemex.bos.dao.ormapping.ObjectStringPK;
import com.dornemex.bos.metadata.MetaDataTypeList;
import com.dornemex.bos.service.AbstractServiceAdapter;
import com.dornemex.bos.service.IServiceContext;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.util.DateTimeUtils;
import com.dornemex.util.StringUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * Function：当实例表添加记录的时候，监听实例表，并同样对服务实例表进行添加信息
 */
public class IServiceEventListener extends AbstractServiceAdapter {
	private static final Logger  logger = Logger.getLogger("com.dornemex.portal.plt.iservice.facade.bos.IServiceEventListener");
	/**
	 * Name returned by getName; IServiceServerListener enables the service under this name after
	 * registering it.
	 */
	private static final String  ISERVICE_SERVICE = "ISERVICE_EVENT";
	/**
	 * Extended property that must hold the service definition id; objects without it produce no
	 * row.
	 */
	private static final String  ISERVICE_SERVICEID = "ISERVICE_ServiceID";
	private static final int ISERVICE_PRIORITY = 1;
	
    public int getPriority() {
    	return ISERVICE_PRIORITY;
    }

    @Override
    public String getName() {
        return ISERVICE_SERVICE;
    }

    @Override
    public void execute(IServiceContext serviceContext) throws BOSException {
        // Leaves without work unless the execution mode is 1, the metadata type is an entity and
        // the operation identifier is in one of the two fixed lists checked by isAddNewOrUpdate
        // and isDelete.
        if (1 != serviceContext.getExecutionMode() ||  
            !MetaDataTypeList.ENTITY.equals(serviceContext.getMetaType()) || 
            (!isAddNewOrUpdate(serviceContext) && !isDelete(serviceContext))
           ) {
            return ;
        } else {
            Object[] parameters = serviceContext.getOperationParameters();
            Context ctx = serviceContext.getContext();
            if(parameters != null) {
                int n = parameters.length;
                IObjectValue objectValue = null;
                for (int i = 0; i < n; i++) {
                    // The operation kind is checked again for each parameter, but its result does
                    // not change inside the loop, so every parameter follows the same branch.
                    if(isAddNewOrUpdate(serviceContext)) {
                        if(!(parameters[i] instanceof IObjectValue)) {
                            continue;
                        } else {
                            objectValue = (IObjectValue) parameters[i];
                            String servDefID = objectValue.getExtendedProperty(ISERVICE_SERVICEID);
                            if(StringUtils.isEmpty(servDefID)) {
                                continue;
                            }
                            // The primary key value is read through the object's own PK field; a
                            // null value, or one that is neither a BOSUuid nor a string that
                            // BOSUuid accepts, is skipped.
                            Object objBizObjectID = objectValue.get(objectValue.getPKField());
                            
                            if (null == objBizObjectID)
                                continue;
                            
                            BOSUuid bizObjID = null;
                            if (objBizObjectID instanceof BOSUuid) {
                            	bizObjID = (BOSUuid) objBizObjectID;
                            } else {
                            	String strBizObjectID = objBizObjectID.toString();
                            	if (BOSUuid.isValid(strBizObjectID, false))
                            		bizObjID =BOSUuid.read(strBizObjectID);
                            }
                            
                            if (null == bizObjID)
                            	continue;
                            		
                            // The caller id goes into FUserId, and the context user name goes into
                            // both creator columns.
                            String userid = ctx.getCaller().toString();
                            
                            String creator = ctx.getUserName();
                            String id = UUID.randomUUID().toString();
                            Date now = new Date();
                            // params[1] and params[3] are concatenated into the SQL as JDBC
                            // timestamp escapes; the other six entries bind in order to the six
                            // placeholders FId, FCreator, FLastUpdater, FServiceDefId, FInsParam
                            // and FUserId.
                            String[] params = new String[8];
                            params[0] = id;
                            params[1] = "{ts'"+DateTimeUtils.format(now)+"'}";
                            params[2] = creator;
                            params[3] = "{ts'"+DateTimeUtils.format(now)+"'}";
                            params[4] = creator;
                            params[5] = servDefID;
                            params[6] = bizObjID.toString();
                            params[7] = userid;
                            
                            //如果已经有记录则什么也不干
                            if(isHaveRec(ctx, servDefID, bizObjID.toString())) {
                            	// Returning here rather than continuing ends the whole method, so
                            	// later parameters in the array are not processed.
                            	return ;
                            }
                            
                            // New rows start with FMarkFlag 'NO' and state 'DRAFT'; the activity
                            // handler later moves them to RUNNING and the process handler moves
                            // them to COMPLETE.
                            String sql = "INSERT INTO T_JP_ServiceInstance(FId,FCreateTime,FCreator,FLastUpdateTime,FLastUpdater,FServiceDefId,FInsParam,FUserId,FMarkFlag,FState)VALUES(";
                            sql = sql + "?,"+params[1]+",?,"+params[3]+",?,?,?,?,'NO','DRAFT')";
                            try {
                                // Insert failures are printed and swallowed, so the triggering
                                // operation is not interrupted.
                                DbUtil.execute(ctx, sql, new Object[] {params[0], params[2], params[4], params[5], params[6], params[7]});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        
                    } else if(isDelete(serviceContext)) {
                        // Delete operations pass the primary key as an ObjectStringPK; its string
                        // form is matched against FInsParam, the object id stored at insert time.
                        if(parameters[i] instanceof ObjectStringPK) {
                            ObjectStringPK objPK = (ObjectStringPK) parameters[i];
                            if(objPK != null) {
                            	String sql = "DELETE FROM T_JP_ServiceInstance where FInsParam = ?";
                            	try {
                                    DbUtil.execute(ctx, sql, new Object[] {objPK.toString()});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Matches the name of the operation identifier against a fixed set of identifiers that are
     * treated as add-new or update operations.
     */
    private boolean isAddNewOrUpdate(IServiceContext serviceContext) {
        return "a94a3987-00fb-1000-e000-0007c0a813e6".equals(serviceContext.getOperationPK().getName()) || 
               "a94a3987-00fb-1000-e000-0008c0a813e6".equals(serviceContext.getOperationPK().getName()) || 
               "1a066f93-dda3-49ab-8862-7a1352387797".equals(serviceContext.getOperationPK().getName()) || 
               "a94a3987-00fb-1000-e000-0009c0a813e6".equals(serviceContext.getOperationPK().getName()) || 
               "14b212cc-0105-1000-e000-0002c0a81385".equals(serviceContext.getOperationPK().getName()) ||
               "9f72eceb-f9b7-48be-9bed-efc7f265f56a".equals(serviceContext.getOperationPK().getName());               
    }
    
    /**
     * Matches the name of the operation identifier against a fixed set of identifiers that are
     * treated as delete operations.
     */
    private boolean isDelete(IServiceContext serviceContext) {
        return "be5779dd-00fe-1000-e000-0005c0a813a9".equals(serviceContext.getOperationPK().getName()) || 
               "a94a3987-00fb-1000-e000-000ac0a813e6".equals(serviceContext.getOperationPK().getName()) || 
               "be5779dd-00fe-1000-e000-0006c0a813a9".equals(serviceContext.getOperationPK().getName()) || 
               "be5779dd-00fe-1000-e000-0007c0a813a9".equals(serviceContext.getOperationPK().getName()) ||
               "55a98d62-110e-4ce7-b3fa-e64f48f8fd19".equals(serviceContext.getOperationPK().getName());               
    }

    /**
     * 
     * @param ctx
     * @param servDefID
     * @param bizObjID
     * @return 如果已经存在记录则返回true 
     */
    private boolean isHaveRec(Context ctx, String servDefID, String bizObjID) {
    	// Looks for any row with the same service definition and object id; a query failure is
    	// printed and reported as no row, which lets the insert go ahead.
    	String sql = "select fid from T_JP_ServiceInstance where FServiceDefId = ? and FInsParam = ?";
    	try {
			IRowSet rs = DbUtil.executeQuery(ctx, sql, new Object[] {servDefID, bizObjID});
			if(!rs.next()) {
				return false;
			} 
			return true;
		} catch (BOSException e) {
			e.printStackTrace();
			return false;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
    }
}
