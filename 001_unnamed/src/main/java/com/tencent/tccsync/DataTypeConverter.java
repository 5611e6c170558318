/*
 * Maps between the ITccSyncDbAdapter.DbAdapterType enum and int type codes, in both directions.
 * Each code is a single power of two, so combined bit values are not split apart.
 */
package com.tencent.tccsync;

public class DataTypeConverter
{
    public static int convertToNewDataTyepDef(ITccSyncDbAdapter.DbAdapterType type)
    {
        switch(type)
        {
        default: 
            return 0;
        case CONTACT: 
            return 1;
        case SMS: 
            return 4;
        case EVENT: 
            return 2;
        case MMS: 
            return 0;
        case TODO: 
        case NOTE: 
            return 0;
        case CALLLOG: 
            return 16;
        case SECSMS: 
            return 512;
        case TNOTE: 
            return 256;
        case BWLIST: 
            return 1024;
        }
    }
    
    /**
     * This is the inverse of convertToNewDataTyepDef for the seven nonzero codes. Zero and any
     * other value give UNKNOW, so MMS becomes 0 and then UNKNOW. A combined value such as 3 (1|2)
     * also gives UNKNOW.
     */
    public static ITccSyncDbAdapter.DbAdapterType convertToOldDataTypeDef(int type)
    {
        switch(type)
        {
        default: 
            return ITccSyncDbAdapter.DbAdapterType.UNKNOW;
        case 1: 
            return ITccSyncDbAdapter.DbAdapterType.CONTACT;
        case 4: 
            return ITccSyncDbAdapter.DbAdapterType.SMS;
        case 2: 
            return ITccSyncDbAdapter.DbAdapterType.EVENT;
        case 16: 
            return ITccSyncDbAdapter.DbAdapterType.CALLLOG;
        case 256: 
            return ITccSyncDbAdapter.DbAdapterType.TNOTE;
        case 512: 
            return ITccSyncDbAdapter.DbAdapterType.SECSMS;
        case 1024: 
            return ITccSyncDbAdapter.DbAdapterType.BWLIST;
        }
    }
    
    /**
     * Goes from an int code to the enum and then to that enum's own toInt value. An unknown code
     * turns into UNKNOW's value.
     */
    public static int convertToOldDataTypeDefInt(int type)
    {
        return convertToOldDataTypeDef(type)
            .toInt();
    }
}
