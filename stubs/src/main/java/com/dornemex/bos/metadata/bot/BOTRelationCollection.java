// Stand-in for the host class com.dornemex.bos.metadata.bot.BOTRelationCollection.
package com.dornemex.bos.metadata.bot;

public class BOTRelationCollection extends com.dornemex.stub.HostCollection<BOTRelationInfo> {
}
