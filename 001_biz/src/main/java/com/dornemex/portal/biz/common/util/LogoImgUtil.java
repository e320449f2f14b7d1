/*
 * Works out how wide the top-area logo should be shown for a language and data center, keeping a
 * PNG copy of the stored logo on disk. getTopLogoImaWidth loads the logo setting through a service
 * fetched once when the class loads. When no setting is found it uses a default picture name.
 * Otherwise it writes the setting's bytes to a file under the common image folder if that file is
 * missing or older than the setting. It then reads the width of whichever file it chose.
 */
package com.dornemex.portal.biz.common.util;

import com.dornemex.portal.biz.module.setting.entity.LogoSetting;
import com.dornemex.portal.biz.module.setting.service.LogoSettingService;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.util.StringUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class LogoImgUtil {
	private static LogoSettingService logoSettingService = (LogoSettingService) PortalServiceLocator.getBean("logoSettingService");
	
	//获取top区logo图片宽度
	public static int getTopLogoImaWidth(String language, String dataCenter) {
		// An empty language or data center returns 0 without calling the service or touching the
		// disk.
		if (StringUtils.isEmpty(language) || StringUtils.isEmpty(dataCenter)) {
			return 0;
		}
		String type = "top";
		String url = null;
		LogoSetting logoSetting = null;
		try {
			// A failed lookup is only printed and leaves logoSetting null, so the default picture
			// path is used as if no setting existed.
			logoSetting = logoSettingService.getLogoSettingByLogoName(type, dataCenter, language);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (logoSetting == null) {
			// The default file is named "top_logo_default_<language>.png"; if it is not on disk,
			// getImgWidth reports 0.
			url = getFilePrePath() + getDefaultPicFileName(type, language);
		} else {
			// The cached copy is named from type, data center and language. Comparing the
			// setting's update time with the file's modification time means the file is rewritten
			// only when the stored logo is newer.
			url = getFilePrePath() + type + "_logo_" + dataCenter + "_" + language
					+ ".png";
			File logoFile = new File(url);
			if (logoFile.exists()) {
				long fileLastModified = logoFile.lastModified();
				if (logoSetting.getLastUpdateTime().getTime() > fileLastModified) {
					writeFile(url, logoSetting.getLogoContent());
				}
			} else {
				writeFile(url, logoSetting.getLogoContent());				
			}
		}
		return getImgWidth(url);
	}
	
	private static int getImgWidth(String fileUrl) {
		int width = 0;
		if (StringUtils.isEmpty(fileUrl)) {
			return width;
		}
		File topLogoFile = new File(fileUrl);
		if(topLogoFile.exists()) {
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(topLogoFile);
				BufferedImage bi = ImageIO.read(fileInputStream);
				if (bi == null) {
					return width;
				}
				width = bi.getWidth();
				// Widths are capped at 500, so an 800-pixel logo reports 500 and a 320-pixel one
				// reports 320. A missing file, or one ImageIO cannot decode, gives 0.
				if (width >= 500) {
					width = 500;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fileInputStream != null) {
						fileInputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return width;
	}
	
	private static String getFilePrePath() {
		return Constant.SYSTEM_ROOT_PATH + "res" + Constant.SYSTEM_PATH_SEPARATOR + "img" + Constant.SYSTEM_PATH_SEPARATOR + "global" +
				Constant.SYSTEM_PATH_SEPARATOR + "common" + Constant.SYSTEM_PATH_SEPARATOR;
	}
	
	private static String getDefaultPicFileName(String type, String language) {
		return type + "_logo_default_" + language + ".png";
	}
	
	/**
	 * Replaces the whole file with content. Errors are only printed, so a failed write leaves
	 * whatever part was already written.
	 */
	private static void writeFile(String file, byte[] content) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
