/*
 * Carries a crop request: corner points, width, height and the preview scale. It has the same
 * seven fields as FileMetaInfo, without the original size.
 */
package com.dornemex.portal.biz.module.pub.dto;

/**
 * Crop box chosen on a preview scaled by scale: corners (x, y) and (x2, y2), width and height.
 */
public class CropModel {

    /**
     * Integer wrappers, so values absent from the request stay null.
     */
    private Integer x;
    private Integer y;
    private Integer x2;
    private Integer y2;
    private Integer width;
    private Integer height;
    /**
     * Double, so a fractional preview scale is kept.
     */
    private Double scale;

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Integer getX2() {
        return x2;
    }

    public void setX2(Integer x2) {
        this.x2 = x2;
    }

    public Integer getY2() {
        return y2;
    }

    public void setY2(Integer y2) {
        this.y2 = y2;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Double getScale() {
        return scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

}
