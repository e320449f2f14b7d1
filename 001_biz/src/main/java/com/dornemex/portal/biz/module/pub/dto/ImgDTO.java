/*
 * A plain data holder for image-widget settings: a few string values such as tab names, a window
 * id and an upload file type, plus boolean switches for deleting, clicking, uploading and showing
 * titles or names. It has no logic; each field is read and written only through its own getter and
 * setter, and nothing checks that the values agree with one another.
 */
package com.dornemex.portal.biz.module.pub.dto;

/**
 * Until a setter runs, every boolean is false and every string is null, so a newly built instance
 * turns on none of the switches.
 */
public class ImgDTO {

    private String imgManage;

    private String imgTab; // Img选项卡的最终显示

    private String id;

    private boolean showPltTab;

    private boolean canDelImg;

    private boolean showTitle;

    private boolean canClick;

    private String winId;

    private boolean canUploadIcon;

    private String displayName;

    private boolean showDisplayName4Upload;

    /**
     * Kept as free text; nothing here checks that it names one of the tabs held in imgTab.
     */
    private String defaultTab;

    /**
     * A plain String, not checked against any file type enum in this class.
     */
    private String fileType4Upload;


    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isCanUploadIcon() {
        return canUploadIcon;
    }

    public void setCanUploadIcon(boolean canUploadIcon) {
        this.canUploadIcon = canUploadIcon;
    }

    public String getImgManage() {
        return imgManage;
    }

    public void setImgManage(String imgManage) {
        this.imgManage = imgManage;
    }

    public String getImgTab() {
        return imgTab;
    }

    public void setImgTab(String imgTab) {
        this.imgTab = imgTab;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShowPltTab() {
        return showPltTab;
    }

    public void setShowPltTab(boolean showPltTab) {
        this.showPltTab = showPltTab;
    }

    public boolean isCanDelImg() {
        return canDelImg;
    }

    public void setCanDelImg(boolean canDelImg) {
        this.canDelImg = canDelImg;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public String getWinId() {
        return winId;
    }

    public void setWinId(String winId) {
        this.winId = winId;
    }

    public boolean isShowDisplayName4Upload() {
        return showDisplayName4Upload;
    }

    public void setShowDisplayName4Upload(boolean showDisplayName4Upload) {
        this.showDisplayName4Upload = showDisplayName4Upload;
    }

    public String getFileType4Upload() {
        return fileType4Upload;
    }

    public void setFileType4Upload(String fileType4Upload) {
        this.fileType4Upload = fileType4Upload;
    }

    public String getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(String defaultTab) {
        this.defaultTab = defaultTab;
    }
}
