/*
 * Builds, saves and synchronises page models. A model holds a page, a per-user personal extension
 * that carries the layout template, that user's portlet instances and the instances' runtime
 * preferences. Reads go through buildPageModel, which loads these parts from the DAOs and the
 * portlet service. For a personal page or plan not owned by the login user, it returns a copy with
 * fresh UUIDs whose instances keep the source id in refInsId. Writes go through saveData, which
 * creates or updates each record depending on whether its creator is empty, then deleteData, which
 * removes the ids queued in the model's delete lists; callers then rebuild the page cache. Syncing
 * from the template user's page either copies that model whole, when no personal extension exists,
 * or merges it into the personal model step by step as SyncSettingInfo flags allow, matching
 * portlets through refInsId.
 */
package com.dornemex.portal.biz.module.page.service.impl;

import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.enums.PortletTypeEnum;
import com.dornemex.portal.biz.common.enums.ResTypeEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.json.SyncSettingInfo;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.util.PageHelper;
import com.dornemex.portal.biz.module.page.dao.PageDAO;
import com.dornemex.portal.biz.module.page.dao.PagePersonalExtDAO;
import com.dornemex.portal.biz.module.page.dto.PageDTO;
import com.dornemex.portal.biz.module.page.dto.PageModel;
import com.dornemex.portal.biz.module.page.dto.PermDto;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;
import com.dornemex.portal.biz.module.page.entity.PagePersonalExt;
import com.dornemex.portal.biz.module.page.service.OnlineEditPageService;
import com.dornemex.portal.biz.module.page.service.PageCacheService;
import com.dornemex.portal.biz.module.page.service.PageLayoutTmplService;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.common.enums.PermTypeEnum;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.perm.service.PermRefResService;
import com.dornemex.portal.biz.module.portlet.common.util.PortletHelper;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.sf.json.JSONObject;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * 在线编辑页面Service实现.
 *
 * @class OnlineEditPageServiceImpl
 *
 */
@Transactional(rollbackFor = BizException.class)
public class OnlineEditPageServiceImpl implements OnlineEditPageService {

    /**
     * User id under which template page data is stored. Saving a model with this user id disables
     * personal page caches, and new plans, their extension rows and their portlet instances are
     * all written under it.
     */
    private static final String PERSONAL_PORTLET_USER_KEY = "portal_template_user";

    /* 页面DAO */
    private PageDAO pageDAO;

    /* 页面个性化扩展DAO */
    private PagePersonalExtDAO pagePersonalExtDAO;

    /* 门户管理服务接口 */
    private PortletService portletService;

    /* 页面缓存服务接口 */
    private PageCacheService pageCacheService;

    /* 页面布局模板服务接口 */
    private PageLayoutTmplService pageLayoutTmplService;

    /* 页面服务接口 */
    private PageService pageService;

    /**
     * Used only when saving a plan, to attach VIEW permission links for the roles, users and
     * groups listed in the PermDto.
     */
    private PermRefResService permRefResService;

    /**
     * Supplies the localized suffix appended to each language of a customer plan's display name.
     */
    private II18nService i18nService;

