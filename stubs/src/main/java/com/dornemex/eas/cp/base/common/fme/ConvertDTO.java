// Stand-in for the host class com.dornemex.eas.cp.base.common.fme.ConvertDTO.
package com.dornemex.eas.cp.base.common.fme;

/** A conversion waiting for its result: where the converted file is to be put. */
public class ConvertDTO implements java.io.Serializable {
    private final String toFile;

    public ConvertDTO(String toFile) {
        this.toFile = toFile;
    }

    public String getToFile() {
        return toFile;
    }
}
