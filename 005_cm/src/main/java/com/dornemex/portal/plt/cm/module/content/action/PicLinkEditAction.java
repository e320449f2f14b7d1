/*
 * Handles AJAX requests that create, update, post and read content items of two column kinds, one
 * converted by dtoToContentInfoPic and one by dtoToContentInfoLink. Each write request first turns
 * the request parameters and any uploaded image into a PicLinkDto with buildPicLinkDto. It then
 * loads the class named by classId and converts the DTO into a CMContentInfo chosen by the
 * columnType parameter. A new upload is stored as an attachment under a freshly created id, and
 * the record is then added, updated or posted. getPicLinkContent works the other way, loading a
 * record with its column and class and rebuilding the DTO for the editor, while writeAjaxTextData
 * wraps write results as a JSON success/result pair.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.common.util.StringUtil;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.eas.base.attachment.util.StringUtil4File;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.url.service.util.UrlServiceUtil;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMClassFactory;
import com.dornemex.eas.cp.eip.cm.CMClassInfo;
import com.dornemex.eas.cp.eip.cm.CMColumnFactory;
import com.dornemex.eas.cp.eip.cm.CMColumnInfo;
import com.dornemex.eas.cp.eip.cm.CMContentFactory;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.cm.ContentActionHandle;
import com.dornemex.eas.cp.eip.cm.ContentStatus;
import com.dornemex.eas.cp.eip.cm.ICMClass;
import com.dornemex.eas.cp.eip.cm.ICMColumn;
import com.dornemex.eas.cp.eip.cm.ICMContent;
import com.dornemex.eas.cp.eip.cm.SourceEnum;
import com.dornemex.eas.cp.eip.cm.web.ContentResourceHandle;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.cm.module.column.dto.FileModel;
import com.dornemex.portal.plt.cm.module.content.dto.PicLinkDto;
import com.dornemex.util.StringUtils;
import com.dornemex.util.UuidException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

/**
 * getUpload, getUploadFileName, getUploadContentType, copyFile2UploadFolder, getFileContent,
 * writeAjaxData, writeObjectData and handleErr are inherited here and are not defined in this
 * class.
 */
public class PicLinkEditAction extends BaseFileUploadAction
{
    
