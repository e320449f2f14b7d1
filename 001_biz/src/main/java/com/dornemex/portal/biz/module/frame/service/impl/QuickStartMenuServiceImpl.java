/*
 * Manages quick-start menu entries attached to a portlet instance. Reads, list creation and
 * deletion by id go through the injected DAO. Bulk deletes and the next order number use direct
 * SQL on T_JP_QuickStartMenu, with a platform context read from the portal context's meta info.
 * managerQuickStartMenu first deletes the requested menu ids, then appends new entries numbered
 * after the current highest order. resetByList clears every entry of an instance before inserting
 * the given list. Failures are rethrown as PortalBizException, and the class-level @Transactional
 * marks BizException for rollback.
 */
package com.dornemex.portal.biz.module.frame.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.taskmng.util.StringUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.frame.dao.QuickStartMenuDao;
import com.dornemex.portal.biz.module.frame.entity.QuickStartMenu;
import com.dornemex.portal.biz.module.frame.enums.QuickStartTypeEnum;
import com.dornemex.portal.biz.module.frame.service.QuickStartMenuService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 快捷菜单调用
 *
 */
@Transactional(rollbackFor = BizException.class)
public class QuickStartMenuServiceImpl implements QuickStartMenuService {

	private static final Logger logger = LoggerFactory
			.getLogger(QuickStartMenuServiceImpl.class);

	/**
	 * Injected through setQuickStartMenuDAO and always read through its getter.
	 */
	private QuickStartMenuDao quickStartMenuDAO;

	@Override
	public List<QuickStartMenu> getAllMenuByPortetInsID(String insID)
			throws PortalBizException {
		try {
			// Entries come back sorted ascending by their order field, so display order follows
			// the stored numbering.
			return this.getQuickStartMenuDAO().findList(
					new Filter[] {
							new FieldFilter("portletInstanceId", "=", insID),
							new OrderFilter("order", OrderEnum.ASC) });
		} catch (DataAccessException e) {
			throw new PortalBizException("findQuickStartMenu error", e);
		}
	}

	@Override
	public void addList(List<QuickStartMenu> list) throws PortalBizException {
		try {
			// The whole list goes to the DAO in one create call.
			this.getQuickStartMenuDAO().create(list);
		} catch (DataAccessException e) {
			throw new PortalBizException("addQuickStartMenu error", e);
		}
	}

	@Override
	public void deleteById(String id) throws PortalBizException {
		try {
			this.getQuickStartMenuDAO().deleteById(id);
		} catch (DataAccessException e) {
			throw new PortalBizException("addQuickStartMenu error", e);
		}
	}

	public QuickStartMenuDao getQuickStartMenuDAO() {
		return quickStartMenuDAO;
	}

	public void setQuickStartMenuDAO(QuickStartMenuDao quickStartMenuDAO) {
		this.quickStartMenuDAO = quickStartMenuDAO;
	}

	@Override
	public void managerQuickStartMenu(PortalContext ctx, String insId, String[] toAdd, String[] toDel) throws PortalBizException {
		try{
			// Deletions run before the max-order query, so removed rows no longer count toward the
			// next order number.
			if(toDel.length>0)
			{
				deleteByInsAndMenuIds(ctx, insId, toDel);
			}
			List<QuickStartMenu> list = new ArrayList<QuickStartMenu>();
			int order =0;
			// DbUtil needs this platform context from the meta info; a missing or wrongly typed
			// entry fails here and is wrapped by the catch below.
			Context context = (Context) ctx.getMetaInfo().get("eas_context");

			String sql = "select max(forder) from T_JP_QuickStartMenu where FPortletInstanceId=?";
			IRowSet rs = DbUtil.executeQuery(context,sql,new Object[]{insId});
			if(rs.next()){
				// New entries continue after the highest stored order: with a maximum of 4, toAdd
				// {"a", "", "b"} gives a order 5 and b order 6.
				order = rs.getInt(1) + 1;
			}else{
				order =0;
			}
			for(String menuId:toAdd){
				// Empty ids are skipped without using up an order number.
				if(!StringUtil.isEmpty(menuId))
				{
					QuickStartMenu tmp = new QuickStartMenu();
					tmp.setPortletInstanceId(insId);
					tmp.setMenuID(menuId);
					tmp.setOrder(order);
					tmp.setType(QuickStartTypeEnum.MENU);
					tmp.setPortalContext(ctx);
					list.add(tmp);
					order++;
				}
			}
			
			// addList is only called when at least one entry was built.
			if(list.size()>0){
				addList(list);
			}
		}catch(Exception e){
			// Catches any exception, including PortalBizException from the helper calls, and wraps
			// it again.
			throw new PortalBizException("addQuickStartMenu error", e);
		}
	}

	@Override
	public void deleteByInsAndMenuIds(PortalContext ctx,String insId,String[] menuId) throws PortalBizException {
		try {
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			String sql = "delete from T_JP_QuickStartMenu where FPortletInstanceId=? and FMenuID=?";
			List params = new ArrayList();
			// One parameter pair per menu id, so the single delete statement runs once per id in
			// the batch.
			for(String menu:menuId){
					params.add(new Object[]{insId,menu});
			}
				DbUtil.executeBatch(context, sql,params);
		}catch(Exception e){
			throw new PortalBizException("deleteQuickStartMenu error", e);
		}
	}

	@Override
	public List<QuickStartMenu> getMenuByID(String[] ids)
		throws PortalBizException {
		try{
			return this.getQuickStartMenuDAO().findListByIds(ids);
		}catch(DataAccessException e){
			throw new PortalBizException("addQuickStartMenu error", e);
		}
	}

	@Override
	public void deleteByInsId(PortalContext ctx, String insId) throws PortalBizException {
		try {
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			String sql = "delete from T_JP_QuickStartMenu where FPortletInstanceId=?";
			// Removes every entry of the instance, whatever its menu id.
			DbUtil.execute(context, sql,new Object[]{insId});
		}catch(Exception e){
			throw new PortalBizException("deleteQuickStartMenu error", e);
		}
	}

	@Override
	public void resetByList(PortalContext ctx, String insId, List<QuickStartMenu> list) throws PortalBizException {
		try{
            // Clearing first means the given list fully replaces the instance's entries instead of
            // merging with them.
            deleteByInsId(ctx,insId);
            addList(list);
		}catch(Exception e){
			throw new PortalBizException("addQuickStartMenu error", e);
		}
	}
}
