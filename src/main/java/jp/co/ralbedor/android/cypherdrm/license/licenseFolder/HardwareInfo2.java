/*
 * Pairs a hardware value string with the kind of source it came from; a new object starts as type
 * NONE with a null value.
 */
package jp.co.ralbedor.android.cypherdrm.license.licenseFolder;

public class HardwareInfo2 {
    public static enum HardwareInfoType {
        NONE(0),
        ANDROID_ID(8),
        MAC_ADRESS(1),
        SERIAL_NUMBER(4);
        
        /**
         * Fixed per constant; HardwareUniqueKey sends it to native code as the device id type when
         * it builds a key file.
         */
        private final int value;
    
        private HardwareInfoType(int value) {
            this.value = value;
        }
    
        public int getValue() {
            return value;
        }
    }
    
    private HardwareInfoType type = HardwareInfoType.NONE;
    private String  value = null;

    public String getValue() {
        return value;
    }

    public HardwareInfoType getType() {
        return type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(HardwareInfoType type) {
        this.type = type;
    }


}