    /**
     * <p>
     * Description: 保存或者修改图片信息
     */
    public void savePicOrLinkContent()
    {
        // The DTO is built before the classId check, so an uploaded file is already copied and
        // decoded even for requests rejected below. A file that fails to decode throws a
        // RuntimeException out of this method, outside the catch blocks.
        PicLinkDto picLickDto = buildPicLinkDto();
        Context ctx = WebContextUtil.getEasContext(getRequest());

        String columnType = getRequest().getParameter("columnType");

        try
        {

            if (StringUtils.isEmpty(picLickDto.getClassId()))
            {
                writeAjaxTextData(false, "ClassId is null");

                return;
            }

            // A '+' in the id that form decoding turned into a space is restored before the id is
            // parsed; the converters apply the same replacement to classId and columnId.
            String classId = picLickDto.getClassId().replaceAll(" ", "+");

            ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);

            // The class record supplies the class id and column id, which overwrite the values the
            // converters set from the raw request parameters.
            CMClassInfo classInfo = (CMClassInfo) iCMClass.getValue(new ObjectUuidPK(classId));

            if (!StringUtil.isEmptyString(columnType))
            {
                //column 为图片
                if (columnType.equals(String.valueOf(60)))
                {
                    // An empty DTO id means a new record is created; otherwise the existing record
                    // with that id is updated.
                    if (StringUtil.isEmptyString(picLickDto.getId()))
                    {
                        //dto转contentInfo
                        CMContentInfo info = dtoToContentInfoPic(picLickDto);
                        //内容Info设置id
                        info.setId(BOSUuid.create(info.getBOSType()));
                        //内容信息设置父ClassId
                        info.setClassID(classInfo.getId());
                        //内容信息设置columnId
                        info.setColumnID(classInfo.getColumnID());
                        // New items always start as drafts, whatever status the record might
                        // otherwise get.
                        info.setStatus(ContentStatus.DRAFT);
                        String isContribute = picLickDto.getIsContribute();
                        // Only the exact string "true" marks the item as contributed; null, "TRUE"
                        // or any other value gives ADDNEW.
                        if (isContribute != null && "true".equals(isContribute))
                        {
                            info.setSource(SourceEnum.CONTRIBTE);
                        }
                        else
                        {
                            info.setSource(SourceEnum.ADDNEW);
                        }
                        // One fresh id serves both as the content's file reference and as the
                        // attachment's business id, which links the stored picture to the record.
                        // The reference is set even when no file was uploaded, in which case
                        // uploadFile returns "" and stores nothing.
                        BOSUuid tempID = BOSUuid.create(info.getBOSType());
                        info.setFile(tempID);
                        uploadFile(tempID.toString(), picLickDto.getPicFile(), getRequest());
                        // addnew returns the new primary key, and its string form is sent back so
                        // the client can address the record it just created.
                        String infoId = CMContentFactory.getLocalInstance(ctx).addnew(info).toString();
                        writeAjaxTextData(true, infoId);
                    }
                    else
                    {
                        //dto转contentInfo
                        CMContentInfo info = dtoToContentInfoPic(picLickDto);
                        //内容Info设置id
                        info.setId(BOSUuid.read(picLickDto.getId()));
                        //内容信息设置父ClassId
                        info.setClassID(classInfo.getId());
                        //内容信息设置columnId
                        info.setColumnID(classInfo.getColumnID());
                        FileModel tempFile = picLickDto.getPicFile();
                        // Only an upload longer than one byte replaces the picture; otherwise no
                        // file reference is set on info before the update.
                        if (tempFile != null && tempFile.getLength() > 1)
                        {
                            BOSUuid tempID = BOSUuid.create(info.getBOSType());
                            info.setFile(tempID);
                            uploadFile(tempID.toString(), picLickDto.getPicFile(), getRequest());
                        }

                        ICMContent iCMC = CMContentFactory.getLocalInstance(ctx);
                        IObjectPK tempPk = new ObjectUuidPK(BOSUuid.read(picLickDto.getId()));
                        // The stored record is read before the update so that its previous status
                        // and last-update time are still available afterwards.
                        CMContentInfo tempInfo = (CMContentInfo) iCMC.getValue(tempPk);

                        // The pattern drops milliseconds, so the restored FLastUpdateTime keeps
                        // second precision only.
                        SimpleDateFormat sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String lastUpdateTime = sDate.format(tempInfo.getLastUpdateTime());

                        iCMC.update(tempPk, info);

                        // For an item that was already published, the earlier last-update time is
                        // written back after the update, using the JDBC {ts'...'} escape, so
                        // editing it leaves that time unchanged. This must run after update, which
                        // would otherwise set the column again.
                        if (ContentStatus.PUBLISH.equals(tempInfo.getStatus()))
                        {
                            String updateSql =
                                    "update t_cm_content set FLastUpdateTime= {ts'" + lastUpdateTime
                                            + "'} where FID='" + info.getId().toString() + "'";
                            DbUtil.execute(ctx, updateSql);
                        }

                        // The reply carries the id the client sent, which is the same value the
                        // record was updated under.
                        writeAjaxTextData(true, picLickDto.getId());
                    }
                }
                //column为链接
                else if (columnType.equals(String.valueOf(20)))
                {
                    // The link branch follows the same create/update split as the picture branch,
                    // but builds info with dtoToContentInfoLink, which also stores the link
                    // address in the summary.
                    if (StringUtil.isEmptyString(picLickDto.getId()))
                    {
                        //dto转contentInfo
                        CMContentInfo info = dtoToContentInfoLink(picLickDto);
                        //内容Info设置id
                        info.setId(BOSUuid.create(info.getBOSType()));
                        // New link items also start as drafts.
                        info.setStatus(ContentStatus.DRAFT);
                        //内容信息设置父ClassId
                        info.setClassID(classInfo.getId());
                        //内容信息设置columnId
                        info.setColumnID(classInfo.getColumnID());
                        String isContribute = picLickDto.getIsContribute();
                        if (isContribute != null && "true".equals(isContribute))
                        {
                            info.setSource(SourceEnum.CONTRIBTE);
                        }
                        else
                        {
                            info.setSource(SourceEnum.ADDNEW);
                        }
                        // Link items get a file reference and an upload attempt as well, so a link
                        // can carry a picture.
                        BOSUuid tempID = BOSUuid.create(info.getBOSType());
                        info.setFile(tempID);
                        uploadFile(tempID.toString(), picLickDto.getPicFile(), getRequest());
                        String infoId = CMContentFactory.getLocalInstance(ctx).addnew(info).toString();
                        writeAjaxTextData(true, infoId);
                    }
                    else
                    {
                        //dto转contentInfo
                        CMContentInfo info = dtoToContentInfoLink(picLickDto);
                        //内容Info设置id
                        info.setId(BOSUuid.read(picLickDto.getId()));
                        //内容信息设置父ClassId
                        info.setClassID(classInfo.getId());
                        //内容信息设置columnId
                        info.setColumnID(classInfo.getColumnID());
                        FileModel tempFile = picLickDto.getPicFile();
                        // As in the picture branch, an existing picture is only replaced when an
                        // upload longer than one byte is present.
                        if (tempFile != null && tempFile.getLength() > 1)
                        {
                            BOSUuid tempID = BOSUuid.create(info.getBOSType());
                            info.setFile(tempID);
                            uploadFile(tempID.toString(), picLickDto.getPicFile(), getRequest());
                        }
                        ICMContent iCMC = CMContentFactory.getLocalInstance(ctx);
                        IObjectPK tempPk = new ObjectUuidPK(BOSUuid.read(picLickDto.getId()));
                        CMContentInfo tempInfo = (CMContentInfo) iCMC.getValue(tempPk);

                        SimpleDateFormat sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String lastUpdateTime = sDate.format(tempInfo.getLastUpdateTime());

                        iCMC.update(tempPk, info);

                        // The earlier last-update time of a published link item is restored in the
                        // same way, after the update.
                        if (ContentStatus.PUBLISH.equals(tempInfo.getStatus()))
                        {
                            String updateSql =
                                    "update t_cm_content set FLastUpdateTime= {ts'" + lastUpdateTime
                                            + "'} where FID='" + info.getId().toString() + "'";
                            DbUtil.execute(ctx, updateSql);
                        }

                        writeAjaxTextData(true, info.getId().toString());
                    }
                }
            }
            else
            {
                // An empty or missing columnType gets a failure reply with an empty result.
                writeAjaxTextData(false, "");
            }
        }
        catch (EASBizException e)
        {
            // Business and platform errors are printed and reported as a failure with an empty
            // result; unchecked exceptions are not caught here.
            e.printStackTrace();
            writeAjaxTextData(false, "");
        }
        catch (BOSException e)
        {
            e.printStackTrace();
            writeAjaxTextData(false, "");
        }
    }

    /**
     * Saves a picture or link item like savePicOrLinkContent, but can also set a posted or editing
     * status, submit through post, and keep an existing attachment named by picId. Success is
     * always answered with an empty result rather than the record id.
     */
    public void postPicOrLinkEditor()
    {
        PicLinkDto picLickDto = buildPicLinkDto();
        Context ctx = WebContextUtil.getEasContext(getRequest());

        String columnType = getRequest().getParameter("columnType");

        try
        {
            // mark records whether this request creates a record; it later decides between addnew
            // and update when the item is not being posted.
            boolean mark = false;

            if (StringUtils.isEmpty(picLickDto.getClassId()))
            {
                writeAjaxTextData(false, "ClassId is null");

                return;
            }

            String classId = picLickDto.getClassId().replaceAll(" ", "+");

            ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);

            CMClassInfo classInfo = (CMClassInfo) iCMClass.getValue(new ObjectUuidPK(classId));

            if (!StringUtil.isEmptyString(columnType))
            {
                CMContentInfo info = null;
                if (columnType.equals(String.valueOf(60)))
                {
                    //dto转contentInfo
                    info = dtoToContentInfoPic(picLickDto);
                    //内容信息设置父ClassId
                    info.setClassID(classInfo.getId());
                    //内容信息设置columnId
                    info.setColumnID(classInfo.getColumnID());
                }
                else if (columnType.equals(String.valueOf(20)))
                {
                    //dto转contentInfo
                    info = dtoToContentInfoLink(picLickDto);
                    //内容信息设置父ClassId
                    info.setClassID(classInfo.getId());
                    //内容信息设置columnId
                    info.setColumnID(classInfo.getColumnID());
                }
                // Contribution is decided here from the same exact "true" test used in
                // savePicOrLinkContent.
                String isContribute = picLickDto.getIsContribute();

                if (picLickDto.getId() == null || picLickDto.getId().equals(""))
                {
                    mark = true;

                    info.setId(BOSUuid.create(info.getBOSType()));
                    if (isContribute != null && "true".equals(isContribute))
                    {
                        info.setSource(SourceEnum.CONTRIBTE);
                    }
                    else
                    {
                        info.setSource(SourceEnum.ADDNEW);
                    }
                }
                //内容Info设置id
                else
                {
                    info.setId(BOSUuid.read(picLickDto.getId()));
                }

                // A client-supplied picId keeps an existing attachment. A new upload at the block
                // below is applied later and overrides it.
                if (picLickDto.getPicId() != null && !picLickDto.getPicId().equals(""))
                {
                    info.setFile(BOSUuid.read(picLickDto.getPicId()));
                }

                // ifPost and ifPostEditor are dereferenced directly, so both parameters must be
                // present; a missing one throws an uncaught NullPointerException. If both are
                // "true", EDIT wins because it is set last, and if neither is, no status is set
                // here.
                if (picLickDto.getIfPost().equals("true"))
                {
                    info.setStatus(ContentStatus.POST);
                }

                if (picLickDto.getIfPostEditor().equals("true"))
                {
                    info.setStatus(ContentStatus.EDIT);
                }

                FileModel tempFile = picLickDto.getPicFile();
                // A new upload longer than one byte gets a fresh attachment id that replaces any
                // picId reference.
                if (tempFile != null && tempFile.getLength() > 1)
                {
                    BOSUuid tempID = BOSUuid.create(info.getBOSType());
                    info.setFile(tempID);

                    uploadFile(tempID.toString(), picLickDto.getPicFile(), getRequest());
                }

                // With ifPost "true", the item goes through post for both new and existing
                // records, and addnew/update are skipped.
                if (picLickDto.getIfPost().equals("true"))
                {
                    CMContentFactory.getLocalInstance(ctx).post(info);
                }
                else
                {
                    if (mark)
                    {
                        if (isContribute != null && "true".equals(isContribute))
                        {
                            info.setSource(SourceEnum.CONTRIBTE);
                        }
                        else
                        {
                            info.setSource(SourceEnum.ADDNEW);
                        }
                        CMContentFactory.getLocalInstance(ctx).addnew(info);
                    }
                    else
                    {

                        // The update is keyed by the DTO id, the same value already set as info's
                        // id.
                        CMContentFactory.getLocalInstance(ctx).update(new ObjectUuidPK(BOSUuid.read(picLickDto.getId())),
                                info);

                    }
                }

                // Success replies carry no id, so a client that created a record here does not
                // learn its key from the reply.
                writeAjaxTextData(true, "");
            }
            else
            {
                writeAjaxTextData(false, "");
            }
        }
        catch (EASBizException e)
        {
            e.printStackTrace();
            writeAjaxTextData(false, "");
        }
        catch (BOSException e)
        {
            e.printStackTrace();
            writeAjaxTextData(false, "");
        }

    }

    /**
     * Loads one content record with its column and class and returns it as a PicLinkDto for the
     * editor. The id parameter must be present: a missing one throws a NullPointerException before
     * the try block.
     */
    public void getPicLinkContent()
    {
        String id = getRequest().getParameter("id").replaceAll(" ", "+");
        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            ICMContent iCMContent = CMContentFactory.getLocalInstance(ctx);
            CMContentInfo info = (CMContentInfo) iCMContent.getValue(new ObjectUuidPK(BOSUuid.read(id)));

            ICMColumn iCMColumn = CMColumnFactory.getLocalInstance(ctx);
            // The column is looked up by the content's own column id, and its type decides whether
            // the summary is treated as a link.
            CMColumnInfo columnInfo = (CMColumnInfo) iCMColumn.getValue(new ObjectUuidPK(info.getColumnID()));

            CMClassInfo classInfo = CMClassFactory.getLocalInstance(ctx).getCMClassInfo(
                    new ObjectUuidPK(info.getClassID()));

            PicLinkDto dto = new PicLinkDto();

            //是链接
            if (columnInfo.getColumnType().getValue() == 20)
            {
                // For link items the summary holds the address that dtoToContentInfoLink stored.
                String url = info.getSummary();

                String tempUrl = "/easportal/UrlServiceServlet?serviceID=urlCtrl&redirectTo=";

                String newUrl = url;

                // This reverses the SSO wrapping by cutting the prefix length from the start. For
                // example, the prefix followed by "abc" becomes "abc", and the DTO is marked as
                // SSO so the editor shows that choice.
                if (info.getSummary().indexOf("/easportal/UrlServiceServlet?serviceID=urlCtrl&redirectTo=") != -1)
                {
                    newUrl = url.substring(tempUrl.length(), url.length());
                }
                dto.setLinkUrl(newUrl);

                if (info.getSummary().indexOf("/easportal/UrlServiceServlet?serviceID=urlCtrl&redirectTo=") != -1)
                {
                    dto.setIsSSo("true");
                }

            }
            dto.setId(id);
            dto.setClassId(classInfo.getId().toString());
            dto.setColumnId(columnInfo.getId().toString());
            dto.setTitle(info.getTitle());
            // Timestamp.toString begins with yyyy-mm-dd, so the first ten characters give the
            // date-only form that the converters expect back when they append times. A null date
            // ends in the catch-all handler.
            dto.setBeginDate(info.getBeginDate().toString().substring(0, 10));
            dto.setEndDate(info.getEndDate().toString().substring(0, 10));
            dto.setClassName(columnInfo.getName());
            dto.setDisplayNew(String.valueOf(info.isDisplayNew()));
            // The pic id is "" when the record has no file reference, and the picture lookup is
            // skipped in that case.
            dto.setPicId(info.getFile() == null ? "" : info.getFile().toString());

            if (!dto.getPicId().equals(""))
            {
                // The resource URL of the attachment is carried in the FileModel's upload path so
                // the editor can display the stored picture.
                String pictureUrl =
                        ContentResourceHandle.getColumnResourceFile(dto.getPicId(), ctx, getServletContext());

                FileModel fileModel = new FileModel();
                fileModel.setUploadFilePath(pictureUrl);

                dto.setPicFile(fileModel);

            }

            dto.setKeyWord(info.getKeyword());
            // The DTO is returned through the inherited writeAjaxData, not the text-data wrapper
            // used by the write methods.
            writeAjaxData(true, null, dto);
        }
        catch (BOSException e)
        {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }
        catch (EASBizException e)
        {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }
        catch (UuidException e)
        {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }
        catch (Exception e)
        {
            // The catch-all turns any remaining runtime error, such as a missing column or date,
            // into a failure reply carrying handleErr's message.
            writeAjaxData(false, handleErr(e), null);
            e.printStackTrace();
        }
    }

    /**
     * Maps request parameters onto DTO fields, and absent parameters become null. Note that the
     * record id is read from "ID" here, while getPicLinkContent reads "id".
     */
    private PicLinkDto buildPicLinkDto()
    {
        PicLinkDto picLinkDto = new PicLinkDto();

        picLinkDto.setId(getRequest().getParameter("ID"));

        picLinkDto.setClassId(getRequest().getParameter("classId"));

        picLinkDto.setClassName(getRequest().getParameter("className"));

        picLinkDto.setColumnId(getRequest().getParameter("columnId"));
        //标题
        picLinkDto.setTitle(getRequest().getParameter("title"));
        //内容
        picLinkDto.setKeyWord(getRequest().getParameter("contentTip"));
        //链接
        picLinkDto.setLinkUrl(getRequest().getParameter("contentLink"));
        //是否SSO
        picLinkDto.setIsSSo(getRequest().getParameter("contentIsSso"));
        //标为新
        picLinkDto.setDisplayNew(getRequest().getParameter("displayNew"));
        //开始时间
        picLinkDto.setBeginDate(getRequest().getParameter("beginDate"));
        //结束时间
        picLinkDto.setEndDate(getRequest().getParameter("endDate"));

        picLinkDto.setIsContribute(getRequest().getParameter("isContribute"));

        picLinkDto.setIfPost(getRequest().getParameter("ifPost"));

        picLinkDto.setIfPostEditor(getRequest().getParameter("ifPostEditor"));

        picLinkDto.setPicId(getRequest().getParameter("picId"));

        //上传的图片
        File file = getUpload();
        // File handling only runs when an upload arrived. copyFile2UploadFolder is called before
        // the model is built from getUpload.
        if (file != null)
        {
            FileModel picFile = null;
            try
            {
                copyFile2UploadFolder();

                picFile = buildFileModel4Upload();

                picLinkDto.setPicFile(picFile);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                // Checked failures, including the non-image PortalBizException from
                // buildFileModel4Upload, are rethrown unchecked, so they escape the callers' catch
                // blocks.
                throw new RuntimeException(e);
            }
            catch (PortalBizException e)
            {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }

        return picLinkDto;
    }

    /**
     * Builds an unsaved picture record from the DTO. Mobile sending and comments are always
     * switched off, and the process settings come from the column named by columnId. classId and
     * columnId must be non-null, because the '+' restoration dereferences them.
     */
    private CMContentInfo dtoToContentInfoPic(PicLinkDto picLinkDto) throws EASBizException, BOSException
    {

        Context ctx = WebContextUtil.getEasContext(getRequest());

        CMContentInfo info = new CMContentInfo();
        //设置内容所属类别
        info.setClassID(BOSUuid.read(picLinkDto.getClassId().replaceAll(" ", "+")));
        info.setTitle(picLinkDto.getTitle());
        info.setKeyword(picLinkDto.getKeyWord());
        info.setIsSendMobile(false);
        info.setIsComment(false);
        info.setColumnID(BOSUuid.read(picLinkDto.getColumnId().replaceAll(" ", "+")));
        // Boolean.valueOf is true only for "true" in any letter case; null and other values give
        // false.
        info.setDisplayNew(Boolean.valueOf(picLinkDto.getDisplayNew()));
        // The date strings must be yyyy-mm-dd. The begin date becomes the start of that day and
        // the end date its last second, so a one-day range covers the whole day. A null date gives
        // "null 00:00:00.0", which Timestamp.valueOf rejects with IllegalArgumentException.
        info.setBeginDate(Timestamp.valueOf(picLinkDto.getBeginDate() + " 00:00:00.0"));
        info.setEndDate(Timestamp.valueOf(picLinkDto.getEndDate() + " 23:59:59.0"));
        info.setProcessInfo(ContentActionHandle.getCmColumnProcess(ctx, picLinkDto.getColumnId()));
        return info;
    }

    /**
    * <p>
    * Description: 链接dto转内容Info
    * @param picLinkDto
    * @return
    * @throws BOSException 
    * @throws EASBizException 
    */
    private CMContentInfo dtoToContentInfoLink(PicLinkDto picLinkDto) throws EASBizException, BOSException
    {
        Context ctx = WebContextUtil.getEasContext(getRequest());

        CMContentInfo info = new CMContentInfo();
        //设置内容所属类别
        info.setClassID(BOSUuid.read(picLinkDto.getClassId().replaceAll(" ", "+")));
        info.setTitle(picLinkDto.getTitle());
        info.setKeyword(picLinkDto.getKeyWord());
        info.setIsSendMobile(false);
        info.setIsComment(false);
        info.setColumnID(BOSUuid.read(picLinkDto.getColumnId().replaceAll(" ", "+")));
        info.setDisplayNew(Boolean.valueOf(picLinkDto.getDisplayNew()));
        // The link address must be present: with SSO off, a null address throws at the indexOf
        // check below.
        String addr = picLinkDto.getLinkUrl();
        boolean isSso = Boolean.valueOf(picLinkDto.getIsSSo());
        String str = "/easportal/UrlServiceServlet?serviceID=urlCtrl&redirectTo=";
        // With SSO on, the address is wrapped by constructCtrlUrl under the "/easportal" base.
        // With SSO off, an address that already holds the redirect prefix has it removed with a
        // regex in which '?' is escaped. getPicLinkContent undoes the same prefix when reading.
        if (isSso)
        {
            addr = UrlServiceUtil.constructCtrlUrl("", addr, "/easportal");
        }
        else if (addr.indexOf(str) != -1)
        {
            addr = addr.replaceFirst("/easportal/UrlServiceServlet\\?serviceID=urlCtrl&redirectTo=", "");
        }
        info.setSummary(addr);
        // The fraction part is optional for Timestamp.valueOf, so these values equal the picture
        // converter's values that include ".0".
        info.setBeginDate(Timestamp.valueOf(picLinkDto.getBeginDate() + " 00:00:00"));
        info.setEndDate(Timestamp.valueOf(picLinkDto.getEndDate() + " 23:59:59"));
        info.setProcessInfo(ContentActionHandle.getCmColumnProcess(ctx, picLinkDto.getColumnId()));
        return info;
    }

    /**
     * Stores an uploaded file as an attachment tied to bizID and returns the new attachment id. It
     * returns "" when file is null or when any exception occurs. The callers in this class ignore
     * the returned value.
     */
    public static String uploadFile(String bizID, FileModel file, HttpServletRequest request)
    {
        if (file == null)
        {
            return "";
        }
        try
        {

            byte[] content = file.getUploadFileContent();

            //得到SimpleAttachmentInfo

            SimpleAttachmentInfo sAttach = new SimpleAttachmentInfo();
            sAttach.setContent(content);
            // The stored name is split from the original upload name into a main part and an
            // extension.
            sAttach.setMainName(StringUtil4File.getMainFileName(file.getUploadFileName()));
            sAttach.setExtName(StringUtil4File.getExtendedFileName(file.getUploadFileName()));
            sAttach.setIsShared(false);

            Context ctx = WebContextUtil.getEasContext(request);
            //得到attchManager
            AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
            //保存文件的contentId
            String attachID = asm.addNewAttachment(ctx, bizID, sAttach);
            return attachID;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Fills a FileModel from the inherited upload fields and decodes the file to record its pixel
     * width and height. A file that is not a readable image is rejected with PortalBizException.
     */
    private FileModel buildFileModel4Upload() throws FileNotFoundException, IOException, PortalBizException
    {
        FileModel fileModel = null;
        fileModel = new FileModel();
        fileModel.setUploadFilePath(getUpload().getAbsolutePath());
        fileModel.setUploadFileName(getUploadFileName());
        fileModel.setUploadContentType(getUploadContentType());
        fileModel.setUploadFileContent(getFileContent(getUpload()));
        // The length is in bytes; callers treat a length of one byte or less as no new picture.
        fileModel.setLength(getUpload().length());
        FileInputStream fileInputStream = null;
        try
        {
            fileInputStream = new FileInputStream(getUpload());
            BufferedImage image = ImageIO.read(fileInputStream);
            // ImageIO.read returns null when no registered reader recognises the data, and that
            // case is turned into the exception below.
            if (image == null)
            {
                throw new PortalBizException("405");
            }
            fileModel.setHeight(image.getHeight());
            fileModel.setWidth(image.getWidth());
        }
        finally
        {
            // The stream is closed in finally, so it is also released when decoding fails or the
            // exception is thrown.
            if (fileInputStream != null)
            {
                fileInputStream.close();
            }
        }
        return fileModel;
    }

    /**
     * Serialises a map holding "success" and "result" to JSON with json-lib and writes it with the
     * HTML content type.
     */
    private void writeAjaxTextData(boolean success, Object result)
    {
        // A null result becomes "", so the result key always carries a value.
        Object tempResult = result == null ? "" : result;
        Map<String, Object> ajaxData = new HashMap<String, Object>();
        ajaxData.put("success", success);
        ajaxData.put("result", tempResult);
        writeObjectData(JSONObject.fromObject(ajaxData).toString(), ResponseContentTypeEnum.HTML);
    }
}
