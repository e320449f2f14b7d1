/*
 * Serves web requests that manage personal seals: paged listing, detail lookup, password and
 * CA-flag changes, delete, destroy, name-uniqueness checks and creation with an uploaded picture.
 * Handlers that work on an existing seal load it through the personal seal business interface and
 * pass it to hasPersonalSealManagePre before changing or returning it. Seal pictures are rows in
 * T_STA_SealFile keyed by the seal's file name id; saveSealPic, deleteSealFile, deletePersonalSeal
 * and destroyPersonalSeal write that table with plain JDBC statements. Passwords are stored as
 * SealEncrypt-encoded text and decoded again for the detail view and the old-password check. Each
 * change is recorded with ManageLogUtil.beginLog under a numeric operation code.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.framework.ejb.EJBFactory;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.util.SealEncrypt;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.stamp.EnableCAEnum;
import com.dornemex.eas.cp.stamp.IPersonalSeal;
import com.dornemex.eas.cp.stamp.IPersonalSealPermission;
import com.dornemex.eas.cp.stamp.IStampLog;
import com.dornemex.eas.cp.stamp.ManageLogUtil;
import com.dornemex.eas.cp.stamp.PersonalSealCollection;
import com.dornemex.eas.cp.stamp.PersonalSealFactory;
import com.dornemex.eas.cp.stamp.PersonalSealInfo;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionCollection;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionFactory;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionInfo;
import com.dornemex.eas.cp.stamp.SealStatus;
import com.dornemex.eas.cp.stamp.StampLogCollection;
import com.dornemex.eas.cp.stamp.StampLogFactory;
import com.dornemex.eas.cp.stamp.StoreType;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.common.util.CpServiceLocator;
import com.dornemex.portal.plt.cp.module.setting.dto.SealDTO;
import com.dornemex.portal.plt.cp.module.setting.service.PersonalSealService;
import com.dornemex.util.UuidException;
import com.dornemex.util.db.SQLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * The base class supplies getRequest, getUpload, pagingParam, logger, handleErr and the
 * writeAjaxData and writeObjectData response helpers used throughout.
 */
public class PersonalSealAction extends BaseFileUploadAction
{
    /**
     * The service bean is looked up when each action instance is built. It provides the paged
     * query and the three permission checks: seal admin, creator and owner.
     */
    private PersonalSealService personalSealService =
            (PersonalSealService)CpServiceLocator.getBean("personalSealService");
    
