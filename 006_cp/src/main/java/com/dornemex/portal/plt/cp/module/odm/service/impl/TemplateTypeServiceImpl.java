/*
 * Lists the template types used by one fixed form, flagging the caller's current type. getInstance
 * hands out one lazily created instance. queryOdmTypeList takes the EAS Context from the portal
 * context's meta info and runs a single fixed SQL query through DbUtil. It turns each row into a
 * TemplateTypeDTO carrying an id, a name and a "1"/"0" current flag.
 */
package com.dornemex.portal.plt.cp.module.odm.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.cp.module.odm.dto.TemplateTypeDTO;
import com.dornemex.portal.plt.cp.module.odm.service.TemplateTypeService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateTypeServiceImpl implements TemplateTypeService {

    protected Logger log = LoggerFactory.getLogger(getClass());

    private TemplateTypeServiceImpl() {

    }

    /**
     * Built on the first getInstance call; because that method is synchronized, concurrent first
     * calls cannot create two instances.
     */
    private static TemplateTypeService instance = null;

    public static synchronized TemplateTypeService getInstance() {
        if (instance == null) {
            instance = new TemplateTypeServiceImpl();
        }
        return instance;
    }


    @Override
    public List queryOdmTypeList(PortalContext ctx,String typeId) throws Exception {

        List resultList = new ArrayList();
        // The portal context has to carry the EAS Context under the "eas_context" key for the
        // query below to run against it.
        Context context = (Context)ctx.getMetaInfo().get("eas_context");

        StringBuffer sql = new StringBuffer();
        // distinct collapses a type shared by several templates of the matched forms into a single
        // entry.
        sql.append(" select distinct b.fid,b.fname_l2                 ");
        sql.append("  from t_bas_template a,T_BAS_TemplateType b      ");
        sql.append(" where a.Ftemplatetypeid = b.fid                  ");
        sql.append("  and a.FFormId in (                              ");
        sql.append("     select fid from t_bas_form where             ");
        // Matches the form whose own id is this literal, plus any form whose FtemplateID points at
        // it.
        sql.append("     fid = 'C/T4g3UCStmKrMRuH4ErO5p+rpI='         ");
        sql.append("    or FtemplateID='C/T4g3UCStmKrMRuH4ErO5p+rpI=' ");
        sql.append(" )                                                ");

        try{

            IRowSet dataSet = DbUtil.executeQuery(context, sql.toString());
            while(dataSet.next()){
                TemplateTypeDTO templateType = new TemplateTypeDTO();
                String id = dataSet.getString("FID");
                templateType.setId(id);
                templateType.setName(dataSet.getString("FNAME_L2"));

                // typeId only marks the current entry and never narrows the query; a null typeId
                // leaves every entry at "0".
                if(null != typeId && typeId.equals(id)){
                    templateType.setIsCuur("1");
                }
                else{
                    templateType.setIsCuur("0");
                }

                resultList.add(templateType);
            }
           return resultList;
         } catch (Exception e) {
            log.error(" TemplateTypeServiceImpl queryOdmTypeList sql=" + sql.toString(), e);
            // The full SQL goes to the log before the failure is rethrown as a DataAccessException
            // built from the caught exception's cause.
            throw new DataAccessException(e.getCause());
        }
    }
}
