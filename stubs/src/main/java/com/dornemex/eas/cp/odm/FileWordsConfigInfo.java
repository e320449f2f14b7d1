// Stand-in for the host class com.dornemex.eas.cp.odm.FileWordsConfigInfo (row of T_ODM_FileWordsConfig).
package com.dornemex.eas.cp.odm;

public class FileWordsConfigInfo extends com.dornemex.stub.HostInfo {
}