    /**
     * Passes the filter map and the inherited paging parameters to the service and writes the page
     * back. On any exception it only prints the stack trace and writes no response.
     */
    public void loadPersonalSealPageList()
    {
        try
        {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            Map<String, String> paramMap = buildParam();
            PagingResult<SealDTO> pagingResult = personalSealService.getPersonalSealPageList(ctx, paramMap, pagingParam);
            this.writePagingResult(pagingResult);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * The keys must match what the service reads, including the spelling "presonalSealName". A
     * request parameter that is absent is stored as a null value, not left out.
     */
    private Map<String, String> buildParam()
    {
        Map<String, String> param = new HashMap<String, String>();
        param.put("presonalSealName",getRequest().getParameter("presonalSealName"));
        param.put("ownerId",getRequest().getParameter("ownerId"));
        return param;
    }
    
    /**
     * Writes "-1" as the data when the caller has no management rights on the seal. Otherwise it
     * writes a SealDTO holding the owner's name, the enum fields as their numeric values in string
     * form, the e-key fields and the decoded password.
     */
    public void getPersonalSealDetailById()
    {
        String sealId = getRequest().getParameter("sealId");
        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            IPersonalSeal iPersonalSeal = PersonalSealFactory.getLocalInstance(ctx);
            // BOSUuid.read throws UuidException for a malformed id. The last catch block below
            // reports it.
            PersonalSealInfo currentModel = (PersonalSealInfo) iPersonalSeal.getValue(new ObjectUuidPK(BOSUuid.read(sealId)));
            if (!this.hasPersonalSealManagePre(currentModel))
            {
                this.writeAjaxData(false, null, "-1");
                return;
            }
            SealDTO sealDto = new SealDTO();
            sealDto.setId(sealId);
            IPerson iPerson = PersonFactory.getLocalInstance(ctx);
            // The owner is loaded a second time by id because only the owner reference's id is
            // read from the seal, and the DTO needs the person's name.
            PersonInfo ownerInfo = (PersonInfo) iPerson.getValue(new ObjectUuidPK(currentModel.getOwner().getId()));
            sealDto.setOwnerName(ownerInfo.getName());
            sealDto.setFileName(currentModel.getFileName());
            sealDto.setName(currentModel.getName());
            sealDto.setIsEnableCA(String.valueOf(currentModel.getIsEnableCA().getValue()));
            sealDto.setStoreType(String.valueOf(currentModel.getStoreType().getValue()));
            sealDto.setStatus(String.valueOf(currentModel.getStatus().getValue()));
            sealDto.seteKeyIndex(currentModel.getEKeySealIndex());
            sealDto.seteKeySN(currentModel.getEKeySN());
            SealEncrypt encrypt = new SealEncrypt();
    		// The stored password is the bytesToString form of the encoded bytes. stringToBytes
    		// followed by decode reverses the encode and bytesToString steps used in
    		// changePersonalSealPw and savePersonalSeal.
    		byte[] bytesPassword = encrypt.stringToBytes(currentModel.getPassword());
    		String password = new String(SealEncrypt.decode(bytesPassword));
    		// The decoded password is carried in the DTO's number field.
    		sealDto.setNumber(password);
            this.writeAjaxData(true, null, sealDto);
        }
        catch (BOSException e)
        {
            e.printStackTrace();
            this.writeAjaxData(false, this.handleErr(e), null);
        }
        catch (EASBizException e)
        {
            e.printStackTrace();
            this.writeAjaxData(false, this.handleErr(e), null);
        }
        catch (UuidException e)
        {
            e.printStackTrace();
            this.writeAjaxData(false, this.handleErr(e), null);
        }
    }
    
    /**
     * Only management rights are required here. Checking the old password is a separate request
     * handled by checkPersonalSealOldPw. Any failure, including a missing newPw, is reported
     * through the single generic catch.
     */
    public void changePersonalSealPw()
    {
        String sealId = getRequest().getParameter("sealId");
        String newPw = getRequest().getParameter("newPw");
        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            IPersonalSeal iPersonalSeal = PersonalSealFactory.getLocalInstance(ctx);
            PersonalSealInfo currentModel = (PersonalSealInfo) iPersonalSeal.getValue(new ObjectUuidPK(BOSUuid.read(sealId)));
            if (!this.hasPersonalSealManagePre(currentModel))
            {
                this.writeAjaxData(false, null, "-1");
                return;
            }
            // getBytes and the later new String(...) both use the platform default charset, so a
            // password encoded here decodes to the same text on the same JVM.
            byte[] passwordByte = SealEncrypt.encode(newPw.getBytes());
            String Storepw = new SealEncrypt().bytesToString(passwordByte);
            currentModel.setPassword(Storepw);
            // The model is saved before logging, so log code 3 receives the model with the new
            // stored password.
            iPersonalSeal.save(currentModel);
            ManageLogUtil.beginLog(ctx, 3, currentModel);
            this.writeAjaxData(true, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.writeAjaxData(false, this.handleErr(e), null);
        }
    }
    
    /**
     * Applies status "enable" or "disable" to each comma-separated id in order. It stops at the
     * first seal that lacks rights ("-1"), is already enabled ("1") or is already disabled ("2").
     * Seals processed before that point stay updated and logged.
     */
    public void changePersonalSealCA()
    {
        String status = getRequest().getParameter("status");
        String ids = getRequest().getParameter("ids");
        Context ctx = WebContextUtil.getEasContext(getRequest());
        // String.split drops trailing empty strings. So ids "," gives length 0 and the "0" reply,
        // while ids "" gives one empty id, which then fails in BOSUuid.read.
        String[] selectId = ids.split(",");
        try
        {
            IPersonalSeal iPersonalSeal = PersonalSealFactory.getLocalInstance(ctx);
            if (selectId.length < 1)
            {
                this.writeAjaxData(false, null, "0");
                return;
            }
            else
            {
                // Each id is read, checked, updated and logged before the next one is read.
                for (int i = 0; i < selectId.length; i++)
                {
                    String id = selectId[i];
                    PersonalSealInfo currentModel = (PersonalSealInfo) iPersonalSeal.getValue(new ObjectUuidPK(BOSUuid.read(id)));
                    if (!this.hasPersonalSealManagePre(currentModel))
                    {
                        this.writeAjaxData(false, null, "-1");
                        return;
                    }
                    // When status matches neither keyword, the CA flag is left unchanged but the
                    // seal is still updated and logged with this default code 7.
                    int operationType = 7;
                    if (status.equals("enable"))
                    {
                        if (currentModel.getIsEnableCA().equals(EnableCAEnum.enableCA))
                        {
                            this.writeAjaxData(false, null, "1");
                            return;
                        }
                        operationType = 7;
                        currentModel.setIsEnableCA(EnableCAEnum.enableCA);
                    }
                    if (status.equals("disable"))
                    {
                        if (currentModel.getIsEnableCA().equals(EnableCAEnum.disableCA))
                        {
                            this.writeAjaxData(false, null, "2");
                            return;
                        }
                        operationType = 8;
                        currentModel.setIsEnableCA(EnableCAEnum.disableCA);
                    }
                    // The seal is updated by its primary key, then read back with
                    // getPersonalSealInfo so the log receives the stored record rather than the
                    // edited model.
                    iPersonalSeal.update(new ObjectUuidPK(currentModel.getId()), currentModel);
                    PersonalSealInfo personalSealInfo = iPersonalSeal.getPersonalSealInfo(new ObjectUuidPK(id));
                    ManageLogUtil.beginLog(ctx, operationType, personalSealInfo);
                }
                this.writeAjaxData(true, null, null);
            }
        }
        catch (BOSException e)
        {
            e.printStackTrace();
            this.writeAjaxData(false, this.handleErr(e), null);
        }
        catch (EASBizException e)
        {
            e.printStackTrace();
            this.writeAjaxData(false, this.handleErr(e), null);
        }
        catch (UuidException e)
        {
            e.printStackTrace();
            this.writeAjaxData(false, this.handleErr(e), null);
        }
    }
    
    /**
     * Deletes each selected seal only when isStampUsed finds no stamp log rows for it. For
     * server-stored seals the picture row is removed as well. It returns at the first failing id,
     * and ids handled before that stay deleted.
     */
    public void deletePersonalSeal()
    {
        // 删除功能的实现
        String ids = getRequest().getParameter("ids");
        Context ctx = WebContextUtil.getEasContext(getRequest());
        // The split follows the same rule as in changePersonalSealCA: only an ids value made
        // entirely of commas reaches the empty-selection message.
        String[] selectId = ids.split(",");
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
            IPersonalSeal iPersonalSeal = PersonalSealFactory.getLocalInstance(ctx);
            conn = EJBFactory.getConnection(ctx);
            if (selectId.length < 1)
            {
                this.writeAjaxData(false, null, "删除失败，所选的数据ID为空");
                return;
            }
            else
            {
                for (int i = 0; i < selectId.length; i++)
                {
                    String id = selectId[i];
                    PersonalSealInfo currentModel = (PersonalSealInfo) iPersonalSeal.getValue(new ObjectUuidPK(BOSUuid.read(id)));
                    if (!this.hasPersonalSealManagePre(currentModel))
                    {
                        this.writeAjaxData(false, null, "删除失败，所选的私章没有删除权限");
                        return;
                    }
                    // isStampUsed returns true when stamp log rows reference this id. That sends
                    // the loop to the refusal branch below.
                    if (!this.isStampUsed(id))
                    {
                        if (currentModel.getStoreType().equals(StoreType.server))
                        {
                            String fileNameID = currentModel.getFileName();
                            String sealSqlstr = "delete T_STA_SealFile where fid = ? ";
                            // 删除未使用的私章
                            doLogForDeleteSeal(ctx, id, 2);
                            // With auto-commit off, the picture delete stays uncommitted until the
                            // commit below, which runs after the entity delete returns. A failure
                            // in between reaches the catch, which rolls the connection back.
                            conn.setAutoCommit(false);
                            ps = conn.prepareStatement(sealSqlstr);
                            ps.setString(1, fileNameID);
                            ps.execute();
                            ps.close();
                            iPersonalSeal.delete(new ObjectUuidPK(BOSUuid.read(id)));
                            conn.commit();
                        }
                        else
                        {
                            // 删除未使用的私章
                            doLogForDeleteSeal(ctx, id, 2);
                            iPersonalSeal.delete(new ObjectUuidPK(BOSUuid.read(id)));
                        }
                    }
                    else
                    {
                        // The refusal text is sent as it stands and ends the loop. Seals deleted
                        // earlier in the same request are not restored.
                        this.writeAjaxData(false, null, "改公章已被使用，不能删除");
                        return;
                    }
                }
                this.writeAjaxData(true, null, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The rollback runs only when a connection was obtained, and any error it raises is
            // ignored so that the error response is still written.
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException e1)
                {
                }
            }
            // The handled error message is returned together with "-1" as the data.
            this.writeAjaxData(false, this.handleErr(e), "-1");
        }
        finally
        {
            // The statement may already be closed inside the loop. JDBC defines closing a closed
            // statement as having no effect.
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException e)
                {
                }
            }
            // The connection is always handed to SQLUtils.cleanup, whether the loop succeeded,
            // refused or failed.
            SQLUtils.cleanup(conn);
        }
    }
    
    /**
     * Marks each seal as destroyed and keeps the entity. Unlike deletion, there is no check for
     * stamp use. For server-stored seals the picture row is deleted and the file name cleared.
     * Each seal is logged with code 5.
     */
    public void destroyPersonalSeal()
    {
        // 印章销毁功能的实现
        String ids = getRequest().getParameter("ids");
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String[] selectId = ids.split(",");
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
            IPersonalSeal iPersonalSeal = PersonalSealFactory.getLocalInstance(ctx);
            conn = EJBFactory.getConnection(ctx);
            if (selectId.length < 1)
            {
                this.writeAjaxData(false, null, "销毁失败，所选的数据ID为空");
                return;
            }
            else
            {
                for (int i = 0; i < selectId.length; i++)
                {
                    String id = selectId[i];
                    PersonalSealInfo currentModel =
                            (PersonalSealInfo) iPersonalSeal.getValue(new ObjectUuidPK(BOSUuid.read(id)));
                    if (!this.hasPersonalSealManagePre(currentModel))
                    {
                        this.writeAjaxData(false, null, "销毁失败，所选的私章没有销毁权限");
                        return;
                    }
                    String fileNameID = currentModel.getFileName();
                    if (currentModel.getStoreType().equals(StoreType.server))
                    {
                        String sealSqlstr = "delete T_STA_SealFile where fid = ? ";
                        // No auto-commit change is made here, so this delete follows the
                        // connection's own commit mode.
                        ps = conn.prepareStatement(sealSqlstr);
                        ps.setString(1, fileNameID);
                        ps.execute();
                        ps.close();
                        // The file name is cleared so the saved seal no longer refers to the
                        // picture row just removed.
                        currentModel.setFileName(null);
                    }
                    // The status is set for every store type, so e-key seals are also marked
                    // destroyed, only without a picture delete.
                    currentModel.setStatus(SealStatus.destroy);
                    iPersonalSeal.save(currentModel);
                    ManageLogUtil.beginLog(ctx, 5, currentModel);
                }
                this.writeAjaxData(true, null, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.writeAjaxData(false, this.handleErr(e), "-1");
        }
        finally
        {
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException e)
                {
                }
            }
            SQLUtils.cleanup(conn);
        }
    }
    
    /**
     * Writes true only when the decoded stored password equals oldPw. Missing rights, a wrong
     * password and any exception all write false, so the client sees no difference between them.
     */
    public void checkPersonalSealOldPw()
    {
        String id = getRequest().getParameter("sealId");
        String oldPw = getRequest().getParameter("oldPw");
        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            IPersonalSeal iPersonalSeal = PersonalSealFactory.getLocalInstance(ctx);
            PersonalSealInfo currentModel = (PersonalSealInfo) iPersonalSeal.getValue(new ObjectUuidPK(BOSUuid.read(id)));
            if (!this.hasPersonalSealManagePre(currentModel))
            {
                this.writeObjectData(false, ResponseContentTypeEnum.HTML);
                return;
            }
            String pw = currentModel.getPassword();
            SealEncrypt encrypt = new SealEncrypt();
            byte[] bytesPassword = encrypt.stringToBytes(pw);
            String password = new String(SealEncrypt.decode(bytesPassword));
            // The comparison is exact and case-sensitive. A missing oldPw is null, which equals()
            // treats as no match.
            if (password.equals(oldPw))
            {
                this.writeObjectData(true, ResponseContentTypeEnum.HTML);
            }
            else
            {
                this.writeObjectData(false, ResponseContentTypeEnum.HTML);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.writeObjectData(false, ResponseContentTypeEnum.HTML);
        }
    }
    
    /**
     * Writes "0" for an empty sealId. Otherwise it writes true or false from
     * hasPersonalSealManagePre, which also grants rights to the seal's creator and owner, not only
     * to seal admins.
     */
    public void isPersonalAdmin()
    {
        String sealId = getRequest().getParameter("sealId");
        if (StringUtil.isEmpty(sealId))
        {
            this.writeAjaxData(false, null, "0");
            return;
        }
        try
        {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            IPersonalSeal iPersonalSeal = PersonalSealFactory.getLocalInstance(ctx);
            PersonalSealInfo currentModel = (PersonalSealInfo) iPersonalSeal.getValue(new ObjectUuidPK(BOSUuid.read(sealId)));
            if (this.hasPersonalSealManagePre(currentModel))
                this.writeAjaxData(true, null, null);
            else
                this.writeAjaxData(false, null, null);
        }
        catch (BOSException e)
        {
            this.writeAjaxData(false, this.handleErr(e), null);
            e.printStackTrace();
        }
        catch (EASBizException e)
        {
            this.writeAjaxData(false, this.handleErr(e), null);
            e.printStackTrace();
        }
        catch (UuidException e)
        {
            this.writeAjaxData(false, this.handleErr(e), null);
            e.printStackTrace();
        }
    }
    
    /**
     * Grants rights when the current user is a seal admin, the seal's creator or its owner, with
     * the ids passed as strings. The checks run in that order and stop at the first one that is
     * true.
     */
    private boolean hasPersonalSealManagePre(PersonalSealInfo currentModel)
    {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String creatorID = currentModel.getCreator().getId().toString();
        String ownerID = currentModel.getOwner().getId().toString();
        if (personalSealService.isCurrPersonSealAdmin(ctx) || personalSealService.isPersonalSealCreator(ctx, creatorID)
                || personalSealService.isPersonalSealOwner(ctx, ownerID))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the current user's person id and name as ownerId and ownerName.
     */
    public void getCurrentOwner()
    {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        PersonInfo person = ContextUtil.getCurrentUserInfo(ctx).getPerson();
        JSONObject obj = new JSONObject();
        obj.put("ownerId", person.getId().toString());
        obj.put("ownerName", person.getName());
        this.writeAjaxData(true, null, obj);
    }
    
    /**
     * The success flag means "name taken": true when a non-destroyed seal has exactly this name. A
     * BOSException also writes true, with the error text, so the client treats a failed check the
     * same as a clash.
     */
    public void isExistPersonalSealName()
    {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            IPersonalSeal iPersonalSeal = PersonalSealFactory.getLocalInstance(ctx);
            String comSealName = getRequest().getParameter("comSealName");
            // 名称作为过滤参数传入，不拼接到查询语句中
            EntityViewInfo view = new EntityViewInfo();
            FilterInfo filterInfo = new FilterInfo();
            // Equality on name is the default comparison of this filter item. The name is passed
            // as a value, not joined into query text.
            filterInfo.getFilterItems().add(new FilterItemInfo("name", comSealName));
            filterInfo.getFilterItems().add(
                    new FilterItemInfo("status", SealStatus.destroy.getValue(), CompareType.NOTEQUALS));
            view.setFilter(filterInfo);
            PersonalSealCollection csc = iPersonalSeal.getPersonalSealCollection(view);
            if (csc.size() > 0)
            {
                // 有相同名称，不能添加
                this.writeAjaxData(true, null, null);
            }
            else
            {
                // 没有相同名称，可以添加
                this.writeAjaxData(false, null, null);
            }
        }
        catch (BOSException e)
        {
            e.printStackTrace();
            this.writeAjaxData(true, this.handleErr(e), null);
        }
    }
    
    /**
     * Stores the uploaded picture first, then builds and saves the seal entity. When no file was
     * uploaded or any step throws, the T_STA_SealFile row for fileNameId is removed. Replies go
     * through writeAjaxTextData as JSON text.
     */
    public void savePersonalSeal()
    {
        String fileNameId = getRequest().getParameter("fileNameId");
        String sealName = getRequest().getParameter("sealName");
        String ownerId = getRequest().getParameter("ownerId");
        String storeType = getRequest().getParameter("storeType");
        String isEnableCA = getRequest().getParameter("isEnableCA");
        String comsealPw = getRequest().getParameter("comsealPw");
        String ekeySN = getRequest().getParameter("ekeySN");
        String ekeyIndex = getRequest().getParameter("ekeyIndex");
        try
        {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            IPersonalSeal iPersonalSeal = PersonalSealFactory.getLocalInstance(ctx);
            IPerson iperson = PersonFactory.getLocalInstance(ctx);
            // getUpload returns the file received by the upload base class, or null when none was
            // sent.
            File file = this.getUpload();
            if (file != null)
            {
                // 先将印章文件保存到数据库
                saveSealPic(storeType, fileNameId, file);
                // 保存印章
                boolean isadmin = personalSealService.isCurrPersonSealAdmin(ctx);
                PersonInfo person = null;
                if (!isadmin)
                {
                    person = ContextUtil.getCurrentUserInfo(ctx).getPerson();
                }
                else
                {
                    person = iperson.getPersonInfo(new ObjectUuidPK(ownerId));
                }
                PersonalSealInfo sealInfo = new PersonalSealInfo();
                sealInfo.setName(sealName);
                sealInfo.setFileName(fileNameId);
                sealInfo.setOwner(person);
                sealInfo.setStatus(SealStatus.normal);
                // 加密存储
                byte[] passwordByte = SealEncrypt.encode(comsealPw.getBytes());
                String Storepd = new SealEncrypt().bytesToString(passwordByte);
                sealInfo.setPassword(Storepd);
                // Only "1" enables CA, and any other value disables it. A missing isEnableCA
                // throws, which reaches the cleanup catch.
                if (isEnableCA.equals("1"))
                {
                    sealInfo.setIsEnableCA(EnableCAEnum.enableCA);
                }
                else
                {
                    sealInfo.setIsEnableCA(EnableCAEnum.disableCA);
                }
                
                // For example, storeType "1" saves a server seal after saveSealPic updated an
                // existing picture row. storeType "2" saves a USBKey seal with the e-key fields
                // after saveSealPic inserted a new row.
                if (storeType.equals("1"))
                {
                    sealInfo.setStoreType(StoreType.server);
                }
                else
                {
                    sealInfo.setStoreType(StoreType.USBKey);
                    sealInfo.setEKeySealIndex(ekeyIndex);
                    sealInfo.setEKeySN(ekeySN);
                }
                // The log call comes after the save, so code 1 receives the saved seal.
                iPersonalSeal.save(sealInfo);
                ManageLogUtil.beginLog(ctx, 1, sealInfo);
                this.writeAjaxTextData(true, "");
            }
            else
            {
                // Without an upload, any row already stored under fileNameId is removed before
                // reporting "img file is null".
                deleteSealFile(fileNameId);
                this.writeAjaxTextData(false, "img file is null");
            }
        }
        catch (Exception e)
        {
            // This runs for failures in saveSealPic as well, since its errors arrive here wrapped
            // in RuntimeException.
            deleteSealFile(fileNameId);
            e.printStackTrace();
            this.writeAjaxTextData(false, e.getMessage());
        }
    }
    
    /**
     * @description 存储印章图片
     */
    private void saveSealPic(String storeType, String fileName, File file)
    {
        // storeType "1" overwrites the picture of the row whose fid is fileName, and "2" inserts a
        // new row. Any other value raises SQLException inside the try, which is rethrown as
        // RuntimeException so the caller's cleanup runs.
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String sql = null;
        if ("1".equals(storeType))
        {
            sql = "update T_STA_SealFile set FSealPicture = ? where fid = ? ";
        }
        else if ("2".equals(storeType))
        {
            sql = "Insert into T_STA_SealFile(FSealPicture,FID) values(?,?)";
        }
        InputStream is = null;
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            if (sql == null)
            {
                // Throwing here, inside the try, lets the same wrap-and-rethrow path handle an
                // unknown store type before any stream or connection is opened.
                throw new SQLException("Unknown store type: " + storeType);
            }
            is = new FileInputStream(file);
            conn = EJBFactory.getConnection(ctx);
            ps = conn.prepareStatement(sql);
            
            // available() is taken as the stream length. For a freshly opened file stream this is
            // the number of bytes left to read, which is normally the whole file.
            ps.setBinaryStream(1, is, is.available());
            ps.setString(2, fileName);
            // No commit is issued, so the write persists according to the connection's own commit
            // mode.
            ps.execute();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
        finally
        {
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException e)
                {
                }
            }
            // Resources are released in order: statement, connection, then the file stream. A
            // failure while closing the stream is only printed.
            SQLUtils.cleanup(conn);
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 删除 T_STA_SealFile 中生成的记录
     */
    private void deleteSealFile(String FID)
    {
        // Errors are printed and never thrown, so this can run inside savePersonalSeal's catch
        // without replacing the original error. An id with no matching row deletes nothing.
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String sealSqlstr = "delete T_STA_SealFile where fid = ? ";
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
            conn = EJBFactory.getConnection(ctx);
            ps = conn.prepareStatement(sealSqlstr);
            ps.setString(1, FID);
            ps.execute();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException e)
                {
                }
            }
            SQLUtils.cleanup(conn);
        }
    }
    
    private boolean isStampUsed(String id)
    {
        // This initial value is always overwritten by the size check below.
        boolean flag = true;
        StampLogCollection stampLogCol = null;
        IStampLog iStampLog = null;
        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            // When the lookup throws BOSException, the collection stays null and the method
            // returns false, so deletion is allowed to go ahead.
            iStampLog = StampLogFactory.getLocalInstance(ctx);
            stampLogCol = iStampLog.getStampLogCollection("select id where sealID='" + id + "'");
        }
        catch (BOSException e)
        {
            e.printStackTrace();
        }
        
        if (stampLogCol == null || stampLogCol.size() == 0)
        {
            flag = false;
        }
        else
        {
            flag = true;
        }
        
        return flag;
    }
    
    /**
     * 删除操作记录日志
     * 
     * @param sealID
     *            印章ID
     * @param sealType
     *            印章类型（1公章 2私章）
     */
    private void doLogForDeleteSeal(Context ctx, String sealID, int sealType)
    {
        // Both branches log the seal, then each permission row found for it, all with code 6, and
        // both read through the personal seal interface. They differ only in the filter field:
        // "sealName.id" for type 1 and "personalSealName.id" otherwise.
        try
        {
            if (sealType == 1)
            {
                IPersonalSeal service = PersonalSealFactory.getLocalInstance(ctx);
                PersonalSealInfo info = service.getPersonalSealInfo(new ObjectUuidPK(sealID));
                ManageLogUtil.beginLog(ctx, 6, info);
                
                IPersonalSealPermission sealPermission = PersonalSealPermissionFactory.getLocalInstance(ctx);
                EntityViewInfo view = new EntityViewInfo();
                FilterInfo filterInfo = new FilterInfo();
                filterInfo.getFilterItems().add(new FilterItemInfo("sealName.id", sealID));
                view.setFilter(filterInfo);
                PersonalSealPermissionCollection permissionColl =
                        sealPermission.getPersonalSealPermissionCollection(view);
                if (permissionColl != null && permissionColl.size() > 0)
                {
                    int j = permissionColl.size();
                    for (int i = 0; i < j; i++)
                    {
                        PersonalSealPermissionInfo permissionInfo = permissionColl.get(i);
                        ManageLogUtil.beginLog(ctx, 6, permissionInfo);
                    }
                }
            }
            else
            {
                IPersonalSeal service = PersonalSealFactory.getLocalInstance(ctx);
                PersonalSealInfo info = service.getPersonalSealInfo(new ObjectUuidPK(sealID));
                ManageLogUtil.beginLog(ctx, 6, info);
                
                IPersonalSealPermission sealPermission = PersonalSealPermissionFactory.getLocalInstance(ctx);
                EntityViewInfo view = new EntityViewInfo();
                FilterInfo filterInfo = new FilterInfo();
                filterInfo.getFilterItems().add(new FilterItemInfo("personalSealName.id", sealID));
                view.setFilter(filterInfo);
                PersonalSealPermissionCollection permissionColl =
                        sealPermission.getPersonalSealPermissionCollection(view);
                if (permissionColl != null && permissionColl.size() > 0)
                {
                    int j = permissionColl.size();
                    for (int i = 0; i < j; i++)
                    {
                        PersonalSealPermissionInfo permissionInfo = permissionColl.get(i);
                        ManageLogUtil.beginLog(ctx, 6, permissionInfo);
                    }
                }
            }
        }
        catch (BOSException e)
        {
            // Errors go to the inherited logger and are not rethrown, so the caller's delete still
            // runs after a failed log.
            logger.error("LogService Err:" + e.getMessage(), e);
        }
        catch (EASBizException e)
        {
            logger.error("LogService Err:" + e.getMessage(), e);
        }
    }
    
    private void writeAjaxTextData(boolean success, Object result)
    {
        // A null result becomes an empty string, so the JSON always has both a success and a
        // result field. The text is written with the HTML content type, for example success true
        // with result "" after a successful save.
        Object tempResult = result == null ? "" : result;
        Map<String, Object> ajaxData = new HashMap<String, Object>();
        ajaxData.put("success", success);
        ajaxData.put("result", tempResult);
        this.writeObjectData(JSONObject.fromObject(ajaxData).toString(), ResponseContentTypeEnum.HTML);
    }
}
