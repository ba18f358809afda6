// Stand-in for the index library's item contract (com.dv.indexlib, a module not in this project; no registry
// serves it): a row of an indexed list tells its group letter.
package com.dv.indexlib.suspension;

public interface ISuspensionInterface {

    /** The row's group letter, "A" to "Z"; anything else (or null) goes under "#". */
    String getSuspensionTag();
}
