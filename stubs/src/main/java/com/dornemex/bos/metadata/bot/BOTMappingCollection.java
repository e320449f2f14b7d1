// Stand-in for the host class com.dornemex.bos.metadata.bot.BOTMappingCollection.
package com.dornemex.bos.metadata.bot;

public class BOTMappingCollection extends com.dornemex.stub.HostCollection<BOTMappingInfo> {
}
