// Stand-in for the host class com.dornemex.bos.metadata.bot.DefineSysEnum.
package com.dornemex.bos.metadata.bot;

/** Which system a bill mapping rule belongs to. */
public enum DefineSysEnum {
    BTP
}
