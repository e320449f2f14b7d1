// Stand-in for the host class com.dornemex.bos.metadata.bot.BOTRelationInfo.
package com.dornemex.bos.metadata.bot;

/** A link from a source bill to the bill made from it by a mapping rule (a row of T_BOT_Relation). */
public class BOTRelationInfo extends com.dornemex.stub.HostInfo {
}
