// Stand-in for the host class com.dornemex.eas.cp.base.DocumentControlSettingInfo (row of T_DD_DocumentControlSetting).
package com.dornemex.eas.cp.base;

/** A control unit's document editor setting (the row's id is the control unit's id). */
public class DocumentControlSettingInfo extends com.dornemex.stub.HostInfo {
    /** The editor file type, a code such as "1". */
    public static class FileType implements java.io.Serializable {
        private final String value;

        FileType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public FileType getFileType() {
        return getString("fileType") == null ? null : new FileType(getString("fileType"));
    }

    public boolean isIsForced() {
        return getBoolean("isForced");
    }

    public void setIsForced(boolean value) {
        put("isForced", value);
    }

    public void setFileType(FileTypeEnum value) {
        put("fileType", value == null ? null : value.getValue());
    }
}
