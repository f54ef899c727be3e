/*
 * Holds one phone-type rule; the cleaner relabels temp_sms rows from its address and dataType.
 */
package com.cx.tools.check.tel;

public class TempOwnPhoneType {
    public String rowId;
    public String dataType;
    public String address;
    public String label;
    public String note;
}
