// Stand-in for the host class com.dornemex.eas.cp.odm.FileWordsInfo (row of T_ODM_FileWords).
package com.dornemex.eas.cp.odm;

public class FileWordsInfo extends com.dornemex.stub.HostInfo {
    public String getFileWordsName() {
        return getString("fileWordsName");
    }

    public void setFileWordsName(String value) {
        put("fileWordsName", value);
    }

    public String getFileWordsPre() {
        return getString("fileWordsPre");
    }

    public void setFileWordsPre(String value) {
        put("fileWordsPre", value);
    }

    public String getFileNumberPre() {
        return getString("fileNumberPre");
    }

    public void setFileNumberPre(String value) {
        put("fileNumberPre", value);
    }

    public WordsTypeEnum getWordsType() {
        return get("wordsType") == null ? null : WordsTypeEnum.getEnum(getInt("wordsType"));
    }

    public void setWordsType(WordsTypeEnum value) {
        put("wordsType", value == null ? null : value.getValue());
    }

    public String getFileNumberSuf() {
        return getString("fileNumberSuf");
    }

    public void setFileNumberSuf(String value) {
        put("fileNumberSuf", value);
    }

    public String getSeperate() {
        return getString("seperate");
    }

    public void setSeperate(String value) {
        put("seperate", value);
    }

    public String getNumberPre() {
        return getString("numberPre");
    }

    public void setNumberPre(String value) {
        put("numberPre", value);
    }

    public String getNumberSuf() {
        return getString("numberSuf");
    }

    public void setNumberSuf(String value) {
        put("numberSuf", value);
    }

    public String getFileWordsPreView() {
        return getString("fileWordsPreView");
    }

    public void setFileWordsPreView(String value) {
        put("fileWordsPreView", value);
    }

    public IsEnabledEnum getIsEnable() {
        return get("isEnable") == null ? null : IsEnabledEnum.getEnum(getInt("isEnable"));
    }

    public void setIsEnable(IsEnabledEnum value) {
        put("isEnable", value == null ? null : value.getValue());
    }
}
