/*
 * DAO contract for SavePath entities: IBaseDAO plus two Context-based boolean checks, on a user
 * and on a path name with codes.
 */
package com.dornemex.portal.biz.module.fme.dao;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.fme.entity.SavePath;

public interface SavePathDao extends IBaseDAO<SavePath>{
	
	boolean isSavePathUser(Context ctx,String user);
	
	public boolean checkSavePathName(Context ctx,String pathName,String codes) throws Exception;

}
