// Stand-in for the host class com.dornemex.eas.cp.odm.FileWordsConfigCollection.
package com.dornemex.eas.cp.odm;

public class FileWordsConfigCollection extends com.dornemex.stub.HostCollection<FileWordsConfigInfo> {
}
