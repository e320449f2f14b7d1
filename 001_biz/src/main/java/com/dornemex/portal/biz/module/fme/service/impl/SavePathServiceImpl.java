/*
 * Service layer for save paths. Reads return SavePathDto copies of SavePath entities, with
 * serverName filled in from the FtpServer that the path's serverID names, so both savePathDao and
 * ftpServerDao must be injected. Before deleting a path, renaming it or setting its status to "1",
 * the writes check, as each case needs, whether a doc area points at it
 * (savePathDao.isSavePathUser) or documents are stored in it
 * (IFMEConsoleService.existDocumentInSavePath). Blocked cases come back as string codes or false.
 */
package com.dornemex.portal.biz.module.fme.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.fme.service.FMEServiceFactory;
import com.dornemex.eas.base.fme.service.IFMEConsoleService;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.module.fme.dao.FtpServerDao;
import com.dornemex.portal.biz.module.fme.dao.SavePathDao;
import com.dornemex.portal.biz.module.fme.dto.SavePathDto;
import com.dornemex.portal.biz.module.fme.entity.FtpServer;
import com.dornemex.portal.biz.module.fme.entity.SavePath;
import com.dornemex.portal.biz.module.fme.service.SavePathService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor=BizException.class)
public class SavePathServiceImpl implements SavePathService{
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    
    private SavePathDao savePathDao;
    
    private FtpServerDao ftpServerDao;
    
	@Override
	public SavePathDto getSavePathById(PortalContext cxt, String id) throws Exception {
		SavePath savePath = this.savePathDao.findById(id);
		SavePathDto spd = new SavePathDto();
		// An unknown id returns an empty DTO rather than null.
		if(savePath!=null){
			BeanUtils.copyProperties(spd, savePath);
			String serverId = savePath.getServerID();
			// The referenced server may no longer exist; the name is then left unset.
			FtpServer fs = this.ftpServerDao.findById(serverId);
			if(fs!=null){
			spd.setServerName(fs.getServerName());
			}
		}
		return spd;
	}

	@Override
	public PagingResult<SavePathDto> findSavePathDtoList(PortalContext cxt,
			PagingParam pagingParam) throws Exception {
		SavePath savePath = new SavePath();
		PagingResult<SavePathDto> result = new PagingResult<SavePathDto>();
		PagingResult<SavePath> pagingResult = this.savePathDao.findList(savePath, pagingParam, null);
		result.setPagingParam(pagingResult.getPagingParam());
		List<SavePathDto> records = new ArrayList<SavePathDto>();
		// Rows whose serverID matches no FtpServer are left out of records, so a page can hold
		// fewer records than the DAO returned.
		for(SavePath sp : pagingResult.getRecords()){
			SavePathDto spd = new SavePathDto();
			BeanUtils.copyProperties(spd, sp);
			String serverId = sp.getServerID();
			FtpServer fs = this.ftpServerDao.findById(serverId);
			if(fs!=null){
			spd.setServerName(fs.getServerName());
			records.add(spd);
			}
		}
		// Total is the stored total reported by the query.
		result.setTotalCount(pagingResult.getTotalCount());
		result.setRecords(records);
		return result;
	}

	@Override
	public String saveSavepath(Context ctx,SavePathDto savePathDto) throws Exception {
		SavePath sp = new SavePath();
		// The codes are "0" when the path was created or saved, "1" when status "1" was asked for
		// while a doc area uses the path, and "2" when the name changed while documents are stored
		// in it. For "1" and "2" nothing is written.
		String result = "0";
		BeanUtils.copyProperties(sp, savePathDto);
		if(sp.getId()!=null&&!sp.getId().equals("")){
			SavePath savePath = this.savePathDao.findById(sp.getId());
			String oldPath = savePath.getPathName();
			boolean isDocUser = false;
			// Only a switch to status "1" is blocked by doc-area use. For example, id "A" with
			// pathStatus "1" and a doc area pointing at "A" returns "1" before any update.
			if("1".equals(savePathDto.getPathStatus())){
			isDocUser = this.savePathDao.isSavePathUser(ctx, sp.getId());
			if(isDocUser){
				return "1";
			}
			}
			boolean existDoc = true;
			// The rename check compares against the stored path name, and the console service is
			// consulted only when the name changed.
			if(!oldPath.equals(savePathDto.getPathName())){
				IFMEConsoleService cs = FMEServiceFactory.getConsoleServiceInstance(ctx);
				existDoc = cs.existDocumentInSavePath(sp.getId());
				if(!existDoc){
				this.savePathDao.update(sp);
			}else{
				result = "2";
			}
			}else{
				this.savePathDao.update(sp);
			}
		}else{
			this.savePathDao.create(sp);
		}
		return result;
	}

	@Override
	public String deleteSavePath(Context ctx, String ids) throws Exception {
		// Each id is handled on its own, and later ids are still processed after a blocked one.
		// The result holds the code of the last blocked id: "2" for doc-area use, "1" for stored
		// documents. For example, "a,b" with a in use and b holding documents deletes neither and
		// returns "1".
		String[] id = ids.split(",");
		String result = "0";
		IFMEConsoleService cs = FMEServiceFactory.getConsoleServiceInstance(ctx);
		for(int i=0;i<id.length;i++){
			boolean existDoc = true;
			boolean isDocUser = true;
			isDocUser = this.savePathDao.isSavePathUser(ctx, id[i]);
			if(!isDocUser){
			existDoc = cs.existDocumentInSavePath(id[i]);
			if(!existDoc){
				this.savePathDao.deleteById(id[i]);
			}else{
				result = "1";
			}
			}else{
				result = "2";
			}
		}
		return result;
	}

	@Override
	public boolean updateSavePathState(Context cxt, String ids, String state) throws Exception {
		// Returns false when any id was skipped because status "1" was asked for while a doc area
		// uses it. The other ids still get the new state.
		boolean result = true;
		String[] id = ids.split(",");
		for(int i=0;i<id.length;i++){
			SavePath sp = this.savePathDao.findById(id[i]);
			boolean isDocUser = false;
			if("1".equals(state)){
				isDocUser = this.savePathDao.isSavePathUser(cxt, id[i]);
				if(isDocUser){
					result = false;
				}
			}
			// This check comes after the doc-area check, and earlier ids already have their new
			// status when it throws.
			if(sp==null){
				throw new Exception("can't find savePath by id="+id[i]);
			}
			if(!isDocUser){
			sp.setPathStatus(state);
			}
		}
		return result;
	}
	
	@Override
	public boolean checkSavePathName(Context cxt,String id,String savePathName) throws Exception{
		return savePathDao.checkSavePathName(cxt, id, savePathName);
	}

	public SavePathDao getSavePathDao() {
		return savePathDao;
	}

	public void setSavePathDao(SavePathDao savePathDao) {
		this.savePathDao = savePathDao;
	}
	
	public FtpServerDao getFtpServerDao() {
		return ftpServerDao;
	}

	public void setFtpServerDao(FtpServerDao ftpServerDao) {
		this.ftpServerDao = ftpServerDao;
	}
	
}