    /**
     * 建立页面模型
     * @param ctx 用户上下文信息
     * @param pageId 页面ID
     * @param userId 用户ID
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    @Override
    public PageModel buildPageModel(final PortalContext ctx,
                                    final String pageId, String userId) throws PortalBizException {

        // Filled step by step and returned as is, unless the ownership check below swaps in a
        // re-keyed copy.
        PageModel model = new PageModel();

        try {

            model.setUserId(userId);

            // The ownership checks below dereference the loaded page and its userId, so pageId
            // must resolve to a page that has a user id.
            model.setPage(findPage(pageId));

            // 判断页面是否为个人页面、方案集且不为当前登录用户,查询的USERID更改为admin的用户ID
            if ((NodeTypeEnum.NEW_PAGE.equals(model.getPage().getNodeType()) || NodeTypeEnum.PLAN.equals(model.getPage().getNodeType()))
                    && !(model.getPage().getUserId()).equalsIgnoreCase(ctx.getLoginUser().getId())) {

                // Same value as PERSONAL_PORTLET_USER_KEY. When this branch runs, the extension
                // and portlets are read from the template user's rows, and the copy made below is
                // also owned by this id rather than the caller's userId.
                userId = "portal_template_user";
            }

            // Query by example on pageId and userId; null means this user has no stored extension
            // for the page.
            final PagePersonalExt pagePersonalExt = findPagePersonalExt(pageId, userId);
            if (pagePersonalExt == null) {

                // Stands in an unsaved extension that has only page, user and the default layout,
                // so later code can always read a layout template id from the model.
                model.setPagePersonalExt(buildBlankPagePersonalExt(pageId, userId));
            } else {

                model.setPagePersonalExt(pagePersonalExt);
            }

            // Fills pltInsList and pltRuntimePreferencesList for the same page and possibly
            // substituted user, so the lists always match the extension chosen above.
            collectPortletInfo(ctx, model, pageId, userId);

            // 页面为个人页面或方案，且不属于当前登录用户或当前为sa用户时，返回拷贝的页面模型
            if ((NodeTypeEnum.NEW_PAGE.equals(model.getPage().getNodeType()) || NodeTypeEnum.PLAN.equals(model.getPage().getNodeType()))
                    && (!(model.getPage().getUserId()).equalsIgnoreCase(ctx.getLoginUser().getId())
                    || "00000000-0000-0000-0000-00000000000013B7DE7F".equalsIgnoreCase(ctx.getLoginUser().getId()))// 判断sa用户的创建人ID
            ) {

                // Returned for a personal page or plan when the page owner differs from the login
                // user, or when the login user id equals the fixed id compared above. The copy has
                // new UUIDs for the extension, instances and preferences, with refInsId pointing
                // at the loaded instances, so saving it adds rows rather than altering the shared
                // ones. The page is set afterwards because the copy carries none.
                final PageModel copyModel = copyPageModel4PersonalPage(model, userId);
                copyModel.setPage(model.getPage());
                return copyModel;
            }

        } catch (DataAccessException e) {

            // Only DataAccessException from the lookups is wrapped, with code "231";
            // PortalBizException from collectPortletInfo propagates unchanged.
            throw new PortalBizException("231", e);
        }

        return model;
    }

    @Override
    public PageModel buildPageModel4RolePortal(PortalContext ctx, String pageId, String userId, // 当前登录用户的自定义页面id
                                               String rolePortalPageId,//角色门户的页面id
                                               String rolePortalUserId)// 角色门户所绑定的用户(即admin)
            throws PortalBizException {

        // Both models go through buildPageModel, so its template-user substitution and copying
        // apply to each lookup independently.
        final PageModel currentPageModel = buildPageModel(ctx, pageId, userId);
        final PageModel rolePageModel = buildPageModel(ctx, rolePortalPageId, rolePortalUserId);
        // The role page's portlets are re-keyed to userId with new ids; at this point their page
        // ids and extension still refer to the role page.
        final PageModel newCurrentPageModel = copyPageModel4PersonalPage(rolePageModel, userId);
        // Moves the copy onto the current page and queues the current page's old instances and
        // preferences for deletion. Nothing is persisted here, so the result only takes effect
        // once a caller saves it through a path that also runs deleteData.
        correctPageModel4RolePortal(newCurrentPageModel, currentPageModel, rolePageModel);
        return newCurrentPageModel;
    }

    /**
     * 保存在线编辑页面, 根据页面ID建立缓存
     * @param ctx 用户上下文信息
     * @param pageModel 页面模型
     * @throws PortalBizException
     */
    @Override
    public void saveOnlineEditPage(final PortalContext ctx, final PageModel pageModel,
                                   final SyncSettingInfo syncSettingInfo) throws PortalBizException {

        // A null model is a silent no-op; a non-null one must have a page, since its id is read
        // for the cache rebuild.
        if (pageModel != null) {

            try {

                // Saves first, then deletes the ids queued in the model's delete lists, then
                // rebuilds the cache, so the cache is built from the final stored state.
                saveData(ctx, pageModel);
                deleteData(ctx, pageModel);
                pageCacheService.buildPageCache(ctx, pageModel.getPage().getId(), pageModel.getUserId());

                // Compared against the model's user, not the login user. When the template user's
                // page is saved, personal copies' caches for that page are disabled according to
                // syncSettingInfo.
                if (PERSONAL_PORTLET_USER_KEY.equals(pageModel.getUserId())) {
                    // 是管理员，禁掉个人页面缓存
                    pageCacheService.disablePersonalPageCache(ctx,
                            pageModel.getPage().getId(), syncSettingInfo);
                }

            } catch (Exception e) {

                // Every exception, including runtime ones, is rethrown as PortalBizException with
                // code "232".
                throw new PortalBizException("232", e);
            }

        }

    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public String saveOnlineEditPageAsPlan(PortalContext ctx, PageModel pageModel, SyncSettingInfo syncSettingInfo, PermDto permDto)
            throws PortalBizException {
        try {

            // 方案的parentNodeId应该是管理员创建的页面id,而不是方案
            Page page = pageModel.getPage();
            // A page that is already a plan keeps its parent node id, so the new plan sits under
            // the same parent page. Any other page becomes the parent of the plan created from it.
            if (NodeTypeEnum.PLAN.equals(page.getNodeType())) {

                page.setParentNodeId(page.getParentNodeId());
            } else {

                page.setParentNodeId(page.getId());
            }

            final PageDTO pageDto = new PageDTO();
            // The caller's Page object itself is mutated: its id is cleared and its type forced to
            // PLAN before it is handed to createPage, and the caller's model is then pointed at
            // the created page.
            page.setId(null);
            page.setNodeType(NodeTypeEnum.PLAN);

            pageDto.setPage(page);
            page.setCreator(ctx.getLoginUser().getId());
            page.setPermViewCtrl(true);
            page.setPermEditCtrl(true);
            // The plan belongs to the template user, so its extension and instances are re-owned
            // to the same key below and its cache is built under it.
            page.setUserId(PERSONAL_PORTLET_USER_KEY);

            //是否允许用户定制
            String nodeExt = page.getNodeExt();
            JSONObject json = null;
            // An existing nodeExt is parsed and kept, and only isCanCustomer is overwritten,
            // stored as a string. Example: nodeExt {"a":1} with canCustomer true becomes
            // {"a":1,"isCanCustomer":"true"}; a null or empty nodeExt yields
            // {"isCanCustomer":"true"}.
            if(nodeExt != null && nodeExt.length() > 0){
                json = JSONObject.fromObject(nodeExt);
            }else{
                json = new JSONObject();
            }
            json.put("isCanCustomer", String.valueOf(permDto.isCanCustomer()));
            page.setNodeExt(json.toString());

            // From here on page is the created page, and its id is what the extension, instances
            // and permission links are attached to.
            page = pageService.createPage(ctx, pageDto);

            pageModel.setPage(page);
            // The extension keeps its own id and creator. Because saveData picks create or update
            // from the creator, a record that already has a creator is updated in place with the
            // new page id rather than inserted.
            pageModel.getPagePersonalExt().setPageId(page.getId());

            if (pageModel.getPltInsList() != null) {

                for (final PortletInstance pltIns : pageModel.getPltInsList()) {

                    pltIns.setPageId(page.getId());
                    // Only instances are re-pointed. Runtime preferences link to instances through
                    // insId, which does not change here.
                    pltIns.setUserId(PERSONAL_PORTLET_USER_KEY);
                }
            }

            this.saveData(ctx, pageModel);

            // One PermRefRes is reused for all four batches; only permType changes between them,
            // and every link grants "VIEW" on the plan.
            PermRefRes res = new PermRefRes();
            res.setResType(ResTypeEnum.PLAN);
            res.setSourceType(ResTypeEnum.PLAN.toString());
            res.setResId(page.getId());
            res.setPermInfo("VIEW");

            // Each non-empty id list is split on commas, so "r1,r2" gives two links. An empty or
            // null list skips its batch, and the last argument is always an empty array.
            if (!StringUtils.isEmpty(permDto.getEasRoleIds())) {
                res.setPermType(PermTypeEnum.EAS_ROLE);
                this.getPermRefResService().batchCreatePermRefRes(ctx, res, permDto.getEasRoleIds().split(","), new String[0]);
            }
            if (!StringUtils.isEmpty(permDto.getUserIds())) {
                res.setPermType(PermTypeEnum.USER);
                this.getPermRefResService().batchCreatePermRefRes(ctx, res, permDto.getUserIds().split(","), new String[0]);
            }
            if (!StringUtils.isEmpty(permDto.getGroupIds())) {
                res.setPermType(PermTypeEnum.GROUP);
                this.getPermRefResService().batchCreatePermRefRes(ctx, res, permDto.getGroupIds().split(","), new String[0]);
            }
            if (!StringUtils.isEmpty(permDto.getRoleIds())) {
                res.setPermType(PermTypeEnum.ROLE);
                this.getPermRefResService().batchCreatePermRefRes(ctx, res, permDto.getRoleIds().split(","), new String[0]);
            }

            // Cache is built under the template user, matching the owner given to the plan and its
            // instances above.
            pageCacheService.buildPageCache(ctx, page.getId(), PERSONAL_PORTLET_USER_KEY);

            return page.getId();

        } catch (Exception e) {
            // Any failure, including one from permission creation, is rethrown as code "232".
            throw new PortalBizException("232", e);
        }
    }

    /**
     * 其他用户即非admin用户,自定义保存方案
     */
    @Override
    public String saveOnlineEditPage4Customer(PortalContext ctx, PageModel pageModel, SyncSettingInfo syncSettingInfo) throws PortalBizException {

        try {
            //清除用户原来的方案.
            final String pageId = NodeTypeEnum.NEW_PAGE.equals(pageModel.getPage().getNodeType()) ? pageModel.getPage().getId() : pageModel
                    .getPage().getParentNodeId();
            // Deletes every page under that parent owned by the login user, so the plan created
            // below replaces the user's earlier plans there rather than adding to them.
            List<Page> personalPlans = pageDAO.findList(new Filter[] { new FieldFilter("parentNodeId", "=", pageId),
                    new FieldFilter("userId", "=", ctx.getLoginUser().getId()) });
            for (Page page : personalPlans) {
                pageService.deletePageById(ctx, page.getId());
            }

            Page page = pageModel.getPage();

            // 方案的parentNodeId应该是管理员创建的页面id
            if (NodeTypeEnum.PLAN.equals(page.getNodeType())) {
                page.setParentNodeId(page.getParentNodeId());
            } else {
                page.setParentNodeId(page.getId());
            }
            final PageDTO pageDto = new PageDTO();
            // Rewrites all three languages with the user's name and a localized suffix T. Example:
            // user "Li", English "Home" gives "Li's HomeT", and Simplified Chinese "主页" gives
            // "Li主页的T".
            DisplayName display = new DisplayName(page.getDisplayName());
            display.setEn(ctx.getLoginUser().getName() + "'s " + display.getEn()
                          + i18nService.getText(ctx, "res.portal.i18n.frame.global",
                          "jPortal_core_engine_tool.planSwitch.CUSTOM", Locale.ENGLISH));
            display.setZh_CN(ctx.getLoginUser().getName() + display.getZh_CN() + "的"
                             + i18nService.getText(ctx, "res.portal.i18n.frame.global",
                             "jPortal_core_engine_tool.planSwitch.CUSTOM", Locale.SIMPLIFIED_CHINESE));
            display.setZh_TW(ctx.getLoginUser().getName() + display.getZh_TW() + "的"
                             + i18nService.getText(ctx, "res.portal.i18n.frame.global",
                             "jPortal_core_engine_tool.planSwitch.CUSTOM", Locale.TRADITIONAL_CHINESE));
            // As with plans, the incoming Page is mutated. It gets a new page number and no id,
            // and permission control is switched off for both view and edit.
            page.setId(null);
            page.setPageNumber(PageHelper.generatePageNumber());
            page.setDisplayName(display.toString());
            page.setNodeType(NodeTypeEnum.PLAN);
            page.setPermEditCtrl(false);
            page.setPermViewCtrl(false);
            pageDto.setPage(page);

            page.setCreator(ctx.getLoginUser().getId());

            // Unlike a template plan, this plan, its extension and its instances are owned by the
            // login user.
            page.setUserId(ctx.getLoginUser().getId());

            page = pageService.createPage(ctx, pageDto);

            pageModel.setPage(page);
            pageModel.getPagePersonalExt().setPageId(page.getId());
            pageModel.getPagePersonalExt().setUserId(ctx.getLoginUser().getId());
            if (pageModel.getPltInsList() != null) {

                for (final PortletInstance pltIns : pageModel.getPltInsList()) {

                    pltIns.setPageId(page.getId());
                    pltIns.setUserId(ctx.getLoginUser().getId());
                }
            }
            // Only saveData runs: no delete lists are processed and no page cache is built here.
            this.saveData(ctx, pageModel);

            return page.getId();

        } catch (Exception e) {
            throw new PortalBizException("232", e);
        }
    }

    @Override
    public void saveOnlineEditPage4Current(PortalContext ctx, PageModel pageModel, SyncSettingInfo syncSettingInfo) throws PortalBizException {

        try {

            if (pageModel.getPltInsList() != null) {
                for (PortletInstance pltIns : pageModel.getPltInsList()) {
                    // Instances are re-owned to the page's userId, while the deletions and cache
                    // rebuild below use the model's userId; the two may differ.
                    pltIns.setUserId(pageModel.getPage().getUserId());
                }
            }
            // Loads what is currently stored for this page and model user; the unchecked casts
            // rely on the service filling the keys "pltInsList" and "pltRuntimePrefList" with
            // those element types.
            Map<String, Object> map = this.findPortletInfoMap(ctx, pageModel.getPage().getId(), pageModel.getUserId());
            List<PortletInstance> insList = (List<PortletInstance>) map.get("pltInsList");
            List<PortletRuntimePreferences> prefList = (List<PortletRuntimePreferences>) map.get("pltRuntimePrefList");

            List<String> insIds = new ArrayList<String>(insList.size());
            for (PortletInstance pi : insList) {
                insIds.add(pi.getId());
            }
            // All stored instances for the page and user are deleted by id before the model is
            // saved, so the save replaces the whole stored set rather than merging into it.
            this.deletePltIns(ctx, insIds);

            List<String> prefIds = new ArrayList<String>(insList.size());
            for (PortletRuntimePreferences pref : prefList) {
                prefIds.add(pref.getId());
            }
            this.deletePltRuntimePref(ctx, prefIds);

            // The stored extension is removed as well when one exists, so the page's extension and
            // portlets come only from the model after saveData.
            PagePersonalExt pagePersonalExt = this.findPagePersonalExt(pageModel.getPage().getId(), pageModel.getUserId());
            if (pagePersonalExt != null) {
                pagePersonalExtDAO.deleteById(pagePersonalExt.getId());
            }
            saveData(ctx, pageModel);
            pageCacheService.buildPageCache(ctx, pageModel.getPage().getId(), pageModel.getUserId());
        } catch (Exception e) {
            throw new PortalBizException("232", e);
        }
    }

    @Override
    public void syncPersonalPageFormAdmin(PortalContext portalContext, String pageId, String userId) throws PortalBizException {

        try {

            // A stored personal extension for page and user is what decides between merging into
            // the existing personal page and creating it from scratch.
            if (this.isExisted4PersonalPage(portalContext, pageId, userId)) {

                final SyncSettingInfo syncSettingInfo = pageCacheService.findSyncSettingInfo(
                        portalContext, pageId, userId);

                this.updatePersonalPageFormAdmin(portalContext, pageId, userId, syncSettingInfo);

            } else {

                // No sync settings apply on creation: the template model is copied whole and saved
                // for the user.
                this.createPersonalPageFormAdmin(portalContext, pageId, userId);
            }

        } catch (Exception ex) {

            // Any failure in either path is rethrown as code "206".
            throw new PortalBizException("206", ex);
        }

    }

    @Override
    public Map<String, Object> buildNewPortletInstanceMap(PortalContext ctx, String pageId,
                                                          String userId, PortletDefinition portletDefinition,
                                                          int orderNum) throws PortalBizException {

        // Builds but does not persist. The returned map has the keys "portletInstance" and
        // "portletRuntimePreferences", with the preferences linked to the new instance by its
        // fresh UUID.
        final Map<String, Object> pltInsMap = new HashMap<String, Object>();

        final PortletInstance portletInstance = buildPortletInstance(pageId, userId, portletDefinition,
                orderNum);
        final PortletRuntimePreferences portletRuntimePreferences = buildPortletRuntimePreferences(
                portletInstance.getId(), portletDefinition);

        pltInsMap.put("portletInstance", portletInstance);
        pltInsMap.put("portletRuntimePreferences", portletRuntimePreferences);

        return pltInsMap;
    }

    @Override
    public void copyPage(PortalContext portalContext, String fromPageId, String formUserId,
                         String toPageId, String toUserId) throws PortalBizException {

        try {

            // The source is read through buildPageModel, so the same template-user substitution
            // and copying rules apply to fromPageId.
            PageModel formPageModel = this.buildPageModel(portalContext, fromPageId, formUserId);
            PageModel personalPageModel = this.copyPageModel4PersonalPage(formPageModel, toUserId);

            // Only the extension and instances need the target page id; the copied preferences
            // already point at the new instance ids. Nothing is queued for deletion and no cache
            // is rebuilt, so existing rows on the target page remain.
            personalPageModel.getPagePersonalExt().setPageId(toPageId);
            if (personalPageModel.getPltInsList() != null) {
                for (PortletInstance pltIns : personalPageModel.getPltInsList()) {

                    pltIns.setPageId(toPageId);
                }
            }

            this.saveData(portalContext, personalPageModel);

        } catch (Exception ex) {

            // Any failure is rethrown as code "209".
            throw new PortalBizException("209", ex);
        }
    }

    private void correctPageModel4RolePortal(final PageModel newCurrentPageModel,
                                             final PageModel currentPageModel, final PageModel rolePageModel) {

        final String pageId = currentPageModel.getPage().getId();
        // The copied role model is turned into the current page's model by keeping the current
        // page object.
        newCurrentPageModel.setPage(currentPageModel.getPage());

        // 将角色门户的页面模板赋给当前模型
        final String layoutTmplId = rolePageModel.getPagePersonalExt().getLayoutTmplId();
        // The current model's extension object is kept, with its id and creator, and only its
        // layout is replaced by the role page's. Whether saveData then updates or creates it
        // depends on whether that object carries a creator.
        PagePersonalExt pagePersonalExt = currentPageModel.getPagePersonalExt();
        pagePersonalExt.setLayoutTmplId(layoutTmplId);
        newCurrentPageModel.setPagePersonalExt(pagePersonalExt);

        // 将新页面模型的所有门户实例的页面ID更改为当前页面ID
        if (newCurrentPageModel.getPltInsList() != null) {
            for (PortletInstance pltIns : newCurrentPageModel.getPltInsList()) {
                // copyPortletInstance keeps the source page id, so without this the role portlets
                // would be saved against the role page.
                pltIns.setPageId(pageId);
            }
        }

        // 将旧页面模型的PltInsList的PltInsID集合保存至新页面的待删除门户PltInsID集合中
        if (currentPageModel.getPltInsList() != null) {
            for (PortletInstance portletInstance : currentPageModel.getPltInsList()) {
                // The old instance and preference ids are queued, not removed; deleteData removes
                // them only when a caller saves this model through a path that runs it.
                newCurrentPageModel.getDelPltInsIdList().add(portletInstance.getId());
            }
        }


        // 将旧页面模型的runtime配置id保存至新页面的待删除配置id集合中
        if (currentPageModel.getPltRuntimePreferencesList() != null) {
            for (PortletRuntimePreferences pltPre : currentPageModel
                    .getPltRuntimePreferencesList()) {
                newCurrentPageModel.getDelPltRuntimePreferencesIdList().add(pltPre.getId());
            }
        }
    }

    private PortletInstance buildPortletInstance(String pageId, String userId,
                                                 PortletDefinition portletDefinition, int orderNum) {

        final PortletInstance portletIns = new PortletInstance();
        // Fresh UUID and no creator, so saveData will create this instance. New instances always
        // start in area "c1" at height "auto", with inner false.
        portletIns.setId(UUID.randomUUID().toString());
        portletIns.setPageId(pageId);
        portletIns.setUserId(userId);
        portletIns.setDefinitionId(portletDefinition.getId());
        portletIns.setArea("c1"); // 默认区域
        portletIns.setOrderNum(orderNum);
        portletIns.setInner(false);
        portletIns.setDisplayName(portletDefinition.getDisplayName());
        portletIns.setThemeId(portletDefinition.getThemeId());
        portletIns.setTmplId(portletDefinition.getTmplId());
        portletIns.setHeight("auto"); // 默认高度
        portletIns.setPortletType(portletDefinition.getPortletType());

        return portletIns;
    }

    private PortletRuntimePreferences buildPortletRuntimePreferences(String portletInsId,
                                                                     PortletDefinition portletDefinition) {

        final PortletRuntimePreferences portletRuntimePreferences = new PortletRuntimePreferences();
        // Starts from the definition's default preferences string and is linked to the new
        // instance only through insId.
        portletRuntimePreferences.setId(UUID.randomUUID().toString());
        portletRuntimePreferences.setInsId(portletInsId);
        portletRuntimePreferences.setPreferences(portletDefinition.getPreferences());

        return portletRuntimePreferences;
    }

    /**
     * 查询页面
     * @param pageId 页面ID
     * @return 页面
     * @throws DataAccessException
     */
    private Page findPage(final String pageId) throws DataAccessException {

        return pageDAO.findById(pageId);
    }

    /**
     * 建立空的页面个性化扩展
     * @param pageId 页面ID
     * @param userId 用户ID
     * @return 页面个性化扩展
     */
    private PagePersonalExt buildBlankPagePersonalExt(String pageId, String userId) {

        final PagePersonalExt pagePersonalExt = new PagePersonalExt();
        pagePersonalExt.setPageId(pageId);
        pagePersonalExt.setUserId(userId);

        // The default layout comes from the portal profile map under "default_page_layout", so a
        // blank extension gets whatever layout the profile holds.
        final String layoutTmplId = (String) PortalCache.getPortalProfileMap().get("default_page_layout");
        pagePersonalExt.setLayoutTmplId(layoutTmplId);

        return pagePersonalExt;
    }

    /**
     * 查询页面个性化扩展
     * @param pageId 页面ID
     * @param userId 用户ID
     * @return 页面个性化扩展
     * @throws DataAccessException
     */
    private PagePersonalExt findPagePersonalExt(String pageId, String userId)
            throws DataAccessException {

        // Probe entity used for query by example; only pageId and userId are set, so the match is
        // by those two fields.
        final PagePersonalExt ext = new PagePersonalExt();
        ext.setPageId(pageId);
        ext.setUserId(userId);

        return pagePersonalExtDAO.findObject(ext);
    }

    /**
     * 查询门户实例与运行时配置列表
     * @param ctx 用户上下文信息
     * @param pageId 页面ID
     * @param userId 用户ID
     * @throws PortalBizException
     */
    @SuppressWarnings("unchecked")
    private void collectPortletInfo(PortalContext ctx, PageModel model, String pageId, String userId)
            throws PortalBizException {

        // The map keys must match what the portlet service fills; a missing key leaves the
        // corresponding model list null.
        Map<String, Object> map = this.findPortletInfoMap(ctx, pageId, userId);
        List<PortletInstance> insList = (List<PortletInstance>) map.get("pltInsList");
        List<PortletRuntimePreferences> prefList = (List<PortletRuntimePreferences>) map
                .get("pltRuntimePrefList");

        model.setPltInsList(insList);
        model.setPltRuntimePreferencesList(prefList);
    }

    /**
     * 查询门户实例与运行时配置Map
     * @param pageId 页面ID
     * @param userId 用户ID
     * @throws PortalBizException
     */
    private Map<String, Object> findPortletInfoMap(final PortalContext ctx, String pageId,
                                                   String userId) throws PortalBizException {

        return portletService.findPortletInfoMap(ctx, pageId, userId);
    }

    /**
     * 判断个人页面是否存在
     * @param portalContext 用户上下文信息
     * @param pageId 页面ID
     * @param userId 用户ID
     * @return 存在是true否则false
     * @throws DataAccessException
     */
    private boolean isExisted4PersonalPage(PortalContext portalContext, String pageId,
                                           String userId) throws DataAccessException {

        // Same probe lookup as findPagePersonalExt, reduced to a yes or no.
        final PagePersonalExt filter = new PagePersonalExt();
        filter.setPageId(pageId);
        filter.setUserId(userId);

        final PagePersonalExt pagePersonalExt = pagePersonalExtDAO.findObject(filter);

        return pagePersonalExt != null ? true : false;
    }

    /**
     * 根据管理员的页面个性化扩展Model拷贝一个新的，并指定所属用户
     * @param adminPagePersonalExt 管理员的页面个性化扩展Model
     * @param userId 用户ID
     * @return 页面个性化扩展Model
     */
    private PagePersonalExt copyPagePersonalExt(final PagePersonalExt adminPagePersonalExt,
                                                final String userId) {

        final PagePersonalExt pagePersonalExt = new PagePersonalExt();
        // New id and no creator, so saveData creates a new extension row for the user instead of
        // updating the source one.
        pagePersonalExt.setId(UUID.randomUUID().toString());

        pagePersonalExt.setUserId(userId);
        pagePersonalExt.setPageId(adminPagePersonalExt.getPageId());
        pagePersonalExt.setLayoutTmplId(adminPagePersonalExt.getLayoutTmplId());

        return pagePersonalExt;
    }

    /**
     * 根据管理员的门户实例Model拷贝一个新的，并指定所属用户
     * @param adminPltIns 管理员门户实例
     * @param userId 用户ID
     * @return 门户实例Model
     */
    private PortletInstance copyPortletInstance(PortletInstance adminPltIns, String userId) {

        final PortletInstance personalPltIns = new PortletInstance();

        // The new instance keeps the source page id; callers re-point it when the target page
        // differs. refInsId records the source instance id, which the sync steps and the container
        // id rewriting rely on to match copies to their sources.
        personalPltIns.setId(UUID.randomUUID().toString());
        personalPltIns.setPageId(adminPltIns.getPageId());
        personalPltIns.setUserId(userId);
        personalPltIns.setDefinitionId(adminPltIns.getDefinitionId());
        personalPltIns.setInner(adminPltIns.getInner());
        personalPltIns.setArea(adminPltIns.getArea());
        personalPltIns.setOrderNum(adminPltIns.getOrderNum());
        personalPltIns.setRefInsId(adminPltIns.getId());
        personalPltIns.setThemeId(adminPltIns.getThemeId());
        personalPltIns.setTmplId(adminPltIns.getTmplId());
        personalPltIns.setDisplayName(adminPltIns.getDisplayName());
        personalPltIns.setHeight(adminPltIns.getHeight());
        personalPltIns.setPortletType(adminPltIns.getPortletType());
        personalPltIns.setGsPosition(adminPltIns.getGsPosition());

        return personalPltIns;
    }

    /**
     * 根据管理员的门户实例运行时配置信息Model拷贝一个新的，并指定所属门户实例
     * @param adminPltPreferences 管理员的门户实例运行时配置信息
     * @param pltInsId 门户实例ID
     * @return 门户实例运行时配置信息
     */
    private PortletRuntimePreferences copyPortletRuntimePreferences(
            PortletRuntimePreferences adminPltPreferences, String pltInsId) {

        final PortletRuntimePreferences pltPreferences = new PortletRuntimePreferences();
        // Linked to the new instance id; the preferences string is reused verbatim, so container
        // member ids still refer to source instances until rewritten.
        pltPreferences.setId(UUID.randomUUID().toString());
        pltPreferences.setInsId(pltInsId);
        pltPreferences.setPreferences(adminPltPreferences.getPreferences());
        return pltPreferences;
    }

    /**
     * 根据管理员的页面模型Model拷贝一个新的，并指定所属用户
     * @param pageModel 页面模型Model
     * @param userId 用户ID
     * @return 页面模型Model
     */
    private PageModel copyPageModel4PersonalPage(final PageModel pageModel, final String userId) {

        PageModel personalPageModel = new PageModel();
        personalPageModel.setUserId(userId);
        // Fresh lists are set even when the source has none, so saveData can iterate them. The
        // copy's delete lists are left as PageModel provides them.
        personalPageModel.setPltInsList(new ArrayList<PortletInstance>());
        personalPageModel.setPltRuntimePreferencesList(new ArrayList<PortletRuntimePreferences>());

        final PagePersonalExt pagePersonalExt = copyPagePersonalExt(
                pageModel.getPagePersonalExt(), userId);
        personalPageModel.setPagePersonalExt(pagePersonalExt);

        List<PortletInstance> pltInsList = pageModel.getPltInsList();
        if (pltInsList != null) {

            PortletInstance personalPltIns = null;
            PortletRuntimePreferences personalPltPreferences = null;
            List<PortletRuntimePreferences> containerPreferencesList = new ArrayList<PortletRuntimePreferences>();
            final List<PortletRuntimePreferences> pltRuntimePreferencesList = pageModel
                    .getPltRuntimePreferencesList();

            // For each source instance, the copy is added to the model before its preferences are
            // looked up by the source id, first match only.
            for (PortletInstance adminPltIns : pltInsList) {

                // 创建一个新的PortletIns
                personalPltIns = copyPortletInstance(adminPltIns, userId);

                personalPageModel.getPltInsList().add(personalPltIns);

                // 查询对应的配置信息，然后拷贝一份新的,然后存放到容器中去.
                PortletRuntimePreferences adminPltPreferences = this
                        .getPortletRuntimePreferencesFormList(adminPltIns.getId(),
                                pltRuntimePreferencesList);

                // An instance with no preferences in the source list gets none in the copy.
                if (adminPltPreferences != null) {

                    personalPltPreferences = copyPortletRuntimePreferences(adminPltPreferences,
                            personalPltIns.getId());

                    // 先判断当前门户是否为容器，如果不是直接加入当前门户集合，如果是加入集合等待，等除了容器外其它门户添加完成后再导入。这样容器内的配置文件可以根据其它门户的属性进行准确的修改.
                    if (personalPltIns.getPortletType().equals(PortletTypeEnum.CONTAINER)) {
                        // Container preferences are held back because their member list names
                        // source instance ids. Those can only be mapped to new ids once every copy
                        // exists, so containers are appended after all other preferences.
                        containerPreferencesList.add(personalPltPreferences);
                    } else {
                        personalPageModel.getPltRuntimePreferencesList().add(personalPltPreferences);
                    }
                }
            }

            // 容器中保存的是原门户实例ID，需替换为新生成的门户实例ID
            if (containerPreferencesList.size() > 0) {
                // Example: a container lists ["a1","a2"] and the copies of a1 and a2 got ids n1
                // and n2 with refInsId a1 and a2, so the stored list becomes ["n1","n2"].
                personalPageModel = updateContainerPreferences(containerPreferencesList,
                        personalPageModel);
            }
        }

        return personalPageModel;
    }

    /**
     * 修改容器内配置中引用的门户实例ID
     * @param containerList 需要修改的容器列表
     * @param personalPageModel 已经拷贝完成的页面模型Model
     * @return
     */
    private PageModel updateContainerPreferences(final List<PortletRuntimePreferences> containerList,
                                                 final PageModel personalPageModel) {
        // Unparsable preferences are kept as they are. Otherwise only the entry named
        // "ctInstanceList" is rewritten: each listed id maps to every copied instance whose
        // refInsId equals it, in list order, and ids with no copy are dropped. The result is then
        // serialised back into the record.
        Preferences preferences;
        for (PortletRuntimePreferences pref : containerList) {
            preferences = PortletHelper.convPreferences(pref.getPreferences());
            if (preferences != null) {
                List<String> ctInstanceList = new ArrayList<String>();
                List<String> newIdList;
                for (int i = 0; i < preferences.getPreferences().size(); i++) {
                    if (preferences.getPreferences().get(i).getName().equals("ctInstanceList")) {
                        ctInstanceList = preferences.getPreferences().get(i).getValues();
                        newIdList = new ArrayList<String>();
                        for (int j = 0; j < ctInstanceList.size(); j++) {
                            for (PortletInstance individualPltIns : personalPageModel
                                    .getPltInsList()) {
                                if (ctInstanceList.get(j).equals(individualPltIns.getRefInsId())) {
                                    // 新的容器配置的值就是新的各个门户实例Id
                                    newIdList.add(individualPltIns.getId());
                                }
                            }
                        }

                        preferences.getPreferences().get(i).setValues(newIdList);
                        pref.setPreferences(preferences.toString());
                    }
                }

                personalPageModel.getPltRuntimePreferencesList().add(pref);

            } else {
                personalPageModel.getPltRuntimePreferencesList().add(pref);
            }

        }
        return personalPageModel;
    }

    /**
     * 从放门户实例运行时配置信息的集合中找出门户实例对应的运行时配置信息
     * @param pltInsId 门户实例ID
     * @param pltRuntimePreferencesList 门户实例运行时配置信息集合
     * @return
     */
    private PortletRuntimePreferences getPortletRuntimePreferencesFormList(final String pltInsId,
                                                                           final List<PortletRuntimePreferences> pltRuntimePreferencesList) {

        // Linear scan that returns the first preferences record whose insId equals the id. A null
        // list or no match gives null, and every record in the list must have a non-null insId.
        PortletRuntimePreferences portletRuntimePreferences = null;

        if (pltRuntimePreferencesList != null) {

            for (PortletRuntimePreferences temp : pltRuntimePreferencesList) {

                if (temp.getInsId().equals(pltInsId)) {

                    portletRuntimePreferences = temp;
                    break;
                }
            }
        }

        return portletRuntimePreferences;
    }

    /**
     * 根据管理员页面建立新的个人页面
     * @param portalContext 用户上下文信息
     * @param pageId 页面ID
     * @param userId 用户ID
     * @throws DataAccessException
     */
    private void createPersonalPageFormAdmin(PortalContext portalContext, String pageId,
                                             String userId) throws PortalBizException, DataAccessException {

        // The template model is read through buildPageModel under the template user, then copied
        // and saved for userId; no deletions or cache calls happen on this path.
        final PageModel adminPageModel = this.buildPageModel(portalContext, pageId,
                PERSONAL_PORTLET_USER_KEY);

        // 拷贝管理员的页面模型，形成新的个人页面模型
        final PageModel personalPageModel = this.copyPageModel4PersonalPage(adminPageModel, userId);

        this.saveData(portalContext, personalPageModel);

    }

    /**
     * 根据用户选择的同步设置项进行修改个人页面信息
     * @param portalContext 用户上下文信息
     * @param pageId 页面ID
     * @param userId 用户ID
     * @param syncSettingInfo 同步设置信息
     * @throws DataAccessException
     */
    private void updatePersonalPageFormAdmin(PortalContext portalContext, String pageId,
                                             String userId, final SyncSettingInfo syncSettingInfo)
            throws PortalBizException, DataAccessException {

        // Both models are loaded for the same page. Merging mutates only the personal model, which
        // is then saved, its queued ids deleted, and its cache re-enabled.
        final PageModel adminPageModel = this.buildPageModel(portalContext, pageId,
                PERSONAL_PORTLET_USER_KEY);
        final PageModel personalPageModel = this.buildPageModel(portalContext, pageId, userId);

        this.mergePersonalPageModel(adminPageModel, personalPageModel, syncSettingInfo);

        this.saveData(portalContext, personalPageModel);
        this.deleteData(portalContext, personalPageModel);

        pageCacheService.enablePersonalPageCache(portalContext, pageId, userId);
    }

    private void mergePersonalPageModel(final PageModel adminPageModel,
                                        final PageModel personalPageModel, final SyncSettingInfo syncSettingInfo)
            throws DataAccessException, PortalBizException {

        // Steps run in this fixed order, and it matters. For example, with delExistedPortlet and
        // dynamicPortlet both on, the first step empties the personal list and queues every
        // portlet for deletion, so the second then copies every template portlet afresh.
        if (syncSettingInfo.isDelExistedPortlet()) {

            syncDelExistedPortlet(adminPageModel, personalPageModel);
        }
        if (syncSettingInfo.isDynamicPortlet()) {

            syncDynamicPortlet(adminPageModel, personalPageModel);
        }
        if (syncSettingInfo.isDelPersonalPortlet()) {

            syncDelPersonalPortlet(adminPageModel, personalPageModel);
        }
        if (syncSettingInfo.isPageLayoutTmpl()) {

            syncPageLayoutTmpl(adminPageModel, personalPageModel);
        }
        if (syncSettingInfo.isPortletOutlook()) {

            syncPortletOutlook(adminPageModel, personalPageModel);
        }
        if (syncSettingInfo.isPortletPreferences()) {

            syncPortletPreferences(adminPageModel, personalPageModel);
        }
        if (syncSettingInfo.isPortletOrder()) {

            syncPortletOrder(adminPageModel, personalPageModel);
        }
    }

    private boolean isExisted4AdminPortletInPersonalPage(String adminPltId,
                                                         PageModel personalPageModel) {

        // A template portlet counts as present when some personal instance's refInsId equals its
        // id.
        PortletInstance portletInstance = this.getRefPortletInPersonalPage(adminPltId,
                personalPageModel);

        return portletInstance != null ? true : false;
    }

    private boolean isExisted4personalPortletInAdminPage(String personalPltRefId,
                                                         PageModel adminPageModel) {

        // Checks whether a personal portlet's refInsId still names an instance on the template
        // page; a null template list means none does.
        if (adminPageModel.getPltInsList() != null) {

            for (PortletInstance temp : adminPageModel.getPltInsList()) {

                if (temp.getId().equals(personalPltRefId)) {

                    return true;
                }
            }
        }

        return false;
    }

    private PortletInstance getRefPortletInPersonalPage(String adminPltId,
                                                        PageModel personalPageModel) {

        // Returns the first personal instance linked to the template id through refInsId, or null.
        // Instances without a refInsId never match, because the template id is the receiver of
        // equals.
        if (personalPageModel.getPltInsList() != null) {

            for (PortletInstance temp : personalPageModel.getPltInsList()) {

                if (adminPltId.equals(temp.getRefInsId())) {

                    return temp;
                }
            }
        }

        return null;
    }

    private void syncDelExistedPortlet(PageModel adminPageModel, PageModel personalPageModel) {

        // 删除个人页面中已有的全部门户
        PortletRuntimePreferences personalRuntimePrefer = null;
        List<PortletInstance> delPltInsList = new ArrayList<PortletInstance>();
        String pltInsId;

        // Every personal instance and its preferences are queued for deletion and dropped from the
        // model. Instances are collected and removed after the loop, because removing from the
        // list during a for-each would throw ConcurrentModificationException.
        for (PortletInstance personalPortlet : personalPageModel.getPltInsList()) {

            // 将删除的PortletInstance和PortletRuntimePreferences的ID放入个人页面模型的待删除ID集合
            pltInsId = personalPortlet.getId();
            personalPageModel.getDelPltInsIdList().add(pltInsId);
            delPltInsList.add(personalPortlet);

            // 获取个人门户的配置信息
            personalRuntimePrefer = this.getPortletRuntimePreferencesFormList(pltInsId,
                    personalPageModel.getPltRuntimePreferencesList());
            if (personalRuntimePrefer != null) {
                personalPageModel.getDelPltRuntimePreferencesIdList().add(personalRuntimePrefer.getId());
                personalPageModel.getPltRuntimePreferencesList().remove(personalRuntimePrefer);
            }
        }

        for (PortletInstance delPltIns : delPltInsList) {
            personalPageModel.getPltInsList().remove(delPltIns);
        }
    }

    private void syncDynamicPortlet(PageModel adminPageModel, PageModel personalPageModel) {

        // 同步新增门户到个人页面
        PortletInstance personalPlt = null;
        PortletRuntimePreferences adminRuntimePrefer = null;
        PortletRuntimePreferences personalRuntimePrefer = null;

        // New copies are owned by the personal model's user and keep the template instance's page
        // id, which is the same page here.
        String userId = personalPageModel.getUserId();

        if (adminPageModel.getPltInsList() != null) {

            for (PortletInstance adminPortlet : adminPageModel.getPltInsList()) {

                // Adds a copy, with copied preferences when present, for each template portlet
                // that has no linked personal instance.
                if (!this
                        .isExisted4AdminPortletInPersonalPage(adminPortlet.getId(), personalPageModel)) {

                    // 新增个人页面模型中的门户实例和门户实例配置信息
                    personalPlt = copyPortletInstance(adminPortlet, userId);
                    personalPageModel.getPltInsList().add(personalPlt);

                    adminRuntimePrefer = this.getPortletRuntimePreferencesFormList(
                            adminPortlet.getId(), adminPageModel.getPltRuntimePreferencesList());
                    if (adminRuntimePrefer != null) {

                        personalRuntimePrefer = copyPortletRuntimePreferences(adminRuntimePrefer,
                                personalPlt.getId());
                        personalPageModel.getPltRuntimePreferencesList().add(personalRuntimePrefer);
                    }
                }
            }
        }

        // 删除个人页面不存在于管理员页面模型中的门户
        String pltInsId = null;
        List<PortletInstance> delPltInsList = new ArrayList<PortletInstance>();
        if (personalPageModel.getPltInsList() != null) {

            for (PortletInstance personalPortlet : personalPageModel.getPltInsList()) {

                // Example: personal p1 refers to a1, p2 refers to a9 and p3 has no reference,
                // while the template has only a1. Then p2 and its preferences are queued for
                // deletion, and p1 and p3 stay.
                if (!StringUtil.isEmpty(personalPortlet.getRefInsId())
                        && !this.isExisted4personalPortletInAdminPage(personalPortlet.getRefInsId(),
                        adminPageModel)) {

                    pltInsId = personalPortlet.getId();
                    personalPageModel.getDelPltInsIdList().add(pltInsId);
                    delPltInsList.add(personalPortlet);

                    personalRuntimePrefer = this.getPortletRuntimePreferencesFormList(pltInsId,
                            personalPageModel.getPltRuntimePreferencesList());

                    if (personalRuntimePrefer != null) {

                        personalPageModel.getDelPltRuntimePreferencesIdList().add(
                                personalRuntimePrefer.getId());
                        personalPageModel.getPltRuntimePreferencesList().remove(personalRuntimePrefer);
                    }
                }
            }
        }

        // Removed only after the scan, for the same reason as in syncDelExistedPortlet.
        for (PortletInstance delPltIns : delPltInsList) {
            personalPageModel.getPltInsList().remove(delPltIns);
        }

    }

    private void syncDelPersonalPortlet(PageModel adminPageModel, PageModel personalPageModel) {

        // 删除个人自定义的门户
        PortletRuntimePreferences personalRuntimePrefer = null;
        List<PortletInstance> delPltInsList = new ArrayList<PortletInstance>();
        String pltInsId;

        if (personalPageModel.getPltInsList() != null) {

            for (PortletInstance personalPortlet : personalPageModel.getPltInsList()) {

                // A personal instance with an empty refInsId was added by the user rather than
                // copied from the template, so this step removes exactly those instances.
                if (StringUtil.isEmpty(personalPortlet.getRefInsId())) {

                    pltInsId = personalPortlet.getId();
                    personalPageModel.getDelPltInsIdList().add(pltInsId);
                    delPltInsList.add(personalPortlet);

                    personalRuntimePrefer = this.getPortletRuntimePreferencesFormList(pltInsId,
                            personalPageModel.getPltRuntimePreferencesList());

                    if (personalRuntimePrefer != null) {
                        personalPageModel.getDelPltRuntimePreferencesIdList().add(
                                personalRuntimePrefer.getId());
                        personalPageModel.getPltRuntimePreferencesList().remove(personalRuntimePrefer);
                    }
                }
            }
        }

        for (PortletInstance delPltIns : delPltInsList) {
            personalPageModel.getPltInsList().remove(delPltIns);
        }
    }

    private void syncPageLayoutTmpl(PageModel adminPageModel, PageModel personalPageModel)
            throws PortalBizException {

        String adminPageLayoutTmplId = adminPageModel.getPagePersonalExt().getLayoutTmplId();
        String pagesonalPageLayoutTmplId = personalPageModel.getPagePersonalExt().getLayoutTmplId();

        // Equal layout ids mean nothing to do; the template extension's layout id is the receiver,
        // so it must be non-null.
        if (adminPageLayoutTmplId.equals(pagesonalPageLayoutTmplId)) {

            return;
        }

        // Both templates are looked up without a context, only to compare their work-area counts.
        final PageLayoutTmpl adminPageLayoutTmpl = pageLayoutTmplService.findLayoutTmplById(null,
                adminPageLayoutTmplId);
        final PageLayoutTmpl personalPageLayoutTmpl = pageLayoutTmplService.findLayoutTmplById(null,
                pagesonalPageLayoutTmplId);

        // The personal page takes the template's layout before the area check, whatever the
        // outcome of that check.
        personalPageModel.getPagePersonalExt().setLayoutTmplId(adminPageLayoutTmplId);

        // Areas are only remapped when the admin layout has fewer work areas than the personal one.
        if (adminPageLayoutTmpl.getMaxWorkArea() < personalPageLayoutTmpl.getMaxWorkArea()) {

            // 将超过的区域门户归属至默认区域
            final String defaultLayoutArea = "c1";
            Integer areaName = null;
            // personalPageModel.getPltInsList()有为null的情况
            if (personalPageModel.getPltInsList() != null) {
                for (PortletInstance personalPortlet : personalPageModel.getPltInsList()) {

                    // Area names are expected to be "c" followed by a number. Example: with a
                    // template maximum of 3, "c5" gives 5, which is above 3, so that portlet moves
                    // to "c1", while "c2" stays.
                    areaName = new Integer(personalPortlet.getArea().substring(1));
                    if (areaName > adminPageLayoutTmpl.getMaxWorkArea()) {

                        personalPortlet.setArea(defaultLayoutArea);
                    }
                }
            }
        }
    }

    private void syncPortletOutlook(PageModel adminPageModel, PageModel personalPageModel) {

        PortletInstance refPortlet = null;

        if (adminPageModel.getPltInsList() != null) {

            for (PortletInstance adminPortlet : adminPageModel.getPltInsList()) {

                // Only theme, template, display name and height are copied to linked personal
                // portlets; area, order and preferences are left alone.
                refPortlet = this.getRefPortletInPersonalPage(adminPortlet.getId(),
                        personalPageModel);

                if (refPortlet != null) {

                    refPortlet.setThemeId(adminPortlet.getThemeId());
                    refPortlet.setTmplId(adminPortlet.getTmplId());
                    refPortlet.setDisplayName(adminPortlet.getDisplayName());
                    refPortlet.setHeight(adminPortlet.getHeight());
                }
            }
        }
    }

    private void syncPortletPreferences(PageModel adminPageModel, PageModel personalPageModel) {

        PortletInstance refPortlet = null;
        PortletRuntimePreferences adminRuntimePrefer = null;
        PortletRuntimePreferences personalRuntimePrefer = null;

        if (adminPageModel.getPltInsList() != null) {

            for (PortletInstance adminPortlet : adminPageModel.getPltInsList()) {

                refPortlet = this.getRefPortletInPersonalPage(adminPortlet.getId(),
                        personalPageModel);

                if (refPortlet != null) {
                    // Template and personal preferences are both found by instance id. A linked
                    // portlet that has no personal preferences gets none added.
                    adminRuntimePrefer = this.getPortletRuntimePreferencesFormList(
                            adminPortlet.getId(), adminPageModel.getPltRuntimePreferencesList());

                    personalRuntimePrefer = this.getPortletRuntimePreferencesFormList(
                            refPortlet.getId(), personalPageModel.getPltRuntimePreferencesList());

                    if (personalRuntimePrefer != null) {
                        // 属于容器->内部所属关系需要改为新的ID
                        if (PortletTypeEnum.CONTAINER.equals(refPortlet.getPortletType())) {
                            personalRuntimePrefer = syncContainerPreferences(adminRuntimePrefer,
                                    personalRuntimePrefer, personalPageModel);
                        } else {
                            personalRuntimePrefer.setPreferences(adminRuntimePrefer
                                    .getPreferences());
                        }
                    }
                }
            }
        }
    }

    private PortletRuntimePreferences syncContainerPreferences(
            PortletRuntimePreferences adminRuntimePrefer,
            PortletRuntimePreferences pref,
            PageModel personalPageModel) {

        List<PortletInstance> insdanceList = personalPageModel.getPltInsList();

        // Works from the template's preferences, so any personal changes to the container are
        // replaced. Each template member id becomes the id of every personal instance linked to
        // it, and members without a personal counterpart are dropped.
        Preferences preferences = PortletHelper.convPreferences(adminRuntimePrefer.getPreferences());

        if (preferences != null) {
            List<String> ctInstanceList = new ArrayList<String>();
            List<String> newIdList;
            for (int i = 0; i < preferences.getPreferences().size(); i++) {

                if (preferences.getPreferences().get(i).getName().equals("ctInstanceList")) {
                    ctInstanceList = preferences.getPreferences().get(i).getValues();
                    newIdList = new ArrayList<String>();
                    for (int j = 0; j < ctInstanceList.size(); j++) {
                        for (PortletInstance individualPltIns : insdanceList) {
                            if (ctInstanceList.get(j).equals(individualPltIns.getRefInsId())) {
                                //新的容器配置的值就是新的各个门户实例Id
                                newIdList.add(individualPltIns.getId());
                            }
                        }
                    }
                    preferences.getPreferences().get(i).setValues(newIdList);
                }

            }
            pref.setPreferences(preferences.toString());

        } else {
            // When the template preferences cannot be parsed, the personal record's preferences
            // are set to null.
            pref.setPreferences(null);
        }

        return pref;
    }

    private void syncPortletOrder(PageModel adminPageModel, PageModel personalPageModel) {

        PortletInstance refPortlet = null;

        if (adminPageModel.getPltInsList() != null) {

            for (PortletInstance adminPortlet : adminPageModel.getPltInsList()) {

                refPortlet = this.getRefPortletInPersonalPage(adminPortlet.getId(),
                        personalPageModel);

                if (refPortlet != null) {

                    // Only linked portlets get the template order number; personal-only portlets
                    // keep theirs.
                    refPortlet.setOrderNum(adminPortlet.getOrderNum());
                }
            }
        }
    }

    /**
     * 保存页面模型的页面模型扩展，门户实例列表和门户实例运行时配置信息列表
     */
    private void saveData(PortalContext ctx, PageModel pageModel) throws DataAccessException,
            PortalBizException {

        // Order is extension, then instances, then preferences. Both lists must be non-null, since
        // the loops below do not check for null.
        savePagePersonalExt(ctx, pageModel.getPagePersonalExt());
        savePltInsList(ctx, pageModel.getPltInsList());
        savePltRuntimePrefList(ctx, pageModel.getPltRuntimePreferencesList());
    }

    private void savePagePersonalExt(final PortalContext ctx, PagePersonalExt ext)
            throws DataAccessException {

        ext.setPortalContext(ctx);

        // An empty creator marks a record not yet stored. Records from the copy and build helpers
        // never set one, so they are created, while records loaded from storage are updated.
        if (StringUtil.isEmpty(ext.getCreator())) {

            pagePersonalExtDAO.create(ext);
        } else {

            pagePersonalExtDAO.update(ext);
        }
    }

    private void savePltInsList(PortalContext ctx, List<PortletInstance> instanceList)
            throws PortalBizException {

        for (PortletInstance instance : instanceList) {

            instance.setPortalContext(ctx);

            // Same create-or-update rule as the extension, applied to each instance in turn.
            if (StringUtil.isEmpty(instance.getCreator())) {

                portletService.createPortletInstance(ctx, instance);
            } else {

                portletService.updatePortletInstance(ctx, instance);
            }
        }
    }

    private void savePltRuntimePrefList(PortalContext ctx, List<PortletRuntimePreferences> runtimePrefList)
            throws PortalBizException {
        for (PortletRuntimePreferences instance : runtimePrefList) {

            instance.setPortalContext(ctx);

            // Same create-or-update rule, applied to each runtime preferences record.
            if (StringUtil.isEmpty(instance.getCreator())) {

                portletService.createPortletRuntimePreferences(ctx, instance);
            } else {

                portletService.updatePortletRuntimePreferences(ctx, instance);
            }

        }

    }

    /**
     * 删除存储于页面模型所有删除码中的门户实例与门户实例运行时配置信息
     */
    private void deleteData(PortalContext ctx, PageModel pageModel) throws PortalBizException {

        deletePltIns(ctx, pageModel.getDelPltInsIdList());
        deletePltRuntimePref(ctx, pageModel.getDelPltRuntimePreferencesIdList());
    }

    /**
     * 批量删除门户实例
     * @param ctx
     * @param insList 门户实例列表
     * @throws PortalBizException
     */
    private void deletePltIns(PortalContext ctx, List<String> insList) throws PortalBizException {

        // A null list is skipped; an empty list is still passed on as an empty array.
        if (insList == null) {

            return;
        }
        // A correctly sized array is passed to toArray, so the list's own ids are copied into it
        // in list order.
        String[] idArray = new String[insList.size()];
        portletService.deletePortletInstanceByIds(ctx, insList.toArray(idArray));
    }

    /**
     * 批量删除门户实例运行时配置信息
     * @param ctx
     * @param prefList 门户实例运行时配置信息列表
     * @throws PortalBizException
     */
    private void deletePltRuntimePref(PortalContext ctx, List<String> prefList)
            throws PortalBizException {

        if (prefList == null) {

            return;
        }
        // Same conversion as deletePltIns, for the queued preference ids.
        String[] idArray = new String[prefList.size()];
        portletService.deletePortletRuntimePreferencesByIds(ctx, prefList.toArray(idArray));
    }

    /**
     * Collaborators are supplied through these setters; each must be set before the methods that
     * use it run.
     */
    public void setPageDAO(PageDAO pageDAO) {

        this.pageDAO = pageDAO;
    }

    public void setPagePersonalExtDAO(PagePersonalExtDAO pagePersonalExtDAO) {

        this.pagePersonalExtDAO = pagePersonalExtDAO;
    }

    public void setPortletService(PortletService portletService) {

        this.portletService = portletService;
    }

    public void setPageCacheService(PageCacheService pageCacheService) {

        this.pageCacheService = pageCacheService;
    }

    public void setPageLayoutTmplService(PageLayoutTmplService pageLayoutTmplService) {

        this.pageLayoutTmplService = pageLayoutTmplService;
    }

    public PageService getPageService() {
        return pageService;
    }

    public void setPageService(PageService pageService) {
        this.pageService = pageService;
    }

    public PermRefResService getPermRefResService() {
        return permRefResService;
    }

    public void setPermRefResService(PermRefResService permRefResService) {
        this.permRefResService = permRefResService;
    }

    public II18nService getI18nService() {
        return i18nService;
    }

    public void setI18nService(II18nService i18nService) {
        this.i18nService = i18nService;
    }

}
