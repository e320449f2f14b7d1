/*
 * Scratch checks that print their results to standard output; main runs only the file-name split
 * and then prints an end marker. The other helpers exercise UUID generation, JSONUtil encoding
 * round trips, display-name trimming, FileUtil.getFileSuffix, URL decoding and File.getName.
 */
package com.dornemex.portal.common.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Test {

    private static void getUUIds() {
        for(int i=0;i<20;i++) {
            String uuid = UUID.randomUUID().toString();
            System.out.println(uuid);
        }
    }

    private static void testJsonEncode() {
        String json = "[{\"zh_TW\":\"\",\"zh_CN\":\"科学计算器\",\"en\":\"\"}]";
        String encodeJson = JSONUtil.encodeJsonStr(json);
        System.out.println(encodeJson);
        System.out.println(JSONUtil.decodeJsonStr(encodeJson));

        List<String> strList = new ArrayList<String>();
        strList.add("[{\"zh_TW\":\"\",\"zh_CN\":\"科学计算器11\",\"en\":\"\"}]");
        strList.add("[{\"zh_TW\":\"\",\"zh_CN\":\"科学计算器22\",\"en\":\"\"}]");

        List<String> strList2 = new ArrayList<String>();
        for(String str : strList) {
            strList2.add(JSONUtil.encodeJsonStr(str));
        }

        for(String str : strList2) {
            System.out.println(str);
        }
    }

    private static String getDisplayName4Sys(String img) {
        String displayName = StringUtil.convNull(img);

        if(displayName.startsWith("sys_")) {
            displayName =  displayName.substring("sys_".length());
        }

        // Cuts at the last dot, so "sys_增加.png.gif" becomes "增加.png"; a name with no dot makes
        // lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        displayName = displayName.substring(0, displayName.lastIndexOf("."));

        return displayName;
    }

    private static void testDisplayName() {
        System.out.println(getDisplayName4Sys("sys_增加.png"));
        System.out.println(getDisplayName4Sys("sys_增加.png.gif"));
    }

    private static void testFileSuffix() {
        System.out.println(FileUtil.getFileSuffix("aaaa.ddd.gif"));
        System.out.println(FileUtil.getFileSuffix("aaaa.ddd.jpeg"));
        System.out.println(FileUtil.getFileSuffix("{2659F96B-0494-4C32-B596-3293307AB252}.png"));
    }

    private static void testUrlParam() {
        String id1 = "+qtYv4aeQjOvDRyEIDR/tBO33n8=";
        String id2 = "%2BqtYv4aeQjOvDRyEIDR%2FtBO33n8%3D";
        try {
            System.out.println(id1);
            // URLDecoder turns '+' into a space, so id1 does not come back unchanged, while id2
            // decodes %2B, %2F and %3D to '+', '/' and '=' and so equals id1.
            System.out.println(URLDecoder.decode(id1, "UTF-8"));
            System.out.println(URLDecoder.decode(id2, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static void testFileDir() { /*能获取到文件夹名称*/
        String fileDirPath = "W:/eas/Server/server/deploy/portal.ear/plt_iservice.war/res/file/init_data/blob/T_JP_ServiceDocument";
        File fileDir = new File(fileDirPath);
        // getName returns only the last path segment, which here is the directory name.
        System.out.println(fileDir.getName());
    }

    private static void testParseFileName() {
        String fileName = "6e02fa85-4be6-4c8a-978a-333d513f9b96_FContent.jpg";

        // Prints the part before the first underscore, which is the UUID prefix of the name.
        System.out.println(fileName.split("_")[0]);

    }

    public static void main(String[] args) {
        testParseFileName();

        System.out.println("==END==");
    }
}
