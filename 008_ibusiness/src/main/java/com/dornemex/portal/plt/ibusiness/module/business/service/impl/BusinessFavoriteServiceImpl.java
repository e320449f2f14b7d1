/*
 * Transactional service that manages a user's favourite query solutions per portal page and turns
 * them into display DTOs. Create and delete build a minimal PortalContext from a bare user id and
 * go through BusinessFavoriteDAO. listPersonalFavorite joins the stored rows with the user's
 * second-level portal pages from PageServiceFacade, and with query solutions looked up through the
 * Context stored under eas_context in the portal meta info. setBusinessFavoriteDAO must be called
 * before any method that uses the DAO, while the page facade is fetched from PortalServiceLocator
 * when the instance is constructed.
 */
package com.dornemex.portal.plt.ibusiness.module.business.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.common.util.list.exception.ObjectNotFoundException;
import com.dornemex.eas.base.commonquery.QuerySolutionInfo;
import com.dornemex.eas.base.commonquery.QuerySolutionUtils;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.facade.PageServiceFacade;
import com.dornemex.portal.biz.module.perm.entity.User;
import com.dornemex.portal.plt.ibusiness.common.exception.BusinessBizException;
import com.dornemex.portal.plt.ibusiness.common.exception.conf.BusinessErrConfig;
import com.dornemex.portal.plt.ibusiness.module.business.dao.BusinessFavoriteDAO;
import com.dornemex.portal.plt.ibusiness.module.business.dto.BusinessFavoriteDTO;
import com.dornemex.portal.plt.ibusiness.module.business.entity.BusinessFavorite;
import com.dornemex.portal.plt.ibusiness.module.business.service.BusinessFavoriteService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method runs in a Spring transaction that rolls back on BizException as well as on
 * Spring's default of unchecked exceptions.
 */
@Transactional(rollbackFor = BizException.class)
public class BusinessFavoriteServiceImpl implements BusinessFavoriteService {
    private BusinessFavoriteDAO businessFavoriteDAO;
    /**
     * Looked up once, when the instance is built, so the locator must already hold
     * pageServiceFacade at that moment.
     */
    private PageServiceFacade pageServiceFacade = (PageServiceFacade) PortalServiceLocator.getBean("pageServiceFacade");
    
    /**
     * Delegates unchanged to the facade; any failure, checked or unchecked, is rethrown as a
     * load-favourite-data BusinessBizException.
     */
    public Map<String, Object> findPersonalPageWithLevel(PortalContext portalContext ,String pageId) throws BusinessBizException{
        try {
            return pageServiceFacade.findPersonalPageWithLevel(portalContext, pageId);
        } catch(Exception e) {
            throw new BusinessBizException(BusinessErrConfig.IBUSINESS_LOAD_FAV_DATA_ERROR,e);
        }
    }
    
    public List<BusinessFavoriteDTO> listPersonalFavorite(PortalContext portalContext, String pageId) throws BusinessBizException {
        try {
            List<BusinessFavoriteDTO> dtoList = new ArrayList<BusinessFavoriteDTO>();
            
            Map metaMap = portalContext.getMetaInfo();
            Context ctx = (Context)metaMap.get("eas_context");
            
            // Index of second-level pages by page id; a favourite whose page is not in it is left
            // out of the result.
            Map<String,Page> pageMap = new HashMap<String,Page>();
            Map<String, Object> map = pageServiceFacade.findPersonalPageWithLevel(portalContext,pageId);
            if(map != null) {
                // firstLevelPages holds the top pages, and multiTreeNodes maps each top page's id
                // to its child pages; only those children are put into pageMap.
                List<Page> firstLevelPages = ( List<Page>)map.get("firstLevelPages");
                Map<String,List<Page>> multiTreeNodes = (Map<String, List<Page>>) map.get("multiTreeNodes");

                for(Page page : firstLevelPages){
                    String id = page.getId();
                    List<Page> secondeList = multiTreeNodes.get(id);
                    for(Page p : secondeList){
                        String pId = p.getId();
                        pageMap.put(pId, p);
                    }
                }
            }
            
            BusinessFavorite business = new BusinessFavorite();
            business.setPortalContext(portalContext);
            business.setUserId(portalContext.getLoginUser().getId());
            // The user id set on the example entity scopes the rows, which are sorted newest
            // createTime first; DTOs are appended in that order.
            List<BusinessFavorite> list = businessFavoriteDAO.findList(business, new Filter[]{new OrderFilter("createTime", OrderEnum.DESC)});
            // An index loop is used because entries that fail to resolve are removed from the list
            // during iteration; a null list yields no DTOs.
            for (int i=0;list != null && i< list.size();i++) {
                BusinessFavorite favor = list.get(i);
                BusinessFavoriteDTO dto = new BusinessFavoriteDTO();
                dto.setBusinessFavorite(favor);
                String businessId = favor.getBusinessId();
                Page page = pageMap.get(favor.getPageId());
                // Only favourites on a known page that carry a business id are resolved; the
                // others are skipped and their rows stay in the table.
                if(page != null && StringUtils.isNotEmpty(businessId)){
                    try{
                        // businessId is looked up as a query solution id; the solution's name,
                        // parent UI name and id fill the DTO, and a null solution leaves the
                        // favourite out.
                        QuerySolutionInfo solution = QuerySolutionUtils.getFullQuerySolution(ctx, businessId);
                        if(solution != null){
                            dto.setName(solution.getName());
                            dto.setUi(solution.getParentUIName());
                            dto.setPage(page);
                            dto.setId(solution.getId().toString());
                            dtoList.add(dto);
                        }
                    }catch(ObjectNotFoundException e){
                    	// A solution that is not found makes the favourite stale, so its row is
                    	// deleted within this transaction. Removing index i and stepping i back
                    	// makes the loop's i++ land on the element that moved into slot i. For
                    	// example, removing index 2 of 5 shifts old index 3 to 2, and i goes from
                    	// 2 to 1 and back to 2.
                    	businessFavoriteDAO.deleteById(favor.getId());
						list.remove(i);
						i--;
                    }catch(com.dornemex.bos.dao.ObjectNotFoundException e){
                    	// Same clean-up for the not-found exception thrown by the bos DAO layer.
                    	businessFavoriteDAO.deleteById(favor.getId());
						list.remove(i);
						i--;
                    }
                    catch(Exception e){
                    	// Any other lookup error drops the favourite from this result only; its
                    	// row is kept.
                    	list.remove(i);
						i--;
                    }
                }
            }
            return dtoList;
        } catch(Exception e) {
            // Failures outside the per-item lookups, such as in the page facade or the DAO, become
            // a load-favourite-data error.
            throw new BusinessBizException(BusinessErrConfig.IBUSINESS_LOAD_FAV_DATA_ERROR, e);
        }
    }

