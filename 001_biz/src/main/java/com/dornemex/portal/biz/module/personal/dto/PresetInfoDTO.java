package com.dornemex.portal.biz.module.personal.dto;

import com.dornemex.portal.biz.module.personal.entity.PresetFav;

/**
 * 描述：　预置信息DTO类。<br>
 */
public class PresetInfoDTO {
    /**
     * 描述：预置数据源ID. <br>
     */
    private String sourceId;
    /**
     * 描述：预置数据源. <br>
     */
    private PresetFav presetFav;

    /**
     * 描述：get获得预置数据源ID. <br>
     * 
     * @return 预置数据源ID
     */
    public String getSourceId() {
        // sourceId is held apart from presetFav. Nothing in this class keeps the two consistent.
        return sourceId;
    }

    /**
     * 描述：set设置预置数据源ID. <br>
     * 
     * @param sourceId
     *            预置数据源ID
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 描述：get获得预置数据源. <br>
     * 
     * @return 预置数据源
     */
    public PresetFav getPresetFav() {
        // May be null on a freshly built DTO, since no constructor sets it.
        return presetFav;
    }

    /**
     * 描述：set设置预置数据源 <br>
     * 
     * @param presetFav
     *            预置数据源
     */
    public void setPresetFav(PresetFav presetFav) {
        this.presetFav = presetFav;
    }

}