    /**
     * Creates a row only when findObject returns null for an entity carrying this user, business
     * and page id.
     */
    public void createPersonalFavorite(String userId, String businessId, String pageId) throws BusinessBizException {
        try {
            if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(businessId) || StringUtils.isEmpty(pageId)) {
                // This exception is not a DataAccessException, so it passes the catch below
                // without being wrapped.
                throw new BusinessBizException("userId,businessId and pageId can not null");
            }
            User user = new User();
            user.setId(userId);
            // Callers pass no PortalContext, so one holding just the user id and Locale.CHINA is
            // attached to the entity for the DAO calls.
            PortalContext portalContext = new PortalContext();
            portalContext.setLoginUser(user);
            portalContext.setLocale(Locale.CHINA);
            BusinessFavorite business = new BusinessFavorite();
            business.setPortalContext(portalContext);
            business.setUserId(userId);
            business.setBusinessId(businessId);
            business.setPageId(pageId);
            BusinessFavorite favorite = businessFavoriteDAO.findObject(business, null);
            if(favorite == null){                
                // A new row starts with the current time as createTime, which sets its place in
                // the listing, and with a run count of 0.
                business.setCreateTime(new Timestamp(new Date().getTime()));
                business.setRunCount(0);
                businessFavoriteDAO.create(business);
            }
        } catch(DataAccessException e) {
            throw new BusinessBizException(BusinessErrConfig.IBUSINESS_CREATE_FAV_DATA_ERROR, e);
        }
    }

    /**
     * Matches on user id and business id only, with no page id, and deletes just the single row
     * that findObject returns.
     */
    public void deletePersonalFavor(String userId, String businessId) throws BusinessBizException {
        try {
            if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(businessId)) {
                throw new BusinessBizException("userId,businessId and pageId can not null");
            }
            User user = new User();
            user.setId(userId);
            PortalContext portalContext = new PortalContext();
            portalContext.setLoginUser(user);
            portalContext.setLocale(Locale.CHINA);
            BusinessFavorite business = new BusinessFavorite();
            business.setPortalContext(portalContext);
            business.setUserId(userId);
            business.setBusinessId(businessId);
            BusinessFavorite favorite = businessFavoriteDAO.findObject(business, null);
            if (favorite != null) {
                businessFavoriteDAO.deleteById(favorite.getId());
            }
        } catch(DataAccessException e) {
            throw new BusinessBizException(BusinessErrConfig.IBUSINESS_DELETE_FAV_DATA_ERROR, e);
        }
    }
    
    /**
     * No PortalContext is attached here, and businessId is applied through a FieldFilter rather
     * than on the entity; a null businessId is passed to the filter as it is.
     */
    public List<BusinessFavorite> listPersonalFavor(String userId, String businessId) throws BusinessBizException {
        try {
            BusinessFavorite business = new BusinessFavorite();
            business.setUserId(userId);
            return businessFavoriteDAO.findList(business, new Filter[]{new FieldFilter("businessId","=",businessId)});
        } catch(DataAccessException e) {
            throw new BusinessBizException("601",e);
        }
    }
    
    
    public BusinessFavoriteDAO getBusinessFavoriteDAO() {
        return businessFavoriteDAO;
    }

    /**
     * Injection point for the DAO; it must be called before any DAO-backed method runs.
     */
    public void setBusinessFavoriteDAO(BusinessFavoriteDAO businessFavoriteDAO) {
        this.businessFavoriteDAO = businessFavoriteDAO;
    }
}
